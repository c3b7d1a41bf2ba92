/*
 * When a district is picked in the search dialog, the district field shows its name and keeps its
 * id as the tag. The city field's text and tag are then emptied, so no city from the earlier
 * district stays chosen.
 */
package pick;

import filters.FilterOption;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** A district picked in the filter: shown with its id as tag; the city is cleared. */
public class DistrictPickedListener implements SearchResultListener<FilterOption> {
    public final CalendarServiceFilter activity;

    public DistrictPickedListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, FilterOption item, int position) {
        activity.getDistrictSpinner().setText(item.name);
        activity.getDistrictSpinner().setTag(item.id);
        activity.getTalukSpinner().setText("");
        activity.getTalukSpinner().setTag("");
        dialog.dismiss();
    }
}
