/*
 * Runs the gallery screen against a fake media store, a fake proximity sensor and real PNG files
 * in a temporary folder. Images decode on a background thread, so the tests step the main looper
 * and sleep until the isLoading flag clears. The checks cover the strip contents, the shown
 * image's colour and size, cover gestures that step through the images, the web fallback of the
 * store link, and the sample-size arithmetic.
 */
package com.valnerix.aircallmediacontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryViewActivityTest {

    /** The device's media store: the test's image files on external storage, none internal. */
    public static class MediaStoreImages extends ContentProvider {
        static final List<String> paths = new ArrayList<>();
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, and each row has two values, path then
            // file name. addRow throws unless the projection has exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (String path : paths) {
                    cursor.addRow(new Object[]{path, new File(path).getName()});
                }
            }
            // Every cursor handed out is kept, so the test can check that the activity closed them
            // all.
            cursors.add(cursor);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String image(String name, int color) throws Exception {
        File file = folder.newFile(name);
        // A 40 by 20 image in one colour lets the test check decoding by its width and one pixel.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop body runs at least once and at most 200 times. Each pass moves the main
        // looper's clock by 20 ms and sleeps 10 ms of real time so the decode thread can post
        // back. The loop does not fail on timeout; the assertion after it does.
        for (int i = 0; i == 0 || i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static int shownColor(ImageView big) throws InterruptedException {
        waitFor(() -> !GalleryViewActivity.isLoading);
        Bitmap shown = ((BitmapDrawable) big.getDrawable()).getBitmap();
        // A shown width of 20, half the file's 40, is what the test expects from the activity's
        // decoding.
        assertEquals(20, shown.getWidth());
        return shown.getPixel(0, 0);
    }

    @Test
    public void imagesFillStripSelectionShowsItAndShortCoverStepsToNextAndWrapsButLoneFarReadingDoesNot() throws Exception {
        MediaStoreImages.paths.add(image("red.png", Color.RED));
        MediaStoreImages.paths.add(image("blue.png", Color.BLUE));
        // The missing file still counts as a strip entry; its decode yields no bitmap.
        MediaStoreImages.paths.add(folder.getRoot() + "/missing.png");
        // The provider and the sensor must exist before the activity is set up, since the activity
        // queries and registers on creation.
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        Proximity.add();
        GalleryViewActivity activity = Robolectric.setupActivity(GalleryViewActivity.class);
        Gallery gallery = activity.findViewById(R.id.gallery);
        ImageView big = activity.findViewById(R.id.switcher);

        waitFor(() -> gallery.getAdapter() != null);
        assertEquals(3, gallery.getCount());
        assertEquals(Color.RED, shownColor(big));
        for (Cursor cursor : MediaStoreImages.cursors) {
            assertTrue(cursor.isClosed());
        }

        // A lone far reading must not move the selection.
        Proximity.send(5);
        assertEquals(0, gallery.getSelectedItemPosition());
        Proximity.cover(100);
        assertEquals(Color.BLUE, shownColor(big));

        Proximity.cover(100);
        waitFor(() -> !GalleryViewActivity.isLoading);
        assertEquals(2, gallery.getSelectedItemPosition());
        // Selecting the missing file leaves a drawable with a null bitmap rather than the previous
        // image.
        assertNull(((BitmapDrawable) big.getDrawable()).getBitmap());

        // A cover from the last position wraps back to the first image.
        Proximity.cover(100);
        assertEquals(Color.RED, shownColor(big));
        assertEquals(0, gallery.getSelectedItemPosition());
    }

    @Test
    public void getMoreWithoutStoreAppOpensWebSearch() {
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        GalleryViewActivity activity = Robolectric.setupActivity(GalleryViewActivity.class);
        // The fake browser is installed after setup, so the store link fails and the web link
        // opens.
        NoStoreApp.install();
        activity.findViewById(R.id.ivGet_More).performClick();
        assertEquals("https://play.google.com/store/search?q=pub:Example Studio",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sampleSizeFollowsShorterSideAndIsOneForSmallImages() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // The expected sizes are the shorter side over the requested size: 3000 / 300 = 10 and
        // 2000 / 500 = 4. An image smaller than the request gets 1.
        assertEquals(10, GalleryViewActivity.calculateInSampleSize(options, 300, 300));
        options.outWidth = 2000;
        options.outHeight = 4000;
        assertEquals(4, GalleryViewActivity.calculateInSampleSize(options, 500, 500));
        options.outWidth = 100;
        options.outHeight = 100;
        assertEquals(1, GalleryViewActivity.calculateInSampleSize(options, 300, 300));
    }
}
