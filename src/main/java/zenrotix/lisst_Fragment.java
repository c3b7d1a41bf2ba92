/*
 * Lists the rows of main_table whose CategoryID equals the id saved by the menu screen, under the
 * title saved with it. onCreate runs the query once and copies each row's Title and Description
 * into a map in arrayOfList. It then closes the cursor and the helper and gives the list to
 * NotifyAdapter; an empty result shows the no-data layout instead. Each row shows a numbered badge
 * and its title, and a tap opens Webview_Activity with that row's title and description. onResume
 * logs a screen-view analytics event each time the screen comes to the front.
 */
package zenrotix;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TextIcon;
import app.callbacks.ThemeType;

import app.util.StringUtils;

import database.OnlineDataHelper;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Webview_Activity;

public class lisst_Fragment extends AppCompatActivity {
    public LayoutInflater inflater;
    /**
     * Not reassigned in this class, so every badge uses DEFAULT's colour.
     */
    public ThemeType theme = ThemeType.DEFAULT;
    public OnlineDataHelper dbHelper;
    public RelativeLayout no_notification_layout;
    public NotifyAdapter adapterNoti;
    public ListView listView;
    /**
     * Filled by onCreate and read by position in getView; the adapter gets this same list
     * instance, so both index the same rows.
     */
    public ArrayList<HashMap<String, Object>> arrayOfList;
    public PreferenceStore Pstore;
    public FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_view);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Used by NotifyAdapter.getView to inflate new rows.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Pstore = new PreferenceStore();
        dbHelper = new OnlineDataHelper(this);
        Toolbar toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle(StringUtils.newBuilderFrom("").append(Pstore.getString2(lisst_Fragment.this, "fess_title")).toString());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(lisst_Fragment.this));

        no_notification_layout = findViewById(R.id.txtNoNotification);
        RelativeLayout main_lay = findViewById(brinoria.localads_lib.R.id.main_lay);
        LinearLayout ads_lay = findViewById(R.id.ads_lay);
        ads_lay.setVisibility(View.GONE);


        listView = findViewById(R.id.listView1);
        arrayOfList = new ArrayList<>();
        listView.setDividerHeight(0);
        main_lay.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // The ? is bound from the selection arguments, so the stored id goes in as a value, not as
        // SQL text.
        String query = "select * from main_table where CategoryID = ? ";

        // SQLite rejects a null bind argument, and the "" prefix turns a missing preference into
        // the string "null" instead.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query,
                new String[]{"" + Pstore.getString2(lisst_Fragment.this, "CategoryID")});
        dbHelper.cursor = cursor;


        arrayOfList.clear();

        // On this branch no adapter is created, so adapterNoti stays null.
        if (cursor.getCount() == 0) {
            no_notification_layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            no_notification_layout.setVisibility(View.GONE);

            // main_table must have Title and Description columns, since getColumnIndex returns -1
            // for a missing name.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                HashMap<String, Object> item = new HashMap<>();
                // Both ways of building the text turn a null column value into the string "null",
                // so later toString calls on these entries never see null.
                item.put("Title", StringUtils.newBuilderFrom("").append(cursor.getString(cursor.getColumnIndex("Title"))).toString());
                item.put("Description", "" + cursor.getString(cursor.getColumnIndex("Description")));
                arrayOfList.add(item);
            }

            // notify_item only reaches the base ArrayAdapter; getView below inflates notify_item2
            // for every row itself.
            adapterNoti = new NotifyAdapter(this, R.layout.notify_item, arrayOfList);
            listView.setAdapter(adapterNoti);
        }
        // Rows were already copied into maps, so closing the cursor and helper here leaves the
        // adapter all its data.
        cursor.close();
        dbHelper.close();

    }

    /**
     * Binds arrayOfList entries by position, reusing convertView rows and keeping each row's
     * ViewHolder in its view tag.
     */
    public class NotifyAdapter extends ArrayAdapter<HashMap<String, Object>> {
        /**
         * Overwritten on every getView call; each row's own holder lives in that row's tag.
         */
        public ViewHolder holder;

        public class ViewHolder {
            public AppCompatCheckBox CheckBox;
            public TextView title_txt, date_txt, time_txt;
            public ImageView count_image;
            public LinearLayout date_linear;
        }

        public NotifyAdapter(final Context context, final int textViewResourceId, final ArrayList<HashMap<String, Object>> Strings) {
            super(context, textViewResourceId, Strings);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {

            View row = convertView;
            if (row == null) {

                // The parent is null, so layout parameters on notify_item2's root are not applied
                // to the row.
                row = inflater.inflate(R.layout.notify_item2, null);
                holder = new ViewHolder();
                holder.title_txt = row.findViewById(R.id.textView1);
                holder.time_txt = row.findViewById(R.id.time_txt);
                holder.date_txt = row.findViewById(R.id.date_txt);
                holder.count_image = row.findViewById(R.id.cunt);
                holder.CheckBox = row.findViewById(R.id.checkk);
                holder.date_linear = row.findViewById(R.id.date_time_lay);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            int typ = theme.getColor();
            // The badge text is the 1-based position: position 0 shows "1" and position 4 shows
            // "5". The theme colour and 15 go to TextIcon's builder.
            TextIcon drawable = ((TextIcon.Builder) TextIcon.builder()).build(StringUtils.newBuilderFrom("").append(position + 1).toString(), typ, 15);
            holder.count_image.setImageDrawable(drawable);
            // The date block and checkbox are hidden on every bind, reused rows included, so
            // nothing shown by a row's earlier use stays visible.
            holder.date_linear.setVisibility(View.GONE);

            holder.CheckBox.setVisibility(View.GONE);

            holder.title_txt.setText(StringUtils.newBuilderFrom("").append(arrayOfList.get(position).get("Title")).toString());

            // A new listener is set on each bind and captures the current position, so tapping a
            // reused row opens the entry it now shows.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pstore.putInt2(lisst_Fragment.this, "share_show", 0);
                    Intent i = new Intent(lisst_Fragment.this, Webview_Activity.class);
                    // Title and message come from the same map entry, and onCreate puts both keys
                    // with non-null values in every entry.
                    i.putExtra("title", StringUtils.newBuilderFrom("").append(arrayOfList.get(position).get("Title").toString()).toString());
                    i.putExtra("message", "" + arrayOfList.get(position).get("Description").toString());
                    startActivity(i);

                }
            });

            return row;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the screen at once, and returning true consumes the key so super never
            // sees it.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including the return from Webview_Activity, so one visit can log
        // several screen views.
        Bundle bundle = StringUtils.newBundle(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Noti_list");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }


}
