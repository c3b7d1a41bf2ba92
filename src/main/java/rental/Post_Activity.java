/*
 * Shows the listings posted under the stored user id as a paged, pull-to-refresh list, and lets
 * the user activate, deactivate, delete, renew, share, preview or edit each one. LoadPostsTask
 * fetches the first page into postList. PostAdapter holds that same list by reference, and
 * PostListScrollListener starts LoadMorePostsTask to append later pages while lastId, loadedCount
 * and loadedMark track paging. Row actions open showConfirmDialog, whose yes button runs
 * UpdatePostTask to send the change and patch the matching postList entry in place. Editing runs
 * ActivityRef, which fetches one post into the static detailItems through storeDetails, clears the
 * static form fields and local image files, then opens the add screen. Much state crosses screens
 * through PreferenceStore keys and public static fields.
 */
package rental;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import androidx.appcompat.app.AppCompatActivity;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.rental.details.PermissionClickListener;
import app.rental.details.PostActivityToastTask;
import app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import image_slider.Activity_slider;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import registration.Main_Reg1;
import registration.Main_num_reg;

/**
 * Every network call runs in one of the inner AsyncTask classes, and their onPostExecute runs on
 * the main thread. So all changes to postList, the adapter and the views happen on that thread.
 */
public class Post_Activity extends AppCompatActivity {

    /**
     * Sent as last_id with every list request. It starts at 0, on_load and refresh reset it to 0,
     * and it goes up by one after each page that was not the no-data reply, so it counts pages
     * rather than holding a row id.
     */
    public int lastId = 0;
    /**
     * Running total of rows received, including rows later skipped as duplicates; the scroll
     * listener compares it with loadedMark.
     */
    public int loadedCount;
    /**
     * Value of loadedCount when the last load-more started. A new one starts only after
     * loadedCount has grown past it, so one batch triggers at most one further request.
     */
    public int loadedMark;
    /**
     * Set to 1 by a reply whose text holds status:No Data and to 0 by a page of rows. While it is
     * 1, lastId stops advancing and no footer or new scroll listener is attached.
     */
    public int noMoreData = 0;
    /**
     * Incremented after each load that leaves the list non-empty and reset to 0 on a no-data
     * reply; here it is only printed to the log.
     */
    public int pageNumber = 0;
    /**
     * Set in onCreate and also used by PostAdapter, which creates one from its own context only if
     * this is still null.
     */
    public LayoutInflater inflater;
    /**
     * Rows shown by the list, one HashMap of string values per post. The adapter holds this same
     * list object, so whoever changes it must call notifyDataSetChanged afterwards.
     */
    public ArrayList<HashMap<String, Object>> postList;

    public PostAdapter postAdapter;
    public ListView listView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Progress row shown below the list while more pages may follow. It is removed before each
     * reload and after each reply, so it is never attached twice.
     */
    public View footerView;
    /**
     * Static holder for the single post being edited. storeDetails clears it and adds at most one
     * map, and ActivityRef opens the edit screen only when it is non-empty.
     */
    public static ArrayList<HashMap<String, Object>> detailItems;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Card that holds the submit button. onCreate hides it and LoadPostsTask shows it once the
     * first reply arrives.
     */
    public CardView buttonCard;
    /**
     * Static form fields. Static values outlive any one activity instance, so ActivityRef resets
     * all eighteen of these to empty strings before it opens the edit screen.
     */
    public static String districtName = "";
    public static String districtId = "";
    public static String talukName = "";
    public static String talukId = "";
    public static String placeName = "";
    public static String address = "";
    public static String landmark = "";
    public static String pincode = "";
    public static String mapLocation = "";
    public static String sameAddressState = "";
    public static String formValueG = "";
    public static String formValueH = "";
    public static String formValueI = "";
    public static String formValueJ = "";
    public static String formValueK = "";
    public static String formValueL = "";
    public static String formValueM = "";
    public static String formValueN = "";


    /**
     * Any nonzero value makes the next onResume reset it to 0 and reload the list once.
     */
    public static int reloadPending;
    /**
     * Single store for every preference read and write in this class, shared across instances
     * because it is static.
     */
    public static PreferenceStore prefs = new PreferenceStore();
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    /**
     * storeDetails overwrites it with the fetched post's type. ActivityRef then uses it as the
     * stored edit type and to name the local image files it deletes.
     */
    public String rentalType = "1";
    /**
     * Id of the post last chosen for editing. The row edit click sets it before ActivityRef sends
     * it.
     */
    public String editPostId = "1";

