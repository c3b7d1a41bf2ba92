/*
 * Builds the first page of the newer registration: each field is registered in the shared static
 * picked or typed maps under its server name, so the last page's submit can read it. Date, month
 * and year are picked from lists the page makes and are not registered; dob() joins them. In an
 * edit, the fields are filled from the kept "profile" and "profile_extra" rows. onPicked links
 * gender to who the profile is for and clears the caste when the religion changes, and valid()
 * checks the fields in order and shows a message for the first one missing.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import brinoria.matrimony_lib.R;

/** The newer registration's first page: who the profile is for, name, gender, birth date, contact, marital status, mother tongue, religion and caste. */
public class RegisterFirstFragment extends RegisterPage {
    /**
     * Static, so each onCreateView replaces the views that the class shares with the other pages.
     */
    public static EditText searchEdit;
    public static DrawerLayout drawer;
    /**
     * Static, so RegisterFourthFragment can read email directly and can read date, month and year
     * through dob().
     */
    static TextView profile, gender, date, month, year, mobile;
    static EditText creatorName, name, email;

    @Override
    int index() {
        // Index 0 makes onResume hide the previous button, and makes next() move to page 1.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.mat_profile, container, false);
        // Registered here so that the fourth page's valid() can run this page's checks again.
        pages[0] = this;
        drawer = root.findViewById(R.id.drawer_layout);
        searchEdit = root.findViewById(R.id.search_bar);
        bindList(drawer, searchEdit);
        creatorName = typedField(R.id.creator_name, "primary[creator_name]");
        profile = fromServer(R.id.profile, "primary[profile_for]", "profile_for");
        name = typedField(R.id.name, "primary[name]");
        gender = fromServer(R.id.gender, "primary[gender]", "gender");
        // A null key keeps date, month and year out of the picked map; because fromValues uses the
        // values as their own ids, each tag equals its text.
        date = fromValues(R.id.date, null, numbers(1, 31));
        month = fromValues(R.id.month, null, numbers(1, 12));
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // If the current year is Y, the list runs from Y-70 to Y-18, which gives 53 entries.
        year = fromValues(R.id.year, null, numbers(thisYear - 70, thisYear - 18));
        email = typedField(R.id.email, "primary[email]");
        mobile = root.findViewById(R.id.mobile);
        // The mobile view comes from findViewById rather than typedField, so it is put in the
        // typed map by hand and is sent as its text under primary[mobile1].
        typed.put("primary[mobile1]", mobile);
        mobile.setText(sp.getString(requireContext(), "mobile_number"));
        // These fields are not kept in static fields; later code reaches them through the picked
        // map by their keys.
        fromServer(R.id.marital_status, "primary[marital_status]", "marital_status");
        fromServer(R.id.mother, "primary[mother_tongue]", "mother_tongue");
        fromServer(R.id.religin, "primary[religion]", "religion");
        fromServer(R.id.caste, "primary[caste]", "caste");
        if (editing()) {
            android.database.Cursor c = kept("profile");
            if (c != null) {
                keep(c, "primary[profile_for]", "profile", "profile_id");
                name.setText(column(c, "name"));
                keep(c, "primary[gender]", "gender", "gender_id");
                // Each of the three gets both its text and its tag, so unset() treats a kept date
                // as picked.
                for (TextView f : new TextView[]{date, month, year}) {
                    String v = column(c, f == date ? "date" : f == month ? "month" : "year");
                    f.setText(v);
                    f.setTag(v);
                }
                email.setText(column(c, "mail"));
                mobile.setText(column(c, "mobile"));
                keep(c, "primary[marital_status]", "marital_status", "marital_status_id");
                keep(c, "primary[mother_tongue]", "mother_tongue", "mother_tongue_id");
                keep(c, "primary[religion]", "religion", "religion_id");
                keep(c, "primary[caste]", "caste", "caste_id");
                c.close();
            }
            c = kept("profile_extra");
            if (c != null) {
                creatorName.setText(column(c, "creator_name"));
                c.close();
            }
        }
        return root;
    }

    /**
     * Pads single digits with a zero, so 1..12 gives "01".."12" and dob() produces a fixed-width
     * year-month-day.
     */
    private static List<String> numbers(int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            out.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return out;
    }

    /** Profile ids 2 and 4 are for a son or brother, 3 and 5 for a daughter or sister; a new religion clears the caste. */
    @Override
    void onPicked(TextView field) {
        if (field == profile) {
            // The tag holds the id of the picked entry, as set by pick() just before this call.
            String id = profile.getTag().toString();
            if (id.equals("2") || id.equals("4")) {
                gender.setText("Male");
                gender.setTag("1");
            } else if (id.equals("3") || id.equals("5")) {
                gender.setText("Female");
                gender.setTag("2");
            }
        } else if (field == picked.get("primary[religion]")) {
            TextView caste = picked.get("primary[caste]");
            // Clearing both text and tag makes the caste unset, so valid() asks for a caste again,
            // and the next caste load sends the new religion id.
            caste.setText("");
            caste.setTag("");
        }
    }

    @Override
    boolean valid() {
        // Only the first failing check shows its message; every branch except the final one falls
        // through to return false.
        if (unset(profile)) {
            tell("Choose Profile Created For");
        } else if (name.getText().toString().trim().isEmpty()) {
            tell("Enter Your Name");
        } else if (unset(gender)) {
            tell("Choose Gender");
        } else if (date.length() == 0 && month.length() == 0 && year.length() == 0) {
            tell("Select Date of Birth");
        } else if (allPicked(date, "Choose Date", month, "Choose Month", year, "Choose Year")) {
            if (!email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                tell("Enter Valid Email Id");
            } else if (mobile.length() != 10) {
                tell("Enter Valid Mobile Number");
            } else {
                // The answer is allPicked's result, which has already shown the message for the
                // first unset field.
                return allPicked(picked.get("primary[marital_status]"), "Choose Marital Status",
                        picked.get("primary[mother_tongue]"), "Choose Mother Tongue",
                        picked.get("primary[religion]"), "Choose Religion", picked.get("primary[caste]"), "Choose Caste");
            }
        }
        return false;
    }

    static String dob() {
        // The text of the static views in year-month-date order, for example "Y-05-07"; this is
        // only valid after onCreateView has bound them.
        return year.getText() + "-" + month.getText() + "-" + date.getText();
    }
}
