package listener;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** A category box of the filter: its tick is kept on the category at the box's tag (its index). */
public class CategoryCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CalendarServiceFilter activity;
    public final AppCompatCheckBox box;

    public CategoryCheckedListener(CalendarServiceFilter activity, AppCompatCheckBox box) {
        this.activity = activity;
        this.box = box;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.categories.get(Integer.parseInt(String.valueOf(box.getTag()))).setSelected(isChecked);
    }
}
