package adapters;

import android.content.Context;

/** The month table of the அஷ்டமி, நவமி and கரிநாள் days, marking the current month's row. */
public class MatrixTableAdapter3<T> extends MatrixTableAdapter2<T> {

    public MatrixTableAdapter3(Context context, int[] monthFlags, T[][] table) {
        super(context, monthFlags, table);
    }
}
