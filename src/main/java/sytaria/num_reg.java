/*
 * Collects a mobile number and, depending on a mode stored in preferences, either registers it
 * (action check_user) or replaces a stored number (action editmobile) through a POST to the same
 * service URL. The submit card is enabled only while the field holds exactly 10 characters. Each
 * task runs the request off the UI thread, then on success writes the returned fields to
 * preferences and replaces this screen with Main_otpcheck. Every preference key is built by
 * appending the stored "sytaria_type" value, so each type keeps its own set of registration
 * values. The terms checkbox is only ticked through a web dialog, never by a direct tap.
 */
package sytaria;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.ConsumeLongClickListener;
import app.listeners2.LoadingWebViewClient;
import app.listeners2.DismissDialogClickListener2;
import app.listeners2.SyncCheckBoxOnDismissListener;
import app.listeners2.BuildInfoDialogRunnable;
import app.listeners2.ShowAlreadyRegisteredRunnable;

import brinoria.tamilcalender.Main_policy;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public; numberEdit is read again when a response arrives, so the phone number stored
 * is the field's text at that moment, not at submit time.
 */
public class num_reg extends AppCompatActivity {
    public EditText numberEdit;
    public PreferenceStore prefs;
    public AppCompatCheckBox termsCheckBox;

    @Override
    public void onBackPressed() {
        // The "Progi_Reg_Click" value is read after the default back handling, and only a value of
        // 1 reopens sytaria_main after this screen finishes.
        super.onBackPressed();
        int clickType = prefs.getInt2(this, "Progi_Reg_Click");
        finish();
        if (clickType == 1) {
            startActivity(new Intent(this, sytaria_main.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numreg1);
        prefs = new PreferenceStore();

        CardView submitButton = findViewById(R.id.button);
        CardView planButton = findViewById(R.id.plan_but);
        AppCompatTextView policyText = findViewById(R.id.polcy_txt);
        termsCheckBox = findViewById(R.id.tc_chcek);
        numberEdit = findViewById(R.id.num_edit);

        // The keyboard is hidden at start so the number field does not open it on entry.
        CalendarUtils.hideKeyboard(this, numberEdit);

        // The submit card starts grey and disabled; only the text watcher below enables it.
        submitButton.setCardBackgroundColor(Color.parseColor("#edeff2"));
        submitButton.setEnabled(false);

        // The mode key joins "prigi_modes" with the stored type, e.g. type "x" gives
        // "prigi_modesx". In "change_num" mode the plan button and terms checkbox are hidden, so
        // no terms check applies there.
        int visibility = prefs.getString2(this, "prigi_modes" + prefs.getString2(this, "sytaria_type")).equals("change_num") ? View.GONE : View.VISIBLE;
        planButton.setVisibility(visibility);
        termsCheckBox.setVisibility(visibility);

        planButton.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(this)) {
                Intent intent = new Intent(this, Plan_Activity.class);
                startActivity(intent);
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly 10 enables submit; 9 or 11 characters grey it out
                // again. The field is read directly rather than through s, which holds the same
                // text.
                if (numberEdit.getText().toString().length() == 10) {
                    submitButton.setCardBackgroundColor(CalendarUtils.getThemeColor(num_reg.this));
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setCardBackgroundColor(Color.parseColor("#edeff2"));
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        submitButton.setOnClickListener(v -> {
            // Two branches: change_num mode skips the terms check, and any other mode requires the
            // checkbox to be ticked first.
            if (prefs.getString2(this, "prigi_modes" + prefs.getString2(this, "sytaria_type")).equals("change_num")) {
                if (numberEdit.getText().toString().length() != 0) {
                    if(CalendarUtils.isNetworkConnected(this)) {
                    // The mode already matched above, so within this branch this test starts
                    // EditMobileTask.
                    if (prefs.getString2(this, "prigi_modes" + prefs.getString2(this, "sytaria_type")).equals("change_num")) {
                        // Parameter order is number, type, stored user id; EditMobileTask reads
                        // them as indexes 0, 1 and 2.
                        new EditMobileTask().execute(new String[]{numberEdit.getText().toString(), prefs.getString2(this, "sytaria_type"), prefs.getString2(this, "sytaria_reg_userid" + prefs.getString2(this, "sytaria_type"))});
                    }else {
                        new CheckUserTask().execute(new String[]{numberEdit.getText().toString(),prefs.getString2(this,"sytaria_type")});
                    }
                    }else {CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");}
                } else {
                    CalendarUtils.showCenteredToast(this, "தங்களின் அலைபேசி எண்ணை உள்ளிடவும்");
                }
            } else {
                if (numberEdit.getText().toString().length() != 0) {
                    if (!termsCheckBox.isChecked()) {
                        CalendarUtils.showCenteredToast(this, getString(R.string.tc2));
                    } else if(CalendarUtils.isNetworkConnected(this)) {
                        // The mode did not match "change_num" in this branch, so CheckUserTask
                        // with number and type is what starts here.
                        if (prefs.getString2(this, "prigi_modes" + prefs.getString2(this, "sytaria_type")).equals("change_num")) {
                            new EditMobileTask().execute(new String[]{numberEdit.getText().toString(), prefs.getString2(this, "sytaria_type"), prefs.getString2(this, "sytaria_reg_userid" + prefs.getString2(this, "sytaria_type"))});
                        } else {
                            new CheckUserTask().execute(new String[]{numberEdit.getText().toString(), prefs.getString2(this, "sytaria_type")});
                        }
                    }else{CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");}
                } else {
                    CalendarUtils.showCenteredToast(this, "தங்களின் அலைபேசி எண்ணை உள்ளிடவும்");
                }
            }
        });

        policyText.setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(this)) {
                Intent intent = new Intent(num_reg.this, Main_policy.class);
                startActivity(intent);
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        termsCheckBox.setOnClickListener(v -> {
            // The tap is undone at once, so the box never becomes checked by tapping; the terms
            // dialog is the only route, and its own checkbox is handed to the dismiss listener.
            termsCheckBox.setChecked(false);
            if (CalendarUtils.isNetworkConnected(this)) {
                final Dialog dialog = new Dialog(num_reg.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.info_dia1);
                Button b2 = dialog.findViewById(R.id.btnSend);
                CardView cardView1 = dialog.findViewById(R.id.cancel_card);
                CardView cardView2 = dialog.findViewById(R.id.ok_card);
                WebView webview = dialog.findViewById(R.id.webb);
                LinearLayout ll_bottom_lay = dialog.findViewById(R.id.bottom_lay);
                AppCompatTextView textView2 = dialog.findViewById(R.id.textView1);
                // The heading text and bottom layout start hidden; the bottom layout is passed to
                // LoadingWebViewClient along with the page load.
                textView2.setVisibility(View.GONE);
                ll_bottom_lay.setVisibility(View.GONE);
                AppCompatCheckBox tc_chcek = dialog.findViewById(R.id.tc_chcek);
                tc_chcek.setVisibility(View.VISIBLE);
                webview.setOnLongClickListener(new ConsumeLongClickListener(num_reg.this));
                webview.setWebViewClient(new LoadingWebViewClient(this,ll_bottom_lay));

                cardView1.setCardBackgroundColor(CalendarUtils.getThemeColor(num_reg.this));
                cardView2.setCardBackgroundColor(CalendarUtils.getThemeColor(num_reg.this));
                String url = "https://www.publisher.example/calendar/services/terms_conditions.php";
                webview.loadUrl(url);
                b2.setOnClickListener(new DismissDialogClickListener2(num_reg.this, dialog));
                dialog.setOnDismissListener(new SyncCheckBoxOnDismissListener(num_reg.this, tc_chcek));
                // Showing a dialog on an activity that is finishing fails with a window token
                // error, so the dialog is shown only while this activity is alive.
                if (!num_reg.this.isFinishing()) {
                    dialog.show();
                }
            } else {
                // Without a connection the dialog is never built, so the checkbox stays unticked.
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });
    }


    /**
     * Raw AsyncTask: execute receives a String[] as its varargs array, so the Object[] seen in
     * doInBackground is that same String[] and the cast succeeds.
     */
    public class CheckUserTask extends AsyncTask {
        /**
         * Holds the outer activity on the task object, which is what gets passed to
         * BuildInfoDialogRunnable.
         */
        public final num_reg activity = num_reg.this;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in onPostExecute through the static
            // CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(num_reg.this, "ஏற்றுகிறது. காத்திருக்கவும் ",Boolean.FALSE).show();

        }

        @Override
        public Object doInBackground(Object[] strings) {
            // Expects number at index 0 and type at index 1, matching the order built in the
            // submit handler.
            String[] params = (String[]) strings;
            JsonHttpClient client = new JsonHttpClient();
            ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<>();
            HashMap<String, String> pair = new HashMap<>();
            pair.put("action", "check_user");
            pair.put("mobileno", params[0]);
            pair.put("type",params[1]);

            nameValuePairs.add(pair);
            // The result may be null; onPostExecute then does nothing beyond dismissing the
            // progress dialog.
            String response = client.post("https://www.publisher.example/calendar/services/api/data_1.php", nameValuePairs);
            return response;


        }

        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            super.onPostExecute(result);
            try {
                // Wrapped so that a failed dismiss does not stop the response handling below.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (result != null) {

                try {
                    // The response must be a JSON array whose first object has is_delete, status,
                    // otp and userid; a missing key or non-array body throws JSONException and
                    // shows the same message as the offline case.
                    JSONArray jsonarray = new JSONArray(result);
                    JSONObject json_data = jsonarray.getJSONObject(0);
                    // Only is_delete equal to "0" counts as success; any other value leaves
                    // preferences untouched and shows the info dialog instead.
                    if (json_data.getString("is_delete").equals("0")) {
                        // Five values are stored under type-suffixed keys before moving on, so
                        // Main_otpcheck can read them for the current type.
                        prefs.putString2(num_reg.this, "sytaria_reg_status"+prefs.getString2(num_reg.this,"sytaria_type"), json_data.getString("status"));
                        prefs.putString2(num_reg.this, "sytaria_reg_phone"+prefs.getString2(num_reg.this,"sytaria_type"), "" + numberEdit.getText().toString());
                        prefs.putString2(num_reg.this, "sytaria_reg_otp"+prefs.getString2(num_reg.this,"sytaria_type"), json_data.getString("otp"));
                        prefs.putString2(num_reg.this, "sytaria_reg_userid"+prefs.getString2(num_reg.this,"sytaria_type"), json_data.getString("userid"));
                        prefs.putString2(num_reg.this, "sytaria_reg_is_delete"+prefs.getString2(num_reg.this,"sytaria_type"), json_data.getString("is_delete"));

                        Intent intent = new Intent(num_reg.this, Main_otpcheck.class);
                        // Finishing first drops this screen from the back stack, so back from the
                        // OTP screen does not return here.
                        finish();
                        startActivity(intent);
                    } else {
                        // onPostExecute already runs on the UI thread, so runOnUiThread runs the
                        // runnable immediately.
                        runOnUiThread(new BuildInfoDialogRunnable(this));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("Update===" +e);
                    CalendarUtils.showCenteredToast(num_reg.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        }
    }

    /**
     * Same flow as CheckUserTask but for replacing the number of an already registered user id.
     */
    public class EditMobileTask extends AsyncTask {
        public final num_reg activity = num_reg.this;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(num_reg.this, "ஏற்றுகிறது. காத்திருக்கவும் ",Boolean.FALSE).show();

        }

        @Override
        public Object doInBackground(Object[] strings) {
            // Expects new number, type and user id at indexes 0 to 2.
            String[] params = (String[]) strings;
            JsonHttpClient c = new JsonHttpClient();
            ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<>();
            HashMap<String, String> pair = new HashMap<>();
            pair.put("action", "editmobile");
            pair.put("newmobile", params[0]);
            pair.put("type", params[1]);
            pair.put("userid", params[2]);
            nameValuePairs.add(pair);
            String res = c.post("https://www.publisher.example/calendar/services/api/data_1.php", nameValuePairs);

            return res;
        }

        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            super.onPostExecute(result);
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (result != null)
 {
                // Quotes are stripped before matching, e.g. {"status":"exits"} becomes
                // {status:exits}, which contains "status:exits" and shows the already-registered
                // message.
                String str = result.replaceAll("\"", "");
                if (str.contains("status:exits")) {
                    runOnUiThread(new ShowAlreadyRegisteredRunnable(this));
                } else {
                    try {
                        // Any other body must be a JSON array whose first object has status, otp
                        // and userid.
                        JSONArray jsonarray = new JSONArray(result);
                        JSONObject json_data = jsonarray.getJSONObject(0);

                        // Four values are stored here; unlike CheckUserTask, no is_delete value is
                        // written.
                        prefs.putString2(num_reg.this, "sytaria_reg_status"+prefs.getString2(num_reg.this,"sytaria_type"), json_data.getString("status"));
                        prefs.putString2(num_reg.this, "sytaria_reg_phone"+prefs.getString2(num_reg.this,"sytaria_type"), "" + numberEdit.getText().toString());
                        prefs.putString2(num_reg.this, "sytaria_reg_otp"+prefs.getString2(num_reg.this,"sytaria_type"), json_data.getString("otp"));
                        prefs.putString2(num_reg.this, "sytaria_reg_userid"+prefs.getString2(num_reg.this,"sytaria_type"), json_data.getString("userid"));

                        Intent intent = new Intent(num_reg.this, Main_otpcheck.class);
                        // As in CheckUserTask, finishing before starting the OTP screen keeps this
                        // screen out of the back stack.
                        finish();
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure shows the same message as the offline case and leaves
                        // the user on this screen to retry.
                        CalendarUtils.showCenteredToast(num_reg.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }
        }
    }
}
