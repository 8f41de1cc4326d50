/*
 * Checks the help screen's accordion: exactly one section is open at a time, its header shows as
 * selected, and tapping the open header closes it. It also checks that the more-apps link falls
 * back to a web search when no store app is installed.
 */
package com.valnerix.aircallmediacontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /**
     * JUnit builds a new test object per test, so each test starts from a freshly created screen.
     */
    HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void oneSectionOpenAtATimeAndTappingOpenHeaderClosesIt() {
        // On start the call section is open and the media section is closed.
        assertEquals(View.VISIBLE, shown(R.id.llHelpCall));
        assertEquals(View.GONE, shown(R.id.llHelpMedia));

        activity.findViewById(R.id.tvMediaExpander).performClick();
        assertEquals(View.VISIBLE, shown(R.id.llHelpMedia));
        assertEquals(View.GONE, shown(R.id.llHelpCall));
        assertTrue(activity.findViewById(R.id.tvMediaExpander).isSelected());
        assertFalse(activity.findViewById(R.id.tvCallExpander).isSelected());

        activity.findViewById(R.id.tvMediaExpander).performClick();
        assertEquals(View.GONE, shown(R.id.llHelpMedia));
        assertFalse(activity.findViewById(R.id.tvMediaExpander).isSelected());

        // Tapping the call row reopens the call section, so the gallery tap that follows must
        // close it.
        activity.findViewById(R.id.rpCallExpander).performClick();
        activity.findViewById(R.id.tvGalleryExpander).performClick();
        assertEquals(View.VISIBLE, shown(R.id.llHelpGallery));
        assertEquals(View.GONE, shown(R.id.llHelpCall));
    }

    @Test
    public void getMoreWithoutStoreAppOpensWebSearch() {
        // The fake browser makes the market link fail and the https link resolve.
        NoStoreApp.install();
        activity.findViewById(R.id.ivGet_More).performClick();
        assertEquals("https://play.google.com/store/search?q=pub:Sample Developer",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
