/*
 * Lets the user pick an app language from a list the server supplies. onCreate binds the views and
 * records the from extra. With a network it calls loadLanguages; without one it goes straight to
 * the offline panel. loadLanguages posts action=language through ApiService.fetchRecords. A
 * non-null body fills a LanguageAdapter and reveals the list. A null body or a failed call shows
 * the check_internet panel, with a message chosen by a fresh network check. Continue and retry
 * taps go to separate listeners that receive this activity.
 */
package com.brinoria.mirelia;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.quadevik.ApiClient;
import app.quadevik.LanguageContinueListener;
import app.quadevik.LanguageRetryListener;
import app.quadevik.QuadeVikUtils;
import app.quadevik.PrefsHelper;
import app.network.api.ApiService;
import app.quadevik.ui.LanguageAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class Language_Activity extends AppCompatActivity {
    public TextView retryText, messageText;
    public ApiService api;
    public LanguageAdapter adapter;
    /**
     * One map per language row from the server; loadLanguages appends to it and builds the adapter
     * over it.
     */
    public ArrayList<HashMap<String, Object>> languages = new ArrayList<>();
    public PrefsHelper prefs;
    public String fromScreen = "";
    public ListView listView;
    public Button submitButton;
    public RelativeLayout checkInternetLayout;
    public LinearLayout languageLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.languageselection_layout_pdf);

        prefs = new PrefsHelper();
        api = ApiClient.getApiService();

        listView = findViewById(R.id.language_listview);
        listView.setDivider(null);
        retryText = findViewById(R.id.txt_retry);
        submitButton = findViewById(R.id.submit_language);
        languageLayout = findViewById(R.id.lang_lay);

        checkInternetLayout = findViewById(R.id.check_internet);

        messageText = findViewById(R.id.in_txt);

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so getString throws and the
        // catch sets an empty value. If extras exist but lack from, Bundle.getString returns null,
        // and fromScreen becomes null rather than empty.
        try {
            fromScreen = bundle.getString("from");
        } catch (Exception i) {
            fromScreen = "";
        }


        if (QuadeVikUtils.isNetworkAvailable(this)) {
            loadLanguages();
        } else {
            QuadeVikUtils.showToast(Language_Activity.this, getResources().getString(R.string.no_network_text_pdf));
            languageLayout.setVisibility(View.GONE);
            messageText.setText(getResources().getString(R.string.no_network_text_pdf));
            checkInternetLayout.setVisibility(View.VISIBLE);

        }


        submitButton.setOnClickListener(new LanguageContinueListener(this));

        retryText.setOnClickListener(new LanguageRetryListener(this));
    }

    public final void loadLanguages() {
        // Puts the screen back into its loading state. A call after an error therefore hides the
        // check_internet panel and shows the empty language layout until the reply arrives.
        submitButton.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        languageLayout.setVisibility(View.VISIBLE);

        checkInternetLayout.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "language");
        Dialog dialog = QuadeVikUtils.createProgressDialog(Language_Activity.this,
                getResources().getString(R.string.loading_page_pdf), false);
        dialog.show();
        Call<ArrayList<HashMap<String, Object>>> call = api.fetchRecords(params);
        call.enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {

            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call,
                                   Response<ArrayList<HashMap<String, Object>>> response) {
                if (response.body() != null) {
                    // Dismisses the dialog in QuadeVikUtils.progressDialog only if it exists and
                    // is still showing.
                    if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                        QuadeVikUtils.progressDialog.dismiss();
                    }
                    // New rows are appended to the existing list and a fresh adapter replaces any
                    // earlier one. The list and the submit button become visible only once data
                    // has arrived.
                    languages.addAll(response.body());
                    adapter = new LanguageAdapter(Language_Activity.this, languages);
                    listView.setAdapter(adapter);
                    submitButton.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                        QuadeVikUtils.progressDialog.dismiss();
                    }
                    // A second connectivity check splits the null-body case. Online means the
                    // server sent nothing, so No Data Found is shown. Offline gets the no-network
                    // toast and message.
                    if (QuadeVikUtils.isNetworkAvailable(Language_Activity.this)) {
                        messageText.setText("No Data Found");
                        languageLayout.setVisibility(View.GONE);

                    } else {
                        QuadeVikUtils.showToast(Language_Activity.this, getResources().getString(R.string.no_network_text_pdf));
                        languageLayout.setVisibility(View.GONE);
                        messageText.setText(getResources().getString(R.string.no_network_text_pdf));

                    }
                    checkInternetLayout.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                if (QuadeVikUtils.progressDialog != null && QuadeVikUtils.progressDialog.isShowing()) {
                    QuadeVikUtils.progressDialog.dismiss();
                }
                // Same split as the null-body case, but an online failure shows Please Try Again
                // Later... instead.
                if (QuadeVikUtils.isNetworkAvailable(Language_Activity.this)) {
                    messageText.setText("Please Try Again Later...");
                    languageLayout.setVisibility(View.GONE);
                } else {
                    QuadeVikUtils.showToast(Language_Activity.this, getResources().getString(R.string.no_network_text_pdf));
                    languageLayout.setVisibility(View.GONE);
                    messageText.setText(getResources().getString(R.string.no_network_text_pdf));

                }
                checkInternetLayout.setVisibility(View.VISIBLE);

            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        QuadeVikUtils.setLocale(Language_Activity.this, QuadeVikUtils.language);
    }
}
