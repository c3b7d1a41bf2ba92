/*
 * Shows the signed-in user's own event listings, fetched from a remote JSON endpoint, and lets the
 * user page through them, refresh, open or edit an entry, delete one after a confirmation, or
 * start adding a new one. onCreate wires the views and starts LoadEventsTask from offset 0. Its
 * result fills the shared eventList that EventAdapter renders, and once more than two rows exist
 * it attaches the progress footer and an EndlessScrollListener, which starts LoadMoreEventsTask
 * with the current item count as the offset. Swipe-to-refresh, and onResume when the static
 * reloadPending is nonzero, reset the paging state and reload from offset 0. The counters
 * colorIndex, itemCount and totalLoaded are changed only in the tasks' onPostExecute callbacks,
 * which AsyncTask runs on the main thread.
 */
package today.event;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;


import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import app.event.handlers.ConfirmClickListener;
import app.event.handlers.DismissAndFinishClickListener;
import app.event.handlers.DismissClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose public fields are the state shared by its inner tasks, adapter and scroll
 * listener. eventList is the single data source, and the int fields track paging progress between
 * calls.
 */
public class Main_Add extends AppCompatActivity {
    public FirebaseAnalytics firebaseAnalytics;
    public AppBarLayout appBarLayout;

    public Toolbar toolbar;

    public TextView addText,nameText,numText;


    /**
     * Backing list owned by the activity and handed by reference to EventAdapter, so the tasks
     * change it in place and then call notifyDataSetChanged. Each entry maps server field names to
     * strings, plus a back_color hex string chosen on the client.
     */
    public ArrayList<HashMap<String, Object>> eventList;
    public ListView listView;
    public EventAdapter adapter;
    /**
     * One progress footer inflated in onCreate and reused. Every add is preceded by a remove, so
     * it is attached to the list at most once.
     */
    public View footerView;

    /**
     * Set to 1 when a page reply is NoData or fails to parse, and to 0 when a page brings rows.
     * Only LoadMoreEventsTask reads it, to decide whether to re-add the footer.
     */
    public int loadMoreEnded = 0;
    /**
     * Set by the first-page load. While it is 1, that load attaches neither the footer nor the
     * scroll listener.
     */
    public int noData =0;
    /**
     * Mirrors eventList.size() after each added row, and is sent as the count offset of the next
     * page request.
     */
    public int itemCount = 0;
    /**
     * totalLoaded counts every row received since the activity was created, and nothing here
     * resets it. lastRequestedTotal holds the value totalLoaded had when the last page was
     * requested, so each total triggers at most one request.
     */
    public int totalLoaded, lastRequestedTotal;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Index into the 14-colour card cycle, shared by both loading tasks so the colours continue
     * across pages. A reload resets it to 0.
     */
    public int colorIndex = 0;

    public RelativeLayout emptyLayout ;

    /**
     * Static, and replaced with a new PreferenceStore on each onCreate. It is used to read the
     * reg_name, reg_phone and reg_user_id values.
     */
    public static PreferenceStore prefs;
    /**
     * A nonzero value makes onResume clear and reload the list. Within this class it is only read
     * and reset to 0, and being static it can be set without a reference to the activity.
     */
    public static int reloadPending = 0;

