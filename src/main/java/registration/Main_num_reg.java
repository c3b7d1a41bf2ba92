/*
 * Collects a mobile number, plus a name in the default flow, and sends it to one of three
 * registration servers before moving to the OTP screen. The stored "app_name_reg" value picks the
 * server. onCreate wires the views, and the submit handler checks input in a fixed order. It then
 * starts RegisterTask, CheckUserTask or RentalLoginTask; each posts JSON in the background, saves
 * fields of the first object in the reply to PreferenceStore under its own keys, and replaces this
 * screen with Main_otp. The terms box is never ticked directly: a tap clears it and opens a dialog
 * whose dismiss listener copies the dialog's own box back, and showRequestFailed restores the idle
 * view when a request or its parsing fails.
 */
package registration;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;


import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import brinoria.tamilcalender.Main_policy;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class Main_num_reg extends AppCompatActivity {
    /**
     * Animated loading image; its drawable is cast to AnimationDrawable when a request starts and
     * when one fails, so the layout must give it an animation-list drawable.
     */
    public ImageView loadingImage;
    /**
     * Shown while a request runs and hidden again by showRequestFailed.
     */
    public LinearLayout loadingLayout;
    public TextView nameEdit;
    /**
     * Hidden for the "dornelor" and "rental" flows, which is why the name check on submit also
     * tests this layout's visibility.
     */
    public LinearLayout nameLayout;
    public EditText mobileEdit;
    public FrameLayout submitButton;
    /**
     * Only changes through the dismiss listeners of the terms dialogs, because its own click
     * handler unticks it first.
     */
    public AppCompatCheckBox tcCheckBox;
    /**
     * Hidden while a request runs and shown again on failure, so it swaps places with the loading
     * layout.
     */
    public TextView startChatText;
    /**
     * Holds the selected flow, the first-visit counter and every value the tasks save for the OTP
     * screen.
     */
    public PreferenceStore prefs;

    /**
     * Builds the screen, attaches the submit, policy-link and terms-box handlers, and shows the
     * info dialog once for the default flow.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numreg);

        prefs = new PreferenceStore();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getString("numm");
        }
        TextView tvToolBar = findViewById(R.id.tit_text);
        nameEdit = findViewById(R.id.name_edit);
        submitButton = findViewById(R.id.button);
        startChatText = findViewById(R.id.tvStartChat);
        loadingImage = findViewById(R.id.img_loading);
        loadingLayout = findViewById(R.id.loading);
        mobileEdit = findViewById(R.id.num_edit);

        // Runs each check in order and stops at the first failure; a message set by any branch is
        // shown as a toast at the end, and only a request that is started returns early.
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String message = "";
                // The name is only required when its layout is visible, so the "dornelor" and
                // "rental" flows pass with an empty name.
                if (nameEdit.getText().toString().trim().length() == 0 && nameLayout.getVisibility() == View.VISIBLE) {
                    message = "Enter your name";
                } else if (mobileEdit.getText().toString().trim().length() == 0) {
                    message = "Enter your mobile phone number";
                } else if (mobileEdit.getText().toString().trim().length() < 10) {
                    message = "Enter valid mobile phone number";
                } else if (!tcCheckBox.isChecked()) {
                    // The message is still empty at this point, so the toast shows the tc2 string
                    // resource alone.
                    StringBuilder builder = new StringBuilder();
                    builder.append(message);
                    builder.append(getString(R.string.tc2));
                    message = builder.toString();
                } else if (CalendarUtils.isNetworkConnected(Main_num_reg.this)) {
                    ((AnimationDrawable) loadingImage.getDrawable()).start();
                    // The loading view replaces the start text until the task moves on to the OTP
                    // screen or calls showRequestFailed.
                    loadingLayout.setVisibility(View.VISIBLE);
                    startChatText.setVisibility(View.GONE);


                    // The stored flow name picks the request: "dornelor" and "rental" send only
                    // the phone and save it first under their own key, and any other value
                    // registers name and phone together.
                    if (prefs.getString2(Main_num_reg.this, "app_name_reg").equals("dornelor")) {
                        prefs.putString2(Main_num_reg.this, "ads_reg_phone", mobileEdit.getText().toString());
                        new CheckUserTask().execute(new String[]{mobileEdit.getText().toString()});
                    } else {
                        if (prefs.getString2(Main_num_reg.this, "app_name_reg").equals("rental")) {
                            prefs.putString2(Main_num_reg.this, "rental_reg_phone", mobileEdit.getText().toString());
                            new RentalLoginTask().execute(new String[]{mobileEdit.getText().toString()});
                        } else {
                            new RegisterTask().execute(new String[]{nameEdit.getText().toString(), mobileEdit.getText().toString()});
                        }

                    }
                    // Returning here skips the toast, because a request is now running.
                    return;
                } else {
                    // Reached only when every input check passed but no network is available.
                    message = "இணையதள சேவையை சரிபார்க்கவும் ";
                }
                CalendarUtils.showCenteredToast(Main_num_reg.this, message);
            }
        });


        // The policy link opens Main_policy only when online, otherwise it shows the same network
        // toast as submit.
        final TextView ploc = (AppCompatTextView) findViewById(R.id.polcy_txt);
        // Assigned here, before any click can run, so the submit handler above can read it.
        tcCheckBox = findViewById(R.id.tc_chcek);
        ploc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent go = new Intent(Main_num_reg.this, Main_policy.class);
                if (CalendarUtils.isNetworkConnected(Main_num_reg.this)) {
                    startActivity(go);
                } else {
                    CalendarUtils.showCenteredToast(Main_num_reg.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        nameLayout = findViewById(R.id.name_lay);

        // The name row is hidden for the two phone-only flows; the default flow shows it and may
        // show the info dialog.
        if (prefs.getString2(this, "app_name_reg").equals("dornelor") || prefs.getString2(this, "app_name_reg").equals("rental")) {
            nameLayout.setVisibility(View.GONE);
        } else {
            nameLayout.setVisibility(View.VISIBLE);

            // The counter starts at 0, so the dialog shows on the first visit; it is then stored
            // as 1, and later visits skip it for as long as the preference is kept.
            if (prefs.getInt2(Main_num_reg.this, "show_infoo_RR") == 0) {

                final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.info_dia);
                AppCompatButton p_btn = dialog.findViewById(R.id.btnSend);

                AppCompatTextView p_txt1 = dialog.findViewById(R.id.textt);
                CardView cancelCard = dialog.findViewById(R.id.cancel_card);
                CardView okCard = dialog.findViewById(R.id.ok_card);
                AppCompatTextView tcc = dialog.findViewById(R.id.textView1);
                cancelCard.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_num_reg.this));
                okCard.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_num_reg.this));
                tcc.setBackgroundColor(CalendarUtils.getThemeColor(Main_num_reg.this));
                p_txt1.setText("நீங்கள் இப்பகுதியில் உங்கள் ஊரில் நடக்கும் கோவில் திருவிழாக்கள், கருத்தரங்குகள், பள்ளி/கல்லூரி நிகழ்ச்சிகள் மற்றும் இதர நிகழ்ச்சிகளை   அனைவரும் அறிந்து கொள்ளும் நோக்கில் இப்பகுதியில் பதிவிடலாம்.\n\nநீங்கள் இப்பகுதியில் பதிவிடும் தகவல்கள் அனைத்தும் எங்களால் சரிபார்க்கப்பட்ட பின்னரே மற்ற பயனார்களுக்கு காண்பிக்கப்படும். தவறான தகவல்களோ அல்லது சம்பந்தம் இல்லாத தகவல்களோ பதிவிட்டால் உங்கள் Account நீக்கப்படும்.\nநன்றி");

                p_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // A dialog is not shown while the activity is finishing, because it would have no
                // live window to attach to.
                if (!isFinishing()) {
                    dialog.show();
                }

                // The counter is raised even when the dialog was not shown because the activity
                // was finishing.
                prefs.putInt2(Main_num_reg.this, "show_infoo_RR", prefs.getInt2(Main_num_reg.this, "show_infoo_RR") + 1);
            }
        }


        // Unticks the box straight away and opens a terms dialog; the dialog's dismiss listener
        // then sets the real state from the dialog's own box.
        tcCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String termsText = "";
                tcCheckBox.setChecked(false);
                // The "rental" flow loads its terms from a web page and needs the network; every
                // other flow shows local text and opens offline.
                if (prefs.getString2(Main_num_reg.this, "app_name_reg").equals("rental")) {
                    if (CalendarUtils.isNetworkConnected(Main_num_reg.this)) {
                        final Dialog dialog = new Dialog(Main_num_reg.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(R.layout.info_dia1);
                        AppCompatButton p_btn = dialog.findViewById(R.id.btnSend);
                        CardView cancelCard = dialog.findViewById(R.id.cancel_card);
                        CardView okCard = dialog.findViewById(R.id.ok_card);
                        WebView web = dialog.findViewById(R.id.webb);
                        LinearLayout web_lay = dialog.findViewById(R.id.bottom_lay);
                        AppCompatTextView tcc = dialog.findViewById(R.id.textView1);
                        tcc.setVisibility(View.GONE);
                        // The bottom layout stays hidden until RentalWebViewClient reveals it when
                        // the page finishes loading.
                        web_lay.setVisibility(View.GONE);
                        AppCompatCheckBox tcCheck = dialog.findViewById(R.id.tc_chcek);
                        // The dialog's own box is what the user ticks; its state is copied to
                        // tcCheckBox when the dialog closes.
                        tcCheck.setVisibility(View.VISIBLE);
                        // The long-click listener returns true, which stops the WebView's text
                        // selection menu.
                        web.setOnLongClickListener(new WebViewLongClickListener(Main_num_reg.this));
                        web.setWebViewClient(new RentalWebViewClient(Main_num_reg.this, web_lay));

                        cancelCard.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_num_reg.this));
                        okCard.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_num_reg.this));

                        // The page load starts the client's progress dialog right away.
                        web.loadUrl("https://www.calendar-apps.example/rental/tc_home.php");

                        p_btn.setOnClickListener(new RentalDialogClickListener(Main_num_reg.this,dialog));

                        // The dismiss listener runs for every way the dialog closes, including the
                        // button, back and touches outside, so tcCheckBox always ends up matching
                        // the dialog's box.
                        dialog.setOnDismissListener(new RentalDialogDismissListener(Main_num_reg.this,tcCheck));

                        if (!isFinishing()) {
                            dialog.show();
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Main_num_reg.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }

                } else {
                    // Local terms dialog for every flow other than "rental"; its text depends on
                    // the flow.
                    final Dialog dialog = new Dialog(Main_num_reg.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(R.layout.info_dia);
                    AppCompatButton p_btn = dialog.findViewById(R.id.btnSend);
                    AppCompatTextView p_txt1 = dialog.findViewById(R.id.textt);
                    CardView cancelCard = dialog.findViewById(R.id.cancel_card);
                    CardView okCard = dialog.findViewById(R.id.ok_card);
                    AppCompatTextView tcc = dialog.findViewById(R.id.textView1);

                    AppCompatCheckBox tcCheck = dialog.findViewById(R.id.tc_chcek);
                    tcCheck.setVisibility(View.VISIBLE);

                    cancelCard.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_num_reg.this));
                    okCard.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_num_reg.this));
                    tcc.setBackgroundColor(CalendarUtils.getThemeColor(Main_num_reg.this));


                    // The "dornelor" flow shows its numbered terms list in the text view.
                    if (prefs.getString2(Main_num_reg.this, "app_name_reg").equals("dornelor")) {
                        termsText = "1. இந்த பகுதியானது உங்கள் விளம்பரத்தை காண்பிக்க மட்டுமே. இதனால் ஏற்படும் எந்தவொரு விவகாரங்களுக்கும் “Example Labs” எந்த வகையிலும் பொறுப்பேற்காது.\n\n\n" +
                                "2. நீங்கள் பதிவிடும் விளம்பரம் நீங்கள் தேர்வு செய்த மாவட்டத்தில் தேர்வு செய்த வகைப்பிரிவில் சீரற்ற வரிசையில் காண்பிக்கப்படும்.\n\n\n" +
                                "3. இதில் பதிவிடும் உங்கள் விளம்பரத்தினை சரிபார்த்துவிட்டு பதிவிடவும். உங்கள் விளம்பரத்திற்கு நீங்கள் மட்டுமே முழு பொறுப்பாவீர்கள்.\n\n\n" +
                                "4. ஏதேனும் தவறு ஏற்படும் பட்சத்தில் உங்கள் விளம்பரம் எந்தவொரு முன்னறிவிப்புமின்றி நீக்கப்படும். அதற்கு நீங்கள் கட்டணம் செலுத்தியிருந்தால் திருப்பி தரப்பட மாட்டாது.";
                        p_txt1.setText(termsText);

                    } else if (prefs.getString2(Main_num_reg.this, "app_name_reg").equals("rental")) {
                        tcc.setText("நிபந்தனை மற்றும் விதிமுறைகள்");
                        p_txt1.setVisibility(View.GONE);

                    } else {
                        // The default flow shows the same text as the first-visit info dialog.
                        termsText = "நீங்கள் இப்பகுதியில் உங்கள் ஊரில் நடக்கும் கோவில் திருவிழாக்கள், கருத்தரங்குகள், பள்ளி/கல்லூரி நிகழ்ச்சிகள் மற்றும் இதர நிகழ்ச்சிகளை   அனைவரும் அறிந்து கொள்ளும் நோக்கில் இப்பகுதியில் பதிவிடலாம்.\n\nநீங்கள் இப்பகுதியில் பதிவிடும் தகவல்கள் அனைத்தும் எங்களால் சரிபார்க்கப்பட்ட பின்னரே மற்ற பயனார்களுக்கு காண்பிக்கப்படும். தவறான தகவல்களோ அல்லது சம்பந்தம் இல்லாத தகவல்களோ பதிவிட்டால் உங்கள் Account நீக்கப்படும்.\nநன்றி";

                        p_txt1.setText(termsText);
                    }

                    // The button only closes the dialog; the box state is handled by the dismiss
                    // listener on the next line.
                    p_btn.setOnClickListener(new InfoDialogClickListener(Main_num_reg.this,dialog));
                    dialog.setOnDismissListener(new InfoDialogDismissListener(Main_num_reg.this,tcCheck));

                    if (!isFinishing()) {
                        dialog.show();
                    }
                }

            }
        });

    }

    /**
     * Stops the animation and swaps the loading view back for the start text so the user can
     * submit again, then shows the network message toast.
     */
    private void showRequestFailed() {
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
        loadingLayout.setVisibility(View.GONE);
        startChatText.setVisibility(View.VISIBLE);
        CalendarUtils.showCenteredToast(Main_num_reg.this, "இணையதள சேவையை சரிபார்க்கவும் ");
    }

    /**
     * Default flow: sends name and phone to the simple registration endpoint and stores the
     * returned user record for the OTP screen.
     */
    public class RegisterTask extends AsyncTask {

        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Expects params as a String array of name then phone, as built by the submit handler; it
         * returns the raw reply string from JsonHttpClient.sendRequest.
         */
        public Object doInBackground(Object[] params) {
            String rs = null;
            String[] paramsObj = (String[]) params;
            JsonHttpClient jsonParser = new JsonHttpClient();
            JSONObject requestJson = new JSONObject();
            try {
                // The "action" field tells the endpoint which operation to run; the user id is
                // sent empty because no account exists yet.
                requestJson.put("action", "reg");
                requestJson.put("name", paramsObj[0]);
                requestJson.put("phone", paramsObj[1]);
                requestJson.put("user_id", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ProgressDialog tempProgressDialog = CalendarUtils.progressDialog;
            rs = jsonParser.sendRequest("https://calendar-apps.example/apps/tc_apps/api/simple_reg.php", requestJson);
            return rs;
        }

        /**
         * Runs on the main thread, so it may write preferences, show toasts and start activities.
         */
        public void onPostExecute(Object result) {
            String tempResult = (String) result;
            JSONObject json = null;
            String regstatus = null;
            String r_id = null;
            String r_name = null;
            String r_phone = null;
            String r_otp = null;
            JSONArray mJsonArray = null;
            super.onPostExecute(result);
            // A null reply is treated the same as a parse error.
            if (tempResult != null) {
                try {
                    // The reply must be a JSON array whose first object holds status, user_id,
                    // name, phone and otp. Keys are read and saved one at a time, so if "otp" is
                    // missing, the four earlier values are already stored when showRequestFailed
                    // runs.
                    mJsonArray = new JSONArray(tempResult);
                    json = mJsonArray.getJSONObject(0);
                    regstatus = json.getString("status");
                    prefs.putString2(Main_num_reg.this, "reg_status", regstatus);
                    r_id = json.getString("user_id");
                    prefs.putString2(Main_num_reg.this, "reg_user_id", r_id);
                    r_name = json.getString("name");
                    prefs.putString2(Main_num_reg.this, "reg_name", r_name);
                    r_phone = json.getString("phone");
                    prefs.putString2(Main_num_reg.this, "reg_phone", r_phone);
                    r_otp = json.getString("otp");
                    prefs.putString2(Main_num_reg.this, "reg_otp", r_otp);
                    Intent go = new Intent(Main_num_reg.this, Main_otp.class);
                    // Finishing before the new screen starts removes this screen from the back
                    // stack, so back from Main_otp does not return here.
                    finish();
                    startActivity(go);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showRequestFailed();
                }
            } else {
                showRequestFailed();
            }
        }

    }

    /**
     * "dornelor" flow: checks the phone number on the classifieds registration endpoint and stores
     * status and OTP under "ads_" keys.
     */
    public class CheckUserTask extends AsyncTask {

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] params) {
            String rs = null;
            String[] paramsObj = (String[]) params;
            JsonHttpClient jsonParser = new JsonHttpClient();
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("action", "check_user");
                // This endpoint names the phone field "mobileno", unlike the other two requests.
                requestJson.put("mobileno", paramsObj[0]);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            rs = jsonParser.sendRequest("https://calendar-apps.example/classifiedsadmin/api/registration.php", requestJson);
            return rs;
        }

        public void onPostExecute(Object result) {
            String tempResult = (String) result;
            JSONObject json = null;
            String regstatus, r_otp;
            JSONArray mJsonArray = null;
            super.onPostExecute(result);
            if (tempResult != null) {
                try {
                    // Reads "status" then "otp" from the first array element; a missing key or a
                    // reply that is not an array goes to showRequestFailed.
                    mJsonArray = new JSONArray(tempResult);
                    json = mJsonArray.getJSONObject(0);
                    regstatus = json.getString("status");
                    prefs.putString2(Main_num_reg.this, "ads_reg_status", regstatus);
                    r_otp = json.getString("otp");
                    prefs.putString2(Main_num_reg.this, "ads_reg_otp", r_otp);
                    Intent go = new Intent(Main_num_reg.this, Main_otp.class);
                    finish();
                    startActivity(go);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showRequestFailed();
                }
            }
        }
    }

    /**
     * "rental" flow: logs in by phone on the rental data endpoint and stores status, OTP and user
     * id under "rental_" keys.
     */
    public class RentalLoginTask extends AsyncTask {

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] params) {
            String rs = null;
            String[] paramsObj = (String[]) params;
            JsonHttpClient jsonParser = new JsonHttpClient();
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("action", "login");
                // This endpoint uses the action "login" and the field name "mobile".
                requestJson.put("mobile", paramsObj[0]);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            rs = jsonParser.sendRequest("https://www.calendar-apps.example/rental/api/data.php", requestJson);
            return rs;
        }

        public void onPostExecute(Object result) {
            String tempResult = (String) result;
            JSONObject json = null;
            String regstatus, r_otp, userid;
            JSONArray mJsonArray = null;
            super.onPostExecute(result);
            if (tempResult != null) {
                try {
                    // Keys are saved in the order status, otp, user_id, so a missing user_id still
                    // leaves the first two stored before showRequestFailed runs.
                    mJsonArray = new JSONArray(tempResult);
                    json = mJsonArray.getJSONObject(0);
                    regstatus = json.getString("status");
                    prefs.putString2(Main_num_reg.this, "rental_reg_status", regstatus);
                    r_otp = json.getString("otp");
                    prefs.putString2(Main_num_reg.this, "rental_reg_otp", r_otp);
                    userid = json.getString("user_id");
                    prefs.putString2(Main_num_reg.this, "rental_reg_userid", userid);
                    Intent go = new Intent(Main_num_reg.this, Main_otp.class);
                    finish();
                    // Same order as the other tasks: this screen is finished and the OTP screen is
                    // opened in its place.
                    startActivity(go);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showRequestFailed();
                }
            }
        }
    }


    /** Consumes every long click on the terms page, so no copy or select menu opens. */
    public static class WebViewLongClickListener implements View.OnLongClickListener {
        public WebViewLongClickListener(Main_num_reg activity) {
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    /**
     * Shows a progress dialog while the terms page loads, reveals the bottom layout once it
     * finishes, and opens every link in a custom tab instead of the WebView.
     */
    public static class RentalWebViewClient extends WebViewClient {
        /**
         * Needed for the progress dialog and the custom tab, which both require a context.
         */
        public final Main_num_reg activity;
        /**
         * The terms dialog's bottom layout, hidden until the page has loaded.
         */
        public final LinearLayout layout;

        public RentalWebViewClient(Main_num_reg activity, LinearLayout layout) {
            this.activity = activity;
            this.layout = layout;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The dialog is created by CalendarUtils and shown at once; onPageFinished dismisses
            // it through the shared CalendarUtils.progressDialog field, so the two callbacks rely
            // on that one field.
            CalendarUtils.showProgressDialog(activity, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Any exception from dismiss, such as the shared field being null or the dialog
            // already closed, is ignored so the bottom layout is still revealed.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            layout.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                CalendarUtils.openCustomTab(activity, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /** Closes the terms dialog. */
    public static class RentalDialogClickListener implements View.OnClickListener {
        public final Dialog dialog;

        /**
         * Only the dialog is kept; the activity argument keeps the constructor shape the same as
         * the other listeners.
         */
        public RentalDialogClickListener(Main_num_reg activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /** Closes the info dialog. */
    public static class InfoDialogClickListener extends RentalDialogClickListener {
        public InfoDialogClickListener(Main_num_reg activity, Dialog dialog) {
            super(activity, dialog);
        }
    }

    /** Copies the dialog's terms box to the screen's box however the dialog is closed. */
    public static class RentalDialogDismissListener implements DialogInterface.OnDismissListener {
        public final Main_num_reg activity;
        public final AppCompatCheckBox checkBox;

        public RentalDialogDismissListener(Main_num_reg activity, AppCompatCheckBox checkBox) {
            this.activity = activity;
            this.checkBox = checkBox;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // The screen's box ends up ticked only if the dialog's box was ticked at the moment
            // the dialog closed.
            activity.tcCheckBox.setChecked(checkBox.isChecked());
        }
    }

    /** Copies the dialog's terms box to the screen's box however the dialog is closed. */
    public static class InfoDialogDismissListener extends RentalDialogDismissListener {
        public InfoDialogDismissListener(Main_num_reg activity, AppCompatCheckBox checkBox) {
            super(activity, checkBox);
        }
    }
}
