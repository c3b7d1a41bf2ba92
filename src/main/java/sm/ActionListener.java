package sm;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.callbacks.PreferenceStore;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;
import brinoria.grocery.stores.library.supports.GroceryShare;

/**
 * Two clicks of the shop page: 0 call (the dialer with the owner's number when it is public, else
 * the shop's), 1 share the shop's name, place and page through the share screen.
 */
public class ActionListener implements View.OnClickListener {
    final GroceryShopSingleView activity;
    final int which;

    public ActionListener(GroceryShopSingleView activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        PreferenceStore prefs = new PreferenceStore();
        if (which == 0) {
            String number = prefs.getString(activity, "is_dnd").equals("0") ? prefs.getString(activity, "owner_mobile") : prefs.getString(activity, "shop_mobile");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + number)));
        } else {
            String message = prefs.getString(activity, "shop_name") + "\n" + prefs.getString(activity, "cityname")
                    + ", " + prefs.getString(activity, "districtname") + "\n" + prefs.getString(activity, "view_link");
            android.content.Intent share = new android.content.Intent(activity, GroceryShare.class);
            share.putExtra("title", prefs.getString(activity, "shop_name"));
            share.putExtra("message", java.net.URLEncoder.encode(message, java.nio.charset.StandardCharsets.UTF_8));
            activity.startActivity(share);
        }
    }
}
