/*
 * Shows a list of profiles in a RecyclerView, built from parallel string lists, and lets the user
 * favourite profiles or send interest requests from each row. Each entry becomes a profile row or
 * a loading row, and binding the last position asks the listener to load more. Taps on the heart
 * or star post a form to Mat_Utils.URL through one shared Volley queue while a progress dialog is
 * shown. A "success" status in the JSON reply updates the icon, the flag lists and, for
 * unfavourite, removes the row from Mat_Favirates_profile's lists. After a favourite is added, a
 * prompt offers a notes dialog that posts the favourite again with a remark. The context, lists,
 * loading flag and queue are static, so the most recently constructed adapter's context and lists
 * serve every holder.
 */
package brinoria.matrimony_lib.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputEditText;

import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import de.hdodenhof.circleimageview.CircleImageView;
import brinoria.matrimony_lib.Mat_Fourth_full_view;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

import org.json.JSONArray;
import org.json.JSONException;

import app.toast.MaterialToast;

/**
 * Profile rows and loading rows share this adapter, and the view type is chosen per position from
 * l_sucess.
 */
public class Mat_Fav_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_MOVIE = 0; // Profile cell view type
    private final int TYPE_LOAD = 1;   // Loading more content view type
    private final int TYPE_one = 2;
    /**
     * Static and shared by all instances. It is set when a load-more is fired in onBindViewHolder
     * and cleared only by notifyDataChanged. While it is true, no further load-more fires and
     * openFullView ignores taps.
     */
    public static boolean isLoading;
    /**
     * Static, and overwritten by every constructor call, so the static holders can read them
     * without an adapter reference. l_id alone sets the item count, so l_sucess, l_name, l_text,
     * l_image, l_fav and l_intrest must be at least as long as l_id, since binding reads each at
     * the same index.
     */
    public static List<String> l_fav, l_intrest, l_id;
    private static List<String> l_sucess, l_name, l_show_id, l_text, l_image;
    /**
     * Per-instance, unlike the flags. When it is null, reaching the end of the list triggers
     * nothing.
     */
    private OnLoadMoreListener loadMoreListener;
    /**
     * Static, so setMoreDataAvailable on any instance affects every adapter. It starts true.
     */
    private static boolean isMoreDataAvailable = true;

    /**
     * Implemented by the screen that owns the data. It should append entries to the shared lists
     * and then call notifyDataChanged.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Static context used by the holders for Glide, intents and dialogs. Because ProgressDialog,
     * AlertDialog and Dialog are shown on it, it has to be able to host windows.
     */
    public static Context context;
    /**
     * Read for "user_id" inside each request's getParams, so the stored value at send time is the
     * one posted.
     */
    public static Mat_SharedPreference sp = new Mat_SharedPreference();
    private static RequestQueue sharedQueue;

    /**
     * Creates the queue lazily on first use and reuses it for every request in this file. Building
     * it from the application context keeps the queue from holding the screen's context. The
     * constructor must have set context before the first call.
     */
    private static RequestQueue getRequestQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * The assignments go through this but land in static fields, so constructing a new adapter
     * also changes what existing holders read.
     */
    public Mat_Fav_Adapter(Context context, List<String> l_sucess, List<String> l_id, List<String> l_name, List<String> l_show_id, List<String> l_text, List<String> l_image, List<String> l_fav, List<String> l_intrest) {
        this.context = context;
        this.l_sucess = l_sucess;
        this.l_id = l_id;
        this.l_name = l_name;
        this.l_show_id = l_show_id;
        this.l_text = l_text;
        this.l_image = l_image;
        this.l_fav = l_fav;
        this.l_intrest = l_intrest;

    }

    @Override
    public int getItemCount() {
        // Only l_id is counted. With five ids, positions 0 to 4 are bound and every other list is
        // read at those indices.
        return l_id.size();
    }

    @Override
    public int getItemViewType(int position) {
        System.out.println("no data " + position);
        // An exact "success" gives a profile row. Any other value, including a different case,
        // gives the loading row.
        return l_sucess.get(position).equals("success") ? TYPE_MOVIE : TYPE_LOAD;
    }

    /**
     * Call after changing the lists. It rebinds every visible row, which refreshes the positions
     * captured by the click listeners, and then clears isLoading so the next end-of-list bind can
     * request more.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        if (viewType == TYPE_MOVIE) {
            View movie = inflater.inflate(R.layout.mat_match_list_adapter, parent, false);
            viewHolder = new MovieHolder(movie);
        } else {
            // Any view type other than TYPE_MOVIE gets the loading layout.
            View loading = inflater.inflate(R.layout.mat_item_loading_one, parent, false);
            viewHolder = new LoadHolder(loading);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Fires when the last position binds. With 10 items, binding position 9 calls onLoadMore
        // once, and isLoading then blocks repeats until notifyDataChanged runs.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Only profile rows have data to bind. Loading rows are left as inflated.
        switch (getItemViewType(position)) {
            // ITEM_TYPE_MOVIE is 0, the same as TYPE_MOVIE, which is why this case matches profile
            // rows.
            case MovieHolder.ITEM_TYPE_MOVIE:
                MovieHolder movieHolder = (MovieHolder) holder;
                movieHolder.bindData(position);
                break;
        }
    }


    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Writes the static flag, so the value is shared with every other instance.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* VIEW HOLDERS */

    // Profile details ViewHolder
    public static class MovieHolder extends RecyclerView.ViewHolder {
        /**
         * Kept equal to the adapter's TYPE_MOVIE so onBindViewHolder can switch on it.
         */
        public static final int ITEM_TYPE_MOVIE = 0;
        public TextView tv_name, tv_details, pro_id, favirates, intrest;
        public RelativeLayout next_page;
        public CircleImageView circularImageView;
        public LinearLayout line_favirotes, line_intrest;

        /**
         * Looks up the row's views once per inflated row. Views reused for other positions keep
         * these references.
         */
        public MovieHolder(View itemView) {
            super(itemView);
            pro_id = itemView.findViewById(R.id.profile_id);
            line_intrest = itemView.findViewById(R.id.line_intrest);
            line_favirotes = itemView.findViewById(R.id.line_favirotes);
            favirates = itemView.findViewById(R.id.favirotes);
            tv_name = itemView.findViewById(R.id.profile_name);
            tv_details = itemView.findViewById(R.id.profile_details);
            next_page = itemView.findViewById(R.id.next_page_one);
            circularImageView = itemView.findViewById(R.id.profile_image);
            intrest = itemView.findViewById(R.id.intrest);
        }

        /**
         * A flag of "1" shows the filled heart or star, and any other value shows the outline. The
         * listeners capture position at bind time, so they point at the right entry only while
         * list changes are followed by a rebind through notifyDataChanged.
         */
        public void bindData(int position) {
            tv_name.setText(l_name.get(position));
            tv_details.setText(l_text.get(position));
            pro_id.setText("#" + l_id.get(position));
            if ((l_fav.get(position)).equals("1")) {
                favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
            } else {
                favirates.setBackgroundResource(R.drawable.mat_ic_heart);
            }

            // intrests
            if ((l_intrest.get(position)).equals("1")) {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
            } else {
                intrest.setBackgroundResource(R.drawable.mat_ic_star);
            }

            // The disk cache is off but the memory cache is kept, so a recycled row reuses the
            // in-memory image and a fresh load goes back to the URL.
            Glide.with(context).load(l_image.get(position)).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(false).
                    into(circularImageView);
            // Only the position travels in the intent. The full view gets nothing else from here.
            next_page.setOnClickListener(v -> openFullView(position, v));
            // The heart icon and its surrounding row start the same add/remove flow. The two paths
            // differ only in which response and error handlers they use.
            favirates.setOnClickListener(v -> toggleFavorite(position, v));
            line_favirotes.setOnClickListener(v -> toggleFavoriteFallback(position, v));
            // The star and its row mirror the heart pair, using the request and unrequest actions.
            intrest.setOnClickListener(v -> toggleInterest(position, v));
            line_intrest.setOnClickListener(v -> toggleInterestFallback(position, v));
        }

        /**
         * Ignored while a page load is pending, so a tap cannot open a position the loader is
         * about to change.
         */
        public static void openFullView(int pos, View v) {
            if (!isLoading) {
                Intent i = new Intent(context, Mat_Fourth_full_view.class);
                i.putExtra("pos", pos);
                context.startActivity(i);
            }
        }
        /**
         * Chooses remove or add from the current l_fav flag, shows a progress dialog and queues a
         * POST. Exactly one handler pair then restores the controls and closes the dialog.
         */
        private void toggleFavorite(int position, View view) {
            // With no network, control falls through to the toast at the end and no request is
            // sent.
            if (Mat_Utils.isNetworkAvailable(context)) {
                // Both the heart and its row are disabled so a second tap cannot queue a duplicate
                // request while one is in flight. Every response and error handler turns them back
                // on.
                favirates.setClickable(false);
                line_favirotes.setClickable(false);
                // A flag of "1" sends "unfavorite", and any other value sends "favorite".
                if (l_fav.get(position).equals("1")) {
                    // Not cancelable, so the back key cannot close it. Only the response or error
                    // handler closes it.
                    final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue requestQueue1 = getRequestQueue();
                    StringRequest unfStringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onUnfavoriteResponse(pd, position, response),
                            error -> onFavoriteErrorCancel(pd, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            // Volley calls getParams when it builds the request body. The id and
                            // the stored user_id are therefore read at send time, not at tap time.
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unfavorite");
                            params.put("fid", "" + l_id.get(position));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    // Volley's default initial timeout is handed to the HTTP stack, so a server
                    // that never answers ends in the error callback.
                    unfStringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue1.add(unfStringRequest);
                    return;
                }
                // Reached only when the flag is not "1". The network is tested again before the
                // add request is built.
                if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue requestQueue = getRequestQueue();
                    StringRequest faStringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onFavoriteResponse(pd, position, response),
                            error -> onFavoriteErrorOne(pd, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "favorite");
                            params.put("fid", "" + l_id.get(position));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            // The quick add sends an empty remark. A remark can be added
                            // afterwards through the notes dialog that main_fav offers.
                            params.put("fremark", "");
                            return params;
                        }
                    };
                    // Zero retries means a timed-out add is not resent. The remove request keeps
                    // the library's default retry count.
                    faStringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(faStringRequest);
                    return;
                }
            }
            // Reached when a network test fails. Nothing was disabled on this path, so there is
            // nothing to restore.
            MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
        }

        /**
         * Same flow as toggleFavorite, driven by l_intrest and posting "request" or "unrequest"
         * with the id as "rid". It disables and re-enables the star pair instead of the heart
         * pair.
         */
        private void toggleInterest(int position, View view) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                // A flag of "1" sends "unrequest", and any other value sends "request".
                if (l_intrest.get(position).equals("1")) {
                    final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue requestQueue1 = getRequestQueue();
                    StringRequest unfStringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onUninterestResponse(pd, position, response),
                            error -> onInterestErrorOne(pd, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unrequest");
                            params.put("rid", "" + l_id.get(position));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    unfStringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue1.add(unfStringRequest);
                    return;
                }
                if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue requestQueue = getRequestQueue();
                    StringRequest faStringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onInterestResponse(pd, position, response),
                            error -> onInterestErrorTwo(pd, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "request");
                            params.put("rid", "" + l_id.get(position));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    // The add request again uses zero retries, and the remove request above keeps
                    // the default.
                    faStringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(faStringRequest);
                    return;
                }
            }
            MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
        }

        /**
         * Same flow as toggleInterest, started from the star's row. It differs only in using the
         * Alt handlers and the Three and Four error handlers.
         */
        private void toggleInterestFallback(int position, View view) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (l_intrest.get(position).equals("1")) {
                    final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue requestQueue1 = getRequestQueue();
                    StringRequest unfStringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onUninterestResponseAlt(pd, position, response),
                            error -> onInterestErrorThree(pd, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unrequest");
                            params.put("rid", "" + l_id.get(position));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    unfStringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue1.add(unfStringRequest);
                    return;
                }
                if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue requestQueue = getRequestQueue();
                    StringRequest faStringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onInterestResponseAlt(pd, position, response),
                            error -> onInterestErrorFour(pd, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "request");
                            params.put("rid", "" + l_id.get(position));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    faStringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(faStringRequest);
                    return;
                }
            }
            MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
        }

        /**
         * Same flow as toggleFavorite, started from the heart's row. It uses
         * onUnfavoriteResponseAlt and onFavoriteResponseAlt with their error handlers.
         */
        private void toggleFavoriteFallback(int position, View view) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                favirates.setClickable(false);
                line_favirotes.setClickable(false);
                if (l_fav.get(position).equals("1")) {
                    final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue requestQueue1 = getRequestQueue();
                    StringRequest unfStringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onUnfavoriteResponseAlt(pd, position, response),
                            error -> onFavoriteErrorTwo(pd, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unfavorite");
                            params.put("fid", "" + l_id.get(position));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    unfStringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue1.add(unfStringRequest);
                    return;
                }
                if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue requestQueue = getRequestQueue();
                    StringRequest faStringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onFavoriteResponseAlt(pd, position, response),
                            error -> onFavoriteErrorThree(pd, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "favorite");
                            params.put("fid", "" + l_id.get(position));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            params.put("fremark", "");
                            return params;
                        }
                    };
                    faStringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(faStringRequest);
                    return;
                }
            }
            MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
        }


        /**
         * Handles the unfavourite reply for a heart tap. On success it removes the profile from
         * the favourites screen's lists and shows that screen's empty state when nothing is left.
         */
        private void onUnfavoriteResponse(ProgressDialog pd, int position, String response) {
            // Re-enabled before parsing, so the controls work again whatever the reply holds,
            // including a status other than "success".
            favirates.setClickable(true);
            line_favirotes.setClickable(true);

            System.out.println("rrrr " + response);
            // cancel closes the dialog. No cancel listener is set, so it acts the same as dismiss.
            pd.cancel();
            try {
                // The reply must be a JSON array of objects, each with a "status" key. A non-array
                // body or a missing key throws JSONException, which is caught below.
                JSONArray results = new JSONArray(response);
                System.out.println("Date_value:" + results.length());
                System.out.println("Date_value:" + results.length());
                // Each "success" entry repeats the update. A reply of [{"status":"success"}] runs
                // it once.
                for (int k = 0; k < results.length(); k++) {
                    if ((results.getJSONObject(k)).getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                        MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                        // The flags are set to "0" before the removals that follow, so any holder
                        // reading them before the rebind sees the outline state.
                        Mat_Favirates_profile.fav.set(position, "0");
                        l_fav.set(position, "0");
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        // Removes the entry at the same index from each of the favourites screen's
                        // eight lists so they stay aligned. Removing index 2 of 5 shifts the old
                        // entries 3 and 4 down to 2 and 3.
                        Mat_Favirates_profile.name.remove(position);
                        Mat_Favirates_profile.suc_suc.remove(position);
                        Mat_Favirates_profile.show_id.remove(position);
                        Mat_Favirates_profile.text.remove(position);
                        Mat_Favirates_profile.image.remove(position);
                        Mat_Favirates_profile.fav.remove(position);
                        Mat_Favirates_profile.favoriteIds.remove(position);
                        Mat_Favirates_profile.intrest.remove(position);
                        // Rebinding makes every row's listener recapture its shifted position.
                        Mat_Favirates_profile.adapter.notifyDataChanged();
                        // The empty state is shown only when l_id holds exactly one entry and that
                        // entry is "no".
                        if (l_id.get(0).equals("no")) {
                            if (l_id.size() == 1) {
                                // Swaps the list for the no-data view, sets the message and hides
                                // retry. It then clears the lists so a later load starts from
                                // empty.
                                Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                                Mat_Favirates_profile.match_list.setVisibility(View.GONE);
                                Mat_Favirates_profile.resend.setText("\n\n\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0b95\u0bb3\u0bcd \u0b8e\u0ba4\u0bc1\u0bb5\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.");
                                Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                                Mat_Favirates_profile.name.clear();
                                Mat_Favirates_profile.suc_suc.clear();
                                Mat_Favirates_profile.show_id.clear();
                                Mat_Favirates_profile.text.clear();
                                Mat_Favirates_profile.image.clear();
                                Mat_Favirates_profile.fav.clear();
                                Mat_Favirates_profile.favoriteIds.clear();
                                Mat_Favirates_profile.intrest.clear();
                                Mat_Favirates_profile.adapter.notifyDataChanged();
                                // Turned back on so a later load on the favourites screen can
                                // fetch again.
                                Mat_Favirates_profile.adapter.setMoreDataAvailable(true);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // The controls were already re-enabled at the top. This repeats it on the
                // parse-failure path.
                System.out.println("rrrr error" + e);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);
            }
        }


        /**
         * Handles the unrequest reply for a star tap. Unlike unfavourite, success only resets the
         * star and the flags and removes no row.
         */
        private void onUninterestResponse(ProgressDialog pd, int position, String response) {
            intrest.setClickable(true);
            line_intrest.setClickable(true);

            System.out.println("rrrr " + response);
            pd.cancel();
            try {
                JSONArray results = new JSONArray(response);
                System.out.println("Date_value:" + results.length());
                System.out.println("Date_value:" + results.length());
                for (int k = 0; k < results.length(); k++) {
                    // On success the star shows its outline and both interest lists get "0" at
                    // this position.
                    if ((results.getJSONObject(k)).getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                        Mat_Favirates_profile.intrest.set(position, "0");
                        l_intrest.set(position, "0");
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
                intrest.setClickable(true);
                line_intrest.setClickable(true);
            }
        }

        /**
         * On a network or server error it restores the star controls and closes the dialog. The
         * flags and icon are left unchanged, and no message is shown.
         */
        private void onInterestErrorOne(ProgressDialog pd, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            pd.dismiss();
        }

        /**
         * Handles the request reply for a star tap. Success shows the filled star and sets both
         * interest lists to "1".
         */
        private void onInterestResponse(ProgressDialog pd, int position, String response) {
            intrest.setClickable(true);
            line_intrest.setClickable(true);

            System.out.println("rrrr " + response);
            // This handler uses dismiss where the favourite handlers use cancel. With no cancel
            // listener, both just close the dialog.
            pd.dismiss();
            try {
                JSONArray results = new JSONArray(response);
                System.out.println("Date_value:" + results.length());
                System.out.println("Date_value:" + results.length());
                for (int k = 0; k < results.length(); k++) {
                    if ((results.getJSONObject(k)).getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                        Mat_Favirates_profile.intrest.set(position, "1");
                        l_intrest.set(position, "1");
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
                intrest.setClickable(true);
                line_intrest.setClickable(true);
            }
        }

        /**
         * Error path for the star's add request. It restores the controls and closes the dialog.
         */
        private void onInterestErrorTwo(ProgressDialog pd, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            pd.dismiss();
        }

        /**
         * Same as onUninterestResponse, for a tap on the star's row.
         */
        private void onUninterestResponseAlt(ProgressDialog pd, int position, String response) {
            intrest.setClickable(true);
            line_intrest.setClickable(true);

            System.out.println("rrrr " + response);
            pd.cancel();
            try {
                JSONArray results = new JSONArray(response);
                System.out.println("Date_value:" + results.length());
                System.out.println("Date_value:" + results.length());
                for (int k = 0; k < results.length(); k++) {
                    if ((results.getJSONObject(k)).getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                        Mat_Favirates_profile.intrest.set(position, "0");
                        l_intrest.set(position, "0");
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
                intrest.setClickable(true);
                line_intrest.setClickable(true);
            }
        }

        /**
         * Error path for the row's unrequest. It restores the controls and closes the dialog.
         */
        private void onInterestErrorThree(ProgressDialog pd, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            pd.dismiss();
        }

        /**
         * Same as onInterestResponse, for a tap on the star's row.
         */
        private void onInterestResponseAlt(ProgressDialog pd, int position, String response) {
            intrest.setClickable(true);
            line_intrest.setClickable(true);

            System.out.println("rrrr " + response);
            pd.dismiss();
            try {
                JSONArray results = new JSONArray(response);
                System.out.println("Date_value:" + results.length());
                System.out.println("Date_value:" + results.length());
                for (int k = 0; k < results.length(); k++) {
                    if ((results.getJSONObject(k)).getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                        Mat_Favirates_profile.intrest.set(position, "1");
                        l_intrest.set(position, "1");
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
                intrest.setClickable(true);
                line_intrest.setClickable(true);
            }
        }

        /**
         * Error path for the row's request. It restores the controls and closes the dialog.
         */
        private void onInterestErrorFour(ProgressDialog pd, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            pd.dismiss();
        }

        /**
         * Error path for the heart's unfavourite. The row stays in the list and the heart keeps
         * its filled icon.
         */
        private void onFavoriteErrorCancel(ProgressDialog pd, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            pd.cancel();
        }

        /**
         * Handles the favourite reply for a heart tap. On success it shows the filled heart, sets
         * both favourite lists to "1" and opens the note prompt. No row is added to the favourites
         * screen's lists.
         */
        private void onFavoriteResponse(ProgressDialog pd, int position, String response) {
            favirates.setClickable(true);
            line_favirotes.setClickable(true);

            System.out.println("rrrr " + response);
            pd.cancel();
            try {
                JSONArray results = new JSONArray(response);
                System.out.println("Date_value:" + results.length());
                System.out.println("Date_value:" + results.length());
                for (int k = 0; k < results.length(); k++) {
                    if ((results.getJSONObject(k)).getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        Mat_Favirates_profile.fav.set(position, "1");
                        l_fav.set(position, "1");
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        // Called once per "success" entry, so a reply with two success objects
                        // would stack two prompts.
                        main_fav(l_id.get(position));
                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);
            }


        }

        /**
         * Error path for the heart's favourite. The icon and flags keep their outline state.
         */
        private void onFavoriteErrorOne(ProgressDialog pd, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            pd.cancel();
        }

        /**
         * Same as onUnfavoriteResponse, for a tap on the heart's row, including the row removal
         * and the empty-state check.
         */
        private void onUnfavoriteResponseAlt(ProgressDialog pd, int position, String response) {
            favirates.setClickable(true);
            line_favirotes.setClickable(true);

            System.out.println("rrrr " + response);
            pd.cancel();
            try {
                JSONArray results = new JSONArray(response);
                System.out.println("Date_value:" + results.length());
                System.out.println("Date_value:" + results.length());
                for (int k = 0; k < results.length(); k++) {
                    if ((results.getJSONObject(k)).getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                        MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                        Mat_Favirates_profile.fav.set(position, "0");
                        l_fav.set(position, "0");
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        Mat_Favirates_profile.name.remove(position);
                        Mat_Favirates_profile.suc_suc.remove(position);
                        Mat_Favirates_profile.show_id.remove(position);
                        Mat_Favirates_profile.text.remove(position);
                        Mat_Favirates_profile.image.remove(position);
                        Mat_Favirates_profile.fav.remove(position);
                        Mat_Favirates_profile.favoriteIds.remove(position);
                        Mat_Favirates_profile.intrest.remove(position);
                        Mat_Favirates_profile.adapter.notifyDataChanged();
                        // Same empty-state rule as the heart path: l_id must hold exactly one
                        // entry, equal to "no".
                        if (l_id.get(0).equals("no")) {
                            if (l_id.size() == 1) {
                                Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                                Mat_Favirates_profile.match_list.setVisibility(View.GONE);
                                Mat_Favirates_profile.resend.setText("\n\n\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0b95\u0bb3\u0bcd \u0b8e\u0ba4\u0bc1\u0bb5\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.");
                                Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                                Mat_Favirates_profile.name.clear();
                                Mat_Favirates_profile.suc_suc.clear();
                                Mat_Favirates_profile.show_id.clear();
                                Mat_Favirates_profile.text.clear();
                                Mat_Favirates_profile.image.clear();
                                Mat_Favirates_profile.fav.clear();
                                Mat_Favirates_profile.favoriteIds.clear();
                                Mat_Favirates_profile.intrest.clear();
                                Mat_Favirates_profile.adapter.notifyDataChanged();
                                Mat_Favirates_profile.adapter.setMoreDataAvailable(true);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);
            }
        }

        /**
         * Error path for the row's unfavourite. It restores the controls and closes the dialog.
         */
        private void onFavoriteErrorTwo(ProgressDialog pd, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            pd.cancel();
        }

        /**
         * Same as onFavoriteResponse, for a tap on the heart's row.
         */
        private void onFavoriteResponseAlt(ProgressDialog pd, int position, String response) {
            favirates.setClickable(true);
            line_favirotes.setClickable(true);

            System.out.println("rrrr " + response);
            pd.cancel();
            try {
                JSONArray results = new JSONArray(response);
                System.out.println("Date_value:" + results.length());
                System.out.println("Date_value:" + results.length());
                for (int k = 0; k < results.length(); k++) {
                    if ((results.getJSONObject(k)).getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        Mat_Favirates_profile.fav.set(position, "1");
                        l_fav.set(position, "1");
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        // Offers the note prompt for the id now at this position.
                        main_fav(l_id.get(position));
                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);
            }
        }

        /**
         * Error path for the row's favourite. It restores the controls and closes the dialog.
         */
        private void onFavoriteErrorThree(ProgressDialog pd, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            pd.cancel();
        }
    } /*View Holder Class to handle Progress Bar at the end of the List*/

    /**
     * Holds the loading layout only. onBindViewHolder sets nothing on it.
     */
    public static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Despite its name, the parameter is the profile id that was just favourited. The negative
     * button does nothing more, and the positive button opens the notes dialog for that id.
     */
    public static void main_fav(String favorites) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Example App");
        alertDialog.setMessage("\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0baf\u0bbf\u0bb2\u0bcd  \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b87\u0bb5\u0bb0\u0bc8 \u0baa\u0bb1\u0bcd\u0bb1\u0bbf \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95 \u0bb5\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0bc1\u0b95\u0bbf\u0bb1\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bbe?");
        // AlertDialog closes itself after any button click, so the negative handler needs no code.
        alertDialog.setNegativeButton("\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", (dialogInterface, which) -> onNoteDeclined(dialogInterface, which));
        alertDialog.setPositiveButton("\u0b86\u0bae\u0bcd", (dialogInterface, which) -> onNoteAccepted(favorites, dialogInterface, which));
        alertDialog.create().show();
    }

    /**
     * Closes the notes dialog without sending anything.
     */
    public static void closeNotesDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onNoteDeclined(DialogInterface dialogInterface, int which) {}

    /**
     * Opens the notes dialog for the favourited id.
     */
    public static void onNoteAccepted(String id, DialogInterface dialogInterface, int which) {
        fav(id);
    }

    /**
     * Closes the progress dialog, then closes the notes dialog only when a reply entry has status
     * "already fav". Any other status, or a parse failure, leaves the notes dialog open.
     */
    public static void onNoteResponse(ProgressDialog pd, Dialog notesDialog, String response) {
        System.out.println("rrrr " + response);
        pd.dismiss();
        try {
            JSONArray results = new JSONArray(response);
            System.out.println("Date_value:" + results.length());
            System.out.println("Date_value:" + results.length());
            for (int k = 0; k < results.length(); k++) {
                if (results.getJSONObject(k).getString("status").equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                    notesDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }

    /**
     * Only the progress dialog is closed, so the notes dialog stays open and Continue can be
     * tapped again.
     */
    public static void onNoteError(ProgressDialog pd, VolleyError error) {
        System.out.println("rrrr " + error);
        pd.dismiss();
    }

    // Asks for a note on a newly added favourite and sends it with the favourite request
    public static void fav(String id) {
        // A new dialog is built on each call and is not kept anywhere.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_fav_notes);
        // Only outside touches are ignored. The Cancel button closes it.
        dialog.setCanceledOnTouchOutside(false);
        TextView buttonContinue = dialog.findViewById(R.id.buttonContinue);
        TextView buttonCancel = dialog.findViewById(R.id.buttonedit_one);
        TextInputEditText notes = dialog.findViewById(R.id.edt_about);
        notes.setHint("Write your Notes");
        buttonCancel.setOnClickListener(v -> closeNotesDialog(dialog, v));
        // Sends only when the note has text and a network is available. Otherwise it shows a toast
        // and leaves the dialog open.
        buttonContinue.setOnClickListener(v -> {
            // An empty field shows the "Enter your Notes" toast. A note of only spaces is not
            // empty, so it is sent.
            if (!notes.getText().toString().equals("")) {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    // Cancelable, unlike the toggle dialogs. Closing it with back does not stop
                    // the queued request.
                    pd.setCancelable(true);
                    RequestQueue requestQueue = getRequestQueue();
                    StringRequest noteStringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onNoteResponse(pd, dialog, response),
                            error -> onNoteError(pd, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            // Posts the same "favorite" action as the quick add, now with a
                            // remark. onNoteResponse treats an "already fav" reply as the handled
                            // case.
                            params.put("action", "favorite");
                            params.put("fid", "" + id);
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            // Read when Volley builds the body, so text edited after tapping
                            // Continue but before sending is what gets posted.
                            params.put("fremark", "" + notes.getText().toString());
                            return params;
                        }
                    };
                    // Unlike the toggles, this uses an initial timeout of 0 ms together with the
                    // default retry count and multiplier.
                    noteStringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(noteStringRequest);
                    return;
                }
                // No network: nothing is sent and the notes dialog stays open.
                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
            } else {
                MaterialToast.makeDurationToast(context, "Enter your Notes", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Shows a progress dialog on the static context with the given cancelability and returns it so
     * the caller can close it later.
     */
    public static ProgressDialog showCancelableProgress(CharSequence title, String message, boolean cancelable) {
        ProgressDialog dialog = ProgressDialog.show(Mat_Fav_Adapter.context, title, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
