/*
 * Tests for the saved-pictures hub and its share and delete screen. Files are written straight
 * into the SharedState folders, with no provider involved. picture sets each file's modified time,
 * so a test controls the order in which the hub lists files. Each tab button swaps the content of
 * R.id.layout, so grid looks the grid up again after pending main-thread work has run.
 */
package com.solrivo.ultimatephotomixer.mycreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import app.photo.handlers.SharedState;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.gallery.CustomGalleryTest;
import com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * PNG bytes under whatever name is given. The result of setLastModified is ignored.
     */
    private static File picture(String folder, String name, long modified) throws Exception {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    private static GridView grid(My_Creation_Fragment_Activity activity) {
        // Runs pending main-thread work, such as the fragment change after a tab click, before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.layout).findViewById(R.id.gvalbum);
    }

    @Test
    public void eachTabListsItsOwnFolderNewestFirst() throws Exception {
        // With modified times of 1,000,000 ms and 2,000,000 ms, b.jpg must come first in the grid.
        File older = picture(SharedState.blendMePath, "a.jpg", 1_000_000L);
        File newer = picture(SharedState.blendMePath, "b.jpg", 2_000_000L);
        // autoCutPath is a separate folder, so this file appears only under the AutoCut tab.
        File cut = picture(SharedState.autoCutPath, "AutoCut1.jpg", 3_000_000L);
        My_Creation_Fragment_Activity activity = Robolectric.buildActivity(My_Creation_Fragment_Activity.class).setup().get();

        ListAdapter first = grid(activity).getAdapter();
        assertEquals(2, first.getCount());
        // Position 0 with no view to reuse builds a fresh row. Clicking its card starts the viewer
        // with that file's path.
        first.getView(0, null, grid(activity)).findViewById(R.id.cvTextureItem).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_MyApp_DeleteSha.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("ImagePath"));

        // fragment5Button switches the grid to the autoCutPath folder, which holds just one file.
        activity.fragment5Button.performClick();
        ListAdapter autocut = grid(activity).getAdapter();
        assertEquals(1, autocut.getCount());
        autocut.getView(0, null, grid(activity)).findViewById(R.id.cvTextureItem).performClick();
        assertEquals(cut.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("ImagePath"));

        activity.fragment3Button.performClick(); // Face changer: the same folder
        assertEquals(2, grid(activity).getAdapter().getCount());
        // Listing and opening a picture leave the files in place.
        assertTrue(older.exists());
    }

    @Test
    public void aFolderThatCantBeListedShowsTheEmptyView() throws Exception {
        // blendMePath becomes a plain file, so listing that folder fails.
        File folder = CustomGalleryTest.fileInPlaceOf(SharedState.blendMePath);
        My_Creation_Fragment_Activity activity = Robolectric.buildActivity(My_Creation_Fragment_Activity.class).setup().get();
        // Both tabs that read blendMePath hide the grid, and the empty layout shows instead.
        assertEquals(android.view.View.GONE, grid(activity).getVisibility());
        activity.fragment3Button.performClick();
        assertEquals(android.view.View.GONE, grid(activity).getVisibility());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.layout).findViewById(R.id.llempty).getVisibility());
        // Removes the plain file, so blendMePath no longer blocks the folder.
        folder.delete();
    }

    @Test
    public void sharesThroughTheFileProviderAndBackGoesHome() throws Exception {
        // On a device DCIM lies in external storage, where the provider's paths point; make it so here.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The external storage root becomes DCIM's parent, so the shared file lies under external
        // storage.
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        File file = picture(dcim.getPath(), "share.jpg", 1_000_000L);
        Intent intent = new Intent().putExtra("ImagePath", file.getAbsolutePath());
        Activity_MyApp_DeleteSha activity = Robolectric.buildActivity(Activity_MyApp_DeleteSha.class, intent).setup().get();

        activity.findViewById(R.id.sharemore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped inside the chooser, and its EXTRA_STREAM holds the file's
        // uri.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // A content uri from the app's provider authority, not a file uri.
        assertEquals("com.solrivo.ultimatephotomixer.provider", stream.getAuthority());

        // A file in the cache folder lies outside external storage, so no content uri is made for
        // it.
        Intent outside = new Intent().putExtra("ImagePath", picture(activity.getCacheDir().getPath(), "c.jpg", 1L).getPath());
        Activity_MyApp_DeleteSha notShared = Robolectric.buildActivity(Activity_MyApp_DeleteSha.class, outside).setup().get();
        notShared.findViewById(R.id.sharemore).performClick(); // no share without the picture
        assertEquals(null, shadowOf(notShared).getNextStartedActivity());
        assertEquals("Unable to share this image", ShadowToast.getTextOfLatestToast());

        // With this set, starting an intent that no installed activity handles throws, the way it
        // would on a device without the app.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        // Back from the viewer starts the hub, and back from the hub starts the launcher.
        activity.onBackPressed();
        assertEquals(My_Creation_Fragment_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        My_Creation_Fragment_Activity hub = Robolectric.buildActivity(My_Creation_Fragment_Activity.class).setup().get();
        hub.onBackPressed();
        assertEquals(Activity_Launch.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
