/*
 * Parses one JSON reply holding the arrays district, category, skills and education into the
 * profile screen's lists, then marks the employee's stored districts and skills as picked.
 * Everything is parsed into local lists before any list on the activity is touched. A
 * JSONException part-way therefore leaves the screen's lists as they were, and the exception is
 * only printed. Education groups feed two lists: EducationGroup objects with their degrees, and
 * plain id/title maps for choosing a group. markSelected can also be called on its own to re-mark
 * the current lists.
 */
package callbacks;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import brinoria.jobs.career.jobslibrary.Activity.EducationGroup;
import brinoria.jobs.career.jobslibrary.Activity.EducationItem;
import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The profile's choice lists from the server (districts, job titles, skills, education groups
 * with their degrees); the employee's stored picks are marked in them.
 */
public final class IndexedResponseListener implements Response.Listener<String> {
    public final Profile_View_Activity activity;
    public final int id;

    public IndexedResponseListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Every key here except tamil is read with a get method, so any missing array or field
            // throws and abandons the whole reply.
            JSONObject json = new JSONObject(response);
            List<HashMap<String, String>> districtList = new ArrayList<>();
            JSONArray districts = json.getJSONArray("district");
            for (int i = 0; i < districts.length(); i++) {
                JSONObject item = districts.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("id", item.getString("id"));
                map.put("title", item.getString("title"));
                districtList.add(map);
            }
            List<String[]> categoryList = new ArrayList<>();
            JSONArray titles = json.getJSONArray("category");
            for (int i = 0; i < titles.length(); i++) {
                JSONObject item = titles.getJSONObject(i);
                // tamil is read with optString, so a missing value does not abort the reply. The
                // array order is id, tamil, title, final_id, category_id, the same order
                // addCategoryItem takes below.
                categoryList.add(new String[]{item.getString("id"), item.optString("tamil"), item.getString("title"),
                        item.getString("final_id"), item.getString("category_id")});
            }
            List<HashMap<String, String>> skillList = new ArrayList<>();
            JSONArray skills = json.getJSONArray("skills");
            for (int i = 0; i < skills.length(); i++) {
                JSONObject item = skills.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("id", item.getString("id"));
                map.put("title", item.getString("title"));
                skillList.add(map);
            }
            List<EducationGroup> educationList = new ArrayList<>();
            List<HashMap<String, String>> groupList = new ArrayList<>();
            JSONArray groups = json.getJSONArray("education");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject item = groups.getJSONObject(i);
                // Each group carries its degrees in a nested list array; a group whose list is
                // empty is still added.
                EducationGroup group = new EducationGroup(item.getInt("id"), item.getString("item"));
                JSONArray degrees = item.getJSONArray("list");
                for (int j = 0; j < degrees.length(); j++) {
                    group.getList().add(new EducationItem(degrees.getJSONObject(j).getInt("id"), degrees.getJSONObject(j).getString("item")));
                }
                educationList.add(group);
                HashMap<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(group.getId()));
                map.put("title", group.getItem());
                groupList.add(map);
            }
            // Reached only after every array has parsed. Each list is cleared and then refilled,
            // so loading again replaces the entries rather than duplicating them.
            activity.districtItems.clear();
            activity.districtItems.addAll(districtList);
            activity.categoryItems.clear();
            for (String[] c : categoryList) {
                activity.addCategoryItem(c[0], c[1], c[2], c[3], c[4]);
            }
            activity.skillItems.clear();
            activity.skillItems.addAll(skillList);
            activity.educationItems.clear();
            activity.educationItems.addAll(educationList);
            activity.groupItems.clear();
            activity.groupItems.addAll(groupList);
            markSelected(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The stored preferred districts and skills become the picked ones of their lists. */
    public static void markSelected(Profile_View_Activity activity) {
        select(activity, activity.districtItems, activity.selectedDistricts, activity.getPrefs().getString(activity, "job-preferred-district"));
        select(activity, activity.skillItems, activity.selectedSkills, activity.getPrefs().getString(activity, "skills"));
    }

    static void select(Profile_View_Activity activity, List<HashMap<String, String>> items, List<HashMap<String, String>> selected, String ids) {
        // The stored value is a comma-separated id list: "3,7" gives chosen ["3","7"]. Matching is
        // exact string equality, so " 7" with a leading space would not match 7.
        List<String> chosen = Arrays.asList(ids.split(","));
        // selected is rebuilt from scratch with new maps holding only id and title, not the list's
        // own row maps.
        selected.clear();
        for (HashMap<String, String> item : items) {
            if (chosen.contains(item.get("id"))) {
                HashMap<String, String> pick = new HashMap<>();
                pick.put("id", item.get("id"));
                pick.put("title", item.get("title"));
                selected.add(pick);
            }
        }
        // This second pass runs after selected is complete, so every row gets the final count. For
        // rows 3, 5, 7 and "3,7", rows 3 and 7 get is_shown "1", row 5 gets "0", and all three get
        // select_count "2".
        for (HashMap<String, String> item : items) {
            item.put("is_shown", chosen.contains(item.get("id")) ? "1" : "0");
            item.put("select_count", String.valueOf(selected.size()));
        }
    }
}
