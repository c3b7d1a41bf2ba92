/*
 * Shows a paged list of a buyer's or seller's grocery orders, fetched as JSON from the grocery
 * data endpoint and drawn as cards. OrderLoadTask fetches the first page when the view is created,
 * on pull-to-refresh, on search and on clearing the filter, and it replaces the list contents.
 * FilterLoadTask appends later pages when OrderScrollListener sees the list scrolled to its end.
 * The tasks, the listener and the adapter share the orders list and the paging counters held in
 * fragment fields. The offset sent as "limit" is the current row count, so each page asks for rows
 * after those shown, and tapping a row passes its details to the order view screen through
 * preferences.
 */
package app.orders;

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

import app.handlers.CloseCallback;
import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import grocery_store.Common_Tab_Activity;
import grocery_store.Order_View_Activity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CloseCallback so a host can close this screen, and closing finishes the whole hosting
 * activity, not just the fragment.
 */
public class OrderListFragment extends Fragment implements CloseCallback {
    public Activity activity;
    public ListView orderList;
    public Toolbar toolbar;
    public ArrayList<HashMap<String,Object>> orders;
    public LayoutInflater inflater;
    public TextView noDataText;
    public LinearLayout spinnerLayout;
    public EditText searchText;
    public View progressFooter,footerLayout;
    /**
     * Read on each request for the view type, the user ids and the status filter, and written when
     * a row is tapped.
     */
    public PreferenceStore prefs = new PreferenceStore();
    public ImageView searchImage, noFilterImage;
    public View filterImage;
    /**
     * Value of loadedCount when the last scroll-triggered page request was fired; onScroll
     * requests again only after loadedCount grows past it.
     */
    public int lastLoadedCount;
    public OrderAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * limit is the offset sent to the server and equals the row count after a parsed page;
     * loadedCount sums the lengths of received arrays; allLoaded becomes 1 once the end is
     * reached; noData becomes 1 when a reply contains "status:No Data"; sizeBefore and sizeAfter
     * are row counts around an appended page.
     */
    public int limit = 0, loadedCount = 0, allLoaded = 0,noData=0,sizeBefore = 0,sizeAfter;

    @Override
    public void close() {
        this.activity.finish();
    }

