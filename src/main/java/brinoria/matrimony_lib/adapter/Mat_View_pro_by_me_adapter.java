/*
 * Shows a RecyclerView of profile rows built from parallel string lists, one index per row, and
 * lets each row toggle a favorite flag and an interest flag through POST requests to
 * Mat_Utils.URL. The constructor stores the context and every list in static fields, so the
 * holders, the static dialog helpers and the shared Volley queue all read the lists of the adapter
 * constructed last. A row whose l_sucess entry is "success" shows profile data and any other
 * becomes a loading row; binding the last row asks the OnLoadMoreListener for more, and isLoading
 * stays true until notifyDataChanged. Each toggle disables its two views, shows a progress dialog
 * and sends a request. A reply or error handler then re-enables the views and, on a "success"
 * status, updates the icon, l_fav or l_intrest, and the list in Mat_Viewed_by_me_profile at the
 * same index. A successful favorite add goes on through main_fav to fav, which posts the same
 * favorite action again with a typed note.
 */
package brinoria.matrimony_lib.adapter;

import app.toast.MaterialToast;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import de.hdodenhof.circleimageview.CircleImageView;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Third_full_view;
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
 * Uses the base RecyclerView.ViewHolder type so onCreateViewHolder can return either MovieHolder
 * or LoadHolder; onBindViewHolder casts back only for the profile view type.
 */
public class Mat_View_pro_by_me_adapter extends  RecyclerView.Adapter<  RecyclerView.ViewHolder> {

    /**
     * Static: each constructor call replaces it, and every static helper, holder and dialog in
     * this class uses it, so an adapter must be constructed before any of them run.
     */
    public static Context context;
    /**
     * Parallel lists read by row position; getItemCount uses the size of l_id, so each of these
     * must hold at least as many entries as l_id or binding throws IndexOutOfBoundsException.
     */
    private static List<String> l_sucess, l_name, l_show_id, l_text, l_image;
    /**
     * Its size is the row count; each entry is shown after "#" and sent as fid or rid in the row's
     * requests.
     */
    public static List<String> l_id;
    /**
     * An entry of exactly "1" means favorited and any other value shows the empty heart; the reply
     * handlers write "1" or "0" at the row's index.
     */
    public static List<String> l_fav;
    /**
     * An entry of exactly "1" shows the filled star; the interest reply handlers write "1" or "0"
     * at the row's index.
     */
    public static List<String> l_intrest;
    /**
     * Set when onBindViewHolder asks for more rows and cleared only by notifyDataChanged; while it
     * is true no further load-more call is made and openFullView ignores taps.
     */
    public static boolean isLoading;
    private  OnLoadMoreListener loadMoreListener;
    /**
     * Static, so a false value set through one adapter also stops load-more for adapters built
     * later, until it is set back to true.
     */
    private static boolean isMoreDataAvailable = true;
    /**
     * Read for the "user_id" value sent with every request in this class.
     */
    public static Mat_SharedPreference sp = new Mat_SharedPreference();
    /**
     * Created lazily by getRequestQueue and reused by every request here.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Builds the queue on the first call from the application context; later calls return the same
     * queue. The static context must already be set by the constructor, or the first call throws
     * NullPointerException.
     */
    private static RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * The view argument is ignored; the signature matches a click listener so a lambda can forward
     * to it.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Assigns the caller's lists to the static fields by reference without copying, so rows the
     * caller appends later appear after notifyDataChanged.
     */
    public Mat_View_pro_by_me_adapter(Context context, List<String> l_sucess, List<String> l_id,
                                      List<String> l_name,
                                      List<String> l_show_id,
                                      List<String> l_text,
                                      List<String> l_image,
                                      List<String> l_fav,
                                      List<String> l_intrest) {


        Mat_View_pro_by_me_adapter.context = context;
        Mat_View_pro_by_me_adapter.l_sucess = l_sucess;
        Mat_View_pro_by_me_adapter.l_id = l_id;
        Mat_View_pro_by_me_adapter.l_name = l_name;
        Mat_View_pro_by_me_adapter.l_show_id = l_show_id;
        Mat_View_pro_by_me_adapter.l_text = l_text;
        Mat_View_pro_by_me_adapter.l_image = l_image;
        Mat_View_pro_by_me_adapter.l_fav = l_fav;
        Mat_View_pro_by_me_adapter.l_intrest = l_intrest;
    }

