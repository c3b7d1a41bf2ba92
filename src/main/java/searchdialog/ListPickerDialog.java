package searchdialog;

import android.content.Context;
import android.view.View;

import java.util.List;

import brinoria.tamilcalender.R;
import searchdialog.core.CategorySelectListener;
import searchdialog.core.PickerDialog;

/**
 * A picker over a fixed list (categories, say): search and choose, nothing to add.
 */
public class ListPickerDialog extends PickerDialog {
    public ListPickerDialog(Context context, String title, String searchHint, String searchText, List<?> items, CategorySelectListener listener) {
        super(context, title, searchHint, searchText, items, listener);
        findViewById(R.id.picker_add).setVisibility(View.GONE);
    }
}
