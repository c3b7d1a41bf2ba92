/*
 * Collects a mobile number, validates it and sends a login request on a background thread. On a
 * usable reply it stores the returned status and OTP in preferences and opens the OTP screen,
 * forwarding the action and book_id it was started with. The worker thread writes its reply into a
 * one-element array that it shares with a Handler. The Handler then posts the parsing and the
 * progress-dialog dismissal onto the UI thread.
 */
package brinoria.book.store.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StringUtils;

import brinoria.book.store.library.R;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_Main_num_reg extends AppCompatActivity {
    /**
     * Both default to empty and are forwarded unchanged to the OTP screen.
     */
    public String action = "", book_id = "";
    public TextView log_butt;
    public BrinoriaBookStore_PrefValue sharedPreference;
    public TextInputEditText num_txt;
    /**
     * Tag and message prefixes used by the log helper calls below.
     */
    public String TAG = "dragon_test";
    public String logExceptionMsg = "Main_num_reg Exception : ";
    public String logThreadResMsg = "Main_num_reg Thread Response : ";
    public String logHandlerResMsg = "Main_num_reg Handler Response : ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_activity_mobile_number_register_lay);
        sharedPreference = new BrinoriaBookStore_PrefValue();
        Bundle extras = getIntent().getExtras();
        // Each extra is copied only when it is present, so an absent extra leaves the empty
        // default rather than null.
        if (extras != null) {
            if (extras.getString("action") != null) {
                action = extras.getString("action");
            }
            if (extras.getString("book_id") != null) {
                book_id = extras.getString("book_id");
            }
        }
        num_txt = (TextInputEditText) findViewById(R.id.num_txt);
        log_butt = (TextView) findViewById(R.id.log_butt);
        num_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the trimmed length is checked here: reaching exactly ten characters hides
                // the keyboard, and the format is validated later on click.
                if (num_txt.getText().toString().trim().length() == 10) {
                    BrinoriaBookStore_Utils.hideKeyboardFrom(BrinoriaBookStore_Main_num_reg.this, num_txt);
                }
            }
        });
        log_butt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hide keyboard
                BrinoriaBookStore_Utils.hideKeyboardFrom(BrinoriaBookStore_Main_num_reg.this, view);
                //Validation
                String message = "";
                // The checks run in order: network, then empty input, then format. Only a number
                // that passes all of them calls checkNumber and returns. Every other path falls
                // through to the single toast below, showing the message its branch set.
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_num_reg.this)) {
                    if (num_txt.getText().toString().trim().isEmpty()) {
                        message = "Enter your mobile number";
                    } else {
                        if (BrinoriaBookStore_Utils.mobileNumberValidation(num_txt.getText().toString())) {
                            // call api
                            checkNumber(num_txt.getText().toString());
                            return;
                        } else {
                            message = "Invalid mobile number";
                        }
                    }
                } else {
                    message = BrinoriaBookStore_SupportStrings.noInternet;
                }
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_num_reg.this, message);
            }
        });
    }

    /**
     * Shows a progress dialog, then sends the login request on a worker thread if the network is
     * available. The handler turns the reply into preferences plus navigation, or into a toast.
     */
    public void checkNumber(String mobile_number) {
        BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Main_num_reg.this, BrinoriaBookStore_SupportStrings.loadPlease, false).show();
        // A one-element array lets the anonymous thread and handler share a result despite the
        // effectively-final capture rule: the reference stays fixed while its slot is written.
        String[] result = {""};

        // The Handler is bound to the calling thread's looper, which is the UI thread when this is
        // called from the click. It receives exactly one empty message, once the worker finishes.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // A null reply skips parsing and goes to the network-or-server toast at
                        // the end.
                        if (result[0] != null) {
                            try {
                                // A reply containing "[]" or the server-failed marker is treated
                                // as a failure. Network availability only picks which toast text
                                // is shown.
                                if (result[0].contains("[]") || result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed)) {
                                    if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_num_reg.this)) {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_num_reg.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                    } else {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_num_reg.this, BrinoriaBookStore_SupportStrings.noInternet);
                                    }
                                } else {
                                    // Only the first array element is read. If "status", "otp" or
                                    // "user_id" is missing, getString throws a JSONException,
                                    // which the catch below reports as the server not responding.
                                    JSONArray jsonArray = new JSONArray(result[0]);
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    sharedPreference.putString(BrinoriaBookStore_Main_num_reg.this, "books_reg_status", jsonObject.getString("status"));
                                    sharedPreference.putString(BrinoriaBookStore_Main_num_reg.this, "books_reg_otp", jsonObject.getString("otp"));
                                    // The stored number is read from the text field when the reply
                                    // arrives, while the extra below uses the number that was sent
                                    // to the server.
                                    sharedPreference.putString(BrinoriaBookStore_Main_num_reg.this, "books_mobile_num", "" + num_txt.getText().toString());
                                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_num_reg.this, BrinoriaBookStore_SupportStrings.otpSentToMobile);
                                    Intent intent = new Intent(BrinoriaBookStore_Main_num_reg.this, BrinoriaBookStore_Main_otp.class);
                                    intent.putExtra("mobile_no", mobile_number);
                                    intent.putExtra("action", action);
                                    intent.putExtra("book_id", book_id);
                                    intent.putExtra("user_id", jsonObject.getString("user_id"));
                                    // Finishing first means pressing back on the OTP screen does
                                    // not return here.
                                    finish();
                                    startActivity(intent);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                String msg = "=== checkNumber ===";
                                StringUtils.appendJsonInfoLog(new StringBuilder(), logHandlerResMsg, msg, e, TAG);
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_num_reg.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            }
                        } else {
                            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_num_reg.this)) {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_num_reg.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            } else {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_num_reg.this, BrinoriaBookStore_SupportStrings.noInternet);
                            }
                        }
                        // This sits after the try/catch, so the dialog is dismissed on every reply
                        // path, including a JSON error.
                        BrinoriaBookStore_Utils.mProgress.dismiss();
                    }
                };
                BrinoriaBookStore_Main_num_reg.this.runOnUiThread(runnable);
            }
        };
        // Builds {"action": "login", "mobilenumber": ...} and posts it to the endpoint in
        // BrinoriaBookStore_Utils.data.
        Thread background = new Thread() {
            public void run() {

                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("action", "login");
                        object.put("mobilenumber", mobile_number);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If this call throws, result[0] keeps its initial "". In the handler, "" is
                    // not null and matches neither failure marker, so new JSONArray("") throws and
                    // the user sees the server-not-responding toast.
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, object);
                    // The response carries the OTP, so it is not written to the log
                    System.out.println(TAG + " " + logThreadResMsg);
                    Log.i(TAG, logThreadResMsg + "=== checkNumber ===");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    String msg = "=== checkNumber ===";
                    StringUtils.logExceptionMessage(new StringBuilder(), logExceptionMsg, msg, ex, TAG);
                }
                // This is outside the try, so the handler runs even after an exception and the
                // dialog still gets dismissed.
                handler.sendEmptyMessage(0);
            }
        };

        // When offline the worker never starts, so no message reaches the handler.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_num_reg.this)) {
            background.start();
        } else {
            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_num_reg.this, BrinoriaBookStore_SupportStrings.noInternet);
        }
    }
}
