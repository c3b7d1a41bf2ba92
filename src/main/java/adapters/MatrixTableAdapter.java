package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

/**
 * Shows a table given as rows of cells, its first row the header row and each row's first cell
 * its header; a missing row shows empty cells.
 */
public class MatrixTableAdapter<T> extends BaseTableAdapter {

    private final Context context;
    private final T[][] table;

    public MatrixTableAdapter(Context context, T[][] table) {
        this.context = context;
        this.table = table;
    }

    @Override
    public int getRowCount() {
        return table.length - 1;
    }

    @Override
    public int getColumnCount() {
        return table[0].length - 1;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        T[] line = table[row + 1];
        cell.setText(line == null || line[column + 1] == null ? "" : line[column + 1].toString());
        cell.setPadding(8, 8, 8, 8);
        return cell;
    }
}
