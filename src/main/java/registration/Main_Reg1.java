/*
 * Registration form that prefills name, mobile, email and address from saved preferences, checks
 * them when submit is tapped, and posts them to the rental server on a background task.
 * RegisterTask reads the edit fields and the saved OTP off the UI thread, then parses the reply in
 * onPostExecute. On success it writes the returned user id and the typed details back to the same
 * preference keys the form reads at start. Three small Runnables reach the activity through the
 * task's owner field to show the result toast and, after success, replace this screen with
 * MainActivity.
 */
package registration;

import android.content.Intent;
import rental.MainActivity;
import androidx.appcompat.app.AppCompatActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;


import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import app.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import rental.Main_Rental;

public class Main_Reg1 extends AppCompatActivity {

    /**
     * Shared preference store, read in onCreate and written by RegisterTask; the rental_reg_* keys
     * carry a finished registration into the next prefill.
     */
    public PreferenceStore prefs = new PreferenceStore();
    /**
     * Bound in onCreate; RegisterTask reads them in doInBackground and again in onPostExecute, so
     * the values saved are those in the fields when the reply arrives.
     */
    public AppCompatEditText name_edit, mobile_edit, email_edit, address_edit;

    /**
     * Sets up the registration form and fills it with the saved details.
     *
     * @param savedInstanceState Bundle Parameter for retrieving the original Values from the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg1);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("சுய விவரம் பதிவு");
        getSupportActionBar().setTitle("சுய விவரம் பதிவு");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        name_edit = findViewById(R.id.name_edit);
        mobile_edit = findViewById(R.id.mobile_edit);
        email_edit = findViewById(R.id.email_edit);
        address_edit = findViewById(R.id.address_edit);
        // The same four keys are rewritten after a successful registration, so a returning user
        // sees their registered details here.
        name_edit.setText(new StringBuilder().append("").append(prefs.getString2(Main_Reg1.this, "rental_reg_name")).toString());
        mobile_edit.setText(new StringBuilder().append("").append(prefs.getString2(Main_Reg1.this, "rental_reg_phone")).toString());
        email_edit.setText(new StringBuilder().append("").append(prefs.getString2(Main_Reg1.this, "rental_reg_email")).toString());
        address_edit.setText(new StringBuilder().append("").append(prefs.getString2(Main_Reg1.this, "rental_reg_address1")).toString());

        // Checked only once, at creation: if a saved number is already shown, long-press on the
        // mobile field is turned off; an empty field keeps it.
        if (StringUtils.trimmedLength(mobile_edit) != 0) {
            mobile_edit.setLongClickable(false);
        } else {
            mobile_edit.setLongClickable(true);
        }

        CardView but_card = findViewById(R.id.but_card);
        Button submit = findViewById(R.id.submit);

        but_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email is optional. Name, address and mobile must each have a nonzero trimmed
                // length, so a field holding only spaces counts as empty. The network check runs
                // only once all three pass.
                if (StringUtils.trimmedLength(name_edit) != 0 && StringUtils.trimmedLength(address_edit) != 0
                        && StringUtils.trimmedLength(mobile_edit) != 0) {
                    if (CalendarUtils.isNetworkConnected(Main_Reg1.this)) {
                      new RegisterTask().execute();
                    } else {
                        CalendarUtils.showCenteredToast(Main_Reg1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else if (StringUtils.trimmedLength(name_edit) == 0) {
                    CalendarUtils.showCenteredToast(Main_Reg1.this, "தங்களின் பெயரை உள்ளீடு செய்யவும்");
                } else if (StringUtils.trimmedLength(address_edit) == 0) {
                    CalendarUtils.showCenteredToast(Main_Reg1.this, "தங்களின் முகவரியை உள்ளீடு செய்யவும்");
                } else if (StringUtils.trimmedLength(mobile_edit) == 0) {
                    CalendarUtils.showCenteredToast(Main_Reg1.this, "தங்களின் அலைபேசி எண்ணை உள்ளீடு செய்யவும்");
                }

            }
        });
    }

    /**
     * Closes the screen when the home button is tapped.
     *
     * @param item MenuItem This parameter receives which menu item is clicked
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the registration details to the server in the background.
     */
    public class RegisterTask extends AsyncTask {
        /**
         * Outer activity captured here so the static Runnables below can reach it through the task
         * they are given.
         */
        public final Main_Reg1 owner = Main_Reg1.this;