    /**
     * Parses details as a JSON array and copies the listed fields of its first object into one map
     * in detailItems, all as strings. getString throws for any missing key. Because the map is
     * added only at the end, one absent field leaves detailItems empty, and ActivityRef treats
     * that as a failed fetch. The two extra arguments are stored under the keys shown without
     * being parsed.
     */
    public void storeDetails(String details, String getAminities, String getFurnature) {
        try {
            // Cleared first, so a failed parse never leaves the previous post's map behind.
            detailItems.clear();
            JSONArray jsonArray = new JSONArray(details);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // Also kept outside the map, because ActivityRef reads it for preferences and
            // image-file names after this returns.
            rentalType = jsonObject.getString("type");
            HashMap<String, Object> map = new HashMap<String, Object>();

            map.put("type", jsonObject.getString("type"));
            map.put("rent", jsonObject.getString("rent"));
            map.put("deposit", jsonObject.getString("deposit"));
            map.put("images", jsonObject.getString("images"));
            map.put("bedroom", jsonObject.getString("bedroom"));
            map.put("bathroom", jsonObject.getString("bathroom"));
            map.put("bathroom_type", jsonObject.getString("bathroom_type"));
            map.put("place", jsonObject.getString("place"));
            map.put("kitchen", jsonObject.getString("kitchen"));
            map.put("balcony", jsonObject.getString("balcony"));
            map.put("hall", jsonObject.getString("hall"));
            map.put("toilet_type", jsonObject.getString("toilet_type"));
            map.put("barea", jsonObject.getString("barea"));
            map.put("tarea", jsonObject.getString("tarea"));
            map.put("total_floor", jsonObject.getString("total_floor"));
            map.put("which_floor", jsonObject.getString("which_floor"));
            map.put("food", jsonObject.getString("food"));
            map.put("food_type", jsonObject.getString("food_type"));
            map.put("address1", jsonObject.getString("address1"));
            map.put("address2", jsonObject.getString("address2"));
            map.put("taluk", jsonObject.getString("taluk"));
            map.put("district", jsonObject.getString("district"));
            map.put("landmark", jsonObject.getString("landmark"));
            map.put("map", jsonObject.getString("map"));
            map.put("pincode", jsonObject.getString("pincode"));
            map.put("furnished", jsonObject.getString("furnished"));
            map.put("available_for", jsonObject.getString("available_for"));
            map.put("facing", jsonObject.getString("facing"));
            map.put("maximum_members", jsonObject.getString("maximum_members"));
            map.put("expectations", jsonObject.getString("expectations"));
            map.put("available_from", jsonObject.getString("available_from"));
            map.put("property_age", jsonObject.getString("property_age"));
            map.put("water_availability", jsonObject.getString("water_availability"));
            map.put("owner_place", jsonObject.getString("owner_place"));
            map.put("parking", jsonObject.getString("parking"));
            map.put("contact", jsonObject.getString("contact"));
            map.put("contact_number", jsonObject.getString("contact_number"));
            map.put("name", jsonObject.getString("name"));
            map.put("facing", jsonObject.getString("facing"));
            map.put("roof_type", jsonObject.getString("roof_type"));
            map.put("suitable_for", jsonObject.getString("suitable_for"));
            map.put("description", jsonObject.getString("description"));
            map.put("pooja_room", jsonObject.getString("pooja_room"));
            map.put("study_room", jsonObject.getString("study_room"));
            map.put("servent_room", jsonObject.getString("servent_room"));
            map.put("additional_room", jsonObject.getString("additional_room"));
            map.put("maintanance", jsonObject.getString("maintanance"));
            System.out.println("====maintanance : " + jsonObject.getString("maintanance"));
            map.put("maintanance_fee", jsonObject.getString("maintanance_fee"));
            map.put("other_charges", jsonObject.getString("other_charges"));
            map.put("prefered_time_to_call", jsonObject.getString("prefered_time_to_call"));
            map.put("notice_period", jsonObject.getString("notice_period"));
            map.put("cdate", jsonObject.getString("cdate"));

            map.put("type_id", jsonObject.getString("type_id"));
            map.put("place", jsonObject.getString("place"));
            map.put("property_type", jsonObject.getString("property_type"));
            map.put("furniture", getAminities);
            map.put("amenities", getFurnature);
            // Only reached when every getString above succeeded, so detailItems holds either this
            // one complete map or nothing.
            detailItems.add(map);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Builds the screen, then wires the submit button, the list, the adapter and pull-to-refresh.
     * on_load is called last because it needs postList, listView, footerView, swipeRefresh and
     * postAdapter to be set.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_post_reg);
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line before, which is why this call
        // comes after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle("உங்கள் பதிவுகள்");
        getSupportActionBar().setTitle("உங்கள் பதிவுகள்");

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

        // Each new activity instance replaces the static list with a fresh one, so an earlier
        // instance's edit data is dropped.
        detailItems = new ArrayList<HashMap<String, Object>>();
        buttonCard = findViewById(R.id.but_card);
        buttonCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        // Stays hidden until LoadPostsTask handles its first reply, which shows the card whatever
        // the result.
        buttonCard.setVisibility(View.GONE);

        Button submitButton = findViewById(R.id.submit);
        // User type 1, meaning a stored user_type of exactly "rental", gets the rental label;
        // every other value gets the sale label.
        if (getUserType() == 1) {
            submitButton.setText("உங்கள் வாடகையை பதிவிட");
        } else {
            submitButton.setText("உங்கள் விற்பனையை பதிவிட");
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored on every click, before any of the three routes is chosen.
                prefs.putString2(Post_Activity.this, "click_rent_vall", "click");
                Intent intent;

                // Three routes in order. If the OTP status is not complete, go to number
                // registration with app_name_reg set to rental. If OTP is complete but the
                // registration status is not, go to Main_Reg1. Only with both complete, go to
                // rent_dia_fun. Each check compares to the exact stored text, so any other value
                // counts as incomplete.
                if (!prefs.getString2(Post_Activity.this, "rental_status_otp").equals("Registration complete")) {
                    prefs.putString2(Post_Activity.this, "app_name_reg", "rental");
                    intent = new Intent(Post_Activity.this, Main_num_reg.class);
                } else if (!prefs.getString2(Post_Activity.this, "rental_reg_comp_status").equals("Registration complete")) {
                    intent = new Intent(Post_Activity.this, Main_Reg1.class);
                } else {
                    intent = new Intent(Post_Activity.this, rent_dia_fun.class);
                }

                startActivity(intent);

            }
        });

        emptyLayout = findViewById(R.id.empty_lay);
        emptyImage = findViewById(R.id.empty_imgg);
        emptyText = findViewById(R.id.empty_txttt);

        listView = (ListView) findViewById(R.id.list);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        postList = new ArrayList<>();
        // The adapter stores a reference to postList itself, not a copy, so every later change to
        // postList is what the list displays.
        postAdapter = new PostAdapter(this, postList);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused; every addFooterView and removeFooterView call passes this same
        // view.
        footerView = inflater.inflate(R.layout.progress_bar_footer, null, false);

        listView.setAdapter(postAdapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // Pull-to-refresh repeats the reset in on_load: it zeroes the paging counters, empties the
        // list, drops the footer, shows the spinner and starts a fresh LoadPostsTask.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                lastId = 0;
                loadedCount = 0;
                loadedMark = 0;
                postList.clear();
                listView.removeFooterView(footerView);

                // Notified right after clearing, so the list stops drawing rows at indexes that no
                // longer exist before the new reply arrives.
                postAdapter.notifyDataSetChanged();

                lastId = 0;
                loadedCount = 0;
                loadedMark = 0;
                pageNumber = 0;

                swipeRefresh.setRefreshing(true);

                LoadPostsTask apiCallTask = new LoadPostsTask();
                // An empty String array is passed because doInBackground casts its parameter to
                // String[].
                apiCallTask.execute(new String[0]);
            }
        });

        on_load();
    }

    /**
     * Shows a full-screen yes/no dialog whose message depends on shouldRemovePost: 0 for
     * deactivate, 1 for activate, 2 for renew, and any other value (the adapter passes 3) for
     * delete. Only the yes button sends a request. pkid, position and action go to UpdatePostTask
     * as strings, and position is parsed back into the list index to patch.
     */
    public void showConfirmDialog(final Context ctx, final String pkid, final int position, final int shouldRemovePost, final String action) {
        final Dialog dialog = new Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.nodate_dia);
        // The returned view is cast to Button, so R.id.btnSet must be a Button in the nodate_dia
        // layout.
        Button buttObj = (Button) StringUtils.setDialogLayout(dialog, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, R.id.btnSet);
        Button okBut = dialog.findViewById(R.id.btnok);
        TextView head = dialog.findViewById(R.id.head_txt);
        TextView content = dialog.findViewById(R.id.editText1);
        buttObj.setText("ஆம்");
        okBut.setText("இல்லை");
        head.setVisibility(View.GONE);
        if (shouldRemovePost == 0) {
            content.setText("இந்த பதிவு சேவையை நிறுத்த வேண்டுமா?\n\n" +
                    "பதிவை நிறுத்திய பின், இந்த பதிவானது பயனாளர்களுக்கு காண்பிக்கப்படாது.");
        } else if (shouldRemovePost == 1) {
            content.setText("இந்த பதிவை பயனாளர்களுக்கு காண்பிக்க வேண்டுமா?");
        } else if (shouldRemovePost == 2) {
            content.setText("இந்த பதிவு சேவையை புதுப்பிக்க வேண்டுமா?");
        } else {
            content.setText("இந்த பதிவை நீக்க வேண்டுமா?\n\n" +
                    "பதிவை நீக்கிய பின், இந்த பதிவானது பயனாளர்களுக்கு காண்பிக்கப்படாது.");
        }
        buttObj.setBackgroundColor(CalendarUtils.getThemeColor(ctx));
        okBut.setBackgroundColor(CalendarUtils.getThemeColor(ctx));

        buttObj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when a request was started. When offline, a toast shows
                // and the dialog stays open for another try.
                if (CalendarUtils.isNetworkConnected(Post_Activity.this)) {
                    // The array order matters: index 0 is the post id, 1 the list position and 2
                    // the action name, as doInBackground reads them.
                    new UpdatePostTask().execute(new String[]{"" + pkid, "" + position, "" + action});
                    dialog.dismiss();
                } else {
                    CalendarUtils.showCenteredToast(Post_Activity.this, "இணைய சேவையை சரிபார்க்கவும்...");
                }
            }
        });
        okBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Starts ActivityRef to fetch the post in editPostId when a network is available, otherwise
     * shows the connection toast. It is called from the row edit click and after the storage
     * permission is granted.
     */
    public void startEdit() {
        if (CalendarUtils.isNetworkConnected(this)) {
            new ActivityRef().execute(new String[0]);
        } else {
            CalendarUtils.showCenteredToast(this, "இணைய சேவையை சரிபார்க்கவும்...");
        }
    }

    /**
     * Returns 1 only when the stored user_type is exactly "rental"; any other value, including an
     * empty one, gives 2 for sale. Labels, the list request type and the share text all branch on
     * this result.
     */
    public int getUserType() {
        return prefs.getString2(this, "user_type").equals("rental") ? 1 : 2;
    }

    /**
     * Inflates the dashboard menu and replaces the icon of its action_dash item before handing the
     * menu to the superclass.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dash_menu, menu);
        MenuItem dashItem = menu.findItem(R.id.action_dash);
        dashItem.setIcon(R.drawable.raldatix_6);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home finishes the activity. The dash item opens Main_Reg1 when OTP registration is complete,
     * otherwise number registration with app_name_reg set to rental. Unlike the submit button, it
     * does not check the second registration status. Every item still falls through to the
     * superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_dash) {
            if (CalendarUtils.isNetworkConnected(this)) {
                if (prefs.getString2(this, "rental_status_otp").equals("Registration complete")) {
                    intent = new Intent(this, Main_Reg1.class);
                } else {
                    prefs.putString2(this, "app_name_reg", "rental");
                    intent = new Intent(this, Main_num_reg.class);
                }
                startActivity(intent);
            } else {
                CalendarUtils.showCenteredToast(this, "இணைய சேவையை சரிபார்க்கவும்...");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles only request code 153 and records the outcome under the permission key. 1 means
     * granted, and the edit starts at once. 0 means denied while the system would still show a
     * rationale for write storage. 2 means denied with no rationale. The row edit click reads 2 to
     * choose the dialog text that points to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 153) {
            // grantResults can be empty when the request is interrupted, so both branches check
            // its length before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefs.putInt2(this, "permission", 1);
                startEdit();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        prefs.putInt2(this, "permission", 0);
                    }
                } else {
                    // denied with "don't ask again"
                    prefs.putInt2(this, "permission", 2);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before reloading, so a later onResume does not reload again unless the flag is set
        // anew.
        if (reloadPending != 0) {
            reloadPending = 0;
            on_load();
        }
    }

    /**
     * Resets paging state, empties the list, shows the refresh spinner and starts LoadPostsTask
     * for the first page. The counters are zeroed before the task starts because doInBackground
     * reads lastId when it runs.
     */
    public void on_load() {
        lastId = 0;
        loadedCount = 0;
        loadedMark = 0;
        postList.clear();
        listView.removeFooterView(footerView);
        postAdapter.notifyDataSetChanged();
        swipeRefresh.setRefreshing(true);
        pageNumber = 0;
        LoadPostsTask apiCallTask = new LoadPostsTask();
        apiCallTask.execute(new String[0]);
    }

    /**
     * Sends one status change (delete, activate, deactivate or renew) for a single post, then
     * patches postList at the position passed in. doInBackground fills postindex and action and
     * onPostExecute reads them back, so one task object serves one request.
     */
    public class UpdatePostTask extends AsyncTask {
        public int postindex = 0;
        public String action = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here is closed at the end of onPostExecute.
            CalendarUtils.showProgressDialog(Post_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast works because execute was given a String[], and with a raw AsyncTask that
            // same array arrives here.
            String[] params_data = (String[]) params;
            JsonHttpClient jhttp = new JsonHttpClient();
            // Parsed here on the background thread and read later in onPostExecute. A non-numeric
            // value would throw before the request is sent.
            postindex = Integer.parseInt(params_data[1]);
            action = params_data[2];

            JSONObject job1 = new JSONObject();
            try {

                job1.put("action", "" + params_data[2]);
                job1.put("id", "" + params_data[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply is prefixed with an empty string before it is returned. So if postJson
            // returns null, onPostExecute gets the text "null", which fails JSON parsing and skips
            // the patch.
            String jsonarray_data = jhttp.postJson("https://www.rental-host.example/rental/api/data.php", job1);

            Log.i("EVENT", "response : " + jsonarray_data);
            System.out.println(params_data[2] + "-------kk jsonarray_data : " + params_data[0]);
            return "" + jsonarray_data;
        }

        @Override
        public void onPostExecute(Object result) {
            // Only a first reply object with status "success" changes the list. A delete is
            // recognised from the reply's own action field (DeletedPost). Deactivate versus
            // activate or renew is decided by the action this task sent.
            String jsonarray_data = (String) result;
            super.onPostExecute(jsonarray_data);
            try {
                JSONArray jsonarray = new JSONArray(jsonarray_data);
                System.out.println(postList.get(postindex).get("id").toString() + "-------kk jsonarray_data : " + action);
                JSONObject jsonob = jsonarray.getJSONObject(0);
                HashMap<String, Object> map;
                System.out.println("abc " + jsonob.getString("status"));
                if (jsonob.getString("status").equals("success")) {

                    if (jsonob.getString("action").equals("DeletedPost")) {
                        // Removing by index shifts every later row up by one position.
                        postList.remove(postindex);
                        System.out.println("abc " + postList.size());
                    } else if (action.equals("InActivePost")) {
                        map = new HashMap<String, Object>();
                        map.put("id", postList.get(postindex).get("id").toString());
                        map.put("type_id", postList.get(postindex).get("type_id"));
                        map.put("rand", postList.get(postindex).get("rand"));
                        map.put("district", postList.get(postindex).get("district"));
                        map.put("taluk", postList.get(postindex).get("taluk"));
                        map.put("cdate", postList.get(postindex).get("cdate"));
                        map.put("rent", postList.get(postindex).get("rent"));
                        map.put("deposit", postList.get(postindex).get("deposit"));
                        map.put("address1", postList.get(postindex).get("address1"));
                        map.put("address2", postList.get(postindex).get("address2"));
                        map.put("images", postList.get(postindex).get("images"));
                        map.put("available_for", postList.get(postindex).get("available_for"));
                        map.put("bedroom", postList.get(postindex).get("bedroom"));
                        map.put("bedrooms", postList.get(postindex).get("bedrooms"));
                        map.put("facing", postList.get(postindex).get("facing"));
                        map.put("place", postList.get(postindex).get("place"));
                        map.put("post_status", "inactive");
                        map.put("posted_by", postList.get(postindex).get("posted_by"));
                        postList.remove(postindex);
                        postList.add(postindex, map);
                    } else {
                        map = new HashMap<String, Object>();
                        map.put("id", postList.get(postindex).get("id").toString());
                        map.put("type_id", postList.get(postindex).get("type_id"));
                        map.put("rand", postList.get(postindex).get("rand"));
                        map.put("district", postList.get(postindex).get("district"));
                        map.put("taluk", postList.get(postindex).get("taluk"));
                        map.put("cdate", postList.get(postindex).get("cdate"));
                        map.put("rent", postList.get(postindex).get("rent"));
                        map.put("deposit", postList.get(postindex).get("deposit"));
                        map.put("address1", postList.get(postindex).get("address1"));
                        map.put("address2", postList.get(postindex).get("address2"));
                        map.put("images", postList.get(postindex).get("images"));
                        map.put("available_for", postList.get(postindex).get("available_for"));
                        map.put("bedroom", postList.get(postindex).get("bedroom"));
                        map.put("bedrooms", postList.get(postindex).get("bedrooms"));
                        map.put("place", postList.get(postindex).get("place"));
                        map.put("facing", postList.get(postindex).get("facing"));
                        map.put("post_status", "active");
                        map.put("posted_by", postList.get(postindex).get("posted_by"));
                        postList.remove(postindex);
                        postList.add(postindex, map);
                    }

                    // Notified only on success; a failed or unparsable reply leaves the rows as
                    // they were.
                    postAdapter.notifyDataSetChanged();

                }

            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            // Runs whether or not the request succeeded, so deleting the last row switches to the
            // empty state. The image and text depend on the connection and the user type.
            if (postList.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                if (CalendarUtils.isNetworkConnected(Post_Activity.this)) {
                    emptyImage.setImageResource(R.drawable.search_empty_state);
                    if (getUserType() == 1) {
                        emptyText.setText("வாடகை விவரங்கள் ஏதும் இல்லை\n" +
                                "கீழே உள்ள Button - ஐ கிளிக் செய்து உங்களுடைய வாடகை விவரங்களை சேர்த்துக்கொள்ளவும்");
                    } else {
                        emptyText.setText("விற்பனை விவரங்கள் ஏதும் இல்லை\n" +
                                "கீழே உள்ள Button - ஐ கிளிக் செய்து உங்களுடைய விற்பனை விவரங்களை சேர்த்துக்கொள்ளவும்");
                    }
                } else {
                    emptyImage.setImageResource(R.drawable.no_data_icon);
                    emptyText.setText("இணைய சேவையை சரிபார்க்கவும்...");
                }


            }

            // The progress dialog is reached through a static field in CalendarUtils. A failure while
            // dismissing it is caught so the empty-state update above is not lost.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Fetches the full details of the post in editPostId and stores them through storeDetails.
     * When that produced a row, it sets the edit-mode preferences, clears the static form fields
     * and the local image files, and opens Main_add_rent.
     */
    public class ActivityRef extends AsyncTask {
        /**
         * Public reference to the enclosing activity, available to anything that receives this
         * task object, such as the toast task created below.
         */
        public final Post_Activity owner = Post_Activity.this;


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Post_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] params_data = (String[]) params;
            JsonHttpClient jhttp = new JsonHttpClient();
            JSONObject job1 = new JSONObject();
            try {

                // Same endpoint as the other tasks; this action value asks for one post,
                // identified by editPostId.
                job1.put("action", "EditSingleRentView");
                job1.put("id", "" + editPostId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonarray_data = jhttp.postJson("https://www.rental-host.example/rental/api/data.php", job1);
            System.out.println(editPostId + "response : " + jsonarray_data);
            Log.i("EVENT", "response : " + jsonarray_data);
            return "" + jsonarray_data;
        }

        @Override
        public void onPostExecute(Object result) {
            String jsonarray_data = (String) result;
            super.onPostExecute(jsonarray_data);
            try {
                // Cleared here as well as in storeDetails. If the reply itself fails to parse and
                // storeDetails never runs, the list is still empty and the failure branch below is
                // taken.
                detailItems.clear();
                JSONArray jArray = new JSONArray(jsonarray_data);
                JSONObject jsonObject = jArray.getJSONObject(0);
                // The property field is itself JSON text, which storeDetails parses again; the
                // other two fields are passed as raw strings.
                storeDetails(jsonObject.getString("property"), jsonObject.getString("furniture"), jsonObject.getString("amenities"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // The progress dialog is closed before either outcome, so it does not stay over the
            // edit screen or the toast.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Non-empty only when storeDetails found every field it reads.
            if (detailItems.size() != 0) {
                // Written before startActivity, so these values are already stored when the edit
                // screen starts.
                prefs.putString2(Post_Activity.this, "rentt_modes", "editt");
                prefs.putString2(Post_Activity.this, "rentt_modes_1", "editt");
                prefs.putString2(Post_Activity.this, "rentt_types", rentalType);
                prefs.putString2(Post_Activity.this, "rentt_type_idd", editPostId);
                districtName = "";
                districtId = "";
                talukName = "";
                talukId = "";
                placeName = "";
                address = "";
                landmark = "";
                pincode = "";
                mapLocation = "";
                sameAddressState = "";
                formValueG = "";
                formValueH = "";
                formValueI = "";
                formValueJ = "";
                formValueK = "";
                formValueL = "";
                formValueM = "";
                formValueN = "";

                // remove previously picked images before editing
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Post_Activity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Six files, one per image slot 1 to 6, are resolved for the current
                        // rentalType. Each is deleted only if it exists, and the result of delete
                        // is not checked.
                        final File userimageFiles = Main_add_rent.imageFile(rentalType, 1);
                        final File userimageFiles2 = Main_add_rent.imageFile(rentalType, 2);
                        final File userimageFiles3 = Main_add_rent.imageFile(rentalType, 3);
                        final File userimageFiles4 = Main_add_rent.imageFile(rentalType, 4);
                        final File userimageFiles5 = Main_add_rent.imageFile(rentalType, 5);
                        final File userimageFiles6 = Main_add_rent.imageFile(rentalType, 6);
                        if (userimageFiles.exists()) {
                            userimageFiles.delete();
                        }
                        if (userimageFiles2.exists()) {
                            userimageFiles2.delete();
                        }
                        if (userimageFiles3.exists()) {
                            userimageFiles3.delete();
                        }
                        if (userimageFiles4.exists()) {
                            userimageFiles4.delete();
                        }
                        if (userimageFiles5.exists()) {
                            userimageFiles5.delete();
                        }
                        if (userimageFiles6.exists()) {
                            userimageFiles6.delete();
                        }
                    }
                } else {
                    // Below Android 6.0 storage access is granted at install, so the same six
                    // files are deleted with no runtime check.
                    final File userimageFiles = Main_add_rent.imageFile(rentalType, 1);
                    final File userimageFiles2 = Main_add_rent.imageFile(rentalType, 2);
                    final File userimageFiles3 = Main_add_rent.imageFile(rentalType, 3);
                    final File userimageFiles4 = Main_add_rent.imageFile(rentalType, 4);
                    final File userimageFiles5 = Main_add_rent.imageFile(rentalType, 5);
                    final File userimageFiles6 = Main_add_rent.imageFile(rentalType, 6);
                    if (userimageFiles.exists()) {
                        userimageFiles.delete();
                    }
                    if (userimageFiles2.exists()) {
                        userimageFiles2.delete();
                    }
                    if (userimageFiles3.exists()) {
                        userimageFiles3.delete();
                    }
                    if (userimageFiles4.exists()) {
                        userimageFiles4.delete();
                    }
                    if (userimageFiles5.exists()) {
                        userimageFiles5.delete();
                    }
                    if (userimageFiles6.exists()) {
                        userimageFiles6.delete();
                    }
                }

                // Opened only after the preferences, static fields and files above are in place.
                Intent intent = new Intent(Post_Activity.this, Main_add_rent.class);
                startActivity(intent);
            } else {
                // onPostExecute already runs on the main thread, so runOnUiThread runs the task
                // immediately.
                runOnUiThread(new PostActivityToastTask(ActivityRef.this));
            }
        }
    }

    /**
     * Loads the first page of the user's posts, replaces postList with it, then sets up paging,
     * the footer and the empty state.
     */
    public class LoadPostsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] params_data = (String[]) params;
            JsonHttpClient jhttp = new JsonHttpClient();
            String action = "GetListView";
            // Read when the request is sent; on_load and refresh zero it before starting this
            // task, so the first request asks for 0.
            int last_id = lastId;

            System.out.println("filter_val - action : " + action);
            System.out.println("filter_val - last_id : " + last_id);
            System.out.println("filter_val - type : " + prefs.getString2(Post_Activity.this, "rentt_types"));

            JSONObject job1 = new JSONObject();
            try {

                // An empty stored user id is sent as "0", so the request always carries a user_id
                // value.
                job1.put("user_id", prefs.getString2(Post_Activity.this, "rental_reg_user_id").length() == 0 ? "0" : "" + prefs.getString2(Post_Activity.this, "rental_reg_user_id"));
                job1.put("last_id", "" + last_id);
                job1.put("action", action);
                // The list type follows getUserType: 1 asks for rent posts and anything else for
                // sale posts.
                job1.put("get_rent_sale", getUserType() == 1 ? "rent" : "sale");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonarray_data = jhttp.postJson("https://www.rental-host.example/rental/api/data.php", job1);

            System.out.println(prefs.getString2(Post_Activity.this, "rental_reg_user_id") + "response : " + jsonarray_data);
            Log.i("EVENT", "response : " + jsonarray_data);

            return "" + jsonarray_data;
        }

        /**
         * The reply is parsed and postList cleared, then each row becomes one map. If the reply
         * text, with quotes removed, contains status:No Data, noMoreData is set instead. For
         * example, [{"status":"No Data"}] becomes [{status:No Data}], which matches.
         */
        @Override

        public void onPostExecute(Object result) {
            String jsonarray_data = (String) result;
            super.onPostExecute(jsonarray_data);

            System.out.println(pageNumber + "Update===" + jsonarray_data);
            try {
                JSONArray jsonarray = new JSONArray(jsonarray_data);
                // Cleared only after the reply parses, so an unparsable reply leaves the list as
                // on_load or refresh left it, which is empty.
                postList.clear();
                if (jsonarray.length() > 0) {
                    JSONObject job = jsonarray.getJSONObject(0);
                    if (jsonarray_data.replaceAll("\"", "").contains("status:No Data")) {
                        pageNumber = 0;
                        noMoreData = 1;
                    } else {
                        noMoreData = 0;
                        // Counts every row in the reply, including any skipped below as
                        // duplicates, so the scroll listener sees growth even then.
                        loadedCount = loadedCount + jsonarray.length();
                        for (int i = 0; i < jsonarray.length(); i++) {
                            HashMap<String, Object> map;
                            JSONObject jsonObject = jsonarray.getJSONObject(i);
                            // A row is skipped when its id equals the id of the row added just
                            // before it, which drops consecutive duplicates. The empty-list branch
                            // below adds the first row without that check, and both branches build
                            // the same map.
                            if (postList.size() != 0) {
                                if (!postList.get(postList.size() - 1).get("id").toString().equals("" + jsonObject.getString("id"))) {
                                    map = new HashMap<String, Object>();
                                    map.put("id", jsonObject.getString("id"));
                                    map.put("type_id", jsonObject.getString("type_id"));
                                    map.put("rand", jsonObject.getString("rand"));
                                    map.put("district", jsonObject.getString("district"));
                                    map.put("taluk", jsonObject.getString("taluk"));
                                    map.put("cdate", jsonObject.getString("cdate"));
                                    map.put("rent", jsonObject.getString("rent"));
                                    map.put("deposit", jsonObject.getString("deposit"));
                                    map.put("address1", jsonObject.getString("address1"));
                                    map.put("address2", jsonObject.getString("address2"));
                                    map.put("images", jsonObject.getString("images"));
                                    map.put("available_for", jsonObject.getString("available_for"));
                                    map.put("facing", jsonObject.getString("facing"));
                                    map.put("bedroom", jsonObject.getString("bedroom"));
                                    map.put("post_status", jsonObject.getString("post_status"));
                                    map.put("hall", jsonObject.getString("hall"));
                                    map.put("kitchen", jsonObject.getString("kitchen"));
                                    map.put("place", jsonObject.getString("place"));
                                    map.put("posted_by", jsonObject.getString("posted_by"));
                                    // bedrooms is a short layout code for types 1 and 4 only: the
                                    // bedroom count, then B, then H when hall is "1" and K when
                                    // kitchen is "1". Bedroom "2" with hall "1" and kitchen "1"
                                    // gives "2BHK"; hall "0" with kitchen "1" gives "2BK"; both
                                    // "0" gives "2B". Other types store an empty string, which
                                    // hides the field in the adapter.
                                    if (jsonObject.getString("type_id").equals("1") || jsonObject.getString("type_id").equals("4")) {
                                        String vv = "";
                                        vv = jsonObject.getString("hall").equals("1") ? "H" : "";
                                        // With no H the K is the only suffix letter; otherwise it
                                        // is appended after the H.
                                        vv = jsonObject.getString("kitchen").equals("1") ? (vv.length() == 0 ? "K" : vv + "K") : vv;
                                        map.put("bedrooms", jsonObject.getString("bedroom") + "B" + vv);
                                    } else {
                                        map.put("bedrooms", "");
                                    }
                                    postList.add(map);
                                }
                            } else {
                                map = new HashMap<String, Object>();
                                map.put("id", jsonObject.getString("id"));
                                map.put("type_id", jsonObject.getString("type_id"));
                                map.put("rand", jsonObject.getString("rand"));
                                map.put("district", jsonObject.getString("district"));
                                map.put("taluk", jsonObject.getString("taluk"));
                                map.put("cdate", jsonObject.getString("cdate"));
                                map.put("rent", jsonObject.getString("rent"));
                                map.put("deposit", jsonObject.getString("deposit"));
                                map.put("address1", jsonObject.getString("address1"));
                                map.put("address2", jsonObject.getString("address2"));
                                map.put("images", jsonObject.getString("images"));
                                map.put("available_for", jsonObject.getString("available_for"));
                                map.put("facing", jsonObject.getString("facing"));
                                map.put("bedroom", jsonObject.getString("bedroom"));
                                map.put("post_status", jsonObject.getString("post_status"));
                                map.put("hall", jsonObject.getString("hall"));
                                map.put("kitchen", jsonObject.getString("kitchen"));
                                map.put("place", jsonObject.getString("place"));
                                map.put("posted_by", jsonObject.getString("posted_by"));
                                if (jsonObject.getString("type_id").equals("1") || jsonObject.getString("type_id").equals("4")) {
                                    String vv = "";
                                    vv = jsonObject.getString("hall").equals("1") ? "H" : "";
                                    vv = jsonObject.getString("kitchen").equals("1") ? (vv.length() == 0 ? "K" : vv + "K") : vv;
                                    map.put("bedrooms", jsonObject.getString("bedroom") + "B" + vv);
                                } else {
                                    map.put("bedrooms", "");
                                }
                                postList.add(map);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing field throws here and stops the loop, keeping the rows added so far.
                // The footer, spinner and empty-state steps below still run.
                StringUtils.printJsonException("EXJSONException===", e, System.out);
            }

            // The footer is removed before it may be added again below, so it is never attached
            // twice.
            listView.removeFooterView(footerView);
            swipeRefresh.setRefreshing(false);

            // After a page that was not the no-data reply, lastId advances so the next request
            // asks for the following page.
            if (noMoreData == 0) {
                lastId++;
                // The footer and a scroll listener are set only when more than four rows are
                // shown; with four or fewer, neither is set here.
                if (postList.size() > 4) {
                    postAdapter.notifyDataSetChanged();
                    listView.addFooterView(footerView);
                    // A ListView holds one scroll listener, so this replaces any listener set by
                    // an earlier load.
                    listView.setOnScrollListener(new PostListScrollListener());
                } else {
                    postAdapter.notifyDataSetChanged();
                }

            }
            // An empty list shows the empty layout and hides the ListView. When online, the
            // message says there are no posts and depends on the user type; when offline, it asks
            // the user to check the connection.
            if (postList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                if (CalendarUtils.isNetworkConnected(Post_Activity.this)) {
                    emptyImage.setImageResource(R.drawable.search_empty_state);
                    if (getUserType() == 1 ) {
                        emptyText.setText("வாடகை விவரங்கள் ஏதும் இல்லை\n" +
                                "கீழே உள்ள Button - ஐ கிளிக் செய்து உங்களுடைய வாடகை விவரங்களை சேர்த்துக்கொள்ளவும்");
                    } else {
                        emptyText.setText("விற்பனை விவரங்கள் ஏதும் இல்லை\n" +
                                "கீழே உள்ள Button - ஐ கிளிக் செய்து உங்களுடைய விற்பனை விவரங்களை சேர்த்துக்கொள்ளவும்");
                    }
                } else {
                    emptyImage.setImageResource(R.drawable.no_data_icon);
                    emptyText.setText("இணைய சேவையை சரிபார்க்கவும்...");
                }
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                // Counts loads that left rows on screen.
                pageNumber++;
                listView.setVisibility(View.VISIBLE);
            }

            // Shown after every first-page reply, including failed or empty ones.
            buttonCard.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Requests the next page with the current lastId and appends its rows to postList without
     * clearing it. Only PostListScrollListener starts it. Unlike LoadPostsTask, it never touches
     * the empty layout or the submit card.
     */
    public class LoadMorePostsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] params_data = (String[]) params;
            JsonHttpClient jhttp = new JsonHttpClient();
            String action = "GetListView";
            int last_id = lastId;

            System.out.println("filter_val - action : " + action);
            System.out.println("filter_val - last_id : " + last_id);
            System.out.println("filter_val - type : " + prefs.getString2(Post_Activity.this, "rentt_types"));

            JSONObject job1 = new JSONObject();
            try {

                job1.put("user_id", prefs.getString2(Post_Activity.this, "rental_reg_user_id").length() == 0 ? "0" : "" + prefs.getString2(Post_Activity.this, "rental_reg_user_id"));
                job1.put("last_id", "" + last_id);
                job1.put("action", action);
                job1.put("get_rent_sale", getUserType() == 1 ? "rent" : "sale");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonarray_data = jhttp.postJson("https://www.rental-host.example/rental/api/data.php", job1);

            return ("" + jsonarray_data);
        }

        @Override
        public void onPostExecute(Object result) {
            String jsonarray_data = (String) result;
            super.onPostExecute(jsonarray_data);

            System.out.println(pageNumber + "Update===" + jsonarray_data);
            // Declared outside the try so the page-size check further down can see it. It stays
            // null when the reply fails to parse, and then no footer is added.
            JSONArray jsonarray = null;
            try {
                jsonarray = new JSONArray(jsonarray_data);
                if (jsonarray.length() > 0) {
                    JSONObject job = jsonarray.getJSONObject(0);
                    // The no-data reply sets noMoreData, so lastId stops advancing and no footer
                    // or listener is added. The old listener stays attached, but loadedCount no
                    // longer grows, so it starts no further request.
                    if (jsonarray_data.replaceAll("\"", "").contains("status:No Data")) {
                        pageNumber = 0;
                        noMoreData = 1;
                    } else {
                        noMoreData = 0;
                        loadedCount = loadedCount + jsonarray.length();
                        for (int i = 0; i < jsonarray.length(); i++) {
                            HashMap<String, Object> map;
                            JSONObject jsonObject = jsonarray.getJSONObject(i);
                            // New rows pass the same consecutive-id check as the first page, which
                            // also stops the first appended row from repeating the last row
                            // already shown.
                            if (postList.size() != 0) {
                                if (!postList.get(postList.size() - 1).get("id").toString().equals("" + jsonObject.getString("id"))) {
                                    map = new HashMap<String, Object>();
                                    map.put("id", jsonObject.getString("id"));
                                    map.put("type_id", jsonObject.getString("type_id"));
                                    map.put("rand", jsonObject.getString("rand"));
                                    map.put("district", jsonObject.getString("district"));
                                    map.put("taluk", jsonObject.getString("taluk"));
                                    map.put("cdate", jsonObject.getString("cdate"));
                                    map.put("rent", jsonObject.getString("rent"));
                                    map.put("deposit", jsonObject.getString("deposit"));
                                    map.put("address1", jsonObject.getString("address1"));
                                    map.put("address2", jsonObject.getString("address2"));
                                    map.put("images", jsonObject.getString("images"));
                                    map.put("available_for", jsonObject.getString("available_for"));
                                    map.put("facing", jsonObject.getString("facing"));
                                    map.put("bedroom", jsonObject.getString("bedroom"));
                                    map.put("post_status", jsonObject.getString("post_status"));
                                    map.put("hall", jsonObject.getString("hall"));
                                    map.put("kitchen", jsonObject.getString("kitchen"));
                                    map.put("place", jsonObject.getString("place"));
                                    map.put("posted_by", jsonObject.getString("posted_by"));
                                    if (jsonObject.getString("type_id").equals("1") || jsonObject.getString("type_id").equals("4")) {
                                        String vv = "";
                                        vv = jsonObject.getString("hall").equals("1") ? "H" : "";
                                        vv = jsonObject.getString("kitchen").equals("1") ? (vv.length() == 0 ? "K" : vv + "K") : vv;
                                        map.put("bedrooms", jsonObject.getString("bedroom") + "B" + vv);
                                    } else {
                                        map.put("bedrooms", "");
                                    }
                                    postList.add(map);
                                }
                            } else {
                                map = new HashMap<String, Object>();
                                map.put("id", jsonObject.getString("id"));
                                map.put("type_id", jsonObject.getString("type_id"));
                                map.put("rand", jsonObject.getString("rand"));
                                map.put("district", jsonObject.getString("district"));
                                map.put("taluk", jsonObject.getString("taluk"));
                                map.put("cdate", jsonObject.getString("cdate"));
                                map.put("rent", jsonObject.getString("rent"));
                                map.put("deposit", jsonObject.getString("deposit"));
                                map.put("address1", jsonObject.getString("address1"));
                                map.put("address2", jsonObject.getString("address2"));
                                map.put("images", jsonObject.getString("images"));
                                map.put("available_for", jsonObject.getString("available_for"));
                                map.put("facing", jsonObject.getString("facing"));
                                map.put("bedroom", jsonObject.getString("bedroom"));
                                map.put("post_status", jsonObject.getString("post_status"));
                                map.put("hall", jsonObject.getString("hall"));
                                map.put("kitchen", jsonObject.getString("kitchen"));
                                map.put("place", jsonObject.getString("place"));
                                map.put("posted_by", jsonObject.getString("posted_by"));
                                if (jsonObject.getString("type_id").equals("1") || jsonObject.getString("type_id").equals("4")) {
                                    String vv = "";
                                    vv = jsonObject.getString("hall").equals("1") ? "H" : "";
                                    vv = jsonObject.getString("kitchen").equals("1") ? (vv.length() == 0 ? "K" : vv + "K") : vv;
                                    map.put("bedrooms", jsonObject.getString("bedroom") + "B" + vv);
                                } else {
                                    map.put("bedrooms", "");
                                }
                                postList.add(map);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                StringUtils.printJsonException("EXJSONException===", e, System.out);
            }

            listView.removeFooterView(footerView);
            swipeRefresh.setRefreshing(false);

            // Unlike the first page, the footer decision below uses the reply length rather than
            // the list size.
            if (noMoreData == 0) {
                lastId++;
                postAdapter.notifyDataSetChanged();
                // a full page of 5 means more may follow
                if (jsonarray != null && jsonarray.length() == 5) {
                    listView.setOnScrollListener(new PostListScrollListener());
                    listView.addFooterView(footerView);
                }

            }
            // An empty list hides the ListView but, unlike LoadPostsTask, leaves the empty layout
            // as it is.
            if (postList.size() == 0) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                pageNumber++;
            }

        }

    }

    /**
     * Binds each map in items to a rental_item1 row and wires its actions: delete, activate or
     * deactivate, renew, share, edit, preview and the image slider. items is the activity's
     * postList itself. getView sets every listener again on each call, so a recycled row always
     * acts on its current position.
     */
    public class PostAdapter extends BaseAdapter {

        public ArrayList<HashMap<String, Object>> items;
        public Context context;

        public PostAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
            this.context = context;
            this.items = items;
        }

        @Override

        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; rows have no stable ids of their own.
            return position;
        }

        /**
         * Fills one row from items.get(position). Because rows are recycled, every visibility and
         * text that differs between posts is set explicitly on each call.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = null;

            // Uses the activity's inflater and creates it from the adapter context only if it is
            // still null.
            if (inflater == null)
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled convertView is reused as it is, so each view below must be set on every
            // call, not only on first inflation.
            if (convertView == null)
                view = inflater.inflate(R.layout.rental_item1, null);

            else
                view = convertView;

            TextView rent = view.findViewById(R.id.rent);
            TextView deposit = view.findViewById(R.id.deposit);
            TextView city = view.findViewById(R.id.district);
            TextView tanuk = view.findViewById(R.id.taluk);
            ImageView images = view.findViewById(R.id.seller_image1);
            TextView date_bottom = view.findViewById(R.id.date_bottom);
            TextView post_date = view.findViewById(R.id.posted_date);
            TextView available_for = view.findViewById(R.id.available_for);
            TextView bedroom = view.findViewById(R.id.bedroom);
            TextView bedrooms = view.findViewById(R.id.bedrooms);
            TextView post_date_type = view.findViewById(R.id.expired);
            View share_desh = view.findViewById(R.id.share_desh);
            LinearLayout yaruku_lay = view.findViewById(R.id.yaruku);
            LinearLayout facing_lay = view.findViewById(R.id.facing_lay);
            TextView post_id = view.findViewById(R.id.id_no);
            TextView facing = view.findViewById(R.id.facing);
            LinearLayout idam_lay = view.findViewById(R.id.idam_lay);
            TextView idam_txt = view.findViewById(R.id.idam_txt);
            TextView rent_type = view.findViewById(R.id.rent_type);
            LinearLayout pathivu_lay = view.findViewById(R.id.pathivu_lay);
            TextView report_desh = view.findViewById(R.id.pathivu_for);
            ImageView active = view.findViewById(R.id.active_desh);
            View deletePost = view.findViewById(R.id.active_delete);
            // Delete is shown on every row and opens the dialog with code 3, which selects the
            // delete message.
            deletePost.setVisibility(View.VISIBLE);
            deletePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CalendarUtils.isNetworkConnected(context)) {
                        showConfirmDialog(context, "" + items.get(position).get("id").toString(), position, 3, "DeletePost");
                    } else {
                        CalendarUtils.showCenteredToast(context, "இணைய சேவையை சரிபார்க்கவும்...");
                    }
                }
            });

            active.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CalendarUtils.isNetworkConnected(context)) {
                        // The tag is read at click time, not when the listener is made, so it
                        // holds the post_status set further down in this call. "active" opens the
                        // deactivate dialog (code 0); any other value opens the activate dialog
                        // (code 1).
                        if (active.getTag().toString().equals("active")) {
                            showConfirmDialog(context, "" + items.get(position).get("id").toString(), position, 0, "InActivePost");
                        } else {
                            showConfirmDialog(context, "" + items.get(position).get("id").toString(), position, 1, "ActivePost");
                        }
                    } else {
                        CalendarUtils.showCenteredToast(context, "இணைய சேவையை சரிபார்க்கவும்...");
                    }

                }
            });

            // The place row is hidden when the stored place has zero length.
            if (items.get(position).get("place").toString() == null || StringUtils.mapValueLength(items.get(position), "place") == 0) {
                idam_lay.setVisibility(View.GONE);
            } else {
                idam_lay.setVisibility(View.VISIBLE);
                StringUtils.setTextFromMapToString(items.get(position), "place", new StringBuilder().append(""), idam_txt);
            }

            // Rental users see the rent label and no posted-by row. Sale users see the price label
            // and the posted-by row, with yaruku_lay hidden.
            if (getUserType() == 1) {
                rent_type.setText("வாடகை");
                pathivu_lay.setVisibility(View.GONE);
            } else {
                rent_type.setText("விலை");
                yaruku_lay.setVisibility(View.GONE);
                pathivu_lay.setVisibility(View.VISIBLE);
                StringUtils.setTextFromMapToString(items.get(position), "posted_by", new StringBuilder().append(""), report_desh);
            }

            // Facing is hidden for type_id 3 and, by the next check, for 4; other types show it.
            if (StringUtils.mapValueEquals(items.get(position), "type_id", "3")) {
                facing_lay.setVisibility(View.GONE);
                facing.setText("");
            } else {
                facing_lay.setVisibility(View.VISIBLE);
                StringUtils.setTextFromMapToString(items.get(position), "facing", new StringBuilder().append(""), facing);
            }
            if (StringUtils.mapValueEquals(items.get(position), "type_id", "4")) {
                facing_lay.setVisibility(View.GONE);
                facing.setText("");
            }

            // The status is copied into the toggle's tag so the click handler above can read it.
            active.setTag(StringUtils.newBuilderFrom("").append(items.get(position).get("post_status").toString()).toString());
            StringUtils.setTextFromMapToString(items.get(position), "id", new StringBuilder().append(""), post_id);
            // "active" shows the on_1 icon and the share button. "inactive" shows on_2 without
            // sharing. "pending", "expired" and "-" hide both the toggle and the share button.
            if (StringUtils.mapValueEquals(items.get(position), "post_status", "active")) {
                active.setImageResource(R.drawable.on_1);
                active.setVisibility(View.VISIBLE);
                share_desh.setVisibility(View.VISIBLE);
            } else if (StringUtils.mapValueEquals(items.get(position), "post_status", "inactive")) {
                active.setImageResource(R.drawable.on_2);
                active.setVisibility(View.VISIBLE);
                share_desh.setVisibility(View.GONE);
            } else if (StringUtils.mapValueEquals(items.get(position), "post_status", "pending") || StringUtils.mapValueEquals(items.get(position), "post_status", "expired") || StringUtils.mapValueEquals(items.get(position), "post_status", "-")) {
                active.setImageResource(R.drawable.on_2);
                active.setVisibility(View.GONE);
                share_desh.setVisibility(View.GONE);
            }
            // Builds a plain-text summary of the post and passes it to
            // CalendarUtils.shareCalendarLink. For user type 2, the download link, amount label
            // and listing word switch to their sale versions.
            share_desh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = "http://links.example/rent-app";
                    String amountLabel = "Rent - ";
                    String listingKind = "வாடகை";

                    if (getUserType() == 2) {
                        link = "https://links.example/sale-app";
                        amountLabel = "Price - ";
                        listingKind = "விற்பனை";
                    }

                    String share_param1 = StringUtils.concatFiveStrings("மாதிரி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்ட ", listingKind, " தகவல். ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய :  ", link, "\n\n ஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://links.example/ios-app\n\n");
                    String share_param2;
                    StringBuilder shareBuilder;
                    // Types 1 and 4 start the builder with the heading and a Bedroom label, and
                    // put the bedrooms code in share_param2. Types 2 and 3 put the whole heading
                    // in share_param2 and start with an empty builder. Either way, share_param2 is
                    // what the next call passes along with a newline and the amount label.
                    if (StringUtils.mapValueEquals(items.get(position), "type_id", "1")) {
                        shareBuilder = StringUtils.newBuilderTwoStrings(StringUtils.concatTwoStrings(share_param1, "வீடு / அடுக்குமாடி\n"), "\nBedroom -  ");
                        share_param2 = items.get(position).get("bedrooms").toString();
                    } else if (StringUtils.mapValueEquals(items.get(position), "type_id", "2")) {
                        share_param2 = StringUtils.concatTwoStrings(share_param1, "கடை / அலுவலகம்\n");
                        shareBuilder = new StringBuilder();
                    } else if (StringUtils.mapValueEquals(items.get(position), "type_id", "3")) {
                        share_param2 = StringUtils.concatTwoStrings(share_param1, "மனை / காலியிடம்\n");
                        shareBuilder = new StringBuilder();
                    } else {
                        shareBuilder = StringUtils.newBuilderTwoStrings(StringUtils.concatTwoStrings(share_param1, "பேயிங் கெஸ்ட்\n"), "\nBedroom -  ");
                        share_param2 = items.get(position).get("bedrooms").toString();
                    }
                    StringUtils.appendThreeStrings(shareBuilder, share_param2, "\n", amountLabel);
                    // Each call passes one field's key and the label of the field after it, so the
                    // order of these lines sets the order of the shared text.
                    StringUtils.appendMapValueAndString(items.get(position), "rent", shareBuilder, "\nDeposit -  ");
                    StringUtils.appendMapValueAndString(items.get(position), "deposit", shareBuilder, "\nDistrict  -  ");
                    StringUtils.appendMapValueAndString(items.get(position), "district", shareBuilder, "\nCity  -  ");
                    StringUtils.appendMapValueAndString(items.get(position), "taluk", shareBuilder, "\nPlace  -  ");
                    // The post id ends the details link, which ties the shared text to this exact
                    // post.
                    String shareText = StringUtils.newBuilderTwoStrings(StringUtils.appendMapValueString(items.get(position), "place", shareBuilder), "\nமேலும் விவரங்களுக்கு : https://www.rental-host.example/rental/api/deeplinking.php?id=").append(items.get(position).get("id").toString()).append("\n\n\nமேலும் இதுபோன்ற பல தகவல்களை இலவசமாக பெற\n மாதிரி நாட்காட்டியை இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : ").append(link).append(" \n\nஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://links.example/ios-app").toString();
                    CalendarUtils.shareCalendarLink(context, shareText);
                }
            });

            LinearLayout expired_lay = view.findViewById(R.id.expired_lay);
            expired_lay.setVisibility(View.VISIBLE);
            post_date_type.setVisibility(View.VISIBLE);
            // The status is shown upper-cased, so "expired" appears as "EXPIRED".
            post_date_type.setText("" + items.get(position).get("post_status").toString().toUpperCase());
            TextView renival = view.findViewById(R.id.renival);
            // The renew button shows only for expired posts and opens the dialog with code 2.
            if (StringUtils.mapValueEquals(items.get(position), "post_status", "expired")) {
                renival.setVisibility(View.VISIBLE);
            } else {
                renival.setVisibility(View.GONE);
            }
            renival.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CalendarUtils.isNetworkConnected(context)) {
                        showConfirmDialog(context, "" + items.get(position).get("id").toString(), position, 2, "RenewalPost");
                    } else {
                        CalendarUtils.showCenteredToast(context, "இணைய சேவையை சரிபார்க்கவும்...");
                    }

                }
            });

            // yaruku_lay shows only for rental users, and only for types other than 3.
            if (StringUtils.mapValueEquals(items.get(position), "type_id", "3") || getUserType() != 1) {
                yaruku_lay.setVisibility(View.GONE);
            } else {
                yaruku_lay.setVisibility(View.VISIBLE);
            }

            // The row's type label comes from type_id 1 to 4; any other value leaves it blank.
            if (StringUtils.mapValueEquals(items.get(position), "type_id", "1")) {
                bedroom.setText("வீடு / அடுக்குமாடி குடியிருப்பு");
            } else if (StringUtils.mapValueEquals(items.get(position), "type_id", "2")) {
                bedroom.setText("கடை / அலுவலகம்");
            } else if (StringUtils.mapValueEquals(items.get(position), "type_id", "3")) {
                bedroom.setText("மனை / காலியிடம்");
            } else if (StringUtils.mapValueEquals(items.get(position), "type_id", "4")) {
                bedroom.setText("பேயிங் கெஸ்ட்");
            } else {
                bedroom.setText("");
            }

            // Shown only when the bedrooms code is non-empty, which the list load produces only
            // for types 1 and 4.
            if (StringUtils.mapValueLength(items.get(position), "bedrooms") != 0) {
                bedrooms.setText(StringUtils.newBuilderFrom("").append(items.get(position).get("bedrooms").toString()).toString());
                bedrooms.setVisibility(View.VISIBLE);
            } else {
                bedrooms.setVisibility(View.GONE);
            }


            // The four calls form a chain: each is given one field's view and the builder returned
            // by the call before it. The last builder gets the post date, with dashes turned into
            // slashes (dd-mm-yyyy becomes dd/mm/yyyy), and the result goes to post_date.
            StringBuilder rentBuilder = StringUtils.newBuilderFrom("");
            StringBuilder depositBuilder = StringUtils.setTextMapValue(items.get(position), "rent", rentBuilder, rent, "");
            StringBuilder districtBuilder = StringUtils.setTextMapValue(items.get(position), "deposit", depositBuilder, deposit, "");
            StringBuilder talukBuilder = StringUtils.setTextMapValue(items.get(position), "district", districtBuilder, city, "");
            post_date.setText(StringUtils.setTextMapValue(items.get(position), "taluk", talukBuilder, tanuk, "").append(items.get(position).get("cdate").toString().replaceAll("-", "/")).toString());
            // Sets the available_for text from the map through the shared helper.
            StringUtils.setTextFromMapToString(items.get(position), "available_for", new StringBuilder().append(""), available_for);

            // Only the first comma-separated entry of images is used. An entry of five characters
            // or fewer counts as no image and shows the placeholder. Otherwise Glide loads it at
            // its original size, with the same drawable shown while loading and on error.
            if (StringUtils.splitMapValue(items.get(position), "images", ",")[0].length() > 5) {
                Glide
                        .with(context)
                        .load(StringUtils.splitMapValue(items.get(position), "images", ",")[0])
                        .placeholder(R.drawable.rental_empty)
                        .error(R.drawable.rental_empty)
                        .override(Target.SIZE_ORIGINAL)
                        .into(images);
            } else {
                images.setImageResource(R.drawable.rental_empty);
            }

            // Stores the post id and its posted_by value first. On Android 6.0 and later without
            // storage permission, it shows the permission dialog instead of editing; the dialog
            // text switches to the settings message when the stored permission state is 2. With
            // permission, or on older versions, the edit starts at once.
            View edit = view.findViewById(R.id.edit);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View e) {
                    editPostId = items.get(position).get("id").toString();
                    prefs.putString2(Post_Activity.this, "owner_radio", StringUtils.appendMapValueString(items.get(position), "posted_by", StringUtils.newBuilderFrom("")));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && Post_Activity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        final Dialog dialog = new Dialog(Post_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(R.layout.permission_dialog_layout);
                        TextView ok_button = dialog.findViewById(R.id.permission_ok);
                        TextView txt = dialog.findViewById(R.id.txt);
                        TextView txtfd = dialog.findViewById(R.id.txtfd);
                        txtfd.setBackgroundColor(CalendarUtils.getThemeColor(Post_Activity.this));
                        txt.setText((prefs.getInt2(Post_Activity.this, "permission") == 2) ? "புகைப்படத்தை பதிவேற்ற settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்"
                                : "புகைப்படத்தை பதிவேற்ற பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                        ok_button.setOnClickListener(new PermissionClickListener(Post_Activity.this, dialog));
                        dialog.show();
                    } else {
                        startEdit();
                    }
                }
            });

            // The date area and the whole row share one behaviour: copy this row's fields into
            // preferences and open the preview screen. When offline they only show a toast.
            date_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CalendarUtils.isNetworkConnected(Post_Activity.this)) {
                        // Stored under fixed keys just before startActivity, so each tap
                        // overwrites the values of the previously tapped post.
                        prefs.putString2(context, "rentt_types", StringUtils.appendMapValueString(items.get(position), "type_id", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "imageurl", StringUtils.appendMapValueString(items.get(position), "images", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "bedrooms_sp", StringUtils.appendMapValueString(items.get(position), "bedrooms", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "rent_sp", StringUtils.appendMapValueString(items.get(position), "rent", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "place_sp", StringUtils.appendMapValueString(items.get(position), "place", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "deposit_sp", StringUtils.appendMapValueString(items.get(position), "deposit", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "district_sp", StringUtils.appendMapValueString(items.get(position), "district", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "taluk_sp", StringUtils.appendMapValueString(items.get(position), "taluk", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "post_status_sp", StringUtils.appendMapValueString(items.get(position), "post_status", StringUtils.newBuilderFrom("")));
                        prefs.putString2(Post_Activity.this, "item_type_id", StringUtils.appendMapValueString(items.get(position), "id", StringUtils.newBuilderFrom("")));
                        Intent intent = new Intent(Post_Activity.this, Preview_activity.class);
                        startActivity(intent);
                    } else {
                        CalendarUtils.showCenteredToast(context, "இணைய சேவையை சரிபார்க்கவும்...");
                    }

                }
            });
            // Same handler as the date area, bound to the whole row so a tap anywhere outside the
            // wired buttons opens the preview.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CalendarUtils.isNetworkConnected(Post_Activity.this)) {
                        prefs.putString2(context, "rentt_types", StringUtils.appendMapValueString(items.get(position), "type_id", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "imageurl", StringUtils.appendMapValueString(items.get(position), "images", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "bedrooms_sp", StringUtils.appendMapValueString(items.get(position), "bedrooms", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "rent_sp", StringUtils.appendMapValueString(items.get(position), "rent", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "place_sp", StringUtils.appendMapValueString(items.get(position), "place", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "deposit_sp", StringUtils.appendMapValueString(items.get(position), "deposit", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "district_sp", StringUtils.appendMapValueString(items.get(position), "district", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "taluk_sp", StringUtils.appendMapValueString(items.get(position), "taluk", StringUtils.newBuilderFrom("")));
                        prefs.putString2(context, "post_status_sp", StringUtils.appendMapValueString(items.get(position), "post_status", StringUtils.newBuilderFrom("")));
                        prefs.putString2(Post_Activity.this, "item_type_id", StringUtils.appendMapValueString(items.get(position), "id", StringUtils.newBuilderFrom("")));
                        Intent intent = new Intent(Post_Activity.this, Preview_activity.class);
                        startActivity(intent);
                    } else {
                        CalendarUtils.showCenteredToast(context, "இணைய சேவையை சரிபார்க்கவும்...");
                    }

                }
            });

            // A tap on the image opens the slider at index 0 with the full comma-separated images
            // string. This happens only when the first entry passes the same five-character test
            // used for loading.
            images.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CalendarUtils.isNetworkConnected(context)) {
                        if (StringUtils.splitMapValue(items.get(position), "images", ",")[0].length() > 5) {
                            prefs.putString2(context, "imageurl", items.get(position).get("images").toString());
                            prefs.putInt2(context, "image_poss_val", 0);
                            Intent intent = new Intent(context, Activity_slider.class);
                            startActivity(intent);
                        }
                    } else {
                        CalendarUtils.showCenteredToast(context, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }

                }
            });

            return view;
        }

    }

    /**
     * Starts LoadMorePostsTask when the list is scrolled to its end and new rows have arrived
     * since the last request.
     */
    public class PostListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // load the next page once the end of the list is reached
            if (loadedCount != 0 && loadedCount > loadedMark) {
                // True when the last row is visible. For example, with 11 rows (10 posts plus the
                // footer) and 4 visible, it fires when the first visible index is 7. loadedMark is
                // set before the task starts, so repeated onScroll calls during the same scroll
                // start no second request.
                if (firstVisibleItem == (totalItemCount - visibleItemCount)) {
                    loadedMark = loadedCount;
                    LoadMorePostsTask apiCallTask = new LoadMorePostsTask();
                    apiCallTask.execute(new String[0]);
                }
            }
        }
    }
}
