/*
 * Runs the sign-up screen in which a vendor enters a mobile number and accepts the terms before an
 * OTP is requested. Ticking the terms box opens a dialog that shows the terms page, and the
 * dialog's dismiss listener sets the real box. The submit button checks the number and the box,
 * then opens a confirmation dialog whose OK button goes to SubmitClickListener. SubmitNumberTask
 * reads the number field and the stored service type, posts them as "check_user", and on success
 * moves to AcitivtyOtpVerification with the returned user id. The fields are public and are filled
 * in onCreate, so the task must not run before it.
 */
package maraige_service;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.listeners.CancelDialogClickListener;
import app.listeners.CheckboxSyncDismissListener;
import app.listeners.DismissClickListener;
import app.listeners.LoadingWebViewClient;
import app.listeners.NumberRegLongClickListener;
import app.listeners.SubmitClickListener;
import base.BaseActivity;
import brinoria.marriage_service_library.java.MarriageServiceActivityPlan;
import brinoria.tamilcalender.R;

/**
 * Vendor sign-up: the mobile number and the terms, a confirmation, then the stand-in's OTP is
 * sent (check_user) and AcitivtyOtpVerification asks for it.
 */
public class ActivityNumberReg extends BaseActivity {
    /**
     * Created in onCreate; SubmitNumberTask reads the service type through it, so it is null until
     * onCreate has run.
     */
    public PreferenceStore prefs;
    public EditText numberEdit;
    /**
     * The terms acceptance that the submit button requires; it holds whatever the terms dialog
     * copies back on dismiss.
     */
    public AppCompatCheckBox numberCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.ms_numreg);
        prefs = new PreferenceStore();
        numberEdit = findViewById(R.id.num_edit);
        numberCheckBox = findViewById(R.id.tc_chcek);

        // The plan screen opens only when the network is up; otherwise only a centred toast is
        // shown.
        findViewById(R.id.plan_but).setOnClickListener(v -> {
            if (CalendarUtils.isNetworkConnected(this)) {
                startActivity(new Intent(this, MarriageServiceActivityPlan.class));
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        // The box is ticked only through the terms dialog: its own tick is copied back when the
        // dialog closes.
        numberCheckBox.setOnClickListener(v -> {
            // Undoes the tick the tap itself just made, so a tap alone never accepts the terms,
            // even when offline.
            numberCheckBox.setChecked(false);
            if (CalendarUtils.isNetworkConnected(this)) {
                Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.info_dia1);
                WebView webView = dialog.findViewById(R.id.webb);
                LinearLayout bottomLayout = dialog.findViewById(R.id.bottom_lay);
                // Hidden while the page loads and handed to the page's WebViewClient.
                bottomLayout.setVisibility(View.GONE);
                dialog.findViewById(R.id.textView1).setVisibility(View.GONE);
                AppCompatCheckBox dialogCheckBox = dialog.findViewById(R.id.tc_chcek);
                dialogCheckBox.setVisibility(View.VISIBLE);
                webView.setOnLongClickListener(new NumberRegLongClickListener(this));
                webView.setWebViewClient(new LoadingWebViewClient(this, bottomLayout));
                webView.loadUrl("https://api.example/calendar/services/marriage_service/terms_conditions.php");
                Button close = dialog.findViewById(R.id.btnSend);
                close.setText(R.string.ms_ok);
                close.setOnClickListener(new DismissClickListener(this, dialog));
                dialog.setOnDismissListener(new CheckboxSyncDismissListener(this, dialogCheckBox));
                // Showing a dialog on an activity that is already finishing can fail with a window
                // token error, so it is skipped then.
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        findViewById(R.id.button).setOnClickListener(v -> {
            // Trimmed, so " 9876543210 " counts as 10 characters and passes the length check.
            String number = numberEdit.getText().toString().trim();
            // Checks run in order (empty, then length, then terms), and only the first failure is
            // toasted: "12345" gets the second message even if the box is unticked.
            if (number.length() == 0) {
                CalendarUtils.showCenteredToast(this, "தங்களின் அலைபேசி எண்ணை உள்ளிடவும்");
            } else if (number.length() != 10) {
                CalendarUtils.showCenteredToast(this, "சரியான அலைபேசி எண்ணை உள்ளிடவும்");
            } else if (!numberCheckBox.isChecked()) {
                CalendarUtils.showCenteredToast(this, "விதிமுறைகளை ஏற்கவும்");
            } else {
                // Nothing is sent here; the request starts only from the OK button's listener.
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.ms_confirm_dialog);
                ((TextView) dialog.findViewById(R.id.msg_txt)).setText(number + " என்ற எண்ணுக்கு OTP அனுப்பப்படும்");
                dialog.findViewById(R.id.ok_but).setOnClickListener(new SubmitClickListener(this, dialog));
                dialog.findViewById(R.id.cancel_but).setOnClickListener(new CancelDialogClickListener(this, dialog));
                dialog.show();
            }
        });
    }

    /** Sends the number and the service kind; the stand-in answers the user id and sends the OTP. */
    public class SubmitNumberTask extends AsyncTask<String, Void, String> {
        /**
         * Both are captured in onPreExecute on the UI thread, because doInBackground must not read
         * views or preferences through the activity.
         */
        String number;
        String type;

        @Override
        public void onPreExecute() {
            number = numberEdit.getText().toString().trim();
            type = prefs.getString2(ActivityNumberReg.this, "user_service_type_name");
            // Shown before the request; onPostExecute closes it through
            // CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(ActivityNumberReg.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public String doInBackground(String... params) {
            // Arguments alternate key and value, giving action=check_user, mobileno=<number>,
            // type=<type>.
            return ActivityMarriageServiceMain.post("action", "check_user", "mobileno", number, "type", type);
        }

        @Override
        public void onPostExecute(String response) {
            // Any failure while dismissing is swallowed so the answer is still handled.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            try {
                JSONObject json = new JSONObject(response);
                // Any status other than "success", a missing key or malformed JSON falls through
                // to the error toast below.
                if (json.getString("status").equals("success")) {
                    Intent intent = new Intent(ActivityNumberReg.this, AcitivtyOtpVerification.class);
                    intent.putExtra("userid", json.getString("userid"));
                    intent.putExtra("mobile", number);
                    startActivity(intent);
                    // Finishing removes this form from the back stack, so Back from the OTP screen
                    // does not return here.
                    finish();
                    // Returning skips the error toast that every other path reaches.
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CalendarUtils.showCenteredToast(ActivityNumberReg.this, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
        }
    }
}
