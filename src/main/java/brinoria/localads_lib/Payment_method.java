/*
 * Collects an ad purchase either as an amount or as a view count. It converts that figure into the
 * other unit using a per-view rate fetched from the server, then opens the payment page in
 * Payment_Webview_LocalAds. onCreate starts pay_method, which fetches the rate on a worker thread,
 * stores it under "L_ads_imp_amt" in SharedPreference and displays it. The text watcher and
 * get_url both read that stored rate, so conversions depend on the fetch having finished.
 * pay_type, either "Amt" or "Imp", is the shared state that decides which field holds the amount
 * and which holds the view count. The pay button validates the total, enforces the minimum of 100,
 * checks connectivity and launches the payment URL.
 */
package brinoria.localads_lib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payment_method extends AppCompatActivity {
    public Toolbar mToolbar;
    public RadioButton rd_amount, rd_impression;
    public AppCompatEditText ed_amount_mt;
    public TextView ed_impression_value, ed_total, txt_total_amt, txt_type;
    /**
     * With "Amt", ed_amount_mt holds the amount and ed_total the derived view count. With "Imp",
     * ed_amount_mt holds the view count and ed_total the derived amount.
     */
    public String pay_type = "Amt";
    public SharedPreference sharedPreference;

    /**
     * URL-encodes one query value as UTF-8; a null value becomes the text "null" through
     * String.valueOf. The catch branch returns the value unencoded and is reached only if the
     * charset is unsupported.
     */
    private String enc(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Builds the payment URL from the stored user id, rate and app name plus the entered figures.
     * qty is always the view count and amt always the amount, whichever field holds them. With
     * "Amt", an amount of 200 at rate 0.5 gives qty=400.0&amt=200; with "Imp", 150 views at rate
     * 0.5 give qty=150&amt=75.0.
     */
    private String get_url() {
        String qty = "0";
        String amt = "0";
        String pay_url = "";
        String main_pay_url = Utils.ads_payment;
        if (pay_type.equals("Amt")) {
            qty = ed_total.getText().toString();
            amt = ed_amount_mt.getText().toString();
        } else {
            qty = ed_amount_mt.getText().toString();
            amt = ed_total.getText().toString();
        }
        pay_url = main_pay_url + "?userid=" + enc(sharedPreference.getString(this, "L_ads_userid"))
                + "&rate=" + enc(sharedPreference.getString(this, "L_ads_imp_amt")) + "&qty=" + enc(qty) + "&amt=" + enc(amt) + "&pay_from=" + enc(sharedPreference.getString(this, "L_ads_app_name"));
        // Logs the unencoded form of the URL; the returned pay_url carries the encoded values.
        System.out.println("payment_url : " + main_pay_url + "?userid=" + sharedPreference.getString(this, "L_ads_userid")
                + "&rate=" + sharedPreference.getString(this, "L_ads_imp_amt") + "&qty=" + qty + "&amt=" + amt + "&pay_from=" + sharedPreference.getString(this, "L_ads_app_name"));
        return pay_url;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar's up arrow closes the screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        rd_amount = findViewById(R.id.rd_amount);
        rd_impression = findViewById(R.id.rd_impression);
        ed_amount_mt = findViewById(R.id.ed_amount_mt);
        ed_impression_value = findViewById(R.id.ed_impression_value);
        ed_total = findViewById(R.id.ed_total);
        txt_total_amt = findViewById(R.id.txt_total_amt);
        txt_type = findViewById(R.id.txt_type);
        sharedPreference = new SharedPreference();

        //Toolbar ▬▬▬▬▬▬▬▬▬▬▬
        mToolbar = findViewById(R.id.app_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle("Payment");
        getSupportActionBar().setTitle("Payment");

        //-----------------------------------------------------------------------------------------Font setup
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Gilroy-ExtraBold.otf");
        ed_impression_value.setTypeface(typeface);
        ed_total.setTypeface(typeface);
        // The rate fetch starts before any listener is attached and keeps a non-cancelable
        // progress dialog up until the response arrives.
        pay_method();
        // The button is checked before the listener is added, so this initial check does not
        // trigger the listener's field reset; pay_type is therefore set by hand below.
        rd_amount.setChecked(true);
        RadioGroup rg = (RadioGroup) findViewById(R.id.rd_group);
        pay_type = "Amt";
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rd_amount) {
                    pay_type = "Amt";
                    ed_amount_mt.setHint("Enter Amount");
                    txt_total_amt.setText("Total Views");
                    txt_type.setText("Enter Amount *");
                } else if (checkedId == R.id.rd_impression) {
                    pay_type = "Imp";
                    ed_amount_mt.setHint("Enter Views Count");
                    txt_type.setText("Views Count *");
                    txt_total_amt.setText("Total Amount");
                } else {
                    // Any other id, such as -1 when the group is cleared, leaves the fields and
                    // pay_type untouched.
                    return;
                }
                // Clearing ed_amount_mt also fires the text watcher with empty text, which keeps
                // ed_total blank.
                ed_total.setText("");
                ed_amount_mt.setText("");
            }
        });

        ed_amount_mt.addTextChangedListener(new TextWatcher() {
            // Recomputes ed_total on every edit using the stored rate. "Amt" divides: an amount of
            // 200 at rate 0.5 gives 400.0 views. "Imp" multiplies: 150 views at rate 0.5 give
            // 75.0. Empty input blanks the total. The result is printed in float form, so it shows
            // "400.0" rather than "400".
            public void afterTextChanged(Editable s) {
                if (pay_type.equals("Amt")) {
                    if (!ed_amount_mt.getText().toString().equals("")) {
                        float amount = Float.parseFloat(ed_amount_mt.getText().toString());
                        float total = (amount / Float.parseFloat(sharedPreference.getString(Payment_method.this, "L_ads_imp_amt")));
                        ed_total.setText("" + total);
                    } else {
                        ed_total.setText("");
                    }
                } else if (pay_type.equals("Imp")) {
                    if (!ed_amount_mt.getText().toString().equals("")) {
                        float amount = Float.parseFloat(ed_amount_mt.getText().toString());
                        float total = (amount * Float.parseFloat(sharedPreference.getString(Payment_method.this, "L_ads_imp_amt")));
                        ed_total.setText("" + total);
                    } else {
                        ed_total.setText("");
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        AppCompatButton cardEnter = findViewById(R.id.cardEnter);

        cardEnter.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                // An empty total means no usable figure has been entered, so a centered warning
                // toast is shown.
                if (ed_total.length() == 0) {
                    if (pay_type.equals("Amt") || pay_type.equals("Imp")) {
                        Utils.toast_center_l(Payment_method.this, "சரியான மதிப்பை உள்ளிடவும்");
                    }
                } else {
                    // A total of zero, for example from entering 0, is rejected with the same
                    // toast.
                    if (Float.parseFloat(ed_total.getText().toString()) == 0) {
                        if (pay_type.equals("Amt") || pay_type.equals("Imp")) {
                           Utils.toast_center_l(Payment_method.this, "சரியான மதிப்பை உள்ளிடவும்");
                        }
                    } else {
                        // total_amt is the amount in both modes: the typed field for "Amt" and the
                        // derived field for "Imp". For example, "Imp" with 150 views at rate 0.5
                        // gives 75.0, which fails the check below.
                        float total_amt = 0;
                        if (pay_type.equals("Amt")) {
                            total_amt = Float.parseFloat("" + ed_amount_mt.getText().toString());
                        } else {
                            total_amt = Float.parseFloat("" + ed_total.getText().toString());
                        }

                        // Amounts below 100 are refused with a toast; exactly 100 passes.
                        if (total_amt < 100) {
                            Utils.toast_center_l(Payment_method.this, "மொத்த தொகை ₹100-க்கு மேல் இருக்க வேண்டும்");
                        } else {
                            if (Utils.isNetworkAvailable_l(Payment_method.this)) {
                                String address = get_url();
                                Intent intent = new Intent(Payment_method.this, Payment_Webview_LocalAds.class);
                                intent.putExtra("url", address);
                                // Calling finish() before startActivity keeps this screen off the
                                // back stack beneath the payment page; the start still goes ahead
                                // from this context.
                                finish();
                                startActivity(intent);
                            } else {
                                Utils.toast_center_l(Payment_method.this, "இணையதள சேவையை சரிபார்க்கவும்");
                            }
                        }
                    }
                }
            }
        });
    }

    //-----------------------------------------------------------------------------------------
    public void pay_method() {
        // Posts action=get_amount to Utils.user_ads_post on a worker thread and hands the raw
        // reply to mHandler. The progress dialog held in Utils.mProgress stays up until the
        // handler dismisses it.
        Utils.mProgress_l(Payment_method.this, "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.FALSE).show();
        // Bound to the calling thread's looper, which is the main thread when called from
        // onCreate. handleMessage therefore runs there, and the nested runOnUiThread calls execute
        // immediately.
        final Handler mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Runnable myRunnable = new Runnable() {

                    public void run() {
                        System.out.println("onPostExecute");
                        try {
                            // Dismisses whichever dialog Utils.mProgress last held; any failure
                            // here is only logged.
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {

                            // A null response makes toString throw here, and the outer catch turns
                            // that into a toast and closes the screen.
                            if (msg.obj.toString() != null) {
                                try {
                                    // Expects a JSON array whose first object has an "imp_amt"
                                    // field. The rate is stored as a string and parsed with
                                    // Float.parseFloat each time it is used.
                                    JSONArray array = new JSONArray(msg.obj.toString());
                                    System.out.println("Update===" + msg.obj.toString());
                                    final JSONObject finalJson_data = array.getJSONObject(0);
                                    // The rate is saved before it is displayed, so the text
                                    // watcher and get_url can use it as soon as it is stored.
                                    sharedPreference.putString(Payment_method.this, "L_ads_imp_amt", finalJson_data.getString("imp_amt"));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                ed_impression_value.setText("" + finalJson_data.getString("imp_amt"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (JSONException e) {
                                    // Malformed JSON, an empty array or a missing "imp_amt" field
                                    // lands here and closes the screen, because no conversion is
                                    // possible without a rate.
                                    e.printStackTrace();
                                    System.out.println("Update===" + e);
                                    Utils.toast_center_l(Payment_method.this, "இணையதள சேவையை சரிபார்க்கவும்");
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.toast_center_l(Payment_method.this, "இணையதள சேவையை சரிபார்க்கவும்");
                            finish();
                        }
                    }
                };
                runOnUiThread(myRunnable);
            }
        };
        Thread mThread = new Thread() {
            public void run() {
                // Runs the request off the main thread; the single parameter map carries only
                // action=get_amount.
                HttpHandler sh = new HttpHandler();

                ArrayList<HashMap<String, String>> param = new ArrayList<>();
                HashMap<String, String> action = new HashMap<>();
                action.put("action", "get_amount");
                param.add(action);
                // Making a request to url and getting response
                String jsonStr = sh.makeServiceCall(Utils.user_ads_post, param);
                System.out.println("response : " + jsonStr);
                Message msg = new Message();

                // Whatever makeServiceCall returned, including null, is passed on unchanged as
                // msg.obj.
                msg.obj = jsonStr;
                mHandler.sendMessage(msg);
            }
        };
        mThread.start();
    }
}
