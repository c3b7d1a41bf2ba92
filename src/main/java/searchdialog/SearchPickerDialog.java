package searchdialog;

import android.content.Context;
import android.view.View;

import java.util.List;

import brinoria.tamilcalender.R;
import searchdialog.core.CategorySelectListener;
import searchdialog.core.PickerDialog;

/**
 * A picker whose list the host can add to: when the host is an OnItemAddListener, the add button
 * closes the dialog and hands over to it.
 */
public class SearchPickerDialog extends PickerDialog {

    public interface OnItemAddListener {
        void itemAdd();
    }

    public SearchPickerDialog(final Context context, String title, String searchHint, String searchText, List<?> items, CategorySelectListener listener) {
        super(context, title, searchHint, searchText, items, listener);
        View add = findViewById(R.id.picker_add);
        if (context instanceof OnItemAddListener) {
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ((OnItemAddListener) context).itemAdd();
                }
            });
        } else {
            add.setVisibility(View.GONE);
        }
    }
}
