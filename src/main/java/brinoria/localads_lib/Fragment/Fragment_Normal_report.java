/*
 * Shows one user's normal ads for a chosen date range as a paged list and loads it from the server
 * on background threads. on_load resets the paging state and calls date_load, which fetches the
 * first page. The scrollListener then calls load_filtter_below to append later pages when the user
 * reaches the bottom, sending preLast_id as the offset. Both loaders post the raw reply through a
 * Handler onto the UI thread, where it is parsed into the shared players list that
 * CustomListAdapter renders. A generation counter, load_gen, drops replies from loads that a newer
 * reset has replaced, and the tabs and the filter dialog set start_date, end_date and filter_str
 * before each reload.
 */
package brinoria.localads_lib.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import brinoria.localads_lib.GlideApp;
import brinoria.localads_lib.HttpHandler;
import brinoria.localads_lib.Post_Details;
import brinoria.localads_lib.R;
import brinoria.localads_lib.SharedPreference;
import brinoria.localads_lib.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;

/**
 * All loading starts from onCreateView and the click listeners. The public fields below are shared
 * state that the listeners, both loaders and the adapter read and write on the UI thread.
 */
public class Fragment_Normal_report extends Fragment {
    /**
     * Rows built from the reply, one HashMap per ad keyed by the JSON field names. The adapter
     * holds this same list object, so clearing or appending here changes what it shows after
     * notifyDataSetChanged.
     */
    public ArrayList<HashMap<String, Object>> players;
    public ListView listView;
    public CustomListAdapter adapter;
    public SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Offset sent as the limit parameter: the count of array elements received since the last
     * reset. After two full pages of 5 it is 10.
     */
    public int preLast_id = 0;
    /**
     * preLast counts rows that armed paging, and Last holds the value preLast had at the last
     * scroll trigger; a bottom scroll loads only while preLast > Last. end1 becomes 1 when a reply
     * says no data and 0 when it has rows. first_size and last_size are the list sizes before and
     * after a page, and stop_load = 1 blocks page requests until a reset.
     */
    public int preLast, Last, end = 0, end1 = 0, first_size = 0, last_size = 0, stop_load = 0;
    /**
     * Footers swapped at the list's end: mProgressBarFooter while more pages may come, footerView
     * once paging stops. They are inflated without a parent so ListView can attach them.
     */
    public View mProgressBarFooter, footerView;
    /**
     * Generation of the current first-page load. date_load increments it and load_filtter_below
     * only captures it, so a reply whose captured value no longer matches is dropped. A page
     * started before a tab change therefore cannot add old rows to the new list.
     */
    private int load_gen = 0;

    /**
     * Starts a page load when the user reaches the bottom of a list that has armed paging. Last is
     * set to preLast before the request, so further onScroll calls at the bottom do nothing until
     * the reply raises preLast again.
     */
    public class scrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // preLast stays 0 until a first page with more than 4 rows arrives, so short lists
            // never page.
            if (preLast != 0 && preLast > Last) {
                // True when the last visible item is the last item, footer included. For example,
                // 10 rows plus a footer with 6 visible gives 11 - 6 = 5, so it fires when the
                // first visible position is 5.
                if (firstVisibleItem == (totalItemCount - visibleItemCount)) {
                    Last = preLast;
                    // Once the end footer is shown, stop_load keeps bottom scrolls from sending
                    // requests, although Last and first_size still update.
                    if (stop_load == 0) {
                        load_filtter_below(sharedPreference.getString(getActivity(), "L_ads_userid"));
                    }
                    // Read as soon as the request starts, before its reply is appended, so it
                    // holds the size before this page. load_filtter_below compares it with the
                    // size after to see whether the page added anything.
                    first_size = players.size();
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    }

    /**
     * Created lazily by CustomListAdapter.getView on its first call and reused afterwards.
     */
    public LayoutInflater inflater;
    /**
     * Created in onCreateView before any load reads the stored user id. The adapter uses it to
     * pass values to the detail screen.
     */
    public SharedPreference sharedPreference;

    /**
     * Placeholder shown instead of the list when a load leaves players empty. Its image and text
     * tell a no-data reply apart from a failed or offline one.
     */
    public RelativeLayout empty_lay;
    public ImageView empty_imgg;
    public TextView empty_txttt;
    /**
     * Start of a custom range with a 1-based month. All three are zero until from_card is first
     * tapped, which to_card checks before it opens.
     */
    public int month, day, year;
    /**
     * Range sent with every request. The tabs, the dialog's preset tiles and the date pickers
     * write it, and custom picks use year-month-day form.
     */
    public String start_date = "", end_date = "";
    public TextView current_state;
    /**
     * Active preset key. filter_dia uses it to highlight a tile, and any empty or unknown key
     * counts as the custom range there.
     */
    public String filter_str = "today";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views, wires the refresh gesture and the three tabs, then starts the first
        // load for today before returning the view.
        View view = inflater.inflate(R.layout.local_ads_admin_list1, container, false);

        sharedPreference = new SharedPreference();
        TextView txt_today = view.findViewById(R.id.txt_today);
        TextView txt_week = view.findViewById(R.id.txt_week);
        TextView txt_month = view.findViewById(R.id.txt_month);
        LinearLayout tab_lay = view.findViewById(R.id.tab_lay);
        empty_lay = view.findViewById(R.id.empty_lay);
        empty_imgg = view.findViewById(R.id.empty_imgg);
        empty_txttt = view.findViewById(R.id.empty_txttt);
        current_state = view.findViewById(R.id.current_state);
        listView = view.findViewById(R.id.list);
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);

