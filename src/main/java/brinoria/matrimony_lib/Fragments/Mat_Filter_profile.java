/*
 * Shows a filtered list of profiles, fetched page by page by POSTing to Mat_Utils.URL with filter
 * values read from the profileFilterTable row of the current user in a local SQLite database. The
 * rows live in eight parallel static lists that the Mat_Filter_Adapter reads directly, so every
 * add or clear here changes what the list shows after notifyDataChanged. onCreateView must run
 * first because it sets the context, the inflated view and the database. Becoming visible rebuilds
 * the views and calls first_load, which clears the lists and asks for offset 0. The adapter's
 * load-more callback then goes through scheduleListUpdate to loadMore, which asks for the next
 * offset and appends to the same lists.
 */
package brinoria.matrimony_lib.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.Volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;

public class Mat_Filter_profile extends Fragment {

    private View step_view;
    public static TextView titile, resend;
    public static CardView retry;
    public SwipeRefreshLayout swipe_layout;
    public AVLoadingIndicatorView progressBar;
    public static Mat_Filter_Adapter adapter;
    public static RecyclerView match_list;
    public static LinearLayout no_data_found;
    /**
     * The lists are static and parallel: index i in each list describes the same row, so every add
     * must touch all eight. The values stay shared across instances until the next first_load
     * clears them.
     */
    public static ArrayList<String> name = new ArrayList<>();
    public static ArrayList<String> id_2 = new ArrayList<>();
    public static ArrayList<String> suc_suc = new ArrayList<>();
    public static ArrayList<String> show_id = new ArrayList<>();
    public static ArrayList<String> text = new ArrayList<>();
    public static ArrayList<String> image = new ArrayList<>();
    public static ArrayList<String> fav = new ArrayList<>();
    public static ArrayList<String> intrest = new ArrayList<>();
    public String status;
    public String status_more;
    public String message;
    public String accounts_status;

    /**
     * Static, so instances share the handle; fillListParams reads the filter row through it.
     */
    public static SQLiteDatabase mydatabase;
    public Context context;
    public static AVLoadingIndicatorView center_avi;
    public static Mat_SharedPreference sp;
    /**
     * One queue is shared by all instances. first_load uses LOAD_MORE_TAG to cancel pending page
     * requests on it.
     */
    private static RequestQueue requestQueue;
    private static final Object LOAD_MORE_TAG = new Object();

