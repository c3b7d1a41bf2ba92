/*
 * Renders a list of matched profiles from parallel string lists kept in static fields, and lets
 * the user favorite a profile or send it an interest from each card. Rows whose status entry is
 * "success" become profile cards in MovieHolder; other rows become a placeholder or a loading row.
 * Binding the last row asks the load-more listener for another page. The isLoading flag guards
 * this until notifyDataChanged clears it. Heart and star taps post actions to Mat_Utils.URL
 * through one shared Volley queue, and on success flip the "0"/"1" flags both here and in
 * Mat_Matched_profile. A successful favorite then leads to a confirm dialog and a notes dialog
 * that posts the favorite again with a remark.
 */
package brinoria.matrimony_lib.adapter;

import app.toast.MaterialToast;

import static android.widget.Toast.LENGTH_SHORT;
import static brinoria.matrimony_lib.Mat_Utils.URL;
import static brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable;
import static app.toast.MaterialToast.makeDurationToast;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import de.hdodenhof.circleimageview.CircleImageView;
import brinoria.matrimony_lib.Mat_Match_full_view;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Nearly all state is static, so the most recently constructed adapter's context and lists are
 * what every holder, dialog and request helper reads; construct the adapter before any static
 * helper such as fav or main_fav is called.
 */
public class Mat_Match_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by the constructor and used for inflating, toasts, dialogs, Glide, starting the full
     * view activity and creating the request queue.
     */
    public static Context context;
    /**
     * View type for rows without a match among the first 26 positions; onCreateViewHolder inflates
     * the lone placeholder layout for it.
     */
    private final int TYPE_one = 2;
    /**
     * View type for rows without a match past position 25; onCreateViewHolder inflates the loading
     * layout for it.
     */
    private final int TYPE_LOAD = 1;
    /**
     * View type for profile cards; it has the same value as MovieHolder.MOVIE_VIEW_TYPE, and it is
     * the only type that gets bindData.
     */
    private final int TYPE_MOVIE = 0;
    /**
     * Without a listener, reaching the end of the list never asks for more data.
     */
    private OnLoadMoreListener loadMoreListener;
    /**
     * Static, so calling setMoreDataAvailable(false) on one adapter stops load-more calls for
     * every instance.
     */
    private static boolean isMoreDataAvailable = true;
    /**
     * True from the moment onLoadMore is fired until notifyDataChanged runs; while true, no
     * further page is requested and card taps do not open the full view.
     */
    public static boolean isLoading;
    /**
     * l_id sets the item count; l_fav and l_intrest hold "1" for an active favorite or interest
     * and any other value for none, and they are mutated in place when a toggle succeeds.
     */
    public static List<String> l_intrest, l_fav, l_id;
    @SuppressLint("StaticFieldLeak")
    public static Mat_SharedPreference sp = new Mat_SharedPreference();
    /**
     * Parallel lists indexed by adapter position; each must be at least as long as l_id, or
     * get(pos) throws during view type lookup or binding.
     */
    private static List<String> l_sucess, l_name, l_show_id, l_text, l_image;

    /**
     * Asks whether to add notes to the profile just favorited. The negative button does nothing
     * beyond the dialog's own closing; the positive button opens the notes dialog through
     * confirmFav and fav with the same profile id.
     */
    public static void main_fav(String pro_id) {

        AlertDialog.Builder buil;
        buil = new AlertDialog.Builder(context);

        buil.setTitle("Example Matrimony");
        buil.setMessage("\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0baf\u0bbf\u0bb2\u0bcd  \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b87\u0bb5\u0bb0\u0bc8 \u0baa\u0bb1\u0bcd\u0bb1\u0bbf \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95 \u0bb5\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0bc1\u0b95\u0bbf\u0bb1\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bbe?");
        buil.setNegativeButton("\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", Mat_Match_Adapter::ignoreClick);
        // The profile id is captured here, so the notes dialog posts for the profile that
        // triggered this confirmation.
        buil.setPositiveButton("\u0b86\u0bae\u0bcd", (dialog_view, which) -> confirmFav(pro_id, dialog_view, which));
        buil.create().show();


    }

    /**
     * Keeps references to the caller's lists rather than copies, so pages the caller appends show
     * up after notifyDataChanged, and flag updates made here are visible to the caller. Each
     * construction overwrites the static context and lists for every existing instance.
     */
    public Mat_Match_Adapter(Context context, List<String> sucess, List<String> id, List<String> name, List<String> show_id, List<String> id_2, List<String> image, List<String> fav, List<String> like) {
        Mat_Match_Adapter.context = context;
        l_sucess = sucess;
        l_id = id;
        l_name = name;
        l_show_id = show_id;
        l_text = id_2;
        l_image = image;
        Mat_Match_Adapter.l_fav = fav;
        l_intrest = like;
    }

    @Override
    public int getItemCount() {
        // Counts only l_id, so the other lists must grow in step with it.
        return l_id.size();
    }

    /**
     * Call after adding a page of data; clearing isLoading re-arms the load-more trigger in
     * onBindViewHolder and re-enables opening the full view.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    // Rows without a match show a placeholder among the first 26 items and a loading row after them
    @Override
    public int getItemViewType(int pos) {
        // Logs every position each time a view type is asked for, including the extra lookup made
        // from onBindViewHolder.
        System.out.println("no data match "+pos);
        // For example, a non-success row at position 25 gets TYPE_one (placeholder), while the
        // same row at position 26 gets TYPE_LOAD (loading row); "success" rows are cards at any
        // position.
        if (pos <= 25) {
            if (l_sucess.get(pos).equals("success")) {
                return TYPE_MOVIE;
            }
            return TYPE_one;
        } else {
            if (l_sucess.get(pos).equals("success")) {
                return TYPE_MOVIE;
            }
            return TYPE_LOAD;
        }
    }

    /**
     * With 20 items, binding position 19 fires onLoadMore once and sets isLoading. Later binds of
     * that row do not fire again until notifyDataChanged resets the flag, or at all once
     * setMoreDataAvailable(false) has been called.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // The view type is recomputed here, and the cast relies on it matching the type the holder
        // was created with; placeholder and loading rows get no binding at all.
        if (getItemViewType(position) == TYPE_MOVIE)
            ((MovieHolder) viewHolder).bindData(position);
    }

    /**
     * The int parameter receives the view type returned by getItemViewType, not an adapter
     * position; both non-card types share LoadHolder and differ only in layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);

        if (position == TYPE_MOVIE) {
            return new MovieHolder(inflater.inflate(R.layout.mat_match_list_adapter, parent, false));
        } else if (position == TYPE_one) {
            return new LoadHolder(inflater.inflate(R.layout.mat_item_lone, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.mat_item_loading, parent, false));
        }
    }

    /**
     * Passing false stops onBindViewHolder from calling onLoadMore; passing true lets it resume on
     * the next bind of the last row.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Implemented by the screen that owns the list; it should fetch the next page, append to the
     * shared lists and then call notifyDataChanged.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Replaces any earlier listener on this instance; only this instance's listener is called.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Holds the placeholder and loading layouts; it has no fields and is never bound.
     */
    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
        }
    }

    /**
     * Card for one matched profile. Its click handlers capture the position given to bindData and
     * use it to index the shared lists when the response arrives.
     */
    public static class MovieHolder extends RecyclerView.ViewHolder {
        public TextView tv_name, pro_id, tv_details, favirates, intrest;
        public LinearLayout line_favirotes, line_intrest;
        public RelativeLayout next_page;
        /**
         * Same value as the adapter's TYPE_MOVIE.
         */
        public static final int MOVIE_VIEW_TYPE = 0;
        public CircleImageView circularImageView;

        /**
         * Looks up every card view once per holder, so bindData only sets content and listeners on
         * recycled views.
         */
        public MovieHolder(View view) {
            super(view);
            pro_id = view.findViewById(R.id.profile_id);
            line_intrest = view.findViewById(R.id.line_intrest);
            line_favirotes = view.findViewById(R.id.line_favirotes);
            favirates = view.findViewById(R.id.favirotes);
            intrest = view.findViewById(R.id.intrest);
            tv_name = view.findViewById(R.id.profile_name);
            tv_details = view.findViewById(R.id.profile_details);
            next_page = view.findViewById(R.id.next_page_one);
            circularImageView = view.findViewById(R.id.profile_image);
        }

        /**
         * Fills name, id and details, chooses the filled or outline heart and star from the "1"
         * flags, and loads the photo. It then replaces all five click listeners, so a recycled
         * card acts on its new position. Row containers and the icons themselves send the same
         * actions through separate method pairs.
         */
        public void bindData(int pos) {

            tv_name.setText(l_name.get(pos));
            // Shows the profile id with a leading "#", e.g. id 1042 is displayed as "#1042".
            pro_id.setText("#" + l_id.get(pos));
            tv_details.setText(l_text.get(pos));

            // Only the exact string "1" shows the filled heart; "0", an empty string or any other
            // value shows the outline.
            if (l_fav.get(pos).equals("1")) {
                favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
            } else {
                favirates.setBackgroundResource(R.drawable.mat_ic_heart);
            }
            if (l_intrest.get(pos).equals("1")) {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
            } else {
                intrest.setBackgroundResource(R.drawable.mat_ic_star);
            }

            // Disk caching is turned off while memory caching stays on, so a photo is fetched
            // again from the URL whenever it is not already in memory.
            Glide.with(context).load(l_image.get(pos)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(circularImageView);

            // Only the position is passed to the full view screen, which is then expected to read
            // its data by that index.
            next_page.setOnClickListener(v -> openFullView(pos, v));

            // The row container and the heart icon post the same favorite actions, but each routes
            // to its own set of response handlers.
            line_favirotes.setOnClickListener(v -> toggleFavorite(pos, v));

            favirates.setOnClickListener(v -> toggleFavoriteRequest(pos, v));

            // The row container and the star icon post the same interest actions, but each routes
            // to its own set of response handlers.
            line_intrest.setOnClickListener(v -> toggleInterest(pos, v));

            intrest.setOnClickListener(v -> toggleInterestRequest(pos, v));

        }

        /**
         * Tapping does nothing while isLoading is true, so a card cannot be opened while a page is
         * being fetched.
         */
        private static void openFullView(int pos, View view) {
            if (!isLoading) {
                Intent i = new Intent(context, Mat_Match_full_view.class);
                i.putExtra("pos", pos);
                context.startActivity(i);
            }
        }

        // Sends an unfavorite request when the profile is already a favorite, a favorite request otherwise
        private void toggleFavorite(int pos, View view) {
            // Both heart views are made unclickable before sending so repeated taps cannot queue a
            // second request; the response and error handlers make them clickable again.
            if (isNetworkAvailable(context)) {
                favirates.setClickable(false);
                line_favirotes.setClickable(false);
                if (l_fav.get(pos).equals("1")) {
                    // The dialog cannot be cancelled by the user; it stays until the response or
                    // error callback closes it.
                    ProgressDialog p_d = ProgressDialog.show(context, null, "Loading Please Wait");
                    p_d.setCancelable(false);
                    RequestQueue rQueue = requestQueue();
                    Request<String> request = new StringRequest(Request.Method.POST, URL, response -> onFavoriteRemoved(p_d, pos, response), error -> onFavoriteRemoveError(p_d, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unfavorite");
                            // The "" + concatenation turns the id and the stored user id into
                            // strings, so a null becomes the text "null" rather than a missing
                            // parameter.
                            params.put("fid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    // Volley is given an initial timeout of 0 ms, one retry and a backoff
                    // multiplier of 1.0.
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(0, 1, 1.0f);
                    request.setRetryPolicy(policy);
                    rQueue.add(request);

                } else {
                    if (isNetworkAvailable(context)) {
                        ProgressDialog p_d = ProgressDialog.show(context, null, "Loading Please Wait");
                        p_d.setCancelable(false);
                        RequestQueue rQueue = requestQueue();
                        Request<String> request = new StringRequest(Request.Method.POST, URL, response -> onFavoriteAdded(p_d, pos, response), error -> onFavoriteAddError(p_d, error)) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "favorite");
                                params.put("fid", "" + l_id.get(pos));
                                params.put("user_id", "" + sp.getString(context, "user_id"));
                                // The remark is sent empty here; a remark is only sent later, from
                                // the notes dialog opened after a successful add.
                                params.put("fremark", "");
                                return params;
                            }
                        };
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(0, 1, 1.0f);
                        request.setRetryPolicy(policy);
                        rQueue.add(request);
                        // Returning here skips the toast below, which is only reached when the
                        // second network check fails.
                        return;
                    }

                    // Same toast as the offline branch at the end of this method.
                    makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", LENGTH_SHORT).show();
                }
            } else {
                makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", LENGTH_SHORT).show();
            }
        }

        // Sends an unrequest when interest was already sent, a request otherwise
        private void toggleInterest(int pos, View view) {
            // Both star views are made unclickable before sending; the interest response and error
            // handlers make them clickable again.
            if (isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (l_intrest.get(pos).equals("1")) {
                    ProgressDialog p_d = ProgressDialog.show(context, null, "Loading Please Wait");
                    p_d.setCancelable(false);
                    RequestQueue rQueue = requestQueue();
                    Request<String> request = new StringRequest(Request.Method.POST, URL, response -> onInterestRemoved(p_d, pos, response), error -> onInterestRemoveError(p_d, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unrequest");
                            // Interest actions name the profile with "rid", where favorite actions
                            // use "fid".
                            params.put("rid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(0, 1, 1.0f);
                    request.setRetryPolicy(policy);
                    rQueue.add(request);

                } else {
                    if (isNetworkAvailable(context)) {
                        ProgressDialog p_d = ProgressDialog.show(context, null, "Loading Please Wait");
                        p_d.setCancelable(false);
                        RequestQueue rQueue = requestQueue();
                        Request<String> request = new StringRequest(Request.Method.POST, URL, response -> onInterestAdded(p_d, pos, response), error -> onInterestAddError(p_d, error)) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "request");
                                params.put("rid", "" + l_id.get(pos));
                                params.put("user_id", "" + sp.getString(context, "user_id"));
                                return params;
                            }
                        };
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(0, 1, 1.0f);
                        request.setRetryPolicy(policy);
                        rQueue.add(request);
                        return;
                    }

                    makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", LENGTH_SHORT).show();
                }
            } else {
                makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", LENGTH_SHORT).show();
            }
        }

        /**
         * Sends the same interest request or unrequest as toggleInterest, chosen by the same "1"
         * flag, but is wired to the star icon and reports to the Alt handlers.
         */
        private void toggleInterestRequest(int pos, View view) {
            if (isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (l_intrest.get(pos).equals("1")) {
                    ProgressDialog p_d = ProgressDialog.show(context, null, "Loading Please Wait");
                    p_d.setCancelable(false);
                    RequestQueue rQueue = requestQueue();
                    Request<String> request = new StringRequest(Request.Method.POST, URL, response -> onInterestRemovedAlt(p_d, pos, response), error -> onInterestRemoveErrorAlt(p_d, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unrequest");
                            params.put("rid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(0, 1, 1.0f);
                    request.setRetryPolicy(policy);
                    rQueue.add(request);

                } else {
                    if (isNetworkAvailable(context)) {
                        ProgressDialog p_d = ProgressDialog.show(context, null, "Loading Please Wait");
                        p_d.setCancelable(false);
                        RequestQueue rQueue = requestQueue();
                        Request<String> request = new StringRequest(Request.Method.POST, URL, response -> onInterestAddedAlt(p_d, pos, response), error -> onInterestAddErrorAlt(p_d, error)) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "request");
                                params.put("rid", "" + l_id.get(pos));
                                params.put("user_id", "" + sp.getString(context, "user_id"));
                                return params;
                            }
                        };
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(0, 1, 1.0f);
                        request.setRetryPolicy(policy);
                        rQueue.add(request);
                        return;
                    }

                    makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", LENGTH_SHORT).show();
                }
            } else {
                makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", LENGTH_SHORT).show();
            }
        }

        /**
         * Sends the same favorite or unfavorite as toggleFavorite, chosen by the same "1" flag,
         * but is wired to the heart icon and reports to the Alt handlers.
         */
        private void toggleFavoriteRequest(int pos, View view) {
            if (isNetworkAvailable(context)) {
                favirates.setClickable(false);
                line_favirotes.setClickable(false);
                if (l_fav.get(pos).equals("1")) {
                    ProgressDialog p_d = ProgressDialog.show(context, null, "Loading Please Wait");
                    p_d.setCancelable(false);
                    RequestQueue rQueue = requestQueue();
                    Request<String> request = new StringRequest(Request.Method.POST, URL, response -> onFavoriteRemovedAlt(p_d, pos, response), error -> onFavoriteRemoveErrorAlt(p_d, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unfavorite");
                            params.put("fid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(0, 1, 1.0f);
                    request.setRetryPolicy(policy);
                    rQueue.add(request);

                } else {
                    if (isNetworkAvailable(context)) {
                        ProgressDialog p_d = ProgressDialog.show(context, null, "Loading Please Wait");
                        p_d.setCancelable(false);
                        RequestQueue rQueue = requestQueue();
                        Request<String> request = new StringRequest(Request.Method.POST, URL, response -> onFavoriteAddedAlt(p_d, pos, response), error -> onFavoriteAddErrorAlt(p_d, error)) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "favorite");
                                params.put("fid", "" + l_id.get(pos));
                                params.put("user_id", "" + sp.getString(context, "user_id"));
                                params.put("fremark", "");
                                return params;
                            }
                        };
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(0, 1, 1.0f);
                        request.setRetryPolicy(policy);
                        rQueue.add(request);
                        return;
                    }

                    makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", LENGTH_SHORT).show();
                }
            } else {
                makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", LENGTH_SHORT).show();
            }
        }

        /**
         * Closes the progress dialog and restores clickability before parsing, so the heart is
         * usable whatever the reply holds. Each array element whose status is "success" switches
         * to the outline heart and stores "0" at this position in both Mat_Matched_profile.fav and
         * l_fav; a reply with no success element changes nothing.
         */
        private void onFavoriteRemoved(ProgressDialog p_d, int pos, String response) {
            System.out.println("rrrr " + response);
            p_d.cancel();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            try {
                // A reply that is not a JSON array, or an element without a "status" key, throws
                // JSONException and lands in the catch below with the flags unchanged.
                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());
                System.out.println("Date_value:" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject date_object = jsonArray.getJSONObject(i);
                    if (date_object.getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                        makeDurationToast(context, "Removed from Favorites", LENGTH_SHORT).show();
                        System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                        // Keeps the matched profile screen's list in step with this adapter's flag
                        // at the same index.
                        Mat_Matched_profile.fav.set(pos, "0");
                        System.out.println("------ fav rr " + Mat_Matched_profile.fav);
                        l_fav.set(pos, "0");
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);


                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);
            }
        }

        /**
         * Star clickability comes back only inside the success branch or the catch, so a valid
         * array with no success element leaves both star views unclickable. On success it shows
         * the outline star and stores "0" in both interest lists.
         */
        private void onInterestRemoved(ProgressDialog p_d, int pos, String response) {
            System.out.println("rrrr " + response);
            p_d.cancel();
            try {
                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());
                System.out.println("Date_value:" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject date_object = jsonArray.getJSONObject(i);
                    if (date_object.getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        makeDurationToast(context, "Removed from Interest", LENGTH_SHORT).show();
                        Mat_Matched_profile.intrest.set(pos, "0");
                        l_intrest.set(pos, "0");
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
         * Restores the star views and closes the progress dialog; flags and icon are left as they
         * were.
         */
        private void onInterestRemoveError(ProgressDialog p_d, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            p_d.dismiss();
        }

        /**
         * Clickability is restored before parsing. Each "success" element shows the filled star,
         * toasts, and stores "1" at this position in Mat_Matched_profile.intrest and l_intrest.
         */
        private void onInterestAdded(ProgressDialog p_d, int pos, String response) {
            System.out.println("rrrr " + response);
            p_d.dismiss();
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            try {
                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());
                System.out.println("Date_value:" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject date_object = jsonArray.getJSONObject(i);
                    if (date_object.getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        makeDurationToast(context, "Added Successfully", LENGTH_SHORT).show();
                        Mat_Matched_profile.intrest.set(pos, "1");
                        l_intrest.set(pos, "1");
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
         * Restores the star views and closes the progress dialog without touching the flags.
         */
        private void onInterestAddError(ProgressDialog p_d, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            p_d.dismiss();
        }

        /**
         * Same handling as onInterestRemoved, for unrequests sent from the star icon.
         */
        private void onInterestRemovedAlt(ProgressDialog p_d, int pos, String response) {
            System.out.println("rrrr " + response);
            p_d.cancel();
            try {
                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());
                System.out.println("Date_value:" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject date_object = jsonArray.getJSONObject(i);
                    if (date_object.getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        makeDurationToast(context, "Removed from Interest", LENGTH_SHORT).show();
                        Mat_Matched_profile.intrest.set(pos, "0");
                        l_intrest.set(pos, "0");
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
         * Same as onInterestRemoveError, for unrequests sent from the star icon.
         */
        private void onInterestRemoveErrorAlt(ProgressDialog p_d, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            p_d.dismiss();
        }

        /**
         * Same handling as onInterestAdded, for requests sent from the star icon.
         */
        private void onInterestAddedAlt(ProgressDialog p_d, int pos, String response) {
            System.out.println("rrrr " + response);
            p_d.dismiss();
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            try {
                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());
                System.out.println("Date_value:" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject date_object = jsonArray.getJSONObject(i);
                    if (date_object.getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        makeDurationToast(context, "Added Successfully", LENGTH_SHORT).show();
                        Mat_Matched_profile.intrest.set(pos, "1");
                        l_intrest.set(pos, "1");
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
         * Same as onInterestAddError, for requests sent from the star icon.
         */
        private void onInterestAddErrorAlt(ProgressDialog p_d, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            p_d.dismiss();
        }

        /**
         * Restores the heart views and closes the progress dialog; the favorite flags stay as they
         * were.
         */
        private void onFavoriteAddError(ProgressDialog p_d, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            p_d.dismiss();
        }

        /**
         * Heart clickability is restored only on success or in the catch. On success it shows the
         * filled heart and stores "1" in both favorite lists, then opens the notes confirmation
         * instead of showing a toast. If several elements report success, a confirmation opens for
         * each one.
         */
        private void onFavoriteAdded(ProgressDialog p_d, int pos, String response) {
            System.out.println("rrrr " + response);
            p_d.dismiss();
            try {
                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());
                System.out.println("Date_value:" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject date_object = jsonArray.getJSONObject(i);
                    if (date_object.getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                        Mat_Matched_profile.fav.set(pos, "1");
                        System.out.println("------ fav rr " + Mat_Matched_profile.fav);
                        l_fav.set(pos, "1");
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        // Starts the optional notes flow: main_fav, then confirmFav, then fav,
                        // which posts another favorite request carrying the remark.
                        main_fav(l_id.get(pos));
                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);
            }
        }

        /**
         * Restores the heart views and closes the progress dialog without changing flags.
         */
        private void onFavoriteRemoveError(ProgressDialog p_d, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            p_d.dismiss();
        }

        /**
         * Same handling as onFavoriteRemoved, for unfavorites sent from the heart icon.
         */
        private void onFavoriteRemovedAlt(ProgressDialog p_d, int pos, String response) {
            System.out.println("rrrr " + response);
            p_d.cancel();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            try {
                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());
                System.out.println("Date_value:" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject date_object = jsonArray.getJSONObject(i);
                    if (date_object.getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                        makeDurationToast(context, "Removed from Favorites", LENGTH_SHORT).show();
                        System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                        Mat_Matched_profile.fav.set(pos, "0");
                        System.out.println("------ fav rr " + Mat_Matched_profile.fav);
                        l_fav.set(pos, "0");
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);
            }
        }

        /**
         * Same as onFavoriteRemoveError, for unfavorites sent from the heart icon.
         */
        private void onFavoriteRemoveErrorAlt(ProgressDialog p_d, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            p_d.dismiss();
        }

        /**
         * Same handling as onFavoriteAdded, for favorites sent from the heart icon, including the
         * notes confirmation on success.
         */
        private void onFavoriteAddedAlt(ProgressDialog p_d, int pos, String response) {
            System.out.println("rrrr " + response);
            p_d.dismiss();
            try {
                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());
                System.out.println("Date_value:" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject date_object = jsonArray.getJSONObject(i);
                    if (date_object.getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                        Mat_Matched_profile.fav.set(pos, "1");
                        System.out.println("------ fav rr " + Mat_Matched_profile.fav);
                        l_fav.set(pos, "1");
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        main_fav(l_id.get(pos));
                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);
            }
        }

        /**
         * Same as onFavoriteAddError, for favorites sent from the heart icon.
         */
        private void onFavoriteAddErrorAlt(ProgressDialog p_d, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            p_d.dismiss();
        }

    }

    /**
     * One queue for all requests from every adapter instance, created on first use.
     */
    private static RequestQueue sharedQueue;

    /**
     * Builds the queue from the application context rather than the stored context, so the queue
     * does not hold on to the activity that created the first adapter. It is created lazily and
     * without locking, and it is reached from click handlers on the main thread.
     */
    private static RequestQueue requestQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * Only closes the progress dialog; the notes dialog stays open with its text, so the user can
     * press continue again.
     */
    private static void handleFavError(ProgressDialog p_d, VolleyError error) {
        System.out.println("rrrr " + error);
        p_d.dismiss();
    }

    /**
     * The notes dialog is closed only when some element's status is "already fav"; any other
     * status or a parse failure closes just the progress dialog and leaves the notes dialog open.
     */
    private static void handleFavResponse(ProgressDialog p_d, Dialog dialog, String response) {
        System.out.println("rrrr " + response);
        p_d.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject date_object = jsonArray.getJSONObject(i);
                if (date_object.getString("status").equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);

                    dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }

    /**
     * Closes the notes dialog without sending anything.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Does nothing itself; the AlertDialog still closes when its button is pressed.
     */
    private static void ignoreClick(DialogInterface dialog_view, int which) {
    }

    /**
     * The dialog arguments are not used; only the profile id is passed on to fav.
     */
    private static void confirmFav(String pro_id, DialogInterface dialog_view, int which) {
        fav(pro_id);
    }

    // Shows a notes dialog and saves the entered remark along with the favorite
    public static void fav(String pro_id) {
        // Built on the shared static context, so it appears over whichever screen created the
        // latest adapter.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_fav_notes);
        // Touches outside do not close the notes dialog; it closes through the cancel button, the
        // back key, or an "already fav" reply.
        dialog.setCanceledOnTouchOutside(false);

        TextView continue_btn = dialog.findViewById(R.id.buttonContinue);

        TextView text_cancel = dialog.findViewById(R.id.buttonedit_one);

        TextInputEditText gen = dialog.findViewById(R.id.edt_about);
        gen.setHint("Write your Notes");
        text_cancel.setOnClickListener(v -> dismissDialog(dialog, v));
        continue_btn.setOnClickListener(v -> {
            // An empty field is rejected with a toast, but text made only of spaces passes this
            // check and is sent.
            if (!gen.getText().toString().equals("")) {
                if (isNetworkAvailable(context)) {
                    ProgressDialog p_d = ProgressDialog.show(context, null, "Loading Please Wait");
                    // Unlike the card progress dialogs, this one can be cancelled by the user; the
                    // request still completes and its callback still runs.
                    p_d.setCancelable(true);
                    RequestQueue rQueue = requestQueue();
                    String url = Mat_Utils.URL;
                    StringRequest request = new StringRequest(Request.Method.POST, url, response -> handleFavResponse(p_d, dialog, response), error -> handleFavError(p_d, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "favorite");
                            params.put("fid", "" + pro_id);
                            params.put("user_id", "" + sp.getString(context, "user_id"));

                            // The remark is read from the field when Volley asks for the params,
                            // so the request carries the text present at that moment.
                            params.put("fremark", "" + gen.getText().toString());
                            return params;
                        }
                    };
                    // Same retry policy as the card requests: a 0 ms initial timeout, one retry
                    // and a backoff multiplier of 1.0.
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(0, 1, 1.0f);
                    request.setRetryPolicy(policy);
                    rQueue.add(request);

                } else {

                    makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", LENGTH_SHORT).show();
                }
            } else {
                makeDurationToast(context, "Enter your Notes", LENGTH_SHORT).show();
            }
        });
        // The dialog is shown after all listeners are attached, so the buttons work as soon as it
        // appears.
        dialog.show();
    }

    /**
     * Shows a progress dialog on the shared static context and then applies the cancelable flag;
     * the caller owns the returned dialog and must dismiss it.
     */
    public static ProgressDialog showMatchProgress(CharSequence title, String message, boolean cancelable) {
        ProgressDialog dialog = ProgressDialog.show(Mat_Match_Adapter.context, title, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
