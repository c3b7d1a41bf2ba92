/*
 * Buyer detail screen: onCreateView binds the views, wires three buttons that each check
 * connectivity before opening another screen, and picks which action cards show from the
 * "visible_type" pref. Online, it then starts FetchBuyerTask with the stored buyer id; offline, it
 * shows the empty layout instead and no fetch runs. FetchBuyerTask shows a progress dialog, posts
 * a "get_buyer_details" request, fills the text views and prefs from the first JSON object, then
 * dismisses the dialog and switches layouts. The fragment's activity field, set in onCreateView,
 * is shared by the listeners, the task and close().
 */
package app.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import grocery_store.Common_Order_list_Activity;
import grocery_store.Shop_Order_Activity;
import grocery_store.Shop_buyer_Reg;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import app.handlers.CloseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one buyer's details, fetched by the id stored under "buyer_reg_userid", and caches them in
 * prefs; close() closes the host activity.
 */
public class BuyerDetailFragment extends Fragment implements CloseCallback {
    /**
     * Assigned only in onCreateView, so close() and FetchBuyerTask need onCreateView to have run
     * first, or they dereference null.
     */
    public Activity activity;
    public PreferenceStore prefs = new PreferenceStore();
    public TextView nameText;
    public TextView mobileText;
    public CardView editCard;
    public CardView callNowCard;
    public CardView orderNowCard;
    public CardView viewOrderCard;
    public TextView addressText;
    public TextView talukText;
    public TextView districtText;
    public TextView pincodeText;
    public TextView deliveryText;
    public Toolbar toolbar;
    public Button orderNowButton;
    public Button editButton;
    public Button viewOrderButton;
    public RelativeLayout mainLayout;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;

    @Override
    public void close() {
        activity.finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before any prefs read below, since every getString2/putString2 call in this
        // class passes it as the context.
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.activity_buyer__singleview, container, false);

