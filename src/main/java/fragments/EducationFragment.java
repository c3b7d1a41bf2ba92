/*
 * A wizard page that lists degrees under their groups, needs at least one ticked and reports them
 * as indexed pairs of degree and group. rows flattens the grouped options into single degree rows
 * and records each degree's group in groups. next reads that map, so rows must have seen every
 * ticked degree before next builds the request.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;
import listeners.ActionListener;

/** The wizard's education: the degrees held, each sent with its group (HSC, UG, PG, ...); at least one. */
public final class EducationFragment extends ProfilePage {
    ListView list;
    /**
     * Degree id to group id, filled by rows; a degree id repeated in two groups keeps the later
     * group.
     */
    final HashMap<String, String> groups = new HashMap<>();

    public EducationFragment(FragmentActivity activity, ActionListener listener, HashMap<String, Object> values) {
        super(activity, listener, values);
    }

    @Override
    String page() {
        return "EDUCATION_PAGE";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View root = inflater.inflate(R.layout.fragment_profile_list, container, false);
        list = root.findViewById(R.id.choice_list);
        bindButtons(root);
        loadList("education", list, prefs.getString(activity, "single_qualification"));
        return root;
    }

    @Override
    JSONArray rows(JSONObject options, String key) throws JSONException {
        JSONArray degrees = new JSONArray();
        JSONArray groupRows = options.getJSONArray(key);
        for (int i = 0; i < groupRows.length(); i++) {
            JSONObject group = groupRows.getJSONObject(i);
            JSONArray items = group.getJSONArray("list");
            for (int j = 0; j < items.length(); j++) {
                JSONObject degree = items.getJSONObject(j);
                groups.put(degree.getString("id"), group.getString("id"));
                // The title joins group and degree text, e.g. group "UG" and degree "B.Sc" give
                // "UG - B.Sc", while the row id stays the degree id.
                degrees.put(new JSONObject().put("id", degree.getString("id")).put("title", group.getString("item") + " - " + degree.getString("item")));
            }
        }
        return degrees;
    }

    @Override
    void next() {
        ArrayList<String> picked = checked(list);
        if (picked.isEmpty()) {
            // With "register_language" true the English text shows, otherwise the Tamil one.
            toast(prefs.getBoolean(activity, "register_language") ? "Select your qualification" : "உங்கள் கல்வித் தகுதியைத் தேர்ந்தெடுக்கவும்");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < picked.size(); i++) {
            // Each pick gets its own index, e.g. picks "12" and "40" give education[0][...] for
            // "12" and education[1][...] for "40", each with its group from groups.
            map.put("education[" + i + "][group_qualification]", groups.get(picked.get(i)));
            map.put("education[" + i + "][single_qualification]", picked.get(i));
        }
        report(map, "SUCCESS");
    }
}
