/*
 * Builds a single map from the filter screen's fields and radio buttons, stores it as the only
 * entry of a static list on the home page, then finishes. The text fields give display text, and
 * their view tags give ids.
 */
package click;

import android.view.View;

import java.util.HashMap;

import brinoria.calendar.services.library.activity.CalendarServiceHomePage;
import model.CategoryItem;
import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/**
 * The filter's set button: keeps the chosen district, city, categories, gender, education and
 * experience as the one filter map of CalendarServiceHomePage.searchResults and goes back to the list.
 */
public class SetButtonClickListener implements View.OnClickListener {
    public final CalendarServiceFilter activity;

    public SetButtonClickListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    /**
     * A view without a tag yields an empty string instead of null.
     */
    static String tag(View v) {
        return v.getTag() == null ? "" : String.valueOf(v.getTag());
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> map = new HashMap<>();
        String district = activity.getDistrictSpinner().getText().toString().trim();
        String city = activity.getTalukSpinner().getText().toString().trim();
        map.put("district_txt", district);
        // An empty district text stores an empty id even if the view still has a tag; the city
        // follows the same rule.
        map.put("district", district.isEmpty() ? "" : tag(activity.getDistrictSpinner()));
        map.put("city_txt", city);
        map.put("city", city.isEmpty() ? "" : tag(activity.getTalukSpinner()));
        StringBuilder cate = new StringBuilder();
        for (CategoryItem item : activity.categories) {
            if (item.isSelected) {
                // Selected ids are joined with commas and no trailing comma; for example, ids 3
                // and 7 give 3,7, and none selected gives an empty string.
                cate.append(cate.length() == 0 ? "" : ",").append(item.id);
            }
        }
        map.put("cate", cate.toString());
        // Each radio pair is checked in order, and none checked gives an empty value; education
        // stores 1 or 2.
        map.put("gender", activity.getMaleRadio().isChecked() ? "ஆண்" : activity.getFemaleRadio().isChecked() ? "பெண்" : "");
        map.put("education", activity.getYesRadio().isChecked() ? "1" : activity.getNoRadio().isChecked() ? "2" : "");
        // Experience maps the four radios to fixed range codes, and the first checked radio wins.
        map.put("exp_minValue", activity.getEqualOneRadio().isChecked() ? "equal-1" : activity.getTwoToThreeRadio().isChecked() ? "2-3"
                : activity.getThreeToFiveRadio().isChecked() ? "3-5" : activity.getAboveFiveRadio().isChecked() ? "above-5" : "");
        // Clearing before adding keeps exactly one filter map in the list.
        CalendarServiceHomePage.searchResults.clear();
        CalendarServiceHomePage.searchResults.add(map);
        activity.finish();
    }
}
