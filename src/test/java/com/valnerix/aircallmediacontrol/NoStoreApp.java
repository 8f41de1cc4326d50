/*
 * Makes the test device behave as if only a browser were installed.
 */
package com.valnerix.aircallmediacontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** A device with a browser and no store app: market links find no activity, web links open. */
final class NoStoreApp {

    static void install() {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, startActivity throws ActivityNotFoundException when no
        // activity matches, as happens for market links.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // The filter needs CATEGORY_DEFAULT because implicit startActivity intents only match
        // activities that declare it.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
    }
}
