package com.brinoria.blooddonorlibrary.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brinoria.blooddonorlibrary.R;

import java.util.ArrayList;
import java.util.HashMap;

import api.BloodApiClient;
import app.callbacks.PreferenceStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in of the blood donor library: the mobile number the user gives is signed in at the
 * server, and kept as the number whose requests "my requests" lists.
 */
public final class Blood_Donor_Login_Activity extends AppCompatActivity {
    public EditText mobileEdit;
    public final PreferenceStore sp = new PreferenceStore();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blood_donor_lib_login);
        mobileEdit = findViewById(R.id.login_mobile_edt);
        findViewById(R.id.login_submit).setOnClickListener(v -> signIn());
    }

    void signIn() {
        String mobile = mobileEdit.getText().toString().trim();
        if (!mobile.matches("\\d{10}")) {
            mobileEdit.setError("தொலைபேசி எண்ணை சரிபார்க்கவும்.");
            mobileEdit.requestFocus();
            return;
        }
        HashMap<String, String> fields = new HashMap<>();
        fields.put("action", "donor_login");
        fields.put("mobile", mobile);
        BloodApiClient.getInstance().getNeedDonorService().needDonorAction(fields).enqueue(new Callback<ArrayList<HashMap<String, String>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, String>>> call, Response<ArrayList<HashMap<String, String>>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()
                        && "success".equals(response.body().get(0).get("status"))) {
                    sp.putString(Blood_Donor_Login_Activity.this, "BLOOD_DONOR_LOGIN_STATUS", "SUCCESS");
                    sp.putString(Blood_Donor_Login_Activity.this, "BLOOD_NEEDES_MOBILE_NO", mobile);
                    finish();
                } else {
                    Toast.makeText(Blood_Donor_Login_Activity.this, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும்..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HashMap<String, String>>> call, Throwable t) {
                Toast.makeText(Blood_Donor_Login_Activity.this, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
