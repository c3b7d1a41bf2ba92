/*
 * Runnable that calls MonthFragment2.loadMonthData only while the fragment's pendingLoad flag is
 * 0. Any other value, such as the 1 set by NoteDateLongClickListener, makes the run do nothing.
 */
package app.calendar2;

public final class PendingLoadRunnable implements Runnable {
    public final MonthFragment2 fragment;

    public PendingLoadRunnable(MonthFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MonthFragment2 fragment = this.fragment;
        if (fragment.pendingLoad == 0) {
            fragment.loadMonthData();
        }
    }
}
