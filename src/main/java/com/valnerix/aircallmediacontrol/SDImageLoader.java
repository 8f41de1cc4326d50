package com.valnerix.aircallmediacontrol;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Loads the gallery's big image: decodes the file off the UI thread, then shows it in place of the
 * progress bar and clears GalleryViewActivity.isLoading, also when the decode fails.
 */
public class SDImageLoader {

    /**
     * Decodes at 1/inSampleSize of each side: a sample size of 2 turns a 40 by 20 file into 20 by
     * 10.
     */
    public void load(final String path, final ImageView imageView, final ProgressBar progressBar, final int inSampleSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = inSampleSize;
                // A missing or undecodable file gives null here, and the post below still runs, so
                // isLoading is cleared either way.
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // Views may only be changed on the main thread, so the result is posted to its
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                        imageView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        GalleryViewActivity.isLoading = false;
                    }
                });
            }
        }).start();
    }
}
