/*
 * Holds helpers and state shared by the activity and the services. The on or off settings for call
 * and media control are kept as two booleans in the default SharedPreferences, and both read as
 * true until first saved. isAirAnswerOn is a static flag the activity sets alongside the call
 * setting. The class also checks connectivity, converts dp to pixels and applies an asset font to
 * text views on the UI thread.
 */
package com.valnerix.aircallmediacontrol;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Utils {

    public static String PHONE_STATE;
    /**
     * Static, so it lives only as long as the process; the saved preference is what survives a
     * restart.
     */
    public static boolean isAirAnswerOn = false;
    public static boolean isOffHook = false;
    public static final String LOG_TAG = "AIRCALLRECEIVE";
    public static final String IS_AIR_CALL_RECEIVE_ON = "isAirCallReceiveOn";
    public static final String IS_AIR_MUSIC_CHANGE_ON = "isAirMusicChangeOn";

    public static final String HEADER_FONT_PATH = "georgiai.ttf";
    public static final String CONTENT_BOLD_FONT_PATH = "georgiai.ttf";
    public static final String acc_name = "Example Studio";


    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the info is null and this returns false.
     */
    public static boolean isNetworkAvailable(final Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Both settings live in the app's default preferences file, so any component with a Context
     * reads the same values.
     */
    static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /*
     *  Air Call
     */
    public static void setIsAirCallReceiveOn(Context context, boolean isAirCallReceiveOn){
        // commit writes synchronously, so a service that reads the setting right after a toggle
        // sees the new value.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(IS_AIR_CALL_RECEIVE_ON, isAirCallReceiveOn);
        editor.commit();
    }

    public static boolean getIsAirCallReceiveOn(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        // The default of true means a setting never saved counts as on.
        return preferences.getBoolean(IS_AIR_CALL_RECEIVE_ON, true);
    }

    /*
     *  Air Music Change
     */
    public static void setIsAirMusicChangeOn(Context context, boolean isAirMusicChangeOn){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(IS_AIR_MUSIC_CHANGE_ON, isAirMusicChangeOn);
        editor.commit();
    }

    public static boolean getIsAirMusicChangeOn(Context context){
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(IS_AIR_MUSIC_CHANGE_ON, true);
    }

    public static int dpToPx(Context mContext, int dp) {
        Resources r = mContext.getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        // DENSITY_DEFAULT is 160, so with an xdpi of 320 a value of 10 dp becomes round(10 × 2.0)
        // = 20 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * The context must be an Activity, since it is cast to one to post the work to the UI thread.
     */
    public static void setFont(final Context context, final View v, final String fontPath){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The typeface is loaded from assets again on every call; the path is taken from
                // the assets root.
                Typeface tf= Typeface.createFromAsset(context.getAssets(), fontPath);
                // A null view or any view that is not a TextView fails the instanceof checks and
                // is left unchanged.
                if(v instanceof TextView){
                    TextView text = (TextView)v;
                    text.setTypeface(tf);
                    text.postInvalidate();
                }else if(v instanceof EditText){
                    EditText text = (EditText)v;
                    text.setTypeface(tf);
                    text.postInvalidate();
                }else if(v instanceof Button){
                    Button text = (Button)v;
                    text.setTypeface(tf);
                    text.postInvalidate();
                }
            }
        });
    }

}
