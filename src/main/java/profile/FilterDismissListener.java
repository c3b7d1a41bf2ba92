/*
 * When a choice dialog is dismissed, its list is refilled in place from the activity's full
 * filterItems, which undoes any narrowing a search made.
 */
package profile;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/** A profile choice dialog closed: its list, narrowed by a search, is whole again. */
public final class FilterDismissListener implements DialogInterface.OnDismissListener {
    public final ArrayList<HashMap<String, String>> list;
    public final Profile_View_Activity activity;

    public FilterDismissListener(ArrayList<HashMap<String, String>> list, Profile_View_Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing and refilling the same list object keeps any adapter that holds this list in
        // step with it.
        list.clear();
        list.addAll(activity.filterItems);
    }
}
