/*
 * Shows a list of ad plans fetched from a server and lets the user pick a district count from a
 * spinner that scales each plan's total price. onCreate builds the spinner, wraps the plans list
 * in a PlanAdapter and starts PlansLoadTask. That task posts a get_plans request off the main
 * thread, rebuilds the list from the returned JSON array and then sets dataLoaded. Until that flag
 * is 1, spinner choices do nothing; afterwards each choice calls updateTotalPrices, which rewrites
 * tot_price in every plan map and refreshes the list. The activity and the adapter hold the same
 * list object, so edits to plans appear after notifyDataSetChanged.
 */
package dornelor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;

import app.util.StringUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ads_plans1 extends BaseActivity {
    public ListView plansList;
    /**
     * One map per plan, with string values under name, price, tot_price, tag, gst_percent,
     * per_day_cost and validity; the adapter reads this same list instance.
     */
    public ArrayList<HashMap<String, Object>> plans;
    public TextView distCountText;
    public PlanAdapter plansAdapter;
    /**
     * Set to 1 only at the end of onPostExecute; the spinner listener checks it, so choices made
     * before the plans arrive are ignored.
     */
    public int dataLoaded = 0;
    public FirebaseAnalytics analytics;
    /**
     * Index n holds the text of n for 1 to 32, so a spinner position doubles as a district count;
     * index 0 is the prompt entry.
     */
    public String[] districtOptions = {"Select No.of District", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32"};

    /**
     * Recomputes tot_price as price times districtCount, formatted to two decimals, so a price of
     * 150 with 3 districts gives 450.00. Every price must parse as a double or parseDouble throws;
     * the other keys are written back unchanged, and an empty list skips the adapter refresh.
     */
    public void updateTotalPrices(int districtCount) {
        if (plans.size()!=0) {
            for(int i = 0; i < plans.size(); i++) {
                double totalPrice = Double.parseDouble(plans.get(i).get("price").toString()) * (double) districtCount;
                HashMap<String, Object> planData = plans.get(i);
                Object planName = plans.get(i).get("name");
                planData.put("name", planName);
                Object planPrice = plans.get(i).get("price");
                planData.put("price", planPrice);
                Object planTag = plans.get(i).get("tag");
                planData.put("tag", planTag);
                String totalPriceStr = String.format("%.2f", totalPrice);
                planData.put("tot_price", totalPriceStr + "");
                Object gstPercent = plans.get(i).get("gst_percent");
                planData.put("gst_percent", gstPercent);
                planData.put("tot_price", String.format("%.2f", totalPrice) + "");
                Object validity = plans.get(i).get("validity");
                planData.put("validity", validity);
            }
            plansAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Binds each plan map to an ads_plans_item row; it keeps the list reference it was given, so
     * the activity's edits show on the next refresh.
     */
    public class PlanAdapter extends BaseAdapter {
        public Context activity;
        public ArrayList<HashMap<String, Object>> plans;
        public LayoutInflater inflater;
        /**
         * These view fields are reassigned on every getView call, so between calls they hold the
         * views of the last row bound.
         */
        public TextView planNameText, planPriceText, planTagText, totalPriceText, titleText1, validityText;
        public CardView card1, card;
        public PlanAdapter(Context plansActivity, ArrayList<HashMap<String, Object>> plans) {
            this.activity = plansActivity;
            this.plans = plans;
        }

        @Override
        public int getCount() {
            return plans.size();
        }

        @Override
        public Object getItem(int position) {
            return plans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (inflater == null)
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when the ListView has none to recycle.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.ads_plans_item, null);

            planNameText = (TextView) convertView.findViewById(R.id.type_txt);
            planPriceText = (TextView) convertView.findViewById(R.id.desc_txt);
            validityText = (TextView) convertView.findViewById(R.id.valid_txt);
            planTagText = (TextView) convertView.findViewById(R.id.pay_txt);
            titleText1 = (TextView) convertView.findViewById(R.id.pay_txt1);
            card1 = (CardView) convertView.findViewById(R.id.card1);
            card = (CardView) convertView.findViewById(R.id.card);
            totalPriceText = (TextView) convertView.findViewById(R.id.ammount_txt);

            planNameText.setText("" + plans.get(position).get("name").toString());
            planPriceText.setText("Per Day Cost " + plans.get(position).get("per_day_cost").toString() + " per District");
            validityText.setText("Validity : " + plans.get(position).get("validity").toString() + " days");
            // tot_price is the raw price string until a district count is chosen, then the
            // two-decimal total from updateTotalPrices.
            totalPriceText.setText("\u20b9" + plans.get(position).get("tot_price").toString() + " /-");
            // Visibilities are reset to the tagged layout first and narrowed below, so a recycled
            // row does not keep the previous plan's badge state.
            planTagText.setVisibility(View.GONE);
            titleText1.setVisibility(View.VISIBLE);
            card1.setVisibility(View.VISIBLE);
            card.setVisibility(View.GONE);
            // The tag badge is shown only when the plan has a tag text
            if (plans.get(position).get("tag").toString().length() > 1) {
                // The test is length above one, so a one-character tag hides the badge just like
                // an empty one.
                titleText1.setText(plans.get(position).get("tag").toString());
            } else {
                titleText1.setVisibility(View.GONE);
                card1.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Shows a progress dialog, posts the request in the background, then parses and publishes the
     * plans on the main thread.
     */
    public class PlansLoadTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Show progress dialog
            CalendarUtils.showProgressDialog(Ads_plans1.this, "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.valueOf(false)).show();
        }

        @Override
        public String doInBackground(String... aurl) {
            // Because the result is appended to an empty string, a null from request becomes the
            // text null, which then fails JSON parsing and is caught there.
            String response = "";
            JsonHttpClient jsonParser = new JsonHttpClient();
            JSONObject params = new JSONObject();
            try {
                // The request body carries only the action name get_plans.
                params.put("action", "get_plans");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            response += jsonParser.request("https://ads-portal.example/classifiedsadmin/api/getapi.php", params);

            return response;
        }

        @Override
        public void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            System.out.println("Update===" + jsonResponse);

            try {
                // If the body is not a JSON array, parsing throws here before the list is cleared,
                // so the plans already shown stay.
                JSONArray jsonArray = new JSONArray(jsonResponse);
                // If a later element lacks a key, the plans added before it remain in the list.
                plans.clear();
                plansAdapter.notifyDataSetChanged();

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, Object> planMap = new HashMap<>();
                        planMap.put("name", jsonObject.getString("name"));
                        planMap.put("price", jsonObject.getString("price"));
                        // tot_price starts equal to price, which matches a count of one district
                        // before any spinner choice.
                        planMap.put("tot_price", jsonObject.getString("price"));
                        planMap.put("tag", jsonObject.getString("tag"));
                        planMap.put("gst_percent", jsonObject.getString("gst_percent"));
                        // per_day_cost is stored as text formatted as Indian rupee currency, for
                        // display only; the raw value must parse as a double.
                        planMap.put("per_day_cost", NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Double.parseDouble(jsonObject.getString("per_day_cost"))));
                        planMap.put("validity", jsonObject.getString("validity"));
                        plans.add(planMap);
                    }
                }
            } catch (JSONException e) {
                System.out.println("Update===" + e);
            }

            try {
                // Dismissal goes through CalendarUtils.progressDialog, and any exception is caught
                // so the list still refreshes.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without a free chance left, the first plan is not offered
            if (jsonResponse.contains("\"status\":\"No Free Chance\"") && !plans.isEmpty()) {
                // The check is a plain text match on the raw response; with plans A, B and C it
                // leaves B and C.
                plans.remove(0);
            }

            plansAdapter.notifyDataSetChanged();
            // From here on, spinner choices recompute totals.
            dataLoaded = 1;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.ads_plans);
        analytics = FirebaseAnalytics.getInstance(this);
        distCountText = (TextView) findViewById(R.id.dist_count);
        plansList = (ListView) findViewById(R.id.list);
        // The plain count label is hidden and the spinner is shown in its place.
        distCountText.setVisibility(View.GONE);

        AppCompatSpinner distSpinner = (AppCompatSpinner) findViewById(R.id.dist_count1);
        distSpinner.setVisibility(View.VISIBLE);
        distSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, districtOptions));

        plans = new ArrayList<>();
        plansAdapter = new PlanAdapter(this, plans);
        plansList.setAdapter(plansAdapter);
        // A transparent divider removes the line between rows.
        plansList.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // The task starts before the listener is attached; the dataLoaded flag covers any
        // selection that fires before the data arrives.
        new PlansLoadTask().execute();

        distSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(dataLoaded==1) {
                    // Position 0 is the hint entry and counts as one district
                    if (position == 0) {
                        // With a price of 200 this sets tot_price back to 200.00.
                        updateTotalPrices(position = 1);
                    } else {
                        // Position n is the entry showing n, so position 5 multiplies each price
                        // by five.
                        updateTotalPrices(position);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event with a fixed screen name and the class name each time the
        // screen comes back to the foreground.
        Bundle params = StringUtils.newBundle("screen_name", "TC_ADS_PLANS");
        params.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", params);
    }
}
