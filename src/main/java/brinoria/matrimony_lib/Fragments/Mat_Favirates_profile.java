/*
 * Loads the signed-in user's favourite profiles from the server with Volley POST requests and
 * shows them in a paged RecyclerView. The rows live in eight parallel static string lists that the
 * adapter reads directly, so the response handlers fill the lists and then call notifyDataChanged.
 * first_load clears the lists and fetches from the start. loadMore appends the next page, using
 * the current size of favoriteIds as the offset. When the fragment becomes visible, it also
 * empties two sibling fragments' static lists and puts their views into a loading state before
 * reloading its own data. The account status in the first response decides whether the list, an
 * empty panel or a blocking dialog is shown.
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

import com.android.volley.toolbox.Volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;

/**
 * Views, adapter and row lists are static, so every instance and the sibling fragments share one
 * set; each insilation call rebinds them to this instance's layout.
 */
public class Mat_Favirates_profile extends Fragment {
    /**
     * Opened lazily in onCreateView and reopened only when null or closed, so one handle serves
     * all instances.
     */
    public static SQLiteDatabase mydatabase;
    public static CardView retry;
    public static TextView titile;
    public static TextView resend;
    public static RecyclerView match_list;
    public static AVLoadingIndicatorView center_avi;
    public static Mat_Fav_Adapter adapter;
    public static Mat_SharedPreference sp;
    public static LinearLayout no_data_found;

    public String status;
    public String status_more;
    public String accounts_status;
    public String message;
    public AVLoadingIndicatorView progressBar;
    public SwipeRefreshLayout swipe_layout;
    public Context context;
    private View step_view;
    /**
     * Created lazily from the application context, so the single queue is not tied to this
     * fragment's lifetime.
     */
    private static RequestQueue requestQueue;
    /**
     * Tag carried only by load-more requests, so first_load can cancel pending pages without
     * cancelling its own untagged request.
     */
    private static final Object LOAD_MORE_TAG = new Object();

    /**
     * The eight lists are parallel: index i in every list describes one row, so each append must
     * touch all eight or the adapter's rows fall out of step.
     */
    public static ArrayList<String> name = new ArrayList<>();
    public static ArrayList<String> favoriteIds = new ArrayList<>();
    public static ArrayList<String> suc_suc = new ArrayList<>();
    public static ArrayList<String> show_id = new ArrayList<>();
    public static ArrayList<String> text = new ArrayList<>();
    public static ArrayList<String> image = new ArrayList<>();
    public static ArrayList<String> fav = new ArrayList<>();
    public static ArrayList<String> intrest = new ArrayList<>();

