package dialogs;

import android.content.Context;

import java.util.ArrayList;

import filters.FilterOption;
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;

/** The profile form's pick lists (districts, cities, proof kinds): a tap hands the item over and closes the list. */
public class SearchListDialog extends SimpleSearchDialogCompat<FilterOption> {

    public interface OnPick {
        void onPick(FilterOption item);
    }

    public SearchListDialog(Context context, String title, String searchHint, String searchKey, ArrayList<FilterOption> items, OnPick pick) {
        super(context, title, searchHint, searchKey, items, (dialog, item, position) -> {
            pick.onPick(item);
            dialog.dismiss();
        });
    }
}