    /**
     * Builds the screen, applies the theme colour, wires the two add controls and pull-to-refresh,
     * and starts the first page load. The list stays empty until LoadEventsTask finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        prefs = new PreferenceStore();


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay);

        addText = (TextView)findViewById(R.id.add_txt);

        nameText = (TextView)findViewById(R.id.name_txt);
        numText = (TextView)findViewById(R.id.num_txt);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle("எனது பக்கம்");
        getSupportActionBar().setTitle("எனது பக்கம்");


        // String concatenation turns a null preference value into the visible text "null" rather
        // than throwing.
        nameText.setText(""+ prefs.getString2(Main_Add.this,"reg_name"));
        numText.setText(""+ prefs.getString2(Main_Add.this,"reg_phone"));

        // The theme colour is read three times from CalendarUtils and applied to the toolbar, the
        // app bar and the add label, so they all match.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
        addText.setTextColor(CalendarUtils.getThemeColor(this));


        // Opens Main_Add_Event only when a network connection is reported. Otherwise a centred
        // toast is shown. addImage below repeats the same logic.
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Main_Add.this)) {
                    Intent intent = new Intent(Main_Add.this, Main_Add_Event.class);
                    startActivity(intent);
                } else {
                    CalendarUtils.showCenteredToast(Main_Add.this,"இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        emptyLayout = (RelativeLayout)findViewById(R.id.empty_lay);

        ImageView addImage = (ImageView)findViewById(R.id.add_imgg);
        listView = (ListView) findViewById(R.id.list);
        // Inflated without a parent so the same view can be added to and removed from the list as
        // a footer any number of times.
        footerView = ((LayoutInflater) Main_Add.this.getSystemService("layout_inflater")).inflate(R.layout.progress_bar_footer, null, false);


        // Swipe Refresh
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // List View Data
        eventList = new ArrayList<HashMap<String, Object>>();
        // The adapter receives the same list object, so later clear and add calls on eventList are
        // what it displays.
        adapter = new EventAdapter(this, eventList);
        listView.setAdapter(adapter);

        listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // Arguments are positional: count, user id, sort, district, taluk, typeid, date_range,
        // state. Every caller in this class sends offset "0" or itemCount, the stored user id, and
        // six empty strings.
        new LoadEventsTask().execute("0", ""+prefs.getString2(Main_Add.this,"reg_user_id"),"","","","","","");

        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Main_Add.this)) {
                    Intent intent = new Intent(Main_Add.this, Main_Add_Event.class);
                    startActivity(intent);
                } else {
                    CalendarUtils.showCenteredToast(Main_Add.this,"இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                // A full reload resets the offset, the paging gate and the colour cycle, and
                // clears the rows. totalLoaded is left as is, so after lastRequestedTotal drops to
                // 0 the gate in EndlessScrollListener opens again once a page has loaded.
                reloadPending = 0;
                eventList.clear();
                itemCount = 0;
                lastRequestedTotal = 0;
                colorIndex = 0;
                // The list stays hidden until LoadEventsTask's onPostExecute decides between the
                // list and the empty layout and stops the refresh spinner.
                listView.setVisibility(View.GONE);

                new LoadEventsTask().execute("0",""+prefs.getString2(Main_Add.this,"reg_user_id"),"","","","","","");

            }
        });


    }

    /**
     * First-page loader. It takes string arguments, posts them as JSON, and returns the raw reply
     * string for onPostExecute to parse into eventList.
     */
    public class LoadEventsTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.createProgressDialog( Main_Add.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
            // Showing progress dialog before sending http request
        }

