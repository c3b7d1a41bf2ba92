/*
 * Checks the typed number, stores it, inserts the OTP page at adapter position 1, and then reports
 * a SEND_OTP action with the number to the listener, in that order. The activity and listener
 * passed to the constructor are kept as fields and used only from sendOtp.
 */
package ew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import brinoria.jobs.career.jobslibrary.employee.activity.Register_Activity;
import brinoria.jobs.career.jobslibrary.employee.fragment.Employee_Otp_Fragment;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import listeners.ActionListener;

/**
 * The sign-up's first page: the mobile number. A valid one (ten digits from 6 to 9) puts the OTP
 * page behind it and asks the screen to send the code.
 */
public final class MobileNumberFragment extends Fragment {
    public final Register_Activity activity;
    public final ActionListener listener;
    EditText mobile;

    public MobileNumberFragment(Register_Activity activity, ActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View root = inflater.inflate(R.layout.fragment_mobile_number, container, false);
        mobile = root.findViewById(R.id.mobile_edit);
        // The method reference passes the tapped button on to sendOtp, which forwards it to the
        // listener.
        root.findViewById(R.id.send_otp_btn).setOnClickListener(this::sendOtp);
        return root;
    }

    void sendOtp(View view) {
        String number = mobile.getText().toString().trim();
        // matches needs the whole string to fit, and trim removes only outer spaces. So a leading
        // +91, inner spaces, eleven digits, or a first digit below 6 all fail.
        if (!number.matches("[6-9]\\d{9}")) {
            // A true register_language picks the English message; false or unset picks the Tamil
            // one.
            AppUtils.toast_center(activity, new PreferenceStore().getBoolean(activity, "register_language")
                    ? "Enter Valid Phone Number" : "சரியான கைப்பேசி எண்ணை உள்ளிடவும்", 1);
            return;
        }
        // The OTP page shows the number it reads from the stored "mobile1".
        new PreferenceStore().putString(activity, "mobile1", number);
        HashMap<String, Object> page = new HashMap<>();
        page.put("mobile1", number);
        // The new page goes right after this one (position 1) before the send request is reported.
        activity.getAdapter().addFragment(1, new Employee_Otp_Fragment(activity, activity, page), true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("STATUS", "SEND_OTP");
        map.put("mobile_no", number);
        // MOBILE_NUMBER_PAGE names the sender, and STATUS in the map tells the listener which step
        // to run.
        listener.onAction(map, "MOBILE_NUMBER_PAGE", view);
    }
}
