/*
 * Shows a paged, filterable list of ads fetched from a server, with district, taluk and category
 * pickers and buttons leading to posting and account screens. Each network call runs on a new
 * Thread and hands its JSON string to a Handler created on the calling UI thread, which parses it
 * inside runOnUiThread. Every filter change ends in dist_choose, which rebuilds the filter strings
 * from the picker labels and tags, bumps load_gen and calls date_load for the first page.
 * Scrolling to the bottom then calls load_filtter_below for each later page. Paging state lives in
 * shared fields (preLast_id, preLast, Last, stop_load, first_size, last_size) and in the players
 * list that the adapter reads directly. The chosen district and the first-run flag persist through
 * SharedPreference, so a later launch restores them.
 */
package brinoria.localads_lib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.localads_lib.items.City_Model;
import brinoria.localads_lib.searchdialog.ContactSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Keeps all list, paging and filter state in fields. UI-thread callbacks and the scroll listener
 * both use them, and the request threads also read preLast_id, the three filter strings and
 * sharedPreference while they run.
 */
public class Main_Ads extends AppCompatActivity {

    public RelativeLayout empty_lay;
    /**
     * The three picker labels double as filter state: a label's text says whether that filter is
     * set, and its tag holds the id that dist_choose sends to the server.
     */
    public TextView empty_txttt, district_spinner, taluk_spinner, catt_spinner;
    public SharedPreference sharedPreference;
    public ImageView empty_imgg, add_user;
    public SwipeRefreshLayout swipe_refresh_layout;
    public LayoutInflater inflater;
    public ListView listView;
    /**
     * The adapter gets the same players list object, so clearing or appending here changes what
     * the ListView shows as soon as notifyDataSetChanged runs.
     */
    public CustomListAdapter adapter;
    public ArrayList<HashMap<String, Object>> players;
    /**
     * Number of rows received for the current filters, sent as the "limit" parameter of the next
     * request; every reset path sets it back to 0.
     */
    public int preLast_id = 0;
    /**
     * Both footers are inflated once, and the same View instances are attached to and detached
     * from the list as paging state changes.
     */
    public View mProgressBarFooter, footerView;
    /**
     * preLast counts rows received while paging is active. Last stores the preLast value at which
     * a page load was last triggered, so the scroll listener fires once per new page rather than
     * on every scroll event.
     */
    public int preLast, Last;
    /**
     * Each reset increments this counter. A page response compares it with the value captured when
     * the page was requested and is dropped if they differ, so a late page for old filters is
     * never appended to a new list.
     */
    private int load_gen = 0;
    /**
     * end1 becomes 1 when a response carries the server's "No Data" status. While it is 1, the row
     * counters are not advanced.
     */
    public int end = 0, end1 = 0;
    /**
     * first_size is players.size() when a page load is triggered and last_size is the size after
     * it lands. When the two are equal and more than 4 rows exist, stop_load becomes 1, which
     * blocks page loads until a reset clears it.
     */
    public int first_size = 0, last_size = 0, stop_load = 0;
    /**
     * Filter values sent with every list request; an empty string means that field is not
     * filtered.
     */
    public String district_txt = "", taluk_txt = "", cate = "";
    /**
     * Set to 0 by the district picker and to 1 by the taluk picker; dist_load reads it after
     * fetching districts to decide whether to open the district list or the city list.
     */
    public int click_val = 0;
    /**
     * Caches filled by dist_load, city_list and business_load. A non-empty cache is reused instead
     * of asking the server again.
     */
    public ArrayList<City_Model> dist_item = new ArrayList<>();
    public ArrayList<City_Model> city_models = new ArrayList<>();
    public ArrayList<City_Model> bussiness_item = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loa_local_ads);

        sharedPreference = new SharedPreference();
        empty_lay = findViewById(R.id.empty_lay);
        empty_imgg = findViewById(R.id.empty_imgg);
        empty_txttt = findViewById(R.id.empty_txttt);
        district_spinner = findViewById(R.id.district_spinner);
        taluk_spinner =  findViewById(R.id.taluk_spinner);
        catt_spinner =  findViewById(R.id.catt_spinner);
        listView = findViewById(R.id.list);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        players = new ArrayList<>();
        adapter = new CustomListAdapter(Main_Ads.this, players);
        add_user = findViewById(R.id.add_user);
        FloatingActionButton add_post = findViewById(R.id.fab);

        // With a network, a stored status equal to the exact literal "Registration complete"
        // clears L_ads_item_ad_id and opens Local_Ads_post. Any other status clears the stored
        // mobile number and opens Main_Ads_num. Without a network only a toast appears.
        add_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isNetworkAvailable_l(Main_Ads.this)) {
                    if (sharedPreference.getString(Main_Ads.this, "L_ads_reg_comp_status").equals("Registration complete")) {
                        sharedPreference.putString(Main_Ads.this, "L_ads_item_ad_id", "");
                        Intent intent = new Intent(Main_Ads.this, Local_Ads_post.class);
                        startActivity(intent);
                    } else {
                        sharedPreference.putString(Main_Ads.this,"L_ads_mobileno", "");
                        Intent intent = new Intent(Main_Ads.this, Main_Ads_num.class);
                        startActivity(intent);
                    }
                } else {
                    Utils.toast_center_l(Main_Ads.this,"இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Uses the same network and registration gate as the post button, but a registered user
        // goes to Main_Ads_admin instead.
        add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isNetworkAvailable_l(Main_Ads.this)) {
                    if (sharedPreference.getString(Main_Ads.this, "L_ads_reg_comp_status").equals("Registration complete")) {
                        Intent intent = new Intent(Main_Ads.this, Main_Ads_admin.class);
                        startActivity(intent);
                    } else {
                        sharedPreference.putString(Main_Ads.this,"L_ads_mobileno", "");
                        Intent intent = new Intent(Main_Ads.this, Main_Ads_num.class);
                        startActivity(intent);
                    }
                } else {
                    Utils.toast_center_l(Main_Ads.this,"இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // each button's word beside it opens what the button opens
        findViewById(R.id.add_user_txt).setOnClickListener(v -> add_user.performClick());
        findViewById(R.id.fab_txt).setOnClickListener(v -> add_post.performClick());

        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mProgressBarFooter = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar_footer, null, false);
        footerView = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_layout, null, false);

        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // Pull-to-refresh goes to resetList, which keeps the district filter but clears the taluk
        // and category values.
        swipe_refresh_layout.setOnRefreshListener(() -> resetList());

        // Districts are fetched again whenever dist_item or city_models is empty. Since
        // city_models fills only through the taluk picker, each tap here reloads districts from
        // the server until a city list has been built.
        district_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click_val = 0;
                if(Utils.isNetworkAvailable_l(Main_Ads.this)) {
                    if(dist_item.size() == 0 || city_models.size() == 0) {
                        dist_load(true);
                    } else {
                        dist_list(true);
                    }
                } else {
                    Utils.toast_center_l(Main_Ads.this,"இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Nothing at all happens, not even a toast, when no district id is stored. With a stored
        // id but an empty district label, a toast is shown. If the district cache is empty,
        // dist_load runs first, and click_val 1 makes it open the city list afterwards.
        taluk_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click_val = 1;
                if(Utils.isNetworkAvailable_l(Main_Ads.this)) {
                    if (!sharedPreference.getString(Main_Ads.this, "L_ADS_D_district_id").equals("")) {
                        if (district_spinner.getText().toString().length() != 0) {
                            if(dist_item.size() == 0) {
                                dist_load(true);
                            }else {
                                city_list();
                            }
                        } else {
                            Utils.toast_center_l(Main_Ads.this,"மாவட்டம் தேர்வு செய்க");
                        }
                    }
                } else {
                    Utils.toast_center_l(Main_Ads.this,"இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Categories are fetched only while the cache is empty; after that the cached list opens
        // at once.
        catt_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utils.isNetworkAvailable_l(Main_Ads.this)) {
                    if(bussiness_item.size() == 0) {
                        business_load();
                    }else {
                        business_list();
                    }
                } else {
                    Utils.toast_center_l(Main_Ads.this,"இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });


        // These two keys are reset to empty every time this screen is created.
        sharedPreference.putString(Main_Ads.this,"L_ADS_MODES", "");
        sharedPreference.putString(Main_Ads.this,"L_ads_APP_SHOWN_WAY", "");

        // The info button reopens the same notice. Once it has been accepted, its OK button only
        // re-stores the flag and starts no load.
        findViewById(R.id.ads_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                info_dia();
            }
        });
        // On first run the flag is empty, so only the notice appears and loading waits for its OK
        // button. On later runs, no stored district means districts are fetched and the picker
        // opens with from=false. A stored district is restored to the label and tag, the taluk is
        // cleared, and the first page loads.
        if (sharedPreference.getString(Main_Ads.this, "L_ADS_D_Info_Show").equals("")) {
            info_dia();
        } else {
            if (sharedPreference.getString(Main_Ads.this, "L_ADS_D_district_id").equals("")) {
                dist_load(false);
            } else {
                district_spinner.setText("" + sharedPreference.getString(Main_Ads.this, "L_ADS_D_district_txt"));
                district_spinner.setTag("" + sharedPreference.getString(Main_Ads.this, "L_ADS_D_district_id"));
                taluk_spinner.setText("");
                taluk_spinner.setTag("");
                dist_choose();
            }
        }
    }
    /**
     * Installed once a loaded page is large enough to page further. Example: after 5 rows,
     * preLast=5 and Last=0; with 3 visible rows and first visible row 2, 2 == 5-3, so Last becomes
     * 5 and the next page is requested. Later scroll events do nothing until a page raises preLast
     * above 5.
     */
    public class scrollListener implements AbsListView.OnScrollListener{
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            if (preLast != 0) {         // to avoid multiple calls for last item
                if (preLast > Last) {

                    if (firstVisibleItem == (totalItemCount - visibleItemCount)) {

                        Last = preLast;

                        // Once stop_load is 1, reaching the bottom still moves Last but requests
                        // nothing.
                        if (stop_load == 0) {
                            load_filtter_below();
                        }

                        // The size is taken here, before the page arrives, because
                        // load_filtter_below returns at once. Example: 10 rows here and a "No
                        // Data" reply leave last_size at 10, so paging stops.
                        first_size = players.size();
                    }

                }
            }
        }
    }
    /**
     * Builds a non-cancelable notice from info_dia_l, so the back key cannot close it and only its
     * two buttons can. The cancel card is hidden here, and the second button only dismisses the
     * dialog, leaving nothing loaded on a first run.
     */
    public  void info_dia() {
        final Dialog rating_dialog = new Dialog(Main_Ads.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.info_dia_l);
        rating_dialog.setCancelable(false);
        Button sign_in = rating_dialog.findViewById(R.id.btnSend);
        Button no = rating_dialog.findViewById(R.id.btncancel);
        TextView messageText = rating_dialog.findViewById(R.id.textt);
        TextView txttt1 = rating_dialog.findViewById(R.id.textView1);
        txttt1.setVisibility(View.VISIBLE);
        CardView cancel_card = rating_dialog.findViewById(R.id.cancel_card);
        sign_in.setText("சரி");
        no.setText("வெளியேறு");
        cancel_card.setVisibility(View.GONE);
        messageText.setText("\u0b87\u0ba8\u0bcd\u0ba4 \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbe\u0ba9\u0ba4\u0bc1 \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bc8 \u0b95\u0bbe\u0ba3\u0bcd\u0baa\u0bbf\u0b95\u0bcd\u0b95 \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bc7. \u0b87\u0ba4\u0ba9\u0bbe\u0bb2\u0bcd \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd \u0b8e\u0ba8\u0bcd\u0ba4\u0bb5\u0bca\u0bb0\u0bc1 \u0bb5\u0bbf\u0bb5\u0b95\u0bbe\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u201c\u0b8e\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bc1 \u0b95\u0bc1\u0bb4\u0bc1\u0bae\u0bae\u0bcd\u201d \u0b8e\u0ba8\u0bcd\u0ba4 \u0bb5\u0b95\u0bc8\u0baf\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0baa\u0bca\u0bb1\u0bc1\u0baa\u0bcd\u0baa\u0bc7\u0bb1\u0bcd\u0b95\u0bbe\u0ba4\u0bc1.");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                rating_dialog.dismiss();
            }
        });
        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                rating_dialog.dismiss();

                // On the first acceptance this stores the flag "1" and runs the same
                // restore-or-pick path as onCreate. Every later acceptance only writes "1" again.
                if (sharedPreference.getString(Main_Ads.this, "L_ADS_D_Info_Show").equals("")) {
                    sharedPreference.putString(Main_Ads.this, "L_ADS_D_Info_Show", "1");

                    if (sharedPreference.getString(Main_Ads.this, "L_ADS_D_district_id").equals("")) {
                        dist_load(false);
                    } else {
                        district_spinner.setText("" + sharedPreference.getString(Main_Ads.this, "L_ADS_D_district_txt"));
                        district_spinner.setTag("" + sharedPreference.getString(Main_Ads.this, "L_ADS_D_district_id"));
                        taluk_spinner.setText("");
                        taluk_spinner.setTag("");
                        dist_choose();
                    }
                } else {
                    sharedPreference.putString(Main_Ads.this, "L_ADS_D_Info_Show", "1");
                }

            }
        });
        rating_dialog.show();
    }
    /**
     * Shows the shared progress dialog and fetches districts on a background thread. The reply is
     * parsed on the UI thread, and from is passed through unchanged to the district search dialog.
     */
    public void dist_load(boolean from) {
        Utils.mProgress_l(Main_Ads.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        // Bound to the calling thread's looper. Every caller here runs on the UI thread, so
        // handleMessage runs there and runOnUiThread executes the parse at once.
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {

                final Runnable r = new Runnable() {
                    public void run() {
                        System.out.println("onPostExecute");
                        JSONArray jsonarray = null;
                        try {

                            // The cache is emptied before parsing. A bad reply therefore leaves it
                            // empty or partly filled, and an empty cache means no dialog opens and
                            // the next tap fetches again.
                            dist_item.clear();
                            jsonarray = new JSONArray(msg.obj.toString());
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject obj = jsonarray.getJSONObject(i);
                                City_Model page = new City_Model(obj.getString("district_id"), obj.getString("district_name"),obj.getString("city"));
                                dist_item.add(page);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {

                        }

                        try {
                            // Utils.mProgress is the dialog shown by mProgress_l above. Dismissing
                            // is guarded so that a failure there does not skip the dialog step
                            // below.
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // click_val picks which list opens. An empty result opens neither list, so
                        // the user sees only the progress dialog close.
                        if (click_val == 0) {
                            if(dist_item.size() != 0) {
                                dist_list(from);
                            }
                        } else {
                            if(dist_item.size() != 0) {
                                city_list();
                            }
                        }

                    }
                };
                runOnUiThread(r);
            }
        };

        // Sends action=get_district to Utils.user_ads_post through HttpHandler and posts the raw
        // reply string, which may be null, to the handler.
        Thread th = new Thread() {
            public void run() {
                HttpHandler sh = new HttpHandler();
                String jsonStr;
                ArrayList<HashMap<String, String>> params = new ArrayList<>();
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "get_district");
                params.add(map);
                jsonStr = sh.makeServiceCall(Utils.user_ads_post, params);
                Message msg = new Message();
                msg.obj = jsonStr;
                handler.sendMessage(msg);
            }
        };
        th.start();
    }

    /**
     * A selection sets the district label and tag, clears the taluk, and persists the district
     * text and id under the L_ADS_D_* keys so the next launch can restore them. It then reloads
     * the list through dist_choose.
     */
    public void dist_list(boolean from) {

        if (!dist_item.isEmpty()) {
            SearchResultListener<City_Model> cityModelSearchResultListener = new SearchResultListener<City_Model>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, City_Model item, int position) {
                    district_spinner.setText(item.getTitle() + "");
                    district_spinner.setTag(item.getId() + "");

                    taluk_spinner.setText("");
                    taluk_spinner.setTag("");

                    sharedPreference.putString(Main_Ads.this, "L_ADS_D_district_txt", "" + item.getTitle());
                    sharedPreference.putString(Main_Ads.this, "L_ADS_D_district_id", item.getId() + "");
                    dialog.dismiss();
                    dist_choose();
                }
            };

            ContactSearchDialogCompat<City_Model> dist = new ContactSearchDialogCompat<>(Main_Ads.this,
                    "மாவட்டத்தை தேர்வு செய்க ",
                    "மாவட்டத்தை தேட", null,
                    dist_item, cityModelSearchResultListener, from);

            dist.show();

        }
    }

    /**
     * Finds the district whose id equals the district label's tag and parses that entry's getDid()
     * text as a JSON array of city_id/city_name objects. city_models is cleared only on a match,
     * so when no id matches, the previous city list is shown again.
     */
    public void city_list() {

        for (int i = 0; i < dist_item.size(); i++) {
            // getTag() must be non-null here. The tag is set whenever the district label is set,
            // and the taluk picker only gets this far with a non-empty district label.
            if (dist_item.get(i).getId().equals("" + district_spinner.getTag().toString())) {
                try {
                    city_models.clear();
                    JSONArray jsonarray = new JSONArray(dist_item.get(i).getDid());
                    for (int j = 0; j < jsonarray.length(); j++) {
                        JSONObject obj = jsonarray.getJSONObject(j);
                        // Both the title and the third constructor value come from city_name.
                        City_Model page = new City_Model(obj.getString("city_id"), obj.getString("city_name"), obj.getString("city_name"));
                        city_models.add(page);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // The chosen taluk lives only in the picker label and tag and is not persisted like the
        // district, so a restored launch starts with no taluk.
        if (!city_models.isEmpty()) {
            ContactSearchDialogCompat<City_Model> btariff = new ContactSearchDialogCompat<>(Main_Ads.this,
                    "\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95 ",
                    "வட்டத்தை தேட", null,
                    city_models, new SearchResultListener<City_Model>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, City_Model item, int position) {
                    taluk_spinner.setText(item.getTitle() + "");
                    taluk_spinner.setTag(item.getId() + "");

                    dialog.dismiss();
                    dist_choose();
                }
            }, true);
            btariff.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key presses are consumed (return true) and open the exit confirmation instead of
        // closing the screen.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            exit_dia();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume because registration may finish on another screen. The icon and
        // its word then switch from plus to profile.
        if (sharedPreference.getString(Main_Ads.this, "L_ads_reg_comp_status").equals("Registration complete")) {
            add_user.setImageResource(R.drawable.ic_profile_1);
            ((TextView) findViewById(R.id.add_user_txt)).setText("என் கணக்கு");
        } else {
            add_user.setImageResource(R.drawable.ic_plus);
            ((TextView) findViewById(R.id.add_user_txt)).setText("பதிவு செய்க");
        }
    }

    /**
     * Reuses the info_dia_l layout with the cancel card visible. The first button dismisses the
     * dialog and finishes the activity, and the second only dismisses it.
     */
    public void exit_dia() {
        final Dialog rating_dialog = new Dialog(Main_Ads.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.info_dia_l);
        rating_dialog.setCancelable(false);
        Button sign_in = rating_dialog.findViewById(R.id.btnSend);
        Button no = rating_dialog.findViewById(R.id.btncancel);
        TextView messageText = rating_dialog.findViewById(R.id.textt);
        TextView txttt1 = rating_dialog.findViewById(R.id.textView1);
        txttt1.setVisibility(View.VISIBLE);
        CardView cancel_card = rating_dialog.findViewById(R.id.cancel_card);
        sign_in.setText("ஆம்");
        no.setText("இல்லை");
        cancel_card.setVisibility(View.VISIBLE);
        messageText.setText("நீங்கள் இந்த பகுதியில் இருந்து வெளியேற விரும்புகிறீர்களா ?");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                rating_dialog.dismiss();

            }
        });
        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                rating_dialog.dismiss();
                finish();
            }
        });
        rating_dialog.show();

    }

    /**
     * Loads the first page for the current filters and replaces the list contents with it. It also
     * installs paging when that page holds more than 4 rows and toggles between the list and the
     * empty view.
     */
    public void date_load() {
        Utils.mProgress_l(Main_Ads.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Handler handler = new Handler(Looper.myLooper()) {
            public void handleMessage(Message msg) {

                final Runnable r = new Runnable() {
                    public void run() {
                        System.out.println("onPostExecute");
                        boolean load_failed = false;
                        JSONArray jsonarray = null;
                        try {
                            // msg is never null here. A null msg.obj throws inside toString() and
                            // reaches the generic catch, which marks the load as failed.
                            if (msg != null) {
                                if (msg.obj.toString() != null) {
                                    jsonarray = new JSONArray(msg.obj.toString());

                                    // Replaces the list rather than appending to it, because this
                                    // is always the first page for the current filters.
                                    players.clear();

                                    if (jsonarray.length() > 0) {

                                        // Quotes are stripped before the search, so a reply such
                                        // as {"status":"No Data"} becomes {status:No Data} and
                                        // matches.
                                        if (msg.obj.toString().replaceAll("\"", "").contains("status:No Data")) {
                                            end1 = 1;
                                        } else {
                                            end1 = 0;

                                            for (int i = 0; i < jsonarray.length(); i++) {
                                                JSONObject obj = jsonarray.getJSONObject(i);
                                                HashMap<String, Object> map = new HashMap<>();
                                                map.put("post_id", obj.getString("post_id"));
                                                map.put("img1", obj.getString("img1"));
                                                map.put("status", obj.getString("status"));
                                                map.put("img2", obj.getString("img2").replaceAll("\r\n", ""));
                                                map.put("whats_number", obj.getString("whats_number"));
                                                map.put("youtube_url", obj.getString("youtube_url"));
                                                map.put("fb_url", obj.getString("fb_url"));
                                                map.put("mobileno", obj.getString("mobileno"));
                                                map.put("userid", obj.getString("userid"));
                                                players.add(map);
                                            }
                                        }


                                    }

                                }
                            }
                            // An empty JSON array leaves end1 as it was, and the counters advance
                            // by 0.
                            if (end1 == 0) {
                                preLast_id = preLast_id + jsonarray.length();

                                // Paging starts only when the first page has more than 4 rows.
                                // With 3 rows no scroll listener is set and no further pages are
                                // requested. With 5 rows preLast becomes 5 and the listener is
                                // installed.
                                if (players.size() > 4) {
                                    preLast = preLast + jsonarray.length();
                                    adapter.notifyDataSetChanged();
                                    listView.removeFooterView(footerView);
                                    listView.addFooterView(mProgressBarFooter);
                                    listView.setOnScrollListener(new scrollListener());
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }


                        } catch (JSONException e) {
                            // A reply that is not a JSON array leaves load_failed false, so an
                            // empty list then shows the same empty view as a successful reply with
                            // no ads.
                            System.out.println("EXJSONException===" + e);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            load_failed = true;
                        }

                        try {
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // After every first-page reply the progress footer is detached and the
                        // refresh spinner is stopped.
                        listView.removeFooterView(mProgressBarFooter);
                        swipe_refresh_layout.setRefreshing(false);

                        // With no rows, the empty view says "no ads" only when the load succeeded
                        // and the network is up, else "no network", and the list is hidden.
                        if (players.size() == 0) {

                            empty_lay.setVisibility(View.VISIBLE);
                            if (!load_failed && Utils.isNetworkAvailable_l(Main_Ads.this)) {
                                empty_imgg.setImageResource(R.drawable.empty_data);
                                empty_txttt.setText("\u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                            } else {
                                empty_imgg.setImageResource(R.drawable.no_net);
                                empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                            }
                            listView.setVisibility(View.GONE);
                        } else {

                            empty_lay.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);

                        }

                    }
                };
                runOnUiThread(r);
            }

        };


        // The thread reads preLast_id and the filter strings when it runs, so callers must set
        // them before calling date_load. After a reset, "limit" is sent as 0.
        Thread th = new Thread() {
            public void run() {
                String url = Utils.user_ads_post;
                HttpHandler sh = new HttpHandler();
                // Making a request to url and getting response
                String jsonStr;
                ArrayList<HashMap<String, String>> params = new ArrayList<>();
                HashMap<String, String> map = new HashMap<>();
                map.put("limit", "" + preLast_id);
                map.put("show_app", sharedPreference.getString(Main_Ads.this, "L_ads_app_id"));
                map.put("action", "get_details");
                map.put("district", "" + district_txt);
                map.put("city", "" + taluk_txt);
                map.put("cat", cate);
                params.add(map);
                jsonStr = sh.makeServiceCall(url, params);
                Log.i("EVENT", "response : " + jsonStr);
                Message msg = new Message();
                msg.obj = jsonStr;
                handler.sendMessage(msg);
            }
        };
        th.start();

    }


    /**
     * Resets the counters and all three filter values, including the district, then clears the
     * list, bumps load_gen and loads the first page with no filters.
     */
    public void on_load() {
        preLast_id = 0;
        preLast = 0;
        Last = 0;
        district_txt = "";
        taluk_txt = "";
        cate = "";
        players.clear();

        // removeFooterView detaches one attachment per call, so calling it twice for footerView
        // clears the end footer even if it was attached twice.
        listView.removeFooterView(mProgressBarFooter);
        listView.removeFooterView(footerView);
        listView.removeFooterView(footerView);

        adapter.notifyDataSetChanged();
        swipe_refresh_layout.setRefreshing(true);
        empty_lay.setVisibility(View.GONE);
        load_gen++;

        date_load();
    }

    /**
     * Requests the next page with the same filters and appends it to players. The current load_gen
     * is captured so that a reply arriving after a reset is dropped.
     */
    public void load_filtter_below() {
        final int gen = load_gen;
        Handler handler = new Handler(Looper.myLooper()) {
            public void handleMessage(Message msg) {

                final Runnable r = new Runnable() {
                    public void run() {
                        System.out.println("onPostExecute");
                        // A stale reply returns here, before the list, the footers or the refresh
                        // spinner are touched.
                        if (gen != load_gen) return;
                        boolean failed = false;
                        JSONArray jsonarray = null;
                        try {
                            if (msg != null) {
                                if (msg.obj.toString() != null) {
                                    jsonarray = new JSONArray(msg.obj.toString());
                                    if (jsonarray.length() > 0) {
                                        JSONObject obj = jsonarray.getJSONObject(0);
                                        // Uses the same quote-stripped "No Data" check as
                                        // date_load. A match only sets end1, so no rows are added
                                        // and the counters stay put.
                                        if (msg.obj.toString().replaceAll("\"", "").contains("status:No Data")) {
                                            end1 = 1;
                                        } else {
                                            end1 = 0;

                                            for (int i = 0; i < jsonarray.length(); i++) {
                                                obj = jsonarray.getJSONObject(i);

                                                HashMap<String, Object> map = new HashMap<>();
                                                map.put("post_id", obj.getString("post_id"));
                                                map.put("img1", obj.getString("img1"));
                                                map.put("status", obj.getString("status"));
                                                map.put("img2", obj.getString("img2").replaceAll("\r\n", ""));
                                                map.put("whats_number", obj.getString("whats_number"));
                                                map.put("youtube_url", obj.getString("youtube_url"));
                                                map.put("fb_url", obj.getString("fb_url"));
                                                map.put("mobileno", obj.getString("mobileno"));
                                                map.put("userid", obj.getString("userid"));
                                                players.add(map);
                                            }

                                        }
                                    }
                                }
                            }

                            // The counters advance by the rows just appended. Example: with
                            // preLast_id 5 and a 5-row reply it becomes 10, and 10 is sent as
                            // "limit" on the next request.
                            if (end1 == 0) {
                                preLast_id = preLast_id + jsonarray.length();
                                adapter.notifyDataSetChanged();
                                preLast = preLast + jsonarray.length();

                                // A reply of exactly 5 rows re-installs the scroll listener and
                                // the progress footer. Any other count skips this, although
                                // preLast has still risen for the existing listener.
                                if (jsonarray.length() == 5) {
                                    listView.setOnScrollListener(new scrollListener());
                                    listView.removeFooterView(footerView);
                                    listView.addFooterView(mProgressBarFooter);
                                }

                            }

                        } catch (JSONException e) {
                            System.out.println("EXJSONException===" + e);
                            failed = true;
                        } catch (Exception e) {
                            failed = true;
                        }
                        // last_size is compared with first_size, which the scroll listener
                        // recorded before this request.
                        last_size = players.size();
                        listView.removeFooterView(mProgressBarFooter);
                        swipe_refresh_layout.setRefreshing(false);
                        if (failed) {
                            // After a failure, Last goes back to 0. Since preLast is still greater
                            // than 0, the next time the bottom is reached the same page is
                            // requested again.
                            Last = 0;
                        } else if (players.size() > 4) {
                            // Equal sizes mean the reply added nothing, so paging stops and the
                            // end footer is attached until a reset sets stop_load back to 0.
                            if (first_size == last_size) {
                                stop_load = 1;
                                listView.addFooterView(footerView);
                            }
                        }

                    }
                };
                runOnUiThread(r);
            }

        };


        Thread th = new Thread() {
            public void run() {
                HttpHandler sh = new HttpHandler();
                String url = Utils.user_ads_post;
                // Making a request to url and getting response
                String jsonStr;
                ArrayList<HashMap<String, String>> params = new ArrayList<>();
                HashMap<String, String> map = new HashMap<>();
                map.put("limit", "" + preLast_id);
                map.put("show_app", sharedPreference.getString(Main_Ads.this, "L_ads_app_id"));
                map.put("action", "get_details");
                map.put("district", "" + district_txt);
                map.put("city", "" + taluk_txt);
                map.put("cat", cate);
                params.add(map);
                jsonStr = sh.makeServiceCall(url, params);

                Message msg = new Message();
                msg.obj = jsonStr;
                handler.sendMessage(msg);
            }
        };
        th.start();
    }


    /**
     * Runs on pull-to-refresh. It keeps district_txt, clears the taluk and category values and the
     * taluk label, and reloads the first page. The category label and tag stay, so the next
     * dist_choose reads the category filter back from them.
     */
    private void resetList() {
        preLast_id = 0;
        preLast = 0;
        Last = 0;
        players.clear();

        listView.removeFooterView(mProgressBarFooter);
        listView.removeFooterView(footerView);
        listView.removeFooterView(footerView);

        adapter.notifyDataSetChanged();

        taluk_txt = "";

        cate = "";

        taluk_spinner.setText("");
        taluk_spinner.setTag("");

        preLast_id = 0;
        preLast = 0;
        Last = 0;

        swipe_refresh_layout.setRefreshing(true);
        empty_lay.setVisibility(View.GONE);
        // Clearing stop_load lets paging resume, and bumping load_gen drops any page reply still
        // in flight.
        stop_load = 0;
        load_gen++;

        date_load();
    }

    /**
     * The central reload used by every picker selection. It clears the list and paging counters,
     * rebuilds the three filters from the picker labels, bumps load_gen and loads the first page.
     */
    public void dist_choose() {

        preLast_id = 0;
        preLast = 0;
        Last = 0;
        players.clear();

        listView.removeFooterView(mProgressBarFooter);
        listView.removeFooterView(footerView);

        adapter.notifyDataSetChanged();

        swipe_refresh_layout.setRefreshing(true);
        empty_lay.setVisibility(View.GONE);
        stop_load = 0;

        // The label text decides whether a filter is set, and the tag supplies its value. A picker
        // with text and tag T sends T, while empty text sends an empty string whatever the tag
        // holds.
        if (district_spinner.getText().toString().length() == 0) {
            district_txt = "";
        } else {
            district_txt = "" + district_spinner.getTag().toString();
        }
        if (taluk_spinner.getText().toString().length() == 0) {
            taluk_txt = "";
        } else {
            taluk_txt = "" + taluk_spinner.getTag().toString();
        }
        if (catt_spinner.getText().toString().length() == 0) {
            cate = "";
        } else {
            cate = "" + catt_spinner.getTag().toString();
        }
        System.out.println("filter_val - district_txt : " + district_txt);
        System.out.println("filter_val - taluk_txt : " + taluk_txt);
        System.out.println("filter_val - cate : " + cate);
        load_gen++;

        date_load();

    }

    /**
     * A selection sets the category label and tag and reloads only when a network is available.
     * Otherwise it shows a toast, and the dialog is dismissed either way. The last argument to the
     * dialog is false, the same as the first district pick in onCreate.
     */
    private void business_list() {

        if (!bussiness_item.isEmpty()) {
            SearchResultListener<City_Model> cityModelSearchResultListener = new SearchResultListener<City_Model>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, City_Model item, int position) {
                    catt_spinner.setText(item.getTitle() + "");
                    catt_spinner.setTag(item.getId() + "");
                    if(Utils.isNetworkAvailable_l(Main_Ads.this)) {
                        dist_choose();
                    } else {
                        Utils.toast_center_l(Main_Ads.this,"இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                    dialog.dismiss();
                }
            };

            ContactSearchDialogCompat<City_Model> business = new ContactSearchDialogCompat<>(Main_Ads.this,
                    "\u0ba4\u0bc6\u0bbe\u0bb4\u0bbf\u0bb2\u0bcd \u0bb5\u0b95\u0bc8",
                    "\u0ba4\u0bc6\u0bbe\u0bb4\u0bbf\u0bb2\u0bcd \u0bb5\u0b95\u0bc8 \u0ba4\u0bc7\u0b9f", null,
                    bussiness_item, cityModelSearchResultListener, false);
            business.show();
        }

    }

    /**
     * Fetches ad categories with action=get_ad_category, then caches and shows them in the same
     * way dist_load does for districts.
     */
    public void business_load() {
        Utils.mProgress_l(Main_Ads.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {

                final Runnable r = new Runnable() {
                    public void run() {
                        System.out.println("onPostExecute");
                        JSONArray jsonarray = null;
                        try {

                            // As with districts, a failed parse leaves the cache empty, so no
                            // dialog opens and the next tap fetches again.
                            bussiness_item.clear();
                            jsonarray = new JSONArray(msg.obj.toString());
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject obj = jsonarray.getJSONObject(i);
                                City_Model page = new City_Model(obj.getString("ad_category_id"), obj.getString("category"),obj.getString("category"));
                                bussiness_item.add(page);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {

                        }

                        try {
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (bussiness_item.size() != 0) {
                            business_list();
                        }


                    }
                };
                runOnUiThread(r);
            }
        };

        Thread th = new Thread() {
            public void run() {
                HttpHandler sh = new HttpHandler();
                String jsonStr;
                ArrayList<HashMap<String, String>> params = new ArrayList<>();
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "get_ad_category");
                params.add(map);
                jsonStr = sh.makeServiceCall(Utils.user_ads_post, params);
                Message msg = new Message();
                msg.obj = jsonStr;
                handler.sendMessage(msg);
            }
        };
        th.start();
    }

    /**
     * Binds each row map in the shared players list to an ads_list_item view: it shows the first
     * image and an own-ad marker, and on tap hands the row's fields to Main_Ads_view.
     */
    public class CustomListAdapter extends BaseAdapter {
        private Context activity;

        public ArrayList<HashMap<String, Object>> players;

        public CustomListAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
            this.activity = context;
            this.players = items;
        }

        @Override
        public int getCount() {
            return players.size();
        }

        @Override
        public Object getItem(int arg0) {
            return players.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {

            // Lazily fills the activity's inflater field, so it is created on the first bind and
            // reused after that.
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled views are reused. The lookups below and the click listener are refreshed on
            // every bind, so a recycled view always reflects its current position.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.ads_list_item, null);
            ImageView ads_image_view = convertView.findViewById(R.id.ads_image_view);
            TextView status_txt = convertView.findViewById(R.id.status_txt);

            // The status marker is shown only when the row's userid equals the stored
            // L_ads_userid, that is, on the viewer's own ads.
            if (players.get(position).get("userid").toString().equals("" + sharedPreference.getString(activity, "L_ads_userid"))) {
                status_txt.setVisibility(View.VISIBLE);
            } else {
                status_txt.setVisibility(View.GONE);
            }

            // A throwaway ImageView loads local_xml_loading so its drawable can be cast to
            // AnimationDrawable and started before being used as the Glide placeholder. The cast
            // requires that resource to be an animation drawable.
            ImageView imag_vieww = new ImageView(activity);
            imag_vieww.setImageResource(R.drawable.local_xml_loading);
            AnimationDrawable animation = (AnimationDrawable) imag_vieww.getDrawable();
            animation.start();

            // Loads img1 while skipping the memory cache but caching everything on disk, without
            // fade or transform, so the image is shown as delivered.
            GlideApp.with(activity)
                    .load(players.get(position).get("img1").toString())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(animation)
                    .dontAnimate().dontTransform()
                    .into(ads_image_view);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network only a toast appears. Otherwise the row's post id, image,
                    // phone, WhatsApp number, Facebook and YouTube links and owner id are stored
                    // under L_ads_* keys before Main_Ads_view opens.
                    if (Utils.isNetworkAvailable_l(activity)) {
                        sharedPreference.putString(activity, "L_ads_post_id", "" + players.get(position).get("post_id").toString());
                        sharedPreference.putString(activity, "L_ads_Img", "" + players.get(position).get("img2").toString());
                        sharedPreference.putString(activity, "L_ads_phone", "" + players.get(position).get("mobileno").toString());
                        sharedPreference.putString(activity, "L_ads_whats_number", "" + players.get(position).get("whats_number").toString());

                        sharedPreference.putString(activity, "L_ads_fb_url", "" + players.get(position).get("fb_url").toString());
                        sharedPreference.putString(activity, "L_ads_tube_url", "" + players.get(position).get("youtube_url").toString());

                        sharedPreference.putString(activity, "L_ads_list_userid", "" + players.get(position).get("userid").toString());

                        Intent intent = new Intent(activity, Main_Ads_view.class);
                        startActivity(intent);
                    } else {
                        Utils.toast_center_l(activity, "இணைய சேவையை சரிபார்க்கவும்...");
                    }
                }
            });
            return convertView;
        }
    }

}
