/*
 * Fetches the buy categories from the server and hands the tapped one on to the seller list.
 * onCreate sets up the toolbar and the list's click handler, then starts CategoryLoader. The
 * loader posts a category search off the main thread, choosing the endpoint by the stored kind.
 * Back on the main thread it fills the categories list and the adapter's names in the same order.
 * The click handler depends on that order, because list position n reads entry n of categories.
 */
package buy.sale;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.fenteto.ItemInfo;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category screen of the buy cards: lists the categories of the stored kind ("vanga_item", "madu"
 * for cattle, otherwise farm produce). A tap stores the category's id as "category_need", which
 * the seller list and its filter's product list read, and opens the seller list.
 */
public class Main_buy_cat extends AppCompatActivity {

    public Toolbar toolbar;
    public ListView listView;
    public PreferenceStore prefs;
    public ArrayList<ItemInfo> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_buy_cat);
        prefs = new PreferenceStore();

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is read from the stored "fess_title" preference rather than taken from the
        // intent.
        getSupportActionBar().setTitle("" + prefs.getString2(Main_buy_cat.this, "fess_title"));
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The category id was parsed into the item's count field by the loader, so it is
                // written back as text.
                prefs.putString2(Main_buy_cat.this, "category_need", String.valueOf(categories.get(position).count));
                startActivity(new Intent(Main_buy_cat.this, Activity_Vanga_New.class));
            }
        });

        // Until this task finishes, categories is empty and the list has no adapter, so no tap can
        // reach the handler.
        new CategoryLoader().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The same request as Activity_filter.VangaCategoryLoader; the reply's first element holds the
     * categories (id, cname).
     */
    public class CategoryLoader extends AsyncTask<String, String, Object> {

        /**
         * The base address is a field that doInBackground extends once, so each loader instance
         * sends exactly one request.
         */
        String url = "https://service.example/vivasayam/";

        @Override
        public Object doInBackground(String[] urls) {
            JSONObject obj = new JSONObject();

            try {
                obj.put("mode", "category");
                obj.put("action", "search");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only the value "madu" selects the cattle endpoint; every other value, including an
            // empty one, selects the produce endpoint.
            if (prefs.getString2(Main_buy_cat.this, "vanga_item").equals("madu")) {
                url = url + "cow_post/cow_seller_buyer.php";
            } else {
                url = url + "post_area/seller_buyer_all.php";
            }

            // If postJson returns null, the concatenation yields the text "null". Parsing that
            // text throws JSONException, so the failure toast appears.
            return "" + new JsonHttpClient().postJson(url, obj);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_buy_cat.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public void onPostExecute(Object calendar) {
            super.onPostExecute((String) calendar);
            try {
                JSONArray cItemArray = new JSONArray((String) calendar).getJSONObject(0).getJSONArray("category");

                // The list is cleared before refilling, so ids never pile up across loads.
                categories.clear();
                ArrayList<String> names = new ArrayList<>();
                for (int j = 0; j < cItemArray.length(); j++) {
                    JSONObject o = cItemArray.getJSONObject(j);

                    ItemInfo item = new ItemInfo();
                    item.title = o.getString("cname");
                    item.count = Integer.parseInt(o.getString("id"));
                    categories.add(item);
                    names.add(item.title);
                }
                // The adapter gets the names only, and each list position lines up with the same
                // index in categories.
                listView.setAdapter(new ArrayAdapter<>(Main_buy_cat.this, android.R.layout.simple_list_item_1, names));
            } catch (JSONException e) {
                e.printStackTrace();
                CalendarUtils.showCenteredToast(Main_buy_cat.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }

            // Dismissal runs after both success and failure, so the progress dialog always closes.
            // Any exception from dismissing is only logged.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
