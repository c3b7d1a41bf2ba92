/*
 * Reads the user id and mobile from the intent, shows the mobile, and wires two buttons. Verify
 * joins the six boxes and, when online, runs VerifyTask; resend runs ResendTask. Both tasks post
 * through ActivityMarriageServiceMain.post off the main thread and finish in onPostExecute on it.
 * A verified code stores the vendor under keys suffixed with the service kind number read from
 * user_service_type_name, and ActivityMarriageServiceAdd reads those keys back.
 */
package maraige_service;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.listeners.ResendOtpRunnable;
import base.BaseActivity;
import brinoria.tamilcalender.R;

/**
 * The six OTP boxes of the vendor sign-up (extras userid, mobile). The server checks the code
 * (verify_otp); once verified the user id is kept for this service kind and the listing form opens.
 */
public class AcitivtyOtpVerification extends BaseActivity {
    public PreferenceStore prefs;
    public EditText otp1, otp2, otp3, otp4, otp5, otp6;
    public String userId = "";
    public String mobile = "";

    /** What the resend callback works on. */
    public static class OtpResendHolder {
        public final AcitivtyOtpVerification activity;

        public OtpResendHolder(AcitivtyOtpVerification activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_otp);
        prefs = new PreferenceStore();
        if (getIntent() != null) {
            // Concatenating with "" turns a missing extra into the text null, not a null field.
            userId = "" + getIntent().getStringExtra("userid");
            mobile = "" + getIntent().getStringExtra("mobile");
        }
        ((TextView) findViewById(R.id.mobile_txt)).setText(mobile);
        otp1 = findViewById(R.id.otp1);
        otp2 = findViewById(R.id.otp2);
        otp3 = findViewById(R.id.otp3);
        otp4 = findViewById(R.id.otp4);
        otp5 = findViewById(R.id.otp5);
        otp6 = findViewById(R.id.otp6);

        findViewById(R.id.verify_but).setOnClickListener(v -> {
            // The boxes are appended in order and must total six characters. Five filled boxes,
            // for example, give length 5 and only the toast.
            String code = otp1.getText().toString() + otp2.getText() + otp3.getText() + otp4.getText() + otp5.getText() + otp6.getText();
            if (code.length() != 6) {
                CalendarUtils.showCenteredToast(this, "OTP ஐ உள்ளிடவும்");
            } else if (CalendarUtils.isNetworkConnected(this)) {
                // The code goes to the background post as params[0].
                new VerifyTask().execute(code);
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });
        findViewById(R.id.resend_txt).setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(this)) {
                new ResendTask().execute();
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });
    }

    public class VerifyTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            return ActivityMarriageServiceMain.post("action", "verify_otp", "userid", userId, "otp", params[0]);
        }

        @Override
        public void onPostExecute(String response) {
            try {
                // Only a status of success counts. Any other status, a missing status, or a reply
                // that is not JSON falls through to the wrong-OTP toast.
                if (new JSONObject(response).getString("status").equals("success")) {
                    String type = prefs.getString2(AcitivtyOtpVerification.this, "user_service_type_name");
                    // The kind suffix keeps one vendor id and mobile per service kind. Kind 3, for
                    // example, uses ms_userid3 and ms_mobile3, the keys the listing form reads.
                    prefs.putString2(AcitivtyOtpVerification.this, "ms_userid" + type, userId);
                    prefs.putString2(AcitivtyOtpVerification.this, "ms_mobile" + type, mobile);
                    startActivity(new Intent(AcitivtyOtpVerification.this, ActivityMarriageServiceAdd.class));
                    // finish removes the OTP screen, so back from the form skips it.
                    finish();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CalendarUtils.showCenteredToast(AcitivtyOtpVerification.this, "தவறான OTP");
        }
    }

    public class ResendTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... params) {
            return ActivityMarriageServiceMain.post("action", "resend_otp", "userid", userId);
        }

        @Override
        public void onPostExecute(String response) {
            // The resend reply is not read. ResendOtpRunnable gets the holder and runs on the UI
            // thread.
            runOnUiThread(new ResendOtpRunnable(new OtpResendHolder(AcitivtyOtpVerification.this)));
        }
    }
}
