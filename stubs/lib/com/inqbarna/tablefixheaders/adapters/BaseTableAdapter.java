// Stand-in for com.inqbarna.tablefixheaders.adapters.BaseTableAdapter of the TableFixHeaders
// library (JitPack only): what a table asks of its adapter. Row and column -1 are the headers.
package com.inqbarna.tablefixheaders.adapters;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTableAdapter {
    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract View getView(int row, int column, View convertView, ViewGroup parent);
}
