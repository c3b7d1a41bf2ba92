/*
 * Runs for a Shop_buyer_Reg.UploadBuyerTask. It chooses one of three toast messages from stored
 * values, then either closes the registration screen or broadcasts "finish" and moves on to
 * Order_View_Activity. All reads and writes go through the activity's ps helper.
 */
package app.handlers;

import android.content.Intent;

import grocery_store.Order_View_Activity;
import grocery_store.Shop_buyer_Reg;

import app.callbacks.CalendarUtils;

public class ShopBuyerRegSkipRunnable implements Runnable {
    public final Shop_buyer_Reg.UploadBuyerTask host;

    public ShopBuyerRegSkipRunnable(final Shop_buyer_Reg.UploadBuyerTask host) {
        super();
        this.host = host;
    }

    @Override
    public void run() {
        String message;
        // Checks run in order: "skip" in mode_buyer wins first, then "edit_buyer" in
        // order_edit_mode picks the order-updated message, and anything else gets the saved
        // message.
        if (host.activity.ps.getString2(host.activity, "mode_buyer").equals("skip")) {
            message = "தங்களது விவரம் பதிவு புதுப்பிக்கப்பட்டது";
        } else if (host.activity.ps.getString2(host.activity, "order_edit_mode").equals("edit_buyer")) {
            message = "உங்கள் Order புதுப்பிக்கப்பட்டது";
        } else {
            message = "உங்கள் Order வெற்றிகரமாகச் சேமிக்கப்பட்டது";
        }

        CalendarUtils.showCenteredToast(host.activity, message);

        // mode_buyer is read again after the toast. A "skip" value is reset to "noskip" before
        // finishing, so the next upload takes the full path.
        if (host.activity.ps.getString2(host.activity, "mode_buyer").equals("skip")) {
            host.activity.ps.putString2(host.activity, "mode_buyer", "noskip");
            host.activity.finish();
        } else {
            // The flags are stored first, then the "finish" broadcast is sent, this activity is
            // finished, and Order_View_Activity is started, in that order.
            host.activity.ps.putString2(host.activity, "visible_type", "gone");
            host.activity.ps.putString2(host.activity, "finish_type", "finish");
            Intent intent = new Intent("finish");
            host.activity.sendBroadcast(intent);
            host.activity.finish();
            host.activity.startActivity(new Intent(host.activity, Order_View_Activity.class));
        }
    }

}
