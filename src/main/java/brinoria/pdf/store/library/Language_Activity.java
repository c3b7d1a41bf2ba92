package brinoria.pdf.store.library;

import a6.c_2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bx.ClickHandler;

import dy.IdRes;
import dy.LanguageSetter;
import dy.LayoutIds;
import dy.PrefsHelper;
import dy.StringIds;

import ew.ToastClickListener;

import ey.LanguageAdapter;

import hy.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import m10.Call;
import m10.Callback;
import m10.Response;

public class Language_Activity extends AppCompatActivity {
    public PrefsHelper prefs;

    public TextView txt_retry, in_txt;
    public ApiClient apiClient;


    public ListView language_listview;
    public LanguageAdapter adapter;
    public Button submit_language;
    public String from = "";
    public LinearLayout lang_lay;
    public RelativeLayout check_internet;
    public final ArrayList<HashMap<String, Object>> languages = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.languageselection_layout_pdf);
        prefs = new PrefsHelper();
        apiClient = c_2.j();

        language_listview = findViewById(IdRes.language_listview);
        language_listview.setDivider(null);
        txt_retry = findViewById(IdRes.txt_retry);
        submit_language = findViewById(IdRes.submit_language);
        lang_lay = findViewById(IdRes.lang_lay);
        check_internet = findViewById(IdRes.check_internet);
        in_txt = findViewById(IdRes.in_txt);

        Bundle extras = getIntent().getExtras();
        try {
            from = extras.getString("from");
        } catch (Exception e) {
            from = "";
        }

        if (LanguageSetter.isOnline(Language_Activity.this)) {
            loadLanguages();
        } else {
            LanguageSetter.showMessage(this, getResources().getString(StringIds.no_network_text_pdf));
            lang_lay.setVisibility(View.GONE);
            in_txt.setText(getResources().getString(StringIds.no_network_text_pdf));
            check_internet.setVisibility(View.VISIBLE);
        }

        submit_language.setOnClickListener(new ToastClickListener(this, 8));
        txt_retry.setOnClickListener(new ClickHandler(this, 3));
    }

    public final void loadLanguages() {
        submit_language.setVisibility(View.GONE);
        language_listview.setVisibility(View.GONE);
        lang_lay.setVisibility(View.VISIBLE);
        check_internet.setVisibility(View.GONE);

        HashMap<String, String> map = new HashMap<>();
        map.put("action", "language");

        LanguageSetter.showLoading(Language_Activity.this, getResources().getString(
                StringIds.loading_page_pdf), false).show();
        apiClient.post(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                if (response.body != null) {
                    if (LanguageSetter.dialog != null) {
                        if (LanguageSetter.dialog.isShowing())
                            LanguageSetter.dialog.dismiss();
                    }

                    languages.addAll(response.body);

                    LanguageAdapter languageAdapter = new LanguageAdapter();
                    languageAdapter.context = Language_Activity.this;
                    languageAdapter.list = languages;
                    languageAdapter.prefs = new PrefsHelper();
                    adapter = languageAdapter;

                    language_listview.setAdapter(adapter);

                    submit_language.setVisibility(View.VISIBLE);
                    language_listview.setVisibility(View.VISIBLE);

                } else {
                    if (LanguageSetter.dialog != null) {
                        if (LanguageSetter.dialog.isShowing())
                            LanguageSetter.dialog.dismiss();
                    }

                    if (LanguageSetter.isOnline(Language_Activity.this)) {
                        in_txt.setText("No Data Found");
                        lang_lay.setVisibility(View.GONE);
                        check_internet.setVisibility(View.VISIBLE);

                    } else {
                        LanguageSetter.showMessage(Language_Activity.this, getResources().getString(
                                StringIds.no_network_text_pdf));
                        lang_lay.setVisibility(View.GONE);
                        in_txt.setText(getResources().getString(
                                StringIds.no_network_text_pdf));
                        check_internet.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                if (LanguageSetter.dialog != null) {
                    if (LanguageSetter.dialog.isShowing())
                        LanguageSetter.dialog.dismiss();
                }

                 if (LanguageSetter.isOnline(Language_Activity.this)) {
                    in_txt.setText("Please Try Again Later...");
                    lang_lay.setVisibility(View.GONE);
                    check_internet.setVisibility(View.VISIBLE);

                } else {
                    LanguageSetter.showMessage(Language_Activity.this, getResources().getString(
                            StringIds.no_network_text_pdf));
                    lang_lay.setVisibility(View.GONE);
                    in_txt.setText(getResources().getString(
                            StringIds.no_network_text_pdf));
                    check_internet.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        LanguageSetter.applyLanguage(this, LanguageSetter.language);
    }

}
