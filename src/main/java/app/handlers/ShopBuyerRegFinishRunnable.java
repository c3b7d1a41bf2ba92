/*
 * Runs for a Shop_buyer_Reg.SubmitBuyerTask. It picks a toast message from the stored "mode"
 * value, then either just closes the registration screen or hands off to Order_View_Activity,
 * depending on "mode_buyer". All stored values are read and written through the activity's ps
 * helper.
 */
package app.handlers;

import android.content.Intent;

import grocery_store.Order_View_Activity;
import grocery_store.Shop_buyer_Reg;

import app.callbacks.CalendarUtils;

public class ShopBuyerRegFinishRunnable implements Runnable {
    public final Shop_buyer_Reg.SubmitBuyerTask host;

    public ShopBuyerRegFinishRunnable(Shop_buyer_Reg.SubmitBuyerTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        String message;
        // Only "edit_buyer" picks the update message; any other value gets the order-saved
        // message. getString2 must return non-null here, because equals is called on its result.
        if (host.activity.ps.getString2(host.activity, "mode").equals("edit_buyer")) {
            message = "தங்களது விவரம் பதிவு புதுப்பிக்கப்பட்டது";
        } else {
            message = "உங்கள் Order வெற்றிகரமாகச் சேமிக்கப்பட்டது";
        }

        CalendarUtils.showCenteredToast(host.activity, message);

        // "skip" is reset to "noskip" so the next run takes the normal path. In this case the
        // screen closes without opening the order view.
        if (host.activity.ps.getString2(host.activity, "mode_buyer").equals("skip")) {
            host.activity.ps.putString2(host.activity, "mode_buyer", "noskip");
            host.activity.finish();
        } else {
            // visible_type and finish_type are stored before the "finish" broadcast is sent. The
            // broadcast goes out before this activity finishes and Order_View_Activity is started.
            host.activity.ps.putString2(host.activity, "visible_type", "gone");
            host.activity.ps.putString2(host.activity, "finish_type", "finish");
            Intent intent = new Intent("finish");
            host.activity.sendBroadcast(intent);
            host.activity.finish();
            host.activity.startActivity(new Intent(host.activity, Order_View_Activity.class));
        }
    }
}
