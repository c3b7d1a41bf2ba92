/*
 * Shows the signed-in advertiser's own ads in a paged list and lets them post, renew, share and
 * view the images of ads. LoadAdsTask fetches a page and replaces dataList with it, while
 * ScrollLoadListener starts LoadMoreAdsTask when the list is scrolled to its end, which appends
 * the next page. Both send the same request, differing only in the load value taken from
 * pageIndex, which each advances after a reply that leaves rows in the list. AdsAdapter renders
 * dataList, the same list object the tasks fill, so changes appear after notifyDataSetChanged.
 * Tapping an ad's Renewal badge runs RenewalTask, which stores the ad's fields in preferences
 * before opening the next screen, and a "finish" broadcast closes the activity.
 */
package dornelor;

import com.bumptech.glide.Glide;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;
import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;

import image_slider.Activity_slider;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import registration.Main_Reg;

/**
 * State lives in public fields that the inner tasks, listener and adapter read and write directly;
 * only the doInBackground bodies run off the UI thread, and they read just prefs and pageIndex.
 */
public class Main_Add_ads extends BaseActivity {

    /**
     * Static, so one store is shared by every instance; each onCreate replaces it.
     */
    public static PreferenceStore prefs;
    public Toolbar toolbar;
    public ListView listView;
    public TextView addText, nameText, numText, addPlaneText;
    public AppBarLayout appBar;
    public RelativeLayout emptyLayout;
    public LayoutInflater inflater;
    public View footerView;
    public ArrayList<HashMap<String, Object>> dataList;
    /**
     * loadedCount sums the rows received from all pages, and lastLoadedCount holds its value at
     * the last load-more trigger, so the scroll listener fires again only after it grows.
     * loadMoreEnded and reloadEmpty become 1 when a load-more reply or a first-page reply carries
     * the No Data status. pageIndex is sent as the load parameter.
     */
    public int lastLoadedCount, loadedCount, loadMoreEnded = 0, reloadEmpty = 0, pageIndex = 0;
    public FirebaseAnalytics Analytics;
    public SwipeRefreshLayout swipeRefreshLayout;
    public AdsAdapter alAdapter;
    public BroadcastReceiver finishReceiver;
    /**
     * Static and only ever set to 0 in this class; a nonzero value written from elsewhere makes
     * the next onResume reload the first page.
     */
    public static int refreshFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail);

        prefs = new PreferenceStore();
        Analytics = FirebaseAnalytics.getInstance(Main_Add_ads.this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.app_bar_lay);
        addText = findViewById(R.id.add_txt);
        nameText = findViewById(R.id.name_txt);
        numText = findViewById(R.id.num_txt);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle("\u0b8e\u0ba9\u0ba4\u0bc1 \u0baa\u0b95\u0bcd\u0b95\u0bae\u0bcd");
        getSupportActionBar().setTitle("\u0b8e\u0ba9\u0ba4\u0bc1 \u0baa\u0b95\u0bcd\u0b95\u0bae\u0bcd");
        // Prefixing with an empty string turns a null from the store into the text "null" rather
        // than passing null to setText.
        nameText.setText("" + prefs.getString2(Main_Add_ads.this, "ads_reg_name"));
        numText.setText("" + prefs.getString2(Main_Add_ads.this, "ads_reg_phone"));
        CardView plane = findViewById(R.id.add_plan);
        addPlaneText = findViewById(R.id.add_plane);
        // Toolbar, app bar and both action texts take one theme color from CalendarUtils.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_Add_ads.this));
        appBar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        addText.setTextColor(CalendarUtils.getThemeColor(this));
        addPlaneText.setTextColor(CalendarUtils.getThemeColor(this));
        RelativeLayout mainLay = findViewById(R.id.main_layy);
        mainLay.setBackgroundColor(getResources().getColor(android.R.color.white));
        plane.setVisibility(View.VISIBLE);
        // Opens the plans screen only when CalendarUtils reports a connection; otherwise it shows
        // a toast and stays here.
        addPlaneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Main_Add_ads.this)) {
                    Intent i = new Intent(Main_Add_ads.this, Ads_plans1.class);
                    startActivity(i);
                } else
                    CalendarUtils.toast(Main_Add_ads.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
            }
        });

        // addText and addImage below both open the posting screen under the same connectivity
        // check.
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Main_Add_ads.this)) {
                    Intent i = new Intent(Main_Add_ads.this, Main_Post_ads.class);
                    startActivity(i);
                } else
                    CalendarUtils.toast(Main_Add_ads.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
            }
        });

        emptyLayout = findViewById(R.id.empty_lay);
        ImageView addImage = findViewById(R.id.add_imgg);
        listView = findViewById(R.id.list);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer holds a progress bar; the tasks attach it only while more pages may follow,
        // and they remove it before each re-add so the list never holds it twice.
        footerView = inflater.inflate(R.layout.progress_bar_footer, null, false);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        dataList = new ArrayList<>();
        // The adapter keeps a reference to dataList itself, so the tasks change the adapter's data
        // by adding to or clearing this list, followed by notifyDataSetChanged.
        alAdapter = new AdsAdapter(this, dataList);
        listView.setAdapter(alAdapter);
        listView.setDivider(new ColorDrawable(getResources().getColor((android.R.color.transparent))));
        // The first page is requested with load 0 as soon as the views exist.
        pageIndex = 0;
        new LoadAdsTask().execute();

        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Main_Add_ads.this)) {
                    Intent i = new Intent(Main_Add_ads.this, Main_Post_ads.class);
                    startActivity(i);
                } else
                    CalendarUtils.toast(Main_Add_ads.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
            }
        });

        // A pull to refresh resets the paging state and refetches page 0; LoadAdsTask stops the
        // spinner with setRefreshing(false) when it finishes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFlag = 0;
                dataList.clear();
                // Resetting lastLoadedCount lets the scroll listener trigger again for the fresh
                // list, because loadedCount is already above 0.
                Main_Add_ads.this.lastLoadedCount = 0;
                Main_Add_ads.this.pageIndex = 0;
                new LoadAdsTask().execute();
            }
        });

        // Any broadcast with action "finish" closes this screen; the receiver is kept in a field
        // so onDestroy can unregister it.
        registerReceiver(finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("finish"))
                    finish();
            }
        }, new IntentFilter("finish"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(finishReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the share menu but shows only the edit action.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        MenuItem share = menu.findItem(R.id.action_share);
        MenuItem edit = menu.findItem(R.id.action_edit);
        share.setVisible(false);
        edit.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_edit:
                // Stores "update" under ads_reg_state before opening the registration screen.
                prefs.putString2(this, "ads_reg_state", "update");
                Intent e = new Intent(this, Main_Reg.class);
                startActivity(e);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event with a fixed screen name and this class's simple name on every
        // resume, including the first.
        Bundle params = new Bundle();
        params.putString("screen_name", "TC_ADS_ADMIN");
        params.putString( "screen_class", this.getClass().getSimpleName());
        Analytics.logEvent( "screen_view", params);
        // The reload mirrors the pull-to-refresh reset: flag cleared first so it runs once, list
        // emptied, counters and page back to 0.
        if (refreshFlag != 0) {
            refreshFlag = 0;
            dataList.clear();
            Main_Add_ads.this.lastLoadedCount = 0;
            Main_Add_ads.this.pageIndex = 0;
            new LoadAdsTask().execute();
        }
    }

    /**
     * Fetches the page named by pageIndex and appends its rows to dataList; the scroll listener
     * starts it, and it re-arms the listener and the footer while more pages may come.
     */
    public class LoadMoreAdsTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            JsonHttpClient api = new JsonHttpClient();
            // Builds the same get_user_ads request as LoadAdsTask: the user id from preferences
            // and the page number.
            JSONObject parameters = new JSONObject();
            try {
                parameters.put("action", "get_user_ads");
                parameters.put("userid", "" + prefs.getString2(Main_Add_ads.this, "ads_reg_user_id"));
                // pageIndex is read on the background thread when the request is built; it holds
                // the value left by the previous reply.
                parameters.put("load", "" + pageIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String result = api.postJson("https://ads.example/classifiedsadmin/api/getapi.php", parameters);
            // Concatenating with an empty string makes a null reply the text "null", which fails
            // to parse as a JSON array in onPostExecute and goes to the catch.
            return "" + result;
        }

        /**
         * Runs on the UI thread, so it may change dataList and the views directly.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONArray resultArray = new JSONArray(result);
                if (resultArray.length() > 0) {
                    JSONObject resultObject = resultArray.getJSONObject(0);
                    // Quotes are stripped from the whole reply so the marker can be found as plain
                    // text; a reply like [{"status":"No Data"}] becomes [{status:No Data}], which
                    // contains it.
                    String checkResult = result.replaceAll("\"", "");
                    if (checkResult.contains("status:No Data")) {
                        // No rows are added on this branch, so loadedCount does not grow, the
                        // scroll listener's growth test stays false, and no further page is asked
                        // for.
                        Main_Add_ads.this.loadMoreEnded = 1;
                    } else {
                        Main_Add_ads.this.loadMoreEnded = 0;
                        // Example: a 10-row page after a 10-row first page brings loadedCount to
                        // 20, above the lastLoadedCount of 10, which re-arms the scroll trigger.
                        Main_Add_ads.this.loadedCount = Main_Add_ads.this.loadedCount + resultArray.length();
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject object = resultArray.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<>();
                            // Each ad becomes a map of its string fields; getString throws
                            // JSONException for a missing key, which ends parsing in the catch
                            // below.
                            map.put("adid", object.getString("adid"));
                            map.put("userid", object.getString("userid"));
                            map.put("distid", object.getString("distid"));
                            map.put("distcount", object.getString("distcount"));
                            map.put("title", object.getString("title"));
                            map.put("description", object.getString("description"));
                            map.put("whatsappno", object.getString("whatsappno"));
                            map.put("url", object.getString("url"));
                            map.put("expiry_date", object.getString("expiry_date"));
                            map.put("image1", object.getString("image1"));
                            map.put("image2", object.getString("image2"));
                            map.put("tamil", object.getString("tamil"));
                            map.put("TXN_STATUS", object.getString("TXN_STATUS"));
                            map.put("status", object.getString("status"));
                            map.put("district_name", object.getString("district_name"));
                            dataList.add(map);
                            dataList.size();
                        }
                    }
                }
            } catch (JSONException ignore) {
                // A page that does not arrive is not counted: its spinner goes and the user is
                // told. A pull to refresh loads the list again.
                alAdapter.notifyDataSetChanged();
                Main_Add_ads.this.listView.removeFooterView(footerView);
                CalendarUtils.toast(Main_Add_ads.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                return;
            }
            // The footer is removed first and re-added only while more pages may follow, so the
            // spinner disappears once the No Data reply arrives.
            Main_Add_ads.this.listView.removeFooterView(footerView);
            if (loadMoreEnded == 0) {
                alAdapter.notifyDataSetChanged();
                // A fresh listener is attached each time; it holds no state of its own, since all
                // counters live in the activity.
                listView.setOnScrollListener(new ScrollLoadListener());
                listView.addFooterView(footerView);
            }
            if (dataList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                // pageIndex advances after every page that arrives while the list holds rows, so
                // the next request asks for the following page.
                pageIndex++;
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Triggers paging from the scroll position alone, so onScrollStateChanged is left empty.
     */
    public class ScrollLoadListener implements AbsListView.OnScrollListener {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Load the next page once the end of the list is reached and new items arrived since the last request
            if (dataList.size() > 2 && Main_Add_ads.this.loadedCount != 0 && Main_Add_ads.this.loadedCount > Main_Add_ads.this.lastLoadedCount && firstVisibleItem == (totalItemCount - visibleItemCount)) {
                // Recording loadedCount before starting the task makes the scroll events that keep
                // arriving during the request fail the growth test, so one reach of the bottom
                // starts one request.
                Main_Add_ads.this.lastLoadedCount = Main_Add_ads.this.loadedCount;
                new Main_Add_ads.LoadMoreAdsTask().execute();
            }
        }
    }

    /**
     * Fetches the page named by pageIndex, which is 0 on the first load or a refresh, and replaces
     * dataList with it while a progress dialog shows. It also stops the swipe spinner and arms the
     * scroll listener for later pages.
     */
    public class LoadAdsTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_Add_ads.this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ", false).show();
        }

        @Override
        public String doInBackground(String... strings) {
            JsonHttpClient api = new JsonHttpClient();
            JSONObject parameters = new JSONObject();
            try {
                parameters.put("action", "get_user_ads");
                parameters.put("userid", "" + prefs.getString2(Main_Add_ads.this, "ads_reg_user_id"));
                parameters.put("load", "" + pageIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String result = api.postJson("https://ads.example/classifiedsadmin/api/getapi.php", parameters);
            return "" + result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println(Main_Add_ads.prefs.getString2(Main_Add_ads.this, "ads_reg_user_id") + " : Update===" + result);
            try {
                JSONArray resultArray = new JSONArray(result);
                // dataList is cleared only after the reply parses as an array, so a reply that
                // fails to parse keeps whatever rows the list held.
                dataList.clear();
                alAdapter.notifyDataSetChanged();
                if (resultArray.length() > 0) {
                    JSONObject resultObject = resultArray.getJSONObject(0);
                    String checkResult = result.replaceAll("\"", "");
                    // reloadEmpty only decides whether the footer is added below; the list stays
                    // empty and the empty layout is shown.
                    if (checkResult.contains("status:No Data")) {
                        reloadEmpty = 1;
                    } else {
                        reloadEmpty = 0;
                        loadedCount = loadedCount + resultArray.length();
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject object = resultArray.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("adid", object.getString("adid"));
                            map.put("userid", object.getString("userid"));
                            map.put("distid", object.getString("distid"));
                            map.put("distcount", object.getString("distcount"));
                            map.put("title", object.getString("title"));
                            map.put("description", object.getString("description"));
                            map.put("whatsappno", object.getString("whatsappno"));
                            map.put("url", object.getString("url"));
                            map.put("expiry_date", object.getString("expiry_date"));
                            map.put("image1", object.getString("image1"));
                            map.put("image2", object.getString("image2"));
                            map.put("tamil", object.getString("tamil"));
                            map.put("TXN_STATUS", object.getString("TXN_STATUS"));
                            map.put("status", object.getString("status"));
                            map.put("district_name", object.getString("district_name"));
                            dataList.add(map);
                            dataList.size();
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error is printed and the method carries on, so the dialog is still
                // dismissed and the refresh spinner stopped.
                System.out.println("Update===" + e);
            }
            try {
                // The dialog is reached through CalendarUtils.progressDialog; any exception from
                // dismissing is printed so that the list updates below still run.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            alAdapter.notifyDataSetChanged();
            // Removing before the possible re-add keeps at most one footer.
            listView.removeFooterView(footerView);
            swipeRefreshLayout.setRefreshing(false);
            listView.setOnScrollListener(new ScrollLoadListener());
            if (reloadEmpty == 0) {
                // The footer is added only above two rows; a shorter list is just redrawn. For
                // example, a 2-row reply shows no spinner, and the scroll listener's size test
                // also stays false for it.
                if (dataList.size() > 2) {
                    Main_Add_ads.this.listView.addFooterView(footerView);
                } else {
                    alAdapter.notifyDataSetChanged();
                }
            }
            if (dataList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                // After page 0 arrives with rows, pageIndex becomes 1, so the first load-more asks
                // for the next page.
                pageIndex++;
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds each map in data to a row. The view fields are overwritten on every getView, so they
     * refer to the row bound most recently, while each listener captures position to read the
     * right map.
     */
    public class AdsAdapter extends BaseAdapter {

        public Context context;
        public ArrayList<HashMap<String, Object>> data;
        public TextView catText, titleText, detailText, whatsappText, urlText, districtText, expiryText, statusText;
        public ImageView  image;
        public Button shareButton;
        public LinearLayout webLayout;

        public AdsAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Falls back to the context's inflater only if the activity's field is unset; onCreate
            // sets that field.
            if (inflater == null)
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled rows are reused as they come, so every view below is reset on each call,
            // including visibility and image, to avoid showing a previous ad's state.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.ads_cat_item1, null);

            shareButton = convertView.findViewById(R.id.share_but);
            image = convertView.findViewById(R.id.img);
            catText = convertView.findViewById(R.id.cat_txt);
            titleText = convertView.findViewById(R.id.tit_txt);
            detailText = convertView.findViewById(R.id.detail_txt);
            whatsappText = convertView.findViewById(R.id.send_msg);
            urlText = convertView.findViewById(R.id.url_msg);
            districtText = convertView.findViewById(R.id.ads_dis);
            expiryText = convertView.findViewById(R.id.ads_exp);
            statusText = convertView.findViewById(R.id.ads_status);
            LinearLayout top = convertView.findViewById(R.id.top_lay);
            webLayout = convertView.findViewById(R.id.web_lay);
            // Both tasks put every one of these keys for each row, so these get calls always find
            // a value to convert.
            catText.setText("" + data.get(position).get("tamil").toString());
            titleText.setText("" + data.get(position).get("title").toString());
            detailText.setText("" + data.get(position).get("description").toString());
            whatsappText.setText("" + data.get(position).get("whatsappno").toString());
            urlText.setText("" + data.get(position).get("url").toString());
            // A status containing "live" in any case, such as "Live", is shown as received on the
            // live background. Anything else, such as "Expired", reads Renewal on the expired
            // background, and that text makes the badge start a renewal below.
            if (data.get(position).get("status").toString().toLowerCase().contains("live")) {
                statusText.setText("" + data.get(position).get("status").toString());
                statusText.setBackgroundResource(R.drawable.live_backk);
            } else {
                statusText.setText("Renewal");
                statusText.setBackgroundResource(R.drawable.exp_backk);
            }
            districtText.setText("" + data.get(position).get("district_name").toString());
            // A value that doesn't split into exactly three dash-separated parts, such as one with
            // a single dash, is shown as received instead of reformatted.
            if (data.get(position).get("expiry_date").toString().trim().split("\\-").length != 3) {
                expiryText.setText("Date Expiry : " + data.get(position).get("expiry_date").toString());
            } else {
                // yyyy-mm-dd [time] shown as dd/mm/yyyy
                String[] edate = data.get(position).get("expiry_date").toString().split("\\ ")[0].split("\\-");
                expiryText.setText("Date Expiry : " + edate[2] + "/" + edate[1] + "/" + edate[0]);
            }
            // LinkMovementMethod routes taps to the ClickableSpan set below and makes the TextView
            // keep its text as a Spannable; the Spannable cast further down relies on this, so
            // this step must come first.
            if (whatsappText != null)
                whatsappText.setMovementMethod(LinkMovementMethod.getInstance());
            if (urlText != null)
                urlText.setMovementMethod(LinkMovementMethod.getInstance());
            if (whatsappText.getText().length() != 0) {
                Spannable spans = (Spannable) whatsappText.getText();
                // The span covers the whole number, so a tap anywhere on it opens the dialer with
                // tel: plus the trimmed number. ACTION_DIAL only fills in the dialer and does not
                // place the call.
                spans.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The id check limits the action to the send_msg view the span was set on.
                        if (widget.getId() == R.id.send_msg) {
                            String value = "" + ((TextView) widget).getText().toString();
                            String uri = "tel:" + value.trim();
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(uri));
                            startActivity(intent);
                        }
                    }
                }, 0, spans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            // INVISIBLE rather than GONE keeps the row height the same whether or not the ad has a
            // URL.
            if (data.get(position).get("url").toString().trim().length() == 0) {
                webLayout.setVisibility(View.INVISIBLE);
            } else {
                webLayout.setVisibility(View.VISIBLE);
            }
            // A field longer than five characters counts as an image address. image1 is preferred,
            // and image2 is used only when image1 is five characters or fewer; for example, an
            // image1 of 3 characters with a full image2 loads image2. Glide shows the ads
            // placeholder while loading and on error, and with neither address the events
            // placeholder is set directly.
            if (data.get(position).get("image1").toString().length() > 5 || data.get(position).get("image2").toString().length() > 5) {
                String urlScr = data.get(position).get("image1").toString();
                if (data.get(position).get("image1").toString().length() <= 5)
                    urlScr = data.get(position).get("image2").toString();
                Glide.with(context).load(urlScr).placeholder(R.drawable.ads_empty).error(R.drawable.ads_empty).into(image);
            } else
                image.setImageResource(R.drawable.events_empty);

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared text starts with the title and description. The phone number is
                    // appended only when longer than 8 characters and the URL only when longer
                    // than 4, so short or blank values are left out.
                    String msgs = "Enquiry about:\n" + data.get(position).get("title").toString() + "\n\n" + data.get(position).get("description").toString();
                    if (data.get(position).get("whatsappno").toString().length() > 8)
                        msgs = msgs + "\n\nMobile No: " + data.get(position).get("whatsappno").toString();
                    if (data.get(position).get("url").toString().length() > 4)
                        msgs = msgs + "\n\nURL: " + data.get(position).get("url").toString();
                    msgs = msgs + "\n\nஇது போன்ற உங்கள் விளம்பரங்களை பதிவிட சுடர் செயலியை டவுன்லோட் செய்யுங்கள்! \nhttp://app.example/download";
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, "சுடர் செயலி");
                    share.putExtra(Intent.EXTRA_TEXT, "" + msgs);
                    startActivity(Intent.createChooser(share, "Share via"));
                }
            });

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String imageUrls = "";
                    // Each address counts only if more than one character remains once the fixed
                    // server prefix is removed, so a bare prefix with no file name is skipped. Two
                    // valid addresses are joined with a comma, as in "a,b".
                    if (data.get(position).get("image1").toString().replace("https://ads.example/classifieds/", "").length() > 1) {
                        imageUrls = data.get(position).get("image1").toString();
                    }

                    if (data.get(position).get("image2").toString().replace("https://ads.example/classifieds/", "").length() > 1) {
                        imageUrls = (imageUrls.length() > 1 ? imageUrls + "," + data.get(position).get("image2").toString() : data.get(position).get("image2").toString());
                    }
                    // The addresses and start index 0 are handed over through preferences, not
                    // intent extras, before the slider screen opens.
                    if (imageUrls.length() > 4) {
                        prefs.putString2(Main_Add_ads.this, "imageurl", imageUrls);
                        prefs.putInt2(Main_Add_ads.this, "image_poss_val", 0);
                        Intent i = new Intent(Main_Add_ads.this, Activity_slider.class);
                        startActivity(i);

                    }

                }
            });

            statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a badge reading Renewal, set above for ads that are not live, starts a
                    // renewal for this row's adid.
                    if (((TextView) view).getText().toString().equals("Renewal")) {
                        new RenewalTask().execute("" + data.get(position).get("adid").toString());
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Asks the server for a renewal record of one ad, given its adid as the first argument. On
     * success it saves the returned fields under RE_ keys, plus status=renewal, in preferences,
     * then opens Main_Post_ads1.
     */
    public class RenewalTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_Add_ads.this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ", false).show();
        }

        @Override
        public String doInBackground(String... strings) {
            JsonHttpClient api = new JsonHttpClient();
            JSONObject parameters = new JSONObject();
            try {
                parameters.put("action", "get_renewal_ads");
                parameters.put("adid", "" + strings[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String result = api.postJson("https://ads.example/classifiedsadmin/api/renewal.php", parameters);
            return "" + result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println(" result : " + result);
            if (result != null) {
                try {
                    JSONArray array = new JSONArray(result);
                    // Only the first object of the reply is used; an empty array or a missing
                    // field throws, which is logged and leaves the user on this screen.
                    JSONObject object = array.getJSONObject(0);
                    // Every value is written before startActivity below, so all of them are stored
                    // by the time the next screen starts.
                    prefs.putString2(Main_Add_ads.this, "status", "renewal");
                    prefs.putString2(Main_Add_ads.this, "RE_adid", object.getString("adid"));
                    prefs.putString2(Main_Add_ads.this, "RE_new_adid", object.getString("new_adid"));
                    prefs.putString2(Main_Add_ads.this, "RE_userid", object.getString("userid"));
                    prefs.putString2(Main_Add_ads.this, "RE_distid", object.getString("distid"));
                    prefs.putString2(Main_Add_ads.this, "RE_distcount", object.getString("distcount"));
                    prefs.putString2(Main_Add_ads.this, "RE_main_category_id", object.getString("main_category_id"));
                    prefs.putString2(Main_Add_ads.this, "RE_category_id", object.getString("category_id"));
                    prefs.putString2(Main_Add_ads.this, "RE_main_category", object.getString("main_category"));
                    prefs.putString2(Main_Add_ads.this, "RE_category", object.getString("category"));
                    prefs.putString2(Main_Add_ads.this, "RE_title", object.getString("title"));
                    prefs.putString2(Main_Add_ads.this, "RE_description", object.getString("description"));
                    prefs.putString2(Main_Add_ads.this, "RE_whatsappno", object.getString("whatsappno"));
                    prefs.putString2(Main_Add_ads.this, "RE_gstno", object.getString("gstno"));
                    prefs.putString2(Main_Add_ads.this, "RE_url", object.getString("url"));
                    prefs.putString2(Main_Add_ads.this, "RE_expiry_date", object.getString("expiry_date"));
                    prefs.putString2(Main_Add_ads.this, "RE_image1", object.getString("image1"));
                    prefs.putString2(Main_Add_ads.this, "RE_image2", object.getString("image2"));
                    prefs.putString2(Main_Add_ads.this, "RE_tamil", object.getString("tamil"));
                    prefs.putString2(Main_Add_ads.this, "RE_TXN_STATUS", object.getString("TXN_STATUS"));
                    prefs.putString2(Main_Add_ads.this, "RE_status", object.getString("status"));
                    prefs.putString2(Main_Add_ads.this, "RE_district_name", object.getString("district_name"));
                    Intent i = new Intent(Main_Add_ads.this, Main_Post_ads1.class);
                    startActivity(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("EVENT", "response : " + e);
                }
                try {
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the reply parsed, so the dialog opened in onPreExecute is closed
            // either way; dismiss errors are printed, not thrown.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
