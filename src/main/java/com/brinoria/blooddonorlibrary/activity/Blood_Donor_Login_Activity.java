/*
 * Loads the blood group list and the place list from the server on a background thread when the
 * screen opens, then fills the two spinners; a failed or empty load shows a toast and closes the
 * screen. The id lists and the spinner labels are built in the same order, so a spinner position
 * picks the matching id. On submit, signIn checks the mobile number and the name, then posts the
 * donor_login fields with Retrofit's enqueue. On a "success" status it stores the login flag and
 * the number in preferences and closes.
 */
package com.brinoria.blooddonorlibrary.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brinoria.blooddonorlibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.BloodApiClient;
import api.BloodApiService;
import app.callbacks.PreferenceStore;
import models.PlaceModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in of the blood donor library (its donate button): the mobile number the user gives is
 * signed in at the server with the donor's name, blood group and taluk (picked from the server's
 * lists), so that searches list the donor, and kept as the number whose requests "my requests" lists.
 */
public final class Blood_Donor_Login_Activity extends AppCompatActivity {
    public EditText mobileEdit;
    public EditText nameEdit;
    public Spinner groupSpinner;
    public Spinner placeSpinner;
    /**
     * Server ids in spinner order: groupIds[i] is the id of the i-th blood group shown, and
     * placeIds[i] that of the i-th taluk. Both are filled together on the main thread, so they are
     * either both empty or both loaded.
     */
    final List<String> groupIds = new ArrayList<>();
    final List<String> placeIds = new ArrayList<>();
    public final PreferenceStore sp = new PreferenceStore();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blood_donor_lib_login);
        mobileEdit = findViewById(R.id.login_mobile_edt);
        nameEdit = findViewById(R.id.login_name_edt);
        groupSpinner = findViewById(R.id.login_group_spinner);
        placeSpinner = findViewById(R.id.login_place_spinner);
        findViewById(R.id.login_submit).setOnClickListener(v -> signIn());
        BloodApiService service = BloodApiClient.getInstance().getNeedDonorService();
        // Both calls use execute(), which blocks, so they run off the main thread. Any exception
        // in here, such as a null body or an empty place list at places.get(0), lands in the catch
        // below.
        new Thread(() -> {
            try {
                ArrayList<HashMap<String, String>> groups = service.needDonorAction(Map.of("action", "get_bloodgroup")).execute().body();
                ArrayList<PlaceModel> places = service.getAllPlaces(Map.of("action", "get_all")).execute().body();
                // The lists are built locally and reach the fields only inside runOnUiThread, so
                // the fields are touched on the main thread alone and signIn never sees half a
                // list.
                List<String> groupNames = new ArrayList<>(), placeNames = new ArrayList<>(), gIds = new ArrayList<>(), pIds = new ArrayList<>();
                for (HashMap<String, String> group : groups) {
                    gIds.add(group.get("id"));
                    groupNames.add(group.get("blood_group"));
                }
                // Only the first PlaceModel is read; each taluk of each of its districts becomes
                // one entry labelled "taluk, district", e.g. taluk "A" in district "B" shows as
                // "A, B".
                for (PlaceModel.District district : places.get(0).taluks) {
                    for (PlaceModel.Taluk taluk : district.taluk_array) {
                        pIds.add(taluk.taluk_id);
                        placeNames.add(taluk.taluk + ", " + district.district);
                    }
                }
                // An empty list would leave nothing to pick, so it is handled like a failed load.
                if (gIds.isEmpty() || pIds.isEmpty()) throw new IllegalStateException("empty lists");
                runOnUiThread(() -> {
                    groupIds.addAll(gIds);
                    placeIds.addAll(pIds);
                    groupSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, groupNames));
                    placeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, placeNames));
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    Toast.makeText(this, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show();
                    finish();
                });
            }
        }).start();
    }

    void signIn() {
        String mobile = mobileEdit.getText().toString().trim();
        // Exactly ten digits after trimming: "98765 43210" fails because of the inner space, while
        // "9876543210" passes.
        if (!mobile.matches("\\d{10}")) {
            mobileEdit.setError("தொலைபேசி எண்ணை சரிபார்க்கவும்.");
            mobileEdit.requestFocus();
            return;
        }
        // placeIds stays empty until the lists have loaded. Without this check,
        // getSelectedItemPosition() returns -1 on a spinner that has no adapter, and the get calls
        // below would throw.
        if (nameEdit.getText().toString().trim().isEmpty() || placeIds.isEmpty()) {
            nameEdit.setError("பெயரை பதிவு செய்யவும்.");
            nameEdit.requestFocus();
            return;
        }
        HashMap<String, String> fields = new HashMap<>();
        fields.put("action", "donor_login");
        fields.put("mobile", mobile);
        fields.put("name", nameEdit.getText().toString().trim());
        // Spinner position 2 maps to groupIds.get(2), the id loaded alongside the third label.
        fields.put("blood_group", groupIds.get(groupSpinner.getSelectedItemPosition()));
        fields.put("place", placeIds.get(placeSpinner.getSelectedItemPosition()));
        BloodApiClient.getInstance().getNeedDonorService().needDonorAction(fields).enqueue(new Callback<ArrayList<HashMap<String, String>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, String>>> call, Response<ArrayList<HashMap<String, String>>> response) {
                // Success needs a 2xx reply whose first entry has status "success". Anything else,
                // including an empty list, shows the retry toast and keeps the screen open.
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
                // Reached on network errors and on replies that can't be read.
                Toast.makeText(Blood_Donor_Login_Activity.this, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