    /**
     * Opened after a favorite is added. The negative button only closes the dialog, and the
     * positive button opens the notes dialog from fav for the same id.
     */
    public static void main_fav(String id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Example Matrimony");

        builder.setMessage("விருப்பமானவையில்  சேர்க்கப்பட்டது. இவரை பற்றி குறிப்பெடுக்க விரும்புகிறீர்களா?");
        // The empty lambda still closes the dialog, because AlertDialog buttons dismiss it after
        // their listener runs.
        builder. setNegativeButton("இல்லை", (dialogInterface, which) -> {
        });
        builder.setPositiveButton("ஆம்", (dialogInterface, which) -> fav(id));
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Loading rows count as well, so each loading row also needs an entry in l_id.
     */
    @Override
    public int getItemCount() {
        return l_id.size();
    }

    /**
     * View type for a profile row; an l_sucess entry equal to "success" selects it.
     */
    private final int TYPE_MOVIE = 0;
    /**
     * View type for the loading row; any other l_sucess value selects it.
     */
    private final int TYPE_LOAD = 1;


    @Override
    public int getItemViewType(int position) {
        System.out.println("no data " + position);

        // The comparison is exact and case-sensitive, and a null entry throws
        // NullPointerException. For example, l_sucess of ["success", "load"] gives types 0 and 1.
        if (l_sucess.get(position).equals("success")) {
            return TYPE_MOVIE;
        } else {
            return TYPE_LOAD;
        }

    }

    /**
     * Call after appending rows. The full refresh rebinds the visible rows, and clearing isLoading
     * afterwards lets the next bind of the last row request another page.
     */
    public void notifyDataChanged() {
        // Notify adapter with appropriate notify methods
        notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fires once per load cycle when the last row binds. With 20 rows, binding position 19
        // sets isLoading and calls onLoadMore, and binding 19 again does nothing until
        // notifyDataChanged clears the flag. Because the flag is set before the call, any bind
        // during onLoadMore already sees it true.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows have nothing to bind, so only profile rows are cast and filled.
        if (getItemViewType(position) == TYPE_MOVIE) {
            MovieHolder movieHolder = (MovieHolder) holder;
            movieHolder.bindData(position);
        }

    }

    private final int TYPE_one = 2;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than TYPE_MOVIE gets the loading layout, so each of the two types
        // from getItemViewType maps to one holder.
        if (viewType == TYPE_MOVIE) {
            viewHolder = new MovieHolder(
                    inflater.inflate(R.layout.mat_match_list_adapter, viewGroup, false));
        } else {
            viewHolder = new LoadHolder(inflater.inflate(R.layout.mat_item_loading_one, viewGroup, false));

        }
        return viewHolder;
    }

    /**
     * isLoading stays true after onLoadMore returns and is cleared only by notifyDataChanged, so
     * paging continues only once the listener's work ends with that call.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
    /**
     * With no listener set, the last-row check in onBindViewHolder never fires.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }


    /**
     * Holds one profile row's views. Its methods read the adapter's static lists and context
     * directly, so the holder keeps no reference to the adapter.
     */
    public static class MovieHolder extends  RecyclerView.ViewHolder {

        public RelativeLayout next_page;
        public CircleImageView circularImageView;
        public TextView pro_id, tv_details, tv_name, favirates, intrest;
        public  LinearLayout line_intrest, line_favirotes;

