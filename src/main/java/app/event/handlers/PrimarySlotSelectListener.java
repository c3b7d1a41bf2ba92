/*
 * Search-dialog handler for the first location field of Main_Add_Event. It shows the chosen
 * TitleItem's title in district_Text and stores its key as a String tag. It then clears the text
 * and tag of taluk_Text and closes the dialog.
 */
package app.event.handlers;

import app.data2.TitleItem;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import app.util.StringUtils;
import today.event.Main_Add_Event;

public class PrimarySlotSelectListener implements SearchResultListener {
    public final Main_Add_Event event;

    public PrimarySlotSelectListener(Main_Add_Event event) {
        this.event = event;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, Object item, int position) {
        TitleItem titleItem = (TitleItem)item;
        StringUtils.setTextViewText(StringUtils.newBuilderFrom(""), titleItem.title, event.district_Text);
        event.district_Text.setTag(StringUtils.newBuilderFrom("").append(titleItem.key).toString());
        // Clearing both the text and the tag empties the second field whenever a new first value
        // is picked.
        event.taluk_Text.setText("");
        event.taluk_Text.setTag("");
        dialog.dismiss();
    }
}
