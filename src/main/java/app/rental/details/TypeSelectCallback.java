/*
 * Search-dialog listener for RentalPostFragment. It writes the chosen TitleItem's title into
 * talukEdit, stores the item's key as that field's tag and then closes the dialog.
 */
package app.rental.details;

import androidx.appcompat.widget.AppCompatEditText;

import app.data2.TitleItem;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import app.util.StringUtils;

public class TypeSelectCallback implements SearchResultListener {
    public final RentalPostFragment owner;

    public TypeSelectCallback(RentalPostFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, Object selected, int index) {
        // The cast needs the dialog's items to be TitleItem objects, or it throws
        // ClassCastException.
        TitleItem item = (TitleItem) selected;
        AppCompatEditText edit = this.owner.talukEdit;
        StringUtils.setEditText(StringUtils.newBuilderFrom(""), item.title, edit);
        // Appending to a builder stores the key's string form as the tag, so later readers get
        // text rather than the key's own type.
        this.owner.talukEdit.setTag(StringUtils.newBuilderFrom("").append(item.key).toString());
        dialog.dismiss();
    }
}
