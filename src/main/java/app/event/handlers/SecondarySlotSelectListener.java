package app.event.handlers;

import app.data2.TitleItem;
import app.picker.CategorySelectListener;
import app.picker.PickerDialog;
import app.util.StringUtils;
import today.event.Main_Add_Event;

public class SecondarySlotSelectListener implements CategorySelectListener {
    public final Main_Add_Event event;

    public SecondarySlotSelectListener(Main_Add_Event event) {
        this.event = event;
    }

    @Override
    public void onSelected(PickerDialog dialog, Object item, int position) {
        TitleItem titleItem = (TitleItem)item;
        StringUtils.setTextViewText(StringUtils.newBuilder(""), titleItem.title, event.talukText);
        // The tag keeps the key as a String beside the shown title; unlike the district pick, no
        // other field is cleared.
        event.talukText.setTag(StringUtils.newBuilder("").append(titleItem.key).toString());
        dialog.dismiss();
    }
}
