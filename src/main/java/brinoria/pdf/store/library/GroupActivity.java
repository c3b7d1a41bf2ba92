/*
 * Shows the saved mobile number and how many PDFs that number has purchased. It shows a progress
 * dialog, then posts a "check" request for the number with send_otp set to "0". On a response, it
 * caches the server's comma-separated purchase list in preferences and counts its entries. On a
 * failure, it counts the list cached earlier, so the screen still shows the last known number.
 * Both callbacks dismiss the shared QuadeVikUtils.progressDialog. onResume reapplies the app
 * language each time the screen returns.
 */
package brinoria.pdf.store.library;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import bw.CloseClickListener;


import ew.ToolbarNavListener;

import app.network.api.ApiService;
import app.quadevik.ApiClient;
import app.quadevik.PrefsHelper;
import app.quadevik.QuadeVikUtils;

import brinoria.tamilcalender.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupActivity extends AppCompatActivity {

    public PrefsHelper prefs;
    public TextView mobile_number, purchasedpdf_count;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pdf);

        mobile_number = findViewById(R.id.mobile_number);
        purchasedpdf_count = findViewById(R.id.purchasedpdf_count);

        prefs = new PrefsHelper();

        mobile_number.setText(prefs.getString3(this, "mobile_no"));

        // The count text starts blank and is filled only inside a callback.
        purchasedpdf_count.setText("");

        ApiService apiInterface = ApiClient.getApiService();

        // The dialog is not cancelable (false is passed). It is closed later only through the
        // static QuadeVikUtils.progressDialog in each callback.
        QuadeVikUtils.createProgressDialog(GroupActivity.this, getResources().getString(R.string.loading_page_pdf), false).show();
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "check");
        map.put("mobile", "" + prefs.getString3(this, "mobile_no"));
        map.put("send_otp", "0");

        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread, so views can be updated there.
        apiInterface.fetchRecords(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<HashMap<String, Object>>> call, @NonNull Response<ArrayList<HashMap<String, Object>>> response) {
                System.out.println("response  " + response.body());

                if (response.body() != null) {

                    // Only the first element's "purchased_books" value is stored, via toString().
                    // requireNonNull throws if that key is absent or null.
                    prefs.putString3(GroupActivity.this, "purchased_book", "" + Objects.requireNonNull(response.body().get(0).get("purchased_books")).toString());

                    int count = 0;

                    // The empty check is needed because "".split(",") returns one empty element,
                    // which would count as 1. For example, "12,45,7" splits into 3 entries.
                    if (!prefs.getString3(GroupActivity.this, "purchased_book").equals("")) {
                        count = prefs.getString3(GroupActivity.this, "purchased_book").split(",").length;
                    }

                    // A count of 0 shows the no-purchases message instead of the "you purchased N"
                    // sentence.
                    if (count != 0) {
                        purchasedpdf_count.setText(getResources().getString(R.string.you_pdf) + " " + count + " " +
                                getResources().getString(R.string.you_purchase_pdf));
                    } else {
                        purchasedpdf_count.setText(getResources().getString(R.string.no_pdf_pdf));
                    }
                }
                QuadeVikUtils.progressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<HashMap<String, Object>>> call, @NonNull Throwable t) {
                System.out.println("failure response   " + t.getMessage());


                // This is the same counting logic run on the cached value, so an offline user
                // still sees the last saved purchase count.
                int count = 0;

                if (!prefs.getString3(GroupActivity.this, "purchased_book").equals("")) {
                    count = prefs.getString3(GroupActivity.this, "purchased_book").split(",").length;
                }

                if (count != 0) {
                    purchasedpdf_count.setText(getResources().getString(R.string.you_pdf) + " " + count + " " +
                            getResources().getString(R.string.you_purchase_pdf));
                } else {
                    purchasedpdf_count.setText(getResources().getString(R.string.no_pdf_pdf));
                }

                QuadeVikUtils.progressDialog.dismiss();

            }
        });


        TextView purchasedpdf = findViewById(R.id.purchasedpdf);
        TextView allpdf = findViewById(R.id.allpdf);

        purchasedpdf.setOnClickListener(new ToolbarNavListener(this, 11));
        allpdf.setOnClickListener(new CloseClickListener(this, 11));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The locale is set again on every resume from the shared QuadeVikUtils.language value.
        QuadeVikUtils.setLocale(GroupActivity.this, QuadeVikUtils.language);
    }
}
