/*
 * Handles the reply to a request that sends the OTP again. A non-null body copies user id,
 * purchased books, expected OTP and status from the first record, shows the OTP layout and closes
 * the shared progress dialog. It then confirms with a toast and restarts a 90 second countdown
 * from 90. A null body or a failed call closes the dialog and shows the no-network toast.
 */
package app.quadevik;

import android.os.CountDownTimer;
import android.view.View;

import com.brinoria.mirelia.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpSendCallback implements Callback<ArrayList<HashMap<String, Object>>> {
    public final MainActivity activity;

    public OtpSendCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
        System.out.println("response  " + (response.body() != null ? "received" : null));
        if (response.body() != null) {
            // Only the first record is read; userid, purchased_books and status must exist, or
            // toString() throws NullPointerException.
            activity.mobileNumber = response.body().get(0).get("userid").toString();
            activity.otpSent = response.body().get(0).get("purchased_books").toString();
            // The "" concatenation makes any value text, and a missing otp becomes "null" instead
            // of throwing.
            activity.expectedOtp = response.body().get(0).get("otp") + "";
            // The server may send the OTP as a decimal number; keep only the integer part
            String[] split = activity.expectedOtp.split("\\.");
            activity.expectedOtp = split[0];
            activity.status = response.body().get(0).get("status").toString();
            activity.mainPage.setVisibility(View.GONE);
            activity.otpLayout.setVisibility(View.VISIBLE);
            if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                QuadeVikUtils.progressDialog.dismiss();
            }
            QuadeVikUtils.showToast(activity, "OTP has been resent");
            // Resetting to 90 keeps the shown count in step with the 90000 ms timer, so the first
            // tick shows 90, then 89, and so on.
            activity.secondsLeft = 90;
            activity.countDownTimer = new CountDownTimer(90000, 1000) {
                @Override
                public void onFinish() {
                    // After the full 90 seconds the number is replaced with the resend label.
                    activity.resendText.setText("RESEND OTP");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    activity.resendText.setText(activity.secondsLeft + "");
                    activity.secondsLeft--;
                }
            }.start();

        } else {
            if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                QuadeVikUtils.progressDialog.dismiss();
            }
            QuadeVikUtils.showToast(activity, activity.getResources().getString(brinoria.tamilcalender.R.string.no_network_pdf));
        }
    }

    /**
     * A failed call gets the same no-network toast as a null body.
     */
    @Override
    public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
        System.out.println("failure response   " + t.getMessage());
        if(QuadeVikUtils.progressDialog!=null&&QuadeVikUtils.progressDialog.isShowing()){
            QuadeVikUtils.progressDialog.dismiss();
        }
        QuadeVikUtils.showToast(activity, activity.getResources().getString(brinoria.tamilcalender.R.string.no_network_pdf));
    }
}
