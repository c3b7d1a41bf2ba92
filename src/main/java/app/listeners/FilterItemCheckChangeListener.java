/*
 * Checkbox handler that reaches the filter activity through a FilterItemHolder, hides the
 * keyboard, and stores the new checked state in the filterItems entry picked by the checkbox tag.
 */
package app.listeners;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.callbacks.CalendarUtils;

import maraige_service.ActivityMarriageServiceFilter;

public class FilterItemCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityMarriageServiceFilter.FilterItemHolder holder;
    public final AppCompatCheckBox checkBox;

    public FilterItemCheckChangeListener(ActivityMarriageServiceFilter.FilterItemHolder holder, AppCompatCheckBox checkBox) {
        this.holder = holder;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CalendarUtils.hideKeyboard(holder.activity, buttonView);
        // The tag is parsed as a list index, so each checkbox must carry its row position as a
        // numeric tag; otherwise parseInt or get throws.
        holder.activity.filterItems.get(Integer.parseInt(checkBox.getTag().toString())).checked = isChecked;
    }
}
