/*
 * Shows a paged list of ad payment transactions for the user whose id is stored under
 * L_ads_userid. on_load and refresh_load empty the list and call date_load. date_load posts the
 * user id, an action and a running row count on a worker thread, and a Handler passes the JSON
 * reply back to fill players on the UI thread. If the first page holds more than four rows, a
 * scrollListener is attached, and reaching the bottom calls load_filtter_below to append the next
 * page. Paging state is kept in shared int fields that both loaders and the listener read and
 * update.
 */
package brinoria.localads_lib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.StringUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_Trans_list extends AppCompatActivity {

    public LayoutInflater inflater;
    /**
     * preLast_id counts every row received since the last reset and is sent as the limit field.
     * preLast counts rows once paging has started. Last holds the preLast value at which the last
     * bottom fetch fired, so each new count triggers one fetch. end1 becomes 1 when a reply
     * carries the No Data status, and the counter updates are then skipped.
     */
    public int preLast, preLast_id = 0, Last, end = 0, end1 = 0;
    public ListView listView;
    public SwipeRefreshLayout swipe_refresh_layout;
    public ArrayList<HashMap<String, Object>> players;
    public CustomListAdapter adapter;
    public View footerView;
    public View mProgressBarFooter;
    public SharedPreference sharedPreference;
    /**
     * first_size is the list size when a bottom fetch fires, and last_size is the size after its
     * reply. If they are equal, no row was appended, so stop_load is set to 1, which blocks
     * further fetches until refresh_load clears it.
     */
    public int first_size = 0, last_size = 0, stop_load = 0;
    /**
     * refresh_load increments this generation counter. load_filtter_below drops any reply whose
     * captured generation no longer matches, so a page requested before a pull-to-refresh is never
     * appended to the reloaded list.
     */
    private int load_gen = 0;
    public RelativeLayout empty_lay;
    public TextView empty_txttt;
    public ImageView empty_imgg;

    // Pull-to-refresh: resets paging state and reloads the list
    private void refresh_load() {
        // Unlike on_load, this also clears stop_load and advances load_gen, so an end-of-list
        // state from earlier scrolling is lifted and page replies still in flight are ignored.
        preLast_id = 0;
        preLast = 0;
        Last = 0;
        players.clear();
        // Both footers are detached so no progress or end row stays under the emptied list.
        // ListView.removeFooterView simply returns false for a view that is not attached.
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
        load_gen++;
        date_load(sharedPreference.getString(Main_Trans_list.this, "L_ads_userid"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_ads_admin_list);
        sharedPreference = new SharedPreference();
        Toolbar toolbar = findViewById(R.id.app_bar);
        TextView title_txt = findViewById(R.id.title_txt);
        title_txt.setText("My Transactions");
        toolbar.setTitle("My Transactions");
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Transactions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        empty_lay = findViewById(R.id.empty_lay);
        empty_imgg = findViewById(R.id.empty_imgg);
        empty_txttt = findViewById(R.id.empty_txttt);
        listView = findViewById(R.id.list);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        players = new ArrayList<>();

        // The adapter keeps a reference to this same players list, so clears and adds on the field
        // show up after notifyDataSetChanged.
        adapter = new CustomListAdapter(this, players);

        // Swipe refresh layout
        swipe_refresh_layout.setColorSchemeResources(
                android.R.color.holo_green_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Both footers are inflated once and reused. The progress footer is attached while more
        // pages may follow, and footerView is attached as an end marker when a fetch adds no rows.
        LayoutInflater inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mProgressBarFooter = inflater1.inflate(R.layout.progress_bar_footer, null, false);

        LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater2.inflate(R.layout.footer_layout, null, false);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
        swipe_refresh_layout.setOnRefreshListener(() -> refresh_load());


        // The layout's category spinner and add icon are hidden on this screen.
        AppCompatSpinner catt_spinner = (AppCompatSpinner) findViewById(R.id.catt_spinner);
        ImageView add_user = (ImageView) findViewById(R.id.add_user);
        catt_spinner.setVisibility(View.GONE);
        add_user.setVisibility(View.GONE);

        // The first page loads at once. on_load leaves stop_load and load_gen unchanged.
        on_load();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The Up arrow closes the activity, and the call still falls through to super.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each transaction map to an ads_list_item_2 row. On first use it caches an inflater in
     * the activity's inflater field.
     */
    public class CustomListAdapter extends BaseAdapter {

        private Context activity;
        public ArrayList<HashMap<String, Object>> players;

        public CustomListAdapter(Context context, ArrayList<HashMap<String, Object>> list) {

            this.activity = context;
            players = list;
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
        public long getItemId(int po) {

            // The row id is just the position.
            return po;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup flag) {

            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is rebound in full. The click listener is replaced on every bind, so
            // a reused row never opens another row's invoice.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.ads_list_item_2, null);


            TextView pay_amut_txt, oder_id_txt, view_txt, pay_view_txt;
            pay_amut_txt = convertView.findViewById(R.id.pay_amut_txt);
            oder_id_txt = convertView.findViewById(R.id.oder_id_txt);
            view_txt = convertView.findViewById(R.id.view_txt);
            pay_view_txt = convertView.findViewById(R.id.pay_view_txt);


            // Each StringUtils call takes the builder returned by the call before it, starting
            // from one seeded with the rupee sign. Each call fills one view from the row map:
            // TXN_AMOUNT into pay_amut_txt, order_id into oder_id_txt and qty_imp into
            // pay_view_txt.
            StringBuilder amountBuilder = StringUtils.newBuilderFrom("₹");
            StringBuilder orderBuilder = StringUtils.setTextMapValue(players.get(position), "TXN_AMOUNT", amountBuilder, pay_amut_txt, "Order id : ");


            StringBuilder qtyBuilder = StringUtils.setTextMapValue(players.get(position), "order_id", orderBuilder, oder_id_txt, " ");

            StringUtils.setTextFromMapToString(players.get(position), "qty_imp", qtyBuilder, pay_view_txt);

            // An empty invoice_path marks a free-credit row. Its amount text is overwritten with
            // ₹0 and its label reads Free credits instead of Invoice.
            if (StringUtils.mapValueLength(players.get(position), "invoice_path") == 0) {
                pay_amut_txt.setText("₹0");
                view_txt.setText("Free credits");
            } else {
                view_txt.setText("Invoice");
            }

            view_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a free-credit row does nothing. Otherwise the invoice path opens
                    // through Utils.custom_tabs_l when a network is available, or a centred toast
                    // is shown.
                    if (StringUtils.mapValueLength(players.get(position), "invoice_path") != 0) {
                        if (Utils.isNetworkAvailable_l(activity)) {
                            Utils.custom_tabs_l(activity, StringUtils.newBuilderFrom("").append(players.get(position).get("invoice_path").toString()).toString());
                        } else {
                            Utils.toast_center_l(activity, "இணைய சேவையை சரிபார்க்கவும்...");
                        }
                    }
                }
            });


            return convertView;
        }

    }

    /**
     * Resets the counters, empties the list and shows the refresh spinner before fetching. Because
     * preLast_id is 0 here, the first request sends limit "0".
     */
    public void on_load() {
        preLast_id = 0;
        preLast = 0;
        Last = 0;
        players.clear();
        listView.removeFooterView(mProgressBarFooter);
        listView.removeFooterView(footerView);
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();

        swipe_refresh_layout.setRefreshing(true);
        empty_lay.setVisibility(View.GONE);
        date_load(sharedPreference.getString(Main_Trans_list.this, "L_ads_userid"));
    }

    /**
     * Loads the first page. It shows a blocking progress dialog, and the reply replaces the
     * contents of players instead of appending to them.
     */
    public void date_load(final String userid) {
        Utils.mProgress_l(Main_Trans_list.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        // The handler is bound to the calling thread's looper. Its callers, onCreate and the
        // refresh listener, run on the main thread, so the runnable below also runs there.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        boolean load_failed = false;

                        try {
                            JSONArray jsonarray = null;

                            // A null reply makes msg.obj.toString() throw. That lands in the
                            // generic catch, which sets load_failed, and the no-network empty view
                            // is chosen.
                            if (msg != null && msg.obj.toString() != null) {

                                jsonarray = new JSONArray(msg.obj.toString());
                                players.clear();
                                if (jsonarray.length() > 0) {

                                    // Quotes are stripped from the raw text so that an element
                                    // like {"status":"No Data"} matches. Such a reply sets end1 to
                                    // 1 and leaves players empty.
                                    if (msg.obj.toString().replaceAll("\"", "").contains("status:No Data")) {
                                        end1 = 1;
                                    } else {
                                        end1 = 0;
                                        for (int i = 0; i < jsonarray.length(); i++) {

                                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("order_id", jsonobject.getString("order_id"));
                                            map.put("cdate", jsonobject.getString("cdate"));
                                            map.put("TXN_AMOUNT", jsonobject.getString("TXN_AMOUNT"));
                                            map.put("invoice_path", jsonobject.getString("invoice_path"));
                                            map.put("status", jsonobject.getString("status"));
                                            map.put("trasaction_date", jsonobject.getString("trasaction_date"));
                                            map.put("qty_imp", jsonobject.getString("qty_imp"));
                                            players.add(map);
                                        }
                                    }
                                }
                            }

                            // Example: a first page of 5 rows sets preLast_id to 5, and since 5 >
                            // 4 it also sets preLast to 5 and attaches the scroll listener. A page
                            // of four rows or fewer only refreshes the adapter, so no listener is
                            // installed and paging never starts.
                            if (end1 == 0) {
                                preLast_id += jsonarray.length();
                                if (players.size() > (4)) {

                                    preLast += jsonarray.length();


                                    adapter.notifyDataSetChanged();
                                    listView.removeFooterView(footerView);
                                    listView.addFooterView(mProgressBarFooter);
                                    listView.setOnScrollListener(new scrollListener());

                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException ex) {
                            // A JSONException, such as a missing field, does not set load_failed.
                            // With the network up, an empty list then shows the no-data picture.
                            StringUtils.printJsonException("EXJSONException===", ex, System.out);
                        } catch (Exception etc) {
                            etc.printStackTrace();
                            load_failed = true;
                        }

                        try {
                            // Utils.mProgress is the dialog shown when the load started. Its
                            // dismiss is wrapped so an exception there cannot stop the view
                            // updates below.
                            Utils.mProgress.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The progress footer is detached once the reply has been handled.
                        listView.removeFooterView(mProgressBarFooter);
                        swipe_refresh_layout.setRefreshing(false);
                        // An empty list hides the ListView. The empty image depends on whether the
                        // load succeeded and the network is available, to tell "no data" apart
                        // from a failed load.
                        if (players.size() == 0) {
                            empty_lay.setVisibility(View.VISIBLE);
                            if (!load_failed && Utils.isNetworkAvailable_l(Main_Trans_list.this)) {
                                empty_imgg.setImageResource(R.drawable.empty_data);
                                empty_txttt.setText("விளம்பரங்கள் ஏதும் இல்லை");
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
                runOnUiThread(runnable);
            }
        };
        // The worker thread builds one map of form fields and calls makeServiceCall. The limit
        // value is preLast_id as text, read at the moment the thread runs.
        new Thread() {
            public void run() {
                HttpHandler sh = new HttpHandler();
                // Making a request to url and getting response
                String url = Utils.user_ads_post;
                // response in "j" variable

                String j = null;
                ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<>();
                HashMap<String, String> map = new HashMap<>();
                map.put("limit", StringUtils.newBuilderFrom("").append(preLast_id).toString());
                map.put("user_id", userid);
                map.put("action", "transaction_report");
                nameValuePairs.add(map);
                j = sh.makeServiceCall(url, nameValuePairs);
                Log.i("EVENT", " response : " + j);

                Message message = new Message();
                message.obj = j;

                handler.sendMessage(message);

            }
        }.start();
    }

    /**
     * Appends the next page to players. Unlike date_load, it shows no progress dialog and never
     * clears the list.
     */
    public void load_filtter_below(final String userid) {
        // The generation is captured when the fetch starts and compared when its reply arrives.
        final int gen = load_gen;

        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {

                Runnable runnable = new Runnable() {
                    @Override

                    public void run() {
                        System.out.println("onPostExecute");
                        if (gen != load_gen) return;
                        boolean load_failed = false;


                        try {

                            JSONArray jsonarray = null;

                            if (msg != null && msg.obj.toString() != null) {
                                jsonarray = new JSONArray(msg.obj.toString());

                                if (jsonarray.length() > 0) {
                                    // getJSONObject(0) throws JSONException if the first element
                                    // is not an object, which ends parsing before any row is
                                    // added.
                                    jsonarray.getJSONObject(0);

                                    if (msg.obj.toString().replaceAll("\"", "").contains("status:No Data")) {
                                        end1 = 1;
                                    } else {
                                        end1 = 0;
                                        for (int i = 0; i < jsonarray.length(); i++) {

                                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                                            HashMap<String, Object> map = new HashMap<>();

                                            map.put("order_id", jsonobject.getString("order_id"));
                                            map.put("cdate", jsonobject.getString("cdate"));
                                            map.put("TXN_AMOUNT", jsonobject.getString("TXN_AMOUNT"));
                                            map.put("invoice_path", jsonobject.getString("invoice_path"));
                                            map.put("status", jsonobject.getString("status"));
                                            map.put("trasaction_date", jsonobject.getString("trasaction_date"));
                                            map.put("qty_imp", jsonobject.getString("qty_imp"));
                                            players.add(map);

                                        }
                                    }
                                }
                            }

                            // Example: with preLast_id at 5, the request sends limit "5". Five
                            // rows back raise preLast_id and preLast to 10, and because exactly
                            // five came back the progress footer and a fresh listener are
                            // attached. Three rows back raise both to 13 with no progress footer.
                            if (end1 == 0) {
                                preLast_id += jsonarray.length();
                                adapter.notifyDataSetChanged();
                                preLast += jsonarray.length();
                                if (jsonarray.length() == 5) {

                                    listView.setOnScrollListener(new scrollListener());

                                    listView.removeFooterView(footerView);
                                    listView.addFooterView(mProgressBarFooter);
                                }
                            }
                        } catch (JSONException e) {
                            StringUtils.printJsonException("EXJSONException===", e, System.out);
                        } catch (Exception etc) {
                            etc.printStackTrace();
                            load_failed = true;
                            // Resetting Last after an unexpected failure lets the listener fire
                            // again for the current preLast on the next bottom reach.
                            Last = 0;
                        }
                        // last_size is compared with the first_size the listener recorded when it
                        // triggered this fetch.
                        last_size = players.size();

                        listView.removeFooterView(mProgressBarFooter);
                        swipe_refresh_layout.setRefreshing(false);
                        // Example: the list holds 13 rows and the bottom is reached, so first_size
                        // is 13. A No Data reply leaves players at 13, so last_size equals
                        // first_size; with no failure, stop_load becomes 1 and the end footer is
                        // shown. The size check keeps this marker off lists of four rows or fewer.
                        if (players.size() > (5 - 1)) {
                            if (first_size == last_size && !load_failed) {
                                stop_load = 1;
                                listView.addFooterView(footerView);
                            }
                        }
                    }
                };
                runOnUiThread(runnable);

            }
        };
        new Thread() {
            public void run() {
                HttpHandler sh = new HttpHandler();
                // Making a request to url and getting response
                String url = Utils.user_ads_post;
                // response in "j" variable

                String j = null;
                ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<>();
                HashMap<String, String> map = new HashMap<>();
                map.put("limit", StringUtils.newBuilderFrom("").append(preLast_id).toString());
                map.put("user_id", userid);
                map.put("action", "transaction_report");
                nameValuePairs.add(map);
                j = sh.makeServiceCall(url, nameValuePairs);

                Message message = new Message();
                message.obj = j;

                handler.sendMessage(message);

            }
        }.start();
    }

    /**
     * Starts a page fetch when the user scrolls to the end of the list. Only the onScroll callback
     * has any logic.
     */
    public class scrollListener implements AbsListView.OnScrollListener {

        public scrollListener() {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Fires only when paging has started (preLast is not 0) and new rows have arrived
            // since the last fetch (preLast > Last). The innermost check holds when the final
            // adapter item, footers included, is visible.
            if (preLast != 0) {
                if ((preLast > Last)) {

                    if (firstVisibleItem == (totalItemCount - visibleItemCount)) {
                        // Last is recorded before the fetch so that repeated onScroll callbacks at
                        // the bottom do not send duplicate requests for the same count.
                        Last = preLast;
                        if (stop_load == 0) {
                            load_filtter_below(sharedPreference.getString(Main_Trans_list.this, "L_ads_userid"));
                        }

                        // first_size is set even when stop_load blocks the fetch. The reply of
                        // load_filtter_below is handled later on the UI thread, so this captures
                        // the size before the new page arrives.
                        first_size = players.size();
                    }
                }
            }
        }

    }
}
