package app.event.handlers;

import app.data2.TitleItem;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import app.util.StringUtils;
import today.event.Main_Add_Event1;

/**
 * Search-dialog handler for the lowest field on Main_Add_Event1. It shows the chosen title in
 * taluk_txt, tags the view with the item's key as a String, and closes the dialog.
 */
public class SlotThreeSelectListener implements SearchResultListener {
    public final Main_Add_Event1 event;

    public SlotThreeSelectListener(Main_Add_Event1 event) {
        this.event = event;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, Object item, int position) {
        TitleItem titleItem = (TitleItem)item;
        StringUtils.setTextViewText(StringUtils.newBuilderFrom(""), titleItem.title, event.taluk_txt);
        // No other field is cleared here, because taluk_txt is the last level of the cascade.
        event.taluk_txt.setTag(StringUtils.newBuilderFrom("").append(titleItem.key).toString());
        dialog.dismiss();
    }
}