        players = new ArrayList<>();
        // The adapter gets the same list instance that both loaders fill.
        adapter = new CustomListAdapter(getActivity(), players);
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Layout inflate
        LayoutInflater footerInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both footers are inflated once here, then added and removed as the paging state changes.
        mProgressBarFooter = footerInflater.inflate(R.layout.progress_bar_footer, null, false);
        footerView = footerInflater.inflate(R.layout.footer_layout, null, false);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // Pull to refresh repeats on_load's reset inline and reloads the current range without
        // touching the filter.
        swipe_refresh_layout.setOnRefreshListener(() -> {
            preLast_id = 0;
            preLast = 0;
            Last = 0;
            players.clear();
            // Removing a footer that is not attached does nothing, so these calls work whichever
            // footer is showing.
            listView.removeFooterView(mProgressBarFooter);
            listView.removeFooterView(footerView);
            listView.removeFooterView(footerView);
            adapter.notifyDataSetChanged();
            preLast_id = 0;
            preLast = 0;
            Last = 0;
            swipe_refresh_layout.setRefreshing(true);
            empty_lay.setVisibility(View.GONE);
            stop_load = 0;
            date_load(sharedPreference.getString(getActivity(), "L_ads_userid"));
        });

        // Today tab: sets both ends of the range with offset 0 and reloads at once.
        txt_today.setOnClickListener(v -> {
            tab_lay.setBackgroundResource(R.drawable.drw_tab_back);
            txt_today.setBackgroundColor(Color.parseColor("#4d47e9"));
            txt_today.setTextColor(Color.WHITE);
            txt_week.setBackgroundColor(Color.parseColor("#ffffff"));
            txt_week.setTextColor(Color.parseColor("#4d47e9"));
            txt_month.setBackgroundColor(Color.parseColor("#ffffff"));
            txt_month.setTextColor(Color.parseColor("#4d47e9"));
            filter_str = "today";
            current_state.setText("Today");
            start_date = Utils.appendFilterDay(0, new StringBuilder().append(""));
            end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
            on_load();
        });
        // This tab applies the yesterday range (offset -1 for both ends) and the yesterday key, so
        // filter_dia highlights the yesterday tile afterwards.
        txt_week.setOnClickListener(v -> {
            tab_lay.setBackgroundResource(R.drawable.drw_tab_back);
            txt_week.setBackgroundColor(Color.parseColor("#4d47e9"));
            txt_week.setTextColor(Color.WHITE);
            txt_today.setBackgroundColor(Color.parseColor("#ffffff"));
            txt_today.setTextColor(Color.parseColor("#4d47e9"));
            txt_month.setBackgroundColor(Color.parseColor("#ffffff"));
            txt_month.setTextColor(Color.parseColor("#4d47e9"));
            start_date = Utils.appendFilterDay(-1, new StringBuilder().append(""));
            end_date = Utils.appendFilterDay(-1, StringUtils.newBuilderFrom(""));
            filter_str = "yesterday";
            current_state.setText("Yesterday");
            on_load();
        });
        // Only restyles the tabs and opens the filter dialog. The range and the list change when
        // the dialog's send button is pressed.
        txt_month.setOnClickListener(v -> {
            txt_month.setBackgroundColor(Color.parseColor("#4d47e9"));
            txt_month.setTextColor(Color.WHITE);
            txt_week.setBackgroundColor(Color.parseColor("#ffffff"));
            txt_week.setTextColor(Color.parseColor("#4d47e9"));
            txt_today.setBackgroundColor(Color.parseColor("#ffffff"));
            txt_today.setTextColor(Color.parseColor("#4d47e9"));
            filter_dia();
        });


        // Initial state is today's range, loaded as the view is created. on_load needs the views,
        // adapter and footers set up above.
        filter_str = "today";
        current_state.setText("Today");
        start_date = Utils.appendFilterDay(0, new StringBuilder().append(""));
        end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
        on_load();

