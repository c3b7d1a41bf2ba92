/*
 * Lets the user report another member's profile by choosing a reason from a list the server
 * supplies. onCreate builds the screen and calls first_download, which posts action
 * "get_report_options" and turns each returned object into a radio button whose view id is the
 * option's "id". onClick shows the free-text reason field only for an option whose label contains
 * "Other". onSendClick checks the input and passes the checked id to delete_account, which posts
 * action "report_user". handleReportResponse then shows the outcome and closes the screen on
 * success. The reported member's id and name come from the intent extras "id" and "name".
 */
package brinoria.matrimony_lib;

import app.toast.MaterialToast;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;

public class Mat_Report_Profile extends AppCompatActivity implements View.OnClickListener {
    public Mat_SharedPreference sp;
    public SQLiteDatabase mydatabase;

    public RadioGroup mRgAllButtons;
    public TextInputEditText mEtNumOfRadioBtns;
    public TextInputLayout main_about;
    /**
     * del is the send button; memb_name shows the reported member's name.
     */
    public TextView del, memb_name;
    /**
     * re_id holds the reported profile's id from the intent extra "id" and is sent as "reportid".
     */
    public String re_id, name;

    public static void logVolleyError(VolleyError error) {

        System.out.println("rrrr " + error);

    }

    /**
     * Success callback for the options request. The dialog is cancelled first, so it closes even
     * if parsing fails. The reply must be a JSON array of objects, each with an int "id" and a
     * string "options".
     */
    private void showReportOptions(ProgressDialog progressDialog, String response) {

        System.out.println("rrrr " + response);
        progressDialog.cancel();
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject jsonObject = jsonArray.getJSONObject(k);

                RadioButton rbn = new RadioButton(Mat_Report_Profile.this);
                // The server's option id doubles as the radio button's view id.
                // getCheckedRadioButtonId returns it later, and delete_account sends it as "rmid".
                rbn.setId(jsonObject.getInt("id"));
                rbn.setText(jsonObject.getString("options"));
                // Each option routes its clicks to onClick so the reason field can be shown or
                // hidden.
                rbn.setOnClickListener(Mat_Report_Profile.this);
                mRgAllButtons.addView(rbn);
            }

        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }

    }

    /**
     * The error path only logs and closes the dialog. The group stays empty, so onSendClick will
     * answer "Select any Reason".
     */
    public static void onReportOptionsError(ProgressDialog progressDialog, VolleyError error) {

        System.out.println("rrrr " + error);
        progressDialog.cancel();

    }

    /**
     * Expects a JSON array of objects with a "status" field. Each element is handled in turn, so a
     * reply with several elements can show several toasts. A parse failure shows the "not sent"
     * toast.
     */
    private void handleReportResponse(String response) {

        System.out.println("rrrr " + response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);

                if (jsonObject.getString("status").equals("success")) {
                    MaterialToast.makeColoredToast(Mat_Report_Profile.this, "Report sent Successfully", Toast.LENGTH_SHORT, null, false).show();
                    mEtNumOfRadioBtns.setText("");
                    mRgAllButtons.clearCheck();
                    finish();

                } else {
                    MaterialToast.makeColoredToast(Mat_Report_Profile.this, "Report not sent, please try again", Toast.LENGTH_SHORT, null, false).show();
                }
            }

        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            MaterialToast.makeColoredToast(Mat_Report_Profile.this, "Report not sent, please try again", Toast.LENGTH_SHORT, null, false).show();
        }

    }

    /**
     * Posts the report with the chosen option id as "rmid". A new queue is created on each call
     * and stopped in either callback, so it is never reused.
     */
    private void delete_account(int id) {

        // 1 = POST
        com.android.volley.RequestQueue queue = Volley.newRequestQueue(Mat_Report_Profile.this);
        queue.add(new com.android.volley.toolbox.StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
            // Stopping the queue once its single request has answered ends its dispatcher threads.
            queue.stop();
            handleReportResponse(response);
        }, error -> {
            queue.stop();
            logVolleyError(error);
            MaterialToast.makeColoredToast(Mat_Report_Profile.this, "Report not sent, please try again", Toast.LENGTH_SHORT, null, false).show();
        }) {

            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("action", "report_user");
                params.put("rmid", new StringBuilder("").append(id).toString());
                // The typed reason is empty unless the user filled the "Other" field, because
                // onClick clears it on every option click.
                params.put("report_reason", new StringBuilder("").append(mEtNumOfRadioBtns.getText().toString()).toString());
                params.put("user_id", new StringBuilder("").append(sp.getString(Mat_Report_Profile.this, "user_id")).toString());
                params.put("reportid", new StringBuilder("").append(re_id).toString());
                return params;

            }

        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_delete_account);

        sp = new Mat_SharedPreference();
        mydatabase = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        mEtNumOfRadioBtns = findViewById(R.id.edt_about);

        mEtNumOfRadioBtns.setHint("Write your reason");

        // on screen loads always invisible that custom editText for specifying reason

        main_about = findViewById(R.id.main_about);
        // The reason field stays hidden until an option containing "Other" is clicked.
        main_about.setVisibility(View.GONE);
        mRgAllButtons = findViewById(R.id.radiogroup);
        del = findViewById(R.id.buttonContinue);
        memb_name = findViewById(R.id.member_name);
        memb_name.setVisibility(View.VISIBLE);
        del.setText("Send");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Report Profile");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The options request starts before the intent extras are read; its parameters do not
        // depend on them.
        first_download();

        Intent i_get = getIntent();
        re_id = i_get.getStringExtra("id");
        name = i_get.getStringExtra("name");
        // For example, a member "Anu" shows "Name of the member : Anu"; a missing extra shows
        // "null".
        memb_name.setText(new StringBuilder("Name of the member : ").append(name).toString());

        del.setOnClickListener(this::onSendClick);

    }

    private void first_download() {

        ProgressDialog pDialog = new ProgressDialog(this);

        pDialog.setCancelable(false);
        pDialog.setMessage("Loading Please Wait.");
        pDialog.show();

        // 1 = POST
        Volley.newRequestQueue(Mat_Report_Profile.this).add(new com.android.volley.toolbox.StringRequest(Request.Method.POST, Mat_Utils.URL,
                response -> showReportOptions(pDialog, response),
                error -> onReportOptionsError(pDialog, error)) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "get_report_options");
                return params;
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the option radio buttons register this listener, so the cast holds.
        RadioButton rb = (RadioButton) view;
        // checking if particular radio button contains the word other .

        if (rb.getText().toString().contains("Other")) {
            main_about.setVisibility(View.VISIBLE);
        } else {
            main_about.setVisibility(View.GONE);
        }
        // Clears the typed reason on every option change so old text does not carry over to a new
        // choice.
        mEtNumOfRadioBtns.setText("");
    }

    /**
     * Builds an error message and a response flag, and only "success" sends the report. The cases
     * are: offline gives the network message; no selection gives "Select any Reason"; an "Other"
     * option with empty text gives "Write your Reason"; anything else sends.
     */
    public void onSendClick(View view) {

        String error = "";
        String response = "";
        if (Mat_Utils.isNetworkAvailable(Mat_Report_Profile.this)) {

            int selected = mRgAllButtons.getCheckedRadioButtonId();
            RadioButton btn = findViewById(selected);

            // -1 is RadioGroup's value for no checked button. It is tested first, so btn is only
            // read once a button is checked.
            if (selected == -1) {
                error = "Select any Reason";
                response = "fail";
            } else if (btn.getText().toString().contains("Other")
                    && mEtNumOfRadioBtns.getText().toString().equals("")) {
                error = "Write your Reason";
            } else {
                response = "success";
            }
        } else {
            error = "இணைய இணைப்பை சரிபார்க்கவும்";
        }


        if (response.equals("success")) {
            int selected = mRgAllButtons.getCheckedRadioButtonId();
            // The checked id is the server option id assigned in showReportOptions.
            delete_account(selected);
        } else {
            MaterialToast.makeColoredToast(this, error, Toast.LENGTH_SHORT, null, false).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
