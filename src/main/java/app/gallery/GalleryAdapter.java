/*
 * Backs a RecyclerView of photo slots. The constructor reads the slot count, the selected slot and
 * a parcelable photo list from the launching activity's intent, stores that list in the static
 * SharedState.layers and fills its own photos list from it. Each bind shows the slot's image file
 * through Glide, or a gray tile when the slot is null, and draws the border on the selected slot.
 * It also attaches click listeners built from the adapter and the slot position. The row count
 * comes from the intent's slot count, not from the list size.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.solrivo.ultimatephotomixer.R;

import models.PhotoModel;
import app.photo.handlers.SharedState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Glide context, so image loads follow this activity's lifecycle.
     */
    public Activity activity = null;

    public int selectedIndex = 0;

    /**
     * Taken from the intent, 0 when the extra is absent, and returned alone by getItemCount.
     */
    public final int photoCount;
    /**
     * One entry per slot, with null for an empty slot: photoCount nulls when no photos were
     * picked, otherwise every picked model in order.
     */
    public List<PhotoModel> photos = new ArrayList<>();

    public GalleryAdapter(Activity activity) {
        this.activity = activity;
        photoCount = activity.getIntent().getIntExtra("EXTRA_NUM_OF_PHOTOS", 0);
        selectedIndex = activity.getIntent().getIntExtra("EXTRA_CURRENT_INDEX_SELECTED",0);
        SharedState.layers = activity.getIntent().getParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST");
        Log.d("h", "size models=" + SharedState.layers.size());

        for (int i = 0; i < SharedState.layers.size(); i++) {
            Log.d("h", i + "=" + SharedState.layers.get(i));
        }
        // Without picked photos, every slot starts empty
        if(SharedState.layers.isEmpty())
            for (int i = 0; i < photoCount; i++)
                photos.add(null);
        else
            photos.addAll(SharedState.layers);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        // A null entry sets the gray drawable, which also replaces any image left over in a
        // recycled holder.
        if (photos.get(position) != null) {
            ImageView imageView = holder.imageView;
            Log.d("h", "file=" + photos.get(position).path);
            Objects.requireNonNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestManager manager = Glide.with(activity);
            File imageFile = new File(photos.get(position).path);
            RequestBuilder<?> request = manager.asDrawable().load(imageFile).placeholder(R.drawable.ic_no_image).centerCrop();
            request.into(imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.ic_gray);
        }

        // Both branches set the background because holders are reused; without the else branch, a
        // recycled view would keep an old border.
        if (selectedIndex == position) {
            holder.background.setBackgroundResource(R.drawable.boder);
        } else {
            holder.background.setBackgroundColor(Color.TRANSPARENT);
        }

        // Rebuilt on every bind so each listener holds the position of the current bind.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));

        holder.clearButton.setOnClickListener(new ClearClickListener(this, position));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoViewHolder mPhotoViewHolder =
                new PhotoViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_photo_picked, null,
                        false));
        return mPhotoViewHolder;
    }

    @Override
    public int getItemCount() {
        return photoCount;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout background;
        public ImageView imageView;
        public View clearButton;

        public PhotoViewHolder(View view) {
            super(view);
            background = view.findViewById(R.id.fl_bg_preview);
            imageView = view.findViewById(R.id.img_picked);
            clearButton = view.findViewById(R.id.clear_btn);
        }
    }
}
