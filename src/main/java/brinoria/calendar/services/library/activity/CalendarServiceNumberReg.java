/*
 * Collects a ten-digit mobile number and posts it to the backend, either to check and register it
 * or to change the number of an existing registration, then moves on to CalendarServiceOtpCheck.
 * onCreate builds or reuses a shared Retrofit instance, creates the ApiService and
 * PreferenceStore, binds the number field and terms checkbox, and keeps the submit card disabled
 * until the field holds exactly ten characters. checkUserNumber and editMobileNumber each show the
 * shared progress dialog and send a form map through ApiService.postRequest. On a usable reply
 * they save the first result's fields under preference keys ending in the stored sytaria_type,
 * then close this screen. Both must run after onCreate, since they read fields set there.
 */
package brinoria.calendar.services.library.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import navigation.PlansClickListener;

import spinner.SpinnerClickListener;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import actions.RateClickListener;
import actions.RegisterErrorRunnable;

import alerts.ShowExistsRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kl.ApiService;
import kl.LoggerHolder;
import kl.RetrofitProvider;


import brinoria.calendar.services.library.R;

import ol.AppConfig;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import org.json.JSONException;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import models.RegistrationResponse;


import terms.TermsClickListener;

public final class CalendarServiceNumberReg extends AppCompatActivity {

    /**
     * Created in onCreate and null before that; every reader wraps it in checkNotNull, so reading
     * it before onCreate throws instead of returning a default.
     */
    public PreferenceStore preferences;
    /**
     * Set in onCreate; both request methods test it for null and send nothing when it is missing.
     */
    public ApiService apiService;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Reached after super.onBackPressed(), so preferences must already exist or checkNotNull
        // throws here.
        PreferenceStore preferences2 = this.preferences;
        Intrinsics.checkNotNull(preferences2);
        int regClick = preferences2.getInt(this, "Progi_Reg_Click");

        finish();
        // Only a stored value of exactly 1 opens the home page after leaving; any other value just
        // closes this screen.
        if (regClick == 1) {
            startActivity(new Intent(this, CalendarServiceHomePage.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cst_layout_num_reg);
        Toolbar toolbarView = findViewById(R.id.toolbar);
        this.toolbar = toolbarView;
        setSupportActionBar(toolbarView);
        ActionBar supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar2 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar2);
        supportActionBar2.setDisplayShowHomeEnabled(true);
        Toolbar toolbarView2 = this.toolbar;
        Intrinsics.checkNotNull(toolbarView2);
        toolbarView2.setTitle((CharSequence) "Mobile Number Verification");
        ActionBar supportActionBar3 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar3);
        supportActionBar3.setTitle("Mobile Number Verification");
        Toolbar toolbarView3 = this.toolbar;
        Intrinsics.checkNotNull(toolbarView3);
        toolbarView3.setBackgroundColor(CalendarUtils.getThemeColor(this));
        // The client is built on every onCreate but is used only when no Retrofit instance is
        // cached yet.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit minutes = TimeUnit.MINUTES;
        // Connect and read limits are two minutes each, so a stalled request keeps the progress
        // dialog up for that long before onFailure runs.
        clientBuilder.connectTimeout(2, minutes);
        clientBuilder.readTimeout(2, minutes);
        clientBuilder.addInterceptor(LoggerHolder.interceptor);
        OkHttpClient client = clientBuilder.build();

        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        // Lenient parsing lets Gson accept replies that are not strictly valid JSON instead of
        // failing the call.
        gsonBuilder.setLenient();
        com.google.gson.Gson gson = gsonBuilder.create();
        // RetrofitProvider.retrofit is process-wide: the first caller to reach this line fixes the
        // client, base URL, converter and callback executor. Later onCreate calls reuse it, so
        // edits to these settings take effect only if no instance was built earlier.
        if (RetrofitProvider.retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(client);
            retrofitBuilder.baseUrl(AppConfig.apiBaseUrl);
            GsonConverterFactory jsonConverterFactory = GsonConverterFactory.create(gson);
            retrofitBuilder.addConverterFactory(jsonConverterFactory);
            // the callbacks touch views: they run on the main thread, as Retrofit gives them on a device
            retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            Retrofit built = retrofitBuilder.build();
            RetrofitProvider.retrofit = built;
        }

