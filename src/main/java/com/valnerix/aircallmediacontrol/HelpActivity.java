/*
 * Shows a help screen with three collapsible sections for calls, media and gallery, each made of a
 * header TextView and a LinearLayout body. onCreate binds the views, sets the initial state and
 * text, attaches click handlers and then requests a banner ad, in that order, because each later
 * step reads the fields the binding step fills. A header's selected flag is the record of whether
 * its section is open. onClick keeps at most one section open by collapsing and deselecting the
 * other two whenever one opens, and a further button opens a publisher search in the store.
 */
package com.valnerix.aircallmediacontrol;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class HelpActivity extends Activity implements View.OnClickListener 
{
	/**
	 * Section headers; each one's selected state tracks whether its matching body is expanded.
	 */
	TextView tvHelpCall, tvHelpMedia, tvHelpGallery;
	LinearLayout llCall, llMedia, llGallery;
	TextView tvCallHelp1, tvCallHelp2, tvMediaHelp1, tvMediaHelp2, tvMediaHelp3,
				tvGalleryHelp1, tvGalleryHelp2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		
		//Binding component
		bindComponent();
		
		//Initialize
		init();
		
		//add Listener
		addListener();
		
		//Load Ad
		loadAd();
	}

	/** binding view component **/
	private void bindComponent(){
		tvHelpCall = (TextView)findViewById(R.id.tvCallExpander);
		tvHelpMedia = (TextView)findViewById(R.id.tvMediaExpander);
		tvHelpGallery = (TextView)findViewById(R.id.tvGalleryExpander);
		
		llCall = (LinearLayout)findViewById(R.id.llHelpCall);
		llMedia = (LinearLayout)findViewById(R.id.llHelpMedia);
		llGallery = (LinearLayout)findViewById(R.id.llHelpGallery);
		
		tvCallHelp1 = (TextView)findViewById(R.id.tvCallHelp1);
		tvCallHelp2 = (TextView)findViewById(R.id.tvCallHelp2);
		
		tvMediaHelp1 = (TextView)findViewById(R.id.tvMediaHelp1);
		tvMediaHelp2 = (TextView)findViewById(R.id.tvMediaHelp2);
		tvMediaHelp3 = (TextView)findViewById(R.id.tvMediaHelp3);
		
		tvGalleryHelp1 = (TextView)findViewById(R.id.tvGalleryHelp1);
		tvGalleryHelp2 = (TextView)findViewById(R.id.tvGalleryHelp2);
	}
	/** Initialize Component **/
	private void init(){
		// Starts with the call section open and its header selected, so the selected flags agree
		// with visibility before the first click.
		llCall.setVisibility(View.VISIBLE);
		llMedia.setVisibility(View.GONE);
		llGallery.setVisibility(View.GONE);
		tvHelpCall.setSelected(true);
		
		// Each help string is parsed as HTML so markup in the resource shows as styled text,
		// stored on the view as a spannable buffer.
		tvCallHelp1.setText(Html.fromHtml(getString(R.string.help_call_1)), TextView.BufferType.SPANNABLE);
		tvCallHelp2.setText(Html.fromHtml(getString(R.string.help_call_2)), TextView.BufferType.SPANNABLE);
		
		tvMediaHelp1.setText(Html.fromHtml(getString(R.string.help_media_1)), TextView.BufferType.SPANNABLE);
		tvMediaHelp2.setText(Html.fromHtml(getString(R.string.help_media_2)), TextView.BufferType.SPANNABLE);
		tvMediaHelp3.setText(Html.fromHtml(getString(R.string.help_media_3)), TextView.BufferType.SPANNABLE);
		
		tvGalleryHelp1.setText(Html.fromHtml(getString(R.string.help_gallery_1)), TextView.BufferType.SPANNABLE);
		tvGalleryHelp2.setText(Html.fromHtml(getString(R.string.help_gallery_2)), TextView.BufferType.SPANNABLE);
		
		// Every header, label, help body and expander gets the same font asset through
		// Utils.setFont.
		Utils.setFont(this, findViewById(R.id.tvHelpHeader), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvToAcceptCall), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvToRejectCall), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvToNextTrack), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvToPrevTrack), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvToPlayPauseTrack), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvToPrevImage), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvToNextImage), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvCallHelp1), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvCallHelp2), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvMediaHelp1), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvMediaHelp2), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvMediaHelp3), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvGalleryHelp1), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvGalleryHelp2), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvCallExpander), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvMediaExpander), "georgiai.ttf");
		Utils.setFont(this, findViewById(R.id.tvGalleryExpander), "georgiai.ttf");
	}
	/** Add Listener **/
	private void addListener(){
		// The call section's click comes from the rpCallExpander view, not tvHelpCall, so onClick
		// keys that case by rpCallExpander while still reading and flipping tvHelpCall's selected
		// state.
		findViewById(R.id.rpCallExpander).setOnClickListener(this);
		tvHelpMedia.setOnClickListener(this);
		tvHelpGallery.setOnClickListener(this);
		findViewById(R.id.ivGet_More).setOnClickListener(this);
	}
	/** load Ad **/
	private void loadAd(){
		// Without a network the ad slot is set to GONE so it takes no space; otherwise a default
		// request is sent.
		boolean isInternetAvailable = Utils.isNetworkAvailable(this);
		if(isInternetAvailable){
			NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adViewN);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		}else{
			findViewById(R.id.adViewN).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intentG;
		switch(v.getId()){
			case R.id.ivGet_More :
				intentG = new Intent(Intent.ACTION_VIEW);
				// Tries the store app's market scheme first; if no app handles it, the same search
				// opens as a web page instead.
				intentG.setData(Uri.parse("market://search?q=pub:Sample Developer"));
				try {
					startActivity(intentG);
				} catch (ActivityNotFoundException anf) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample Developer")));
				}
				break;
			case R.id.rpCallExpander : 
				// All three cases follow the same toggle rule: an open section just collapses, and
				// a closed one opens and closes the other two; the header's flag is flipped
				// afterwards in either case. From the start state, tapping media opens media,
				// hides call and clears its flag, then sets media's flag; tapping media again
				// hides it, leaving all three closed.
				if(tvHelpCall.isSelected()){
					llCall.setVisibility(View.GONE);
				}else{
					llCall.setVisibility(View.VISIBLE);
					llMedia.setVisibility(View.GONE);
					tvHelpMedia.setSelected(false);
					llGallery.setVisibility(View.GONE);
					tvHelpGallery.setSelected(false);
				}
				// Flipping after the branch means the branch always reads the state from before
				// this click.
				tvHelpCall.setSelected(!tvHelpCall.isSelected());
				break;
			case R.id.tvMediaExpander : 
				if(tvHelpMedia.isSelected()){
					llMedia.setVisibility(View.GONE);
				}else{
					llMedia.setVisibility(View.VISIBLE);
					llCall.setVisibility(View.GONE);
					tvHelpCall.setSelected(false);
					llGallery.setVisibility(View.GONE);
					tvHelpGallery.setSelected(false);
				}
				tvHelpMedia.setSelected(!tvHelpMedia.isSelected());
				break;
			case R.id.tvGalleryExpander : 
				if(tvHelpGallery.isSelected()){
					llGallery.setVisibility(View.GONE);
				}else{
					llGallery.setVisibility(View.VISIBLE);
					llCall.setVisibility(View.GONE);
					tvHelpCall.setSelected(false);
					llMedia.setVisibility(View.GONE);
					tvHelpMedia.setSelected(false);
				}
				tvHelpGallery.setSelected(!tvHelpGallery.isSelected());
				break;
			}
	
	}
}
