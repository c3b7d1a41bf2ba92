/*
 * For an UploadBuyerTask, shows the same fixed error toast on its activity and then finishes that
 * activity, closing the registration screen.
 */
package app.handlers;

import grocery_store.Shop_buyer_Reg;

import app.callbacks.CalendarUtils;

public class ShopBuyerRegFailRunnable implements Runnable {
    public final Shop_buyer_Reg.UploadBuyerTask host;

    public ShopBuyerRegFailRunnable(Shop_buyer_Reg.UploadBuyerTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(host.activity, "தவறு ஏற்பட்டுள்ளது, மீண்டும் முயற்சிக்கவும்");
        host.activity.finish();
    }
}
