/*
 * Shows the current user's matched profiles as a paged list, fetched by POST requests to
 * Mat_Utils.URL and parsed from JSON arrays. Eight static parallel string lists hold one profile
 * per index and back a Mat_Match_Adapter. first_load empties the lists and requests from offset
 * zero, while loadMore sends the current id_2 size as the offset and appends. Both requests take
 * their age window from the user's row in the local profile table through fillListParams. A
 * separate count request stores match and free-view counts in preferences, and either response can
 * raise a one-time approval notice. A generation counter drops load-more results that arrive after
 * a reload, and the account status in each first-page response decides between the list, an empty
 * message and a blocking dialog.
 */
package brinoria.matrimony_lib.Fragments;

import app.toast.MaterialToast;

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

import androidx.appcompat.app.AlertDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * Most state is static, so the static handleListError and the sibling Mat_Viewed_profile screen
 * can reach it without an instance. Each run of insilation overwrites the static view and adapter
 * references with ones from this fragment's current view.
 */
public class Mat_Matched_profile extends Fragment {

    /**
     * accounts_status and message come from the last element of a first-page response. status and
     * status_more record whether the last element of a first or later page was a success row.
     */
    public String accounts_status,status,status_more,message;
    public static SQLiteDatabase mydatabase;
    public static AVLoadingIndicatorView center_avi;
    private View step_view;
    public AVLoadingIndicatorView progressBar;
    public static RecyclerView match_list;
    public SwipeRefreshLayout swipe_layout;
    public Context context;
    /**
     * Created lazily by getPageQueue and stopped and cleared in onDestroy.
     */
    private RequestQueue page_queue;
    /**
     * Incremented by each first_load. A loadMore response is applied only if the value it captured
     * at send time still matches, so a page requested before a reload cannot append to the new
     * list.
     */
    private int load_generation;
    public static Mat_SharedPreference sp;
    /**
     * The eight lists are parallel: index i of each describes one row, so they must grow and
     * shrink together. The size of id_2 is the paging offset sent as IsLimit. An id_2 value of
     * "no" paired with suc_suc "failed" is the end-of-list placeholder row.
     */
    public static ArrayList<String>name=new ArrayList<>();
    public static ArrayList<String>id_2=new ArrayList<>();
    public static ArrayList<String>suc_suc=new ArrayList<>();
    public static ArrayList<String>show_id=new ArrayList<>();
    public static ArrayList<String>text=new ArrayList<>();
    public static ArrayList<String>image=new ArrayList<>();
    public static ArrayList<String>fav=new ArrayList<>();
    public static ArrayList<String>intrest=new ArrayList<>();
    public static Mat_Match_Adapter adapter;
    public static LinearLayout no_data_found;
    public static TextView titile, resend;
    public static CardView retry;

    /**
     * Stores the edit value in the arguments bundle, which the framework keeps when the fragment
     * is recreated.
     */
    public static Mat_Matched_profile newInstance(String edit) {
        Mat_Matched_profile f = new Mat_Matched_profile();
        Bundle b = new Bundle();
        b.putString("edit", edit);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mat_match_profile, container, false);
        context = container.getContext();
        // Kept so insilation can look views up again when setMenuVisibility reruns it later.
        step_view = rootView;
        // Opens the app-private "matrimony" database; fillListParams and delete_account read the user's
        // gender and year from its profile table.
        mydatabase = getActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        sp = new Mat_SharedPreference();
        // Sets up views and an empty adapter but sends no request. Loading starts from
        // setMenuVisibility, swipe-to-refresh or retry.
        insilation();

