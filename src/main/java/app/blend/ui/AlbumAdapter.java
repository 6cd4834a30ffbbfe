/*
 * Binds the albums list to inflated folder rows and loads covers through the shared PickerConfig's
 * imageAdapter. Tapping a row hands its bucket to AlbumActivity.openAlbum, so the adapter works
 * only inside that activity.
 */
package app.blend.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.AlbumActivity;

import java.util.ArrayList;


/** The album picker's folders: cover, name and count; a tap opens the folder. */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<AlbumBucket> albums = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_folder, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumBucket album = albums.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(album.bucketName);
        ((TextView) holder.itemView.findViewById(R.id.tv_count)).setText(String.valueOf(album.count));
        // PickerConfig.Holder.INSTANCE.imageAdapter must be set before a row with a cover binds.
        // Without a cover, the ImageView keeps whatever it last showed, which may be a recycled
        // row's picture.
        if (album.coverUri != null) {
            PickerConfig.Holder.INSTANCE.imageAdapter.loadImage((ImageView) holder.itemView.findViewById(R.id.img_cover), Uri.parse(album.coverUri));
        }
        // The cast needs the row's context to be an AlbumActivity; any other host throws
        // ClassCastException on tap.
        holder.itemView.setOnClickListener(v -> ((AlbumActivity) v.getContext()).openAlbum(album));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
