/*
 * Shows a paged, pull-to-refresh list of entries with a toolbar titled from the "fess_title"
 * preference. The notifications list is shared by reference with NotificationAdapter, which
 * renders each entry's label. A FeedbackUpdateThread with a RefreshHandler is started on first
 * display and on each pull. A FeedbackFetchThread with a FooterRemovalHandler is started when the
 * user scrolls to the bottom. Tapping a row opens NotificationRead with that entry's fields, and
 * the menu item opens Jothidam_Activity after replacing "fess_title".
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.FeedbackFetchThread;
import app.callbacks.FeedbackUpdateThread;
import app.callbacks.FooterRemovalHandler;
import app.callbacks.PreferenceStore;
import app.callbacks.RefreshHandler;
import app.data.LabelEntry;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import jothidamQa.Jothidam_Activity;

public class jodhidar extends AppCompatActivity {

    public ListView listView;
    public NotificationAdapter adapter;
    /**
     * The adapter is given this same list object, so entries added to it elsewhere show up once
     * the adapter is notified.
     */
    public List<LabelEntry> notifications = new ArrayList<>();
    /**
     * totalCount and lastLoadedPage gate paging in the scroll listener. A fetch starts only while
     * totalCount is non-zero and larger than lastLoadedPage.
     */
    public int lastId, lastLoadedPage, totalCount;
    public ProgressBar footerProgress;
    public SwipeRefreshLayout swipeRefresh;
    public PreferenceStore prefs = new PreferenceStore();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldnoti);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The title is read from the "fess_title" preference, which onOptionsItemSelected
        // overwrites before opening the search screen.
        toolbar.setTitle(prefs.getString2(jodhidar.this, "fess_title")+"");
        getSupportActionBar().setTitle(new StringBuilder().append(prefs.getString2(jodhidar.this, "fess_title")).toString());
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        listView = findViewById(R.id.list);
        adapter = new NotificationAdapter(this, notifications);
        listView.setAdapter(adapter);

        LinearLayout adslayout = findViewById(R.id.ads_lay);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Posting defers this until the layout is attached, so the refresh spinner actually shows
        // while the first load runs.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                new FeedbackUpdateThread(jodhidar.this, new RefreshHandler(jodhidar.this)).start();
            }
        });
        // A pull starts the same update thread as the initial load.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new FeedbackUpdateThread(jodhidar.this, new RefreshHandler(jodhidar.this)).start();
            }
        });

        // Created once and reused as the footer for every page fetch.
        footerProgress = new ProgressBar(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 8 rows, totalCount 20 and lastLoadedPage 0, a fully visible last
                // row starts a fetch and sets lastLoadedPage to 20. Later scroll events start
                // nothing until totalCount grows past 20, which stops repeated fetches while one
                // is pending.
                if (notifications.size() > 5) {
                    // Load the next page once the last row is fully visible
                    if (totalCount != 0 && totalCount > lastLoadedPage && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1 && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight()) {
                        lastLoadedPage = totalCount;
                        listView.addFooterView(footerProgress);
                        new FeedbackFetchThread(jodhidar.this, new FooterRemovalHandler(jodhidar.this)).start();
                    }
                }
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stored before the try, so the flag is set even if opening the entry fails.
                prefs.putInt2(jodhidar.this, "NOTI_EXIT_INS_SHOWN", 1);
                try {

                    LabelEntry labelentry = notifications.get(i);

                    Intent intent = new Intent(jodhidar.this, NotificationRead.class);
                    intent.putExtra("message", "" + labelentry.colorValue);
                    // Newlines are stripped, then the first ten characters are dropped. A label
                    // shorter than ten characters makes substring throw; the catch prints it and
                    // nothing opens.
                    intent.putExtra("title", "" + labelentry.label.replace("\n", "").substring(10));
                    intent.putExtra("idd", "" + labelentry.count);
                    intent.putExtra("type", "JOTHI");
                    intent.putExtra("Noti_add", 0);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // The inflated share item is reused and retitled as the search entry point.
        MenuItem item = menu.findItem(R.id.action_share);
        item.setTitle("Search");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but execution still falls through to the share check and the
        // super call.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        if (item.getItemId() == R.id.action_share) {

            // Written before the network check, so the title changes even when no screen opens.
            prefs.putString2(jodhidar.this, "fess_title", "ஜோதிட தேடல்");
            if (CalendarUtils.isNetworkConnected(this)){
                Intent intent = new Intent(jodhidar.this, Jothidam_Activity.class);
                startActivity(intent);
            }
            else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders each LabelEntry as a single title row from list_row1.
     */
    public class NotificationAdapter extends BaseAdapter {

        public Activity activity;
        public LayoutInflater inflater;
        public List<LabelEntry> items;

        public NotificationAdapter(Activity activity, List<LabelEntry> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            return items.get(location);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, not taken from the entries.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The inflater is fetched lazily on the first getView call and kept for later rows.
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused as is, and its text and tag are reset below for the new
            // position.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.list_row1, null);


            TextView notiTitle = (TextView) convertView.findViewById(R.id.title);
            notiTitle.setTag(position);
            LabelEntry labelentry = items.get(position);
            notiTitle.setText(labelentry.label);
            // Replaces the position tag set above, so the row's final tag is the entry's count as
            // a string.
            notiTitle.setTag("" + labelentry.count);

            return convertView;
        }
    }
}
