/*
 * Checks the call gesture service against a telecom shadow that counts accept and end requests.
 * Each test first adds a proximity sensor and broadcasts a ringing state, then starts the service,
 * so a cover acts on a ringing call. The counts must show exactly one answer for a short cover and
 * one rejection for a long one, and none when any condition is missing.
 */
package com.valnerix.aircallmediacontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

/**
 * Registering the shadow swaps in the counting telecom service for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SensorServiceTest.RecordingTelecom.class)
public class SensorServiceTest {

    /** The device's telecom service: records what the app asks of the ringing call. */
    @Implements(TelecomManager.class)
    public static class RecordingTelecom extends ShadowTelecomManager {
        /**
         * The counts are static, so the setup resets them to keep each test's count its own.
         */
        static int accepted, ended;

        @Implementation
        protected void acceptRingingCall() {
            accepted++;
        }

        @Implementation
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    ServiceController<SensorService> service;

    @Before
    public void ringAndStart() {
        // The sensor must exist before create, and the ringing broadcast sets the phone state the
        // service checks.
        RecordingTelecom.accepted = RecordingTelecom.ended = 0;
        Proximity.add();
        CallReceiverTest.callState(TelephonyManager.EXTRA_STATE_RINGING);
        service = Robolectric.buildService(SensorService.class).create().startCommand(0, 1);
    }

    @Test
    public void shortCoverAnswersAndLongCoverRejectsRingingCall() throws Exception {
        Proximity.cover(100);
        assertEquals(1, RecordingTelecom.accepted);
        assertTrue(Utils.isOffHook);

        // A new ringing broadcast clears isOffHook, which the accepted call set; without it the
        // long cover would be ignored.
        CallReceiverTest.callState(TelephonyManager.EXTRA_STATE_RINGING);
        Proximity.cover(1300);
        assertEquals(1, RecordingTelecom.ended);
        assertEquals(1, RecordingTelecom.accepted);
    }

    @Test
    public void noActionWithoutCoverOrRingingCallOrWithPreferenceOffOrAfterStop() throws Exception {
        Proximity.send(5);
        // Only a far reading and then a cover with the call idle happen here; neither may reach
        // the telecom service.
        CallReceiverTest.callState(TelephonyManager.EXTRA_STATE_IDLE);
        Proximity.cover(100);

        CallReceiverTest.callState(TelephonyManager.EXTRA_STATE_RINGING);
        Utils.setIsAirCallReceiveOn(RuntimeEnvironment.getApplication(), false);
        Proximity.cover(100);

        // The preference is turned back on before destroy, so only the stopped service can explain
        // why nothing happens.
        Utils.setIsAirCallReceiveOn(RuntimeEnvironment.getApplication(), true);
        service.destroy();
        Proximity.cover(100);
        assertEquals(0, RecordingTelecom.accepted + RecordingTelecom.ended);
    }
}
