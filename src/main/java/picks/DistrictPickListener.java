package picks;

import filters.FilterOption;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import brinoria.calendar.services.library.activity.CalendarServicesFavList;

/** A district picked for the favourites: shown with its id as tag, the city cleared, the list filtered. */
public class DistrictPickListener implements SearchResultListener<FilterOption> {
    public final CalendarServicesFavList host;

    public DistrictPickListener(CalendarServicesFavList host) {
        this.host = host;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, FilterOption item, int position) {
        host.getDistrictSpinner().setText(item.name);
        host.getDistrictSpinner().setTag(item.id);
        host.getTalukSpinner().setText("");
        host.getTalukSpinner().setTag("");
        dialog.dismiss();
        host.applyFilters();
    }
}