        /**
         * Looks up each child view once per inflated row; bindData only sets content and
         * listeners.
         */
        public MovieHolder(@NonNull View itemView) {
            super(itemView);
            pro_id = itemView.findViewById(R.id.profile_id);
            line_intrest = itemView.findViewById(R.id.line_intrest);
            line_favirotes = itemView.findViewById(R.id.line_favirotes);
            favirates = itemView.findViewById(R.id.favirotes);
            intrest = itemView.findViewById(R.id.intrest);
            tv_name = itemView.findViewById(R.id.profile_name);
            tv_details = itemView.findViewById(R.id.profile_details);
            next_page = itemView.findViewById(R.id.next_page_one);
            circularImageView = itemView.findViewById(R.id.profile_image);

        }
        public static final int TYPE_MOVIE = 0;
        /**
         * Runs on every bind, including when a recycled holder moves to another row, so it resets
         * both icons and all five listeners to capture the new position. Replies write to the
         * index that was captured at bind time.
         */
        public void bindData(int position) {
            tv_name.setText(l_name.get(position));
            tv_details.setText(l_text.get(position));
            pro_id.setText("#" + l_id.get(position));
            // Only the exact string "1" shows the filled heart; "0", an empty string or any other
            // value shows the plain one.
            if (l_fav.get(position).equals("1")) {
                favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
            } else {
                favirates.setBackgroundResource(R.drawable.mat_ic_heart);
            }
            if (l_intrest.get(position).equals("1")) {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
            } else {
                intrest.setBackgroundResource(R.drawable.mat_ic_star);
            }
            // Skips Glide's disk cache but keeps its memory cache, so an image is fetched again
            // once it has left memory.
            Glide.with(context).load(l_image.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(circularImageView);
            // The icon and its surrounding layout both act as buttons. Each pair calls methods
            // that send the same request and differ only in their reply handlers.
            next_page.setOnClickListener(v -> openFullView(position, v));
            favirates.setOnClickListener(v -> toggleFavorite(position, v));
            line_favirotes.setOnClickListener(v -> toggleFavoriteRequest(position, v));
            intrest.setOnClickListener(v -> toggleInterest(position, v));
            line_intrest.setOnClickListener(v -> toggleInterestRequest(position, v));
        }
        /**
         * Ignored while a page load is pending; otherwise starts Mat_Third_full_view with the row
         * index as the "pos" extra.
         */
        public static void openFullView(int position, View view) {
            if (!isLoading) {
                Intent intent = new Intent(context, Mat_Third_full_view.class);
                intent.putExtra("pos", position);
                context.startActivity(intent);
            }

        }

        /**
         * Picks the request from the current l_fav value: "1" sends unfavorite, and anything else
         * sends favorite with an empty fremark. The icon and its layout are both made unclickable
         * first, so a second tap cannot send another request before a reply or error handler turns
         * them back on.
         */
        private void toggleFavorite(int position, View view) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                favirates.setClickable(false);
                line_favirotes.setClickable(false);
                if (l_fav.get(position).equals("1")) {
                    // Not cancelable, so back cannot close it; only the reply or error handler
                    // does.
                    ProgressDialog  checkdialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    checkdialog.setCancelable(false);
                    RequestQueue requestQueue = getRequestQueue();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> removeFavoriteResponse(checkdialog, position, response),
                        error -> favoriteCancelError(checkdialog, error)) {
                        // Volley calls this when it builds the body, so user_id is read at send
                        // time rather than at the tap.
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unfavorite");
                            // fid carries the row's l_id value; unfavorite sends no fremark.
                            params.put("fid", "" + l_id.get(position));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    // The initial timeout is Volley's default and there is one retry; a backoff
                    // multiplier of 1.0 keeps the retry at that same timeout.
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f);
                    stringRequest.setRetryPolicy(policy);
                    requestQueue.add(stringRequest);

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog checkdialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        checkdialog.setCancelable(false);
                        RequestQueue requestQueue = getRequestQueue();
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> addFavoriteResponse(checkdialog, position, response),
                            error -> favoriteRequestError(checkdialog, error)) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                // fremark is sent empty here; fav later posts the same action with
                                // the typed note.
                                params.put("action", "favorite");
                                params.put("fid", "" + l_id.get(position));
                                params.put("user_id", "" + sp.getString(context, "user_id"));
                                params.put("fremark", "");
                                return params;
                            }
                        };
                        // Zero retries: Volley sends this POST once, and a timeout goes straight
                        // to favoriteRequestError.
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f);
                        stringRequest.setRetryPolicy(policy);
                        requestQueue.add(stringRequest);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                    }
                }

            } else {
                // With no network, nothing is disabled and no dialog opens; only this toast
                // appears.
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }

        }

        /**
         * Same flow as toggleFavorite for the interest flag: "1" sends unrequest and any other
         * value sends request, both with the row id as rid.
         */
        private void toggleInterest(int position, View view) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (l_intrest.get(position).equals("1")) {

                    ProgressDialog checkdialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    checkdialog.setCancelable(false);
                    RequestQueue requestQueue = getRequestQueue();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> removeInterestResponse(checkdialog, position, response),
                        error -> interestRemoveError(checkdialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unrequest");
                            // Interest actions identify the profile as rid, where favorite actions
                            // use fid.
                            params.put("rid", "" + l_id.get(position));
                            params.put("user_id", "" + sp.getString(context, "user_id"));

                            return params;
                        }
                    };
                    // One retry at the default timeout for removal, while the add request below
                    // has none.
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f);
                    stringRequest.setRetryPolicy(policy);
                    requestQueue.add(stringRequest);


                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog checkdialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        checkdialog.setCancelable(false);
                        RequestQueue requestQueue = getRequestQueue();
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> addInterestResponse(checkdialog, position, response),
                            error -> interestAddError(checkdialog, error)) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "request");
                                params.put("rid", "" + l_id.get(position));
                                params.put("user_id", "" + sp.getString(context, "user_id"));
                                return params;
                            }
                        };
                        // No retry, so a timed-out request reaches interestAddError after one
                        // attempt.
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f);
                        stringRequest.setRetryPolicy(policy);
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
         * Called from the interest layout rather than the star. It sends the same requests as
         * toggleInterest and differs only in the handlers it passes.
         */
        private void toggleInterestRequest(int position, View view) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (l_intrest.get(position).equals("1")) {
                    ProgressDialog checkdialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    checkdialog.setCancelable(false);
                    RequestQueue requestQueue = getRequestQueue();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> removeInterestRequestResponse(checkdialog, position, response),
                        error -> interestRemoveRequestError(checkdialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unrequest");
                            params.put("rid", "" + l_id.get(position));
                            params.put("user_id", "" + sp.getString(context, "user_id"));

                            return params;
                        }
                    };
                    // Same retry policy as the removal in toggleInterest.
                    DefaultRetryPolicy    policy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f);
                    stringRequest.setRetryPolicy(policy);
                    requestQueue.add(stringRequest);


                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog checkdialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        checkdialog.setCancelable(false);
                        RequestQueue requestQueue = getRequestQueue();
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> addInterestRequestResponse(checkdialog, position, response),
                            error -> interestRequestError(checkdialog, error)) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "request");
                                params.put("rid", "" + l_id.get(position));
                                params.put("user_id", "" + sp.getString(context, "user_id"));
                                return params;
                            }
                        };
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f);
                        stringRequest.setRetryPolicy(policy);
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
         * Layout counterpart of toggleFavorite, with the same actions and params but its own reply
         * and error handlers.
         */
        private void toggleFavoriteRequest(int position, View view) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                favirates.setClickable(false);
                line_favirotes.setClickable(false);
                if (l_fav.get(position).equals("1")) {
                    ProgressDialog checkdialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    checkdialog.setCancelable(false);
                    RequestQueue requestQueue = getRequestQueue();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> removeFavoriteRequestResponse(checkdialog, position, response),
                        error -> favoriteRemoveError(checkdialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "unfavorite");
                            params.put("fid", "" + l_id.get(position));
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            return params;
                        }
                    };
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f);
                    stringRequest.setRetryPolicy(policy);
                    requestQueue.add(stringRequest);

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog checkdialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        checkdialog.setCancelable(false);
                        RequestQueue requestQueue = getRequestQueue();
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> addFavoriteRequestResponse(checkdialog, position, response),
                            error -> favoriteAddError(checkdialog, error)) {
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
                        // Zero retries, matching the icon-started favorite request.
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f);
                        stringRequest.setRetryPolicy(policy);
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
         * Expects a JSON array of objects that each carry "status". Each "success" entry applies
         * the change. The views are re-enabled as soon as any reply arrives.
         */
        private void removeFavoriteResponse(ProgressDialog checkdialog, int position, String datas) {
            System.out.println("rrrr " + datas);
            // Closed before parsing so that it also goes away when the body is not valid JSON.
            checkdialog.cancel();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            try {
                JSONArray arr = new JSONArray(datas);
                System.out.println("Date_value:" + arr.length());
                System.out.println("Date_value:" + arr.length());
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    // Only an exact "success" changes state, and any other status leaves the heart
                    // and flags as they were. A missing "status" key throws JSONException into the
                    // catch, after earlier entries have already been applied.
                    if (jsonObject.getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                        MaterialToast.makeDurationToast(context, "Removed from Favorites", 0).show();
                        // Writes the same index in Mat_Viewed_by_me_profile.fav so that list
                        // agrees with l_fav; that list must be at least as long as l_fav.
                        Mat_Viewed_by_me_profile.fav.set(position, "0");
                        l_fav.set(position, "0");
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                    }

                }
            } catch (JSONException e) {

                // A body that is not a JSON array ends here: nothing changes, and the views stay
                // enabled from the lines above.
                System.out.println("rrrr error" + e);
                favirates.setClickable(true);
                line_favirotes.setClickable(true);
            }

        }

        /**
         * Interest counterpart of removeFavoriteResponse. For each "success" entry it shows the
         * empty star and writes "0" at this index in l_intrest and
         * Mat_Viewed_by_me_profile.intrest.
         */
        private void removeInterestResponse(ProgressDialog checkdialog, int position, String datas) {
            System.out.println("rrrr " + datas);
            checkdialog.cancel();
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            try {
                // An empty array "[]" parses without error but runs no iterations, so the star
                // keeps its current look.
                JSONArray arr = new JSONArray(datas);
                System.out.println("Date_value:" + arr.length());
                System.out.println("Date_value:" + arr.length());
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    if (jsonObject.getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        MaterialToast.makeDurationToast(context, "Removed from Interest", 0).show();
                        Mat_Viewed_by_me_profile.intrest.set(position, "0");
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
         * Reached on a network failure or a timeout after the one retry; the views come back and
         * the flags stay unchanged.
         */
        private void interestRemoveError(ProgressDialog checkdialog, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            checkdialog.dismiss();
        }

        /**
         * Sets the flag to "1" on success. Unlike the favorite replies, it opens no notes dialog.
         */
        private void addInterestResponse(ProgressDialog checkdialog, int position, String datas) {
            System.out.println("rrrr " + datas);
            // dismiss here and cancel in the favorite handlers; the dialog is shown with no cancel
            // listener, so both just close it.
            checkdialog.dismiss();
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            try {
                JSONArray arr = new JSONArray(datas);
                System.out.println("Date_value:" + arr.length());
                System.out.println("Date_value:" + arr.length());
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject jsonObject = arr.getJSONObject(i);

                    if (jsonObject.getString("status").equals("success")) {
                        MaterialToast.makeDurationToast(context, "Added Successfully", 0).show();
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        Mat_Viewed_by_me_profile.intrest.set(position, "1");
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
         * The request had no retries, so a single failed attempt reaches here.
         */
        private void interestAddError(ProgressDialog checkdialog, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            checkdialog.dismiss();
        }

        /**
         * Reply handler for the removal sent by toggleInterestRequest; its body matches
         * removeInterestResponse.
         */
        private void removeInterestRequestResponse(ProgressDialog checkdialog, int position, String s) {
            System.out.println("rrrr " + s);
            checkdialog.cancel();
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            try {
                JSONArray arr = new JSONArray(s);
                System.out.println("Date_value:" + arr.length());
                System.out.println("Date_value:" + arr.length());
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    // Example: a reply of [{"status":"success"}] for position 3 sets entry 3 of
                    // l_intrest to "0" and shows the plain star.
                    if (jsonObject.getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        MaterialToast.makeDurationToast(context, "Removed from Interest", 0).show();
                        Mat_Viewed_by_me_profile.intrest.set(position, "0");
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
         * Error path for the removal started from the layout; it only restores clickability and
         * closes the dialog.
         */
        private void interestRemoveRequestError(ProgressDialog checkdialog, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            checkdialog.dismiss();
        }

        /**
         * Reply for the interest request started from the layout; it has the same result as
         * addInterestResponse.
         */
        private void addInterestRequestResponse(ProgressDialog checkdialog, int position, String s) {
            System.out.println("rrrr " + s);
            checkdialog.dismiss();
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            try {
                JSONArray arr = new JSONArray(s);
                System.out.println("Date_value:" + arr.length());
                System.out.println("Date_value:" + arr.length());

                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    if (jsonObject.getString("status").equals("success")) {
                        MaterialToast.makeDurationToast(context, "Added Successfully", 0).show();
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        Mat_Viewed_by_me_profile.intrest.set(position, "1");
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
         * Error path for the layout-started request; the star and l_intrest keep their prior
         * state.
         */
        private void interestRequestError(ProgressDialog checkdialog, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            checkdialog.dismiss();
        }

        /**
         * Error path for the unfavorite sent by toggleFavorite; the heart and l_fav keep their
         * prior state.
         */
        private void favoriteCancelError(ProgressDialog checkdialog, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            checkdialog.cancel();


        }

        /**
         * On success it marks the row favorited and then calls main_fav, so each successful add
         * from the icon opens the note prompt. Because the call is inside the loop, a reply with
         * two success entries opens it twice.
         */
        private void addFavoriteResponse(ProgressDialog checkdialog, int position, String s) {
            System.out.println("rrrr " + s);
            checkdialog.cancel();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            try {
                JSONArray arr = new JSONArray(s);
                System.out.println("Date_value:" + arr.length());
                System.out.println("Date_value:" + arr.length());
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject jsonObject = arr.getJSONObject(i);

                    if (jsonObject.getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        Mat_Viewed_by_me_profile.fav.set(position, "1");
                        l_fav.set(position, "1");
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
                        // fav posts this l_id value as fid with the typed note.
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
         * Error path for the add from the icon; no prompt opens, and the flags stay unchanged.
         */
        private void favoriteRequestError(ProgressDialog checkdialog, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            checkdialog.cancel();
        }

        /**
         * Reply for the unfavorite started from the layout; it applies "0" the same way
         * removeFavoriteResponse does.
         */
        private void removeFavoriteRequestResponse(ProgressDialog checkdialog, int position, String s) {
            System.out.println("rrrr " + s);
            checkdialog.cancel();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            try {
                JSONArray arr = new JSONArray(s);
                System.out.println("Date_value:" + arr.length());
                System.out.println("Date_value:" + arr.length());
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    if (jsonObject.getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                        MaterialToast.makeDurationToast(context, "Removed from Favorites", 0).show();
                        Mat_Viewed_by_me_profile.fav.set(position, "0");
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
        }

        /**
         * Error path for the layout-started unfavorite; it restores clickability only.
         */
        private void favoriteRemoveError(ProgressDialog checkdialog, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            checkdialog.cancel();
        }

        /**
         * Reply for the favorite started from the layout; on success it sets "1" and opens the
         * note prompt, like addFavoriteResponse.
         */
        private void addFavoriteRequestResponse(ProgressDialog checkdialog, int position, String s) {
            System.out.println("rrrr " + s);
            checkdialog.cancel();
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            try {
                JSONArray arr = new JSONArray(s);
                System.out.println("Date_value:" + arr.length());
                System.out.println("Date_value:" + arr.length());
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    if (jsonObject.getString("status").equals("success")) {
                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        Mat_Viewed_by_me_profile.fav.set(position, "1");
                        l_fav.set(position, "1");
                        favirates.setClickable(true);
                        line_favirotes.setClickable(true);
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
         * Error path for the layout-started favorite; the request had no retries, so one failed
         * attempt ends here.
         */
        private void favoriteAddError(ProgressDialog checkdialog, VolleyError error) {
            System.out.println("rrrr " + error);
            favirates.setClickable(true);
            line_favirotes.setClickable(true);
            checkdialog.cancel();
        }
    }

    /**
     * Holder for the loading row. It keeps no view references because onBindViewHolder binds
     * nothing into it.
     */
    public static class LoadHolder extends  RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    // Closes the notes dialog when the server reports the profile is already a favorite
    public static void alreadyFavResponse(ProgressDialog checkdialog, Dialog dialog, String s) {
        System.out.println("rrrr " + s);
        checkdialog.dismiss();
        try {
            // Only the "already fav" status closes the notes dialog; any other status, including
            // "success", leaves it open with its text.
            JSONArray arr = new JSONArray(s);
            System.out.println("Date_value:" + arr.length());
            System.out.println("Date_value:" + arr.length());
            for (int i = 0; i < arr.length(); ++i) {
                if (arr.getJSONObject(i).getString("status").equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                    dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            // Bad JSON is only logged, and the notes dialog stays open.
            System.out.println("rrrr error" + e);
        }
    }

    /**
     * Closes only the progress dialog; the notes dialog stays open, so Continue can send the note
     * again.
     */
    public static void alreadyFavError(ProgressDialog checkdialog, VolleyError error) {
        System.out.println("rrrr " + error);
        checkdialog.dismiss();
    }

    /**
     * Builds the notes dialog for this profile id. Continue posts the favorite action again with
     * the typed text as fremark, and Cancel closes the dialog.
     */
    public static void fav(String id) {

        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.mat_fav_notes);
        // Outside touches do not close it; Cancel or an "already fav" reply does.
        dialog.setCanceledOnTouchOutside(false);
        TextView buttonContinue = dialog.findViewById(R.id.buttonContinue);
        TextView buttonCancel = dialog.findViewById(R.id.buttonedit_one);
        TextInputEditText  edt_about = dialog.findViewById(R.id.edt_about);
        edt_about.setHint("Write your Notes");
        buttonCancel.setOnClickListener(v -> dismissDialog(dialog, v));
        buttonContinue.setOnClickListener(v -> {
            // An empty note only shows a toast. Text made only of spaces is not equal to the empty
            // string, so it is sent.
            if (!edt_about.getText().toString().equals("")) {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    ProgressDialog checkdialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    // Unlike the row toggles, this progress dialog can be closed with back;
                    // closing it does not remove the request from the queue.
                    checkdialog.setCancelable(true);
                    RequestQueue requestQueue = getRequestQueue();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> alreadyFavResponse(checkdialog, dialog, response),
                        error -> alreadyFavError(checkdialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "favorite");
                            params.put("fid", "" + id);
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            // Read when Volley builds the body, so the note sent is the text
                            // present at send time.
                            params.put("fremark", "" + edt_about.getText().toString());
                            return params;
                        }
                    };
                    // No retries, so a single timeout ends in alreadyFavError.
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f);
                    stringRequest.setRetryPolicy(policy);
                    requestQueue.add(stringRequest);
                } else {
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                }
            } else {
                MaterialToast.makeDurationToast(context, "Enter your Notes", 0).show();
            }
        });

        dialog.show();

    }

    /**
     * Opens a progress dialog on the static context; the cancelable argument decides whether back
     * can close it.
     */
    public static ProgressDialog showViewProByMeProgress(CharSequence title, String message, boolean cancelable) {
        ProgressDialog dialog = ProgressDialog.show(Mat_View_pro_by_me_adapter.context, title, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
