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
        StringUtils.setTextViewText(StringUtils.newBuilder(""), titleItem.title, event.stateText);
        // The tag holds the item's key as a String, while the text shows its title.
        event.stateText.setTag(StringUtils.newBuilder("").append(titleItem.key).toString());
        // Picking a state clears district and taluk, both text and tag, so no lower field keeps a
        // key from the previous state.
        event.districtText.setText("");
        event.districtText.setTag("");
        event.talukText.setText("");
        event.talukText.setTag("");
        dialog.dismiss();
    }
}
