/*
 * Shows a scrollable list of profiles from parallel string lists and lets the user toggle a
 * favorite heart and an interest star on each row by posting form requests to Mat_Utils.URL
 * through one shared Volley queue. The adapter's constructor stores the lists, the context and the
 * preferences helper in static fields, which the static nested MovieHolder reads while binding and
 * handling taps. A tap disables the row's pair of controls, shows a progress dialog and sends the
 * request; the response handler re-enables the controls and, on a "success" status, updates the
 * icon and writes the new flag into both these lists and the matching lists of
 * Mat_Interest_profile. Removing an interest also deletes that row from the fragment's lists, and
 * adding a favorite chains into a confirm dialog and then a notes dialog that posts the note.
 * Binding the last row asks the load-more listener for the next page, and isLoading blocks further
 * requests and profile opening until notifyDataChanged runs.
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
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import de.hdodenhof.circleimageview.CircleImageView;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Sixth_full_view;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;

/**
 * Two row kinds share one adapter: profile rows and a loading row, chosen per position from
 * l_sucess. Almost all state is static, so constructing a second instance replaces the lists and
 * context that every existing holder and dialog reads.
 */
public class Mat_Interest_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Written by every constructor call; holders, Glide, the dialogs and the request queue all use
     * whichever context was set last.
     */
    public static Context context;
    /**
     * View type for a profile row; must differ from TYPE_LOAD because getItemViewType and
     * onCreateViewHolder both branch on it.
     */
    private final int TYPE_MOVIE = 0;
    /**
     * Set true in onBindViewHolder when a page request starts and set false only by
     * notifyDataChanged; while true no further page is requested and openProfile ignores taps.
     */
    public static boolean isLoading;
    /**
     * One flag per position: exactly "success" makes a profile row, any other value a loading row.
     */
    private static List<String> l_sucess;
    /**
     * Its size is the item count, so each of the other lists must hold at least this many entries
     * for every position that gets bound.
     */
    public static List<String> l_id;
    private static List<String> l_name;
    private static List<String> l_show_id;
    private static List<String> l_text;
    private static List<String> l_image;
    /**
     * Per-position favorite flag; only the exact string "1" counts as favorited, anything else as
     * not.
     */
    public static List<String> l_fav;
    /**
     * Per-position interest flag, read the same way as l_fav: "1" means an interest is already
     * sent.
     */
    public static List<String> l_intrest;
    private final int TYPE_LOAD = 1;
    private final int TYPE_one = 2;
    /**
     * Static and initially true, so page requests start enabled; setMoreDataAvailable(false) stops
     * them for every instance.
     */
    private static boolean isMoreDataAvailable = true;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Supplies the stored "user_id" that every request sends with its parameters.
     */
    public static Mat_SharedPreference sp = new Mat_SharedPreference();
    /**
     * Created lazily by getRequestQueue and kept for the life of the process.
     */
    private static RequestQueue requestQueue;

    /**
     * Builds the queue from the application context on first use, so it does not hold on to the
     * screen's context; context must already be set by the constructor, or the first call throws.
     */
    private static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }


    /**
     * Each argument is assigned to a static field through this, so the lists are shared, not
     * copied: later changes made by the caller show up here and the reverse.
     */
    public Mat_Interest_Adapter(Context context, List<String> l_sucess, List<String> l_id, List<String> l_name, List<String> l_show_id, List<String> l_text, List<String> l_image, List<String> l_fav, List<String> l_intrest) {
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
        // Counts l_id only; l_sucess must have an entry for every counted position, or
        // getItemViewType fails on the missing index.
        int s = l_id.size();
        return s;

    }

    @Override
    public int getItemViewType(int position) {
        System.out.println("no data match " + position);
        // Example: l_sucess ["success","success","x"] gives rows 0 and 1 as profile rows and row 2
        // as the loading row.
        if (l_sucess.get(position).equals("success")) {
            return TYPE_MOVIE;
        } else {
            return TYPE_LOAD;
        }

    }

    /**
     * Redraws all rows and then reopens paging; after a page arrives callers must use this instead
     * of plain notifyDataSetChanged, or isLoading stays true and no further page is ever asked
     * for.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Fires when the last position is bound, whatever its row type. Example: with 10 items,
        // binding position 9 sets isLoading and calls onLoadMore once; binding 9 again does
        // nothing until notifyDataChanged clears the flag.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows get no data; the cast holds because onCreateViewHolder creates a
        // MovieHolder for every TYPE_MOVIE row.
        if (getItemViewType(position) == TYPE_MOVIE) {

            ((MovieHolder) holder).bindData(position);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout follows the view type: profile rows use the match list layout, every other
        // type the loading layout held by LoadHolder.
        if (viewType == TYPE_MOVIE) {
            View v2 = inflater.inflate(R.layout.mat_match_list_adapter, parent, false);
            viewHolder = new MovieHolder(v2);
        } else {
            View v2 = inflater.inflate(R.layout.mat_item_loading_one, parent, false);
            viewHolder = new LoadHolder(v2);
        }
        return viewHolder;
    }


    /**
     * Static nested holder, so it reaches the adapter's lists, context and queue only through the
     * static fields; each tap handler works on the position captured at bind time.
     */
    public static class MovieHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_details;
        public CircleImageView circularImageView;
        public TextView pro_id;
        public static final int TYPE_MOVIE = 0;
        public TextView favirates;
        public LinearLayout line_favirotes;
        public LinearLayout line_intrest;
        public TextView intrest;
        public RelativeLayout next_page;


        /**
         * Looks up each child view once per holder so that later binds only set values;
         * profile_name is looked up twice and yields the same view.
         */
        public MovieHolder(View itemView) {
            super(itemView);
            pro_id = (TextView) itemView.findViewById(R.id.profile_id);

            line_intrest = (LinearLayout) itemView.findViewById(R.id.line_intrest);
            line_favirotes = (LinearLayout) itemView.findViewById(R.id.line_favirotes);

            tv_name = (TextView) itemView.findViewById(R.id.profile_name);

            favirates = (TextView) itemView.findViewById(R.id.favirotes);

            tv_name = (TextView) itemView.findViewById(R.id.profile_name);

            tv_details = (TextView) itemView.findViewById(R.id.profile_details);
            next_page = (RelativeLayout) itemView.findViewById(R.id.next_page_one);
            circularImageView = (CircleImageView) itemView.findViewById(R.id.profile_image);
            intrest = (TextView) itemView.findViewById(R.id.intrest);
        }


        /**
         * Sets every view from the lists at pos, including both icons, so a recycled holder keeps
         * no icon from an earlier row. The listeners capture pos, so a tap acts on that index even
         * if the lists shift before the row is bound again.
         */
        public void bindData(final int pos) {
            tv_name.setText(l_name.get(pos));
            tv_details.setText(l_text.get(pos));

            pro_id.setText("#" + l_id.get(pos));

            // Chooses the heart drawable from the stored flag; response handlers later switch the
            // drawable directly without rebinding the row.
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

            // Disk caching is turned off and the memory cache stays on, so a photo loaded earlier
            // in the same process can be reused but is fetched again after the process restarts.
            Glide.with(context).load(l_image.get(pos))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .into(circularImageView);

            // Tapping the row body opens the full profile, unless a page is loading.
            next_page.setOnClickListener(v -> openProfile(pos, v));

            // The heart icon and its surrounding row send the same favorite requests; they differ
            // only in which response and error handlers run.
            favirates.setOnClickListener(v -> onFavoriteToggleClick(pos, v));

            line_favirotes.setOnClickListener(v -> onFavoriteClick(pos, v));

            // Likewise the star icon and its row both toggle the interest, each with its own set
            // of handlers.
            intrest.setOnClickListener(v -> onInterestClick(pos, v));

            line_intrest.setOnClickListener(v -> onRequestClick(pos, v));
        }


        /**
         * Toggles the favorite from the current l_fav value: "1" sends "unfavorite", anything else
         * sends "favorite" with an empty remark. Both favorite controls stay disabled until a
         * response or error handler turns them back on, which keeps a second tap from sending a
         * second request.
         */
        private void onFavoriteClick(int pos, View v_3) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                favirates.setClickable(false);
                line_favirotes.setClickable(false);

                // The request is chosen from the stored flag, not from the icon, so the two must
                // stay in step.
                if (l_fav.get(pos).equals("1")) {

                    final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait", false);

                    // One shared request queue serves every tap.
                    RequestQueue re = getRequestQueue();

                    // Volley calls getParams when it sends the request, so l_id and the stored
                    // user id are read at send time, not at tap time.
                    StringRequest r_q = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onRemoveFavResponseAlt(dialog, pos, response),
                            error -> onFavoriteErrorSecond(dialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unfavorite");
                            params.put("fid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }

                    };
                    // Volley's default initial timeout, at most one retry, backoff multiplier 1.0.
                    // Every request in this class uses the same policy.
                    r_q.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                    re.add(r_q);
                } else {
                    // Connectivity is tested again here; this toast branch runs only if the
                    // network drops between the two checks.
                    if (Mat_Utils.isNetworkAvailable(context)) {

                        final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait", false);

                        RequestQueue re = getRequestQueue();
                        StringRequest r_q_1 = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onAddFavResponseAlt(dialog, pos, response),
                                error -> onFavoriteErrorThird(dialog, error)) {
                            @Override
                            public Map<String, String> getParams() {

                                Map<String, String> params = new HashMap<>();
                                params.put("action", "favorite");
                                params.put("fid", "" + l_id.get(pos));
                                params.put("user_id", "" + sp.getString(context, "user_id"));

                                // The remark goes out empty here; a note can be added later
                                // through the dialog that main_fav opens after a successful add.
                                params.put("fremark", "");


                                return params;
                            }
                        };
                        // Unlike the removal request, an add is sent only once, with no retry
                        // after a timeout.
                        r_q_1.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                        re.add(r_q_1);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        }
        /**
         * Same shape as onFavoriteClick for interests: "1" in l_intrest sends "unrequest",
         * anything else sends "request", both keyed by the "rid" parameter. The star and its row
         * are disabled until a handler re-enables them.
         */
        private void onInterestClick(int pos, View view_2) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (l_intrest.get(pos).equals("1")) {
                    final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait", false);

                    RequestQueue re = getRequestQueue();
                    StringRequest r_q = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onRemoveInterestResponse(dialog, pos, response),
                            error -> onInterestError(dialog, error)) {
                        @Override
                        public Map<String, String> getParams() {

                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unrequest");
                            params.put("rid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }

                    };
                    // The removal allows one retry after a timeout.
                    r_q.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                    re.add(r_q);

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {

                        final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait", false);

                        RequestQueue re = getRequestQueue();
                        StringRequest r_q_1 = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onAddInterestResponse(dialog, pos, response),
                                error -> onInterestErrorAlt(dialog, error)) {
                            @Override
                            public Map<String, String> getParams() {

                                Map<String, String> params = new HashMap<>();
                                params.put("action", "request");
                                params.put("rid", "" + l_id.get(pos));
                                params.put("user_id", "" + sp.getString(context, "user_id"));

                                return params;
                            }
                        };
                        // The add request gets no retry.
                        r_q_1.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                        re.add(r_q_1);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Sends exactly the same requests as onInterestClick but routes the replies to the Alt and
         * Second/Third handlers, whose effects match the non-Alt ones.
         */
        private void onRequestClick(int pos, View view_2) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (l_intrest.get(pos).equals("1")) {
                    final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait", false);

                    RequestQueue re = getRequestQueue();
                    StringRequest r_q = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onRemoveInterestResponseAlt(dialog, pos, response),
                            error -> onInterestErrorSecond(dialog, error)) {
                        @Override
                        public Map<String, String> getParams() {

                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unrequest");
                            params.put("rid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }

                    };
                    r_q.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                    re.add(r_q);

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {

                        final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait", false);

                        RequestQueue re = getRequestQueue();
                        StringRequest r_q_1 = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onAddInterestResponseAlt(dialog, pos, response),
                                error -> onInterestErrorThird(dialog, error)) {
                            @Override
                            public Map<String, String> getParams() {

                                Map<String, String> params = new HashMap<>();
                                params.put("action", "request");
                                params.put("rid", "" + l_id.get(pos));
                                params.put("user_id", "" + sp.getString(context, "user_id"));

                                return params;
                            }
                        };
                        r_q_1.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                        re.add(r_q_1);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Mirror of onFavoriteClick that routes the same requests to the non-Alt response handlers
         * and onFavoriteError/onFavoriteErrorAlt.
         */
        private void onFavoriteToggleClick(int pos, View v_3) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                favirates.setClickable(false);
                line_favirotes.setClickable(false);

                if (l_fav.get(pos).equals("1")) {

                    final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait", false);

                    RequestQueue re = getRequestQueue();

                    StringRequest r_q = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onRemoveFavResponse(dialog, pos, response),
                            error -> onFavoriteError(dialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unfavorite");
                            params.put("fid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }

                    };
                    r_q.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                    re.add(r_q);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {

                        final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait", false);

                        RequestQueue re = getRequestQueue();
                        StringRequest r_q_1 = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onAddFavResponse(dialog, pos, response),
                                error -> onFavoriteErrorAlt(dialog, error)) {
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
                        r_q_1.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                        re.add(r_q_1);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }


        }

        /**
         * Closes the progress dialog and re-enables both favorite controls before parsing, so even
         * a malformed reply leaves the row usable. The reply must be a JSON array of objects with
         * a "status" key; each element whose status is "success" clears the flag. Example:
         * [{"status":"success"}] turns the heart empty and sets index pos to "0" in both lists;
         * [{"status":"fail"}] changes nothing and shows nothing.
         */
        private void onRemoveFavResponse(ProgressDialog dialog, int pos, String response) {

            System.out.println("rrrr " + response);
            dialog.cancel();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);


            JSONArray j_arr = null;
            try {
                j_arr = new JSONArray(response);

                System.out.println("Date_value:" + j_arr.length());
                System.out.println("Date_value:" + j_arr.length());
                for (int i = 0; i < j_arr.length(); i++) {
                    JSONObject json = j_arr.getJSONObject(i);

                    // getString throws JSONException when "status" is missing; the catch below
                    // only logs it.
                    if (json.getString("status").equals("success")) {

                        favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                        MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                        // Writes the fragment's list and this adapter's list alike, so the flag
                        // read on the next tap or rebind agrees with the icon.
                        Mat_Interest_profile.fav.set(pos, "0");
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
         * On a "success" status, marks the interest as removed and then deletes the whole row from
         * the fragment's eight parallel lists at pos, so the profile leaves the list. Controls are
         * re-enabled before parsing, as in the favorite handlers.
         */
        private void onRemoveInterestResponse(ProgressDialog dialog, int pos, String response) {

            System.out.println("rrrr " + response);
            dialog.cancel();
            intrest.setClickable(true);
            line_intrest.setClickable(true);


            JSONArray j_arr = null;
            try {
                j_arr = new JSONArray(response);

                System.out.println("Date_value:" + j_arr.length());
                System.out.println("Date_value:" + j_arr.length());
                for (int i = 0; i < j_arr.length(); i++) {
                    JSONObject json = j_arr.getJSONObject(i);

                    if (json.getString("status").equals("success")) {


                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();


                        // Flags are set to "0" before the row is removed; the removals that follow
                        // then drop that same index.
                        Mat_Interest_profile.intrest.set(pos, "0");
                        l_intrest.set(pos, "0");

                        intrest.setClickable(true);
                        line_intrest.setClickable(true);


                        // Every parallel list drops index pos so that all of them stay aligned;
                        // leaving one out would shift the names, photos and flags of every later
                        // row against each other.
                        Mat_Interest_profile.name.remove(pos);

                        Mat_Interest_profile.suc_suc.remove(pos);

                        Mat_Interest_profile.show_id.remove(pos);

                        Mat_Interest_profile.text.remove(pos);

                        Mat_Interest_profile.image.remove(pos);

                        Mat_Interest_profile.fav.remove(pos);

                        Mat_Interest_profile.id_2.remove(pos);

                        Mat_Interest_profile.intrest.remove(pos);

                        // Redraws through notifyDataChanged, which also clears isLoading.
                        Mat_Interest_profile.adapter.notifyDataChanged();

                        // Reads this adapter's l_id after the removal: when exactly one entry
                        // remains and it equals "no", the empty-state view replaces the list and
                        // every fragment list is cleared.
                        if (l_id.get(0).equals("no") && l_id.size() == 1) {
                            Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Interest_profile.match_list.setVisibility(View.GONE);
                            Mat_Interest_profile.resend.setText("\n\nதகவல்கள் ஏதும் இல்லை");
                            Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);

                            Mat_Interest_profile.name.clear();
                            Mat_Interest_profile.suc_suc.clear();
                            Mat_Interest_profile.show_id.clear();
                            Mat_Interest_profile.text.clear();
                            Mat_Interest_profile.image.clear();
                            Mat_Interest_profile.fav.clear();
                            Mat_Interest_profile.id_2.clear();
                            Mat_Interest_profile.intrest.clear();
                            Mat_Interest_profile.adapter.notifyDataChanged();
                            // Paging is switched back on after the clear, so the next page request
                            // can run once the list fills again.
                            Mat_Interest_profile.adapter.setMoreDataAvailable(true);

                        }


                    }

                }

            } catch (JSONException e) {
                System.out.println("rrrr error" + e);

                intrest.setClickable(true);
                line_intrest.setClickable(true);

            }
        }

        /**
         * On a network or server error for an interest removal, only the controls are re-enabled
         * and the progress dialog closed; the flag and the icon stay as they were and no message
         * is shown.
         */
        private void onInterestError(ProgressDialog dialog, VolleyError error) {
            System.out.println("rrrr " + error);

            intrest.setClickable(true);
            line_intrest.setClickable(true);

            dialog.dismiss();
        }

        /**
         * On "success" for an interest request, fills the star and sets index pos to "1" in both
         * lists; unlike a removal, the row stays in place.
         */
        private void onAddInterestResponse(ProgressDialog dialog, int pos, String response) {

            System.out.println("rrrr " + response);
            dialog.dismiss();
            intrest.setClickable(true);
            line_intrest.setClickable(true);


            JSONArray j_arr = null;
            try {
                j_arr = new JSONArray(response);

                System.out.println("Date_value:" + j_arr.length());
                System.out.println("Date_value:" + j_arr.length());
                for (int i = 0; i < j_arr.length(); i++) {
                    JSONObject json = j_arr.getJSONObject(i);

                    if (json.getString("status").equals("success")) {


                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();

                        Mat_Interest_profile.intrest.set(pos, "1");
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
         * Error path for the interest request: controls back on, dialog closed, flag unchanged.
         */
        private void onInterestErrorAlt(ProgressDialog dialog, VolleyError error) {
            System.out.println("rrrr " + error);

            intrest.setClickable(true);
            line_intrest.setClickable(true);

            dialog.dismiss();
        }

        /**
         * Same behavior as onRemoveInterestResponse, serving the row-level tap in onRequestClick.
         */
        private void onRemoveInterestResponseAlt(ProgressDialog dialog, int pos, String response) {

            System.out.println("rrrr " + response);
            dialog.cancel();
            intrest.setClickable(true);
            line_intrest.setClickable(true);


            JSONArray j_arr = null;
            try {
                j_arr = new JSONArray(response);

                System.out.println("Date_value:" + j_arr.length());
                System.out.println("Date_value:" + j_arr.length());
                for (int i = 0; i < j_arr.length(); i++) {
                    JSONObject json = j_arr.getJSONObject(i);

                    if (json.getString("status").equals("success")) {


                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();

                        Mat_Interest_profile.intrest.set(pos, "0");
                        l_intrest.set(pos, "0");

                        intrest.setClickable(true);
                        line_intrest.setClickable(true);


                        Mat_Interest_profile.name.remove(pos);

                        Mat_Interest_profile.suc_suc.remove(pos);

                        Mat_Interest_profile.show_id.remove(pos);

                        Mat_Interest_profile.text.remove(pos);

                        Mat_Interest_profile.image.remove(pos);

                        Mat_Interest_profile.fav.remove(pos);

                        Mat_Interest_profile.id_2.remove(pos);

                        Mat_Interest_profile.intrest.remove(pos);

                        Mat_Interest_profile.adapter.notifyDataChanged();

                        if (l_id.get(0).equals("no") && l_id.size() == 1) {
                            Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Interest_profile.match_list.setVisibility(View.GONE);
                            Mat_Interest_profile.resend.setText("\n\nதகவல்கள் ஏதும் இல்லை");
                            Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);

                            Mat_Interest_profile.name.clear();
                            Mat_Interest_profile.suc_suc.clear();
                            Mat_Interest_profile.show_id.clear();
                            Mat_Interest_profile.text.clear();
                            Mat_Interest_profile.image.clear();
                            Mat_Interest_profile.fav.clear();
                            Mat_Interest_profile.id_2.clear();
                            Mat_Interest_profile.intrest.clear();
                            Mat_Interest_profile.adapter.notifyDataChanged();
                            Mat_Interest_profile.adapter.setMoreDataAvailable(true);

                        }


                    }

                }

            } catch (JSONException e) {
                System.out.println("rrrr error" + e);

                intrest.setClickable(true);
                line_intrest.setClickable(true);

            }
        }

        /**
         * Error path for the row-level removal: re-enables the star controls and closes the
         * dialog.
         */
        private void onInterestErrorSecond(ProgressDialog dialog, VolleyError error) {
            System.out.println("rrrr " + error);

            intrest.setClickable(true);
            line_intrest.setClickable(true);

            dialog.dismiss();
        }

        /**
         * Same behavior as onAddInterestResponse, serving the row-level tap in onRequestClick.
         */
        private void onAddInterestResponseAlt(ProgressDialog dialog, int pos, String response) {

            System.out.println("rrrr " + response);
            dialog.dismiss();
            intrest.setClickable(true);
            line_intrest.setClickable(true);


            JSONArray j_arr = null;
            try {
                j_arr = new JSONArray(response);

                System.out.println("Date_value:" + j_arr.length());
                System.out.println("Date_value:" + j_arr.length());
                for (int i = 0; i < j_arr.length(); i++) {
                    JSONObject json = j_arr.getJSONObject(i);

                    if (json.getString("status").equals("success")) {


                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();

                        Mat_Interest_profile.intrest.set(pos, "1");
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
         * Error path for the row-level interest request, handled the same way as the others.
         */
        private void onInterestErrorThird(ProgressDialog dialog, VolleyError error) {
            System.out.println("rrrr " + error);

            intrest.setClickable(true);
            line_intrest.setClickable(true);

            dialog.dismiss();
        }

        /**
         * Error path for a removal started from the heart icon: the flag and the icon are left
         * unchanged.
         */
        private void onFavoriteError(ProgressDialog dialog, VolleyError error) {
            System.out.println("rrrr " + error);

            favirates.setClickable(true);
            line_favirotes.setClickable(true);

            dialog.dismiss();
        }

        /**
         * On "success", fills the heart, stores "1" in both lists and then offers a note for that
         * profile through main_fav; no toast is shown here, as the confirm dialog takes its place.
         */
        private void onAddFavResponse(ProgressDialog dialog, int pos, String response) {

            System.out.println("rrrr " + response);
            dialog.dismiss();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);


            JSONArray j_arr = null;
            try {
                j_arr = new JSONArray(response);

                System.out.println("Date_value:" + j_arr.length());
                System.out.println("Date_value:" + j_arr.length());
                for (int i = 0; i < j_arr.length(); i++) {
                    JSONObject json = j_arr.getJSONObject(i);

                    if (json.getString("status").equals("success")) {

                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);

                        Mat_Interest_profile.fav.set(pos, "1");
                        l_fav.set(pos, "1");

                        // Runs once for each success element, so a reply holding two success
                        // objects would open two confirm dialogs.
                        main_fav(l_id.get(pos));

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
         * Error path for an add started from the heart icon.
         */
        private void onFavoriteErrorAlt(ProgressDialog dialog, VolleyError error) {
            System.out.println("rrrr " + error);

            favirates.setClickable(true);
            line_favirotes.setClickable(true);

            dialog.dismiss();
        }

        /**
         * Same behavior as onRemoveFavResponse, serving the row-level tap in onFavoriteClick.
         */
        private void onRemoveFavResponseAlt(ProgressDialog dialog, int pos, String response) {

            System.out.println("rrrr " + response);
            dialog.cancel();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);


            JSONArray j_arr = null;
            try {
                j_arr = new JSONArray(response);

                System.out.println("Date_value:" + j_arr.length());
                System.out.println("Date_value:" + j_arr.length());
                for (int i = 0; i < j_arr.length(); i++) {
                    JSONObject json = j_arr.getJSONObject(i);

                    if (json.getString("status").equals("success")) {

                        favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                        MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                        Mat_Interest_profile.fav.set(pos, "0");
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
         * Error path for the row-level favorite removal.
         */
        private void onFavoriteErrorSecond(ProgressDialog dialog, VolleyError error) {
            System.out.println("rrrr " + error);

            favirates.setClickable(true);
            line_favirotes.setClickable(true);

            dialog.dismiss();
        }

        /**
         * Same behavior as onAddFavResponse, including the main_fav prompt, for the row-level tap.
         */
        private void onAddFavResponseAlt(ProgressDialog dialog, int pos, String response) {

            System.out.println("rrrr " + response);
            dialog.dismiss();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);


            JSONArray j_arr = null;
            try {
                j_arr = new JSONArray(response);

                System.out.println("Date_value:" + j_arr.length());
                System.out.println("Date_value:" + j_arr.length());
                for (int i = 0; i < j_arr.length(); i++) {
                    JSONObject json = j_arr.getJSONObject(i);

                    if (json.getString("status").equals("success")) {

                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);

                        Mat_Interest_profile.fav.set(pos, "1");
                        l_fav.set(pos, "1");

                        main_fav(l_id.get(pos));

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
         * Error path for the row-level favorite add.
         */
        private void onFavoriteErrorThird(ProgressDialog dialog, VolleyError error) {
            System.out.println("rrrr " + error);

            favirates.setClickable(true);
            line_favirotes.setClickable(true);

            dialog.dismiss();
        }

        /**
         * Taps are ignored while isLoading is true, that is between a page request and
         * notifyDataChanged. Only the row position travels, as the int extra "pos"; no profile id
         * is sent.
         */
        public static void openProfile(int pos, View v_3) {
            if (!Mat_Interest_Adapter.isLoading) {
                Intent intent = new Intent(context, Mat_Sixth_full_view.class);
                intent.putExtra("pos", pos);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Builds the confirm dialog on the static context and passes the profile id through to the
     * notes dialog. AlertDialog closes itself after either button, so the "no" handler need do
     * nothing.
     */
    public static void main_fav(final String alias) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle("மல்லிகை வரன்");
        // "No" sits on the positive button, "Yes" (which opens the notes dialog) on the negative one
        alertDialogBuilder
                .setMessage("விருப்பமானவையில்  சேர்க்கப்பட்டது. இவரை பற்றி குறிப்பெடுக்க விரும்புகிறீர்களா?")
                .setPositiveButton("இல்லை", (dialogInterface, id) -> ignoreClick(dialogInterface, id))
                .setNegativeButton("ஆம்", (dialogInterface, id) -> favoriteOnConfirm(alias, dialogInterface, id));



        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();


    }

    /**
     * Called from onBindViewHolder at most once per isLoading cycle; the implementer should load
     * the next page and then call notifyDataChanged.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Static, so it switches paging on or off for every instance at once.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* VIEW HOLDER FOR THE LOADING ROW */
    public static class LoadHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the loading row, which needs no lookups and no binding.
         */
        public LoadHolder(View v) {
            super(v);
        }
    }


    /**
     * Closes the notes dialog from its cancel button without sending anything.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Nothing is needed here: the dialog closes itself on any button.
     */
    public static void ignoreClick(DialogInterface dialog, int id) {
    }

    /**
     * Opens the notes dialog for the profile id given to main_fav.
     */
    public static void favoriteOnConfirm(String alias, DialogInterface dialog, int i) {
        fav(alias);
    }

    /**
     * Shows a notes dialog that cannot be closed by touching outside it, so only its cancel button
     * or a successful reply closes it. A non-empty note is posted with action "favorite" and the
     * note as "fremark"; an empty one only gets a toast.
     */
    public static void fav(final String alias) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_fav_notes);
        dialog.setCanceledOnTouchOutside(false);
        TextView continue_t = (TextView) dialog.findViewById(R.id.buttonContinue);
        TextView cancel_t = (TextView) dialog.findViewById(R.id.buttonedit_one);
        TextInputEditText edt_about = dialog.findViewById(R.id.edt_about);
        edt_about.setHint("Write your Notes");

        cancel_t.setOnClickListener(v -> dismissDialog(dialog, v));

        continue_t.setOnClickListener(new View.OnClickListener() {
            @Override
                     public void onClick(View v_3) {
                // Only an exactly empty string is rejected; a note made of spaces is still sent.
                if (!edt_about.getText().toString().equals("")){
                    if (Mat_Utils.isNetworkAvailable(context)) {

                        // The progress dialog can be dismissed by the user, which does not cancel
                        // the request already queued.
                        final ProgressDialog dialog2 = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog2.setCancelable(true);
                        RequestQueue re = getRequestQueue();
                        // Both dialogs go to the handler so that the notes dialog closes only
                        // after the reply is read.
                        StringRequest r_q = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onAlreadyFavResponse(dialog2, dialog, response),
                                error -> onFavError(dialog2, error)) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "favorite");
                                params.put("fid", "" + alias);
                                params.put("user_id", "" + sp.getString(context, "user_id"));

                                // Read inside getParams, so the text sent is whatever the field
                                // holds when Volley sends the request.
                                params.put("fremark", "" + edt_about.getText().toString());


                                return params;
                            }
                        };
                        // Sent once with no retry, like the other add requests.
                        r_q.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                        re.add(r_q);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    MaterialToast.makeDurationToast(context, "Enter your Notes", Toast.LENGTH_SHORT).show();
                }


            }
        });
        dialog.show();
    }

    /**
     * Closes the progress dialog and parses the array; the notes dialog is dismissed only when
     * some element's status is exactly "already fav". Any other status, or a parse error, leaves
     * the notes dialog open with its text, so the user can send again or cancel.
     */
    public static void onAlreadyFavResponse(ProgressDialog dialog, Dialog dialog_fav, String response) {
        System.out.println("rrrr " + response);
        dialog.dismiss();


        JSONArray j_arr = null;
        try {
            j_arr = new JSONArray(response);

            System.out.println("Date_value:" + j_arr.length());
            System.out.println("Date_value:" + j_arr.length());
            for (int i = 0; i < j_arr.length(); i++) {
                JSONObject json = j_arr.getJSONObject(i);

                if (json.getString("status").equals("already fav")) {

                    System.out.println("------ fav ww " + Mat_Interest_profile.fav);
                    dialog_fav.dismiss();

                }
            }

        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }

    /**
     * Closes only the progress dialog; the notes dialog stays open with the typed note.
     */
    public static void onFavError(ProgressDialog dialog, VolleyError error) {
        System.out.println("rrrr " + error);
        dialog.dismiss();
    }

    /**
     * Builds a progress dialog on the static context with a caller-chosen cancelable flag, so
     * context must already be set.
     */
    public static ProgressDialog showInterestProgress(CharSequence title, String message, boolean cancelable) {
        ProgressDialog dialog = ProgressDialog.show(Mat_Interest_Adapter.context, title, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
