/*
 * Shows a paged list of articles for the category stored under story_catid, fetched as JSON from a
 * remote endpoint and drawn as image-and-title cards. ArticleLoadTask fetches the first page into
 * the static storyItems list. A scroll listener starts ArticleFetchTask for each further page once
 * the last row is fully visible. Both tasks send lastArticleId so the server continues after the
 * last item received. The counters pageStart and loadedCount, shared between the listener and the
 * tasks, gate page fetches and stop paging at the server's NoData marker. Changing the sort order
 * through the toolbar popup resets that state and reloads, and tapping a card hands the whole list
 * to Main_Story_view.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PopupMenuHelper;
import app.callbacks.PreferenceStore;
import app.model.TextTriple;

import androidx.appcompat.app.AppCompatActivity;

import jothidamQa.Jothidam_Activity;

import brinoria.localads_lib.GlideApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Main_story1 extends AppCompatActivity {
    public PreferenceStore prefs;
    public RelativeLayout emptyLayout;
    public Menu optionsMenu;
    public ListView listView;
    /**
     * Static, so the list outlives any one instance of this screen; both load tasks and the sort
     * handler clear or append to it, and the adapter wraps this same list, so each change needs
     * notifyDataSetChanged to show.
     */
    public static List<TextTriple> storyItems = new ArrayList();
    /**
     * Rebuilt from storyItems on every card tap; it is public and static, so it stays reachable
     * after the story viewer starts, since the Intent carries no extras.
     */
    public static String[] storyEntries;
    /**
     * Holds the value loadedCount had when a scroll-triggered fetch began; while loadedCount does
     * not exceed it, no further fetch starts.
     */
    public int pageStart = 0;
    /**
     * Grows after each non-empty response and is set back to pageStart when a fetch reports no
     * more data; zero means no page has arrived yet, which keeps the scroll listener from paging.
     */
    public int loadedCount = 0;
    public ProgressBar footerProgress;
    public StoryAdapter adapter;
    /**
     * Id of the last object in the latest response, sent as the "id" request parameter so the next
     * page continues after it; reset to 0 to start from the beginning.
     */
    public int lastArticleId = 0;

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            finish();
        }
        if (item.getItemId() == R.id.action_share) {
            // Main_vasthu reads its toolbar title from this same fess_title key, so the title is
            // written before the next screen starts.
            this.prefs.putString2(this, "fess_title", "ஜோதிட தேடல்");
            if (CalendarUtils.isNetworkConnected(this)) {
                Intent intent = new Intent(this, Jothidam_Activity.class);
                startActivity(intent);
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
        if (item.getItemId() == R.id.action_sort) {
            PopupMenuHelper popupMenu = new PopupMenuHelper(this, findViewById(R.id.action_sort));
            MenuInflater menuInflater = popupMenu.createMenuInflater();
            menuInflater.inflate(R.menu.sort_menu1, popupMenu.menu);

            // Each of the two titles stores the order in submain_story_sort (the first 0, the
            // second 1), resets all paging state and reruns the first-page load; the icon set here
            // matches the one onCreateOptionsMenu picks for the same stored value.
            popupMenu.listener = new PopupMenuHelper.MenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (CalendarUtils.isNetworkConnected(Main_story1.this)) {
                        // optionsMenu was set in onCreateOptionsMenu, which has run by the time
                        // the sort item can be tapped.
                        MenuItem item1 = optionsMenu.findItem(R.id.action_sort);
                        if (item.getTitle().equals("ஏறுவரிசை")) {
                            item1.setIcon(R.drawable.desc_icon1);
                            prefs.putInt2(Main_story1.this, "submain_story_sort", 0);
                            // lastArticleId 0 makes the request start from the beginning, and
                            // loadedCount 0 keeps the scroll listener from paging until the new
                            // first page arrives.
                            pageStart = 0;
                            loadedCount = 0;
                            lastArticleId = 0;
                            storyItems.clear();
                            adapter.notifyDataSetChanged();
                            new ArticleLoadTask().execute();
                        } else if (item.getTitle().equals("இறங்குவரிசை")) {
                            prefs.putInt2(Main_story1.this, "submain_story_sort", 1);
                            pageStart = 0;
                            loadedCount = 0;
                            lastArticleId = 0;
                            storyItems.clear();
                            adapter.notifyDataSetChanged();
                            new ArticleLoadTask().execute();
                            item1.setIcon(R.drawable.asc_icon1);
                        }
                    } else {
                        // Without a network nothing is reset, so the list keeps its current
                        // contents and order.
                        CalendarUtils.showCenteredToast(Main_story1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                    return true;
                }
            };
            popupMenu.popup.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story1);
        prefs = new PreferenceStore();
        emptyLayout = findViewById(R.id.empty_lay);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The "" + prefix guarantees a non-null String for the title even if the stored value is
        // null.
        toolbar.setTitle("" + prefs.getString2(this, "story_title"));
        getSupportActionBar().setTitle("" + prefs.getString2(this, "story_title"));
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        listView = (ListView) findViewById(R.id.list);
        // The adapter holds the static storyItems itself rather than a copy, so the tasks only
        // need to notify it after changing the list.
        adapter = new StoryAdapter(this, storyItems);

        listView.setAdapter(adapter);
        // A single footer spinner is created once, then attached before each page fetch and
        // removed when that fetch finishes.
        footerProgress = new ProgressBar(this);
        // First page: ArticleLoadTask clears storyItems and shows a progress dialog before
        // requesting.
        new ArticleLoadTask().execute();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // Paging is only considered once more than two rows are present, so an empty first
                // page or a NoData response never triggers a fetch.
                if (storyItems.size() > 2) {

                    // Guarded because an exception in these checks, such as a null last child,
                    // would otherwise escape onScroll; it is only printed.
                    try {
                        // load the next page once the last row is fully visible
                        if (loadedCount != 0 && loadedCount > pageStart) {
                            // While the footer is attached, getAdapter() returns ListView's
                            // wrapping adapter, whose count includes the footer row.
                            if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) {

                                if (listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight()) {
                                    // Raising pageStart to loadedCount before the fetch makes
                                    // loadedCount > pageStart false, so the repeated onScroll
                                    // calls during the fetch start no second one until its
                                    // response raises loadedCount again.
                                    pageStart = loadedCount;
                                    listView.addFooterView(footerProgress);
                                    new ArticleFetchTask().execute();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so the sort popup's listener can change this item's icon later.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_sort);
        item.setVisible(true);
        // A stored order of 0 shows desc_icon1 and any other value asc_icon1, the same pairing the
        // sort popup applies.
        if (prefs.getInt2(this, "submain_story_sort") == 0) {
            item.setIcon(R.drawable.desc_icon1);
        } else {
            item.setIcon(R.drawable.asc_icon1);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Binds each TextTriple to a story_item row showing its image and title; tapping a card
     * snapshots the whole list and opens Main_Story_view at that position.
     */
    public class StoryAdapter extends BaseAdapter {

        public Activity activity;
        public LayoutInflater inflater;
        public List<TextTriple> items;

        public StoryAdapter(Activity activity, List<TextTriple> items) {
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The inflater is looked up on first use and kept; recycled convertViews are reused
            // and only refilled.
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.story_item, null);

            ImageView image = convertView.findViewById(R.id.image);
            TextView text = convertView.findViewById(R.id.text);
            CardView itemCard = convertView.findViewById(R.id.item_card);
            TextTriple m = items.get(position);
            // The same drawable is shown while the image loads and if loading fails; the "" +
            // prefix turns a null image field into the text "null" rather than passing null.
            GlideApp.with(Main_story1.this).load("" + m.image).placeholder(R.drawable.kathaikal).error(R.drawable.kathaikal).into(image);
            text.setText("" + m.title);

            itemCard.setOnClickListener((new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // With an empty list a tap does nothing.
                    if (storyItems != null && storyItems.size() != 0) {

                        // each entry is image, title and content joined by '
                        storyEntries = new String[storyItems.size()];

                        for (int i = 0; i < storyItems.size(); i++) {
                            storyEntries[i] = storyItems.get(i).image + "'" + storyItems.get(i).title + "'" + storyItems.get(i).content;
                        }

                        // The tapped position goes into preferences under story_poss and the
                        // entries into the static storyEntries, so nothing is put into the Intent.
                        Intent intent = new Intent(Main_story1.this, Main_Story_view.class);
                        prefs.putInt2(Main_story1.this, "story_poss", position);
                        startActivity(intent);

                    }
                }
            }));

            return convertView;

        }

    }

    /**
     * Loads the first page: on the UI thread it clears the list, hides the empty layout and shows
     * a progress dialog, then posts the request in the background, parses the array into
     * storyItems and dismisses the dialog.
     */
    public class ArticleLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            storyItems.clear();
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);
            CalendarUtils.showProgressDialog(Main_story1.this,
                    "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        /**
         * Builds the JSON body from lastArticleId, the stored sort order and the stored category
         * id, and returns the raw response text from JsonHttpClient.requestJson; the println calls
         * only log these values.
         */
        @Override
        public String doInBackground(String... params) {
            String res1 = null;
            String Url1 = "https://articles.example/apps/calarticles/getarticles.php";
            JsonHttpClient jParser = new JsonHttpClient();
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("type", "article");
                    jsonParams.put("id", "" + lastArticleId);

                jsonParams.put("order", "" + prefs.getInt2(Main_story1.this, "submain_story_sort"));
                jsonParams.put("catid", "" + prefs.getString2(Main_story1.this, "story_catid"));
                System.out.println("Update===" + "type" + " : " + "article");
                System.out.println("Update===" + "id" + " : " + lastArticleId);
                System.out.println("Update===" + "order" + " : " + prefs.getInt2(Main_story1.this, "submain_story_sort"));
                System.out.println("Update===" + "catid" + " : " + prefs.getString2(Main_story1.this, "story_catid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            res1 = jParser.requestJson(Url1, jsonParams);
            System.out.println("====" + res1);

            return res1;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result leaves the list unchanged but still falls through to dismissing the
            // dialog.
            if (result != null) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    System.out.println("Update===" + result);
                    loadedCount = loadedCount + jsonArray.length();

                    // A one-element array is either the server's end marker, an object whose Data
                    // field is NoData, or a single real article; optString yields "" for normal
                    // objects, so they never match the marker.
                    if (jsonArray.length() == 1) {
                        if (jsonArray.getJSONObject(0).optString("Data").equals("NoData")) {
                            // No rows were loaded, so the empty layout is shown; storyItems stays
                            // empty, so scrolling never asks for more.
                            emptyLayout.setVisibility(View.VISIBLE);

                        } else {
                            loadedCount = loadedCount + jsonArray.length();
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            TextTriple item = new TextTriple();

                            // "cat" and "id" are only read to require them in the response
                            jsonObject.getString("cat");
                            item.title = jsonObject.getString("title");
                            item.content = jsonObject.getString("content");
                            jsonObject.getInt("id");

                            item.image = jsonObject.getString("image");
                            // Only the id of the last article is kept, and the next page request
                            // continues from it.
                            lastArticleId = jsonObject.getInt("id");
                            storyItems.add(item);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        loadedCount = loadedCount + jsonArray.length();
                        // A JSONException on any object, such as a missing title, ends the loop;
                        // articles added before it stay in storyItems.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            System.out.println(jsonArray.length() + ("---") + i);
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            TextTriple item = new TextTriple();

                            jsonObject.getString("cat");
                            item.title = jsonObject.getString("title");
                            item.content = jsonObject.getString("content");
                            jsonObject.getInt("id");
                            lastArticleId = jsonObject.getInt("id");
                            item.image = jsonObject.getString("image");
                            storyItems.add(item);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // The dialog is reached through the static CalendarUtils.progressDialog field; an
                // exception from dismiss is only printed.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the next page with the same request as ArticleLoadTask, but appends to storyItems
     * without clearing it or showing a dialog, and removes the footer spinner when done.
     */
    public class ArticleFetchTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            String res1 = null;
            String Url1 = "https://articles.example/apps/calarticles/getarticles.php";
            JsonHttpClient jParser = new JsonHttpClient();
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("type", "article");

                jsonParams.put("id", "" + lastArticleId);

                jsonParams.put("order", "" + prefs.getInt2(Main_story1.this, "submain_story_sort"));
                jsonParams.put("catid", "" + prefs.getString2(Main_story1.this, "story_catid"));
                System.out.println("Update===" + "type" + " : " + "article");
                System.out.println("Update===" + "id" + " : " + lastArticleId);
                System.out.println("Update===" + "order" + " : " + prefs.getInt2(Main_story1.this, "submain_story_sort"));
                System.out.println("Update===" + "catid" + " : " + prefs.getString2(Main_story1.this, "story_catid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            res1 = jParser.requestJson(Url1, jsonParams);
            System.out.println(prefs.getString2(Main_story1.this, "story_catid") + "====" + res1);

            return res1;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    System.out.println(loadedCount + ("Update===") + result);
                    loadedCount = loadedCount + jsonArray.length();

                    if (jsonArray.length() == 1) {
                        if (jsonArray.getJSONObject(0).optString("Data").equals("NoData")) {
                            // End of data: setting loadedCount back to pageStart keeps loadedCount
                            // > pageStart false, so paging stops; for example, with pageStart 20 a
                            // NoData reply leaves loadedCount at 20, and 20 > 20 fails on every
                            // later scroll.
                            loadedCount = pageStart;

                        } else {
                            loadedCount = loadedCount + jsonArray.length();
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            TextTriple item = new TextTriple();

                            // "cat" and "id" are only read to require them in the response
                            jsonObject.getString("cat");
                            item.title = jsonObject.getString("title");
                            item.content = jsonObject.getString("content");
                            jsonObject.getInt("id");

                            item.image = jsonObject.getString("image");
                            // As in the first-page load, this id becomes the starting point of the
                            // following page request.
                            lastArticleId = jsonObject.getInt("id");
                            storyItems.add(item);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        loadedCount = loadedCount + jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            System.out.println(jsonArray.length() + ("---") + i);
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            TextTriple item = new TextTriple();

                            jsonObject.getString("cat");
                            item.title = jsonObject.getString("title");
                            item.content = jsonObject.getString("content");
                            jsonObject.getInt("id");
                            lastArticleId = jsonObject.getInt("id");
                            item.image = jsonObject.getString("image");
                            storyItems.add(item);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Runs for every outcome, including a null or unparsable result, so the footer
                // spinner is detached after each fetch; removal errors are only printed.
                listView.removeFooterView(footerProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
