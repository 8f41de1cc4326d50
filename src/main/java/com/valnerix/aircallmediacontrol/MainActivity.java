/*
 * Runs the launch screen, which has a start button leading to the sensor screen, a publisher
 * search button, six animated app icons tagged with store package names, a privacy policy link and
 * a banner ad. Clicks on start and get-more go through an interstitial ad when one is loaded. The
 * clicked id is stored in a field so that the ad's close callback can carry out the same action
 * and then request the next ad. Back opens an exit dialog that offers to quit or to rate the app
 * in the store.
 */
package com.valnerix.aircallmediacontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class MainActivity extends Activity implements View.OnClickListener{
	InterstitialAd interstitial;
	/**
	 * Store package names from a string array resource, filled in onCreate; because the field is
	 * static, every instance shares it.
	 */
	public static String[] 	pckg_name;
	public ImageView ivApp1,ivApp2,ivApp3,ivApp4,ivApp5,ivApp6;
	Animation scaleAnimation;
	private String tag;					//String tag
	/**
	 * Id of the last start or get-more click, read when the interstitial closes; it is 0 until
	 * such a click.
	 */
	private int id;					//int id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		TextView tvPolicy = (TextView) findViewById(R.id.tvPolicy);
		
		tvPolicy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"));
				startActivity(browserIntent);
			}
		});
		Utils.setFont(this, findViewById(R.id.tvHeaderTitle), "georgiai.ttf");
		// Must load before addListener, which indexes entries 0 to 5, so the array needs at least
		// six items.
		pckg_name = getResources().getStringArray(R.array.pckg_name);
		//add listener
		addListener();
		
		//load Ad
		loadAd();
		
}
	
	private void addListener(){
		// One Animation instance is started on all six icons, so they share its timing.
		scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_animation);
		
		findViewById(R.id.ivApp1).startAnimation(scaleAnimation);
		findViewById(R.id.ivApp2).startAnimation(scaleAnimation);
		findViewById(R.id.ivApp3).startAnimation(scaleAnimation);
		findViewById(R.id.ivApp4).startAnimation(scaleAnimation);
		findViewById(R.id.ivApp5).startAnimation(scaleAnimation);
		findViewById(R.id.ivApp6).startAnimation(scaleAnimation);
		
		// Each icon carries its package name as a tag, and onClick's default branch reads it back.
		findViewById(R.id.ivApp1).setTag(pckg_name[0]);
		findViewById(R.id.ivApp2).setTag(pckg_name[1]);
		findViewById(R.id.ivApp3).setTag(pckg_name[2]);
		findViewById(R.id.ivApp4).setTag(pckg_name[3]);
		findViewById(R.id.ivApp5).setTag(pckg_name[4]);
		findViewById(R.id.ivApp6).setTag(pckg_name[5]);
		
		findViewById(R.id.btnStart).setOnClickListener(this);
		findViewById(R.id.imgGetMore).setOnClickListener(this);
	}
	
	
	/** Back key **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Handle Back key
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Replacing the Back code before the super call keeps the base class from applying its
			// own Back handling to this press, so the dialog stays up; the return statement still
			// checks the event's real key code.
			keyCode = KeyEvent.KEYCODE_1;
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.exit_dialog);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			Button exit_btn = (Button) dialog.findViewById(R.id.exit_btn);
			Button rate_btn = (Button) dialog.findViewById(R.id.rate_btn);
			exit_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Quits outright: it finishes the activity, sends the task to the background,
					// then ends the process with System.exit.
					finish();
					moveTaskToBack(true);
					System.exit(0);
				}
			});

			rate_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is dismissed before leaving for this app's store page, which
					// opens with the market scheme and falls back to the web store if no app
					// handles it.
					dialog.dismiss();
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ getApplicationContext()
												.getPackageName())));
					} catch (ActivityNotFoundException anf) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id="
										+ getApplicationContext()
												.getPackageName())));
					}
				}
			});
			dialog.show();
		}
		// Back is reported as handled, since the exit dialog takes it; other keys keep their default handling.
		return super.onKeyDown(keyCode, keyEvent) || keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK;
	}
	/** Loading Ad **/
	public void loadAd() 
	{
		boolean isInternetAvailable = Utils.isNetworkAvailable(this);
		if(isInternetAvailable){
			// Look up the AdView as a resource and load a request.
		    NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adViewN);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		}else{
			// The banner depends on the network check, but the interstitial below is prepared
			// either way.
			findViewById(R.id.adViewN).setVisibility(View.GONE);
		}
		
		
		// Prepare the Interstitial Ad
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		
		// Load the Interstitial Ad and listen for it to close
		AdRequest adRequestI = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestI);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Continue with the action that showed the ad.
				switch(id)
				{
					case R.id.imgGetMore : 
						getMoreActviity();
						break;
					case R.id.btnStart : 
						loadNextActivity();
						break;
				}
				// A shown interstitial is used up, so a new request is made for the next click to
				// find isLoaded true.
				loadinterstitial();
			}
		});
	}

	/** Loading Interstitial **/
	public void loadinterstitial() {
		AdRequest adRequestI = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestI);
	}
	
	
	/** Call GetMore Activity **/
	private void getMoreActviity(){
		Intent intentG = new Intent(Intent.ACTION_VIEW);
		intentG.setData(Uri.parse("market://search?q=pub:Sample Developer"));
		try {
			startActivity(intentG);
		} catch (ActivityNotFoundException anf) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample Developer")));
		}
	}
	/** Call app using tag **/
	private void loadGetApp(String pckg) {
		// Logs the package at error level, then opens its store page, with the web page as
		// fallback.
		Log.e("pckg name", "" + pckg + "");
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + pckg)));
		} catch (ActivityNotFoundException anf) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ pckg)));
		}
	}
	/** Call another activity **/
	private void loadNextActivity(){
		Intent intent=new Intent(MainActivity.this,SensorDetectorActivity.class);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		Log.e("onClick", "yuupp");
		switch(v.getId())
		{
		case R.id.imgGetMore:
			id = R.id.imgGetMore;
			// With no ad ready the action runs at once; otherwise it waits until the ad closes.
			if(interstitial!= null && interstitial.isLoaded()){
				interstitial.show();
			}else{
				getMoreActviity();
			}
			break;
			
		case R.id.btnStart:
			id = R.id.btnStart;
			if(interstitial!= null && interstitial.isLoaded()){
				interstitial.show();
			}else{
				loadNextActivity();
			}
			break;
			
		default :
			// Any other view routed here is treated as an app icon; its tag is cast to String, and
			// a view with no tag yields null.
			tag=(String)v.getTag();
			loadGetApp(tag);
			break;
		}
	}

}
