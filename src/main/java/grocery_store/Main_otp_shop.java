/*
 * Runs the one-time-password step of the shop and buyer sign-up flow, reading the phone number,
 * expected code and registration status from PreferenceStore. Six one-character boxes gather the
 * code, and their watchers move focus forward and compare the joined digits with the stored
 * "shop_reg_otp" once all six are filled. The submit button does the same comparison and, on a
 * match, picks the next screen from the stored "shop_reg_status". A 120-second CountDownTimer
 * gates the resend label. A resend starts CheckUserTask or BuyerCheckTask, which post to the
 * grocery endpoint and overwrite the stored OTP, status and profile fields that the comparison and
 * routing later read.
 */
package grocery_store;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;


import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import app.util.StringUtils;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.handlers.MainOtpShopResendToastRunnable;
import app.handlers.MainOtpShopResendNoticeRunnable;

public class Main_otp_shop extends AppCompatActivity {
    /**
     * Shared by every listener and both tasks; each getString2/putString2 call takes this activity
     * as the context, so all of them read and write the same stored keys.
     */
    public PreferenceStore prefStore;
    /**
     * phoneText shows the registered number. resendText serves as both the countdown display and
     * the resend trigger, and its current text decides whether a click does anything.
     */
    public TextView phoneText, resendText;
    /**
     * The six OTP digit boxes, read in order 1 to 6 when the code is joined for comparison.
     */
    public AppCompatEditText otpInput1, otpInput2, otpInput3, otpInput4, otpInput5, otpInput6;
    public FrameLayout submitButton;
    public ImageView loadingImage;

    /**
     * Seconds shown on the resend label. It is decremented once per timer tick and reset to 120
     * whenever a new countdown starts.
     */
    public int seconds_left = 120;
    /**
     * Holds the most recently started countdown; onDestroy cancels whichever timer this field
     * points to at that moment.
     */
    private CountDownTimer resendTimer;

