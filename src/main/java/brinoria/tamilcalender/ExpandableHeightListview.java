package brinoria.tamilcalender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView that, once expanded, takes the full height of its rows instead of scrolling, so a
 * list can sit inside a scrolling page.
 */
public class ExpandableHeightListview extends ListView {

    public boolean expanded = false;

    public ExpandableHeightListview(Context context) {
        super(context);
    }

    public ExpandableHeightListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // The largest height a measure spec can carry, so the list measures all its rows.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
