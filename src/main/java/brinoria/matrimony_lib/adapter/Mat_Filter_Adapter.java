/*
 * Drives a RecyclerView of filtered profile rows built from parallel string lists. A row whose
 * status is "success" shows name, details, id, photo and favourite and interest toggles; any other
 * row shows a loading layout. A toggle click posts a form to Mat_Utils.URL through one shared
 * Volley queue, and when the JSON array reply holds a "success" status the handler flips the row's
 * flag, mirrors it by profile id into the static lists of the matched, viewed, interest and
 * favourites fragments, and refreshes whichever of their adapters exist. Adding a favourite then
 * offers a note dialog that sends a second favourite request carrying the note. Context, lists and
 * paging flags live in static fields set by the constructor, so each new adapter replaces them for
 * every holder and helper, and the constructor must run before any dialog or queue is built.
 */
package brinoria.matrimony_lib.adapter;

import app.toast.MaterialToast;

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

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;
import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import de.hdodenhof.circleimageview.CircleImageView;
import brinoria.matrimony_lib.Mat_Filter_full_view;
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
 * Row adapter whose state is almost entirely static, so the values written by the latest
 * constructor call are the ones that every MovieHolder callback and every static helper below
 * reads. The nested MovieHolder methods reach the lists and the context through these statics
 * rather than through an adapter instance.
 */
