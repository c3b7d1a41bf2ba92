/*
 * Stages grid layout animations from the grid's position data rather than the plain list position,
 * whenever an adapter is set and the layout manager is a GridLayoutManager; any other setup uses
 * the default list behaviour. Each child's parameters are created once and reused on later
 * layouts.
 */
package sms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        final RecyclerView.LayoutManager lm = getLayoutManager();
        if (getAdapter() != null && lm instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            final int columns = ((GridLayoutManager) lm).getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // Ceiling division, so a partly filled row still counts: 10 items over 3 columns gives
            // (10 + 2) / 3 = 4 rows.
            animationParams.rowsCount = (count + columns - 1) / columns;

            // Cells are placed counting back from the last item, so the last item sits
            // bottom-right and any short row is the top one. With 10 items in 3 columns, index 9
            // gets column 2, row 3, and index 0 gets column 2, row 0.
            final int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;

        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
