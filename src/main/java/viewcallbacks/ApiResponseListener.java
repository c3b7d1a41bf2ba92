/*
 * A Retrofit callback for the deep-linked rental listing. The first body row's "property" value is
 * JSON array text. Each element of that array becomes a RentalItem in the activity's rentalItems,
 * replacing the old contents. The first item then sets the collapsing toolbar's title and the
 * header image.
 */
package viewcallbacks;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilnadu.house.land.shop.rentallibrary.R;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Deep_Link_Activity_Rental_Lib;
import model.RentalItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A shared rental link's listing details (its "property" row, a JSON list): kept for sharing on,
 * with its first photo in the header and its place as the title.
 */
public class ApiResponseListener implements Callback<ArrayList<HashMap<String, String>>> {
    public final Deep_Link_Activity_Rental_Lib activity;

    public ApiResponseListener(Deep_Link_Activity_Rental_Lib activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, String>>> call, Response<ArrayList<HashMap<String, String>>> response) {
        // Any unsuccessful, empty or property-less response returns early, leaving rentalItems and
        // the header as they were.
        if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()
                || response.body().get(0).get("property") == null) {
            return;
        }
        try {
            JSONArray rows = new JSONArray(response.body().get(0).get("property"));
            // The list is cleared only once the property text has parsed as an array, so malformed
            // text keeps the earlier items.
            activity.rentalItems.clear();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                RentalItem item = new RentalItem();
                // optString turns a missing key into an empty string instead of throwing.
                item.id = row.optString("id");
                item.type = row.optString("type_id");
                item.rent = row.optString("rent");
                item.deposit = row.optString("deposit");
                item.bedroom = row.optString("bedroom");
                item.district = row.optString("district");
                item.taluk = row.optString("taluk");
                item.place = row.optString("place");
                item.images = row.optString("images");
                activity.rentalItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // After a failure partway, the items already added stay in rentalItems, but the title
            // and image are not touched.
            return;
        }
        if (!activity.rentalItems.isEmpty()) {
            RentalItem item = activity.rentalItems.get(0);
            activity.getCollapsingToolbar().setTitle(item.place);
            // images is a comma-separated list, and split returns at least one element, so index 0
            // exists even when it is empty; "a.jpg,b.jpg" loads a.jpg. The same drawable shows
            // while loading and after a failed load.
            Glide.with(activity).load(item.images.split(",")[0]).placeholder(R.drawable.rental_empty_rental_lib)
                    .error(R.drawable.rental_empty_rental_lib).into(activity.rentImg);
        }
    }

    @Override
    public void onFailure(Call<ArrayList<HashMap<String, String>>> call, Throwable t) {
        // Network and conversion failures are only logged, and the screen keeps its current
        // content.
        t.printStackTrace();
    }
}
