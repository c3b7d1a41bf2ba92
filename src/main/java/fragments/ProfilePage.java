package fragments;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.callbacks.PreferenceStore;
import app.paging.RequestManager;
import brinoria.jobs.career.jobslibrary.R;
import listeners.ActionListener;
import profile.ProfileVolleyRequest;

/**
 * A page of the profile wizards: filled from the stored profile, it reports its values to the
 * screen by its page name with a STATUS (SUCCESS, GO_BACK, SKIP, LOADING_SHOW, LOADING_DISMISS).
 * The choice pages read their lists from the jobs API's profile options.
 */
public abstract class ProfilePage extends Fragment {
    public final FragmentActivity activity;
    public final ActionListener listener;
    public final HashMap<String, Object> values;
    public final PreferenceStore prefs = new PreferenceStore();
    /** The ids of the list's rows, in their order. */
    public final ArrayList<String> ids = new ArrayList<>();

    ProfilePage(FragmentActivity activity, ActionListener listener, HashMap<String, Object> values) {
        this.activity = activity;
        this.listener = listener;
        this.values = values;
    }

    abstract String page();

    void report(HashMap<String, Object> map, String status) {
        map.put("STATUS", status);
        if (getView() != null) {
            listener.onAction(map, page(), getView());
        }
    }

    String value(String key) {
        Object value = values.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    void toast(String message) {
        brinoria.jobs.career.jobslibrary.helper.AppUtils.toast_center(activity, message, 1);
    }

    void bindButtons(View root) {
        View back = root.findViewById(R.id.back_btn);
        if (back != null) {
            back.setOnClickListener(v -> report(new HashMap<>(), "GO_BACK"));
        }
        root.findViewById(R.id.next_btn).setOnClickListener(v -> next());
    }

    abstract void next();

    /** The options list "key" of the jobs API, shown in the list with the rows whose ids are in "chosen" checked. */
    void loadList(String key, ListView list, String chosen) {
        HashMap<String, Object> show = new HashMap<>();
        show.put("STATUS", "LOADING_SHOW");
        listener.onAction(show, page(), getView() != null ? getView() : list.getRootView());
        RequestManager.getInstance(activity).addToRequestQueue(new ProfileVolleyRequest(Request.Method.POST,
                "https://jobs-portal.example/admin/api/index_v4.php", response -> {
            report(new HashMap<>(), "LOADING_DISMISS");
            try {
                JSONArray rows = rows(new JSONObject(response), key);
                List<String> titles = new ArrayList<>();
                ids.clear();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ids.add(row.getString("id"));
                    titles.add(row.has("title") ? row.getString("title") : row.getString("item"));
                    onRow(row);
                }
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, titles));
                List<String> picked = Arrays.asList(chosen.split(","));
                for (int i = 0; i < ids.size(); i++) {
                    list.setItemChecked(i, picked.contains(ids.get(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> report(new HashMap<>(), "LOADING_DISMISS")));
    }

    /** The rows of the options list "key". */
    JSONArray rows(JSONObject options, String key) throws JSONException {
        return options.getJSONArray(key);
    }

    /** A row of the loaded list, for pages that keep more of it than its id. */
    void onRow(JSONObject row) throws JSONException {
    }

    /** The ids of the checked rows. */
    ArrayList<String> checked(ListView list) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            if (list.isItemChecked(i)) {
                out.add(ids.get(i));
            }
        }
        return out;
    }
}
