/*
 * Collects every image row from the media store, internal storage first and then external. Each
 * row becomes a map with the file path under "songPath" and the display name under
 * "songDisplayName". The Activity passed to the constructor supplies the content resolver, so the
 * no-argument constructor leaves getImagesNameList with no activity to query through.
 */
package com.valnerix.aircallmediacontrol;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryManager{

    /**
     * The list is kept across calls, and each call to getImagesNameList appends to it and returns
     * it. Calling it twice therefore lists every image twice.
     */
    private ArrayList<HashMap<String, String>> galleryList = new ArrayList<HashMap<String, String>>();
    Activity activity;

    public GalleryManager(){}

    public GalleryManager(Activity activity){        
        this.activity = activity;
    }

    public ArrayList<HashMap<String, String>> getImagesNameList() {
        Cursor externalCursor = null;
        Cursor internalCursor = null;

        // The projection order fixes the column indexes read below: 0 is the file path and 1 is
        // the display name.
        String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME };
        internalCursor = activity.getContentResolver().query(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, proj, null,
                null, null);

        // A new cursor starts before the first row, so moveToNext visits every row
        while (internalCursor.moveToNext()) {
            HashMap<String, String> image = new HashMap<String, String>();
            image.put("songPath", internalCursor.getString(0));
            image.put("songDisplayName", internalCursor.getString(1));

            galleryList.add(image);
        }
        internalCursor.close();
        // A null cursor from either query makes its loop throw; each cursor is closed after its loop.
        externalCursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null,
                null, null);

        while (externalCursor.moveToNext()) {
            HashMap<String, String> image = new HashMap<String, String>();
            image.put("songPath", externalCursor.getString(0));
            image.put("songDisplayName", externalCursor.getString(1));

            galleryList.add(image);
        }
        externalCursor.close();

        return galleryList;
    }
}
