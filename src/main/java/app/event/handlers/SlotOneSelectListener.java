/*
 * Search-dialog handler for the top field of a three-level picker on Main_Add_Event1. It shows the
 * chosen title in state_txt and stores its key as a String tag. It clears the text and tags of
 * both dist_txt and taluk_txt before dismissing the dialog.
 */
package app.event.handlers;

import app.data2.TitleItem;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import app.util.StringUtils;
import today.event.Main_Add_Event1;

public class SlotOneSelectListener implements SearchResultListener {
    public final Main_Add_Event1 event;

    public SlotOneSelectListener(Main_Add_Event1 event) {
        this.event = event;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, Object item, int position) {
        TitleItem titleItem = (TitleItem)item;
        StringUtils.setTextViewText(StringUtils.newBuilderFrom(""), titleItem.title, event.state_txt);
        event.state_txt.setTag(StringUtils.newBuilderFrom("").append(titleItem.key).toString());
        // Both lower fields are reset, so none keeps a value picked under the previous top-level
        // choice.
        event.dist_txt.setText("");
        event.dist_txt.setTag("");
        event.taluk_txt.setText("");
        event.taluk_txt.setTag("");
        dialog.dismiss();
    }
}
