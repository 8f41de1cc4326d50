/*
 * Shows the device's images in a horizontal Gallery strip with one large preview, and lets a hand
 * over the proximity sensor move the selection. A background thread fills imagesPathList through
 * GalleryManager, and then the UI thread attaches ImageAdapter, which draws each strip item as a
 * downsampled thumbnail. Each selection passes the chosen path to SDImageLoader for the preview.
 * The static isLoading flag gates that load and also blocks sensor gestures. The sensor listener
 * is registered on create and resume and dropped on pause; a banner ad loads only with a network,
 * and closing the interstitial finishes the activity.
 */
package com.valnerix.aircallmediacontrol;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class GalleryViewActivity extends Activity implements SensorEventListener, AdapterView.OnItemSelectedListener {

    Gallery gallery;
    ImageView mSwitcher;
    SDImageLoader mImageLoader = new SDImageLoader();
    GalleryManager galManager;
    ArrayList<HashMap<String, String>> imagesPathList = new ArrayList<HashMap<String, String>>();
    /**
     * start and end bound the index range ImageLoader walks. isLoadMore is set once the selection
     * nears the end of the strip, and after that, sensor gestures no longer move the selection.
     */
    int start = 0;
    int end = 10;
    boolean isLoadMore = false;
    ImageLoader imgLoader;
    int selectionPosition = 0;
    SensorManager manager;
    /**
     * This flag is static, so every instance of this activity shares it. While it is true,
     * selections start no preview load and sensor readings are ignored.
     */
    public static boolean isLoading = false;
    /**
     * Holds the time the sensor was covered, or 0 when no cover is pending.
     */
    long currMill;
    long newMill;
    long timeDiff;
    Sensor proximitySensor;
    ImageAdapter imageAdapter;
    ProgressBar progressBar;
    private InterstitialAd interstitial;
    /**
     * Thumbnail request size in pixels, converted from 100 dp and used for both width and height.
     */
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_view);
        bindComponent();
        init();
        addListener();
        loadAd();
    }

    private void init() {


        width = Utils.dpToPx(this, 100);

        Utils.setFont(this, findViewById(R.id.tvGalleryHeader), "georgiai.ttf");


        // The media store queries run off the UI thread. The adapter is attached only after
        // imagesPathList holds the full result, so its first getCount sees every image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                galManager = new GalleryManager(GalleryViewActivity.this);
                imageAdapter = new ImageAdapter();
                imagesPathList = galManager.getImagesNameList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gallery.setAdapter(imageAdapter);
                    }
                });
            }
        }).start();

        manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        try {
            manager.registerListener(GalleryViewActivity.this, proximitySensor, SensorManager.SENSOR_DELAY_UI);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void loadAd() {
        // The banner loads only when a network is available; otherwise its view is removed from
        // the layout. The interstitial below is loaded either way.
        if(Utils.isNetworkAvailable(this)) {

            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else{
            findViewById(R.id.adView).setVisibility(View.GONE);
        }


        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_inter));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // The credit is fixed at 1, so closing the interstitial always finishes the
                // activity, and a fresh interstitial is requested afterwards.
                int AdsDisplayCredit = 1;
                switch (AdsDisplayCredit){
                    case 1:
                        finish();
                        break;
                }
                requestNewInterstitial();


            }
        });
    }

    /**
     * Reloads the same InterstitialAd so that another ad is ready after one is closed.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Function: bindComponent Bind component declare with xml Bind Adapter with
     * ListView
     */
    private void bindComponent() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        gallery = (Gallery) findViewById(R.id.gallery);
        mSwitcher = (ImageView) findViewById(R.id.switcher);
    }

    private void addListener() {
        gallery.setOnItemSelectedListener(this);
        findViewById(R.id.ivGet_More).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentG = new Intent(Intent.ACTION_VIEW);
                // Opens a store search by publisher; without an app that handles market links,
                // the web store's search is opened instead.
                intentG.setData(Uri.parse("market://search?q=pub:Example Studio"));
                try {
                    startActivity(intentG);
                } catch (ActivityNotFoundException anf) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Example Studio")));
                }
            }
        });
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {


        // While a preview is loading, every reading is dropped, including a cover or uncover that
        // would otherwise form a gesture.
        if (!isLoading){


            // A reading of 0 marks the moment the hand covered the sensor; the next non-zero
            // reading measures how long it stayed covered, and one with no cover before it is ignored.
            if (event.values[0] == 0) {
                currMill = System.currentTimeMillis();
            }else if (currMill != 0){
                newMill = System.currentTimeMillis();

                timeDiff = newMill-currMill;
                currMill = 0;
                // A cover shorter than 400 ms moves forward. For example, covered at t=1000 and
                // uncovered at t=1300 gives 300, so with 10 images the selection goes from index 9
                // back to 0.
                if(timeDiff <400) {
                    selectionPosition = gallery.getSelectedItemPosition();

                    if (!isLoadMore) {
                        selectionPosition++;
                        if (selectionPosition >= imagesPathList.size())
                            selectionPosition = 0;

                        gallery.setSelection(selectionPosition);
                    }
                }else{
                    // A cover of 400 ms or longer moves back. For example, 1000 to 1500 gives 500,
                    // and from index 0 the selection wraps to the last image.
                    selectionPosition = gallery.getSelectedItemPosition();

                    if (!isLoadMore) {
                        selectionPosition--;
                        if (selectionPosition < 0)
                            selectionPosition = imagesPathList.size()-1;

                        gallery.setSelection(selectionPosition);
                    }

                }
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // When the strip holds fewer items than the list and the selection sits 5 from its end,
        // the next range is recorded. For example, a count of 20 with selection 15 gives start 20
        // and end 35.
        int currSelection = gallery.getSelectedItemPosition();
        if (gallery.getCount() < imagesPathList.size()) {
            if (currSelection == gallery.getCount() - 5) {
                start = gallery.getCount();
                end = gallery.getCount() + currSelection;
                isLoadMore = true;
                imgLoader = new ImageLoader();
            }
        }

        // Only one preview load starts at a time. isLoading is set, the preview is hidden and the
        // progress bar shown, and then the path of the selected position goes to SDImageLoader.
        if(imagesPathList!=null && imagesPathList.size()>0) {
            if (!isLoading) {
                isLoading = true;
                progressBar.setVisibility(View.VISIBLE);
                mSwitcher.setVisibility(View.GONE);
                mImageLoader.load(imagesPathList.get(position).get("songPath"), mSwitcher,progressBar,2);
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Walks the image paths from start up to end, decoding each one into a square thumbnail of
     * THUMBNAIL_SIZE pixels. onPostExecute adds nothing beyond the superclass.
     */
    class ImageLoader extends AsyncTask<Object, Object, Object> {

        int THUMBNAIL_SIZE = 64;
        @Override
        protected void onPreExecute() {
            // This runs on the UI thread before doInBackground, so the 64 dp size is already in
            // pixels when decoding starts.
            THUMBNAIL_SIZE = Utils.dpToPx(getApplicationContext(),64);
            super.onPreExecute();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected Object doInBackground(Object... params) {

            try {
                // The range is used only when both start and end lie inside the list. Any
                // exception, such as a missing file, is printed and ends the loop.
                if (imagesPathList != null && imagesPathList.size() > 0
                        && start < imagesPathList.size()
                        && end < imagesPathList.size()) {
                    for (int i = start; i < end; i++) {

                        FileInputStream fis = new FileInputStream(
                                imagesPathList.get(i).get("songPath"));
                        Bitmap imgthumBitmap = BitmapFactory
                                .decodeStream(fis);

                        Bitmap imgthumBitmap1 = ThumbnailUtils
                                .extractThumbnail(imgthumBitmap,
                                        THUMBNAIL_SIZE,
                                        THUMBNAIL_SIZE);

                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            super.onPostExecute(result);

        }
    }

    /**
     * Decodes in two passes. The first reads only the dimensions into options, and the second
     * decodes with the sample size computed from them, so a large file is decoded at reduced size.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight)
    {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
    public static int calculateInSampleSize(

            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // When either side exceeds the request, the ratio uses the shorter side: a 4000x3000 image
        // against 300x300 gives round(3000/300) = 10. A 500x100 image gives round(100/300) = 0,
        // which BitmapFactory treats as 1, and images within the request keep 1.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            if(width>height){
                inSampleSize = Math.round((float) height / (float) reqHeight);
            }else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }


        }

        return inSampleSize;
    }

    /**
     * Backs the Gallery with imagesPathList, using the position as both the item and the id.
     */
    public class ImageAdapter extends BaseAdapter{

        public int getCount() {
            return imagesPathList.size();

        }

        public Object getItem(int position) {

            return position;
        }

        public long getItemId(int position) {

            return position;
        }

        public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {

            ImageView imageView;
            // A new ImageView gets a thumbnail decoded at width by width pixels and its position
            // as tag; if decoding throws, the view is returned without an image. A passed-in view
            // is returned unchanged, keeping its earlier image and tag.
            if (convertView == null) {
                imageView = new ImageView(GalleryViewActivity.this);

                try {

                    Bitmap imgThumb = decodeSampledBitmapFromPath(imagesPathList.get(position).get("songPath"),width,width);
                    imageView
                            .setImageBitmap(imgThumb);
                    imageView.setAdjustViewBounds(true);
                    imageView.setLayoutParams(new Gallery.LayoutParams(
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                    imageView.setTag(position);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                imageView = (ImageView) convertView;
            }

            return imageView;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registration resumes after onPause dropped the listener, so gestures act only while
            // the activity is in the foreground.
            manager.registerListener(GalleryViewActivity.this, proximitySensor, SensorManager.SENSOR_DELAY_UI);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            manager.unregisterListener(GalleryViewActivity.this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
