package sm;

import android.app.Dialog;
import android.view.View;

import b.IntentHelper;
import bn.AppUtils;
import brinoria.grocery.stores.library.R;
import brinoria.grocery.stores.library.activity.GroceryHomePage;
import brinoria.grocery.stores.library.activity.GroceryNumberReg;
import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/**
 * Two "yes" buttons of the photo order. The photo-remove dialog's (id 1): the slot that value
 * names is emptied and its file deleted. The order dialog's (id 0): type 1 sends the order (a
 * registered buyer's goes to the shop; anyone else registers as a buyer first on the number
 * screen); any other type leaves the screen.
 */
public final class OrderDialogClickListener implements View.OnClickListener {
    public final int value;
    public final GroceryShopOrder2 activity;
    public final Dialog dialog;
    public final int id;

    public OrderDialogClickListener(int value, GroceryShopOrder2 activity, Dialog dialog, int id) {
        this.value = value;
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (id == 1) {
            if (value == 1) {
                activity.setFirstImageData("");
                activity.getImg1R().setVisibility(View.GONE);
                activity.getImg1().setImageResource(R.drawable.add_image);
            } else {
                activity.setSecondImageData("");
                activity.getImg2R().setVisibility(View.GONE);
                activity.getImg2().setImageResource(R.drawable.add_image);
            }
            activity.deleteImageFile(value);
            return;
        }
        if (value != 1) {
            activity.finish();
            return;
        }
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        activity.prefs.putString(activity, "register_type", "buyer");
        if (!activity.prefs.getString(activity, "buyer_reg_comp_status").equals("Registration complete")) {
            IntentHelper.start(activity, GroceryNumberReg.class);
            return;
        }
        GroceryHomePage.showLoadingDialog(activity, "காத்திருக்கவும்...", false).show();
        GroceryShopOrder2.startWorker(activity);
    }
}
