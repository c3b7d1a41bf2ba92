/*
 * Shows the signed-in reader's orders as a one-line-per-order list. onCreate binds the views and
 * attaches an adapter backed by the orders field, then starts a worker thread that posts a
 * get_orders request carrying the stored user id. The answer is handed back to the main thread,
 * where both lists are rebuilt from the JSON array and the empty label is toggled. A tap passes
 * the parsed item at the same position to BrinoriaBookStore_MyOrderViewPage under "order_details".
 */
package brinoria.book.store.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import brinoria.book.store.library.R;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.pojoclass.BrinoriaBookStore_Group_item;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

/**
 * The signed-in reader's orders, newest first: order id, date, amount and status; a row opens
 * the order's page (its items and status timeline).
 */
public class BrinoriaBookStore_MyOrders_list extends AppCompatActivity {
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();
    /**
     * Display strings, one per order; the adapter reads this list directly, so it is only changed
     * on the main thread.
     */
    public final ArrayList<String> orders = new ArrayList<>();
    /**
     * Filled alongside orders in the same loop, so index i here belongs to row i there, which is
     * what the click handler relies on.
     */
    public final ArrayList<BrinoriaBookStore_Group_item> details = new ArrayList<>();
    public ListView list;
    public TextView empty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_my_orders);
        list = findViewById(R.id.orders_list);
        empty = findViewById(R.id.orders_empty);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, orders);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, BrinoriaBookStore_MyOrderViewPage.class)
                .putExtra("order_details", details.get(position))));
        // Bound to the main looper so the parse and the adapter update below run on the UI thread,
        // not on the worker.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String result = null;
            try {
                JSONObject request = new JSONObject();
                request.put("action", "get_orders");
                request.put("user_id", sharedPreference.getString(this, "books_user_id"));
                // Runs off the main thread because makeServiceCall does blocking network I/O; it
                // returns null on any failure.
                result = new BrinoriaBookStore_HttpHandlerClass().makeServiceCall(BrinoriaBookStore_Utils.data, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // result is reassigned above, so the lambda needs this final copy.
            final String answer = result;
            handler.post(() -> {
                // Cleared first so a repeated load does not append to rows from an earlier one.
                orders.clear();
                details.clear();
                try {
                    // A null or non-array answer throws here; the catch leaves both lists empty,
                    // and the label below is then shown.
                    JSONArray array = new JSONArray(answer);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        // Example: order_id "12", amounttopay "250" and status "Paid" give "12",
                        // two spaces and the order_at text, then "₹ 250  Paid" on a second line.
                        orders.add(o.getString("order_id") + "  " + o.getString("order_at") + "\n₹ "
                                + o.getString("amounttopay") + "  " + o.getString("status"));
                        details.add(new Gson().fromJson(o.toString(), BrinoriaBookStore_Group_item.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, so the list shows whatever rows were added before
                // the failure.
                adapter.notifyDataSetChanged();
                empty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }
}
