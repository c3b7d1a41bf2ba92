/*
 * Resends the one-time code once the countdown has ended. It reads the number, type and mode saved
 * during registration and posts either an editmobile or a check_user request. On a valid reply the
 * new code replaces the stored one. On a bad reply or a failure the resend text comes back so the
 * user can try again.
 */
package j3;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import models.RegistrationResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import brinoria.calendar.services.library.activity.CalendarServiceOtpCheck;

/**
 * "RESEND OTP" (shown once the countdown is over): asks the server for a new code for the same
 * number, as the number screen did (a number change asks through "editmobile"), and keeps it.
 */
public class CounterClickListener implements View.OnClickListener {
    public final CalendarServiceOtpCheck activity;

    public CounterClickListener(CalendarServiceOtpCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button text doubles as state: it reads "RESEND OTP" only when a resend is allowed,
        // and it is blank while a request is pending, so repeat taps send nothing.
        if (!activity.getResend().getText().toString().equals("RESEND OTP") || activity.getOtpService() == null) {
            return;
        }
        if (!CalendarUtils.isNetworkConnected(activity)) {
            CalendarUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        PreferenceStore prefs = activity.getPrefs();
        // Every stored value is keyed with this type as a suffix, so each registration type keeps
        // its own phone, user id, mode and code.
        String type = prefs.getString(activity, "sytaria_type");
        String phone = prefs.getString(activity, "sytaria_reg_phone" + type);
        Map<String, String> map = new HashMap<>();
        // A change_num mode sends the saved phone as the new number along with the user id; any
        // other mode repeats the first lookup with the app source name.
        if (prefs.getString(activity, "prigi_modes" + type).equals("change_num")) {
            map.put("action", "editmobile");
            map.put("newmobile", phone);
            map.put("userid", prefs.getString(activity, "sytaria_reg_userid" + type));
        } else {
            map.put("action", "check_user");
            map.put("mobileno", phone);
            map.put("from_app", prefs.getString(activity, "calendar_services_tamil_app_source_name"));
        }
        map.put("type", type);
        // Blanking the text before sending blocks a second request until a reply restores it.
        activity.getResend().setText("");
        activity.getOtpService().postRequest(map).enqueue(new Callback<ArrayList<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<RegistrationResponse>> call, Response<ArrayList<RegistrationResponse>> response) {
                ArrayList<RegistrationResponse> body = response.body();
                // Only a successful reply with a non-empty list whose first item has a code
                // counts; the text then stays blank rather than offering another resend.
                if (response.isSuccessful() && body != null && !body.isEmpty() && body.get(0).getOtp() != null) {
                    prefs.putString(activity, "sytaria_reg_otp" + type, body.get(0).getOtp());
                    CalendarUtils.showToast(activity, "OTP அனுப்பப்பட்டது");
                } else {
                    activity.getResend().setText("RESEND OTP");
                    CalendarUtils.showToast(activity, "Something went wrong. Please try after some time");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RegistrationResponse>> call, Throwable t) {
                // A network failure restores the resend text just as a rejected reply does.
                activity.getResend().setText("RESEND OTP");
                CalendarUtils.showToast(activity, "Something went wrong. Please try after some time");
            }
        });
    }
}
