/*
 * Puts equal padding around every RecyclerView item, whatever its position.
 */
package app.sms;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        outRect.set(0, 0, 0, 0);
        // Every edge gets the full spacing, so neighbours end up twice as far apart as the grid
        // border. With 5 px, there are 10 px between cards and 5 px at the edges.
        outRect.set(spacing, spacing, spacing, spacing);

    }
}
