/*
 * Drives the one-time-code step of three sign-up flows, chosen at every check by the stored
 * "app_name_reg" preference: an ads flow and a rental flow that use six digit boxes, and a default
 * flow that uses four. Each box's text watcher and the verify button join the digits and compare
 * them with a code already saved in PreferenceStore. A match either opens the next screen directly
 * or starts one of four AsyncTask subclasses that post JSON to a remote endpoint. Those tasks
 * write the server's reply back into the same preferences, and the later checks read it from
 * there, so a code must be stored before any comparison can succeed. Every task shows the loading
 * view before its request and hides it afterwards, and the static runnables at the end carry a
 * task back to its activity for toasts and navigation.
 */
package registration;

import rental.Post_Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import base.BaseActivity;
import app.util.StringUtils;

import dornelor.Main_Add_ads;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import rental.Main_Rental;

/**
 * Holds the views bound in onCreate and the shared PreferenceStore. Every handler and task below
 * reads "app_name_reg" from it again instead of caching the flow, so a change to that preference
 * takes effect at the next keystroke or click.
 */
public class Main_otp extends BaseActivity{
    /**
     * Six single-field digit boxes in display order. The joined code is always read from otp1
     * upward, and otp5 and otp6 are hidden in the default flow, where only the first four count.
     */
    public AppCompatEditText otp1,otp2,otp3,otp4,otp5,otp6;
    /**
     * resend starts a new request for a code, and edit_txt shows the phone number read from the
     * flow's stored phone key.
     */
    public TextView resend, edit_txt;
    /**
     * Tapping this frame runs the same check that the text watchers run on their own once every
     * required box is filled.
     */
    public FrameLayout button;
    /**
     * Taken from img_loading's drawable in onCreate. Each task starts it in onPreExecute and stops
     * it in onPostExecute, so it must be set before any task runs.
     */
    public AnimationDrawable frameAnimation;
    public ImageView img_loading;
    /**
     * loading and tvStartChat are always toggled as a pair. While a task runs, loading is visible
     * and tvStartChat is gone; the reverse holds when it ends, including after a failed or empty
     * reply.
     */
    public LinearLayout loading;
    public TextView tvStartChat;

    /**
     * Replaced by a fresh instance in onCreate. All reads and writes go through getString2 and
     * putString2 with this activity as context, and this is how tasks hand results to the click
     * and text handlers.
     */
    public PreferenceStore prefs = new PreferenceStore();

