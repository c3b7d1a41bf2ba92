/*
 * Runs the screen where a user enters an OTP across six boxes and then finishes registration,
 * moves on to the next registration screen, or confirms a phone-number change. Each box has a
 * watcher that moves focus forward. Once every box holds text, the watcher joins the boxes in
 * order and compares the result with the OTP stored in PreferenceStore under a key ending in the
 * stored sytaria_type value. The stored prigi_modes value picks the branch: change_num sends the
 * number through ChangeNumberTask, and any other mode updates local status flags and navigates. A
 * 90-second CountDownTimer gates the resend label; the resend tasks overwrite the stored OTP,
 * status and user id, so the next comparison uses the fresh values.
 */
package sytaria;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.listeners2.DuplicateNumberRunnable;
import app.listeners2.NumberChangedRunnable;
import app.listeners2.NumberRegisteredRunnable;
import app.listeners2.OtpResentRunnable;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner AsyncTask classes are non-static, so their callbacks can reach prefs, runOnUiThread
 * and finish() on this activity instance.
 */
public class Main_otpcheck extends AppCompatActivity {
    /**
     * The boxes are read from otpBox1 to otpBox6 when the OTP is built, so otpBox1 supplies the
     * first character. Each box's watcher moves focus only to the box after it.
     */
    public AppCompatEditText otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6;
    public TextView resendLabel;
    /**
     * Countdown value shown on the label. onTick prints it before decrementing, so the first tick
     * shows 90 and the next shows 89. It is set back to 90 before each restarted timer because the
     * previous run leaves it near zero.
     */
    public int secondsLeft = 90;
    /**
     * Holds the most recently started timer, because the resend handler reassigns it. That lets
     * onDestroy cancel the timer that is actually running.
     */
    private CountDownTimer resendTimer;
    /**
     * Single accessor for every stored value. Most keys are a base name with the stored
     * sytaria_type appended, so each type keeps its own phone, OTP, user id, mode and status.
     */
    public PreferenceStore prefs = new PreferenceStore();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        int data = prefs.getInt2(this, "Progi_Reg_Click");
        finish();
        if (data == 1) {
            Intent intent = new Intent(this, sytaria_main.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick from writing to resendLabel after the activity is gone. The
        // null check covers the case where the timer was never created.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing to
        // bind.
        setContentView(R.layout.activity_otpcheck);
        prefs = new PreferenceStore();


        // The boxes and the label must be bound before the timer and the watchers are created
        // below, because both read these fields.
        otpBox1 = findViewById(R.id.otp1);
        otpBox2 = findViewById(R.id.otp2);
        otpBox3 = findViewById(R.id.otp3);
        otpBox4 = findViewById(R.id.otp4);
        otpBox5 = findViewById(R.id.otp5);
        otpBox6 = findViewById(R.id.otp6);
        resendLabel = findViewById(R.id.resend);

        TextView num = findViewById(R.id.num_edit);

        // The key is sytaria_reg_phone followed by the stored type, so a type of x reads
        // sytaria_reg_phonex. The empty-string prefix turns the value into a String for setText.
        num.setText("" + prefs.getString2(this, "sytaria_reg_phone" + prefs.getString2(this, "sytaria_type")));


        // 90 second countdown before the OTP can be resent
        resendTimer = new CountDownTimer(90000, 1000) {
            // Writes the current counter and then decrements it. The label keeps showing a number
            // until onFinish replaces it.
            @Override
            public void onTick(long l) {
                resendLabel.setText(String.valueOf(secondsLeft));
                secondsLeft--;
            }

            @Override
            public void onFinish() {
                // This text also acts as the resend gate: the click handler acts only when the
                // label equals exactly RESEND OTP. Changing the wording here means changing that
                // comparison too.
                resendLabel.setText(("RESEND OTP"));
            }
        }.start();
        // Taps during the countdown do nothing, because the label then shows a number rather than
        // RESEND OTP. With no connection, only the toast appears and the timer is not restarted.
        resendLabel.setOnClickListener(view -> {
            if (CalendarUtils.isNetworkConnected(Main_otpcheck.this)) {
                if (resendLabel.getText().toString().equals("RESEND OTP")) {
                    if (CalendarUtils.isNetworkConnected(Main_otpcheck.this)) {
                        // In change_num mode the resend goes through the editmobile request, which
                        // also needs the stored user id. Every other mode goes through check_user,
                        // which takes only the phone and the type.
                        if (prefs.getString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals("change_num")) {

                            // The array order is phone, type, user id, which must match params[0],
                            // params[1] and params[2] in EditMobileTask.doInBackground.
                            new EditMobileTask().execute(new String[]{prefs.getString2(Main_otpcheck.this, "sytaria_reg_phone" + prefs.getString2(Main_otpcheck.this, "sytaria_type")), prefs.getString2(Main_otpcheck.this, "sytaria_type"), prefs.getString2(Main_otpcheck.this, "sytaria_reg_userid" + prefs.getString2(Main_otpcheck.this, "sytaria_type"))});
                        } else {
                            // The two-element array matches CheckUserTask.doInBackground, which
                            // reads only params[0] as mobileno and params[1] as type.
                            new CheckUserTask().execute(new String[]{prefs.getString2(Main_otpcheck.this, "sytaria_reg_phone" + prefs.getString2(Main_otpcheck.this, "sytaria_type")), prefs.getString2(Main_otpcheck.this, "sytaria_type")});
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Main_otpcheck.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                    // This point is reached whether or not a request was sent in the inner branch.
                    // The label is hidden behind a fresh 90-second count either way.
                    secondsLeft = 90;
                    // Replaces the field so that onDestroy cancels this new timer. The earlier
                    // timer has already finished, because the label only reads RESEND OTP after
                    // onFinish.
                    resendTimer = new CountDownTimer(90000, 1000) {
                        @Override
                        public void onTick(long l) {
                            resendLabel.setText(String.valueOf(secondsLeft));
                            secondsLeft--;
                        }

                        @Override
                        public void onFinish() {
                            resendLabel.setText(("RESEND OTP"));
                        }
                    }.start();
                }}
            else {
                CalendarUtils.showCenteredToast(Main_otpcheck.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        // onTextChanged runs after each edit of this box, but it checks all six boxes. So
        // whichever box is filled last triggers verification, not necessarily otpBox6.
        otpBox1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every box must be non-empty. For example, boxes holding 1, 2, 3, 4, 5 and 6 give
                // 123456. That string is compared with equals, so an extra or missing character in
                // any box fails the match.
                if (
                        otpBox1.getText().toString().length() != 0 &&
                                otpBox2.getText().toString().length() != 0 &&
                                otpBox3.getText().toString().length() != 0 &&
                                otpBox4.getText().toString().length() != 0 &&
                                otpBox5.getText().toString().length() != 0 &&
                                otpBox6.getText().toString().length() != 0) {
                    // The keyboard is hidden before the network and OTP checks, so it closes even
                    // when the code turns out to be wrong.
                    CalendarUtils.hideKeyboard(Main_otpcheck.this, otpBox1);
                    // The leading empty append has no effect on the text; the result is just the
                    // six box contents in box order.
                    StringBuilder sb = new StringBuilder();
                    sb.append("").append(otpBox1.getText().toString());
                    sb.append(otpBox2.getText().toString());
                    sb.append(otpBox3.getText().toString());
                    sb.append(otpBox4.getText().toString());
                    sb.append(otpBox5.getText().toString());
                    String otp_text = sb.append(otpBox6.getText().toString()).toString();
                    // When offline, nothing is compared or stored; only the toast is shown.
                    // Editing any box again repeats the whole check.
                    if (CalendarUtils.isNetworkConnected(Main_otpcheck.this)) {

                        // The mode and the expected OTP are read from prefs again on each attempt,
                        // so an OTP stored by a resend task applies to the very next entry.
                        if (prefs.getString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals("change_num")) {
                            if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                // On a match the number change is sent to the server.
                                // ChangeNumberTask closes this activity once any non-null response
                                // arrives.
                                new ChangeNumberTask().execute(new String[]{prefs.getString2(Main_otpcheck.this, "sytaria_reg_phone" + prefs.getString2(Main_otpcheck.this, "sytaria_type")), prefs.getString2(Main_otpcheck.this, "sytaria_type"), prefs.getString2(Main_otpcheck.this, "sytaria_reg_userid" + prefs.getString2(Main_otpcheck.this, "sytaria_type"))});
                            } else {
                                // A wrong code leaves all six boxes filled, so changing any single
                                // character re-runs the comparison.
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        } else {
                            if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                // Records that the OTP was verified for this type before deciding
                                // where to go next.
                                prefs.putString2(Main_otpcheck.this, "sytaria_status_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "Registration complete");
                                Intent intent = null;
                                // Uses contains, not equals, so any stored status text that
                                // includes existing user takes this branch. The two resend tasks
                                // below write this key from the server's status field.
                                if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).contains("existing user")) {
                                    prefs.putString2(Main_otpcheck.this, "sytaria_reg_comp_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "Registration complete");
                                    // Same Progi_Reg_Click check as onBackPressed: a value of 1
                                    // returns to sytaria_main, and anything else just closes this
                                    // screen.
                                    int data = prefs.getInt2(Main_otpcheck.this, "Progi_Reg_Click");
                                    if (data == 1) {
                                        finish();
                                        intent = new Intent(Main_otpcheck.this, sytaria_main.class);
                                        startActivity(intent);
                                    } else {
                                        finish();
                                    }

                                } else {
                                    // New users have their mode switched to register before
                                    // Main_Reg2 opens. Calling finish() before startActivity still
                                    // lets the new screen start, because finish only schedules
                                    // this activity to close.
                                    prefs.putString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "register");
                                    intent = new Intent(Main_otpcheck.this, Main_Reg2.class);
                                    finish();
                                    startActivity(intent);
                                }
                            } else {
                                // Mismatch in registration mode: no stored value is written, so
                                // the previous status keys stay as they were.
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Main_otpcheck.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    // Focus moves forward only when this box is non-empty, so clearing a box
                    // leaves the focus where it is.
                    if (otpBox1.getText().toString().length() != 0)
                        otpBox2.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        // Same verification flow as otpBox1's watcher. Here the keyboard is hidden from otpBox2,
        // and focus moves on to otpBox3.
        otpBox2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (
                        otpBox1.getText().toString().length() != 0 &&
                                otpBox2.getText().toString().length() != 0 &&
                                otpBox3.getText().toString().length() != 0 &&
                                otpBox4.getText().toString().length() != 0 &&
                                otpBox5.getText().toString().length() != 0 &&
                                otpBox6.getText().toString().length() != 0) {
                    CalendarUtils.hideKeyboard(Main_otpcheck.this, otpBox2);
                    StringBuilder sb = new StringBuilder();
                    sb.append("").append(otpBox1.getText().toString());
                    sb.append(otpBox2.getText().toString());
                    sb.append(otpBox3.getText().toString());
                    sb.append(otpBox4.getText().toString());
                    sb.append(otpBox5.getText().toString());
                    String otp_text = sb.append(otpBox6.getText().toString()).toString();
                    if (CalendarUtils.isNetworkConnected(Main_otpcheck.this)) {
                        if (prefs.getString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals("change_num")) {
                            // In change_num mode a mismatch shows the toast and returns early, so
                            // the code below runs only for a matching OTP.
                            if (!prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                                return;
                            }

                            if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                // The same three-field order as the first watcher: phone, type,
                                // user id.
                                new ChangeNumberTask().execute(new String[]{prefs.getString2(Main_otpcheck.this, "sytaria_reg_phone" + prefs.getString2(Main_otpcheck.this, "sytaria_type")), prefs.getString2(Main_otpcheck.this, "sytaria_type"), prefs.getString2(Main_otpcheck.this, "sytaria_reg_userid" + prefs.getString2(Main_otpcheck.this, "sytaria_type"))});
                            } else {
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        } else {
                            if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                prefs.putString2(Main_otpcheck.this, "sytaria_status_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "Registration complete");
                                Intent intent = null;
                                // Existing users are told apart from new users only by this
                                // substring test on the stored status.
                                if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).contains("existing user")) {
                                    prefs.putString2(Main_otpcheck.this, "sytaria_reg_comp_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "Registration complete");
                                    int data = prefs.getInt2(Main_otpcheck.this, "Progi_Reg_Click");
                                    if (data == 1) {
                                        finish();
                                        intent = new Intent(Main_otpcheck.this, sytaria_main.class);
                                        startActivity(intent);
                                    } else {
                                        finish();
                                    }

                                } else {
                                    // Must stay before Main_Reg2 starts, so that screen sees
                                    // register as the mode for this type.
                                    prefs.putString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "register");
                                    intent = new Intent(Main_otpcheck.this, Main_Reg2.class);
                                    finish();
                                    startActivity(intent);
                                }
                            } else {
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Main_otpcheck.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    // Advances to otpBox3 only while otpBox2 holds text.
                    if (otpBox2.getText().toString().length() != 0)
                        otpBox3.requestFocus();
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        // Same flow again for otpBox3; focus moves on to otpBox4 when the boxes are not all full.
        otpBox3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (
                        otpBox1.getText().toString().length() != 0 &&
                                otpBox2.getText().toString().length() != 0 &&
                                otpBox3.getText().toString().length() != 0 &&
                                otpBox4.getText().toString().length() != 0 &&
                                otpBox5.getText().toString().length() != 0 &&
                                otpBox6.getText().toString().length() != 0) {
                    CalendarUtils.hideKeyboard(Main_otpcheck.this, otpBox3);
                    StringBuilder sb = new StringBuilder();
                    sb.append("").append(otpBox1.getText().toString());
                    sb.append(otpBox2.getText().toString());
                    sb.append(otpBox3.getText().toString());
                    sb.append(otpBox4.getText().toString());
                    sb.append(otpBox5.getText().toString());
                    String otp_text = sb.append(otpBox6.getText().toString()).toString();
                    if (CalendarUtils.isNetworkConnected(Main_otpcheck.this)) {

                        if (prefs.getString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals("change_num")) {
                            // Compares the joined six characters with the stored OTP for the
                            // current type.
                            if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                new ChangeNumberTask().execute(new String[]{prefs.getString2(Main_otpcheck.this, "sytaria_reg_phone" + prefs.getString2(Main_otpcheck.this, "sytaria_type")), prefs.getString2(Main_otpcheck.this, "sytaria_type"), prefs.getString2(Main_otpcheck.this, "sytaria_reg_userid" + prefs.getString2(Main_otpcheck.this, "sytaria_type"))});
                            } else {
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        } else {
                            if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                // The verified flag is written under sytaria_status_otp plus the
                                // type, separately from sytaria_reg_comp_status, which is set only
                                // for existing users.
                                prefs.putString2(Main_otpcheck.this, "sytaria_status_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "Registration complete");
                                Intent intent = null;
                                if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).contains("existing user")) {
                                    prefs.putString2(Main_otpcheck.this, "sytaria_reg_comp_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "Registration complete");
                                    int data = prefs.getInt2(Main_otpcheck.this, "Progi_Reg_Click");
                                    if (data == 1) {
                                        finish();
                                        intent = new Intent(Main_otpcheck.this, sytaria_main.class);
                                        startActivity(intent);
                                    } else {
                                        finish();
                                    }

                                } else {
                                    prefs.putString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "register");
                                    intent = new Intent(Main_otpcheck.this, Main_Reg2.class);
                                    finish();
                                    startActivity(intent);
                                }
                            } else {
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Main_otpcheck.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    // Moves focus to otpBox4 after a character is entered here.
                    if (otpBox3.getText().toString().length() != 0)
                        otpBox4.requestFocus();
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        // Same flow for otpBox4; focus moves on to otpBox5.
        otpBox4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (
                        otpBox1.getText().toString().length() != 0 &&
                                otpBox2.getText().toString().length() != 0 &&
                                otpBox3.getText().toString().length() != 0 &&
                                otpBox4.getText().toString().length() != 0 &&
                                otpBox5.getText().toString().length() != 0 &&
                                otpBox6.getText().toString().length() != 0) {
                    CalendarUtils.hideKeyboard(Main_otpcheck.this, otpBox4);
                    StringBuilder sb = new StringBuilder();
                    sb.append("").append(otpBox1.getText().toString());
                    sb.append(otpBox2.getText().toString());
                    sb.append(otpBox3.getText().toString());
                    sb.append(otpBox4.getText().toString());
                    sb.append(otpBox5.getText().toString());
                    String otp_text = sb.append(otpBox6.getText().toString()).toString();
                    if (CalendarUtils.isNetworkConnected(Main_otpcheck.this)) {

                        if (prefs.getString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals("change_num")) {
                            if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                new ChangeNumberTask().execute(new String[]{prefs.getString2(Main_otpcheck.this, "sytaria_reg_phone" + prefs.getString2(Main_otpcheck.this, "sytaria_type")), prefs.getString2(Main_otpcheck.this, "sytaria_type"), prefs.getString2(Main_otpcheck.this, "sytaria_reg_userid" + prefs.getString2(Main_otpcheck.this, "sytaria_type"))});
                            } else {
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        } else {
                            if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                prefs.putString2(Main_otpcheck.this, "sytaria_status_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "Registration complete");
                                Intent intent = null;
                                // Status text stored by the last check_user or editmobile response
                                // decides between closing and opening Main_Reg2.
                                if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).contains("existing user")) {
                                    prefs.putString2(Main_otpcheck.this, "sytaria_reg_comp_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "Registration complete");
                                    int data = prefs.getInt2(Main_otpcheck.this, "Progi_Reg_Click");
                                    if (data == 1) {
                                        finish();
                                        intent = new Intent(Main_otpcheck.this, sytaria_main.class);
                                        startActivity(intent);
                                    } else {
                                        finish();
                                    }

                                } else {
                                    prefs.putString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "register");
                                    intent = new Intent(Main_otpcheck.this, Main_Reg2.class);
                                    finish();
                                    startActivity(intent);
                                }
                            } else {
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Main_otpcheck.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    // Moves focus to otpBox5 after a character is entered here.
                    if (otpBox4.getText().toString().length() != 0)
                        otpBox5.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        // Same flow for otpBox5; focus moves on to the last box.
        otpBox5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (
                        otpBox1.getText().toString().length() != 0 &&
                                otpBox2.getText().toString().length() != 0 &&
                                otpBox3.getText().toString().length() != 0 &&
                                otpBox4.getText().toString().length() != 0 &&
                                otpBox5.getText().toString().length() != 0 &&
                                otpBox6.getText().toString().length() != 0) {
                    CalendarUtils.hideKeyboard(Main_otpcheck.this, otpBox5);
                    StringBuilder sb = new StringBuilder();
                    sb.append("").append(otpBox1.getText().toString());
                    sb.append(otpBox2.getText().toString());
                    sb.append(otpBox3.getText().toString());
                    sb.append(otpBox4.getText().toString());
                    sb.append(otpBox5.getText().toString());
                    String otp_text = sb.append(otpBox6.getText().toString()).toString();
                    if (CalendarUtils.isNetworkConnected(Main_otpcheck.this)) {

                        if (prefs.getString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals("change_num")) {
                            if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                new ChangeNumberTask().execute(new String[]{prefs.getString2(Main_otpcheck.this, "sytaria_reg_phone" + prefs.getString2(Main_otpcheck.this, "sytaria_type")), prefs.getString2(Main_otpcheck.this, "sytaria_type"), prefs.getString2(Main_otpcheck.this, "sytaria_reg_userid" + prefs.getString2(Main_otpcheck.this, "sytaria_type"))});
                            } else {
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        } else {
                            if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                prefs.putString2(Main_otpcheck.this, "sytaria_status_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "Registration complete");
                                Intent intent = null;
                                // Existing-user path: both completion keys are now written for
                                // this type before the screen closes.
                                if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).contains("existing user")) {
                                    prefs.putString2(Main_otpcheck.this, "sytaria_reg_comp_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "Registration complete");
                                    int data = prefs.getInt2(Main_otpcheck.this, "Progi_Reg_Click");
                                    if (data == 1) {
                                        finish();
                                        intent = new Intent(Main_otpcheck.this, sytaria_main.class);
                                        startActivity(intent);
                                    } else {
                                        finish();
                                    }

                                } else {
                                    prefs.putString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "register");
                                    intent = new Intent(Main_otpcheck.this, Main_Reg2.class);
                                    finish();
                                    startActivity(intent);
                                }
                            } else {
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Main_otpcheck.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    // Moves focus to otpBox6, the last box.
                    if (otpBox5.getText().toString().length() != 0)
                        otpBox6.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        // otpBox6 is the last box, so its watcher has no focus-advance branch. An edit here
        // matters only once all six boxes are filled.
        otpBox6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (
                        otpBox1.getText().toString().length() != 0 &&
                                otpBox2.getText().toString().length() != 0 &&
                                otpBox3.getText().toString().length() != 0 &&
                                otpBox4.getText().toString().length() != 0 &&
                                otpBox5.getText().toString().length() != 0 &&
                                otpBox6.getText().toString().length() != 0) {
                    // The keyboard is hidden from otpBox6 here; each watcher hides it from its own
                    // box.
                    CalendarUtils.hideKeyboard(Main_otpcheck.this, otpBox6);
                    StringBuilder sb = new StringBuilder();
                    sb.append("").append(otpBox1.getText().toString());
                    sb.append(otpBox2.getText().toString());
                    sb.append(otpBox3.getText().toString());
                    sb.append(otpBox4.getText().toString());
                    sb.append(otpBox5.getText().toString());
                    String otp_text = sb.append(otpBox6.getText().toString()).toString();
                    if (CalendarUtils.isNetworkConnected(Main_otpcheck.this)) {

                        if (prefs.getString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals("change_num")) {
                            if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                // After a match, the change request goes out with the stored
                                // phone, type and user id.
                                new ChangeNumberTask().execute(new String[]{prefs.getString2(Main_otpcheck.this, "sytaria_reg_phone" + prefs.getString2(Main_otpcheck.this, "sytaria_type")), prefs.getString2(Main_otpcheck.this, "sytaria_type"), prefs.getString2(Main_otpcheck.this, "sytaria_reg_userid" + prefs.getString2(Main_otpcheck.this, "sytaria_type"))});
                            } else {
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        } else {
                            if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).equals(otp_text)) {
                                prefs.putString2(Main_otpcheck.this, "sytaria_status_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "Registration complete");
                                Intent intent = null;
                                if (prefs.getString2(Main_otpcheck.this, "sytaria_reg_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type")).contains("existing user")) {
                                    prefs.putString2(Main_otpcheck.this, "sytaria_reg_comp_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "Registration complete");
                                    int data = prefs.getInt2(Main_otpcheck.this, "Progi_Reg_Click");
                                    if (data == 1) {
                                        finish();
                                        intent = new Intent(Main_otpcheck.this, sytaria_main.class);
                                        startActivity(intent);
                                    } else {
                                        finish();
                                    }

                                } else {
                                    // Mode switches to register before handing off to Main_Reg2.
                                    prefs.putString2(Main_otpcheck.this, "prigi_modes" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), "register");
                                    intent = new Intent(Main_otpcheck.this, Main_Reg2.class);
                                    finish();
                                    startActivity(intent);
                                }
                            } else {
                                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Main_otpcheck.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

    }

    /**
     * Raw AsyncTask. execute receives a String[], which Java passes as the varargs array itself,
     * so doInBackground can cast it back to String[]. Passing the values wrapped in an Object[]
     * would make that cast throw ClassCastException.
     */
    public class EditMobileTask extends AsyncTask {
        /**
         * Public handle to the enclosing activity, for code that receives the task rather than the
         * activity.
         */
        public final Main_otpcheck owner = Main_otpcheck.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in onPostExecute through the static
            // CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(Main_otpcheck.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public Object doInBackground(Object[] param) {
            // Expects exactly three entries: new mobile, type and user id. A shorter array throws
            // ArrayIndexOutOfBoundsException on the worker thread.
            String[] params = (String[]) param;
            String JSON_STRING = null;
            JsonHttpClient jsonwr = new JsonHttpClient();
            ArrayList<HashMap<String, String>> dataToSend = new ArrayList<HashMap<String, String>>();
            // The request body is a list holding one map of form fields, with action set to
            // editmobile.
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("action", "editmobile");
            data.put("newmobile", params[0]);
            data.put("type", params[1]);
            data.put("userid", params[2]);
            dataToSend.add(data);
            ProgressDialog pDialog = CalendarUtils.progressDialog;
            // postData runs here on the worker thread, off the UI thread. A null return means no
            // body, and onPostExecute then skips all result handling.
            JSON_STRING = jsonwr.postData("https://www.calendar-backend.example/calendar/services/api/data_1.php", dataToSend);
            // the response carries the OTP, so its body is not logged
            System.out.println("response : " + (JSON_STRING != null ? "received" : null));
            return JSON_STRING;
        }

        @Override
        public void onPostExecute(Object s) {
            // Runs on the UI thread after doInBackground. The dialog is dismissed first, so it
            // closes whatever the outcome.
            String result = (String) s;
            super.onPostExecute(result);
            try {
                // Any exception from dismissing is printed and swallowed, so the result handling
                // below still runs.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                // Quotes are stripped so that a body like {"status":"exits"} becomes
                // {status:exits} and matches the substring test below.
                String status = result.replaceAll("\"", "");
                if (status.contains("status:exits")) {
                    // onPostExecute already runs on the UI thread, so runOnUiThread executes the
                    // runnable immediately.
                    runOnUiThread(new DuplicateNumberRunnable(this));

                } else {
                    try {

                        // Otherwise the body must be a JSON array whose first object has status,
                        // otp and userid. A missing key throws JSONException after the earlier
                        // puts have run, so status can be updated while otp is not. The retry
                        // toast follows.
                        JSONArray jarray = new JSONArray(result);
                        System.out.println("Update===");
                        JSONObject Jasonobject = jarray.getJSONObject(0);
                        prefs.putString2(Main_otpcheck.this, "sytaria_reg_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), Jasonobject.getString("status"));
                        prefs.putString2(Main_otpcheck.this, "sytaria_reg_phone" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), prefs.getString2(Main_otpcheck.this, "sytaria_reg_phone" + prefs.getString2(Main_otpcheck.this, "sytaria_type")));
                        // Storing the new otp here is what makes the next six-box entry compare
                        // against the resent code.
                        prefs.putString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), Jasonobject.getString("otp"));
                        prefs.putString2(Main_otpcheck.this, "sytaria_reg_userid" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), Jasonobject.getString("userid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CalendarUtils.showCenteredToast(Main_otpcheck.this, "Unable to resend OTP. Please try again");
                    }

                }
            }
        }
    }

    /**
     * Confirms a number change after a matched OTP in change_num mode. Its params are phone, type
     * and user id, in that order.
     */
    public class ChangeNumberTask extends AsyncTask {
        public final Main_otpcheck owner = Main_otpcheck.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_otpcheck.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public Object doInBackground(Object[] param) {
            String[] params = (String[]) param;
            String JSON_STRING = null;
            JsonHttpClient jsonwr = new JsonHttpClient();
            ArrayList<HashMap<String, String>> dataToSend = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> data = new HashMap<String, String>();
            // Same three fields as editmobile, but with action set to changed.
            data.put("action", "changed");
            data.put("newmobile", params[0]);
            data.put("type", params[1]);
            data.put("userid", params[2]);
            dataToSend.add(data);
            ProgressDialog pDialog = CalendarUtils.progressDialog;
            // Blocking post on the worker thread; the raw body, or null, is handed to
            // onPostExecute.
            JSON_STRING = jsonwr.postData("https://www.calendar-backend.example/calendar/services/api/data_1.php", dataToSend);
            System.out.println("response : " + JSON_STRING);
            return JSON_STRING;
        }

        @Override
        public void onPostExecute(Object s) {
            String result = (String) s;
            super.onPostExecute(result);
            try {
                // Dismissal failures are printed and ignored, as in EditMobileTask.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With a null response the dialog closes but the activity stays open, so editing a box
            // retries the change.
            if (result != null) {
                String status = result.replaceAll("\"", "");
                // After quote stripping, any non-null body without status:changed takes the
                // NumberRegisteredRunnable branch.
                if (status.contains("status:changed")) {
                    runOnUiThread(new NumberChangedRunnable(this));
                } else {
                    runOnUiThread(new NumberRegisteredRunnable(this));

                }
                // The activity closes on every non-null response, whichever runnable was chosen.
                finish();
            }
        }
    }

    /**
     * Used for resend when the mode is not change_num. It sends action check_user with mobileno
     * and type, and no user id.
     */
    public class CheckUserTask extends AsyncTask {
        public final Main_otpcheck owner = Main_otpcheck.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_otpcheck.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public Object doInBackground(Object[] param) {
            String[] params = (String[]) param;
            String JSON_STRING = null;
            JsonHttpClient jsonwr = new JsonHttpClient();
            ArrayList<HashMap<String, String>> dataToSend = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("action", "check_user");
            // params[0] is sent as mobileno here, whereas the other two tasks send it as
            // newmobile.
            data.put("mobileno", params[0]);
            data.put("type", params[1]);
            dataToSend.add(data);

            ProgressDialog pDialog = CalendarUtils.progressDialog;
            // Same endpoint and form format as the other two tasks; only the action and the field
            // names differ.
            JSON_STRING = jsonwr.postData("https://www.calendar-backend.example/calendar/services/api/data_1.php", dataToSend);
            // the response carries the OTP, so its body is not logged
            System.out.println("response : " + (JSON_STRING != null ? "received" : null));
            return JSON_STRING;
        }

        @Override
        public void onPostExecute(Object s) {
            String result = (String) s;
            super.onPostExecute(result);
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike EditMobileTask, a null body here still shows the retry toast, in the else
            // branch below.
            if (result != null) {

                try {

                    // The body must be a JSON array whose first object carries status, otp and
                    // userid. Any other shape throws JSONException and is handled by the catch
                    // below.
                    JSONArray jarray = new JSONArray(result);
                    System.out.println("Update===");
                    JSONObject Jasonobject = jarray.getJSONObject(0);
                    prefs.putString2(Main_otpcheck.this, "sytaria_reg_status" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), Jasonobject.getString("status"));
                    prefs.putString2(Main_otpcheck.this, "sytaria_reg_phone" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), prefs.getString2(Main_otpcheck.this, "sytaria_reg_phone" + prefs.getString2(Main_otpcheck.this, "sytaria_type")));
                    // Replacing the stored OTP means the watchers accept only the newly sent code
                    // from now on.
                    prefs.putString2(Main_otpcheck.this, "sytaria_reg_otp" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), Jasonobject.getString("otp"));
                    prefs.putString2(Main_otpcheck.this, "sytaria_reg_userid" + prefs.getString2(Main_otpcheck.this, "sytaria_type"), Jasonobject.getString("userid"));
                    // Reached only after all four values have been stored, so the confirmation
                    // never appears for a partly parsed response.
                    runOnUiThread(new OtpResentRunnable(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("Update=== JSONException " + e);
                    CalendarUtils.showCenteredToast(Main_otpcheck.this, "Unable to resend OTP. Please try again");
                }

            } else {
                // A null body means postData returned nothing; the stored OTP is left unchanged.
                CalendarUtils.showCenteredToast(Main_otpcheck.this, "Unable to resend OTP. Please try again");
            }
        }
    }

    /**
     * Appends the value stored under key to builder and returns the builder's full content, so
     * builder is changed in place. For example, a builder holding 12 and a stored value of 34
     * returns 1234.
     */
    public static String appendOtpPreference(PreferenceStore prefs, Main_otpcheck context, String key, StringBuilder builder) {
        builder.append(prefs.getString2(context, key));
        return builder.toString();
    }
}
