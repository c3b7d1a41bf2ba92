/*
 * Feeds a RecyclerView with profile rows built from parallel static string lists. Each row shows a
 * name, details, id and photo, plus a heart for favorite state and a star for interest state, and
 * both toggle on the server. Rows whose success entry reads "success" get the profile layout and
 * all others get a loading layout. Binding the last row asks a registered listener for more data
 * until more data is switched off, and isLoading blocks repeats until notifyDataChanged clears it.
 * A tap on a toggle disables it and posts an action to Mat_Utils.URL through one lazily built
 * Volley queue. On a "success" status the handler flips the icon and writes "1" or "0" into both
 * this adapter's list and the matching static list in Mat_Interest_by_me_profile. After a favorite
 * is added, the user can open a notes dialog whose text is posted as the favorite's remark.
 */
package brinoria.matrimony_lib.adapter;

import app.toast.MaterialToast;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import de.hdodenhof.circleimageview.CircleImageView;
import brinoria.matrimony_lib.Mat_Fifth_full_view;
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

public class Mat_Interest_by_me_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parallel lists indexed by row position, read by the holders and the static helpers. In l_fav
     * and l_intrest only "1" counts as set; any other value is treated as unset. Because l_id
     * gives the row count, every other list must hold at least l_id.size() entries or binding
     * throws.
     */
    public static List<String> l_id, l_fav, l_intrest;
    /**
     * l_sucess picks each row's layout, while l_name, l_text and l_image fill the row. Like the
     * public lists, these are static, so building a new adapter replaces them for every instance.
     */
    private static List<String> l_text, l_name, l_image, l_sucess, l_show_id;
    /**
     * Static context used to inflate rows, build dialogs and toasts, and start the full view. It
     * is whatever the most recent constructor received, so it must be able to host dialog windows.
     */
    public static Context context;
    /**
     * Set true when a load-more call fires and cleared by notifyDataChanged. While it is true, no
     * further onLoadMore is sent and openFullView ignores taps.
     */
    public static boolean isLoading = false;
    /**
     * Set false through setMoreDataAvailable to stop load-more calls once the data runs out.
     */
    private static boolean isMoreDataAvailable = true;
    /**
     * Preference helper; each request reads user_id from it when Volley builds the request body.
     */
    public static Mat_SharedPreference sp = new Mat_SharedPreference();
    /**
     * Built on first use by sharedQueue and then reused by every request in this class.
     */
    private static RequestQueue sharedRequestQueue;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder;
     * MovieHolder.VIEW_TYPE repeats the value 0.
     */
    private final int TYPE_MOVIE = 0;
    private final int TYPE_LOAD = 1;
    private final int TYPE_one = 2;
    /**
     * Per instance; while it is null, reaching the last row never triggers a load.
     */
    private OnLoadMoreListener loadMoreListener;

    /**
     * Assigns the caller's lists straight to the static fields. Later appends the caller makes to
     * those same lists become visible once the adapter is notified.
     */
    public Mat_Interest_by_me_Adapter(Context context, List<String> l_sucess, List<String> l_id, List<String> l_name, List<String> l_show_id, List<String> l_text, List<String> l_image, List<String> l_fav, List<String> l_intrest) {
        Mat_Interest_by_me_Adapter.context = context;
        Mat_Interest_by_me_Adapter.l_sucess = l_sucess;
        Mat_Interest_by_me_Adapter.l_id = l_id;
        Mat_Interest_by_me_Adapter.l_name = l_name;
        Mat_Interest_by_me_Adapter.l_show_id = l_show_id;
        Mat_Interest_by_me_Adapter.l_text = l_text;
        Mat_Interest_by_me_Adapter.l_image = l_image;
        Mat_Interest_by_me_Adapter.l_fav = l_fav;
        Mat_Interest_by_me_Adapter.l_intrest = l_intrest;
    }

    // Asks whether the user wants to add a note to the profile just added to favorites
    public static void main_fav(final String intrest) {
        // Built on the static context, so the prompt appears over whichever screen last
        // constructed an adapter.
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle("சோலை திருமணம்");
        ab.setMessage("விருப்பமானவையில்  சேர்க்கப்பட்டது. இவரை பற்றி குறிப்பெடுக்க விரும்புகிறீர்களா?");
        // This button has an empty handler; the dialog just closes and no note is taken.
        ab.setPositiveButton("இல்லை", (dialog, which) -> {
        });
        // Only this button leads on, through confirmFavorite to fav, which opens the notes dialog
        // for the profile id passed in as intrest.
        ab.setNegativeButton("ஆம்", (dialog, which) -> confirmFavorite(intrest, dialog, which));
        ab.create().show();
    }

    /**
     * Chooses the layout from l_sucess alone. For example, entries "success", "success" and any
     * other string give types 0, 0 and 1, so the third row shows the loading layout.
     */
    @Override
    public int getItemViewType(int position) {
        System.out.println("no data match " + position);

        // Compares the stored string, so a null entry at this position throws a
        // NullPointerException.
        if (l_sucess.get(position).equals("success")) {
            return TYPE_MOVIE;
        }
        return TYPE_LOAD;

    }

    /**
     * Call this after appending to the lists. It refreshes every row and clears isLoading, so the
     * next bind of the last row can request another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * The paging check runs before binding. It fires only when the row is the last one, more data
     * may exist, no load is running and a listener is set.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Example: with 20 rows, binding position 19 passes 19 >= 19 and the load fires; binding
        // position 18 does not.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            // Setting the flag before the callback means repeated binds of the last row during the
            // same load do not call onLoadMore again.
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows have nothing to bind. Casting only for TYPE_MOVIE keeps a LoadHolder from
        // reaching bindData.
        if (getItemViewType(position) == TYPE_MOVIE) {
            ((MovieHolder) holder).bindData(position);
        }
    }

    /**
     * Inflates with the static context rather than the parent's. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder vh;

        if (viewType == TYPE_MOVIE) {
            View v1 = mInflater.inflate(R.layout.mat_match_list_adapter, parent, false);
            vh = new MovieHolder(v1);
        } else {
            View v2 = mInflater.inflate(R.layout.mat_item_loading_one, parent, false);
            vh = new LoadHolder(v2);
        }

        return vh;
    }

    @Override
    public int getItemCount() {
        // The row count comes from l_id alone; the other lists are indexed up to this size.
        return l_id.size();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Implemented by the owning screen to fetch and append the next page. No second call comes
     * until isLoading goes false again, through notifyDataChanged or by setting the public field.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holds one profile row and runs its favorite and interest toggles. The icon and its
     * surrounding layout each get their own click handler, and the Alt handlers post the same
     * requests and react to replies in the same way.
     */
    public static class MovieHolder extends RecyclerView.ViewHolder {

        public static final int VIEW_TYPE = 0;
        public TextView tv_name, favirates, pro_id, intrest;
        public TextView tv_details;
        public CircleImageView circularImageView;
        public LinearLayout line_favirotes, line_intrest;
        public RelativeLayout next_page;

        /**
         * Looks the row's views up once, so bindData can reuse them each time the holder is
         * recycled.
         */
        public MovieHolder(View view) {
            super(view);

            pro_id = (TextView) view.findViewById(R.id.profile_id);
            line_intrest = (LinearLayout) view.findViewById(R.id.line_intrest);
            line_favirotes = (LinearLayout) view.findViewById(R.id.line_favirotes);
            favirates = (TextView) view.findViewById(R.id.favirotes);
            intrest = (TextView) view.findViewById(R.id.intrest);
            tv_name = (TextView) view.findViewById(R.id.profile_name);
            tv_details = (TextView) view.findViewById(R.id.profile_details);
            next_page = (RelativeLayout) view.findViewById(R.id.next_page_one);
            circularImageView = (CircleImageView) view.findViewById(R.id.profile_image);

        }

        /**
         * Static, so it reads the adapter's static context and isLoading; a tap made while a page
         * is loading is dropped.
         */
        public static void openFullView(int pos, View view) {
            if (!isLoading) {
                Intent i = new Intent(context, Mat_Fifth_full_view.class);
                // Only the row position reaches the full-view activity, as the int extra "pos".
                i.putExtra("pos", pos);
                context.startActivity(i);
            }
        }

        /**
         * Toggles favorite state according to l_fav. A "1" posts unfavorite; anything else posts
         * favorite with an empty remark.
         */
        private void onFavoriteClick(final int pos, View view) {

            if (Mat_Utils.isNetworkAvailable(context)) {
                // Both the heart and its row are disabled first, so a second tap cannot send a
                // duplicate request. The reply or error handler re-enables them after a success, a
                // non-success status, unparsable JSON or a network failure.
                favirates.setClickable(false);
                line_favirotes.setClickable(false);

                if (l_fav.get(pos).equals("1")) {

                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    progressDialog.setCancelable(false);

                    RequestQueue requestQueue = sharedQueue();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> handleFavRemoveResponse(progressDialog, pos, response),

                            error -> handleFavRemoveError(progressDialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unfavorite");
                            // fid is the row's profile id. Concatenating with "" turns a null
                            // preference value into the text "null".
                            params.put("fid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };

                    // Volley's default timeout with at most one retry. The multiplier of 1.0 keeps the
                    // timeout from growing between attempts.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                    // Volley delivers the response and error callbacks on the main thread, so the
                    // handlers may change views directly.
                    requestQueue.add(stringRequest);

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {

                        final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        progressDialog.setCancelable(false);

                        RequestQueue requestQueue = sharedQueue();
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                                response -> handleFavAddResponse(progressDialog, pos, response),
                                error -> handleFavAddError(progressDialog, error)) {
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

                        // Zero retries: the favorite is sent once, and Volley will not resend it
                        // after a timeout. The timeout itself stays at the default.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                        requestQueue.add(stringRequest);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                    }
                }


            } else {

                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();

            }
        }

        /**
         * Same pattern for interest. When l_intrest is "1" it posts unrequest; otherwise it posts
         * request, with the profile id under rid.
         */
        private void onInterestClick(final int pos, View view) {

            if (Mat_Utils.isNetworkAvailable(context)) {

                // The star and its row stay unclickable until one of the interest handlers
                // re-enables them.
                intrest.setClickable(false);
                line_intrest.setClickable(false);

                if (l_intrest.get(pos).equals("1")) {

                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    progressDialog.setCancelable(false);

                    RequestQueue requestQueue = sharedQueue();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> handleIntrestRemoveResponse(progressDialog, pos, response),
                            error -> handleIntrestRemoveError(progressDialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unrequest");
                            params.put("rid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };

                    // One retry for removal and none for adding, matching the favorite toggle.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                    requestQueue.add(stringRequest);

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        progressDialog.setCancelable(false);

                        RequestQueue requestQueue = sharedQueue();
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                                response -> handleIntrestAddResponse(progressDialog, pos, response),
                                error -> handleIntrestAddError(progressDialog, error)) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "request");
                                params.put("rid", "" + l_id.get(pos));
                                params.put("user_id", "" + sp.getString(context, "user_id"));
                                return params;
                            }
                        };

                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                        requestQueue.add(stringRequest);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                    }
                }


            } else {

                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();

            }
        }

        /**
         * Bound to line_intrest. It posts the same unrequest or request as onInterestClick and
         * routes the replies to the Alt handlers.
         */
        private void onInterestClickAlt(final int pos, View view) {

            if (Mat_Utils.isNetworkAvailable(context)) {

                intrest.setClickable(false);
                line_intrest.setClickable(false);

                if (l_intrest.get(pos).equals("1")) {

                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    progressDialog.setCancelable(false);

                    RequestQueue requestQueue = sharedQueue();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> handleIntrestRemoveResponseAlt(progressDialog, pos, response),
                            error -> handleIntrestRemoveError2(progressDialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unrequest");
                            params.put("rid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };

                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                    requestQueue.add(stringRequest);

                } else {

                    if (Mat_Utils.isNetworkAvailable(context)) {

                        final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        progressDialog.setCancelable(false);

                        RequestQueue requestQueue = sharedQueue();
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                                response -> handleIntrestAddResponseAlt(progressDialog, pos, response),
                                error -> handleIntrestAddErrorAlt(progressDialog, error)) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "request");
                                params.put("rid", "" + l_id.get(pos));
                                params.put("user_id", "" + sp.getString(context, "user_id"));
                                return params;
                            }
                        };

                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                        requestQueue.add(stringRequest);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                    }
                }


            } else {

                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();

            }
        }

        /**
         * Bound to line_favirotes. It posts the same requests as onFavoriteClick, and a successful
         * add still leads to the notes prompt.
         */
        private void onFavoriteClickAlt(final int pos, View view) {

            if (Mat_Utils.isNetworkAvailable(context)) {
                favirates.setClickable(false);
                line_favirotes.setClickable(false);

                if (l_fav.get(pos).equals("1")) {

                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    progressDialog.setCancelable(false);

                    RequestQueue requestQueue = sharedQueue();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> handleFavRemoveResponseAlt(progressDialog, pos, response),
                            error -> handleFavRemoveErrorAlt(progressDialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unfavorite");
                            params.put("fid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };

                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                    requestQueue.add(stringRequest);

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {

                        final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        progressDialog.setCancelable(false);

                        RequestQueue requestQueue = sharedQueue();
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                                response -> handleFavAddResponseAlt(progressDialog, pos, response),
                                error -> handleFavAddErrorAlt(progressDialog, error)) {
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

                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                        requestQueue.add(stringRequest);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                    }
                }


            } else {

                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();

            }
        }

        /**
         * Handles the unfavorite reply, read as a JSON array of objects that each carry a status
         * field. On "success" it clears the heart, shows a toast and writes "0" at pos in both fav
         * lists. Any other status only re-enables the views.
         */
        private void handleFavRemoveResponse(ProgressDialog progressDialog, int pos, String response) {


            System.out.println("rrrr " + response);
            // The progress dialog is closed before parsing, so it goes away even when the reply is
            // malformed.
            progressDialog.cancel();


            try {
                // Text that is not a JSON array, or an element without status, throws
                // JSONException and falls to the catch, which also re-enables the views.
                JSONArray jArray = new JSONArray(response);
                System.out.println("Date_value:" + jArray.length());
                System.out.println("Date_value:" + jArray.length());

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObjOrder = jArray.getJSONObject(i);

                    if (jsonObjOrder.getString("status").equals("success")) {

                        favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                        MaterialToast.makeDurationToast(context, "Removed from Favorites", 0).show();

                        System.out.println("------ fav ww " + Mat_Interest_by_me_profile.fav);
                        // The fragment's static list must hold at least pos+1 entries; otherwise
                        // set throws IndexOutOfBoundsException, which the JSONException catch does
                        // not handle.
                        Mat_Interest_by_me_profile.fav.set(pos, "0");
                        System.out.println("------ fav rr " + Mat_Interest_by_me_profile.fav);
                        // Updating l_fav makes the next tap send favorite and the next bind draw
                        // the empty heart.
                        l_fav.set(pos, "0");

                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                    } else {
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
         * Interest counterpart of handleFavRemoveResponse. On "success" it clears the star and
         * writes "0" at pos in both Mat_Interest_by_me_profile.intrest and l_intrest.
         */
        private void handleIntrestRemoveResponse(ProgressDialog progressDialog, int pos, String response) {


            System.out.println("rrrr " + response);
            progressDialog.cancel();


            try {
                JSONArray jArray = new JSONArray(response);
                System.out.println("Date_value:" + jArray.length());
                System.out.println("Date_value:" + jArray.length());

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObjOrder = jArray.getJSONObject(i);

                    if (jsonObjOrder.getString("status").equals("success")) {

                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        MaterialToast.makeDurationToast(context, "Removed from Interest", 0).show();

                        // Keeps the fragment's static interest list in step with this adapter's
                        // list at the same position.
                        Mat_Interest_by_me_profile.intrest.set(pos, "0");
                        l_intrest.set(pos, "0");

                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                    } else {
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
         * Handles a network failure or timeout. It re-enables the star and its row and closes the
         * progress dialog, and leaves both lists unchanged so the icon still matches the last
         * known state.
         */
        private void handleIntrestRemoveError(ProgressDialog progressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            progressDialog.dismiss();
        }

        /**
         * On "success" it draws the filled star, shows a toast and writes "1" at pos in both
         * interest lists, so the next tap sends unrequest.
         */
        private void handleIntrestAddResponse(ProgressDialog progressDialog, int pos, String response) {

            System.out.println("rrrr " + response);
            progressDialog.dismiss();

            try {
                JSONArray jArray = new JSONArray(response);
                System.out.println("Date_value:" + jArray.length());
                System.out.println("Date_value:" + jArray.length());

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObjOrder = jArray.getJSONObject(i);

                    if (jsonObjOrder.getString("status").equals("success")) {

                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        MaterialToast.makeDurationToast(context, "Added Successfully", 0).show();

                        Mat_Interest_by_me_profile.intrest.set(pos, "1");
                        l_intrest.set(pos, "1");

                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                    } else {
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
         * Handles a failed interest request: it re-enables the star views and closes the progress
         * dialog, leaving the interest lists unchanged.
         */
        private void handleIntrestAddError(ProgressDialog progressDialog, VolleyError error) {

            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            progressDialog.dismiss();
        }

        /**
         * Reply handler for a removal started from the row layout; it updates the icon and lists
         * exactly as handleIntrestRemoveResponse does.
         */
        private void handleIntrestRemoveResponseAlt(ProgressDialog progressDialog, int pos, String response) {


            System.out.println("rrrr " + response);
            progressDialog.cancel();


            try {
                JSONArray jArray = new JSONArray(response);
                System.out.println("Date_value:" + jArray.length());
                System.out.println("Date_value:" + jArray.length());

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObjOrder = jArray.getJSONObject(i);

                    if (jsonObjOrder.getString("status").equals("success")) {

                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        MaterialToast.makeDurationToast(context, "Removed from Interest", 0).show();

                        Mat_Interest_by_me_profile.intrest.set(pos, "0");
                        l_intrest.set(pos, "0");

                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                    } else {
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
         * Error path for a removal started from the row layout; it only restores clickability and
         * closes the progress dialog.
         */
        private void handleIntrestRemoveError2(ProgressDialog progressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            progressDialog.dismiss();
        }

        /**
         * Reply handler for an add started from the row layout; on "success" it writes "1" at pos
         * in both interest lists.
         */
        private void handleIntrestAddResponseAlt(ProgressDialog progressDialog, int pos, String response) {

            System.out.println("rrrr " + response);
            progressDialog.dismiss();

            try {
                JSONArray jArray = new JSONArray(response);
                System.out.println("Date_value:" + jArray.length());
                System.out.println("Date_value:" + jArray.length());

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObjOrder = jArray.getJSONObject(i);

                    if (jsonObjOrder.getString("status").equals("success")) {

                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        MaterialToast.makeDurationToast(context, "Added Successfully", 0).show();

                        Mat_Interest_by_me_profile.intrest.set(pos, "1");
                        l_intrest.set(pos, "1");

                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                    } else {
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
         * Error path for an add started from the row layout; the interest lists are left as they
         * were.
         */
        private void handleIntrestAddErrorAlt(ProgressDialog progressDialog, VolleyError error) {

            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            progressDialog.dismiss();
        }

        /**
         * Restores the heart views after an unfavorite request fails; both fav lists keep their
         * previous value.
         */
        private void handleFavRemoveError(ProgressDialog progressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            progressDialog.dismiss();
        }

        /**
         * Handles the favorite reply. On "success" it draws the filled heart and writes "1" at pos
         * in both fav lists, then offers the notes prompt. Unlike the removal handler, it shows no
         * toast.
         */
        private void handleFavAddResponse(ProgressDialog progressDialog, int pos, String response) {

            System.out.println("rrrr " + response);

            // Logs the raw reply at INFO level under the tag "response", in addition to standard
            // output.
            Log.println(Log.INFO, "response", response);
            progressDialog.dismiss();

            try {
                JSONArray jArray = new JSONArray(response);
                System.out.println("Date_value:" + jArray.length());
                System.out.println("Date_value:" + jArray.length());

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObjOrder = jArray.getJSONObject(i);

                    if (jsonObjOrder.getString("status").equals("success")) {

                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        System.out.println("------ fav ww " + Mat_Interest_by_me_profile.fav);
                        Mat_Interest_by_me_profile.fav.set(pos, "1");
                        System.out.println("------ fav rr " + Mat_Interest_by_me_profile.fav);
                        l_fav.set(pos, "1");

                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);

                        // Runs after the views are re-enabled, so the row stays usable while the
                        // prompt is open. The prompt receives the row's profile id, which fav
                        // later posts as fid.
                        main_fav(l_id.get(pos));

                    } else {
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
         * Restores the heart views after a favorite request fails. No prompt is shown, and the fav
         * lists are unchanged.
         */
        private void handleFavAddError(ProgressDialog progressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            progressDialog.dismiss();
        }

        /**
         * Reply handler for an unfavorite started from the row layout; it matches
         * handleFavRemoveResponse step for step.
         */
        private void handleFavRemoveResponseAlt(ProgressDialog progressDialog, int pos, String response) {


            System.out.println("rrrr " + response);
            progressDialog.cancel();


            try {
                JSONArray jArray = new JSONArray(response);
                System.out.println("Date_value:" + jArray.length());
                System.out.println("Date_value:" + jArray.length());

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObjOrder = jArray.getJSONObject(i);

                    if (jsonObjOrder.getString("status").equals("success")) {

                        favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                        MaterialToast.makeDurationToast(context, "Removed from Favorites", 0).show();

                        System.out.println("------ fav ww " + Mat_Interest_by_me_profile.fav);
                        Mat_Interest_by_me_profile.fav.set(pos, "0");
                        System.out.println("------ fav rr " + Mat_Interest_by_me_profile.fav);
                        l_fav.set(pos, "0");

                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                    } else {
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
         * Error path for an unfavorite started from the row layout.
         */
        private void handleFavRemoveErrorAlt(ProgressDialog progressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            progressDialog.dismiss();
        }

        /**
         * Reply handler for a favorite started from the row layout. On "success" it sets both fav
         * lists to "1" and opens the notes prompt.
         */
        private void handleFavAddResponseAlt(ProgressDialog progressDialog, int pos, String response) {

            System.out.println("rrrr " + response);

            Log.println(Log.INFO, "response", response);
            progressDialog.dismiss();

            try {
                JSONArray jArray = new JSONArray(response);
                System.out.println("Date_value:" + jArray.length());
                System.out.println("Date_value:" + jArray.length());

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObjOrder = jArray.getJSONObject(i);

                    if (jsonObjOrder.getString("status").equals("success")) {

                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        System.out.println("------ fav ww " + Mat_Interest_by_me_profile.fav);
                        Mat_Interest_by_me_profile.fav.set(pos, "1");
                        System.out.println("------ fav rr " + Mat_Interest_by_me_profile.fav);
                        l_fav.set(pos, "1");

                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);

                        // Same prompt as the icon path, for the profile id at this row.
                        main_fav(l_id.get(pos));

                    } else {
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
         * Error path for a favorite started from the row layout; it re-enables the heart views and
         * closes the progress dialog.
         */
        private void handleFavAddErrorAlt(ProgressDialog progressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            progressDialog.dismiss();
        }

        /**
         * Fills the row from the static lists at pos and re-attaches all five click listeners.
         * Because the listeners are replaced on every bind, a recycled holder acts on its current
         * position rather than the one it was first bound to.
         */
        public void bindData(final int pos) {

            tv_name.setText(l_name.get(pos));
            tv_details.setText(l_text.get(pos));
            // The id is shown with a leading "#"; for example, id 1234 appears as "#1234".
            pro_id.setText("#" + l_id.get(pos));

            // Only "1" draws the filled heart; "0", an empty string or any other value draws the
            // empty one.
            if (l_fav.get(pos).equals("1")) {

                favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
            } else {
                favirates.setBackgroundResource(R.drawable.mat_ic_heart);
            }

            // Same rule for the star, driven by l_intrest.
            if (l_intrest.get(pos).equals("1")) {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
            } else {
                intrest.setBackgroundResource(R.drawable.mat_ic_star);
            }

            // The photo is never written to the disk cache, so a fresh load refetches it unless it
            // is still in the memory cache, which stays enabled.
            Glide.with(context)
                    .load(l_image.get(pos))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .into(circularImageView);


            // Each lambda captures this bind's pos, which is also the index the request and reply
            // handlers write to.
            next_page.setOnClickListener(v -> openFullView(pos, v));
            favirates.setOnClickListener(v -> onFavoriteClick(pos, v));
            line_favirotes.setOnClickListener(v -> onFavoriteClickAlt(pos, v));
            intrest.setOnClickListener(v -> onInterestClick(pos, v));
            line_intrest.setOnClickListener(v -> onInterestClickAlt(pos, v));
        }

    }

    /**
     * Holder for loading rows; nothing is bound to it.
     */
    public static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View view) {
            super(view);

        }

    }

    /**
     * Creates the queue on the first call and returns the same queue afterwards. The check is not
     * synchronized; every caller here runs from a click or dialog listener on the main thread.
     */
    private static RequestQueue sharedQueue() {
        if (sharedRequestQueue == null) {
            // Built from the application context, so the queue does not hold on to the activity
            // that triggered it.
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Closes the notes dialog; the view argument is there only to fit the click-listener
     * signature.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Ignores the dialog and button index and opens the notes dialog for the given profile id.
     */
    public static void confirmFavorite(final String butt_pos, DialogInterface dialog, int which) {
        fav(butt_pos);
    }

    /**
     * Handles the reply to posting a note. It closes the progress dialog, then closes the notes
     * dialog only when an array entry has the status "already fav". Any other status or unparsable
     * JSON leaves the notes dialog open, so the user can send again or cancel.
     */
    public static void checkAlreadyFav(ProgressDialog progressDialog, Dialog change_dialog, String response) {

        System.out.println("rrrr " + response);
        progressDialog.dismiss();

        try {
            JSONArray jArray = new JSONArray(response);
            System.out.println("Date_value:" + jArray.length());
            System.out.println("Date_value:" + jArray.length());

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObjOrder = jArray.getJSONObject(i);

                if (jsonObjOrder.getString("status").equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Interest_by_me_profile.fav);
                    change_dialog.dismiss();
                }
            }

        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }

    /**
     * On a network failure only the progress dialog closes; the notes dialog keeps its text for
     * another try.
     */
    public static void handleFavError(ProgressDialog progressDialog, VolleyError error) {

        System.out.println("rrrr " + error);
        progressDialog.dismiss();

    }

    /**
     * Shows a notes dialog for profile id fid. Continue posts a favorite action with the note as
     * fremark, and the cancel button closes the dialog.
     */
    public static void fav(final String fid) {
        final Dialog change_dialog = new Dialog(context);
        change_dialog.setContentView(R.layout.mat_fav_notes);
        // A touch outside the dialog does not close it; the cancel button or an "already fav"
        // reply does.
        change_dialog.setCanceledOnTouchOutside(false);

        TextView buttonContinue = change_dialog.findViewById(
                R.id.buttonContinue);

        TextView buttonedit_one = change_dialog.findViewById(
                R.id.buttonedit_one);

        final TextInputEditText edt_about = change_dialog.findViewById(
                R.id.edt_about);

        edt_about.setHint("Write your Notes");

        // Cancelling sends nothing; the favorite already saved stays, with the empty remark sent
        // when it was added.
        buttonedit_one.setOnClickListener(v -> dismissDialog(change_dialog, v));


        buttonContinue.setOnClickListener(view -> {
            // An empty note is rejected with a toast before the network is checked. Only the exact
            // empty string is rejected, so a note of two spaces is still sent.
            if (!edt_about.getText().toString().equals("")) {
                if (Mat_Utils.isNetworkAvailable(context)) {

                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    // Unlike the toggle requests, this progress dialog can be cancelled by the
                    // user. The request keeps running, and its handlers dismiss the dialog anyway.
                    progressDialog.setCancelable(true);

                    RequestQueue requestQueue = sharedQueue();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> checkAlreadyFav(progressDialog, change_dialog, response),
                            error -> handleFavError(progressDialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "favorite");
                            params.put("fid", "" + fid);
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            // The text is read again when Volley builds the body, so it is the
                            // field's content at send time.
                            params.put("fremark", "" + edt_about.getText().toString());
                            return params;
                        }
                    };

                    // Sent once with the default timeout and no retry, so a note is not posted
                    // twice after a slow reply.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                    requestQueue.add(stringRequest);
                } else {

                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();


                }

            } else {
                MaterialToast.makeDurationToast(context, "Enter your Notes", 0).show();
            }
        });


        change_dialog.show();

    }

    /**
     * Shows a progress dialog on the static context, with the given title, message and cancel
     * setting, and returns it so the caller can dismiss it.
     */
    public static ProgressDialog showInterestByMeProgress(CharSequence title, String message, boolean cancelable) {
        ProgressDialog dialog = ProgressDialog.show(Mat_Interest_by_me_Adapter.context, title, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
