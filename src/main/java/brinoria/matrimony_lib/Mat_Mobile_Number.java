/*
 * Collects a mobile number, checks connectivity, its length and two consent boxes, and asks the
 * user to confirm the number before posting a login request to Mat_Utils.URL. onCreate wires the
 * views and also sends a separate count request whose reply fills num_count. A login reply marked
 * deleted or not active opens a blocking dialog. An active reply stores user_id and check_photo in
 * Mat_SharedPreference, runs server-supplied SQL on the local "matrimony" database unless the
 * status is new, seeds a default filter row for existing profiles, and hands the otp and number to
 * Mat_Mobile_Otp before finishing. Both requests go through one Volley queue, created in onCreate
 * and stopped in onDestroy.
 */
package brinoria.matrimony_lib;

import app.toast.MaterialToast;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;


import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class Mat_Mobile_Number extends AppCompatActivity {

    /**
     * Overwritten for each element of a login reply array, so after parsing they hold the values
     * of the last element read.
     */
    public String ac_status, message, del_acount, del_message;
    public Mat_SharedPreference sp;
    public TextInputEditText mobile_number;
    /**
     * Static and shared by the WebView dialog callbacks. The login flow passes its own local
     * dialog of the same name, which shadows this field there.
     */
    public static ProgressDialog mProgress;
    public CheckBox privacy, terms;
    public TextView txt_terms, txt_privacy;
    public TextView next;
    public TextView num_count;
    /**
     * Opened in onCreate and used later by processLoginResult (server SQL) and filter_data_insert
     * (profile lookup and filter insert).
     */
    public SQLiteDatabase mydatabase;
    /**
     * Created once in onCreate and shared by the count request and the login request; onDestroy
     * stops it.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_mobile_screen);
        // The queue must exist before gert_server is called at the end of onCreate, which adds its
        // request here.
        requestQueue = Volley.newRequestQueue(this);

        // The database is opened before any reply handler can run, because both requests are sent
        // later than this line.
        mydatabase = openOrCreateDatabase(
                "matrimony", MODE_PRIVATE, null);

        sp = new Mat_SharedPreference();
        mobile_number =  findViewById(R.id.editTextPhone);
        privacy = findViewById(R.id.privacy_Policy);
        terms = findViewById(R.id.term_condition);

        txt_terms = findViewById(R.id.txt_terms);
        txt_privacy = findViewById(R.id.txt_privacy);

        // The span covers the whole string (0 to length), so all of the link text is underlined.
        SpannableString spanString = new SpannableString("Terms & Conditions");
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        txt_terms.setText(spanString);
        SpannableString spanString1 = new SpannableString("Privacy Policy");
        spanString1.setSpan(new UnderlineSpan(), 0, spanString1.length(), 0);
        txt_privacy.setText(spanString1);

        mobile_number.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(
                    CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(
                    CharSequence s, int start, int before, int count) {

                // The keyboard closes only when the length is exactly 10. For example, typing the
                // tenth digit hides it, while a paste that jumps straight to 11 characters does
                // not.
                if (s.length() == 10) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(mobile_number.getWindowToken(), 0);
                }


            }
        });
        // Ticking either box hides the keyboard; unticking does nothing.
        privacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View view = privacy;
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

        });
        terms.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The token comes from the privacy box, which sits in the same activity window as
                // the terms box.
                View view = privacy;
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

        });
        // Offline, tapping the link text unticks the matching box and shows a toast. Online, it
        // opens the page in the full-screen WebView dialog.
        txt_privacy.setOnClickListener(v -> {
            if (!Mat_Utils.isNetworkAvailable(Mat_Mobile_Number.this)) {
                privacy.setChecked(false);
                MaterialToast.makeColoredToast(Mat_Mobile_Number.this, "இணைய இணைப்பை சரிபார்க்கவும்", 0, null, false).show();
            } else {
                loadUrlInWebViewprivacy("https://www.matrimony-app.example/privacy.php");
            }
        });
        txt_terms.setOnClickListener(v -> {
            if (!Mat_Utils.isNetworkAvailable(Mat_Mobile_Number.this)) {
                terms.setChecked(false);
                MaterialToast.makeColoredToast(Mat_Mobile_Number.this, "இணைய இணைப்பை சரிபார்க்கவும்", 0, null, false).show();
            } else {
                // Terms use the URL held in Mat_Utils.URL_TC; the privacy link above passes a
                // literal URL.
                loadUrlInWebViewprivacy(Mat_Utils.URL_TC);
            }
        });
        next = findViewById(R.id.buttonContinue);
        // Checks run in a fixed order: network, number length, terms box, privacy box. Only the
        // first failure shows a toast, and passing every check opens the confirmation dialog
        // rather than sending anything.
        next.setOnClickListener(v -> {
            if (!Mat_Utils.isNetworkAvailable(Mat_Mobile_Number.this)) {
                MaterialToast.makeColoredToast(Mat_Mobile_Number.this, "இணைய இணைப்பை சரிபார்க்கவும்", 0, null, false).show();
            } else {
                // Only a lower bound is checked here. Nine digits are rejected, while ten or more
                // pass.
                if (mobile_number.getText().toString().length() < 10) {
                    MaterialToast.makeColoredToast(Mat_Mobile_Number.this, "Please enter a valid phone number", 0, null, false).show();
                } else {
                    if (!terms.isChecked()) {
                        MaterialToast.makeColoredToast(Mat_Mobile_Number.this, "Please accept Terms & Conditions", 0, null, false).show();
                    } else if (!privacy.isChecked()) {
                        MaterialToast.makeColoredToast(Mat_Mobile_Number.this, "Please accept Privacy Policy", 0, null, false).show();
                    } else {
                        // The request itself starts only from a button inside con_dia.
                        con_dia();
                    }
                }
            }
        });
        num_count = findViewById(R.id.num_count);
        // Sent on every creation, without the connectivity check used by the buttons.
        gert_server();
    }

    @Override
    protected void onDestroy() {
        // The queue is stopped before the activity is torn down, so no further requests are
        // dispatched for it.
        requestQueue.stop();
        super.onDestroy();
    }



    /**
     * The parameter named privacy is a URL and shadows the CheckBox field of the same name inside
     * this method.
     */
    public void loadUrlInWebViewprivacy(String privacy) {
        // Each call builds a new full-screen dialog, so opening both links stacks separate
        // dialogs.
        final Dialog common_web = new Dialog(Mat_Mobile_Number.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        common_web.setContentView(R.layout.mat_common_web);
        common_web.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebView common_web1 = common_web.findViewById(R.id.common_web);
        common_web1.getSettings().setJavaScriptEnabled(true);
        common_web1.loadUrl(privacy);
        // Returning true consumes long presses, so the WebView's default long-press handling never
        // runs.
        common_web1.setOnLongClickListener(v -> true);
        common_web1.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Any earlier progress dialog is dismissed before a new one is shown, so redirects
                // and followed links do not stack dialogs.
                if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
                mProgress = ProgressDialog.show(Mat_Mobile_Number.this, null, "Loading Please Wait");
                // Cancellable, so the user can close it if a page never reports finishing.
                mProgress.setCancelable(true);
                super.onPageStarted(view, url, favicon);

            }

            public void onPageFinished(WebView view, String url) {
                // Relies on onPageStarted having set mProgress for this load before this callback
                // fires.
                mProgress.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        common_web.setOnDismissListener(dialog -> {
        });

        common_web.show();
    }

    /**
     * Posts action get_verified_count and expects a JSON array. Every element whose status is
     * "success" writes its count into num_count, so with several such elements the last one wins.
     * A body that is not an array, or an element missing "status" or "count", ends the loop
     * through the JSONException catch and leaves the earlier text in place. Network errors are
     * only printed.
     */
    private void gert_server() {


        com.android.volley.toolbox.StringRequest sendRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST,
                Mat_Utils.URL,
                (Response.Listener<String>) response -> {
                    System.out.println("rrrr " + response);
                    try {
                        JSONArray example = new JSONArray(response);
                        for (int i = 0; i < example.length(); i++) {
                            JSONObject result = example.getJSONObject(i);
                            // getString throws if "status" is absent, which abandons the remaining
                            // elements as well.
                            if (result.getString("status").equals("success")) {
                                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                                String currentDateTimeString = sd.format(new Date());
                                num_count.setText(" இதுவரை பதிவு செய்தவர்கள் : " + result.getString("count"));
                            }

                        }
                    } catch (JSONException e) {
                        System.out.println("rrrr error" + e);
                    }

                }, error -> System.out.println("rrrr " + error)) {
            @Override
            public Map<String, String> getParams() {


                HashMap<String, String> params = new HashMap<>();
                params.put("action", "get_verified_count");
                return params;

            }
        };


        requestQueue.add(sendRequest);

    }

    /**
     * Yes-or-no exit prompt: the positive button finishes the activity, and the negative button
     * only closes the dialog.
     */
    public void back_dia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sample Matrimony");
        builder.setMessage("நீங்கள் இந்த பகுதியில் இருந்து வெளியேற விரும்புகிறீர்களா?");
        builder.setNegativeButton("இல்லை", (dialog, which) -> {
        });
        builder.setPositiveButton("ஆம்", (dialog, which) -> finish());
        builder.create().show();


    }


    /**
     * Dismissing the dialog and re-enabling next happen first, so they take effect even when
     * parsing fails. Each array element is checked in this order: is_delete equal to "1" shows
     * delete_msg; otherwise an ac_status other than "active" shows msg; otherwise the account is
     * processed. Because is_delete and delete_msg are read before the check, both keys must be
     * present even for undeleted accounts, or the JSONException catch shows the retry toast.
     */
    public void processLoginResult(ProgressDialog mProgress, String response) {
        mProgress.dismiss();
        next.setClickable(true);
        // Only logs whether a body arrived, not its content.
        System.out.println("rrrr " + (response != null ? "received" : null));
        try {
            JSONArray example = new JSONArray(response);
            System.out.println("Date_value:" + example.length());
            System.out.println("Date_value:" + example.length());
            for (int i = 0; i < example.length(); i++) {
                JSONObject result = example.getJSONObject(i);
                del_acount = result.getString("is_delete");
                del_message = result.getString("delete_msg");
                if (del_acount.equals("1")) {
                    dia_log(del_message);
                } else {
                    ac_status = result.getString("ac_status");
                    message = result.getString("msg");
                    String status, otp, user_id;
                    // Active branch: status, otp and user_id are all required keys. A missing one
                    // throws before anything is saved in this element.
                    if (ac_status.equals("active")) {
                        {
                            status = result.getString("status");
                            otp = result.getString("otp");
                            user_id = result.getString("user_id");


                            // user_id is saved before filter_data_insert runs, because that method
                            // reads it back from preferences to find the profile row.
                            sp.putString(Mat_Mobile_Number.this, "user_id", user_id);
                            // getInt needs photo_show to be a number or a numeric string,
                            // otherwise JSONException.
                            sp.putInt(Mat_Mobile_Number.this, "check_photo", result.getInt("photo_show"));

                            // For any status except "new", "querys" carries a JSON array encoded
                            // as a string, so it is parsed a second time here.
                            if (!status.equals("new")) {
                                System.out.println("mmmmmm11  " + result.getString("querys"));
                                JSONArray arr = new JSONArray(result.getString("querys"));
                                System.out.println("mmmmmm12  " + arr.length());
                                // Apply the profile statements sent by the server to the local database
                                for (int z_z = 0; z_z < arr.length(); z_z++) {
                                    JSONObject innerobj = arr.getJSONObject(z_z);
                                    System.out.println("mmmmmm13  " + innerobj);
                                    System.out.println("mmmmmm13  " + innerobj);


                                    // Six statements run per element in a fixed order, with no
                                    // transaction. A missing key throws partway through and leaves
                                    // the statements already run in place.
                                    mydatabase.execSQL(innerobj.getString("profile_one"));
                                    mydatabase.execSQL(innerobj.getString("profile_two"));
                                    mydatabase.execSQL(innerobj.getString("profile_three"));
                                    mydatabase.execSQL(innerobj.getString("profile_four"));
                                    mydatabase.execSQL(innerobj.getString("profile_extra"));
                                    mydatabase.execSQL(innerobj.getString("district"));
                                }
                            }


                            // A "new" status opens the OTP screen with profile new_profile and no
                            // local data. "exist" seeds the filter and marks profile_verify before
                            // opening it with exist_profile. Any other status still applies the
                            // SQL but navigates nowhere, leaving this screen with next enabled
                            // again.
                            if (status.equals("new")) {
                                Intent mI = new Intent(Mat_Mobile_Number.this, Mat_Mobile_Otp.class);
                                mI.putExtra("otp", otp);
                                mI.putExtra("number", mobile_number.getText().toString());
                                mI.putExtra("profile", "new_profile");
                                startActivity(mI);
                                // finish removes this screen, so going back from the OTP screen
                                // does not return here.
                                finish();
                            } else if (status.equals("exist")) {
                                // Runs after the server SQL above, so the profile row for this
                                // user_id is already present when the filter defaults are seeded
                                // from it.
                                filter_data_insert();
                                sp.putString(this, "profile_verify", "yes");
                                Intent mI = new Intent(Mat_Mobile_Number.this, Mat_Mobile_Otp.class);
                                mI.putExtra("otp", otp);
                                mI.putExtra("number", mobile_number.getText().toString());
                                mI.putExtra("profile", "exist_profile");
                                startActivity(mI);
                                finish();
                            }
                        }
                    } else {
                        dia_log(message);
                    }


                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            mProgress.dismiss();
            MaterialToast.makeColoredToast(Mat_Mobile_Number.this, "Something went wrong, please try again", 0, null, false).show();
        }


    }

    // Same handling as processLoginResult; not referenced by the login request
    private void handleLoginResponse(final ProgressDialog mProgress, String response) {
        // Same branching as processLoginResult; the difference is that a JSONException here is
        // only printed and dismisses the dialog, with no toast.
        mProgress.dismiss();
        next.setClickable(true);
        System.out.println("rrrr " + (response != null ? "received" : null));
        try {

            JSONArray example = new JSONArray(response);
            System.out.println("Date_value:" + example.length());
            System.out.println("Date_value:" + example.length());
            for (int i = 0; i < example.length(); i++) {
                JSONObject result = example.getJSONObject(i);
                String status, otp, user_id;
                del_acount = result.getString("is_delete");
                del_message = result.getString("delete_msg");
                if (del_acount.equals("1")) {
                    dia_log(del_message);
                } else {
                    ac_status = result.getString("ac_status");
                    message = result.getString("msg");
                    if (ac_status.equals("active")) {
                        {
                            status = result.getString("status");
                            otp = result.getString("otp");
                            user_id = result.getString("user_id");


                            sp.putString(Mat_Mobile_Number.this, "user_id", user_id);
                            sp.putInt(Mat_Mobile_Number.this, "check_photo", result.getInt("photo_show"));

                            if (!status.equals("new")) {
                                System.out.println("mmmmmm11  " + result.getString("querys"));
                                JSONArray arr = new JSONArray(result.getString("querys"));
                                System.out.println("mmmmmm12  " + arr.length());
                                for (int z_z = 0; z_z < arr.length(); z_z++) {
                                    JSONObject innerobj = arr.getJSONObject(z_z);
                                    System.out.println("mmmmmm13  " + innerobj);
                                    System.out.println("mmmmmm13  " + innerobj);


                                    mydatabase.execSQL(innerobj.getString("profile_one"));
                                    mydatabase.execSQL(innerobj.getString("profile_two"));
                                    mydatabase.execSQL(innerobj.getString("profile_three"));
                                    mydatabase.execSQL(innerobj.getString("profile_four"));
                                    mydatabase.execSQL(innerobj.getString("profile_extra"));
                                    mydatabase.execSQL(innerobj.getString("district"));
                                }
                            }


                            if (status.equals("new")) {
                                Intent mI = new Intent(Mat_Mobile_Number.this, Mat_Mobile_Otp.class);
                                mI.putExtra("otp", otp);
                                mI.putExtra("number", mobile_number.getText().toString());
                                mI.putExtra("profile", "new_profile");
                                startActivity(mI);
                                finish();
                            } else if (status.equals("exist")) {
                                filter_data_insert();
                                sp.putString(Mat_Mobile_Number.this, "profile_verify", "yes");
                                Intent mI = new Intent(Mat_Mobile_Number.this, Mat_Mobile_Otp.class);
                                mI.putExtra("otp", otp);
                                mI.putExtra("number", mobile_number.getText().toString());
                                mI.putExtra("profile", "exist_profile");
                                startActivity(mI);
                                finish();
                            }
                        }
                    } else {
                        dia_log(message);
                    }


                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            mProgress.dismiss();
        }


    }

    //-------------------------------------Errorlistener Start--------------------------------------
    private void handleLoginError(final ProgressDialog mProgress, VolleyError error) {
        // On a Volley failure, next is re-enabled and the dialog dismissed so the user can submit
        // again. Only a console line records the error.
        System.out.println("rrrr " + error);
        next.setClickable(true);
        mProgress.dismiss();
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside it. Its only exits are
     * buttonedit_one, which finishes the activity, and buttonContinue, which opens the dialer with
     * a fixed number and leaves the dialog showing.
     */
    public void dia_log(String msg) {
        final Dialog log_dialog = new Dialog(Mat_Mobile_Number.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        log_dialog.setContentView(R.layout.mat_in_active);
        log_dialog.setCanceledOnTouchOutside(false);
        log_dialog.setCancelable(false);
        TextView message = log_dialog.findViewById(R.id.message);
        TextView buttonContinue = log_dialog.findViewById(R.id.buttonContinue);
        TextView buttonedit_one = log_dialog.findViewById(R.id.buttonedit_one);
        buttonedit_one.setOnClickListener(v -> finish());
        // The empty-string prefix turns a null message into the text "null" rather than failing.
        message.setText("" + msg);
        buttonContinue.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:5550100123"));
            startActivity(intent);
        });
        log_dialog.show();
    }

    /**
     * Shows the number as typed so the user can check it. The positive button only closes the
     * dialog and leaves the field for editing, while the negative button calls requestLogin.
     */
    public void  con_dia(){

        AlertDialog.Builder builder = new AlertDialog.Builder(Mat_Mobile_Number.this);
        builder.setTitle("Sample Matrimony");

        String message = new StringBuilder("நீங்கள் உள்ளீடு செய்த Mobile எண் ")
                .append(mobile_number.getText())
                .append(" - சரியானதா என உறுதிப்படுத்திக்கொள்ளுங்கள்.")
                .toString();

        builder.setMessage(message);
        builder.setPositiveButton("திருத்து", (dialog, which) -> {
        });
        // The method reference works because requestLogin has the (DialogInterface, int) signature
        // of DialogInterface.OnClickListener.
        builder.setNegativeButton("சரி", this::requestLogin);
        builder.create().show();

    }
    /**
     * The progress dialog is local and not cancellable, and next is disabled to block a second
     * submit. Both are undone only by processLoginResult or handleLoginError, which receive this
     * same dialog through the lambdas below.
     */
    private void requestLogin(DialogInterface dialog, int which) {
        final ProgressDialog mProgress;
        mProgress = new ProgressDialog(this);
        mProgress.setCancelable(false);
        mProgress.setMessage("Loading Please Wait.");
        mProgress.show();
        next.setClickable(false);

        com.android.volley.toolbox.StringRequest sendRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST,
                Mat_Utils.URL,
                (Response.Listener<String>) response -> processLoginResult(mProgress, response)

                , error -> handleLoginError(mProgress, error)) {
            @Override
            public Map<String, String> getParams() {

                // Volley calls getParams when it builds the request body, so the number is read
                // from the field at send time, not when the dialog was confirmed.
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "login");
                params.put("mobile1", mobile_number.getText().toString());
                // fcm_id is whatever was stored under "token" in Mat_SharedPreference.
                params.put("fcm_id", sp.getString(Mat_Mobile_Number.this, "token"));


                return params;
            }
        };

        requestQueue.add(sendRequest);

    }


    /**
     * Seeds a default search filter only when profileFilterTable is empty, so an existing filter
     * row is never replaced. The profile row for the stored user_id supplies gender, birth year
     * and caste, and every other criterion is set to an "any" or "does not matter" value.
     */
    private void filter_data_insert() {

        Cursor cc = null;
        try {
            cc = mydatabase.rawQuery("select * from profileFilterTable", null);
            if (cc.getCount() == 0) {
                Cursor cursor = mydatabase.rawQuery("select * from profile where userid=?",
                        new String[]{String.valueOf(sp.getString(Mat_Mobile_Number.this, "user_id"))});
                // These defaults remain when no profile row matches: empty year, the Any caste,
                // and caste_id "0" without brackets.
                String gender="",dob="",caste_name="Any", caste_id="0";

                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    gender = cursor.getString(cursor.getColumnIndex("gender"));
                    dob = cursor.getString(cursor.getColumnIndex("year"));
                    caste_name = cursor.getString(cursor.getColumnIndex("caste"));
                    // The caste id is wrapped in brackets, so "12" becomes "[12]", the same list
                    // form the other *_id columns use as "[0]".
                    caste_id = "["+cursor.getString(cursor.getColumnIndex("caste_id"))+"]";
                }
                cursor.close();

                System.out.println(dob + " caste " + gender);

                ContentValues mContentValues = new ContentValues();
                mContentValues.put("ID", sp.getString(Mat_Mobile_Number.this, "user_id"));

                // Age range: with no year, 18 to 60; for "Male", 18 up to his own age; for any
                // other gender, his or her own age up to 60. For example, a year 30 below the
                // current year gives 18 to 30 for Male and 30 to 60 otherwise. A non-numeric year
                // throws NumberFormatException, which is not caught here.
                if (TextUtils.isEmpty(dob)) {
                    mContentValues.put("age_from", "18");
                    mContentValues.put("age_to", "60");
                    mContentValues.put("age_id_from", "18");
                    mContentValues.put("age_id_to", "60");
                } else if (gender.equals("Male")) {
                    mContentValues.put("age_from", "18");
                    mContentValues.put("age_to", "" + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(dob)));
                    mContentValues.put("age_id_from", "18");
                    mContentValues.put("age_id_to", "" + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(dob)));
                } else {
                    mContentValues.put("age_from", "" + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(dob)));
                    mContentValues.put("age_to", "60");
                    mContentValues.put("age_id_from", "" + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(dob)));
                    mContentValues.put("age_id_to", "60");
                }

                // The display columns come from string resources, while their matching id columns
                // hold the literal "[0]".
                mContentValues.put("mother_tongue", getResources().getString(R.string.any));
                mContentValues.put("mother_tongue_id", "[0]");
                mContentValues.put("caste", caste_name);
                mContentValues.put("caste_id",caste_id);
                mContentValues.put("marital_status", getResources().getString(R.string.does_not_matter));
                mContentValues.put("marital_status_id", "[0]");
                // Height and weight get fixed full ranges with ids 1 to 31 and 1 to 110.
                mContentValues.put("height_from", "4ft 6in / 137 cms");
                mContentValues.put("height_to", "7ft / 213 cms");
                mContentValues.put("height_id_from", "1");
                mContentValues.put("height_id_to", "31");
                mContentValues.put("weight_from", "41 Kg");
                mContentValues.put("weight_to", "150 Kg");
                mContentValues.put("weight_id_from", "1");
                mContentValues.put("weight_id_to", "110");
                mContentValues.put("body_type", getResources().getString(R.string.does_not_matter));
                mContentValues.put("body_type_id", "[0]");
                mContentValues.put("complexion", getResources().getString(R.string.does_not_matter));
                mContentValues.put("complexion_id", "[0]");
                mContentValues.put("disability", getResources().getString(R.string.does_not_matter));
                mContentValues.put("disability_id", "[0]");
                mContentValues.put("rasi", getResources().getString(R.string.any));
                mContentValues.put("rasi_id", "[0]");
                mContentValues.put("star", getResources().getString(R.string.any));
                mContentValues.put("star_id", "[0]");
                mContentValues.put("having_dosham", getResources().getString(R.string.does_not_matter));
                mContentValues.put("having_dosham_id", "[0]");
                mContentValues.put("country", getResources().getString(R.string.any));
                mContentValues.put("country_id", "[0]");
                mContentValues.put("state", getResources().getString(R.string.any));
                mContentValues.put("state_id", "[0]");
                mContentValues.put("city", getResources().getString(R.string.any));
                mContentValues.put("city_id", "[0]");
                mContentValues.put("eating_habits", getResources().getString(R.string.does_not_matter));
                mContentValues.put("eating_habits_id", "[0]");
                mContentValues.put("drinking_habits", getResources().getString(R.string.does_not_matter));
                mContentValues.put("drinking_habits_id", "[0]");
                mContentValues.put("smoking_habits", getResources().getString(R.string.does_not_matter));
                mContentValues.put("smoking_habits_id", "[0]");
                mContentValues.put("qualification", getResources().getString(R.string.any));
                mContentValues.put("qualification_id", "[0]");
                mContentValues.put("occupation", getResources().getString(R.string.any));
                mContentValues.put("occupation_id", "[0]");
                mContentValues.put("employed_in", getResources().getString(R.string.any));
                mContentValues.put("employed_in_id", "[0]");
                mContentValues.put("annual_income", getResources().getString(R.string.does_not_matter));
                // This id is stored as "0" without brackets, unlike the other "does not matter"
                // ids.
                mContentValues.put("annual_income_id", "0");
                mContentValues.put("family_status", getResources().getString(R.string.does_not_matter));
                mContentValues.put("family_status_id", "[0]");
                mContentValues.put("family_type", getResources().getString(R.string.does_not_matter));
                mContentValues.put("family_type_id", "[0]");
                mContentValues.put("family_value", getResources().getString(R.string.does_not_matter));
                mContentValues.put("family_value_id", "[0]");

                // Inserts with ID set to the stored user_id; nullColumnHack is null because the
                // ContentValues is never empty.
                mydatabase.insert("profileFilterTable", null, mContentValues);


            }

        } finally {
            // The outer cursor is closed on every path, including when parsing or the insert
            // throws.
            if (cc != null) cc.close();
        }
    }

}
