package brinoria.tamilcalender;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

import app.calendar.adapters.MixedListAdapter;
import app.callbacks.CalendarUtils;
import app.callbacks.FeedUpdateThread;
import app.callbacks.FeedbackUpdateThread2;
import app.callbacks.FooterRemoveHandler;
import app.callbacks.NotificationHandler;
import app.callbacks.PreferenceStore;
import app.data.LabelEntry;

/**
 * Earlier posts ("முந்தைய பதிவுகளை பார்க்க"): the list of older posts fetched from the server, newest
 * first, with pull to refresh and the next page loaded when the list is scrolled to its end. A
 * tap opens the post's picture and heading.
 */
public class old_noti extends AppCompatActivity {

    /** The native ad that MixedListAdapter shows in its ad rows, when one has loaded. */
    public static NativeAdLayout nativeAdLayout;

    public PreferenceStore prefs = new PreferenceStore();
    public List<LabelEntry> items = new ArrayList<>();
    public MixedListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ListView listView;
    public View footerView;
    public RelativeLayout emptyLayout;
    /** First page (FeedbackUpdateThread2): the uid of the last post read and the posts read so far. */
    public int lastUid = 0, totalCount = 0;
    /** Next pages (FeedUpdateThread): the same, for the pages read on scrolling. */
    public int uid = 0, count = 0;
    /** The post count at the last page request, so one end of list asks for one page. */
    public int requestedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldnoti);
        Toolbar toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle("முந்தைய பதிவுகள்");
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        emptyLayout = findViewById(R.id.empty_lay);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        listView = findViewById(R.id.list);
        ((ImageView) findViewById(R.id.imgg)).setImageResource(R.drawable.no_data_icon);
        ((TextView) findViewById(R.id.txtt)).setText("இணையதள சேவையை சரிபார்க்கவும் ");
        adapter = new MixedListAdapter(this, items);
        listView.setAdapter(adapter);
        footerView = new ProgressBar(this);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && items.size() > requestedCount) {
                    loadNextPage();
                }
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position >= items.size() || items.get(position).label.equals("ADS")) {
                return;
            }
            LabelEntry post = items.get(position);
            Intent intent = new Intent(old_noti.this, NotificationRead1.class);
            intent.putExtra("title", post.label);
            intent.putExtra("message", post.label);
            intent.putExtra("url", post.colorValue);
            startActivity(intent);
        });
        loadFirstPage();
    }

    /** Empties the list and reads the newest page, or shows the offline notice. */
    public void loadFirstPage() {
        if (!CalendarUtils.isNetworkConnected(this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        items.clear();
        adapter.notifyDataSetChanged();
        lastUid = 0;
        totalCount = 0;
        uid = 0;
        count = 0;
        requestedCount = 0;
        swipeRefresh.setRefreshing(true);
        new FeedbackUpdateThread2(this, new NotificationHandler(this)).start();
    }

    /** Reads the page after the last post shown, with the footer spinner while it loads. */
    public void loadNextPage() {
        requestedCount = items.size();
        // the first page left off at lastUid; later pages go on from the uid they read last
        if (uid == 0) {
            uid = lastUid;
        }
        listView.addFooterView(footerView);
        new FeedUpdateThread(this, new FooterRemoveHandler(this)).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
