/*
 * Checks the sensor screen. On creation it starts both services; its two toggles store their
 * preferences and start or stop the matching service. Its help, gallery and icon entries open
 * their screens or store pages, and its store links fall back to https pages when no store app is
 * installed. Started and stopped services and activities are read from queues in the order they
 * happened.
 */
package com.valnerix.aircallmediacontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SensorDetectorActivityTest {

    SensorDetectorActivity activity = Robolectric.setupActivity(SensorDetectorActivity.class);
    /**
     * The shadow keeps the queues of started and stopped services and activities for this screen.
     */
    ShadowActivity screen = shadowOf(activity);

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void togglesStorePreferenceAndStartOrStopTheirService() {
        // These two reads use up the starts from creation, so the toggle checks below see only
        // their own start or stop.
        assertEquals(SensorService.class.getName(), target(screen.getNextStartedService()));
        assertEquals(SensorMusicService.class.getName(), target(screen.getNextStartedService()));

        ((ToggleButton) activity.findViewById(R.id.tgCall)).setChecked(false);
        assertFalse(Utils.getIsAirCallReceiveOn(activity));
        assertEquals(SensorService.class.getName(), target(screen.getNextStoppedService()));
        ((ToggleButton) activity.findViewById(R.id.tgCall)).setChecked(true);
        assertTrue(Utils.getIsAirCallReceiveOn(activity));
        assertEquals(SensorService.class.getName(), target(screen.getNextStartedService()));

        ((ToggleButton) activity.findViewById(R.id.tgMedia)).setChecked(false);
        assertFalse(Utils.getIsAirMusicChangeOn(activity));
        assertEquals(SensorMusicService.class.getName(), target(screen.getNextStoppedService()));
        ((ToggleButton) activity.findViewById(R.id.tgMedia)).setChecked(true);
        assertTrue(Utils.getIsAirMusicChangeOn(activity));
        assertEquals(SensorMusicService.class.getName(), target(screen.getNextStartedService()));
    }

    @Test
    public void helpAndGalleryEntriesOpenTheirScreensAndIconItsStorePage() {
        activity.findViewById(R.id.rippleHelp).performClick();
        assertEquals(HelpActivity.class.getName(), target(screen.getNextStartedActivity()));
        activity.findViewById(R.id.rippleGallery).performClick();
        assertEquals(GalleryViewActivity.class.getName(), target(screen.getNextStartedActivity()));

        activity.findViewById(R.id.ivApp2).performClick();
        assertEquals("market://details?id=com.example.app5", screen.getNextStartedActivity().getDataString());
    }

    @Test
    public void storeLinksWithoutStoreAppOpenTheWebStore() {
        // Market links now fail, so each of the three links is expected to open its https
        // equivalent.
        NoStoreApp.install();
        activity.findViewById(R.id.ivGet_More).performClick();
        assertEquals("https://play.google.com/store/search?q=pub:" + Utils.acc_name,
                screen.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.rippleRateUs).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.valnerix.aircallmediacontrol",
                screen.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.ivApp2).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app5",
                screen.getNextStartedActivity().getDataString());
    }
}
