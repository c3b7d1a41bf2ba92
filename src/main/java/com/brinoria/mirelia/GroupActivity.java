package com.brinoria.mirelia;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import app.quadevik.ApiClient;
import app.quadevik.GroupActivityClickListener;
import app.quadevik.GroupContinueListener;
import app.quadevik.QuadeVikUtils;
import app.quadevik.PrefsHelper;
import app.network.api.ApiService;

import g.b.c.i_2;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

import r0.a0_2;
import r0.d_2;
import r0.f_2;

public class GroupActivity extends i_2 {
    public PrefsHelper prefs;
    public TextView mobileNumberView;
    public TextView purchasedCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pdf);
        mobileNumberView = findViewById(R.id.mobile_number);
        purchasedCountView = findViewById(R.id.purchasedpdf_count);

        prefs = new PrefsHelper();
        mobileNumberView.setText(prefs.getString3(GroupActivity.this, "mobile_no"));
        purchasedCountView.setText("");
        ApiService apiService = ApiClient.getApiService();
        Dialog dialog1 = QuadeVikUtils.createProgressDialog(GroupActivity.this, getResources().getString(R.string.loading_page_pdf), false);
        dialog1.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "check");
        params.put("mobile", "" + prefs.getString3(GroupActivity.this, "mobile_no"));
        params.put("send_otp", "0");

        d_2<ArrayList<HashMap<String, Object>>> call = apiService.fetchRecords(params);

        call.T0(new f_2<ArrayList<HashMap<String, Object>>>() {

            @Override
            public void onResponse(d_2<ArrayList<HashMap<String, Object>>> call, a0_2<ArrayList<HashMap<String, Object>>> response2) {
                System.out.println("response  " + response2.b);
                if (response2.b != null) {
                    prefs.putString3(GroupActivity.this,"purchased_book", "" + response2.b.get(0).get("purchased_books").toString());
                    int count = 0;
                    if (!prefs.getString3(GroupActivity.this,"purchased_book").equals("")) {
                        count = (prefs.getString3(GroupActivity.this,"purchased_book").split(",").length);
                    }

                    if (count != 0) {
                        purchasedCountView.setText(getResources().getString(R.string.you_pdf) + " " + count + " " + getResources().getString(R.string.you_purchase_pdf));
                    } else {
                        purchasedCountView.setText(getResources().getString(R.string.no_pdf_pdf));
                    }
                    QuadeVikUtils.progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(d_2<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                System.out.println("failure response   " + t.getMessage());
                int count = 0;
                if (!prefs.getString3(GroupActivity.this,"purchased_book").equals("")) {
                    count = (prefs.getString3(GroupActivity.this,"purchased_book").split(",").length);
                }

                if (count != 0) {
                    purchasedCountView.setText(getResources().getString(R.string.you_pdf) + " " + count + " " + getResources().getString(R.string.you_purchase_pdf));
                } else {
                    purchasedCountView.setText(getResources().getString(R.string.no_pdf_pdf));

                }
                QuadeVikUtils.progressDialog.dismiss();
            }

        });

        TextView purchasedPdfBtn = findViewById(R.id.purchasedpdf);
        TextView allPdfBtn = findViewById(R.id.allpdf);

        purchasedPdfBtn.setOnClickListener(new GroupActivityClickListener(this));

        allPdfBtn.setOnClickListener(new GroupContinueListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        QuadeVikUtils.setLocale(GroupActivity.this, QuadeVikUtils.language);
    }
}
