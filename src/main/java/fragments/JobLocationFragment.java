/*
 * A wizard page for preferred districts: next accepts one to three ticked districts and reports
 * them as one comma-joined value, or shows a toast in English or Tamil.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;
import listeners.ActionListener;

/** The wizard's job districts: one to three districts, besides the user's own, where jobs are wanted. */
public final class JobLocationFragment extends ProfilePage {
    ListView list;

    public JobLocationFragment(FragmentActivity activity, ActionListener listener, HashMap<String, Object> values) {
        super(activity, listener, values);
    }

    @Override
    String page() {
        return "JOB_LOCATION_PAGE";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View root = inflater.inflate(R.layout.fragment_profile_list, container, false);
        list = root.findViewById(R.id.choice_list);
        bindButtons(root);
        loadList("district", list, prefs.getString(activity, "job-preferred-district"));
        return root;
    }

    @Override
    void next() {
        ArrayList<String> picked = checked(list);
        boolean english = prefs.getBoolean(activity, "register_language");
        if (picked.isEmpty()) {
            toast(english ? "Select a district" : "மாவட்டத்தைத் தேர்ந்தெடுக்கவும்");
            return;
        }
        // Four or more picks are refused; one to three pass and are joined, e.g. "4,12,30".
        if (picked.size() > 3) {
            toast(english ? "Select only three districts" : "மூன்று மாவட்டங்களை மட்டும் தேர்ந்தெடுக்கவும்");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("job-preferred-district", String.join(",", picked));
        report(map, "SUCCESS");
    }
}
