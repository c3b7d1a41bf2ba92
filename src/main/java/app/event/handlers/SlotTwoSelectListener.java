package app.event.handlers;

import app.data2.TitleItem;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import app.util.StringUtils;
import today.event.Main_Add_Event1;

public class SlotTwoSelectListener implements SearchResultListener {
    public final Main_Add_Event1 event;

    public SlotTwoSelectListener(Main_Add_Event1 event) {
        this.event = event;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, Object item, int position) {
        TitleItem titleItem = (TitleItem)item;
        StringUtils.setTextViewText(StringUtils.newBuilder(""), titleItem.title, event.districtText);
        // The tag holds the item's key as a String, while the text shows its title.
        event.districtText.setTag(StringUtils.newBuilder("").append(titleItem.key).toString());
        // Changing the district clears the taluk text and tag, so no key from the earlier pick
        // remains.
        event.talukText.setText("");
        event.talukText.setTag("");
        dialog.dismiss();
    }
}
