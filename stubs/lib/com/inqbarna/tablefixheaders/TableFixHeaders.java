// Stand-in for com.inqbarna.tablefixheaders.TableFixHeaders of the TableFixHeaders library
// (JitPack only): lays out the adapter's cells plainly, the header row (row -1) first and each
// row's header cell (column -1) first, with no fixed headers while scrolling.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

public class TableFixHeaders extends LinearLayout {

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseTableAdapter adapter) {
        removeAllViews();
        for (int row = -1; row < adapter.getRowCount(); row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int column = -1; column < adapter.getColumnCount(); column++) {
                line.addView(adapter.getView(row, column, null, line));
            }
            addView(line);
        }
    }
}
