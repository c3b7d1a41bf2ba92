/*
 * Collects a name, e-mail and address on a sign-up page, pre-filled from a map of user details,
 * and on the register tap sends a "REGISTER_SCREEN" event with a REGISTER map to the
 * ScreenListener. setUserData always stores the map, whether it arrives before or after the view
 * exists, and onCreateView replays it once the fields are found. The mobile number comes from the
 * stored map, not from a field.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import brinoria.tamilnadu.house.land.shop.rentallibrary.R;
import listener.ScreenListener;

/** The rental sign-in's last page: the user's name (needed), e-mail and address, then register. */
public class ProfileFragment extends Fragment {
    public String type;
    public HashMap<String, String> userData = new HashMap<>();
    public ScreenListener listener;
    EditText name, email, address;

    public ProfileFragment() {
    }

    public ProfileFragment(String type, HashMap<String, String> userData, ScreenListener listener) {
        this.type = type;
        this.userData = userData;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_rental_lib, container, false);
        name = view.findViewById(R.id.name_edt);
        email = view.findViewById(R.id.email_edt);
        address = view.findViewById(R.id.address_edt);
        // Fills the fields from whatever setUserData stored before the view existed; without this,
        // a map given early would never show.
        setUserData(userData);
        view.findViewById(R.id.register_txt).setOnClickListener(v -> {
            // Only the name is required, and a name of only spaces counts as empty because of
            // trim.
            if (name.getText().toString().trim().isEmpty()) {
                Toast.makeText(getContext(), "பெயரை உள்ளிடவும்", Toast.LENGTH_SHORT).show();
                return;
            }
            HashMap<String, String> data = new HashMap<>();
            data.put("STATUS", "REGISTER");
            // Name and address go out URL-encoded, while the e-mail is sent trimmed as typed.
            data.put("NAME", encode(name.getText().toString().trim()));
            // String.valueOf turns a missing "mobile" entry into the text "null".
            data.put("MOBILE_NUMBER", String.valueOf(userData.get("mobile")));
            data.put("EMAIL", email.getText().toString().trim());
            data.put("ADDRESS", encode(address.getText().toString().trim()));
            listener.handleScreenEvent("REGISTER_SCREEN", data);
        });
        return view;
    }

    /** Shows a signed-in user's details (a new user's are empty). */
    public void setUserData(HashMap<String, String> data) {
        userData = data;
        // Before onCreateView the fields are still null, so only the map is kept.
        if (name != null) {
            name.setText(text(data.get("name")));
            email.setText(text(data.get("email")));
            address.setText(text(data.get("address1")));
        }
    }

    /**
     * Maps both a real null and the literal text "null" to "", so neither shows in a field.
     */
    static String text(String value) {
        return value == null || value.equals("null") ? "" : value;
    }

    /**
     * Form-encodes as UTF-8, e.g. "Anna Nagar" becomes "Anna+Nagar"; on
     * UnsupportedEncodingException the raw text is returned.
     */
    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