    /**
     * Sends the user back to the number-entry screen with the current flow's stored phone in the
     * "numm" extra. For example, the rental flow reads "rental_reg_phone", and any value other
     * than the two named flows falls through to "reg_phone".
     */
    public void edit_num(View view) {
        Intent in = new Intent(Main_otp.this, Main_num_reg.class);
        if (prefs.getString2(Main_otp.this,"app_name_reg").equals("dornelor")) {
            in.putExtra("numm", Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "ads_reg_phone", StringUtils.newBuilderFrom("")));
        } else if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
            in.putExtra("numm", Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "rental_reg_phone", StringUtils.newBuilderFrom("")));
        } else {
            in.putExtra("numm", Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "reg_phone", StringUtils.newBuilderFrom("")));
        }
        // finish only marks this activity to close, so the startActivity below still launches from
        // it. Together the pair swaps this screen for Main_num_reg instead of stacking the new one
        // on top.
        finish();
        startActivity(in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply every id looked up below, and img_loading's drawable must be an
        // AnimationDrawable for the later cast to succeed.
        setContentView(R.layout.activity_otp);
        prefs = new PreferenceStore();
        otp1 = (AppCompatEditText) findViewById(R.id.otp1);
        otp2 = (AppCompatEditText) findViewById(R.id.otp2);
        otp3 = (AppCompatEditText) findViewById(R.id.otp3);
        otp4 = (AppCompatEditText) findViewById(R.id.otp4);
        otp5 = (AppCompatEditText) findViewById(R.id.otp5);
        otp6 = (AppCompatEditText) findViewById(R.id.otp6);
        edit_txt = (TextView) findViewById(R.id.edit_txt);
        resend = (TextView) findViewById(R.id.resend);
        button = (FrameLayout) findViewById(R.id.button);
        tvStartChat = (TextView) findViewById(R.id.tvStartChat);
        img_loading = (ImageView) findViewById(R.id.img_loading);
        loading = (LinearLayout) findViewById(R.id.loading);
        TextView otp_txt = (TextView) findViewById(R.id.otp_txt);

        // The flow decides both the code length and the phone shown. The ads and rental flows
        // reveal otp5 and otp6 for a six-digit code. The default flow hides them and asks for four
        // digits, which matches the four boxes its checks read.
        if (prefs.getString2(Main_otp.this,"app_name_reg").equals("dornelor")) {
            otp5.setVisibility(View.VISIBLE);
            otp6.setVisibility(View.VISIBLE);
            otp_txt.setText("Enter a 6 Digit OTP number sent to your mobile number");
            // The builder starts empty, so edit_txt shows just the stored ads phone; the other two
            // branches do the same with their own phone keys.
            edit_txt.setText(StringUtils.newBuilderFrom("").append(prefs.getString2(Main_otp.this, "ads_reg_phone")).toString());
        } else if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
            otp5.setVisibility(View.VISIBLE);
            otp6.setVisibility(View.VISIBLE);
            otp_txt.setText("Enter a 6 Digit OTP number sent to your mobile number");
            edit_txt.setText(StringUtils.newBuilderFrom("").append(prefs.getString2(Main_otp.this, "rental_reg_phone")).toString());
        } else {
            otp5.setVisibility(View.GONE);
            otp6.setVisibility(View.GONE);
            otp_txt.setText("Enter a 4 Digit OTP number sent to your mobile number");
            edit_txt.setText(StringUtils.newBuilderFrom("").append(prefs.getString2(Main_otp.this, "reg_phone")).toString());
        }
        // The cast throws ClassCastException if the image's drawable is not frame-animated. The
        // animation is only started later by a task, so nothing moves until a request begins.
        frameAnimation = (AnimationDrawable) img_loading.getDrawable();


        // Requesting a new code depends on the flow. The ads and rental flows run UserCheckTask
        // with the stored phone, which stores the fresh code under "ads_reg_otp" or
        // "rental_reg_otp". The default flow reruns RegisterTask with name and phone, which stores
        // it under "reg_otp".
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no connection nothing is sent and only the fixed toast below is shown.
                if (CalendarUtils.isNetworkConnected(Main_otp.this)) {
                    if (prefs.getString2(Main_otp.this,"app_name_reg").equals("dornelor")) {
                        UserCheckTask register = new Main_otp.UserCheckTask();
                        register.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "ads_reg_phone", StringUtils.newBuilderFrom(""))});

                    } else if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                        UserCheckTask register = new Main_otp.UserCheckTask();
                        register.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "rental_reg_phone", StringUtils.newBuilderFrom(""))});
                    } else {
                        RegisterTask register = new Main_otp.RegisterTask();
                        // Order matters here: RegisterTask reads index 0 as the name and index 1
                        // as the phone.
                        register.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "reg_name", StringUtils.newBuilderFrom("")),
                                Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "reg_phone", StringUtils.newBuilderFrom(""))});
                    }
                } else {
                    // Shown whenever the device reports no connection; every such check in this
                    // activity uses this same fixed text.
                    CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                }
            }
        });
        // Manual verify hides the keyboard first, then joins the visible boxes and compares them
        // with the code the flow has stored. Unlike the text watchers, it does not count filled
        // boxes first, so the comparison alone decides the outcome.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarUtils.hideKeyboard(Main_otp.this, button);
                if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                    if (prefs.getString2(Main_otp.this,"app_name_reg").equals("dornelor")) {
                        // The helpers are called in box order, and the last one's return value is
                        // taken as the entered code, so it must hold the text of otp1 through otp6
                        // in that order. For instance, boxes reading 4, 8, 1, 0, 7, 2 have to
                        // equal a stored "481072" to pass.
                        StringBuilder otpBuilder = new StringBuilder();
                        StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                        StringUtils.appendEditText(otp2, otpBuilder);
                        StringUtils.appendEditText(otp3, otpBuilder);
                        StringUtils.appendEditText(otp4, otpBuilder);
                        StringUtils.appendEditText(otp5, otpBuilder);
                        // The value returned by appendEditTextText, not otpBuilder itself, is what
                        // gets compared below.
                        String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                        // equals is called on the stored value, so the entered code must match it
                        // exactly, character for character, with no trimming.
                        if (prefs.getString2(Main_otp.this,"ads_reg_otp").equals(otp)) {
                            // A status containing "existing user" sends the account lookup by
                            // phone through LoginCheckTask. Any other status sends the user to
                            // Main_Reg to finish a new sign-up.
                            if (prefs.getString2(Main_otp.this,"ads_reg_status").contains("existing user")) {

                                Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "ads_reg_phone", StringUtils.newBuilderFrom(""))});
                            } else {
                                // finish then startActivity replaces this screen with the
                                // registration form, so back does not return here.
                                Intent in = new Intent(Main_otp.this, Main_Reg.class);
                                finish();
                                startActivity(in);
                            }

                        } else {
                            // A wrong code leaves every box filled, so the user can change one
                            // digit and tap again.
                            CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                        }

                    } else if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                        StringBuilder otpBuilder = new StringBuilder();
                        StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                        StringUtils.appendEditText(otp2, otpBuilder);
                        StringUtils.appendEditText(otp3, otpBuilder);
                        StringUtils.appendEditText(otp4, otpBuilder);
                        StringUtils.appendEditText(otp5, otpBuilder);
                        String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                        if (prefs.getString2(Main_otp.this,"rental_reg_otp").equals(otp)) {
                            // The rental flow records "Registration complete" under
                            // "rental_status_otp" as soon as the code matches, before either
                            // branch below. The value is therefore saved whether or not the login
                            // check later succeeds.
                            prefs.putString2(Main_otp.this,"rental_status_otp", "Registration complete");
                            // This is a substring test: any status holding the letters "exit",
                            // such as "existing user", takes the login path. That path looks the
                            // account up by the stored "rental_reg_userid" rather than by phone.
                            if (prefs.getString2(Main_otp.this,"rental_reg_status").contains("exit")) {
                                Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "rental_reg_userid", StringUtils.newBuilderFrom(""))});
                            } else {
                                // Any other rental status goes to Main_Reg1, replacing this
                                // screen.
                                Intent in = new Intent(Main_otp.this, Main_Reg1.class);
                                finish();
                                startActivity(in);
                            }
                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                        }
                    } else {
                        // The default flow joins only otp1 to otp4; otp5 and otp6 are hidden and
                        // never read here.
                        StringBuilder otpBuilder = new StringBuilder();
                        StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                        StringUtils.appendEditText(otp2, otpBuilder);
                        StringUtils.appendEditText(otp3, otpBuilder);
                        String otp = StringUtils.appendEditTextText(otp4, otpBuilder);
                        // On a match the server is told the code succeeded for the stored
                        // "reg_user_id", the key that RegisterTask writes from its reply.
                        if (prefs.getString2(Main_otp.this,"reg_otp").equals(otp)) {
                            Main_otp.OtpVerifyTask verify = new Main_otp.OtpVerifyTask();
                            verify.execute(new String[]{prefs.getString2(Main_otp.this,"reg_user_id")});
                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                        }
                    }


                } else {
                    CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                }

            }
        });

        // Each box has a watcher with the same three-way rule, run on every text change. When all
        // boxes the flow needs hold text, it hides the keyboard and verifies exactly as the button
        // does. When this box has just become empty, it does nothing, so removing a box's last
        // character does not move focus. Otherwise focus moves to the next box. Because the full
        // check comes first, filling the last empty box submits at once, even when that box is not
        // otp6.
        otp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (prefs.getString2(Main_otp.this,"app_name_reg").equals("dornelor")) {
                    // All six boxes must be non-empty for the ads flow; with any box empty, the
                    // focus rules below apply instead.
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0 && StringUtils.editTextCharCount(otp5) != 0 && StringUtils.editTextCharCount(otp6) != 0) {
                        // The keyboard is hidden before the network check, so it closes even when
                        // the request is refused for lack of a connection.
                        CalendarUtils.hideKeyboard(Main_otp.this, otp1);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            StringUtils.appendEditText(otp4, otpBuilder);
                            StringUtils.appendEditText(otp5, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                            // Same comparison and routing as the button's ads branch. A wrong code
                            // leaves the boxes as they are, so editing any one of them runs the
                            // check again once all are filled.
                            if (prefs.getString2(Main_otp.this,"ads_reg_otp").equals(otp)) {
                                if (prefs.getString2(Main_otp.this,"ads_reg_status").contains("existing user")) {
                                    Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                    logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "ads_reg_phone", StringUtils.newBuilderFrom(""))});
                                } else {
                                    Intent in = new Intent(Main_otp.this, Main_Reg.class);
                                    finish();
                                    startActivity(in);
                                }

                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp1) == 0) {

                    } else {
                        // Reached when otp1 now holds text but some box is still empty: focus
                        // jumps to otp2 so the next digit lands there. For example, typing 5 into
                        // an empty form fills otp1 and moves on. Deleting otp1's only digit takes
                        // the empty branch above instead, and focus stays put.
                        otp2.requestFocus();
                    }

                } else if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                    // Repeats the button's rental logic, including writing "rental_status_otp" on
                    // a match before choosing between the login task and Main_Reg1.
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0 && StringUtils.editTextCharCount(otp5) != 0 && StringUtils.editTextCharCount(otp6) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp1);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            StringUtils.appendEditText(otp4, otpBuilder);
                            StringUtils.appendEditText(otp5, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"rental_reg_otp").equals(otp)) {
                                prefs.putString2(Main_otp.this,"rental_status_otp", "Registration complete");
                                if (prefs.getString2(Main_otp.this,"rental_reg_status").contains("exit")) {
                                    Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                    logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "rental_reg_userid", StringUtils.newBuilderFrom(""))});
                                } else {
                                    Intent in = new Intent(Main_otp.this, Main_Reg1.class);
                                    finish();
                                    startActivity(in);
                                }
                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp1) == 0) {

                    } else {
                        otp2.requestFocus();
                    }

                } else {
                    // The default flow needs only four filled boxes. Once they are filled, the
                    // code is checked against "reg_otp" and a match is confirmed with
                    // OtpVerifyTask.
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp1);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp4, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"reg_otp").equals(otp)) {
                                Main_otp.OtpVerifyTask verify = new Main_otp.OtpVerifyTask();
                                verify.execute(new String[]{prefs.getString2(Main_otp.this,"reg_user_id")});
                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp1) == 0) {

                    } else {
                        otp2.requestFocus();
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule as otp1's watcher, shifted by one: a filled otp2 with gaps elsewhere moves
        // focus to otp3.
        otp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (prefs.getString2(Main_otp.this,"app_name_reg").equals("dornelor")) {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0 && StringUtils.editTextCharCount(otp5) != 0 && StringUtils.editTextCharCount(otp6) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp2);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            StringUtils.appendEditText(otp4, otpBuilder);
                            StringUtils.appendEditText(otp5, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"ads_reg_otp").equals(otp)) {
                                if (prefs.getString2(Main_otp.this,"ads_reg_status").contains("existing user")) {
                                    Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                    logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "ads_reg_phone", StringUtils.newBuilderFrom(""))});
                                } else {
                                    Intent in = new Intent(Main_otp.this, Main_Reg.class);
                                    finish();
                                    startActivity(in);
                                }

                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp2) == 0) {

                    } else {
                        // Focus only ever moves forward. An earlier box that is still empty is
                        // left for the user to tap.
                        otp3.requestFocus();
                    }


                } else if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0 && StringUtils.editTextCharCount(otp5) != 0 && StringUtils.editTextCharCount(otp6) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp2);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            StringUtils.appendEditText(otp4, otpBuilder);
                            StringUtils.appendEditText(otp5, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"rental_reg_otp").equals(otp)) {
                                prefs.putString2(Main_otp.this,"rental_status_otp", "Registration complete");
                                if (prefs.getString2(Main_otp.this,"rental_reg_status").contains("exit")) {
                                    Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                    logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "rental_reg_userid", StringUtils.newBuilderFrom(""))});
                                } else {
                                    Intent in = new Intent(Main_otp.this, Main_Reg1.class);
                                    finish();
                                    startActivity(in);
                                }
                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp2) == 0) {

                    } else {
                        otp3.requestFocus();
                    }

                } else {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp2);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp4, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"reg_otp").equals(otp)) {
                                Main_otp.OtpVerifyTask verify = new Main_otp.OtpVerifyTask();
                                verify.execute(new String[]{prefs.getString2(Main_otp.this,"reg_user_id")});
                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp2) == 0) {

                    } else {
                        otp3.requestFocus();
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // otp3's watcher follows the same rule and advances to otp4.
        otp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (prefs.getString2(Main_otp.this,"app_name_reg").equals("dornelor")) {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0 && StringUtils.editTextCharCount(otp5) != 0 && StringUtils.editTextCharCount(otp6) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp3);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            StringUtils.appendEditText(otp4, otpBuilder);
                            StringUtils.appendEditText(otp5, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"ads_reg_otp").equals(otp)) {
                                if (prefs.getString2(Main_otp.this,"ads_reg_status").contains("existing user")) {
                                    Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                    logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "ads_reg_phone", StringUtils.newBuilderFrom(""))});
                                } else {
                                    Intent in = new Intent(Main_otp.this, Main_Reg.class);
                                    finish();
                                    startActivity(in);
                                }

                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp3) == 0) {

                    } else {
                        otp4.requestFocus();
                    }

                } else if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0 && StringUtils.editTextCharCount(otp5) != 0 && StringUtils.editTextCharCount(otp6) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp3);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            StringUtils.appendEditText(otp4, otpBuilder);
                            StringUtils.appendEditText(otp5, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"rental_reg_otp").equals(otp)) {
                                prefs.putString2(Main_otp.this,"rental_status_otp", "Registration complete");
                                if (prefs.getString2(Main_otp.this,"rental_reg_status").contains("exit")) {
                                    Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                    logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "rental_reg_userid", StringUtils.newBuilderFrom(""))});
                                } else {
                                    Intent in = new Intent(Main_otp.this, Main_Reg1.class);
                                    finish();
                                    startActivity(in);
                                }
                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp3) == 0) {

                    } else {
                        otp4.requestFocus();
                    }

                } else {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp3);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp4, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"reg_otp").equals(otp)) {
                                Main_otp.OtpVerifyTask verify = new Main_otp.OtpVerifyTask();
                                verify.execute(new String[]{prefs.getString2(Main_otp.this,"reg_user_id")});
                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp3) == 0) {

                    } else {
                        otp4.requestFocus();
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // In the six-digit flows otp4's watcher advances to otp5. In the default flow otp4 is the
        // last box, so that branch has no focus step and only submits when all four boxes are
        // filled.
        otp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (prefs.getString2(Main_otp.this,"app_name_reg").equals("dornelor")) {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0 && StringUtils.editTextCharCount(otp5) != 0 && StringUtils.editTextCharCount(otp6) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp4);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            StringUtils.appendEditText(otp4, otpBuilder);
                            StringUtils.appendEditText(otp5, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"ads_reg_otp").equals(otp)) {
                                if (prefs.getString2(Main_otp.this,"ads_reg_status").contains("existing user")) {
                                    Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                    logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "ads_reg_phone", StringUtils.newBuilderFrom(""))});
                                } else {
                                    Intent in = new Intent(Main_otp.this, Main_Reg.class);
                                    finish();
                                    startActivity(in);
                                }

                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp4) == 0) {

                    } else {
                        otp5.requestFocus();
                    }

                } else if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0 && StringUtils.editTextCharCount(otp5) != 0 && StringUtils.editTextCharCount(otp6) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp4);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            StringUtils.appendEditText(otp4, otpBuilder);
                            StringUtils.appendEditText(otp5, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"rental_reg_otp").equals(otp)) {
                                prefs.putString2(Main_otp.this,"rental_status_otp", "Registration complete");
                                if (prefs.getString2(Main_otp.this,"rental_reg_status").contains("exit")) {
                                    Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                    logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "rental_reg_userid", StringUtils.newBuilderFrom(""))});
                                } else {
                                    Intent in = new Intent(Main_otp.this, Main_Reg1.class);
                                    finish();
                                    startActivity(in);
                                }

                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp4) == 0) {

                    } else {
                        otp5.requestFocus();
                    }

                } else {
                    // Here otp4 is the final box of the four-digit code, so the code is checked
                    // once every box holds text; if one is still empty, nothing happens.
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp4);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp4, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"reg_otp").equals(otp)) {
                                Main_otp.OtpVerifyTask verify = new Main_otp.OtpVerifyTask();
                                verify.execute(new String[]{prefs.getString2(Main_otp.this,"reg_user_id")});
                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // otp5 is visible only in the six-digit flows, where filling it moves focus to otp6; its
        // default branch checks the same four boxes as the other watchers.
        otp5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (prefs.getString2(Main_otp.this,"app_name_reg").equals("dornelor")) {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0 && StringUtils.editTextCharCount(otp5) != 0 && StringUtils.editTextCharCount(otp6) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp5);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            StringUtils.appendEditText(otp4, otpBuilder);
                            StringUtils.appendEditText(otp5, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"ads_reg_otp").equals(otp)) {
                                if (prefs.getString2(Main_otp.this,"ads_reg_status").contains("existing user")) {
                                    Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                    logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "ads_reg_phone", StringUtils.newBuilderFrom(""))});
                                } else {
                                    Intent in = new Intent(Main_otp.this, Main_Reg.class);
                                    finish();
                                    startActivity(in);
                                }

                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp5) == 0) {

                    } else {
                        otp6.requestFocus();
                    }

                } else if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0 && StringUtils.editTextCharCount(otp5) != 0 && StringUtils.editTextCharCount(otp6) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp5);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            StringUtils.appendEditText(otp4, otpBuilder);
                            StringUtils.appendEditText(otp5, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"rental_reg_otp").equals(otp)) {
                                prefs.putString2(Main_otp.this,"rental_status_otp", "Registration complete");
                                if (prefs.getString2(Main_otp.this,"rental_reg_status").contains("exit")) {
                                    Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                    logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "rental_reg_userid", StringUtils.newBuilderFrom(""))});
                                } else {
                                    Intent in = new Intent(Main_otp.this, Main_Reg1.class);
                                    finish();
                                    startActivity(in);
                                }

                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    } else if (StringUtils.editTextCharCount(otp5) == 0) {

                    } else {
                        otp6.requestFocus();
                    }

                } else {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp4);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {


                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp4, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"reg_otp").equals(otp)) {
                                Main_otp.OtpVerifyTask verify = new Main_otp.OtpVerifyTask();
                                verify.execute(new String[]{prefs.getString2(Main_otp.this,"reg_user_id")});
                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }

                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // otp6 is the last box, so its watcher has no focus step. It submits when all required
        // boxes are filled and otherwise does nothing.
        otp6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (prefs.getString2(Main_otp.this,"app_name_reg").equals("dornelor")) {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0 && StringUtils.editTextCharCount(otp5) != 0 && StringUtils.editTextCharCount(otp6) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp6);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {

                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            StringUtils.appendEditText(otp4, otpBuilder);
                            StringUtils.appendEditText(otp5, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"ads_reg_otp").equals(otp)) {
                                if (prefs.getString2(Main_otp.this,"ads_reg_status").contains("existing user")) {
                                    Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                    logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "ads_reg_phone", StringUtils.newBuilderFrom(""))});
                                } else {
                                    Intent in = new Intent(Main_otp.this, Main_Reg.class);
                                    finish();
                                    startActivity(in);
                                }

                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }
                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    }

                } else if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0 && StringUtils.editTextCharCount(otp5) != 0 && StringUtils.editTextCharCount(otp6) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp6);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {


                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            StringUtils.appendEditText(otp4, otpBuilder);
                            StringUtils.appendEditText(otp5, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp6, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"rental_reg_otp").equals(otp)) {
                                prefs.putString2(Main_otp.this,"rental_status_otp", "Registration complete");
                                if (prefs.getString2(Main_otp.this,"rental_reg_status").contains("exit")) {
                                    Main_otp.LoginCheckTask logintesk = new Main_otp.LoginCheckTask();
                                    logintesk.execute(new String[]{Main_otp.appendOtpPreferenceValue(prefs, Main_otp.this, "rental_reg_userid", StringUtils.newBuilderFrom(""))});
                                } else {
                                    Intent in = new Intent(Main_otp.this, Main_Reg1.class);
                                    finish();
                                    startActivity(in);
                                }

                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }
                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    }

                } else {
                    if (StringUtils.editTextCharCount(otp1) != 0 && StringUtils.editTextCharCount(otp2) != 0 && StringUtils.editTextCharCount(otp3) != 0 && StringUtils.editTextCharCount(otp4) != 0) {
                        CalendarUtils.hideKeyboard(Main_otp.this, otp4);
                        if (CalendarUtils.isNetworkConnected(Main_otp.this)) {


                            StringBuilder otpBuilder = new StringBuilder();
                            StringUtils.appendEditTextAndString(otp1, otpBuilder, "");
                            StringUtils.appendEditText(otp2, otpBuilder);
                            StringUtils.appendEditText(otp3, otpBuilder);
                            String otp = StringUtils.appendEditTextText(otp4, otpBuilder);
                            if (prefs.getString2(Main_otp.this,"reg_otp").equals(otp)) {
                                Main_otp.OtpVerifyTask verify = new Main_otp.OtpVerifyTask();
                                verify.execute(new String[]{prefs.getString2(Main_otp.this,"reg_user_id")});
                            } else {
                                CalendarUtils.showCenteredToast(Main_otp.this, "Enter the correct OTP");
                            }
                        } else {
                            CalendarUtils.showCenteredToast(Main_otp.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                        }
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Asks the server to register the stored name and phone, which also issues a new code; only
     * the default flow's resend starts it. The raw AsyncTask type makes params, progress and
     * result all Object, so the caller's String[] and the String reply are cast back by hand.
     */
    public class RegisterTask extends AsyncTask {
        /**
         * Kept so the static RegisterRunnable can reach this activity, since a static nested class
         * has no enclosing instance of its own.
         */
        public final Main_otp owner = Main_otp.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();


            // onPreExecute runs on the main thread before the request, so views may be changed
            // here. Starting the animation and showing loading mark the request as in progress.
            frameAnimation.start();
            loading.setVisibility(View.VISIBLE);
            tvStartChat.setVisibility(View.GONE);
        }

        @Override
        public Object doInBackground(Object[] arg) {
            // execute received a String[] as its varargs array, so the Object[] here is that same
            // array and the cast succeeds. Index 0 is the name and index 1 the phone; a shorter
            // array would throw ArrayIndexOutOfBoundsException.
            String[] name = (String[]) arg;

            JsonHttpClient jParser = new JsonHttpClient();
            JSONObject post = new JSONObject();
            try {
                // The request body carries action "reg", the name, the phone, and user_id sent as
                // an empty string.
                post.put("action", "reg");
                post.put("name", name[0]);
                post.put("phone", name[1]);
                post.put("user_id", "");

            } catch (JSONException e) {
                // A failed put is only logged; the request is still sent with whatever fields were
                // added.
                e.printStackTrace();
            }

            ProgressDialog progressDialog = CalendarUtils.progressDialog;
            // postJson blocks this background thread until the server answers. Its result may be
            // null, which onPostExecute treats as no reply.
            String json = jParser.postJson("https://api-host.example/apps/tc_apps/api/simple_reg.php", post);


            // Only whether a reply arrived is logged, not its contents.
            StringUtils.printConcat("response : ", json != null ? "received" : null, System.out);

            return json;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);

            // With no reply nothing is stored and no toast appears, but the loading view is still
            // cleared below.
            if (result != null) {

                try {
                    // The reply must be a JSON array whose first element has "status", "user_id",
                    // "name", "phone" and "otp". getString throws JSONException at the first
                    // missing key, so keys written before it stay updated while the rest keep
                    // their old values.
                    JSONArray feedback_status = new JSONArray((String) result);
                    System.out.println("Update===received");
                    JSONObject json = feedback_status.getJSONObject(0);
                    prefs.putString2(Main_otp.this,"reg_status", json.getString("status"));
                    prefs.putString2(Main_otp.this,"reg_user_id", json.getString("user_id"));
                    prefs.putString2(Main_otp.this,"reg_name", json.getString("name"));
                    prefs.putString2(Main_otp.this,"reg_phone", json.getString("phone"));
                    // Overwriting "reg_otp" means the next comparison in the default flow uses the
                    // newly issued code, and the earlier one no longer matches.
                    prefs.putString2(Main_otp.this,"reg_otp", json.getString("otp"));
                    // onPostExecute already runs on the main thread, so runOnUiThread executes the
                    // toast runnable at once instead of queuing it.
                    runOnUiThread(new RegisterRunnable(this));


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Reached after success, after a caught JSON error and after a null reply, so on each
            // of these paths the loading view is taken down when the task ends.
            frameAnimation.stop();
            loading.setVisibility(View.GONE);
            tvStartChat.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Tells the server that the default flow's code was accepted for a user id, then closes this
     * screen on success. The button or a watcher starts it only after the local comparison against
     * "reg_otp" passes.
     */
    public class OtpVerifyTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            frameAnimation.start();
            loading.setVisibility(View.VISIBLE);
            tvStartChat.setVisibility(View.GONE);
        }

        @Override
        public Object doInBackground(Object[] arg) {
            String[] arg_id = (String[]) arg;
            JsonHttpClient jParser = new JsonHttpClient();
            JSONObject post = new JSONObject();
            try {
                // The action name is sent exactly as spelled here, and the reply check below looks
                // for the same spelling.
                post.put("action", "sucessotp");
                post.put("user_id", arg_id[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ProgressDialog progressDialog = CalendarUtils.progressDialog;
            String json = jParser.postJson("https://api-host.example/apps/tc_apps/api/simple_reg.php", post);


            // Logs the user id together with the full reply.
            StringUtils.printThreeValues(new StringBuilder(), arg_id[0], "response : ", json, System.out);

            return json;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);

            // A null result means the request produced no reply, so neither toast is shown.
            if (result != null) {
                String feedback_status = (String) result;
                // The reply is tested as plain text, not parsed: any reply containing "sucess"
                // counts as success. It stores "Registration complete" under "reg_status_otp" and
                // finishes this screen without starting another, returning to the one beneath it.
                if (feedback_status.contains("sucess")) {
                    CalendarUtils.showCenteredToast(Main_otp.this, "Registration complete");
                    prefs.putString2(Main_otp.this,"reg_status_otp", "Registration complete");
                    finish();

                } else {
                    // Any other reply keeps the user here to retry.
                    CalendarUtils.showCenteredToast(Main_otp.this, "Check your OTP and try again.");
                }

            }
            frameAnimation.stop();
            loading.setVisibility(View.GONE);
            tvStartChat.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Requests a new code for the ads and rental flows, which differ in action, field name and
     * endpoint. Rental sends "login" with "mobile", and the ads flow sends "check_user" with
     * "mobileno". The reply's status and code are stored under that flow's keys, which the verify
     * paths read.
     */
    public class UserCheckTask extends AsyncTask {
        public final Main_otp owner = Main_otp.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            super.onPreExecute();
            frameAnimation.start();
            loading.setVisibility(View.VISIBLE);
            tvStartChat.setVisibility(View.GONE);
        }

        @Override
        public Object doInBackground(Object[] arg) {
            String[] arg_id = (String[]) arg;

            JsonHttpClient jParser = new JsonHttpClient();
            JSONObject post = new JSONObject();
            try {
                // The flow is read again on the background thread. The body here and the endpoint
                // below are chosen from the same preference value, so they stay paired unless that
                // value changes mid-request.
                if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                    post.put("action", "login");
                    post.put("mobile", arg_id[0]);
                } else {
                    post.put("action", "check_user");
                    post.put("mobileno", arg_id[0]);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String json;
            if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                int flag = Main_Rental.defaultValue;
                json = jParser.postJson("https://www.api-host.example/rental/api/data.php", post);
            } else {
                // The ads flow uses its own registration endpoint. Either call yields the reply
                // text or null, and onPostExecute checks which.
                json = jParser.postJson("https://api-host.example/classifiedsadmin/api/registration.php", post);

            }
            StringUtils.printConcat("response : ", json != null ? "received" : null, System.out);


            return json;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (result != null) {
                try {

                    // The first array element supplies status and otp for both flows, and the
                    // rental flow also takes user_id. The new "rental_reg_status" then decides
                    // whether a correct code leads to the login path or to Main_Reg1.
                    JSONArray feedback_status = new JSONArray(result.toString());
                    System.out.println("Update===received");
                    JSONObject json = feedback_status.getJSONObject(0);
                    if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                        prefs.putString2(Main_otp.this,"rental_reg_status", json.getString("status"));
                        prefs.putString2(Main_otp.this,"rental_reg_otp", json.getString("otp"));
                        // This id is what the rental login path later sends as user_id.
                        prefs.putString2(Main_otp.this,"rental_reg_userid", json.getString("user_id"));
                    } else {
                        prefs.putString2(Main_otp.this,"ads_reg_status", json.getString("status"));
                        prefs.putString2(Main_otp.this,"ads_reg_otp", json.getString("otp"));
                    }
                    // The resent toast appears only after every field above was stored without an
                    // exception.
                    runOnUiThread(new CheckUserRunnable(this));


                } catch (JSONException e) {
                    // A malformed reply is logged twice and the user sees no toast; any keys not
                    // yet written keep their earlier values.
                    e.printStackTrace();
                    StringUtils.printJsonException("Update=== JSONException ", e, System.out);
                }

            }
            frameAnimation.stop();
            loading.setVisibility(View.GONE);
            tvStartChat.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Loads an existing account after its code was verified locally. Rental sends "login_check"
     * with the stored user id, and the ads flow sends "existing_user" with the stored phone. On a
     * usable reply it saves the profile into preferences and opens the flow's next screen.
     */
    public class LoginCheckTask extends AsyncTask {
        public final Main_otp owner = Main_otp.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();


            frameAnimation.start();
            loading.setVisibility(View.VISIBLE);
            tvStartChat.setVisibility(View.GONE);
        }

        @Override
        public Object doInBackground(Object[] arg) {
            String[] arg_id = (String[]) arg;
            JsonHttpClient jParser = new JsonHttpClient();
            JSONObject post = new JSONObject();
            try {
                if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                    post.put("action", "login_check");
                    post.put("user_id", arg_id[0]);
                } else {
                    post.put("action", "existing_user");
                    post.put("mobileno", arg_id[0]);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String json = null;
            if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                int flag = Main_Rental.defaultValue;
                json = jParser.postJson("https://www.api-host.example/rental/api/data.php", post);
            } else {
                json = jParser.postJson("https://api-host.example/classifiedsadmin/api/registration.php", post);
            }


            // Logs the id or phone that was sent and whether any reply came back.
            StringUtils.printThreeValues(new StringBuilder(), arg_id[0], "response : ", json != null ? "received" : null, System.out);

            return json;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);

            // A null reply skips storage and navigation; only the loading reset below runs.
            if (result != null) {
                // The cast holds because doInBackground returns the String from postJson.
                String feedback_status = (String) result;
                StringUtils.printConcat("Update===", "received", System.out);
                try {

                    JSONArray feedback_status_update = new JSONArray(feedback_status);
                    // An empty array stores nothing and leaves the user on this screen.
                    if (feedback_status_update.length() > 0) {
                        if (prefs.getString2(Main_otp.this,"app_name_reg").equals("rental")) {
                            JSONObject json = feedback_status_update.getJSONObject(0);
                            // Only an "active" rental status proceeds. "inactive" and any other
                            // status fall through with no message, leaving the user here with the
                            // loading view hidden.
                            if (json.getString("status").equals("inactive")) {
                            } else if (json.getString("status").equals("active")) {
                                // The rental profile is saved under rental_reg_* keys, overwriting
                                // "rental_reg_phone" and "rental_reg_otp" with the server's
                                // values; a missing field throws before Post_Activity is opened.
                                prefs.putString2(Main_otp.this,"rental_reg_comp_status", "Registration complete");
                                prefs.putString2(Main_otp.this,"rental_reg_user_id", json.getString("user_id"));
                                prefs.putString2(Main_otp.this,"rental_reg_name", json.getString("name"));
                                prefs.putString2(Main_otp.this,"rental_reg_phone", json.getString("mobile"));
                                prefs.putString2(Main_otp.this,"rental_reg_otp", json.getString("otp"));
                                prefs.putString2(Main_otp.this,"rental_reg_email", json.getString("email"));
                                prefs.putString2(Main_otp.this,"rental_reg_address1", json.getString("address1"));
                                // Navigation goes through LoginCheckRunnable, which finishes this
                                // activity and opens Post_Activity.
                                runOnUiThread(new LoginCheckRunnable(this));
                            }

                        } else {
                            // Every double quote is removed before the text check, so the phrase
                            // is matched without JSON quoting. For example, the reply
                            // [{"status":"No User data found"}] becomes [{status:No User data
                            // found}], which contains "status:No User data found", so no profile
                            // is stored and the user stays here.
                            feedback_status = feedback_status.replaceAll("\"", "");
                            if (!feedback_status.contains("status:No User data found")) {
                                // Any other reply is read as an ads profile from the first
                                // element, using that flow's own field names such as "userid" and
                                // "mobileno". Main_Add_ads then replaces this screen.
                                JSONObject json = feedback_status_update.getJSONObject(0);
                                prefs.putString2(Main_otp.this,"ads_reg_comp_status", "Registration complete");
                                prefs.putString2(Main_otp.this,"ads_reg_user_id", json.getString("userid"));
                                prefs.putString2(Main_otp.this,"ads_reg_name", json.getString("name"));
                                // The ads phone is replaced with the value from the server's
                                // profile, so edit_num passes this value from then on.
                                prefs.putString2(Main_otp.this,"ads_reg_phone", json.getString("mobileno"));
                                prefs.putString2(Main_otp.this,"ads_reg_otp", json.getString("otp"));
                                prefs.putString2(Main_otp.this,"ads_reg_district", json.getString("district"));
                                prefs.putString2(Main_otp.this,"ads_reg_city", json.getString("city"));
                                prefs.putString2(Main_otp.this,"ads_reg_email", json.getString("email"));
                                prefs.putString2(Main_otp.this,"ads_reg_gstno", json.getString("gstno"));
                                prefs.putString2(Main_otp.this,"ads_reg_district_id", json.getString("district_id"));
                                prefs.putString2(Main_otp.this,"ads_reg_city_id", json.getString("city_id"));
                                Intent in = new Intent(Main_otp.this, Main_Add_ads.class);
                                finish();
                                startActivity(in);
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Catches both a reply that is not a JSON array and a profile missing a field;
                    // either way the user sees a retry toast.
                    StringUtils.printJsonException("EXJSONException===", e, System.out);
                    CalendarUtils.showCenteredToast(Main_otp.this, "Something went wrong, please try again");
                }

            }
            // Runs on every path, including after finish above, so the views are reset even while
            // the activity is closing.
            frameAnimation.stop();
            loading.setVisibility(View.GONE);
            tvStartChat.setVisibility(View.VISIBLE);


        }

    }

    /**
     * Appends the stored value for key to builder and returns the builder's whole text, so callers
     * that pass an empty builder get just the stored value. The passed builder is changed in
     * place. If the stored value is a null String, StringBuilder.append writes the four letters
     * "null", so that text, not an empty value, would reach the intent or task.
     */
    public static String appendOtpPreferenceValue(PreferenceStore prefs, Main_otp context, String key, StringBuilder builder) {
        builder.append(prefs.getString2(context, key));
        return builder.toString();
    }

    /** Run by RegisterTask to confirm that the OTP was sent again. */
    public static class RegisterRunnable implements Runnable {
        /**
         * Holds the task only to reach its owner activity, since this static class has no outer
         * instance.
         */
        public final RegisterTask task;

        public RegisterRunnable(RegisterTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // The owner activity serves as the toast's context. RegisterTask posts this runnable
            // only after every field in the reply was stored.
            CalendarUtils.showCenteredToast(task.owner, "OTP has been resent");
        }
    }

    /** Run by UserCheckTask to confirm that the OTP was sent again. */
    public static class CheckUserRunnable implements Runnable {
        /**
         * Same pattern as RegisterRunnable: the task is kept only to reach UserCheckTask's owner
         * activity.
         */
        public final UserCheckTask task;

        public CheckUserRunnable(UserCheckTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            CalendarUtils.showCenteredToast(task.owner, "OTP has been resent");
        }
    }

    /** Run by LoginCheckTask once an existing rental user is signed in: opens their posts. */
    public static class LoginCheckRunnable implements Runnable {
        /**
         * Through the task this runnable reaches the activity to finish and to launch from.
         */
        public final LoginCheckTask task;

        public LoginCheckRunnable(LoginCheckTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // finish before startActivity replaces this screen with Post_Activity, so back does
            // not lead to code entry again.
            Intent in = new Intent(task.owner, Post_Activity.class);
            task.owner.finish();
            task.owner.startActivity(in);
        }
    }
}
