/*
 * Two checkboxes for what employers may see, set from the wizard's values and reported back as "1"
 * or "0" flags with "SUCCESS".
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;
import listeners.ActionListener;

/** The wizard's last step: whether employers may see the mobile number and the details ("1" or "0"); its SUCCESS submits the profile. */
public final class ExtraDetailTwoFragment extends ProfilePage {
    CheckBox mobile;
    CheckBox details;

    public ExtraDetailTwoFragment(FragmentActivity activity, ActionListener listener, HashMap<String, Object> values) {
        super(activity, listener, values);
    }

    @Override
    String page() {
        return "EXTRA_DETAIL_TWO";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View root = inflater.inflate(R.layout.fragment_extra_detail_two, container, false);
        mobile = root.findViewById(R.id.mobile_check);
        details = root.findViewById(R.id.details_check);
        // Only the exact value "1" ticks a box; "0", any other text or no value leaves it clear.
        mobile.setChecked("1".equals(value("mobile-shown-employer")));
        details.setChecked("1".equals(value("detail-shown-employer")));
        bindButtons(root);
        return root;
    }

    @Override
    void next() {
        HashMap<String, Object> map = new HashMap<>();
        // Both keys are always sent, with an unticked box as "0".
        map.put("mobile-shown-employer", mobile.isChecked() ? "1" : "0");
        map.put("detail-shown-employer", details.isChecked() ? "1" : "0");
        report(map, "SUCCESS");
    }
}
