/*
 * Shows the saved entries of one type as a paged list. Saved ids are read five at a time from a
 * local SQLite table and sent as a comma-separated favorite parameter in a POST to a remote
 * service, and the JSON records that come back are shown through PostAdapter. onCreateView and the
 * swipe-refresh listener load the first page with InitialLoadTask, which replaces the shared data
 * list; ScrollPagingListener then asks for later pages with FilterLoadTask, which appends to it.
 * The fields pageIndex, loadedCount, pageMarker, status, scroll_vaiue and loaded_all are shared by
 * these parts and decide when another page may be fetched. When there are no saved ids or no rows
 * come back, an empty-state layout replaces the list, with an image and text chosen by network
 * connectivity.
 */
package app.listeners2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytaria.Preview_progi;

/**
 * Views, the database handle and the paging counters are public fields, read and written by the
 * inner task, adapter and listener classes.
 */
public class SytariaListFragment extends Fragment {


    /**
     * pageIndex counts the pages loaded so far, and pageIndex times five is the SQL offset of the
     * next page. status is 0 after a usable reply and 1 after a No Data reply or a failed scroll
     * parse. loadedCount sums the rows received. pageMarker holds the loadedCount at which the
     * last scroll fetch fired, so a given count fires one fetch unless a failed parse resets it to
     * 0.
     */
    public int pageIndex = 0, status = 0,loadedCount,pageMarker;
    /**
     * Rows shown in the list, one map of string fields per record; this same list object is handed
     * to PostAdapter, so changes appear after notifyDataSetChanged.
     */
    public ArrayList<HashMap<String, Object>> data;
    public PostAdapter adapter;
    /**
     * footerView_progress is shown while a scroll page loads; lastViewFooter is added when a
     * scroll fetch adds no rows.
     */
    public View footerView_progress, lastViewFooter;
    public ListView postListView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public LayoutInflater inflater;
    /**
     * Filter ids sent with each request; this screen only ever sets them to empty. fav_id_values
     * holds the comma-joined saved ids of the page being requested.
     */
    public String typeValue = "", select_id = "", city_id = "", category_id = "", gender_id = "", edu_id = "",exp_id = "",fav_id_values="";
    public RelativeLayout empty_lay;
    public PreferenceStore preferences;
    public SQLiteDatabase sqLiteDatabase;
    /**
     * scroll_vaiue records data.size() when a scroll fetch starts and afterScroll records the size
     * after it ends; equal values mean the fetch added nothing. loaded_all set to 1 stops further
     * scroll queries until a refresh clears it.
     */
    public int scroll_vaiue=0,afterScroll=0,loaded_all = 0;
    public String emptyTxt="";

    public ImageView empty_imgg;
    public TextView empty_txttt;

    public AppCompatEditText district_spinner,taluk_spinner;

