/*
 * Lists one folder as a thumbnail grid sorted newest first, switching to an empty-state layout
 * when the listing has no entries. When the view is created, a non-cancelable progress dialog
 * appears and a separate thread closes it after about a second. The listing then fills photoFiles
 * and photoPaths, and photoPaths feeds the inner adapter. An interstitial ad is requested at the
 * same time; once loaded it is kept in interstitialAd, and EditedDismissCallback nulls it after
 * dismissal. A thumbnail tap opens Activity_MyApp_DeleteSha with that path and then shows the kept
 * ad if present.
 */
package app.creation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.photo.handlers.SharedState;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.mycreation.Activity_MyApp_DeleteSha;

import java.io.File;

@SuppressLint("ValidFragment")
public class EditedPhotosFragment extends Fragment {
    /**
     * Built from SharedState.blendMeDir on each onCreateView.
     */
    public File        albumDir;
    /**
     * Entries in newest-first order. Their length chooses between the grid and the empty layout.
     */
    public File[]      photoFiles;
    /**
     * Absolute paths aligned index for index with photoFiles; this is the array the adapter reads.
     */
    public String[]    photoPaths;
    public LinearLayout      emptyView;
    /**
     * Set by the load callback and cleared by EditedDismissCallback, so it is non-null only while
     * a loaded ad is still undismissed.
     */
    public InterstitialAd interstitialAd;
    /**
     * A field so that onDestroyView can close the dialog if the view is torn down before the
     * thread does.
     */
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before the try so a view is returned even when listing fails; false keeps the
        // inflater from attaching it to the container.
        View view = inflater.inflate(R.layout.activity_creation, container, false);
        try {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Please wait data is Processing");
            // With cancel disabled, only the timer thread or onDestroyView can close the dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Dismiss the loading dialog after one second
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        // One fixed second; the listing below runs on the calling thread and does
                        // not signal this thread.
                        Thread.sleep(1000);
                        // The dialog may already be closed by onDestroyView, hence the check.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
            }.start();
            this.emptyView = view.findViewById(R.id.llempty);
            GridView gridView = view.findViewById(R.id.gvalbum);
            this.albumDir = new File(SharedState.blendMeDir);
            // Creates missing parent folders too; an existing folder makes it return false, which
            // is ignored.
            this.albumDir.mkdirs();
            if (this.albumDir.isDirectory()) {
                // Grid order is newest first. Every entry is listed, including subfolders and
                // non-image files.
                this.photoFiles = this.albumDir.listFiles();
                // Comparing b to a sorts descending: timestamps 50, 90 and 70 become 90, 70, 50.
                java.util.Arrays.sort(this.photoFiles, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                String[] arrayOfString = new String[this.photoFiles.length];
                this.photoPaths = arrayOfString;
                arrayOfString = new String[this.photoFiles.length];
                int index = 0;
                while (true) {
                    File[] arrayOfFile = this.photoFiles;
                    if (index >= arrayOfFile.length)
                        break;
                    // Fills each slot with the matching entry's absolute path, so the two arrays
                    // stay aligned.
                    this.photoPaths[index] = arrayOfFile[index].getAbsolutePath();
                    index++;
                }
            }
            // If the path is not a directory, or listFiles returned null, the folder counts as empty.
            if (this.photoFiles == null) {
                this.photoFiles = new File[0];
                // Zero-length arrays keep getCount at 0 and lead into the empty branch below.
                this.photoPaths = new String[0];
            }
            // A folder holding only subfolders or other non-image entries still counts as
            // non-empty here.
            if (this.photoFiles.length == 0) {
                // Exactly one of the grid and the empty view is shown.
                gridView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
            }
            // The adapter stores this array reference itself, so later reassignments of photoPaths
            // do not reach the grid.
            gridView.setAdapter(new EditedThumbnailAdapter(getActivity(), this.photoPaths));
        } catch(IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        }
        catch(NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        catch(RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
        catch(OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        // Requested on every onCreateView, independent of the listing's outcome. The unit id is
        // read from a string resource.
        InterstitialAd.load(getContext(), getString(R.string.ad_id_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd o) {
                interstitialAd = (InterstitialAd)o;
                // Clearing the field on dismissal keeps showAd from showing the same ad twice.
                interstitialAd.setFullScreenContentCallback(new EditedDismissCallback(EditedPhotosFragment.this));
            }
        });
        return view;
    }

    /** The loading dialog goes with the view, so the delayed dismiss finds it already closed. */
    @Override
    public void onDestroyView() {
        // progressDialog remains null when onCreateView did not get as far as creating it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * A no-op when no ad is held, which covers both "not loaded yet" and "already dismissed".
     */
    public static void showAd(EditedPhotosFragment editedPhotosFragment){
        if (editedPhotosFragment.interstitialAd != null) {
            editedPhotosFragment.interstitialAd.show(editedPhotosFragment.getActivity());
        }
    }

    /**
     * Inner class so its click handler can reach the enclosing fragment for showAd.
     */
    public class EditedThumbnailAdapter extends BaseAdapter {
        public Activity activity;
        public LayoutInflater inflater = null;
        public String[] paths;

        public EditedThumbnailAdapter(Activity activity, String[] paths) {
            this.activity = activity;
            this.paths = paths;
            // A null activity would throw here, inside the caller's try block.
            this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // Cell count equals the number of listed entries, so positions run from 0 to length
            // minus 1.
            return this.paths.length;
        }

        public Object getItem(int position) {
            // The item is the boxed position rather than the path string.
            return Integer.valueOf(position);
        }

        public long getItemId(final int position) {
            return position;
        }

        public View getView(final int position, View view, ViewGroup parent) {
            View cell = view;
            // Inflates gridview_item only when the grid offers no cell to recycle.
            if (view == null)
                cell = this.inflater.inflate(R.layout.gridview_item, null);
            ImageView imageView = cell.findViewById(R.id.cvTextureItem);
            // A full-size decode on every call; null for entries that are not decodable images,
            // leaving the cell empty.
            imageView.setImageBitmap(BitmapFactory.decodeFile(this.paths[position]));
            // Replaces any listener left on a recycled cell, so the captured position is the
            // current one.
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(EditedThumbnailAdapter.this.activity, Activity_MyApp_DeleteSha.class);
                        // The path is passed under the "ImagePath" key.
                        intent.putExtra("ImagePath", EditedThumbnailAdapter.this.paths[position]);
                        EditedThumbnailAdapter.this.activity.startActivity(intent);
                        // Reached only when startActivity did not throw, so a failed start shows
                        // no ad.
                        EditedPhotosFragment.showAd(EditedPhotosFragment.this);
                    }
                    catch (ActivityNotFoundException activityNotFoundException) {
                        activityNotFoundException.printStackTrace();
                    }
                    catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                    catch (IllegalStateException illegalStateException) {
                        illegalStateException.printStackTrace();
                    }
                    catch (OutOfMemoryError outOfMemoryError) {
                        outOfMemoryError.printStackTrace();
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
            return cell;
        }
    }
}
