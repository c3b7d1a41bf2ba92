/*
 * Handles the reply to a send-OTP request, a JSON object whose "status" must be true. On success
 * it replaces any open OTP dialog with a new one and wires verify and resend. It restarts a 60000
 * ms resend timer and re-registers an SMS-retrieved receiver before it shows the dialog. The
 * activity owns the dialog, resend view, timer flag, timer and receiver, so each successful reply
 * replaces what the last one left.
 */
package otp;

import android.app.Dialog;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Register_Activity;
import brinoria.jobs.career.jobslibrary.employer.activity.SmsRetrievedReceiver;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import databinding.DialogOtpVerifyBinding;
import registration.ListFactory;

/**
 * The OTP was sent: the OTP dialog opens with its resend count-down (a minute), and the SMS
 * retriever fills the code in when the SMS comes. Verify signs in with the number and the code
 * typed; resend sends a new code. A refused number shows the server's message.
 */
public final class SendOtpResponseListener implements Response.Listener<String> {
    public final Employer_Register_Activity activity;
    public final HashMap<String, Object> input;

    public SendOtpResponseListener(Employer_Register_Activity activity, HashMap<String, Object> input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // optBoolean returns false when "status" is missing, so such a reply counts as a
            // refusal and only the server's message is shown, which may be empty.
            if (!json.optBoolean("status")) {
                AppUtils.toast_center(activity, json.optString("message"), 3);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.toast_center(activity, "Could not send the OTP, please try again", 3);
            return;
        }
        // A resend ends up here again, so the old dialog is closed first and only one OTP dialog
        // stays on screen.
        if (activity.getOtpDialog() != null) {
            activity.getOtpDialog().dismiss();
        }
        DialogOtpVerifyBinding otp = DialogOtpVerifyBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = new Dialog(activity, R.style.AppTheme);
        dialog.setContentView(otp.root);
        activity.setOtpDialog(dialog);
        activity.setResendTextView(otp.resendTxt);
        otp.verifyBtn.setOnClickListener(v -> {
            String code = otp.code();
            // Codes under 4 characters are rejected on the device; anything longer goes to the
            // server as typed.
            if (code.length() < 4) {
                AppUtils.toast_center(activity, "Enter the OTP", 3);
                return;
            }
            // The login reuses "phonenumber" and "url" from the original send request, so input
            // must carry both keys.
            HashMap<String, Object> login = new HashMap<>();
            login.put("phonenumber", input.get("phonenumber"));
            login.put("otp", code);
            login.put("user_type", "EMPLOYER");
            login.put("url", input.get("url"));
            activity.postToServer(login);
        });
        otp.resendTxt.setOnClickListener(v -> {
            // Resend works only after the count-down has finished, and it sends the same input
            // again, which reaches this listener once more on success.
            if (activity.getTimerFinished()) {
                activity.SendOtpCodeConnection(input);
            }
        });
        // Cleared before the timer starts, so resend stays blocked for the next 60000 ms, one
        // minute.
        activity.setTimerFinished(false);
        activity.setTimerMillis(60000);
        activity.setCountDownTimer(new ListFactory(60000, activity).start());
        // A receiver left by an earlier send is removed; IllegalArgumentException means it was no
        // longer registered, and it is only logged.
        if (activity.getSmsReceiver() != null) {
            try {
                activity.unregisterReceiver(activity.getSmsReceiver());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            activity.setSmsReceiver(null);
        }
        if (activity.getSmsReceiver() == null) {
            // The receiver gets the new dialog's binding, so the code it reads lands in this
            // dialog.
            SmsRetrievedReceiver receiver = new SmsRetrievedReceiver(otp, activity);
            activity.setSmsReceiver(receiver);
            // RECEIVER_EXPORTED lets broadcasts from outside the app, such as the SMS retriever's,
            // reach the receiver.
            ContextCompat.registerReceiver(activity, receiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), ContextCompat.RECEIVER_EXPORTED);
            try {
                // A failure to start the retriever is only logged, and the user can still type the
                // code.
                SmsRetriever.getClient(activity).startSmsRetriever();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Shown last, once the timer and the receiver are in place.
        dialog.show();
    }
}
