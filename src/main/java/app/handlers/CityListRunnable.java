package app.handlers;

import app.callbacks.CalendarUtils;
import grocery_store.Main_QShop;

/**
 * Runs when the city picker of the shop list was asked for but the district load brought back no
 * rows: tells the user that the list could not be had, so the picker stays closed.
 */
public class CityListRunnable implements Runnable {
    public final Main_QShop activity;

    public CityListRunnable(Main_QShop activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(activity, "தகவல்கள் ஏதும் இல்லை. மீண்டும் முயற்சிக்கவும்");
    }
}
