package callbacks;

import filters.FilterOption;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import brinoria.calendar.services.library.activity.CalendarServicesFavList;

/** A city picked for the favourites: shown with its id as tag, then the list is filtered again. */
public class RefreshListener implements SearchResultListener<FilterOption> {
    public final CalendarServicesFavList host;

    public RefreshListener(CalendarServicesFavList host) {
        this.host = host;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, FilterOption item, int position) {
        host.getTalukSpinner().setText(item.name);
        host.getTalukSpinner().setTag(item.id);
        dialog.dismiss();
        host.applyFilters();
    }
}
