/*
 * Error callback for the interests-sent list, shared through one static instance. It prints the
 * error, hides the loading indicator and shows the no-data view with an apology and try-again
 * message. It also makes the retry button visible, unlike the empty-list case, where retry is
 * hidden.
 */
package app.matrimony.listeners2;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InterestErrorListener3 implements Response.ErrorListener {
   public static final app.matrimony.listeners2.InterestErrorListener3 instance = new app.matrimony.listeners2.InterestErrorListener3();

   @Override
   public final void onErrorResponse(VolleyError error){
      SQLiteDatabase mydatabase = Mat_Interest_by_me_profile.mydatabase;
      String builder1 = "rrrr 1 " + error.toString();
      System.out.println(builder1);
      Mat_Interest_by_me_profile.center_avi.setVisibility(View.GONE);
      Mat_Interest_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
      Mat_Interest_by_me_profile.resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
      Mat_Interest_by_me_profile.retry.setVisibility(View.VISIBLE);
   }
}
