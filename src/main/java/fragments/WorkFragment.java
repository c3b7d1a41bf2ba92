/*
 * Handles the work experience step. On creation it preselects experienced when the stored
 * "work_status" is "1" and fresher for any other value, including none. next reports "work_status"
 * as "1" or "0" with "SUCCESS", and skip reports an empty map with "SKIP".
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;
import listeners.ActionListener;

/** The wizard's work experience: fresher ("0") or experienced ("1"); the step may be skipped. */
public final class WorkFragment extends ProfilePage {
    RadioGroup work;

    public WorkFragment(FragmentActivity activity, ActionListener listener, HashMap<String, Object> values) {
        super(activity, listener, values);
    }

    @Override
    String page() {
        return "WORK_PAGE";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View root = inflater.inflate(R.layout.fragment_work, container, false);
        work = root.findViewById(R.id.work_group);
        work.check("1".equals(value("work_status")) ? R.id.experienced_radio : R.id.fresher_radio);
        // The empty map means no work_status value travels with a skip.
        root.findViewById(R.id.skip_btn).setOnClickListener(v -> report(new HashMap<>(), "SKIP"));
        bindButtons(root);
        return root;
    }

    @Override
    void next() {
        HashMap<String, Object> map = new HashMap<>();
        // Only the experienced button gives "1"; fresher, or no button checked at all, gives "0".
        map.put("work_status", work.getCheckedRadioButtonId() == R.id.experienced_radio ? "1" : "0");
        report(map, "SUCCESS");
    }
}
