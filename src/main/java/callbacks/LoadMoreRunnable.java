/*
 * Each run calls loadFavorites(1) on the list screen it holds, so that load can be posted to run
 * later.
 */
package callbacks;

import brinoria.calendar.services.library.activity.CalendarServicesFavList;

/** Asks for the favourites' next page. */
public class LoadMoreRunnable implements Runnable {
    public final CalendarServicesFavList host;

    public LoadMoreRunnable(CalendarServicesFavList host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.loadFavorites(1);
    }
}
