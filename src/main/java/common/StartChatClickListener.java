/*
 * Click handler on the grocery number screen: it checks the typed number and the terms box, sends
 * the number to the check endpoint, and on a usable reply stores the phone, the OTP and the
 * account id before opening the OTP screen. A failed check or a bad reply ends with a toast and
 * stores nothing.
 */
package common;

import android.view.View;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryNumberReg;
import brinoria.grocery.stores.library.activity.GroceryOtpCheck;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The number screen's continue: a 10-digit number and the accepted terms are needed; the number is
 * then checked (check_user for a shop owner, buyer_check for a buyer), the account id and the OTP
 * the server sent are stored, and the OTP screen opens.
 */
public class StartChatClickListener implements View.OnClickListener {
    final GroceryNumberReg activity;

    public StartChatClickListener(GroceryNumberReg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimming drops outer spaces before the length check, so " 9876543210 " still counts as
        // 10 characters.
        String number = activity.getNumberEdit().getText().toString().trim();
        if (number.length() != 10) {
            AppUtils.showToast(activity, "சரியான கைபேசி எண்ணை உள்ளிடவும்");
            return;
        }
        if (!activity.getTermsCheckBox().isChecked()) {
            AppUtils.showToast(activity, "விதிமுறைகளை ஏற்றுக்கொள்ளவும்");
            return;
        }
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        PreferenceStore prefs = activity.getPrefs();
        // The seller notice's register writes "seller" here; any other value, null included, means
        // a buyer.
        boolean seller = "seller".equals(prefs.get(activity, "register_type"));
        HashMap<String, String> map = new HashMap<>();
        map.put("action", seller ? "check_user" : "buyer_check");
        map.put("mobileno", number);
        // The loading layout stays visible until one of the two callbacks hides it.
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.apiService.checkUser(map).enqueue(new Callback<ArrayList<JsonObject>>() {
            @Override
            public void onResponse(Call<ArrayList<JsonObject>> call, Response<ArrayList<JsonObject>> response) {
                activity.loadingLayout.setVisibility(View.GONE);
                // A reply with no body or an empty array counts as an error, so get(0) below
                // always has a row to read.
                if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()) {
                    AppUtils.showToast(activity, "Something went wrong. Please try after some time");
                    return;
                }
                JsonObject user = response.body().get(0);
                prefs.putString(activity, "shop_reg_phone", number);
                // The OTP comes from the server's reply and is kept in preferences beside the
                // phone number.
                prefs.putString(activity, "shop_reg_otp", user.get("otp").getAsString());
                // A shop owner's id is read from userid and a buyer's from buyerid, each into its
                // own key.
                if (seller) {
                    prefs.putString(activity, "shop_reg_userid", user.get("userid").getAsString());
                } else {
                    prefs.putString(activity, "buyer_reg_userid", user.get("buyerid").getAsString());
                }
                b.IntentHelper.start(activity, GroceryOtpCheck.class);
            }

            @Override
            public void onFailure(Call<ArrayList<JsonObject>> call, Throwable t) {
                activity.loadingLayout.setVisibility(View.GONE);
                AppUtils.showToast(activity, "Something went wrong. Please try after some time");
            }
        });
    }
}
