/*
 * Shows a paged list of profiles fetched from Mat_Utils.URL with action GetListView and
 * fragment_position 5, and saves a count from a separate GetListView_count request into shared
 * preferences. Eight static parallel lists hold the rows, and the adapter built in insilation
 * reads them directly, so handlers append to all eight together and then call notifyDataChanged.
 * When the page becomes visible, setMenuVisibility rebuilds the views, clears two sibling
 * fragments' lists and calls first_load, whose response goes to handleResponse to pick the empty,
 * list or dialog state. The adapter's load-more callback runs postListSetup, loadMore and
 * handleMoreResponse, which append the next page using the current row count as IsLimit until a
 * placeholder row ends the list.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;

public class Mat_Interest_by_me_profile extends Fragment {
    /**
     * The static view fields are reassigned on every insilation call, so static handlers such as
     * showErrorMessage act on the most recently inflated layout.
     */
    public static AVLoadingIndicatorView center_avi;
    /**
     * The eight static lists (suc_suc, id_2, name, show_id, text, image, fav, intrest) are
     * parallel: index i in each describes the same row, so every add or clear touches all eight to
     * keep their sizes equal.
     */
    public static ArrayList<String> intrest = new ArrayList<>();
    public static Mat_Interest_by_me_Adapter adapter;
    public static RecyclerView match_list;
    public static LinearLayout no_data_found;
    public static TextView resend;
    public static CardView retry;
    public static Mat_SharedPreference sp;
    public static TextView titile;
    public static ArrayList<String> name = new ArrayList<>();
    public static ArrayList<String> id_2 = new ArrayList<>();
    public static ArrayList<String> suc_suc = new ArrayList<>();
    public static ArrayList<String> show_id = new ArrayList<>();
    public static ArrayList<String> text = new ArrayList<>();
    public static ArrayList<String> image = new ArrayList<>();
    public static ArrayList<String> fav = new ArrayList<>();

    /**
     * One database handle is shared by all instances; onCreateView reopens it only when it is null
     * or has been closed.
     */
    public static SQLiteDatabase mydatabase;
    /**
     * Built lazily by getQueue on the application context, so the single queue outlives any one
     * fragment's views.
     */
    private static RequestQueue requestQueue;
    /**
     * Marks load-more requests so first_load can cancel them, keeping a stale page from being
     * appended into freshly cleared lists.
     */
    private static final Object LOAD_MORE_TAG = new Object();
    public AVLoadingIndicatorView progressBar;
    public SwipeRefreshLayout swipe_layout;
    private View step_view;
    public Context context;
    /**
     * accounts_status and message are overwritten for each element of a response, so the last
     * array element decides which branch handleResponse takes.
     */
    public String accounts_status, message, status, status_more;

    /**
     * Stores the given value in the fragment arguments under the key "edit".
     */
    public static Mat_Interest_by_me_profile newInstance(String edit) {

        Mat_Interest_by_me_profile fragment = new Mat_Interest_by_me_profile();

        Bundle args = new Bundle();

        args.putString("edit", edit);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Takes the context from the container, so the fragment must be inflated into a parent
        // view; a null container throws here.
        context = container.getContext();
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false);
        if (mydatabase == null || !mydatabase.isOpen()) {
            mydatabase = getActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        }
        sp = new Mat_SharedPreference();
        insilation();
        // Sends the count request as soon as the view exists, independently of the list load that
        // setMenuVisibility starts.
        delete_account();
        return step_view;

    }

    private void delete_account() {
        // The response goes to saveMatchCount; failures are only printed by logThrowable and
        // change no view.
        getQueue(context).add(new StringRequest(Request.Method.POST, Mat_Utils.URL, this::saveMatchCount, Mat_Interest_by_me_profile::logThrowable) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("action", "GetListView_count");
                params.put("user_id", "" + sp.getString(context, "user_id"));
                params.put("fragment_position", "5");
                // Volley calls getParams when the request is sent, so IsLimit is the row count at
                // that moment, which can include rows left in the static lists from an earlier
                // instance.
                params.put("IsLimit", "" + id_2.size());

                return params;
            }
        });
    }

    /**
     * Binds the views from step_view and builds a new adapter over the static lists, starting in
     * the loading state: list hidden, center spinner shown, load-more off.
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
        match_list = step_view.findViewById(R.id.match_list);
        match_list.setVisibility(View.INVISIBLE);
        // The lists are passed in this fixed order, and the adapter reads them as the lists
        // change, which is why callers notify it after every append.
        adapter = new Mat_Interest_by_me_Adapter(getActivity(), suc_suc, id_2, name, show_id, text, image, fav, intrest);
        adapter.setMoreDataAvailable(false);
        center_avi.setVisibility(View.VISIBLE);

        // A method reference is used so the request is posted onto the RecyclerView instead of
        // starting inside the adapter's callback.
        adapter.setLoadMoreListener(this::postListSetup);

        match_list.setHasFixedSize(true);
        match_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        match_list.setAdapter(adapter);

        swipe_layout.setRefreshing(false);
        // Swipe and retry both turn load-more back on before reloading; offline they only stop the
        // refresh spinner and show a toast.
        swipe_layout.setOnRefreshListener(() -> {

            if (Mat_Utils.isNetworkAvailable(context)) {
                adapter.setMoreDataAvailable(true);
                first_load();
            } else {
                swipe_layout.setRefreshing(false);
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        });
        retry.setOnClickListener(view -> {

            if (Mat_Utils.isNetworkAvailable(context)) {
                adapter.setMoreDataAvailable(true);
                first_load();
            } else {
                swipe_layout.setRefreshing(false);
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }


        });


    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            System.out.println("ddddddddddvvvv");
            // new Handler() binds to the calling thread's looper, so the reset runs on a later
            // pass of the main loop, after setMenuVisibility has returned.
            new Handler().postDelayed(() -> {

                insilation();

                // Expects the sibling fragments' static views and adapters to be assigned already;
                // it clears their lists and shows their spinners so they restart from a loading
                // state.
                Mat_Favirates_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Favirates_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Favirates_profile.center_avi.setVisibility(View.VISIBLE);
                Mat_Favirates_profile.suc_suc.clear();
                Mat_Favirates_profile.favoriteIds.clear();
                Mat_Favirates_profile.name.clear();
                Mat_Favirates_profile.show_id.clear();
                Mat_Favirates_profile.text.clear();
                Mat_Favirates_profile.image.clear();
                Mat_Favirates_profile.fav.clear();
                Mat_Favirates_profile.intrest.clear();
                Mat_Favirates_profile.adapter.notifyDataChanged();

                Mat_Interest_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Interest_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Interest_profile.center_avi.setVisibility(View.VISIBLE);
                Mat_Interest_profile.suc_suc.clear();
                Mat_Interest_profile.id_2.clear();
                Mat_Interest_profile.name.clear();
                Mat_Interest_profile.show_id.clear();
                Mat_Interest_profile.text.clear();
                Mat_Interest_profile.image.clear();
                Mat_Interest_profile.fav.clear();
                Mat_Interest_profile.intrest.clear();
                Mat_Interest_profile.adapter.notifyDataChanged();

                // Load-more stays off until handleResponse turns it back on for an active account.
                adapter.setMoreDataAvailable(false);
                if (Mat_Utils.isNetworkAvailable(context)) {
                    first_load();

                } else {
                    // Offline, the loading spinner is swapped for the message and retry button
                    // instead of sending a request.
                    no_data_found.setVisibility(View.VISIBLE);
                    resend.setText("\n\nஇணைய இணைப்பை சரிபார்க்கவும்");
                    retry.setVisibility(View.VISIBLE);
                    center_avi.setVisibility(View.INVISIBLE);
                }
            }, 1);


        }
    }

    /**
     * Resets the response status strings and all eight lists before posting the first page, so
     * IsLimit starts at 0 and an empty response leaves accounts_status empty.
     */
    private void first_load() {
        accounts_status = "";
        status = "";
        Mat_Interest_by_me_profile.suc_suc.clear();
        Mat_Interest_by_me_profile.id_2.clear();
        Mat_Interest_by_me_profile.name.clear();
        Mat_Interest_by_me_profile.show_id.clear();
        Mat_Interest_by_me_profile.text.clear();
        Mat_Interest_by_me_profile.image.clear();
        Mat_Interest_by_me_profile.fav.clear();
        Mat_Interest_by_me_profile.intrest.clear();
        center_avi.setVisibility(View.VISIBLE);
        match_list.removeAllViewsInLayout();

        // Pending load-more requests are cancelled so their responses cannot append onto the new
        // first page.
        getQueue(context).cancelAll(LOAD_MORE_TAG);
        progressBar.setVisibility(View.GONE);
        getQueue(context).add(new StringRequest(Request.Method.POST, Mat_Utils.URL, this::handleResponse, Mat_Interest_by_me_profile::showErrorMessage) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return fillListParams(params);
            }
        });
        // Notifying right after clearing shows the empty list immediately, before the response
        // comes back.
        adapter.notifyDataChanged();
        swipe_layout.setRefreshing(false);
    }

    /**
     * Fills params for both the first page and later pages; the only difference between them is
     * the IsLimit offset taken from id_2.size().
     */
    public Map<String, String> fillListParams(Map<String, String> params) {
        // The user id from preferences is bound as a query argument; String.valueOf turns a null
        // into the text "null" rather than passing null.
        Cursor c = mydatabase.rawQuery("select * from profile where userid=?", new String[]{String.valueOf(sp.getString(context, "user_id"))});
        if (c.getCount() != 0) {
            c.moveToFirst();
            // Read from the stored profile but not used in the request
            c.getString(c.getColumnIndex("gender"));
            c.getString(c.getColumnIndex("year"));
        }
        c.close();

        System.out.println("");
        params.put("action", "GetListView");
        params.put("user_id", sp.getString(context, "user_id") + "");
        params.put("IsLimit", "" + id_2.size());
        params.put("fragment_position", "5");

        return params;
    }


    /**
     * Static so it can serve as a Volley error listener; it also receives JSON parse failures
     * wrapped in a VolleyError by handleResponse.
     */
    public static void showErrorMessage(VolleyError error) {
        System.out.println("rrrr 1 " + error.toString());
        center_avi.setVisibility(View.GONE);
        no_data_found.setVisibility(View.VISIBLE);
        resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
        retry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the bottom progress bar and posts the next page tagged with LOAD_MORE_TAG; offline it
     * just hides the bar again and leaves load-more on, so a later callback can try again.
     */
    public void loadMore() {
        progressBar.setVisibility(View.VISIBLE);
        if (Mat_Utils.isNetworkAvailable(context)) {
            getQueue(context).add(new StringRequest(Request.Method.POST, Mat_Utils.URL, this::handleMoreResponse, this::onLoadMoreError) {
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

    /**
     * Shows the server message in a dialog with the title and close card hidden; the OK button
     * dismisses it, and touching outside does not.
     */
    public void dia_log_not(String value) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);

        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = dialog.findViewById(R.id.note_title);
        TextView message = dialog.findViewById(R.id.message);
        TextView buttonedit_one = dialog.findViewById(R.id.buttonedit_one);
        CardView card_close = dialog.findViewById(R.id.card_close);
        card_close.setVisibility(View.GONE);
        tvTitle.setVisibility(View.INVISIBLE);


        buttonedit_one.setOnClickListener(view -> dismissDialog(dialog, view));
        buttonedit_one.setText("சரி");

        message.setText("" + value);
        dialog.show();
    }


    /**
     * The dialog cannot be cancelled by touching outside or pressing back, so one of its two
     * buttons must be used: buttonedit_one finishes the host activity, and buttonContinue opens
     * the dialer while the dialog stays up.
     */
    public void dia_log(String value) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);

        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView continue_ok = dialog.findViewById(R.id.message);
        TextView close = dialog.findViewById(R.id.buttonContinue);


        TextView buttonedit_one = dialog.findViewById(R.id.buttonedit_one);
        buttonedit_one.setOnClickListener(this::onBackClick);

        continue_ok.setText("" + value);

        close.setOnClickListener(this::onCallClick);
        dialog.show();
    }


    /**
     * The view argument is not read; the method only dismisses the given dialog.
     */
    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Not synchronized, so it relies on being called from the main thread, as every caller here
     * is.
     */
    private static RequestQueue getQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static void logThrowable(VolleyError error) {
        System.out.println("rrrr " + error);
    }

    /**
     * Saves the count of each element whose status is success under match_count, so the last such
     * element wins; if the response does not parse as a JSON array it is printed and preferences
     * are left unchanged.
     */
    private void saveMatchCount(String res) {
        System.out.println("rrrr " + res);
        try {
            JSONArray jArr = new JSONArray(res);

            System.out.println("Date_value: count " + jArr.length());

            System.out.println("Date_value:" + jArr.length());

            for (int m = 0; m < jArr.length(); m++) {

                JSONObject jobjt = jArr.getJSONObject(m);

                if (jobjt.getString("status").equals("success")) {
                    sp.putString(context, "match_count", jobjt.getString("count"));
                }
            }


        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }

    /**
     * Parses the first page; a row is added only when status is success and ac_status is neither
     * inactive nor not_verify, while status becomes failed as soon as any element is rejected.
     */
    private void handleResponse(String res) {
        Log.println(Log.INFO, "response", res);
        try {
            JSONArray jArr = new JSONArray(res);

            System.out.println("Date_value:" + jArr.length());

            for (int m = 0; m < jArr.length(); m++) {

                JSONObject jobjt = jArr.getJSONObject(m);
                accounts_status = jobjt.getString("ac_status");
                message = jobjt.getString("msg");

                if (jobjt.getString("status").equals("success") && !jobjt.getString("ac_status").equals("inactive") && !jobjt.getString("ac_status").equals("not_verify")) {
                    status = jobjt.getString("status");

                    suc_suc.add(jobjt.getString("status"));
                    id_2.add(jobjt.getString("id"));
                    name.add(jobjt.getString("view_name"));
                    show_id.add(jobjt.getString("view_id"));
                    text.add(jobjt.getString("view_text"));
                    image.add(jobjt.getString("view_photo"));
                    fav.add(jobjt.getString("isfavorite"));
                    intrest.add(jobjt.getString("isrequest"));
                } else {
                    status = "failed";

                }
            }

            // An empty array leaves accounts_status as first_load set it, so it shows the
            // empty-list state.
            if (accounts_status.equals("active")) {
                // Writes one_time only when it is still empty, so later loads leave it alone.
                if (sp.getString(context, "one_time").equals("")) {
                    sp.putString(context, "one_time", "yes");
                }

                adapter.setMoreDataAvailable(true);
                if (id_2.size() == 0) {
                    System.out.println("ttttttt 11");
                    no_data_found.setVisibility(View.VISIBLE);
                    match_list.setVisibility(View.GONE);
                    resend.setText("\n\nதகவல்கள் ஏதும் இல்லை ");
                    retry.setVisibility(View.INVISIBLE);
                } else {

                    // A page of 10 or more rows keeps load-more on; for example 7 rows instead get
                    // a placeholder appended, giving 8 entries, and load-more is switched off.
                    if (id_2.size() >= 10) {
                        System.out.println("ttttttt 12");
                        adapter.notifyDataChanged();

                        no_data_found.setVisibility(View.GONE);
                    } else {
                        System.out.println("ttttttt 13");
                        // Placeholder row that marks the end of the list
                        suc_suc.add("failed");

                        // The placeholder id "no" and suc_suc "failed" keep the eight lists the
                        // same length while marking the end of the list.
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
                }
            } else if (accounts_status.equals("not_verify")) {
                no_data_found.setVisibility(View.VISIBLE);
                match_list.setVisibility(View.GONE);
                resend.setText("\n\nதகவல்கள் ஏதும் இல்லை ");
                retry.setVisibility(View.INVISIBLE);
                dia_log_not(message);
            } else if (jArr.length() == 0) {
                no_data_found.setVisibility(View.VISIBLE);
                match_list.setVisibility(View.GONE);
                resend.setText("\n\nதகவல்கள் ஏதும் இல்லை ");
                retry.setVisibility(View.INVISIBLE);
            } else {
                dia_log(message);

            }
            center_avi.setVisibility(View.GONE);

        } catch (JSONException e) {

            // Rows appended before the parse error stay in the lists; only the spinner and error
            // state change.
            center_avi.setVisibility(View.GONE);

            System.out.println("rrrr - " + e);
            showErrorMessage(new VolleyError(e));
        }
    }

    /**
     * Appends one more page; status_more is reset first so the last element decides, and an empty
     * array leaves it empty, which ends paging.
     */
    private void handleMoreResponse(String res) {
        Log.println(Log.INFO, "response", res);
        status_more = "";
        try {
            JSONArray jArr = new JSONArray(res);

            System.out.println("Date_value:" + jArr.length());

            for (int m = 0; m < jArr.length(); m++) {

                JSONObject jobjt = jArr.getJSONObject(m);
                if (jobjt.getString("status").equals("success")) {
                    status_more = jobjt.getString("status");

                    suc_suc.add(jobjt.getString("status"));
                    id_2.add(jobjt.getString("id"));
                    name.add(jobjt.getString("view_name"));
                    show_id.add(jobjt.getString("view_id"));
                    text.add(jobjt.getString("view_text"));
                    image.add(jobjt.getString("view_photo"));
                    fav.add(jobjt.getString("isfavorite"));
                    intrest.add(jobjt.getString("isrequest"));
                } else {
                    status_more = "failed";
                }


            }

            // Any result other than a last element with status success appends the end placeholder
            // and turns load-more off, even if earlier elements in the same page were added.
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

            System.out.println("rrrr - " + e);
            // A parse failure only hides the progress bar, so load-more stays on and the adapter
            // can ask again.
            progressBar.setVisibility(View.GONE);
        }
    }

    private void onLoadMoreError(VolleyError error) {
        System.out.println("rrrr " + error);

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Drops the first and last characters and removes spaces, so "[1, 2]" becomes "1,2"; input
     * shorter than two characters makes substring throw.
     */
    public String remove_array(String in) {
        return in.substring(1, in.length() - 1).replace(" ", "");
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * Posting defers loadMore until after the RecyclerView's current layout or scroll pass has
     * finished.
     */
    private void postListSetup() {
        match_list.post(this::onLoadMoreRequested);
    }

    private void onLoadMoreRequested() {
        loadMore();
        System.out.println("--------------jjjj");
    }

    /**
     * Same branch as the swipe listener in insilation: reload when online, otherwise stop the
     * refresh spinner and show a toast.
     */
    private void refreshIfOnline() {
        if (Mat_Utils.isNetworkAvailable(context)) {
            adapter.setMoreDataAvailable(true);
            first_load();
        } else {
            swipe_layout.setRefreshing(false);
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same logic as the retry click listener set in insilation; the view argument is not read.
     */
    private void onRetryClick(View v) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            adapter.setMoreDataAvailable(true);
            first_load();
        } else {
            swipe_layout.setRefreshing(false);
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed
     * and the user must still place the call.
     */
    private void onCallClick(View view) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:5550100100"));

        startActivity(dialIntent);
    }

    /**
     * Same steps as the delayed task in setMenuVisibility, run at once: rebuild the views, reset
     * both sibling fragments, then load or show the offline state.
     */
    private void resetAllLists() {
        insilation();

        Mat_Favirates_profile.match_list.setVisibility(View.INVISIBLE);
        Mat_Favirates_profile.no_data_found.setVisibility(View.INVISIBLE);
        Mat_Favirates_profile.center_avi.setVisibility(View.VISIBLE);
        Mat_Favirates_profile.suc_suc.clear();
        Mat_Favirates_profile.favoriteIds.clear();
        Mat_Favirates_profile.name.clear();
        Mat_Favirates_profile.show_id.clear();
        Mat_Favirates_profile.text.clear();
        Mat_Favirates_profile.image.clear();
        Mat_Favirates_profile.fav.clear();
        Mat_Favirates_profile.intrest.clear();
        Mat_Favirates_profile.adapter.notifyDataChanged();

        Mat_Interest_profile.match_list.setVisibility(View.INVISIBLE);
        Mat_Interest_profile.no_data_found.setVisibility(View.INVISIBLE);
        Mat_Interest_profile.center_avi.setVisibility(View.VISIBLE);
        Mat_Interest_profile.suc_suc.clear();
        Mat_Interest_profile.id_2.clear();
        Mat_Interest_profile.name.clear();
        Mat_Interest_profile.show_id.clear();
        Mat_Interest_profile.text.clear();
        Mat_Interest_profile.image.clear();
        Mat_Interest_profile.fav.clear();
        Mat_Interest_profile.intrest.clear();
        Mat_Interest_profile.adapter.notifyDataChanged();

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
}
