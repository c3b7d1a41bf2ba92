/*
 * On a request error, logs the error and moves the static views of Mat_Blocked_profile from their
 * loading state to a failure state. It hides center_avi and shows no_data_found and retry. The
 * single shared instance holds no state of its own.
 */
package app.matrimony.listeners2;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class BlockedProfileErrorListener2 implements Response.ErrorListener {
  public static final BlockedProfileErrorListener2 instance = new BlockedProfileErrorListener2();

  @Override
  public void onErrorResponse(VolleyError error) {
    SQLiteDatabase mydatabase = Mat_Blocked_profile.mydatabase;
    System.out.println("rrrr 1 "+error.toString());
    Mat_Blocked_profile.center_avi.setVisibility(View.GONE);
    Mat_Blocked_profile.no_data_found.setVisibility(View.VISIBLE);

    // The two leading newlines push the retry message down inside resend.
    Mat_Blocked_profile.resend.setText("\n" +
            "\n" +
            "மன்னிக்கவும்,\n" +
            "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
    Mat_Blocked_profile.retry.setVisibility(View.VISIBLE);
  }
}
