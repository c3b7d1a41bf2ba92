/*
 * A wizard page for skills that shows the skill list and, on next, reports the ticked ids as one
 * comma-joined "skills" value with "SUCCESS".
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;
import listeners.ActionListener;

/** The wizard's first "tell us about yourself" step: the skills the user has. */
public final class ExtraDetailOneFragment extends ProfilePage {
    ListView list;

    public ExtraDetailOneFragment(FragmentActivity activity, ActionListener listener, HashMap<String, Object> values) {
        super(activity, listener, values);
    }

    @Override
    String page() {
        return "EXTRA_DETAIL_ONE";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View root = inflater.inflate(R.layout.fragment_profile_list, container, false);
        list = root.findViewById(R.id.choice_list);
        bindButtons(root);
        loadList("skills", list, prefs.getString(activity, "skills"));
        return root;
    }

    @Override
    void next() {
        HashMap<String, Object> map = new HashMap<>();
        // There is no minimum: with nothing ticked "skills" is "", and three picks give e.g.
        // "3,8,11".
        map.put("skills", String.join(",", checked(list)));
        report(map, "SUCCESS");
    }
}
