/*
 * Handles the Retrofit reply to the rental registration. Both callbacks dismiss the login's
 * progress dialog first, so the dialog never stays open whatever the outcome. On success the first
 * element of the reply is stored through PrefManager, the posts screen opens, and the login screen
 * closes.
 */
package callback;

import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Login_Activity_Rental_lib;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.My_Post_List_Activity_Rental_Lib;
import prefs.PrefManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rental sign-in's registration answer: on success the user is kept as signed in and
 * registered and goes on to their posts; otherwise the sign-in stays with a message.
 */
public class ResponseHandler implements Callback<ArrayList<HashMap<String, String>>> {
    public final Login_Activity_Rental_lib login;

    public ResponseHandler(Login_Activity_Rental_lib login) {
        this.login = login;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, String>>> call, Response<ArrayList<HashMap<String, String>>> response) {
        login.dialog.dismiss();
        // All four checks must pass. For example, an HTTP 200 carrying [{"status":"failed"}] still
        // shows the retry toast and keeps the user on the sign-in.
        if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()
                || !"success".equals(response.body().get(0).get("status"))) {
            Toast.makeText(login, "மீண்டும் முயற்சிக்கவும்!!", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> user = response.body().get(0);
        PrefManager prefs = new PrefManager();
        // A key missing from the reply is saved as null.
        prefs.save(login, "RENTAL_USER_ID", user.get("user_id"));
        prefs.save(login, "RENTAL_OTP_STATUS", "SUCCESS");
        prefs.save(login, "RENTAL_REGISTRATION", "SUCCESS");
        prefs.save(login, "RENTAL_NAME", user.get("name"));
        prefs.save(login, "RENTAL_MOBILE", user.get("mobile"));
        prefs.save(login, "RENTAL_EMAIL", user.get("email"));
        prefs.save(login, "RENTAL_ADDRESS", user.get("address1"));
        login.startActivity(new Intent(login, My_Post_List_Activity_Rental_Lib.class)
                .putExtra("TYPE", String.valueOf(login.getIntent().getStringExtra("TYPE"))));
        // Finishing removes the sign-in from the back stack, so Back from the posts screen does
        // not return to it.
        login.finish();
    }

    @Override
    public void onFailure(Call<ArrayList<HashMap<String, String>>> call, Throwable t) {
        // Reached when no reply arrives, for example on a network error.
        login.dialog.dismiss();
        Toast.makeText(login, "இணைய சேவையை சரிபார்க்கவும்...", Toast.LENGTH_SHORT).show();
    }
}
