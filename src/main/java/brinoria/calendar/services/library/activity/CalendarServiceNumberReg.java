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

import navigation.NavigationClickListener;

import spinner.SpinnerClickListener;

import j.j_2;

import actions.RateClickListener;
import actions.RegisterErrorRunnable;

import alerts.ShowExistsRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import network.ApiService;
import network.HttpConfig;
import network.RetrofitProvider;

import lj.h_2;

import brinoria.calendar.services.library.R;

import utils.AppConfig;
import utils.AppUtils;
import utils.PrefsHelper;

import org.json.JSONException;

import uq.y_2;
import uq.z_2;

import models.RegistrationResponse;

import xp.b0_2;

import terms.TermsClickListener;

public final class CalendarServiceNumberReg extends j_2 {

    public PrefsHelper preferences;
    public ApiService apiService;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        ActivityHelper.onBack();

        PrefsHelper preferences2 = this.preferences;
        s2.a_2.c(preferences2);
        int regClick = preferences2.getInt(this, "Progi_Reg_Click");

        finish();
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
        w0(toolbarView);
        j.a_2 supportActionBar = u0();
        s2.a_2.c(supportActionBar);
        supportActionBar.m(true);
        j.a_2 supportActionBar2 = u0();
        s2.a_2.c(supportActionBar2);
        supportActionBar2.n(true);
        Toolbar toolbarView2 = this.toolbar;
        s2.a_2.c(toolbarView2);
        toolbarView2.setTitle((CharSequence) "Mobile Number Verification");
        j.a_2 supportActionBar3 = u0();
        s2.a_2.c(supportActionBar3);
        supportActionBar3.t("Mobile Number Verification");
        Toolbar toolbarView3 = this.toolbar;
        s2.a_2.c(toolbarView3);
        toolbarView3.setBackgroundColor(AppUtils.getThemeColor(this));
        b0_2.a_2 clientBuilder = new b0_2.a_2();
        TimeUnit minutes = TimeUnit.MINUTES;
        clientBuilder.c(2, minutes);
        clientBuilder.d(2, minutes);
        clientBuilder.a(HttpConfig.INTERCEPTOR);
        b0_2 client = new b0_2(clientBuilder);

        ie.k_2 gsonBuilder = new ie.k_2();
        gsonBuilder.j = true;
        ie.j_2 gson = gsonBuilder.a();
        if (RetrofitProvider.instance == null) {
            z_2.b_2 retrofitBuilder = new z_2.b_2();
            retrofitBuilder.c(client);
            retrofitBuilder.a(AppConfig.BASE_URL);
            vq.a_2 jsonConverterFactory = new vq.a_2(gson);
            retrofitBuilder.d.add(jsonConverterFactory);
            z_2 built = retrofitBuilder.b();
            RetrofitProvider.instance = built;
        }

