/*
 * Builds the second registration page: physical and horoscope fields are picked from server lists,
 * and dosham is a multi-choice field whose ids go into the static selections list instead of a
 * tag. State, district and city each have a typed fallback that valid() accepts and the last
 * page's submit sends. In an edit, fields are filled from the kept "profile_two" row and the
 * district from its own "district" row.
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

/** The newer registration's second page: physical details, horoscope (rasi, star, dosham) and where the member lives. */
public class RegisterSecondFragment extends RegisterPage {
    public static EditText searchEdit;
    public static DrawerLayout drawer;
    /** The doshams picked (ids). */
    public static final List<String> selections = new ArrayList<>();
    /**
     * havingDosham's text decides in valid() whether a dosham is required; dosham itself is not in
     * the picked map.
     */
    static TextView havingDosham, dosham;
    /** State, district and city may be typed when the list lacks them. */
    static EditText edtState, edtDistrict, edtCity;

    @Override
    int index() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.mat_profile_two, container, false);
        pages[1] = this;
        drawer = root.findViewById(R.id.drawer_layout);
        searchEdit = root.findViewById(R.id.search_bar);
        bindList(drawer, searchEdit);
        // Fields registered by key so the edit block can find them again through the typed map.
        typedField(R.id.sub_caste, "secondary[sub_caste]");
        typedField(R.id.gothram, "secondary[gothram]");
        fromServer(R.id.height, "secondary[height]", "height");
        fromServer(R.id.weight, "secondary[weight]", "weight");
        fromServer(R.id.body_type, "secondary[body_type]", "body_type");
        fromServer(R.id.complexion, "secondary[complexion]", "complexion");
        fromServer(R.id.any_disability, "secondary[disability]", "disability");
        fromServer(R.id.rasi, "secondary[rasi]", "rasi");
        fromServer(R.id.natchathiram, "secondary[star]", "star");
        havingDosham = fromServer(R.id.having_dhosam, "secondary[having_dosham]", "having_dosham");
        dosham = root.findViewById(R.id.dhosam);
        // Passing selections makes each pick toggle an id in that list and leave the drawer open,
        // instead of setting the field's tag.
        dosham.setOnClickListener(v -> load(dosham, "dosham", selections));
        fromServer(R.id.country, "secondary[country]", "country");
        fromServer(R.id.state, "secondary[state]", "state");
        fromServer(R.id.district, "secondary[district]", "district");
        fromServer(R.id.city, "secondary[city]", "city");
        // These are not in the typed map; submit reads them only through pickedOr, and only when
        // the matching picked field is unset.
        edtState = root.findViewById(R.id.edt_state);
        edtDistrict = root.findViewById(R.id.edt_district);
        edtCity = root.findViewById(R.id.edt_city);
        if (editing()) {
            android.database.Cursor c = kept("profile_two");
            if (c != null) {
                typed.get("secondary[sub_caste]").setText(column(c, "sub_caste"));
                typed.get("secondary[gothram]").setText(column(c, "gothram"));
                // Each pair is the key suffix and the column name, and the id column is that
                // column plus "_id"; for example {"star","natchathiram"} fills secondary[star]
                // from natchathiram and natchathiram_id.
                String[][] fields = {{"height", "height"}, {"weight", "weight"}, {"body_type", "body_type"}, {"complexion", "complexion"},
                        {"disability", "any_disability"}, {"rasi", "rasi"}, {"star", "natchathiram"}, {"having_dosham", "having_dhosam"},
                        {"country", "country"}, {"state", "state"}, {"city", "city"}};
                for (String[] f : fields) {
                    keep(c, "secondary[" + f[0] + "]", f[1], f[1] + "_id");
                }
                // Rebuilds the selections from the kept id list, so a resubmit sends the same
                // doshams.
                keepMany(c, dosham, "dhosam", "dhosam_id", selections);
                c.close();
            }
            // The district is kept in its own table and is filled only when that table has a row
            // for the member.
            c = kept("district");
            if (c != null) {
                keep(c, "secondary[district]", "district", "district_id");
                c.close();
            }
        }
        return root;
    }

    @Override
    boolean valid() {
        // A dosham is required only when the picked text is exactly "Yes".
        if (havingDosham.getText().toString().equals("Yes") && selections.isEmpty()) {
            tell("Choose Dhosam");
        } else if (unset(picked.get("secondary[country]"))) {
            tell("Select Country Living in");
        } else if (unset(picked.get("secondary[state]")) && edtState.length() == 0) {
            tell("Select / Enter State Living in");
        } else if (unset(picked.get("secondary[district]")) && edtDistrict.length() == 0) {
            tell("Select / Enter District Living in");
        } else if (unset(picked.get("secondary[city]")) && edtCity.length() == 0) {
            tell("Select / Enter City Living in");
        } else {
            return true;
        }
        return false;
    }
}
