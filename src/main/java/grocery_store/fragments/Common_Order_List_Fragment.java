/*
 * Shows a paged list of grocery orders for either a buyer or a seller, chosen by the stored
 * "order_view_type" preference, with pull-to-refresh, text search and a clear-search control.
 * date_load fetches the first page, replaces the list and attaches scrollListener once more than
 * four rows arrive. scrollListener then starts load_filtter_below at the list's end, which appends
 * the next page. The loaders share the players list and the counters preLast_id, preLast, Last,
 * stop_load, end1, first_size and last_size, which decide the next request offset, whether another
 * page is fetched and which footer is shown. Each reset path zeroes these counters and clears the
 * list before starting a new date_load.
 */
package grocery_store.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import grocery_store.Common_Tab_Activity;
import grocery_store.Order_View_Activity;
import app.handlers.CloseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.JsonHttpClient;
import brinoria.tamilcalender.R;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common_Order_List_Fragment extends Fragment implements CloseCallback {

    /**
     * The adapter holds this same list instance, so any change to it is shown after
     * notifyDataSetChanged.
     */
    ListView order_list;
    LayoutInflater inflater;
    ArrayList<HashMap<String, Object>> players;
    Toolbar toolbar;
    CustomListAdapter adapter;
    LinearLayout order_spinner;
    TextView no_data_txt, order_spinner_txt;
    /**
     * Progress footer shown while more pages may follow; footerView is the end-of-list footer
     * shown once a page adds no rows.
     */
    View mProgressBarFooter;
    SwipeRefreshLayout swipe_refresh_layout;
    /**
     * preLast_id is the offset sent as "limit" and always equals the row count after a successful
     * parse; stop_load becomes 1 when a page adds nothing; end1 is 1 after the server reports no
     * data; first_size and last_size are the list sizes before and after a page load.
     */
    int preLast_id = 0, stop_load=0,end1=0, first_size=0, last_size=0;
    View footerView;
    EditText txt_search;
    ImageView search_img, no_filter;
    View filter_img;
    /**
     * Key-value store used both to build requests and to pass the tapped order to
     * Order_View_Activity.
     */
    PreferenceStore sp = new PreferenceStore();
    Activity context;
    /**
     * preLast counts rows received while paging, and Last records the preLast value that last
     * triggered a load, so each new page allows exactly one further load.
     */
    int preLast, Last;
    /**
     * Inflates the layout, wires the refresh, search and clear-search handlers, sets up the
     * adapter over an empty list and starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();

        View rootView = inflater.inflate(R.layout.activity_common__order_list, container, false);

        order_list = (ListView) rootView.findViewById(R.id.order_list);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        order_spinner = (LinearLayout) rootView.findViewById(R.id.order_spinner);
        order_spinner_txt = (TextView) rootView.findViewById(R.id.order_spinner_txt);
        no_data_txt = (TextView) rootView.findViewById(R.id.no_data_txt);
        no_filter = (ImageView) rootView.findViewById(R.id.no_filter);
        txt_search = (EditText) rootView.findViewById(R.id.txt_search);
        search_img = (ImageView) rootView.findViewById(R.id.search_img);
        filter_img = rootView.findViewById(R.id.filter_img);

        swipe_refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Both footers are inflated without a parent because they are only ever attached to and
        // removed from order_list as footers.
        mProgressBarFooter = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar_footer, null, false);
        footerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_layout, null, false);

        // A pull-to-refresh drops the search text and filter, clears the list and counters, and
        // reloads the first page; stop_load must be reset or paging would stay disabled.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                preLast_id = 0;
                preLast = 0;
                Last = 0;

                filter_img.setVisibility(View.GONE);

                players.clear();
                txt_search.setText("");
                hideSoftKeyboard();

                // Both footers are removed before reloading because addFooterView is called again
                // later and would otherwise stack duplicates.
                order_list.removeFooterView(mProgressBarFooter);
                order_list.removeFooterView(footerView);
                adapter.notifyDataSetChanged();

                preLast_id = 0;
                preLast = 0;
                Last = 0;

                swipe_refresh_layout.setRefreshing(true);
                no_data_txt.setVisibility(View.GONE);
                no_filter.setVisibility(View.GONE);
                order_list.setVisibility(View.VISIBLE);
                stop_load = 0;
                new date_load().execute();

            }
        });

        // Searching does nothing for empty text; otherwise it resets paging like a refresh but
        // keeps the typed text, which date_load sends as "search_text".
        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(txt_search.getText().toString().length()!=0) {

                    hideSoftKeyboard();

                    preLast_id = 0;
                    preLast = 0;
                    Last = 0;

                    filter_img.setVisibility(View.GONE);

                    players.clear();
                    hideSoftKeyboard();

                    order_list.removeFooterView(mProgressBarFooter);
                    order_list.removeFooterView(footerView);
                    adapter.notifyDataSetChanged();

                    preLast_id = 0;
                    preLast = 0;
                    Last = 0;

                    swipe_refresh_layout.setRefreshing(true);
                    no_data_txt.setVisibility(View.GONE);
                    no_filter.setVisibility(View.GONE);
                    order_list.setVisibility(View.VISIBLE);
                    stop_load = 0;
                    new date_load().execute();
                    // filter_img acts as the clear-search control and is only visible while a
                    // search result is shown.
                    filter_img.setVisibility(View.VISIBLE);
                }
            }
        });

        // Clearing the search empties the text field before date_load runs, so the reload fetches
        // the unfiltered first page.
        filter_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                txt_search.setText("");
                hideSoftKeyboard();

                preLast_id = 0;
                preLast = 0;
                Last = 0;

                filter_img.setVisibility(View.GONE);

                players.clear();
                txt_search.setText("");

                hideSoftKeyboard();

                order_list.removeFooterView(mProgressBarFooter);
                order_list.removeFooterView(footerView);
                adapter.notifyDataSetChanged();

                preLast_id = 0;
                preLast = 0;
                Last = 0;

                swipe_refresh_layout.setRefreshing(true);
                no_data_txt.setVisibility(View.GONE);
                no_filter.setVisibility(View.GONE);
                order_list.setVisibility(View.VISIBLE);
                stop_load = 0;
                new date_load().execute();

                filter_img.setVisibility(View.GONE);
            }
        });

        // The fragment hides its own toolbar and spinner; the host tab activity provides the
        // surrounding chrome.
        order_spinner.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        // Cached inflater for the adapter; getView re-creates it if this is still null.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        players = new ArrayList<>();
        adapter = new CustomListAdapter(context, players);
        order_list.setAdapter(adapter);
        // A transparent drawable removes the visible divider so the order cards stand apart on
        // their own.
        order_list.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        new date_load().execute();

        return rootView;
    }

    /**
     * Implements CloseCallback by finishing the host activity.
     */
    @Override
    public void close() {
        context.finish();
    }

    /**
     * Binds each order map to an order_item row; it reads the maps by the keys the loaders fill.
     */
    public class CustomListAdapter extends BaseAdapter {
        ArrayList<HashMap<String, Object>> players;
        public CustomListAdapter(Context context, ArrayList<HashMap<String, Object>> players) {
            this.players = players;
        }
        @Override
        public int getCount() {
            return players.size();
        }
        @Override
        public Object getItem(int position) {
            return players.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Positions serve as ids because rows carry no stable numeric id in the adapter.
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (inflater == null)
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled rows are reused, and every text field is overwritten below, so no stale
            // values remain.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.order_item, null);
            TextView order_id = (TextView) convertView.findViewById(R.id.order_id);
            TextView order_date = (TextView) convertView.findViewById(R.id.order_date);
            TextView order_name = (TextView) convertView.findViewById(R.id.order_name);
            TextView order_mobno = (TextView) convertView.findViewById(R.id.order_mobno);
            TextView more_details = (TextView) convertView.findViewById(R.id.more_details);
            TextView order_status = (TextView) convertView.findViewById(R.id.order_status);
            CardView order_status_crd = (CardView) convertView.findViewById(R.id.order_status_crd);

            order_id.setText("" + players.get(position).get("id").toString());
            order_date.setText("" + players.get(position).get("cdate").toString());
            order_name.setText("" + players.get(position).get("name").toString());
            order_mobno.setText("" + players.get(position).get("mobile").toString());
            order_status.setText("" + players.get(position).get("order_status").toString());

            // status_color must be a string Color.parseColor accepts, such as "#4CAF50", or
            // binding this row throws.
            order_status_crd.setCardBackgroundColor(Color.parseColor("" + players.get(position).get("status_color").toString()));

            // The listener captures the final position, so a recycled row always opens the order
            // it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a connection the tap only shows a centred toast and nothing is
                    // stored.
                    if (CalendarUtils.isNetworkConnected(getActivity())) {

                        // The selected order is handed over through these preference keys before
                        // Order_View_Activity starts.
                        sp.putString(context, "order_link", "" + players.get(position).get("order_link").toString());
                        sp.putString(context, "user_order_id", "" + players.get(position).get("id").toString());
                        sp.putString(context, "shop_type", "" + players.get(position).get("shop_type").toString());
                        sp.putString(context, "shop_name", "" + players.get(position).get("name").toString());

                        Intent i = new Intent(context, Order_View_Activity.class);
                        startActivity(i);

                    } else {
                        CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            });
            return convertView;
        }
    }

    // Loads the next page once the list has been scrolled to its end.
    public class scrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // preLast greater than Last means a page has arrived since the last load;
            // firstVisibleItem equal to totalItemCount minus visibleItemCount means the last item,
            // including the footer, is on screen. With a first page of 5 rows, preLast is 5 and
            // Last is 0, so reaching the end sets Last to 5 and requests offset 5.
            if (preLast != 0 && preLast > Last)
                if (firstVisibleItem == totalItemCount - visibleItemCount) {
                    Last = preLast;


                    System.out.println("filter_val - last_id : " + preLast_id);
                    // Once a page has added no rows, stop_load stays 1 and no further requests are
                    // made until a reset.
                    if (stop_load == 0) {
                        new load_filtter_below().execute();
                    }
                    // Recorded before the request completes, since onPostExecute runs later on the
                    // main thread, so last_size can be compared against it.
                    first_size = players.size();
                }
        }
    }

    /**
     * Fetches the next page using the current offset and appends it to the list without clearing
     * it.
     */
    private class load_filtter_below extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            JsonHttpClient jsonParser = new JsonHttpClient();
            String load_filter_url = CalendarUtils.groceryDataUrl;

            JSONObject postDataParams = new JSONObject();

            try {
                // Buyer and seller requests differ only in action name and id key; the status
                // filter is omitted when "status_type" is "gone".
                if (sp.getString(context, "order_view_type").equals("buyer")) {
                    postDataParams.put("action", "get_buyer_orders");
                    postDataParams.put("buyerid", "" + sp.getString(context, "buyer_reg_userid"));
                    postDataParams.put("limit", "" + preLast_id);
                    postDataParams.put("search_text", "" + txt_search.getText().toString());

                    if (!sp.getString(context, "status_type").equals("gone")) {
                        postDataParams.put("status", "" + sp.getString(context, "status_type"));
                    }

                    Log.e(preLast_id + "kozhii", sp.getString(context, "buyer_id"));

                } else {
                    postDataParams.put("action", "get_seller_orders");
                    postDataParams.put("sellerid", "" + sp.getString(context, "shop_reg_userid"));
                    postDataParams.put("limit", "" + preLast_id);
                    postDataParams.put("search_text", "" + txt_search.getText().toString());

                    if (!sp.getString(context, "status_type").equals("gone")) {
                        postDataParams.put("status", "" + sp.getString(context, "status_type"));
                    }

                    Log.e(preLast_id + "kozhii11", sp.getString(context, "shop_id"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsonStr = jsonParser.postJson(load_filter_url, postDataParams);
            // A null response becomes the text "null", which fails to parse as a JSONArray, so the
            // catch below leaves the list unchanged.
            return "" + jsonStr;

        }

        @Override
        protected void onPostExecute(String jn) {
            super.onPostExecute(jn);

            System.out.println("load_filtter_below : Update===" + jn);
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jn);

                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // Quotes are stripped so a row such as {"status":"No Data"} matches "status:No
                    // Data"; that response marks the end and sets end1.
                    if (!jn.replaceAll("\"", "").contains("status:No Data")) {
                        end1 = 0;


                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);


                            // The first row is always added; later rows are skipped when their id
                            // equals the last row's id, so ids 7, 7, 8 become 7, 8, including
                            // across page boundaries.
                            if (players.size() == 0) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("status", jsonObject.getString("status"));
                                map.put("id", jsonObject.getString("id"));
                                map.put("sid", jsonObject.getString("sid"));
                                map.put("bid", jsonObject.getString("bid"));
                                map.put("remarks", jsonObject.getString("remarks"));
                                map.put("lastupdate", jsonObject.getString("lastupdate"));
                                map.put("cdate", jsonObject.getString("cdate"));
                                map.put("name", jsonObject.getString("name"));
                                map.put("mobile", jsonObject.getString("mobile"));
                                map.put("shop_type", jsonObject.getString("shop_type"));
                                map.put("order_status", jsonObject.getString("order_status"));
                                map.put("status_color", jsonObject.getString("status_color"));
                                map.put("order_link", jsonObject.getString("order_link"));

                                players.add(map);
                            } else if (!(players.get(players.size() - 1).get("id").toString().equals("" + jsonObject.getString("id")))) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("status", jsonObject.getString("status"));
                                map.put("id", jsonObject.getString("id"));
                                map.put("sid", jsonObject.getString("sid"));
                                map.put("bid", jsonObject.getString("bid"));
                                map.put("remarks", jsonObject.getString("remarks"));
                                map.put("lastupdate", jsonObject.getString("lastupdate"));
                                map.put("cdate", jsonObject.getString("cdate"));
                                map.put("name", jsonObject.getString("name"));
                                map.put("mobile", jsonObject.getString("mobile"));
                                map.put("shop_type", jsonObject.getString("shop_type"));
                                map.put("order_status", jsonObject.getString("order_status"));
                                map.put("status_color", jsonObject.getString("status_color"));
                                map.put("order_link", jsonObject.getString("order_link"));

                                players.add(map);
                            }
                        }
                        // Next offset equals the rows held; 5 held plus 5 new gives 10.
                        preLast_id = players.size();

                    } else {
                        end1 = 1;
                    }
                }

            } catch (JSONException e1) {
                System.out.println("EXJSONException===" + e1);
            }

            last_size = players.size();
            order_list.removeFooterView(mProgressBarFooter);
            swipe_refresh_layout.setRefreshing(false);

            // With more than four rows, a page that added nothing, for example first_size 12 and
            // last_size 12, stops paging and shows the end footer.
            if (players.size() > 4) {
                if (first_size == last_size) {
                    stop_load = 1;
                    order_list.addFooterView(footerView);
                }
            }

            if (end1 == 0) {
                adapter.notifyDataSetChanged();

                if (jsonArray != null) {
                    preLast = preLast + jsonArray.length();
                    // A page of exactly five rows is taken to mean more may follow, so the
                    // listener and progress footer are set again; a shorter page leaves only the
                    // end footer logic in place.
                    if (jsonArray.length() == 5) {
                        order_list.setOnScrollListener(new scrollListener());
                        order_list.removeFooterView(footerView);
                        order_list.addFooterView(mProgressBarFooter);
                    }
                }
            }
        }
    }

    /**
     * Loads the first page with a blocking progress dialog and replaces the list contents; every
     * reset path and onCreateView start it.
     */
    private class date_load extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            JsonHttpClient jsonParser = new JsonHttpClient();
            String get_url = CalendarUtils.groceryDataUrl;

            JSONObject postDataParams = new JSONObject();

            try {
                // The request matches load_filtter_below's, with preLast_id normally 0 here
                // because every caller resets it first.
                if (sp.getString(context, "order_view_type").equals("buyer")) {
                    postDataParams.put("action", "get_buyer_orders");
                    postDataParams.put("buyerid", "" + sp.getString(context, "buyer_reg_userid"));
                    postDataParams.put("limit", "" + preLast_id);
                    postDataParams.put("search_text", "" + txt_search.getText().toString());

                    if (!sp.getString(context, "status_type").equals("gone")) {
                        postDataParams.put("status", "" + sp.getString(context, "status_type"));
                    }

                    Log.e(preLast_id + "kozhii", sp.getString(context, "buyer_reg_userid"));

                } else {
                    postDataParams.put("action", "get_seller_orders");
                    postDataParams.put("sellerid", "" + sp.getString(context, "shop_reg_userid"));
                    postDataParams.put("limit", "" + preLast_id);
                    postDataParams.put("search_text", "" + txt_search.getText().toString());

                    if (!sp.getString(context, "status_type").equals("gone")) {
                        postDataParams.put("status", "" + sp.getString(context, "status_type"));
                    }

                    Log.e(preLast_id + "kozhii11", sp.getString(context, "shop_reg_userid"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String eventStr = jsonParser.postJson(get_url, postDataParams);
            System.out.println(sp.getString(context, "buyer_reg_userid") + " response : " + eventStr);
            Log.i("EVENT", "response : " + eventStr);

            return "" + eventStr;

        }

        @Override
        protected void onPostExecute(String jn) {
            super.onPostExecute(jn);

            System.out.println(" date_load : Update===" + jn);
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jn);
                // The list is cleared as soon as the text parses, so a "No Data" reply also
                // empties it.
                players.clear();

                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (!jn.replaceAll("\"", "").contains("status:No Data")) {
                        end1 = 0;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            if (players.size() == 0) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("status", jsonObject.getString("status"));
                                map.put("id", jsonObject.getString("id"));
                                map.put("sid", jsonObject.getString("sid"));
                                map.put("bid", jsonObject.getString("bid"));
                                map.put("remarks", jsonObject.getString("remarks"));
                                map.put("lastupdate", jsonObject.getString("lastupdate"));
                                map.put("cdate", jsonObject.getString("cdate"));
                                map.put("name", jsonObject.getString("name"));
                                map.put("mobile", jsonObject.getString("mobile"));
                                map.put("shop_type", jsonObject.getString("shop_type"));
                                map.put("order_status", jsonObject.getString("order_status"));
                                map.put("status_color", jsonObject.getString("status_color"));
                                map.put("order_link", jsonObject.getString("order_link"));

                                players.add(map);
                            } else if (!(players.get(players.size() - 1).get("id").toString().equals("" + jsonObject.getString("id")))) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("status", jsonObject.getString("status"));
                                map.put("id", jsonObject.getString("id"));
                                map.put("sid", jsonObject.getString("sid"));
                                map.put("bid", jsonObject.getString("bid"));
                                map.put("remarks", jsonObject.getString("remarks"));
                                map.put("lastupdate", jsonObject.getString("lastupdate"));
                                map.put("cdate", jsonObject.getString("cdate"));
                                map.put("name", jsonObject.getString("name"));
                                map.put("mobile", jsonObject.getString("mobile"));
                                map.put("shop_type", jsonObject.getString("shop_type"));
                                map.put("order_status", jsonObject.getString("order_status"));
                                map.put("status_color", jsonObject.getString("status_color"));
                                map.put("order_link", jsonObject.getString("order_link"));

                                players.add(map);
                            }
                        }
                        preLast_id = players.size();

                    } else {
                        end1 = 1;
                    }
                }

            } catch (JSONException e1) {
                System.out.println("EXJSONException===" + e1);
            }
            // Any exception from dismissing the dialog is caught and printed so the list and
            // footer updates below still run.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            order_list.removeFooterView(mProgressBarFooter);
            swipe_refresh_layout.setRefreshing(false);

            // With five or more rows paging is enabled by counting them into preLast and attaching
            // scrollListener; with four or fewer the list is simply shown and never pages.
            if (end1 == 0) {

                if (players.size() > 4) {
                    if (jsonArray != null) {
                        preLast = preLast + jsonArray.length();
                    }
                    adapter.notifyDataSetChanged();

                    order_list.removeFooterView(footerView);
                    order_list.addFooterView(mProgressBarFooter);

                    order_list.setOnScrollListener(new scrollListener());

                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            // An empty list shows the no-data views instead of the list, with text naming the
            // selected tab's title when online, or a connection message when offline.
            if (players.size() == 0) {
                no_data_txt.setVisibility(View.VISIBLE);
                no_filter.setVisibility(View.VISIBLE);
                order_list.setVisibility(View.GONE);
                if (CalendarUtils.isNetworkConnected(context)) {
                    no_data_txt.setText(Common_Tab_Activity.tabTitles.get(Common_Tab_Activity.tabLayout.getSelectedTabPosition())
                            + " " + "பகுதியில் விவரங்கள் ஏதும் இல்லை");
                } else {
                    no_data_txt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                }
            } else {
                no_data_txt.setVisibility(View.GONE);
                no_filter.setVisibility(View.GONE);
                order_list.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the keyboard only when a view has focus, because its window token is needed to close
     * the input method.
     */
    public void hideSoftKeyboard() {
        if (context.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
