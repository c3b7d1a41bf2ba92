/*
 * A ViewGroup that flows its children left to right and wraps onto a new row when the next child
 * would pass the available width. onMeasure and onLayout walk the children with the same wrapping
 * rule. Layout places each child using the size that onMeasure stored for it. Each row is as tall
 * as its tallest child.
 */
package brinoria.jobs.career.placement.job_common_helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new row when one would pass the right edge
 * (the chips of a filter section).
 */
public class Job_lib_FlexboxLayout extends ViewGroup {
    public Job_lib_FlexboxLayout(Context context) {
        super(context);
    }

    public Job_lib_FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, MAX_VALUE means the wrap test never fires and every child stays on
        // one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, rowHeight = 0, used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test puts a child that is wider than the whole width on a row of its own,
            // with no empty row before it. Example: width 100 and children of width 60 and 50. For
            // the second child 60 + 50 > 100, so it starts row two at y = the first row's height.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            used = Math.max(used, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The width is the widest row reached. The height is all finished rows plus the last open
        // row. resolveSize fits both to the parent's specs.
        setMeasuredDimension(resolveSize(used, widthMeasureSpec), resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Breaks rows at the width actually granted in layout, not the width from the measure
        // spec.
        int width = r - l, x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
