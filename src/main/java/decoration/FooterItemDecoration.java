/*
 * Gives every item a quarter of space on all four sides, so neighbours sit half of space apart: a
 * space of 16 gives 4 px per side and 8 px between items.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the gallery's footer slots apart.
 */
public class FooterItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public FooterItemDecoration(Context context, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space / 4, space / 4, space / 4, space / 4);
    }
}
