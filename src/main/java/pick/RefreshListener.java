/*
 * When a city is picked in the search dialog, the city field shows its name and keeps its id as
 * the tag. Unlike a district pick, nothing else is cleared, and the dialog is dismissed.
 */
package pick;

import filters.FilterOption;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** A city picked in the filter: shown with its id as tag. */
public class RefreshListener implements SearchResultListener<FilterOption> {
    public final CalendarServiceFilter activity;

    public RefreshListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, FilterOption item, int position) {
        activity.getTalukSpinner().setText(item.name);
        activity.getTalukSpinner().setTag(item.id);
        dialog.dismiss();
    }
}
