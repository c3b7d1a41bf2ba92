package brinoria.book.store.library.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import brinoria.book.store.library.R;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

/**
 * The signed-in reader's orders, newest first: order id, date, amount and status.
 */
public class BrinoriaBookStore_MyOrders_list extends AppCompatActivity {
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();
    public final ArrayList<String> orders = new ArrayList<>();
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
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String result = null;
            try {
                JSONObject request = new JSONObject();
                request.put("action", "get_orders");
                request.put("user_id", sharedPreference.getString(this, "books_user_id"));
                result = new BrinoriaBookStore_HttpHandlerClass().makeServiceCall(BrinoriaBookStore_Utils.data, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String answer = result;
            handler.post(() -> {
                orders.clear();
                try {
                    JSONArray array = new JSONArray(answer);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        orders.add(o.getString("order_id") + "  " + o.getString("order_at") + "\n₹ "
                                + o.getString("amounttopay") + "  " + o.getString("status"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                empty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }
}
