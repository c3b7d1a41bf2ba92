/*
 * Checks the OTP typed into numberInput against the otp_num that Mat_Mobile_Otp received. On a
 * match it records the verification and the number in the activity's sharedPreference, may
 * schedule an alarm, opens the next screen and finishes the OTP activity. A new profile goes to
 * Mat_Registration_New, with a Mat_Otp_Alaram_Receiver alarm when profile_verify is not "yes". Any
 * other profile goes to Mat_Match_List, with a Mat_Match_Alaram_Receiver alarm set when the
 * profile is verified and match_alarm is still empty. Without network, or on a mismatch, a toast
 * is shown and nothing is stored.
 */
package app.matrimony.listeners;

import android.content.Intent;
import android.net.ParseException;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import brinoria.matrimony_lib.Mat_Match_Alaram_Receiver;
import brinoria.matrimony_lib.Mat_Match_List;
import brinoria.matrimony_lib.Mat_Mobile_Otp;
import brinoria.matrimony_lib.Mat_Otp_Alaram_Receiver;
import brinoria.matrimony_lib.Mat_Registration_New;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

public final class OtpVerifyClickListener implements View.OnClickListener {

    public final Mat_Mobile_Otp activity;
    public final EditText numberInput;

    public OtpVerifyClickListener(Mat_Mobile_Otp activity, EditText numberInput) {
        this.activity = activity;
        this.numberInput = numberInput;
    }

    @Override
    public final void onClick(View view) {
        // The two failure branches only build their toast and fall through to the single show() at
        // the end; the success branch shows its own toast and returns early.
        Toast toast;
        Mat_Mobile_Otp activity = this.activity;
        if (!Mat_Utils.isNetworkAvailable(activity)) {
            toast = app.toast.MaterialToast.makeColoredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ", Toast.LENGTH_SHORT, null, false);
        } else if (activity.otp_num.equals(numberInput.getText().toString())) {
            app.toast.MaterialToast.makeToast(activity, "OTP verified successfully",
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(activity, R.drawable.mat_ic_check_white_24dp),
                    androidx.core.content.ContextCompat.getColor(activity, R.color.successColor),
                    androidx.core.content.ContextCompat.getColor(activity, R.color.defaultTextColor),
                    Toast.LENGTH_SHORT, true, true
            ).show();

            activity.sharedPreference.putString(activity, "otp_verify", "yes");

            String num = activity.number;
            // Concatenating with "" stores the text "null" when number is null, instead of
            // throwing.
            activity.sharedPreference.putString(activity, "mobile_number", "" + num);
            Intent i;
            if (activity.profile.equals("new_profile")) {
                if (!activity.sharedPreference.getString(activity, "profile_verify").equals("yes")) {
                    Mat_Otp_Alaram_Receiver alaram = new Mat_Otp_Alaram_Receiver();
                    try {
                        // day is reset to 1 and read straight back, so SetAlarm1 receives 1.
                        activity.sharedPreference.putInt(activity, "day", 1);
                        System.out.println("Aleram----- " + activity.sharedPreference.getInt(activity, "day"));
                        alaram.SetAlarm1(activity, activity.sharedPreference.getInt(activity, "day"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                i = new Intent(activity, Mat_Registration_New.class);
            } else {
                if (activity.sharedPreference.getString(activity, "profile_verify").equals("yes")) {
                    Mat_Match_Alaram_Receiver alaram = new Mat_Match_Alaram_Receiver();
                    // match_alarm is set to "yes" before scheduling, so later verifications skip
                    // this block and the alarm is set at most once while that value stays.
                    if (activity.sharedPreference.getString(activity, "match_alarm").equals("")) {
                        activity.sharedPreference.putString(activity, "match_alarm", "yes");
                        try {
                            System.out.println("Aleram-----gg " + activity.sharedPreference.getInt(activity, "day"));
                            alaram.SetAlarm1(activity, "tomo");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

                i = new Intent(activity, Mat_Match_List.class);
            }
            // finish() removes the OTP screen from the back stack, so Back from the next screen
            // does not return to it.
            activity.startActivity(i);
            activity.finish();
            return;
        } else {
            toast = app.toast.MaterialToast.makeToast(activity, "Please Enter Correct OTP",
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(activity, R.drawable.mat_ic_clear_white_24dp),
                    androidx.core.content.ContextCompat.getColor(activity, R.color.errorColor),
                    androidx.core.content.ContextCompat.getColor(activity, R.color.defaultTextColor),
                    Toast.LENGTH_SHORT, true, true
            );
        }
        toast.show();
    }
}
