/*
 * Draws the theme's list divider after each visible child of a RecyclerView, either under each row
 * or to the right of each column. getItemOffsets reserves the divider's intrinsic size beside each
 * item, and onDraw paints the divider into that space, inset 16dp at both ends.
 */
package notes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;
    public Context context;

    public int orientation;
    public static final int[] ATTRS = new int[]{ android.R.attr.listDivider };

    public DividerItemDecoration(Context context, int orientation,int dummy) {
        this.context = context;
        // The drawable comes from the theme's android.R.attr.listDivider, and the TypedArray is
        // recycled once it has been read.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        // 0 = horizontal, 1 = vertical
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            // For vertical lists the divider spans the parent's padded width and starts just below
            // each child's bottom margin, one intrinsic height tall.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                // dpToPx(16) insets both ends; at density 2.0 that takes 32 px off the left and
                // the right.
                divider.setBounds(left+dpToPx(16), top, right-dpToPx(16), bottom);
                divider.draw(c);
            }
        } else {
            // For horizontal lists the divider spans the padded height and sits right of each
            // child's right margin, one intrinsic width wide.
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top+dpToPx(16), right, bottom-dpToPx(16));
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            // Space goes only on the bottom edge (vertical) or the right edge (horizontal), which
            // is where onDraw paints.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0,  divider.getIntrinsicWidth(), 0);
        }
    }

    public final int dpToPx(int dp) {
        // applyDimension multiplies dp by the display density and the result is then rounded, so
        // 16dp at density 1.5 gives 24 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
