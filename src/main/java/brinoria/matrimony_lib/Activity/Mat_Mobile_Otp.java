package brinoria.matrimony_lib.Activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.util.StringUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import brinoria.matrimony_lib.Mat_SharedPreference;

import base.BaseActivity;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

import helpers.CancelClickListener;

import listeners.ResendClickListener;

/**
 * OTP verification screen shown during sign-in.
 *
 * Shows the mobile number the code was sent to, hides the keyboard once
 * as many digits as the OTP has are entered, and runs a 90-second
 * resend countdown.
 */
public class Mat_Mobile_Otp extends BaseActivity {

    public TextView resend;

    public String otp,no,profile,close_act;
    public Mat_SharedPreference helper=new Mat_SharedPreference();
    public int t = 90;
    public CountDownTimer countDownTimer;

    /**
     * Inflates the OTP layout, formats the mobile number for display
     * in groups of 5 digits, starts the resend countdown timer, and
     * wires up the keyboard hiding via text watcher and the resend/sign-in click listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots, screen recordings and the recent-apps
        // thumbnail while the number and code are visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.setupActivity(this);
        setContentView(R.layout.mat_mobile_otp);
        TextView txt = findViewById(R.id.txt);

        Intent in = getIntent();
        // The "otp" and "number" extras must both be present, because no.length() below and
        // otp.length() in the text watcher run without a null check.
        otp = in.getStringExtra("otp");
        no = in.getStringExtra("number");
        profile = in.getStringExtra("profile");
        close_act = in.getStringExtra("close_act");

        String nu = "";
        int i = 0;
        String noo = nu;
        // i counts the characters added since the last separator call. On every fifth character
        // the whole string built so far goes through StringUtils.insertSeparator with a space, and
        // the count restarts. A 10-digit number triggers the call twice.
        for (int g = 0; g < no.length(); g++) {
            noo = noo + no.charAt(g);
            i++;

            if (i == 5) {
                noo = StringUtils.appendTwoStrings(new StringBuilder(), noo, " ");
                i = 0;
            }
        }
        txt.setText(getResources().getString(R.string.otp_msg) + " " + noo + getResources().getString(R.string.otp_msg_one));

        resend = findViewById(R.id.resend);


        System.out.println("----------------profile" + profile);


        // The duration is fixed here as 90 × 1000 = 90,000 ms, with a tick every second. Later
        // changes to t do not lengthen it.
        countDownTimer = new CountDownTimer(t * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // t is shown before it is decremented, so the first tick reads 90. onFinish then
                // replaces the count with the resend text.
                resend.setText(String.valueOf(t));
                t--;
            }

            @Override
            public void onFinish() {
                resend.setText(R.string.otp_resend);
            }
        }.start();

        final EditText otpEt = findViewById(R.id.edt_otp);

        otpEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Hides the keyboard whenever the entered text is exactly as long as the expected
                // OTP, for example on the fourth digit of a 4-digit code. Shorter or longer input
                // leaves it open.
                if (s.length() == (otp.length())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(otpEt.getWindowToken(), 0);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        resend.setOnClickListener(new ResendClickListener(this, otpEt));


        TextView signIn = findViewById(R.id.buttonSignIn);

        signIn.setOnClickListener(new CancelClickListener(this, otpEt));

    }

    /**
     * Overrides the back key to restore the main activity when close_act is "1".
     * Looks up the MAIN_CLASS from the application meta-data and starts it
     * instead of the current activity; otherwise finishes normally.
     *
     * @param keyCode the key pressed
     * @param event the key event
     * @return true for the back key, otherwise the result of the default handling
     */
    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Only a close_act of exactly "1" relaunches the host app's main screen. Null or any
            // other value just closes this screen.
            if (close_act != null && close_act.equals("1")) {
                // finish() only marks this activity for closing, so the lines below still run and
                // start the main class.
                finish();
                Class<?> mClass = null;
                String mainClass = "";
                try {
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle aBundle = ai.metaData;
                    // The MAIN_CLASS meta-data value must be a fully qualified activity class name
                    // that Class.forName can load.
                    mainClass = aBundle.getString("brinoria.matrimony_lib.MAIN_CLASS");

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    System.out.println("---------activity catch" + e.getMessage());
                }
                StringUtils.printConcat("-------activity", mainClass, System.out);
                try {
                    mClass = Class.forName(mainClass);
                } catch (ClassNotFoundException e) {
                }
                Intent mIntent = new Intent(this, mClass);
                startActivity(mIntent);
            } else {
                finish();
            }

            // Consuming the back key here stops the default back handling from also running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the analytics screen view for the OTP screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MatrimonyUtils.logScreen(FirebaseAnalytics.getInstance(this), "OTP Screen");

    }

    /**
     * Cancels the resend countdown so it does not outlive the screen.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