    /**
     * Empty public constructor, which the fragment framework needs to recreate the fragment.
     */
    public SytariaListFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.progi_post_list, container, false);


        preferences = new PreferenceStore();


        // The handle stays open so the scroll listener can query later pages; onDestroyView closes
        // it.
        sqLiteDatabase =getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // Saved entries are rows of (id, types). Each screen reads only the rows whose types
        // matches its sytaria_type preference.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS sytaria_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "id VARCHAR,"+
                "types VARCHAR);");

        empty_lay=view.findViewById(R.id.empty_lay);

        empty_imgg=view.findViewById(R.id.empty_imgg);
        empty_txttt=view.findViewById(R.id.empty_txttt);


        district_spinner=view.findViewById(R.id.district_spinner);
        taluk_spinner=view.findViewById(R.id.taluk_spinner);

        district_spinner.setVisibility(View.VISIBLE);
        taluk_spinner.setVisibility(View.VISIBLE);



        postListView = view.findViewById(R.id.list);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        data = new ArrayList<>();
        adapter = new PostAdapter(getActivity(), data);


        // Read once here for the request's type parameter; the SQL queries read the same
        // preference again each time they run.
        typeValue=preferences.getString2(getActivity(),"sytaria_type");


        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The onCreateView parameter shadows the field, so this assigns the field from the system
        // service; PostAdapter.getView reuses it.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView_progress = inflater.inflate(R.layout.progress_bar_footer, null, false);



        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lastViewFooter = inflater.inflate(R.layout.footer_layout, null, false);

        postListView.setAdapter(adapter);

        postListView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // Text for the empty state when the device is online; the offline case uses a separate
        // fixed message.
        emptyTxt="சேமித்த விவரங்கள் ஏதும் இல்லை";

        // The district and taluk fields end up hidden on this screen.
        district_spinner.setVisibility(View.GONE);
        taluk_spinner.setVisibility(View.GONE);

        // Pull-to-refresh repeats the first-page load: it empties the list and footers, clears the
        // filters and counters, then queries the first five saved ids again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {


                pageIndex = 0;loadedCount =0;pageMarker=0;

                data.clear();
                postListView.removeFooterView(footerView_progress);
                postListView.removeFooterView(lastViewFooter);
                postListView.removeFooterView(lastViewFooter);
                adapter.notifyDataSetChanged();


                select_id = "";
                city_id = "";
                category_id = "";
                gender_id = "";
                edu_id = "";
                exp_id = "";
                district_spinner.setText("");
                district_spinner.setTag("");
                taluk_spinner.setText("");
                taluk_spinner.setTag("");

                pageIndex = 0;loadedCount =0;pageMarker=0;

                mSwipeRefreshLayout.setRefreshing(true);

                empty_lay.setVisibility(View.GONE);
                // Turns scroll paging back on after an earlier fetch set loaded_all.
                loaded_all=0;

                // Same query as the first scroll page: offset 0, 5 ids, limited to the saved type
                // in the preference sytaria_type.
                Cursor cursor = sqLiteDatabase.rawQuery("select * from " + "sytaria_saved" + " where types = '"+preferences.getString2(getActivity(),"sytaria_type") + "' ORDER BY id DESC limit 5", null);

                // No saved rows of this type: show the empty state and make no network call.
                if(cursor.getCount() != 0){
                    fav_id_values="";

                    for (int j = 0; j < cursor.getCount(); j++) {
                        cursor.moveToPosition(j);
                        // Builds the comma list: the first row starts it and each later row is
                        // appended after a comma. Because id is a VARCHAR column, the DESC order
                        // is textual, so ids 12, 7 and 9 come out as "9,7,12".
                        fav_id_values = (j == 0 ? "" : fav_id_values+",") + cursor.getString(cursor.getColumnIndex("id"));

                    }

                    System.out.println("fav_id_values : "+fav_id_values);

                    // Non-empty ids start InitialLoadTask and return, which leaves the spinner
                    // running until onPostExecute stops it; the code after this if/else runs only
                    // when no request was made.
                    if(fav_id_values.length() != 0){
                        cursor.close();
                        new InitialLoadTask().execute();
                        return;
                    }else{

                        empty_lay.setVisibility(View.VISIBLE);

                        // Offline shows the no-data icon with the connection message; online shows
                        // the search empty-state icon with emptyTxt.
                        if (!CalendarUtils.isNetworkConnected(getActivity())){
                            empty_imgg.setImageResource(R.drawable.no_data_icon);
                            empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                        }else {
                            empty_imgg.setImageResource(R.drawable.search_empty_state);
                            empty_txttt.setText(emptyTxt);
                        }
                    }





                }else {

                    empty_lay.setVisibility(View.VISIBLE);

                    if (!CalendarUtils.isNetworkConnected(getActivity())){
                        empty_imgg.setImageResource(R.drawable.no_data_icon);
                        empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                    }else {
                        empty_imgg.setImageResource(R.drawable.search_empty_state);
                        empty_txttt.setText(emptyTxt);
                    }

                }

                // Reached only when no request was started, so the spinner is stopped here and the
                // list stays hidden behind the empty layout.
                cursor.close();
                mSwipeRefreshLayout.setRefreshing(false);
                postListView.setVisibility(View.GONE);


            }
        });
        // Initial load, using the same first-page query as the refresh handler.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + "sytaria_saved" + " where types = '"+preferences.getString2(getActivity(),"sytaria_type") + "' ORDER BY id DESC limit 5", null);

        if(cursor.getCount() != 0){
            fav_id_values="";

            for (int j = 0; j < cursor.getCount(); j++) {
                cursor.moveToPosition(j);
                fav_id_values = (j == 0 ? "" : fav_id_values+",") + cursor.getString(cursor.getColumnIndex("id"));

            }

            System.out.println("fav_id_values : "+fav_id_values);

            if(fav_id_values.length() != 0){
                // Resets paging before the first page, as the refresh handler does; loaded_all is
                // left as it is here.
                pageIndex = 0;loadedCount =0;pageMarker=0;


                select_id = "";
                city_id = "";
                category_id = "";
                gender_id = "";
                edu_id = "";
                exp_id = "";

                data.clear();
                postListView.removeFooterView(footerView_progress);
                postListView.removeFooterView(lastViewFooter);
                postListView.removeFooterView(lastViewFooter);
                adapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(true);
                empty_lay.setVisibility(View.GONE);
                cursor.close();
                // Starts the first-page load and returns before the list is hidden below;
                // InitialLoadTask makes the list visible if rows arrive.
                new  InitialLoadTask().execute();
                return view;
            }else{
                empty_lay.setVisibility(View.VISIBLE);

                if (!CalendarUtils.isNetworkConnected(getActivity())){
                    empty_imgg.setImageResource(R.drawable.no_data_icon);
                    empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                }else {
                    empty_imgg.setImageResource(R.drawable.search_empty_state);
                    empty_txttt.setText(emptyTxt);
                }
            }





        }else {

            empty_lay.setVisibility(View.VISIBLE);

            if (!CalendarUtils.isNetworkConnected(getActivity())){
                empty_imgg.setImageResource(R.drawable.no_data_icon);
                empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
            }else {
                empty_imgg.setImageResource(R.drawable.search_empty_state);
                empty_txttt.setText(emptyTxt);
            }

        }

        cursor.close();
        // The list is hidden whenever no request was made, and the empty layout shows in its
        // place.
        postListView.setVisibility(View.GONE);







        return view;
    }


    /**
     * Fetches the first page of records for fav_id_values under the progress dialog and replaces
     * the contents of data with them.
     */
    public class InitialLoadTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... Strings) {


            String finalResult2;
            JsonHttpClient jsonHttpClient = new JsonHttpClient();
            ProgressDialog progressDialog =CalendarUtils.progressDialog;
            ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
            HashMap<String, String> postDataParams;
            postDataParams = new HashMap<>();
            // Both tasks send load as 0; one page differs from the next only in the favorite id
            // list built from the local table.
            postDataParams.put("load", "0");


            postDataParams.put("district", "" + select_id);
            postDataParams.put("city", "" + city_id);
            postDataParams.put("gender", "" + gender_id);
            postDataParams.put("is_education", "" + edu_id);
            postDataParams.put("category", "" + category_id);
            postDataParams.put("experience", exp_id);
            postDataParams.put("action", "get_user_details");
            postDataParams.put("type", "" + typeValue);
            postDataParams.put("favorite", "" + fav_id_values);



            arrayList.add(postDataParams);
            // The single parameter map goes to the client inside a list; this runs in
            // doInBackground, off the UI thread.
            finalResult2 = jsonHttpClient.postRequest("https://www.calendar-service.example/calendar/services/api/data_1.php", arrayList);
            Log.i("EVENT", "response : " + finalResult2);
            // Concatenation turns a null response into the text "null", so onPostExecute always
            // gets a non-null string to parse.
            finalResult2 = ""+finalResult2;



            return finalResult2;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog before the request; onPostExecute dismisses it
            // through CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(getActivity(),"ஏற்றுகிறது. காத்திருக்கவும் ",false).show();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            System.out.println(" date_load : Update===" +"" +result);

            JSONArray jsonArray = null;
            try {
                // If parsing throws, the clear below is skipped and status keeps its earlier
                // value; both callers empty data before they start this task.
                jsonArray = new JSONArray(result);
                data.clear();

                if (jsonArray.length() > 0) {
                    // Quotes are stripped before the check, so an element such as {"status":"No
                    // Data"} reads as status:No Data and sets status 1 instead of being mapped as
                    // a record.
                    if (!result.replaceAll("\"", "").contains("status:No Data")) {
                        status = 0;
                        // Each object must carry all twenty fields; getString throws on a missing
                        // key, which ends the loop in the catch and keeps the rows added so far.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("userid", jsonObject.getString("userid"));
                            map.put("name", jsonObject.getString("name"));
                            map.put("type", jsonObject.getString("type"));
                            map.put("category", jsonObject.getString("category"));
                            map.put("gender", jsonObject.getString("gender"));
                            map.put("address", jsonObject.getString("address"));
                            map.put("district", jsonObject.getString("district"));
                            map.put("city", jsonObject.getString("city"));
                            map.put("mobileno", jsonObject.getString("mobileno"));
                            map.put("email", jsonObject.getString("email"));
                            map.put("is_education", jsonObject.getString("is_education"));
                            map.put("education", jsonObject.getString("education"));
                            map.put("experience", jsonObject.getString("experience"));
                            map.put("other_details", jsonObject.getString("other_details"));
                            map.put("photo", jsonObject.getString("photo"));
                            map.put("other_photo", jsonObject.getString("other_photo"));
                            map.put("district_name", jsonObject.getString("district_name"));
                            map.put("city_name", jsonObject.getString("city_name"));
                            map.put("category_name", jsonObject.getString("category_name"));
                            map.put("is_kyc_verify", jsonObject.getString("is_kyc_verify"));


                            data.add(map);

                        }

                    } else {
                        status = 1;
                    }
                }
            } catch (JSONException e) {
                System.out.println("EXJSONException===" +"" +e);
            }

            // Any exception from dismissing is caught and printed, so the list update below still
            // runs.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }


            postListView.removeFooterView(footerView_progress);
            mSwipeRefreshLayout.setRefreshing(false);

            // Paging is set up only when the first reply filled a whole page. With 5 records,
            // pageIndex becomes 1, loadedCount becomes 5 and the scroll listener is attached; with
            // 3 records the list just shows them and never pages.
            if(status == 0) {
                pageIndex += 1;
                if (data.size() > 4) {
                    if (jsonArray != null) {
                        loadedCount =loadedCount +jsonArray.length();
                    }
                    adapter.notifyDataSetChanged();
                    postListView.removeFooterView(lastViewFooter);

                    postListView.setOnScrollListener(new ScrollPagingListener());
                } else {
                    adapter.notifyDataSetChanged();

                }
            }

            // Visibility is decided from the size of data, not from status, so a No Data reply
            // also ends on the empty layout.
            if(data.size() == 0){

                empty_lay.setVisibility(View.VISIBLE);

                if (!CalendarUtils.isNetworkConnected(getActivity())){
                    empty_imgg.setImageResource(R.drawable.no_data_icon);
                    empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                }else {
                    empty_imgg.setImageResource(R.drawable.search_empty_state);
                    empty_txttt.setText(emptyTxt);
                }

                postListView.setVisibility(View.GONE);
            }else {
                empty_lay.setVisibility(View.GONE);
                postListView.setVisibility(View.VISIBLE);
            }


        }
    }


    /**
     * Fetches a later page for the ids chosen by ScrollPagingListener and appends the records to
     * data, with the progress footer shown during the request.
     */
    public class FilterLoadTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... strings) {
            String finalResult2;
            JsonHttpClient jsonHttpClient = new JsonHttpClient();
            ProgressDialog progressDialog =CalendarUtils.progressDialog;
            ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
            HashMap<String, String> postDataParams;
            postDataParams = new HashMap<>();
            postDataParams.put("load", "0");


            postDataParams.put("district", "" + select_id);
            postDataParams.put("city", "" + city_id);
            postDataParams.put("is_education", "" + edu_id);
            postDataParams.put("category", "" + category_id);
            postDataParams.put("experience", exp_id);
            postDataParams.put("action", "get_user_details");
            postDataParams.put("type", "" + typeValue);
            postDataParams.put("gender", "" + gender_id);
            postDataParams.put("favorite", "" + fav_id_values);


            arrayList.add(postDataParams);
            finalResult2 = jsonHttpClient.postRequest("https://www.calendar-service.example/calendar/services/api/data_1.php", arrayList);
            // Appending to a StringBuilder also turns a null response into the text "null", as in
            // InitialLoadTask.
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(finalResult2);
            return sb.toString();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            postListView.addFooterView(footerView_progress);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("load_filtter_below : Update===" +"" +result);

            JSONArray jsonArray = null;
            try {
                // Unlike InitialLoadTask, data is not cleared here, so each page adds to the rows
                // already shown.
                jsonArray = new JSONArray(result);
                if (jsonArray.length() > 0) {
                    jsonArray.getJSONObject(0);
                    if (!result.replaceAll("\"", "").contains("status:No Data")) {
                        status = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("userid", jsonObject2.getString("userid"));
                            map.put("name", jsonObject2.getString("name"));
                            map.put("type", jsonObject2.getString("type"));
                            map.put("category", jsonObject2.getString("category"));
                            map.put("gender", jsonObject2.getString("gender"));
                            map.put("address", jsonObject2.getString("address"));
                            map.put("district", jsonObject2.getString("district"));
                            map.put("city", jsonObject2.getString("city"));
                            map.put("mobileno", jsonObject2.getString("mobileno"));
                            map.put("email", jsonObject2.getString("email"));
                            map.put("is_education", jsonObject2.getString("is_education"));
                            map.put("education", jsonObject2.getString("education"));
                            map.put("experience", jsonObject2.getString("experience"));
                            map.put("other_details", jsonObject2.getString("other_details"));
                            map.put("photo", jsonObject2.getString("photo"));
                            map.put("other_photo", jsonObject2.getString("other_photo"));
                            map.put("district_name", jsonObject2.getString("district_name"));
                            map.put("city_name", jsonObject2.getString("city_name"));
                            map.put("category_name", jsonObject2.getString("category_name"));
                            map.put("is_kyc_verify", jsonObject2.getString("is_kyc_verify"));
                            data.add(map);
                        }
                    } else {
                        status = 1;
                    }
                }
            } catch (JSONException e) {
                System.out.println("EXJSONException===" +"" +e);
                // A parse failure sets status 1 and pageMarker 0, so pageIndex does not advance
                // and the next scroll to the bottom asks for the same offset again.
                jsonArray = null;
                status = 1;
                pageMarker = 0;
            }

            // afterScroll is compared with scroll_vaiue, the size recorded when this scroll fetch
            // began.
            afterScroll = data.size();
            postListView.removeFooterView(footerView_progress);
            mSwipeRefreshLayout.setRefreshing(false);

            if(data.size() > 4) {
                // Equal sizes with a parsed array mean the page added nothing. For example, 10
                // rows before and 10 after sets loaded_all and shows the end footer, which stops
                // further scroll queries.
                if(scroll_vaiue == afterScroll && jsonArray != null){
                    loaded_all = 1;
                    postListView.addFooterView(lastViewFooter);
                }
            }

            // With status 0, pageIndex advances and loadedCount grows by the rows received.
            if (status == 0) {
                pageIndex += 1;
                adapter.notifyDataSetChanged();

                if (jsonArray != null) {
                    loadedCount += jsonArray.length();

                    // Exactly five rows means a full page. For example, loadedCount 5 becomes 10,
                    // now above pageMarker 5, so the fresh listener lets the next scroll to the
                    // bottom fetch offset pageIndex*5 = 10.
                    if (jsonArray.length() == 5) {
                        postListView.setOnScrollListener( new ScrollPagingListener());
                        postListView.removeFooterView(lastViewFooter);
                        System.out.println("LOading........");
                    }
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database opened in onCreateView when the view is torn down.
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
    }

    /**
     * Binds each record map to a row view; data_saved is the fragment's own data list, passed by
     * reference.
     */
    public class PostAdapter extends BaseAdapter {

        public Context context;
        public ArrayList<HashMap<String, Object>> data_saved;

        public PostAdapter(Context context, ArrayList<HashMap<String, Object>> data_saved) {
            this.context = context;
            this.data_saved = data_saved;
        }

        @Override
        public int getCount() {
            return data_saved.size();
        }

        @Override
        public Object getItem(int position) {
            return data_saved.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View rowView = convertView;

            // Falls back to the adapter context's inflater if the fragment field is still null.
            if (inflater == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }


            // The row layout is picked from the record's type only when a new row is inflated: one
            // type value gets progi_list_item, another gets progi_list_item2, and all others get
            // progi_list_item1. A recycled convertView keeps the layout it already has.
            if (rowView == null) {

                if (data_saved.get(position).get("type").toString().equals("வாஸ்து நிபுணர்")) {
                    rowView = inflater.inflate(R.layout.progi_list_item, null);
                } else if(data_saved.get(position).get("type").toString().equals("ஐயர்")){
                    rowView = inflater.inflate(R.layout.progi_list_item2, null);
                }else {
                    rowView = inflater.inflate(R.layout.progi_list_item1, null);
                }

            }
            TextView name_txt = (TextView) rowView.findViewById(R.id.name_txt);
            TextView phone_txt = (TextView) rowView.findViewById(R.id.phone_txt);
            TextView exp_txt = (TextView) rowView.findViewById(R.id.exp_txt);
            TextView city_txt = (TextView) rowView.findViewById(R.id.city_txt);
            TextView district_txt = (TextView) rowView.findViewById(R.id.district_txt);

            ImageView ima = (ImageView) rowView.findViewById(R.id.img);
            LinearLayout img_lay = rowView.findViewById(R.id.img_lay);

            LinearLayout mainLay = rowView.findViewById(R.id.main_lay);
            TextView more_txt = rowView.findViewById(R.id.more_txt);
            TextView more_line = rowView.findViewById(R.id.more_line);

            // Photo values of five characters or fewer count as absent and show the placeholder.
            // Longer ones load with Glide with memory and disk caching off, so the image is
            // fetched again whenever the row is bound.
            if (data_saved.get(position).get("photo").toString().length() > 5) {
                Glide.with(context).load(data_saved.get(position).get("photo").toString())
                        .transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(
                        DiskCacheStrategy.NONE).placeholder(R.drawable.sytaria_empty)
                        .error(R.drawable.sytaria_empty)
                        .into(ima);

            } else {
                ima.setImageResource(R.drawable.sytaria_empty);
            }

            TextView text_kyc = rowView.findViewById(R.id.text_kyc);
            LinearLayout layout_kyc = rowView.findViewById(R.id.layout_kyc);


            text_kyc.setText("KYC Verified");

            // The KYC badge shows only when is_kyc_verify is the string "1".
            if(data_saved.get(position).get("is_kyc_verify").toString().equals("1")){
                layout_kyc.setVisibility(View.VISIBLE);
            }else {
                layout_kyc.setVisibility(View.GONE);
            }

            // Row backgrounds and the more text take the current theme color; the more line is
            // then hidden.
            img_lay.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
            mainLay.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
            more_line.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
            more_line.setVisibility(View.GONE);

            more_txt.setTextColor(CalendarUtils.getThemeColor(getActivity()));


            name_txt.setText("" + data_saved.get(position).get("name").toString());
            phone_txt.setText("" + data_saved.get(position).get("mobileno").toString());
            // Experience is shown with a fixed suffix after the number.
            exp_txt.setText("" + data_saved.get(position).get("experience").toString() + " வருடம்");
            city_txt.setText("" + data_saved.get(position).get("city_name").toString());
            district_txt.setText("" + data_saved.get(position).get("district_name").toString());


            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // When offline, a tap only shows a toast. When online, a tap stores the
                    // record's userid and other_photo in preferences under item_type_id and
                    // item_other_photo before it opens Preview_progi.
                    if (CalendarUtils.isNetworkConnected(context)) {

                        preferences.putString2(context, "item_type_id", data_saved.get(position).get("userid").toString());
                        preferences.putString2(context, "item_other_photo", data_saved.get(position).get("other_photo").toString());


                        Intent intent = new Intent(context, Preview_progi.class);
                        startActivity(intent);
                    } else {
                        CalendarUtils.showCenteredToast(context, "இணைய சேவையை சரிபார்க்கவும்...");
                    }

                }
            });

            return rowView;
        }

    }


    //-----------------------------------------------------------Scroll paging----------------------------------------

    public class ScrollPagingListener implements AbsListView.OnScrollListener {


        /**
         * Scroll state changes are ignored; only onScroll drives paging.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {


        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last rows are on screen (firstVisibleItem equals totalItemCount minus
            // visibleItemCount) and loadedCount has grown past pageMarker since the last fetch;
            // for example, loadedCount 5 with pageMarker 0 fires once.
            if ((loadedCount != 0) && (loadedCount > pageMarker) && (firstVisibleItem == (totalItemCount - visibleItemCount))) {

                // Set before querying so that the many onScroll calls during the same scroll do
                // not start a second fetch for the same page.
                pageMarker = loadedCount;

                if (loaded_all == 0) {
                    // The offset is pageIndex*5: after one loaded page pageIndex is 1, which gives
                    // limit 5,5, the sixth to tenth saved ids.
                    Cursor cursor = sqLiteDatabase.rawQuery("select * from " + "sytaria_saved" + " where types = '"+preferences.getString2(getActivity(),"sytaria_type") + "' ORDER BY id DESC limit "+pageIndex*5+",5", null);

                    if(cursor.getCount() != 0){
                        fav_id_values="";

                        for (int j = 0; j < cursor.getCount(); j++) {
                            cursor.moveToPosition(j);
                            fav_id_values = (j == 0 ? "" : fav_id_values+",") + cursor.getString(cursor.getColumnIndex("id"));

                        }

                        System.out.println("fav_id_values : "+fav_id_values);

                        // If no saved ids remain at this offset, no task runs and pageMarker stays
                        // equal to loadedCount, so further scrolling makes no new query.
                        if(fav_id_values.length() != 0){
                            new FilterLoadTask().execute();
                        }
                    }
                    cursor.close();


                }

                // Size taken as the fetch starts, before FilterLoadTask appends rows;
                // FilterLoadTask compares it with afterScroll.
                scroll_vaiue = data.size();

            }
        }

    }



}
