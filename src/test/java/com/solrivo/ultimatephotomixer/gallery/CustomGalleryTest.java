/*
 * Robolectric tests for the custom gallery screen, run against an in-memory image provider, plus
 * static helpers that the other test classes reuse. Media keeps its rows in a static list.
 * putPhoto adds to that list directly, and the provider's query reads the same list, so every test
 * must call resetMedia before adding photos. openLoaded builds the gallery and pumps the main
 * looper until the background load fills the grid. tap and tapIn bind a fresh row view and click
 * it. pickFromLauncher chains launcher, gallery and result so that a test gets the intent the
 * launcher starts next.
 */
package com.solrivo.ultimatephotomixer.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery2.GalleryCache;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch;
import com.solrivo.ultimatephotomixer.facechanger.activities.photocollage.Activity_Custom_Gallery;

import models.PhotoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CustomGalleryTest {

    /** The device's MediaStore images, as rows the test adds, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Shared by every provider instance and every test in the JVM. Each row is {path, bucket
         * name, date modified, orientation}.
         */
        public static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection, arguments and sort order are all ignored, so every row comes
            // back in list order with these fixed columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.ORIENTATION, "_id", "bucket_id"});
            for (int i = 0; i < rows.size(); i++) {
                Object[] row = rows.get(i);
                // _id is the 1-based list position. bucket_id is the bucket name's hash, so rows
                // in the same bucket share an id; a null bucket hashes as "null".
                cursor.addRow(new Object[]{row[0], row[1], row[2], row[3], i + 1, String.valueOf(row[1]).hashCode()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The DESCRIPTION value is stored as the bucket name, the current row count as the
            // date, and "0" as the orientation.
            rows.add(new Object[]{values.getAsString("_data"), values.getAsString(MediaStore.Images.Media.DESCRIPTION), rows.size(), "0"});
            // Since the row was appended, the new size equals the _id that query will report for
            // it: the first insert gives id 1.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        /** Like MediaStore, a deleted row takes its file along. */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = rows.size();
            // Only args[0] is used, as a path. Because of the short-circuit, a file is deleted
            // only for matching rows, and a row stays if its file can't be deleted, which makes
            // the count 0.
            rows.removeIf(row -> row[0].equals(args[0]) && new File(args[0]).delete());
            return before - rows.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and always report zero rows.
            return 0;
        }
    }

    /** Writes a picture file and lists it in the test's MediaStore. */
    public static String putPhoto(String bucket, String name, int color) throws Exception {
        // The bucket becomes a folder under public DCIM. The mkdirs result is ignored, so an
        // existing folder is fine.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid colour per call keeps the test photos apart as pictures.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The date is the row index, so later calls get larger dates. For example, the second
        // photo gets 1.
        Media.rows.add(new Object[]{file.getAbsolutePath(), bucket, Media.rows.size(), "0"});
        return file.getAbsolutePath();
    }

    /**
     * Absolute paths of the two photos from setup, compared with what the gallery returns.
     */
    private String first;
    private String second;

    /** An empty MediaStore for the test, and the gallery's cache emptied. */
    public static void resetMedia() {
        Media.rows.clear();
        // Images cached by an earlier test would otherwise show up in this one.
        GalleryCache.clearAll();
        // The provider is registered under MediaStore's authority "media", so the gallery's
        // MediaStore queries reach Media.
        Robolectric.buildContentProvider(Media.class).create("media");
    }

    /** Runs the main looper until done holds, while background tasks finish. */
    /** Puts a plain file where the folder at path should be, so that writing into it fails. */
    public static File fileInPlaceOf(String path) throws java.io.IOException {
        File folder = new File(path);
        // listFiles gives null when the path is missing or isn't a directory; an empty array keeps
        // the loop harmless then.
        for (File old : folder.listFiles() == null ? new File[0] : folder.listFiles()) {
            old.delete();
        }
        // Only direct children were removed, so this succeeds only for a folder that now holds no
        // subfolders.
        folder.delete();
        folder.getParentFile().mkdirs();
        // Fails the test if something still occupies the path.
        assertTrue(folder.createNewFile());
        return folder;
    }

    /**
     * Polls up to 400 rounds of idle plus a 10 ms sleep, about 4 s, and fails if done still
     * doesn't hold.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs anything posted after the final check, before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void photos() throws Exception {
        // This must run first, because the rows are static and would otherwise carry over from the
        // previous test.
        resetMedia();
        // The two photos sit in different buckets, so the drawer shows two folders and each folder
        // filters to one photo.
        first = putPhoto("Camera", "one.jpg", 0xFFFF0000);
        second = putPhoto("Screens", "two.jpg", 0xFF0000FF);
    }

    public static Activity_Custom_Gallery openLoaded(Intent intent) throws InterruptedException {
        // setup() runs the lifecycle through resume, which starts the image load.
        Activity_Custom_Gallery gallery = Robolectric.buildActivity(Activity_Custom_Gallery.class, intent).setup().get();
        // Waits up to 200 rounds, about 2 s. Unlike waitFor it asserts nothing, so an empty
        // gallery is returned and left for the caller's assertions.
        for (int i = 0; i < 200 && gallery.galleryAdapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /**
     * The launcher's button, then the gallery it opens with the photos at these grid positions
     * picked and Next: the intent the launcher then starts for screen.
     */
    public static Intent pickFromLauncher(int button, Class<?> screen, int... positions) throws InterruptedException {
        Activity_Launch launch = Robolectric.buildActivity(Activity_Launch.class).setup().get();
        launch.findViewById(button).performClick();
        // The gallery is built from the launcher's own request intent, so it sees the launcher's
        // extras.
        Intent pick = shadowOf(launch).getNextStartedActivityForResult().intent;
        Activity_Custom_Gallery gallery = openLoaded(pick);
        for (int position : positions) {
            tap(gallery.galleryAdapter, position);
        }
        gallery.findViewById(R.id.next_btn).performClick();
        // Passing the original request intent lets the launcher match the result to the request it
        // is waiting on.
        shadowOf(launch).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        Intent start = shadowOf(launch).getNextStartedActivity();
        // Skips intents started for other screens and returns null if none targets screen.
        while (start != null && !screen.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(launch).getNextStartedActivity();
        }
        return start;
    }

    public static void tap(RecyclerView.Adapter adapter, int position) {
        // View type 0 is always used, with a parent from a bare Activity rather than the adapter's
        // screen, so the row's views get that activity's context.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(Robolectric.setupActivity(Activity.class)), 0);
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /** A tap on the list's row, its view made in the list itself (so with the list's context). */
    public static void tapIn(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Unlike tap, this uses the position's real view type and the list as parent.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private static Intent blenderRequest() {
        // A request for two photos, filling slot 0 first, with no photos chosen yet.
        return new Intent().putExtra("EXTRA_PHOTO_OPTION_REQUESTED", "PhotoBlenderActivity")
                .putExtra("EXTRA_NUM_OF_PHOTOS", 2).putExtra("EXTRA_CURRENT_INDEX_SELECTED", 0)
                .putParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST", new ArrayList<PhotoModel>());
    }

    @Test
    public void picksTwoPhotosIntoTheSlotsAndReturnsThem() throws Exception {
        Activity_Custom_Gallery gallery = openLoaded(blenderRequest());
        assertEquals(2, gallery.galleryAdapter.getItemCount());

        // One of two slots filled, so Next must ask for another pick and keep the screen open.
        tap(gallery.galleryAdapter, 0);
        gallery.findViewById(R.id.next_btn).performClick();
        assertEquals(gallery.getString(R.string.request_pick_image_additionally), ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        tap(gallery.galleryAdapter, 1);
        gallery.findViewById(R.id.next_btn).performClick();
        // Both slots are filled, so Next ends with RESULT_OK, and the returned list follows the
        // order of the slots.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        ArrayList<PhotoModel> picked = shadowOf(gallery).getResultIntent().getParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS");
        assertEquals(first, picked.get(0).path);
        assertEquals(second, picked.get(1).path);
    }

    @Test
    public void slotsCanBeSelectedAndCleared() throws Exception {
        Activity_Custom_Gallery gallery = openLoaded(blenderRequest());
        // Selecting footer slot 1 first sends the next grid pick there, leaving slot 0 empty.
        tap(gallery.footerAdapter, 1);
        tap(gallery.galleryAdapter, 0);
        assertEquals(null, gallery.footerAdapter.photos.get(0));
        assertEquals(first, gallery.footerAdapter.photos.get(1).path);
        // After the fill, the selection moves to slot 0, the one still empty.
        assertEquals(0, gallery.footerAdapter.selectedIndex);

        // The slot view is built with the gallery as context, and the clear button on slot 1
        // empties that slot again.
        RecyclerView.ViewHolder slot = gallery.footerAdapter.onCreateViewHolder(new FrameLayout(gallery), 0);
        gallery.footerAdapter.onBindViewHolder(slot, 1);
        slot.itemView.findViewById(R.id.clear_btn).performClick();
        assertEquals(null, gallery.footerAdapter.photos.get(1));
    }

    @Test
    public void drawerListsFoldersFiltersTheGridAndBackClosesItFirst() throws Exception {
        Activity_Custom_Gallery gallery = openLoaded(blenderRequest());
        RecyclerView folders = gallery.findViewById(R.id.nav_view);
        // Three entries for two buckets. Entry 2 leaves only two.jpg and entry 0 brings back both,
        // as the assertions below show.
        assertEquals(3, folders.getAdapter().getItemCount());

        tap(folders.getAdapter(), 2);
        assertEquals(1, gallery.galleryAdapter.getItemCount());
        assertEquals(second, GalleryCache.allImages.get(0).path);
        tap(folders.getAdapter(), 0);
        assertEquals(2, gallery.galleryAdapter.getItemCount());

        DrawerLayout drawer = gallery.findViewById(R.id.drawer_layout);
        // 8388611 is Gravity.START. The drawer opens without animation, so it is open at once.
        drawer.openDrawer(8388611, false);
        gallery.onBackPressed();
        // Forty steps of 50 ms give the closing slide 2 s of simulated time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll(); // what drawing does on a device, to run the closing slide
        }
        assertFalse(drawer.isDrawerOpen(8388611));
        // The first back only closes the drawer; only the second one finishes the screen.
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }
}
