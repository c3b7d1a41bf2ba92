/*
 * Collects a mobile number, checks it on the device and asks a server to send an OTP before
 * opening the OTP entry screen. onCreate wires the views, fills the field from stored preferences
 * when launched with click_from "my_edit", and attaches the listeners. getotp runs its checks in
 * order and calls otp_send only when all of them pass. otp_send posts the number with the stored
 * app and language values through Retrofit. On a reply whose status is not "failed" it saves the
 * mobile number, user id and OTP in DiyaSharedPreference and starts DiyaActivityOtpVerify, passing
 * click_from on. Terms shows the terms page in a dialog whose checkbox is copied back to
 * checkboxTerms.
 */
package brinoria.diya_library.register;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.pojo.DiyaOtp;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import app.verify.PrivacyCheckedListener;
import app.verify.PrivacyLinkClickListener;
import app.verify.TermsCheckedListener;
import app.verify.TermsLinkClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiyaActivityMobileVerify extends AppCompatActivity {
    /**
     * Launch source read from the intent in onCreate. It becomes null when the extra is absent,
     * which the "my_edit" test tolerates because equals is called on the literal. It is forwarded
     * unchanged to the OTP screen.
     */
    public String click_from = "";
    public CardView card_send_otp;
    public TextView text_send_otp;
    public TextView text_checkboxTerms;
    public TextView text_checkboxPrivacy;
    public AppCompatEditText editTextMobile;
    public AppCompatCheckBox checkboxTerms;
    public AppCompatCheckBox checkboxPrivacy;
    public DiyaAPIInterface diyaApiInterface;
    /**
     * Raw, untrimmed field text. Both otp_send and sent overwrite it from the edit text before
     * using it.
     */
    public String userMobile;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();

    /**
     * Opens a full-width dialog that loads the terms URL in a WebView, with its own checkbox
     * seeded from checkboxTerms. The OK card stays dimmed and disabled unless that box is ticked.
     * Pressing btnSend closes the dialog and copies the box's state back to checkboxTerms.
     */
    public void Terms() {
        final Dialog rating_dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.diya_layout_web_dialog);
        final AppCompatButton btnSend = rating_dialog.findViewById(R.id.btnSend);
        final CardView ok_card = rating_dialog.findViewById(R.id.ok_card);
        final WebView webb = rating_dialog.findViewById(R.id.webb);
        final LinearLayout bottom_lay = rating_dialog.findViewById(R.id.bottom_lay);
        final AppCompatTextView txt = rating_dialog.findViewById(R.id.textView1);

        // The heading text and the bottom bar are hidden. onPageFinished hides the bottom bar
        // again after every page load.
        txt.setVisibility(View.GONE);
        bottom_lay.setVisibility(View.GONE);

        ok_card.setAlpha(0.5f);
        ok_card.setEnabled(false);

        final AppCompatCheckBox checkBox1 = rating_dialog.findViewById(R.id.tc_chcek);
        // The seed is applied before the listener below is attached, so it does not fire the
        // listener. ok_card changes only on later toggles of this box.
        checkBox1.setChecked(checkboxTerms.isChecked());
        checkBox1.setVisibility(View.VISIBLE);
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    ok_card.setAlpha(1f);
                    ok_card.setEnabled(true);
                } else {
                    ok_card.setAlpha(0.5f);
                    ok_card.setEnabled(false);
                }
            }
        });

        // Swallow long presses so no text selection or context menu appears in the web view
        webb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Every link the page tries to open goes to UseMe.custom_tabs. Returning true keeps the
        // WebView on the terms page, and any exception from the helper is printed and ignored.
        webb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    UseMe.custom_tabs(DiyaActivityMobileVerify.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Dismisses whatever dialog UseMe.mProgress currently holds. The empty catch
                    // lets the page-finish handling continue if that dismiss throws.
                    UseMe.mProgress.dismiss();
                } catch (Exception e) {
                }
                bottom_lay.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new loading dialog is built and shown on every page start, including
                // redirects, each through UseMe.mProgress.
                Dialog pDialog1 = UseMe.mProgress(DiyaActivityMobileVerify.this, "Loading...", false);

                pDialog1.show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }


        });
        // Concatenating with the empty string turns the constant into a String, so a null becomes
        // the text "null".
        webb.loadUrl("" + UseString.URL_TERMS);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating_dialog.dismiss();
                checkboxTerms.setChecked(checkBox1.isChecked());

            }
        });

        // A dialog shown on an activity that is finishing has no valid window. This check skips
        // showing it in that case.
        if (!isFinishing()) {
            rating_dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_mobile_verification);

        // The Retrofit service is created once per activity instance and reused by every otp_send
        // call.
        diyaApiInterface = DiyaRetrofitInstance.getInstance()
                .create(DiyaAPIInterface.class);

        card_send_otp = findViewById(R.id.card_send_otp);
        text_send_otp = findViewById(R.id.text_send_otp);
        editTextMobile = findViewById(R.id.edittext_mobile);
        checkboxTerms = findViewById(R.id.checkboxTerms);
        checkboxPrivacy = findViewById(R.id.checkboxPrivacy);
        text_checkboxTerms = findViewById(R.id.text_checkboxTerms);
        text_checkboxPrivacy = findViewById(R.id.text_checkboxPrivacy);

        // The labels are underlined so they look like links. Their click listeners are set at the
        // end of onCreate.
        SpannableString spanTerms = new SpannableString("Terms & Conditions");
        spanTerms.setSpan(new UnderlineSpan(), 0, spanTerms.length(), 0);
        text_checkboxTerms.setText(spanTerms);

        SpannableString spanPrivacy = new SpannableString("Privacy Policy");
        spanPrivacy.setSpan(new UnderlineSpan(), 0, spanPrivacy.length(), 0);
        text_checkboxPrivacy.setText(spanPrivacy);

        Intent intent = getIntent();
        if (intent != null) {
            click_from = intent.getStringExtra("click_from");
        }
        System.out.println("====click_from " + click_from);

        if ("my_edit".equals(click_from)) {
            // The field is prefilled with the stored number. setSelection uses the trimmed length,
            // so the cursor lands at the end only when the stored value has no surrounding
            // whitespace.
            editTextMobile.setText("" + diyaSharedPreference.getString(this, "USER_MOBILE"));
            editTextMobile.setSelection(diyaSharedPreference.getString(this, "USER_MOBILE").trim().length());
        } else {
            editTextMobile.setText("");
        }

        card_send_otp.setAlpha(0.5f);
        card_send_otp.setEnabled(true);
        text_send_otp.setEnabled(true);

        editTextMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hide the keyboard once a full 10-digit number has been typed
                if (s.length() == 10) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editTextMobile.getWindowToken(), 0);
                }
            }
        });

        checkboxTerms.setOnCheckedChangeListener(new TermsCheckedListener(this));
        checkboxPrivacy.setOnCheckedChangeListener(new PrivacyCheckedListener(this));
        text_checkboxTerms.setOnClickListener(new TermsLinkClickListener(this));
        text_checkboxPrivacy.setOnClickListener(new PrivacyLinkClickListener(this));


    }

    /**
     * Shows one toast for the first failed check, in this order: network, empty trimmed number,
     * trimmed length under 10, terms box, privacy box. For example, " 98765 " trims to 5
     * characters and gets "Check Mobile Number". Numbers longer than 10 characters pass the length
     * checks.
     */
    public void getotp(View view) {
        if (!UseMe.isNetworkAvailable(view.getContext())) {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
        } else if (editTextMobile.getText().toString().trim().length() == 0) {
            UseMe.toast_center(view.getContext(), "Enter Mobile Number");
        } else if (editTextMobile.getText().toString().trim().length() < 10) {
            UseMe.toast_center(view.getContext(), "Check Mobile Number");
        } else if (!checkboxTerms.isChecked()) {
            UseMe.toast_center(view.getContext(), "Please Accept Our Terms & Conditions");
        } else if (!checkboxPrivacy.isChecked()) {
            UseMe.toast_center(view.getContext(), "Please Accept Our Privacy Policy");
        } else {
            otp_send(view.getContext());
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sends the check_user request and moves on when the server reports a status other than
     * failed. It expects to be called only after getotp's checks have passed.
     */
    private void otp_send(
            final Context context

    ) {
        // The text is taken untrimmed, so any spaces around the number are sent even though the
        // checks used the trimmed length.
        userMobile = editTextMobile.getText().toString();
        // A non-cancelable progress dialog blocks the screen until one of the callbacks dismisses
        // it.
        final ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Loading...");
        mProgress.setCancelable(false);
        mProgress.show();

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "check_user");
        // The extra empty string makes sure a String is stored, so a null would be sent as "null".
        params.put("mobileno", userMobile + "");
        params.put("from_app", "" + diyaSharedPreference.getString(context, "USER_APP"));
        params.put("lang", "" + diyaSharedPreference.getString(context, "USER_LANGUAGE"));
        System.out.println("==sam mobileno " + userMobile + "");

        Call<List<DiyaOtp>> call = diyaApiInterface.sendOtp(params);
        // enqueue runs the request in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, so touching the UI here is allowed.
        call.enqueue(new Callback<List<DiyaOtp>>() {
            @Override
            public void onResponse(Call<List<DiyaOtp>> call, Response<List<DiyaOtp>> response) {
                // Only the first list element is read. A status of "FAILED" or "failed" counts as
                // failure after lowercasing, while any other status, such as "success", moves on.
                // A null body also goes to the failure branch.
                if (response.body() != null && !response.body().get(0).getStatus().toLowerCase().equals("failed")) {
                    mProgress.dismiss();
                    System.out.println("=====retrofit result 1 " + response.body().get(0).getStatus());
                    System.out.println("=====retrofit result 2 " + response.body().get(0).getMobile());
                    UseMe.toast_center(context, "The OTP number was sent to the mobile number you entered");
                    // The stored mobile number comes from the server's reply, not from the typed
                    // text.
                    diyaSharedPreference.putString(context, "USER_MOBILE", response.body().get(0).getMobile() + "");
                    diyaSharedPreference.putString(context, "USER_ID", response.body().get(0).getUser_id() + "");
                    diyaSharedPreference.putString(context, "USER_OTP", response.body().get(0).getOtp() + "");
                    Intent i = new Intent(context, DiyaActivityOtpVerify.class);
                    i.putExtra("click_from", click_from);
                    startActivity(i);
                    // Finishing removes this screen from the back stack, so going back from the
                    // OTP screen does not return here.
                    finish();
                } else {
                    mProgress.dismiss();
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);
                }
            }

            @Override
            public void onFailure(Call<List<DiyaOtp>> call, Throwable t) {
                System.out.println("====retrofit error " + t.getMessage());
                // The call is cancelled before the progress dialog is dismissed and the generic
                // response message is shown.
                call.cancel();
                mProgress.dismiss();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });
    }

    /**
     * Builds a non-dismissible dialog that asks the user to confirm or correct the number in
     * userMobile, shown in red and underlined. The first button closes the dialog only when the
     * network is available and otherwise shows the network toast. The second button always closes
     * it.
     */
    private void sent() {
        userMobile = editTextMobile.getText().toString();
        final Dialog no_datefun = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        no_datefun.setContentView(R.layout.diya_layout_dialog_warning1);
        no_datefun.setCanceledOnTouchOutside(false);
        no_datefun.setCancelable(false);
        TextView txtNo = no_datefun.findViewById(R.id.text_no);
        TextView txtYes = no_datefun.findViewById(R.id.text_yes);
        AppCompatTextView hd = no_datefun.findViewById(R.id.text_head);
        AppCompatTextView content = no_datefun.findViewById(R.id.text_content);

        txtNo.setText("தொடர");
        txtYes.setText("திருத்து");

        hd.setText("சேவை மையம்");
        hd.setVisibility(View.GONE);

        // userMobile is inserted directly into the HTML passed to Html.fromHtml, so any markup
        // typed into the field is parsed as markup.
        content.setText(Html.fromHtml("நீங்கள் பதிவு செய்த அலைபேசி எண் : <font color=red><u>" + userMobile + "</u></font> சரி எனில்  <font color=blue>தொடர</font> கிளிக் செய்யவும், தவறு எனில் <font color=blue>திருத்து</font> கிளிக் செய்யவும்."));
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UseMe.isNetworkAvailable(v.getContext())) {
                    UseMe.toast_center(v.getContext(), UseString.NET_CHECK);
                } else {
                    no_datefun.dismiss();
                }
            }
        });
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_datefun.dismiss();
            }
        });
        no_datefun.show();
    }
}
