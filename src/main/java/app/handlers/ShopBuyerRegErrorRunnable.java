/*
 * Shows a fixed error toast on the SubmitBuyerTask's activity. It then finishes that activity, so
 * the buyer registration screen closes after the message.
 */
package app.handlers;

import grocery_store.Shop_buyer_Reg;

import app.callbacks.CalendarUtils;

public class ShopBuyerRegErrorRunnable implements Runnable {
    public final Shop_buyer_Reg.SubmitBuyerTask host;

    public ShopBuyerRegErrorRunnable(Shop_buyer_Reg.SubmitBuyerTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(host.activity, "தவறு ஏற்பட்டுள்ளது, மீண்டும் முயற்சிக்கவும்");
        host.activity.finish();
    }
}
