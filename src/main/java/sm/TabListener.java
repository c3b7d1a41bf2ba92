/*
 * Handles the two shop page tabs chosen by which; both need a network first. Any non-zero value
 * opens the stored pricelist address. Zero builds a dialog from the seller info layout and reuses
 * its close and submit buttons as Photo list and Create list. Each button dismisses the dialog,
 * stores its choice under shopp_listt_typee and starts the matching order screen.
 */
package sm;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.R;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;
import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/**
 * Two clicks of the shop page: 0 order now, 1 the shop's price list. Order now asks for a list to
 * make ("list", the library's order screen) or a photo of one ("photo", the library's photo order
 * screen), stores the choice and opens that order screen.
 */
public class TabListener implements View.OnClickListener {
    final GroceryShopSingleView activity;
    final int which;

    public TabListener(GroceryShopSingleView activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        PreferenceStore prefs = new PreferenceStore();
        // The test is which != 0, so any value other than 0, not just 1, opens the price list.
        if (which != 0) {
            AppUtils.openUrl(activity, prefs.getString(activity, "pricelist"));
            return;
        }
        // A new dialog is built on every click. Both lambdas below capture it together with the
        // one PreferenceStore made above.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.grocery_layout_dialog_seller_info);
        TextView close = dialog.findViewById(R.id.close);
        TextView submit = dialog.findViewById(R.id.submit);
        ((TextView) dialog.findViewById(R.id.head_txt)).setText("மளிகை பட்டியல்");
        ((TextView) dialog.findViewById(R.id.detail_txt)).setText("உங்களது மளிகை பட்டியலை உருவாக்க கீழ உள்ள Create list button-ஐ கிளிக் செய்யவும் அல்லது மளிகை பட்டியலின் புகைப்படத்தை அனுப்ப Photo list button-ஐ கிளிக் செய்யவும்");
        close.setText("Photo list");
        submit.setText("Create list");
        close.setBackgroundColor(AppUtils.getThemeColor(activity));
        submit.setBackgroundColor(AppUtils.getThemeColor(activity));
        close.setOnClickListener(v -> {
            dialog.dismiss();
            // The choice is stored before the screen starts, so it is already in preferences when
            // the new screen is created.
            prefs.putString(activity, "shopp_listt_typee", "photo");
            b.IntentHelper.start(activity, GroceryShopOrder2.class);
        });
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            prefs.putString(activity, "shopp_listt_typee", "list");
            b.IntentHelper.start(activity, GroceryShopOrder1.class);
        });
        b.DialogUtils.show(dialog, true, true);
    }
}
