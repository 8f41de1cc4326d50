/*
 * Starts SensorService and then SensorMusicService when the broadcast arrives, but only while
 * Utils.getIsAirCallReceiveOn reports the setting as on for this context. Both services use the
 * same setting check, so they start together or not at all.
 */
package com.valnerix.aircallmediacontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    public static final String PHONE_STATE_STRING = "android.intent.action.PHONE_STATE";
    Context context = null;

    @Override
    public void onReceive(Context context,Intent intent) {

        if(Utils.getIsAirCallReceiveOn(context)){
            Intent serviceIntent = new Intent(context, SensorService.class);
            context.startService(serviceIntent);
        }

        if(Utils.getIsAirCallReceiveOn(context)){
            Intent serviceIntent = new Intent(context, SensorMusicService.class);
            context.startService(serviceIntent);
        }
    }
}
