/*
 * Shows a paged list of people records fetched from a remote JSON service, with district and city
 * pickers that narrow the results. PostLoadTask loads the first page and replaces the rows.
 * ScrollPagingListener then starts FilterLoadTask for each later page, which appends rows.
 * pageIndex, itemCount, last_count, prevSize and endReached together decide when another page is
 * requested and when loading stops. Filters live as a single map in the static sytaria_main.items
 * and are copied into the instance filter fields before each load; onResume reloads when
 * sytaria_main.mode is nonzero. DistrictLoadTask fetches districts with their cities embedded, and
 * PostAdapter draws each row and opens Preview_progi on tap.
 */
package app.listeners2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.data2.TitleItem;
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytaria.Preview_progi;
import sytaria.sytaria_main;

public class SytariaPostListFragment extends Fragment {

    /**
     * Shows the chosen district's title; its tag holds the district key, which showCityPicker
     * matches and reloadWithFilters sends as the district filter.
     */
    public AppCompatEditText districtInput;
    /**
     * Shows the chosen city's title; its tag holds the city key sent as the city filter.
     */
    public AppCompatEditText talukInput;
    public PreferenceStore prefs;
    /**
     * Running total of the JSON array lengths added by page loads. ScrollPagingListener only
     * requests a page while this is larger than last_count.
     */
    public int itemCount;
    /**
     * Value of itemCount when the last next-page request was fired, so one scroll position cannot
     * trigger the same page twice.
     */
    public int last_count;
    /**
     * Rows shown in the list. The adapter holds this same list object, so clearing or adding here
     * followed by notifyDataSetChanged updates the screen.
     */
    public ArrayList<HashMap<String, Object>> items;
    public PostAdapter adapter;
    public ListView listView;
    public SwipeRefreshLayout swipeRefresh;
    public LayoutInflater inflater;
    /**
     * progressFooter is attached while more pages may follow; footerView is attached once
     * FilterLoadTask detects the end.
     */
    public View progressFooter;
    public View footerView;
    public RelativeLayout empty_layout;
    public ImageView empty_img;
    public TextView empty_txt;
    /**
     * Sent as the "load" parameter and incremented after each reply that is not the no-data
     * marker. For example, a fresh load sends 0 and the first scroll request sends 1.
     */
    public int pageIndex = 0;
    /**
     * Set to 1 when the last reply carried the no-data marker and to 0 when it had rows. A reply
     * that fails to parse leaves the previous value in place.
     */
    public int no_data = 0;
    /**
     * These filter values are sent with every page request and are refreshed from the saved filter
     * map before a reload.
     */
    public String districtFilter = "";
    public String cityFilter = "";
    public String cate_val = "";
    public String gender_val = "";
    public String education_val = "";
    public String experience_val = "";
    /**
     * prevSize is the row count when a next-page request fires and newSize is the row count after
     * its reply. Equal counts mean the page added nothing.
     */
    public int prevSize = 0;
    public int newSize = 0;
    /**
     * 1 once a next-page reply added no rows. ScrollPagingListener then stops requesting pages
     * until a reload sets it back to 0.
     */
    public int endReached = 0;
    /**
     * Built once in onCreateView and shown only when the list is empty and no saved filter map
     * exists.
     */
    public String emptyMessage = "";
    /**
     * Tells DistrictLoadTask which picker to open when the districts arrive: 0 for the district
     * picker, anything else for the city picker.
     */
    public int pendingPicker = 0;
    /**
     * One TitleItem per district: key is the district id, title is its name, and subtitle is the
     * raw JSON text of its cities.
     */
    public ArrayList<TitleItem> districts = new ArrayList<>();
    /**
     * Rebuilt from the selected district's subtitle each time showCityPicker runs.
     */
    public ArrayList<TitleItem> cities = new ArrayList<>();
    /**
     * Stored type, read once per view and sent as the "type" parameter on every page request.
     */
    public String progi_type = "";

