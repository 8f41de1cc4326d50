/*
 * Starts the music-control service with a fake proximity sensor and an audio manager that reports
 * music as playing. It then reads back the music command broadcasts the service sent, in order.
 * Covers are timed in real milliseconds by Proximity.cover.
 */
package com.valnerix.aircallmediacontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorMusicServiceTest {

    Application app = RuntimeEnvironment.getApplication();
    ServiceController<SensorMusicService> service;

    @Before
    public void start() {
        // The sensor is added before the service is created so that the service finds a proximity
        // sensor to listen to.
        Proximity.add();
        service = Robolectric.buildService(SensorMusicService.class).create().startCommand(0, 1);
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
    }

    /**
     * Collects the command extra of each music-service command broadcast, in the order they were
     * sent.
     */
    private List<String> commands() {
        List<String> commands = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.music.musicservicecommand".equals(intent.getAction())) {
                commands.add(intent.getStringExtra("command"));
            }
        }
        return commands;
    }

    @Test
    public void coverLengthsSendNextPreviousAndPauseWhileMusicPlays() throws Exception {
        // In this test, 100 ms maps to next, 650 ms to previous and 1300 ms to pause.
        Proximity.cover(100);
        Proximity.cover(650);
        Proximity.cover(1300);
        assertEquals(List.of("next", "previous", "pause"), commands());
    }

    @Test
    public void noCommandWhenNoMusicPlays() throws Exception {
        // With music reported as inactive, neither a short nor a long cover sends anything.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(false);
        Proximity.cover(100);
        Proximity.cover(1300);
        assertTrue(commands().isEmpty());
    }

    @Test
    public void noCommandForFarReadingWithoutCoverNorAfterServiceStops() throws Exception {
        // A far reading with no cover before it sends nothing, and after destroy the listener no
        // longer receives covers.
        Proximity.send(5);
        service.destroy();
        Proximity.cover(100);
        assertTrue(commands().isEmpty());
    }
}