    /**
     * Built lazily from the application context, so the queue does not hold on to the hosting
     * activity; context must already be set by onCreateView.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Puts the given text into the arguments under the key "edit".
     */
    public static Mat_Filter_profile newInstance(String text) {

        Mat_Filter_profile f = new Mat_Filter_profile();
        Bundle b = new Bundle();
        b.putString("edit", text);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The network checks, dialogs and preferences use the inflater's context (a ViewPager2 host
        // passes no container).
        context = inflater.getContext();
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false);
        // Opens or creates the private database "matrimony"; each request reads its filter row
        // from this handle.
        mydatabase = getActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        sp = new Mat_SharedPreference();
        insilation();
        return step_view;

    }

    /**
     * Binds the views to the shared fields and builds a new adapter over the static lists, so the
     * adapter sees the changes made in place here. The list stays hidden and the centre spinner
     * shows until the first response arrives. Load-more starts off and is turned on only by a
     * reload.
     */
    public void insilation() {
        System.out.println("ddddddddddhhhhhhh--one");
        no_data_found = step_view.findViewById(R.id.no_data_found);
        titile = step_view.findViewById(R.id.tool_titil);
        resend = step_view.findViewById(R.id.resend);
        retry = step_view.findViewById(R.id.retry);
        swipe_layout = step_view.findViewById(R.id.refreshLayout);
        progressBar = step_view.findViewById(R.id.avi);
        center_avi = step_view.findViewById(R.id.center_avi);
        progressBar.setVisibility(View.GONE);
        match_list = (RecyclerView) step_view.findViewById(R.id.match_list);
        match_list.setVisibility(View.INVISIBLE);
        adapter = new Mat_Filter_Adapter(getActivity(), suc_suc, id_2, name, show_id, text, image, fav, intrest);
        adapter.setMoreDataAvailable(false);
        center_avi.setVisibility(View.VISIBLE);
        // The callback does not load at once: it posts to the RecyclerView so that the request
        // starts after the adapter's current callback returns.
        adapter.setLoadMoreListener(this::scheduleListUpdate);
        match_list.setHasFixedSize(true);

        match_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        match_list.setAdapter(adapter);
        swipe_layout.setRefreshing(false);
        // A swipe and a retry tap do the same thing: if online, turn load-more on and reload from
        // the start; if offline, stop the refresh indicator and show a toast.
        swipe_layout.setOnRefreshListener(() -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                adapter.setMoreDataAvailable(true);

                first_load();
            } else {
                swipe_layout.setRefreshing(false);
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

            }

        });
        retry.setOnClickListener(v -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                adapter.setMoreDataAvailable(true);
                first_load();
            } else {
                swipe_layout.setRefreshing(false);
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Starts a full reload. The status fields are reset first because handleFirstLoadResponse
     * tests accounts_status, and an empty reply must not see a value left from an earlier load.
     */
    private void first_load() {

        accounts_status = "";
        status = "";
        // The lists are cleared before the request is queued, and Volley calls getParams only when
        // it sends the request, so IsLimit comes out as 0 for a first page.
        suc_suc.clear();
        id_2.clear();
        name.clear();
        show_id.clear();
        text.clear();
        image.clear();
        fav.clear();
        intrest.clear();
        center_avi.setVisibility(View.VISIBLE);
        match_list.removeAllViewsInLayout();


        RequestQueue queue = getRequestQueue();
        // Errors go to the static showErrorState, which changes only the shared view fields.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, this::handleFirstLoadResponse, Mat_Filter_profile::showErrorState) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params = fillListParams(params);
                return params;
            }
        };

        // Cancels any pending page request, so a late page response cannot add rows to the lists
        // that were just cleared.
        queue.cancelAll(LOAD_MORE_TAG);
        progressBar.setVisibility(View.GONE);
        queue.add(stringRequest);
        adapter.notifyDataChanged();


        // The swipe indicator is turned off at once; the centre spinner shows progress until the
        // response handler hides it.
        swipe_layout.setRefreshing(false);
    }

    /**
     * Each row overwrites accounts_status and message, so the last row of the array decides which
     * branch runs below. A row is kept only when its status is "success" and its ac_status is
     * neither "inactive" nor "not_verify".
     */
    private void handleFirstLoadResponse(String strResponse) {

        Log.println(Log.INFO, "response", strResponse);
        Log.println(Log.INFO, "response", strResponse);
        try {
            JSONArray jsonArray = new JSONArray(strResponse);
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                accounts_status = jsonObject.getString("ac_status");
                message = jsonObject.getString("msg");

                if (jsonObject.getString("status").equals("success")
                        &&
                        !jsonObject.getString("ac_status").equals("inactive")
                        &&
                        !jsonObject.getString("ac_status").equals("not_verify")) {
                    status = jsonObject.getString("status");
                    suc_suc.add(jsonObject.getString("status"));
                    id_2.add(jsonObject.getString("id"));
                    name.add(jsonObject.getString("view_name"));
                    show_id.add(jsonObject.getString("view_id"));
                    text.add(jsonObject.getString("view_text"));
                    image.add(jsonObject.getString("view_photo"));
                    fav.add(jsonObject.getString("isfavorite"));
                    intrest.add(jsonObject.getString("isrequest"));
                } else {
                    status = "failed";
                }

            }

            // An empty array leaves accounts_status as the "" set in first_load, so it is shown as
            // an empty list.
            if (accounts_status.equals("active") || jsonArray.length() == 0) {
                adapter.setMoreDataAvailable(true);
                // Ten or more rows count as a full page and leave load-more on. Example: 4 rows
                // get the marker row added, so the lists hold 5 entries and load-more is turned
                // off.
                if (id_2.size() != 0) {

                    if (id_2.size() >= 10) {

                        System.out.println("ttttttt 12");
                        adapter.notifyDataChanged();
                        no_data_found.setVisibility(View.GONE);
                    } else {
                        // Fewer than a full page: append the end-of-list marker row
                        System.out.println("ttttttt 13");
                        suc_suc.add("failed");
                        id_2.add("no");
                        name.add("");
                        show_id.add("");
                        text.add("");
                        image.add("");
                        fav.add("");
                        intrest.add("");
                        adapter.notifyDataChanged();
                        adapter.setMoreDataAvailable(false);

                        no_data_found.setVisibility(View.GONE);


                    }
                    match_list.setVisibility(View.VISIBLE);
                } else {
                    System.out.println("ttttttt 11");
                    no_data_found.setVisibility(View.VISIBLE);
                    match_list.setVisibility(View.GONE);
                    resend.setText(

                            "\n\nதற்போதுதான் சோலை மணமாலை பகுதி ஆரம்பிக்கப்பட்டுள்ளது. உங்களுக்கான தகவல்கள் இல்லாமல் இருப்பின் மீண்டும் சிறிது நேரம் / நாட்களுக்கு பிறகு முயற்சிக்கவும்."

                    );
                    retry.setVisibility(View.INVISIBLE);
                }
            } else {
                // Any other account state, for example "inactive", opens the blocking dialog with
                // the last row's msg; "not_verify" shows the empty panel instead.
                if (!accounts_status.equals("not_verify")) {
                    dia_log(message);
                } else {
                    no_data_found.setVisibility(View.VISIBLE);
                    match_list.setVisibility(View.GONE);
                    resend.setText(

                            "\n\nதற்போதுதான் சோலை மணமாலை பகுதி ஆரம்பிக்கப்பட்டுள்ளது. உங்களுக்கான தகவல்கள் இல்லாமல் இருப்பின் மீண்டும் சிறிது நேரம் / நாட்களுக்கு பிறகு முயற்சிக்கவும்."

                    );
                    retry.setVisibility(View.INVISIBLE);
                }
            }

            center_avi.setVisibility(View.GONE);
        } catch (JSONException e) {
            center_avi.setVisibility(View.GONE);
            System.out.println("rrrr - " + e.getMessage());
            showErrorState(new VolleyError(e));
        }
    }

    /**
     * Static, so it works only through the shared view fields that insilation set. It shows the
     * error text and the retry button so the user can start first_load again.
     */
    public static void showErrorState(VolleyError error) {
        System.out.println("rrrr 1 " + error.toString());
        center_avi.setVisibility(View.GONE);
        no_data_found.setVisibility(View.VISIBLE);
        resend.setText(
                "\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். "
        );
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the request body shared by first_load and loadMore. A filter row for the current user
     * must exist; with none, the first getString on the empty cursor throws.
     */
    public Map<String, String> fillListParams(Map<String, String> params) {
        Cursor c = mydatabase.rawQuery("select * from profileFilterTable where ID=?", new String[]{String.valueOf(sp.getString(context, "user_id"))});
        c.moveToFirst();


        params.put("action", "GetListView");
        params.put("user_id", "" + sp.getString(context, "user_id"));
        // The paging offset is the number of rows held so far: after a first page of 10 rows, the
        // next loadMore sends IsLimit 10.
        params.put("IsLimit", ("") + id_2.size());
        params.put("fragment_position", "0");
        params.put("age_from", ("") + c.getString(c.getColumnIndex("age_from")));
        params.put("age_to", ("") + c.getString(c.getColumnIndex("age_to")));
        params.put("primary[mother_tongue]", remove_array(c.getString(c.getColumnIndex("mother_tongue_id"))));
        params.put("primary[marital_status]", remove_array(c.getString(c.getColumnIndex("marital_status_id"))));

        // Height and weight are sent as "from,to" pairs built from two columns each.
        params.put("secondary[height]", "" + c.getString(c.getColumnIndex("height_id_from")) + "," + c.getString(c.getColumnIndex("height_id_to")));
        params.put("secondary[weight]", "" + c.getString(c.getColumnIndex("weight_id_from")) + "," + c.getString(c.getColumnIndex("weight_id_to")));
        System.out.println("fdfdfd age " + c.getString(c.getColumnIndex("age_from")) + "," + c.getString(c.getColumnIndex("age_to")));
        System.out.println("fdfdfd  " + c.getString(c.getColumnIndex("height_id_from")) + "," + c.getString(c.getColumnIndex("height_id_to")));
        System.out.println("fdfdfd dd   " + c.getString(c.getColumnIndex("weight_id_from")) + "," + c.getString(c.getColumnIndex("weight_id_to")));


        params.put("secondary[family_value]", remove_array(c.getString(c.getColumnIndex("family_value_id"))));
        params.put("secondary[family_type]", remove_array(c.getString(c.getColumnIndex("family_type_id"))));
        params.put("secondary[family_status]", remove_array(c.getString(c.getColumnIndex("family_status_id"))));
        // Income is sent as stored, without remove_array, unlike the other list columns.
        params.put("secondary[annual_income]", (c.getString(c.getColumnIndex("annual_income_id"))));
        params.put("secondary[employed_in]", remove_array(c.getString(c.getColumnIndex("employed_in_id"))));
        params.put("secondary[occupation]", remove_array(c.getString(c.getColumnIndex("occupation_id"))));
        params.put("secondary[qualification]", remove_array(c.getString(c.getColumnIndex("qualification_id"))));
        params.put("secondary[smoking_habits]", remove_array(c.getString(c.getColumnIndex("smoking_habits_id"))));
        params.put("secondary[drinking_habits]", remove_array(c.getString(c.getColumnIndex("drinking_habits_id"))));
        params.put("secondary[eating_habits]", remove_array(c.getString(c.getColumnIndex("eating_habits_id"))));
        params.put("secondary[district]", remove_array(c.getString(c.getColumnIndex("city_id"))));
        params.put("secondary[state]", remove_array(c.getString(c.getColumnIndex("state_id"))));
        params.put("secondary[country]", remove_array(c.getString(c.getColumnIndex("country_id"))));
        params.put("secondary[having_dosham]", remove_array(c.getString(c.getColumnIndex("having_dosham_id"))));
        params.put("secondary[star]", remove_array(c.getString(c.getColumnIndex("star_id"))));
        params.put("secondary[rasi]", remove_array(c.getString(c.getColumnIndex("rasi_id"))));
        params.put("secondary[disability]", remove_array(c.getString(c.getColumnIndex("disability_id"))));
        params.put("secondary[complexion]", remove_array(c.getString(c.getColumnIndex("complexion_id"))));
        params.put("secondary[body_type]", remove_array(c.getString(c.getColumnIndex("body_type_id"))));

        // The cursor is closed only after every column has been read.
        c.close();
        return params;
    }

    // Strips the surrounding brackets of a stored list and removes spaces
    public String remove_array(String a) {
        // Example: "[3, 7, 12]" becomes "3,7,12", and "[]" becomes "". The input must be non-null
        // and at least two characters long, or substring throws.
        a = a.substring(1, a.length() - 1);
        a = a.replace(" ", "");
        return a;
    }


    /**
     * The dialog cannot be dismissed by tapping outside it or by pressing back. It closes only
     * through its two buttons: one finishes the host activity, the other opens the dialer. The
     * local TextView named message hides the field of the same name.
     */
    public void dia_log(String message_temp) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView message = dialog.findViewById(R.id.message);
        TextView ok = dialog.findViewById(R.id.buttonContinue);
        TextView cancel = dialog.findViewById(R.id.buttonedit_one);


        cancel.setOnClickListener(this::closeScreen);
        message.setText(("") + message_temp);
        ok.setOnClickListener(this::dialSupport);
        dialog.show();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {

            Handler handler = new Handler();
            handler.postDelayed(() -> {

                // Each time the page becomes visible, the views and adapter are rebuilt and the
                // list is loaded again from offset 0.
                insilation();
                adapter.setMoreDataAvailable(false);


                if (Mat_Utils.isNetworkAvailable(context)) {


                    first_load();
                } else {

                    // Offline: no request is sent; the empty panel shows the network text with
                    // retry visible, and the centre spinner is hidden.
                    no_data_found.setVisibility(View.VISIBLE);
                    resend.setText("\n\nஇணைய இணைப்பை சரிபார்க்கவும்");

                    retry.setVisibility(View.VISIBLE);
                    center_avi.setVisibility(View.INVISIBLE);

                }


            }, 1);
        }
    }


    /**
     * Handles one further page. As in the first load, the last row's status decides the outcome:
     * if it is "success" the new rows are shown and load-more stays on; otherwise the marker row
     * is added and load-more stops.
     */
    private void handleLoadMoreResponse(String temp_response) {
        Log.println(Log.INFO, "response", temp_response);
        status_more = "";

        try {
            JSONArray jsonArray = new JSONArray(temp_response);
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("status").equals("success")) {
                    status_more = jsonObject.getString("status");
                    suc_suc.add(jsonObject.getString("status"));
                    id_2.add(jsonObject.getString("id"));
                    name.add(jsonObject.getString("view_name"));
                    show_id.add(jsonObject.getString("view_id"));
                    text.add(jsonObject.getString("view_text"));
                    image.add(jsonObject.getString("view_photo"));
                    fav.add(jsonObject.getString("isfavorite"));
                    intrest.add(jsonObject.getString("isrequest"));
                } else {
                    status_more = "failed";
                }

            }
            // An empty array leaves status_more as "", so an empty page also ends the list with
            // the marker row.
            if ("success".equals(status_more)) {

                adapter.notifyDataChanged();
            } else {

                suc_suc.add("failed");
                id_2.add("no");
                name.add("");
                show_id.add("");
                text.add("");
                image.add("");
                fav.add("");
                intrest.add("");
                adapter.notifyDataChanged();
                adapter.setMoreDataAvailable(false);


            }


            progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            System.out.println("rrrr - " + e.getMessage());


            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * A network error only hides the footer spinner, so scrolling can ask for the same page again.
     */
    private void onLoadMoreError(VolleyError error) {
        System.out.println("rrrr " + error);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Shows the footer spinner, then sends a request with the same filters and IsLimit equal to
     * the current list size. Offline, it hides the spinner and sends nothing.
     */
    public void loadMore() {
        progressBar.setVisibility(View.VISIBLE);
        if (Mat_Utils.isNetworkAvailable(context)) {
            RequestQueue queue = getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, this::handleLoadMoreResponse, this::onLoadMoreError) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    System.out.println("rrrr id " + sp.getString(context, "user_id"));
                    params = fillListParams(params);
                    return params;
                }
            };

            // The tag lets first_load cancel this request if a reload starts before it returns.
            stringRequest.setTag(LOAD_MORE_TAG);
            queue.add(stringRequest);
        } else {

            progressBar.setVisibility(View.GONE);
        }

    }

    private void scheduleListUpdate() {
        match_list.post(this::startLoadMore);
    }

    private void startLoadMore() {
        loadMore();
        System.out.println("--------------jjjj");
    }

    /**
     * Does the same work as the delayed task in setMenuVisibility: rebuild the views, then load
     * from the start if online or show the network panel if not.
     */
    private void resetAndReload() {
        insilation();
        adapter.setMoreDataAvailable(false);


        if (Mat_Utils.isNetworkAvailable(context)) {


            first_load();
        } else {

            no_data_found.setVisibility(View.VISIBLE);
            resend.setText("\n\nஇணைய இணைப்பை சரிபார்க்கவும்");

            retry.setVisibility(View.VISIBLE);
            center_avi.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    private void closeScreen(View v) {

        getActivity().finish();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user must still place the
     * call, so no call permission is needed.
     */
    private void dialSupport(View v) {
        Intent phoneIntent = new Intent(
                "android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + "5550100123"));
        startActivity(phoneIntent);
    }

    /**
     * Does the same as the swipe-to-refresh listener set in insilation.
     */
    private void reloadIfConnected() {
        if (Mat_Utils.isNetworkAvailable(context)) {
            adapter.setMoreDataAvailable(true);

            first_load();
        } else {
            swipe_layout.setRefreshing(false);
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Does the same as the retry click listener set in insilation.
     */
    private void retryIfConnected(View v) {

        if (Mat_Utils.isNetworkAvailable(context)) {
            adapter.setMoreDataAvailable(true);
            first_load();
        } else {
            swipe_layout.setRefreshing(false);
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

        }
    }
}
