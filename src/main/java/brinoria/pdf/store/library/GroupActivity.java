package brinoria.pdf.store.library;

import a6.c_2;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import bw.CloseClickListener;

import dy.IdRes;
import dy.LanguageSetter;
import dy.LayoutIds;
import dy.PrefsHelper;
import dy.StringIds;

import ew.ToolbarNavListener;

import hy.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import m10.Call;
import m10.Callback;
import m10.Response;

public class GroupActivity extends AppCompatActivity {

    public PrefsHelper prefs;
    public TextView mobile_number, purchasedpdf_count;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_group_pdf);

        mobile_number = findViewById(IdRes.mobile_number);
        purchasedpdf_count = findViewById(IdRes.purchasedpdf_count);

        prefs = new PrefsHelper();

        mobile_number.setText(prefs.get(this, "mobile_no"));

        purchasedpdf_count.setText("");

        ApiClient apiInterface = c_2.j();

        LanguageSetter.showLoading(GroupActivity.this, getResources().getString(StringIds.loading_page_pdf), false).show();
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "check");
        map.put("mobile", "" + prefs.get(this, "mobile_no"));
        map.put("send_otp", "0");

        apiInterface.post(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<HashMap<String, Object>>> call, @NonNull Response<ArrayList<HashMap<String, Object>>> response) {
                System.out.println("response  " + response.body);

                if (response.body != null) {

                    prefs.put(GroupActivity.this, "purchased_book", "" + Objects.requireNonNull(response.body.get(0).get("purchased_books")).toString());

                    int count = 0;

                    if (!prefs.get(GroupActivity.this, "purchased_book").equals("")) {
                        count = prefs.get(GroupActivity.this, "purchased_book").split(",").length;
                    }

                    if (count != 0) {
                        purchasedpdf_count.setText(getResources().getString(StringIds.you_pdf) + " " + count + " " +
                                getResources().getString(StringIds.you_purchase_pdf));
                    } else {
                        purchasedpdf_count.setText(getResources().getString(StringIds.no_pdf_pdf));
                    }

                    LanguageSetter.dialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<HashMap<String, Object>>> call, @NonNull Throwable t) {
                System.out.println("failure response   " + t.getMessage());


                int count = 0;

                if (!prefs.get(GroupActivity.this, "purchased_book").equals("")) {
                    count = prefs.get(GroupActivity.this, "purchased_book").split(",").length;
                }

                if (count != 0) {
                    purchasedpdf_count.setText(getResources().getString(StringIds.you_pdf) + " " + count + " " +
                            getResources().getString(StringIds.you_purchase_pdf));
                } else {
                    purchasedpdf_count.setText(getResources().getString(StringIds.no_pdf_pdf));
                }

                LanguageSetter.dialog.dismiss();

            }
        });


        TextView purchasedpdf = findViewById(IdRes.purchasedpdf);
        TextView allpdf = findViewById(IdRes.allpdf);

        purchasedpdf.setOnClickListener(new ToolbarNavListener(this, 11));
        allpdf.setOnClickListener(new CloseClickListener(this, 11));

    }

    @Override
    public final void onResume() {
        super.onResume();
        LanguageSetter.applyLanguage(GroupActivity.this, LanguageSetter.language);
    }
}
