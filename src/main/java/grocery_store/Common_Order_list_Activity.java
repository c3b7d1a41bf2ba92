/*
 * Shows the user's orders as a card list fetched from a grocery web service, acting as buyer or
 * seller depending on the order_view_type preference. On creation StatusLoadTask fetches the order
 * statuses. The first status title fills the spinner label, and OrderLoadTask then refills the
 * shared orders list that OrderListAdapter reads. Tapping the spinner runs the status fetch again
 * with dialogRequested set to 1, so that result opens a full-screen status dialog instead of
 * loading orders. Each order's details button stores its link in preferences and opens
 * Order_View_Activity.
 */
package grocery_store;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;


import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.data2.TitleItem;
import app.handlers.DismissDialogClickListener;
import app.handlers.OrderItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common_Order_list_Activity extends AppCompatActivity {

    public ListView order_list;
    public LayoutInflater inflater;
    public LinearLayout spinnerLayout;
    public Toolbar toolbar;
    public OrderListAdapter orderAdapter;
    /**
     * OrderListAdapter holds this list by reference, and OrderLoadTask clears and refills the same
     * object, so it must not be replaced after onCreate.
     */
    public ArrayList<HashMap<String, Object>> orders = null;
    /**
     * Filled by StatusLoadTask and shared by reference with the StatusAdapter built from it.
     */
    public ArrayList<TitleItem> statuses = new ArrayList<>();
    public TextView spinnerText;
    /**
     * Sent as the status filter unless the status_type preference is anything other than gone, in
     * which case that preference replaces it.
     */
    public String statusId = "0";
    public String selectedStatusName;
    /**
     * 1 makes the next status result open the picker dialog and 0 makes it load orders. Nothing in
     * this class sets it back to 0.
     */
    public int dialogRequested = 0;
    public PreferenceStore prefs = new PreferenceStore();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common__order_list);

        order_list = findViewById(R.id.order_list);
        toolbar = findViewById(R.id.toolbar);
        spinnerLayout = findViewById(R.id.order_spinner);
        spinnerText = findViewById(R.id.order_spinner_txt);

        setSupportActionBar(toolbar);
        toolbar.setTitle("Your Orders");
        getSupportActionBar().setTitle("Your Orders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A tap fetches statuses afresh rather than reusing the list already held, and flags the
        // result for the dialog.
        spinnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogRequested = 1;
                StatusLoadTask task = new StatusLoadTask();
                task.execute();
            }
        });

        // The adapter must hold this exact list object before any task runs, because OrderLoadTask
        // changes it in place.
        orders = new ArrayList<>();
        orderAdapter = new OrderListAdapter(orders);
        order_list.setAdapter(orderAdapter);
        order_list.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // The first load runs with dialogRequested still 0, so the status result leads straight to
        // an order fetch.
        StatusLoadTask task = new StatusLoadTask();
        task.execute();
    }


    /**
     * Fetches status entries on a background thread. On the UI thread it then either shows the
     * picker or starts OrderLoadTask.
     */
    public class StatusLoadTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Common_Order_list_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public String doInBackground(String... strings) {
            JsonHttpClient jsonParser = new JsonHttpClient();
            String url = CalendarUtils.groceryDataUrl;
            JSONObject params = new JSONObject();
            try {
                // Only the exact value buyer sends buyerid, taken from buyer_reg_userid. Any other
                // value sends sellerid from shop_reg_userid. The action is the same in both cases.
                if (prefs.getString2(Common_Order_list_Activity.this, "order_view_type").equals("buyer")) {
                    params.put("action", "get_spinner_status");
                    params.put("buyerid", "" + prefs.getString2(Common_Order_list_Activity.this, "buyer_reg_userid"));
                } else {
                    params.put("action", "get_spinner_status");
                    params.put("sellerid", "" + prefs.getString2(Common_Order_list_Activity.this, "shop_reg_userid"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String response = jsonParser.getResponse(url, params);
            // Concatenating with an empty string turns a null response into the text null. The
            // JSONArray parse then rejects that text, which leaves statuses empty.
            return "" + response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The list is cleared before parsing. A parse error stops the loop but keeps the
                // entries added before it.
                statuses.clear();
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject temp = array.getJSONObject(i);
                    TitleItem object = new TitleItem(temp.getString("id"), temp.getString("status"), temp.getString("color"));
                    temp.getString("total_orders");
                    statuses.add(object);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Wrapped in a catch so that a missing or already dismissed dialog cannot stop the
                // rest of this method.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is empty after a failed request, a parse error or an empty array, and a
            // toast is shown instead of anything loading.
            if (statuses.size() != 0) {
                if (dialogRequested == 1) {
                    // The dialog is full-screen and translucent. Item taps go to
                    // OrderItemClickListener and the close text to DismissDialogClickListener,
                    // each given this dialog.
                    Dialog dialog = new Dialog(Common_Order_list_Activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dialog.setContentView(R.layout.order_status_dialog);
                    TextView close = dialog.findViewById(R.id.close);
                    ListView statusList = dialog.findViewById(R.id.order_dialog_list);
                    StatusAdapter adapter = new StatusAdapter(Common_Order_list_Activity.this, statuses);
                    statusList.setAdapter(adapter);
                    statusList.setOnItemClickListener(new OrderItemClickListener(Common_Order_list_Activity.this, dialog));
                    close.setOnClickListener(new DismissDialogClickListener(Common_Order_list_Activity.this, dialog));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } else {
                    // The first status only becomes the spinner label; statusId is left unchanged
                    // for the order request.
                    spinnerText.setText("" + statuses.get(0).title);
                    OrderLoadTask task = new OrderLoadTask();
                    task.execute();
                }
            } else {
                CalendarUtils.showCenteredToast(Common_Order_list_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
    }


    /**
     * Lists status titles in the picker dialog by reading the same statuses list it was given.
     */
    public class StatusAdapter extends BaseAdapter {
        public ArrayList<TitleItem> statuses = new ArrayList<>();
        public Context context;

        public StatusAdapter(Context context, ArrayList<TitleItem> statuses) {
            this.context = context;
            this.statuses = statuses;
        }

        @Override
        public int getCount() {
            return statuses.size();
        }

        /**
         * Returns the position rather than the TitleItem, so callers that need the item must index
         * statuses themselves.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and its checkbox is hidden so only the title
            // shows.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = layoutInflater.inflate(R.layout.obj_list_item, null);
            TextView title = v.findViewById(R.id.item_txt);
            CheckBox add = v.findViewById(R.id.item_chk);
            add.setVisibility(View.GONE);
            title.setText(statuses.get(i).title);
            return v;
        }
    }


    // Get orders
    public class OrderLoadTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Common_Order_list_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        /**
         * Fetches the order list for the current role on a background thread. The result refills
         * the shared orders list on the UI thread.
         */
        @Override
        public String doInBackground(String... arg0) {
            JsonHttpClient jsonParser = new JsonHttpClient();
            String url = CalendarUtils.groceryDataUrl;
            JSONObject params = new JSONObject();
            try {

                // The status key is put twice: first statusId, then the status_type preference
                // unless that equals gone. For example, status_type 3 sends status 3, while
                // status_type gone sends 0. Both branches send limit 0 and an empty search_text.
                if (prefs.getString2(Common_Order_list_Activity.this, "order_view_type").equals("buyer")) {
                    params.put("action", "get_buyer_orders");
                    params.put("buyerid", "" + prefs.getString2(Common_Order_list_Activity.this, "buyer_reg_userid"));
                    params.put("limit", "0");
                    params.put("status", "" + statusId);
                    params.put("search_text", "");
                    if (!(prefs.getString2(Common_Order_list_Activity.this, "status_type").equals("gone"))) {
                        params.put("status", "" + prefs.getString2(Common_Order_list_Activity.this, "status_type"));
                    }
                    Log.e("kozhii", prefs.getString2(Common_Order_list_Activity.this, "shop_reg_userid"));
                } else {
                    params.put("action", "get_seller_orders");
                    params.put("sellerid", "" + prefs.getString2(Common_Order_list_Activity.this, "shop_reg_userid"));
                    params.put("limit", "0");
                    params.put("status", "" + statusId);
                    params.put("search_text", "");
                    if (!(prefs.getString2(Common_Order_list_Activity.this, "status_type").equals("gone"))) {
                        params.put("status", "" + prefs.getString2(Common_Order_list_Activity.this, "status_type"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw response is printed and logged, then turned to text the same way as in
            // StatusLoadTask, so a null reply becomes the word null.
            String response = jsonParser.getResponse(url, params);
            System.out.println("response : " + response);
            Log.i("EVENT", "response : " + response);
            return "" + response;
        }

        @Override
        public void onPostExecute(String response) {

            super.onPostExecute(response);

            System.out.println(" date_load : Update===" + response);
            try {
                JSONArray mainObject = new JSONArray(response);
                // Cleared only after the response parses as an array, so a reply that is not an
                // array leaves the previous orders on screen.
                orders.clear();
                if (mainObject.length() > 0) {
                    JSONObject jobj = mainObject.getJSONObject(0);
                    // With quotes removed, a reply such as [{"status":"No Data"}] reads
                    // [{status:No Data}] and matches. The check runs over the whole response, not
                    // just the first item, and a match adds no orders.
                    String sts = response.replaceAll("\"", "");

                    if (!(sts.contains("status:No Data"))) {
                        for (int i = 0; i < mainObject.length(); i++) {
                            JSONObject temp = mainObject.getJSONObject(i);
                            // Skip an order repeated right after itself
                            if ((orders.size() != 0) && ((orders.get(orders.size() - 1).get("id").toString()).equals("" + temp.getString("id")))) {
                                continue;
                            }
                            HashMap<String, Object> map = new HashMap<>();
                            // Every key read here must be present. A missing one throws
                            // JSONException, which ends the loop and keeps the orders added so
                            // far.
                            map.put("status", temp.getString("status"));
                            map.put("id", temp.getString("id"));
                            map.put("sid", temp.getString("sid"));
                            map.put("bid", temp.getString("bid"));
                            map.put("remarks", temp.getString("remarks"));
                            map.put("lastupdate", temp.getString("lastupdate"));
                            map.put("cdate", temp.getString("cdate"));
                            map.put("name", temp.getString("name"));
                            map.put("mobile", temp.getString("mobile"));
                            map.put("order_status", temp.getString("order_status"));
                            map.put("status_color", temp.getString("status_color"));
                            map.put("order_link", temp.getString("order_link"));

                            orders.add(map);
                        }

                    }

                }
            } catch (JSONException e1) {

                System.out.println("EXJSONException===" + e1);

            }
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after a failure as well, so the list redraws with whatever orders remain.
            orderAdapter.notifyDataSetChanged();
            orderAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Binds each order map to an order_item card. It holds the activity's orders list by
     * reference, so notifyDataSetChanged picks up the changes OrderLoadTask makes in place.
     */
    public class OrderListAdapter extends BaseAdapter {
        public ArrayList<HashMap<String, Object>> orders;

        public OrderListAdapter(ArrayList<HashMap<String, Object>> items) {
            orders = items;

        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Looks the inflater up again if the activity field is still null.
            if (inflater == null) {

                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            // Recycled rows are reused, and every text, color and listener is rebound below, so
            // nothing from the old order remains.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_item, null);
            }
            TextView order_id = convertView.findViewById(R.id.order_id);
            TextView order_date = convertView.findViewById(R.id.order_date);
            TextView order_name = convertView.findViewById(R.id.order_name);
            TextView order_mobno = convertView.findViewById(R.id.order_mobno);
            TextView more_details = convertView.findViewById(R.id.more_details);
            TextView order_status = convertView.findViewById(R.id.order_status);
            CardView status_crd = convertView.findViewById(R.id.order_status_crd);
            order_id.setText("" + orders.get(position).get("id"));
            order_date.setText("" + orders.get(position).get("cdate"));
            order_name.setText("" + orders.get(position).get("name"));
            order_mobno.setText("" + orders.get(position).get("mobile"));
            order_status.setText("" + orders.get(position).get("order_status"));
            // status_color must be a string that Color.parseColor accepts, such as #FF0000. Any
            // other value throws IllegalArgumentException while the row is built.
            status_crd.setCardBackgroundColor(Color.parseColor("" + orders.get(position).get("status_color").toString()));

            // The listener captures this position and is replaced on each rebind, so a recycled
            // row opens its current order.
            more_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link reaches Order_View_Activity through the order_link preference, not
                    // through the Intent.
                    prefs.putString2(Common_Order_list_Activity.this, "order_link", "" + orders.get(position).get("order_link"));
                    Intent details = new Intent(Common_Order_list_Activity.this, Order_View_Activity.class);
                    startActivity(details);
                }
            });

            return convertView;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up button behaves like back, and super still runs afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


}
