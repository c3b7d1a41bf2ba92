/*
 * Drives the account-deletion request screen. onCreate binds the views before calling
 * loadDeletePage, because the network callback writes to them. The server's first reply decides
 * the mode. If the request button is "show", the screen reveals the reason cards and a second
 * request loads the delete options. Otherwise it shows a two-part server message and relabels the
 * continue button for cancelling a request. A separate method builds a confirmation dialog with a
 * random six-character code that the user must type. The continue, edit and confirm actions go to
 * listener classes that receive this activity.
 */
package brinoria.matrimony_lib.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import app.toast.MaterialToast;

import handlers.ContinueClickListener;

import actions.CancelClickListener;

import brinoria.matrimony_lib.Mat_SharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import listeners.BackClickListener;
import listeners.ConfirmClickListener;
import listeners.DialogDismissListener;

import api.ApiService;

import model.RequestStatus;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

import helpers.MapBuilder;
import requests.LoadingServiceFactory;

import analytics.AnalyticsBundles;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import feedback.DialogContinueClickListener;

public class Mat_Delete_accounts extends AppCompatActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    public CardView editCard, radioGroupCard;
    public RadioGroup reasonGroup;
    public TextView continueButton, memberName, editButton, memberDetails;
    public Mat_SharedPreference preferences;
    public EditText feedbackInput;
    public LinearLayout feedbackLayout;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Checked only when the status reply has no "show" button; a value of 6 also opens the rating
     * dialog.
     */
    public int decfei = 0;
    /**
     * Shows the feedback length against a 250-character limit.
     */
    public TextView countText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_delete_account);
        // FLAG_SECURE: block screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.setup(Mat_Delete_accounts.this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferences = new Mat_SharedPreference();

        // Lookups must follow setContentView; before it, findViewById would find nothing.
        feedbackInput = (EditText) findViewById(R.id.about_your_self);
        feedbackInput.setHint(R.string.write_feed_back);
        feedbackLayout = (LinearLayout) findViewById(R.id.line_feedback);
        reasonGroup = (RadioGroup) findViewById(R.id.radiogroup);
        continueButton = (TextView) findViewById(R.id.buttonContinue);
        editButton = (TextView) findViewById(R.id.buttonEdit);
        memberName = (TextView) findViewById(R.id.member_name);
        memberDetails = (TextView) findViewById(R.id.member_name1);
        editCard = (CardView) findViewById(R.id.edit_card);
        radioGroupCard = (CardView) findViewById(R.id.radiogroup_card);
        countText = (TextView) findViewById(R.id.count);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.delete_my);
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Fails immediately with a clear exception if the theme supplies no action bar, instead of
        // failing on the next line.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Without a network, only a toast is shown, and the cards keep their layout defaults.
        if (MatrimonyUtils.isNetworkAvailable(Mat_Delete_accounts.this)) {
            loadDeletePage();
        } else {
            MaterialToast.makeColoredToast(Mat_Delete_accounts.this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show();
        }
        editButton.setOnClickListener(new BackClickListener(this));
        continueButton.setOnClickListener(new ContinueClickListener(this));
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is only the number of characters just inserted, so this is a passing
                // value. afterTextChanged runs next and replaces it with the full length.
                countText.setText(count+"/250");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "a" after "hello" first shows "1/250" from onTextChanged, then "6/250"
                // here.
                countText.setText(s.toString().length()+"/250");
            }
        });

    }

    public void showDeleteConfirmDialog(int selectedRadioButtonId) {
        Dialog dialog = new Dialog(Mat_Delete_accounts.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.mat_delete_dialog);
        // Leaves the soft keyboard behaviour to the system, so the code field can bring up the
        // keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        TextView code = (TextView) dialog.findViewById(R.id.txt_code);
        TextView cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        TextView confirm = (TextView) dialog.findViewById(R.id.txt_confirm);
        EditText codeEditText = dialog.findViewById(R.id.edt_code);

        // Random 6-character code the user has to type to confirm
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        String otp = "";
        // Runs six times (i = 6 down to 1), appending one random symbol each time.
        for (int i = 6; i > 0; i--) {
            otp += letters.charAt((int) (Math.random() * 36));
        }
        code.setText(" '" + otp + "' ");
        cancel.setOnClickListener(new CancelClickListener(dialog,4));
        // Hands the expected code, the input field, the dialog and the chosen reason's id to
        // ConfirmClickListener, which acts on confirmation.
        confirm.setOnClickListener(new ConfirmClickListener(Mat_Delete_accounts.this ,codeEditText ,otp ,dialog ,selectedRadioButtonId));
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        // Expects the clicked view to be a RadioButton; any other view would throw a
        // ClassCastException.
        RadioButton reasonButton = (RadioButton) v;
        // Matches on the visible label, so the feedback box appears only for a reason whose text
        // contains "Other".
        if (reasonButton.getText().toString().contains("Other")) {
            feedbackLayout.setVisibility(View.VISIBLE);
        } else {
            feedbackLayout.setVisibility(View.GONE);
        }
        // Clears earlier feedback on every reason change, so text typed for "Other" is not kept
        // after switching reasons.
        feedbackInput.setText("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = AnalyticsBundles.of(FirebaseAnalytics.Param.SCREEN_NAME, "Delete Screen");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public void loadDeletePage() {
        // Not cancelable, so the user cannot dismiss the spinner while the status request is
        // running.
        ProgressDialog pd = new ProgressDialog(Mat_Delete_accounts.this);
        pd.setCancelable(false);
        ApiService service = LoadingServiceFactory.showLoadingAndCreate(getResources(),R.string.loading,pd,ApiService.class);

        HashMap<String, String> map = MapBuilder.of("action", "delete_user_request_page");
        // The empty-string prefix turns a missing id into the text "null" rather than a null map
        // value.
        map.put("user_id", "" + preferences.getString(Mat_Delete_accounts.this, "user_id"));
        service.fetch(3, MatrimonyUtils.apiKey, preferences.getString(Mat_Delete_accounts.this, "v_code"), MatrimonyUtils.getDeviceId(Mat_Delete_accounts.this), map).enqueue(new Callback<List<RequestStatus>>() {
            @Override
            public void onResponse(Call<List<RequestStatus>> call, Response<List<RequestStatus>> response) {
                // Dismissed before any checks, so the spinner closes on every path through this
                // callback.
                pd.dismiss();
                List<RequestStatus> model = response.body();
                // A null or empty body counts as an error; only the first element of the list is
                // used after this point.
                if (model == null || model.isEmpty()) {
                    Toast.makeText(Mat_Delete_accounts.this, R.string.some_think, Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("Response", new Gson().toJson(response.body()));
                System.out.println("====//// : " + model.get(0).getRequest_button());
                // "show" means a new request can be made: the reason form is revealed and the
                // button asks for deletion.
                if (model.get(0).getRequest_button().equals("show")) {
                    editCard.setVisibility(View.VISIBLE);
                    radioGroupCard.setVisibility(View.VISIBLE);
                    memberDetails.setVisibility(View.GONE);
                    memberName.setText(R.string.delete_reason);
                    continueButton.setText(R.string.delete_request);


                    // Network is checked again, because this nested request runs after the first
                    // one has finished.
                    if (MatrimonyUtils.isNetworkAvailable(Mat_Delete_accounts.this)) {
                        ProgressDialog progressDialog = new ProgressDialog(Mat_Delete_accounts.this);
                        progressDialog.setCancelable(false);
                        ApiService apiService = LoadingServiceFactory.showLoadingAndCreate(getResources(), R.string.loading, progressDialog, ApiService.class);
                        // No user id is sent here, unlike the status request;
                        // DialogDismissListener receives the reply and its own spinner.
                        HashMap<String, String> map = MapBuilder.of("action", "get_delete_options");

                        apiService.fetchDeleteOptions(3,
                                MatrimonyUtils.apiKey,
                                preferences.getString(Mat_Delete_accounts.this, "v_code"),
                                MatrimonyUtils.getDeviceId(Mat_Delete_accounts.this), map).enqueue(new DialogDismissListener(Mat_Delete_accounts.this, progressDialog));
                    } else {
                        MaterialToast.makeColoredToast(Mat_Delete_accounts.this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show();
                    }
                } else {
                    // The message must hold at least one "<br>": the part before it becomes the
                    // heading, and the part after it becomes the details. Without one, index 1
                    // throws.
                    memberName.setText("" + model.get(0).getMessage().split("<br>")[0]);
                    memberDetails.setText("" + model.get(0).getMessage().split("<br>")[1]);

                    memberName.setGravity(Gravity.CENTER);
                    editCard.setVisibility(View.GONE);
                    continueButton.setText(R.string.can_delete_request);
                    radioGroupCard.setVisibility(View.GONE);
                    feedbackLayout.setVisibility(View.GONE);
                    memberDetails.setVisibility(View.VISIBLE);
                    // Clears any chosen reason, since the reason form is hidden in this mode.
                    reasonGroup.clearCheck();
                    // The rating dialog is added on top of the request-status layout, only when
                    // decfei is 6.
                    if (decfei == 6) {
                        Dialog dialog = new Dialog(Mat_Delete_accounts.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(R.layout.mat_dialog_rating);
                        TextView buttonContinue = dialog.findViewById(R.id.buttonContinue);
                        buttonContinue.setOnClickListener(new DialogContinueClickListener(Mat_Delete_accounts.this, dialog));
                        dialog.show();
                    }


                }

            }

            @Override
            public void onFailure(Call<List<RequestStatus>> call, Throwable t) {
                // Network or parsing failures also close the spinner and show the same generic
                // error toast.
                pd.dismiss();
                Toast.makeText(Mat_Delete_accounts.this, R.string.some_think, Toast.LENGTH_SHORT).show();
            }
        });
    }



}