        @Override
        public Object doInBackground(Object... args) {
            String sort = (String) args[2];
            String userID = (String) args[1];
            String count = (String) args[0];
            String district = (String) args[3];
            String taluk = (String) args[4];
            String date_range = (String) args[6];
            String typeid = (String) args[5];
            String state = (String) args[7];

            // preparing post params
            JsonHttpClient httpClient = new JsonHttpClient();

            JSONObject params = new JSONObject();
            // A JSONException from put is only printed. The request is still sent with whatever
            // keys were already added.
            try {
                params.put("action", "get_today_events");
                params.put("count", count);
                params.put("userid", userID);
                params.put("sort", sort);
                params.put("state", state);
                params.put("district", district);
                params.put("taluk", taluk);
                params.put("typeid", typeid);
                params.put("date_range", date_range);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Concatenating with "" turns a null reply into the string "null". That string has no
            // inactive marker and fails JSONArray parsing, so it ends in the catch below.
            return "" + httpClient.postJson("https://events.example/apps/tc_apps/api/today_event.php", params);

        }

        @Override
        public void onPostExecute(Object result) {
            String res = (String) result;
            super.onPostExecute(res);
            // The server reports a blocked account instead of an event list
            if (!res.contains("{\"user_status\":\"inactive\"}")) {

                System.out.println("Update===" + res);
                try {
                    // If parsing throws, the clear below is skipped and the list keeps whatever it
                    // held before. After a refresh that is already empty.
                    JSONArray jsonArray = new JSONArray(res);
                    // The first page replaces the list rather than appending, so a stale result
                    // cannot stack on top of rows that are already shown.
                    eventList.clear();
                    adapter.notifyDataSetChanged();

                    if (jsonArray.length() > 0) {
                        // The first object must carry a status string even in a normal reply.
                        // Without it, getString throws, control jumps to the catch, and the list
                        // is left empty.
                        if (jsonArray.getJSONObject(0).getString("status").equals("NoData")) {
                            noData = 1;
                        } else if (jsonArray.length() > 0) {
                            noData = 0;
                            // totalLoaded grows by the whole page size before the rows are built.
                            // If a later row throws, the count stays ahead of what was actually
                            // added.
                            totalLoaded += jsonArray.length();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject eventJson = jsonArray.getJSONObject(i);
                                HashMap<String, Object> hashMap = new HashMap<>();
                                // The server's event_status is stored under "status", which
                                // EventAdapter shows upper-cased. Each getString throws on a
                                // missing key, which stops the loop but keeps the rows already
                                // added.
                                hashMap.put("status", eventJson.getString("event_status"));
                                hashMap.put("id", eventJson.getString("id"));
                                hashMap.put("type", eventJson.getString("type"));
                                hashMap.put("name", eventJson.getString("name"));
                                hashMap.put("title", eventJson.getString("title"));
                                hashMap.put("district", eventJson.getString("district"));
                                hashMap.put("districtid", eventJson.getString("districtid"));
                                hashMap.put("city", eventJson.getString("city"));
                                hashMap.put("cityid", eventJson.getString("cityid"));
                                hashMap.put("state", eventJson.getString("state"));
                                hashMap.put("stateid", eventJson.getString("stateid"));
                                hashMap.put("address", eventJson.getString("address"));

                                hashMap.put("start_date", eventJson.getString("start_date"));
                                hashMap.put("end_date", eventJson.getString("end_date"));
                                hashMap.put("discrption", eventJson.getString("discrption"));
                                hashMap.put("user_id", eventJson.getString("user_id"));
                                hashMap.put("imge_url", eventJson.getString("imge_url"));

                                // Cycle through the card background colours
                                if (colorIndex == 0) {
                                    colorIndex = 1;
                                    hashMap.put("back_color", "#A53692");
                                } else if (colorIndex == 1) {
                                    colorIndex = 2;
                                    hashMap.put("back_color", "#0D9BAB");
                                } else if (colorIndex == 2) {
                                    colorIndex = 3;
                                    hashMap.put("back_color", "#E64637");
                                } else if (colorIndex == 3) {
                                    colorIndex = 4;
                                    hashMap.put("back_color", "#6F9248");
                                } else if (colorIndex == 4) {
                                    colorIndex = 5;
                                    hashMap.put("back_color", "#AB267F");
                                } else if (colorIndex == 5) {
                                    colorIndex = 6;
                                    hashMap.put("back_color", "#215F8B");
                                } else if (colorIndex == 6) {
                                    colorIndex = 7;
                                    hashMap.put("back_color", "#ED3237");
                                } else if (colorIndex == 7) {
                                    colorIndex = 8;
                                    hashMap.put("back_color", "#AC6238");
                                } else if (colorIndex == 8) {
                                    colorIndex = 9;
                                    hashMap.put("back_color", "#EC268F");
                                } else if (colorIndex == 9) {
                                    colorIndex = 10;
                                    hashMap.put("back_color", "#0C77C9");
                                } else if (colorIndex == 10) {
                                    colorIndex = 11;
                                    hashMap.put("back_color", "#869409");
                                } else if (colorIndex == 11) {
                                    colorIndex = 12;
                                    hashMap.put("back_color", "#078B4E");
                                } else if (colorIndex == 12) {
                                    colorIndex = 13;
                                    hashMap.put("back_color", "#C9064A");

                                } else if (colorIndex == 13) {
                                    colorIndex = 0;
                                    hashMap.put("back_color", "#6734BC");
                                }
                                eventList.add(hashMap);
                                // itemCount is kept equal to the list size after each row, so a
                                // mid-loop failure still leaves it matching what is shown.
                                itemCount = eventList.size();

                            }
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    System.out.println("Update===" + e.getMessage());
                }

                try {
                    // The dialog opened in onPreExecute is dismissed through the static field. Any
                    // exception, such as a null field, is printed and ignored.
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The dialog cannot be cancelled by back or outside taps, so its single button is
                // the only way out. It receives a DismissAndFinishClickListener built with this
                // activity and the dialog.
                final Dialog deleteAlert = new Dialog(Main_Add.this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                deleteAlert.setContentView(R.layout.info_dia);
                deleteAlert.setCancelable(false);
                AppCompatButton remove1 = (AppCompatButton)deleteAlert.findViewById(R.id.btnSend);
                AppCompatTextView msg = (AppCompatTextView)deleteAlert.findViewById(R.id.textt);
                AppCompatTextView header = (AppCompatTextView)deleteAlert.findViewById(R.id.textView1);
                CardView ok1 = deleteAlert.findViewById(R.id.ok_card);
                remove1.setText("சரி");
                ok1.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_Add.this));
                header.setBackgroundColor(CalendarUtils.getThemeColor(Main_Add.this));

                msg.setText("தங்களின் கணக்கு தற்காலிகமாக முடக்கப்பட்டுள்ளது.");
                msg.setGravity(Gravity.CENTER);
                remove1.setOnClickListener(new DismissAndFinishClickListener(Main_Add.this, deleteAlert));
                try {
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deleteAlert.show();
            }

            // This runs after either branch. The footer is always removed here and re-added below
            // only when paging applies.
            adapter.notifyDataSetChanged();
            listView.removeFooterView(footerView);
            swipeRefresh.setRefreshing(false);

            // Paging is armed only when the reply was not NoData and more than two rows exist. For
            // example, a first page of 2 rows attaches neither the footer nor the scroll listener,
            // so no further page is ever requested from that load.
            if (noData == 0) {
                if (eventList.size() > 2) {
                    adapter.notifyDataSetChanged();
                    listView.removeFooterView(footerView);
                    listView.addFooterView(footerView);
                    listView.setOnScrollListener(new EndlessScrollListener());
                } else {
                    adapter.notifyDataSetChanged();

                }
            }
            // Exactly one of the empty layout or the list is visible after each load, based on the
            // final row count.
            if (eventList.size() == 0){
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Next-page loader. It shows no dialog because the list footer serves as the progress
     * indicator, and it appends to eventList instead of replacing it.
     */
    public class LoadMoreEventsTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object... args) {

            String sort = (String) args[2];
            String userID = (String) args[1];
            String count = (String) args[0];
            String district = (String) args[3];
            String taluk = (String) args[4];
            String date_range = (String) args[6];
            String typeid = (String) args[5];
            String state = (String) args[7];

            // preparing post params
            JsonHttpClient httpClient = new JsonHttpClient();

            JSONObject params = new JSONObject();
            try {
                params.put("action", "get_today_events");
                params.put("count", count);
                params.put("userid", userID);
                params.put("sort", sort);
                params.put("state", state);
                params.put("district", district);
                params.put("taluk", taluk);
                params.put("typeid", typeid);
                params.put("date_range", date_range);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "" + httpClient.postJson("https://events.example/apps/tc_apps/api/today_event.php", params);

        }

        @Override
        public void onPostExecute(Object result) {

            String res = (String) result;
            super.onPostExecute(res);
            try {
                JSONArray jsonArray = new JSONArray(res);
                if (jsonArray.length() > 0) {
                    // A NoData first element ends paging. totalLoaded does not change, so
                    // EndlessScrollListener will not request again until a reload.
                    if (jsonArray.getJSONObject(0).getString("status").equals("NoData")) {
                        loadMoreEnded = 1;
                    } else if (jsonArray.length() > 0) {
                        loadMoreEnded = 0;
                        // Raising totalLoaded above lastRequestedTotal is what lets
                        // EndlessScrollListener fire the next request.
                        totalLoaded = totalLoaded + jsonArray.length();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject eventJson = jsonArray.getJSONObject(i);
                            HashMap<String, Object> hashMap = new HashMap<>();
                            // Rows from later pages get no districtid, cityid or stateid entries,
                            // unlike first-page rows. Anything reading those keys from the map
                            // gets null for these rows.
                            hashMap.put("status", eventJson.getString("event_status"));
                            hashMap.put("id", eventJson.getString("id"));
                            hashMap.put("type", eventJson.getString("type"));
                            hashMap.put("name", eventJson.getString("name"));
                            hashMap.put("title", eventJson.getString("title"));
                            hashMap.put("district", eventJson.getString("district"));
                            hashMap.put("city", eventJson.getString("city"));
                            hashMap.put("state", eventJson.getString("state"));

                            hashMap.put("address", eventJson.getString("address"));
                            hashMap.put("start_date", eventJson.getString("start_date"));
                            hashMap.put("end_date", eventJson.getString("end_date"));
                            hashMap.put("discrption", eventJson.getString("discrption"));
                            hashMap.put("user_id", eventJson.getString("user_id"));
                            hashMap.put("imge_url", eventJson.getString("imge_url"));

                            // Cycle through the card background colours
                            if (colorIndex == 0) {
                                colorIndex = 1;
                                hashMap.put("back_color", "#A53692");
                            } else if (colorIndex == 1) {
                                colorIndex = 2;
                                hashMap.put("back_color", "#0D9BAB");
                            } else if (colorIndex == 2) {
                                colorIndex = 3;
                                hashMap.put("back_color", "#E64637");
                            } else if (colorIndex == 3) {
                                colorIndex = 4;
                                hashMap.put("back_color", "#6F9248");
                            } else if (colorIndex == 4) {
                                colorIndex = 5;
                                hashMap.put("back_color", "#AB267F");
                            } else if (colorIndex == 5) {
                                colorIndex = 6;
                                hashMap.put("back_color", "#215F8B");
                            } else if (colorIndex == 6) {
                                colorIndex = 7;
                                hashMap.put("back_color", "#ED3237");
                            } else if (colorIndex == 7) {
                                colorIndex = 8;
                                hashMap.put("back_color", "#AC6238");
                            } else if (colorIndex == 8) {
                                colorIndex = 9;
                                hashMap.put("back_color", "#EC268F");
                            } else if (colorIndex == 9) {
                                colorIndex = 10;
                                hashMap.put("back_color", "#0C77C9");
                            } else if (colorIndex == 10) {
                                colorIndex = 11;
                                hashMap.put("back_color", "#869409");
                            } else if (colorIndex == 11) {
                                colorIndex = 12;
                                hashMap.put("back_color", "#078B4E");
                            } else if (colorIndex == 12) {
                                colorIndex = 13;
                                hashMap.put("back_color", "#C9064A");

                            } else if (colorIndex == 13) {
                                colorIndex = 0;
                                hashMap.put("back_color", "#6734BC");
                            }


                            eventList.add(hashMap);
                            itemCount = eventList.size();

                        }
                    }
                }
            } catch (JSONException e) {
                System.out.println("Update===" + e.getMessage());
                // An unparsable reply, including the "null" string produced by a null response,
                // ends paging for this list.
                loadMoreEnded = 1;
            }

            // The footer is removed first and re-added only while more pages may exist. A reply
            // that fails to parse ends paging, so the footer is not re-added.
            listView.removeFooterView(footerView);
            adapter.notifyDataSetChanged();
            // setOnScrollListener replaces the previous listener, so only one
            // EndlessScrollListener is active at a time.
            listView.setOnScrollListener(new EndlessScrollListener());
            if (loadMoreEnded == 0) {
                listView.addFooterView(footerView);
            }
            if (eventList.size() == 0){
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Takes the part before the first space and reorders its dash-separated fields, so "a-b-c
     * rest" becomes "c/b/a". The input must have at least three dash fields, or the array index
     * throws.
     */
    public String formatDate(String inputDate){
        String[] date = inputDate.split("\\ ");
        String[] finalDate = date[0].split("\\-");
        return finalDate[2]+"/"+finalDate[1]+"/"+finalDate[0];
    }

    /**
     * Renders each event map as a card and attaches open, edit and delete actions to it. It reads
     * from the same list object the activity mutates.
     */
    public class EventAdapter extends BaseAdapter {
        public Context context;
        public LayoutInflater inflater;
        public ArrayList<HashMap<String, Object>> events;

        /**
         * These hold the views of the row bound most recently. Every getView call overwrites them,
         * so they are only valid within that call.
         */
        public TextView catText,unitText, rateText,detailText,detail1Text,detail2Text, nameText, dateTimeText;
        public ImageView image;
        public CardView backCard;
        public RelativeLayout parentLayout;
        public LinearLayout buttonLayout, editLayout, deleteLayout;



        // Constructor
        public EventAdapter(Context ctx, ArrayList<HashMap<String, Object>> items){
            context = ctx;
            events = items;
        }

        @Override
        public int getCount() {
            return events.size();
        }

        @Override
        public Object getItem(int position) {
            return events.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, so ids move when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (inflater == null)
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Reuses a recycled row view when one is offered. Every field is therefore set again
            // below, so no values from an earlier row carry over.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.buy_cat_item2, null);

            backCard = (CardView) convertView.findViewById(R.id.back_card);
            image = (ImageView)convertView.findViewById(R.id.img);
            nameText = (TextView) convertView.findViewById(R.id.txtName);
            unitText = (TextView) convertView.findViewById(R.id.unit);
            rateText = (TextView) convertView.findViewById(R.id.rate);
            detailText = (TextView) convertView.findViewById(R.id.detail);
            detail1Text = (TextView) convertView.findViewById(R.id.detail1);
            detail2Text = (TextView) convertView.findViewById(R.id.detail2);
            dateTimeText = (TextView) convertView.findViewById(R.id.date_time);
            parentLayout = (RelativeLayout) convertView.findViewById(R.id.parent_lay1);
            buttonLayout = (LinearLayout) convertView.findViewById(R.id.button_lay);
            editLayout = (LinearLayout) convertView.findViewById(R.id.edit_lay);
            deleteLayout = (LinearLayout) convertView.findViewById(R.id.del_lay);

            catText = convertView.findViewById(R.id.cat_txt);


            buttonLayout.setVisibility(View.VISIBLE);

            // Concatenation turns a missing key into the text "null" instead of throwing.
            catText.setText(""+events.get(position).get("name"));
            unitText.setText("நிகழ்ச்சி  : "+events.get(position).get("title"));
            detail1Text.setText("இடம் : "+events.get(position).get("city"));
            detail2Text.setText("மாவட்டம் : "+events.get(position).get("district"));

            rateText.setText("ஆ.தேதி   : "+formatDate(""+events.get(position).get("start_date")));

            detailText.setText("மு.தேதி   : "+formatDate(""+events.get(position).get("end_date")) );

            // parseColor needs a valid back_color, which every row built by the loading tasks
            // receives from the colour cycle.
            backCard.setCardBackgroundColor( Color.parseColor(events.get(position).get("back_color").toString()));

            nameText.setVisibility(View.GONE);
            detailText.setMaxLines(1);
            detail1Text.setMaxLines(1);
            unitText.setMaxLines(2);
            rateText.setMaxLines(1);
            // Calls toString directly, so it depends on "status" being present. Both loading tasks
            // always put it.
            dateTimeText.setText(""+events.get(position).get("status").toString().toUpperCase());

            // Resets the image first so a recycled row never shows the previous row's picture
            // while the load is pending.
            image.setImageResource(R.drawable.events_empty);
            // Only the first comma-separated entry is used, and it is loaded with Glide only if
            // longer than 5 characters. Shorter or empty entries keep the placeholder.
            if (events.get(position).get("imge_url").toString().split(",")[0].length() > 5) {
                Glide.with(context).load(events.get(position).get("imge_url").toString().split(",")[0])
                        .placeholder(R.drawable.events_empty).error(R.drawable.events_empty).override(Target.SIZE_ORIGINAL).into(image);
            } else {
                image.setImageResource(R.drawable.events_empty);
            }


            // position is captured when the row is bound, and the map is read from the list at
            // click time. Because HashMap is Serializable, the map travels as the "hashMap" extra
            // to Main_Add_Event1.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, Object> map = events.get(position);
                    Intent intent = new Intent(context, Main_Add_Event1.class);
                    intent.putExtra("hashMap", map);
                    startActivity(intent);
                }
            });

            // Edit opens the same screen with the same extra as tapping the card.
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, Object> map = events.get(position);
                    Intent intent = new Intent(context, Main_Add_Event1.class);
                    intent.putExtra("hashMap", map);
                    startActivity(intent);
                }
            });

            // Asks for confirmation in a full-screen dialog. The yes button gets a
            // ConfirmClickListener carrying the event id and the row position, and the no button
            // gets a DismissClickListener.
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, Object> map = events.get(position);
                    String delPos = "" + map.get("id");
                    final Dialog deleteAlert = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    deleteAlert.setContentView(R.layout.nodate_dia);


                    // Forces the dialog window to fill the screen after the content is set.
                    deleteAlert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
                    Button remove = (Button) deleteAlert.findViewById(R.id.btnSet);
                    Button ok = (Button)deleteAlert.findViewById(R.id.btnok);
                    AppCompatTextView header = (AppCompatTextView)deleteAlert.findViewById(R.id.head_txt);
                    AppCompatTextView msg = (AppCompatTextView)deleteAlert.findViewById(R.id.editText1);

                    remove.setText("ஆம்");
                    ok.setText("இல்லை");
                    header.setVisibility(View.GONE);
                    msg.setText("இந்த பதிவை  நீக்க வேண்டுமா?");

                    remove.setBackgroundColor(CalendarUtils.getThemeColor(context));
                    ok.setBackgroundColor(CalendarUtils.getThemeColor(context));

                    remove.setOnClickListener(new ConfirmClickListener(Main_Add.this, delPos,position, deleteAlert));
                    ok.setOnClickListener(new DismissClickListener(Main_Add.this, deleteAlert));
                    deleteAlert.show();
                }
            });

            return convertView;
        }
    }


    /**
     * Deletes one event on the server. args[0] is the event id and args[1] is the list position as
     * a string, which comes back as the result on success.
     */
    public class DeleteEventTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before sending http request
            CalendarUtils.createProgressDialog( Main_Add.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public Object doInBackground(Object... args) {
            String delPos = (String) args[0];
            String pos = (String) args[1];

            // preparing post params
            JsonHttpClient httpClient = new JsonHttpClient();

            JSONObject params = new JSONObject();
            try {
                params.put("action", "delete_event");
                params.put("del_id", delPos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String res = httpClient.postJson("https://events.example/apps/tc_apps/api/today_event.php", params);
            System.out.println(delPos+"Update=== " + res);
            // The list position is returned when the server confirms the delete, so onPostExecute
            // knows which row to drop; any other reply gives "".
            return res.contains("delete_sucess") ? "" + pos : "";

        }

        @Override
        public void onPostExecute(Object result) {
            String res = (String) result;
            super.onPostExecute(res);

            // parseInt returns an int, so this removes by index rather than by value. The index is
            // the position the row had when delete was tapped. A failed delete keeps the row.
            if (res.length() > 0) {
                eventList.remove(Integer.parseInt(res));
                adapter.notifyDataSetChanged();
            } else {
                // A failed delete shows the same toast as the offline case and leaves the list
                // unchanged.
                CalendarUtils.showCenteredToast(Main_Add.this,"இணையதள சேவையை சரிபார்க்கவும் ");
            }

            // The dismissal happens on both outcomes. Any exception from the shared dialog field
            // is printed and ignored.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Deleting the last row switches to the empty layout.
            if (eventList.size() == 0){
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /* Adding Pagination
     * To add pagination, need to add onScrollListener to list view.
     * Listen to the scroll event, get the first item (firstVisibleItem)
     * in the current view, total item count (totalItemCount)
     * and item count (visibleItemCount) in the screen
     */
    public class EndlessScrollListener implements AbsListView.OnScrollListener {

        /**
         * Requests the next page when more than two rows exist, at least one page has added rows
         * since the last request, and the list is scrolled to the end. For example, after a 10-row
         * first page totalLoaded is 10 and lastRequestedTotal is 0, so reaching the bottom sends
         * count "10" and sets the gate to 10. Further scroll callbacks do nothing until that page
         * adds rows.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            if (eventList.size() > 2) {
                // This is called on every scroll callback, whether or not a request is made.
                adapter.notifyDataSetChanged();
                if (totalLoaded != 0 && totalLoaded > lastRequestedTotal) {
                    // This is true when the last visible position is the last item. totalItemCount
                    // includes the footer while it is attached.
                    if ((firstVisibleItem == totalItemCount - visibleItemCount)) {
                        // The gate is set before the request starts, so the rapid scroll callbacks
                        // that follow cannot queue duplicate loads.
                        lastRequestedTotal = totalLoaded;
                        new LoadMoreEventsTask().execute("" + itemCount, ""+prefs.getString2(Main_Add.this,"reg_user_id"), "","","","","","");
                    }
                }
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_NIKALCHIKAL_ADMIN");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        // The reset here matches the swipe-refresh reset, except that the list is not hidden
        // first. The adapter is notified straight away so the cleared list is shown while the
        // reload runs.
        if (reloadPending != 0) {
            reloadPending = 0;
            eventList.clear();
            adapter.notifyDataSetChanged();
            itemCount = 0;
            lastRequestedTotal = 0;
            colorIndex = 0;

            new LoadEventsTask().execute("0", "" + prefs.getString2(Main_Add.this,"reg_user_id"),"","","","","","");
        }

    }
}
