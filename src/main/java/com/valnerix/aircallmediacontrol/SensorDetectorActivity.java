/*
 * Shows the main screen, where the user switches the call and media gesture controls on and off
 * and opens the help, gallery, store and rating pages. At startup it restores both switches from
 * saved preferences through Utils and starts SensorService and SensorMusicService for each one
 * that is on. It then attaches the click and toggle listeners. Each later toggle saves the new
 * state, shows a toast and starts or stops the matching service. Help and gallery clicks show a
 * loaded interstitial ad first and run their action only when that ad is closed.
 */
package com.valnerix.aircallmediacontrol;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.internal.telephony.ITelephony;
import com.gc.materialdesign.views.LayoutRipple;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.nineoldandroids.view.ViewHelper;

/**
 * Acts as both the click listener for the menu rows and the checked-change listener for the two
 * toggles, so each callback tells its sources apart by view id.
 */
public class SensorDetectorActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    LinearLayout rlGetMore,rlGallery,rlRateUs,rlHelp;
    TextView tvGallery;
    ToggleButton tbCall ,tbMedia;

    /**
     * Package name read from the clicked view's tag in the default branch of onClick; loadGetApp
     * builds its store link from it.
     */
    private String tag;
    public static ITelephony telephonyService;
    String[] pckg_name;
    /**
     * Reused for both startService and stopService, so the toggle stops the same SensorService
     * that init or an earlier toggle started.
     */
    Intent onIntent;
    private InterstitialAd interstitial;
    /**
     * Records which action is waiting behind a shown interstitial, so onAdClosed can run it once
     * the ad is dismissed.
     */
    int id;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_detector);

        // Order matters: init needs the toggles found by initControls, and it restores their
        // checked state before addListener attaches listeners, so restoring does not fire
        // onCheckedChanged and show toasts or start services again.
        initControls();
        init();
        addListener();
        loadAd();
    }
    public void initControls(){
        Utils.setFont(SensorDetectorActivity.this, findViewById(R.id.more_app),Utils.HEADER_FONT_PATH);

        // addListener reads indices 0, 2 and 4 of this array, so it must hold at least five
        // entries or startup throws.
        pckg_name = getResources().getStringArray(R.array.pckg_name);
        tbCall = (ToggleButton) findViewById(R.id.tgCall);
        tbMedia = (ToggleButton) findViewById(R.id.tgMedia);
        tvGallery = (TextView) findViewById(R.id.tvGallery);
        rlGallery = (LinearLayout) findViewById(R.id.rlGallery);
        Utils.setFont(SensorDetectorActivity.this, findViewById(R.id.tvGallery),Utils.HEADER_FONT_PATH);
        Utils.setFont(SensorDetectorActivity.this, findViewById(R.id.tvAirCall),Utils.HEADER_FONT_PATH);
        Utils.setFont(SensorDetectorActivity.this, findViewById(R.id.tvAirMedia),Utils.HEADER_FONT_PATH);
        Utils.setFont(SensorDetectorActivity.this, findViewById(R.id.tvHeaderTitle),Utils.HEADER_FONT_PATH);
        Utils.setFont(SensorDetectorActivity.this, findViewById(R.id.tvGetMore),Utils.HEADER_FONT_PATH);
        Utils.setFont(SensorDetectorActivity.this, findViewById(R.id.tvHelp),Utils.HEADER_FONT_PATH);
        Utils.setFont(SensorDetectorActivity.this, findViewById(R.id.tvRateUs),Utils.HEADER_FONT_PATH);

    }

    private void loadAd() {
        try {
            // The native ad view is loaded only when a connection is up and hidden otherwise, but
            // the interstitial below is created and requested either way.
            if (Utils.isNetworkAvailable(this)) {
                NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adViewN);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } else {
                findViewById(R.id.adViewN).setVisibility(View.GONE);
            }
            // Create the interstitial.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.admob_inter));
            AdRequest adRequest = new AdRequest.Builder().build();
            // Begin loading your interstitial.
            interstitial.loadAd(adRequest);
            // onClick shows the ad only after isLoaded returns true, so a click before the first
            // load completes runs its action straight away.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Runs the action that onClick stored in id before showing the ad; an id that
                    // matches no case just skips to the reload.
                    switch(id){
                        case R.id.rippleGetMore:
                            loadGetMore();
                            break;
                        case R.id.rippleRateUs:
                            loadRateUs();
                            break;
                        case R.id.rippleHelp:
                            loadHelpActviity();
                            break;
                        case R.id.rippleGallery:
                            startActivity(new Intent(SensorDetectorActivity.this, GalleryViewActivity.class));
                            break;
                        case 102:
                            loadGetApp();
                            break;
                    }

                    // An interstitial is used once, so a new one is requested after every close to
                    // have an ad ready for the next click.
                    loadinterstitial();
                }
            });
        } catch (Exception e) {
            // Any failure here is only logged, and if it happens before the interstitial is
            // assigned the field stays null, which onClick checks for.
            e.printStackTrace();
        }
    }
    /**
     * Needs interstitial to have been created by loadAd; it is called only from that ad's close
     * listener.
     */
    public void loadinterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

    }

    private void init(){
        onIntent = new Intent(this, SensorService.class);
        // Both preference getters default to true, so on a first launch both toggles show as on
        // and both services are started.
        tbCall.setChecked(Utils.getIsAirCallReceiveOn(SensorDetectorActivity.this));
        tbMedia.setChecked(Utils.getIsAirMusicChangeOn(SensorDetectorActivity.this));
        // Utils.isAirAnswerOn is a process-wide flag kept in step with the saved call setting
        // whenever the call service is started or stopped here.
        if (Utils.getIsAirCallReceiveOn(SensorDetectorActivity.this)) {
            Utils.isAirAnswerOn = true;
            startService(onIntent);
        }
        if(Utils.getIsAirMusicChangeOn(SensorDetectorActivity.this)){
            Intent playMusic = new Intent(this, SensorMusicService.class);
            startService(playMusic);
        }
    }
    private void addListener(){
        LayoutRipple layoutRipple =(LayoutRipple) findViewById(R.id.rippleGallery);
        setOriginRiple(layoutRipple);
        findViewById(R.id.rippleGallery).setOnClickListener(this);
        // Indices 0, 4 and 2 are used in that order, so the second image maps to the fifth package
        // name.
        findViewById(R.id.ivApp1).setTag(pckg_name[0]);
        findViewById(R.id.ivApp2).setTag(pckg_name[4]);
        findViewById(R.id.ivApp3).setTag(pckg_name[2]);
        tbCall.setOnCheckedChangeListener(this);
        tbMedia.setOnCheckedChangeListener(this);

        LayoutRipple layoutRipple1 = (LayoutRipple) findViewById(R.id.rippleGetMore);
        setOriginRiple(layoutRipple1);
        findViewById(R.id.rippleGetMore).setOnClickListener(this);

        LayoutRipple layoutRipple2 = (LayoutRipple) findViewById(R.id.rippleRateUs);
        setOriginRiple(layoutRipple2);
        findViewById(R.id.rippleRateUs).setOnClickListener(this);

        LayoutRipple layoutRipple3 = (LayoutRipple) findViewById(R.id.rippleHelp);
        setOriginRiple(layoutRipple3);
        findViewById(R.id.rippleHelp).setOnClickListener(this);

        findViewById(R.id.ivGet_More).setOnClickListener(this);
    }

    private void setOriginRiple(final LayoutRipple layoutRipple){
        layoutRipple.post(new Runnable() {
            @Override
            public void run() {
                View v = layoutRipple.getChildAt(0);
                // post defers this until after layout, when the child has real size; for example a
                // child at x 20 and 101 px wide gives an origin of 20 + 50 = 70, since the halving
                // is integer division.
                layoutRipple.setxRippleOrigin(ViewHelper.getX(v) + v.getWidth() / 2);
                layoutRipple.setyRippleOrigin(ViewHelper.getY(v) + v.getHeight() / 2);
                layoutRipple.setRippleColor(getResources().getColor(R.color.ripple_Color));
                layoutRipple.setRippleSpeed(30);
            }
        });

    }

    private void loadHelpActviity(){
        startActivity(new Intent(SensorDetectorActivity.this,
                HelpActivity.class));
    }

    private void loadGetMore(){
        // Tries the store app's market scheme first; if no app handles it, startActivity throws
        // ActivityNotFoundException and the same search opens as a web page instead.
        Intent intentG = new Intent( Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"
                + Utils.acc_name));
        try {
            startActivity(intentG);
        } catch (ActivityNotFoundException anf) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:"
                    + Utils.acc_name)));
        }
    }
    /**
     * Opens this app's own store page, found by getPackageName, with the same market-then-web
     * fallback as loadGetMore.
     */
    private void loadRateUs(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("market://details?id="
                        + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + getPackageName())));
        }
    }
    @Override
    public void onClick(View v) {
        // Get more and rate us open their pages directly, while help and gallery go through the
        // interstitial when one is loaded.
        switch (v.getId()){
            case R.id.rippleGetMore:
            case R.id.ivGet_More:
                loadGetMore();
                break;
            case R.id.rippleRateUs:
                loadRateUs();
                break;
            case R.id.rippleHelp:
                // id must be set before show, because onAdClosed reads it to decide where to go
                // after the ad.
                id = R.id.rippleHelp;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    loadHelpActviity();
                }
                break;
            case R.id.rippleGallery:
                id = R.id.rippleGallery;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    startActivity(new Intent(SensorDetectorActivity.this, GalleryViewActivity.class));
                }
                break;
            default:
                // Any other view sent here is taken as an app icon whose tag is a package name; a
                // view with no tag yields null and a link ending in null.
                tag = (String) v.getTag();
                loadGetApp();
                break;

        }
    }
    private void loadGetApp() {
            Intent intentR = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + tag));
            try {
                startActivity(intentR);
            } catch (ActivityNotFoundException anf) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + tag)));
            }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Toast toast;
        switch (buttonView.getId()){
            case R.id.tgCall:
                Utils.setIsAirCallReceiveOn(SensorDetectorActivity.this, isChecked);
                if (isChecked) {
                    Utils.isAirAnswerOn = true;
                    toast = Toast.makeText(this, "Air Call control is activated.", Toast.LENGTH_SHORT);
                    toast.show();
                    startService(onIntent);
                } else {
                    Utils.isAirAnswerOn = false;
                    Utils.setIsAirCallReceiveOn(SensorDetectorActivity.this, false);
                    toast = Toast.makeText(this, "Air Call control is deactivated.", Toast.LENGTH_SHORT);
                    toast.show();
                    stopService(onIntent);
                }
                break;
            case R.id.tgMedia:
                // A fresh intent naming SensorMusicService is enough to stop the running service,
                // since stopService matches by component.
                Utils.setIsAirMusicChangeOn(SensorDetectorActivity.this, isChecked);
                Intent playMusic = new Intent(this, SensorMusicService.class);
                if(isChecked){
                    toast = Toast.makeText(this, "Air media control is activated.", Toast.LENGTH_SHORT);
                    toast.show();
                    startService(playMusic);
                }else{
                    toast = Toast.makeText(this, "Air media control is deactivated.", Toast.LENGTH_SHORT);
                    toast.show();
                    Utils.setIsAirMusicChangeOn(SensorDetectorActivity.this, false);
                    stopService(playMusic);

                }
                break;
        }

    }

}