    /**
     * Click handler for the number-edit view. It passes the stored phone number to Main_num_reg
     * under the extra "numm" and closes this screen, so Back does not return to the OTP entry.
     */
    public void edit_num(View view) {
        Intent intent = new Intent(Main_otp_shop.this, Main_num_reg.class);
        // String concatenation with "" means a null stored value is sent as the text "null" rather
        // than as a null extra.
        intent.putExtra("numm", "" + prefStore.getString2(Main_otp_shop.this, "shop_reg_phone"));
        finish();
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps onTick and onFinish from writing to resendText after the
        // activity is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        prefStore = new PreferenceStore();
        otpInput1 = findViewById(R.id.otp1);
        otpInput2 = findViewById(R.id.otp2);
        otpInput3 = findViewById(R.id.otp3);
        otpInput4 = findViewById(R.id.otp4);
        otpInput5 = findViewById(R.id.otp5);
        otpInput6 = findViewById(R.id.otp6);
        phoneText = findViewById(R.id.edit_txt);
        resendText = findViewById(R.id.resend);
        submitButton = findViewById(R.id.button);
        TextView liste = findViewById(R.id.tvStartChat);
        loadingImage = findViewById(R.id.img_loading);
        LinearLayout loadingLayout = findViewById(R.id.loading);
        TextView listt = findViewById(R.id.otp_txt);
        // Boxes 5 and 6 are forced visible so that all six boxes exist for the six-box checks in
        // every watcher below.
        otpInput5.setVisibility(View.VISIBLE);
        otpInput6.setVisibility(View.VISIBLE);

        listt.setText("Enter a 6 Digit OTP number sent to your mobile number");
        phoneText.setText(""+prefStore.getString2(Main_otp_shop.this, "shop_reg_phone"));
        // These two flags are rewritten on every creation of this screen, so the values stored
        // before this screen opened are replaced with "gone" and "view".
        prefStore.putString2(Main_otp_shop.this, "visible_type", "gone");
        prefStore.putString2(this, "mode", "view");

        AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getDrawable();


        // 120000 ms total with a 1000 ms interval: each tick shows seconds_left and then
        // decrements it, so the label reads 120, 119, 118 and so on until onFinish replaces it
        // with "RESEND OTP".
        resendTimer = new CountDownTimer(120000, 1000) {

            public void onTick(long millisUntilFinished) {
                resendText.setText(String.valueOf(seconds_left));
                seconds_left--;
            }

            // Setting this exact text is what arms the resend click, because the click handler
            // compares the label against "RESEND OTP".
            public void onFinish() {
                resendText.setText("RESEND OTP");
            }

        }.start();


        // Resend works only after the countdown ends. While the label still shows a number, the
        // text check below fails and the click is ignored, apart from the connectivity toast shown
        // when the device is offline.
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CalendarUtils.isNetworkConnected(Main_otp_shop.this)) {
                    CalendarUtils.showCenteredToast(Main_otp_shop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                } else {
// textEquals compares the label's text with "RESEND OTP", so a click made while the label reads,
// for example, "57" falls through without any effect.
if (StringUtils.textEquals(resendText, "RESEND OTP")) {

    if (CalendarUtils.isNetworkConnected(Main_otp_shop.this)) {

        // "seller" selects the shop-owner lookup; any other stored register_type uses the buyer
        // lookup. Both tasks receive the stored phone number as their single parameter.
        if (prefStore.getString2(Main_otp_shop.this, "register_type").equals("seller")) {
            new CheckUserTask().execute(new String[]{""+prefStore.getString2(Main_otp_shop.this, "shop_reg_phone")});

        } else {
            new BuyerCheckTask().execute(new String[]{""+prefStore.getString2(Main_otp_shop.this, "shop_reg_phone")});

        }

    } else {
        CalendarUtils.showCenteredToast(Main_otp_shop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
    }
 // The countdown restarts as soon as the request is fired, without waiting for a reply, and is
 // reassigned to resendTimer so that onDestroy cancels this newer timer.
 seconds_left = 120;
        resendTimer = new CountDownTimer(120000, 1000) {

            public void onTick(long millisUntilFinished) {
                resendText.setText(String.valueOf(seconds_left));
                seconds_left--;
            }

            public void onFinish() {
                resendText.setText("RESEND OTP");
            }

        }.start();

    }
                    }

            }
        });

        // Manual confirm path. The code is checked only when the device is online, and only this
        // handler moves on to another screen after a match.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first, so it is dismissed even when the connectivity or
                // code check then fails.
                CalendarUtils.hideKeyboard(Main_otp_shop.this, submitButton);
                if (CalendarUtils.isNetworkConnected(Main_otp_shop.this)) {

                    // The helper calls feed boxes 1 to 6 into otpBuilder in that order. The value
                    // returned by the sixth call is the string compared with the stored code.
                    StringBuilder otpBuilder = new StringBuilder();
                    StringUtils.appendEditTextAndString(otpInput1, otpBuilder, "");
                    StringUtils.appendEditText(otpInput2, otpBuilder);
                    StringUtils.appendEditText(otpInput3, otpBuilder);
                    StringUtils.appendEditText(otpInput4, otpBuilder);
                    StringUtils.appendEditText(otpInput5, otpBuilder);
                    String enteredOtp = StringUtils.appendEditTextText(otpInput6, otpBuilder);

                    // The comparison is made against the code most recently saved in
                    // "shop_reg_otp". A resend that succeeds replaces it, so an older code stops
                    // matching.
                    if(prefStore.getString2(Main_otp_shop.this,"shop_reg_otp").equals(enteredOtp)){

                        prefStore.putString2(Main_otp_shop.this,"shop_status_otp","Registration complete");

                        Intent intent;

                        // The branches use contains and are checked in this order, so the first
                        // matching substring wins. For example, a status of "new_user" matches
                        // none of them and goes to Shop_owner_Reg.
                        if(prefStore.getString2(Main_otp_shop.this,"shop_reg_status").contains("exist_user")){
                            // An existing shop owner skips registration: these flags mark it
                            // complete and select the shop order view before the tab screen opens.
                            prefStore.putString2(Main_otp_shop.this,"shop_reg_comp_status","Registration complete");
                            prefStore.putString2(Main_otp_shop.this,"visible_type","gone");
                            prefStore.putString2(Main_otp_shop.this,"shop_owner_infoo","1");
                            prefStore.putString2(Main_otp_shop.this,"order_view_type","shop");
                            intent = new Intent(Main_otp_shop.this, Common_Tab_Activity.class);
                        }else if(prefStore.getString2(Main_otp_shop.this,"shop_reg_status").contains("exist_buyer")){
                            // An existing buyer opens the buyer form in "edit_buyer" mode, so the
                            // form can tell it apart from the new-buyer case, which leaves "mode"
                            // at "view" as set in onCreate.
                            prefStore.putString2(Main_otp_shop.this,"mode","edit_buyer");
                            intent = new Intent(Main_otp_shop.this, Shop_buyer_Reg.class);
                        }else if(prefStore.getString2(Main_otp_shop.this,"shop_reg_status").contains("new_buyer")){
                            intent = new Intent(Main_otp_shop.this, Shop_buyer_Reg.class);
                        }else {
                            intent = new Intent(Main_otp_shop.this, Shop_owner_Reg.class);
                        }

                        // finish comes before startActivity, which still launches normally from a
                        // finishing activity. It removes this screen from the back stack.
                        finish();
                        startActivity(intent);


                    }else {
                        CalendarUtils.showCenteredToast(Main_otp_shop.this, "Enter the correct OTP");
                    }

                } else {
                    CalendarUtils.showCenteredToast(Main_otp_shop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Each box keeps at most one character and pushes focus onward. When all six are filled it
        // checks the code automatically, but on a match it only records "shop_status_otp" and does
        // not navigate.
        otpInput1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A second character typed into a full box arrives as a two-character string. For
                // example, "4" followed by typing "7" gives "47", which is trimmed to "7" by
                // dropping the first character.
                int pinLen = s.toString().length();
                if (pinLen > 1) {
                    otpInput1.setText(s.toString().substring(1, pinLen));
                    // setText fires this watcher again with a one-character string, and that
                    // nested call runs the completeness check, so returning here avoids running it
                    // twice on the two-character state.
                    return;
                }
                // A non-zero count in every box starts the automatic check, whichever box received
                // the final digit.
                if (StringUtils.editTextCharCount(otpInput1) != 0 &&
                        StringUtils.editTextCharCount(otpInput2) != 0 &&
                        StringUtils.editTextCharCount(otpInput3) != 0 &&
                        StringUtils.editTextCharCount(otpInput4) != 0
                && StringUtils.editTextCharCount(otpInput5) != 0 &&
                        StringUtils.editTextCharCount(otpInput6) != 0

                ) {

                    CalendarUtils.hideKeyboard(Main_otp_shop.this, otpInput1);
                    if (CalendarUtils.isNetworkConnected(Main_otp_shop.this)) {

                        StringBuilder otpBuilder = new StringBuilder();
                        StringUtils.appendEditTextAndString(otpInput1, otpBuilder, "");
                        StringUtils.appendEditText(otpInput2, otpBuilder);
                        StringUtils.appendEditText(otpInput3, otpBuilder);
                        StringUtils.appendEditText(otpInput4, otpBuilder);
                        StringUtils.appendEditText(otpInput5, otpBuilder);
                        String enteredOtp = StringUtils.appendEditTextText(otpInput6, otpBuilder);

                        if(prefStore.getString2(Main_otp_shop.this,"shop_reg_otp").equals(enteredOtp)){

                            // A match only stores the status. Opening the next screen still needs
                            // the submit button, which repeats the comparison.
                            prefStore.putString2(Main_otp_shop.this,"shop_status_otp","Registration complete");


                        }else {
                            CalendarUtils.showCenteredToast(Main_otp_shop.this, "Enter the correct OTP");
                        }

                    } else {
                        CalendarUtils.showCenteredToast(Main_otp_shop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    // While the code is incomplete, a non-empty box 1 hands focus to box 2. An
                    // emptied box keeps focus.
                    if(StringUtils.editTextCharCount(otpInput1) != 0){
                        otpInput2.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Same trimming, completion check and automatic comparison as box 1; its incomplete branch
        // moves focus to box 3.
        otpInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int pinLen = s.toString().length();
                if (pinLen > 1) {
                    otpInput2.setText(s.toString().substring(1, pinLen));
                    return;
                }

                if (StringUtils.editTextCharCount(otpInput1) != 0 &&
                        StringUtils.editTextCharCount(otpInput2) != 0 &&
                        StringUtils.editTextCharCount(otpInput3) != 0 &&
                        StringUtils.editTextCharCount(otpInput4) != 0
                        && StringUtils.editTextCharCount(otpInput5) != 0 &&
                        StringUtils.editTextCharCount(otpInput6) != 0

                ) {

                    CalendarUtils.hideKeyboard(Main_otp_shop.this, otpInput2);
                    if (CalendarUtils.isNetworkConnected(Main_otp_shop.this)) {

                        StringBuilder otpBuilder = new StringBuilder();
                        StringUtils.appendEditTextAndString(otpInput1, otpBuilder, "");
                        StringUtils.appendEditText(otpInput2, otpBuilder);
                        StringUtils.appendEditText(otpInput3, otpBuilder);
                        StringUtils.appendEditText(otpInput4, otpBuilder);
                        StringUtils.appendEditText(otpInput5, otpBuilder);
                        String enteredOtp = StringUtils.appendEditTextText(otpInput6, otpBuilder);

                        if(prefStore.getString2(Main_otp_shop.this,"shop_reg_otp").equals(enteredOtp)){

                            prefStore.putString2(Main_otp_shop.this,"shop_status_otp","Registration complete");


                        }else {
                            CalendarUtils.showCenteredToast(Main_otp_shop.this, "Enter the correct OTP");
                        }

                    } else {
                        CalendarUtils.showCenteredToast(Main_otp_shop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    // Advances to box 3 only when box 2 now holds a digit.
                    if(StringUtils.editTextCharCount(otpInput2) != 0){
                        otpInput3.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Same handling as the earlier boxes; it moves focus to box 4 while the code is
        // incomplete.
        otpInput3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int pinLen = s.toString().length();
                if (pinLen > 1) {
                    otpInput3.setText(s.toString().substring(1, pinLen));
                    return;
                }

                if (StringUtils.editTextCharCount(otpInput1) != 0 &&
                        StringUtils.editTextCharCount(otpInput2) != 0 &&
                        StringUtils.editTextCharCount(otpInput3) != 0 &&
                        StringUtils.editTextCharCount(otpInput4) != 0
                        && StringUtils.editTextCharCount(otpInput5) != 0 &&
                        StringUtils.editTextCharCount(otpInput6) != 0

                ) {

                    CalendarUtils.hideKeyboard(Main_otp_shop.this, otpInput3);
                    if (CalendarUtils.isNetworkConnected(Main_otp_shop.this)) {

                        StringBuilder otpBuilder = new StringBuilder();
                        StringUtils.appendEditTextAndString(otpInput1, otpBuilder, "");
                        StringUtils.appendEditText(otpInput2, otpBuilder);
                        StringUtils.appendEditText(otpInput3, otpBuilder);
                        StringUtils.appendEditText(otpInput4, otpBuilder);
                        StringUtils.appendEditText(otpInput5, otpBuilder);
                        String enteredOtp = StringUtils.appendEditTextText(otpInput6, otpBuilder);

                        if(prefStore.getString2(Main_otp_shop.this,"shop_reg_otp").equals(enteredOtp)){

                            prefStore.putString2(Main_otp_shop.this,"shop_status_otp","Registration complete");


                        }else {
                            CalendarUtils.showCenteredToast(Main_otp_shop.this, "Enter the correct OTP");
                        }

                    } else {
                        CalendarUtils.showCenteredToast(Main_otp_shop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    if(StringUtils.editTextCharCount(otpInput3) != 0){
                        otpInput4.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Same handling as the earlier boxes; it moves focus to box 5 while the code is
        // incomplete.
        otpInput4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int pinLen = s.toString().length();
                if (pinLen > 1) {
                    otpInput4.setText(s.toString().substring(1, pinLen));
                    return;
                }

                if (StringUtils.editTextCharCount(otpInput1) != 0 &&
                        StringUtils.editTextCharCount(otpInput2) != 0 &&
                        StringUtils.editTextCharCount(otpInput3) != 0 &&
                        StringUtils.editTextCharCount(otpInput4) != 0
                        && StringUtils.editTextCharCount(otpInput5) != 0 &&
                        StringUtils.editTextCharCount(otpInput6) != 0

                ) {

                    CalendarUtils.hideKeyboard(Main_otp_shop.this, otpInput4);
                    if (CalendarUtils.isNetworkConnected(Main_otp_shop.this)) {

                        StringBuilder otpBuilder = new StringBuilder();
                        StringUtils.appendEditTextAndString(otpInput1, otpBuilder, "");
                        StringUtils.appendEditText(otpInput2, otpBuilder);
                        StringUtils.appendEditText(otpInput3, otpBuilder);
                        StringUtils.appendEditText(otpInput4, otpBuilder);
                        StringUtils.appendEditText(otpInput5, otpBuilder);
                        String enteredOtp = StringUtils.appendEditTextText(otpInput6, otpBuilder);

                        if(prefStore.getString2(Main_otp_shop.this,"shop_reg_otp").equals(enteredOtp)){

                            prefStore.putString2(Main_otp_shop.this,"shop_status_otp","Registration complete");


                        }else {
                            CalendarUtils.showCenteredToast(Main_otp_shop.this, "Enter the correct OTP");
                        }

                    } else {
                        CalendarUtils.showCenteredToast(Main_otp_shop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    if(StringUtils.editTextCharCount(otpInput4) != 0){
                        otpInput5.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



        // Same handling as the earlier boxes; it moves focus to box 6, the last box, while the
        // code is incomplete.
        otpInput5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int pinLen = s.toString().length();
                if (pinLen > 1) {
                    otpInput5.setText(s.toString().substring(1, pinLen));
                    return;
                }

                if (StringUtils.editTextCharCount(otpInput1) != 0 &&
                        StringUtils.editTextCharCount(otpInput2) != 0 &&
                        StringUtils.editTextCharCount(otpInput3) != 0 &&
                        StringUtils.editTextCharCount(otpInput4) != 0
                        && StringUtils.editTextCharCount(otpInput5) != 0 &&
                        StringUtils.editTextCharCount(otpInput6) != 0

                ) {

                    CalendarUtils.hideKeyboard(Main_otp_shop.this, otpInput5);
                    if (CalendarUtils.isNetworkConnected(Main_otp_shop.this)) {

                        StringBuilder otpBuilder = new StringBuilder();
                        StringUtils.appendEditTextAndString(otpInput1, otpBuilder, "");
                        StringUtils.appendEditText(otpInput2, otpBuilder);
                        StringUtils.appendEditText(otpInput3, otpBuilder);
                        StringUtils.appendEditText(otpInput4, otpBuilder);
                        StringUtils.appendEditText(otpInput5, otpBuilder);
                        String enteredOtp = StringUtils.appendEditTextText(otpInput6, otpBuilder);

                        if(prefStore.getString2(Main_otp_shop.this,"shop_reg_otp").equals(enteredOtp)){

                            prefStore.putString2(Main_otp_shop.this,"shop_status_otp","Registration complete");


                        }else {
                            CalendarUtils.showCenteredToast(Main_otp_shop.this, "Enter the correct OTP");
                        }

                    } else {
                        CalendarUtils.showCenteredToast(Main_otp_shop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    if(StringUtils.editTextCharCount(otpInput5) != 0){
                        otpInput6.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });




        // The last box has no next box to focus, so there is no else branch: when the code is
        // incomplete, typing here changes nothing beyond the one-character trimming.
        otpInput6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int pinLen = s.toString().length();
                if (pinLen > 1) {
                    otpInput6.setText(s.toString().substring(1, pinLen));
                    return;
                }

                if (StringUtils.editTextCharCount(otpInput1) != 0 &&
                        StringUtils.editTextCharCount(otpInput2) != 0 &&
                        StringUtils.editTextCharCount(otpInput3) != 0 &&
                        StringUtils.editTextCharCount(otpInput4) != 0
                        && StringUtils.editTextCharCount(otpInput5) != 0 &&
                        StringUtils.editTextCharCount(otpInput6) != 0

                ) {

                    CalendarUtils.hideKeyboard(Main_otp_shop.this, otpInput6);
                    if (CalendarUtils.isNetworkConnected(Main_otp_shop.this)) {

                        StringBuilder otpBuilder = new StringBuilder();
                        StringUtils.appendEditTextAndString(otpInput1, otpBuilder, "");
                        StringUtils.appendEditText(otpInput2, otpBuilder);
                        StringUtils.appendEditText(otpInput3, otpBuilder);
                        StringUtils.appendEditText(otpInput4, otpBuilder);
                        StringUtils.appendEditText(otpInput5, otpBuilder);
                        String enteredOtp = StringUtils.appendEditTextText(otpInput6, otpBuilder);

                        if(prefStore.getString2(Main_otp_shop.this,"shop_reg_otp").equals(enteredOtp)){

                            prefStore.putString2(Main_otp_shop.this,"shop_status_otp","Registration complete");


                        }else {
                            CalendarUtils.showCenteredToast(Main_otp_shop.this, "Enter the correct OTP");
                        }

                    } else {
                        CalendarUtils.showCenteredToast(Main_otp_shop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });








    }

    /**
     * Background lookup for a seller's number. It posts a "check_user" request and then, on the
     * main thread, stores the returned status, OTP, user id and, for existing shops, the full shop
     * profile before showing a notice.
     */
    public class CheckUserTask extends AsyncTask {
        /**
         * Public reference to the enclosing activity, readable by any code that is handed this
         * task instance.
         */
        public final Main_otp_shop activity = Main_otp_shop.this;


        @Override
        public Object doInBackground(Object[] objects) {

            // The single execute argument is the phone number; the String[] cast matches how the
            // resend handler calls execute.
            String mobileno = ((String[])objects)[0];
            JsonHttpClient httpclient = new JsonHttpClient();
            JSONObject jsonObj = new JSONObject();
            try {
                // The request carries the action name, the number and the stored "token" value
                // under "fcmid". A JSONException here is only printed, and the request is still
                // posted.
                jsonObj
                        .put("action", "check_user")
                        .put("mobileno", mobileno)
                        .put("fcmid", prefStore.getString2(Main_otp_shop.this,"token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
           // Runs on the background thread. The raw response string becomes the result passed to
           // onPostExecute, which already checks for null.
           String responsee = httpclient.postJson(CalendarUtils.groceryDataUrl, jsonObj);
            System.out.println("mobile : " +mobileno);
            return responsee;
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object response) {
            String responsee = (String) response;
            super.onPostExecute(responsee);



            // A null response skips every preference write and the notice, so the previously
            // stored OTP and status stay in effect.
            if (responsee != null) {

                try {
                    JSONArray jsonArray = new JSONArray(responsee);
                    // Only the first object of the returned array is read; an empty array throws
                    // JSONException, which is caught below.
                    JSONObject jo = jsonArray.getJSONObject(0);

                    // Status, otp and userid are written before any branch. A missing key throws
                    // at that getString, keeping the writes already made and skipping the rest,
                    // including the notice.
                    prefStore.putString2(Main_otp_shop.this,"shop_reg_status",jo.getString("status"));
                    prefStore.putString2(Main_otp_shop.this,"shop_reg_otp",jo.getString("otp"));
                    prefStore.putString2(Main_otp_shop.this,"shop_reg_userid",jo.getString("userid"));


                    // Exact match here, unlike the contains checks on submit, so only the status
                    // "exist_user" copies the profile.
                    if (jo.getString("status").equals("exist_user")) {

                        prefStore.putString2(Main_otp_shop.this,"user_type","exist_user");

                        // Each shop field is stored under its plain key. A missing field stops the
                        // copy partway, leaving the earlier fields saved.
                        prefStore.putString2(Main_otp_shop.this,"shop_name",""+jo.getString("shop_name"));
                        prefStore.putString2(Main_otp_shop.this,"owner_name",""+jo.getString("owner_name"));
                        prefStore.putString2(Main_otp_shop.this,"address",""+jo.getString("address"));
                        prefStore.putString2(Main_otp_shop.this,"pincode",""+jo.getString("pincode"));
                        prefStore.putString2(Main_otp_shop.this,"cityname",""+jo.getString("cityname"));
                        prefStore.putString2(Main_otp_shop.this,"city",""+jo.getString("city"));
                        prefStore.putString2(Main_otp_shop.this,"district",""+jo.getString("district"));
                        prefStore.putString2(Main_otp_shop.this,"districtname",""+jo.getString("districtname"));
                        prefStore.putString2(Main_otp_shop.this,"shop_mobile",""+jo.getString("shop_mobile"));
                        prefStore.putString2(Main_otp_shop.this,"owner_mobile",""+jo.getString("owner_mobile"));
                        prefStore.putString2(Main_otp_shop.this,"shop_type",""+jo.getString("shop_type"));
                        prefStore.putString2(Main_otp_shop.this,"door_delivery",""+jo.getString("door_delivery"));
                        prefStore.putString2(Main_otp_shop.this,"min_order_amt",""+jo.getString("min_order_amt"));
                        prefStore.putString2(Main_otp_shop.this,"pricelist",""+jo.getString("pricelist"));
                        prefStore.putString2(Main_otp_shop.this,"pricelistdate",""+jo.getString("pricelistdate"));
                        prefStore.putString2(Main_otp_shop.this,"offer",""+jo.getString("offer"));
                        prefStore.putString2(Main_otp_shop.this,"start",""+jo.getString("start"));
                        prefStore.putString2(Main_otp_shop.this,"end",""+jo.getString("end"));
                        prefStore.putString2(Main_otp_shop.this,"is_dnd",""+jo.getString("is_dnd"));
                        prefStore.putString2(Main_otp_shop.this,"img1",""+jo.getString("img1"));
                        prefStore.putString2(Main_otp_shop.this,"img2",""+jo.getString("img2"));



                        // The same server values are stored a second time under
                        // "profile_"-prefixed keys, so the two sets hold identical data right
                        // after this lookup.
                        prefStore.putString2(Main_otp_shop.this,"profile_shop_name",""+jo.getString("shop_name"));
                        prefStore.putString2(Main_otp_shop.this,"profile_owner_name",""+jo.getString("owner_name"));
                        prefStore.putString2(Main_otp_shop.this,"profile_address",""+jo.getString("address"));
                        prefStore.putString2(Main_otp_shop.this,"profile_pincode",""+jo.getString("pincode"));
                        prefStore.putString2(Main_otp_shop.this,"profile_cityname",""+jo.getString("cityname"));
                        prefStore.putString2(Main_otp_shop.this,"profile_city",""+jo.getString("city"));
                        prefStore.putString2(Main_otp_shop.this,"profile_district",""+jo.getString("district"));
                        prefStore.putString2(Main_otp_shop.this,"profile_districtname",""+jo.getString("districtname"));
                        prefStore.putString2(Main_otp_shop.this,"profile_shop_mobile",""+jo.getString("shop_mobile"));
                        prefStore.putString2(Main_otp_shop.this,"profile_owner_mobile",""+jo.getString("owner_mobile"));
                        prefStore.putString2(Main_otp_shop.this,"profile_shop_type",""+jo.getString("shop_type"));
                        prefStore.putString2(Main_otp_shop.this,"profile_door_delivery",""+jo.getString("door_delivery"));
                        prefStore.putString2(Main_otp_shop.this,"profile_min_order_amt",""+jo.getString("min_order_amt"));
                        prefStore.putString2(Main_otp_shop.this,"profile_pricelist",""+jo.getString("pricelist"));
                        prefStore.putString2(Main_otp_shop.this,"profile_pricelistdate",""+jo.getString("pricelistdate"));
                        prefStore.putString2(Main_otp_shop.this,"profile_offer",""+jo.getString("offer"));
                        prefStore.putString2(Main_otp_shop.this,"profile_start",""+jo.getString("start"));
                        prefStore.putString2(Main_otp_shop.this,"profile_end",""+jo.getString("end"));
                        prefStore.putString2(Main_otp_shop.this,"profile_is_dnd",""+jo.getString("is_dnd"));
                        prefStore.putString2(Main_otp_shop.this,"profile_img1",""+jo.getString("img1"));
                        prefStore.putString2(Main_otp_shop.this,"profile_img2",""+jo.getString("img2"));
                    }
                    // onPostExecute already runs on the main thread, so runOnUiThread runs the
                    // notice at once. It is reached only if every preceding getString succeeded.
                    runOnUiThread(new MainOtpShopResendNoticeRunnable(this));

                } catch (JSONException ex) {
                    // Any parse or missing-key failure ends up here and is only printed, with no
                    // message shown on screen.
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
     * Buyer counterpart of CheckUserTask. It posts "buyer_check" and, on reply, stores the status,
     * OTP and buyer id and, for existing buyers, the saved buyer profile.
     */
    public class BuyerCheckTask extends AsyncTask {
        public final Main_otp_shop activity = Main_otp_shop.this;


        @Override
        public Object doInBackground(Object[] objects) {

            String mobileno = ((String[])objects)[0];
            JsonHttpClient httpclient = new JsonHttpClient();
            JSONObject jsonObj = new JSONObject();
            try {
                // Same request shape as the seller lookup except for the action name.
                jsonObj
                        .put("action", "buyer_check")
                        .put("mobileno", mobileno)
                        .put("fcmid", prefStore.getString2(Main_otp_shop.this,"token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
           String responsee = httpclient.postJson(CalendarUtils.groceryDataUrl, jsonObj);
            System.out.println("mobile : " +mobileno);
            return responsee;
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object response) {
            String responsee = (String) response;
            super.onPostExecute(responsee);



            if (responsee != null) {

                try {
                    JSONArray jsonArray = new JSONArray(responsee);
                    JSONObject jo = jsonArray.getJSONObject(0);

                    // These keys are shared with the seller flow, so whichever lookup ran last
                    // decides the code that submit compares against and the route it takes.
                    prefStore.putString2(Main_otp_shop.this,"shop_reg_status",jo.getString("status"));
                    prefStore.putString2(Main_otp_shop.this,"shop_reg_otp",jo.getString("otp"));
                    // The server's "buyerid" is stored as "buyer_reg_userid" here and, for
                    // existing buyers, also as "buyer_id" below.
                    prefStore.putString2(Main_otp_shop.this,"buyer_reg_userid",jo.getString("buyerid"));


                    // An existing buyer is marked complete and has the saved profile copied. Any
                    // other status leaves the buyer keys from earlier runs as they were.
                    if (jo.getString("status").equals("exist_buyer")) {
                        prefStore.putString2(Main_otp_shop.this,"buyer_reg_comp_status","Registration complete");

                        prefStore.putString2(Main_otp_shop.this,"buyer_type","exist_buyer");
                        prefStore.putString2(Main_otp_shop.this,"buyer_id",""+jo.getString("buyerid"));
                        prefStore.putString2(Main_otp_shop.this,"buyer_name",""+jo.getString("name"));
                        prefStore.putString2(Main_otp_shop.this,"buyer_address",""+jo.getString("address"));
                        prefStore.putString2(Main_otp_shop.this,"buyer_pincode",""+jo.getString("pincode"));
                        prefStore.putString2(Main_otp_shop.this,"buyer_city",""+jo.getString("city"));
                        prefStore.putString2(Main_otp_shop.this,"buyer_cityname",""+jo.getString("cityname"));
                        prefStore.putString2(Main_otp_shop.this,"buyer_district",""+jo.getString("district"));
                        prefStore.putString2(Main_otp_shop.this,"buyer_districtname",""+jo.getString("districtname"));
                        prefStore.putString2(Main_otp_shop.this,"buyer_mobile",""+jo.getString("mobile"));
                        prefStore.putString2(Main_otp_shop.this,"buyer_delivery_time",""+jo.getString("delivery_time"));
                    }
                    // Reached only after every getString above has succeeded; a JSONException
                    // skips this toast.
                    runOnUiThread(new MainOtpShopResendToastRunnable(this));

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

}
