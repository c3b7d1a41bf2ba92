/*
 * Shows a paged list of profiles fetched by POST from Mat_Utils.URL with action GetListView and
 * fragment_position 1, kept in eight parallel static lists that back Mat_View_pro_by_me_adapter.
 * insilation must run first, because it binds the static views and builds the adapter;
 * onCreateView calls it once step_view is inflated. first_load clears the lists and requests the
 * first page, which parseProfileList fills in. The adapter's load-more listener then goes through
 * postListLayout, triggerLoadMore and loadMore, and parseMoreProfiles appends each further page.
 * When the tab becomes visible, setMenuVisibility rebinds the views, empties the lists of the
 * Mat_Viewed_profile and Mat_Favirates_profile tabs and reloads this one.
 */
package brinoria.matrimony_lib.Fragments;

import app.toast.MaterialToast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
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
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class Mat_Viewed_by_me_profile extends Fragment {
    /**
     * These views are static, so each call to insilation overwrites them with the latest view's
     * widgets. The static showLoadError reaches the screen only through these fields.
     */
    public static TextView titile, resend;
    public SwipeRefreshLayout swipe_layout;
    public static LinearLayout no_data_found;
    public static CardView retry;
    public static RecyclerView match_list;
    public String status, message, accounts_status, status_more;
    public static SQLiteDatabase mydatabase;
    public Context context;
    public static AVLoadingIndicatorView center_avi;
    public static Mat_View_pro_by_me_adapter adapter;
    /**
     * Eight parallel lists: index i in every list describes the same row. Each path that adds a
     * row adds to all eight, so their sizes stay equal. The adapter is built on these same list
     * objects.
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
    private View step_view;
    public static Mat_SharedPreference sp;
    /**
     * The queue is shared by all instances and created lazily from the application context.
     */
    private static RequestQueue requestQueue;
    /**
     * Load-more requests carry this tag so that first_load can cancel them before refetching.
     */
    private static final Object LOAD_MORE_TAG = new Object();

    /**
     * Uses context, so it must not be called before onCreateView has set it.
     */
    private RequestQueue requestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Resets the list and fetches the first page. The lists are cleared before the request is
     * queued, so the IsLimit offset built by fillListParams starts from an empty list.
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
        match_list.removeAllViewsInLayout();
        // Without this cancel, a pending load-more response could append an older page's rows to
        // the freshly cleared lists.
        requestQueue().cancelAll(LOAD_MORE_TAG);
        progressBar.setVisibility(View.GONE);
        // A successful response goes to parseProfileList; a network error goes to the static
        // showLoadError.
        requestQueue().add(new StringRequest(Request.Method.POST, Mat_Utils.URL, this::parseProfileList, Mat_Viewed_by_me_profile::showLoadError) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return fillListParams(params);
            }
        });
        // This runs before the response arrives, so the adapter is told about the emptied lists at
        // once.
        adapter.notifyDataChanged();
        swipe_layout.setRefreshing(false);
    }


    private void closeActivity(View v) {
        Mat_Viewed_by_me_profile.this.getActivity().finish();
    }

    private void callSupport(View v) {
        Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550123456"));
        startActivity(in);
    }

    /**
     * Expects a JSON array of objects, each with status, ac_status and msg. A row is kept only
     * when status is success and ac_status is neither inactive nor not_verify. accounts_status and
     * message end up holding the last element's values, so the last element alone picks the branch
     * below.
     */
    private void parseProfileList(String response) {
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray result = new JSONArray(response);
            System.out.println("Date_value:" + result.length());
            for (int i = 0; i < result.length(); i++) {
                JSONObject msg = result.getJSONObject(i);
                {
                    // getString throws JSONException when a key is missing, which sends the whole
                    // response to the catch block. Rows already added before that point stay in
                    // the lists.
                    accounts_status = msg.getString("ac_status");
                    message = msg.getString("msg");
                    if (msg.getString("status").equals("success") && !msg.getString("ac_status").equals("inactive") && !msg.getString("ac_status").equals("not_verify")) {
                        status = msg.getString("status");
                        suc_suc.add(msg.getString("status"));
                        profileIds.add(msg.getString("id"));
                        name.add(msg.getString("view_name"));
                        show_id.add(msg.getString("view_id"));
                        text.add(msg.getString("view_text"));
                        image.add(msg.getString("view_photo"));
                        fav.add(msg.getString("isfavorite"));
                        intrest.add(msg.getString("isrequest"));
                    } else {
                        status = "failed";
                    }
                }
            }
            System.out.println("active --- " + accounts_status);
            // accounts_status is null only when the array was empty, because the loop never ran.
            // That case is treated as active and reaches the empty-state branch, since profileIds
            // is empty.
            if (accounts_status == null || accounts_status.equals("active")) {
                adapter.setMoreDataAvailable(true);
                if (profileIds.size() != 0) {
                    // A first page of 10 or more rows counts as full, and the more-data flag stays
                    // true. For example, 7 rows is taken as the last page: a placeholder is
                    // appended, giving 8 entries, and more-data is turned off. The size equals
                    // this response's row count because first_load cleared the lists.
                    if (profileIds.size() >= 10) {
                        adapter.notifyDataChanged();
                        no_data_found.setVisibility(View.GONE);
                    } else {
                        // placeholder row marking the end of the list
                        suc_suc.add("failed");
                        // The placeholder row has id "no" and status "failed". It is added to all
                        // eight lists so that they stay aligned.
                        profileIds.add("no");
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
                    no_data_found.setVisibility(View.VISIBLE);
                    match_list.setVisibility(View.GONE);
                    resend.setText("\n\nநீங்கள் இன்னும் யாருடைய Profile-யும் பார்க்கவில்லை.");
                    retry.setVisibility(View.INVISIBLE);
                }
            } else if (accounts_status.equals("not_verify")) {
                no_data_found.setVisibility(View.VISIBLE);
                match_list.setVisibility(View.GONE);
                resend.setText("\n\nநீங்கள் இன்னும் யாருடைய Profile-யும் பார்க்கவில்லை.");
                retry.setVisibility(View.INVISIBLE);
            } else {
                dia_log(message);
            }
            center_avi.setVisibility(View.GONE);
        } catch (JSONException e) {
            System.out.println("rrrr - " + e);
            showLoadError(new VolleyError(e));
            center_avi.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it can serve as Volley's error listener through a method reference. It depends on
     * the static views bound by insilation and shows the retry button.
     */
    public static void showLoadError(VolleyError error) {
        System.out.println("rrrr 1 " + error.toString());
        no_data_found.setVisibility(View.VISIBLE);
        resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
        retry.setVisibility(View.VISIBLE);
        center_avi.setVisibility(View.GONE);
    }

    /**
     * Posting to the list's message queue defers the page load until after the adapter's callback
     * has returned.
     */
    private void postListLayout() {
        match_list.post(this::triggerLoadMore);
    }

    /**
     * With a network connection, it turns more-data back on and reloads from scratch. Offline, it
     * stops the refresh spinner and shows a toast instead.
     */
    private void reloadIfOnline() {
        if (Mat_Utils.isNetworkAvailable(context)) {
            adapter.setMoreDataAvailable(true);
            first_load();
        } else {
            swipe_layout.setRefreshing(false);
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
        }
    }

    /**
     * The given text is stored in the arguments under the key "edit".
     */
    public static Mat_Viewed_by_me_profile newInstance(String text) {
        Mat_Viewed_by_me_profile f = new Mat_Viewed_by_me_profile();
        Bundle b = new Bundle();
        b.putString("edit", text);
        f.setArguments(b);
        return f;
    }

    /**
     * Behaves the same as reloadIfOnline and the retry lambda set in insilation.
     */
    private void onRetryClick(View v) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            adapter.setMoreDataAvailable(true);
            first_load();
        } else {
            swipe_layout.setRefreshing(false);
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
        }
    }

    /**
     * Appends only the elements whose status is success. status_more is reset so that it reflects
     * the last element. If that element is not success, or the array is empty (status_more stays
     * ""), a placeholder row is appended and more-data is turned off. Unlike the first page,
     * ac_status is not checked here.
     */
    private void parseMoreProfiles(String response) {
        Log.println(Log.INFO, "response", response);
        status_more = "";
        try {
            JSONArray result = new JSONArray(response);
            System.out.println("Date_value:" + result.length());
            for (int i = 0; i < result.length(); i++) {
                JSONObject msg = result.getJSONObject(i);
                if (msg.getString("status").equals("success")) {
                    status_more = msg.getString("status");
                    suc_suc.add(msg.getString("status"));
                    profileIds.add(msg.getString("id"));
                    name.add(msg.getString("view_name"));
                    show_id.add(msg.getString("view_id"));
                    text.add(msg.getString("view_text"));
                    image.add(msg.getString("view_photo"));
                    fav.add(msg.getString("isfavorite"));
                    intrest.add(msg.getString("isrequest"));
                } else {
                    status_more = "failed";
                }
            }
            // For example, a page of 10 successes only refreshes the adapter and leaves more-data
            // on.
            if ("success".equals(status_more)) {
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
                adapter.setMoreDataAvailable(false);
            }
            progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            System.out.println("rrrr - " + e);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only hides the footer spinner; the more-data flag is left as it was.
     */
    private void showLoadMoreError(VolleyError error) {
        System.out.println("rrrr " + error);
        progressBar.setVisibility(View.GONE);
    }

    private void triggerLoadMore() {
        loadMore();
        System.out.println("--------------llll");
    }

    /**
     * Does the same work as the delayed body in setMenuVisibility. It needs the static lists,
     * views and adapters of Mat_Viewed_profile and Mat_Favirates_profile to be set already, which
     * means those tabs' views must have been created.
     */
    private void reloadAllTabs() {
        insilation();
        Mat_Viewed_profile.match_list.setVisibility(View.INVISIBLE);
        Mat_Favirates_profile.match_list.setVisibility(View.INVISIBLE);
        Mat_Viewed_profile.no_data_found.setVisibility(View.INVISIBLE);
        Mat_Favirates_profile.no_data_found.setVisibility(View.INVISIBLE);
        Mat_Viewed_profile.center_avi.setVisibility(View.VISIBLE);
        Mat_Favirates_profile.center_avi.setVisibility(View.VISIBLE);
        Mat_Viewed_profile.suc_suc.clear();
        Mat_Viewed_profile.profileIds.clear();
        Mat_Viewed_profile.name.clear();
        Mat_Viewed_profile.show_id.clear();
        Mat_Viewed_profile.text.clear();
        Mat_Viewed_profile.image.clear();
        Mat_Viewed_profile.fav.clear();
        Mat_Viewed_profile.intrest.clear();
        Mat_Viewed_profile.adapter.notifyDataChanged();
        Mat_Favirates_profile.suc_suc.clear();
        Mat_Favirates_profile.favoriteIds.clear();
        Mat_Favirates_profile.name.clear();
        Mat_Favirates_profile.show_id.clear();
        Mat_Favirates_profile.text.clear();
        Mat_Favirates_profile.image.clear();
        Mat_Favirates_profile.fav.clear();
        Mat_Favirates_profile.intrest.clear();
        Mat_Favirates_profile.adapter.notifyDataChanged();
        // More-data stays off until the first page's response decides it.
        adapter.setMoreDataAvailable(false);
        if (Mat_Utils.isNetworkAvailable(context)) {
            first_load();
        } else {
            // Offline, it shows the error view with retry instead of leaving the spinner running.
            no_data_found.setVisibility(View.VISIBLE);
            resend.setText("\n\nஇணைய இணைப்பை சரிபார்க்கவும்");
            retry.setVisibility(View.VISIBLE);
            center_avi.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * IsLimit is the current row count, used as the paging offset. For example, after a full first
     * page of 10 rows, loadMore sends 10. fragment_position 1 is fixed for this list, and user_id
     * comes from the shared preferences.
     */
    public Map<String, String> fillListParams(Map<String, String> params) {
        params.put("action", "GetListView");
        params.put("user_id", "" + sp.getString(context, "user_id"));
        params.put("IsLimit", "" + profileIds.size());
        params.put("fragment_position", "1");
        return params;
    }

    /**
     * The dialog cannot be dismissed by touching outside it or pressing back, so its two buttons
     * are the only way out. buttonedit_one finishes the host activity, and buttonContinue opens
     * the dialer with a fixed number. The parameter carries the server message text.
     */
    public void dia_log(String profileid) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tv = dialog.findViewById(R.id.message);
        TextView tv_yes = dialog.findViewById(R.id.buttonContinue);
        TextView tv_no = dialog.findViewById(R.id.buttonedit_one);
        tv_no.setOnClickListener(this::closeActivity);
        tv.setText("" + profileid);
        tv_yes.setOnClickListener(this::callSupport);
        dialog.show();
    }

    /**
     * Binds widgets from step_view into the static fields, builds a new adapter over the static
     * lists, and wires up swipe-refresh and retry. It must run after onCreateView has inflated
     * step_view. The lists are not cleared here, so rows already present appear again in the new
     * adapter.
     */
    public void insilation() {
        System.out.println("ddddddddddhhhhhhh---three");
        no_data_found = step_view.findViewById(R.id.no_data_found);
        titile = step_view.findViewById(R.id.tool_titil);
        resend = step_view.findViewById(R.id.resend);
        retry = step_view.findViewById(R.id.retry);
        swipe_layout = step_view.findViewById(R.id.refreshLayout);
        progressBar = step_view.findViewById(R.id.avi);
        center_avi = step_view.findViewById(R.id.center_avi);
        progressBar.setVisibility(View.GONE);
        match_list = step_view.findViewById(R.id.match_list);
        // The list stays invisible until parseProfileList decides whether to show rows or the
        // empty state.
        match_list.setVisibility(View.INVISIBLE);
        adapter = new Mat_View_pro_by_me_adapter(getActivity(), suc_suc, profileIds, name, show_id, text, image, fav, intrest);
        // More-data stays off until a first page arrives, so no load-more starts before the
        // initial load.
        adapter.setMoreDataAvailable(false);
        adapter.setLoadMoreListener(this::postListLayout);
        match_list.setHasFixedSize(true);
        match_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        match_list.setAdapter(adapter);
        swipe_layout.setRefreshing(false);
        // The refresh listener uses the same online check and reload as reloadIfOnline.
        swipe_layout.setOnRefreshListener(() -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                adapter.setMoreDataAvailable(true);
                first_load();
            } else {
                swipe_layout.setRefreshing(false);
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }
        });
        retry.setOnClickListener(v -> {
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
     * Shows the footer spinner, then queues a tagged request for the next page. Offline, it hides
     * the spinner again and requests nothing.
     */
    public void loadMore() {
        progressBar.setVisibility(View.VISIBLE);
        if (Mat_Utils.isNetworkAvailable(context)) {
            requestQueue().add(new StringRequest(Request.Method.POST, Mat_Utils.URL, this::parseMoreProfiles, this::showLoadMoreError) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return fillListParams(params);
                }
            }.setTag(LOAD_MORE_TAG));
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is taken from the container before insilation and the request queue use it.
        context = container.getContext();
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false);
        // Opens or creates the private "matrimony" database and keeps the handle in the static
        // mydatabase.
        mydatabase = getActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        sp = new Mat_SharedPreference();
        insilation();
        return step_view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Drops the first and last characters and removes every space, so "[a, b]" becomes "a,b". An
     * input shorter than two characters makes substring throw StringIndexOutOfBoundsException.
     */
    public String remove_array(String str) {
        String snew = str.substring(1, str.length() - 1);
        snew = snew.replace(" ", "");
        return snew;
    }

    /**
     * When the tab becomes visible, the reload is posted through a Handler on the current thread's
     * looper with a 1 ms delay, so it runs after this call returns. The body does the same work as
     * reloadAllTabs.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            System.out.println("ddddddddddvvvv");
            new android.os.Handler().postDelayed(() -> {
                insilation();
                Mat_Viewed_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Favirates_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Viewed_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Favirates_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Viewed_profile.center_avi.setVisibility(View.VISIBLE);
                Mat_Favirates_profile.center_avi.setVisibility(View.VISIBLE);
                Mat_Viewed_profile.suc_suc.clear();
                Mat_Viewed_profile.profileIds.clear();
                Mat_Viewed_profile.name.clear();
                Mat_Viewed_profile.show_id.clear();
                Mat_Viewed_profile.text.clear();
                Mat_Viewed_profile.image.clear();
                Mat_Viewed_profile.fav.clear();
                Mat_Viewed_profile.intrest.clear();
                Mat_Viewed_profile.adapter.notifyDataChanged();
                Mat_Favirates_profile.suc_suc.clear();
                Mat_Favirates_profile.favoriteIds.clear();
                Mat_Favirates_profile.name.clear();
                Mat_Favirates_profile.show_id.clear();
                Mat_Favirates_profile.text.clear();
                Mat_Favirates_profile.image.clear();
                Mat_Favirates_profile.fav.clear();
                Mat_Favirates_profile.intrest.clear();
                Mat_Favirates_profile.adapter.notifyDataChanged();
                // More-data stays off until first_load's response sets it again.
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
}
