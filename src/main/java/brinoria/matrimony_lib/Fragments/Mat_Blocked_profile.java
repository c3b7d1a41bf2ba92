/*
 * Shows a paged list of profiles fetched by POST with action "GetListView" and fragment_position
 * "6", held in eight parallel static string lists that the Mat_Blocked_Adapter reads. When the
 * fragment becomes menu-visible, the views are rebound and first_load clears the lists and asks
 * for the first page. Scrolling to the end calls loadMore, which asks for the next page using the
 * current row count as IsLimit. Each accepted JSON element adds one entry to every list, and a
 * short or failing page adds a placeholder row and turns paging off. Errors and empty results
 * replace the list with a message panel, most with a retry button.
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

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.toolbox.Volley;

import app.toast.MaterialToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Blocked_Adapter;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mat_Blocked_profile extends Fragment {

    public static LinearLayout no_data_found;
    public static TextView resend, titile;
    public static CardView retry;
    public static Mat_Blocked_Adapter adapter;
    public static AVLoadingIndicatorView center_avi;
    public static RecyclerView match_list;
    /**
     * The eight lists are parallel: index i in each one describes the same row, so every add and
     * clear must touch all eight together or the adapter reads mismatched rows. Being static, they
     * outlive any single fragment instance and are shared with each adapter built in insilation.
     */
    public static ArrayList<String> name = new ArrayList<String>(),
            id_2 = new ArrayList<String>(),
            suc_suc = new ArrayList<>(),
            show_id = new ArrayList<String>(),
            text = new ArrayList<String>(),
            image = new ArrayList<String>(),
            fav = new ArrayList<String>(),
            intrest = new ArrayList<String>();

    public static Mat_SharedPreference sp;
    public static SQLiteDatabase mydatabase;
    public String status, status_more, accounts_status, message;
    public SwipeRefreshLayout swipe_layout;
    public AVLoadingIndicatorView progressBar;
    public Context context;
    private View step_view;
    private static RequestQueue requestQueue;
    /**
     * Only loadMore requests carry this tag, so first_load can cancel pending page requests
     * without cancelling its own first-page request.
     */
    private static final Object LOAD_MORE_TAG = new Object();

    /**
     * Creates the Volley queue lazily and keeps one per process, built on the application context
     * rather than this fragment's context. The first call needs a non-null c.
     */
    private static RequestQueue queue(Context c) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(c.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Stores text in the arguments under the key "edit"; nothing in this class reads it back.
     */
    public static Mat_Blocked_profile newInstance(String text) {

        Mat_Blocked_profile f = new Mat_Blocked_profile();
        Bundle b = new Bundle();
        b.putString("edit", text);
        f.setArguments(b);
        return f;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on container being non-null. The context taken here is used later by network
        // checks, toasts and the dialog.
        context = container.getContext();

        step_view = inflater.inflate(R.layout.mat_match_profile, container, false);
        // The database handle is static and reopened only when it is absent or closed, so every
        // instance shares one connection.
        if (mydatabase == null || !mydatabase.isOpen()) {
            mydatabase = getActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        }
        sp = new Mat_SharedPreference();

        insilation();

        return step_view;

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {

            System.out.println("ddddddddddvvvv");
            // Runs 1 ms later, after this call returns. It needs onCreateView to have run, because
            // insilation reads step_view. insilation builds a new adapter each time, and paging is
            // switched off until the first-page response decides whether more pages exist.
            new Handler().postDelayed(() -> {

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


            }, 1);

        }
    }

    /**
     * Binds every view from step_view into fields and builds a fresh adapter over the shared
     * lists. The list starts hidden and the centre spinner visible; the response and error
     * handlers later reverse this.
     */
    public void insilation() {
        System.out.println("ddddddddddhhhhhhh--one");
        no_data_found = (LinearLayout) step_view.findViewById(R.id.no_data_found);
        titile = (TextView) step_view.findViewById(R.id.tool_titil);
        resend = (TextView) step_view.findViewById(R.id.resend);
        retry = (CardView) step_view.findViewById(R.id.retry);
        swipe_layout = (SwipeRefreshLayout) step_view.findViewById(R.id.refreshLayout);
        progressBar = (AVLoadingIndicatorView) step_view.findViewById(R.id.avi);
        center_avi = (AVLoadingIndicatorView) step_view.findViewById(R.id.center_avi);

        progressBar.setVisibility(View.GONE);

        match_list = (RecyclerView) step_view.findViewById(R.id.match_list);
        match_list.setVisibility(View.INVISIBLE);

        adapter = new Mat_Blocked_Adapter(getActivity(), suc_suc, id_2, name, show_id, text, image, fav, intrest);

        adapter.setMoreDataAvailable(false);
        center_avi.setVisibility(View.VISIBLE);

        // The adapter's load-more callback is posted to the RecyclerView, so loadMore runs after
        // the adapter's current pass rather than inside it.
        adapter.setLoadMoreListener(() -> match_list.post(() -> {
            loadMore();
            System.out.println("--------------jjjj");
        }));

        match_list.setHasFixedSize(true);
        match_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        match_list.setAdapter(adapter);

        swipe_layout.setRefreshing(false);
        // Pull-to-refresh and retry take the same path. Online, they re-enable paging and reload
        // from page one. Offline, they stop the refresh spinner and show a toast.
        swipe_layout.setOnRefreshListener(() -> {

            if (Mat_Utils.isNetworkAvailable(context)) {
                adapter.setMoreDataAvailable(true);
                first_load();
            } else {
                swipe_layout.setRefreshing(false);
                MaterialToast.makeDurationToast(context,
                        "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }

        });
        retry.setOnClickListener(view -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                adapter.setMoreDataAvailable(true);
                first_load();
            } else {
                swipe_layout.setRefreshing(false);
                MaterialToast.makeDurationToast(context,
                        "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }

        });

    }

    private void first_load() {
        accounts_status = status = "";
        // Clearing the lists sets id_2.size() to zero, so fillListParams sends IsLimit 0 and the
        // server returns the first page.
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

        // Parsed replies go to handleFirstLoadResponse, and network failures go to the static
        // showLoadError.
        StringRequest sr = new StringRequest(Request.Method.POST, Mat_Utils.URL, this::handleFirstLoadResponse, Mat_Blocked_profile::showLoadError) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params = fillListParams(params);
                return params;
            }
        };

        // Cancels pending next-page requests, so a late result cannot add rows onto the freshly
        // cleared lists.
        queue(context).cancelAll(LOAD_MORE_TAG);
        progressBar.setVisibility(View.GONE);
        queue(context).add(sr);
        // Notifies the adapter right after clearing, so the list shows empty while the request is
        // in flight.
        adapter.notifyDataChanged();
        swipe_layout.setRefreshing(false);

    }

    /**
     * IsLimit is the current row count, the offset of the next page; for example, it is 10 after
     * one full page of 10 rows. user_id comes from shared preferences and is sent as text even
     * when absent.
     */
    public Map<String, String> fillListParams(Map<String, String> p) {
        Cursor cursor = mydatabase.rawQuery("select * from profileFilterTable where ID='" + sp.getString(context, "user_id") + "'", null);
        cursor.moveToFirst();
        p.put("action", "GetListView");
        p.put("user_id", "" + sp.getString(context, "user_id"));
        p.put("IsLimit", "" + id_2.size());
        p.put("fragment_position", "6");
        cursor.close();
        return p;
    }


    private void handleFirstLoadResponse(String response) {
        Log.println(4, "response", response);
        try {

            JSONArray jarray = new JSONArray(response);
            System.out.println("Date_value:" + jarray.length());
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jobj = jarray.getJSONObject(i);
                // accounts_status and message end up holding the last element's values. An empty
                // array leaves accounts_status as the empty string set in first_load, so it is
                // shown as an empty list.
                accounts_status = jobj.getString("ac_status");
                message = jobj.getString("msg");

                // A row is kept only when status is success and ac_status is neither inactive nor
                // not_verify. Any other element sets status to failed and adds nothing.
                if (jobj.getString("status").equals("success") &&
                        !jobj.getString("ac_status").equals("inactive") &&
                        !jobj.getString("ac_status").equals("not_verify")) {
                    status = jobj.getString("status");

                    suc_suc.add(jobj.getString("status"));
                    id_2.add(jobj.getString("id"));
                    name.add(jobj.getString("view_name"));
                    show_id.add(jobj.getString("view_id"));
                    text.add(jobj.getString("view_text"));
                    image.add(jobj.getString("view_photo"));
                    fav.add(jobj.getString("isfavorite"));
                    intrest.add(jobj.getString("isrequest"));
                } else {
                    status = "failed";
                }
            }

            // The list-or-empty branch runs when the last element's account status is active or
            // the array is empty; not_verify and anything else are handled below.
            if (accounts_status.equals("active") || jarray.length() == 0) {
                adapter.setMoreDataAvailable(true);

                if (id_2.size() != 0) {

                    // A page of 10 or more rows counts as full and leaves paging on. For example,
                    // 7 rows get one placeholder, making 8 entries, and paging turns off.
                    if (id_2.size() >= 10) {
                        System.out.println("ttttttt 12");
                        adapter.notifyDataChanged();

                        no_data_found.setVisibility(View.GONE);
                    } else {
                        System.out.println("ttttttt 13");
                        // Placeholder row marking the end of the list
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
                    resend.setText("\n\nதகவல்கள் ஏதும் இல்லை");
                    retry.setVisibility(View.INVISIBLE);
                }
            } else if (accounts_status.equals("not_verify")) {

                // not_verify shows the same no-data text as an empty result and hides retry.
                no_data_found.setVisibility(View.VISIBLE);
                match_list.setVisibility(View.GONE);
                resend.setText("\n\nதகவல்கள் ஏதும் இல்லை");
                retry.setVisibility(View.INVISIBLE);
            } else {
                // Any other account status, such as inactive, opens the blocking dialog with the
                // server's message.
                dia_log(message);
            }

            center_avi.setVisibility(View.GONE);


        } catch (JSONException e) {
            center_avi.setVisibility(View.GONE);

            System.out.println("rrrr - " + e);
            // Malformed JSON uses the same error path as a network failure, so the user gets the
            // retry panel.
            showLoadError(new VolleyError(e));
        }
    }

    /**
     * Static so it can serve as a method reference. It only touches static view fields, so
     * insilation must have bound them first.
     */
    public static void showLoadError(VolleyError error) {
        System.out.println("rrrr 1 " + error.toString());
        center_avi.setVisibility(View.GONE);
        no_data_found.setVisibility(View.VISIBLE);
        resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the bottom spinner first. Offline, it hides the spinner again, sends no request and
     * leaves the paging flag unchanged.
     */
    public void loadMore() {

        progressBar.setVisibility(View.VISIBLE);
        if (Mat_Utils.isNetworkAvailable(context)) {
            StringRequest sr = new StringRequest(Request.Method.POST, Mat_Utils.URL, this::handleMoreResponse, this::handleMoreError) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params = fillListParams(params);
                    return params;
                }
            };
            sr.setTag(LOAD_MORE_TAG);
            queue(context).add(sr);


        } else {
            progressBar.setVisibility(View.GONE);
        }

    }

    private void handleMoreResponse(String response) {
        Log.println(4, "response", response);
        // The reset keeps a success from an earlier page from carrying into this one; an empty
        // array leaves it empty, which takes the else branch.
        status_more = "";
        try {

            JSONArray jarray = new JSONArray(response);
            System.out.println("Date_value:" + jarray.length());
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jobj = jarray.getJSONObject(i);
                // Unlike the first load, the account status is not checked here; only status
                // decides whether a row is added.
                if (jobj.getString("status").equals("success")) {
                    status_more = jobj.getString("status");

                    suc_suc.add(jobj.getString("status"));
                    id_2.add(jobj.getString("id"));
                    name.add(jobj.getString("view_name"));
                    show_id.add(jobj.getString("view_id"));
                    text.add(jobj.getString("view_text"));
                    image.add(jobj.getString("view_photo"));
                    fav.add(jobj.getString("isfavorite"));
                    intrest.add(jobj.getString("isrequest"));
                } else {
                    status_more = "failed";
                }
            }

            // status_more reflects only the last element. An empty array ends the list.
            if ("success".equals(status_more)) {
                // Paging stays on, so the next scroll to the end asks again with a larger IsLimit.
                adapter.notifyDataChanged();
            } else {

                // Adds the same end-of-list placeholder as a short first page, then stops paging.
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
            System.out.println("rrrr - " + e);
            // A parse error only hides the spinner; the rows and paging state stay as they were.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A network failure on a next page only hides the bottom spinner, with no message and no
     * change to the rows.
     */
    private void handleMoreError(VolleyError error) {
        System.out.println("rrrr " + error);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds a dialog that cannot be cancelled, so the user must press one of its two buttons.
     * buttonedit_one finishes the host activity, and buttonContinue opens the dialer with a fixed
     * number.
     */
    public void dia_log(String msg) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView textView = dialog.findViewById(R.id.message);
        TextView editText = dialog.findViewById(R.id.buttonContinue);
        TextView btn_edit = dialog.findViewById(R.id.buttonedit_one);

        btn_edit.setOnClickListener(view -> getActivity().finish());
        // Concatenating with "" turns a null message into the text "null" instead of failing.
        textView.setText("" + msg);

        editText.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:5550100199"));
            startActivity(intent);
        });
        dialog.show();
    }

}
