/*
 * Verifies a one-time code sent to a mobile number and then sends the user on to the next screen.
 * The typed code is compared with the one cached in shared preferences under "books_reg_otp", and
 * a countdown keeps the resend link disabled until it runs out; resending asks the server for a
 * new code and status. When the code matches and the cached status contains "olduser", the profile
 * is fetched and cached, locally saved favourite book ids are uploaded, and the intent's action
 * decides where to go next; any other status opens the profile screen. Each server call runs on a
 * new thread and passes the response back through a Handler and runOnUiThread, with the response
 * text shared in a one-element array.
 */
package brinoria.book.store.library.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.book.store.library.R;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_Main_otp extends AppCompatActivity {

    /**
     * Log tag and message prefixes used by every request thread and response handler below.
     */
    public String TAG = "dragon_test";
    public String logExceptionMsg = "Main_otp Exception : ";
    public String logThreadResMsg = "Main_otp Thread Response : ";
    public String logHandlerResMsg = "Main_otp Handler Response : ";

    /**
     * Field where the user types the code; it is read on submit and cleared on resend.
     */
    public TextInputEditText otp_txt;
    public TextView resend_txt, submit_txt;
    public BrinoriaBookStore_PrefValue sharedPreference;
    /**
     * Seconds shown on the resend label; it drops by one on each timer tick and goes back to 90
     * whenever a new countdown starts.
     */
    public int counter = 90;
    /**
     * The defaults of action, book_id and user_id stay empty when the intent omits them, and an
     * empty action makes uploadToServer open the main book screen instead of calling doAfterLogin.
     * user_id is also replaced by the id returned from a resend. mobile_no has no default, so it
     * stays null if it is missing from the extras.
     */
    public String action = "", book_id = "", user_id = "", mobile_no;
    /**
     * Holds the running countdown so onDestroy can cancel it; the resend handler replaces it with
     * a fresh timer.
     */
    private CountDownTimer otpTimer;

    @Override
    protected void onDestroy() {
        // Cancelling stops tick and finish callbacks from updating the resend label after the
        // activity has been destroyed.
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Back does not call super, so the page can only be left through the Yes button in this
     * confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        final Dialog exit_dia = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        exit_dia.setContentView(R.layout.brinoria_book_store_alert_dia_lay);
        // Touching outside the dialog does not dismiss it, which forces an explicit Yes or No.
        exit_dia.setCanceledOnTouchOutside(false);

        TextView dialogText = exit_dia.findViewById(R.id.dialog_txt);
        CardView yesBtn = exit_dia.findViewById(R.id.logout_yes_btn);
        CardView noBtn = exit_dia.findViewById(R.id.logout_no_btn);

        dialogText.setText("Are you sure want to exit from this page ?");

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                exit_dia.dismiss();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_dia.dismiss();
            }
        });

        exit_dia.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.brinoria_book_store_activity_otp_lay);

        sharedPreference = new BrinoriaBookStore_PrefValue();

        Bundle extras = getIntent().getExtras();
        // The extras are read only when present; the last three fields are overwritten only by
        // non-null values, so their empty-string defaults survive when an extra is absent.
        if (extras != null) {
            mobile_no = extras.getString("mobile_no");
            if (extras.getString("action") != null) {
                action = extras.getString("action");
            }
            if (extras.getString("book_id") != null) {
                book_id = extras.getString("book_id");
            }
            if (extras.getString("user_id") != null) {
                user_id = extras.getString("user_id");
            }
        }

        otp_txt = findViewById(R.id.otp_txt);
        resend_txt = findViewById(R.id.resend_txt);
        submit_txt = findViewById(R.id.submit_txt);

        otp_txt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Once the trimmed input reaches 4 characters the keyboard is hidden. Input length is
            // not capped here, and submit checks the length against the stored code instead.
            public void afterTextChanged(Editable str) {
                if (otp_txt.getText().toString().trim().length() == 4) {
                    BrinoriaBookStore_Utils.hideKeyboardFrom(BrinoriaBookStore_Main_otp.this, otp_txt);
                }
            }
        });

        // The resend link stays inactive until the first countdown finishes.
        resend_txt.setEnabled(false);
        resend_txt.setClickable(false);

        // A 90 second countdown with a one second tick, matching the starting counter of 90.
        otpTimer = new CountDownTimer(90000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Each tick shows the remaining count in the inactive colour and then decrements
                // counter, so the label reads 90, then 89, and so on.
                resend_txt.setTextColor(getResources().getColor(R.color.brinoria_book_store_colorNavText1));
                resend_txt.setText("Resend OTP : " + counter);
                counter--;
            }

            // When time runs out the label becomes exactly "Resend OTP" and turns clickable again,
            // and the click handler depends on that exact text.
            public void onFinish() {
                resend_txt.setTextColor(getResources().getColor(R.color.brinoria_book_store_colorPrimaryDark));
                resend_txt.setText("Resend OTP");
                resend_txt.setEnabled(true);
                resend_txt.setClickable(true);
            }
        }.start();

        resend_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)) {
                    // During the countdown the label reads "Resend OTP : n", so a click does
                    // nothing until onFinish has set the plain text again.
                    if (resend_txt.getText().toString().equals("Resend OTP")) {
                        // The old input is cleared and the link is disabled before the request so
                        // the user cannot fire a second resend while this one is in progress.
                        otp_txt.setText("");
                        resend_txt.setEnabled(false);
                        resend_txt.setClickable(false);
                        resendOTP(mobile_no);
                        // Counter is reset before the new timer starts so the label counts down
                        // from 90 again.
                        counter = 90;
                        // A new countdown like the first, except that onFinish uses colorPrimary
                        // instead of colorPrimaryDark for the label.
                        otpTimer = new CountDownTimer(90000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                resend_txt.setTextColor(getResources().getColor(R.color.brinoria_book_store_colorNavText1));
                                resend_txt.setText("Resend OTP : " + counter);
                                counter--;
                            }

                            @Override
                            public void onFinish() {
                                resend_txt.setTextColor(getResources().getColor(R.color.brinoria_book_store_colorPrimary));
                                resend_txt.setText("Resend OTP");
                                resend_txt.setEnabled(true);
                                resend_txt.setClickable(true);
                            }
                        }.start();
                    }
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });

        submit_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrinoriaBookStore_Utils.hideKeyboardFrom(BrinoriaBookStore_Main_otp.this, view);
                String message;
                // The checks run in order (network, non-empty input, length, exact match), and
                // whichever one fails first picks the toast shown at the end.
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)) {

                    if (!otp_txt.getText().toString().isEmpty()) {

                        // The length is compared with the stored code before the full comparison;
                        // for example, a 3-character entry against a 4-character stored code fails
                        // here, and it gets the same "correct OTP" message as a wrong code of the
                        // right length.
                        if (otp_txt.getText().toString().length() == sharedPreference
                                .getString(BrinoriaBookStore_Main_otp.this, "books_reg_otp").length()) {

                            if (otp_txt.getText().toString().equals(sharedPreference.getString(BrinoriaBookStore_Main_otp.this, "books_reg_otp"))) {

                                // A stored status containing "olduser" means an existing account,
                                // so its profile is loaded from the server; any other status opens
                                // the profile screen with the login action, book and user ids
                                // passed along.
                                if (sharedPreference.getString(BrinoriaBookStore_Main_otp.this, "books_reg_status").contains("olduser")) {
                                    checkOtp(user_id);
                                } else {
                                    Intent intent = new Intent(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_Main_profile.class);
                                    intent.putExtra("call_from", "main_otp");
                                    intent.putExtra("login_action", action);
                                    intent.putExtra("book_id", book_id);
                                    intent.putExtra("user_id", user_id);
                                    startActivity(intent);
                                    finish();
                                }
                                // Returning here skips the toast below, which is meant only for
                                // the failure branches.
                                return;
                            }
                            message = BrinoriaBookStore_SupportStrings.enterCorrectOtp;

                        } else {
                            message = BrinoriaBookStore_SupportStrings.enterCorrectOtp;
                        }

                    } else {
                        message = BrinoriaBookStore_SupportStrings.enterOtp;
                    }

                } else {
                    message = BrinoriaBookStore_SupportStrings.noInternet;
                }
                // Shows whichever failure message the checks above chose.
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_otp.this, message);
            }
        });
    }

    /**
     * Fetches the profile for user_id with the "get_profile" action, caches profile, address, user
     * id and first name in preferences, marks registration complete and then calls uploadToServer.
     * A progress dialog is shown first and is dismissed on every path through the response
     * handler, and also when there is no network.
     */
    public void checkOtp(final String user_id) {
        BrinoriaBookStore_Utils.mProgress(this, BrinoriaBookStore_SupportStrings.verify, Boolean.FALSE).show();
        // One-element array so the worker thread can hand its response to the handler's anonymous
        // class, which can only capture final locals.
        final String[] result = {""};
        // The Handler is bound to the caller's looper, which here is the main thread, so
        // handleMessage and the runnable it posts run on the UI thread.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String message;
                        if (result[0] != null) {
                            try {
                                // A response counts as usable only if it is non-null, does not
                                // contain the server-failure marker and does not contain "[]"; an
                                // empty array is treated the same as a failure.
                                if (!result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) && !result[0].contains("[]")) {

                                    JSONArray reader = new JSONArray(result[0]);
                                    JSONObject items = reader.getJSONObject(0);

                                    sharedPreference.putString(BrinoriaBookStore_Main_otp.this, "books_reg_status", "Registration complete");
                                    // getString on the "profile" array stores its JSON text, and
                                    // the next lines parse the first profile entry again to get
                                    // the first name.
                                    sharedPreference.putString(BrinoriaBookStore_Main_otp.this, "books_profile", items.getString("profile"));
                                    sharedPreference.putString(BrinoriaBookStore_Main_otp.this, "books_address", items.getString("address"));
                                    sharedPreference.putString(BrinoriaBookStore_Main_otp.this, "books_user_id", user_id);
                                    JSONArray jsonArray = items.getJSONArray("profile");
                                    sharedPreference.putString(BrinoriaBookStore_Main_otp.this, "book_profile_name", jsonArray.getJSONObject(0).getString("firstname"));

                                    // The address list is read back from preferences and parsed.
                                    // If it is empty, no "delivery_address" is written; otherwise
                                    // the id of the first entry is stored.
                                    JSONArray jsonArray1 = new JSONArray(sharedPreference.getString(BrinoriaBookStore_Main_otp.this, "books_address"));
                                    if (jsonArray1.length() > 0) {
                                        JSONObject jsonObject = jsonArray1.getJSONObject(0);
                                        sharedPreference.putString(BrinoriaBookStore_Main_otp.this, "delivery_address", "" + jsonObject.getString("id"));
                                    }

                                    // uploadToServer only starts its own background request, so
                                    // the progress dismissal below runs straight after it.
                                    uploadToServer();
                                } else {
                                    message = BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)
                                            ? BrinoriaBookStore_SupportStrings.serverNotRes : BrinoriaBookStore_SupportStrings.noInternet;
                                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_otp.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "=== checkNumber ===" + e);
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            }
                        } else {
                            // For a null response the toast depends on connectivity at that
                            // moment: server not responding if online, no internet otherwise.
                            message = BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)
                                    ? BrinoriaBookStore_SupportStrings.serverNotRes : BrinoriaBookStore_SupportStrings.noInternet;
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_otp.this, message);
                        }
                        BrinoriaBookStore_Utils.mProgress.dismiss();
                    }
                };
                runOnUiThread(myRunnable);
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "get_profile");
                        jsonObject.put("user_id", user_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url = BrinoriaBookStore_Utils.data;
                    result[0] = sh.makeServiceCall(url, jsonObject);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "=== checkNumber ===" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "=== checkNumber ===" + e);
                }
                // The message is sent after the try block so the handler runs even when the
                // request throws, in which case result keeps its initial value.
                handler.sendEmptyMessage(0);
            }
        };

        // The connection is checked again here because checkOtp can be entered straight from
        // submit; without a connection the thread never starts and the progress dialog is
        // dismissed right away.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(this)) {
            thread.start();
        } else {
            BrinoriaBookStore_Utils.toast_normal(this, BrinoriaBookStore_SupportStrings.noInternet);
            BrinoriaBookStore_Utils.mProgress.dismiss();
        }
    }

    /**
     * Asks the server for a new code with the "login" action and caches the returned status, code,
     * mobile number and user id. No progress dialog is shown, and the resend label's countdown
     * runs on its own.
     */
    public void resendOTP(final String mobile_number) {
        // The cached code is overwritten before the request, so the previously sent code no longer
        // matches on submit until a response replaces this value.
        sharedPreference.putString(this, "books_reg_otp", "check");
        final String[] result = {""};
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String message;
                        try {
                            if (result[0] != null) {
                                if (!result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) && !result[0].contains("[]")) {
                                    JSONArray reader = new JSONArray(result[0]);
                                    JSONObject items = reader.getJSONObject(0);
                                    sharedPreference.putString(BrinoriaBookStore_Main_otp.this, "books_reg_status", items.getString("status"));
                                    sharedPreference.putString(BrinoriaBookStore_Main_otp.this, "books_reg_otp", items.getString("otp"));
                                    sharedPreference.putString(BrinoriaBookStore_Main_otp.this, "books_mobile_num", "" + mobile_number);
                                    // The activity's user_id field is updated, so a later checkOtp
                                    // from submit uses the id from this response.
                                    user_id = items.getString("user_id");
                                    message = "OTP has been resend";
                                } else {
                                    message = BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)
                                            ? BrinoriaBookStore_SupportStrings.serverNotRes : BrinoriaBookStore_SupportStrings.noInternet;
                                }
                            } else {
                                message = BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)
                                        ? BrinoriaBookStore_SupportStrings.serverNotRes : BrinoriaBookStore_SupportStrings.noInternet;
                            }
                            // One toast covers both the success text and the failure messages
                            // chosen above.
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_otp.this, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i(TAG, logHandlerResMsg + "=== resendOTP ===" + e);
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                        }
                    }
                };
                runOnUiThread(myRunnable);
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "login");
                        jsonObject.put("mobilenumber", mobile_number);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url = BrinoriaBookStore_Utils.data;
                    result[0] = sh.makeServiceCall(url, jsonObject);
                    // The response carries the OTP, so it is not written to the log
                    System.out.println(TAG + " " + logThreadResMsg);
                    Log.i(TAG, logThreadResMsg + "=== resendOTP ===");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "=== resendOTP ===" + e);
                }
                // As in checkOtp, the handler always gets a message, whether or not the request
                // succeeded.
                handler.sendEmptyMessage(0);
            }
        };

        if (BrinoriaBookStore_Utils.isNetworkAvailable(this)) {
            thread.start();
        } else {
            BrinoriaBookStore_Utils.toast_normal(this, BrinoriaBookStore_SupportStrings.noInternet);
        }
    }

    /**
     * Sends the given action, user id and book id to the server; the parameters shadow the fields
     * of the same names. On a usable response it opens the main book screen on top of a cleared
     * stack with isCallFrom set to "view_cart".
     */
    public void addToCart(final String action, final String user_id, final String book_id) {
        BrinoriaBookStore_Utils.mProgress(this, BrinoriaBookStore_SupportStrings.verify, Boolean.FALSE).show();
        final String[] result = {""};
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String message;
                        if (result[0] != null) {
                            try {
                                if (!result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) && !result[0].contains("[]")) {

                                    Intent i = new Intent(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_MainBookActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // CLEAR_TOP together with NEW_TASK removes activities above an
                                    // existing main book screen instead of stacking a second copy
                                    // of it.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                    finish();
                                    // The static flag is set after startActivity, but it is set
                                    // within this same main-thread callback, before the new
                                    // activity's lifecycle callbacks run.
                                    BrinoriaBookStore_Utils.isCallFrom = "view_cart";
                                } else {
                                    message = BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)
                                            ? BrinoriaBookStore_SupportStrings.serverNotRes : BrinoriaBookStore_SupportStrings.noInternet;
                                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_otp.this, message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "=== addToCart ===" + e);
                            }
                        } else {
                            message = BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)
                                    ? BrinoriaBookStore_SupportStrings.serverNotRes : BrinoriaBookStore_SupportStrings.noInternet;
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_otp.this, message);
                        }
                        BrinoriaBookStore_Utils.mProgress.dismiss();
                    }
                };
                runOnUiThread(myRunnable);
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Each value is joined to an empty string, so a null argument is sent as
                        // the text "null" instead of being left out.
                        jsonObject.put("action", "" + action);
                        jsonObject.put("user_id", "" + user_id);
                        jsonObject.put("bookid", "" + book_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url = BrinoriaBookStore_Utils.data;
                    result[0] = sh.makeServiceCall(url, jsonObject);
                    Log.i(TAG, logThreadResMsg + "=== addToCart ===" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "=== addToCart ===" + e);
                }
                handler.sendEmptyMessage(0);
            }
        };

        if (BrinoriaBookStore_Utils.isNetworkAvailable(this)) {
            thread.start();
        } else {
            BrinoriaBookStore_Utils.toast_normal(this, BrinoriaBookStore_SupportStrings.noInternet);
            BrinoriaBookStore_Utils.mProgress.dismiss();
        }
    }

    /**
     * Uploads the book ids from the local favourites table in one "bulk_wishlist" request and
     * clears the table when the server answers with status "success". A usable response then leads
     * to doAfterLogin or to the main book screen. When the table is empty the upload is skipped
     * and the same routing happens right away.
     */
    public void uploadToServer() {
        String tableName = "fav_table";
        String columnName = "bookid";

        // The database stays open while the request runs because the response handler may delete
        // rows; it is closed in that handler's finally block, or straight away on the no-network
        // and empty-table paths.
        SQLiteDatabase myDb = openOrCreateDatabase("fav_db", MODE_PRIVATE, null);

        StringBuilder s = new StringBuilder();

        Cursor cr = myDb.rawQuery("select " + columnName + " from " + tableName, null);

        if (cr.getCount() != 0) {
            // Every id is prefixed with a comma; for example, rows 12 and 34 build ",12,34", and
            // removing the first character below leaves "12,34".
            for (int i = 0; i < cr.getCount(); i++) {
                cr.moveToPosition(i);
                s.append(",").append(cr.getString(cr.getColumnIndexOrThrow(columnName)));
            }
            // The cursor is closed once the ids have been copied, before the request starts.
            cr.close();

            if (s.toString().length() > 0) {
                s.deleteCharAt(0);
            }

            final String[] result = {""};
            final Handler handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            String message;
                            try {
                                if (result[0] != null) {
                                    if (!result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) && !result[0].contains("[]")) {
                                        JSONArray getJsonarray = new JSONArray(result[0]);
                                        JSONObject getJo = getJsonarray.getJSONObject(0);
                                        String status = getJo.getString("status");
                                        // The local favourites are deleted only on an explicit
                                        // "success" status; any other status keeps them but still
                                        // moves on.
                                        if (status.equals("success")) {
                                            myDb.execSQL("delete from fav_table");
                                        }

                                        // A non-empty action from the intent resumes that action;
                                        // otherwise this screen finishes and the main book screen
                                        // opens.
                                        if (!action.isEmpty()) {
                                            doAfterLogin(action, book_id);
                                        } else {
                                            finish();
                                            Intent i = new Intent(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_MainBookActivity.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(i);
                                        }
                                        // The return skips the failure toast, but the finally
                                        // block still closes the database.
                                        return;
                                    }
                                    message = BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)
                                            ? BrinoriaBookStore_SupportStrings.serverNotRes : BrinoriaBookStore_SupportStrings.noInternet;
                                } else {
                                    message = BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_otp.this)
                                            ? BrinoriaBookStore_SupportStrings.serverNotRes : BrinoriaBookStore_SupportStrings.noInternet;
                                }
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_otp.this, message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "=== uploadToServer ===" + e);
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            } finally {
                                // The database is closed on every path through this handler,
                                // including after a JSON error.
                                myDb.close();
                            }
                        }
                    };
                    runOnUiThread(myRunnable);
                }
            };

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "bulk_wishlist");
                            jsonObject.put("user_id", user_id);
                            // The comma-separated id list built from the table, sent with the
                            // activity's current user_id.
                            jsonObject.put("bookidlist", s.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String url = BrinoriaBookStore_Utils.data;
                        result[0] = sh.makeServiceCall(url, jsonObject);
                        System.out.println(TAG + " " + logThreadResMsg + result[0]);
                        Log.i(TAG, logThreadResMsg + "=== uploadToServer ===" + result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, logExceptionMsg + "=== uploadToServer ===" + e);
                    }
                    handler.sendEmptyMessage(0);
                }
            };

            if (BrinoriaBookStore_Utils.isNetworkAvailable(this)) {
                thread.start();
            } else {
                BrinoriaBookStore_Utils.toast_normal(this, BrinoriaBookStore_SupportStrings.noInternet);
                myDb.close();
            }

        } else {
            // No favourites to upload, so the cursor and database are closed at once and only
            // routing remains, which also needs a connection.
            cr.close();
            myDb.close();
            if (BrinoriaBookStore_Utils.isNetworkAvailable(this)) {
                if (!action.isEmpty()) {
                    doAfterLogin(action, book_id);
                } else {
                    finish();
                    Intent i = new Intent(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_MainBookActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            } else {
                BrinoriaBookStore_Utils.toast_normal(this, BrinoriaBookStore_SupportStrings.noInternet);
            }
        }
    }

    /**
     * Routes to the screen the user was trying to reach before logging in. "add_to_cart" first
     * adds the book on the server through addToCart; the other three known actions open the main
     * book screen with isCallFrom naming the section to show. An action matching none of these
     * cases does nothing, so this screen stays open.
     */
    public void doAfterLogin(String action, String book_id) {
        Intent i;
        switch (action) {
            case "add_to_cart":
                // The activity's user_id field is passed here, which may have been replaced by a
                // resend response.
                addToCart(action, user_id, book_id);
                break;

            case "my_cart":
                i = new Intent(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_MainBookActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
                BrinoriaBookStore_Utils.isCallFrom = "view_cart";
                break;

            case "my_orders":
                i = new Intent(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_MainBookActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
                BrinoriaBookStore_Utils.isCallFrom = "my_orders";
                break;

            case "my_account":
                i = new Intent(BrinoriaBookStore_Main_otp.this, BrinoriaBookStore_MainBookActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
                BrinoriaBookStore_Utils.isCallFrom = "my_account";
                break;
        }
    }
}
