/*
 * Lets the user report another profile, reusing the delete-account layout with its edit card
 * hidden and its labels changed. On start it fetches the report reasons through
 * ReportOptionsCallback behind a loading dialog. Picking a radio button shows the free-text box
 * only for an "Other" choice, and a counter tracks the reason's length out of 250. reportUser
 * sends the chosen reason id, the text and an id built from the user and the reported profile, and
 * it closes the screen only on a "success" reply.
 */
package brinoria.matrimony_lib.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import builders.ParamBuilder;

import androidx.appcompat.app.ActionBar;
import base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import listeners.BackClickListener;
import listeners.ReportOptionsCallback;

import model.RequestStatus;

import api.ApiService;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

import requests.LoadingServiceFactory;
import helpers.MapBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.matrimony_lib.Mat_SharedPreference;

import app.toast.MaterialToast;

public class Mat_Report_Profile extends BaseActivity implements View.OnClickListener {
    public EditText reason;
    public TextView send, name;
    public RadioGroup radio;
    /**
     * Not read within this class.
     */
    public static final int defaultValue = 0;
    public String id;
    public Mat_SharedPreference prefs;
    public ImageView delImg;
    public LinearLayout line;
    public TextView count;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.prepareActivity(this);
        setContentView(R.layout.mat_delete_account);
        prefs = new Mat_SharedPreference();
        reason = findViewById(R.id.about_your_self);
        reason.setHint(R.string.write_reason);
        line = findViewById(R.id.line_feedback);
        radio = findViewById(R.id.radiogroup);
        send = findViewById(R.id.buttonContinue);
        name = findViewById(R.id.member_name);
        delImg = findViewById(R.id.img_delete);
        count = findViewById(R.id.count);
        CardView editLay = findViewById(R.id.edit_card);
        editLay.setVisibility(View.GONE);
        send.setText(R.string.send);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.report_profile);
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Throws at once if the toolbar did not become the action bar, rather than failing later
        // at setDisplayHomeAsUpEnabled.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        ApiService service = LoadingServiceFactory.showLoadingAndCreate(getResources(), R.string.loading, pDialog, ApiService.class);
        HashMap<String, String> params = MapBuilder.of("action", "get_report_options");
        Call call = service.getReportOptions(3, MatrimonyUtils.apiKey, prefs.getString(this, "v_code"), MatrimonyUtils.getDeviceId(this), params);
        call.enqueue(new ReportOptionsCallback(this, pDialog));
        // The reported profile's id, read from the "id" extra and used only in reportUser.
        id = getIntent().getStringExtra("id");
        name.setText(R.string.pick_reason);
        delImg.setImageResource(R.drawable.mat_ic_report);
        // The send button's click goes to BackClickListener, not to this activity's onClick.
        send.setOnClickListener(new BackClickListener(this));
        reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The parameter count, the number of changed characters, hides the field of the
                // same name, so the field is named in full. Typing one letter after "abc" first
                // shows "1/250", and afterTextChanged then replaces it with "4/250".
                Mat_Report_Profile.this.count.setText(count + "/250");
            }

            @Override
            public void afterTextChanged(Editable s) {
                count.setText(s.toString().length() + "/250");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The cast means this handler must only be attached to RadioButtons. Any other view throws
        // ClassCastException.
        RadioButton rb = (RadioButton) view;
        // A plain substring test on the label decides whether the free-text area appears.
        if (rb.getText().toString().contains("Other")) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        // Switching reasons throws away text typed for the previous choice.
        reason.setText("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on up navigation but still passes the item to the superclass.
            finish();

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onResume() {
        super.onResume();
        MatrimonyUtils.logScreen(FirebaseAnalytics.getInstance(this), "Report Profile Screen");
    }

    public final void reportUser(int selectdId) {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        ApiService service = LoadingServiceFactory.showLoadingAndCreate(getResources(), R.string.loading, pDialog, ApiService.class);
        HashMap<String, String> params = MapBuilder.of("action", "report_user");
        // selectdId is the chosen reason's id, sent as text.
        params.put("rmid", "" + selectdId);
        // Trimmed text, empty when no reason was typed.
        params.put("report_reason", "" + reason.getText().toString().trim());
        // The reportid value ends with the reported profile's id, appended to the builder that
        // ParamBuilder.putAndStart returns for the user id.
        params.put("reportid", ParamBuilder.putAndStart(params, "user_id", "" + prefs.getString(this, "user_id"), "").append(id).toString());
        Call<List<RequestStatus>> call = service.reportUser(3, MatrimonyUtils.apiKey, prefs.getString(this, "v_code"), MatrimonyUtils.getDeviceId(this), params);
        call.enqueue(new Callback<List<RequestStatus>>() {
            @Override
            public void onResponse(Call<List<RequestStatus>> call, Response<List<RequestStatus>> response) {
                pDialog.dismiss();
                // Only the first result's status is checked. A null body or any other status
                // shows a generic message and leaves the form as it is.
                if (response.body() == null || !response.body().get(0).getStatus().equals("success")) {
                    Toast.makeText(Mat_Report_Profile.this, R.string.some_think, Toast.LENGTH_SHORT).show();
                    return;
                }
                MaterialToast.makeColoredToast(Mat_Report_Profile.this, getString(R.string.report_success), Toast.LENGTH_SHORT, null, false).show();
                // The inputs are reset before finishing, so a reused view does not keep the old
                // choice.
                reason.setText("");
                radio.clearCheck();
                finish();
            }

            @Override
            public void onFailure(Call<List<RequestStatus>> call, Throwable t) {
                // On a network failure the dialog closes and the form keeps its input for another
                // try.
                pDialog.dismiss();
                Toast.makeText(Mat_Report_Profile.this, R.string.some_think, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
