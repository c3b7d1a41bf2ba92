/*
 * Dismiss handler for the filter dialog. It refills the dialog's shown list with the full option
 * list from Dynamic_Job_List_Activity.getFilteredList, undoing any narrowing made by the search
 * box.
 */
package zv;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity;

/**
 * The filter dialog closed: its choices come back whole, whatever the search box had narrowed.
 */
public final class FilterDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Refilled in place, so anything that holds this same list object sees the full set
     * afterwards.
     */
    public final ArrayList<HashMap<String, String>> secList;
    public final Dynamic_Job_List_Activity activity;

    public FilterDismissListener(ArrayList<HashMap<String, String>> secList, Dynamic_Job_List_Activity activity) {
        this.secList = secList;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Copied before clearing. If getFilteredList returned secList itself, clearing first would
        // leave both lists empty.
        ArrayList<HashMap<String, String>> all = new ArrayList<>(activity.getFilteredList());
        secList.clear();
        secList.addAll(all);
    }
}
