/*
 * A wizard page for wanted job titles. onRow keeps each loaded row by id in titles, and next turns
 * the ticked ids into category-keyed pairs of id and final_id, refusing an empty pick.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;
import listeners.ActionListener;

/** The wizard's "what kind of work": the job titles wanted, each sent under its category with its final id; at least one. */
public final class JobCategoryFragment extends ProfilePage {
    ListView list;
    final HashMap<String, JSONObject> titles = new HashMap<>();

    public JobCategoryFragment(FragmentActivity activity, ActionListener listener, HashMap<String, Object> values) {
        super(activity, listener, values);
    }

    @Override
    String page() {
        return "JOB_CATEGORY_PAGE";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View root = inflater.inflate(R.layout.fragment_profile_list, container, false);
        list = root.findViewById(R.id.choice_list);
        bindButtons(root);
        loadList("category", list, prefs.getString(activity, "sub_category_id"));
        return root;
    }

    @Override
    void onRow(JSONObject row) throws JSONException {
        // Keeps the whole row so next can read its category_id and final_id.
        titles.put(row.getString("id"), row);
    }

    @Override
    void next() {
        ArrayList<String> picked = checked(list);
        if (picked.isEmpty()) {
            toast(prefs.getBoolean(activity, "register_language") ? "Select the work you look for" : "நீங்கள் தேடும் வேலையைத் தேர்ந்தெடுக்கவும்");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < picked.size(); i++) {
            JSONObject title = titles.get(picked.get(i));
            // The index is the pick's place among all picks, not within its category: picks "7"
            // (category "3") then "9" (category "5") give category[3][0][...] and
            // category[5][1][...].
            String category = "category[" + title.optString("category_id") + "][" + i + "]";
            map.put(category + "[id]", picked.get(i));
            map.put(category + "[final_id]", title.optString("final_id"));
        }
        report(map, "SUCCESS");
    }
}