    public void hideKeyboard() {
        // Only a focused view supplies a window token, so with nothing focused the keyboard is
        // left as it is.
        if (this.activity.getCurrentFocus() != null) {
            ((InputMethodManager) this.activity.getSystemService( Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Captured here and used by every listener and task, so none of them may run before
        // onCreateView.
        activity = getActivity();
        View rootView = layoutInflater.inflate(R.layout.activity_common__order_list, viewGroup, false);
        orderList = (ListView) rootView.findViewById(R.id.order_list);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        spinnerLayout = (LinearLayout) rootView.findViewById(R.id.order_spinner);
        TextView spinnerText = (TextView) rootView.findViewById(R.id.order_spinner_txt);
        noDataText = (TextView) rootView.findViewById(R.id.no_data_txt);
        noFilterImage = (ImageView) rootView.findViewById(R.id.no_filter);
        searchText = (EditText) rootView.findViewById(R.id.txt_search);
        searchImage = (ImageView) rootView.findViewById(R.id.search_img);
        filterImage = rootView.findViewById(R.id.filter_img);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // Both footers are inflated once without a parent so the same views can be added to and
        // removed from the list repeatedly.
        progressFooter = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.progress_bar_footer, null, false);
        footerLayout = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.footer_layout, null, false);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Returns to the first page: counters are zeroed, rows and search text cleared,
                // and the list redrawn empty before OrderLoadTask fetches again, so stale rows
                // vanish at once.
                limit = 0;loadedCount = 0;lastLoadedCount = 0;
                filterImage.setVisibility(View.GONE);
                orders.clear();
                searchText.setText("");
                hideKeyboard();
                // Removing a footer that is not attached leaves the ListView unchanged, so both
                // are removed without checking which one is showing.
                orderList.removeFooterView(progressFooter);
                orderList.removeFooterView(footerLayout);
                adapter.notifyDataSetChanged();
                limit = 0;loadedCount = 0;lastLoadedCount = 0;
                // The spinner is turned off again in the task's onPostExecute.
                swipeRefresh.setRefreshing(true);
                noDataText.setVisibility(View.GONE);
                noFilterImage.setVisibility(View.GONE);
                orderList.setVisibility(View.VISIBLE);
                // Clearing allLoaded lets onScroll request pages again after an earlier load
                // reached the end.
                allLoaded = 0;
                new OrderLoadTask().execute();
            }
        });
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty search text does nothing; otherwise the list is replaced by the first page
                // of matches, since the task puts searchText into its request.
                if (searchText.getText().toString().length() != 0){
                    hideKeyboard();
                    limit = 0;loadedCount = 0;
                    lastLoadedCount = 0;
                    filterImage.setVisibility(View.GONE);
                    orders.clear();
                    hideKeyboard();
                    orderList.removeFooterView(progressFooter);
                    orderList.removeFooterView(footerLayout);
                    adapter.notifyDataSetChanged();
                    limit = 0;loadedCount = 0;lastLoadedCount = 0;
                    swipeRefresh.setRefreshing(true);
                    noDataText.setVisibility(View.GONE);
                    noFilterImage.setVisibility(View.GONE);
                    orderList.setVisibility(View.VISIBLE);
                    allLoaded = 0;
                    new OrderLoadTask().execute();
                    // Shown after a search so the user can tap it to drop the search and reload
                    // the unfiltered list.
                    filterImage.setVisibility(View.VISIBLE);
                }
            }
        });
        filterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text must be empty before the task starts, because the request reads
                // searchText as its search filter.
                searchText.setText("");hideKeyboard();
                limit = 0;loadedCount = 0;lastLoadedCount = 0;
                filterImage.setVisibility(View.GONE);
                orders.clear();
                searchText.setText("");
                hideKeyboard();
                orderList.removeFooterView(progressFooter);
                orderList.removeFooterView(footerLayout);
                adapter.notifyDataSetChanged();
                limit = 0;loadedCount = 0;lastLoadedCount = 0;
                swipeRefresh.setRefreshing(true);
                noDataText.setVisibility(View.GONE);
                noFilterImage.setVisibility(View.GONE);
                orderList.setVisibility(View.VISIBLE);
                allLoaded = 0;
                new OrderLoadTask().execute();
                filterImage.setVisibility(View.GONE);
            }
        });

        // This fragment uses neither the order spinner nor the layout's own toolbar.
        spinnerLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        orders = new ArrayList<>();
        // The adapter gets the same list object the tasks fill, so each update is shown after a
        // notifyDataSetChanged call.
        adapter = new OrderAdapter(orders);
        orderList.setAdapter(adapter);
        orderList.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // Runs after orders, adapter and the list are set up, because onPostExecute uses all
        // three.
        new OrderLoadTask().execute();
        return rootView;
    }
    /**
     * Adapter over the fragment's orders list by reference; each row is a map of string fields
     * keyed by the names read in the load tasks.
     */
    public class OrderAdapter extends BaseAdapter {
        public ArrayList<HashMap<String, Object>> orders1;
        public OrderAdapter(ArrayList<HashMap<String, Object>> orders) {
            this.orders1 = orders;
        }

        @Override
        public int getCount() {
            return this.orders1.size();
        }

        @Override
        public Object getItem(int i) {
            return this.orders1.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id.
            return (long) i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Fallback for when getView runs before the fragment's inflater field is set.
            if (inflater == null) {
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            View itemView = view;
            // A recycled row is reused as is; every field below is set on each call, so a reused
            // row never keeps another order's text.
            if (view == null) {
                itemView = inflater.inflate(R.layout.order_item, null);
            }
            TextView orderIdText = (TextView) itemView.findViewById(R.id.order_id);
            TextView orderDateText = (TextView) itemView.findViewById(R.id.order_date);
            TextView orderNameText = (TextView) itemView.findViewById(R.id.order_name);
            TextView orderMobileText = (TextView) itemView.findViewById(R.id.order_mobno);
            TextView moreDetailsText = (TextView) itemView.findViewById(R.id.more_details);
            TextView orderStatusText = (TextView) itemView.findViewById(R.id.order_status);
            CardView orderStatusLayout = (CardView) itemView.findViewById(R.id.order_status_crd);
            // Concatenating with "" turns a missing key into the text "null" rather than failing.
            orderIdText.setText("" + orders1.get(i).get("id"));
            orderDateText.setText("" + orders1.get(i).get("cdate"));
            orderNameText.setText("" + orders1.get(i).get("name"));
            orderMobileText.setText("" + orders1.get(i).get("mobile"));
            orderStatusText.setText("" + orders1.get(i).get("order_status"));
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for any value it cannot parse.
            orderStatusLayout.setCardBackgroundColor(Color.parseColor("" + orders1.get(i).get("status_color").toString()));
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Without a network connection a toast is shown and nothing is stored or
                    // opened.
                    if (!CalendarUtils.isNetworkConnected(getActivity())) {
                                      CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                    }else {
                        // The tapped row reaches Order_View_Activity through preferences, not
                        // Intent extras, so all four values are written before the activity is
                        // started; "shop_name" takes the row's "name" field.
                        prefs.putString2(activity, "order_link", "" + orders1.get(i).get("order_link"));
                        prefs.putString2(activity, "user_order_id", "" + orders1.get(i).get("id"));
                        prefs.putString2(activity, "shop_type", "" + orders1.get(i).get("shop_type"));
                        prefs.putString2(activity, "shop_name", "" + orders1.get(i).get("name"));
                        startActivity(new Intent(activity, Order_View_Activity.class));
                    }
                }
            });
            return itemView;
        }
    }
    // Loads the next page once the list is scrolled to its end.
    public class OrderScrollListener implements AbsListView.OnScrollListener {
        public OrderScrollListener() {
        }

        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        /**
         * Fires one page request when loadedCount has grown since the last request and the bottom
         * is reached, i.e. firstVisibleItem equals totalItemCount minus visibleItemCount. Example:
         * 5 rows plus the progress footer give 6 items; with 4 visible, the bottom is reached at
         * first visible item 2.
         */
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (loadedCount != 0 && loadedCount > lastLoadedCount) {
                if (firstVisibleItem == totalItemCount - visibleItemCount) {
                    // Recorded before the request so later scroll events fail the loadedCount >
                    // lastLoadedCount test until the page arrives. Example: loadedCount 5,
                    // lastLoadedCount 0 fires and sets 5; the next event sees 5 > 5 as false.
                    lastLoadedCount = loadedCount;
                    PrintStream printStream = System.out;
                   printStream.println("filter_val - last_id : " + limit);
                    if (allLoaded == 0) {
                        new OrderListFragment.FilterLoadTask().execute();
                    }
                    // Taken on the main thread before the task's onPostExecute can run, so it is
                    // the row count before the append; onPostExecute compares it with sizeAfter.
                    sizeBefore = orders.size();
                }
            }
        }
    }

    /**
     * Appends the next page: it builds the same request as OrderLoadTask at the current offset,
     * but shows no dialog and does not clear the list.
     */
    public class FilterLoadTask extends AsyncTask<String, String, String> {
        JSONArray jsonArray = null;

        public FilterLoadTask() {}

        @Override
        public String doInBackground(String... strArr) {
            JsonHttpClient client = new JsonHttpClient();
            String url = CalendarUtils.groceryDataUrl;
            JSONObject request = new JSONObject();
            try {
                // "buyer" selects the buyer action and id; any other view type falls to the seller
                // request. A status_type of "gone" sends no status filter, and every value is sent
                // as a string.
                if (prefs.getString2(activity, "order_view_type").equals("buyer")) {
                    request.put("action", "get_buyer_orders");
                    request.put("buyerid", "" + prefs.getString2(activity, "buyer_reg_userid"));
                    request.put("limit", "" +limit);
                    request.put("search_text", "" +searchText.getText().toString());
                    if (!prefs.getString2(activity, "status_type").equals("gone")) {
                        request.put("status", "" +prefs.getString2(activity, "status_type"));
                    }
                    Log.e(limit+"kozhii", prefs.getString2(activity, "buyer_reg_userid"));
                } else {
                    request.put("action", "get_seller_orders");
                    request.put("sellerid", "" + prefs.getString2(activity, "shop_reg_userid"));
                    request.put("limit", "" +limit);
                    request.put("search_text", "" +searchText.getText().toString());
                    if (!prefs.getString2(activity, "status_type").equals("gone")) {
                        request.put("status", "" +prefs.getString2(activity, "status_type"));
                    }
                    Log.e(limit+"kozhii11", prefs.getString2(activity, "shop_reg_userid"));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs on the background thread; the reply text is parsed on the main thread in
            // onPostExecute.
            String  response = client.requestJson(url, request);

            // Concatenation turns a null reply into the text "null", which then fails to parse as
            // an array and lands in the catch.
            return "" + response;
        }
        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.printf("load_filtter_below : Update===%s%n", response);
            try {
                // The reply must be a JSON array; anything else throws and skips straight to the
                // catch.
                jsonArray = new JSONArray(response);
                if (jsonArray.length() > 0) {
                    // Throws JSONException if the first element is not an object, sending control
                    // to the catch before any row is added.
                    jsonArray.getJSONObject(0);
                    // Quotes are stripped so the marker matches in unquoted form: {"status":"No
                    // Data"} becomes {status:No Data}.
                    if (!response.replaceAll("\"", "" ).contains("status:No Data")) {
                        noData = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject order = jsonArray.getJSONObject(i);
                            // A row is added when the list is empty or its id differs from the id
                            // of the list's last row. Example: a list ending in id 42 and a page
                            // [42, 41] adds only 41.
                            if (orders.size() == 0) {
                                HashMap<String, Object> hashMap = new HashMap<>();
                                // getString throws when a key is missing, abandoning the rest of
                                // the page while rows already added stay.
                                hashMap.put("status", order.getString("status"));
                                hashMap.put("id", order.getString("id"));
                                hashMap.put("sid", order.getString("sid"));
                                hashMap.put("bid", order.getString("bid"));
                                hashMap.put("remarks", order.getString("remarks"));
                                hashMap.put("lastupdate", order.getString("lastupdate"));
                                hashMap.put("cdate", order.getString("cdate"));
                                hashMap.put("name", order.getString("name"));
                                hashMap.put("mobile", order.getString("mobile"));
                                hashMap.put("shop_type", order.getString("shop_type"));
                                hashMap.put("order_status", order.getString("order_status"));
                                hashMap.put("status_color", order.getString("status_color"));
                                hashMap.put("order_link", order.getString("order_link"));
                                orders.add(hashMap);
                            } else if (!orders.get(orders.size() - 1).get("id").toString().equals("" + order.getString("id"))) {
                                HashMap<String, Object> hashMap2 = new HashMap<>();
                                hashMap2.put("status", order.getString("status"));
                                hashMap2.put("id", order.getString("id"));
                                hashMap2.put("sid", order.getString("sid"));
                                hashMap2.put("bid", order.getString("bid"));
                                hashMap2.put("remarks", order.getString("remarks"));
                                hashMap2.put("lastupdate", order.getString("lastupdate"));
                                hashMap2.put("cdate", order.getString("cdate"));
                                hashMap2.put("name", order.getString("name"));
                                hashMap2.put("mobile", order.getString("mobile"));
                                hashMap2.put("shop_type", order.getString("shop_type"));
                                hashMap2.put("order_status", order.getString("order_status"));
                                hashMap2.put("status_color", order.getString("status_color"));
                                hashMap2.put("order_link", order.getString("order_link"));
                                orders.add(hashMap2);
                            }

                        }

                        // The next page request starts after the rows now shown.
                        limit = orders.size();
                    } else {
                        noData = 1;
                    }
                }
            } catch (JSONException e2) {
                System.out.println("EXJSONException===" + e2);
                // Let a later scroll to the end request this page again.
                lastLoadedCount = 0;
            }
            sizeAfter = orders.size();
            orderList.removeFooterView(progressFooter);
            swipeRefresh.setRefreshing(false);
            // A parsed reply that added no rows to a list of more than 4 marks the end. allLoaded = 1
            // stops further paging requests from onScroll, and the end footer is shown.
            if (orders.size() > 4 && jsonArray != null && sizeBefore == sizeAfter) {
                allLoaded = 1;
                orderList.addFooterView(footerLayout);
            }
            if (noData == 0) {
                adapter.notifyDataSetChanged();
                if (jsonArray != null) {
                    // Grows by the whole array length, skipped rows included, which lets onScroll
                    // fire again for the next page.
                    loadedCount = loadedCount + jsonArray.length();
                    // A page of exactly 5 means more may follow, so the progress footer returns
                    // and a fresh scroll listener is set; a shorter page leaves the footer
                    // removed.
                    if (jsonArray.length() == 5) {
                        orderList.setOnScrollListener(new OrderScrollListener());
                        orderList.removeFooterView(footerLayout);
                        orderList.addFooterView(progressFooter);
                    }
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }
    }


    /**
     * Loads the first page behind a progress dialog and replaces the list contents with it.
     */
    public class OrderLoadTask extends AsyncTask<String, String, String> {
        JSONArray jsonArray = null;
        public OrderLoadTask() {
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is dismissed in onPostExecute through CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.valueOf(false)).show();// loading, please wait
        }

        @Override
        public String doInBackground(String... strArr) {
            JsonHttpClient client = new JsonHttpClient();
            String url = CalendarUtils.groceryDataUrl;
            JSONObject request = new JSONObject();
            try {
                if (prefs.getString2(activity, "order_view_type").equals("buyer")) {
                    request.put("action", "get_buyer_orders");
                    request.put("buyerid", "" + prefs.getString2(activity, "buyer_reg_userid"));
                    request.put("limit", "" +limit);
                    request.put("search_text", "" +searchText.getText().toString());
                    if (!prefs.getString2(activity, "status_type").equals("gone")) {
                        request.put("status", "" +prefs.getString2(activity, "status_type"));
                    }
                    // Logs the offset and user id that this request sends.
                    Log.e(limit+"kozhii", prefs.getString2(activity, "buyer_reg_userid"));
                } else {
                    request.put("action", "get_seller_orders");
                    request.put("sellerid", "" + prefs.getString2(activity, "shop_reg_userid"));
                    request.put("limit", "" +limit);
                    request.put("search_text", "" +searchText.getText().toString());
                    if (!prefs.getString2(activity, "status_type").equals("gone")) {
                        request.put("status", "" +prefs.getString2(activity, "status_type"));
                    }
                    Log.e(limit+"kozhii11", prefs.getString2(activity, "shop_reg_userid"));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String response = client.requestJson(url, request);
            // Logs the raw reply, both to standard output and to the Android log.
            System.out.println(prefs.getString2(activity, "buyer_reg_userid") +" response : " + response);
            Log.i("EVENT","response : " + response);
            return ""+response;
        }
        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.printf(" date_load : Update===%s%n", response);
            try {
                jsonArray = new JSONArray(response);
                // Clearing happens only once the reply parses as an array, so a malformed reply
                // leaves the earlier rows in place.
                orders.clear();
                if (jsonArray.length() > 0) {
                    jsonArray.getJSONObject(0);
                    if (!response.replaceAll("\"", "" ).contains("status:No Data")) {
                        noData = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject order = jsonArray.getJSONObject(i);
                            if (orders.size() == 0) {
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("status", order.getString("status"));
                                hashMap.put("id", order.getString("id"));
                                hashMap.put("sid", order.getString("sid"));
                                hashMap.put("bid", order.getString("bid"));
                                hashMap.put("remarks", order.getString("remarks"));
                                hashMap.put("lastupdate", order.getString("lastupdate"));
                                hashMap.put("cdate", order.getString("cdate"));
                                hashMap.put("name", order.getString("name"));
                                hashMap.put("mobile", order.getString("mobile"));
                                hashMap.put("shop_type", order.getString("shop_type"));
                                hashMap.put("order_status", order.getString("order_status"));
                                hashMap.put("status_color", order.getString("status_color"));
                                hashMap.put("order_link", order.getString("order_link"));
                                orders.add(hashMap);
                            } else if (!orders.get(orders.size() - 1).get("id").toString().equals("" + order.getString("id"))) {
                                HashMap<String, Object> hashMap2 = new HashMap<>();
                                hashMap2.put("status", order.getString("status"));
                                hashMap2.put("id", order.getString("id"));
                                hashMap2.put("sid", order.getString("sid"));
                                hashMap2.put("bid", order.getString("bid"));
                                hashMap2.put("remarks", order.getString("remarks"));
                                hashMap2.put("lastupdate", order.getString("lastupdate"));
                                hashMap2.put("cdate", order.getString("cdate"));
                                hashMap2.put("name", order.getString("name"));
                                hashMap2.put("mobile", order.getString("mobile"));
                                hashMap2.put("shop_type", order.getString("shop_type"));
                                hashMap2.put("order_status", order.getString("order_status"));
                                hashMap2.put("status_color", order.getString("status_color"));
                                hashMap2.put("order_link", order.getString("order_link"));
                                orders.add(hashMap2);
                            }

                        }

                        limit = orders.size();
                    } else {
                        noData = 1;
                    }
                }
            } catch (JSONException e2) {
                System.out.println("EXJSONException===" + e2);
            }
            try {
                // Wrapped so that a failed dismissal cannot stop the list from updating.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            orderList.removeFooterView(progressFooter);
            swipeRefresh.setRefreshing(false);

            if (noData == 0) {
                // More than 4 rows, a full first page of 5 or more, turns on paging by showing the
                // progress footer and setting the scroll listener. Example: 5 rows give
                // loadedCount 5 and paging; 3 rows only redraw the list.
                if (orders.size() > 4) {
                    if (jsonArray != null) {
                        // The callers reset loadedCount to 0 before this task, so here it becomes
                        // the first page's length.
                        loadedCount = loadedCount + jsonArray.length();
                    }
                    adapter.notifyDataSetChanged();
                    orderList.removeFooterView(footerLayout);
                    orderList.addFooterView(progressFooter);
                    orderList.setOnScrollListener(new OrderScrollListener());
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            // With no rows the list is hidden and a message shown instead; it names the selected
            // tab when online and asks to check the internet otherwise.
            if (orders.size() == 0) {
                noDataText.setVisibility(View.VISIBLE);
                noFilterImage.setVisibility(View.VISIBLE);
                orderList.setVisibility(View.GONE);
                if (CalendarUtils.isNetworkConnected(activity)) {
                    // The title comes from the selected tab of Common_Tab_Activity's static tab
                    // layout, so that activity must be hosting this fragment.
                    noDataText.setText(Common_Tab_Activity.tabTitles.get(Common_Tab_Activity.tabLayout.getSelectedTabPosition())+" பகுதியில் விவரங்கள் ஏதும் இல்லை");// no data found
                } else {
                    noDataText.setText("இணைய சேவையை சரிபார்க்கவும்...");// check_Internet
                }
            } else {
                noDataText.setVisibility(View.GONE);
                noFilterImage.setVisibility(View.GONE);
                orderList.setVisibility(View.VISIBLE);
            }
            // Redraws once more so the rows match the list whichever branch ran above.
            adapter.notifyDataSetChanged();
        }
    }

}
