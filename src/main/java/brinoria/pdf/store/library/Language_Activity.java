/*
 * Fetches the list of available languages from the server and shows them for selection. onCreate
 * reads an optional "from" extra, binds the views, and either starts loadLanguages or, when
 * offline, shows the no-network panel. loadLanguages puts the screen into a loading state, then
 * fills the list through LanguageAdapter on success. When the body is null or the request fails,
 * it shows a message in the check_internet panel instead; the text depends on whether the network
 * is available at that moment. The submit and retry views get their click listeners at the end of
 * onCreate, whichever path was taken.
 */
package brinoria.pdf.store.library;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bx.ClickHandler;


import ew.ToastClickListener;

import app.quadevik.ui.LanguageAdapter;

import app.network.api.ApiService;
import app.quadevik.ApiClient;
import app.quadevik.PrefsHelper;
import app.quadevik.QuadeVikUtils;

import brinoria.tamilcalender.R;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Language_Activity extends AppCompatActivity {
    public PrefsHelper prefs;

    public TextView txt_retry, in_txt;
    public ApiService apiClient;


    public ListView language_listview;
    public LanguageAdapter adapter;
    public Button submit_language;
    public String from = "";
    public LinearLayout lang_lay;
    public RelativeLayout check_internet;
    /**
     * This list is final and owned by the activity. Each successful load appends to it with
     * addAll, and this class never clears it.
     */
    public final ArrayList<HashMap<String, Object>> languages = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.languageselection_layout_pdf);
        prefs = new PrefsHelper();
        apiClient = ApiClient.getApiService();

        language_listview = findViewById(R.id.language_listview);
        language_listview.setDivider(null);
        txt_retry = findViewById(R.id.txt_retry);
        submit_language = findViewById(R.id.submit_language);
        lang_lay = findViewById(R.id.lang_lay);
        check_internet = findViewById(R.id.check_internet);
        in_txt = findViewById(R.id.in_txt);

        Bundle extras = getIntent().getExtras();
        // A null extras bundle throws NullPointerException inside the try, which leaves from as
        // "". A bundle without the key returns null instead, which does not throw.
        try {
            from = extras.getString("from");
        } catch (Exception e) {
            from = "";
        }

        // The network is checked before any request. Offline, the list area is hidden and the
        // message panel is shown with the no-network text.
        if (QuadeVikUtils.isNetworkAvailable(Language_Activity.this)) {
            loadLanguages();
        } else {
            QuadeVikUtils.showToast(this, getResources().getString(R.string.no_network_text_pdf));
            lang_lay.setVisibility(View.GONE);
            in_txt.setText(getResources().getString(R.string.no_network_text_pdf));
            check_internet.setVisibility(View.VISIBLE);
        }

        submit_language.setOnClickListener(new ToastClickListener(this, 8));
        txt_retry.setOnClickListener(new ClickHandler(this, 3));
    }

    /**
     * The list and submit button are hidden, and the loading area is shown, before the call.
     * Success reveals them again, and each error path swaps to the message panel.
     */
    public final void loadLanguages() {
        submit_language.setVisibility(View.GONE);
        language_listview.setVisibility(View.GONE);
        lang_lay.setVisibility(View.VISIBLE);
        check_internet.setVisibility(View.GONE);

        // The only parameter is action=language; the expected response is a list of maps, one map
        // per language.
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "language");

        // The dialog is shown non-cancelable. Every callback branch dismisses it through
        // QuadeVikUtils.progressDialog after checking that it exists and is still showing.
        QuadeVikUtils.createProgressDialog(Language_Activity.this, getResources().getString(
                R.string.loading_page_pdf), false).show();
        apiClient.fetchRecords(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                if (response.body() != null) {
                    if (QuadeVikUtils.progressDialog != null) {
                        if (QuadeVikUtils.progressDialog.isShowing())
                            QuadeVikUtils.progressDialog.dismiss();
                    }

                    // The response maps are added to the shared list, and a new adapter is then
                    // built over that list.
                    languages.addAll(response.body());

                    adapter = new LanguageAdapter(Language_Activity.this, languages);

                    language_listview.setAdapter(adapter);

                    // The submit button appears only after a non-null body has been loaded.
                    submit_language.setVisibility(View.VISIBLE);
                    language_listview.setVisibility(View.VISIBLE);

                } else {
                    if (QuadeVikUtils.progressDialog != null) {
                        if (QuadeVikUtils.progressDialog.isShowing())
                            QuadeVikUtils.progressDialog.dismiss();
                    }

                    // A null body while online shows "No Data Found". While offline it also raises
                    // a toast and shows the no-network text.
                    if (QuadeVikUtils.isNetworkAvailable(Language_Activity.this)) {
                        in_txt.setText("No Data Found");
                        lang_lay.setVisibility(View.GONE);
                        check_internet.setVisibility(View.VISIBLE);

                    } else {
                        QuadeVikUtils.showToast(Language_Activity.this, getResources().getString(
                                R.string.no_network_text_pdf));
                        lang_lay.setVisibility(View.GONE);
                        in_txt.setText(getResources().getString(
                                R.string.no_network_text_pdf));
                        check_internet.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                if (QuadeVikUtils.progressDialog != null) {
                    if (QuadeVikUtils.progressDialog.isShowing())
                        QuadeVikUtils.progressDialog.dismiss();
                }

                 // A transport failure while online shows a retry-later message. Offline, it uses
                 // the same toast and text as the initial network check.
                 if (QuadeVikUtils.isNetworkAvailable(Language_Activity.this)) {
                    in_txt.setText("Please Try Again Later...");
                    lang_lay.setVisibility(View.GONE);
                    check_internet.setVisibility(View.VISIBLE);

                } else {
                    QuadeVikUtils.showToast(Language_Activity.this, getResources().getString(
                            R.string.no_network_text_pdf));
                    lang_lay.setVisibility(View.GONE);
                    in_txt.setText(getResources().getString(
                            R.string.no_network_text_pdf));
                    check_internet.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The stored app language is reapplied every time the activity resumes.
        QuadeVikUtils.setLocale(this, QuadeVikUtils.language);
    }

}