    /**
     * Stores the given value in the arguments bundle under the key "edit" before the fragment is
     * attached.
     */
    public static Mat_Favirates_profile newInstance(String edit) {

        Bundle args = new Bundle();

        Mat_Favirates_profile fragment = new Mat_Favirates_profile();
        args.putString("edit", edit);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Work is done only when the fragment is being made visible; hiding it does nothing here.
        if (visible) {
            System.out.println("ddddddddddvvvv");
            // The 1 ms post runs the reset on a later pass of the main looper rather than inside
            // this callback; insilation needs step_view, so onCreateView must already have run.
            new Handler().postDelayed(() -> {
                insilation();
                // Puts the viewed-by-me sibling into a loading state with empty data; its static
                // fields must already be set, or these calls fail.
                Mat_Viewed_by_me_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Viewed_by_me_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Viewed_by_me_profile.center_avi.setVisibility(View.VISIBLE);
                Mat_Viewed_by_me_profile.suc_suc.clear();
                Mat_Viewed_by_me_profile.profileIds.clear();
                Mat_Viewed_by_me_profile.name.clear();
                Mat_Viewed_by_me_profile.show_id.clear();
                Mat_Viewed_by_me_profile.text.clear();
                Mat_Viewed_by_me_profile.image.clear();
                Mat_Viewed_by_me_profile.fav.clear();
                Mat_Viewed_by_me_profile.intrest.clear();
                Mat_Viewed_by_me_profile.adapter.notifyDataChanged();

                // Does the same reset for the interest-by-me sibling.
                Mat_Interest_by_me_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Interest_by_me_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Interest_by_me_profile.center_avi.setVisibility(View.VISIBLE);
                Mat_Interest_by_me_profile.suc_suc.clear();
                Mat_Interest_by_me_profile.id_2.clear();
                Mat_Interest_by_me_profile.name.clear();
                Mat_Interest_by_me_profile.show_id.clear();
                Mat_Interest_by_me_profile.text.clear();
                Mat_Interest_by_me_profile.image.clear();
                Mat_Interest_by_me_profile.fav.clear();
                Mat_Interest_by_me_profile.intrest.clear();
                Mat_Interest_by_me_profile.adapter.notifyDataChanged();

                // Paging stays off until handleFirstLoadResponse decides whether a further page
                // may exist.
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The context comes from the container, so this fragment must be inflated into a non-null
        // parent.
        context = container.getContext();
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false);
        if (mydatabase == null || !mydatabase.isOpen()) {
            mydatabase = getActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        }
        sp = new Mat_SharedPreference();
        insilation();
        return step_view;
    }

    public void insilation() {

        System.out.println("ddddddddddhhhhhhh----four");
        no_data_found = step_view.findViewById(R.id.no_data_found);
        titile = step_view.findViewById(R.id.tool_titil);
        resend = step_view.findViewById(R.id.resend);
        retry = step_view.findViewById(R.id.retry);
        swipe_layout = step_view.findViewById(R.id.refreshLayout);
        progressBar = step_view.findViewById(R.id.avi);
        center_avi = step_view.findViewById(R.id.center_avi);
        progressBar.setVisibility(View.GONE);
        match_list = step_view.findViewById(R.id.match_list);
        match_list.setVisibility(View.INVISIBLE);
        // The adapter receives the same list objects this class mutates, which is why appending to
        // them and notifying is enough to update rows.
        adapter = new Mat_Fav_Adapter(getActivity(), suc_suc, favoriteIds, name, show_id, text, image, fav, intrest);
        adapter.setMoreDataAvailable(false);
        // Posting to the RecyclerView defers loadMore until after the adapter's current callback
        // has returned.
        adapter.setLoadMoreListener(() -> match_list.post(() -> {
            loadMore();
            System.out.println("--------------mmmmm");
        }));
        match_list.setHasFixedSize(true);
        match_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        match_list.setAdapter(adapter);
        swipe_layout.setRefreshing(false);

        // Swipe-to-refresh and retry share one rule: if online, re-enable paging and reload from
        // the start; otherwise stop the refresh spinner and show a toast.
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

    private void first_load() {
        // Clearing before the request matters: Volley calls getParams when the request is sent, so
        // IsLimit is then computed from an empty favoriteIds and reads 0.
        suc_suc.clear();
        favoriteIds.clear();
        name.clear();
        show_id.clear();
        text.clear();
        image.clear();
        fav.clear();
        intrest.clear();
        center_avi.setVisibility(View.VISIBLE);
        match_list.removeAllViewsInLayout();
        StringRequest registerRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                this::handleFirstLoadResponse, Mat_Favirates_profile::showLoadError) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return fillListParams(params);
            }
        };
        // Drops any queued load-more request so its response cannot append an old page onto the
        // fresh list.
        queue(context).cancelAll(LOAD_MORE_TAG);
        progressBar.setVisibility(View.GONE);
        queue(context).add(registerRequest);
        // Notifying now removes the old rows while the new request is in flight.
        adapter.notifyDataChanged();
        swipe_layout.setRefreshing(false);
    }

    /**
     * Requests the next page at the offset favoriteIds.size(). For example, after a first page of
     * 10 rows IsLimit is "10". The footer spinner is hidden again on response, on error or when
     * offline.
     */
    public void loadMore() {
        progressBar.setVisibility(View.VISIBLE);
        if (Mat_Utils.isNetworkAvailable(context)) {
            Response.Listener<String> listener = this::handleLoadMoreResponse;

            Response.ErrorListener errorListener = this::handleLoadMoreError;
            StringRequest registerRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, listener, errorListener) {
                @Override
                public Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    return fillListParams(params);
                }
            };

            registerRequest.setTag(LOAD_MORE_TAG);
            queue(context).add(registerRequest);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private static RequestQueue queue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * user_id is concatenated onto "", so a null preference value is sent as the text "null".
     * fragment_position is always "2".
     */
    public Map<String, String> fillListParams(Map<String, String> params) {
        params.put("action", "GetListView");
        params.put("user_id", "" + sp.getString(context, "user_id"));
        params.put("IsLimit", "" + favoriteIds.size());
        params.put("fragment_position", "2");

        return params;
    }

