/*
 * Builds the third registration page and registers it in the shared pages array under the same
 * slot that index() reports. Each list-backed field pairs a view with a "secondary[...]" form key
 * and a server list name through fromServer, while the two parent names are plain typed fields.
 * Hobbies are the exception: they use a multi-pick that collects into the static selections list.
 * When editing() holds, the stored "profile_three" and "profile_extra" rows refill every field
 * with a label and a matching "_id" column. valid() always returns true, so this page never blocks
 * moving on.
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
import java.util.List;

import brinoria.matrimony_lib.R;

/** The newer registration's third page: habits, hobbies, education and work, family. */
public class RegisterThirdFragment extends RegisterPage {
    /**
     * Static, so each onCreateView replaces these with the newest page's views, and other classes
     * read them without holding this fragment.
     */
    public static EditText searchEdit;
    public static DrawerLayout drawer;
    /** The hobbies picked (ids). */
    public static final List<String> selections = new ArrayList<>();
    /** Work state and city may be typed when the list lacks them. */
    static EditText edtWorkState, edtWorkCity;

    @Override
    int index() {
        // Must agree with the pages[2] slot that onCreateView fills.
        return 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.mat_profile_three, container, false);
        // Filled on every view creation, so the slot always holds the instance whose view was
        // built last.
        pages[2] = this;
        drawer = root.findViewById(R.id.drawer_layout);
        searchEdit = root.findViewById(R.id.search_bar);
        bindList(drawer, searchEdit);
        fromServer(R.id.eating_habits, "secondary[eating_habits]", "eating_habits");
        fromServer(R.id.drinking_habits, "secondary[drinking_habits]", "drinking_habits");
        fromServer(R.id.smoking_habits, "secondary[smoking_habits]", "smoking_habits");
        TextView hobby = root.findViewById(R.id.hobby_interest);
        // The hobby field opens its list only on tap and shares the static selections list, so
        // picks survive view recreation within the process.
        hobby.setOnClickListener(v -> load(hobby, "hobby", selections));
        fromServer(R.id.education, "secondary[qualification]", "qualification");
        fromServer(R.id.occupation, "secondary[occupation]", "occupation");
        fromServer(R.id.employed, "secondary[employed_in]", "employed_in");
        fromServer(R.id.annual_income, "secondary[annual_income]", "annual_income");
        fromServer(R.id.family_status, "secondary[family_status]", "family_status");
        fromServer(R.id.family_type, "secondary[family_type]", "family_type");
        fromServer(R.id.family_value, "secondary[family_value]", "family_value");
        typedField(R.id.father_name, "secondary[father_name]");
        fromServer(R.id.father_status, "secondary[father_status]", "father_status");
        typedField(R.id.mother_name, "secondary[mother_name]");
        fromServer(R.id.mother_status, "secondary[mother_status]", "mother_status");
        fromServer(R.id.broter_married, "secondary[married_brothers]", "married_brothers");
        fromServer(R.id.brother_unmarried, "secondary[unmarried_brothers]", "unmarried_brothers");
        fromServer(R.id.sister_married, "secondary[married_sisters]", "married_sisters");
        fromServer(R.id.sister_unmarried, "secondary[unmarried_sisters]", "unmarried_sisters");
        // The work place lists reuse the general "country", "state" and "city" list names, while
        // their form keys keep the work_ prefix.
        fromServer(R.id.work_country, "secondary[work_country]", "country");
        fromServer(R.id.work_state, "secondary[work_state]", "state");
        fromServer(R.id.work_city, "secondary[work_city]", "city");
        edtWorkState = root.findViewById(R.id.edt_work_state);
        edtWorkCity = root.findViewById(R.id.edt_work_city);
        if (editing()) {
            // kept may return null, and nothing is refilled from that table in that case; each
            // non-null cursor is closed once read.
            android.database.Cursor c = kept("profile_three");
            if (c != null) {
                // The first entry of each pair fills the form key and the second names the stored
                // columns; for example {"eating_habits", "eating_habit"} becomes keep(c,
                // "secondary[eating_habits]", "eating_habit", "eating_habit_id").
                String[][] fields = {{"eating_habits", "eating_habit"}, {"drinking_habits", "drinking_habit"}, {"smoking_habits", "smoking_habit"},
                        {"qualification", "education"}, {"occupation", "occupation"}, {"employed_in", "employed"},
                        {"annual_income", "annual_income"}, {"family_status", "family_status"}, {"family_type", "family_type"},
                        {"family_value", "family_value"}, {"father_status", "father_status"}, {"mother_status", "mother_status"},
                        {"married_brothers", "married_brothers"}, {"unmarried_brothers", "unmarried_brothers"},
                        {"married_sisters", "married_sisters"}, {"unmarried_sisters", "unmarried_sisters"}};
                for (String[] f : fields) {
                    keep(c, "secondary[" + f[0] + "]", f[1], f[1] + "_id");
                }
                // The key must match the one given to typedField above, or get returns null and
                // setText throws.
                typed.get("secondary[father_name]").setText(column(c, "father_name"));
                typed.get("secondary[mother_name]").setText(column(c, "mother_name"));
                c.close();
            }
            c = kept("profile_extra");
            if (c != null) {
                // Restores both the hobby label and the picked ids from the hobby and hobby_id
                // columns into selections.
                keepMany(c, hobby, "hobby", "hobby_id", selections);
                keep(c, "secondary[work_country]", "work_country", "work_country_id");
                keep(c, "secondary[work_state]", "work_state", "work_state_id");
                keep(c, "secondary[work_city]", "work_city", "work_city_id");
                c.close();
            }
        }
        return root;
    }

    /** The older third step checks nothing before moving on. */
    @Override
    boolean valid() {
        return true;
    }
}
