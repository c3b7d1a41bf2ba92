package brinoria.matrimony_lib.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.matrimony.listeners2.FilterBlockConfirmListener;
import app.matrimony.listeners2.FilterDismissListener;
import app.matrimony.listeners2.FilterFavConfirmListener;
import app.matrimony.listeners2.FilterFullViewDialogDismissClickListener;
import app.matrimony.listeners2.FilterViewNoOpDialogListener;
import app.toast.MaterialToast;

import net.queue.RequestQueueProvider;

import java.util.ArrayList;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-page view of one profile from the filter results. pos indexes the parallel lists held in
 * Mat_Filter_profile (profileIds, name, fav and others). A favourite change made here is copied
 * into the matched, viewed, interest and favourites lists so every screen shows the same state.
 */
public class Mat_Filter_full_view_fragment extends Fragment {
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public Context context;
    public Mat_SharedPreference sp;
    public AppBarLayout app_bar;
    public TextView titile;
    public AVLoadingIndicatorView avLoadingIndicatorView;
    public LinearLayout line_occupation, line_employed, main_work_location, line_intrest, full_dosham, full_view, no_data, line_fav, notes, bro_one, bro_two, bro_three, bro_four, main_horo;
    public RelativeLayout full_view_image;
    public String status;
    public ArrayList<String> img_List, jathagam_List;
    public CardView retry;
    public Toolbar toolbar;
    public ImageView next_pro, previous_pro, profile_image, horo_front, horo_back;
    public String jathagam,note_message,photos;
    public static final int DEFAULT_VALUE = 0;
    private TextView email_show, pro_email, pro_about, sibling, pro_profile, pro_txt, intrest, fav, mobile_show, main_name, pro_name, pro_mobile, pro_dosham, pro_date_of_birth, pro_height, pro_weight, pro_maritai_status, pro_rasi, pro_star, pro_religion, pro_caste, pro_subcaste, pro_country, pro_state, pro_district, pro_gender, pro_family_value, pro_mother_tounge, pro_body_type, pro_eating,
            pro_gothram, pro_any_disability, pro_city, pro_family_type, pro_family_status, pro_complexsion, pro_drinking, pro_smoking, pro_father_name, pro_mother_name, pro_having_dosham,
            pro_brother_unmarried, pro_sister_married, pro_sister_unmarried, pro_brother_married, pro_annual_income, pro_father_status, pro_mother_status, pro_hobby_interests,
            pro_occupation, pro_education, pro_employed, pro_work_country, pro_work_state, pro_work_city;

    private View view;
    public int pos;
    public View notes_view;

    /**
     * Asks for confirmation before blocking, using the name currently shown. YES hands this
     * fragment to FilterBlockConfirmListener.
     */
    public void block() {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setMessage("Are you sure want to block " + pro_name.getText().toString() + "?");
        build.setNegativeButton("NO", FilterDismissListener.instance)
                .setPositiveButton("YES", new FilterBlockConfirmListener(this));
        build.create().show();
    }

    // Shows the toolbar title only when the app bar is fully collapsed.
    private void onAppBarOffsetChanged(AppBarLayout app_bar, int verticalOffset) {

        // The absolute offset equals the total scroll range only when the app bar is fully
        // collapsed. Only then are the profile name and solid toolbar colour shown.
        if (Math.abs(verticalOffset) - app_bar.getTotalScrollRange() == 0) {
            titile.setText(Mat_Filter_profile.name.get(pos));
            toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
        } else {
            // When partly or fully expanded, the toolbar title is cleared and the drawable
            // background is restored.
            toolbar.setTitle("");
            titile.setText("");
            toolbar.setBackgroundResource(R.drawable.mat_tool_back);
        }
    }

