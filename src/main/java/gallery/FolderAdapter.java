/*
 * Binds a list of FolderModel entries to drawer rows and loads each cover with Glide, or a grey
 * drawable when there is none. A tapped row reports its folder name to the listener, except row 0,
 * which reports null, so the owner must put the "All" entry first. The list is kept by reference,
 * so the owner changes it and then calls a notify method. SpacingDecoration adds a fixed gap under
 * every row.
 */
package gallery;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solrivo.ultimatephotomixer.R;

import models.FolderModel;

import java.io.File;
import java.util.ArrayList;

/**
 * The gallery's folder drawer: "All" first, then each bucket with its count and cover. A tap
 * filters the grid to that folder (null for "All").
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

    public interface OnFolderClickListener {
        void filterByFolder(String folderName);
    }

    /**
     * Held as passed in, not copied; changes the owner makes appear after a notify call.
     */
    public final ArrayList<FolderModel> folders;
    /**
     * Optional; taps do nothing while it is null.
     */
    public OnFolderClickListener listener;

    public FolderAdapter(ArrayList<FolderModel> folders) {
        this.folders = folders;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        FolderModel folder = folders.get(position);
        holder.name.setText(folder.name);
        holder.count.setText(String.valueOf(folder.count));
        // The else branch matters because rows are recycled: without it a folder with no cover
        // would keep the previous folder's image.
        if (folder.coverPath != null) {
            Glide.with(holder.cover).load(new File(folder.coverPath)).centerCrop().into(holder.cover);
        } else {
            holder.cover.setImageResource(R.drawable.ic_gray);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // position is captured when the row is bound; row 0 always sends null in place of
                // its name, so choosing it clears the filter.
                listener.filterByFolder(position == 0 ? null : folder.name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView name;
        public final TextView count;

        public FolderHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.img_cover);
            name = view.findViewById(R.id.tv_name);
            count = view.findViewById(R.id.tv_count);
        }
    }

    /** Puts the given space under each drawer row. */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        public final int space;

        public SpacingDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom is set, so rows get space beneath them but none above the first.
            outRect.bottom = space;
        }
    }
}
