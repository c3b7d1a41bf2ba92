/*
 * Shows the stored mobile number and how many books that number has bought. onCreate reads the
 * number from PrefsHelper, shows a progress dialog and sends an action=check request through
 * ApiService.fetchRecords. A reply with a body stores the server's purchased_books value under
 * purchased_book and turns it into a count. A failed call counts whatever purchased_book value an
 * earlier run stored, so a figure still appears offline. Each button hands this activity to its
 * own click listener.
 */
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

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class GroupActivity extends AppCompatActivity {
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
        // Concatenating onto an empty string means a null preference would be sent as the text
        // null instead of leaving the parameter out.
        params.put("mobile", "" + prefs.getString3(GroupActivity.this, "mobile_no"));
        params.put("send_otp", "0");

        Call<ArrayList<HashMap<String, Object>>> call = apiService.fetchRecords(params);

        call.enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {

            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response2) {
                System.out.println("response  " + response2.body());
                if (response2.body() != null) {
                    // Only the first record of the reply is read; its value is cached so the
                    // failure path below can count it later.
                    prefs.putString3(GroupActivity.this,"purchased_book", "" + response2.body().get(0).get("purchased_books").toString());
                    int count = 0;
                    if (!prefs.getString3(GroupActivity.this,"purchased_book").equals("")) {
                        // The cached value is a comma-separated list, so the count is the number
                        // of pieces: "4,9,15" gives 3. String.split drops trailing empty pieces,
                        // so "4,9," gives 2. An empty string would split into one empty piece,
                        // which is why it is checked first and left at 0.
                        count = (prefs.getString3(GroupActivity.this,"purchased_book").split(",").length);
                    }

                    // A non-zero count sits between the you_pdf and you_purchase_pdf strings; zero
                    // shows no_pdf_pdf instead.
                    if (count != 0) {
                        purchasedCountView.setText(getResources().getString(R.string.you_pdf) + " " + count + " " + getResources().getString(R.string.you_purchase_pdf));
                    } else {
                        purchasedCountView.setText(getResources().getString(R.string.no_pdf_pdf));
                    }
                    QuadeVikUtils.progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                System.out.println("failure response   " + t.getMessage());
                // This path gets no new data, so it counts the value stored by an earlier
                // successful check.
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
        // Reapplies the locale from QuadeVikUtils.language every time the screen returns to the
        // foreground, not only on creation.
        QuadeVikUtils.setLocale(GroupActivity.this, QuadeVikUtils.language);
    }
}
