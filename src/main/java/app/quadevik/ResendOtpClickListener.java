/*
 * Handles the resend tap only while the resend label reads RESEND OTP. It saves the typed mobile
 * number, hides the keyboard and asks the server for a new OTP. Without network it shows a toast,
 * and for an empty number or one not exactly 10 characters long it reveals the mobile error text.
 * A valid request shows a progress dialog and hands the server reply to OtpSendCallback.
 */
package app.quadevik;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util.StringUtils;

import com.brinoria.mirelia.MainActivity;

import java.util.HashMap;

import brinoria.tamilcalender.R;

public final class ResendOtpClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ResendOtpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Any other label text makes the tap do nothing.
        if (StringUtils.textEquals(activity.resendText, "RESEND OTP")) {
            activity.enteredMobile = activity.mobileEdit.getText().toString();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.mobileEdit.getWindowToken(), 0);

            if (!QuadeVikUtils.isNetworkAvailable(activity)) {
                QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_pdf));
                return;
            }

            if (!TextUtils.isEmpty(activity.enteredMobile)) {
                System.out.println(StringUtils.newBuilderFrom("moile num length==")
                        .append(activity.enteredMobile.length())
                        .toString());
                // This counts characters, not digits: any 10 characters pass, while a 9-character
                // entry falls through to the error text.
                if (activity.enteredMobile.length() == 10) {
                    QuadeVikUtils.createProgressDialog(activity, activity.getResources().getString(R.string.loading_page_pdf), Boolean.FALSE).show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("action", "check");
                    StringUtils.putAppendedMap(StringUtils.newBuilderFrom(""), activity.enteredMobile, map, "mobile");
                    map.put("send_otp", "1");
                    activity.api.fetchRecords(map).enqueue(new OtpSendCallback(activity));
                    return;
                }
            }
            activity.mobileErrorText.setVisibility(View.VISIBLE);
        }
    }
}
