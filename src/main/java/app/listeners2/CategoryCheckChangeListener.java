/*
 * Keeps a category's visible flag in step with its check box. On each toggle it hides the
 * keyboard, reads the box's tag as an index into filter.categories, and writes the new checked
 * state to that entry.
 */
package app.listeners2;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.callbacks.CalendarUtils;

import sytaria.Filter_progi;

public class CategoryCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final AppCompatCheckBox checkBox;
    private final Filter_progi filter;

    public CategoryCheckChangeListener(Filter_progi filter, AppCompatCheckBox checkBox) {
        this.filter = filter;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CalendarUtils.hideKeyboard(filter, buttonView);

        // The tag holds the loop index as text, so a tag of "3" updates categories.get(3).
        int index = Integer.parseInt(checkBox.getTag().toString());

        filter.categories.get(index).visible = isChecked;
    }
}
