/*
 * This Retrofit callback reads only the first row of the reply, whose "availablefor" field holds a
 * JSON list of options. It copies each option into the shared static list as a map of id, name and
 * postkey. A failure prints its trace and changes nothing.
 */
package jp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_List_Activity_Rental_Lib;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rental list's property options: who a place is available for (id, name, postkey), which
 * the filter offers as ticks.
 */
public class PropertyListCallback implements Callback<ArrayList<HashMap<String, String>>> {
    /** The last options received (the filter reads them). */
    public static final ArrayList<HashMap<String, String>> availableFor = new ArrayList<>();

    public final Common_List_Activity_Rental_Lib list;

    public PropertyListCallback(Common_List_Activity_Rental_Lib list) {
        this.list = list;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, String>>> call, Response<ArrayList<HashMap<String, String>>> response) {
        // An unsuccessful, null or empty reply returns before the clear, so the previous options
        // stay.
        if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()) {
            return;
        }
        // The list is static, so every instance shares it and each good reply replaces the last
        // one.
        availableFor.clear();
        try {
            // Only row 0 is read; any further rows are ignored.
            JSONArray options = new JSONArray(String.valueOf(response.body().get(0).get("availablefor")));
            for (int i = 0; i < options.length(); i++) {
                JSONObject o = options.getJSONObject(i);
                HashMap<String, String> option = new HashMap<>();
                option.put("id", o.getString("id"));
                option.put("name", o.getString("name"));
                // optString lets an option without a postkey still be added, with an empty string.
                // A missing id or name throws instead and ends the loop, and the options added
                // before it stay.
                option.put("postkey", o.optString("postkey"));
                availableFor.add(option);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<HashMap<String, String>>> call, Throwable t) {
        t.printStackTrace();
    }
}
