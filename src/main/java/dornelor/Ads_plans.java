/*
 * Shows the advertisement plans a user can buy, fetched from a server in the background, and
 * prices each plan by the number of districts currently selected for the ad. PlansLoadTask fills
 * the plans list that PlanAdapter displays, since both hold the same list. It then calls
 * updatePrices, which counts the selected districts from one of two static lists, writes the count
 * into distCountView and recomputes each plan's total. Tapping the count opens the district
 * filter, and onResume recomputes after it returns. Tapping a plan reads the count back from
 * distCountView's text, checks it, saves the chosen plan in preferences and closes the screen.
 */
package dornelor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.util.StringUtils;

import buy.sale.Fliter_list;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ads_plans extends AppCompatActivity {

    /**
     * One map per plan, keyed by name, adcount, price, tot_price, gst_percent, per_day_cost and
     * validity; values are strings, with per_day_cost already formatted as currency.
     */
    public ArrayList<HashMap<String, Object>> plans;
    public PlanAdapter adapter;
    public TextView distCountView;
    public ListView plansList;
    /**
     * Static, so it is shared by all instances and replaced on each onCreate; the row click
     * handler and the load task read and write through it too.
     */
    public static PreferenceStore prefs;
    public FirebaseAnalytics analytics;

    /**
     * Stays 0 until the district label is tapped; after that, each onResume recomputes the prices.
     */
    public int filterState = 0;

    // Counts the selected districts (the first entry is skipped) and recomputes each plan's total
    public void updatePrices() {

        int districtCount = 0;

        // The "renewal" status takes the count from Main_Post_ads1.districts; any other status
        // takes it from Main_Post_ads.district_list.
        String status = prefs.getString2(Ads_plans.this, "status");
        if (status.equals("renewal")) {
            for (int i = 0; i < Main_Post_ads1.districts.size(); i++) {
                if (i != 0) {
                    if (Main_Post_ads1.districts.get(i).visible) {
                        districtCount++;
                    }
                }
            }

        } else {
            for (int i = 0; i < Main_Post_ads.district_list.size(); i++) {
                if (i != 0) {
                    if (Main_Post_ads.district_list.get(i).visible) {
                        districtCount++;
                    }
                }
            }
        }

        distCountView.setText("Selected District : " + districtCount);

        if (plans.size() != 0) {
            for (int i = 0; i < plans.size(); i++) {
                // Example: a price of "49.5" with 3 selected districts gives 148.5, stored as
                // "148.50"; with no district selected, every total becomes "0.00".
                double pri = Double.parseDouble(plans.get(i).get("price").toString());
                double tot_price = pri * districtCount;
                HashMap<String, Object> m = (HashMap<String, Object>) plans.get(i);
                // Only tot_price changes here; the other keys are put back with the value they
                // already hold.
                m.put(
                        "name",
                        plans.get(i).get("name"));
                m.put(
                        "adcount",
                        plans.get(i).get("adcount"));
                m.put(
                        "price",
                        plans.get(i).get("price"));
                m.put(
                        "tot_price",
                        "" + String.format("%.2f", tot_price));
                m.put(
                        "gst_percent",
                        plans.get(i).get("gst_percent"));
                m.put(
                        "per_day_cost",
                        plans.get(i).get("per_day_cost"));
                m.put(
                        "validity",
                        plans.get(i).get("validity"));
            }

            // Skipped when the list is empty, since there is nothing to redraw.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.ads_plans);
        analytics = FirebaseAnalytics.getInstance(this);

        prefs = new PreferenceStore();

        distCountView = (TextView) findViewById(R.id.dist_count);
        plansList = (ListView) findViewById(R.id.list);

        distCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the flag before leaving makes onResume refresh the count once the filter
                // screen closes; filters_value is set to 4 before that screen opens.
                filterState = 1;
                prefs.putInt2(Ads_plans.this, "filters_value", 4);
                Intent intent = new Intent(Ads_plans.this, Fliter_list.class);
                startActivity(intent);
            }
        });

        // The same list instance is handed to the adapter, so changes to plans followed by
        // notifyDataSetChanged show up in the list.
        plans = new ArrayList<>();
        adapter = new PlanAdapter(this, plans);
        plansList.setAdapter(adapter);
        plansList.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // Until the response arrives and updatePrices runs, the list stays empty and the label
        // keeps its layout text.
        new PlansLoadTask().execute();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a screen_view event with the screen name and class on every resume.
        Bundle params = StringUtils.newBundle("screen_name", "TC_ADS_PLANS");
        params.putString("screen_class", this.getClass().getSimpleName());
        analytics.logEvent("screen_view", params);

        // Returning from the district filter: refresh the count and prices
        if (filterState != 0) {
            filterState = 1;
            updatePrices();
        }

    }

    public class PlanAdapter extends BaseAdapter {

        /**
         * The same list object as the activity's plans field.
         */
        public ArrayList<HashMap<String, Object>> items;
        public LayoutInflater inflater = null;
        /**
         * These fields are overwritten on every getView call, so they refer only to the most
         * recently bound row.
         */
        public TextView typeView, descView, validView, amountView;
        public Context context;

        public PlanAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The inflater is fetched once, when the first row is drawn.
            if (inflater == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // A recycled row is reused as it is; its texts and click handler are replaced below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ads_plans_item, null);
            }

            typeView = (TextView) convertView.findViewById(R.id.type_txt);
            descView = (TextView) convertView.findViewById(R.id.desc_txt);
            validView = (TextView) convertView.findViewById(R.id.valid_txt);
            TextView priceView = (TextView) convertView.findViewById(R.id.pay_txt);
            amountView = (TextView) convertView.findViewById(R.id.ammount_txt);

            StringUtils.setTextFromMapToString(items.get(position), "name", StringUtils.newBuilderFrom(""), typeView);
            // per_day_cost is the currency string built in onPostExecute, giving for example "Per
            // Day Cost ₹2.50 per District".
            descView.setText(StringUtils.newBuilderFrom("Per Day Cost ").append(items.get(position).get("per_day_cost").toString()).append(" per District").toString());
            validView.setText(StringUtils.newBuilderFrom("Validity : ").append(items.get(position).get("validity").toString()).append(" days").toString());
            // tot_price holds the base price until updatePrices replaces it with the district
            // total.
            amountView.setText(StringUtils.newBuilderFrom("₹").append(items.get(position).get("tot_price").toString()).append(" /-").toString());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!CalendarUtils.isNetworkConnected(context)) {
                        CalendarUtils.showCenteredToast(context, "இணையதள சேவையை சரிபார்க்கவும் ");
                    } else {
                        // The count is read back from the label text, so "Selected District : 3"
                        // leaves "3".
                        String dis_count = distCountView.getText().toString().replaceAll("Selected District : ", "");

                        // An empty remainder means the label held nothing but the prefix, and a
                        // toast asks for a district instead.
                        if (dis_count.length() > 0) {
                            int dist = Integer.parseInt(dis_count);
                            if (dist == 0) {
                                CalendarUtils.showCenteredToast(context, "ஏதேனும் ஒரு மாவட்டத்தையாவது தேர்வு செய்யவும்");
                            } else {

                                // The free plan is limited to a single district
                                if (StringUtils.mapValueEquals(items.get(position), "name", "Free Plan") && Integer.parseInt(dis_count) > 1) {
                                    CalendarUtils.showCenteredToast(context, "Free plan-ல் ஒரு மாவட்டத்திற்கு மட்டுமே அனுமதி வழங்கப்படும்");
                                } else {
                                    // Saves the plan's name, validity and GST percent with
                                    // ads_send_det set to 1, then finishes; the computed total is
                                    // not saved here.
                                    prefs.putInt2(context, "ads_send_det", 1);
                                    prefs.putString2(context, "ads_send_plan", items.get(position).get("name").toString());
                                    prefs.putString2(context, "ads_send_validity", items.get(position).get("validity").toString());
                                    prefs.putString2(context, "ads_send_gst_percent", items.get(position).get("gst_percent").toString());
                                    finish();
                                }
                            }
                        } else {
                            CalendarUtils.showCenteredToast(context, "மாவட்டத்தைய தேர்வு செய்யவும்");
                        }
                    }

                }
            });

            return convertView;
        }

    }

    public class PlansLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPostExecute later dismisses CalendarUtils.progressDialog, whether or not parsing
            // succeeds.
            CalendarUtils.showProgressDialog(Ads_plans.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        }

        @Override
        public String doInBackground(String... arg0) {
            String single = "";
            JsonHttpClient jsonClient = new JsonHttpClient();
            JSONObject json = new JSONObject();
            try {
                json.put("action", "get_plans_user");
                // Appending "" turns a null stored id into the text "null".
                json.put("userid", prefs.getString2(Ads_plans.this, "ads_reg_user_id") + "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw response text is returned unparsed and handled on the UI thread in
            // onPostExecute.
            single = StringUtils.concatTwoStrings(single, jsonClient.postJson("https://ads.example/classifiedsadmin/api/advertisement.php", json));
            return single;
        }

        @Override
        public void onPostExecute(String urls) {
            super.onPostExecute(urls);
            StringUtils.printConcat("Update===", urls, System.out);
            try {

                // The response must be a JSON array; any other text throws here, before the list
                // is cleared, so the list keeps what it held.
                JSONArray jarry = new JSONArray(urls);

                // Clearing first keeps a reload from appending to the old entries.
                plans.clear();
                adapter.notifyDataSetChanged();

                if (jarry.length() > 0) {
                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject json = jarry.getJSONObject(i);
                        HashMap<String, Object> maptmp = new HashMap<>();
                        maptmp.put(
                                "name",
                                json.getString("name"));
                        maptmp.put(
                                "adcount",
                                json.getString("adcount"));
                        maptmp.put(
                                "price",
                                json.getString("price"));
                        // tot_price starts as the single price and is replaced by updatePrices at
                        // the end of this method.
                        maptmp.put(
                                "tot_price",
                                json.getString("price"));
                        maptmp.put(
                                "gst_percent",
                                json.getString("gst_percent"));

                        // Formatted with the en-IN currency format, so "2.5" becomes "₹2.50".
                        maptmp.put(
                                "per_day_cost",
                                NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Double.parseDouble(json.getString("per_day_cost"))));
                        maptmp.put("validity", json.getString("validity"));
                        plans.add(maptmp);

                    }

                }


            } catch (JSONException e) {
                // A missing key in one object stops the loop there, so the plans added before it
                // remain in the list.
                StringUtils.printJsonException("Update===", e, System.out);
            }

            try {
                // Wrapped in a try so that a failing dismiss does not stop the list update that
                // follows.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The free plan is listed first; drop it once no free chance is left
            if (urls.contains("" + "\"status\":\"No Free Chance\"") && !plans.isEmpty()) {
                // The whole response text is searched for the status string, not a parsed field.
                plans.remove(0);
            }
            adapter.notifyDataSetChanged();
            // Recomputes totals with the current district count; this also sets the label that the
            // row click handler reads.
            updatePrices();

        }
    }



}
