/*
 * Records the call state from a phone state broadcast into shared Utils fields. Ringing stores the
 * state and clears Utils.isOffHook, while off-hook and idle both reset Utils.PHONE_STATE to an
 * empty string.
 */
package com.valnerix.aircallmediacontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {

    public static final String PHONE_STATE_STRING = "android.intent.action.PHONE_STATE";
    private static final String TAG = "Phonecall";
    Context context = null;

    @Override
    public void onReceive(Context context,Intent intent) {
        // state must be non-null, since each branch calls equals on it.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        if(state.equals(TelephonyManager.EXTRA_STATE_RINGING)){
            Utils.PHONE_STATE = state;
            Utils.isOffHook = false;
            return;
        }else if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
            Utils.PHONE_STATE = "";
        }else if(state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
            Utils.PHONE_STATE = "";
        }


    }
}
