/*
 * Checks where the main screen's taps lead by reading the next activity intent that the screen
 * started. The start button leads to the sensor screen, and the app icon leads to its store page.
 * The back key shows an exit dialog whose rate button opens this app's store page. The more-apps
 * link falls back to a web search.
 */
package com.valnerix.aircallmediacontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each test gets a freshly created screen, since JUnit makes a new test object per test.
     */
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void startOpensSensorScreenAndIconOpensItsStorePage() {
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(SensorDetectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ivApp5).performClick();
        assertEquals("market://details?id=com.example.app5",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsExitDialogWhoseRateButtonOpensAppStorePage() {
        // onKeyDown is called directly with a back key-down event instead of going through the
        // window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The button is found in the dialog's own view tree, not the activity's.
        dialog.findViewById(R.id.rate_btn).performClick();
        assertEquals("market://details?id=com.valnerix.aircallmediacontrol",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void getMoreWithoutStoreAppOpensWebSearch() {
        // Installed after setup, the fake browser makes market links fail to resolve, so the https
        // fallback is what gets started.
        NoStoreApp.install();
        activity.findViewById(R.id.imgGetMore).performClick();
        assertEquals("https://play.google.com/store/search?q=pub:Sample Developer",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
