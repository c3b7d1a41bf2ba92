/*
 * First sign-in step: it takes a mobile number, checks its format locally and passes it up to the
 * ScreenListener as a MOBILE_SCREEN event. Nothing is sent to a server from here.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import brinoria.tamilnadu.house.land.shop.rentallibrary.R;
import listener.ScreenListener;

/** The rental sign-in's first page: a ten-digit mobile number, to which an OTP is sent. */
public class MobileFragment extends Fragment {
    public String type;
    public ScreenListener listener;

    public MobileFragment() {
    }

    public MobileFragment(String type, ScreenListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_rental_lib, container, false);
        final EditText mobile = view.findViewById(R.id.mobile_edt);
        view.findViewById(R.id.get_otp_txt).setOnClickListener(v -> {
            String number = mobile.getText().toString().trim();
            // The number must be exactly ten ASCII digits after trimming. For example, "
            // 0123456789 " passes, while "01234 56789" or a number with a + prefix fails and shows
            // the toast.
            if (!number.matches("[0-9]{10}")) {
                Toast.makeText(getContext(), "சரியான கைபேசி எண்ணை உள்ளிடவும்", Toast.LENGTH_SHORT).show();
                return;
            }
            // The number is the event's only payload, under MOBILE_NUMBER; type is not sent.
            HashMap<String, String> data = new HashMap<>();
            data.put("MOBILE_NUMBER", number);
            listener.handleScreenEvent("MOBILE_SCREEN", data);
        });
        return view;
    }
}
