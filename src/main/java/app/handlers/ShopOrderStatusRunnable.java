/*
 * Shows a centred toast that reads "updated" when the order_edit preference equals yes and "saved"
 * otherwise. It then finishes the task's activity, in the non-skip case also opening
 * Order_View_Activity.
 */
package app.handlers;

import android.content.Intent;

import grocery_store.Order_View_Activity;
import grocery_store.Shop_Order_Activity;

import app.callbacks.CalendarUtils;

public class ShopOrderStatusRunnable implements Runnable {

    public final Shop_Order_Activity.BuyerregisterTask owner;

    public ShopOrderStatusRunnable(Shop_Order_Activity.BuyerregisterTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        CalendarUtils.showCenteredToast(owner.activity, owner.activity.pref.getString2(owner.activity, "order_edit").equals("yes") ? "உங்கள் Order புதுப்பிக்கப்பட்டது" : "உங்கள் Order வெற்றிகரமாகச் சேமிக்கப்பட்டது");

        // A stored "skip" mode is used once: it is reset to "noskip" and the activity just closes.
        // Otherwise the visible_type and finish_type flags are written before the order view
        // screen opens.
        if (owner.activity.pref.getString2(owner.activity, "mode_buyer").equals("skip")) {
            owner.activity.pref.putString2(owner.activity, "mode_buyer", "noskip");
            owner.activity.finish();
        } else {
            owner.activity.pref.putString2(owner.activity, "visible_type", "gone");
            owner.activity.pref.putString2(owner.activity, "finish_type", "finish");
            owner.activity.finish();
            owner.activity.startActivity(new Intent(owner.activity, Order_View_Activity.class));
        }

    }
}
