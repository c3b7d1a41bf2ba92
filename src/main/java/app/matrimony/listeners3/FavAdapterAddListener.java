/*
 * Handles the server reply to a request that marks a profile in the favourites list as a
 * favourite. The dialog helper runs first. The body is then parsed as a JSON array, and each
 * element whose "status" is "success" switches the heart to the filled drawable, sets the flag at
 * this position to "1" in both the fragment's and the adapter's static lists, and passes the
 * profile id at that position to the adapter's main_fav. The two clickable views are re-enabled on
 * every path, including a parse failure.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class FavAdapterAddListener implements com.android.volley.Response.Listener {
  public final Mat_Fav_Adapter.MovieHolder holder;
  
  public final ProgressDialog dialog;
  
  /**
   * Index shared by the static fav, l_fav and l_id lists, so all three must still hold an entry at
   * this index when the reply arrives.
   */
  public final int position;
  
  public FavAdapterAddListener(Mat_Fav_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int position) {
    this.holder = movieHolder;
    this.dialog = progressDialog;
    this.position = position;
  }
  
  @Override
  public final void onResponse(Object response) {
    int i;
    // This runs before parsing, so the dialog helper is reached even when the body is not valid
    // JSON.
    app.util.StringUtils.printAndCancel("rrrr ", (String)response, System.out, this.dialog);
    try {
      JSONArray jSONArray = new JSONArray((String)response);
      System.out.println("Date_value:" + jSONArray.length());
      System.out.println("Date_value:" + jSONArray.length());
      for (i = 0; i < jSONArray.length(); i++) {
        // A reply with several "success" elements repeats the same updates, and main_fav is called
        // once for each of them.
        if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
          this.holder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
          Mat_Favirates_profile.fav.set(this.position, "1");
          Mat_Fav_Adapter.l_fav.set(this.position, "1");
          this.holder.favirates.setClickable(true);
          this.holder.line_favirotes.setClickable(true);
          Mat_Fav_Adapter.main_fav(Mat_Fav_Adapter.l_id.get(this.position));
        } 
      } 
      this.holder.favirates.setClickable(true);
      this.holder.line_favirotes.setClickable(true);
    } catch (JSONException jSONException) {
      app.util.StringUtils.printException("rrrr error", jSONException, System.out);
      this.holder.favirates.setClickable(true);
      this.holder.line_favirotes.setClickable(true);
    } 
  }
}
