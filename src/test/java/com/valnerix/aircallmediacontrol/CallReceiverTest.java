/*
 * Drives the call-state receiver with phone-state broadcasts and checks the shared Utils fields it
 * writes. Other tests reuse callState to put the app into a ringing or idle call.
 */
package com.valnerix.aircallmediacontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    /** The phone's call-state broadcast, delivered to the receivers that the manifest registers. */
    static void callState(String state) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        // Idling makes the receivers run before the caller reads Utils.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringingSetsStateAndClearsOffHookThenOffHookAndIdleClearIt() {
        // isOffHook is set first, so the assert on the next lines shows that ringing clears it.
        Utils.isOffHook = true;
        callState(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(TelephonyManager.EXTRA_STATE_RINGING, Utils.PHONE_STATE);
        assertFalse(Utils.isOffHook);

        callState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        // Off-hook and idle both reset PHONE_STATE to the empty string, not to their own state
        // names.
        assertEquals("", Utils.PHONE_STATE);

        callState(TelephonyManager.EXTRA_STATE_RINGING);
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals("", Utils.PHONE_STATE);
    }
}
