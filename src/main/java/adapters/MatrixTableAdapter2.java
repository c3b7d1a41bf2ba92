package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * A month table (one row a month, January first, under the header row) that marks the row whose
 * flag is 1, the current month.
 */
public class MatrixTableAdapter2<T> extends MatrixTableAdapter<T> {

    private final int[] monthFlags;

    public MatrixTableAdapter2(Context context, int[] monthFlags, T[][] table) {
        super(context, table);
        this.monthFlags = monthFlags;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        View cell = super.getView(row, column, convertView, parent);
        if (row >= 0 && row < monthFlags.length && monthFlags[row] == 1) {
            cell.setBackgroundColor(Color.YELLOW);
        } else {
            cell.setBackgroundColor(Color.TRANSPARENT);
        }
        return cell;
    }
}
