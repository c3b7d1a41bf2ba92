/*
 * Mirrors a category check box into filter.categories. It hides the keyboard, then uses the box's
 * tag as the list index and stores the checked state as that entry's visible flag.
 */
package app.listeners2;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.callbacks.CalendarUtils;

import sytaria.Filter_progi;

public class FilterCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    private final AppCompatCheckBox checkBox;
    private final Filter_progi filter;

    public FilterCheckBoxListener(Filter_progi filter, AppCompatCheckBox checkBox) {
        this.filter = filter;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CalendarUtils.hideKeyboard(filter, buttonView);
        // A tag of "0" selects the first category; a tag that is not a number throws
        // NumberFormatException.
        int index = Integer.parseInt(checkBox.getTag().toString());
        filter.categories.get(index).visible = isChecked;
    }
}
