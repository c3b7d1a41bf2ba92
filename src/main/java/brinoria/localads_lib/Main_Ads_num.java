/*
 * Collects a ten-digit mobile number and two consent checkboxes, then posts the number with a
 * stored app name to a remote endpoint on a background thread. The JSON reply's first element
 * supplies a user id, OTP and status. These are saved with the number through SharedPreference
 * before this screen finishes and opens Main_otpcheck. A privacy link shows a WebView dialog and a
 * terms link opens Main_policy_l; both links and the submit button first check network
 * availability. A previously saved number prefills the input on creation.
 */
package brinoria.localads_lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_Ads_num extends AppCompatActivity {
    /**
     * Phone input; its text is what submitNumber validates and passes to numcheck as element 0.
     */
    public TextInputEditText ph_nos;
    /**
     * Created in onCreate; supplies L_ads_app_name for the request and receives the L_ads_* values
     * written after a successful reply.
     */
    public SharedPreference sharedPreference;

    public TextView txt_privacy;
    public TextView txt_terms;
    /**
     * Both boxes must be checked before submitNumber sends anything; terms is also cleared when
     * opening the terms page fails for lack of network.
     */
    public CheckBox privacy, terms;

    /**
     * Checking the box hides the soft keyboard so it stops covering the form; unchecking does
     * nothing, and a null input manager is skipped.
     */
    private void onPrivacyChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(privacy.getWindowToken(), 0);
            }
        }
    }

    /**
     * Behaves like onPrivacyChecked, and also takes the window token from the privacy checkbox.
     */
    private void onTermsChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(privacy.getWindowToken(), 0);
            }
        }
    }

    /**
     * With no network the page cannot load, so terms is unchecked and a centered toast is shown
     * instead of starting Main_policy_l.
     */
    private void openTermsPolicy(View view) {
        if (Utils.isNetworkAvailable_l(this)) {
            startActivity(new Intent(this, Main_policy_l.class));
        } else {
            terms.setChecked(false);
            Utils.toast_center_l(this,
                    "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");
        }
    }

    /**
     * Unlike openTermsPolicy, a missing network leaves the privacy checkbox as it is and only
     * shows the toast.
     */
    private void openPrivacyInfo(View view) {
        if (Utils.isNetworkAvailable_l(this)) {
            info_dia();
        } else {
            Utils.toast_center_l(this,
                    "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns: network, empty
     * input, length exactly 10, terms, privacy. For example "98765" stops at the length check (5
     * != 10), while a 10-character entry with terms unchecked stops at "Please accept Terms &
     * Conditions". Only the length is checked, not whether the characters are digits.
     */
    private void submitNumber(View view) {
        if (!Utils.isNetworkAvailable_l(this)) {
            Utils.toast_center_l(this,
                    "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");
            return;
        }
        if (ph_nos.getText().toString().length() == 0) {
            Utils.toast_center_l(this,
                    "\u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0b85\u0bb2\u0bc8\u0baa\u0bc7\u0b9a\u0bbf \u0b8e\u0ba3\u0bcd\u0ba3\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
            return;
        }
        if (ph_nos.getText().toString().length() != 10) {
            Utils.toast_center_l(this,
                    "\u0b9a\u0bb0\u0bbf\u0baf\u0bbe\u0ba9 \u0b85\u0bb2\u0bc8\u0baa\u0bc7\u0b9a\u0bbf \u0b8e\u0ba3\u0bcd\u0ba3\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
            return;
        }
        if (!terms.isChecked()) {
            Utils.toast_center_l(this, "Please accept Terms & Conditions");
            return;
        }
        if (!privacy.isChecked()) {
            Utils.toast_center_l(this, "Please accept Privacy Policy");
            return;
        }
        // Element 0 is the typed number and element 1 the stored app name, matching the indexes
        // numcheck reads.
        numcheck(ph_nos.getText().toString(), sharedPreference.getString(this, "L_ads_app_name"));
    }

    /**
     * Builds a full-width dialog that loads Utils.localads_privacy. textView1 stays hidden, and
     * bottom_lay, which holds the close button, stays hidden until the page finishes loading.
     * JavaScript is enabled. A long press returns true, so the press is consumed and the WebView's
     * default long-press handling does not run.
     */
    public void info_dia() {
        final Dialog rating_dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.info_dia1_l);
        final Button btnSend = (AppCompatButton) rating_dialog.findViewById(R.id.btnSend);
        final WebView webb = (WebView) rating_dialog.findViewById(R.id.webb);
        final LinearLayout bottom_lay = (LinearLayout) rating_dialog.findViewById(R.id.bottom_lay);
        final AppCompatTextView txt1 = (AppCompatTextView) rating_dialog.findViewById(R.id.textView1);
        txt1.setVisibility(View.GONE);
        bottom_lay.setVisibility(View.GONE);
        webb.getSettings().setJavaScriptEnabled(true);
        webb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webb.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


            }


            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {

                // A progress dialog appears whenever a page starts loading; onPageFinished
                // dismisses it through Utils.mProgress.
                Utils.mProgress_l(Main_Ads_num.this,
                        "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ",
                        false).show();
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {

                try {
                    Utils.custom_tabs_l(Main_Ads_num.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from navigating itself, so each link followed
                // inside the page is handed to Utils.custom_tabs_l instead.
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    Utils.mProgress.dismiss();
                } catch (Exception e) {
                }
                // Revealing the button row only here means the close button appears once loading
                // is done.
                bottom_lay.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }

        });
        webb.loadUrl(Utils.localads_privacy);
        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                rating_dialog.dismiss();

            }
        });
        // Showing a dialog for an activity that is already finishing can throw, so the dialog is
        // skipped in that case.
        if (!isFinishing()) {
            rating_dialog.show();
        }
    }


    /**
     * Expects at least two arguments: index 0 is the mobile number and index 1 is the app name.
     * Fewer would throw ArrayIndexOutOfBoundsException inside the background thread. The flow is:
     * show progress, call HttpHandler off the main thread, pass the raw response in a Message to
     * threadHandler, then parse and store it in a Runnable posted with runOnUiThread.
     */
    public void numcheck(final String... smsSenderNumber) {
        Utils.mProgress_l(Main_Ads_num.this,
                "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ",
                false).show();
        // Bound to the looper of the calling thread, which is the UI thread when called from the
        // submit click, so handleMessage runs there.
        @SuppressLint("HandlerLeak") final Handler
                threadHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                final Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        try {
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // A null obj means makeServiceCall produced no response; the user is
                            // asked to try again.
                            if (msg.obj != null) {
                                JSONArray update;
                                try {


                                    // Non-JSON text, an empty array or missing keys all raise
                                    // JSONException here or below and end in the "Please try
                                    // again" toast, with nothing stored.
                                    update = new JSONArray(msg.obj.toString());


                                    System.out.println("Update===received");
                                    // Only the first object of the array is read; any further
                                    // elements are ignored.
                                    final JSONObject s = update.getJSONObject(0);

                                    sharedPreference.putString(Main_Ads_num.this, "L_ads_userid", s.getString("userid"));
                                    // The stored number is the one sent, not a value from the
                                    // reply; onCreate later uses it to prefill the input.
                                    sharedPreference.putString(Main_Ads_num.this, "L_ads_mobileno", "" + smsSenderNumber[0]);
                                    sharedPreference.putString(Main_Ads_num.this, "L_ads_otp", s.getString("otp"));
                                    sharedPreference.putString(Main_Ads_num.this, "L_ads_status", s.getString("status"));


                                    final Intent i = new Intent(Main_Ads_num.this,
                                            Main_otpcheck.class);
                                    // Finishing before starting the OTP screen takes this screen
                                    // off the back stack, so Back from Main_otpcheck does not
                                    // return here.
                                    finish();
                                    startActivity(i);

                                } catch (final JSONException e) {
                                    e.printStackTrace();
                                    System.out.println("Update===" + e);
                                    Utils.toast_center_l(Main_Ads_num.this, "Please try again");

                                }

                            } else {
                                Utils.toast_center_l(Main_Ads_num.this, "Please try again");
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                runOnUiThread(task);
            }
        };
        Thread objBackground = new Thread() {
            @Override
            public void run() {
                HttpHandler sh = new HttpHandler();
                // The request body is a single map holding action check_user, mobileno and
                // app_name.
                ArrayList<HashMap<String, String>> postDataParams = new ArrayList<>();
                HashMap<String, String> m = new HashMap<>();
                m.put("action", "check_user");
                m.put("mobileno", smsSenderNumber[0]);
                m.put("app_name", smsSenderNumber[1]);
                postDataParams.add(m);
                String jsonStr = sh.makeServiceCall(Utils.user_ads_post, postDataParams);
                // Logs only whether a response arrived, never its contents.
                System.out.println("response : " + (jsonStr != null ? "received" : null));
                final Message msg = new Message();
                // May be null; the handler's null branch covers that case.
                msg.obj = jsonStr;
                threadHandler.sendMessage(msg);
            }
        };

        objBackground.start();

    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_ads_num);

        sharedPreference = new SharedPreference();
        ph_nos = (TextInputEditText) findViewById(R.id.ph_nos);
        txt_terms = (TextView) findViewById(R.id.txt_terms);
        txt_privacy = (TextView) findViewById(R.id.txt_privacy);

        privacy = (CheckBox) findViewById(R.id.privacy_Policy);
        terms = (CheckBox) findViewById(R.id.term_condition);

        // Underlining the whole label makes both link texts look clickable; their click handlers
        // are attached below.
        SpannableString terms_txt = new SpannableString("Terms & Conditions");
        terms_txt.setSpan(new UnderlineSpan(), 0, terms_txt.length(), 0);
        txt_terms.setText(terms_txt);

        SpannableString privacy_txt = new SpannableString("Privacy Policy");
        privacy_txt.setSpan(new UnderlineSpan(), 0, privacy_txt.length(), 0);
        txt_privacy.setText(privacy_txt);


        // Prefills the last number saved after a successful check, so a returning user need not
        // retype it.
        if (sharedPreference.getString(Main_Ads_num.this, "L_ads_mobileno").length() != 0) {
            ph_nos.setText(new StringBuilder("").append(sharedPreference.getString(Main_Ads_num.this, "L_ads_mobileno")).toString());
        } else {
            ph_nos.setText("");
        }
        ph_nos.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // hide the keyboard once a full ten-digit number is entered
                if (charSequence.length() == 10) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ph_nos.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Checking either box hides the keyboard; the labels beside them open the documents.
        privacy.setOnCheckedChangeListener(this::onPrivacyChecked);

        terms.setOnCheckedChangeListener(this::onTermsChecked);

        txt_privacy.setOnClickListener(this::openPrivacyInfo);


        txt_terms.setOnClickListener(this::openTermsPolicy);


        // Submit runs the validation chain in submitNumber and, if every check passes, starts
        // numcheck.
        findViewById(R.id.send_but).setOnClickListener(this::submitNumber);

    }


}
