/*
 * Second sign-in step: it compares the typed code with the otp field and reports the result to the
 * ScreenListener as an OTP_SCREEN event. The expected code and the number sit in public fields
 * that onCreateView never sets. The three buttons differ only in the STATUS value they send.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import brinoria.tamilnadu.house.land.shop.rentallibrary.R;
import listener.ScreenListener;

/**
 * The rental sign-in's second page: the OTP sent to the number must match the one the server
 * issued; the number can be changed or the OTP sent again.
 */
public class OtpFragment extends Fragment {
    public String type;
    public ScreenListener listener;
    public String mobileNo = "";
    public String otp = "";
    public TextView mobileTxt;

    public OtpFragment() {
    }

    public OtpFragment(String type, ScreenListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp_rental_lib, container, false);
        mobileTxt = view.findViewById(R.id.mobile_txt);
        final EditText entered = view.findViewById(R.id.otp_edt);
        view.findViewById(R.id.verify_txt).setOnClickListener(v -> {
            // An empty expected code rejects every entry, so verifying before a code is assigned
            // always fails; the input is trimmed but must otherwise match exactly.
            if (otp.isEmpty() || !otp.equals(entered.getText().toString().trim())) {
                Toast.makeText(getContext(), "தவறான OTP", Toast.LENGTH_SHORT).show();
                return;
            }
            send("SUCCESS");
        });
        view.findViewById(R.id.resend_txt).setOnClickListener(v -> send("RESEND_OTP"));
        view.findViewById(R.id.edit_mobile_txt).setOnClickListener(v -> send("EDIT_MOBILE_NUMBER"));
        return view;
    }

    /**
     * Every status carries mobileNo, so a resend or an edit still tells the listener which number
     * is involved.
     */
    void send(String status) {
        HashMap<String, String> data = new HashMap<>();
        data.put("STATUS", status);
        data.put("MOBILE_NUMBER", mobileNo);
        listener.handleScreenEvent("OTP_SCREEN", data);
    }
}
