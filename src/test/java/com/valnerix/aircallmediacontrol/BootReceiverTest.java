/*
 * Sends the boot-completed broadcast to the receivers the manifest registers and checks which
 * services come up. The started services are read back from the application's queue in start
 * order.
 */
package com.valnerix.aircallmediacontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper delivers the broadcast, so the receiver has run before the asserts
     * read the queue.
     */
    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsBothServicesWhenAirCallIsOn() {
        boot();
        // This relies on the preference's default allowing the start, and it expects the call
        // service before the music service.
        assertEquals(SensorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(SensorMusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootStartsNothingWhenAirCallIsOff() {
        // With the call preference off, the queue stays empty.
        Utils.setIsAirCallReceiveOn(app, false);
        boot();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
