/*
 * readPages parses the server's JSON reply into a list of pages. Each page is an insertion-ordered
 * map from section title to a list of entry maps. getItemCount and onBindViewHolder read
 * activity.getNestedDataList() on every call, so the adapter must be notified whenever that list
 * changes. Each page holder is built in code as a NestedScrollableHost around a vertical
 * ScrollView and LinearLayout. That layout is refilled on bind with a header for each section and
 * a tappable row for each entry.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import brinoria.jobs.career.jobslibrary.CustomViews.NestedScrollableHost;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Home_Activity;

/**
 * The employer home's pages, one for each entry of the home's nestedDataList: each page lists its
 * sections (title, then their entries); a tap on an entry hands it to the home as "NAVIGATION"
 * (its "activity" and "url" name the screen to open).
 */
public final class EmployerHomePagerAdapter extends RecyclerView.Adapter<EmployerHomePagerAdapter.Page> {
    public final Employer_Dynamic_Home_Activity activity;

    public EmployerHomePagerAdapter(Employer_Dynamic_Home_Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the home page's reply (an array of pages; a page maps each section title to its
     * entries, each entry a map of texts) into the list given; a reply that is no such array
     * leaves it empty.
     */
    public static void readPages(String response, ArrayList<LinkedHashMap<Object, ArrayList<LinkedHashMap<String, String>>>> pages) {
        // Cleared first so that a new reply replaces the old pages instead of adding to them.
        pages.clear();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject page = array.getJSONObject(i);
                LinkedHashMap<Object, ArrayList<LinkedHashMap<String, String>>> sections = new LinkedHashMap<>();
                // Sections go into a LinkedHashMap, so they are shown in the order keys() yields
                // them.
                for (Iterator<String> keys = page.keys(); keys.hasNext(); ) {
                    String title = keys.next();
                    JSONArray entries = page.getJSONArray(title);
                    ArrayList<LinkedHashMap<String, String>> list = new ArrayList<>();
                    for (int j = 0; j < entries.length(); j++) {
                        JSONObject entry = entries.getJSONObject(j);
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        for (Iterator<String> names = entry.keys(); names.hasNext(); ) {
                            String name = names.next();
                            map.put(name, entry.getString(name));
                        }
                        list.add(map);
                    }
                    sections.put(title, list);
                }
                pages.add(sections);
            }
        } catch (JSONException e) {
            // Cleared again on any parse error so that no half-read reply is kept. For example, if
            // the second page holds a non-array value, the first page is dropped as well.
            pages.clear();
            e.printStackTrace();
        }
    }

    public static final class Page extends RecyclerView.ViewHolder {
        public final LinearLayout list;

        Page(View view, LinearLayout list) {
            super(view);
            this.list = list;
        }
    }

    @NonNull
    @Override
    public Page onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the inner LinearLayout goes into the holder, because binding fills that layout
        // alone. The ScrollView lets a page taller than the pager scroll.
        NestedScrollableHost host = new NestedScrollableHost(parent.getContext());
        host.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ScrollView scroll = new ScrollView(parent.getContext());
        LinearLayout list = new LinearLayout(parent.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        host.addView(scroll);
        return new Page(host, list);
    }

    @Override
    public void onBindViewHolder(@NonNull Page page, int position) {
        // Holders are recycled across positions, so the views of the previous bind are removed
        // first. Without this, a reused page would stack its old sections above the new ones.
        page.list.removeAllViews();
        for (Map.Entry<Object, ArrayList<LinkedHashMap<String, String>>> section : activity.getNestedDataList().get(position).entrySet()) {
            TextView header = new TextView(page.list.getContext());
            // Section keys are typed Object, so String.valueOf turns them into the header text.
            header.setText(String.valueOf(section.getKey()));
            header.setTextSize(18);
            header.setPadding(24, 24, 24, 8);
            page.list.addView(header);
            for (LinkedHashMap<String, String> entry : section.getValue()) {
                TextView row = new TextView(page.list.getContext());
                row.setText(entry.get("title"));
                row.setPadding(24, 16, 24, 16);
                // The activity receives a new HashMap copied from the entry, so changes it makes
                // to that map leave the stored page data as it was.
                row.setOnClickListener(v -> activity.onAction(new HashMap<>(entry), "NAVIGATION", v));
                page.list.addView(row);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Read live from the activity on every call, so the count always matches the list's
        // current size.
        return activity.getNestedDataList().size();
    }
}