    // Adds or removes the shown profile from favourites (tag "1" means it is a favourite)
    // and keeps the other profile lists in sync.
    private void toggleFavorite(View view) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            // Both controls stay unclickable while the request runs, so a second tap cannot send a
            // second toggle. The success, parse-failure and network-error paths below turn them
            // back on.
            fav.setClickable(false);
            line_fav.setClickable(false);
            // The tag must already be set. "1" means the profile is a favourite, so this branch
            // removes it and the else branch adds it.
            if (fav.getTag().equals("1")) {
                // The dialog cannot be cancelled by the user. It closes only when a reply or an
                // error arrives.
                ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                progressDialog.setCancelable(false);
                RequestQueue requestQueue = RequestQueueProvider.newRequestQueue(context);
                FavRemoveRequest favAddRequest = new FavRemoveRequest(this, Request.Method.POST, Mat_Utils.URL, response -> {
                    System.out.println("rrrr " + response);
                    progressDialog.cancel();

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        System.out.println("Date_value:" + jsonArray.length());
                        System.out.println("Date_value:" + jsonArray.length());
                        // The reply must be a JSON array of objects, each with a "status" field. A
                        // missing field throws JSONException and ends in the catch, which
                        // re-enables the controls.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String status = jsonObject.getString("status");
                            if (status.equals("success")) {
                                fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                MaterialToast.makeDurationToast(context, "Removed from Favorites", 0).show();
                                Mat_Filter_profile.fav.set(pos, "0");
                                Mat_Filter_profile.adapter.notifyDataChanged();
                                fav.setTag("0");
                                fav.setClickable(true);
                                line_fav.setClickable(true);
                                // Notes belong only to favourites, so removing the favourite hides
                                // the notes row and drops the cached text.
                                notes.setVisibility(View.GONE);
                                notes_view.setVisibility(View.GONE);
                                note_message = "";
                                // The matched screen is keyed by matchIds, not profileIds. Its fav
                                // entry is found at the id's position in that list.
                                if (Mat_Matched_profile.matchIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                                    Mat_Matched_profile.fav.set(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.profileIds.get(pos)), "0");

                                }
                                if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                                    Mat_Viewed_profile.fav.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)), "0");

                                }
                                if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                                    Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)), "0");
                                }
                                if (Mat_Interest_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                                    Mat_Interest_profile.fav.set(Mat_Interest_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)), "0");
                                }
                                if (Mat_Interest_by_me_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                                    Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)), "0");
                                }
                                if (Mat_Favirates_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                                    // profileIds is removed last because every earlier removal
                                    // looks up the index through it. Removing it first would make
                                    // indexOf return -1 and the remaining removals would throw or
                                    // hit the wrong entry.
                                    Mat_Favirates_profile.name.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                                    Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                                    Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                                    Mat_Favirates_profile.text.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                                    Mat_Favirates_profile.image.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                                    Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                                    Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                                    // This is remove(Object), so it drops the first entry equal to
                                    // the id, not an index.
                                    Mat_Favirates_profile.profileIds.remove(Mat_Filter_profile.profileIds.get(pos));
                                    // Checked after the removal. When one entry is left, the
                                    // favourites screen switches to its no-data state and every
                                    // parallel list is cleared together so they stay the same
                                    // length.
                                    if (Mat_Favirates_profile.profileIds.size() == 1) {
                                        Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                                        Mat_Favirates_profile.resend.setText("\n\nதகவல்கள் ஏதும் இல்லை");
                                        Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                                        Mat_Favirates_profile.name.clear();
                                        Mat_Favirates_profile.suc_suc.clear();
                                        Mat_Favirates_profile.show_id.clear();
                                        Mat_Favirates_profile.text.clear();
                                        Mat_Favirates_profile.image.clear();
                                        Mat_Favirates_profile.fav.clear();
                                        Mat_Favirates_profile.intrest.clear();
                                        Mat_Favirates_profile.profileIds.clear();
                                    }
                                }
                                // Other list screens may not have been created yet, so their
                                // adapters are only notified when present.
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
                                if (Mat_Interest_by_me_profile.adapter != null) {
                                    Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                                }

                            }
                        }

                    } catch (JSONException e) {
                        System.out.println("rrrr error" + e);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                    }
                }, error -> {
                    System.out.println("rrrr " + error);
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    progressDialog.cancel();
                });
                // Volley policy: 0 ms initial timeout, one retry, backoff 1.0. Each attempt's
                // timeout is 0 + 0 * 1.0 = 0, which HttpURLConnection treats as no timeout.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0,
                        1, 1.0f);
                favAddRequest.setRetryPolicy(retryPolicy);
                requestQueue.add(favAddRequest);
            } else {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    progressDialog.setCancelable(false);
                    RequestQueue requestQueue = RequestQueueProvider.newRequestQueue(context);
                    FavAddRequest favAddRequest = new FavAddRequest(this, Request.Method.POST, Mat_Utils.URL, response -> {
                        System.out.println("rrrr " + response);
                        progressDialog.cancel();

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String status = jsonObject.getString("status");
                                if (status.equals("success")) {
                                    fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                    // The filter list is marked "1" before the profile is copied
                                    // into the favourites lists below, so the copied fav value is
                                    // "1".
                                    Mat_Filter_profile.fav.set(pos, "1");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    fav.setTag("1");
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                    // After a successful add, the user is asked whether to write a
                                    // note for this profile.
                                    main_fav(Mat_Filter_profile.profileIds.get(pos));
                                    if (Mat_Matched_profile.matchIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                                        Mat_Matched_profile.fav.set(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.profileIds.get(pos)), "1");
                                    }
                                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                                        Mat_Viewed_profile.fav.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)), "1");
                                    }
                                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                                        Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)), "1");
                                    }
                                    if (Mat_Interest_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                                        Mat_Interest_profile.fav.set(Mat_Interest_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)), "1");
                                    }
                                    if (Mat_Interest_by_me_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                                        Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)), "1");
                                    }
                                    // Guards against a duplicate row if the profile is already in
                                    // the favourites lists. All eight lists get one entry each to
                                    // keep their indexes aligned.
                                    if (!Mat_Favirates_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                                        Mat_Favirates_profile.profileIds.add(Mat_Filter_profile.profileIds.get(pos));
                                        Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                                        // Entries added here are marked "success" in suc_suc.
                                        Mat_Favirates_profile.suc_suc.add("success");
                                        Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                        Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                                        Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                                        Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                        Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                                        // The favourites screen's views may not exist yet. When
                                        // no_data_found exists, match_list is also used without a
                                        // null check.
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
                                    if (Mat_Favirates_profile.adapter != null) {
                                        Mat_Favirates_profile.adapter.notifyDataChanged();
                                    }
                                    if (Mat_Interest_by_me_profile.adapter != null) {
                                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                                    }
                                    if (Mat_Interest_profile.adapter != null) {
                                        Mat_Interest_profile.adapter.notifyDataChanged();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                        }
                    }, error -> {
                        System.out.println("rrrr " + error);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        progressDialog.cancel();
                    });
                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0,
                            1, 1.0f);
                    favAddRequest.setRetryPolicy(retryPolicy);
                    requestQueue.add(favAddRequest);
                } else {
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                }

            }
        } else {
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
        }

    }

    /**
     * Shown after a profile is added to favourites. Only the positive button receives the profile
     * id.
     */
    public void main_fav(String profileId) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setTitle("Example Matrimony");
        build.setMessage("விருப்பமானவையில்  சேர்க்கப்பட்டது. இவரை பற்றி குறிப்பெடுக்க விரும்புகிறீர்களா?");
        build.setNegativeButton("இல்லை", FilterViewNoOpDialogListener.instance)
                .setPositiveButton("ஆம்", new FilterFavConfirmListener(this, profileId));
        build.create().show();
    }


    /**
     * Shows the stored note in a plain dialog. Touching outside does not close it, and the close
     * card is hidden, so buttonedit_one is the only control given a listener.
     */
    private void showNotesDialog(View view) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
        TextView message = dialog.findViewById(R.id.message);
        TextView buttonContinue = dialog.findViewById(R.id.buttonContinue);
        TextView buttonedit_one = dialog.findViewById(R.id.buttonedit_one);
        TextView note_title = dialog.findViewById(R.id.note_title);
        CardView card_close = dialog.findViewById(R.id.card_close);
        card_close.setVisibility(View.GONE);
        note_title.setText("Notes");
        buttonedit_one.setOnClickListener(new FilterFullViewDialogDismissClickListener(dialog));
        // String concatenation turns a null note_message into the text "null".
        message.setText("" + note_message);
        dialog.show();
    }
}
