/*
 * Verifies a one-time code by comparing what the user types with the code received through the
 * intent or from a resend. On a match it records verification in shared preferences, may schedule
 * an alarm, and opens either registration or the match list. A 90-second countdown shown on the
 * resend view gates resending; send_number clears the expected code, posts a "login" request, and
 * on a "new" or "exist" reply restarts the countdown and stores the new code. The timer and
 * request queue are released in onDestroy.
 */
package brinoria.matrimony_lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.toast.MaterialToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mat_Mobile_Otp extends AppCompatActivity {

    /**
     * Empty while a resend is in flight, so the sign-in check cannot match until a new code
     * arrives.
     */
    public String otp_num;
    public String number;
    public String profile;
    public TextView resend;
    /**
     * The value is shown before it is decremented, so the first tick displays 90.
     */
    public int counter = 90;
    private CountDownTimer timer;
    private RequestQueue queue;
    public Mat_SharedPreference sharedPreference;
    public static final int ZERO_VALUE = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mat_mobile_otp);
        sharedPreference = new Mat_SharedPreference();

        TextView txt = findViewById(R.id.txt);
        Intent intent = getIntent();
        otp_num = intent.getStringExtra("otp");
        number = intent.getStringExtra("number");
        profile = intent.getStringExtra("profile");
        // The prompt puts the phone number between two fixed pieces of message text.
        txt.setText(new StringBuilder().append("OTP \u0b8e\u0ba3\u0bcd ").append(number)
                                       .append(" -\u0b95\u0bcd\u0b95\u0bc1 \u0b85\u0ba9\u0bc1\u0baa\u0bcd\u0baa\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1, \u0b85\u0ba4\u0bc8 \u0b95\u0bc0\u0bb4\u0bc7 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd").toString());

        resend = findViewById(R.id.resend);

        // The resend view is both the countdown display and the button; onFinish writes the exact
        // text the click handler compares against.
        timer = new CountDownTimer(90000, 1000) {

            public void onTick(long millisUntilFinished) {
                resend.setText(String.valueOf(counter));
                counter--;
            }

            public void onFinish() {
                resend.setText("RESEND OTP");
            }
        }.start();


        resend.setOnClickListener( v -> {

             if(!Mat_Utils.isNetworkAvailable(Mat_Mobile_Otp.this)) {
                 MaterialToast.makeColoredToast(Mat_Mobile_Otp.this ,
                                  "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ",
                                   ZERO_VALUE ,
                                   null ,
                                   false).show();
             }
            else if (resend.getText().toString().equals("RESEND OTP")) {
                // Clicks while numbers are still counting down do nothing, because the text only
                // becomes "RESEND OTP" when the timer finishes.
                send_number();
            }
        });

        TextView buttonSignIn =findViewById(R.id.buttonSignIn);
        EditText edt_otp =findViewById(R.id.edt_otp);

        buttonSignIn.setOnClickListener( v -> {

            if(!Mat_Utils.isNetworkAvailable(Mat_Mobile_Otp.this)) {
                MaterialToast.makeColoredToast(Mat_Mobile_Otp.this ,
                                 "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ",
                                  ZERO_VALUE ,
                                  null ,
                                  false).show();

            }else if (!otp_num.isEmpty() && otp_num.equals(edt_otp.getText().toString())) {

                MaterialToast.makeToast(Mat_Mobile_Otp.this,"OTP verified successfully",
                        AppCompatResources.getDrawable(Mat_Mobile_Otp.this, R.drawable.mat_ic_check_white_24dp),
                        ContextCompat.getColor(Mat_Mobile_Otp.this,R.color.successColor),
                        ContextCompat.getColor(Mat_Mobile_Otp.this,R.color.defaultTextColor),0,true,true).show();

                sharedPreference.putString(Mat_Mobile_Otp.this, "otp_verify", "yes");
                sharedPreference.putString(Mat_Mobile_Otp.this, "mobile_number", "" + number);

                // "new_profile" routes to registration; any other value routes to the match list.
                if (profile.equals("new_profile")) {

                    // The alarm is set only while the profile is not yet verified; "day" is stored
                    // as 1 and then read back to pass to SetAlarm1.
                    if (!sharedPreference.getString(Mat_Mobile_Otp.this, "profile_verify").equals("yes")) {
                        Mat_Otp_Alaram_Receiver myReceiver = new Mat_Otp_Alaram_Receiver();
                        try {
                            sharedPreference.putInt(Mat_Mobile_Otp.this, "day", 1);
                            System.out.println("Aleram----- " + sharedPreference.getInt(Mat_Mobile_Otp.this, "day"));
                            myReceiver.SetAlarm1(Mat_Mobile_Otp.this, sharedPreference.getInt(Mat_Mobile_Otp.this, "day"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    Intent intent1 = new Intent(Mat_Mobile_Otp.this, Mat_Registration_New.class);
                    startActivity(intent1);

                } else {

                    if (sharedPreference.getString(Mat_Mobile_Otp.this, "profile_verify").equals("yes")) {
                        Mat_Match_Alaram_Receiver myReceiver2 = new Mat_Match_Alaram_Receiver();
                        // An empty "match_alarm" means it was never set; it is marked "yes" before
                        // scheduling, so later sign-ins through this branch skip it.
                        if (sharedPreference.getString(Mat_Mobile_Otp.this, "match_alarm").equals("")) {
                            sharedPreference.putString(Mat_Mobile_Otp.this, "match_alarm", "yes");

                            try {
                                System.out.println("Aleram-----gg " + sharedPreference.getInt(Mat_Mobile_Otp.this, "day"));
                                myReceiver2.SetAlarm1(Mat_Mobile_Otp.this, "tomo");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Intent intent1 = new Intent(Mat_Mobile_Otp.this, Mat_Match_List.class);
                    startActivity(intent1);
                }
                // Finishing removes the code screen, so Back from the next screen does not return
                // to it.
                finish();
            } else {
                MaterialToast.makeToast(Mat_Mobile_Otp.this,"Please Enter Correct OTP",
                        AppCompatResources.getDrawable(Mat_Mobile_Otp.this, R.drawable.mat_ic_clear_white_24dp),
                        ContextCompat.getColor(Mat_Mobile_Otp.this,R.color.errorColor),
                        ContextCompat.getColor(Mat_Mobile_Otp.this,R.color.defaultTextColor),0,true,true).show();
            }
        });
    }

    public void send_number() {

        // Clearing the old code first means it no longer verifies while the new one is pending.
        otp_num = "";
        final ProgressDialog dialog = new ProgressDialog(Mat_Mobile_Otp.this);
        // The non-cancelable dialog blocks input until the response or error handler dismisses it.
        dialog.setCancelable(false);
        dialog.setMessage("Loading Please Wait.");
        dialog.show();
        if (queue == null) {
            queue = Volley.newRequestQueue(Mat_Mobile_Otp.this);
        }

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Mat_Utils.URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                System.out.println("rrrr " + (response != null ? "received" : null));
                try {
                    JSONArray jobj = new JSONArray(response);
                    System.out.println("Date_value:" + jobj.length());
                    for (int i = 0; i < jobj.length(); i++) {
                        JSONObject item_doc = jobj.getJSONObject(i);
                        // Only "new" and "exist" replies carry a usable code; any other status
                        // shows the error toast and leaves otp_num empty.
                        if (item_doc.getString("status").equals("new") || item_doc.getString("status").equals("exist")) {

                            InputMethodManager imm = (InputMethodManager)
                                    Mat_Mobile_Otp.this.getSystemService(Context.INPUT_METHOD_SERVICE);

                            if (null != imm) {
                                imm.hideSoftInputFromWindow(resend.getWindowToken(), 0);
                            }

                            // send_number runs only after the text reads "RESEND OTP", so the
                            // previous timer has already finished when this field is replaced;
                            // resetting counter restarts the display at 90.
                            counter = 90;
                            timer = new CountDownTimer(90000, 1000) {

                                public void onTick(long millisUntilFinished) {
                                    resend.setText(String.valueOf(counter));
                                    counter--;
                                }

                                public void onFinish() {
                                    resend.setText("RESEND OTP");
                                }
                            }.start();

                            otp_num = item_doc.getString("otp");
                        }else{
                            MaterialToast.makeColoredToast(Mat_Mobile_Otp.this,
                                    "Something went wrong, please try again",
                                    ZERO_VALUE,
                                    null,
                                    false).show();
                        }
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    MaterialToast.makeColoredToast(Mat_Mobile_Otp.this,
                            "Something went wrong, please try again",
                            ZERO_VALUE,
                            null,
                            false).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error otp_num stays empty and the text stays "RESEND OTP", so the
                // user can try again.
                dialog.dismiss();
                System.out.println("rrrr " + error);
            }
        }) {

            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "login");
                params.put("mobile1", number);
                // The "token" preference is sent as fcm_id.
                params.put("fcm_id", sharedPreference.getString(Mat_Mobile_Otp.this, "token"));
                return params;
            }

        };
        queue.add(strReq);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops onTick from writing to the resend view after the activity is
            // destroyed.
            timer.cancel();
        }
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
}
