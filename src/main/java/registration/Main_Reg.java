/*
 * Registration and profile-edit form that collects a name, email, district, city and GST number
 * and posts them as JSON to a registration endpoint. District and city are picked from searchable
 * dialogs. DistrictFetchTask loads the districts, and each district carries its own city list as
 * JSON, which the city field's click parses. The chosen ids travel in the view tags of the
 * district and city fields, not in their visible text. The done button checks the required fields
 * and starts RegisterTask. On a successful reply, RegisterTask stores the returned profile in
 * PreferenceStore, opens Main_Add_ads and closes this screen.
 */
package registration;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.data2.TitleItem;
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

import java.util.ArrayList;

import dornelor.Main_Add_ads;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_Reg extends AppCompatActivity {
    /**
     * Every profile value is read and written through getString2/putString2 under "ads_reg_*"
     * keys; the same keys that RegisterTask writes are the ones onCreate prefills from in edit
     * mode.
     */
    public PreferenceStore prefs = new PreferenceStore();
    /**
     * Either "register" or "edit_profile". It is sent as the request's "action", and
     * "edit_profile" also triggers the "finish" broadcast on success.
     */
    public String mode = "";
    /**
     * Filled only by DistrictFetchTask.onPostExecute from district_id, district and areas. The
     * city click matches an item's key against the district tag and parses its subtitle as the
     * city array.
     */
    public ArrayList<TitleItem> districts = new ArrayList<TitleItem>();
    // never filled here, so the district list is fetched again on every district click
    public ArrayList<TitleItem> cities = new ArrayList<TitleItem>();
    public FloatingActionButton fab_done;
    /**
     * The district and city fields show names as text but keep the selected ids as their tags;
     * RegisterTask sends the tags, not the texts.
     */
    public AppCompatEditText ed_name, ed_mail, ed_phone, ed_dist, ed_taluk, ed_gst;
    /**
     * These layouts are fields because the text watchers clear their errors; the phone and GST
     * layouts stay local since nothing sets or clears an error on them.
     */
    public TextInputLayout il_name, il_mail, il_taluk, il_dist;

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_reg);
        LinearLayout profile_lay = findViewById(R.id.profile_lay);
        fab_done = findViewById(R.id.fab_done);
        CoordinatorLayout main_content = findViewById(R.id.main_content);
        ed_name = findViewById(R.id.ed_name);
        ed_mail = findViewById(R.id.ed_mail);
        ed_phone = findViewById(R.id.ed_phone);
        ed_dist = findViewById(R.id.ed_dist);
        ed_taluk = findViewById(R.id.ed_taluk);
        ed_gst = findViewById(R.id.ed_gst);
        il_name = findViewById(R.id.il_name);
        il_mail = findViewById(R.id.il_mail);
        TextInputLayout il_phone = findViewById(R.id.il_phone);
        il_dist = findViewById(R.id.il_dist);
        il_taluk = findViewById(R.id.il_taluk);
        TextInputLayout il_gst = findViewById(R.id.il_gst);
        Toolbar toolbar = findViewById(R.id.app_bar);

        setSupportActionBar(toolbar);
        toolbar.setTitle("Registration");
        getSupportActionBar().setTitle("Registration");
        // An "update" flag means profile editing. The flag is overwritten straight away, so a
        // later plain open takes the register branch unless the flag is set again.
        if (prefs.getString2(this, "ads_reg_state").equals("update")) {
            prefs.putString2(Main_Reg.this, "ads_reg_state", "newww");
            mode = "edit_profile";
            ed_name.setText("" + prefs.getString2(this, "ads_reg_name"));
            ed_mail.setText("" + prefs.getString2(this, "ads_reg_email"));
            ed_phone.setText("" + prefs.getString2(this, "ads_reg_phone"));
            ed_dist.setText("" + prefs.getString2(this, "ads_reg_district"));
            ed_dist.setTag("" + prefs.getString2(this, "ads_reg_district_id"));
            ed_taluk.setText("" + prefs.getString2(this, "ads_reg_city"));
            ed_taluk.setTag("" + prefs.getString2(this, "ads_reg_city_id"));
            ed_gst.setText("" + prefs.getString2(this, "ads_reg_gstno"));
            prefs.putString2(Main_Reg.this, "ads_reg_phone", "" + prefs.getString2(this, "ads_reg_phone"));
            prefs.putString2(Main_Reg.this, "ads_reg_otp", "" + prefs.getString2(this, "ads_reg_otp"));
        } else {
            mode = "register";
        }
        // On recreation, the saved mode wins over the one chosen from the flag. The tags are
        // restored by hand because the framework restores the fields' text but not their view
        // tags.
        if (bundle != null) {
            mode = bundle.getString("mode", mode);
            ed_dist.setTag(bundle.getString("dist_tag"));
            ed_taluk.setTag(bundle.getString("taluk_tag"));
        }
        // Runs in both modes, so the phone field always shows the stored number; RegisterTask also
        // sends the stored number, not this field's text.
        ed_phone.setText("" + prefs.getString2(this, "ads_reg_phone"));


        // Each watcher clears its layout's error as soon as the field becomes non-empty. For the
        // district and city fields that happens when a picker writes a name, so the error shown by
        // the done button disappears on selection.
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (ed_name.getText().toString().length() != 0)
                    il_name.setError(null);


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ed_mail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_mail.getText().toString().length() != 0)
                    il_mail.setError(null);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ed_dist.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_dist.getText().toString().length() != 0)
                    il_dist.setError(null);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ed_taluk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_taluk.getText().toString().length() != 0)
                    il_taluk.setError(null);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Only name, district and city are required; email and GST may be empty. When one is
        // missing, only the first empty field in the order name, district, city gets an error.
        // Example: with the name filled and both others empty, only "Enter district" is shown.
        fab_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ed_name.getText().toString().length() != 0 && ed_dist.getText().toString().length() != 0 && ed_taluk.getText().toString().length() != 0) {
                    if (CalendarUtils.isNetworkConnected(Main_Reg.this)) {
                        new RegisterTask().execute();
                    } else {
                        CalendarUtils.showCenteredToast(Main_Reg.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    if (ed_name.getText().toString().length() == 0) {
                        il_name.setError("Enter name");
                        return;
                    }
                    if (ed_dist.getText().toString().length() == 0) {
                        il_dist.setError("Enter district");
                        return;
                    }
                    if (ed_taluk.getText().toString().length() == 0) {
                        il_taluk.setError("Enter city");
                        return;
                    }
                }
            }
        });

        ed_dist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Main_Reg.this)) {
                    // When a fetch is started, the district picker is opened later by
                    // DistrictFetchTask.onPostExecute, once parsing has produced at least one
                    // district.
                    if(districts.size() == 0 || cities.size() == 0){
                        new DistrictFetchTask().execute();
                    }else{
                        dist_list();
                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_Reg.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        ed_taluk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cities come from the "areas" JSON kept in the matching district's subtitle. When
                // no districts are loaded yet, the district field's click loads them first.
                if (districts.isEmpty()) {
                    // performClick runs the district field's listener, so tapping the city first
                    // fetches districts and opens the district picker instead of a city list.
                    ed_dist.performClick();
                } else if(ed_dist.getText().toString().length() != 0){
                    ArrayList<TitleItem> cityList = new ArrayList<>();
                    for (int i = 0; i < districts.size(); i++) {
                        // The district tag is set by the district picker, or restored from
                        // preferences or saved state, so it holds the selected district's id.
                        if (districts.get(i).key.equals("" + ed_dist.getTag().toString())) {
                            try {
                                // Each element needs "city_id" and "city". If parsing fails
                                // partway, cities added before the bad element stay in cityList;
                                // for example, a third element missing "city" leaves two cities in
                                // the dialog.
                                JSONArray moviews = new JSONArray(districts.get(i).subtitle);
                                System.out.println("Update===" + districts.get(i).subtitle);

                                for (int j = 0; j < moviews.length(); j++) {
                                    JSONObject cit = moviews.getJSONObject(j);
                                    TitleItem city = new TitleItem(cit.getString("city_id"), cit.getString("city"), "");
                                    cityList.add(city);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    }

                    // When no city was parsed, nothing is shown and the user gets no message.
                    if(!cityList.isEmpty()){
                        new SimpleSearchDialogCompat<TitleItem>(Main_Reg.this, "Select City ", "Search city",  null, cityList, new CityListener(Main_Reg.this)).show();
                    }
                }else{
                    CalendarUtils.showCenteredToast(Main_Reg.this, "Select district");
                }
            }
        });

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mode", mode);
        // Every setTag call in this class passes a concatenated string or a bundle string, so the
        // casts hold; a null tag is saved as null.
        outState.putString("dist_tag", (String) ed_dist.getTag());
        outState.putString("taluk_tag", (String) ed_taluk.getTag());
    }

    /**
     * Opens a searchable picker over the current districts. Picking a district writes its name and
     * id and empties the city text and tag, because the previous city id belonged to another
     * district.
     */
    public void dist_list() {


        new SimpleSearchDialogCompat<TitleItem>(Main_Reg.this, "Select District ", "Search district",  null, districts, new SearchResultListener() {
            @Override
            public void onSelected(BaseSearchDialogCompat pickerDialog, Object names, int pos) {
                TitleItem ti = (TitleItem) names;
                ed_dist.setText("" + ti.title);
                ed_dist.setTag("" + ti.key);
                ed_taluk.setText("");
                ed_taluk.setTag("");
                pickerDialog.dismiss();
            }

        }).show();
    }

    /**
     * onPreExecute shows a progress dialog, doInBackground builds the form JSON and posts it, and
     * onPostExecute parses the reply on the UI thread.
     */
    public class RegisterTask extends AsyncTask<String, Void, String> {
        /**
         * Exposes the activity to RegisterErrorRunnable, which is a static class and has no outer
         * instance of its own.
         */
        public final Main_Reg owner = Main_Reg.this;
        @Override
        public void onPreExecute() {
            if (!isFinishing()) {
                CalendarUtils.showProgressDialog(Main_Reg.this, "Loading...", false).show();
            }
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            JsonHttpClient jh = new JsonHttpClient();
            JSONObject json = new JSONObject();

            try {
                // The mode string becomes the action, so one endpoint handles both new
                // registrations and profile updates.
                json.put("action", mode);
                json.put("mobileno", "" + prefs.getString2(Main_Reg.this, "ads_reg_phone"));
                json.put("otp", "" + prefs.getString2(Main_Reg.this, "ads_reg_otp"));
                json.put("name", "" + ed_name.getText().toString());
                // The ids come from the tags; the district and city names shown to the user are
                // not sent.
                json.put("district", "" + ed_dist.getTag().toString());
                json.put("city", "" + ed_taluk.getTag().toString());
                json.put("email", "" + ed_mail.getText().toString());
                json.put("gstno", "" + ed_gst.getText().toString());


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A null result skips parsing and goes to the error branch of onPostExecute.
            String response = jh.post("https://ads-api.example/classifiedsadmin/api/registration.php", json);

            System.out.println(prefs.getString2(Main_Reg.this, "ads_reg_phone") + "response : " + response);
            return response;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // The dialog shown in onPreExecute is dismissed through the shared
            // CalendarUtils.progressDialog field.
            if (CalendarUtils.progressDialog.isShowing())
                CalendarUtils.progressDialog.dismiss();
            if (response != null) {
                System.out.println(mode + "Update===" + response);
                try {
                    // A success reply is a JSON array whose first element holds the profile. An
                    // empty array does nothing more than close the dialog. A reply that is not an
                    // array shows the try-again dialog.
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0) {
                        // The reply is treated as a failure when it contains either phrase
                        // anywhere, even though it parsed as a non-empty array.
                        if (response.contains("Registration Failed") || response.contains("Updation Failed")) {
                            CalendarUtils.showTryAgainDialog(Main_Reg.this, "Something went wrong !\nTry again.").show();
                        } else {
                            if (mode.equals("edit_profile")) {
                                Intent updated = new Intent("finish");
                                sendBroadcast(updated);
                            }
                            // Each getString throws JSONException when its key is missing, which
                            // jumps to the catch. Values stored before the missing key remain; for
                            // example, if "gstno" is absent, everything up to email is saved, the
                            // try-again dialog appears and no navigation happens.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            System.out.println(mode + "Update===" + jsonObject.getString("city"));
                            prefs.putString2(Main_Reg.this, "ads_reg_comp_status", "Registration complete");
                            prefs.putString2(Main_Reg.this, "ads_reg_user_id", jsonObject.getString("userid"));
                            prefs.putString2(Main_Reg.this, "ads_reg_name", jsonObject.getString("name"));
                            prefs.putString2(Main_Reg.this, "ads_reg_phone", jsonObject.getString("mobileno"));
                            prefs.putString2(Main_Reg.this, "ads_reg_otp", jsonObject.getString("otp"));
                            prefs.putString2(Main_Reg.this, "ads_reg_district", jsonObject.getString("district"));
                            prefs.putString2(Main_Reg.this, "ads_reg_city", jsonObject.getString("city"));
                            prefs.putString2(Main_Reg.this, "ads_reg_email", jsonObject.getString("email"));
                            prefs.putString2(Main_Reg.this, "ads_reg_gstno", jsonObject.getString("gstno"));
                            prefs.putString2(Main_Reg.this, "ads_reg_district_id", jsonObject.getString("district_id"));
                            prefs.putString2(Main_Reg.this, "ads_reg_city_id", jsonObject.getString("city_id"));

                            Intent mIntent = new Intent(Main_Reg.this, Main_Add_ads.class);

                            // Finishing before starting Main_Add_ads keeps this form off the back
                            // stack, so pressing back from the next screen does not return here.
                            finish();
                            startActivity(mIntent);

                        }

                    }

                } catch (JSONException e) {
                    System.out.println("EXJSONException===" + e);
                    CalendarUtils.showTryAgainDialog(Main_Reg.this, "Something went wrong !\nTry again.").show();
                }

            } else {
                // onPostExecute already runs on the UI thread, so runOnUiThread executes the
                // runnable at once.
                runOnUiThread(new RegisterErrorRunnable(this));

            }

        }

    }
    /**
     * Posts the "get_city" action and turns the reply into the districts list. On success it then
     * opens the district picker.
     */
    public class DistrictFetchTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Unlike RegisterTask, this shows the progress dialog without checking isFinishing.
            CalendarUtils.showProgressDialog(Main_Reg.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public String doInBackground(String... strings) {
            JsonHttpClient jh = new JsonHttpClient();
            JSONObject json = new JSONObject();

            try {
                json.put("action", "get_city");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A null reply is passed on as null so onPostExecute can report it.
            StringBuilder strObj = new StringBuilder("");
            String response = jh.post("https://ads-api.example/classifiedsadmin/api/getapi.php", json);
            // Appending null would add the text "null", which is why the return checks the raw
            // response instead of the builder.
            strObj = strObj.append(response);
            return response == null ? null : strObj.toString();
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                // Clearing first keeps repeated fetches from duplicating items. If parsing fails
                // midway, the districts parsed so far stay in the list and the picker still opens
                // with them after the error toast.
                districts.clear();
                try {
                    JSONArray jsonObjects = new JSONArray(response);
                    System.out.println("Update===" + response);
                    for (int i = 0; i < jsonObjects.length(); i++) {
                        JSONObject dist = jsonObjects.getJSONObject(i);
                        TitleItem ti = new TitleItem(dist.getString("district_id"), dist.getString("district"), dist.getString("areas"));
                        districts.add(ti);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    CalendarUtils.showCenteredToast(Main_Reg.this, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும் ");
                }

            } else {
                CalendarUtils.showCenteredToast(Main_Reg.this, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும் ");
            }
            try {
                // Any exception from dismissing is caught, so the picker step below still runs.
                CalendarUtils.progressDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // No picker when no district was parsed.
            if (districts.size() != 0) {
                dist_list();
            }
        }

    }


    /** City picker result: shows the city and keeps its id as the tag of the city field. */
    public static class CityListener implements SearchResultListener {
        public final Main_Reg activity;

        /**
         * Holds the activity so the static listener can reach its city field.
         */
        public CityListener(Main_Reg activity) {
            this.activity = activity;
        }

        @Override
        public void onSelected(BaseSearchDialogCompat dialog, Object item, int position) {
            // The items come from the city list built in the city click, so each one is a
            // TitleItem; only the city field changes and the district stays as it is.
            TitleItem ti = (TitleItem) item;
            activity.ed_taluk.setText("" + ti.title);
            activity.ed_taluk.setTag("" + ti.key);
            dialog.dismiss();
        }
    }

    /** Run by RegisterTask when no answer came back. */
    public static class RegisterErrorRunnable implements Runnable {
        /**
         * Gives the runnable a way to reach the activity, through the task's owner field, for
         * showing the toast.
         */
        public final RegisterTask task;

        public RegisterErrorRunnable(RegisterTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            CalendarUtils.showCenteredToast(task.owner, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும் ");
        }
    }
}
