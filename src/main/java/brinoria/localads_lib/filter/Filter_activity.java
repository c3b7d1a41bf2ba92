/*
 * Lets the user pick taluks, grouped by district, where an ad should be shown. dist_load fetches
 * the districts and their taluks on a worker thread and fills the static movieCategories list
 * shown in district_list. Taluks already in Local_Ads_post.taluk_id are pre-checked. Tapping a
 * taluk row calls data_add or data_remove, which keep the static allSampleData list (shown in
 * city_list) and the check flags in step. The send button copies the selection back into
 * Local_Ads_post's four parallel lists and closes. Both lists are static, so they outlive the
 * activity until the exit dialog clears them.
 */
package brinoria.localads_lib.filter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import brinoria.localads_lib.HttpHandler;
import brinoria.localads_lib.Local_Ads_post;
import brinoria.localads_lib.R;
import brinoria.localads_lib.SharedPreference;
import brinoria.localads_lib.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filter_activity extends AppCompatActivity {

    /**
     * Shared with MoviesViewHolder and the static helpers. Because it is static it survives
     * finish(), and onCreate only reloads it when it is empty.
     */
    public static List<MovieCategory> movieCategories = new ArrayList<>();
    public static MovieCategoryAdapter mAdapter;
    public RecyclerView district_list, city_list;
    public Toolbar mToolbar;
    public AppCompatButton sel_button;
    public SharedPreference sharedPreference;
    public String Filter_From = "";
    public static LinearLayoutManager mLinearLayoutManager;
    /**
     * Static so that data_add and data_remove can notify it; neither may run before onCreate has
     * assigned it.
     */
    public static RecyclerViewDataAdapter recyclerViewDataAdapter;

    /**
     * The selected taluks grouped per district: one SectionDataModel per district name, each
     * holding its selected SingleItemModel rows. This is what city_list shows and what the send
     * button exports.
     */
    public static ArrayList<SectionDataModel> allSampleData = new ArrayList<SectionDataModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.district_lay);

        district_list = (RecyclerView) findViewById(R.id.expand_list);
        city_list = (RecyclerView) findViewById(R.id.select_list);
        sel_button = (AppCompatButton) findViewById(R.id.send_but);
        sharedPreference = new SharedPreference();

        // Set Tool bar ..
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle("விளம்பரம் காட்ட வேண்டிய இடங்களை தேர்வு செய்யவும்");
        getSupportActionBar().setTitle("விளம்பரம் காட்ட வேண்டிய இடங்களை தேர்வு செய்யவும்");

        Filter_From = getIntent().getStringExtra("Filter_From");

        // The adapters wrap the static lists directly, so later changes to those lists appear
        // after a notifyDataSetChanged.
        mAdapter = new MovieCategoryAdapter(this, movieCategories);
        district_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        district_list.setAdapter(mAdapter);

        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        city_list.setLayoutManager(mLinearLayoutManager);
        recyclerViewDataAdapter = new RecyclerViewDataAdapter(Filter_activity.this, allSampleData);
        city_list.setAdapter(recyclerViewDataAdapter);

        // A list left over from an earlier open is reused as is, along with its check flags and
        // allSampleData. The network load and the pre-checking in getSampleSubItems1 therefore
        // happen only on a first or cleared open.
        if (movieCategories.size() == 0) {
            dist_load();
        }

        sel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With nothing selected the screen stays open and only a toast is shown.
                if (allSampleData.size() == 0) {
                    Utils.toast_center_l(Filter_activity.this, "விளம்பரம் காட்ட வேண்டிய இடங்களை தேர்வு செய்யவும்");

                } else {

                    // The four Local_Ads_post lists are rebuilt as parallel lists with one entry
                    // per selected taluk, repeating the district for each; e.g. district 5 with
                    // taluks 11 and 12 gives taluk_id [11, 12] and district_id [5, 5].
                    Local_Ads_post.district_id.clear();
                    Local_Ads_post.district.clear();
                    Local_Ads_post.taluk_id.clear();
                    Local_Ads_post.taluk.clear();
                    for (int is = 0; is < allSampleData.size(); is++) {

                        ArrayList<SingleItemModel> sub_itme = allSampleData.get(is).getTaluks();

                        if (sub_itme.size() > 0) {

                            for (int iss = 0; iss < sub_itme.size(); iss++) {

                                Local_Ads_post.taluk_id.add(sub_itme.get(iss).getTalukid());
                                Local_Ads_post.taluk.add(sub_itme.get(iss).getTaluk());
                                Local_Ads_post.district_id.add(sub_itme.get(iss).getDistid());
                                Local_Ads_post.district.add(sub_itme.get(iss).getDistt());
                            }
                        }
                    }
                    // allSampleData is kept, so the same selection shows again if the screen is
                    // reopened while the static lists survive.
                    finish();
                    Local_Ads_post.setext();
                }


            }
        });

    }

    /**
     * Adds one taluk to the selection, grouped by district name. On an empty list it creates the
     * first section; otherwise it appends to the section with the same name, or appends a new
     * section. E.g. (1, A, 10, x), then (1, A, 11, y), then (2, B, 20, z) yields [A: x, y] and [B:
     * z].
     */
    public static void data_add(String dist_id, String dist_name, String taluk_id, String taluk_name) {

        if (allSampleData.size() == 0) {

            SectionDataModel dm = new SectionDataModel();

            dm.setDistid(dist_id);
            dm.setDistname(dist_name);

            ArrayList<SingleItemModel> singleItems = new ArrayList<SingleItemModel>();
            SingleItemModel sd = new SingleItemModel();
            sd.setTalukid(taluk_id);
            sd.setTaluk(taluk_name);
            sd.setDistid(dist_id);
            sd.setDistt(dist_name);

            singleItems.add(sd);
            sd.setIsshoww("0");
            dm.setTaluks(singleItems);

            allSampleData.add(dm);

        } else {

            // The loop has no break, so among sections with the same name the last one wins.
            // Because out starts at 0, the check below is repeated to tell a real match from the
            // default.
            int out = 0;
            for (int l = 0; l < allSampleData.size(); l++) {

                System.out.println("====/// main loop" + l);
                System.out.println("=============dist_name" + dist_name);

                // Prefixing with "" turns a null dist_name into the text "null" instead of
                // throwing.
                if (allSampleData.get(l).getDistname().equals("" + dist_name)) {

                    out = l;
                }

            }

            if (allSampleData.get(out).getDistname().equals("" + dist_name)) {

                ArrayList<SingleItemModel> singleItem = allSampleData.get(out).getTaluks();
                SingleItemModel st = new SingleItemModel();

                st.setTalukid(taluk_id);
                st.setTaluk(taluk_name);
                st.setDistid(dist_id);
                st.setDistt(dist_name);
                st.setIsshoww("0");
                singleItem.add(st);
                System.out.println("====/// dist in " + taluk_id);

                System.out.println("====/// taluk_name" + taluk_name);

            } else {

                SectionDataModel dm = new SectionDataModel();

                dm.setDistid(dist_id);
                dm.setDistname(dist_name);

                ArrayList<SingleItemModel> singleItems = new ArrayList<SingleItemModel>();
                SingleItemModel sd = new SingleItemModel();
                sd.setTalukid(taluk_id);
                sd.setTaluk(taluk_name);
                sd.setDistid(dist_id);
                sd.setDistt(dist_name);

                singleItems.add(sd);
                sd.setIsshoww("0");
                dm.setTaluks(singleItems);
                allSampleData.add(dm);
                System.out.println("====/// dist out " + taluk_id);

                System.out.println("====/// taluk_name" + taluk_name);
            }

        }

        // Refreshes city_list through the adapter that onCreate assigned.
        recyclerViewDataAdapter.notifyDataSetChanged();
    }

    /**
     * Removes a taluk from the selection by district and taluk name. A section with a single taluk
     * is dropped whole; otherwise only the matching row is removed. data_remove1 then clears the
     * check in the district list.
     */
    public static void data_remove(String dist_name, String taluk_name) {

        int out = 0, out_sin = 0;
        for (int l = 0; l < allSampleData.size(); l++) {

            System.out.println("====/// main loop" + l);

            if (allSampleData.get(l).getDistname().equals("" + dist_name)) {

                out = l;
            }

        }
        ArrayList<SingleItemModel> singleItem = allSampleData.get(out).getTaluks();

        // The section is removed without comparing the taluk name, since its only row is taken to
        // be the one being removed.
        if (singleItem.size() == 1) {
            allSampleData.remove(out);
        } else {
            System.out.println("===================Remove :" + taluk_name);
            // The last matching taluk name wins, as in the district search above.
            for (int j = 0; j < singleItem.size(); j++) {

                if (singleItem.get(j).getTaluk().equals("" + taluk_name)) {
                    out_sin = j;

                }
            }
            singleItem.remove(out_sin);
        }

        recyclerViewDataAdapter.notifyDataSetChanged();
        // Mirrors the removal in movieCategories so that the taluk row in district_list shows as
        // unchecked.
        data_remove1(dist_name, taluk_name);

    }

    /**
     * Unchecks one taluk in movieCategories by setting its flag to "0", found by district name and
     * then by taluk name with the same last-match searches. In a district with one taluk, that
     * taluk is unchecked without a name check. Nothing is removed from movieCategories.
     */
    public static void data_remove1(String dist_name, String taluk_name) {

        int out = 0, out_sin = 0;
        for (int l = 0; l < movieCategories.size(); l++) {

            if (movieCategories.get(l).getName().equals("" + dist_name)) {

                out = l;
            }

        }
        List<SingleItemModel> singleItem = movieCategories.get(out).getmMovies();

        if (singleItem.size() == 1) {
            singleItem.get(0).setIsshoww("0");
        } else {

            for (int j = 0; j < singleItem.size(); j++) {

                if (singleItem.get(j).getTaluk().equals("" + taluk_name)) {
                    out_sin = j;

                }
            }
            singleItem.get(out_sin).setIsshoww("0");
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Tests membership with equals() through a fixed-size list view of the array.
     */
    public static boolean useList(String[] arr, String targetValue) {
        return Arrays.asList(arr).contains(targetValue);
    }

    /**
     * Asks for confirmation in a non-cancelable dialog; neither a touch outside nor the back key
     * closes it.
     */
    public void back() {

        final Dialog no_datefun = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        no_datefun.setContentView(R.layout.nodate_dia2_l);
        no_datefun.setCanceledOnTouchOutside(false);
        no_datefun.setCancelable(false);

        TextView no = (TextView) no_datefun.findViewById(R.id.text_no);
        TextView yes = (TextView) no_datefun.findViewById(R.id.text_yes);
        AppCompatTextView head = no_datefun.findViewById(R.id.text_head);
        AppCompatTextView setText = no_datefun.findViewById(R.id.text_content);

        no.setText("ஆம்");
        yes.setText("இல்லை");
        head.setText("சேவை மையம்");
        head.setVisibility(View.GONE);

        setText.setText(Html.fromHtml("நீங்கள் இந்த பகுதியில் இருந்து வெளியேற விரும்புகிறீர்களா ?"));

        // Leaving clears both static lists, so the next open reloads the districts and rebuilds
        // the selection from Local_Ads_post, which is left unchanged here.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                movieCategories.clear();
                allSampleData.clear();
                finish();
            }
        });

        // Only closes the dialog; the screen and the selection stay as they are.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                no_datefun.dismiss();
            }
        });

        no_datefun.show();
    }

    /**
     * Loads the districts in two hops. A worker thread posts the raw server reply to a Handler,
     * whose handleMessage posts a Runnable to the UI thread that parses the reply and rebuilds
     * district_list. The progress dialog shown first is dismissed at the end of that Runnable, on
     * success or failure.
     */
    public void dist_load() {

        Utils.mProgress_l(Filter_activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.FALSE).show();

        // Bound to the looper of the calling thread; when called from onCreate, that is the main
        // looper.
        final Handler mHandler = new Handler(Looper.myLooper()) {

            @Override
            public void handleMessage(Message msg) {
                final Message finalMsg = msg;

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {

                        System.out.println("onPostExecute");

                        // Cleared before parsing, and cleared again on a JSON error so that the
                        // next open reloads the districts.
                        movieCategories.clear();

                        try {

                            // The reply is read as a JSON array of districts, each with id, tamil
                            // and city, where city is itself a JSON array held in a string.
                            JSONArray jsonArray = new JSONArray(finalMsg.obj.toString());

                            System.out.println("==============#############" + jsonArray);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                MovieCategory movie_add = new MovieCategory("" + jsonObject.getString("id"), "" + jsonObject.getString("tamil"),
                                        getSampleSubItems1(jsonObject.getString("id"), jsonObject.getString("tamil"), jsonObject.getString("city")));

                                movieCategories.add(movie_add);

                                // The adapter and layout manager are recreated for each district
                                // parsed; the last pass leaves district_list bound to the complete
                                // list.
                                mAdapter = new MovieCategoryAdapter(Filter_activity.this, movieCategories);
                                district_list.setLayoutManager(new LinearLayoutManager(Filter_activity.this));
                                district_list.setAdapter(mAdapter);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("==============#############" + e.getMessage());
                            // Clearing both lists on a parse error lets the next open retry;
                            // districts parsed before the error are dropped as well.
                            movieCategories.clear();
                            allSampleData.clear();
                            mAdapter.notifyDataSetChanged();
                            recyclerViewDataAdapter.notifyDataSetChanged();
                            Utils.toast_center_l(Filter_activity.this, "Could not load the districts. Please try again.");
                        }

                        // A failure to dismiss is only logged, so it cannot break the load.
                        try {
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                runOnUiThread(myRunnable);
            }

        };

        Thread mThread = new Thread() {
            @Override
            public void run() {

                HttpHandler mHttpHandler = new HttpHandler();
                ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("action", "getdistrict");
                nameValuePairs.add(param);
                // A blocking network call, run on this worker thread rather than the UI thread;
                // the request carries action=getdistrict.
                String result = mHttpHandler.makeServiceCall(Utils.user_ads_post, nameValuePairs);
                System.out.println("==result " + result);
                Message msg = new Message();
                msg.obj = result;//Store server response.
                mHandler.sendMessage(msg); //send msg to handle.
            }
        };
        mThread.start();
    }

    /**
     * Builds the taluk rows for one district from its city JSON string, giving each row its own id
     * and name plus the district id and name. A taluk whose id is in Local_Ads_post.taluk_id is
     * flagged "1" and passed to data_add, which rebuilds the selection on a fresh load; the others
     * are flagged "0". On a JSON error the rows built so far are returned and a toast is shown.
     */
    public ArrayList<SingleItemModel> getSampleSubItems1(String id, String tamil, String city) {
        ArrayList<SingleItemModel> sub = new ArrayList<>();

        try {

            JSONArray jsonArray = new JSONArray(city);

            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                SingleItemModel baseChapter = new SingleItemModel();

                baseChapter.setTalukid(jsonObject1.getString("id"));
                baseChapter.setTaluk(jsonObject1.getString("tamil"));
                baseChapter.setDistid(id);
                baseChapter.setDistt(tamil);

                int ii=0;

                // Mark taluks that were already selected and add them to the selection list
                if (Local_Ads_post.taluk_id != null) {
                    for (int k = 0; k < Local_Ads_post.taluk_id.size(); k++) {

                        if (Local_Ads_post.taluk_id.get(k).equals(jsonObject1.getString("id"))) {

                            data_add(id, tamil, jsonObject1.getString("id"), jsonObject1.getString("tamil"));

                            ii = 1;
                        }

                    }
                }

                baseChapter.setIsshoww("" + ii);

                sub.add(baseChapter);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.toast_center_l(this, "Could not load all taluks of " + tamil + ". Please try again.");
        }

        return sub;
    }

    /**
     * The back key goes through the confirmation dialog. super is not called, so the activity
     * closes only from the dialog.
     */
    @Override
    public void onBackPressed() {

        back();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow opens the same dialog; super still runs afterwards.
            case android.R.id.home:
                back();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
