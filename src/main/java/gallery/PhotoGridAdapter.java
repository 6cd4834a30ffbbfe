/*
 * Shows picture thumbnails and, on tap, writes the picture into the footer GalleryAdapter owned by
 * the listener activity. The footer acts as a ring of photoCount slots: each pick fills
 * selectedIndex and advances it, wrapping to slot 0 after the last, then the footer redraws and
 * scrolls to the new slot.
 */
package gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.photocollage.Activity_Custom_Gallery;

import app.gallery.GalleryAdapter;
import models.PhotoModel;

import java.io.File;
import java.util.List;

/**
 * The gallery's grid of pictures. A tap puts the picture into the footer's selected slot and
 * moves the selection on to the next slot.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {
    public final Activity activity;
    public final List<PhotoModel> photos;
    /**
     * Must be set before any tap, since pick reads its footer adapter.
     */
    public Activity_Custom_Gallery listener;

    public PhotoGridAdapter(Activity activity, List<PhotoModel> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        PhotoModel photo = photos.get(position);
        // Shows the placeholder until Glide has decoded the file; centerCrop fills the cell and
        // cuts off the overflow.
        Glide.with(activity).load(new File(photo.path)).placeholder(R.drawable.ic_no_image).centerCrop().into(holder.image);
        holder.itemView.setOnClickListener(v -> pick(photo));
    }

    public void pick(PhotoModel photo) {
        GalleryAdapter footer = listener.footerAdapter;
        // With no slots there is nothing to fill, and the modulo below would divide by zero.
        if (footer.photoCount == 0) {
            return;
        }
        footer.photos.set(footer.selectedIndex, photo);
        // Wraps around: with 3 slots and index 2, the next index is (2 + 1) % 3 = 0, so the next
        // pick overwrites the first slot.
        footer.selectedIndex = (footer.selectedIndex + 1) % footer.photoCount;
        // A full refresh, since both the filled slot and the selection highlight change.
        footer.notifyDataSetChanged();
        listener.scrollFooterToSelected();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PhotoHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_photo);
        }
    }
}
