/*
 * Shows a paged list of audio tracks fetched as JSON arrays from a web endpoint, and hands a
 * tapped track to the playback service held in Main_AV. Building the view or pulling to refresh
 * resets the paging state and runs LoadTask, which refills the list. When that first page is long
 * enough, a ScrollListener runs LoadMoreTask as the bottom comes into view, appending the page
 * after the last row's id. The rows, the adapter and the playing id are static, so updatePlaying
 * can redraw the highlight from outside. Parsed rows are also added to the service playlist when
 * that playlist exists.
 */
package audio.player.listeners;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import audio_video.Main_AV;
import audio_video.PlayServices;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.localads_lib.GlideApp;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioFragment extends Fragment {

    public ListView listView;
    /**
     * Progress row shown under the list only while another page may follow. It is inflated once,
     * and the load tasks add or remove it.
     */
    public View footerView;


    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set lazily by the adapter's getView. The onCreateView parameter of the same name shadows it
     * and never fills it.
     */
    public LayoutInflater inflater;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * Id of the row drawn with the animated indicator, where 0 means none. getView compares it
     * with each row's parsed id, and updatePlaying sets it.
     */
    public static  int  playingId = 0;
    /**
     * Static, so all instances share one row list. Each onCreateView replaces it with a fresh
     * list, and the adapter wraps that same list object.
     */
    public static ArrayList<HashMap< String, Object >> items;
    public static AudioFragment.AudioAdapter adapter;

    /**
     * offset sums the row counts of pages added past the thresholds in the load tasks. lastOffset
     * holds offset as it was when a load-more was last triggered, so ScrollListener fires once per
     * growth of offset.
     */
    public int offset, lastOffset;
    /**
     * Id of the last parsed row, sent as lastid so the server returns the following page. When it
     * is empty, the first page is requested.
     */
    public String lastId = "";
    /**
     * Set to 1 when the last response carried the No Data status. The load tasks then skip
     * notifying the adapter and advancing offset.
     */
    public int noData = 0;
    /**
     * lastSize is the row count when a load-more was triggered, and itemCount is the count after
     * the latest load. Equal values mean that load added nothing.
     */
    public int lastSize = 0, itemCount =0;
    /**
     * Set to 1 once a load-more adds no rows, which stops ScrollListener from starting more. Each
     * full load resets it to 0.
     */
    public int reachedEnd = 0;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.lay_audio, container, false);

        listView = v.findViewById(R.id.list);
        swipeRefresh = v.findViewById(R.id.swipe_refresh_layout);

        items = new ArrayList<HashMap<String, Object>>();

        // The adapter keeps a reference to this same list, so changes the tasks make to items
        // appear after notifyDataSetChanged.
        adapter = new AudioAdapter(getActivity(), items);

        emptyLayout = v.findViewById(R.id.empty_lay);
        emptyImage = v.findViewById(R.id.empty_imgg);
        emptyText = v.findViewById(R.id.empty_txttt);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Inflated with no parent so it can be attached and detached as a footer repeatedly.
        // Calling removeFooterView while it is not attached leaves the list unchanged.
        footerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar_footer, null, false);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        swipeRefresh.setOnRefreshListener(
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {

                                // Clears the rows and the paging state so that LoadTask, sending
                                // an empty lastid, fetches the first page again.
                                lastId = "";
                                offset = 0;
                                lastOffset = 0;
                                items.clear();
                                listView.removeFooterView(footerView);
                                adapter.notifyDataSetChanged();

                                lastId = "";
                                offset = 0;
                                lastOffset = 0;

                                swipeRefresh.setRefreshing(true);

                                emptyLayout.setVisibility(View.GONE);
                                // Resetting the end flag lets scrolling load further pages again
                                // after the refresh.
                                reachedEnd = 0;
                                // A new task each time, since an AsyncTask instance can only be
                                // executed once.
                                new LoadTask().execute();

                            }
                        }
        );

        // Same reset as onRefresh, plus playingId 0, so no row is highlighted until updatePlaying
        // is called.
        lastId = "";
        offset = 0;
        lastOffset = 0;
        playingId = 0;
        items.clear();
        listView.removeFooterView(footerView);

        swipeRefresh.setRefreshing(true);

        emptyLayout.setVisibility(View.GONE);
        reachedEnd = 0;
        new AudioFragment.LoadTask().execute();


        return v;
    }


    /**
     * Binds each row map to an audio_item view. getView calls toString on id, title, description,
     * duration and image, so every row needs those keys.
     */
    public class AudioAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<HashMap<String, Object>> items;

        public AudioAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
            this.context = context;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Fetched once from the adapter's context and cached in the fragment's field.
            if (inflater == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // A recycled view is reused as is. The texts, image, indicator and click listener are
            // all set again below, so nothing shown from its previous row remains.
            if (view == null) {
                view = inflater.inflate(R.layout.audio_item, null);
            }
            TextView tit_txt = view.findViewById(R.id.tit_txt);
            TextView dec_txt = view.findViewById(R.id.dec_txt);
            TextView lenght_txt = view.findViewById(R.id.lenght_txt);
            ImageView image2 = view.findViewById(R.id.image);
            ImageView img_loading = view.findViewById(R.id.img_loading);
            ImageView img_loading1 = view.findViewById(R.id.img_loading1);
            LinearLayout click_lay = view.findViewById(R.id.click_lay);


            tit_txt.setText("" + items.get(position).get("title").toString());
            dec_txt.setText("" + items.get(position).get("description").toString());
            lenght_txt.setText(items.get(position).get("duration").toString());


            // A row whose id text is 42, with playingId 42, shows the animated indicator, and all
            // other rows show the static one. Integer.parseInt throws NumberFormatException for a
            // non-numeric id.
            if (AudioFragment.playingId == Integer.parseInt(items.get(position).get("id").toString())) {

                img_loading1.setVisibility(View.GONE);
                img_loading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) img_loading.getDrawable()).start();
            } else {

                img_loading1.setVisibility(View.VISIBLE);
                img_loading.setVisibility(View.GONE);

            }

            // Values of five characters or fewer, such as an empty string or the text null, count
            // as no image and get the placeholder. Longer values are loaded through Glide, which
            // uses the same drawable while loading and on error.
            if (items.get(position).get("image").toString().length() > 5) {
                GlideApp.with(context).load(items.get(position).get("image").toString()).placeholder(R.drawable.audio_empty).error(R.drawable.audio_empty).into(image2);
            } else {
                image2.setImageResource(R.drawable.audio_empty);
            }


            // The listener is attached again on each bind, so position always matches the row this
            // view currently shows.
            click_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // There are three cases: a track is playing, a track was paused by the user,
                    // or neither. Tapping the playing or paused track only opens the player
                    // dialog. Any other tap loads the tapped track when the internet is available,
                    // and otherwise shows a toast.
                    if (Main_AV.playService.isPlaying()) {
                        // Ids are compared here as strings against the service's current id, but
                        // as ints in the paused case below.
                        if (PlayServices.currentId.equals("" + items.get(position).get("id").toString())) {
                            Main_AV.play_dialog.show();
                        } else {
                            if (CalendarUtils.isInternetAvailable(getActivity())) {
                                // The whole row map is passed, so the service gets url and every
                                // other field the load tasks parsed.
                                Main_AV.playService.setCurrentItem(items.get(position));
                                Main_AV.playService.loadCurrentTrack();

                                Main_AV.play_dialog.show();
                            } else
                                CalendarUtils.toastview(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");

                        }

                    } else if(Main_AV.userPaused){

                        if (Main_AV.pausedAudioId == Integer.parseInt(items.get(position).get("id").toString())) {
                            Main_AV.play_dialog.show();
                        } else {
                            if (CalendarUtils.isInternetAvailable(getActivity())) {
                                Main_AV.playService.setCurrentItem(items.get(position));
                                Main_AV.playService.loadCurrentTrack();

                                Main_AV.play_dialog.show();
                            } else
                                CalendarUtils.toastview(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");

                        }
                    }
                    else {
                        if (CalendarUtils.isInternetAvailable(getActivity())) {
                            Main_AV.playService.setCurrentItem(items.get(position));
                            Main_AV.playService.loadCurrentTrack();
                            Main_AV.play_dialog.show();
                        } else
                            CalendarUtils.toastview(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                    }

                }
            });

            return view;
        }
    }


    /**
     * Starts LoadMoreTask when the last item comes into view. The offset and lastOffset test lets
     * it fire at most once for each page received.
     */
    public class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // fetch the next page once the end of the list comes into view
            if (offset != 0 && offset > lastOffset) {
                // True when the visible window ends at the last item. For example, 20 items
                // including the footer, 6 visible and first visible 14 gives 14 == 20 - 6.
                if (firstVisibleItem == totalItemCount - visibleItemCount) {
                    // Recorded before the task starts, so further scroll events are ignored until
                    // the next page raises offset.
                    lastOffset = offset;

                    if (reachedEnd == 0) {
                        new LoadMoreTask().execute();
                    }
                    // Taken now, before the task's onPostExecute can run on this same main thread,
                    // so it is the count without the new page. LoadMoreTask compares it with the
                    // count afterwards.
                    lastSize = items.size();

                }
            }
        }
    }



    /**
     * Fetches the page after lastId and replaces the list with it. It is used for the first load
     * and for refreshes, where lastId is empty.
     */
    public class LoadTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            swipeRefresh.setRefreshing(true);
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Runs on a worker thread. It posts a JSON object with a single lastid field and
            // returns the response body text.
            JsonHttpClient client = new JsonHttpClient();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("lastid", lastId + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String uri = "https://api.example/soundcloud/soundcload_json_new.php";
            String response = client.postJson(uri, jsonObject);
            System.out.println("response : " + response);
            Log.i("EVENT", "response : " + response);

            // Concatenation turns a null response into "null". The text is therefore never null below,
            // and a failed request ends in the JSONException catch.
            return response + "";
        }

        @Override
        public void onPostExecute(Object object) {
            // Runs on the main thread, so items, the views and the adapter are all updated from
            // here.
            String response = (String) object;
            super.onPostExecute(response);
            System.out.println(" date_load : Update===" + response);
            JSONArray rows = null;
            if (response != null)
                try {
                    // A body that is not a JSON array, including the text null, throws here and
                    // leaves items as they were. onRefresh or onCreateView has already cleared
                    // them.
                    rows = new JSONArray(response);
                    items.clear();

                    if (rows.length() > 0) {

                        // Double quotes are stripped first, so an array such as [{"status":"No
                        // Data"}] becomes [{status:No Data}] and matches. Such a response sets
                        // noData and adds no rows.
                        if (!(response.replaceAll("\"", "").contains("status:No Data")))
                        {
                            noData = 0;
                            // Each field is read with getString, so a row missing any key throws
                            // JSONException. That stops the loop and keeps the rows added before
                            // it.
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "" + row.getString("id"));
                                map.put("title", "" + row.getString("title"));
                                map.put("image", "" + row.getString("image"));
                                map.put("url", "" + row.getString("url"));
                                map.put("length", "" + row.getString("length"));
                                map.put("type", "" + row.getString("type"));
                                map.put("pubDate", "" + row.getString("pubDate"));
                                map.put("duration", "" + row.getString("duration"));
                                map.put("summary", "" + row.getString("summary"));
                                map.put("subtitle", "" + row.getString("subtitle"));
                                map.put("description", "" + row.getString("description"));
                                map.put("link", "" + row.getString("link"));
                                map.put("author", "" + row.getString("author"));
                                map.put("isplay", "" + "0");
                                items.add(map);
                                // Each row not already in the service playlist is appended to it
                                // when one exists. Nothing here removes rows from it.
                                if (Main_AV.playService != null && Main_AV.playService.list != null && !Main_AV.playService.list.contains(map)) {
                                    Main_AV.playService.list.add(map);
                                }

                                // Updated for each row, so after the loop it holds the last row's
                                // id for the next request.
                                lastId = row.getString("id");

                            }

                        } else
                            noData = 1;
                    }
                } catch (JSONException e) {
                    System.out.println("EXJSONException===" + e);

                }

            try {
                // Dismisses a progress dialog that other code may be showing. Any exception here,
                // such as when no dialog exists, is printed and ignored.
                CalendarUtils.progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }

            itemCount = items.size();
            // Removed before it may be added again below, so a later add does not attach a second
            // copy.
            listView.removeFooterView(footerView);
            swipeRefresh.setRefreshing(false);

            if (noData == 0) {
                // Paging starts only when more than 7 rows arrived. For example, 10 rows make
                // offset 10 and attach the footer and ScrollListener. With 7 or fewer, offset
                // stays 0, so ScrollListener's offset != 0 test cannot pass.
                if (items.size() > 7) {
                    if (rows != null) {
                        offset += rows.length();
                    }
                    adapter.notifyDataSetChanged();
                    listView.addFooterView(footerView);
                    listView.setOnScrollListener(new ScrollListener());
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            // With no rows, the list is hidden and the empty layout shows one of two image and
            // text pairs, chosen by connectivity at this moment.
            if (items.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);

                if (CalendarUtils.isInternetAvailable(getActivity())) {
                    emptyImage.setImageResource(R.drawable.music_not_fount);
                    emptyText.setText("ஆடியோ தகவல் ஏதும் இல்லை");
                } else {
                    emptyImage.setImageResource(R.drawable.no_data_icon);
                    emptyText.setText("இணைய சேவையை சரிபார்க்கவும்...");
                }
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the page after lastId and appends it to items. Only ScrollListener starts it.
     */
    public class LoadMoreTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            JsonHttpClient client = new JsonHttpClient();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("lastid", "" + lastId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String uri = "https://api.example/soundcloud/soundcload_json_new.php";
            String response = client.postJson(uri, jsonObject);
            return "" + response;
        }

        @Override
        public void onPostExecute(Object object) {
            String response = (String) object;
            super.onPostExecute(response);
            System.out.println("load_filtter_below : Update===" + response);
            JSONArray rows = null;
            if (response != null)
                try {
                    // Unlike LoadTask, this does not clear items, so new rows are appended after
                    // the existing ones.
                    rows = new JSONArray(response);
                    if (rows.length() > 0) {
                        rows.getJSONObject(0);

                        if (!(response.replaceAll("\"", "").contains("status:No Data")))
                        {
                            noData = 0;
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "" + row.getString("id"));
                                map.put("title", "" + row.getString("title"));
                                map.put("image", "" + row.getString("image"));
                                map.put("url", "" + row.getString("url"));
                                map.put("length", "" + row.getString("length"));
                                map.put("type", "" + row.getString("type"));
                                map.put("pubDate", "" + row.getString("pubDate"));
                                map.put("duration", "" + row.getString("duration"));
                                map.put("summary", "" + row.getString("summary"));
                                map.put("subtitle", "" + row.getString("subtitle"));
                                map.put("description", "" + row.getString("description"));
                                map.put("link", "" + row.getString("link"));
                                map.put("author", "" + row.getString("author"));
                                map.put("isplay", "" + "0");
                                items.add(map);
                                // contains uses HashMap equality, so a row counts as present only
                                // when every key and value, isplay included, matches an entry
                                // already in the playlist.
                                if (Main_AV.playService != null && Main_AV.playService.list != null && !Main_AV.playService.list.contains(map)) {
                                    Main_AV.playService.list.add(map);
                                }

                                lastId = row.getString("id");

                            }

                        } else
                            noData = 1;
                    }
                } catch (JSONException e) {
                    System.out.println("EXJSONException===" + e);

                }
            itemCount = items.size();
            listView.removeFooterView(footerView);
            swipeRefresh.setRefreshing(false);

            if (noData == 0) {
                adapter.notifyDataSetChanged();
                if (rows != null) {
                    offset += rows.length();
                    // The footer and listener return only for a page of exactly 5 rows; a page of
                    // 3, for example, leaves the footer off. offset grows by the row count of any
                    // parsed page either way.
                    if (rows.length() == 5) {
                        listView.setOnScrollListener(new ScrollListener());
                        listView.addFooterView(footerView);
                    }
                }

            }


            // no new items arrived since the last scroll request
            if (lastSize == itemCount) {
                // For example, lastSize 15 and a No Data response leave itemCount at 15.
                // reachedEnd then becomes 1, and ScrollListener starts no more tasks until a
                // refresh.
                reachedEnd = 1;
            }
        }
    }


    /**
     * A play value of 0 highlights the row with this id, and any other value clears the highlight.
     * So updatePlaying(42, 0) sets playingId to 42, and updatePlaying(42, 1) sets it to 0. The
     * static adapter must already exist, so call this only after onCreateView has run.
     */
    public static void updatePlaying(int id, int play){
         playingId = (play !=0 ? 0 : id);
         AudioFragment.adapter.notifyDataSetChanged();
    }





}
