package common;

import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import java.util.List;

import brinoria.tamilcalender.FilterActivity;
import models.FilterItem;

/**
 * A filter row's check box (its tag is the row): a district is chosen alone; among topics, row 0
 * ("all") checks or clears every row, and any single change clears "all".
 */
public class CategoryBinding implements CompoundButton.OnCheckedChangeListener {
    private final FilterActivity activity;
    private final BaseAdapter adapter;

    public CategoryBinding(FilterActivity activity, BaseAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        List<FilterItem> items = activity.getItems();
        int row = Integer.parseInt(button.getTag().toString());
        boolean topics = activity.getPrefs().getString(activity, "filters_action").equals("topics");
        if (!topics) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setChecked(isChecked && i == row);
            }
        } else if (row == 0) {
            for (FilterItem item : items) {
                item.setChecked(isChecked);
            }
        } else {
            items.get(row).setChecked(isChecked);
            items.get(0).setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }
}