    /**
     * Finds the district whose key equals the district field's tag and parses that district's
     * subtitle into cities. It then opens a searchable city dialog. The tag must already be set,
     * which the city field's click handler ensures by requiring district text first.
     */
    public void showCityPicker() {
        for (int i = 0; i < districts.size(); i++) {
            if (districts.get(i).key.equals("" + districtInput.getTag().toString())) {
                try {
                    cities.clear();
                    // The subtitle holds the "city" value from the district reply: a JSON array of
                    // objects with city_id and city_name.
                    JSONArray jsonarray = new JSONArray(districts.get(i).subtitle);
                    for (int counter = 0; counter < jsonarray.length(); counter++) {
                        JSONObject jsonobj = jsonarray.getJSONObject(counter);
                        // city_id becomes the key, and city_name is used for both title and
                        // subtitle.
                        TitleItem titleItem = new TitleItem(jsonobj.getString("city_id"), jsonobj.getString("city_name"), jsonobj.getString("city_name"));
                        cities.add(titleItem);
                    }
                } catch (JSONException e) {
                    // On malformed city JSON the loop stops early, so cities keeps only the
                    // entries parsed before the error.
                    e.printStackTrace();
                }
            }
        }


        // With no cities the method returns silently, with no dialog and no message.
        if (!cities.isEmpty()) {
            new SimpleSearchDialogCompat<>(getActivity(), "நகரத்தை தேர்வு செய்க ", "நகரத்தை தேட", null, cities, new SearchResultListener() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, Object tag, int position) {
                    // The tag passed back is the TitleItem the user chose from the list handed to
                    // the dialog.
                    TitleItem titleItem = (TitleItem) tag;
                    talukInput.setText("" + titleItem.title);
                    // The key goes into the tag so reloadWithFilters can send it as the city
                    // filter while the text shows the name.
                    talukInput.setTag("" + titleItem.key);
                    dialog.dismiss();

                    // A city choice immediately rebuilds the saved filter and reloads from page 0.
                    reloadWithFilters();
                }
            }).show();
        }
    }

    /**
     * Inflates the list screen and wires the pickers and pull-to-refresh. It resets every paging
     * and filter field, clears the shared saved filter, then starts the first page load with the
     * refresh spinner showing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.progi_post_list, container, false);
        prefs = new PreferenceStore();

        empty_layout = (RelativeLayout) view.findViewById(R.id.empty_lay);
        empty_img = (ImageView) view.findViewById(R.id.empty_imgg);
        empty_txt = (TextView) view.findViewById(R.id.empty_txttt);

        districtInput = view.findViewById(R.id.district_spinner);
        talukInput = view.findViewById(R.id.taluk_spinner);
        districtInput.setVisibility(View.VISIBLE);
        talukInput.setVisibility(View.VISIBLE);

        listView = (ListView) view.findViewById(R.id.list);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        items = new ArrayList<>();
        adapter = new PostAdapter(getActivity(), items);

        // Read once here, so a type change in preferences takes effect only when the view is
        // recreated.
        progi_type = prefs.getString2(getActivity(), "sytaria_type");

        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Both footer views are inflated once and reused. The load tasks attach and detach them
        // rather than creating new ones.
        progressFooter = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar_footer, null, false);
        footerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_layout, null, false);

        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(
                getResources().getColor(android.R.color.transparent)));

        // The registration status key is per type: the stored type is appended to
        // "sytaria_reg_comp_status".
        if (prefs.getString2(getActivity(), "sytaria_reg_comp_status" + prefs.getString2(getActivity(), "sytaria_type")).equals("Registration complete")) {
            if (prefs.getString2(getActivity(), "sytaria_type").equals("ஐயர்")) {
                emptyMessage = prefs.getString2(getActivity(), "fess_title") + " விவரங்கள் ஏதும் இல்லை." +
                        "";
            } else if (prefs.getString2(getActivity(), "sytaria_type").equals("ஜோதிடர்")) {
                emptyMessage = prefs.getString2(getActivity(), "fess_title") + " விவரங்கள் ஏதும் இல்லை.";
            } else if (prefs.getString2(getActivity(), "sytaria_type").equals("வாஸ்து நிபுணர்")) {
                emptyMessage = prefs.getString2(getActivity(), "fess_title") + " விவரங்கள் ஏதும் இல்லை.";
            } else if (prefs.getString2(getActivity(), "sytaria_type").equals("எண்கணிதம்")) {
                emptyMessage = prefs.getString2(getActivity(), "fess_title") + " விவரங்கள் ஏதும் இல்லை.";
            } else {
                emptyMessage = prefs.getString2(getActivity(), "fess_title") + " விவரங்கள் ஏதும் இல்லை.";
            }

        } else {
            if (prefs.getString2(getActivity(), "sytaria_type").equals("ஐயர்")) {
                emptyMessage = prefs.getString2(getActivity(), "fess_title") + " \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8. \u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0bc1\u0bb0\u0bcb\u0b95\u0bbf\u0ba4\u0bb0\u0bcd \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd, \u0bae\u0bc7\u0bb2\u0bc7 \u0b89\u0bb3\u0bcd\u0bb3  + \u0baa\u0b9f\u0bcd\u0b9f\u0ba9\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0bb3\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd.";
            } else if (prefs.getString2(getActivity(), "sytaria_type").equals("ஜோதிடர்")) {
                emptyMessage = prefs.getString2(getActivity(), "fess_title") + " \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8. \u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9c\u0bcb\u0ba4\u0bbf\u0b9f\u0bb0\u0bcd \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd, \u0bae\u0bc7\u0bb2\u0bc7 \u0b89\u0bb3\u0bcd\u0bb3  + \u0baa\u0b9f\u0bcd\u0b9f\u0ba9\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0bb3\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd.";
            } else if (prefs.getString2(getActivity(), "sytaria_type").equals("வாஸ்து நிபுணர்")) {
                emptyMessage = prefs.getString2(getActivity(), "fess_title") + " \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8. \u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bb5\u0bbe\u0bb8\u0bcd\u0ba4\u0bc1 \u0ba8\u0bbf\u0baa\u0bc1\u0ba3\u0bb0\u0bcd \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd, \u0bae\u0bc7\u0bb2\u0bc7 \u0b89\u0bb3\u0bcd\u0bb3  + \u0baa\u0b9f\u0bcd\u0b9f\u0ba9\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0bb3\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd.";
            } else if (prefs.getString2(getActivity(), "sytaria_type").equals("எண்கணிதம்")) {
                emptyMessage = prefs.getString2(getActivity(), "fess_title") + " \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8. \u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b8e\u0ba3\u0bcd \u0b95\u0ba3\u0bbf\u0ba4 \u0ba8\u0bbf\u0baa\u0bc1\u0ba3\u0bb0\u0bcd \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd, \u0bae\u0bc7\u0bb2\u0bc7 \u0b89\u0bb3\u0bcd\u0bb3  + \u0baa\u0b9f\u0bcd\u0b9f\u0ba9\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0bb3\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd.";
            } else {
                emptyMessage = prefs.getString2(getActivity(), "fess_title") + " \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8. \u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd " + prefs.getString2(getActivity(), "fess_title") + " \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd, \u0bae\u0bc7\u0bb2\u0bc7 \u0b89\u0bb3\u0bcd\u0bb3  + \u0baa\u0b9f\u0bcd\u0b9f\u0ba9\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0bb3\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd.";
            }

        }

        // Pull-to-refresh handling is delegated to RefreshListener, which receives this fragment.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        // Sets pendingPicker to 0 before any fetch, so the district reply opens the district
        // picker.
        districtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingPicker = 0;
                if (!CalendarUtils.isNetworkConnected(getActivity())) {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;

                }
                // cities is filled only by showCityPicker, so until a city list has been built,
                // each district tap fetches the districts again.
                if (districts.size() != 0 && cities.size() != 0) {
                    showDistrictPicker();
                } else {
                    new DistrictLoadTask().execute();
                }
            }
        });

        talukInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the city picker as the one to open if the districts must be fetched first.
                pendingPicker = 1;
                if (!CalendarUtils.isNetworkConnected(getActivity())) {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;

                }
                // Requiring district text guarantees the district tag that showCityPicker reads
                // has been set.
                if (districtInput.getText().toString().length() != 0) {
                    if (districts.size() != 0) {
                        showCityPicker();
                    } else {
                        new DistrictLoadTask().execute();
                    }
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "மாவட்டம் தேர்வு செய்க");
                }
            }
        });

        // Start from page 0 with no filters, so the first request sends load "0" and empty
        // district and city values.
        pageIndex = 0;
        itemCount = 0;
        last_count = 0;
        districtFilter = "";
        cityFilter = "";
        cate_val = "";
        gender_val = "";
        education_val = "";
        experience_val = "";
        // sytaria_main.items is a static list holding the saved filter map. Clearing it makes a
        // newly created view start unfiltered.
        sytaria_main.items.clear();
        items.clear();
        // removeFooterView returns false when the view is not attached, so these calls are
        // harmless on a fresh list.
        listView.removeFooterView(progressFooter);
        listView.removeFooterView(footerView);
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();
        // The spinner is shown before the request and turned off by PostLoadTask.onPostExecute.
        swipeRefresh.setRefreshing(true);
        empty_layout.setVisibility(View.GONE);
        new PostLoadTask().execute();
        return view;
    }

    /**
     * Rebuilds the single saved filter map from the district and city inputs, then reloads the
     * first page. Afterwards sytaria_main.items holds exactly one map, and the filter fields are
     * always read back from it.
     */
    public void reloadWithFilters() {
        HashMap map;
        // With no saved map, the four non-location filters start empty. With one, the current
        // cate, gender, education and experience values carry over, so only the location changes.
        if (sytaria_main.items.size() == 0) {
            map = new HashMap<>();
            if (districtInput.getText().toString().length() != 0) {
                map.put("district_txt", "" + districtInput.getText().toString());
                // The tag supplies the key sent to the server; the text is kept only so onResume
                // can restore what the field showed.
                map.put("district", "" + districtInput.getTag().toString());
            } else {
                map.put("district", "");
                map.put("district_txt", "");
            }
            if (talukInput.getText().toString().length() != 0) {
                map.put("city_txt", "" + talukInput.getText().toString());
                map.put("city", "" + talukInput.getTag().toString());
            } else {
                map.put("city", "");
                map.put("city_txt", "");
            }
            map.put("cate", "");
            map.put("gender", "");
            map.put("education", "");
            map.put("exp_minValue", "");
        } else {
            // The old map is discarded so the list never holds more than one map.
            sytaria_main.items.clear();
            map = new HashMap<>();
            if (districtInput.getText().toString().length() != 0) {
                map.put("district_txt", "" + districtInput.getText().toString());
                map.put("district", "" + districtInput.getTag().toString());
                districtFilter = "" + districtInput.getTag().toString();
            } else {
                map.put("district", "");
                map.put("district_txt", "");
                districtFilter = "";
            }
            if (talukInput.getText().toString().length() != 0) {
                map.put("city_txt", "" + talukInput.getText().toString());
                map.put("city", "" + talukInput.getTag().toString());
                cityFilter = "" + talukInput.getTag().toString();
            } else {
                map.put("city", "");
                map.put("city_txt", "");
                cityFilter = "";
            }
            map.put("cate", cate_val);
            map.put("gender", gender_val);
            map.put("education", education_val);
            map.put("exp_minValue", experience_val);
        }
        // The map is added on both paths, so the read-back below always finds it.
        sytaria_main.items.add(map);
        // A filter change restarts paging: page 0, no counted items and no previous request mark.
        pageIndex = 0;
        itemCount = 0;
        last_count = 0;
        items.clear();
        listView.removeFooterView(progressFooter);
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();
        swipeRefresh.setRefreshing(true);
        empty_layout.setVisibility(View.GONE);
        // Clearing endReached lets scrolling request pages again for the new filter.
        endReached = 0;
        if (sytaria_main.items.size() != 0) {
            // Copying from the saved map keeps the request identical to what was stored. For
            // example, picking district key "12" with no city sends district "12" and city "".
            districtFilter = "" + sytaria_main.items.get(0).get("district").toString();
            cityFilter = "" + sytaria_main.items.get(0).get("city").toString();
            cate_val = "" + sytaria_main.items.get(0).get("cate").toString();
            gender_val = "" + sytaria_main.items.get(0).get("gender").toString();
            education_val = "" + sytaria_main.items.get(0).get("education").toString();
            experience_val = "" + sytaria_main.items.get(0).get("exp_minValue").toString();
        } else {
            districtFilter = "";
            cityFilter = "";
            cate_val = "";
            gender_val = "0";
            education_val = "";
            experience_val = "";
        }
        // Debug output of the filter values about to be sent.
        System.out.println("filter_val - district_txt : " + districtFilter);
        System.out.println("filter_val - taluk_txt : " + cityFilter);
        System.out.println("filter_val - cate : " + cate_val);
        System.out.println("filter_val - gender : " + gender_val);
        System.out.println("filter_val - education : " + education_val);
        System.out.println("filter_val - exp_minValue : " + experience_val);
        new PostLoadTask().execute();
    }

    /**
     * Opens a searchable district dialog from the loaded districts; an empty list shows nothing.
     */
    public void showDistrictPicker() {


        if (!districts.isEmpty()) {
            SearchResultListener listener = new SearchResultListener() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, Object tag, int position) {
                    TitleItem item = (TitleItem) tag;

                    districtInput.setText("" + item.title);
                    districtInput.setTag("" + item.key);

                    // Clearing the city text and tag stops a city from the old district being sent
                    // with the new one.
                    talukInput.setText("");
                    talukInput.setTag("");

                    dialog.dismiss();
                    // Rebuilds the saved filter with the new district and an empty city, then
                    // reloads from page 0.
                    reloadWithFilters();
                }
            };
            new SimpleSearchDialogCompat<>(getActivity(),"மாவட்டத்தை தேர்வு செய்க ","மாவட்டத்தை தேட",null,districts,listener).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads only when another screen has set sytaria_main.mode. Otherwise returning to this
     * fragment keeps its rows and scroll state.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reload when the filter screen has changed the saved filters
        if (sytaria_main.mode != 0) {
            // Resetting mode first means later resumes without a filter change do not reload.
            sytaria_main.mode = 0;
            pageIndex = 0;
            itemCount = 0;
            last_count = 0;
            items.clear();
            listView.removeFooterView(progressFooter);
            listView.removeFooterView(footerView);
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(true);
            empty_layout.setVisibility(View.GONE);
            // endReached is cleared so paging works again for the new filter.
            endReached = 0;
            if (sytaria_main.items.size() != 0) {
                districtFilter = "" + sytaria_main.items.get(0).get("district").toString();
                cityFilter = "" + sytaria_main.items.get(0).get("city").toString();
                cate_val = "" + sytaria_main.items.get(0).get("cate").toString();
                gender_val = "" + sytaria_main.items.get(0).get("gender").toString();
                education_val = "" + sytaria_main.items.get(0).get("education").toString();
                experience_val = "" + sytaria_main.items.get(0).get("exp_minValue").toString();
                // Restoring text and tags keeps the pickers and a later reloadWithFilters
                // consistent with the filter that was just loaded.
                districtInput.setText("" + sytaria_main.items.get(0).get("district_txt").toString());
                districtInput.setTag("" + sytaria_main.items.get(0).get("district").toString());
                talukInput.setText("" + sytaria_main.items.get(0).get("city_txt").toString());
                talukInput.setTag("" + sytaria_main.items.get(0).get("city").toString());
            } else {
                districtFilter = "";
                cityFilter = "";
                cate_val = "";
                // With no saved map, gender is sent as "0" here, whereas onCreateView sends it as
                // an empty string.
                gender_val = "0";
                education_val = "";
                experience_val = "";
                districtInput.setText("");
                districtInput.setTag("");
                talukInput.setText("");
                talukInput.setTag("");
            }
            System.out.println("filter_val - district_txt : " + districtFilter);
            System.out.println("filter_val - taluk_txt : " + cityFilter);
            System.out.println("filter_val - cate : " + cate_val);
            System.out.println("filter_val - gender : " + gender_val);
            System.out.println("filter_val - education : " + education_val);
            System.out.println("filter_val - exp_minValue : " + experience_val);
            new PostLoadTask().execute();
        }
    }

    /**
     * Fetches the district list behind a modal progress dialog, then opens the picker chosen by
     * pendingPicker.
     */
    public class DistrictLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is dismissed later through CalendarUtils.progressDialog in onPostExecute.
            CalendarUtils.showProgressDialog(getActivity(),"ஏற்றுகிறது. காத்திருக்கவும் ",false).show();
        }
        @Override
        protected String doInBackground(String... params) {
            JsonHttpClient httpsClient = new JsonHttpClient();
            ArrayList<HashMap<String, String>> paramsMap = new ArrayList<>();
            HashMap<String, String> requestParams = new HashMap<>();
            // Only the action parameter is sent; the reply is expected to be a JSON array of
            // districts.
            requestParams.put("action", "get_district");
            paramsMap.add(requestParams);
            ProgressDialog pd = CalendarUtils.progressDialog;
            // Prefixing "" turns a null reply into the text "null". That fails JSON parsing below
            // and leaves districts empty.
            String response1 = "" + httpsClient.makeServiceCall("https://calendar-services.example/calendar/services/api/data_1.php", paramsMap);
            return response1;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Cleared before parsing, so a failed parse leaves an empty or partial list rather
                // than stale districts.
                districts.clear();
                JSONArray jsonarray = new JSONArray(response);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobj = jsonarray.getJSONObject(i);

                    // The "city" value is kept as raw JSON text in subtitle and parsed only when
                    // the city picker opens.
                    TitleItem titleItem = new TitleItem(jsonobj.getString("district_id"), jsonobj.getString("district_name"), jsonobj.getString("city"));
                    districts.add(titleItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Wrapped so that a missing or already closed dialog cannot stop the picker logic
            // below.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // An empty or unparsable reply shows a message, and the next tap on a field loads again.
            if (pendingPicker == 0) {
                if (districts.size() != 0) {
                    showDistrictPicker();
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            } else {
                if (districts.size() != 0) {
                    showCityPicker();
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        }
    }

    /**
     * Loads the first page for the current filter fields, replaces the rows, and sets up paging
     * and the empty state.
     */
    public class PostLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request; onPostExecute dismisses it through
            // CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        protected String doInBackground(String... params) {
            JsonHttpClient httpClient = new JsonHttpClient();
            ProgressDialog pd = CalendarUtils.progressDialog;
                ArrayList<HashMap<String, String>> paramsMap = new ArrayList<>();

                HashMap<String, String> requestParams = new HashMap<>();

                // The filter and paging fields are read here on the background thread, as they
                // stood when the task ran.
                requestParams.put("load", "" + pageIndex);
                requestParams.put("district", "" + districtFilter);
                requestParams.put("city", "" + cityFilter);
                requestParams.put("gender", "" + gender_val);
                requestParams.put("is_education", "" + education_val);
                requestParams.put("category", "" + cate_val);
                requestParams.put("experience", experience_val);
                requestParams.put("action", "get_user_details");
                requestParams.put("type", "" + progi_type);
                paramsMap.add(requestParams);
                String response = httpClient.makeServiceCall("https://calendar-services.example/calendar/services/api/data_1.php", paramsMap);
                Log.i("EVENT", "response : " + response);


            // A null reply becomes the text "null", which fails parsing and leads to the empty
            // state.
            return "" + response;

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            System.out.println(" date_load : Update===" + response);

            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(response);
                // Rows are cleared only after the reply parses, though every caller has already
                // cleared them before starting this task.
                items.clear();
                    if (jsonArray.length() > 0) {
                        // Quotes are stripped before matching, so a reply like [{"status":"No
                        // Data"}] becomes [{status:No Data}] and matches.
                        String test = response.replaceAll("\"", "");

                        if (test.contains("status:No Data")) {
                            no_data = 1;

                        } else {
                            no_data = 0;
                            // Each object is copied into a map of 20 string fields. getString
                            // throws on a missing key, which ends the loop with the rows added so
                            // far.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("userid", jsonObject1.getString("userid"));
                                hashMap.put("name", jsonObject1.getString("name"));
                                hashMap.put("type", jsonObject1.getString("type"));
                                hashMap.put("category", jsonObject1.getString("category"));
                                hashMap.put("gender", jsonObject1.getString("gender"));
                                hashMap.put("address", jsonObject1.getString("address"));
                                hashMap.put("district", jsonObject1.getString("district"));
                                hashMap.put("city", jsonObject1.getString("city"));
                                hashMap.put("mobileno", jsonObject1.getString("mobileno"));
                                hashMap.put("email", jsonObject1.getString("email"));
                                hashMap.put("is_education", jsonObject1.getString("is_education"));
                                hashMap.put("education", jsonObject1.getString("education"));
                                hashMap.put("experience", jsonObject1.getString("experience"));
                                hashMap.put("other_details", jsonObject1.getString("other_details"));
                                hashMap.put("photo", jsonObject1.getString("photo"));
                                hashMap.put("district_name", jsonObject1.getString("district_name"));
                                hashMap.put("city_name", jsonObject1.getString("city_name"));
                                hashMap.put("category_name", jsonObject1.getString("category_name"));
                                hashMap.put("other_photo", jsonObject1.getString("other_photo"));
                                hashMap.put("is_kyc_verify", jsonObject1.getString("is_kyc_verify"));

                                items.add(hashMap);
                            }
                        }


                    }
                } catch (JSONException ex) {
                    System.out.println("EXJSONException===" + ex);
                }

            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (
            Exception e) {
                e.printStackTrace();
            }
                // The progress footer comes off and the refresh spinner stops on every outcome,
                // including parse failures.
                listView.removeFooterView(progressFooter);
                swipeRefresh.setRefreshing(false);

                // pageIndex advances only when the reply was not the no-data marker, so the next
                // request asks for the following page.
                if (no_data == 0) {
                    pageIndex++;

                    // More than 4 rows is treated as a full page. For example, 5 rows gives
                    // itemCount 5 against last_count 0, so scrolling to the bottom requests load
                    // 1.
                    if (items.size() > 4) {
                        if (jsonArray != null) {
                            int len = jsonArray.length();
                            itemCount += len;
                        }
                        // With 4 or fewer rows the list is refreshed, but no progress footer is
                        // added and no scroll listener is installed here.
                        adapter.notifyDataSetChanged();
                        listView.removeFooterView(footerView);
                        listView.addFooterView(progressFooter);
                        listView.setOnScrollListener(new ScrollPagingListener());

                    } else {
                        adapter.notifyDataSetChanged();
                    }


                }

                // The empty state depends on whether a saved filter exists and whether the network
                // is up. Without a filter it shows emptyMessage; with one it shows a filtered-area
                // message.
                if (items.size() == 0) {
                    empty_layout.setVisibility(View.VISIBLE);

                    if (sytaria_main.items.size() == 0) {
                        if (CalendarUtils.isNetworkConnected(getActivity())) {
                            empty_img.setImageResource(R.drawable.search_empty_state);
                            empty_txt.setText(emptyMessage);
                        } else {
                            empty_img.setImageResource(R.drawable.no_data_icon);
                            empty_txt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                        }
                    } else {
                        if (CalendarUtils.isNetworkConnected(getActivity())) {
                            empty_img.setImageResource(R.drawable.search_empty_state);
                            empty_txt.setText("தேர்வு செய்யப்பட்ட பகுதியில் விவரங்கள் ஏதும் இல்லை");
                        } else {
                            empty_img.setImageResource(R.drawable.no_data_icon);
                            empty_txt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                        }
                    }

                    // The list is hidden while the empty layout is showing and shown again once
                    // any rows exist.
                    listView.setVisibility(View.GONE);
                } else {
                empty_layout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the next page and appends its rows to the current list. It shows no dialog; the
     * progress footer is its only indicator.
     */
    public class FilterLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            JsonHttpClient httpClient = new JsonHttpClient();
            ProgressDialog pd = CalendarUtils.progressDialog;
            ArrayList<HashMap<String, String>> paramsMap = new ArrayList<>();
            HashMap<String, String> requestParams = new HashMap<>();
            // pageIndex was already advanced by the previous successful reply, so this asks for
            // the page after the rows on screen.
            requestParams.put("load", "" + pageIndex);

            requestParams.put("district", "" + districtFilter);
            requestParams.put("city", "" + cityFilter);
            requestParams.put("is_education", "" + education_val);
            requestParams.put("category", "" + cate_val);
            requestParams.put("experience", experience_val);
            requestParams.put("action", "get_user_details");
            requestParams.put("type", "" + progi_type);
            requestParams.put("gender", "" + gender_val);

            paramsMap.add(requestParams);
                String response = "" + httpClient.makeServiceCall("https://calendar-services.example/calendar/services/api/data_1.php", paramsMap);

            return response;

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.println("load_filtter_below : Update===" + response);

            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(response);

                if (jsonArray.length() > 0) {
                    // Fetching element 0 throws when the first entry is not an object, which skips
                    // parsing and leaves the rows unchanged.
                    jsonArray.getJSONObject(0);
                    String test = response.replaceAll("\"", "");

                    if (test.contains("status:No Data")) {
                        no_data = 1;
                    } else {
                        no_data = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            HashMap<String, Object> hashMap = new HashMap<>();

                            hashMap.put("userid", jsonObject1.getString("userid"));
                            hashMap.put("name", jsonObject1.getString("name"));
                            hashMap.put("type", jsonObject1.getString("type"));
                            hashMap.put("category", jsonObject1.getString("category"));
                            hashMap.put("gender", jsonObject1.getString("gender"));
                            hashMap.put("address", jsonObject1.getString("address"));
                            hashMap.put("district", jsonObject1.getString("district"));
                            hashMap.put("city", jsonObject1.getString("city"));
                            hashMap.put("mobileno", jsonObject1.getString("mobileno"));
                            hashMap.put("email", jsonObject1.getString("email"));
                            hashMap.put("is_education", jsonObject1.getString("is_education"));
                            hashMap.put("education", jsonObject1.getString("education"));
                            hashMap.put("experience", jsonObject1.getString("experience"));
                            hashMap.put("other_details", jsonObject1.getString("other_details"));
                            hashMap.put("photo", jsonObject1.getString("photo"));
                            hashMap.put("other_photo", jsonObject1.getString("other_photo"));
                            hashMap.put("district_name", jsonObject1.getString("district_name"));
                            hashMap.put("city_name", jsonObject1.getString("city_name"));
                            hashMap.put("category_name", jsonObject1.getString("category_name"));
                            hashMap.put("is_kyc_verify", jsonObject1.getString("is_kyc_verify"));
                            items.add(hashMap);
                        }
                    }

                }
            } catch (JSONException ex) {

                System.out.println("EXJSONException===" + ex);

            }
                // Compared with prevSize, which ScrollPagingListener recorded when it fired this
                // request.
                newSize = items.size();
                listView.removeFooterView(progressFooter);
                swipeRefresh.setRefreshing(false);


                // No growth with more than 4 rows means the end was reached. For example, 10 rows
                // before and a no-data reply gives newSize 10 equal to prevSize 10, so endReached
                // becomes 1 and the end footer is attached.
                if (items.size() > 4 && prevSize == newSize) {
                    endReached = 1;
                    listView.addFooterView(footerView);
                }

                // The list refreshes only for replies that were not the no-data marker, and
                // pageIndex moves on.
                if (no_data == 0) {
                    pageIndex++;

                    adapter.notifyDataSetChanged();

                    if (jsonArray != null) {
                        int len = jsonArray.length();
                        itemCount += len;
                        // A page of exactly 5 rows is taken as full, so the progress footer
                        // replaces the end footer and paging continues. Shorter pages still add to
                        // itemCount.
                        if (len == 5) {
                            listView.setOnScrollListener(new ScrollPagingListener());
                            listView.removeFooterView(footerView);
                            listView.addFooterView(progressFooter);
                        }
                    }
                }

        }
    }

    /**
     * Watches the list's scroll position and fires FilterLoadTask when the bottom is reached.
     */
    public class ScrollPagingListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // itemCount is 0 until a first page of more than 4 rows has been counted, so nothing
            // is requested before then.
            if (itemCount == 0)
                return;

            // Load the next page once the end of the list becomes visible
            if (itemCount > last_count) {
                // totalItemCount includes footer views, so equality means the last row or footer is
                // on screen.
                if (firstVisibleItem == totalItemCount - visibleItemCount) {
                    // Recording itemCount before the request stops the repeated onScroll calls at
                    // the bottom from firing again. For example, itemCount 5 sets last_count 5,
                    // and 5 > 5 is false until the reply adds rows.
                    last_count = itemCount;
                    // Once endReached is 1, the request is skipped but last_count and prevSize
                    // still update.
                    if (endReached == 0)
                        new FilterLoadTask().execute();
                    // Recorded now so FilterLoadTask can tell whether its reply added any rows.
                    prevSize = items.size();
                }
            }
        }
    }


    /**
     * Adapts the fragment's row maps to list rows. It shows name, phone, experience, city,
     * district, photo and a verification badge, and opens the detail screen on tap.
     */
    public class PostAdapter extends BaseAdapter {

        public Context context;
        /**
         * The same list object as the fragment's items, so the fragment's changes are seen after
         * notifyDataSetChanged.
         */
        public ArrayList<HashMap<String, Object>> items;

        public PostAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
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
            // Row ids are just positions, so they change when rows are cleared or reordered.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Uses the fragment's shared inflater field and fills it on first use.
            if (inflater == null)
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                // The layout is chosen by the row's type text, only when no recycled view is
                // given. Every layout must contain all the ids looked up below, because the
                // results are used without null checks.
                if (items.get(position).get("type").toString().equals("வாஸ்து நிபுணர்")){
                    convertView = inflater.inflate(R.layout.progi_list_item, null);
                } else if (items.get(position).get("type").toString().equals("ஐயர்")){
                    convertView = inflater.inflate(R.layout.progi_list_item2, null);
                } else {
                    convertView = inflater.inflate(R.layout.progi_list_item1, null);
                }            }

            TextView name_txt = (TextView) convertView.findViewById(R.id.name_txt);
            TextView phone_txt = (TextView) convertView.findViewById(R.id.phone_txt);
            TextView exp_txt = (TextView) convertView.findViewById(R.id.exp_txt);
            TextView city_txt = (TextView) convertView.findViewById(R.id.city_txt);
            TextView district_txt = (TextView) convertView.findViewById(R.id.district_txt);
            ImageView imgView = (ImageView) convertView.findViewById(R.id.img);
            LinearLayout imgView_lay = (LinearLayout) convertView.findViewById(R.id.img_lay);
            LinearLayout main_lay = (LinearLayout) convertView.findViewById(R.id.main_lay);
            TextView more_txt = convertView.findViewById(R.id.more_txt);
            TextView more_line = convertView.findViewById(R.id.more_line);
            TextView text_kyc = convertView.findViewById(R.id.text_kyc);
            LinearLayout layout_kyc = convertView.findViewById(R.id.layout_kyc);

            // A photo value longer than 5 characters is treated as an image address. Anything
            // shorter, such as an empty string, shows the default image.
            if (items.get(position).get("photo").toString().length() > 5) {
                // Glide skips both memory and disk caching and loads at original size, with the
                // default image shown while loading and on error.
                Glide.with(context).load(items.get(position).get("photo").toString()).
                        transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).
                        placeholder(R.drawable.sytaria_empty).error(R.drawable.sytaria_empty).override(Target.SIZE_ORIGINAL).into(imgView);
            } else {
                imgView.setImageResource(R.drawable.sytaria_empty);
            }

            text_kyc.setText("KYC Verified");

            // The badge is shown only when is_kyc_verify is exactly "1"; any other value hides it.
            if (items.get(position).get("is_kyc_verify").toString().equals("1")){
                layout_kyc.setVisibility(View.VISIBLE);
            } else {
                layout_kyc.setVisibility(View.GONE);
            }

            // The theme color is applied on every bind so recycled rows pick up the current color.
            imgView_lay.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
            main_lay.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
            more_line.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
            // more_line is colored and then always hidden.
            more_line.setVisibility(View.GONE);
            more_txt.setTextColor(CalendarUtils.getThemeColor(getActivity()));

            name_txt.setText("" + items.get(position).get("name").toString());
            phone_txt.setText("" + items.get(position).get("mobileno").toString());
            // Experience is shown as the raw server value followed by a fixed unit word.
            exp_txt.setText("" + items.get(position).get("experience").toString() + " வருடம்");
            city_txt.setText("" + items.get(position).get("city_name").toString());
            district_txt.setText("" + items.get(position).get("district_name").toString());

            // A new listener is set on every bind, so a recycled view always opens the row it
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network the tap only shows a message and nothing is stored.
                    if (CalendarUtils.isNetworkConnected(context)) {
                        // The selection is handed over through preferences under item_type_id and
                        // item_other_photo rather than intent extras, before Preview_progi starts.
                        prefs.putString2(context, "item_type_id", items.get(position).get("userid").toString());

                        prefs.putString2(context, "item_other_photo", items.get(position).get("other_photo").toString());
                        Intent nprogi = new Intent(context, Preview_progi.class);
                        startActivity(nprogi);
                    } else {
                        CalendarUtils.showCenteredToast(context, "இணைய சேவையை சரிபார்க்கவும்...");
                    }
                }
            });


            return convertView;
        }
    }
}
