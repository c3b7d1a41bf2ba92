/*
 * Signs a user up by phone in two round trips. sendOtp checks the number on the device, posts it
 * with the user type, and on a true status reveals the OTP area. verifyOtp posts the number, the
 * OTP and the type, and signedIn then stores the answer and closes the screen with RESULT_OK. Both
 * requests go through post, which parses the JSON reply and calls its Success only when status is
 * true. The employer flag is read once in onCreate; it picks the user type sent and the preference
 * keys written.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;
import app.paging.RequestManager;
import brinoria.jobs.career.jobslibrary.R;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import common.JobsUtils;

/**
 * Sign-up of the user type chosen on User_Type_Activity (extra "reg_type": "Employee" or "Emp"):
 * the mobile number gets an OTP from the jobs server (jobspro/api/auth/register), and the OTP is
 * checked by jobspro/api/auth/login, whose answer gives the user's id and token. The user type
 * and id are stored under the keys that MainActivity routes on.
 */
public final class RegistrationActivity extends AppCompatActivity {
    public static final String REGISTER_URL = "https://api.example/jobspro/api/auth/register";
    public static final String LOGIN_URL = "https://api.example/jobspro/api/auth/login";

    public final PreferenceStore prefs = new PreferenceStore();
    /**
     * True only when the "reg_type" extra is exactly "Emp"; any other value or a missing extra
     * means an employee sign-up.
     */
    public boolean employer;
    public EditText mobileEdit;
    public EditText otpEdit;
    /**
     * Made visible by sendOtp's success callback, which also moves focus to otpEdit.
     */
    public View otpLay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays in the shared JobsUtils.openActivities list until onDestroy removes it,
        // so the two calls must stay paired.
        JobsUtils.openActivities.add(this);
        setContentView(R.layout.activity_registration);
        // Calling equals on the constant means a missing extra (null) gives false instead of
        // throwing.
        employer = "Emp".equals(getIntent().getStringExtra("reg_type"));
        ((TextView) findViewById(R.id.reg_title)).setText(employer ? R.string.jobs_reg_employer : R.string.jobs_reg_employee);
        mobileEdit = findViewById(R.id.edtMobileNumber);
        otpEdit = findViewById(R.id.otp_edit);
        otpLay = findViewById(R.id.otp_lay);
        ((Button) findViewById(R.id.sendBtn)).setOnClickListener(v -> sendOtp());
        ((Button) findViewById(R.id.verify_btn)).setOnClickListener(v -> verifyOtp());
    }

    /** Ten digits with a leading 6-9, as the employer sign-up checks. */
    public void sendOtp() {
        String mobile = mobileEdit.getText().toString().trim();
        // Example: "9876543210" passes, while "5876543210" (leading 5) or an eleven-digit number
        // fails; trim() above means surrounding spaces do not count.
        if (!mobile.matches("[6-9]\\d{9}")) {
            Toast.makeText(this, "Enter Valid Phone Number", Toast.LENGTH_SHORT).show();
            return;
        }
        // The network is checked only after the number is valid, so a bad number is reported even
        // offline.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phonenumber", mobile);
        params.put("user_type", employer ? "EMPLOYER" : "EMPLOYEE");
        // The reply's fields are not read; a true status alone is enough to show the OTP entry.
        post(REGISTER_URL, params, json -> {
            otpLay.setVisibility(View.VISIBLE);
            otpEdit.requestFocus();
        });
    }

    public void verifyOtp() {
        String otp = otpEdit.getText().toString().trim();
        // Only emptiness is checked here; whether the code is right is left to the login answer.
        if (otp.isEmpty()) {
            Toast.makeText(this, "Enter the OTP", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The number is read again from the field, so whatever it holds now is what gets sent.
        params.put("phonenumber", mobileEdit.getText().toString().trim());
        params.put("otp", otp);
        params.put("user_type", employer ? "EMPLOYER" : "EMPLOYEE");
        post(LOGIN_URL, params, this::signedIn);
    }

    /** Stores who signed in; MainActivity's routing reads these keys on the next start. */
    public void signedIn(JSONObject json) {
        Context context = this;
        // optString gives "" when the reply has no id, so a reply without one is stored as an
        // empty id instead of throwing.
        String id = json.optString("id");
        // The mobile number is stored for both user types; the keys that follow depend on
        // employer.
        prefs.putString(context, "SH_MOBILE_NUMBER", mobileEdit.getText().toString().trim());
        if (employer) {
            prefs.putString(context, "SH_USER_TYPE", "EMPLOYER");
            prefs.putString(context, "employer_id", id);
            prefs.putString(context, "employer_token", json.optString("token"));
        } else {
            // An employee sign-up also sets three true flags that the employer branch does not
            // write.
            prefs.putString(context, "SH_USER_TYPE", "EMPLOYEE");
            prefs.putString(context, "employee_id", id);
            prefs.putString(context, "user_select", json.optString("user"));
            prefs.putBoolean(context, "sh_otp_successNew", true);
            prefs.putBoolean(context, "SH_SIGN_UP_SUCCESS_NEW", true);
            prefs.putBoolean(context, "initial_register", true);
        }
        // RESULT_OK tells the caller that sign-up finished before finish() closes the screen.
        setResult(RESULT_OK);
        finish();
    }

    interface Success {
        void accept(JSONObject json);
    }

    /** A POST whose answer is {"status": true|false, "message": ...}; a false status is shown. */
    public void post(String url, Map<String, String> params, Success success) {
        // Method 1 is Volley's POST; StringRequest form-encodes the map returned by getParams
        // below as the body.
        StringRequest request = new StringRequest(1, url, response -> {
            try {
                JSONObject json = new JSONObject(response);
                // optBoolean gives false when status is missing or not a boolean, so such a reply
                // counts as a failure and shows its message.
                if (json.optBoolean("status")) {
                    success.accept(json);
                } else {
                    Toast.makeText(this, json.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }, error -> Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show()) {
            @Override
            public Map<String, String> getParams() {
                // The caller's map is sent as it stands, with no extra fields added.
                return params;
            }
        };
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JobsUtils.openActivities.remove(this);
    }
}
