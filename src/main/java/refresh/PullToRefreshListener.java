package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.calendar.services.library.activity.CalendarServicesFavList;

/** Pulling the favourites list down loads it again from the first page, with no filter. */
public class PullToRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CalendarServicesFavList host;

    public PullToRefreshListener(CalendarServicesFavList host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        host.resetAndReload();
    }
}
