/*
 * Parses the favourites reply, a JSON array of profile rows, into the favourites fragment's
 * parallel static lists and refreshes its adapter. Each row whose status is "success" appends one
 * value to every list, so the lists stay aligned by index. The outcome stored for the last row
 * then decides whether the adapter is just notified or the list is closed off with a placeholder
 * row. The progress bar is hidden on every path.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoritesResponseListener implements Response.Listener<String> {
    public final Mat_Favirates_profile fragment;
    public FavoritesResponseListener(Mat_Favirates_profile fragment) { this.fragment = fragment; }
    @Override public final void onResponse(String response) {
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // status_more is overwritten on every row, so only the last row's outcome decides
                // the branch below. For example, rows "success" then "failed" give "failed", even
                // though the first row was already added. With an empty array, status_more keeps
                // the value it had before this call.
                if (jsonObject.getString("status").equals("success")) {
                    fragment.status_more = jsonObject.getString("status");
                    String rowStatus = jsonObject.getString("status");
                    String rowId = jsonObject.getString("id");
                    String rowName = jsonObject.getString("view_name");
                    String rowShowId = jsonObject.getString("view_id");
                    String rowText = jsonObject.getString("view_text");
                    String rowImage = jsonObject.getString("view_photo");
                    String rowFav = jsonObject.getString("isfavorite");
                    String rowIntrest = jsonObject.getString("isrequest");
                    Mat_Favirates_profile.suc_suc.add(rowStatus);
                    Mat_Favirates_profile.favoriteIds.add(rowId);
                    Mat_Favirates_profile.name.add(rowName);
                    Mat_Favirates_profile.show_id.add(rowShowId);
                    Mat_Favirates_profile.text.add(rowText);
                    Mat_Favirates_profile.image.add(rowImage);
                    Mat_Favirates_profile.fav.add(rowFav);
                    Mat_Favirates_profile.intrest.add(rowIntrest);
                } else {
                    fragment.status_more = "failed";
                }
            }
            if (fragment.status_more.equals("success")) {
                Mat_Favirates_profile.adapter.notifyDataChanged();
            } else {
                // On this path a placeholder row (status "failed", id "no", empty strings
                // elsewhere) is appended at the same index in every list. Paging is then turned
                // off.
                Mat_Favirates_profile.suc_suc.add("failed");
                Mat_Favirates_profile.favoriteIds.add("no");
                Mat_Favirates_profile.name.add("");
                Mat_Favirates_profile.show_id.add("");
                Mat_Favirates_profile.text.add("");
                Mat_Favirates_profile.image.add("");
                Mat_Favirates_profile.fav.add("");
                Mat_Favirates_profile.intrest.add("");
                Mat_Favirates_profile.adapter.notifyDataChanged();
                Mat_Favirates_profile.adapter.setMoreDataAvailable(false);

            }
            fragment.progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            // A malformed reply stops at the first bad row. Rows already appended stay in the
            // lists, but the adapter is not notified.
            System.out.println("rrrr - " + e);
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
