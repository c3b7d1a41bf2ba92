/*
 * Shows one buyer's profile, fetched from the server using the buyer id kept in PreferenceStore.
 * onCreateView binds the views and wires three buttons that open other activities, but only while
 * the network is up. It then picks which action cards to show from the "visible_type" preference,
 * and either starts the background fetch or shows the empty layout. The inner AsyncTask posts a
 * get_buyer_details request, fills the text views from the first JSON object returned and writes
 * those fields back to PreferenceStore under buyer_* keys. The progress dialog shown before the
 * request is dismissed through CalendarUtils.progressDialog once the response arrives.
 */
package grocery_store.fragments;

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
import app.handlers.CloseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.JsonHttpClient;
import brinoria.tamilcalender.R;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Buyer_Single_View_Frgment extends Fragment implements CloseCallback {

    /**
     * Host activity, captured in onCreateView; it is the Context for preferences and intents and
     * the activity that close() finishes.
     */
    Activity context;
    LinearLayout visible_lay;
    TextView view_name_txt, view_num_txt, view_buyer_address_txt, view_buyer_taluk_txt, view_buyer_district_txt, view_buyer_delievery_txt, view_buyer_pincode_txt;
    Toolbar toolbar;
    CardView edit_crd, order_now_crd, view_order_crd, call_now_crd;
    Button order_now_btn, edit_btn, view_order_btn;
    /**
     * One store instance serves both reads (buyer id, name, visible_type) and writes (mode keys
     * and the buyer_* fields after a fetch).
     */
    PreferenceStore sp = new PreferenceStore();
    RelativeLayout main_lay, empty_lay;
    TextView empty_txttt;
    ImageView empty_imgg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        View view = inflater.inflate(R.layout.activity_buyer__singleview, container, false);

        view_name_txt = view.findViewById(R.id.view_name_txt);
        view_num_txt = view.findViewById(R.id.view_num_txt);
        view_buyer_taluk_txt = view.findViewById(R.id.view_buyer_taluk_txt);
        view_buyer_district_txt = view.findViewById(R.id.view_buyer_district_txt);
        view_buyer_address_txt = view.findViewById(R.id.view_buyer_address_txt);
        view_buyer_delievery_txt = view.findViewById(R.id.view_buyer_delievery_txt);
        view_buyer_pincode_txt = view.findViewById(R.id.view_buyer_pincode_txt);
        toolbar = view.findViewById(R.id.toolbar);
        visible_lay = view.findViewById(R.id.visible_lay);
        edit_crd = view.findViewById(R.id.edit_crd);
        call_now_crd = view.findViewById(R.id.call_now_crd);
        order_now_btn = view.findViewById(R.id.order_now_btn);
        edit_btn = view.findViewById(R.id.edit_btn);
        order_now_crd = view.findViewById(R.id.order_now_crd);
        view_order_crd = view.findViewById(R.id.view_order_crd);
        view_order_btn = view.findViewById(R.id.view_order_btn);
        main_lay = view.findViewById(R.id.main_lay);
        empty_lay = view.findViewById(R.id.empty_lay);
        empty_txttt = view.findViewById(R.id.empty_txttt);
        empty_imgg = view.findViewById(R.id.empty_imgg);

        // The "" + concatenation turns a null preference value into the text "null" rather than
        // passing null to setTitle.
        toolbar.setTitle("" + sp.getString(context, "buyer_name"));
        // The title is set even though the toolbar is then hidden, so it only appears if something
        // makes the toolbar visible again.
        toolbar.setVisibility(View.GONE);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // Both mode keys are written before startActivity, so they are already stored when the
        // registration screen starts.
        edit_btn.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                sp.putString(Buyer_Single_View_Frgment.this.context, "mode", "edit_buyer");
                sp.putString(Buyer_Single_View_Frgment.this.context, "mode_buyer", "skip");
                startActivity(new Intent(Buyer_Single_View_Frgment.this.context, Shop_buyer_Reg.class));
            } else {
                CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });
        // Opens the order screen with no extra preference writes; it relies only on values already
        // in the store.
        order_now_btn.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                startActivity(new Intent(Buyer_Single_View_Frgment.this.context, Shop_Order_Activity.class));
            } else {
                CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });
        // "order_view_type" is set to "buyer" before the shared order-list activity is opened.
        view_order_btn.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(getActivity())) {
                sp.putString(Buyer_Single_View_Frgment.this.context, "order_view_type", "buyer");
                startActivity(new Intent(Buyer_Single_View_Frgment.this.context, Common_Order_list_Activity.class));
            } else {
                CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        // "gone" shows only the edit card; any other value shows the call and order cards instead.
        // The view-order card is hidden in both branches.
        if ((sp.getString(context, "visible_type")).equals("gone")) {
            edit_crd.setVisibility(View.VISIBLE);
            view_order_crd.setVisibility(View.GONE);
            call_now_crd.setVisibility(View.GONE);
            order_now_crd.setVisibility(View.GONE);
        } else {
            edit_crd.setVisibility(View.GONE);
            view_order_crd.setVisibility(View.GONE);
            call_now_crd.setVisibility(View.VISIBLE);
            order_now_crd.setVisibility(View.VISIBLE);
        }

        // The fetch starts only when a connection is present; otherwise the main layout is
        // replaced by the empty layout with the no-data icon and a message.
        if (CalendarUtils.isNetworkConnected(context)) {
            main_lay.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
            // The stored buyer id is passed as the task's single argument, which becomes args[0]
            // in doInBackground.
            new Buyer_Single_View_Frgment.otpcheck1().execute("" + sp.getString(context, "buyer_reg_userid"));
        } else {
            main_lay.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_imgg.setImageResource(R.drawable.no_data_icon);
            empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
        }

        return view;
    }

    @Override
    public void close() {
        // The close callback closes the whole host activity, not just this fragment.
        context.finish();
    }

    /**
     * Runs the profile request off the UI thread and updates the fragment's views and preferences
     * on completion.
     */
    public class otpcheck1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(context, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        protected String doInBackground(String... args) {
            // The request is one parameter map holding the action name and the buyer id, sent to
            // CalendarUtils.groceryDataUrl.
            String responseStr = "";
            JsonHttpClient httpHandler = new JsonHttpClient();
            ArrayList<HashMap<String, String>> parameters = new ArrayList<>();
            HashMap<String, String> lh = new HashMap<>();
            lh.put("action", "get_buyer_details");
            lh.put("buyerid", args[0]);
            parameters.add(lh);
            responseStr = httpHandler.makeServiceCall(CalendarUtils.groceryDataUrl, parameters);
            System.out.println(args[0] + "response : " + responseStr);
            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null response skips parsing, the dialog dismissal and the layout toggle, so the
            // dialog shown in onPreExecute stays open.
            if (s != null) {
                System.out.println("Update===" + s);
                try {
                    // The response must be a JSON array, and only its first element is used; an
                    // empty array leaves the text views unchanged but still dismisses the dialog.
                    JSONArray jsonArray = new JSONArray(s);
                    if (jsonArray.length() > 0) {
                        JSONObject js = jsonArray.getJSONObject(0);
                        // Each getString throws JSONException if its key is absent, which jumps to
                        // the catch. For example, with no "pincode" key, name, address, city,
                        // district and mobile are already shown, but pincode and delivery time are
                        // not set and no preference is written.
                        view_name_txt.setText("" + js.getString("name"));
                        view_buyer_address_txt.setText("" + js.getString("address"));
                        view_buyer_taluk_txt.setText("" + js.getString("cityname"));
                        view_buyer_district_txt.setText("" + js.getString("districtname"));
                        view_num_txt.setText("" + js.getString("mobile"));
                        view_buyer_pincode_txt.setText("" + js.getString("pincode"));
                        view_buyer_delievery_txt.setText("" + js.getString("delivery_time"));

                        // The returned id overwrites buyer_reg_userid. Both the city and district
                        // codes and their display names are stored, although only the names are
                        // displayed.
                        sp.putString(getActivity(), "buyer_reg_userid", "" + js.getString("id"));
                        sp.putString(getActivity(), "buyer_name", "" + js.getString("name"));
                        sp.putString(getActivity(), "buyer_address", "" + js.getString("address"));
                        sp.putString(getActivity(), "buyer_pincode", "" + js.getString("pincode"));
                        sp.putString(getActivity(), "buyer_city", "" + js.getString("city"));
                        sp.putString(getActivity(), "buyer_cityname", "" + js.getString("cityname"));
                        sp.putString(getActivity(), "buyer_district", "" + js.getString("district"));
                        sp.putString(getActivity(), "buyer_districtname", "" + js.getString("districtname"));
                        sp.putString(getActivity(), "buyer_mobile", "" + js.getString("mobile"));
                        sp.putString(getActivity(), "buyer_delivery_time", "" + js.getString("delivery_time"));
                    }
                } catch (final JSONException e) {
                    System.out.println("EXJSONException===" + e);
                }
                // The dismissal is wrapped separately so that an exception thrown while dismissing
                // is caught here rather than propagating from onPostExecute.
                try {
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The network is checked again after the response, so losing the connection during
                // the request swaps in the empty layout even if the views were filled.
                if (CalendarUtils.isNetworkConnected(context)) {
                    main_lay.setVisibility(View.VISIBLE);
                    empty_lay.setVisibility(View.GONE);
                } else {
                    main_lay.setVisibility(View.GONE);
                    empty_lay.setVisibility(View.VISIBLE);
                    empty_imgg.setImageResource(R.drawable.no_data_icon);
                    empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                }
            }
        }
    }
}