        z_2 instance = RetrofitProvider.instance;
        s2.a_2.c(instance);
        ApiService service = instance.b(ApiService.class);
        this.apiService = service;
        this.preferences = new PrefsHelper();
        CardView cardView = findViewById(R.id.button);
        CardView cardView2 = findViewById(R.id.plan_but);
        AppCompatTextView appCompatTextView = findViewById(R.id.polcy_txt);
        View findViewById = findViewById(R.id.tc_chcek);
        s2.a_2.d(findViewById, "findViewById(R.id.tc_chcek)");
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) findViewById;
        s2.a_2.e(appCompatCheckBox, "<set-?>");
        this.termsCheckBox = appCompatCheckBox;
        View findViewById2 = findViewById(R.id.num_edit);
        s2.a_2.d(findViewById2, "findViewById(R.id.num_edit)");
        EditText editText = (EditText) findViewById2;
        s2.a_2.e(editText, "<set-?>");
        this.numberInput = editText;
        AppUtils.hideKeyboard(this, getNumberInput());
        getTermsCheckBox().setButtonTintList(ColorStateList.valueOf(AppUtils.getThemeColor(this)));
        getNumberInput().addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                s2.a_2.e(editable, "editable");
                if (editable.length() == 10) {
                    AppUtils.hideKeyboard(CalendarServiceNumberReg.this, CalendarServiceNumberReg.this.getNumberInput());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                s2.a_2.e(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                s2.a_2.e(charSequence, "charSequence");
            }
        });
        cardView.setCardBackgroundColor(Color.parseColor("#edeff2"));
        cardView.setEnabled(false);
        PrefsHelper preferences2 = this.preferences;
        s2.a_2.c(preferences2);
        PrefsHelper preferences3 = this.preferences;
        s2.a_2.c(preferences3);
        // In number-change mode the plan button and the terms checkbox are hidden
        boolean changeNumberMode = h_2.B(preferences2.getString(this, s2.a_2.k("prigi_modes", preferences3.getString(this, "sytaria_type"))), "change_num", false, 2);
        cardView2.setVisibility(changeNumberMode ? 8 : 0);
        getTermsCheckBox().setVisibility(changeNumberMode ? 8 : 0);
        cardView2.setOnClickListener(new NavigationClickListener(this));
        getNumberInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                s2.a_2.e(editable, "editable");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                s2.a_2.e(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                s2.a_2.e(charSequence, "charSequence");
                if (CalendarServiceNumberReg.this.getNumberInput().getText().toString().length() == 10) {
                    cardView.setCardBackgroundColor(AppUtils.getThemeColor(CalendarServiceNumberReg.this));
                    cardView.setEnabled(true);
                    return;
                }
                cardView.setCardBackgroundColor(Color.parseColor("#edeff2"));
                cardView.setEnabled(false);
            }
        });
        cardView.setOnClickListener(new SpinnerClickListener(this));
        appCompatTextView.setOnClickListener(new RateClickListener(this));
        getTermsCheckBox().setOnClickListener(new TermsClickListener(this));
    }

    public final EditText getNumberInput() {
        EditText editText = this.numberInput;
        if (editText != null) {
            return editText;
        }
        s2.a_2.n("num_edit");
        throw null;
    }

    public final AppCompatCheckBox getTermsCheckBox() {
        AppCompatCheckBox appCompatCheckBox = this.termsCheckBox;
        if (appCompatCheckBox != null) {
            return appCompatCheckBox;
        }
        s2.a_2.n("tc_chcek");
        throw null;
    }

    public AppCompatCheckBox termsCheckBox;
    public EditText numberInput;

    public final void checkUserNumber() {
        AppUtils.createProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Map<String, String> map = new HashMap<>();
        map.put("action", "check_user");
        Editable text = getNumberInput().getText();
        s2.a_2.d(text, "num_edit.text");
        map.put("mobileno", s2.a_2.k("", text));
        PrefsHelper preferences2 = this.preferences;
        s2.a_2.c(preferences2);
        map.put("from_app", s2.a_2.k("", preferences2.getString(this, "calendar_services_tamil_app_source_name")));
        PrefsHelper preferences3 = this.preferences;
        s2.a_2.c(preferences3);
        map.put("type", s2.a_2.k("", preferences3.getString(this, "sytaria_type")));
        System.out.println(s2.a_2.k("== map : ", map));
        ApiService apiService2 = this.apiService;
        uq.b_2<ArrayList<RegistrationResponse>> receiveInbox = apiService2 == null ? null : apiService2.postRequest(map);
        if (receiveInbox != null) {
            receiveInbox.j0(new uq.d_2<ArrayList<RegistrationResponse>>() {
                @Override
                public void b(uq.b_2<ArrayList<RegistrationResponse>> apiCall, y_2<ArrayList<RegistrationResponse>> response) {
                    s2.a_2.e(apiCall, "call");
                    s2.a_2.e(response, "response");
                    if (response.b()) {
                        ArrayList<RegistrationResponse> servicesList = response.b;
                        if (servicesList != null) {
                            try {
                                // Nothing below throws JSONException; this keeps the handler compilable
                                if (false) {
                                    throw (JSONException) null;
                                }
                                s2.a_2.c(servicesList);
                                if (s2.a_2.a(servicesList.get(0).is_delete(), "0")) {
                                    PrefsHelper preferences2 = CalendarServiceNumberReg.this.preferences;
                                    s2.a_2.c(preferences2);
                                    preferences2.putString(CalendarServiceNumberReg.this, s2.a_2.k("sytaria_reg_status", preferences2.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).getStatus());
                                    PrefsHelper preferences3 = CalendarServiceNumberReg.this.preferences;
                                    s2.a_2.c(preferences3);
                                    preferences3.putString(CalendarServiceNumberReg.this, s2.a_2.k("sytaria_reg_phone", preferences3.getString(CalendarServiceNumberReg.this, "sytaria_type")), s2.a_2.k("", getNumberInput().getText()));
                                    PrefsHelper preferences4 = CalendarServiceNumberReg.this.preferences;
                                    s2.a_2.c(preferences4);
                                    preferences4.putString(CalendarServiceNumberReg.this, s2.a_2.k("sytaria_reg_otp", preferences4.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).getOtp());
                                    PrefsHelper preferences5 = CalendarServiceNumberReg.this.preferences;
                                    s2.a_2.c(preferences5);
                                    preferences5.putString(CalendarServiceNumberReg.this, s2.a_2.k("sytaria_reg_userid", preferences5.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).getUserid());
                                    PrefsHelper preferences6 = CalendarServiceNumberReg.this.preferences;
                                    s2.a_2.c(preferences6);
                                    preferences6.putString(CalendarServiceNumberReg.this, s2.a_2.k("sytaria_reg_is_delete", preferences6.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).is_delete());

                                    Intent i = new Intent(CalendarServiceNumberReg.this, CalendarServiceOtpCheck.class);
                                    finish();
                                    startActivity(i);
                                } else {
                                    runOnUiThread(new RegisterErrorRunnable(CalendarServiceNumberReg.this));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                System.out.println(s2.a_2.k("Update===", e));
                            }
                        }
                        if (AppUtils.mProgress.isShowing()) {
                            AppUtils.mProgress.dismiss();
                        }
                    } else {
                        if (AppUtils.mProgress.isShowing()) {
                            AppUtils.mProgress.dismiss();
                        }
                        AppUtils.showToast(CalendarServiceNumberReg.this, "Something went wrong. Please try after some time");
                    }
                }

                @Override
                public void a(uq.b_2<ArrayList<RegistrationResponse>> call, Throwable t) {
                    s2.a_2.e(call, "call");
                    s2.a_2.e(t, "t");
                    System.out.println(s2.a_2.k("=== onFailure : ", t));
                    call.cancel();
                    if (AppUtils.mProgress.isShowing()) {
                        AppUtils.mProgress.dismiss();
                    }
                    AppUtils.showToast(CalendarServiceNumberReg.this, "Something went wrong. Please try after some time");
                }
            });
        }
    }

    public final void editMobileNumber() {
        AppUtils.createProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Map<String, String> map = new HashMap<>();
        map.put("action", "editmobile");
        Editable text = getNumberInput().getText();
        s2.a_2.d(text, "num_edit.text");
        map.put("newmobile", s2.a_2.k("", text));
        PrefsHelper preferences2 = this.preferences;
        s2.a_2.c(preferences2);
        map.put("type", s2.a_2.k("", preferences2.getString(this, "sytaria_type")));
        PrefsHelper preferences3 = this.preferences;
        s2.a_2.c(preferences3);
        StringBuilder sb = new StringBuilder();
        sb.append("sytaria_reg_userid");
        PrefsHelper preferences4 = this.preferences;
        s2.a_2.c(preferences4);
        sb.append(preferences4.getString(this, "sytaria_type"));
        map.put("userid", s2.a_2.k("", preferences3.getString(this, sb.toString())));
        System.out.println(s2.a_2.k("== map : ", map));
        ApiService apiService2 = this.apiService;
        uq.b_2<ArrayList<RegistrationResponse>> receiveInbox = apiService2 == null ? null : apiService2.postRequest(map);
        if (receiveInbox != null) {
            receiveInbox.j0(new uq.d_2<ArrayList<RegistrationResponse>>() {
                @Override
                public void b(uq.b_2<ArrayList<RegistrationResponse>> apiCall, y_2<ArrayList<RegistrationResponse>> response) {
                    s2.a_2.e(apiCall, "call");
                    s2.a_2.e(response, "response");
                    if (response.b()) {
                        ArrayList<RegistrationResponse> servicesList = response.b;
                        if (servicesList != null) {
                            try {
                                // Nothing below throws JSONException; this keeps the handler compilable
                                if (false) {
                                    throw (JSONException) null;
                                }
                                s2.a_2.c(servicesList);
                                if (s2.a_2.a(servicesList.get(0).getStatus(), "exits")) {
                                    runOnUiThread(new ShowExistsRunnable(CalendarServiceNumberReg.this));
                                } else {
                                    try {
                                        // Nothing below throws JSONException; this keeps the handler compilable
                                        if (false) {
                                            throw (JSONException) null;
                                        }
                                        PrefsHelper preferences2 = CalendarServiceNumberReg.this.preferences;
                                        s2.a_2.c(preferences2);
                                        preferences2.putString(CalendarServiceNumberReg.this, s2.a_2.k("sytaria_reg_status", preferences2.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).getStatus());
                                        PrefsHelper preferences3 = CalendarServiceNumberReg.this.preferences;
                                        s2.a_2.c(preferences3);
                                        preferences3.putString(CalendarServiceNumberReg.this, s2.a_2.k("sytaria_reg_phone", preferences3.getString(CalendarServiceNumberReg.this, "sytaria_type")), s2.a_2.k("", getNumberInput().getText()));
                                        PrefsHelper preferences4 = CalendarServiceNumberReg.this.preferences;
                                        s2.a_2.c(preferences4);
                                        preferences4.putString(CalendarServiceNumberReg.this, s2.a_2.k("sytaria_reg_otp", preferences4.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).getOtp());
                                        PrefsHelper preferences5 = CalendarServiceNumberReg.this.preferences;
                                        s2.a_2.c(preferences5);
                                        preferences5.putString(CalendarServiceNumberReg.this, s2.a_2.k("sytaria_reg_userid", preferences5.getString(CalendarServiceNumberReg.this, "sytaria_type")), servicesList.get(0).getUserid());

                                        Intent i = new Intent(CalendarServiceNumberReg.this, CalendarServiceOtpCheck.class);
                                        finish();
                                        startActivity(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                System.out.println(s2.a_2.k("Update===", e));
                            }
                        }

                        if (AppUtils.mProgress.isShowing()) {
                            AppUtils.mProgress.dismiss();
                        }
                    } else {
                        if (AppUtils.mProgress.isShowing()) {
                            AppUtils.mProgress.dismiss();
                        }
                        AppUtils.showToast(CalendarServiceNumberReg.this, "Something went wrong. Please try after some time");
                    }
                }

                @Override
                public void a(uq.b_2<ArrayList<RegistrationResponse>> call, Throwable t) {
                    s2.a_2.e(call, "call");
                    s2.a_2.e(t, "t");
                    System.out.println(s2.a_2.k("=== onFailure : ", t));
                    call.cancel();

                    if (AppUtils.mProgress.isShowing()) {
                        AppUtils.mProgress.dismiss();
                    }
                    AppUtils.showToast(CalendarServiceNumberReg.this, "Something went wrong. Please try after some time");
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        s2.a_2.e(menuItem, "item");
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