        Retrofit instance = RetrofitProvider.retrofit;
        Intrinsics.checkNotNull(instance);
        // A new ApiService proxy is made per onCreate, all sharing the cached Retrofit.
        ApiService service = instance.create(ApiService.class);
        this.apiService = service;
        this.preferences = new PreferenceStore();
        CardView cardView = findViewById(R.id.button);
        CardView cardView2 = findViewById(R.id.plan_but);
        AppCompatTextView appCompatTextView = findViewById(R.id.polcy_txt);
        // The checkbox and number field go into fields so the getters, text watchers and network
        // callbacks can reach them after onCreate returns.
        View findViewById = findViewById(R.id.tc_chcek);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tc_chcek)");
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) findViewById;
        Intrinsics.checkNotNullParameter(appCompatCheckBox, "<set-?>");
        this.termsCheckBox = appCompatCheckBox;
        View findViewById2 = findViewById(R.id.num_edit);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.num_edit)");
        EditText editText = (EditText) findViewById2;
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.numberInput = editText;
        CalendarUtils.hideKeyboard(this, getNumberInput());
        getTermsCheckBox().setButtonTintList(ColorStateList.valueOf(CalendarUtils.getThemeColor(this)));
        // Closes the keyboard as soon as the tenth character is entered, for example when the last
        // digit of a ten-digit number is typed or pasted.
        getNumberInput().addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                if (editable.length() == 10) {
                    CalendarUtils.hideKeyboard(CalendarServiceNumberReg.this, CalendarServiceNumberReg.this.getNumberInput());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }
        });
        // The submit card starts disabled with a fixed colour; only the second watcher below turns
        // it on.
        cardView.setCardBackgroundColor(Color.parseColor("#edeff2"));
        cardView.setEnabled(false);
        PreferenceStore preferences2 = this.preferences;
        Intrinsics.checkNotNull(preferences2);
        PreferenceStore preferences3 = this.preferences;
        Intrinsics.checkNotNull(preferences3);
        // In number-change mode the plan button and the terms checkbox are hidden
        boolean changeNumberMode = StringsKt.equals(preferences2.getString(this, Intrinsics.stringPlus("prigi_modes", preferences3.getString(this, "sytaria_type"))), "change_num", false);
        cardView2.setVisibility(changeNumberMode ? 8 : 0);
        getTermsCheckBox().setVisibility(changeNumberMode ? 8 : 0);
        // The plan listener is attached even when the card is hidden in change mode.
        cardView2.setOnClickListener(new PlansClickListener(this));
        getNumberInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                // Tests the whole field on every edit, not the change counts: 9 characters leave
                // the card disabled, 10 enable it with the theme colour, and an 11th disables it
                // again.
                if (CalendarServiceNumberReg.this.getNumberInput().getText().toString().length() == 10) {
                    cardView.setCardBackgroundColor(CalendarUtils.getThemeColor(CalendarServiceNumberReg.this));
                    cardView.setEnabled(true);
                    return;
                }
                cardView.setCardBackgroundColor(Color.parseColor("#edeff2"));
                cardView.setEnabled(false);
            }
        });
        // A disabled card does not report clicks, so this listener fires only while the field
        // holds ten characters.
        cardView.setOnClickListener(new SpinnerClickListener(this));
        appCompatTextView.setOnClickListener(new RateClickListener(this));
        getTermsCheckBox().setOnClickListener(new TermsClickListener(this));
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException naming "num_edit" if called before
     * onCreate assigned the field; the following throw only satisfies the compiler and is never
     * reached.
     */
    public final EditText getNumberInput() {
        EditText editText = this.numberInput;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("num_edit");
        throw null;
    }

    /**
     * Same guard as getNumberInput, naming "tc_chcek" for the terms checkbox.
     */
    public final AppCompatCheckBox getTermsCheckBox() {
        AppCompatCheckBox appCompatCheckBox = this.termsCheckBox;
        if (appCompatCheckBox != null) {
            return appCompatCheckBox;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tc_chcek");
        throw null;
    }

    /**
     * Both are assigned once in onCreate and read through the two getters above.
     */
    public AppCompatCheckBox termsCheckBox;
    public EditText numberInput;

    /**
     * Asks the backend whether the typed number may register, using action "check_user". On a
     * clean reply it saves the result and opens the OTP screen; otherwise it shows an error or a
     * toast.
     */
    public final void checkUserNumber() {
        // The dialog is kept in CalendarUtils.progressDialog, which each callback branch later
        // checks and dismisses.
        CalendarUtils.createProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Map<String, String> map = new HashMap<>();
        map.put("action", "check_user");
        Editable text = getNumberInput().getText();
        Intrinsics.checkNotNullExpressionValue(text, "num_edit.text");
        // stringPlus with an empty prefix turns the Editable into a plain string of the current
        // text.
        map.put("mobileno", Intrinsics.stringPlus("", text));
        PreferenceStore preferences2 = this.preferences;
        Intrinsics.checkNotNull(preferences2);
        map.put("from_app", Intrinsics.stringPlus("", preferences2.getString(this, "calendar_services_tamil_app_source_name")));
        PreferenceStore preferences3 = this.preferences;
        Intrinsics.checkNotNull(preferences3);
        map.put("type", Intrinsics.stringPlus("", preferences3.getString(this, "sytaria_type")));
        // The printed map includes the phone number and the stored app source and type.
        System.out.println(Intrinsics.stringPlus("== map : ", map));
        ApiService apiService2 = this.apiService;
        // With no apiService the method returns after showing the dialog, and no callback runs.
        Call<ArrayList<RegistrationResponse>> receiveInbox = apiService2 == null ? null : apiService2.postRequest(map);
        if (receiveInbox != null) {
            receiveInbox.enqueue(new Callback<ArrayList<RegistrationResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<RegistrationResponse>> apiCall, Response<ArrayList<RegistrationResponse>> response) {
                    Intrinsics.checkNotNullParameter(apiCall, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // Three outcomes follow: a successful reply with a body is processed, a
                    // successful reply with no body is skipped, and an unsuccessful status shows a
                    // toast. The dialog is dismissed in each.
                    if (response.isSuccessful()) {
                        ArrayList<RegistrationResponse> servicesList = response.body();
                        if (servicesList != null) {
                            try {
                                // Nothing below throws JSONException; this keeps the handler compilable
                                if (false) {
                                    throw (JSONException) null;
                                }
                                Intrinsics.checkNotNull(servicesList);
                                // Only the first list element is read, and only the exact string
                                // "0" counts as not deleted. Any other value, including null, goes
                                // to the error runnable.
                                if (Intrinsics.areEqual(servicesList.get(0).is_delete(), "0")) {
                                    PreferenceStore preferences2 = CalendarServiceNumberReg.this.preferences;
                                    Intrinsics.checkNotNull(preferences2);
                                    // Each key is its prefix plus the current sytaria_type, read
                                    // afresh per key; type "abc" gives "sytaria_reg_statusabc".
                                    preferences2.putString(CalendarServiceNumberReg.this, Intrinsics.stringPlus("sytaria_reg_status", preferences2.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).getStatus());
                                    PreferenceStore preferences3 = CalendarServiceNumberReg.this.preferences;
                                    Intrinsics.checkNotNull(preferences3);
                                    // The phone is read from the field when the reply arrives, not
                                    // taken from the map that was sent.
                                    preferences3.putString(CalendarServiceNumberReg.this, Intrinsics.stringPlus("sytaria_reg_phone", preferences3.getString(CalendarServiceNumberReg.this, "sytaria_type")), Intrinsics.stringPlus("", getNumberInput().getText()));
                                    PreferenceStore preferences4 = CalendarServiceNumberReg.this.preferences;
                                    Intrinsics.checkNotNull(preferences4);
                                    preferences4.putString(CalendarServiceNumberReg.this, Intrinsics.stringPlus("sytaria_reg_otp", preferences4.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).getOtp());
                                    PreferenceStore preferences5 = CalendarServiceNumberReg.this.preferences;
                                    Intrinsics.checkNotNull(preferences5);
                                    preferences5.putString(CalendarServiceNumberReg.this, Intrinsics.stringPlus("sytaria_reg_userid", preferences5.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).getUserid());
                                    PreferenceStore preferences6 = CalendarServiceNumberReg.this.preferences;
                                    Intrinsics.checkNotNull(preferences6);
                                    preferences6.putString(CalendarServiceNumberReg.this, Intrinsics.stringPlus("sytaria_reg_is_delete", preferences6.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).is_delete());

                                    Intent i = new Intent(CalendarServiceNumberReg.this, CalendarServiceOtpCheck.class);
                                    // All preference writes finish before this screen closes and
                                    // the OTP screen starts.
                                    finish();
                                    startActivity(i);
                                } else {
                                    // runOnUiThread runs the runnable at once when already on the
                                    // main thread and posts it otherwise.
                                    runOnUiThread(new RegisterErrorRunnable(CalendarServiceNumberReg.this));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                System.out.println(Intrinsics.stringPlus("Update===", e));
                            }
                        }
                        // This dismissal runs after the body branch whatever it did, including
                        // after finish() has been called.
                        if (CalendarUtils.progressDialog.isShowing()) {
                            CalendarUtils.progressDialog.dismiss();
                        }
                    } else {
                        if (CalendarUtils.progressDialog.isShowing()) {
                            CalendarUtils.progressDialog.dismiss();
                        }
                        CalendarUtils.showToast(CalendarServiceNumberReg.this, "Something went wrong. Please try after some time");
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<RegistrationResponse>> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    System.out.println(Intrinsics.stringPlus("=== onFailure : ", t));
                    // The failed call is cancelled before the dialog is dismissed and the toast is
                    // shown.
                    call.cancel();
                    if (CalendarUtils.progressDialog.isShowing()) {
                        CalendarUtils.progressDialog.dismiss();
                    }
                    CalendarUtils.showToast(CalendarServiceNumberReg.this, "Something went wrong. Please try after some time");
                }
            });
        }
    }

    /**
     * Asks the backend to move the stored registration to the typed number, using action
     * "editmobile". It opens the OTP screen unless the reply says the number already exists.
     */
    public final void editMobileNumber() {
        CalendarUtils.createProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Map<String, String> map = new HashMap<>();
        map.put("action", "editmobile");
        Editable text = getNumberInput().getText();
        Intrinsics.checkNotNullExpressionValue(text, "num_edit.text");
        map.put("newmobile", Intrinsics.stringPlus("", text));
        PreferenceStore preferences2 = this.preferences;
        Intrinsics.checkNotNull(preferences2);
        map.put("type", Intrinsics.stringPlus("", preferences2.getString(this, "sytaria_type")));
        PreferenceStore preferences3 = this.preferences;
        Intrinsics.checkNotNull(preferences3);
        StringBuilder sb = new StringBuilder();
        sb.append("sytaria_reg_userid");
        PreferenceStore preferences4 = this.preferences;
        Intrinsics.checkNotNull(preferences4);
        sb.append(preferences4.getString(this, "sytaria_type"));
        // The user id comes from the key "sytaria_reg_userid" plus sytaria_type, the key that a
        // successful reply in checkUserNumber or here writes; type "abc" reads
        // "sytaria_reg_useridabc".
        map.put("userid", Intrinsics.stringPlus("", preferences3.getString(this, sb.toString())));
        System.out.println(Intrinsics.stringPlus("== map : ", map));
        ApiService apiService2 = this.apiService;
        Call<ArrayList<RegistrationResponse>> receiveInbox = apiService2 == null ? null : apiService2.postRequest(map);
        if (receiveInbox != null) {
            receiveInbox.enqueue(new Callback<ArrayList<RegistrationResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<RegistrationResponse>> apiCall, Response<ArrayList<RegistrationResponse>> response) {
                    Intrinsics.checkNotNullParameter(apiCall, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        ArrayList<RegistrationResponse> servicesList = response.body();
                        if (servicesList != null) {
                            try {
                                // Nothing below throws JSONException; this keeps the handler compilable
                                if (false) {
                                    throw (JSONException) null;
                                }
                                Intrinsics.checkNotNull(servicesList);
                                // Only the exact status "exits" shows the already-exists message;
                                // any other status, including null, is treated as success and
                                // stored.
                                if (Intrinsics.areEqual(servicesList.get(0).getStatus(), "exits")) {
                                    runOnUiThread(new ShowExistsRunnable(CalendarServiceNumberReg.this));
                                } else {
                                    try {
                                        // Nothing below throws JSONException; this keeps the handler compilable
                                        if (false) {
                                            throw (JSONException) null;
                                        }
                                        // Unlike checkUserNumber, this branch writes no is_delete
                                        // value, so whatever was stored under that key before
                                        // stays.
                                        PreferenceStore preferences2 = CalendarServiceNumberReg.this.preferences;
                                        Intrinsics.checkNotNull(preferences2);
                                        preferences2.putString(CalendarServiceNumberReg.this, Intrinsics.stringPlus("sytaria_reg_status", preferences2.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).getStatus());
                                        PreferenceStore preferences3 = CalendarServiceNumberReg.this.preferences;
                                        Intrinsics.checkNotNull(preferences3);
                                        // As in checkUserNumber, the saved phone is whatever the
                                        // field holds when the reply arrives.
                                        preferences3.putString(CalendarServiceNumberReg.this, Intrinsics.stringPlus("sytaria_reg_phone", preferences3.getString(CalendarServiceNumberReg.this, "sytaria_type")), Intrinsics.stringPlus("", getNumberInput().getText()));
                                        PreferenceStore preferences4 = CalendarServiceNumberReg.this.preferences;
                                        Intrinsics.checkNotNull(preferences4);
                                        preferences4.putString(CalendarServiceNumberReg.this, Intrinsics.stringPlus("sytaria_reg_otp", preferences4.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).getOtp());
                                        PreferenceStore preferences5 = CalendarServiceNumberReg.this.preferences;
                                        Intrinsics.checkNotNull(preferences5);
                                        preferences5.putString(CalendarServiceNumberReg.this, Intrinsics.stringPlus("sytaria_reg_userid", preferences5.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).getUserid());

                                        Intent i = new Intent(CalendarServiceNumberReg.this, CalendarServiceOtpCheck.class);
                                        // The new values are saved before this screen closes, and
                                        // the dismissal below still runs afterwards.
                                        finish();
                                        startActivity(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                System.out.println(Intrinsics.stringPlus("Update===", e));
                            }
                        }

                        if (CalendarUtils.progressDialog.isShowing()) {
                            CalendarUtils.progressDialog.dismiss();
                        }
                    } else {
                        if (CalendarUtils.progressDialog.isShowing()) {
                            CalendarUtils.progressDialog.dismiss();
                        }
                        CalendarUtils.showToast(CalendarServiceNumberReg.this, "Something went wrong. Please try after some time");
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<RegistrationResponse>> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    System.out.println(Intrinsics.stringPlus("=== onFailure : ", t));
                    call.cancel();

                    if (CalendarUtils.progressDialog.isShowing()) {
                        CalendarUtils.progressDialog.dismiss();
                    }
                    CalendarUtils.showToast(CalendarServiceNumberReg.this, "Something went wrong. Please try after some time");
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // For this one fixed item id the back handling runs first, and the item is still passed to
        // the superclass, whose result is returned.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
