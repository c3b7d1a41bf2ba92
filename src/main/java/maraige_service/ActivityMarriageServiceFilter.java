/*
 * Shows the districts returned by the get_district request as a checklist and ticks those whose
 * ids are already stored under ms_filter_district. When OK is pressed, it writes the ticked ids
 * back. onCreate wires the buttons and starts a background thread, whose response is handed to
 * showDistricts on the UI thread. showDistricts fills filterItems, the shared list that the
 * adapter, the Clear button and the OK button all read. Clear only changes filterItems; in this
 * file the preference is written by OK alone.
 */
package maraige_service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.listeners.FilterItemCheckChangeListener;
import base.BaseActivity;
import brinoria.tamilcalender.R;

/**
 * The district filter of the listings: the districts from get_district, ticked as stored in
 * ms_filter_district; OK stores the ticked ids (joined by commas) and returns to the list.
 */
public class ActivityMarriageServiceFilter extends BaseActivity {
    public PreferenceStore prefs;
    public ListView listView;
    public final ArrayList<FilterItem> filterItems = new ArrayList<>();

    /**
     * One district row: id and name come from the server, and checked is the tick the user sees
     * and OK reads.
     */
    public static class FilterItem {
        public String id;
        public String name;
        public boolean checked;
    }

    /** A checklist row's link back to the screen. */
    public static class FilterItemHolder {
        public final ActivityMarriageServiceFilter activity;

        public FilterItemHolder(ActivityMarriageServiceFilter activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_filter);
        prefs = new PreferenceStore();
        findViewById(R.id.title_txt).setBackgroundColor(CalendarUtils.getThemeColor(this));
        listView = findViewById(R.id.check_list);

        // Clear unticks in memory only, then sets a new adapter so every visible box redraws
        // unchecked; nothing is stored until OK.
        findViewById(R.id.clear_but).setOnClickListener(v -> {
            for (FilterItem item : filterItems) {
                item.checked = false;
            }
            listView.setAdapter(new FilterAdapter());
        });
        findViewById(R.id.ok_but).setOnClickListener(v -> {
            // With no districts loaded, such as with no network or after a failed parse, OK closes
            // without writing, so the stored filter is kept rather than erased.
            if (filterItems.isEmpty()) {
                finish();
                return;
            }
            // Ticked ids are joined with commas in list order, so ticks on ids 3 and 7 give "3,7";
            // with none ticked, an empty string is stored.
            StringBuilder ids = new StringBuilder();
            for (FilterItem item : filterItems) {
                if (item.checked) {
                    ids.append(ids.length() > 0 ? "," : "").append(item.id);
                }
            }
            prefs.putString2(this, "ms_filter_district", ids.toString());
            finish();
        });

        // The request runs off the UI thread, and its result is passed back with runOnUiThread
        // because showDistricts changes views.
        if (CalendarUtils.isNetworkConnected(this)) {
            new Thread(() -> {
                String response = ActivityMarriageServiceMain.post("action", "get_district");
                runOnUiThread(() -> showDistricts(response));
            }).start();
        } else {
            CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }

    public void showDistricts(String response) {
        // The stored value is split on commas and each district_id is matched exactly against the
        // parts, so a district starts ticked only if its id is one whole entry.
        List<String> chosen = Arrays.asList(prefs.getString2(this, "ms_filter_district").split(","));
        // Cleared first so a repeated call replaces the rows rather than appending to them.
        filterItems.clear();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                FilterItem item = new FilterItem();
                item.id = json.getString("district_id");
                item.name = json.getString("district_name");
                item.checked = chosen.contains(item.id);
                filterItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error part way through could leave some rows already added, so the list is
            // emptied and the adapter set below shows nothing.
            filterItems.clear();
            CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
        listView.setAdapter(new FilterAdapter());
    }

    public class FilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return filterItems.size();
        }

        @Override
        public Object getItem(int position) {
            return filterItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new checkbox and sets its label and tick from filterItems. It
            // tags the box with its position as text and attaches a listener that reaches this
            // activity through a holder.
            AppCompatCheckBox box = (AppCompatCheckBox) LayoutInflater.from(ActivityMarriageServiceFilter.this).inflate(R.layout.ms_check_item, parent, false);
            box.setText(filterItems.get(position).name);
            box.setChecked(filterItems.get(position).checked);
            box.setTag("" + position);
            box.setOnCheckedChangeListener(new FilterItemCheckChangeListener(new FilterItemHolder(ActivityMarriageServiceFilter.this), box));
            return box;
        }
    }
}
