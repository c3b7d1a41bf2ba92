/*
 * Checkbox handler that hides the keyboard and writes the new checked state into the filter
 * activity's filterItems entry chosen by the checkbox's tag.
 */
package app.listeners;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.callbacks.CalendarUtils;

import maraige_service.ActivityMarriageServiceFilter;

public class FilterCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityMarriageServiceFilter filter;
    public final AppCompatCheckBox checkBox;

    public FilterCheckChangeListener(ActivityMarriageServiceFilter filter, AppCompatCheckBox checkBox) {
        this.filter = filter;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CalendarUtils.hideKeyboard(filter, buttonView);
        // The tag must hold a decimal index into filterItems; a null or non-numeric tag, or an
        // index out of range, throws here.
        filter.filterItems.get(Integer.parseInt(checkBox.getTag().toString())).checked = isChecked;
    }
}
