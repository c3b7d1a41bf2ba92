/*
 * This Retrofit callback handles the district list, where each row has an id, a name and a JSON
 * text of cities. It rebuilds the activity's two district lists: full items with their cities, and
 * plain id/name maps. It also builds a spinner of names headed by a placeholder, so spinner
 * position n+1 matches list index n. A failure only prints its trace.
 */
package jp;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_List_Activity_Rental_Lib;
import qp.DistrictItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rental list's districts with their cities (each row's "city" is a JSON list): fills the
 * district spinner behind its placeholder; the city spinner waits for a district.
 */
public class DistrictListCallback implements Callback<ArrayList<HashMap<String, String>>> {
    public final Common_List_Activity_Rental_Lib list;

    public DistrictListCallback(Common_List_Activity_Rental_Lib list) {
        this.list = list;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, String>>> call, Response<ArrayList<HashMap<String, String>>> response) {
        // A failed or empty reply returns before anything is cleared, so the old lists and spinner
        // stay as they were.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        names.add("மாவட்டம்");
        // Both lists are cleared so that a repeated call replaces the old entries instead of
        // appending to them.
        list.getDistricts().clear();
        list.getDistrictItems().clear();
        // One try wraps the whole loop. A bad row stops the loop there, but districts already
        // added stay, and the spinner below is still set with them.
        try {
            for (HashMap<String, String> row : response.body()) {
                DistrictItem item = new DistrictItem();
                item.district_id = row.get("district_id");
                item.district_name = row.get("district_name");
                // String.valueOf turns a missing "city" into the text "null", which is not a JSON
                // array. That throws and ends the loop at this district.
                JSONArray cities = new JSONArray(String.valueOf(row.get("city")));
                for (int i = 0; i < cities.length(); i++) {
                    JSONObject c = cities.getJSONObject(i);
                    DistrictItem.City city = new DistrictItem.City();
                    city.city_id = c.getString("city_id");
                    city.city_name = c.getString("city_name");
                    item.city.add(city);
                }
                list.getDistrictItems().add(item);
                HashMap<String, String> district = new HashMap<>();
                district.put("district_id", item.district_id);
                district.put("district_name", item.district_name);
                list.getDistricts().add(district);
                names.add(item.district_name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(list, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        list.districtSpinner.setAdapter(adapter);
        // The city spinner is switched off on every reload, including when the earlier list had a
        // district chosen.
        list.citySpinner.setEnabled(false);
    }

    @Override
    public void onFailure(Call<ArrayList<HashMap<String, String>>> call, Throwable t) {
        t.printStackTrace();
    }
}
