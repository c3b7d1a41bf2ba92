/*
 * Shows a paged list of profiles fetched by POST from Mat_Utils.URL and holds the rows in eight
 * parallel static string lists that Mat_Interest_Adapter reads. When the fragment is made visible,
 * setMenuVisibility rebuilds the views through insilation and calls first_load. first_load clears
 * the lists, advances loadGeneration and posts a request; onFirstLoadResponse then either fills
 * the list, shows the empty panel or opens the account dialog. Scrolling reaches loadMore through
 * the adapter's listener and asks for the next rows by sending the current row count. Both
 * requests build their parameters in fillListParams, which needs the database and preference
 * helper set in onCreateView.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.toast.MaterialToast;

public class Mat_Interest_profile extends Fragment {
    public static TextView resend, titile;
    public static CardView retry;
    public static LinearLayout no_data_found;

    /**
     * The eight lists are parallel: index i in each one describes the same row, so every add and
     * clear must touch all eight together or the adapter will read mismatched rows. Being static,
     * they outlive this fragment instance and are shared by every instance.
     */
    public static ArrayList<String> suc_suc = new ArrayList<>();
    public static ArrayList<String> id_2 = new ArrayList<>();
    public static ArrayList<String> name = new ArrayList<>();
    public static ArrayList<String> show_id = new ArrayList<>();
    public static ArrayList<String> text = new ArrayList<>();
    public static ArrayList<String> image = new ArrayList<>();
    public static ArrayList<String> fav = new ArrayList<>();
    public static ArrayList<String> intrest = new ArrayList<>();

    /**
     * status and status_more keep the status of the last row read by the first load and by a
     * load-more; accounts_status keeps the last row's ac_status and picks the branch in
     * onFirstLoadResponse.
     */
    public String status, status_more, message, accounts_status;

    public Context context;
    public static RecyclerView match_list;
    private View step_view;
    public static Mat_Interest_Adapter adapter;
    public AVLoadingIndicatorView progressBar;
    public static AVLoadingIndicatorView center_avi;
    public SwipeRefreshLayout swipe_layout;
    public static SQLiteDatabase mydatabase;
    public static Mat_SharedPreference sp;
    /**
     * The queue is created once, from the application context, and reused by both kinds of
     * request.
     */
    private static RequestQueue requestQueue;
    /**
     * Each first_load increments this value. loadMore captures it, and a load-more response is
     * dropped when the value has changed since then, so a page requested before a refresh is never
     * appended to the newly cleared lists.
     */
    private static int loadGeneration;

    public Mat_Interest_profile() {
    }// Required empty public constructor

    /**
     * Using the application context keeps the static queue from holding a reference to an activity
     * that has been destroyed.
     */
    private static RequestQueue getRequestQueue(Context ctx) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Stores edit_model in the arguments under the key "edit".
     */
    public static Mat_Interest_profile newInstance(String edit_model) {
        Mat_Interest_profile frag = new Mat_Interest_profile();
        Bundle args = new Bundle();
        args.putString("edit", edit_model);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The context is kept for network checks, toasts, preference reads and the dialog.
        context = container.getContext();
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false);

        // The database handle is static and is opened once and reused while it stays open; it is
        // read later when request parameters are built.
        if (mydatabase == null || !mydatabase.isOpen()) {
            mydatabase = getActivity().openOrCreateDatabase("matrimony", android.content.Context.MODE_PRIVATE, null);
        }

        sp = new Mat_SharedPreference();
        insilation();
        return step_view;
    }


    /**
     * Binds the views into fields and creates a new adapter over the shared lists with paging off,
     * so the load-more listener stays idle until a first load turns it back on. setMenuVisibility
     * calls this on every show, so the adapter and listeners are rebuilt each time.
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
        // The list stays hidden until a first response brings rows.
        match_list.setVisibility(View.INVISIBLE);

        adapter = new Mat_Interest_Adapter(getActivity(), suc_suc, id_2, name, show_id, text, image, fav, intrest);
        adapter.setMoreDataAvailable(false);
        center_avi.setVisibility(View.VISIBLE);

        // postLoadMore defers loadMore through match_list.post, so the lists and the adapter are
        // not changed inside the RecyclerView's own scroll or layout callback.
        adapter.setLoadMoreListener(this::postLoadMore);
        match_list.setHasFixedSize(true);
        match_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        match_list.setAdapter(adapter);
        swipe_layout.setRefreshing(false);

        // Refresh and retry behave alike: online, they turn paging back on and reload from the
        // start; offline, they stop the spinner and show a toast.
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
     * Clearing every list makes fillListParams send IsLimit "0", so the server returns the first
     * rows. The generation is advanced before the request is queued, so any load-more still in
     * flight is ignored when it returns.
     */
    private void first_load() {
        accounts_status = "";
        loadGeneration++;
        status = "";
        suc_suc.clear();
        id_2.clear();
        name.clear();
        show_id.clear();
        text.clear();
        image.clear();
        fav.clear();
        intrest.clear();

        center_avi.setVisibility(View.VISIBLE);

        // The old row views are dropped at once, and the notify below runs before the response
        // arrives, so the list shows empty while loading.
        match_list.removeAllViewsInLayout();
        // 1 = POST
        StringRequest postRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                this::onFirstLoadResponse,
                Mat_Interest_profile::onFirstLoadError) {
            // Volley calls getParams when it builds the request body, so IsLimit reflects
            // id_2.size() at send time.
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params = fillListParams(params);
                return params;
            }

        };
        getRequestQueue(context).add(postRequest);
        adapter.notifyDataChanged();
        // Only the swipe indicator is stopped here; center_avi shows progress until the response
        // or the error handler hides it.
        swipe_layout.setRefreshing(false);
    }

    /**
     * Expects a JSON array of objects, each carrying status, ac_status, msg and the row fields. A
     * row is kept only when status is "success" and ac_status is neither "inactive" nor
     * "not_verify". accounts_status and message end up holding the last object's values. A missing
     * key makes getString throw, which lands in the catch block.
     */
    private void onFirstLoadResponse(String response) {
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                accounts_status = jsonObject.getString("ac_status");
                message = jsonObject.getString("msg");
                if (jsonObject.getString("status").equals("success")
                        && !jsonObject.getString("ac_status").equals("inactive")
                        && !jsonObject.getString("ac_status").equals("not_verify")) {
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
            // Worked cases: last ac_status "active" with 12 kept rows keeps paging on; with 4 kept
            // rows an end marker is added and paging stops; with no kept rows, or an empty array
            // (accounts_status is still "" from first_load), the empty panel is shown. A last
            // ac_status such as "inactive" opens the dialog, and "not_verify" shows the empty
            // panel.
            if (accounts_status.equals("active") || array.length() == 0) {
                adapter.setMoreDataAvailable(true);
                if (id_2.size() != 0) {
                    // Fewer than ten rows is taken to mean nothing more will come, so no later
                    // load-more is asked for.
                    if (id_2.size() >= 10) {
                        System.out.println("ttttttt 12");
                        adapter.notifyDataChanged();
                        no_data_found.setVisibility(View.GONE);
                    } else {
                        System.out.println("ttttttt 13");
                        // a "failed"/"no" row marks the end of the list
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
                    resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                    retry.setVisibility(View.INVISIBLE);
                }
            } else if (!accounts_status.equals("not_verify")) {
                dia_log(message);
            } else {
                no_data_found.setVisibility(View.VISIBLE);
                match_list.setVisibility(View.GONE);
                resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                retry.setVisibility(View.INVISIBLE);
            }
            // The centre spinner is hidden on every path that parses without error.
            center_avi.setVisibility(View.GONE);
        } catch (JSONException e) {
            center_avi.setVisibility(View.GONE);
            System.out.println("rrrr - " + e);
            // Malformed JSON or a missing key is handled the same way as a network failure and
            // shows the retry panel.
            onFirstLoadError(new VolleyError(e));
        }
    }

    /**
     * Static so it can be passed as a method reference when the request is built; it touches only
     * the static views. It hides the spinner and shows the error text with the retry card.
     */
    public static void onFirstLoadError(VolleyError error) {
        System.out.println("rrrr 1 " + error.toString());
        center_avi.setVisibility(View.GONE);
        no_data_found.setVisibility(View.VISIBLE);
        resend.setText("\n\n\u0bae\u0ba9\u0bcd\u0ba9\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd,\n\u0ba4\u0bb5\u0bb1\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1 \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd. ");
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * Being made visible is the trigger for a full reload. The delayed task uses step_view and
     * context, so onCreateView must already have run. Paging starts off and is turned on only by
     * an "active" or empty first response. Offline, the panel shows with retry available and the
     * spinner hidden.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            System.out.println("ddddddddddvvvv");
            final Handler handler = new Handler();
            handler.postDelayed(() -> {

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

    private void postLoadMore() {
        match_list.post(this::runLoadMore);
    }

    private void runLoadMore() {
        loadMore();
        System.out.println("--------------jjjj");
    }

    /**
     * Shows the bottom progress bar. When offline it just hides the bar again and sends nothing.
     */
    public void loadMore() {
        progressBar.setVisibility(View.VISIBLE);
        if (Mat_Utils.isNetworkAvailable(context)) {
            // Example: a load-more is sent while the generation is 3; a refresh raises it to 4;
            // when the old response arrives, 3 no longer matches 4, so it only hides the progress
            // bar.
            final int generation = loadGeneration;
            // 1 = POST
            StringRequest postRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                    response -> {
                        if (generation == loadGeneration) {
                            onLoadMoreResponse(response);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    },

                    this::onLoadMoreError) {
                @Override
                public Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    params = fillListParams(params);
                    return params;
                }

            };
            getRequestQueue(context).add(postRequest);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * status_more is reset first, so an empty array leaves it blank and adds the end marker.
     * Because it reflects only the last object, [success, success] appends two rows and keeps
     * paging, while [success, failed] appends one row and then ends the list.
     */
    private void onLoadMoreResponse(String response) {
        Log.println(Log.INFO, "response", response);
        status_more = "";
        try {
            JSONArray array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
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
            if (status_more.equals("success")) {
                adapter.notifyDataChanged();
            } else {
                // a "failed"/"no" row marks the end of the list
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
     * A network failure likewise appends nothing and leaves paging as it was.
     */
    private void onLoadMoreError(VolleyError error) {
        System.out.println("rrrr " + error);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Fills and returns the same map it is given. IsLimit is the number of rows already held, so
     * after a first load of 10 rows the next request sends "10". The database query is keyed by
     * the stored user_id, and its cursor is closed before returning.
     */
    public Map<String, String> fillListParams(Map<String, String> params) {

        String userId = sp.getString(context, "user_id", "");
        Cursor cursor = mydatabase.rawQuery("select * from profileFilterTable where ID=?", new String[]{String.valueOf(userId)});
        cursor.moveToFirst();

        params.put("action", "GetListView");
        params.put("user_id", sp.getString(context, "user_id", "") + "");
        params.put("IsLimit", id_2.size() + "");
        params.put("fragment_position", "4");

        cursor.close();
        return params;
    }

    /**
     * The dialog cannot be dismissed by a back press or an outside touch, so its two buttons are
     * the only ways out. It shows the msg of the last row from the first load.
     */
    public void dia_log(String messag) {
        final Dialog dia = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dia.setContentView(R.layout.mat_in_active);
        dia.setCanceledOnTouchOutside(false);
        dia.setCancelable(false);
        TextView title = dia.findViewById(R.id.message);
        TextView buttonContinue = dia.findViewById(R.id.buttonContinue);
        TextView buttonedit = dia.findViewById(R.id.buttonedit_one);
        buttonedit.setOnClickListener(this::finishActivity);
        title.setText("" + messag);


        buttonContinue.setOnClickListener(this::callSupport);

        dia.show();

    }

    /**
     * Closes the host activity, leaving the screen along with the dialog.
     */
    private void finishActivity(View view) {
        getActivity().finish();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
     */
    private void callSupport(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:5550100123"));
        startActivity(intent);
    }

}
