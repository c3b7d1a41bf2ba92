/*
 * Builds an order screen whose tabs come from order statuses fetched from a server: two fixed
 * tabs, then one tab per returned status. onCreate checks connectivity and starts
 * SpinnerStatusTask. The task's background step posts a JSON request keyed by buyer or seller id.
 * Its UI step parses the status array, adds the tabs, shows the detail fragment and registers a
 * TabSelectionListener. showTab swaps the fragment in R.id.container for a tab position, passing
 * the chosen status to fragments through the preference key "status_type".
 */
package grocery_store;

import androidx.appcompat.app.AppCompatActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentTransaction;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import app.data2.TitleItem;
import app.handlers.CloseCallback;
import app.handlers.TabSelectionListener;
import app.orders.BuyerDetailFragment;
import app.orders.OrderListFragment;
import app.orders.ShopDetailFragment;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common_Tab_Activity extends AppCompatActivity {
    public FrameLayout container;
    /**
     * Statuses in server order; the status at index i backs tab i + 2, which is why showTab
     * subtracts 2.
     */
    public ArrayList<TitleItem> orderStatuses = new ArrayList<>();
    public Fragment currentFragment;
    /**
     * Holds total_orders from the last parsed status object, so it stays null when no object
     * parses, and then the second tab reads "My Orders (null)".
     */
    public String totalOrders;
    /**
     * Static and reassigned in every onCreate, so code holding it sees the most recently created
     * activity's tabs.
     */
    public static TabLayout tabLayout;
    public PreferenceStore store = new PreferenceStore();
    public RelativeLayout empty_lay;
    /**
     * Cleared in onPreExecute, then refilled with the two fixed titles followed by the status
     * titles, in the same order as the tabs.
     */
    public static List<String> tabTitles = new ArrayList<>();



    /**
     * Removes the current fragment from the container, then adds a new one on the back stack.
     * Position 0 picks buyer or shop detail by "order_view_type". Position 1 sets status_type to
     * "gone" for the full order list. Position n of 2 or more stores the key of orderStatuses[n -
     * 2], so pos 3 uses orderStatuses.get(1). Any exception ends the method silently.
     */
    public void showTab(int pos) {
        try {
            FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
            removeTransaction.remove(getSupportFragmentManager().findFragmentById(R.id.container));
            removeTransaction.commit();
            if (pos == 1) {
                store.putString2(Common_Tab_Activity.this, "status_type", "gone");
                currentFragment = new OrderListFragment();
            } else if (pos == 0) {
                currentFragment = store.getString2(Common_Tab_Activity.this, "order_view_type").equals("buyer") ? new BuyerDetailFragment() : new ShopDetailFragment();
            } else {
                // the first two tabs are fixed, status tabs follow them
                int position = pos - 2;
                // Appending "" turns the key into a String whatever its type.
                store.putString2(Common_Tab_Activity.this, "status_type", orderStatuses.get(position).key + "");
                currentFragment = new OrderListFragment();
            }
            FragmentTransaction addTransaction = getSupportFragmentManager().beginTransaction();
            addTransaction.add(R.id.container, currentFragment);
            // Each tab change adds a back stack entry, so Back pops to the previous fragment
            // before leaving the screen.
            addTransaction.addToBackStack(null);
            addTransaction.commit();
        } catch (Exception e) {
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cast needs currentFragment to implement CloseCallback, or it throws; a null fragment
        // is skipped.
        CloseCallback btdfCF = (CloseCallback) currentFragment;
        if (btdfCF != null) {
            btdfCF.close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(brinoria.tamilcalender.R.layout.activity_common__tab);

        tabLayout = findViewById(brinoria.tamilcalender.R.id.tabs);
        container = findViewById(R.id.container);
        empty_lay = findViewById(brinoria.tamilcalender.R.id.empty_lay);
        // Resets the filter so a fresh screen starts with status_type "gone".
        store.putString2(this, "status_type","gone");

        // Without a network the task never runs, so no tabs or fragments are created.
        if (CalendarUtils.isNetworkConnected(this)) {
            container.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
            new SpinnerStatusTask().execute();
        } else {
            container.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the detail fragment on every resume while tab 0 is selected; with no tabs the
        // position is -1 and nothing happens.
        if (tabLayout.getSelectedTabPosition() == 0) {
            showTab(tabLayout.getSelectedTabPosition());
        }

        // When another screen sets reload_activity to "yes", tab_poss_activity holds a status
        // index and 2 is added to get the tab, so "1" selects tab 3. parseInt throws unless the
        // value is an integer. Both keys are reset afterwards.
        if (store.getString2(this, "reload_activity").equals("yes")) {
            store.putString2(this, "reload_activity", "no");
            TabLayout.Tab tb = tabLayout.getTabAt((Integer.parseInt(store.getString2(this, "tab_poss_activity")) + 2));

            if (tb != null) {
                tb.select();
            }
            store.putString2(this, "tab_poss_activity", "");
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops all saved state, including fragment state, so nothing is
        // restored on recreation.
        outState.clear();
    }

    /**
     * Raw AsyncTask: doInBackground returns a String that onPostExecute casts back.
     */
    public class SpinnerStatusTask extends AsyncTask {
        public final Common_Tab_Activity activity = Common_Tab_Activity.this;


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable dialog, later dismissed through CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(Common_Tab_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
            tabTitles.clear();
        }

        @Override
        public String doInBackground(Object[] params) {
            JsonHttpClient httpClient = new JsonHttpClient();
            JSONObject js = new JSONObject();
            try {
                // The request carries the action plus either buyerid or sellerid, chosen by
                // order_view_type.
                if (store.getString2(Common_Tab_Activity.this, "order_view_type").equals("buyer")) {

                    js.put("action", "get_spinner_status");
                    js.put("buyerid", "" + store.getString2(Common_Tab_Activity.this, "buyer_reg_userid"));
                } else {

                    js.put("action", "get_spinner_status");
                    js.put("sellerid", "" + store.getString2(Common_Tab_Activity.this, "shop_reg_userid"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String strJson = httpClient.postJson(CalendarUtils.groceryDataUrl, js);

            if (store.getString2(Common_Tab_Activity.this, "order_view_type").equals("buyer")) {
                System.out.println("kozhii : action : get_spinner_status buyerid : " + store.getString2(Common_Tab_Activity.this, "buyer_reg_userid"));
            } else {
                System.out.println("kozhii : action : get_spinner_status sellerid : " + store.getString2(Common_Tab_Activity.this, "shop_reg_userid"));
            }
            System.out.println("kozhii : result : " + strJson);
            // Concatenation turns a null response into "null", which fails JSON parsing and leads
            // to the empty-state branch.
            return "" + strJson;
        }

        @Override
        public void onPostExecute(Object result) {
            String strJson = (String) result;
            super.onPostExecute(strJson);
            // Skips all UI work if the activity was destroyed while the request ran.
            if (activity.isDestroyed()) {
                return;
            }
            JSONArray jArray;
            try {
                orderStatuses.clear();
                // Each object needs id, status, color and total_orders. A missing field throws and
                // stops the loop, keeping the items already added.
                jArray = new JSONArray(strJson);

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    TitleItem model = new TitleItem(jsonObject.getString("id"),
                            jsonObject.getString("status"),
                            jsonObject.getString("color"));
                    orderStatuses.add(model);
                    totalOrders = jsonObject.getString("total_orders");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }


            TabLayout.Tab tabView = tabLayout.newTab();
            tabView.setText("எனது பக்கம்");

            // Selected only when the layout is empty, so the first tab is selected; by 212 the
            // count is 1 and the second tab is not.
            tabLayout.addTab(tabView, 0, tabLayout.getTabCount() == 0);

            TabLayout.Tab tabItem = tabLayout.newTab();
            tabItem.setText("My Orders (" + totalOrders + ")");

            tabLayout.addTab(tabItem, 1, tabLayout.getTabCount() == 0);

            tabTitles.add("எனது பக்கம்");
            tabTitles.add("My Order");


            // The fragment and listener are set up only when at least one status came back.
            // Otherwise the empty layout replaces the container, even though the two fixed tabs
            // were added.
            if (orderStatuses.size() != 0) {
                for (int j = 0; j < orderStatuses.size(); j++) {
                    tabTitles.add("" + orderStatuses.get(j).title);

                    TabLayout.Tab itemStatus = tabLayout.newTab();
                    itemStatus.setText("" + orderStatuses.get(j).title);
                    tabLayout.addTab(itemStatus);
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                currentFragment = store.getString2(Common_Tab_Activity.this, "order_view_type").equals("buyer") ? new BuyerDetailFragment() : new ShopDetailFragment();
                transaction.add(R.id.container, currentFragment);
                transaction.addToBackStack(null);
                transaction.commit();

                // register the tab selection listener only once
                TabSelectionListener listener = new TabSelectionListener(this);
                // Registered after all tabs are added, so the selections made while adding them do
                // not reach the listener.
                tabLayout.addOnTabSelectedListener(listener);
            } else {
                container.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);
            }


        }
    }
}
