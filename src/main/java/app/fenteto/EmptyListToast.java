/*
 * Runnable that, when run, shows a fixed centered toast over the activity held by the given
 * LoadSellersTask, and keeps no other state.
 */
package app.fenteto;

import buy.sale.Activity_Vanga_New;

import app.callbacks.CalendarUtils;

public class EmptyListToast implements Runnable {

    public final Activity_Vanga_New.LoadSellersTask notifier;

    public EmptyListToast(Activity_Vanga_New.LoadSellersTask notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(notifier.activity, "தாங்கள் தேடிய பொருட்கள் பட்டியலில் இல்லை...");
    }
}
