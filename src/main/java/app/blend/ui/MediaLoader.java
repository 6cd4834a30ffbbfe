/*
 * Scans the device's external image store in the background, groups the images into albums by
 * bucket id, and publishes the result to the album screen. loadAlbums starts an AlbumLoadTask. Its
 * doInBackground builds the album list off the main thread. Its onPostExecute stores the list in
 * the activity, then either sets up the grid and adapter or shows the empty message. The loader
 * reads and writes AlbumActivity's fields directly, and keeps a CameraHelper for the camera
 * shortcut.
 */
package app.blend.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.AlbumActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaLoader {
    public AlbumActivity activity;
    public ContentResolver contentResolver;
    /**
     * CameraFolderClickListener reaches this camera helper through the loader.
     */
    public CameraHelper cache;

    public MediaLoader(AlbumActivity albumActivity) {
        this.cache = new CameraHelper();
        this.activity = albumActivity;
        this.contentResolver = albumActivity.getContentResolver();
    }

    /**
     * allImagesName names the all-images bucket. When excludeGifs is true, GIFs are skipped.
     */
    public void loadAlbums(String allImagesName, Boolean excludeGifs) {
        // Each call starts its own task, so overlapping loads each overwrite activity.albums when
        // they finish.
        new AlbumLoadTask(allImagesName, excludeGifs).execute(new Void[0]);
    }

    public class AlbumLoadTask extends AsyncTask<Void, Void, ArrayList<AlbumBucket>> {
        public Boolean excludeGifs;
        /**
         * folder holds the display name given to the all-images bucket, not a path.
         */
        public String folder;

        public AlbumLoadTask(String folder, Boolean excludeGifs) {
            this.folder = folder;
            this.excludeGifs = excludeGifs;
        }

        @Override
        public ArrayList<AlbumBucket> doInBackground(Void... voids) {
            int dataColumn;
            int nameColumn;
            HashMap<Long, AlbumBucket> buckets = new HashMap();
            String[] projection = new String[]{"_data", "_id", "bucket_display_name", "bucket_id"};
            // Rows come newest id first. The first row seen for a bucket therefore supplies that
            // bucket's cover, and the first kept row overall supplies bucket 0's cover.
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_id DESC");
            // i counts every kept image and becomes the all-images total.
            int i = 0;
            if (cursor != null) {
                dataColumn = cursor.getColumnIndex("_data");
                nameColumn = cursor.getColumnIndex("bucket_display_name");
                int bucketColumn = cursor.getColumnIndex("bucket_id");
                int idColumn = cursor.getColumnIndex("_id");
                // Bucket 0 collects all images and is listed first
                buckets.put(Long.valueOf(0L), new AlbumBucket(0L, folder, null, 0));
                // The cursor is closed even when a row throws.
                try {
                    while (cursor.moveToNext()) {
                        // The match is case-sensitive, so only names ending in lowercase ".gif" are
                        // skipped; a row with no path is kept.
                        if (!excludeGifs.booleanValue() || cursor.getString(dataColumn) == null || !cursor.getString(dataColumn).matches("(.+?)\\.gif$")) {
                            i++;
                            // bucket_id is read as an int and widened to long, the map's key type.
                            long bucketId = (long) cursor.getInt(bucketColumn);
                            AlbumBucket albumBucket = buckets.get(Long.valueOf(bucketId));
                            // The first image of a bucket creates it with count 1 and a cover URI
                            // made by appending the image id to the images content URI. Example:
                            // kept rows in buckets 7, 9, 7 give bucket 7 a count of 2, bucket 9 a
                            // count of 1 and bucket 0 a count of 3.
                            if (albumBucket == null) {
                                int imageId = cursor.getInt(idColumn);
                                Uri imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId + "");
                                buckets.put(Long.valueOf(bucketId), new AlbumBucket(bucketId, cursor.getString(nameColumn), imageUri.toString(), 1));
                                if (buckets.get(0L).coverUri == null) {
                                    buckets.get(0L).coverUri = imageUri.toString();
                                }
                            } else {
                                albumBucket.count++;
                            }
                        }
                    }
                    AlbumBucket allImages = buckets.get(0L);
                    if (allImages != null) {
                        allImages.count = i;
                    }
                } finally {
                    cursor.close();
                }
            }
            // With no kept images, or a null cursor, the all-images bucket is dropped too. The
            // result is then empty and the no-image message shows.
            if (i == 0) {
                buckets.clear();
            }
            ArrayList<AlbumBucket> arrayList = new ArrayList<>();
            // HashMap order is unspecified, so only bucket 0 has a fixed place, inserted at index
            // 0; the other albums follow in map order.
            for (AlbumBucket bucket : buckets.values()) {
                if (bucket.bucketId == 0) {
                    arrayList.add(0, bucket);
                } else {
                    arrayList.add(bucket);
                }
            }
            return arrayList;
        }

        @Override
        public void onPostExecute(ArrayList<AlbumBucket> arrayList) {
            // This runs on the main thread, so the activity's views can be changed here.
            super.onPostExecute(arrayList);
            activity.albums = arrayList;
            if (arrayList.size() > 0) {
                // A load with albums hides the empty message.
                activity.emptyView.setVisibility(View.GONE);
                try {
                    activity.albumRecycler = activity.findViewById(R.id.recycler_album_list);
                    GridLayoutManager gridLayoutManager;
                    // The column count comes from the activity's grid config and depends on the
                    // current orientation.
                    if (activity.displayHelper.isLandscape(activity)) {
                        gridLayoutManager = new GridLayoutManager(activity, activity.gridConfig.landscapeColumns);
                    } else {
                        gridLayoutManager = new GridLayoutManager(activity, activity.gridConfig.portraitColumns);
                    }
                    if (activity.albumRecycler != null) {
                        activity.albumRecycler.setLayoutManager(gridLayoutManager);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is created once and reused; each load replaces its album list.
                if (activity.albumAdapter == null) {
                    activity.albumAdapter = new AlbumAdapter();
                }

                AlbumAdapter albumAdapter = activity.albumAdapter;
                albumAdapter.albums = activity.albums;
                activity.albumRecycler.setAdapter(albumAdapter);
                activity.albumAdapter.notifyDataSetChanged();
                // onAlbumsLoaded is called only after the adapter holds the new list and has been
                // notified.
                activity.onAlbumsLoaded();

                return;
            }
            // The no-image message is shown.
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyMessage.setText(R.string.msg_no_image);
        }
    }
}
