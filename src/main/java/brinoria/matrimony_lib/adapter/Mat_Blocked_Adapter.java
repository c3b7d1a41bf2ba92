/*
 * Shows the blocked-profile list in a RecyclerView and sends the favorite and unblock POST
 * requests to Mat_Utils.URL. The context, every data list and the loading flags are static. The
 * latest constructor call therefore sets the data for all instances and for the static helpers,
 * and it must run before any dialog or request is made. Rows whose l_sucess entry is "success" get
 * a profile row and others get a loading row; binding the last row asks the listener for more
 * data. A successful unblock removes the row from Mat_Blocked_profile's lists and refreshes its
 * adapter, switching to the empty view once only the "no" marker is left.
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

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;
import brinoria.matrimony_lib.Mat_Block_full_view;
import de.hdodenhof.circleimageview.CircleImageView;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;

public class Mat_Blocked_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and overwritten by each constructor call; used by the dialogs, the request queue,
     * Glide and the activity launch.
     */
    public static Context context;
    public static List<String> l_id, l_intrest;
    /**
     * True from the load-more call in onBindViewHolder until notifyDataChanged; while it is true,
     * taps that open the full view are ignored.
     */
    public static boolean isLoading;
    /**
     * Parallel lists indexed by adapter position, alongside l_id and l_intrest; l_sucess decides
     * each row's view type.
     */
    private static List<String> l_name, l_text, l_image, l_fav, l_show_id, l_sucess;
    private final int TYPE_MOVIE = 0;
    private final int TYPE_LOAD = 1;
    private final int TYPE_one = 2;
    public static Mat_SharedPreference sp = new Mat_SharedPreference();
    /**
     * Static, so setMoreDataAvailable on one adapter changes it for every instance.
     */
    private static boolean isMoreDataAvailable = true;
    private OnLoadMoreListener loadMoreListener;
    private static RequestQueue sharedQueue;

    /**
     * Builds one Volley queue on first use from the application context and reuses it for every
     * later request from this class.
     */
    private static RequestQueue getRequestQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * Keeps references to the caller's lists rather than copies, so the caller's later changes
     * show up after the next notify.
     */
    public Mat_Blocked_Adapter(Context c, List<String> l_success, List<String> l, List<String> l_na, List<String> l_sh, List<String> l_tex, List<String> l_im, List<String> l_fa, List<String> l_in) {
        context = c;
        l_sucess = l_success;
        l_id = l;
        l_name = l_na;
        l_show_id = l_sh;
        l_text = l_tex;
        l_image = l_im;
        l_fav = l_fa;
        l_intrest = l_in;
    }

    /**
     * Asks whether to add a note to the new favorite; the negative button opens the notes dialog
     * through confirmFav, and the positive one only closes the alert.
     */
    public static void main_fav(String id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Example App");
        builder.setMessage("விருப்பமானவையில்  சேர்க்கப்பட்டது. இவரை பற்றி குறிப்பெடுக்க விரும்புகிறீர்களா?");
        builder.setPositiveButton("இல்லை", (dialogInterface, i) -> onCancelClicked(dialogInterface, i));

        builder.setNegativeButton("ஆம்", (dialogInterface, i) -> confirmFav(id, dialogInterface, i));
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onCancelClicked(DialogInterface dialogInterface, int i) {
    }

    public static void confirmFav(String id, DialogInterface dialogInterface, int i) {

        fav(id);
    }

    /**
     * Closes the progress dialog first. The notes dialog is closed only when an entry in the JSON
     * array has status "already fav"; any other status leaves it open, and a parse error is only
     * logged.
     */
    public static void handleFavResponse(ProgressDialog progressDialog, Dialog dialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String success = jsonObject.getString("status");
                if (success.equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Blocked_profile.fav);
                    dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }

    public static void handleFavError(ProgressDialog progressDialog, VolleyError error) {
        System.out.println("rrrr " + error);
        progressDialog.dismiss();
    }

    /**
     * Opens the notes dialog for profile id fav. Save sends the request only when the note is
     * non-empty and the network is up; otherwise it shows a toast and keeps the dialog open.
     */
    public static void fav(String fav) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_fav_notes);
        dialog.setCanceledOnTouchOutside(false);
        TextView save = dialog.findViewById(R.id.buttonContinue);
        TextView cancel = dialog.findViewById(R.id.buttonedit_one);
        TextInputEditText editText = dialog.findViewById(R.id.edt_about);
        editText.setHint("Write your Notes");
        cancel.setOnClickListener(v -> dismissDialog(dialog, v));
        save.setOnClickListener(view -> {
            if (!editText.getText().toString().equals("")) {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    // Cancelable, so the user can dismiss it before the response arrives; the
                    // handlers still call dismiss afterwards.
                    ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    progressDialog.setCancelable(true);
                    RequestQueue requestQueue = getRequestQueue();
                    // Sends action "favorite" with the profile id, the stored user id and the note
                    // text; getParams reads the text when Volley builds the body.
                    StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> handleFavResponse(progressDialog, dialog, response),
                            error -> handleFavError(progressDialog, error)) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "favorite");
                            params.put("fid", "" + fav);
                            params.put("user_id", "" + sp.getString(context, "user_id"));
                            params.put("fremark", "" + editText.getText().toString());

                            return params;
                        }
                    };
                    // Zero initial timeout, one retry and a backoff multiplier of 1.
                    request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                    requestQueue.add(request);
                } else {
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                }
            } else {
                MaterialToast.makeDurationToast(context, "Enter your Notes", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Counts l_id, so l_sucess and the row lists must be at least as long, or getItemViewType
        // and bindData fail with an index error.
        return l_id.size();
    }

    @Override
    public int getItemViewType(int position) {
        System.out.println("no data match " + position);
        // Only "success" gives a profile row; any other value gives the loading row.
        return l_sucess.get(position).equals("success") ? TYPE_MOVIE : TYPE_LOAD;
    }

    /**
     * Also clears isLoading, so the next bind of the last row can ask for more again.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires once per batch. For example, with 10 rows, binding position 9 sets isLoading and
        // calls onLoadMore; later binds skip this until notifyDataChanged resets the flag.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows need no data, so only profile rows are bound.
        if (getItemViewType(position) == TYPE_MOVIE) {
            ((MovieHolder) holder).bindData(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_MOVIE inflates the profile row layout; every other type inflates the loading
        // layout.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_MOVIE) {
            return new MovieHolder(inflater.inflate(R.layout.mat_block_list_adapter, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.mat_item_loading_one, parent, false));
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Passing false stops onBindViewHolder from asking for more rows.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {

        isMoreDataAvailable = moreDataAvailable;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public static class MovieHolder extends RecyclerView.ViewHolder {
        public static final int TYPE_MOVIE = 0;
        public TextView intrest;
        public RelativeLayout next_page;
        public TextView tv_name, tv_details, pro_id, favirates;
        public LinearLayout line_favirotes, line_intrest, line_full;
        public CircleImageView circularImageView;

        public MovieHolder(View itemView) {
            super(itemView);
            pro_id = itemView.findViewById(R.id.profile_id);
            line_intrest = itemView.findViewById(R.id.line_intrest);
            line_favirotes = itemView.findViewById(R.id.line_favirotes);
            line_full = itemView.findViewById(R.id.line_full);
            tv_name = itemView.findViewById(R.id.profile_name);
            favirates = itemView.findViewById(R.id.favirotes);
            tv_name = itemView.findViewById(R.id.profile_name);
            tv_details = itemView.findViewById(R.id.profile_details);
            next_page = itemView.findViewById(R.id.next_page_one);
            circularImageView = itemView.findViewById(R.id.profile_image);
            intrest = itemView.findViewById(R.id.intrest);
        }

        /**
         * Opens Mat_Block_full_view with the row position as the "pos" extra, unless a load-more
         * is in progress.
         */
        public static void openFullView(int pos, View v) {
            if (!isLoading) {
                Intent j = new Intent(context, Mat_Block_full_view.class);
                j.putExtra("pos", pos);
                context.startActivity(j);
            }
        }

        /**
         * Both views are made unclickable before the request so repeated taps cannot send it
         * twice. They are made clickable again on any response status, on a parse failure and on
         * a network error.
         */
        private void onInterestClick(int pos, View view) {
            if ((Mat_Utils.isNetworkAvailable(context))) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                // Not cancelable, so it stays up until a response or an error arrives.
                progressDialog.setCancelable(false);
                RequestQueue requestQueue = getRequestQueue();
                // Asks the server to unhide the profile l_id[pos] for the stored user id.
                StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> handleUnblockResponse(progressDialog, pos, response),
                        error -> handleUnblockError(progressDialog, error)) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "unhide_profile");
                        params.put("hideid", "" + l_id.get(pos));
                        params.put("user_id", "" + sp.getString(context, "user_id"));

                        return params;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                requestQueue.add(request);
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Handles each entry of the JSON array that the server returns. When its status is
         * "success", it removes the row and may switch the fragment to its empty view.
         */
        private void handleUnblockResponse(ProgressDialog progressDialog, int pos, String response) {
            System.out.println("rrrr " + response);
            progressDialog.dismiss();
            try {
                org.json.JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());
                System.out.println("Date_value:" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String success = jsonObject.getString("status");
                    if (success.equals("success")) {
                        MaterialToast.makeDurationToast(context, "Successfully Removed from Blocked List", Toast.LENGTH_SHORT).show();
                        // Sets the interest entry to "0" in both lists, then drops position pos
                        // from each of the fragment's eight parallel lists so they stay aligned.
                        Mat_Blocked_profile.intrest.set(pos, "0");
                        l_intrest.set(pos, "0");
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        Mat_Blocked_profile.name.remove(pos);
                        Mat_Blocked_profile.suc_suc.remove(pos);
                        Mat_Blocked_profile.show_id.remove(pos);
                        Mat_Blocked_profile.text.remove(pos);
                        Mat_Blocked_profile.image.remove(pos);
                        Mat_Blocked_profile.fav.remove(pos);
                        Mat_Blocked_profile.id_2.remove(pos);
                        Mat_Blocked_profile.intrest.remove(pos);
                        // Resets isLoading along with refreshing the fragment's adapter.
                        Mat_Blocked_profile.adapter.notifyDataChanged();
                        // Reads index 0 before the size check, so l_id must not be empty here.
                        // When only the "no" marker remains, it shows the empty view, hides the
                        // list and retry, clears every fragment list and re-enables load-more.
                        if (l_id.get(0).equals("no") && l_id.size() == 1) {
                            Mat_Blocked_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Blocked_profile.match_list.setVisibility(View.GONE);
                            Mat_Blocked_profile.resend.setText("\n\nதகவல்கள் ஏதும் இல்லை.");
                            Mat_Blocked_profile.retry.setVisibility(View.INVISIBLE);
                            Mat_Blocked_profile.name.clear();
                            Mat_Blocked_profile.suc_suc.clear();
                            Mat_Blocked_profile.show_id.clear();
                            Mat_Blocked_profile.text.clear();
                            Mat_Blocked_profile.image.clear();
                            Mat_Blocked_profile.fav.clear();
                            Mat_Blocked_profile.id_2.clear();
                            Mat_Blocked_profile.intrest.clear();
                            Mat_Blocked_profile.adapter.notifyDataChanged();
                            Mat_Blocked_profile.adapter.setMoreDataAvailable(true);
                        }
                    } else {
                        // Any status other than "success" only re-enables the views and leaves the
                        // lists untouched.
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

        private void handleUnblockError(ProgressDialog progressDialog, VolleyError error) {
            System.out.println("rrrr " + error);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
            progressDialog.dismiss();
        }

        /**
         * Fills one row and wires its taps; both click listeners capture the position at bind
         * time. A fav value of "1" shows the filled heart, and any other value shows the outline.
         */
        public void bindData(int position) {
            tv_name.setText(l_name.get(position));
            tv_details.setText(l_text.get(position));
            pro_id.setText("#" + l_id.get(position));
            if (l_fav.get(position).equals("1")) {
                favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
            } else {
                favirates.setBackgroundResource(R.drawable.mat_ic_heart);
            }
            // Glide skips its disk cache for this image but may still serve it from memory.
            Glide.with(context).load(l_image.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(circularImageView);
            next_page.setOnClickListener(v -> openFullView(position, v));
            line_intrest.setOnClickListener(v -> onInterestClick(position, v));
        }
    }

    /**
     * Holder for the loading row; it carries no fields and is never bound.
     */
    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }
}
