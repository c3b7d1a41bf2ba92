/*
 * Feeds a RecyclerView with profile rows kept in parallel static string lists, and lets each row
 * toggle favorite and interest state on the server through Volley. The constructor writes the
 * context and lists into static fields, so the holders, the request subclasses and the static
 * dialog helpers all read the latest adapter's data by index. Rows flagged "success" get the
 * profile layout and all others a loading row; binding the last row asks the listener for more. A
 * toggle disables its controls and posts to Mat_Utils.URL through one shared queue. On a "success"
 * reply it flips the icon and mirrors "0" or "1" into Mat_Viewed_profile.
 */
package brinoria.matrimony_lib.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputEditText;

import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import de.hdodenhof.circleimageview.CircleImageView;
import brinoria.matrimony_lib.Mat_Second_full_view;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;

public class Mat_View_pro_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType. onCreateViewHolder maps TYPE_MOVIE to the profile
     * layout and every other value to the loading layout.
     */
    private final int TYPE_MOVIE = 0, TYPE_LOAD = 1;
    private final int TYPE_one = 2;
    /**
     * Static and set by each constructor call. getQueue, the dialogs, Glide and startActivity all
     * use it, so an adapter must be constructed before any of them runs.
     */
    public static Context context;

    /**
     * Per-row status: an entry equal to "success" marks a profile row, and anything else a loading
     * row. Its length must cover every index below getItemCount.
     */
    private static List<String> l_sucess;
    /**
     * Interest flag per row, "1" when set. It is read by bindData and both interest toggles, and
     * rewritten after a successful reply.
     */
    public static List<String> l_intrest;
    /**
     * Favorite flag per row, "1" when set. It is read by bindData and both favorite toggles, and
     * rewritten after a successful reply.
     */
    public static List<String> l_fav;
    /**
     * Profile ids; its size is the item count. Each request class in this package reads it by
     * position when building its body.
     */
    public static List<String> l_id;
    private static List<String> l_name;
    private static List<String> l_show_id;
    private static List<String> l_text;
    private static List<String> l_image;

    /**
     * Set to true just before onLoadMore runs and cleared by notifyDataChanged. While it is true,
     * openFullView ignores taps and no further load is triggered.
     */
    public static boolean isLoading;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Static, so the last value set through any adapter instance applies to all of them.
     */
    private static boolean isMoreDataAvailable = true;
    /**
     * Read by the request classes and fav for the "user_id" value sent with every request.
     */
    public static Mat_SharedPreference sp = new Mat_SharedPreference();
    private static RequestQueue queue;

    /**
     * Creates the queue once, from the application context, and reuses it for every later request.
     * The first call needs context set by the constructor, otherwise getApplicationContext is
     * called on null and throws.
     */
    private static RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /**
     * Supplied by the owner through setLoadMoreListener. onBindViewHolder calls it when the last
     * row is bound while more data is available.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Shown after a favorite is added. The negative button only closes the dialog; the positive
     * one calls confirmFav, which opens the notes dialog from fav for the same id.
     */
    public static void main_fav(String id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Example App").
                setMessage("விருப்பமானவையில்  சேர்க்கப்பட்டது. இவரை பற்றி குறிப்பெடுக்க விரும்புகிறீர்களா?").
                setNegativeButton("இல்லை", Mat_View_pro_adapter::ignoreDialogClick).
                setPositiveButton("ஆம்", (dialog, which) -> confirmFav(id, dialog, which));
        builder.create().show();
    }

    /**
     * Every argument lands in a static field, so constructing a second adapter replaces the lists
     * and context seen by the rows of the first.
     */
    public Mat_View_pro_adapter(Context context, List<String> l_sucess,
                                List<String> l_id, List<String> l_name, List<String> l_show_id, List<String> l_text
            , List<String> l_image, List<String> l_fav, List<String> l_intrest) {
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
        // Counts l_id only, so an empty list yields zero rows and never triggers a load.
        return l_id.size();
    }

    @Override
    public int getItemViewType(int position) {
        System.out.println("no data "+position);
        // Any value other than "success" gives TYPE_LOAD. For example, entries "success",
        // "success", "x" give types 0, 0, 1. It throws if l_sucess is shorter than l_id.
        if (l_sucess.get(position).equals("success")) {
            return TYPE_MOVIE;
        }else{
            return TYPE_LOAD;
        }

    }

    /**
     * Call after appending a page. It redraws every row and clears isLoading, so binding the new
     * last row can trigger the next load.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Set to false once the server has no more pages, so reaching the end stops calling
     * onLoadMore.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires when the last position is bound; with 20 rows, that is position 19. isLoading is
        // set before the call so that rebinding the same row while the page loads does not request
        // it again.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows carry no data, so only profile rows are filled in.
        if (getItemViewType(position) == TYPE_MOVIE) {

            ((MovieHolder) holder).bindData(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Holder types must follow getItemViewType, because onBindViewHolder casts to MovieHolder
        // whenever the type is TYPE_MOVIE.
        if (viewType == TYPE_MOVIE) {
            viewHolder = new MovieHolder(inflater.inflate(R.layout.mat_match_list_adapter, parent, false));
        } else{
            viewHolder = new LoadHolder(inflater.inflate(R.layout.mat_item_loading_one, parent, false));
        }
        return viewHolder;
    }



    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one profile row's views. Its bind and toggle methods read and write the adapter's
     * static lists by position.
     */
    public static class MovieHolder extends RecyclerView.ViewHolder {

        public TextView tv_name, pro_id, tv_details, favirates, intrest;
        public RelativeLayout next_page;
        public LinearLayout line_intrest,line_favirotes;
        public CircleImageView circularImageView;
        public static final int TYPE_MOVIE = 0;


        /**
         * Looks up every view once per inflated row; the ids must exist in mat_match_list_adapter
         * or the fields stay null.
         */
        public MovieHolder(View itemView) {
            super(itemView);
            pro_id = (TextView) itemView.findViewById(R.id.profile_id);
            line_intrest = (LinearLayout) itemView.findViewById(R.id.line_intrest);
            line_favirotes = (LinearLayout) itemView.findViewById(R.id.line_favirotes);
            favirates = (TextView) itemView.findViewById(R.id.favirotes);
            tv_name = (TextView) itemView.findViewById(R.id.profile_name);
            tv_details = (TextView) itemView.findViewById(R.id.profile_details);
            next_page = (RelativeLayout) itemView.findViewById(R.id.next_page_one);
            circularImageView = (CircleImageView) itemView.findViewById(R.id.profile_image);

            intrest = (TextView) itemView.findViewById(R.id.intrest);

        }

        /**
         * Fills the row from the static lists at position, so each list must have an entry there.
         */
        public void bindData(int position) {

            tv_name.setText(l_name.get(position));
            tv_details.setText(l_text.get(position));
            // The id is shown with a leading "#"; for example, id 1042 shows as #1042.
            pro_id.setText("#" + l_id.get(position));
            // Only the exact string "1" counts as a favorite; "0", an empty string or any other
            // value shows the plain heart.
            if (l_fav.get(position).equals("1")){
                favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
            }else {
                favirates.setBackgroundResource(R.drawable.mat_ic_heart);
            }
            // The same rule applies to interest: "1" shows the filled star, and anything else the
            // outline.
            if (l_intrest.get(position).equals("1")){
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
            }else {
                intrest.setBackgroundResource(R.drawable.mat_ic_star);
            }

            // Disk caching is turned off and memory caching left on, so an image is fetched again
            // once the memory cache drops it.
            RequestBuilder<Drawable> build = Glide.with(context).load(l_image.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE);
            build = build.skipMemoryCache(false);
            build.into(circularImageView);

            // The listeners capture the position passed to this call and are replaced on every
            // bind, so a recycled view always acts on the row it currently shows.
            next_page.setOnClickListener(view -> openFullView(position, view));
            favirates.setOnClickListener(view -> toggleFavorite(position, view));
            line_favirotes.setOnClickListener(view -> toggleFavoriteTap(position, view));
            intrest.setOnClickListener(view -> toggleRequest(position, view));
            line_intrest.setOnClickListener(view -> toggleInterest(position, view));
        }

        /**
         * Ignored while a page is loading. Otherwise it opens Mat_Second_full_view with the row
         * index, not the profile id, as the "pos" extra.
         */
        public static void openFullView(int position,View view){
            if (!isLoading) {
                Intent intent = new Intent(context, Mat_Second_full_view.class);
                intent.putExtra("pos", position);
                context.startActivity(intent);
            }
        }

        /**
         * Bound to the heart icon. Sends "unfavorite" when the row is already a favorite,
         * otherwise "favorite". Both controls stay disabled until a reply or a network error
         * re-enables them.
         */
        private void toggleFavorite(int position,View view){

            // Both heart controls are disabled before branching, and the response and error
            // listeners each re-enable them, so a second tap cannot send a duplicate request in
            // the meantime.
            if (Mat_Utils.isNetworkAvailable(context)) {
                favirates.setClickable(false);
                line_favirotes.setClickable(false);
                // The current flag decides the action: "1" sends unfavorite, and any other value
                // sends favorite.
                if (l_fav.get(position).equals("1")) {
                    final ProgressDialog mProgressDialog = ProgressDialog.show(context, null,
                            "Loading Please Wait");
                    // Not cancelable, so the user waits until the response or error callback
                    // closes it.
                    mProgressDialog.setCancelable(false);
                    RequestQueue rQueue = getQueue();

                    // Method 1 is Volley's POST. The request class builds the unfavorite body from
                    // position when the queue sends it.
                    StringRequest sr = new Mat_View_pro_adapter$MovieHolder$3(this, 1, Mat_Utils.URL, response -> {
                        mProgressDialog.cancel();
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        System.out.println("rrrr " + response);
                        try {
                            // The reply must be a JSON array of objects that each have a "status"
                            // field. A non-array body or a missing field lands in the catch, which
                            // only re-enables the controls.
                            JSONArray array = new JSONArray(response);
                            System.out.println("Date_value:" + array.length());
                            System.out.println("Date_value:" + array.length());
                            for (int i = 0; i < array.length(); i++) {
                                // Each entry whose status is "success" applies the change. If no
                                // entry says so, the icon and lists keep their old state.
                                if (array.getJSONObject(i).getString("status").equals("success")) {
                                    favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                                    MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                    // Both lists are updated so that this adapter and
                                    // Mat_Viewed_profile agree on the new flag.
                                    Mat_Viewed_profile.fav.set(position, "0");
                                    l_fav.set(position, "0");
                                    favirates.setClickable(true);
                                    line_favirotes.setClickable(true);
                                }
                            }
                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            favirates.setClickable(true);
                            line_favirotes.setClickable(true);
                        }
                    }, error -> {
                        // On a network error or timeout, nothing changes except re-enabling the
                        // controls and closing the progress dialog.
                        System.out.println("rrrr " + error);
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        mProgressDialog.cancel();
                    }, position);
                    // Default initial timeout, one retry and backoff 1.0, so the timeout is the
                    // same on the retry.
                    sr.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                    rQueue.add(sr);
                } 
                 else if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog mProgressDialog = ProgressDialog.show(context, null,
                            "Loading Please Wait");
                    mProgressDialog.setCancelable(false);
                    RequestQueue rQueue = getQueue();

                    // Adding a favorite follows the same flow, using the favorite body with an
                    // empty note.
                    StringRequest sr = new Mat_View_pro_adapter$MovieHolder$4(this, 1, Mat_Utils.URL, response -> {
                        mProgressDialog.dismiss();
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        System.out.println("rrrr " + response);
                        try {
                            JSONArray array = new JSONArray(response);
                            System.out.println("Date_value:" + array.length());
                            System.out.println("Date_value:" + array.length());
                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("status").equals("success")) {
                                    favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                    Mat_Viewed_profile.fav.set(position, "1");
                                    // The flag becomes "1", so the next tap on either heart
                                    // control takes the unfavorite branch.
                                    l_fav.set(position, "1");
                                    favirates.setClickable(true);
                                    line_favirotes.setClickable(true);
                                    // Offers the notes dialog once for each "success" entry in the
                                    // reply.
                                    main_fav(l_id.get(position));
                                }
                            }
                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            favirates.setClickable(true);
                            line_favirotes.setClickable(true);
                        }
                    }, error -> {
                        System.out.println("rrrr " + error);
                        mProgressDialog.cancel();
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                    }, position);
                    // Zero retries: a timeout goes straight to the error listener instead of
                    // posting the favorite again.
                    sr.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                    rQueue.add(sr);
                } else {
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Without a network only a toast appears; the controls were never disabled on this
                // path.
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        }


        /**
         * Bound to the star icon. It follows the same flow as toggleFavorite but for interest
         * requests, using rid and the l_intrest and Mat_Viewed_profile.intrest lists.
         */
        private void toggleRequest(int position,View view){
            if (Mat_Utils.isNetworkAvailable(context)){
                // Both interest controls are disabled until the reply or error listener re-enables
                // them.
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                // "1" means an interest is already sent, so this branch withdraws it.
                if (l_intrest.get(position).equals("1")) {
                    final ProgressDialog progressDialog2Dialog = ProgressDialog.show(context, null,
                            "Loading Please Wait");
                    progressDialog2Dialog.setCancelable(false);
                    RequestQueue requestQueue = getQueue();
                    StringRequest
                            stringRequest = new Mat_View_pro_adapter$MovieHolder$5(this, 1, Mat_Utils.URL, response -> {
                        progressDialog2Dialog.dismiss();
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        System.out.println("rrrr " + response);
                        try {
                            JSONArray array = new JSONArray(response);
                            System.out.println("Date_value:" + array.length());
                            System.out.println("Date_value:" + array.length());
                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("status").equals("success")) {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                    MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                    // Both interest lists get "0" so the two screens stay in step.
                                    Mat_Viewed_profile.intrest.set(position, "0");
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
                    }, error -> {
                        System.out.println("rrrr " + error);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        progressDialog2Dialog.dismiss();
                    }, position);

                    // One retry at the default timeout for the withdrawal, with backoff 1.0
                    // keeping the timeout the same.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                    requestQueue.add(stringRequest);
                } else if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog progressDialog2Dialog = ProgressDialog.show(context, null,
                            "Loading Please Wait");
                    progressDialog2Dialog.setCancelable(false);
                    RequestQueue requestQueue = getQueue();
                    StringRequest
                            stringRequest = new Mat_View_pro_adapter$MovieHolder$6(this, 1, Mat_Utils.URL, response -> {
                        System.out.println("rrrr " + response);
                        progressDialog2Dialog.dismiss();
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        try {
                            JSONArray array = new JSONArray(response);
                            System.out.println("Date_value:" + array.length());
                            System.out.println("Date_value:" + array.length());
                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("status").equals("success")) {
                                    // Unlike the favorite path, a successful request only shows a
                                    // toast and opens no follow-up dialog.
                                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                    MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                    Mat_Viewed_profile.intrest.set(position, "1");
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
                    }, error -> {
                        System.out.println("rrrr " + error);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        progressDialog2Dialog.dismiss();
                    }, position);

                    // No retry: a timeout is reported at once through the error listener.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                    requestQueue.add(stringRequest);
                } else {
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                }
            }else{
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Bound to the interest layout around the star. It sends the same requests as
         * toggleRequest through the other two request classes, so either control gives the same
         * result.
         */
        private void toggleInterest(int position,View view){
            if (Mat_Utils.isNetworkAvailable(context)){
                intrest.setClickable(false);
                line_intrest.setClickable(false);

                // The flag is read at tap time from the shared list, so a change made through the
                // star is seen here too.
                if (l_intrest.get(position).equals("1")) {
                    final ProgressDialog progressDialog2Dialog = ProgressDialog.show(context, null,
                            "Loading Please Wait");
                    progressDialog2Dialog.setCancelable(false);
                    RequestQueue requestQueue = getQueue();
                    StringRequest
                            stringRequest = new Mat_View_pro_adapter$MovieHolder$7(this, 1, Mat_Utils.URL, response -> {
                        progressDialog2Dialog.dismiss();
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        System.out.println("rrrr " + response);
                        try {
                            JSONArray array = new JSONArray(response);
                            System.out.println("Date_value:" + array.length());
                            System.out.println("Date_value:" + array.length());
                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("status").equals("success")) {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                    MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                    Mat_Viewed_profile.intrest.set(position, "0");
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
                    }, error -> {
                        System.out.println("rrrr " + error);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        progressDialog2Dialog.dismiss();
                    }, position);

                    // One retry for withdrawing, the same as the star path.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                    requestQueue.add(stringRequest);
                } else if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog progressDialog2Dialog = ProgressDialog.show(context, null,
                            "Loading Please Wait");
                    progressDialog2Dialog.setCancelable(false);
                    RequestQueue requestQueue = getQueue();
                    StringRequest
                            stringRequest = new Mat_View_pro_adapter$MovieHolder$8(this, 1, Mat_Utils.URL, response -> {
                        System.out.println("rrrr " + response);
                        progressDialog2Dialog.dismiss();
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        try {
                            JSONArray array = new JSONArray(response);
                            System.out.println("Date_value:" + array.length());
                            System.out.println("Date_value:" + array.length());
                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("status").equals("success")) {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                    MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                    Mat_Viewed_profile.intrest.set(position, "1");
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
                    }, error -> {
                        System.out.println("rrrr " + error);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        progressDialog2Dialog.dismiss();
                    }, position);

                    // No retry when adding the interest.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                    requestQueue.add(stringRequest);
                } else {
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Bound to the layout around the heart. It mirrors toggleFavorite with the first two
         * request classes, including the notes dialog after adding.
         */
        private void toggleFavoriteTap(int position,View view){
            if (Mat_Utils.isNetworkAvailable(context)) {
                favirates.setClickable(false);
                line_favirotes.setClickable(false);
                // Reads the same l_fav entry as toggleFavorite, so both heart controls always
                // agree on which action to send.
                if (l_fav.get(position).equals("1")) {
                    final ProgressDialog mProgressDialog = ProgressDialog.show(context, null,
                            "Loading Please Wait");
                    mProgressDialog.setCancelable(false);
                    RequestQueue rQueue = getQueue();

                    StringRequest sr = new Mat_View_pro_adapter$MovieHolder$1(this, 1, Mat_Utils.URL, response -> {
                        mProgressDialog.cancel();
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        System.out.println("rrrr " + response);
                        try {
                            JSONArray array = new JSONArray(response);
                            System.out.println("Date_value:" + array.length());
                            System.out.println("Date_value:" + array.length());
                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("status").equals("success")) {
                                    favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                                    MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                    Mat_Viewed_profile.fav.set(position, "0");
                                    l_fav.set(position, "0");
                                    favirates.setClickable(true);
                                    line_favirotes.setClickable(true);
                                }
                            }
                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            favirates.setClickable(true);
                            line_favirotes.setClickable(true);
                        }
                    }, error -> {
                        System.out.println("rrrr " + error);
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        mProgressDialog.cancel();
                    }, position);
                    // One retry for the unfavorite request, matching toggleFavorite.
                    sr.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                    rQueue.add(sr);
                } else if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog mProgressDialog = ProgressDialog.show(context, null,
                            "Loading Please Wait");
                    mProgressDialog.setCancelable(false);
                    RequestQueue rQueue = getQueue();

                    StringRequest sr = new Mat_View_pro_adapter$MovieHolder$2(this, 1, Mat_Utils.URL, response -> {
                        mProgressDialog.dismiss();
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        System.out.println("rrrr " + response);
                        try {
                            JSONArray array = new JSONArray(response);
                            System.out.println("Date_value:" + array.length());
                            System.out.println("Date_value:" + array.length());
                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("status").equals("success")) {
                                    favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                    Mat_Viewed_profile.fav.set(position, "1");
                                    l_fav.set(position, "1");
                                    favirates.setClickable(true);
                                    line_favirotes.setClickable(true);
                                    // Opens the notes prompt for this row's profile id after a
                                    // successful add.
                                    main_fav(l_id.get(position));
                                }
                            }
                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            favirates.setClickable(true);
                            line_favirotes.setClickable(true);
                        }
                    }, error -> {
                        System.out.println("rrrr " + error);
                        mProgressDialog.cancel();
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                    }, position);
                    // Zero retries for adding, the same as toggleFavorite.
                    sr.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
                    rQueue.add(sr);
                } else {
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                }

            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Matches the click-listener shape so it can serve as a lambda target; it closes the notes
     * dialog without sending anything.
     */
    public static void dismissDialog(Dialog dialog, View view){
        dialog.dismiss();
    }

    /**
     * Empty handler for the negative button; the AlertDialog closes itself after the click.
     */
    public static void ignoreDialogClick(DialogInterface dialog, int id){}

    /**
     * Forwards only the profile id, since fav needs neither the dialog nor the button index.
     */
    public static void confirmFav(String id,DialogInterface dialog, int id1){
        fav(id);
    };

    /**
     * Closes the loading dialog first. The notes dialog closes only when some entry's status is
     * "already fav"; otherwise it stays open with the typed note.
     */
    public static void handleAlreadyFavResponse(ProgressDialog progressDialog, Dialog dialog, String
            response){
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        JSONArray array = null;
        try {
            // A body that is not a JSON array, or an entry without "status", ends in the catch and
            // leaves the notes dialog open.
            array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                String status = jsonObject.getString("status");
                if (status.equals("already fav")){
                    System.out.println("------ fav ww "+Mat_Matched_profile.fav);
                    dialog.dismiss();
                }

            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }

    /**
     * Only the loading dialog closes, so the notes dialog stays open and the note can be sent
     * again.
     */
    public static void showFavError(ProgressDialog progressDialog,VolleyError error){
        System.out.println("rrrr " + error);
        progressDialog.dismiss();
    }

    /**
     * Builds and shows the notes dialog for a profile id. The confirm button posts a favorite that
     * carries the typed note, and the other button closes the dialog without a request.
     */
    public static void fav(String id) {
        final Dialog progressDialog = new Dialog(context);
        progressDialog.setContentView(R.layout.mat_fav_notes);
        // Outside taps do not close it; only the cancel button or a matching reply does.
        progressDialog.setCanceledOnTouchOutside(false);


        TextView des_edc = (TextView) progressDialog.findViewById(R.id.buttonContinue);  //ok
        TextView des_edcs = (TextView) progressDialog.findViewById(R.id.buttonedit_one); //cancel

        TextInputEditText edt_about = (TextInputEditText) progressDialog.findViewById(R.id.edt_about);
        // The hint only guides the user; an empty field is still caught by the check below.
        edt_about.setHint("Write your Notes");

        des_edcs.setOnClickListener(view -> dismissDialog(progressDialog, view));
        des_edc.setOnClickListener(view -> {
            // Only an exactly empty note is rejected; a note of spaces passes.
            if (!edt_about.getText().toString().equals("")) {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog loadingDialog = ProgressDialog.show(context, null,
                            "Loading Please Wait");
                    // Unlike the row toggles, this loading dialog can be cancelled by the user
                    // while the request runs.
                    loadingDialog.setCancelable(true);
                    RequestQueue requestQueue = getQueue();
                    // The anonymous subclass reads the note in getParams, so it sends whatever
                    // text is in the field when Volley sends the request.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> handleAlreadyFavResponse(loadingDialog, progressDialog, response),
                            error -> showFavError(loadingDialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("action", "favorite");
                            // The id comes from the main_fav call, taken from l_id when the
                            // favorite was added.
                            params.put("fid", "" + id);
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            params.put("fremark", "" + edt_about.getText().toString());
                            return params;
                        }
                    };
                    // Initial timeout 0 ms with one retry; with backoff 1.0 the retry timeout is 0
                    // + 0 × 1.0 = 0 ms.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                    requestQueue.add(stringRequest);
                } else {
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                }
            } else {
                MaterialToast.makeDurationToast(context, "Enter your Notes", Toast.LENGTH_SHORT).show();
            }
        });
        // Shown only after both button listeners are set, so the dialog is never visible without
        // its handlers.
        progressDialog.show();
    }

    /**
     * Shows a progress dialog on the static context and applies cancelable before returning it;
     * the caller must dismiss it.
     */
    public static ProgressDialog showViewProProgress(CharSequence title, String message, boolean cancelable) {
        ProgressDialog dialog = ProgressDialog.show(Mat_View_pro_adapter.context, title, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
