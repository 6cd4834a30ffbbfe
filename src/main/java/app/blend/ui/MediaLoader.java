package app.blend.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.AlbumActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds album buckets from MediaStore images off the main thread and shows them in AlbumActivity.
 */
public class MediaLoader {
    public AlbumActivity activity;
    public ContentResolver contentResolver;
    public CameraHelper cache;

    public MediaLoader(AlbumActivity albumActivity) {
        this.cache = new CameraHelper();
        this.activity = albumActivity;
        this.contentResolver = albumActivity.getContentResolver();
    }

    /**
     * str names the all-images bucket. When bool is true, GIFs are skipped.
     */
    public void loadAlbums(String str, Boolean bool) {
        new AlbumLoadTask(str, bool).execute(new Void[0]);
    }

    public class AlbumLoadTask extends AsyncTask<Void, Void, ArrayList<AlbumBucket>> {
        public Boolean excludeGifs;
        public String folder;

        public AlbumLoadTask(String str, Boolean bool) {
            folder = str;
            excludeGifs = bool;
        }

        @Override
        public ArrayList<AlbumBucket> doInBackground(Void... voids) {
            int columnIndex;
            int columnIndex2;
            HashMap<Long, AlbumBucket> hashMap = new HashMap();
            String[] projection = new String[]{"_data", "_id", "bucket_display_name", "bucket_id"};
            // Sorting by _id DESC makes the first row of each bucket, which becomes its cover, the
            // highest _id.
            Cursor query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, (String) null, null, "_id DESC");
            int i = 0;
            if (query != null) {
                columnIndex = query.getColumnIndex("_data");
                columnIndex2 = query.getColumnIndex("bucket_display_name");
                int columnIndex3 = query.getColumnIndex("bucket_id");
                int columnIndex4 = query.getColumnIndex("_id");
                // Bucket 0 collects all images and is listed first
                hashMap.put(Long.valueOf(0L), new AlbumBucket(0L, folder, null, 0));
                // The cursor is closed even when a row throws.
                try {
                    while (query.moveToNext()) {
                        // The match is case-sensitive, so only names ending in lowercase ".gif" are
                        // skipped; a row with no path is kept.
                        if (!excludeGifs.booleanValue() || query.getString(columnIndex) == null || !query.getString(columnIndex).matches("(.+?)\\.gif$")) {
                            // i counts every included image and later becomes the count of bucket 0.
                            i++;
                            long bucketId = (long) query.getInt(columnIndex3);
                            AlbumBucket albumBucket = hashMap.get(Long.valueOf(bucketId));
                            // The first image of a bucket creates it with count 1 and sets its cover.
                            // Later images only add to the count, so three images in one bucket give a
                            // count of 3.
                            if (albumBucket == null) {
                                int imageId = query.getInt(columnIndex4);
                                Uri withAppendedPath = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId + "");
                                hashMap.put(Long.valueOf(bucketId), new AlbumBucket(bucketId, query.getString(columnIndex2), withAppendedPath.toString(), 1));
                                // Bucket 0 takes the first included image overall as its cover.
                                if (hashMap.get(0L).coverUri == null) {
                                    hashMap.get(0L).coverUri = withAppendedPath.toString();
                                }
                            } else {
                                albumBucket.count++;
                            }
                        }
                    }
                    AlbumBucket albumBucket2 = hashMap.get(0L);
                    if (albumBucket2 != null) {
                        albumBucket2.count = i;
                    }
                } finally {
                    query.close();
                }
            }
            // With no included images, or a null cursor, bucket 0 is removed too, so the empty
            // view is shown.
            if (i == 0) {
                hashMap.clear();
            }
            ArrayList<AlbumBucket> arrayList = new ArrayList<>();
            for (AlbumBucket albumBucket3 : hashMap.values()) {
                // HashMap order is arbitrary. Bucket 0 is moved to the front and the others follow
                // in map order.
                if (albumBucket3.bucketId == 0) {
                    arrayList.add(0, albumBucket3);
                } else {
                    arrayList.add(albumBucket3);
                }
            }
            return arrayList;
        }

        @Override
        public void onPostExecute(ArrayList<AlbumBucket> arrayList) {
            ArrayList<AlbumBucket> arrayList2 = arrayList;
            super.onPostExecute(arrayList);
            activity.albums = arrayList2;
            if (arrayList2.size() > 0) {
                // 8 is View.GONE. A load with albums hides the empty message.
                activity.emptyView.setVisibility(8);
                try {
                    activity.albumRecycler = (RecyclerView) activity.findViewById(R.id.recycler_album_list);
                    GridLayoutManager gridLayoutManager;
                    // The column count follows orientation from gridConfig.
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
                // The adapter is created once and reused, and each load only swaps its album list.
                if (activity.albumAdapter == null) {
                    activity.albumAdapter = new AlbumAdapter();
                }

                AlbumAdapter albumAdapter = activity.albumAdapter;
                albumAdapter.albums = activity.albums;
                activity.albumRecycler.setAdapter(albumAdapter);
                activity.albumAdapter.notifyDataSetChanged();
                activity.onAlbumsLoaded();

                return;
            }
            // 0 is View.VISIBLE. The no-image message is shown.
            activity.emptyView.setVisibility(0);
            activity.emptyMessage.setText(R.string.msg_no_image);
        }
    }
}