        nameText = rootView.findViewById(R.id.view_name_txt);
        mobileText = rootView.findViewById(R.id.view_num_txt);
        talukText = rootView.findViewById(R.id.view_buyer_taluk_txt);
        districtText = rootView.findViewById(R.id.view_buyer_district_txt);
        addressText = rootView.findViewById(R.id.view_buyer_address_txt);
        deliveryText = rootView.findViewById(R.id.view_buyer_delievery_txt);
        pincodeText = rootView.findViewById(R.id.view_buyer_pincode_txt);
        toolbar = rootView.findViewById(R.id.toolbar);
        LinearLayout visibleLayout = rootView.findViewById(R.id.visible_lay);
        editCard = rootView.findViewById(R.id.edit_crd);
        callNowCard = rootView.findViewById(R.id.call_now_crd);
        orderNowButton = rootView.findViewById(R.id.order_now_btn);
        editButton = rootView.findViewById(R.id.edit_btn);
        orderNowCard = rootView.findViewById(R.id.order_now_crd);
        viewOrderCard = rootView.findViewById(R.id.view_order_crd);
        viewOrderButton = rootView.findViewById(R.id.view_order_btn);
        mainLayout = rootView.findViewById(R.id.main_lay);
        emptyLayout = rootView.findViewById(R.id.empty_lay);
        emptyText = rootView.findViewById(R.id.empty_txttt);
        emptyImage = rootView.findViewById(R.id.empty_imgg);
        // The "" + prefix turns a null name into the text "null"; the title is set even though the
        // next line hides the toolbar.
        toolbar.setTitle("" + prefs.getString2(activity, "buyer_name"));
        toolbar.setVisibility(View.GONE);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // Edit stores "mode" = "edit_buyer" and "mode_buyer" = "skip" before starting
        // Shop_buyer_Reg; offline, nothing is stored and only the toast shows.
        editButton.setOnClickListener(view -> {
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                prefs.putString2(activity, "mode", "edit_buyer");
                prefs.putString2(activity, "mode_buyer", "skip");
                startActivity(new Intent(activity, Shop_buyer_Reg.class));
            } else {
                CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });
        orderNowButton.setOnClickListener(view -> {
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                startActivity(new Intent(activity, Shop_Order_Activity.class));
            } else {
                CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });
        // "order_view_type" is set to "buyer" before the order list starts, and only when online.
        viewOrderButton.setOnClickListener(view -> {
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                prefs.putString2(activity, "order_view_type", "buyer");
                startActivity(new Intent(activity, Common_Order_list_Activity.class));
            } else {
                CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });
        // Only the exact value "gone" shows the edit card alone; any other value shows the call
        // and order cards instead. The view-order card is hidden in both branches, so its button
        // is reachable only if something else makes the card visible.
        if (prefs.getString2(activity, "visible_type").equals("gone")) {
            editCard.setVisibility(View.VISIBLE);
            viewOrderCard.setVisibility(View.GONE);
            callNowCard.setVisibility(View.GONE);
            orderNowCard.setVisibility(View.GONE);

        } else {
            editCard.setVisibility(View.GONE);
            viewOrderCard.setVisibility(View.GONE);
            callNowCard.setVisibility(View.VISIBLE);
            orderNowCard.setVisibility(View.VISIBLE);
        }
        // Connectivity is checked once here at creation; offline, the buyer is never fetched for
        // this view, even if the connection returns later.
        if (CalendarUtils.isNetworkConnected(activity)) {

            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The "" + prefix sends the text "null" as the buyer id when no id is stored.
            new FetchBuyerTask().execute("" + prefs.getString2(activity, "buyer_reg_userid"));
        } else {
            mainLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.no_data_icon);
            emptyText.setText("\u0b87\u0ba3\u0bc8\u0baf \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd...");
        }
        return rootView;
    }

    /**
     * Inner, non-static task, so its callbacks read this fragment's activity, prefs and views
     * directly.
     */
    public class FetchBuyerTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Dismissed later through CalendarUtils.progressDialog rather than through the dialog
            // returned here.
            CalendarUtils.showProgressDialog(activity, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public String doInBackground(String... params) {
            JsonHttpClient jsonClient = new JsonHttpClient();
            // The request is a list holding one map with two entries, action and buyerid;
            // params[0] is the id passed to execute().
            ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<>();
            HashMap<String, String> nameValuePair = new HashMap<>();
            nameValuePair.put("action", "get_buyer_details");
            nameValuePair.put("buyerid", params[0]);
            nameValuePairs.add(nameValuePair);

            // The response comes back as raw text; it may be null, which onPostExecute checks.
            String response = jsonClient.sendRequest(CalendarUtils.groceryDataUrl, nameValuePairs);
            System.out.println(params[0] + "response : " + response);
            return response;
        }

        @Override
        public void onPostExecute(final String response) {
            super.onPostExecute(response);
            // A null response only closes the progress dialog and leaves both layouts as they are,
            // because the layout switch happens only inside this branch.
            if (response != null) {
                System.out.println("Update===" + response);
                try {
                    // The response must be a JSON array. Anything else throws a JSONException,
                    // which is caught below, so no field is filled but the dialog is still
                    // dismissed and the layouts still switch. An empty array skips the fill the
                    // same way, and entries after index 0 are ignored.
                    JSONArray jsonarray = new JSONArray(response);
                    if (jsonarray.length() > 0) {
                        JSONObject jsonobject = jsonarray.getJSONObject(0);

                        // getString throws on a missing key, so the fill stops at the first gap.
                        // For example, if "pincode" is absent, name, address, taluk, district and
                        // mobile are shown, while pincode, delivery time and every prefs write are
                        // skipped.
                        nameText.setText("" + jsonobject.getString("name"));
                        addressText.setText("" + jsonobject.getString("address"));
                        // The taluk view shows the "cityname" field; the plain "city" and
                        // "district" codes go only to prefs.
                        talukText.setText("" + jsonobject.getString("cityname"));
                        districtText.setText("" + jsonobject.getString("districtname"));
                        mobileText.setText("" + jsonobject.getString("mobile"));
                        pincodeText.setText("" + jsonobject.getString("pincode"));
                        deliveryText.setText("" + jsonobject.getString("delivery_time"));

                        // Cache the buyer details for the other grocery screens
                        prefs.putString2(activity, "buyer_reg_userid", "" + jsonobject.getString("id"));

                        prefs.putString2(activity, "buyer_name", "" + jsonobject.getString("name"));
                        prefs.putString2(activity, "buyer_address", "" + jsonobject.getString("address"));
                        prefs.putString2(activity, "buyer_pincode", "" + jsonobject.getString("pincode"));
                        prefs.putString2(activity, "buyer_city", "" + jsonobject.getString("city"));
                        prefs.putString2(activity, "buyer_cityname", "" + jsonobject.getString("cityname"));
                        prefs.putString2(activity, "buyer_district", "" + jsonobject.getString("district"));
                        prefs.putString2(activity, "buyer_districtname", "" + jsonobject.getString("districtname"));
                        prefs.putString2(activity, "buyer_mobile", "" + jsonobject.getString("mobile"));
                        prefs.putString2(activity, "buyer_delivery_time", "" + jsonobject.getString("delivery_time"));
                    }
                } catch (JSONException e) {
                    System.out.println("EXJSONException===" + e);
                }

                // A failed dismissal is only logged, so the layout switch below still runs.
                try {
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Connectivity is checked again after the fetch. If the connection dropped
                // meanwhile, the empty layout covers the details, even when they were just filled.
                if (CalendarUtils.isNetworkConnected(activity)) {

                    mainLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    mainLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.drawable.no_data_icon);
                    emptyText.setText("\u0b87\u0ba3\u0bc8\u0baf \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd...");
                }
            } else {
                try {
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