        /**
         * Shows the progress dialog before the request starts.
         */
        @Override
        public void onPreExecute() {
            // Skips showing the dialog when the activity is already closing.
            if (!isFinishing()) {
                CalendarUtils.showProgressDialog(Main_Reg1.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
            }
            super.onPreExecute();
        }

        /**
         * Posts the registration details and returns the server response.
         *
         * @param params Object[] unused
         * @return Object the response text
         */
        @Override
        public Object doInBackground(Object[] params) {
            // The request is one JSON object with fixed action and from_app values, plus the field
            // text and the saved OTP.
            JsonHttpClient httpClient = new JsonHttpClient();
            JSONObject parameters = new JSONObject();
            try {
                parameters.put("action", "register");
                parameters.put("from_app", "TC");
                parameters.put("mobile", "" + mobile_edit.getText().toString());
                parameters.put("email", "" + email_edit.getText().toString());
                try {
                    // Name, address, mobile and email are all sent as typed.
                    parameters.put("name", "" + URLDecoder.decode(URLEncoder.encode(name_edit.getText().toString(), "UTF-8"), "UTF-8"));
                    parameters.put("address", "" + URLDecoder.decode(URLEncoder.encode(address_edit.getText().toString(), "UTF-8"), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The OTP comes from preferences under rental_reg_otp, not from any field on this
                // form.
                parameters.put("otp", "" + prefs.getString2(Main_Reg1.this, "rental_reg_otp"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int rentalValue = Main_Rental.defaultValue;
            // The reply becomes the task result handed to onPostExecute; a null result leads only
            // to the dialog being closed there.
            return httpClient.post("https://www.app-server.example/rental/api/data.php", parameters);
        }

        /**
         * Hides the progress dialog and, on success, saves the registered details.
         *
         * @param result Object the response text
         */
        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Dismisses the dialog held in CalendarUtils.progressDialog if it is still showing.
            if (CalendarUtils.progressDialog.isShowing()) {
                CalendarUtils.progressDialog.dismiss();
            }
            if (result != null) {
                try {
                    // Expects a JSON array whose first object carries "status". An empty array
                    // does nothing. Unparsable text or a missing field shows the error message.
                    final JSONArray jsonArray = new JSONArray(result.toString());
                    if (jsonArray.length() > 0) {
                        JSONObject resObj = jsonArray.getJSONObject(0);
                        // The comparison is exact and case-sensitive, so any other status text,
                        // such as a different case, leads to the error toast.
                        if (resObj.getString("status").equals("success")) {
                            prefs.putString2(Main_Reg1.this, "rental_reg_comp_status", "Registration complete");
                            // getString throws if user_id is absent; by then
                            // rental_reg_comp_status is already written, and the catch below shows
                            // the error toast.
                            prefs.putString2(Main_Reg1.this, "rental_reg_user_id", resObj.getString("user_id"));

                            // Saved from the fields as they are now, which feeds the prefill the
                            // next time this form opens.
                            prefs.putString2(Main_Reg1.this, "rental_reg_name", "" + name_edit.getText().toString());
                            prefs.putString2(Main_Reg1.this, "rental_reg_phone", "" + mobile_edit.getText().toString());
                            prefs.putString2(Main_Reg1.this, "rental_reg_email", "" + email_edit.getText().toString());
                            prefs.putString2(Main_Reg1.this, "rental_reg_address1", "" + address_edit.getText().toString());

                            // onPostExecute already runs on the UI thread, so runOnUiThread runs
                            // each Runnable at once: the success toast first, then the switch to
                            // MainActivity.
                            runOnUiThread(new ShowSuccessRunnable(this));
                            runOnUiThread(new OpenMainRunnable(this));

                        } else {
                            runOnUiThread(new ShowErrorRunnable(this));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new ShowErrorRunnable(this));
                }
            }
        }
    }

    /** Run by RegisterTask when the server accepted the registration. */
    public static class ShowSuccessRunnable implements Runnable {
        public final RegisterTask task;

        public ShowSuccessRunnable(RegisterTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            CalendarUtils.showCenteredToast(task.owner, "பதிவு வெற்றிகரமாக முடிந்தது");
        }
    }

    /** Run by RegisterTask after a successful registration: closes the form, opens the rental screen. */
    public static class OpenMainRunnable implements Runnable {
        public final RegisterTask task;

        public OpenMainRunnable(RegisterTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            Intent in = new Intent(task.owner, MainActivity.class);
            // Finishing the form before starting MainActivity drops it from the back stack, so
            // going back from MainActivity does not return to registration.
            task.owner.finish();
            task.owner.startActivity(in);
        }
    }

    /** Run by RegisterTask when the server refused the registration. */
    public static class ShowErrorRunnable implements Runnable {
        public final RegisterTask task;

        public ShowErrorRunnable(RegisterTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            CalendarUtils.showCenteredToast(task.owner, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும் ");
        }
    }
}
