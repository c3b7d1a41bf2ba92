/*
 * Shows a paged list of profiles fetched from a remote list endpoint, with swipe-to-refresh, a
 * retry button, and an empty or error state. Each row's fields are kept in eight static parallel
 * lists that the adapter reads. first_load clears those lists and requests the first page.
 * loadMore appends the next page, using the current row count as the offset. A row with status
 * "failed" and id "no" marks the end of the list. When the page becomes visible, setMenuVisibility
 * also resets the static lists and views of Mat_Matched_profile and Mat_Viewed_by_me_profile, so
 * those classes must already be set up.
 */
package brinoria.matrimony_lib.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.toast.MaterialToast;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mat_Viewed_profile extends Fragment {
    private View step_view;
    /**
     * Static, so it is shared by every instance. onCreateView opens it only when it is null or has
     * been closed.
     */
    public static SQLiteDatabase mydatabase;
    public Context context;
    /**
     * These static views are looked up again on each insilation call, so other classes always
     * reach the most recently inflated layout.
     */
    public static LinearLayout no_data_found;
    public static TextView resend, titile;
    public SwipeRefreshLayout swipe_layout;
    public static CardView retry;
    public static AVLoadingIndicatorView center_avi;

    public static RecyclerView match_list;
    /**
     * Index i across all eight lists describes one row. Every code path that adds or clears rows
     * touches all eight together, which keeps their sizes equal.
     */
    public static ArrayList<String> name = new ArrayList<>();
    public static ArrayList<String> profileIds = new ArrayList<>();
    public static ArrayList<String> suc_suc = new ArrayList<>();
    public static ArrayList<String> show_id = new ArrayList<>();
    public static ArrayList<String> text = new ArrayList<>();
    public static ArrayList<String> image = new ArrayList<>();

    public static ArrayList<String> fav = new ArrayList<>();
    public static ArrayList<String> intrest = new ArrayList<>();
    public AVLoadingIndicatorView progressBar;

    public static Mat_SharedPreference sp;
    public static Mat_View_pro_adapter adapter;
    /**
     * status and status_more are reassigned by every object in a response, so each ends up holding
     * the last object's value.
     */
    public String status, accounts_status, message, status_more;
    /**
     * Created on first use by getRequestQueue and then kept, so all instances share one queue.
     */
    private static RequestQueue requestQueue;

    /**
     * Looks up the views, builds a new adapter over the static lists and wires up refresh and
     * retry. It runs from onCreateView and again from setMenuVisibility, so the adapter and view
     * references are replaced each time.
     */
    public void insilation() {
        System.out.println("ddddddddddhhhhhhh" + "---two");

        no_data_found = step_view.findViewById(R.id.no_data_found);
        titile = step_view.findViewById(R.id.tool_titil);
        resend = step_view.findViewById(R.id.resend);
        retry = step_view.findViewById(R.id.retry);
        swipe_layout = step_view.findViewById(R.id.refreshLayout);

        progressBar = step_view.findViewById(R.id.avi);
        center_avi = step_view.findViewById(R.id.center_avi);

        progressBar.setVisibility(View.GONE);

        match_list = step_view.findViewById(R.id.match_list);
        // Stays hidden until a successful load makes it visible.
        match_list.setVisibility(View.INVISIBLE);

        adapter = new Mat_View_pro_adapter(getActivity(), suc_suc, profileIds, name, show_id, text, image, fav, intrest);
        // Paging stays off until a load shows there may be more rows, so the load-more callback
        // cannot fire on an empty list.
        adapter.setMoreDataAvailable(false);
        // The next page is requested from a post on the list, after its current layout pass
        adapter.setLoadMoreListener(() -> match_list.post(() -> {
            loadMore();
            System.out.println("--------------kkkk");
        }));
        match_list.setHasFixedSize(true);
        match_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        match_list.setAdapter(adapter);

        swipe_layout.setRefreshing(false);
        // Pull-to-refresh and retry behave the same way: turn paging back on and reload from
        // offset 0. When offline, they stop the refresh spinner and show a toast instead.
        swipe_layout.setOnRefreshListener(() -> {

            if (Mat_Utils.isNetworkAvailable(context)) {
                adapter.setMoreDataAvailable(true);
                first_load();
            } else {
                swipe_layout.setRefreshing(false);
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }
        });

        retry.setOnClickListener(view -> {

            if (Mat_Utils.isNetworkAvailable(context)) {
                adapter.setMoreDataAvailable(true);
                first_load();
            } else {
                swipe_layout.setRefreshing(false);
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }
        });

    }


    /**
     * Stores the title under the key "edit". Nothing in this class reads it back.
     */
    public static Mat_Viewed_profile newInstance(String title) {
        Mat_Viewed_profile tabFragment = new Mat_Viewed_profile();
        Bundle bundle = new Bundle();
        bundle.putString("edit", title);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context comes from the container and is used later for network checks, the dialog
        // and the request queue.
        context = container.getContext();
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false);
        if (mydatabase == null || !mydatabase.isOpen()) {
            mydatabase = getActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        }
        sp = new Mat_SharedPreference();
        insilation();
        return step_view;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            System.out.println("ddddddddddvvvv");
            new Handler().postDelayed(() -> {

                insilation();

                // These sibling fields are static, so they must already have been set by those
                // fragments' own setup, or these calls fail.
                Mat_Matched_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Viewed_by_me_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Matched_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Viewed_by_me_profile.no_data_found.setVisibility(View.INVISIBLE);

                Mat_Matched_profile.center_avi.setVisibility(View.VISIBLE);
                Mat_Viewed_by_me_profile.center_avi.setVisibility(View.VISIBLE);

                Mat_Matched_profile.suc_suc.clear();
                // Mat_Matched_profile keeps its ids in id_2 rather than profileIds.
                Mat_Matched_profile.id_2.clear();
                Mat_Matched_profile.name.clear();
                Mat_Matched_profile.show_id.clear();
                Mat_Matched_profile.text.clear();
                Mat_Matched_profile.image.clear();
                Mat_Matched_profile.fav.clear();
                Mat_Matched_profile.intrest.clear();

                Mat_Matched_profile.adapter.notifyDataChanged();

                Mat_Viewed_by_me_profile.suc_suc.clear();
                Mat_Viewed_by_me_profile.profileIds.clear();
                Mat_Viewed_by_me_profile.name.clear();
                Mat_Viewed_by_me_profile.show_id.clear();
                Mat_Viewed_by_me_profile.text.clear();
                Mat_Viewed_by_me_profile.image.clear();
                Mat_Viewed_by_me_profile.fav.clear();
                Mat_Viewed_by_me_profile.intrest.clear();

                Mat_Viewed_by_me_profile.adapter.notifyDataChanged();

                // Paging is turned off until first_load's response decides whether more rows may
                // follow.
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
     * Clears all eight lists before queuing the request. This makes fillListParams send an IsLimit
     * of 0, so the server returns the first page.
     */
    private void first_load() {

        suc_suc.clear();
        profileIds.clear();
        name.clear();
        show_id.clear();
        text.clear();
        image.clear();
        fav.clear();
        intrest.clear();
        center_avi.setVisibility(View.VISIBLE);

        // Drops the row views that are currently laid out so that stale rows do not stay on screen
        // while the request runs.
        match_list.removeAllViewsInLayout();

        RequestQueue MyRequestQueue = getRequestQueue();

        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.println(Log.INFO, "response", response);

                try {
                    JSONArray jsonarray = new JSONArray(response);
                    System.out.println("Date_value:" + jsonarray.length());
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject object = jsonarray.getJSONObject(i);

                        // accounts_status and message are overwritten by each object. The branch
                        // chosen after the loop therefore depends only on the last object's
                        // values.
                        accounts_status = object.getString("ac_status");

                        message = object.getString("msg");

                        // A row is kept only if its status is "success" and its ac_status is
                        // neither "inactive" nor "not_verify". Objects that fail this check add
                        // nothing.
                        if (object.getString("status").equals("success") && !object.getString("ac_status").equals("inactive") && !object.getString("ac_status").equals("not_verify")) {

                            status = object.getString("status");

                            suc_suc.add(object.getString("status"));
                            profileIds.add(object.getString("id"));
                            name.add(object.getString("view_name"));
                            show_id.add(object.getString("view_id"));
                            text.add(object.getString("view_text"));
                            image.add(object.getString("view_photo"));
                            fav.add(object.getString("isfavorite"));
                            intrest.add(object.getString("isrequest"));


                        } else {
                            status = "failed";
                        }

                    }


                    // An empty array short-circuits, so accounts_status is never read in that
                    // case. The rows are shown only when the last object was "active".
                    if (jsonarray.length() == 0 || accounts_status.equals("active")) {
                        adapter.setMoreDataAvailable(true);

                        if (profileIds.size() != 0) {

                            // With 10 or more rows, paging stays on. With fewer, the end marker is
                            // added and paging stops. For example, 3 rows become 4 entries, the
                            // last being the marker.
                            if (profileIds.size() >= 10) {
                                adapter.notifyDataChanged();
                                no_data_found.setVisibility(View.GONE);

                            } else {
                                // The end-marker row has status "failed" and id "no", with empty
                                // strings elsewhere. It is added to all eight lists so that their
                                // lengths stay equal.
                                suc_suc.add("failed");
                                profileIds.add("no");
                                name.add("");
                                show_id.add("");
                                text.add("");
                                image.add("");
                                fav.add("");
                                intrest.add("");

                                adapter.notifyDataChanged();
                                // End Load More & Set flag to false
                                adapter.setMoreDataAvailable(false);
                                no_data_found.setVisibility(View.GONE);

                            }
                            match_list.setVisibility(View.VISIBLE);
                        } else {
                            // No rows were added, so the list is hidden and the empty message is
                            // shown without a retry button.
                            no_data_found.setVisibility(View.VISIBLE);
                            match_list.setVisibility(View.GONE);
                            resend.setText("\n\nஇன்னும் உங்கள் Profile-யை யாரும் பார்க்கவில்லை.");
                            retry.setVisibility(View.INVISIBLE);
                        }

                    } else if (accounts_status.equals("not_verify")) {
                        // "not_verify" shows the same empty message as an empty result.
                        no_data_found.setVisibility(View.VISIBLE);
                        match_list.setVisibility(View.GONE);
                        resend.setText("\n\nஇன்னும் உங்கள் Profile-யை யாரும் பார்க்கவில்லை.");
                        retry.setVisibility(View.INVISIBLE);
                    } else {
                        // Any other final ac_status, such as "inactive", opens the blocking dialog
                        // with the server's msg text.
                        dia_log(message);
                    }

                    center_avi.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // A parse failure only hides the spinner. The list and empty views keep
                    // whatever state they had before.
                    System.out.println("rrrr - " + e);
                    center_avi.setVisibility(View.GONE);
                }
            }
        }, error -> {
            // Error handling
            System.out.println("rrrr 1 " + error.toString());
            // On a network or server error, the spinner is hidden and the empty view shows a
            // message with a retry button.
            center_avi.setVisibility(View.GONE);
            no_data_found.setVisibility(View.VISIBLE);
            resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
            retry.setVisibility(View.VISIBLE);
        }) {
            @Override
            public Map<String, String> getParams() {

                HashMap<String, String> params = new HashMap<>();

                // Both requests build their parameters through fillListParams, so they differ only
                // in the list size they send.
                return Mat_Viewed_profile.this.fillListParams(params);
            }

        };

        MyRequestQueue.add(MyStringRequest);
        // These run right after the request is queued, not after the response. The adapter sees
        // the just-cleared lists, and the refresh indicator stops before any data arrives.
        adapter.notifyDataChanged();
        swipe_layout.setRefreshing(false);

    }

    /**
     * IsLimit is the current size of profileIds and acts as the paging offset. For example, after
     * a first page of 10 rows, loadMore sends "10". A previously appended end marker would also
     * count toward this size. If the stored user_id is null, the string concatenation sends the
     * text "null".
     */
    public Map<String, String> fillListParams(Map<String, String> params) {

        params.put("action", "GetListView");

        params.put("user_id", "" + sp.getString(context, "user_id"));
        params.put("IsLimit", "" + profileIds.size());
        params.put("fragment_position", "3");

        return params;
    }

    /**
     * Shows a dialog that cannot be cancelled and that displays the given message. It closes only
     * through its buttons: the edit button finishes the host activity, and the continue button
     * opens the phone dialer with a fixed number.
     */
    public void dia_log(String message) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tite = dialog.findViewById(R.id.message);
        TextView submit = dialog.findViewById(R.id.buttonContinue);
        TextView edit = dialog.findViewById(R.id.buttonedit_one);
        edit.setOnClickListener(view -> {

            getActivity().finish();
        });

        tite.setText("" + message);
        submit.setOnClickListener(view -> {

            Intent call = new Intent(Intent.ACTION_DIAL);
            call.setData(Uri.parse("tel:5550100123"));
            startActivity(call);
        });

        dialog.show();
    }

    /**
     * Called by the adapter's load-more listener. It shows the footer progress and requests the
     * next page at the offset given by the current row count. When offline, it just hides the
     * progress and leaves the paging flag unchanged.
     */
    public void loadMore() {
        progressBar.setVisibility(View.VISIBLE);

        if (Mat_Utils.isNetworkAvailable(context)) {
            RequestQueue MyRequestQueue = getRequestQueue();

            StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.println(Log.INFO, "response", response);

                    try {
                        JSONArray jsonarray = new JSONArray(response);
                        System.out.println("Date_value:" + jsonarray.length());
                        // status_more starts as "failed", so an empty response adds the end marker
                        // and stops paging. Unlike first_load, this response is not filtered on
                        // ac_status.
                        status_more = "failed";
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject object = jsonarray.getJSONObject(i);
                            // Every "success" object is appended, but status_more follows the last
                            // object. If that last object fails, the end marker is added even
                            // after earlier rows were appended.
                            if (object.getString("status").equals("success")) {
                                status_more = object.getString("status");
                                suc_suc.add(object.getString("status"));
                                profileIds.add(object.getString("id"));
                                name.add(object.getString("view_name"));
                                show_id.add(object.getString("view_id"));
                                text.add(object.getString("view_text"));
                                image.add(object.getString("view_photo"));
                                fav.add(object.getString("isfavorite"));
                                intrest.add(object.getString("isrequest"));

                            } else {
                                status_more = "failed";
                            }

                        }

                        if (status_more.equals("success")) {
                            adapter.notifyDataChanged();
                        } else {
                            suc_suc.add("failed");
                            profileIds.add("no");
                            name.add("");
                            show_id.add("");
                            text.add("");
                            image.add("");
                            fav.add("");
                            intrest.add("");

                            adapter.notifyDataChanged();
                            // End Load More & Set flag to false
                            adapter.setMoreDataAvailable(false);

                        }


                        progressBar.setVisibility(View.GONE);


                    } catch (JSONException e) {
                        System.out.println("rrrr - " + e);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, error -> {
                // Error handling
                System.out.println("rrrr " + error);
                // A request error hides the progress but leaves paging on, so the next scroll to
                // the end tries again.
                progressBar.setVisibility(View.GONE);
            }) {
                @Override
                public Map<String, String> getParams() {

                    HashMap<String, String> params = new HashMap<>();

                    return Mat_Viewed_profile.this.fillListParams(params);
                }

            };

            MyRequestQueue.add(MyStringRequest);

        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the first and last characters and all spaces, turning "[a, b]" into "a,b". The input
     * must be at least 2 characters long, or substring throws.
     */
    public String remove_array(String selected) {
        return selected.substring(1, selected.length() - 1).replace(" ", "");
    }

    /**
     * The queue is created from the application context and cached statically, so later calls
     * reuse the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


}