        return view;
    }

    /**
     * Resets all paging state, empties the list, removes both footers, shows the refresh spinner
     * and fetches the first page. Every filter change comes through here, so the offset starts at
     * 0 for the new range.
     */
    public void on_load() {
        preLast_id = 0;
        preLast = 0;
        Last = 0;
        // Clearing stop_load re-enables the scroll paging that an earlier range ended.
        stop_load = 0;
        players.clear();
        listView.removeFooterView(mProgressBarFooter);
        listView.removeFooterView(footerView);
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();
        swipe_refresh_layout.setRefreshing(true);
        empty_lay.setVisibility(View.GONE);
        // The user id is read from shared preferences at each load.
        date_load(sharedPreference.getString(getActivity(), "L_ads_userid"));
    }

    /**
     * Fetches the first page for the current range on a worker thread and rebuilds players from it
     * on the UI thread. It increments load_gen, so pending replies from earlier loads, first pages
     * and later pages alike, are discarded when they arrive. The request sends preLast_id as its
     * offset, which callers reset to 0 first.
     */
    public void date_load(String user_id) {
        // This progress dialog is dismissed through Utils.mProgress after the reply is handled on
        // the UI thread.
        Utils.mProgress_l(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        // Captured for the reply. Any later date_load call changes load_gen and makes this reply
        // stale.
        final int gen = ++load_gen;
        // Built on the calling thread's looper, which is the main one for the tabs, the dialog and
        // the refresh. The reply is still moved with runOnUiThread before any view is touched.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // process incoming messages here
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        // A stale reply returns here, before it can clear or fill the list.
                        if (gen != load_gen) return;
                        boolean load_failed = false;
                        JSONArray jsonMainArr = null;
                        try {
                            // If the reply string is null, calling toString on it throws, and the
                            // general catch below marks the load as failed.
                            if (msg != null && msg.obj.toString() != null) {
                                jsonMainArr = new JSONArray(msg.obj.toString());
                                // Fill the list from the returned JSON objects
                                players.clear();
                                if (jsonMainArr.length() > 0) {
                                    // Quotes are stripped before the check, so a reply such as
                                    // [{"status":"No Data"}] matches as status:No Data and yields
                                    // no rows. An empty array skips this block and leaves end1 as
                                    // it was.
                                    if (!msg.obj.toString().replaceAll("\"", "").contains("status:No Data")) {
                                        end1 = 0;
                                        for (int i = 0; i < jsonMainArr.length(); i++) {
                                            // getString throws JSONException for a missing key, so
                                            // a row that lacks any of these fields stops the loop
                                            // and keeps only the rows added before it.
                                            JSONObject jsonObject = jsonMainArr.getJSONObject(i);

                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("post_id", jsonObject.getString("post_id"));
                                            map.put("userid", jsonObject.getString("userid"));
                                            map.put("district", jsonObject.getString("district"));
                                            map.put("city", jsonObject.getString("city"));
                                            map.put("img1", jsonObject.getString("img1"));
                                            map.put("is_verify", jsonObject.getString("is_verify"));
                                            map.put("is_dnd", jsonObject.getString("is_dnd"));
                                            map.put("is_delete", jsonObject.getString("is_delete"));
                                            map.put("status", jsonObject.getString("status"));
                                            map.put("viewcount", jsonObject.getString("viewcount"));
                                            map.put("cat", jsonObject.getString("cat"));
                                            map.put("district_name", jsonObject.getString("district_name"));
                                            map.put("city_name", jsonObject.getString("city_name"));
                                            map.put("is_reject", jsonObject.getString("is_reject"));
                                            map.put("date_status", jsonObject.getString("date_status"));
                                            players.add(map);
                                        }
                                    } else {
                                        end1 = 1;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON error is logged and whatever was parsed is shown, without
                            // marking the load failed. An empty result then gets the no-data
                            // placeholder when the network is up.
                            StringUtils.printJsonException("EXJSONException===", e, System.out);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // keep whatever was parsed so far
                            load_failed = true;
                        }
                        // Errors while dismissing the progress dialog are printed and ignored so
                        // that the list update below still runs.
                        try {
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The progress footer is removed first, so the addFooterView below never
                        // attaches it twice.
                        listView.removeFooterView(mProgressBarFooter);
                        swipe_refresh_layout.setRefreshing(false);
                        // Paging is armed only for a reply that had rows, meaning end1 is 0 and
                        // the array parsed.
                        if (end1 == 0) {
                            if (jsonMainArr != null) {
                                // The offset moves by the array length even when paging is not
                                // armed. For example, a first page of 5 gives preLast_id 5, the
                                // offset for the next page.
                                preLast_id = preLast_id + jsonMainArr.length();
                                // Five or more rows arm paging: preLast rises above Last (0 after
                                // a reset), the spinner footer appears and a new scrollListener is
                                // set. With 4 rows or fewer the list is final.
                                if (players.size() > 4) {
                                    preLast = preLast + jsonMainArr.length();
                                    adapter.notifyDataSetChanged();
                                    listView.removeFooterView(footerView);
                                    listView.addFooterView(mProgressBarFooter);
                                    listView.setOnScrollListener(new scrollListener());
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // When no rows are shown, the load's outcome and the network check choose
                        // the image and text. Only a reply that loaded while the network is up
                        // shows the no-ads message.
                        if (players.size() == 0) {
                            empty_lay.setVisibility(View.VISIBLE);
                            if (!load_failed && Utils.isNetworkAvailable_l(getActivity())) {
                                empty_imgg.setImageResource(R.drawable.empty_data);
                                empty_txttt.setText("விளம்பரங்கள் ஏதும் இல்லை");
                            } else {
                                empty_imgg.setImageResource(R.drawable.no_net);
                                empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                            }
                            // The list is hidden while the placeholder shows and is made visible
                            // again by the else branch on the next load that returns rows.
                            listView.setVisibility(View.GONE);
                        } else {
                            empty_lay.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                };
                // When the fragment is detached, getActivity returns null and the reply is
                // dropped, since there are no views to update.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(runnable);
                }
            }
        };
        // The request runs off the main thread. It reads preLast_id, start_date and end_date when
        // it runs, not when date_load was called.
        Thread tt = new Thread() {
            @Override
            public void run() {
                String url = Utils.user_ads_post;
                HttpHandler sh = new HttpHandler();
                ArrayList<HashMap<String, String>> parames = new ArrayList<>();
                HashMap<String, String> value = new HashMap<>();
                // limit carries the count of rows already received, not a page size.
                // load_filtter_below is where the client checks for pages of 5.
                value.put("limit", StringUtils.newBuilderFrom("").append(preLast_id).toString());
                value.put("user_id", user_id);
                value.put("start_date", start_date);
                value.put("end_date", end_date);
                // The same action and fields serve the first page and every later page; only the
                // offset differs.
                value.put("action", "admin_report_normal");
                parames.add(value);
                String jsonStr = sh.makeServiceCall(url, parames);
                Log.i("EVENT", " response : " + jsonStr);
                // The raw reply string, null or not, becomes the message object, and parsing waits
                // for the UI thread.
                Message msg = new Message();
                msg.obj = jsonStr;
                handler.sendMessage(msg);
            }
        };
        tt.start();
    }

    /**
     * Staged preset key for filter_dia. It is copied into filter_str only when send_but is
     * pressed.
     */
    public String filter_str1 = "";
    /**
     * End of a custom range with a 1-based month.
     */
    public int month1, day1, year1;

    /**
     * Opens the range dialog: eight tiles for the presets and a custom range, two date cards shown
     * only for custom, and a send button that applies the choice and reloads. The tiles and
     * pickers write start_date and end_date directly as they are tapped. filter_str1 stages the
     * key, and the label and the reload wait for send_but.
     */
    public void filter_dia() {
        final Dialog d = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        d.setContentView(R.layout.l_ads_filter_lay);
        TextView txt_1 = d.findViewById(R.id.txt_1);
        TextView txt_2 = d.findViewById(R.id.txt_2);
        TextView txt_3 = d.findViewById(R.id.txt_3);
        TextView txt_4 = d.findViewById(R.id.txt_4);
        TextView txt_5 = d.findViewById(R.id.txt_5);
        TextView txt_6 = d.findViewById(R.id.txt_6);
        TextView txt_7 = d.findViewById(R.id.txt_7);
        TextView txt_8 = d.findViewById(R.id.txt_8);
        FrameLayout from_card = d.findViewById(R.id.from_card);
        FrameLayout to_card = d.findViewById(R.id.to_card);
        TextView from_date = d.findViewById(R.id.from_date);
        TextView to_date = d.findViewById(R.id.to_date);
        LinearLayout l_date_lay = d.findViewById(R.id.l_date_lay);
        // The date cards stay hidden unless the current key or the newly chosen one is custom.
        l_date_lay.setVisibility(View.GONE);
        AppCompatButton send_but = d.findViewById(R.id.send_but);

        // All tiles start unselected, and the block below then marks the one matching filter_str.
        txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_1.setTextColor(Color.parseColor("#4d47e9"));
        txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_2.setTextColor(Color.parseColor("#4d47e9"));
        txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_3.setTextColor(Color.parseColor("#4d47e9"));
        txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_4.setTextColor(Color.parseColor("#4d47e9"));
        txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_5.setTextColor(Color.parseColor("#4d47e9"));
        txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_6.setTextColor(Color.parseColor("#4d47e9"));
        txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_7.setTextColor(Color.parseColor("#4d47e9"));
        txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_8.setTextColor(Color.parseColor("#4d47e9"));

        // Staging starts from the active key, so pressing send without tapping a tile reloads the
        // same preset.
        filter_str1 = filter_str;
        if (filter_str.equals("today")) {
            txt_1.setBackgroundResource(R.drawable.drw_select_circle);
            txt_1.setTextColor(Color.WHITE);
        } else if (filter_str.equals("yesterday")) {
            txt_2.setBackgroundResource(R.drawable.drw_select_circle);
            txt_2.setTextColor(Color.WHITE);
        } else if (filter_str.equals("last7")) {
            txt_3.setBackgroundResource(R.drawable.drw_select_circle);
            txt_3.setTextColor(Color.WHITE);
        } else if (filter_str.equals("last14")) {
            txt_4.setBackgroundResource(R.drawable.drw_select_circle);
            txt_4.setTextColor(Color.WHITE);
        } else if (filter_str.equals("last30")) {
            txt_5.setBackgroundResource(R.drawable.drw_select_circle);
            txt_5.setTextColor(Color.WHITE);
        } else if (filter_str.equals("last_month")) {
            txt_6.setBackgroundResource(R.drawable.drw_select_circle);
            txt_6.setTextColor(Color.WHITE);
        } else if (filter_str.equals("this_month")) {
            txt_7.setBackgroundResource(R.drawable.drw_select_circle);
            txt_7.setTextColor(Color.WHITE);
        } else {
            // Any key other than the seven presets, including the empty one the date cards set,
            // selects the custom tile and shows the date cards.
            txt_8.setBackgroundResource(R.drawable.drw_select_circle);
            txt_8.setTextColor(Color.WHITE);
            l_date_lay.setVisibility(View.VISIBLE);
        }
        // Each preset tile hides the date cards, stages its key, marks itself selected and clears
        // the other seven, then writes the range.
        txt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_date_lay.setVisibility(View.GONE);
                filter_str1 = "today";
                txt_1.setBackgroundResource(R.drawable.drw_select_circle);
                txt_1.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // Today: offset 0 for both ends, the same call the Today tab makes.
                start_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
                end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
            }
        });

        txt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_date_lay.setVisibility(View.GONE);
                filter_str1 = "yesterday";
                txt_2.setBackgroundResource(R.drawable.drw_select_circle);
                txt_2.setTextColor(Color.WHITE);
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // Yesterday: offset -1 for both ends.
                start_date = Utils.appendFilterDay(-1, StringUtils.newBuilderFrom(""));
                end_date = Utils.appendFilterDay(-1, StringUtils.newBuilderFrom(""));
            }
        });

        txt_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_date_lay.setVisibility(View.GONE);
                filter_str1 = "last7";
                txt_3.setBackgroundResource(R.drawable.drw_select_circle);
                txt_3.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // Last 7 days: start at offset -7 and end at offset 0, as with today.
                start_date = Utils.appendFilterDay(-7, StringUtils.newBuilderFrom(""));
                end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
            }
        });

        txt_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_date_lay.setVisibility(View.GONE);
                filter_str1 = "last14";
                txt_4.setBackgroundResource(R.drawable.drw_select_circle);
                txt_4.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // Last 14 days: start offset -14, end offset 0.
                start_date = Utils.appendFilterDay(-14, StringUtils.newBuilderFrom(""));
                end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
            }
        });

        txt_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_date_lay.setVisibility(View.GONE);
                filter_str1 = "last30";
                txt_5.setBackgroundResource(R.drawable.drw_select_circle);
                txt_5.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // Last 30 days: start offset -30, end offset 0.
                start_date = Utils.appendFilterDay(-30, StringUtils.newBuilderFrom(""));
                end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
            }
        });

        txt_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_date_lay.setVisibility(View.GONE);
                filter_str1 = "last_month";
                txt_6.setBackgroundResource(R.drawable.drw_select_circle);
                txt_6.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // Both ends come from Utils.get_last_month_first_day_l, with argument 0 for the
                // start and -1 for the end.
                start_date = StringUtils.newBuilderFrom("").append(Utils.get_last_month_first_day_l(0)).toString();
                end_date = StringUtils.newBuilderFrom("").append(Utils.get_last_month_first_day_l(-1)).toString();
            }
        });

        txt_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_date_lay.setVisibility(View.GONE);
                filter_str1 = "this_month";
                txt_7.setBackgroundResource(R.drawable.drw_select_circle);
                txt_7.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // Same pattern with Utils.get_this_month_first_day_l: 0 for the start and -1 for
                // the end.
                start_date = StringUtils.newBuilderFrom("").append(Utils.get_this_month_first_day_l(0)).toString();
                end_date = StringUtils.newBuilderFrom("").append(Utils.get_this_month_first_day_l(-1)).toString();
            }
        });

        // Custom only shows the date cards and stages the key. start_date and end_date keep their
        // previous values until a date is picked.
        txt_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_date_lay.setVisibility(View.VISIBLE);
                filter_str1 = "custom";
                txt_8.setBackgroundResource(R.drawable.drw_select_circle);
                txt_8.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
            }
        });

        // Picking a start date clears filter_str, so the next dialog treats the range as custom.
        // It opens a picker on today with today as the latest allowed date.
        from_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_str = "";
                final Calendar cal = Calendar.getInstance();
                // Calendar months are 0-based, so the stored month is shifted to 1-based here and
                // shifted back when passed to the picker.
                month = cal.get(Calendar.MONTH) + 1;
                year = cal.get(Calendar.YEAR);
                day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year1, int monthOfYear, int dayOfMonth) {
                        year = year1;
                        month = monthOfYear + 1;
                        day = dayOfMonth;
                        // Stored as year-month-day for the request, with month and day passed
                        // through Utils.pad_l. The card shows the same date as day/month/year.
                        start_date = year + "-" + Utils.pad_l("" + month) + "-" + Utils.pad_l("" + day);
                        from_date.setText(Utils.pad_l(StringUtils.newBuilderFrom("").append(day).toString()) + "/" + Utils.pad_l("" + month) + "/" + year);
                    }
                }, year, month - 1, day);
                Calendar cal1 = Calendar.getInstance();
                cal1.add(Calendar.DATE, 60);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // Picking an end date needs a start date first, then opens a picker limited to the start
        // date through 90 days after it.
        to_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_str = "";
                // These are 0 only before from_card is ever tapped. from_card fills them with
                // today as soon as it opens, even if its picker is then cancelled.
                if (day == 0 || month == 0 || year == 0) {
                    Utils.toast_center_l(getActivity(), "Please select From Date");
                } else {
                    final Calendar cal = Calendar.getInstance();
                    month1 = cal.get(Calendar.MONTH) + 1;
                    year1 = cal.get(Calendar.YEAR);
                    day1 = cal.get(Calendar.DAY_OF_MONTH);
                    // The picker opens on the chosen start date, since it gets year, month - 1 and
                    // day rather than today.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            year1 = year;
                            month1 = monthOfYear + 1;
                            day1 = dayOfMonth;
                            end_date = year1 + "-" + Utils.pad_l("" + month1) + "-" + Utils.pad_l("" + day1);
                            to_date.setText(Utils.pad_l(StringUtils.newBuilderFrom("").append(day1).toString()) + "/" + Utils.pad_l("" + month1) + "/" + year1);
                        }
                    }, year, month - 1, day);
                    Calendar cal2 = Calendar.getInstance();
                    // cal2 moves to the start date, keeping the current time of day, and gives the
                    // minimum. For example, a start on day 10 allows ends from that day through 90
                    // days later.
                    cal2.set(Calendar.DAY_OF_MONTH, day);
                    cal2.set(Calendar.MONTH, month - 1);
                    cal2.set(Calendar.YEAR, year);
                    datePickerDialog.getDatePicker().setMinDate(cal2.getTimeInMillis());

                    // The same Calendar then moves 90 days on for the maximum, so setMinDate must
                    // read it before this add.
                    cal2.add(Calendar.DATE, 90);
                    datePickerDialog.getDatePicker().setMaxDate(cal2.getTimeInMillis());
                    datePickerDialog.show();
                }
            }
        });

        // Applies the staged key. Preset keys set the label, reload and close the dialog. The
        // custom key checks the card texts first and keeps the dialog open with a toast when a
        // date is missing.
        send_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filter_str is set before validation, so a rejected custom choice still changes
                // the key that filter_dia highlights next time.
                filter_str = filter_str1;
                System.out.println("date filter : " + filter_str + " : sDate : " + start_date + " - eDate : " + end_date);
                if (filter_str1.equals("today")) {
                    current_state.setText("Today");
                    on_load();
                    d.dismiss();
                } else if (filter_str1.equals("yesterday")) {
                    current_state.setText("Yesterday");
                    on_load();
                    d.dismiss();
                } else if (filter_str1.equals("last7")) {
                    current_state.setText("Last 7 days");
                    on_load();
                    d.dismiss();
                } else if (filter_str1.equals("last14")) {
                    current_state.setText("Last 14 days");
                    on_load();
                    d.dismiss();
                } else if (filter_str1.equals("last30")) {
                    current_state.setText("Last 30 days");
                    on_load();
                    d.dismiss();
                } else if (filter_str1.equals("last_month")) {
                    current_state.setText("Last month");
                    on_load();
                    d.dismiss();
                } else if (filter_str1.equals("this_month")) {
                    current_state.setText("This month");
                    on_load();
                    d.dismiss();
                } else {
                    // The label is set before the check below, so it shows the picked range even
                    // if the dialog stays open.
                    current_state.setText("Start Date : " + start_date + " - End Date : " + end_date);
                    // Checks the text shown on the cards, not start_date or end_date. A start with
                    // no end asks for the end, and no start asks for the start whatever the end
                    // holds.
                    if (StringUtils.textLength(from_date) != 0 && StringUtils.textLength(to_date) == 0) {
                        Utils.toast_center_l(getActivity(), "Please select To date");
                    } else if (StringUtils.textLength(from_date) == 0) {
                        Utils.toast_center_l(getActivity(), "Please select From date");
                    } else {
                        on_load();
                        d.dismiss();
                    }
                }
            }
        });
        d.show();
    }

    /**
     * Fetches the next page at offset preLast_id and appends it to players. Unlike date_load it
     * keeps load_gen as it is, so a reset that starts while this page is in flight makes its reply
     * stale. It also decides whether paging goes on: a failed page resets Last, a page that adds
     * no rows ends paging, and a full page of 5 shows the spinner again.
     */
    public void load_filtter_below(String user_id) {
        // Captured, not incremented: the page belongs to the first-page load that armed paging.
        final int gen = load_gen;
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // process incoming messages here
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        // Dropped if on_load or a refresh ran after the request began.
                        if (gen != load_gen) return;
                        boolean failed = false;
                        JSONArray jsonMainArr = null;
                        try {
                            if (msg != null && msg.obj.toString() != null) {
                                jsonMainArr = new JSONArray(msg.obj.toString());
                                // Append the returned JSON objects to the list
                                if (jsonMainArr.length() > 0) {
                                    // The first element must be a JSON object. Otherwise the
                                    // JSONException is caught, nothing is appended, and the
                                    // page counts as failed below.
                                    JSONObject jsonObject = jsonMainArr.getJSONObject(0);
                                    // Same no-data test as in date_load. A no-data reply appends
                                    // nothing and sets end1 to 1.
                                    if (!msg.obj.toString().replaceAll("\"", "").contains("status:No Data")) {
                                        end1 = 0;
                                        for (int i = 0; i < jsonMainArr.length(); i++) {
                                            jsonObject = jsonMainArr.getJSONObject(i);

                                            // Same fields as in date_load. A missing field ends
                                            // the loop, keeps the rows appended before it and
                                            // marks the page failed.
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("post_id", jsonObject.getString("post_id"));
                                            map.put("userid", jsonObject.getString("userid"));
                                            map.put("district", jsonObject.getString("district"));
                                            map.put("city", jsonObject.getString("city"));
                                            map.put("img1", jsonObject.getString("img1"));
                                            map.put("is_verify", jsonObject.getString("is_verify"));
                                            map.put("is_dnd", jsonObject.getString("is_dnd"));
                                            map.put("is_delete", jsonObject.getString("is_delete"));
                                            map.put("status", jsonObject.getString("status"));
                                            map.put("viewcount", jsonObject.getString("viewcount"));
                                            map.put("cat", jsonObject.getString("cat"));
                                            map.put("district_name", jsonObject.getString("district_name"));
                                            map.put("city_name", jsonObject.getString("city_name"));
                                            map.put("is_reject", jsonObject.getString("is_reject"));
                                            map.put("date_status", jsonObject.getString("date_status"));
                                            players.add(map);
                                        }
                                    } else {
                                        end1 = 1;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            StringUtils.printJsonException("EXJSONException===", e, System.out);
                            failed = true;
                        } catch (Exception e) {
                            // keep whatever was parsed so far
                            failed = true;
                        }
                        // Size after the append, compared with first_size, which was taken when
                        // the scroll fired.
                        last_size = players.size();
                        listView.removeFooterView(mProgressBarFooter);
                        swipe_refresh_layout.setRefreshing(false);
                        if (failed) {
                            // A failed page leaves paging armed, so the next scroll asks again.
                            Last = 0;
                        } else if (players.size() > 4) {
                            // A page that added no rows ends paging: the end footer is shown and
                            // stop_load blocks the scroll trigger. This covers a no-data reply.
                            // Lists of 4 rows or fewer never reach this, since they never armed
                            // paging.
                            if (first_size == last_size) {
                                // Once set, only on_load or a refresh clears it.
                                stop_load = 1;
                                listView.addFooterView(footerView);
                            }
                        }
                        // As in date_load, the offset and preLast move only for a reply whose end1
                        // is 0 and whose array parsed.
                        if (end1 == 0) {
                            if (jsonMainArr != null) {
                                preLast_id = preLast_id + jsonMainArr.length();
                                adapter.notifyDataSetChanged();
                                preLast = preLast + jsonMainArr.length();
                                // Only a page of exactly 5 rows shows the spinner footer again and
                                // resets the listener. A shorter page leaves preLast above Last,
                                // so the next bottom scroll sends one more request, which adds
                                // nothing and ends paging. Example: pages of 5 and 3 give preLast
                                // 8, and the third reply, with no data, leaves first_size and
                                // last_size both at 8.
                                if (jsonMainArr.length() == 5) {
                                    listView.setOnScrollListener(new scrollListener());
                                    // The end footer is removed before the spinner is added, so
                                    // only one footer sits at the bottom.
                                    listView.removeFooterView(footerView);
                                    listView.addFooterView(mProgressBarFooter);
                                }
                            }
                        }
                    }
                };
                // No UI work is done once the fragment is detached.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(runnable);
                }
            }
        };
        // Runs the request off the main thread with the same fields as date_load; only the offset
        // has moved.
        Thread tt = new Thread() {
            @Override
            public void run() {
                HttpHandler sh = new HttpHandler();
                String url = Utils.user_ads_post;
                ArrayList<HashMap<String, String>> parames = new ArrayList<>();
                //Parameters for the post method
                HashMap<String, String> value = new HashMap<>();
                value.put("limit", StringUtils.newBuilderFrom("").append(preLast_id).toString());
                value.put("user_id", user_id);
                value.put("start_date", start_date);
                value.put("end_date", end_date);
                value.put("action", "admin_report_normal");
                parames.add(value);
                String jsonStr = sh.makeServiceCall(url, parames);
                Message msg = new Message();
                msg.obj = jsonStr;
                handler.sendMessage(msg);
            }
        };
        tt.start();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Renders each HashMap in players as an ad row with its image, view count, category, city
     * name, expiry badge and status, and opens the ad's details on tap. It shares the fragment's
     * list, so it reflects clears and appends after notifyDataSetChanged.
     */
    public class CustomListAdapter extends BaseAdapter {
        private Context activity;
        public ArrayList<HashMap<String, Object>> players;

        public CustomListAdapter(Context activity, ArrayList<HashMap<String, Object>> players) {
            this.activity = activity;
            this.players = players;
        }

        @Override
        public int getCount() {
            // Footers are not counted here, since ListView adds them around this adapter.
            return players.size();
        }

        @Override
        public Object getItem(int position) {
            return players.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id can point to a different ad after a reload.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The inflater is the fragment's field and is kept after the first call.
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled rows are reused, and their views are rebound for the new position below.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.ads_list_item_1, null);

            ImageView imageView = convertView.findViewById(R.id.ads_image_view);
            TextView txtd = convertView.findViewById(R.id.view_txt);
            TextView txtcat = convertView.findViewById(R.id.cat_txt);
            TextView txttaluk = convertView.findViewById(R.id.taluk_txt);
            TextView status_txt = convertView.findViewById(R.id.status_txt);
            TextView status_txt1 = convertView.findViewById(R.id.status_txt1);
            SwitchCompat switch_button = convertView.findViewById(R.id.active_desh);
            switch_button.setVisibility(View.GONE);

            // A throwaway ImageView only supplies the animated loading drawable, which is started
            // and then handed to Glide as the placeholder.
            ImageView headerimg = new ImageView(activity);
            headerimg.setImageResource(R.drawable.local_xml_loading);
            // The loading drawable is an AnimationDrawable.
            AnimationDrawable frameAnimation = (AnimationDrawable) headerimg.getDrawable();
            // Start the loading animation.
            frameAnimation.start();

            // Glide loads img1 with memory and disk caching off, so each bind fetches the image
            // again while the animation runs. No transformation or crossfade is applied.
            GlideApp.with(activity)
                    .load(players.get(position).get("img1").toString())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(frameAnimation)
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);

            // The StringBuilder returned by each StringUtils call is passed into the next,
            // chaining the view count, category and city name bindings.
            StringBuilder viewBuilder = StringUtils.appendTextMapValue(players.get(position),
                    "viewcount",
                    new StringBuilder().append(""),
                    txtd,
                    "");
            StringBuilder catBuilder = StringUtils.appendTextMapValue(players.get(position),
                    "cat",
                    viewBuilder,
                    txtcat,
                    "");

            StringUtils.setTextFromMapToString(players.get(position),
                    "city_name",
                    catBuilder,
                    txttaluk);

            status_txt1.setText("Date Expired");
            status_txt1.setBackgroundResource(R.drawable.drw_exp);
            // The expiry badge shows whenever date_status is anything but the empty string, and
            // its text and background are fixed.
            if (StringUtils.mapValueEquals(players.get(position),"date_status","")) {
                status_txt1.setVisibility(View.GONE);
            } else {
                status_txt1.setVisibility(View.VISIBLE);
            }

            // Status checks run in order and the first match wins: is_reject 1, then is_verify 0,
            // then is_dnd 1, then active. For example, is_reject 1 with is_verify 0 shows
            // Rejected.
            if (StringUtils.mapValueEquals(players.get(position),"is_reject","1")) {
                status_txt.setText("Rejected");
                status_txt.setBackgroundResource(R.drawable.drw_reject);
            }else if (StringUtils.mapValueEquals(players.get(position),"is_verify","0")) {
                status_txt.setText("Pending for approval");
                status_txt.setBackgroundResource(R.drawable.drw_inactive);
            } else if (StringUtils.mapValueEquals(players.get(position),"is_dnd","1")) {
                status_txt.setText("Inactive");
                status_txt.setBackgroundResource(R.drawable.drw_inactive);
            } else {
                status_txt.setText("Active");
                status_txt.setBackgroundResource(R.drawable.drw_active);
            }

            // A new listener per bind captures this position. With a network it stores the view
            // area and the post_id in shared preferences for Post_Details and starts it; without
            // one it shows a toast.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isNetworkAvailable_l(activity)) {
                        sharedPreference.putString(activity, "L_ADS_VIEW_AREA", "LIST");
                        sharedPreference.putString(activity, "L_ads_item_id", players.get(position).get("post_id").toString());
                        Intent intent = new Intent(activity, Post_Details.class);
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
