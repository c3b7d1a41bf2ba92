/*
 * Lists the saved shopping lists from the shop_list table, newest first, in a RecyclerView, and
 * opens List_Activity to add a new one. The static shopList is shared with ShopListAdapter and is
 * cleared and refilled from the database on every resume, which also toggles an empty-state
 * layout. When the "shoplist" preference is 0, onCreate starts LoadShopTask, which shows a
 * progress dialog and hands DatabaseSetupTask to the UI thread.
 */
package shoplist;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.shop.DatabaseSetupTask;
import app.shop.ShopDatabaseHelper;
import app.data3.StringQuad;
import app.shop.ui.ShopListAdapter;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;

public class Shop extends AppCompatActivity {
    public static PreferenceStore prefs;
    public static SQLiteDatabase myDatabase;
    public static ShopListAdapter adapter;
    public Toolbar mToolbar;
    public RecyclerView recyclerView;
    public static RelativeLayout empty_lay;
    /**
     * Static, so one list instance is passed to the adapter and is refilled in place by onResume
     * rather than replaced.
     */
    public static List<StringQuad> shopList = new ArrayList<>();
    public CardView save_card;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        prefs = new PreferenceStore();
        // The helper is constructed and its reference discarded; any effect comes from its
        // constructor.
        new ShopDatabaseHelper(Shop.this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        myDatabase = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        myDatabase.execSQL("CREATE TABLE IF NOT EXISTS shop_list (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,date VARCHAR,time VARCHAR);");
        // This statement declares an extra item_tang column, but because the table is created only
        // if absent, an existing table keeps whatever columns it already has.
        myDatabase.execSQL("CREATE TABLE IF NOT EXISTS shop_itmes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,uid integer ,cat_eng VARCHAR,cat_tam VARCHAR," +
                "item_eng VARCHAR,item_tam VARCHAR,item_tang VARCHAR, quantity VARCHAR, quantity_type VARCHAR);");

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle(prefs.getString2(this, "fess_title"));
        getSupportActionBar().setTitle(prefs.getString2(this, "fess_title"));
        int shoplist = prefs.getInt2(getApplicationContext(), "shoplist");
        // The setup task runs only when the stored "shoplist" value is 0.
        if (shoplist == 0) {
            AsyncTask<String, Void, String> async = new LoadShopTask();
            async.execute();

        }
        recyclerView = findViewById(R.id.listt);
        empty_lay = findViewById(R.id.empty_lay);
        recyclerView.setLayoutManager(new LinearLayoutManager(Shop.this, RecyclerView.VERTICAL, false));
        adapter = new ShopListAdapter(this, shopList);
        recyclerView.setAdapter(adapter);
        // Hidden at first; onResume decides whether it shows, based on how many rows it loaded.
        empty_lay.setVisibility(View.GONE);
        save_card = findViewById(R.id.save_card);
        save_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "add" is stored under shop_type, unlike the "edit" value Preview_Activity
                // stores, before List_Activity opens.
                prefs.putString2(Shop.this, "shop_type", "add");
                Intent share = new Intent(Shop.this, List_Activity.class);
                startActivity(share);
            }
        });
        mToolbar.setBackgroundColor(CalendarUtils.getThemeColor(Shop.this));
        save_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Shop.this));
        LinearLayout ads_lay = findViewById(R.id.ads_lay);
        ads_lay.setVisibility(View.GONE);
    }

    /**
     * doInBackground does no database work itself; it posts DatabaseSetupTask to the main thread
     * with runOnUiThread, so that work runs on the UI thread.
     */
    public class LoadShopTask extends AsyncTask<String, Void, String> {
        /**
         * Exposes the enclosing activity to code that receives this task, such as the
         * DatabaseSetupTask built with it.
         */
        public final Shop shop = Shop.this;

        public void onPreExecute() {
            CalendarUtils.showProgressDialog(Shop.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }

        public String doInBackground(String... args) {
            runOnUiThread(new DatabaseSetupTask(this));
            return null;
        }

        public void onPostExecute(String result) {
            CalendarUtils.progressDialog.dismiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Logs a screen_view analytics event with a fixed screen name and this class's simple name
        // on every resume.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_SHOPLIST");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // Refilling on each resume picks up lists added or edited in other activities. Rows are
        // ordered by id descending, so the most recently inserted list comes first.
        shopList.clear();
        Cursor c = myDatabase.rawQuery("select * from shop_list order by id desc", null);
        if (c.getCount() != 0) {
            for (int h = 0; h < c.getCount(); h++) {
                c.moveToPosition(h);
                StringQuad shop = new StringQuad();
                // Each row maps to a StringQuad: first is the id, second the title, third the date
                // and fourth the time.
                shop.first =c.getString(c.getColumnIndex("id"));
                shop.second =c.getString(c.getColumnIndex("title"));
                shop.third =c.getString(c.getColumnIndex("date"));
                shop.fourth =c.getString(c.getColumnIndex("time"));
                shopList.add(shop);
            }
        }
        c.close();
        // The adapter already wraps shopList, so a notify is enough to redraw it after the refill.
        adapter.notifyDataSetChanged();
        // The empty layout is visible only when no rows were loaded, and hidden otherwise.
        if (shopList.size() == 0) {
            empty_lay.setVisibility(View.VISIBLE);
        } else {
            empty_lay.setVisibility(View.GONE);
        }
    }
//Activity option menu clicked and handled here
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            {
                // The Up button closes the screen; every item then also goes to the superclass
                // handler.
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }


}