public class Mat_Filter_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set to true in onBindViewHolder just before the load-more callback fires and set back to
     * false only in notifyDataChanged. While it is true, no further load-more request is issued
     * and openFullView ignores clicks. Being static, it is shared by every instance of this
     * adapter.
     */
    public static boolean isLoading;
    /**
     * Preference helper; its "user_id" value is sent as the user_id parameter of every request
     * this adapter posts.
     */
    public static Mat_SharedPreference sp = new Mat_SharedPreference();
    /**
     * Static and overwritten by each constructor call. It is used to inflate rows, show dialogs
     * and toasts, load images, start the full-view activity and build the request queue, so it
     * must be set before any of these run.
     */
    public static Context context;
    /**
     * Per-row flag lists read by position; the string "1" means the flag is set, and any other
     * value, including "0", is treated as unset by bindData and by the toggle methods.
     */
    public static List<String> l_fav, l_intrest;
    /**
     * Row ids. Its size is the item count, so every other parallel list must hold at least as many
     * entries or a bind will throw IndexOutOfBoundsException. Each id is also sent as the fid or
     * rid request parameter.
     */
    public static List<String> l_id;
    /**
     * View-type codes returned by getItemViewType. Only TYPE_MOVIE gets the profile layout;
     * TYPE_LOAD and TYPE_one both get the loading layout.
     */
    private final int TYPE_MOVIE = 0;
    private final int TYPE_LOAD = 1;
    private final int TYPE_one = 2;
    /**
     * Per-position status strings; an entry equal to "success" makes that position a profile row,
     * and any other value makes it a loading row.
     */
    private static List<String> successStatuses;
    private static List<String> names;
    private static List<String> showIds;

    private static List<String> texts;
    private static List<String> images;

    /**
     * Optional paging callback. When it is null, onBindViewHolder never requests more data.
     */
    private OnLoadMoreListener loadMoreListener;
    /**
     * Static, so setMoreDataAvailable on any instance changes it for all of them. It starts true;
     * while it is false, binding the last row does not call the load-more listener.
     */
    private static boolean isMoreDataAvailable = true;

    /**
     * Created lazily on first use and then reused for every request from every row and every
     * dialog.
     */
    private static RequestQueue requestQueue;

    /**
     * Builds the queue from the application context of the static context field, so a constructor
     * must have set context first. Later calls return the same queue even after context has been
     * replaced.
     */
    private static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Shown from the favourite success handlers after a profile has been added. The positive
     * button passes the same profile id to confirmFav and on to fav, which opens the note dialog;
     * the negative button runs doNothing, so the dialog simply closes.
     */
    public static void main_fav(String sss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Title and message are fixed strings; the message text is kept as escape sequences.
        builder.setTitle("Example Matrimony");
        builder.setMessage("\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0baf\u0bbf\u0bb2\u0bcd  \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b87\u0bb5\u0bb0\u0bc8 \u0baa\u0bb1\u0bcd\u0bb1\u0bbf \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95 \u0bb5\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0bc1\u0b95\u0bbf\u0bb1\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bbe?");
        builder.setNegativeButton("இல்லை", Mat_Filter_Adapter::doNothing);
        builder.setPositiveButton("ஆம்", (dialog, which) -> confirmFav(sss, dialog, which));
        builder.create().show();
    }

    /**
     * Click-listener target for the note dialog's edit button. The clicked view is not used; only
     * the dialog is dismissed.
     */
    public static void dismissDialog(Dialog e_in, View v) {
        e_in.dismiss();
    }

    /**
     * Has the DialogInterface.OnClickListener shape, so it can serve as a method reference for a
     * button that needs no action beyond the dialog closing on its own.
     */
    public static void doNothing(DialogInterface dialog, int which) {
    }

    /**
     * Forwards only the profile id to fav; the dialog and button index that the listener supplies
     * are ignored.
     */
    public static void confirmFav(String text, DialogInterface dialogInterface, int i) {
        fav(text);
    }

    /**
     * Success callback of the note request sent from fav. The progress dialog is closed before
     * parsing, so it also goes away when the reply is not valid JSON. The note dialog is dismissed
     * only when some element's status equals "already fav"; any other status, an empty array or a
     * parse error leaves it open so the user can edit or close it.
     */
    public static void handleAlreadyFav(ProgressDialog mProgress, Dialog e_in, String response) {
        System.out.println("rrrr " + response);
        mProgress.dismiss();
        try {

            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());


            System.out.println("Date_value:" + jsonArray.length());


            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);
                // getString throws JSONException when an element has no "status" key; that
                // exception ends the loop and is caught below, so later elements are not checked.
                if (object.getString("status").equals("already fav")) {
                    e_in.dismiss();
                }

            }
        } catch (JSONException ex) {
            System.out.println("rrrr error" + ex);
        }
    }

    /**
     * Error callback of the note request. It closes only the progress dialog, so the note dialog
     * and the typed note stay in place for another try.
     */
    public static void handleFavError(ProgressDialog mProgress, VolleyError error) {
        System.out.println("rrrr " + error);
        mProgress.dismiss();
    }

    /**
     * Opens the note dialog for profile id text. Touching outside does not close it, so it closes
     * only through the edit button or a reply handled by handleAlreadyFav. Continue checks in
     * order that the note is not empty and that the network is available, and only then posts a
     * "favorite" action carrying the note as fremark.
     */
    public static void fav(String text) {
        Dialog e_in = new Dialog(context);
        e_in.setContentView(R.layout.mat_fav_notes);
        e_in.setCanceledOnTouchOutside(false);

        TextView buttonContinue = (TextView) e_in.findViewById(R.id.buttonContinue);
        TextView buttonedit = (TextView) e_in.findViewById(R.id.buttonedit_one);
        TextInputEditText edt_about = (TextInputEditText) e_in.findViewById(R.id.edt_about);
        edt_about.setHint("Write your Notes");
        buttonedit.setOnClickListener(v -> dismissDialog(e_in, v));
        buttonContinue.setOnClickListener(v -> {

            // Compares with the empty string only, so a note made of spaces passes this check and
            // is sent.
            if (!edt_about.getText().toString().equals("")) {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    // Unlike the row toggles, this progress dialog can be cancelled by the user;
                    // cancelling it hides the spinner but does not stop the request.
                    final ProgressDialog mProgress = ProgressDialog.show(context, null, "Loading Please Wait");
                    mProgress.setCancelable(true);
                    RequestQueue rp = getRequestQueue();
                    // Volley delivers both callbacks on the main thread, so the handlers may touch
                    // dialogs and views directly.
                    StringRequest sr = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> handleAlreadyFav(mProgress, e_in, response), error -> handleFavError(mProgress, error)) {
                        // Invoked when Volley builds the request body. The "" + prefix turns a
                        // null preference value into the text "null" rather than a null map value.
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "favorite");
                            params.put("fid", "" + text);
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            params.put("fremark", "" + edt_about.getText().toString());
                            return params;
                        }
                    };

                    // Initial timeout of 0 ms, one retry and a backoff multiplier of 1.0; the rows
                    // below use DEFAULT_TIMEOUT_MS instead.
                    DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                    sr.setRetryPolicy(mRetryPolicy);
                    rp.add(sr);

                } else {
                    // Network is unavailable: only a toast is shown, the dialog stays open and
                    // nothing is sent.
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0)
                            .show();
                }
            } else {
                // Empty note: nothing is sent and the dialog stays open.
                MaterialToast.makeDurationToast(context, "Enter your Notes", 0)
                        .show();
            }

        });

        e_in.show();

    }

    /**
     * Stores the caller's lists by reference into the static fields and does not copy them, so
     * later changes the caller makes to those lists, such as appending a page, are seen by this
     * adapter once a notify call refreshes the view. All eight lists are indexed by the same
     * adapter position.
     */
    public Mat_Filter_Adapter(Context context, List<String> success, List<String> id, List<String> nam, List<String> show_id, List<String> text, List<String> img, List<String> fav, List<String> intrest) {
        this.context = context;
        this.successStatuses = success;
        this.l_id = id;
        this.names = nam;
        this.showIds = show_id;
        this.texts = text;
        this.images = img;
        this.l_fav = fav;
        this.l_intrest = intrest;
    }


    /**
     * Picks the layout from the code returned by getItemViewType. TYPE_MOVIE gets the profile row
     * and a MovieHolder; every other code gets the loading layout and a LoadHolder, and the
     * TYPE_one and fallback branches are identical.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_MOVIE) {
            View v1 = inflater.inflate(R.layout.mat_match_list_adapter, parent, false);
            viewHolder = new MovieHolder(v1);
        } else if (viewType == TYPE_one) {
            View v1 = inflater.inflate(R.layout.mat_item_loading, parent, false);
            viewHolder = new LoadHolder(v1);
        } else {
            View v1 = inflater.inflate(R.layout.mat_item_loading, parent, false);
            viewHolder = new LoadHolder(v1);
        }
        return viewHolder;

    }

    /**
     * Also prints every position it is asked about. For example, position 3 with status "success"
     * gives TYPE_MOVIE; position 3 with any other status gives TYPE_one (2); position 30 with any
     * other status gives TYPE_LOAD (1). Both non-success codes are inflated the same way, so the
     * 25 boundary does not change what is drawn.
     */
    @Override
    public int getItemViewType(int position) {
        System.out.println("no data match " + position);
        if (position <= 25) {
            if (successStatuses.get(position).equals("success")) {
                return TYPE_MOVIE;
            }
            return TYPE_one;
        } else {
            if (successStatuses.get(position).equals("success")) {
                return TYPE_MOVIE;
            }
            return TYPE_LOAD;
        }

    }

    /**
     * Refreshes every row and only then clears isLoading, which re-arms the load-more trigger for
     * the next time the last row binds. This is the only place in the class that resets the flag.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * When the last position (for example 19 of 20 rows) is bound while more data is available, no
     * load is pending and a listener is set, isLoading is raised and onLoadMore is called once.
     * Rows bound later skip the trigger until notifyDataChanged clears the flag. Only profile rows
     * receive data; loading rows keep their inflated layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount() - 1 is -1 for an empty list, but binding happens only when there are
        // rows, so the trigger needs at least one item.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == TYPE_MOVIE) {
            ((MovieHolder) holder).bindData(position);
        }
    }

    /**
     * Counts rows from l_id alone, so a shorter status, name, text, image or flag list makes a
     * bind at a high position throw.
     */
    @Override
    public int getItemCount() {
        return l_id.size();
    }

    /**
     * Passing null turns off automatic paging, since onBindViewHolder checks for a listener before
     * calling it.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Writes the static flag, so the value applies to all instances. Pass false once the last page
     * has arrived to stop the load-more trigger.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Holds the views of one profile row. Its click handlers read the adapter's static lists and
     * context, and they enable and disable this holder's own favourite or interest views around
     * each request.
     */
    public static class MovieHolder extends RecyclerView.ViewHolder {
        public static final int MOVIE_TYPE = 0;
        public TextView tv_name, tv_details, pro_id, favirates, intrest;
        public CircleImageView circularImageView;
        public RelativeLayout next_page;
        public LinearLayout line_intrest, line_favirotes;


        /**
         * Looks up the row views by id in the mat_match_list_adapter layout inflated by
         * onCreateViewHolder; a different layout without these ids would leave the fields null and
         * make bindData throw.
         */
        public MovieHolder(View v) {

            super(v);
            pro_id = (TextView) v.findViewById(R.id.profile_id);
            line_intrest = (LinearLayout) v.findViewById(R.id.line_intrest);
            line_favirotes = (LinearLayout) v.findViewById(R.id.line_favirotes);
            tv_name = (TextView) v.findViewById(R.id.profile_name);
            favirates = (TextView) v.findViewById(R.id.favirotes);
            tv_name = (TextView) v.findViewById(R.id.profile_name);
            tv_details = (TextView) v.findViewById(R.id.profile_details);
            next_page = (RelativeLayout) v.findViewById(R.id.next_page_one);
            circularImageView = (CircleImageView) v.findViewById(R.id.profile_image);
            intrest = (TextView) v.findViewById(R.id.intrest);

        }

        /**
         * Starts Mat_Filter_full_view with the adapter position as the "pos" extra, so the
         * receiver has to index the same list order that this adapter shows. Clicks are dropped
         * while a page load is pending.
         */
        public static void openFullView(int pos, View v) {
            if (!isLoading) {
                Intent intent = new Intent(context, Mat_Filter_full_view.class);
                intent.putExtra("pos", pos);
                context.startActivity(intent);
            }
        }

        /**
         * Click target of line_favirotes. Offline, it only shows a toast. Otherwise it disables
         * both favourite views so a second tap cannot post again before the reply, then sends
         * "unfavorite" when the flag is "1" and "favorite" with an empty remark when it is not.
         * The matching response or error handler enables the views again.
         */
        private void toggleFavorite(int pos, View v) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                favirates.setClickable(false);
                line_favirotes.setClickable(false);

                if (l_fav.get(pos).equals("1")) {
                    // Not cancellable, so the spinner stays until the response or error callback
                    // closes it.
                    ProgressDialog mProgress = ProgressDialog.show(context, null, "Loading Please Wait");
                    mProgress.setCancelable(false);

                    RequestQueue rp = getRequestQueue();
                    StringRequest sr = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onUnfavoriteResponse(mProgress, pos, response), error -> onUnfavoriteError(mProgress, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unfavorite");
                            params.put("fid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    // Default timeout with one retry for removal.
                    DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f);
                    sr.setRetryPolicy(mRetryPolicy);
                    rp.add(sr);
                } else {
                    // Repeats the network check from the enclosing branch before adding.
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog mProgress = ProgressDialog.show(context, null, "Loading Please Wait");
                        mProgress.setCancelable(false);
                        RequestQueue rp = getRequestQueue();

                        StringRequest sr = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onFavoriteResponse(mProgress, pos, response), error -> onFavoriteError(mProgress, error)) {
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


                        // Zero retries for adding, so a request that times out is reported through
                        // the error callback rather than being sent a second time.
                        DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f);
                        sr.setRetryPolicy(mRetryPolicy);
                        rp.add(sr);

                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0)
                                .show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0)
                        .show();
            }
        }

        /**
         * Click target of the intrest view. It mirrors toggleFavorite, using rid instead of fid:
         * "unrequest" when the interest flag is "1", otherwise "request", with both interest views
         * disabled until a callback enables them again.
         */
        private void toggleInterest(int pos, View v) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (l_intrest.get(pos).equals("1")) {
                    ProgressDialog mProgress = ProgressDialog.show(context, null, "Loading Please Wait");
                    mProgress.setCancelable(false);

                    RequestQueue rp = getRequestQueue();
                    StringRequest sr = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onUninterestResponse(mProgress, pos, response), error -> onUninterestError(mProgress, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unrequest");
                            params.put("rid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };


                    // Default timeout with one retry for removing the interest.
                    DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f);
                    sr.setRetryPolicy(mRetryPolicy);
                    rp.add(sr);

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog mProgress = ProgressDialog.show(context, null, "Loading Please Wait");
                        mProgress.setCancelable(false);

                        RequestQueue rp = getRequestQueue();
                        StringRequest sr = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onInterestResponse(mProgress, pos, response), error -> onInterestError(mProgress, error)) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "request");
                                params.put("rid", "" + l_id.get(pos));
                                params.put("user_id", "" + sp.getString(context, "user_id"));
                                return params;
                            }
                        };

                        // Zero retries for adding the interest.
                        DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f);
                        sr.setRetryPolicy(mRetryPolicy);
                        rp.add(sr);

                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0)
                                .show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0)
                        .show();
            }
        }


        /**
         * Fills the row from the static lists at pos, picks the filled or outline icon from each
         * flag ("1" means filled) and loads the photo. Listeners are set again on every bind, so a
         * recycled holder's lambdas capture the new position. Each flag has two entry points:
         * favirates and line_favirotes call different toggle methods, as do intrest and
         * line_intrest, and these differ only in which response handlers they use.
         */
        public void bindData(int pos) {
            tv_name.setText(names.get(pos));
            tv_details.setText(texts.get(pos));

            pro_id.setText("#" + l_id.get(pos));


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


            // With DiskCacheStrategy.NONE the image is fetched from its source whenever it is not
            // in Glide's memory cache.
            Glide.with(context)
                    .load(images.get(pos))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .into(circularImageView);


            next_page.setOnClickListener(v -> openFullView(pos, v));
            favirates.setOnClickListener(v -> toggleFavoriteRequest(pos, v));
            line_favirotes.setOnClickListener(v -> toggleFavorite(pos, v));
            intrest.setOnClickListener(v -> toggleInterest(pos, v));
            line_intrest.setOnClickListener(v -> toggleInterestRequest(pos, v));
        }

        /**
         * Handles the reply to "unrequest" sent from toggleInterest. It enables both interest
         * views before parsing, so they become usable again even when the reply cannot be parsed.
         * For each element with status "success" it clears the flag here and in the filter
         * fragment's list, then updates the other fragments by the profile id taken from
         * Mat_Filter_profile.id_2 at pos. That means the filter fragment's id_2 has to follow this
         * adapter's position order.
         */
        private void onUninterestResponse(ProgressDialog newProgressDialog, int pos, String response) {
            System.out.println("rrrr " + response);
            newProgressDialog.cancel();
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            try {

                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());


                System.out.println("Date_value:" + jsonArray.length());


                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);


                        MaterialToast.makeDurationToast(context, "Removed from Interest", 0)
                                .show();
                        // Both this fragment list and the adapter's own list are set, so the flag
                        // matches whichever of them is read next.
                        Mat_Filter_profile.intrest.set(pos, "0");
                        l_intrest.set(pos, "0");


                        intrest.setClickable(true);
                        line_intrest.setClickable(true);

                        // Each other fragment's row is located by indexOf on its own id list,
                        // since the same profile may sit at a different position there or be
                        // absent, in which case nothing is written.
                        if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Matched_profile.intrest.set(
                                    Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_profile.intrest.set(
                                    Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_by_me_profile.intrest.set(
                                    Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }

                        if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Favirates_profile.intrest.set(
                                    Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        // Removes the profile from all of the interest fragment's parallel lists.
                        // indexOf is recomputed before each removal while id_2 still holds the id;
                        // for example, with id_2 [a, b, c] and id b, each list loses index 1. id_2
                        // is removed last, by value. Removing it first would make indexOf return
                        // -1, and remove(-1) would throw.
                        if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));
                            // When exactly one id remains after the removal, the fragment switches
                            // to its empty state: the placeholder view is shown, its text is
                            // replaced, the retry control is hidden and all eight lists are
                            // cleared. For example, [x, b] minus b leaves [x], which is then
                            // cleared.
                            if (Mat_Interest_profile.id_2.size() == 1) {
                                Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                                Mat_Interest_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                                Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);
                                Mat_Interest_profile.name.clear();
                                Mat_Interest_profile.suc_suc.clear();
                                Mat_Interest_profile.show_id.clear();
                                Mat_Interest_profile.text.clear();
                                Mat_Interest_profile.image.clear();
                                Mat_Interest_profile.fav.clear();
                                Mat_Interest_profile.id_2.clear();
                                Mat_Interest_profile.intrest.clear();

                            }
                        }
                        // Each fragment adapter is null until that fragment has built it, so each
                        // refresh is guarded and absent screens are skipped.
                        if (Mat_Matched_profile.adapter != null) {
                            Mat_Matched_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_profile.adapter != null) {
                            Mat_Viewed_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_by_me_profile.adapter != null) {
                            Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Favirates_profile.adapter != null) {
                            Mat_Favirates_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Interest_profile.adapter != null) {
                            Mat_Interest_profile.adapter.notifyDataChanged();
                            // The interest list has shrunk, so paging on that screen is allowed
                            // again.
                            Mat_Interest_profile.adapter.setMoreDataAvailable(true);
                        }
                    }
                }
            } catch (JSONException ex) {
                System.out.println("rrrr error" + ex);
                intrest.setClickable(true);
                line_intrest.setClickable(true);

            }
        }

        /**
         * Network or server failure: flags and icons stay unchanged, the views are enabled again
         * and the spinner is closed.
         */
        private void onUninterestError(ProgressDialog newProgressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            newProgressDialog.dismiss();
        }

        /**
         * Handles the reply to "request" sent from toggleInterest. On "success" it fills the star,
         * shows a toast, sets the flag to "1" here and in the filter fragment, and updates the
         * matched, viewed, viewed-by-me and favourites lists by id. Unlike the favourite handlers,
         * it does not touch Mat_Interest_by_me_profile.
         */
        private void onInterestResponse(ProgressDialog newProgressDialog, int pos, String response) {
            System.out.println("rrrr " + response);
            newProgressDialog.dismiss();
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            try {

                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());


                System.out.println("Date_value:" + jsonArray.length());


                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);


                        MaterialToast.makeDurationToast(context, "Added Successfully", 0)
                                .show();
                        // Set before the interest fragment copies Mat_Filter_profile.intrest
                        // below, so the appended row already carries "1".
                        Mat_Filter_profile.intrest.set(pos, "1");
                        l_intrest.set(pos, "1");


                        intrest.setClickable(true);
                        line_intrest.setClickable(true);

                        if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Matched_profile.intrest.set(
                                    Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }

                        if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_profile.intrest.set(
                                    Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }
                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_by_me_profile.intrest.set(
                                    Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }

                        if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Favirates_profile.intrest.set(
                                    Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }
                        // Appends the profile only if its id is not already listed, so a repeated
                        // success does not duplicate it. Every parallel list gets one entry, and
                        // the status entry "success" makes the new row render as a profile row on
                        // that screen.
                        if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                            Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                            Mat_Interest_profile.suc_suc.add("success");
                            Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                            Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                            Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                            Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                            Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                            // The fragment's views exist only after it has been shown, so the
                            // empty-state switch is skipped while they are null.
                            if (Mat_Interest_profile.no_data_found != null) {
                                Mat_Interest_profile.no_data_found.setVisibility(View.GONE);
                                Mat_Interest_profile.match_list.setVisibility(View.VISIBLE);
                            }
                        }
                        if (Mat_Matched_profile.adapter != null) {
                            Mat_Matched_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_profile.adapter != null) {
                            Mat_Viewed_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_by_me_profile.adapter != null) {
                            Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                        }


                        if (Mat_Favirates_profile.adapter != null) {
                            Mat_Favirates_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Interest_profile.adapter != null) {
                            Mat_Interest_profile.adapter.notifyDataChanged();
                        }
                    }
                }
            } catch (JSONException ex) {
                System.out.println("rrrr error" + ex);
                intrest.setClickable(true);
                line_intrest.setClickable(true);

            }
        }

        private void onInterestError(ProgressDialog newProgressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            newProgressDialog.dismiss();
        }

        /**
         * Reply handler for "unrequest" sent from toggleInterestRequest, the line_intrest path. It
         * performs the same steps as onUninterestResponse: clear the flag, update the other
         * fragments by id, remove the profile from the interest lists and refresh the adapters.
         */
        private void onUnrequestResponse(ProgressDialog newProgressDialog, int pos, String response) {
            System.out.println("rrrr " + response);
            newProgressDialog.cancel();
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            try {

                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());


                System.out.println("Date_value:" + jsonArray.length());


                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);

                        MaterialToast.makeDurationToast(context, "Removed from Interest", 0)
                                .show();
                        Mat_Filter_profile.intrest.set(pos, "0");
                        l_intrest.set(pos, "0");


                        intrest.setClickable(true);
                        line_intrest.setClickable(true);

                        if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Matched_profile.intrest.set(
                                    Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_profile.intrest.set(
                                    Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_by_me_profile.intrest.set(
                                    Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }

                        if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Favirates_profile.intrest.set(
                                    Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        // Same removal order as in onUninterestResponse: every indexOf runs while
                        // the id is still in id_2, and the id itself is removed last.
                        if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));
                            // Exactly one remaining id is treated as an empty list, and all eight
                            // interest lists are cleared.
                            if (Mat_Interest_profile.id_2.size() == 1) {
                                Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                                Mat_Interest_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                                Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);
                                Mat_Interest_profile.name.clear();
                                Mat_Interest_profile.suc_suc.clear();
                                Mat_Interest_profile.show_id.clear();
                                Mat_Interest_profile.text.clear();
                                Mat_Interest_profile.image.clear();
                                Mat_Interest_profile.fav.clear();
                                Mat_Interest_profile.id_2.clear();
                                Mat_Interest_profile.intrest.clear();

                            }
                        }
                        if (Mat_Matched_profile.adapter != null) {
                            Mat_Matched_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_profile.adapter != null) {
                            Mat_Viewed_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_by_me_profile.adapter != null) {
                            Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Favirates_profile.adapter != null) {
                            Mat_Favirates_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Interest_profile.adapter != null) {
                            Mat_Interest_profile.adapter.notifyDataChanged();
                            Mat_Interest_profile.adapter.setMoreDataAvailable(true);
                        }
                    }
                }
            } catch (JSONException ex) {
                System.out.println("rrrr error" + ex);
                intrest.setClickable(true);
                line_intrest.setClickable(true);

            }
        }

        /**
         * Failure of the line_intrest removal: no flag changes, and the views and spinner are
         * restored.
         */
        private void onUnrequestError(ProgressDialog newProgressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            newProgressDialog.dismiss();
        }

        /**
         * Reply handler for "request" sent from toggleInterestRequest. It performs the same steps
         * as onInterestResponse, including the guarded append to the interest fragment's lists.
         */
        private void onRequestResponse(ProgressDialog newProgressDialog, int pos, String response) {
            System.out.println("rrrr " + response);
            newProgressDialog.dismiss();
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            try {

                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());


                System.out.println("Date_value:" + jsonArray.length());


                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);


                        MaterialToast.makeDurationToast(context, "Added Successfully", 0)
                                .show();
                        // Flag set before the copy into the interest lists below, so the new row
                        // shows as interested.
                        Mat_Filter_profile.intrest.set(pos, "1");
                        l_intrest.set(pos, "1");


                        intrest.setClickable(true);
                        line_intrest.setClickable(true);

                        if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Matched_profile.intrest.set(
                                    Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }
                        if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_profile.intrest.set(
                                    Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }
                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_by_me_profile.intrest.set(
                                    Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }

                        if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Favirates_profile.intrest.set(
                                    Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }
                        if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                            Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                            Mat_Interest_profile.suc_suc.add("success");
                            Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                            Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                            Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                            Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                            Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                            if (Mat_Interest_profile.no_data_found != null) {
                                Mat_Interest_profile.no_data_found.setVisibility(View.GONE);
                                Mat_Interest_profile.match_list.setVisibility(View.VISIBLE);
                            }
                        }
                        if (Mat_Matched_profile.adapter != null) {
                            Mat_Matched_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_profile.adapter != null) {
                            Mat_Viewed_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_by_me_profile.adapter != null) {
                            Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                        }


                        if (Mat_Favirates_profile.adapter != null) {
                            Mat_Favirates_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Interest_profile.adapter != null) {
                            Mat_Interest_profile.adapter.notifyDataChanged();
                        }
                    }
                }
            } catch (JSONException ex) {
                System.out.println("rrrr error" + ex);
                intrest.setClickable(true);
                line_intrest.setClickable(true);

            }
        }

        /**
         * Failure of the line_intrest add: nothing changes except re-enabling the views and
         * closing the spinner.
         */
        private void onRequestError(ProgressDialog newProgressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            newProgressDialog.dismiss();
        }

        /**
         * Handles the reply to "unfavorite" sent from toggleFavorite. On "success" it shows the
         * outline heart and a toast and clears the favourite flag. It clears the flag in the
         * matched, viewed, viewed-by-me, interest and interest-by-me lists by id, and removes the
         * profile from every parallel favourites list.
         */
        private void onUnfavoriteResponse(ProgressDialog newProgressDialog, int pos, String response) {
            System.out.println("rrrr " + response);
            newProgressDialog.cancel();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            try {

                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());


                System.out.println("Date_value:" + jsonArray.length());


                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_heart);

                        MaterialToast.makeDurationToast(context, "Removed from Favorites", 0)
                                .show();
                        Mat_Filter_profile.fav.set(pos, "0");
                        l_fav.set(pos, "0");


                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);

                        if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Matched_profile.fav.set(
                                    Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_profile.fav.set(
                                    Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_by_me_profile.fav.set(
                                    Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }

                        if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Interest_profile.fav.set(
                                    Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        // The favourite handlers also update Mat_Interest_by_me_profile, which the
                        // interest handlers leave alone.
                        if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Interest_by_me_profile.fav.set(
                                    Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        // Same removal order as for the interest lists: indexOf on favoriteIds
                        // before every removal and favoriteIds removed last by value. The reverse
                        // order would throw on remove(-1).
                        if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Favirates_profile.name.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.text.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.image.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.favoriteIds.remove(Mat_Filter_profile.id_2.get(pos));
                            // When one id is left after removal, the favourites screen shows its
                            // empty state and all eight favourites lists are cleared.
                            if (Mat_Favirates_profile.favoriteIds.size() == 1) {
                                Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                                Mat_Favirates_profile.resend.setText("\n\nவிருப்பமானவைகள் எதுவும் இல்லை.");
                                Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                                Mat_Favirates_profile.name.clear();
                                Mat_Favirates_profile.suc_suc.clear();
                                Mat_Favirates_profile.show_id.clear();
                                Mat_Favirates_profile.text.clear();
                                Mat_Favirates_profile.image.clear();
                                Mat_Favirates_profile.fav.clear();
                                Mat_Favirates_profile.favoriteIds.clear();
                                Mat_Favirates_profile.intrest.clear();
                            }
                        }
                        if (Mat_Matched_profile.adapter != null) {
                            Mat_Matched_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_profile.adapter != null) {
                            Mat_Viewed_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_by_me_profile.adapter != null) {
                            Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Interest_profile.adapter != null) {
                            Mat_Interest_profile.adapter.notifyDataChanged();
                        }

                        if (Mat_Interest_by_me_profile.adapter != null) {
                            Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Favirates_profile.adapter != null) {
                            Mat_Favirates_profile.adapter.notifyDataChanged();
                            // Removing an entry shrinks the favourites list, so paging on that
                            // screen is allowed again.
                            Mat_Favirates_profile.adapter.setMoreDataAvailable(true);
                        }
                    }
                }
            } catch (JSONException ex) {
                System.out.println("rrrr error" + ex);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);
            }
        }

        /**
         * Failure of the line_favirotes removal: flags stay as they were, and the views and
         * spinner are restored.
         */
        private void onUnfavoriteError(ProgressDialog newProgressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            newProgressDialog.dismiss();
        }

        /**
         * Handles the reply to "favorite" sent from toggleFavorite. On "success" it fills the
         * heart and sets the flag to "1" in this adapter and the filter fragment. Instead of a
         * toast it opens main_fav to offer a note. It then mirrors the flag by id into the other
         * fragments and appends the profile to the favourites lists if absent.
         */
        private void onFavoriteResponse(ProgressDialog newProgressDialog, int pos, String response) {
            System.out.println("rrrr " + response);
            newProgressDialog.dismiss();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            try {

                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());


                System.out.println("Date_value:" + jsonArray.length());


                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);

                        Mat_Filter_profile.fav.set(pos, "1");
                        l_fav.set(pos, "1");
                        // AlertDialog.show returns at once, so the updates below run while the
                        // note question is on screen; the id passed here is what a later note
                        // request sends as fid.
                        main_fav(l_id.get(pos));


                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);

                        if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Matched_profile.fav.set(
                                    Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }

                        if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_profile.fav.set(
                                    Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }
                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_by_me_profile.fav.set(
                                    Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }

                        if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Interest_profile.fav.set(
                                    Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }
                        if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Interest_by_me_profile.fav.set(
                                    Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }
                        // The guard against an existing id keeps a repeated success from adding
                        // the profile twice. The copied fav value is already "1" because the flag
                        // was set above.
                        if (!Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Favirates_profile.favoriteIds.add(Mat_Filter_profile.id_2.get(pos));
                            Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                            Mat_Favirates_profile.suc_suc.add("success");
                            Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                            Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                            Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                            Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                            Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                            // Skipped when the favourites fragment has not built its views yet.
                            if (Mat_Favirates_profile.no_data_found != null) {
                                Mat_Favirates_profile.no_data_found.setVisibility(View.GONE);
                                Mat_Favirates_profile.match_list.setVisibility(View.VISIBLE);
                            }
                        }

                        if (Mat_Matched_profile.adapter != null) {
                            Mat_Matched_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_profile.adapter != null) {
                            Mat_Viewed_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_by_me_profile.adapter != null) {
                            Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                        }

                        if (Mat_Interest_profile.adapter != null) {
                            Mat_Interest_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Interest_by_me_profile.adapter != null) {
                            Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Favirates_profile.adapter != null) {
                            Mat_Favirates_profile.adapter.notifyDataChanged();
                        }

                    }
                }

            } catch (JSONException ex) {
                System.out.println("rrrr error" + ex);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);

            }
        }

        /**
         * Failure of the line_favirotes add: no flag or list changes, and the views and spinner
         * are restored.
         */
        private void onFavoriteError(ProgressDialog newProgressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            newProgressDialog.dismiss();
        }

        /**
         * Reply handler for "unfavorite" sent from toggleFavoriteRequest, the favirates path. It
         * performs the same steps as onUnfavoriteResponse; here the favourites paging flag is
         * re-enabled in a separate null check after the refresh.
         */
        private void onFavoriteRemoveResponse(ProgressDialog newProgressDialog, int pos, String response) {
            System.out.println("rrrr " + response);
            newProgressDialog.cancel();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            try {

                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());


                System.out.println("Date_value:" + jsonArray.length());


                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_heart);

                        MaterialToast.makeDurationToast(context, "Removed from Favorites", 0)
                                .show();
                        Mat_Filter_profile.fav.set(pos, "0");
                        l_fav.set(pos, "0");


                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);

                        if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Matched_profile.fav.set(
                                    Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_profile.fav.set(
                                    Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_by_me_profile.fav.set(
                                    Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }

                        if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Interest_profile.fav.set(
                                    Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Interest_by_me_profile.fav.set(
                                    Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                        }
                        // indexOf runs before each removal while favoriteIds still holds the id;
                        // favoriteIds itself is removed last.
                        if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Favirates_profile.name.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.text.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.image.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                            Mat_Favirates_profile.favoriteIds.remove(Mat_Filter_profile.id_2.get(pos));
                            // A single remaining id switches the favourites screen to its empty
                            // state and clears all eight lists.
                            if (Mat_Favirates_profile.favoriteIds.size() == 1) {
                                Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                                Mat_Favirates_profile.resend.setText("\n\nவிருப்பமானவைகள் எதுவும் இல்லை.");
                                Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                                Mat_Favirates_profile.name.clear();
                                Mat_Favirates_profile.suc_suc.clear();
                                Mat_Favirates_profile.show_id.clear();
                                Mat_Favirates_profile.text.clear();
                                Mat_Favirates_profile.image.clear();
                                Mat_Favirates_profile.fav.clear();
                                Mat_Favirates_profile.favoriteIds.clear();
                                Mat_Favirates_profile.intrest.clear();
                            }
                        }
                        if (Mat_Matched_profile.adapter != null) {
                            Mat_Matched_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_profile.adapter != null) {
                            Mat_Viewed_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_by_me_profile.adapter != null) {
                            Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Interest_profile.adapter != null) {
                            Mat_Interest_profile.adapter.notifyDataChanged();
                        }

                        if (Mat_Interest_by_me_profile.adapter != null) {
                            Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Favirates_profile.adapter != null) {
                            Mat_Favirates_profile.adapter.notifyDataChanged();
                        }

                        // Re-enables paging on the favourites screen after its list has shrunk.
                        if (Mat_Favirates_profile.adapter != null) {
                            Mat_Favirates_profile.adapter.setMoreDataAvailable(true);
                        }
                    }
                }
            } catch (JSONException ex) {
                System.out.println("rrrr error" + ex);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);
            }
        }

        /**
         * Failure of the favirates removal: only the views and spinner are restored.
         */
        private void onFavoriteRemoveError(ProgressDialog newProgressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            newProgressDialog.dismiss();
        }

        /**
         * Reply handler for "favorite" sent from toggleFavoriteRequest. It performs the same steps
         * as onFavoriteResponse: set the flag, offer the note dialog through main_fav, mirror the
         * flag by id and append to the favourites lists if the id is absent.
         */
        private void onFavoriteAddResponse(ProgressDialog newProgressDialog, int pos, String response) {

            System.out.println("rrrr " + response);
            newProgressDialog.dismiss();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            try {

                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());


                System.out.println("Date_value:" + jsonArray.length());


                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);

                        Mat_Filter_profile.fav.set(pos, "1");
                        l_fav.set(pos, "1");
                        // Opens the note confirmation for the same profile id; the rest of this
                        // handler continues without waiting for an answer.
                        main_fav(l_id.get(pos));


                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);

                        if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Matched_profile.fav.set(
                                    Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }

                        if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_profile.fav.set(
                                    Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }
                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Viewed_by_me_profile.fav.set(
                                    Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }

                        if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Interest_profile.fav.set(
                                    Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }
                        if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Interest_by_me_profile.fav.set(
                                    Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                        }
                        if (!Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                            Mat_Favirates_profile.favoriteIds.add(Mat_Filter_profile.id_2.get(pos));
                            Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                            Mat_Favirates_profile.suc_suc.add("success");
                            Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                            Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                            Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                            Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                            Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                            if (Mat_Favirates_profile.no_data_found != null) {
                                Mat_Favirates_profile.no_data_found.setVisibility(View.GONE);
                                Mat_Favirates_profile.match_list.setVisibility(View.VISIBLE);
                            }
                        }

                        if (Mat_Matched_profile.adapter != null) {
                            Mat_Matched_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_profile.adapter != null) {
                            Mat_Viewed_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Viewed_by_me_profile.adapter != null) {
                            Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                        }

                        if (Mat_Interest_profile.adapter != null) {
                            Mat_Interest_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Interest_by_me_profile.adapter != null) {
                            Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                        }
                        if (Mat_Favirates_profile.adapter != null) {
                            Mat_Favirates_profile.adapter.notifyDataChanged();
                        }

                    }
                }

            } catch (JSONException ex) {
                System.out.println("rrrr error" + ex);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);

            }
        }

        /**
         * Failure of the favirates add: the views are enabled again and the spinner is closed,
         * with no state change.
         */
        private void onFavoriteAddError(ProgressDialog newProgressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            newProgressDialog.dismiss();
        }

        /**
         * Click target of line_intrest. It has the same checks, disabling and request bodies as
         * toggleInterest but sends replies to onUnrequestResponse and onRequestResponse. When the
         * network is unavailable, only a toast is shown and the views stay clickable.
         */
        private void toggleInterestRequest(int pos, View v) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (l_intrest.get(pos).equals("1")) {
                    ProgressDialog mProgress = ProgressDialog.show(context, null, "Loading Please Wait");
                    mProgress.setCancelable(false);


                    RequestQueue rp = getRequestQueue();
                    StringRequest sr = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onUnrequestResponse(mProgress, pos, response), error -> onUnrequestError(mProgress, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unrequest");
                            params.put("rid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };


                    // Default timeout with one retry for removing the interest.
                    DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f);
                    sr.setRetryPolicy(mRetryPolicy);
                    rp.add(sr);

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog mProgress = ProgressDialog.show(context, null, "Loading Please Wait");
                        mProgress.setCancelable(false);

                        RequestQueue rp = getRequestQueue();
                        StringRequest sr = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onRequestResponse(mProgress, pos, response), error -> onRequestError(mProgress, error)) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "request");
                                params.put("rid", "" + l_id.get(pos));
                                params.put("user_id", "" + sp.getString(context, "user_id"));
                                return params;
                            }
                        };

                        // Zero retries for adding the interest.
                        DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f);
                        sr.setRetryPolicy(mRetryPolicy);
                        rp.add(sr);

                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0)
                                .show();
                    }
                }

            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0)
                        .show();
            }
        }

        /**
         * Click target of favirates. It has the same checks, disabling and request bodies as
         * toggleFavorite but sends replies to onFavoriteRemoveResponse and onFavoriteAddResponse.
         * Offline, only a toast is shown.
         */
        private void toggleFavoriteRequest(int pos, View v) {

            if (Mat_Utils.isNetworkAvailable(context)) {
                favirates.setClickable(false);
                line_favirotes.setClickable(false);


                if (l_fav.get(pos).equals("1")) {
                    ProgressDialog mProgress = ProgressDialog.show(context, null, "Loading Please Wait");
                    mProgress.setCancelable(false);


                    RequestQueue rp = getRequestQueue();
                    StringRequest sr = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onFavoriteRemoveResponse(mProgress, pos, response), error -> onFavoriteRemoveError(mProgress, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unfavorite");
                            params.put("fid", "" + l_id.get(pos));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    // Default timeout with one retry for removing the favourite.
                    DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f);
                    sr.setRetryPolicy(mRetryPolicy);
                    rp.add(sr);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog mProgress = ProgressDialog.show(context, null, "Loading Please Wait");
                        mProgress.setCancelable(false);

                        RequestQueue rp = getRequestQueue();
                        StringRequest sr = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> onFavoriteAddResponse(mProgress, pos, response), error -> onFavoriteAddError(mProgress, error)) {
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


                        // Zero retries for adding the favourite.
                        DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f);
                        sr.setRetryPolicy(mRetryPolicy);
                        rp.add(sr);

                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0)
                                .show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0)
                        .show();
            }
        }


    }


    /**
     * Holder for non-success positions; onBindViewHolder binds nothing to it, so it keeps the
     * loading layout exactly as inflated.
     */
    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }

    /**
     * Called from onBindViewHolder at most once per loading cycle. The implementer should append
     * rows to the lists given to the constructor and then call notifyDataChanged, the only method
     * here that clears isLoading, or call setMoreDataAvailable(false) when no pages remain.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Shows a progress dialog on the static context with the given title and message and the given
     * cancelable setting, and returns it so the caller can close it; a constructor must have set
     * context first.
     */
    public static ProgressDialog showFilterProgress(CharSequence title, String message, boolean cancelable) {
        ProgressDialog dialog = ProgressDialog.show(Mat_Filter_Adapter.context, title, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