        return rootView;
    }


    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Acts only when the fragment becomes visible. The 1 ms post defers the reload to a later
        // message on the main looper instead of running it inside the visibility callback.
        if (visible) {
            System.out.println("ddddddddddvvvv");
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    // Rebuilds the adapter over the same static lists, so the adapter used further
                    // down is this new instance.
                    insilation();

                    // Also resets the sibling Mat_Viewed_profile screen: its list is hidden, its
                    // spinner shown, its parallel lists emptied and its adapter notified.
                    Mat_Viewed_profile.match_list.setVisibility(View.INVISIBLE);
                    Mat_Viewed_profile.no_data_found.setVisibility(View.INVISIBLE);
                    Mat_Viewed_profile.center_avi.setVisibility(View.VISIBLE);

                    Mat_Viewed_profile.suc_suc.clear();
                    Mat_Viewed_profile.profileIds.clear();
                    Mat_Viewed_profile.name.clear();
                    Mat_Viewed_profile.show_id.clear();
                    Mat_Viewed_profile.text.clear();
                    Mat_Viewed_profile.image.clear();
                    Mat_Viewed_profile.fav.clear();
                    Mat_Viewed_profile.intrest.clear();

                    Mat_Viewed_profile.adapter.notifyDataChanged();
                    adapter.setMoreDataAvailable(false);
                    // Online, the count request is queued before the list request on the same
                    // queue. Offline, the empty view shows its offline text and the retry card,
                    // which reloads through first_load.
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        delete_account();
                        first_load();
                    } else {
                        no_data_found.setVisibility(View.VISIBLE);
                        resend.setText("\n\nஇணைய இணைப்பை சரிபார்க்கவும்");
                        retry.setVisibility(View.VISIBLE);
                        center_avi.setVisibility(View.INVISIBLE);
                    }
                }
            },1);

        }
    }

    /**
     * Posts GetListView_count with the same user, offset and age parameters as the list request.
     * Every success element writes match_count and free_count, so the last success element wins.
     * The approval alert shows only if accounts_status is already active, one_time is empty and
     * free_count is known. If the count response arrives before the list response, accounts_status
     * is still empty, and only handleListResponse can show it. Parse and network errors are only
     * logged.
     */
    private void delete_account() {

        // 1 = POST
        StringRequest gsonRequest = new StringRequest(Request.Method.POST,
                Mat_Utils.URL,

                response -> {

                    System.out.println("rrrr " + response);
                    try {
                        JSONArray jsonarray = new JSONArray(response);

                        System.out.println("Date_value: count "+jsonarray.length());
                        System.out.println("Date_value:"+jsonarray.length());
                        for(int l=0; l<jsonarray.length(); l++)
                        {
                            JSONObject jsonobject = jsonarray.getJSONObject(l);

                            if(jsonobject.getString("status").equals("success"))
                            {
                                sp.putString(context, "match_count", jsonobject.getString("count"));
                                sp.putString(context, "free_count", jsonobject.getString("free_count"));
                            }
                        }

                        if ("active".equals(accounts_status) && sp.getString(context, "one_time").equals("") && !sp.getString(context, "free_count").equals("")) {
                            // The flag is set before the alert shows, and handleListResponse
                            // checks the same flag, so the notice appears once across both paths.
                            sp.putString(context, "one_time", "yes");
                            one_time();
                        }
                    } catch (JSONException e) {
                        System.out.println("rrrr error" + e);
                    }
                },
                error -> {

                    System.out.println("rrrr " + error);

                }) {
            @Override
            public Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so IsLimit uses id_2's
                // size at that moment. Expects a profile row with a numeric year and applies the
                // same age rule as fillListParams.
                Cursor c=mydatabase.rawQuery("select * from profile where userid=?", new String[]{String.valueOf(sp.getString(context, "user_id"))});
                String main_gender = "";
                String year = "";
                if(c.getCount()!=0)
                {
                    c.moveToFirst();
                    main_gender=c.getString(c.getColumnIndex("gender"));
                    year=c.getString(c.getColumnIndex("year"));
                }
                c.close();

                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "GetListView_count");
                params.put("user_id", "" + sp.getString(context, "user_id"));
                params.put("IsLimit", id_2.size() + "");
                params.put("fragment_position", "" + 0);
                params.put("fcm_id", sp.getString(context, "token"));
                if (main_gender.equals("Male")) {
                    params.put("age_from", 18 + "");
                    params.put("age_to", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)) + "");

                } else {
                    params.put("age_from", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)) + "");
                    params.put("age_to", 60 + "");

                }

                return params;
            }

        };

        getPageQueue().add(gsonRequest);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers and drops the reference, so a later getPageQueue call
        // builds a fresh queue.
        if (page_queue != null) {
            page_queue.stop();
            page_queue = null;
        }
    }

    private RequestQueue getPageQueue() {
        if (page_queue == null) {
            // Built on the application context, so the queue holds no reference to the activity.
            page_queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return page_queue;
    }

    /**
     * Blocking dialog for an account status other than active or not_verify. It cannot be
     * dismissed by Back or an outside touch. Close finishes the hosting activity, and continue
     * opens the phone dialer without placing a call.
     */
    public void dia_log(String s) {
        final Dialog d = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        d.setContentView(R.layout.mat_in_active);
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);

        TextView messageTextView = (TextView) d.findViewById(R.id.message);
        TextView info = (TextView) d.findViewById(R.id.buttonContinue);
        TextView closeButton = (TextView) d.findViewById(R.id.buttonedit_one);
        closeButton.setOnClickListener(this::closeActivity);

        messageTextView.setText("" + s);
        info.setOnClickListener(this::callSupport);

        d.show();
    }

    private void closeActivity(View view) {
        getActivity().finish();
    }

    private void callSupport(View view) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:5550100100"));
        startActivity(callIntent);
    }

    /**
     * Informational dialog for not_verify accounts, with the close card and the title hidden.
     * Outside touches are ignored, but setCancelable stays at its default, so Back still dismisses
     * it.
     */
    public void dia_log_not(String s) {
        final Dialog d = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        d.setContentView(R.layout.mat_in_active);
        d.setCanceledOnTouchOutside(false);
        TextView titletextview = (TextView) d.findViewById(R.id.note_title);
        TextView messageTextView = (TextView) d.findViewById(R.id.message);
        TextView doacc = (TextView) d.findViewById(R.id.buttonedit_one);
        CardView buttoninfo = (CardView) d.findViewById(R.id.card_close);
        buttoninfo.setVisibility(View.GONE);
        titletextview.setVisibility(View.INVISIBLE);
        doacc.setOnClickListener(v -> dismissDialog(d, v));
        doacc.setText("சரி");
        messageTextView.setText("" + s);

        d.show();
    }
    public static void dismissDialog(Dialog d, View v) {
        d.dismiss();
    }


    /**
     * Reload from the first page. The lists are cleared before the request is queued, so fillListParams
     * sends IsLimit as 0. The adapter is notified right away, which empties the list on screen.
     * The swipe spinner stops here rather than when the response arrives.
     */
    private void first_load() {
        // Clearing accounts_status means an empty response falls through to the empty-array branch
        // of handleListResponse. It also keeps delete_account from showing the alert until a list
        // response arrives.
        accounts_status="";
        status="";
        // Invalidates any loadMore still in flight.
        load_generation++;

        suc_suc.clear();
        id_2.clear();
        name.clear();
        show_id.clear();
        text.clear();
        image.clear();
        fav.clear();
        intrest.clear();
        center_avi.setVisibility(View.VISIBLE);
        // Removes the row views already laid out, so no stale rows remain before the adapter is
        // notified below.
        match_list.removeAllViewsInLayout();
        // 1 = POST
        StringRequest gsonRequest = new StringRequest(Request.Method.POST,
                Mat_Utils.URL,

                this::handleListResponse,
                Mat_Matched_profile::handleListError) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params = fillListParams(params);

                return params;
            }

        };

        getPageQueue().add(gsonRequest);

        adapter.notifyDataChanged();
        swipe_layout.setRefreshing(false);
    }

    /**
     * Approval notice that quotes free_count from preferences; its button only closes the alert.
     * Callers set one_time to yes before calling, so it shows once per stored preference.
     */
    public void one_time() {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Example Matrimony");
        alert.setMessage("உங்கள் profile Approve செய்யப்பட்டது. நீங்கள் "
                + sp.getString(context, "free_count")
                + " Matched Profile-களின் Mobile Number, Email ID மற்றும் Horoscope Images-களை இலவசமாக பார்க்கலாம்.");
        alert.setPositiveButton(("சரி"), (dialogInterface, which) -> {
        });
        alert.create().show();
    }

    /**
     * Rebinds every view reference from step_view and creates a new adapter with more-loading off,
     * so no page request fires until a first page turns it on. Swipe and retry share one rule:
     * online, turn more-loading on and reload from scratch; offline, stop the swipe spinner and
     * show a toast.
     */
    public void insilation() {

        System.out.println("ddddddddddhhhhhhh--one");
        no_data_found = (LinearLayout) step_view.findViewById(R.id.no_data_found);
        titile = (TextView)step_view.findViewById(R.id.tool_titil);
        resend = (TextView)step_view.findViewById(R.id.resend);
        retry = (CardView) step_view.findViewById(R.id.retry);
        swipe_layout = (SwipeRefreshLayout) step_view.findViewById(R.id.refreshLayout);
        progressBar = (AVLoadingIndicatorView) step_view.findViewById(R.id.avi);
        center_avi = (AVLoadingIndicatorView) step_view.findViewById(R.id.center_avi);
        progressBar.setVisibility(View.GONE);
        match_list = (RecyclerView) step_view.findViewById(R.id.match_list);
        match_list.setVisibility(View.INVISIBLE);
        adapter = new Mat_Match_Adapter(getActivity(),
                suc_suc,
                id_2,
                name,
                show_id,
                text,
                image,
                fav,
                intrest);
        adapter.setMoreDataAvailable(false);
        center_avi.setVisibility(View.VISIBLE);

        // Posting to the list defers loadMore to a later message on the UI thread instead of
        // running it inside the adapter's callback.
        adapter.setLoadMoreListener(() -> match_list.post(this::loadMore));
        match_list.setHasFixedSize(true);
        match_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        match_list.setAdapter(adapter);
        swipe_layout.setRefreshing(false);
        swipe_layout.setOnRefreshListener(
                () -> {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        adapter.setMoreDataAvailable(true);

                        first_load();
                    } else {
                        swipe_layout.setRefreshing(false);
                        MaterialToast.makeDurationToast(context,"இணைய இணைப்பை சரிபார்க்கவும்",Toast.LENGTH_SHORT).show();

                    }
                });

        retry.setOnClickListener(
                (View v) -> {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        adapter.setMoreDataAvailable(true);

                        first_load();
                    } else {
                        swipe_layout.setRefreshing(false);
                        MaterialToast.makeDurationToast(context,"இணைய இணைப்பை சரிபார்க்கவும்",Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Requests the next page. fillListParams sends id_2's current size as IsLimit, so with 12 rows
     * shown the offset sent is 12. Offline, only the footer spinner is hidden, and more-loading
     * stays on.
     */
    public void loadMore() {
        progressBar.setVisibility(View.VISIBLE);
        if (Mat_Utils.isNetworkAvailable(context)) {
            // Captured now so the response can tell whether first_load ran in the meantime.
            final int generation = load_generation;
            // 1 = POST
            StringRequest gsonRequest = new StringRequest(Request.Method.POST,
                    Mat_Utils.URL,

                    response -> {
                        if (generation == load_generation) {
                            handleMoreResponse(response);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    },
                    this::handleMoreError) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params = fillListParams(params);


                    return params;
                }

            };

            getPageQueue().add(gsonRequest);

        } else {
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * accounts_status and message are taken from the last array element. An empty array shows
     * the empty list.
     */
    private void handleListResponse(String response) {
        Log.println(Log.INFO, "response", response);


        Log.println(Log.INFO, "response", response);

        try {
            JSONArray jsonarray = new JSONArray(response);
            System.out.println("Date_value:" + jsonarray.length());
            for (int l = 0; l < jsonarray.length(); l++) {
                JSONObject jsonobject = jsonarray.getJSONObject(l);
                accounts_status = jsonobject.getString("ac_status");
                message = jsonobject.getString("msg");
                // A row is kept only if its status is success and its ac_status is neither
                // inactive nor not_verify. status ends up describing the last element.
                if (jsonobject.getString("status").equals("success") && !jsonobject.getString("ac_status").equals("inactive") && !jsonobject.getString("ac_status").equals("not_verify")) {
                    status = jsonobject.getString("status");
                    suc_suc.add(jsonobject.getString("status"));
                    id_2.add(jsonobject.getString("id"));
                    name.add(jsonobject.getString("view_name"));
                    show_id.add(jsonobject.getString("view_id"));
                    text.add(jsonobject.getString("view_text"));
                    image.add(jsonobject.getString("view_photo"));
                    fav.add(jsonobject.getString("isfavorite"));
                    intrest.add(jsonobject.getString("isrequest"));

                } else
                    status = "failed";
            }
            // The branch follows the last element's ac_status. With an empty array,
            // accounts_status keeps the empty value first_load set, so only the empty-array branch
            // matches.
            if (accounts_status.equals("active")) {
                if (sp.getString(context, "one_time").equals("") && !sp.getString(context, "free_count").equals("")) {
                    sp.putString(context, "one_time", "yes");
                    one_time();
                }
                // Turned on here and switched off again below when the page is short.
                adapter.setMoreDataAvailable(true);
                if (id_2.size() == 0) {
                    System.out.println("ttttttt 11");
                    no_data_found.setVisibility(View.VISIBLE);
                    match_list.setVisibility(View.GONE);

                    resend.setText("\n\nதற்போதுதான் Example Matrimony பகுதி ஆரம்பிக்கப்பட்டுள்ளது. உங்களுக்கான தகவல்கள் இல்லாமல் இருப்பின் மீண்டும் சிறிது நேரம் / நாட்களுக்கு பிறகு முயற்சிக்கவும்.");
                    retry.setVisibility(View.INVISIBLE);
                } else {
                    // A page of 10 or more rows counts as full and leaves more-loading on.
                    // Example: a page of 7 rows gets an eighth placeholder entry, id_2 ends with
                    // "no", and more-loading stops.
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
                }
            } else if (accounts_status.equals("not_verify")) {
                no_data_found.setVisibility(View.VISIBLE);
                match_list.setVisibility(View.GONE);

                resend.setText("\n\nதற்போதுதான் Example Matrimony பகுதி ஆரம்பிக்கப்பட்டுள்ளது. உங்களுக்கான தகவல்கள் இல்லாமல் இருப்பின் மீண்டும் சிறிது நேரம் / நாட்களுக்கு பிறகு முயற்சிக்கவும்.");
                retry.setVisibility(View.INVISIBLE);

                dia_log_not(message);
            } else if (jsonarray.length() == 0) {
                no_data_found.setVisibility(View.VISIBLE);
                match_list.setVisibility(View.GONE);
                resend.setText("\n\nதற்போதுதான் Example Matrimony பகுதி ஆரம்பிக்கப்பட்டுள்ளது. உங்களுக்கான தகவல்கள் இல்லாமல் இருப்பின் மீண்டும் சிறிது நேரம் / நாட்களுக்கு பிறகு முயற்சிக்கவும்.");
                retry.setVisibility(View.INVISIBLE);
            } else
                dia_log(message);
            center_avi.setVisibility(View.GONE);
        } catch (JSONException e) {
            // A malformed body gets the same error view and retry card as a network failure.
            center_avi.setVisibility(View.GONE);
            System.out.println("rrrr - " + e);
            handleListError(new VolleyError(e));

        }
    }

    /**
     * Static so first_load can pass it as a method reference. It works only through the static
     * view fields, so insilation must have set them. The list visibility is left as it is.
     */
    public static void handleListError(VolleyError error) {
        System.out.println("rrrr 1 " + error.toString());
        center_avi.setVisibility(View.GONE);
        no_data_found.setVisibility(View.VISIBLE);

        resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the list request body: action GetListView, IsLimit from id_2.size(), and
     * fragment_position always 0. Age is the current calendar year minus the stored year. A Male
     * user gets 18 up to that age; any other gender value gets that age up to 60. Example: a
     * stored year 30 below the current year gives 18–30 for Male and 30–60 otherwise. Expects a
     * profile row with a numeric year.
     */
    public Map<String, String> fillListParams(Map<String, String> params) {
        Cursor c=mydatabase.rawQuery("select * from profile where userid=?", new String[]{String.valueOf(sp.getString(context, "user_id"))});
        String main_gender = "";
        String year = "";
        if(c.getCount()!=0)
        {
            c.moveToFirst();
            main_gender=c.getString(c.getColumnIndex("gender"));
            year=c.getString(c.getColumnIndex("year"));
        }
        c.close();

        params.put("action", "GetListView");
        params.put("user_id", "" + sp.getString(context, "user_id"));
        params.put("IsLimit", id_2.size() + "");
        params.put("fragment_position", "" + 0);
        params.put("fcm_id", sp.getString(context, "token"));
        if (main_gender.equals("Male")) {
            params.put("age_from", 18 + "");
            params.put("age_to", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)) + "");

        } else {
            params.put("age_from", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)) + "");
            params.put("age_to", 60 + "");

        }

        System.out.println("token : " + sp.getString(context, "token"));
        return params;

    }

    /**
     * Appends every success element, but status_more ends as the last element's state and starts
     * as failed. If it is not success, the placeholder is appended and more-loading stops, even
     * when earlier rows were added. Example: elements success, success, failed add two rows plus
     * the placeholder. An empty array also ends the list. Malformed JSON only hides the footer
     * spinner.
     */
    private void handleMoreResponse(String response) {
        Log.println(Log.INFO, "response", response);


        Log.println(Log.INFO, "response", response);

        try {
            JSONArray jsonarray = new JSONArray(response);
            System.out.println("Date_value:" + jsonarray.length());
            status_more = "failed";
            for (int l = 0; l < jsonarray.length(); l++) {
                JSONObject jsonobject = jsonarray.getJSONObject(l);
                if (jsonobject.getString("status").equals("success")) {
                    status_more = jsonobject.getString("status");
                    suc_suc.add(jsonobject.getString("status"));
                    id_2.add(jsonobject.getString("id"));
                    name.add(jsonobject.getString("view_name"));
                    show_id.add(jsonobject.getString("view_id"));
                    text.add(jsonobject.getString("view_text"));
                    image.add(jsonobject.getString("view_photo"));
                    fav.add(jsonobject.getString("isfavorite"));
                    intrest.add(jsonobject.getString("isrequest"));
                } else
                    status_more = "failed";
            }
            if (status_more.equals("success")) {
                adapter.notifyDataChanged();
            } else {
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
            }
            progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            System.out.println("rrrr - " + e);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A network failure only hides the footer spinner. No placeholder is added, and more-loading
     * stays on.
     */
    private void handleMoreError(VolleyError error) {
        System.out.println("rrrr " + error);
        progressBar.setVisibility(View.GONE);
    }

}
