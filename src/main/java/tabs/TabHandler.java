/*
 * Runs on the looper it is given and takes TabStatusThread's reply text as message.obj. It parses
 * the reply into the activity's status models and adds two fixed tabs plus one per status. It then
 * shows the buyer or shop detail fragment, chosen by order_view_type, and routes later tab picks
 * to showTabFragment.
 */
package tabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks.PreferenceStore;
import app.orders.BuyerDetailFragment;
import app.orders.ShopDetailFragment;
import brinoria.grocery.stores.library.R;
import brinoria.grocery.stores.library.activity.GroceryCommonTab;
import brinoria.grocery.stores.library.activity.GroceryHomePage;
import models.MaligaiModel;

/**
 * The order statuses as they came back: the tabs are "my page", "my orders (total)" and one per
 * status; the first tab's page is shown and a tab picked shows its page. With no statuses the
 * empty layout shows.
 */
public class TabHandler extends Handler {
    final GroceryCommonTab activity;

    public TabHandler(GroceryCommonTab activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // A reply that arrives after the screen is destroyed is dropped before any view is
        // touched.
        if (activity.isDestroyed()) {
            return;
        }
        if (GroceryHomePage.loadingDialog.isShowing()) {
            GroceryHomePage.loadingDialog.dismiss();
        }
        // total keeps the last row's total_orders; for example, rows ending with total_orders 12
        // give "My Orders (12)". With no rows it stays 0.
        String total = "0";
        activity.getMaligaiModels().clear();
        try {
            // Joining with "" turns a null obj into "null", which fails to parse. A row that fails
            // stops the loop but keeps the rows read before it.
            JSONArray array = new JSONArray("" + message.obj);
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                activity.getMaligaiModels().add(new MaligaiModel(row.getString("id"), row.getString("status"), row.getString("color")));
                total = row.getString("total_orders");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TabLayout tabs = GroceryCommonTab.Companion.getTabLayout();
        tabs.addTab(tabs.newTab().setText("எனது பக்கம்"));
        tabs.addTab(tabs.newTab().setText("My Orders (" + total + ")"));
        // Returns before the fragment and tab listener are added, so the two fixed tabs do nothing
        // when picked.
        if (activity.getMaligaiModels().isEmpty()) {
            activity.getContainer().setVisibility(View.GONE);
            activity.getEmptyLayout().setVisibility(View.VISIBLE);
            return;
        }
        for (MaligaiModel status : activity.getMaligaiModels()) {
            tabs.addTab(tabs.newTab().setText(status.title));
        }
        // Read again here rather than passed in, so it must match the order_view_type that
        // TabStatusThread used for the request.
        activity.setCurrentFragment(new PreferenceStore().getString(activity, "order_view_type").equals("buyer") ? new BuyerDetailFragment() : new ShopDetailFragment());
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, activity.getCurrentFragment()).addToBackStack(null).commit();
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                activity.showTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
