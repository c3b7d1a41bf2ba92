/*
 * Lists the marriage-service entries for the stored kind and district filter, fetched again each
 * time the screen resumes. post is the network helper that the filter and preview screens also
 * use; it turns name/value pairs into a single form map for JsonHttpClient. LoadListTask sends
 * get_services with the kind and filter read in onResume, then refills items. The ListingAdapter
 * and the row-click handler both index items by position.
 */
package maraige_service;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import base.BaseActivity;
import brinoria.marriage_service_library.java.MarriageServiceActivityPlan;
import brinoria.tamilcalender.R;

/**
 * The listings of one service kind (Main_Indexing1 "marraige_service_<kind>", or a tap on the
 * home): the kind is user_service_type_name, the district filter ms_filter_district (ids joined by
 * commas). From here: add a listing (sign-up with OTP first), the district filter, the plans page
 * and a listing's preview.
 */
public class ActivityMarriageServiceMain extends BaseActivity {
    /**
     * Endpoint shared by every request made through post.
     */
    public static final String API = "https://api.example/calendar/services/marriage_service/api.php";

    public PreferenceStore prefs;
    public ListView listView;
    public TextView emptyText;
    public final ArrayList<JSONObject> items = new ArrayList<>();

    /** Posts the given field names and values to the marriage-service API; "" on failure. */
    public static String post(String... fields) {
        // Arguments are read in pairs, name then value; an odd last argument is dropped, and a
        // repeated name keeps its later value. For example, post("action","get_single","id","5")
        // sends action=get_single and id=5.
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            map.put(fields[i], fields[i + 1]);
        }
        // The client takes a list of maps; only one map is ever sent here.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.add(map);
        return new JsonHttpClient().post(API, list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_service_main);
        prefs = new PreferenceStore();

        TextView title = findViewById(R.id.title_txt);
        title.setText(prefs.getString2(this, "service_name"));
        title.setBackgroundColor(CalendarUtils.getThemeColor(this));
        listView = findViewById(R.id.service_list);
        emptyText = findViewById(R.id.empty_txt);

        // A vendor who has verified a number for this kind goes straight to the listing form.
        findViewById(R.id.add_but).setOnClickListener(v -> {
            String type = prefs.getString2(this, "user_service_type_name");
            if (prefs.getString2(this, "ms_userid" + type).length() > 0) {
                startActivity(new Intent(this, ActivityMarriageServiceAdd.class));
            } else {
                startActivity(new Intent(this, ActivityNumberReg.class));
            }
        });
        findViewById(R.id.filter_but).setOnClickListener(v -> startActivity(new Intent(this, ActivityMarriageServiceFilter.class)));
        findViewById(R.id.plan_but).setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(this)) {
                startActivity(new Intent(this, MarriageServiceActivityPlan.class));
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });
        // The position indexes items directly, which holds because items and the adapter are
        // replaced together in onPostExecute.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ActivityMarriageServicePreview.class);
            intent.putExtra("id", items.get(position).optString("id"));
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the filter or the listing form shows the list afresh.
        if (CalendarUtils.isNetworkConnected(this)) {
            // The kind and filter are read on the UI thread and passed in as params[0] and
            // params[1], which doInBackground sends as type and district.
            new LoadListTask().execute(prefs.getString2(this, "user_service_type_name"), prefs.getString2(this, "ms_filter_district"));
        } else {
            CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }

    public class LoadListTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            return post("action", "get_services", "type", params[0], "district", params[1]);
        }

        @Override
        public void onPostExecute(String response) {
            // Runs on the UI thread, so items can be changed here while the list is not reading
            // it.
            items.clear();
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    items.add(array.getJSONObject(i));
                }
            } catch (JSONException e) {
                // An unparsable reply lands here, including the empty string from a failed
                // request. Rows parsed before the error are dropped, the empty text is hidden so
                // the toast is the only message, and an empty adapter replaces the old list.
                e.printStackTrace();
                items.clear();
                emptyText.setVisibility(View.GONE);
                listView.setAdapter(new ListingAdapter());
                CalendarUtils.showCenteredToast(ActivityMarriageServiceMain.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                return;
            }
            // The empty text shows only when the server returned a valid but empty array.
            emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            listView.setAdapter(new ListingAdapter());
        }
    }

    public class ListingAdapter extends BaseAdapter {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through convertView. All three text fields are set every time, and
            // optString gives "" for a missing key, so a reused row never keeps an earlier
            // listing's text.
            View row = convertView != null ? convertView : LayoutInflater.from(ActivityMarriageServiceMain.this).inflate(R.layout.ms_list_item, parent, false);
            JSONObject item = items.get(position);
            ((TextView) row.findViewById(R.id.name_txt)).setText(item.optString("name"));
            ((TextView) row.findViewById(R.id.district_txt)).setText(item.optString("district_name"));
            ((TextView) row.findViewById(R.id.price_txt)).setText(item.optString("price"));
            return row;
        }
    }
}
