/*
 * Runnable that rebuilds the tabs of the activity owning the given DbMoveTask when it runs.
 */
package app.callbacks;

import brinoria.tamilcalender.Temp_month_1;

// Calendar Refresh Task
public class CalendarRefreshTask implements Runnable {
    public final Temp_month_1.DbMoveTask owner;

    public CalendarRefreshTask(Temp_month_1.DbMoveTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.setupTabs();
    }
}
