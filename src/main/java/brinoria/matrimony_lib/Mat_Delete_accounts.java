/*
 * Lets the signed-in user delete their profile. On start it fetches the delete reasons and adds
 * one radio button per reason, using the server's id as the view id. Continue checks the network,
 * a chosen reason and non-empty feedback, asks for confirmation, then posts delete_user with the
 * checked id and the feedback. On a success status it removes the user's local rows, clears the
 * login-related preference keys, sets "delete" to "yes" and shows a dialog that closes the
 * activity. One request queue is created lazily and stopped in onDestroy.
 */
package brinoria.matrimony_lib;

import app.toast.MaterialToast;

import android.app.ProgressDialog;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;

/**
 * The activity is the click listener for every generated reason button, so onClick runs for each
 * of them.
 */
public class Mat_Delete_accounts extends AppCompatActivity implements View.OnClickListener {
    public RadioGroup mRgAllButtons;
    public TextInputEditText mEtNumOfRadioBtns;
    public TextView del;

    public static final int DEFAULT_VALUE = 0;

    public TextInputLayout main_about;
    public SQLiteDatabase mydatabase;

    public Mat_SharedPreference sp;

    private RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_delete_account);

        sp = new Mat_SharedPreference();

        mydatabase = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);

        // This field is the feedback input whose text is sent as delete_reason.
        mEtNumOfRadioBtns = findViewById(R.id.edt_about);
        mEtNumOfRadioBtns.setHint("Write your feedback");
        main_about = findViewById(R.id.main_about);
        main_about.setVisibility(View.VISIBLE);

        mRgAllButtons = (RadioGroup) findViewById(R.id.radiogroup);
        del = (TextView) findViewById(R.id.buttonContinue);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Delete Profile");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The reasons arrive asynchronously. Pressing Continue before they arrive finds nothing
        // checked and shows the select-a-reason toast.
        first_download();

        del.setOnClickListener(v -> validateAndSubmit(v));

    }

    @Override
    public void onClick(View v) {
        // Any reason click makes the feedback field visible.
        mEtNumOfRadioBtns.setVisibility(View.VISIBLE);
    }

    private void validateAndSubmit(View v) {
        String msg;
        if (Mat_Utils.isNetworkAvailable(this)) {

            // getCheckedRadioButtonId returns -1 when no button is checked.
            int radioId = mRgAllButtons.getCheckedRadioButtonId();
            RadioButton who_create = findViewById(radioId);

            // Checks run in this order: network, then reason, then feedback. Only the first
            // failing check shows a toast.
            if (radioId == -1) {
                msg = "Select any reason";
                MaterialToast.makeColoredToast(this, "" + msg, Toast.LENGTH_SHORT, null, false).show();
            } else {
                if (mEtNumOfRadioBtns.getText().toString().equals("")) {
                    msg = "Write your Feedback";
                    MaterialToast.makeColoredToast(this, "" + msg, Toast.LENGTH_SHORT, null, false).show();
                } else {
                    back_dia(radioId);
                }
            }
        } else {
            // This toast is shown when Mat_Utils reports no network.
            msg = "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
            MaterialToast.makeColoredToast(this, "" + msg, Toast.LENGTH_SHORT, null, false).show();
        }

    }


    /**
     * Shows a confirmation dialog. The negative button only closes it, and the positive button
     * passes the checked reason id to delete_account.
     */
    public void back_dia(final int radioId) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);

        builder.setTitle("Matrimony");
        builder.setMessage("\u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd Profile-\u0baf\u0bc8 Delete \u0b9a\u0bc6\u0baf\u0bcd\u0b95\u0bbf\u0bb1\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bbe?");
        builder.setNegativeButton("\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", (dialog, which) -> {
        });
        builder.setPositiveButton("\u0b86\u0bae\u0bcd", (dialog, which) -> delete_account(radioId));
        builder.create().show();

    }

    private void delete_account(int id) {

        // Method 1 is Volley's Request.Method.POST.
        final StringRequest request = new StringRequest(
                1, Mat_Utils.URL,
                response -> {
                    System.out.println("rrrr " + response);
                    try {
                        JSONArray jsonarray = new JSONArray(response);
                        System.out.println("Date_value:" + jsonarray.length());
                        System.out.println("Date_value:" + jsonarray.length());
                        for (int i = 0; i < jsonarray.length(); i++) {
                            // The deletes and the dialog run once per success entry, so two
                            // success entries would run them twice and show two dialogs.
                            if (jsonarray.getJSONObject(i).getString("status").equals("success")) {
                                // Each delete reads user_id from preferences, so all the deletes
                                // must run before user_id is blanked below.
                                mydatabase.execSQL("delete from profile where userid=?", new Object[]{"" + sp.getString(this, "user_id")});
                                mydatabase.execSQL("delete from profile_two where userid=?", new Object[]{"" + sp.getString(this, "user_id")});
                                mydatabase.execSQL("delete from profile_three where userid=?", new Object[]{"" + sp.getString(this, "user_id")});
                                mydatabase.execSQL("delete from profile_four where userid=?", new Object[]{"" + sp.getString(this, "user_id")});
                                mydatabase.execSQL("delete from profile_extra where userid=?", new Object[]{"" + sp.getString(this, "user_id")});
                                mydatabase.execSQL("delete from profileFilterTable where ID=?", new Object[]{"" + sp.getString(this, "user_id")});
                                mydatabase.execSQL("delete from district where ID=?", new Object[]{"" + sp.getString(this, "user_id")});
                                // Unlike the tables above, education is emptied completely rather
                                // than filtered by user.
                                mydatabase.execSQL("delete from education");
                                // "delete" is set to "yes" while the sign-in and verification keys
                                // are blanked.
                                sp.putString(this, "delete", "yes");
                                sp.putString(this, "user_id", "");
                                sp.putString(this, "otp_verify", "");
                                sp.putString(this, "profile_verify", "");
                                sp.putString(this, "accept_terms", "");
                                sp.putString(this, "one_time", "");

                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle("Matrimony");
                                builder.setMessage("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd Profile \u0bb5\u0bc6\u0bb1\u0bcd\u0bb1\u0bbf\u0b95\u0bb0\u0bae\u0bbe\u0b95 Delete \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1.");
                                // Confirming the dialog finishes the activity.
                                builder.setPositiveButton("\u0b9a\u0bb0\u0bbf", (dialog, which) -> finish());
                                builder.create().show();
                            }
                        }
                    } catch (JSONException e) {
                        System.out.println("rrrr error" + e);
                    }
                },
                error -> {
                    System.out.println("rrrr " + error);
                    // Only network errors show a toast. A malformed response is only logged, and
                    // the screen stays open.
                    MaterialToast.makeColoredToast(this, "Delete failed, please try again", Toast.LENGTH_SHORT, null, false).show();
                }
        ) {

            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("action", "delete_user");
                // The radio id is the reason's server id, because first_download assigned it with
                // setId.
                params.put("delete_masterid", "" + id);
                // Read when Volley builds the body, so the feedback text at send time is what gets
                // sent.
                params.put("delete_reason", "" + mEtNumOfRadioBtns.getText());
                params.put("user_id", "" + sp.getString(Mat_Delete_accounts.this, "user_id"));
                return params;
            }
        };

        getQueue().add(request);
    }

    private void first_download() {
        // The dialog cannot be cancelled, so it blocks the screen until the success path dismisses
        // it or the error path cancels it.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Loading Please Wait.");
        pd.show();

        final StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
            System.out.println("rrrr " + response);
            pd.dismiss();
            try {
                JSONArray jsonarray = new JSONArray(response);
                System.out.println("Date_value:" + jsonarray.length());
                System.out.println("Date_value:" + jsonarray.length());
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    RadioButton button = new RadioButton(this);
                    // The server id becomes the view id, which is what validateAndSubmit later
                    // reads back as the reason.
                    button.setId(jsonobject.getInt("id"));
                    button.setText(jsonobject.getString("options"));
                    button.setOnClickListener(this);
                    mRgAllButtons.addView(button);
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
            }
        }, error -> {
            System.out.println("rrrr " + error);
            pd.cancel();
        }) {
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("action", "get_delete_options");

                return params;

            }
        };

        getQueue().add(request);

    }

    /**
     * Creates the queue on first use, so both requests share one queue.
     */
    private RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        return queue;
    }

    @Override
    protected void onDestroy() {
        // Stopping ends the queue's dispatcher threads with the activity. Nulling it lets getQueue
        // build a fresh queue if called again.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes the screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
