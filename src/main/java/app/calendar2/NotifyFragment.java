/*
 * Shows a list of titled entries fetched from a remote JSON service, with pull-to-refresh and
 * loading of further rows when the user scrolls to the end. RefreshTask and LoadMoreTask both post
 * last_id and action fields in the background. Back on the UI thread, they parse the reply as a
 * JSON array, append each row to the shared items list and advance lastId and loadedCount.
 * NotifyAdapter reads that same list, so notifyDataSetChanged is enough to show new rows. Tapping
 * a row opens Webview_Activity with the row's title and description text.
 */
package app.calendar2;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.TextIcon;
import app.callbacks.JsonHttpClient;
import app.callbacks.ThemeType;
import app.data.LabelEntry;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Webview_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyFragment extends Fragment {

    public ListView listView;
    public NotifyAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The fragment owns this list and passes it by reference to NotifyAdapter in onCreateView.
     * Both tasks append to it, and nothing here removes rows.
     */
    public List<LabelEntry> items = new ArrayList<>();
    public RelativeLayout emptyLayout;

    public ProgressBar footerProgress;
    /**
     * loadedCount is the number of rows parsed so far by either task. requestedCount holds the
     * value loadedCount had when the last load-more started, so another load starts only after
     * that one has added rows.
     */
    public int loadedCount, requestedCount;
    /**
     * Id of the last row parsed, sent as last_id in every request. It stays 0 until a reply has
     * been parsed.
     */
    public int lastId;
    /**
     * Supplies the colour of the numbered badges drawn by NotifyAdapter.
     */
    public ThemeType themeSource = ThemeType.DEFAULT;

    public NotifyFragment() {
    }

    /**
     * Shows the list or the empty layout depending on connectivity, but starts a RefreshTask in
     * both cases. The task's reply handling then decides what stays visible.
     */
    public void loadData() {
        if (CalendarUtils.isNetworkConnected(getActivity())) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        new RefreshTask().execute();
    }

    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_oldnoti, container, false);
        Toolbar toolbar = v.findViewById(R.id.app_bar);
        toolbar.setVisibility(View.GONE);
        emptyLayout = v.findViewById(R.id.empty_lay);
        swipeRefresh = v.findViewById(R.id.swipe_refresh_layout);
        listView = v.findViewById(R.id.list);
        adapter = new NotifyAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        // The empty layout's image and message are set here. That layout is shown when there is no
        // connection, or when the first reply can't be parsed while the list is empty.
        ImageView img = v.findViewById(R.id.imgg);
        TextView txt = v.findViewById(R.id.txtt);

        img.setImageResource(R.drawable.no_data_icon);
        txt.setText("இணையதள சேவையை சரிபார்க்கவும் ");

        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        if (CalendarUtils.isNetworkConnected(getActivity())) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Posting defers setRefreshing until the view is attached, so the spinner shows during
            // the first fetch. With no connection nothing is fetched until the user pulls to
            // refresh.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                    loadData();
                }
            });
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // Each pull runs loadData, which sends the current lastId; whatever comes back is appended
        // after the rows already shown.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Created once. It is added as a list footer only while a LoadMoreTask runs, and that task
        // removes it when its reply is handled.
        footerProgress = new ProgressBar(getContext());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging starts only once more than five rows exist, and only when the last row is
                // fully visible at the bottom. Example: the first fetch adds 10 rows, so
                // loadedCount is 10 and requestedCount 0. Reaching the end sets requestedCount to
                // 10 and starts a load. If that load adds no rows, loadedCount stays 10, so
                // scrolling to the end again starts nothing.
                if (items.size() > 5) {
                    if (loadedCount != 0 && loadedCount > requestedCount) {
                        if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1 &&
                                listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight()) {
                            // Set before the task starts, so later scroll events during the same
                            // load fail the loadedCount > requestedCount test and don't start a
                            // second task.
                            requestedCount = loadedCount;
                            listView.addFooterView(footerProgress);
                            new LoadMoreTask().execute();
                        }
                    }
                }
            }
        });

        // Position i indexes items directly. Any failure, such as a position outside the list, is
        // printed and the tap is ignored.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            try {
                LabelEntry h = items.get(i);
                Intent intent = new Intent(getActivity(), Webview_Activity.class);
                // colorValue carries the row's description field, which is passed on as the
                // message extra.
                intent.putExtra("title", h.label + "");
                intent.putExtra("message", h.colorValue + "");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return v;
    }

    /**
     * Fetches the rows after lastId for endless scrolling and removes the footer spinner when
     * done.
     */
    public class LoadMoreTask extends AsyncTask {

        public LoadMoreTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object... objects) {
            // Runs off the UI thread. It builds the JSON body with last_id and action, sends it,
            // and hands the reply text to onPostExecute.
            JsonHttpClient jParser = new JsonHttpClient();
            String url = "https://app-service.example/admin/vasthu/getdata.php";
            JSONObject json = new JSONObject();
            try {
                json.put("last_id", lastId + "");
                json.put("action", "getdata");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String s = jParser.sendRequest(url, json);
            return StringUtils.concatTwoStrings("", s);
        }


        @Override
        public void onPostExecute(Object s1) {
            // Runs on the UI thread. The reply must be a JSON array of objects with title,
            // description and id. A parse error stops the loop but keeps the rows already added,
            // and the adapter, spinner and footer are still updated afterwards.
            String s = (String) s1;


            super.onPostExecute(s);
            StringUtils.printConcat(" date_load : Update===", s, System.out);
            try {
                JSONArray jArr = new JSONArray(s);
                System.out.println("c===" + s);
                // Counted one by one as each row is added.
                for (int i = 0; i < jArr.length(); i++) {
                    // Each id is also kept in lastId, so after the loop it holds the final row's
                    // id. For example, ids 40, 39, 38 leave lastId at 38 for the next request.
                    JSONObject e = jArr.getJSONObject(i);
                    LabelEntry h = new LabelEntry();
                    h.label = e.getString("title");
                    h.colorValue = e.getString("description");
                    h.count = e.getInt("id");

                    lastId = e.getInt("id");
                    items.add(h);
                    loadedCount++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
            listView.removeFooterView(footerProgress);
        }


    }

    /**
     * Makes the same request and parsing as LoadMoreTask, for the first load and for
     * pull-to-refresh. It leaves the footer alone, and on a parse error with no rows at all it
     * switches to the empty layout.
     */
    public class RefreshTask extends AsyncTask {

        public RefreshTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object... objects) {
            JsonHttpClient jParser = new JsonHttpClient();
            String url = "https://app-service.example/admin/vasthu/getdata.php";
            JSONObject json = new JSONObject();
            try {
                json.put("last_id", lastId + "");
                json.put("action", "getdata");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String s = jParser.sendRequest(url, json);
            return StringUtils.concatTwoStrings("", s);
        }


        @Override
        public void onPostExecute(Object s1) {
            String s = (String) s1;


            super.onPostExecute(s);
            StringUtils.printConcat(" date_load : Update===", s, System.out);

            try {
                JSONArray jArr = new JSONArray(s);
                System.out.println("c===" + s);
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject e = jArr.getJSONObject(i);
                    LabelEntry h = new LabelEntry();
                    h.label = e.getString("title");
                    h.colorValue = e.getString("description");
                    h.count = e.getInt("id");

                    lastId = e.getInt("id");
                    items.add(h);
                    loadedCount++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The empty layout is shown only when nothing has been loaded, so existing rows
                // stay visible after a failed refresh.
                if (items.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
        }


    }


    /**
     * Renders items as rows with a numbered badge and the entry's label. The list it reads is the
     * fragment's own items list, passed in at creation.
     */
    public class NotifyAdapter extends BaseAdapter {
        public Activity activity;
        public List<LabelEntry> items;
        public LayoutInflater inflater;

        public NotifyAdapter(Activity activity, List<LabelEntry> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The inflater is looked up from the activity on first use and then reused.
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Recycled row views are reused as they are; only their badge, text and tag are reset
            // below.
            if (view == null) {
                view = inflater.inflate(R.layout.notify_item1, null);
            }
            TextView t = view.findViewById(R.id.textView1);
            ImageView cunt = view.findViewById(R.id.cunt);

            // The badge colour comes from themeSource, and the badge text is the 1-based position,
            // so row 0 shows 1.
            int c1 = themeSource.getColor();
            // numbered badge for the row position
            cunt.setImageDrawable(((TextIcon.Builder) TextIcon.builder()).build(StringUtils.newBuilderFrom("").append(i + 1).toString(), c1, 15));
            // The tag first gets the position and is then replaced by the row's id as text, which
            // is the value the view keeps.
            t.setTag(i);
            LabelEntry h = items.get(i);
            t.setText(h.label);
            t.setTag(h.count + "");
            return view;
        }

    }


}
