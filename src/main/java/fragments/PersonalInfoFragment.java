/*
 * Fills the personal-info form from the wizard's values. On next it checks the name and, when
 * shown, the mobile number, then reports all fields with "SUCCESS". The mobile field's visibility
 * decides whether the number is shown, checked and sent.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;
import listeners.ActionListener;

/**
 * The wizard's personal info: name, e-mail, age, native city, gender ("0" male, "1" female) and
 * marital status ("0" unmarried, "1" married); with "show_phone" set (the short sign-up), also the
 * mobile number, which must be valid.
 */
public final class PersonalInfoFragment extends ProfilePage {
    EditText name;
    EditText email;
    EditText age;
    EditText city;
    EditText mobile;
    RadioGroup gender;
    RadioGroup marital;

    public PersonalInfoFragment(FragmentActivity activity, ActionListener listener, HashMap<String, Object> values) {
        super(activity, listener, values);
    }

    @Override
    String page() {
        return "PERSONAL_INFO_PAGE";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View root = inflater.inflate(R.layout.fragment_personal_info, container, false);
        name = root.findViewById(R.id.name_edit);
        email = root.findViewById(R.id.email_edit);
        age = root.findViewById(R.id.age_edit);
        city = root.findViewById(R.id.city_edit);
        mobile = root.findViewById(R.id.mobile_edit);
        // Only a "show_phone" value equal to "show" shows the field; any other value hides it.
        mobile.setVisibility("show".equals(value("show_phone")) ? View.VISIBLE : View.GONE);
        mobile.setText(value("mobile1"));
        gender = root.findViewById(R.id.gender_group);
        marital = root.findViewById(R.id.marital_group);
        name.setText(value("name"));
        email.setText(value("email"));
        age.setText(value("age"));
        city.setText(value("native_city_english"));
        // Only "1" selects female or married; any other value, or none, selects male or unmarried.
        gender.check("1".equals(value("gender")) ? R.id.female_radio : R.id.male_radio);
        marital.check("1".equals(value("marital_status")) ? R.id.married_radio : R.id.unmarried_radio);
        bindButtons(root);
        return root;
    }

    @Override
    void next() {
        // The name is the only required text; e-mail, age and city go out trimmed as typed, even
        // when empty.
        if (name.getText().toString().trim().isEmpty()) {
            toast(prefs.getBoolean(activity, "register_language") ? "Enter your name" : "உங்கள் பெயரை உள்ளிடவும்");
            return;
        }
        // The trimmed number must be ten digits starting with 6 to 9: "9876543210" passes, while
        // "5876543210" and "98765" fail.
        if (mobile.getVisibility() == View.VISIBLE && !mobile.getText().toString().trim().matches("[6-9]\\d{9}")) {
            toast(prefs.getBoolean(activity, "register_language") ? "Enter Valid Phone Number" : "சரியான கைப்பேசி எண்ணை உள்ளிடவும்");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // A hidden field sends no "mobile1" key at all.
        if (mobile.getVisibility() == View.VISIBLE) {
            map.put("mobile1", mobile.getText().toString().trim());
        }
        map.put("name", name.getText().toString().trim());
        map.put("email", email.getText().toString().trim());
        map.put("age", age.getText().toString().trim());
        map.put("native_city_english", city.getText().toString().trim());
        // The checked radio ids map back to the same codes: female "1", otherwise "0"; married
        // "1", otherwise "0".
        map.put("gender", gender.getCheckedRadioButtonId() == R.id.female_radio ? "1" : "0");
        map.put("marital_status", marital.getCheckedRadioButtonId() == R.id.married_radio ? "1" : "0");
        report(map, "SUCCESS");
    }
}