    /**
     * Appends every element whose status is success. status_more ends up reflecting the last
     * element, and an empty array leaves it "". Any value other than success appends one
     * placeholder row and turns paging off. For example, [3 successes] appends 3 rows and keeps
     * paging on, while a later [] adds the placeholder and stops it.
     */
    private void handleLoadMoreResponse(String response) {
        Log.println(4, "response", response);
        status_more = "";

        try {
            // Malformed JSON or a missing key lands in the catch block, which only hides the
            // footer, leaving the lists and paging state as they were.
            JSONArray jArray = new JSONArray(response);
            System.out.println("Date_value:" + jArray.length());
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                if (jsonObject.getString("status").equals("success")) {


                    status_more = jsonObject.getString("status");
                    suc_suc.add(jsonObject.getString("status"));
                    favoriteIds.add(jsonObject.getString("id"));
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

            if (status_more.equals("success")) {
                adapter.notifyDataChanged();
            } else {
                // Placeholder row: status "failed", id "no" and empty strings elsewhere, added to
                // all eight lists to keep them aligned.
                suc_suc.add("failed");
                favoriteIds.add("no");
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
     * Each element overwrites accounts_status and message, so the last element's values decide the
     * branch below. Rows are kept only when the status is success and ac_status is neither
     * inactive nor not_verify.
     */
    private void handleFirstLoadResponse(String response){
        Log.println(4, "response", response);
        try {
            JSONArray jArray = new JSONArray(response);
            System.out.println("Date_value:" + jArray.length());
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);

                accounts_status = jsonObject.getString("ac_status");
                message = jsonObject.getString("msg");
                if (jsonObject.getString("status").equals("success") && !jsonObject.getString("ac_status").equals("inactive") && !jsonObject.getString("ac_status").equals("not_verify")) {
                    status = jsonObject.getString("status");
                    suc_suc.add(jsonObject.getString("status"));
                    favoriteIds.add(jsonObject.getString("id"));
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

            // An empty array short-circuits before accounts_status is read and falls into the
            // empty-panel path. With 10 or more rows, paging stays on. With fewer rows, for
            // example 4, the placeholder makes 5 entries and paging is switched off.
            if (jArray.length() == 0 || accounts_status.equals("active")) {
                adapter.setMoreDataAvailable(true);
                if (favoriteIds.size() != 0) {
                    if (favoriteIds.size() >= 10) {
                        adapter.notifyDataChanged();
                        no_data_found.setVisibility(View.GONE);
                    } else {
                        suc_suc.add("failed");
                        favoriteIds.add("no");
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
                    resend.setText("\n\nவிருப்பமானவைகள் எதுவும் இல்லை.");
                    retry.setVisibility(View.INVISIBLE);
                }
            } else if (accounts_status.equals("not_verify")) {
                no_data_found.setVisibility(View.VISIBLE);
                match_list.setVisibility(View.GONE);
                resend.setText("\n\nவிருப்பமானவைகள் எதுவும் இல்லை.");
                retry.setVisibility(View.INVISIBLE);
            } else {
                dia_log(message);
            }

            center_avi.setVisibility(View.GONE);
        } catch (JSONException e) {
            System.out.println("rrrr - " + e.getMessage());
            no_data_found.setVisibility(View.VISIBLE);
            resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
            retry.setVisibility(View.VISIBLE);
            center_avi.setVisibility(View.GONE);
        }

    }

    /**
     * A failed page only hides the footer spinner; the lists and paging flag are untouched.
     */
    private void handleLoadMoreError(VolleyError error){
        System.out.println("rrrr " + error);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Static so it can serve as a method reference; it updates whichever views the last insilation
     * call bound.
     */
    public static void showLoadError(VolleyError error) {
        System.out.println(new StringBuilder().append("rrrr 1 ").append(error.toString()).toString());
        no_data_found.setVisibility(View.VISIBLE);
        resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
        retry.setVisibility(View.VISIBLE);
        center_avi.setVisibility(View.GONE);
    }

    /**
     * Drops the first and last characters and removes every space, for example "[a, b]" becomes
     * "a,b"; input shorter than two characters throws StringIndexOutOfBoundsException.
     */
    public String remove_array(String array) {
        return array.substring(1, array.length() - 1).replace(" ", "");
    }

    /**
     * Shows a dialog that cannot be dismissed by back or an outside touch. Close finishes the host
     * activity, and continue opens the dialer prefilled with a fixed number (ACTION_DIAL only
     * fills in the number, it does not place the call).
     */
    public void dia_log(String message) {

        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.mat_in_active);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        TextView text = dialog.findViewById(R.id.message);
        TextView continueButton = dialog.findViewById(R.id.buttonContinue);
        TextView closeButton = dialog.findViewById(R.id.buttonedit_one);

        closeButton.setOnClickListener(view -> getActivity().finish());


        text.setText("" + message);

        continueButton.setOnClickListener(view -> {
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:5550123456"));
            startActivity(intent);
        });


        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
