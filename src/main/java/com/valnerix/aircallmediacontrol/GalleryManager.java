package com.valnerix.aircallmediacontrol;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryManager{

    private ArrayList<HashMap<String, String>> galleryList = new ArrayList<HashMap<String, String>>();
    Activity activity;

    public GalleryManager(){}

    public GalleryManager(Activity activity){        
        this.activity = activity;
    }

    /**
     * Rows are appended to the same list on every call, so calling twice duplicates entries.
     * Internal images come first, then external, and each entry keeps the path under "songPath"
     * and the display name under "songDisplayName".
     */
    public ArrayList<HashMap<String, String>> getImagesNameList() {
        Cursor mSongCursor = null;
        Cursor internalCursor = null;

        String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME };
        internalCursor = activity.getContentResolver().query(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, proj, null,
                null, null);

        // A new cursor starts before the first row, so moveToNext visits every row
        while (internalCursor.moveToNext()) {
            HashMap<String, String> songFull = new HashMap<String, String>();
            songFull.put("songPath", internalCursor.getString(0));
            songFull.put("songDisplayName", internalCursor.getString(1));

            galleryList.add(songFull);
        }
        internalCursor.close();
        // A null cursor from either query makes its loop throw; each cursor is closed after its loop.
        mSongCursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null,
                null, null);

        while (mSongCursor.moveToNext()) {
            HashMap<String, String> songFull = new HashMap<String, String>();
            songFull.put("songPath", mSongCursor.getString(0));
            songFull.put("songDisplayName", mSongCursor.getString(1));

            galleryList.add(songFull);
        }
        mSongCursor.close();

        return galleryList;
    }
}
