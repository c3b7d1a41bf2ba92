/*
 * Shows one profile from the favourites list as a page of a pager, and lets the user block,
 * report, favourite, add a note, mark interest and ask to unlock hidden contact details. Each page
 * gets an index through newInstance. Most requests use that index to look up the profile id in the
 * static parallel lists of Mat_Favirates_profile, and successful actions write back into the same
 * lists, so those lists must stay aligned. onCreateView binds the views and listeners. When the
 * page becomes visible, or when the page resumes with a pending "pay" flag, first_load posts a
 * GetFullView request and showProfileDetails fills the views from the reply. Every write action
 * posts to Mat_Utils.URL and reads back a JSON array of objects that each carry a "status" field.
 */
package brinoria.matrimony_lib.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;
import com.android.volley.toolbox.Volley;

import app.toast.MaterialToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_Fourth_full_view;
import brinoria.matrimony_lib.Activity.Mat_Image_show;
import brinoria.matrimony_lib.Mat_Payment_Activity;
import brinoria.matrimony_lib.Mat_Report_Profile;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Each instance is one page tied to one index. It keeps nothing beyond what the last load put into
 * its views, tags and lists, so showing the page again fetches the profile from the server again.
 */
public class Mat_Fourth_full_view_fragment extends Fragment {

    public CollapsingToolbarLayout collapsingToolbarLayout;
    public ImageView horo_front, horo_back;
    /**
     * photos and jathagam hold the raw comma-separated URL strings from the last successful load.
     * note_message holds the favourite note that the notes dialog shows. status is set to
     * "success" or "failed" by showProfileDetails.
     */
    public String photos, jathagam, note_message, status;
    private TextView pro_name, pro_email, pro_mobile, pro_profile, pro_gender, pro_date_of_birth, pro_maritai_status, pro_mother_tounge, pro_religion, pro_caste, pro_subcaste,
            pro_gothram, pro_height, pro_weight, pro_body_type, pro_complexsion, pro_any_disability, pro_rasi, pro_star, pro_having_dosham, pro_dosham,
            pro_country, pro_state, pro_district, pro_city, pro_eating, pro_drinking, pro_smoking, pro_education, pro_occupation, pro_employed, pro_annual_income,
            pro_family_status, pro_family_type, pro_family_value, pro_father_name, pro_father_status, pro_mother_name, pro_mother_status, pro_brother_married, pro_brother_unmarried, pro_sister_married,
            pro_sister_unmarried, pro_about, pro_hobby_interests, pro_work_country, pro_work_state, pro_work_city, email_show, mobile_show, pro_txt, main_name;
    /**
     * fav and intrest carry a view tag of "1" or "0", set by showProfileDetails and by their own
     * success handlers. Their click handlers branch on that tag to choose between a remove request
     * and an add request.
     */
    private TextView fav, intrest, sibling;


    public ImageView profile_image, next_pro, previous_pro;
    public LinearLayout main_horo, full_dosham, main_work_location, line_occupation, line_employed, bro_one, bro_two, bro_three, bro_four, notes, line_intrest, line_fav;
    public RelativeLayout full_view_image;
    public CardView retry;
    public AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * img_List holds the profile photo URLs and jathagam_List the horoscope image URLs. first_load
     * clears both before each request and showProfileDetails appends to them, so after a load they
     * describe only the latest reply.
     */
    public ArrayList<String> img_List, jathagam_List;
    public AppBarLayout app_bar;
    public LinearLayout full_view, no_data;
    /**
     * Index into the parallel static lists of Mat_Favirates_profile, read from the "pos" argument.
     * After a block removes the entry at this index, the same index points at the profile that
     * followed it.
     */
    public int pos;
    public TextView titile;
    public View notes_view;
    public Toolbar toolbar;

    private View view;
    /**
     * Taken from the container in onCreateView and used for dialogs, toasts, queues and preference
     * reads. It is null until onCreateView has run.
     */
    public Context context;
    /**
     * Used both as the empty-list size checked before opening images and as resource id 0 passed
     * to setImageResource, which leaves an ImageView with no drawable.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Source of the logged-in "user_id" sent with each request and of the "pay" flag checked in
     * onResume.
     */
    public Mat_SharedPreference sp;

    /**
     * The index goes into the arguments bundle rather than a field, so the framework keeps it when
     * it recreates the fragment. onActivityCreated reads it back under the same "pos" key.
     */
    public static Mat_Fourth_full_view_fragment newInstance(int pos) {
        Mat_Fourth_full_view_fragment f = new Mat_Fourth_full_view_fragment();
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        // onCreateView has already run by now, so the views used below exist. Listeners installed
        // earlier read pos only when they fire, by which time it is set.
        pos = getArguments().getInt("pos");

        // Called on every scroll step of the app bar; the work is done in onAppBarOffsetChanged.
        app_bar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        full_view_image.setOnClickListener(v -> {
            // The photo viewer opens only when at least one URL exists and the first one is not a
            // placeholder image. For example, a first URL ending in "avatar-2.png" makes the tap
            // do nothing. Only element 0 is tested, so later URLs are not checked.
            if (img_List.size() != DEFAULT_VALUE && (!img_List.get(0).contains("avatar-1.png")) && (!img_List.get(0).contains("avatar-2.png")) && (!img_List.get(0).contains("protected.png"))) {
                if (Mat_Utils.isNetworkAvailable(getActivity())) {
                    Intent i = new Intent(getActivity(), Mat_Image_show.class);
                    // The whole list is sent as its toString text, for example "[a.jpg, b.jpg]".
                    // The "pos" extra is the string "0", so the viewer opens at the first photo.
                    i.putExtra("img", "" + img_List);
                    i.putExtra("name", "" + pro_name.getText().toString());
                    i.putExtra("pos", "0");
                    startActivity(i);
                } else {
                    // When offline, the tap only shows a toast and no screen is opened.
                    MaterialToast.makeDefaultToast(getActivity(), "\u0B87\u0BA3\u0BC8\u0BAF \u0B87\u0BA3\u0BC8\u0BAA\u0BCD\u0BAA\u0BC8 \u0B9A\u0BB0\u0BBF\u0BAA\u0BBE\u0BB0\u0BCD\u0B95\u0BCD\u0B95\u0BB5\u0BC1\u0BAE\u0BCD").show();
                }
            }
        });
        System.out.println("dddddddddddppppppp");

    }

    // Shows the profile name in the toolbar once the app bar is fully collapsed.
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The app bar counts as collapsed only when the absolute offset equals the total scroll
        // range. Example: with a range of 400, an offset of -400 gives 0 and shows the title; an
        // offset of -150 gives -250 and takes the else branch.
        if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
            toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
            // The title comes from the shared name list at pos, not from the loaded profile, so it
            // can appear before the profile request finishes.
            titile.setText(Mat_Favirates_profile.name.get(pos));
        } else {
            // At any other offset the toolbar title and the custom title are cleared and the
            // toolbar background drawable is restored.
            toolbar.setTitle("");
            titile.setText("");
            toolbar.setBackgroundResource(R.drawable.mat_tool_back);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Fills the options menu given by the framework. onCreateView also inflates the same menu
        // resource directly into the toolbar.
        inflater.inflate(R.menu.mat_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.mat_other_profile, container, false);

        // Depends on a non-null container. context has to be set before intialize_variyable, which
        // uses it for its network check.
        context = container.getContext();
        toolbar = view.findViewById(R.id.toolbar);
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout);
        // With the collapsing title turned off, the custom titile view set in
        // onAppBarOffsetChanged is the only title shown.
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setTitle("");

        ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The host activity has to be a androidx.appcompat.app.AppCompatActivity; otherwise this cast throws ClassCastException.
        androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) getContext()).getSupportActionBar();
        toolbar.inflateMenu(R.menu.mat_fragment_menu);
        // actionBar is non-null here because setSupportActionBar ran on the same activity just
        // above.
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The navigation icon closes the whole host activity, not just this page.
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
        // Created before any lifecycle callback that reads it. onResume runs after onCreateView
        // and calls sp.getString at once.
        sp = new Mat_SharedPreference();
        // Must run after context is assigned, because its first network check and all its
        // listeners use context.
        intialize_variyable(view);
        System.out.println("ddddddddddddsssss");

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only two menu ids are acted on; both first check the network and otherwise show a toast.
        int itemId = item.getItemId();
        if (itemId == R.id.action_block) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                // block only asks for confirmation; the request is sent from the dialog's YES
                // button.
                block();
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        } else if (itemId == R.id.action_report) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                // The report screen receives the profile id and name from the shared lists at pos,
                // both as strings.
                Intent i = new Intent(getActivity(), Mat_Report_Profile.class);
                i.putExtra("id", "" + Mat_Favirates_profile.favoriteIds.get(pos));
                i.putExtra("name", "" + Mat_Favirates_profile.name.get(pos));
                startActivity(i);
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        }
        // Returns true for every item, so the event is consumed even for ids not matched above.
        return true;
    }

    @Override
    public void onResume() {

        // The "pay" preference works as a one-shot flag. It is cleared to "" before the reload, so
        // later resumes do not reload again unless something sets it back to "yes".
        if (sp.getString(context, "pay").equals("yes")) {
            sp.putString(context, "pay", "");
            first_load(pos);
            System.out.println("oooooooooooooo");
        }

        super.onResume();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Passing true starts a fresh load each time, so swiping back to a page fetches its
        // profile again.
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            System.out.println("ddddddddddvvvv");
            // Posting with a 1 ms delay runs the load on the main thread after the current call
            // returns, rather than in the middle of the page switch. The runnable reads pos when
            // it runs.
            new Handler().postDelayed(() -> first_load(pos), 1);

        }
    }

    public void block() {
        // The confirmation names the profile using the text already shown in pro_name, so before a
        // load finishes the name is empty.
        AlertDialog.Builder dialog2 = new AlertDialog.Builder(context);
        dialog2.setMessage("" + "Are you sure want to block " + pro_name.getText().toString() + "?");
        // NO only closes the dialog.
        dialog2.setNegativeButton("NO", (dialogInterface, which) -> {
        });
        // YES sends the block request at once, with no further check.
        dialog2.setPositiveButton("YES", (dialogInterface, which) -> blockMatchProfile());
        dialog2.create().show();
    }

    /**
     * Offered right after a successful favourite add. s is the profile id; it is passed through
     * fav to saveNotes, where it is sent as loadid.
     */
    public void main_fav(String s) {
        AlertDialog.Builder dialog2 = new AlertDialog.Builder(context);
        dialog2.setTitle("Example Matrimony");
        dialog2.setMessage("\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0baf\u0bbf\u0bb2\u0bcd  \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b87\u0bb5\u0bb0\u0bc8 \u0baa\u0bb1\u0bcd\u0bb1\u0bbf \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95 \u0bb5\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0bc1\u0b95\u0bbf\u0bb1\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bbe?");
        dialog2.setNegativeButton("\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", (dialogInterface, which) -> {
        });
        // A positive answer opens the note editor; a negative one closes the dialog with nothing
        // sent.
        dialog2.setPositiveButton("\u0b86\u0bae\u0bcd", (dialogInterface, which) -> fav(s));
        dialog2.create().show();
    }

    private void blockMatchProfile() {
        // Shown with no title for as long as the block request is pending.
        ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
        // The progress dialog is dismissed by any status below and on a request error; the user can
        // also cancel it, which setCancelable(true) allows.
        progressDialog.setCancelable(true);
        // A new queue is made for each block, unlike first_load, which reuses sharedQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // Method 1 is Volley's Request.Method.POST.
        Request stringRequest = new StringRequest(
                1,
                Mat_Utils.URL,
                (String response) -> {
                    System.out.println("rrrr " + response);
                    try {
                        // Each object in the reply array is handled in turn; the server is
                        // expected to return one object with a "status" field.
                        JSONArray jsonArray = new JSONArray(response);
                        System.out.println("Date_value:" + jsonArray.length());
                        System.out.println("Date_value:" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // On success the entry at pos is removed from all eight parallel
                            // static lists. Each removal must use the same index so that every
                            // list keeps pointing at the same profiles.
                            if (jsonArray.getJSONObject(i).getString("status").equals("success")) {
                                MaterialToast.makeDurationToast(context, "Profile Blocked Successfully", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                Mat_Favirates_profile.name.remove(pos);
                                Mat_Favirates_profile.suc_suc.remove(pos);
                                Mat_Favirates_profile.show_id.remove(pos);
                                Mat_Favirates_profile.text.remove(pos);
                                Mat_Favirates_profile.image.remove(pos);
                                Mat_Favirates_profile.fav.remove(pos);
                                Mat_Favirates_profile.intrest.remove(pos);
                                Mat_Favirates_profile.favoriteIds.remove(pos);
                                // Both adapters are told about the removal before getCount is read
                                // below. The pager count and the list screen then both reflect the
                                // smaller size.
                                Mat_Favirates_profile.adapter.notifyDataChanged();
                                Mat_Fourth_full_view.pagerAdapter.notifyDataChanged();
                                // Rule for the next page: if the pager counts no profile
                                // after the removal, the activity closes. Otherwise pos below the
                                // new size moves the pager to pos, and pos equal to the new
                                // size means the removed entry was the last one, so the pager goes
                                // to pos - 1. Example: 5 entries, pos 4 blocked, size becomes 4, and
                                // the pager goes to item 3.
                                if (Mat_Fourth_full_view.pagerAdapter.getCount() == 0) {
                                    // When no profiles remain, the list screen switches to its
                                    // no-data view with a fixed message and hides its retry
                                    // button, and then this activity closes.
                                    Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                                    Mat_Favirates_profile.match_list.setVisibility(View.GONE);
                                    Mat_Favirates_profile.resend.setText("\n\n\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0b95\u0bb3\u0bcd \u0b8e\u0ba4\u0bc1\u0bb5\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.");
                                    Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                                    getActivity().finish();
                                } else {
                                    // Logs the index and the new list size that decide the branch
                                    // below.
                                    System.out.println(pos + " uuuu " + Mat_Favirates_profile.favoriteIds.size());
                                    if (pos < Mat_Favirates_profile.favoriteIds.size()) {
                                        System.out.println("----in");
                                        Mat_Fourth_full_view.pager.setCurrentItem(pos);
                                        // The pager keeps its pages, so a page left at pos is reloaded
                                        // to show the profile now at pos.
                                        if (Mat_Fourth_full_view.pager.getCurrentItem() == pos) setMenuVisibility(true);
                                    } else if (pos >= Mat_Favirates_profile.favoriteIds.size()) {
                                        System.out.println("----out");
                                        Mat_Fourth_full_view.pager.setCurrentItem(pos - 1);
                                    } else {
                                        Mat_Fourth_full_view.pager.setCurrentItem(0);
                                    }
                                }
                            } else {
                                // Any status other than "success" closes the progress dialog and
                                // shows a generic error toast; nothing is removed.
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged.
                        System.out.println("rrrr error" + e.getMessage());
                    }
                },
                error -> {
                    // A network error closes the progress dialog and shows the same generic toast.
                    System.out.println("rrrr " + error);
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();
                params.put("action", "blockprofile");
                params.put("loadid", "" + Mat_Favirates_profile.favoriteIds.get(pos));
                params.put("user_id", "" + sp.getString(getActivity(), "user_id"));

                return params;
            }


        };

        requestQueue.add(stringRequest);
    }

    /**
     * Static, so one queue lives for the whole process and is shared by every instance of this
     * fragment.
     */
    private static RequestQueue sharedQueue;

    // One queue on the application context is reused for every profile load.
    private static RequestQueue getSharedQueue(Context c) {
        // Created on first use from the application context, so the queue holds no single
        // activity. Later calls return the same queue and ignore c.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(c.getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * postion is the index into favoriteIds of the profile to fetch. The callers in this file pass
     * pos.
     */
    private void first_load(int postion) {

        if (Mat_Utils.isNetworkAvailable(context)) {
            // All content is hidden and the loader shown before the request, so content from an
            // earlier load is not visible while waiting.
            no_data.setVisibility(View.GONE);
            full_view.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            // Both lists are cleared because showProfileDetails appends with addAll. Without this,
            // a second load of the same page would turn ["a.jpg"] into ["a.jpg", "a.jpg"].
            img_List.clear();
            jathagam_List.clear();
            RequestQueue queue = getSharedQueue(getActivity());

            // Volley delivers the reply on the main thread, where showProfileDetails changes views
            // directly.
            queue.add(new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
                showProfileDetails(response);
            }, error -> {
                // A network error leaves the profile body and the app bar hidden and shows the
                // no-data view with retry.
                System.out.println("rrrr " + error);
                avLoadingIndicatorView.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
                retry.setVisibility(View.VISIBLE);
            }) {

                @Override
                public Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    params.put("action", "GetFullView");
                    params.put("user_id", "" + sp.getString(getActivity(), "user_id"));
                    // The profile id is read from the shared list when the body is built.
                    params.put("loadid", "" + Mat_Favirates_profile.favoriteIds.get(postion));

                    return params;

                }

            });
        } else {
            // When offline, no request is sent and the screen gets the same no-data state as a
            // failed request.
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view from the inflated layout, sets the starting visibility and installs the
     * notes, favourite, interest and retry listeners. Listeners that depend on the loaded profile
     * are installed later, in showProfileDetails.
     */
    private void intialize_variyable(View view) {

        retry = view.findViewById(R.id.retry);
        main_horo = view.findViewById(R.id.main_horoscope);
        horo_front = view.findViewById(R.id.img_horoscope_front);
        horo_back = view.findViewById(R.id.img_horoscope_back);
        // The horoscope section stays hidden until showProfileDetails finds at least one horoscope
        // URL.
        main_horo.setVisibility(View.GONE);
        titile = view.findViewById(R.id.tool_titil);
        app_bar = view.findViewById(R.id.app_bar);
        full_view = view.findViewById(R.id.full_view);
        avLoadingIndicatorView = view.findViewById(R.id.avi);
        no_data = view.findViewById(R.id.no_data_found);
        // The profile body and the app bar stay hidden until a successful load shows them.
        full_view.setVisibility(View.GONE);
        app_bar.setVisibility(View.GONE);
        // When online, only the no-data view is hidden and the loader keeps its layout visibility
        // until a load changes it. When offline, the no-data view and retry are shown at once.
        if (Mat_Utils.isNetworkAvailable(context)) {
            no_data.setVisibility(View.GONE);
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
        full_dosham = view.findViewById(R.id.full_dosham);
        line_employed = view.findViewById(R.id.line_employed);
        line_occupation = view.findViewById(R.id.line_occupation);
        main_work_location = view.findViewById(R.id.main_work_location);
        sibling = view.findViewById(R.id.sibling);
        bro_one = view.findViewById(R.id.one_bro);
        bro_two = view.findViewById(R.id.two_bro);
        bro_three = view.findViewById(R.id.three_bro);
        bro_four = view.findViewById(R.id.four_bro);
        email_show = view.findViewById(R.id.email_show);
        mobile_show = view.findViewById(R.id.mobile_show);

        profile_image = view.findViewById(R.id.pro_img_1);
        next_pro = view.findViewById(R.id.next_pro);
        previous_pro = view.findViewById(R.id.previous_pro);
        main_name = view.findViewById(R.id.main_name);
        pro_txt = view.findViewById(R.id.pro_txt);
        pro_profile = view.findViewById(R.id.pro_profile);
        pro_name = view.findViewById(R.id.pro_name);
        pro_gender = view.findViewById(R.id.pro_gender);
        pro_date_of_birth = view.findViewById(R.id.pro_date_of_birth);
        pro_email = view.findViewById(R.id.pro_email);
        pro_mobile = view.findViewById(R.id.pro_mobile);
        pro_maritai_status = view.findViewById(R.id.pro_marital_status);
        pro_mother_tounge = view.findViewById(R.id.pro_mother);
        pro_religion = view.findViewById(R.id.pro_religion);
        pro_caste = view.findViewById(R.id.pro_caste);
        pro_subcaste = view.findViewById(R.id.pro_sub_caste);
        pro_gothram = view.findViewById(R.id.pro_gothram);
        pro_height = view.findViewById(R.id.pro_height);
        pro_weight = view.findViewById(R.id.pro_weight);
        pro_body_type = view.findViewById(R.id.pro_body_type);
        pro_complexsion = view.findViewById(R.id.pro_complexion);
        pro_any_disability = view.findViewById(R.id.pro_any_disability);
        pro_rasi = view.findViewById(R.id.pro_rasi);
        pro_star = view.findViewById(R.id.pro_star_natchathiram);
        pro_having_dosham = view.findViewById(R.id.pro_havin_dosham);
        pro_dosham = view.findViewById(R.id.pro_dosham);
        pro_country = view.findViewById(R.id.pro_country);
        pro_state = view.findViewById(R.id.pro_state);
        pro_district = view.findViewById(R.id.pro_district);
        pro_city = view.findViewById(R.id.pro_city);
        pro_eating = view.findViewById(R.id.pro_eating);
        pro_drinking = view.findViewById(R.id.pro_drinking);
        pro_smoking = view.findViewById(R.id.pro_smoking);
        pro_education = view.findViewById(R.id.pro_education);
        pro_occupation = view.findViewById(R.id.pro_ocupation);
        pro_employed = view.findViewById(R.id.pro_employed);
        pro_annual_income = view.findViewById(R.id.pro_annual_income);
        pro_family_status = view.findViewById(R.id.pro_family_status);
        pro_family_type = view.findViewById(R.id.pro_family_type);
        pro_family_value = view.findViewById(R.id.pro_family_value);
        pro_father_name = view.findViewById(R.id.pro_father_name);
        pro_father_status = view.findViewById(R.id.pro_father_status);
        pro_mother_name = view.findViewById(R.id.pro_mother_name);
        pro_mother_status = view.findViewById(R.id.pro_mother_status);
        pro_brother_married = view.findViewById(R.id.pro_broter_married);
        pro_brother_unmarried = view.findViewById(R.id.pro_brother_unmarried);
        pro_sister_married = view.findViewById(R.id.pro_sister_married);
        pro_sister_unmarried = view.findViewById(R.id.pro_sister_unmarried);
        pro_about = view.findViewById(R.id.pro_about);
        pro_hobby_interests = view.findViewById(R.id.pro_hobby_interest);
        pro_work_country = view.findViewById(R.id.pro_work_country);
        pro_work_state = view.findViewById(R.id.pro_work_state);
        pro_work_city = view.findViewById(R.id.pro_work_city);
        full_view_image = view.findViewById(R.id.full_view_image);
        // Created once per view; first_load empties them before each request instead of replacing
        // them.
        img_List = new ArrayList<>();
        jathagam_List = new ArrayList<>();
        fav = view.findViewById(R.id.fav);
        intrest = view.findViewById(R.id.intrest);
        notes = view.findViewById(R.id.notes);
        notes_view = view.findViewById(R.id.notes_view);
        line_intrest = view.findViewById(R.id.line_intrest);
        line_fav = view.findViewById(R.id.line_fav);

        // Opens a read-only dialog from the mat_in_active layout with its close card hidden. It
        // shows note_message, and buttonedit_one is the only way to close it.
        notes.setOnClickListener(v -> {
            Dialog noteDialog = new Dialog(context);
            noteDialog.setContentView(R.layout.mat_in_active);
            noteDialog.setCanceledOnTouchOutside(false);
            TextView message = noteDialog.findViewById(R.id.message);
            TextView buttonedit_one = noteDialog.findViewById(R.id.buttonedit_one);
            TextView note_title = noteDialog.findViewById(R.id.note_title);
            ((CardView) noteDialog.findViewById(R.id.card_close)).setVisibility(View.GONE);
            note_title.setText("Notes");
            buttonedit_one.setOnClickListener(v1 -> closeDialog(noteDialog, v1));
            message.setText("" + note_message);
            noteDialog.show();
        });
        // The tag picks the action: "1" sends remove_fav and any other value sends fav. The icon
        // and its row are both disabled at once so neither can send a second request while one is
        // pending. Every success, failure, parse-error and network-error path turns them back on.
        fav.setOnClickListener(v -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                fav.setClickable(false);
                line_fav.setClickable(false);
                if (fav.getTag().equals("1")) {
                    ProgressDialog dialog2 = ProgressDialog.show(context, null, "Loading Please Wait");
                    // The progress dialog cannot be dismissed by the user; only the response or
                    // error handler cancels it.
                    dialog2.setCancelable(false);
                    // A new queue is made per request here as well.
                    RequestQueue queue = Volley.newRequestQueue(context);
                    Request request = new StringRequest(
                            1,
                            Mat_Utils.URL,
                            (String response) -> {

                                System.out.println("rrrr " + response);
                                dialog2.cancel();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int ii = 0; ii < jsonArray.length(); ii++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(ii);
                                        // On success, the heart icon, the tag, the shared fav list
                                        // at pos and the list adapter all switch to not-favourite
                                        // together. The note is hidden and cleared because it
                                        // belongs to the favourite.
                                        if (jsonObject.getString("status").equals("success")) {
                                            fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                            MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                            Mat_Favirates_profile.fav.set(pos, "0");
                                            Mat_Favirates_profile.adapter.notifyDataChanged();
                                            fav.setTag("0");
                                            fav.setClickable(true);
                                            line_fav.setClickable(true);
                                            notes.setVisibility(View.GONE);
                                            notes_view.setVisibility(View.GONE);
                                            note_message = "";
                                        }
                                    }
                                    // Re-enabled after the loop whatever the status, so a
                                    // non-success reply changes nothing but leaves the buttons
                                    // usable.
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                } catch (JSONException e) {
                                    System.out.println("rrrr error" + e.getMessage());
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                }
                            }, error -> {
                        System.out.println("rrrr " + error);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        dialog2.cancel();

                    }
                    ) {
                        public Map<String, String> getParams() {
                            Map<String, String> map = new HashMap<>();
                            map.put("action", "remove_fav");
                            map.put("loadid", "" + Mat_Favirates_profile.favoriteIds.get(pos));
                            map.put("user_id", "" + sp.getString(getActivity(), "user_id"));

                            return map;
                        }


                    };

                    // Volley's DefaultRetryPolicy arguments are the initial timeout in
                    // milliseconds (0 here), the number of retries (1) and the backoff multiplier
                    // (1.0).
                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                            0,
                            1,
                            (float) 1.0);
                    request.setRetryPolicy(retryPolicy);
                    queue.add(request);
                } else {
                    // The network is checked again before the add request, although the outer
                    // branch has already checked it.
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog dialog2 = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog2.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);
                        Request request = new StringRequest(
                                1,
                                Mat_Utils.URL,
                                (String response) -> {
                                    System.out.println("rrrr " + response);
                                    dialog2.cancel();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        System.out.println("Date_value:" + jsonArray.length());
                                        System.out.println("Date_value:" + jsonArray.length());
                                        for (int ii = 0; ii < jsonArray.length(); ii++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(ii);
                                            // Add success gives the filled heart, tag "1" and "1"
                                            // in the shared list. It then calls main_fav to offer
                                            // a note, and shows no toast, unlike removal.
                                            if (jsonObject.getString("status").equals("success")) {
                                                fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                                Mat_Favirates_profile.fav.set(pos, "1");
                                                Mat_Favirates_profile.adapter.notifyDataChanged();
                                                fav.setTag("1");
                                                fav.setClickable(true);
                                                line_fav.setClickable(true);
                                                // The same profile id is passed on so that the note
                                                // is saved for this profile.
                                                main_fav(Mat_Favirates_profile.favoriteIds.get(pos));
                                            }
                                        }
                                        fav.setClickable(true);
                                        line_fav.setClickable(true);
                                    } catch (JSONException e) {
                                        System.out.println("rrrr error" + e.getMessage());
                                        fav.setClickable(true);
                                        line_fav.setClickable(true);
                                    }
                                }, error -> {

                            System.out.println("rrrr " + error);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                            dialog2.cancel();

                        }
                        ) {
                            public Map<String, String> getParams() {
                                Map<String, String> map = new HashMap<>();
                                // Sends fav without a remark; saveNotes later sends the same
                                // action with one.
                                map.put("action", "fav");
                                map.put("loadid", "" + Mat_Favirates_profile.favoriteIds.get(pos));
                                map.put("user_id", "" + sp.getString(context, "user_id"));

                                return map;
                            }


                        };

                        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                                0,
                                1,
                                (float) 1.0);
                        request.setRetryPolicy(retryPolicy);
                        queue.add(request);

                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

                    }
                }

            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        });
        // Behaves exactly like the fav icon listener, so tapping the row and tapping the icon do
        // the same thing. A change to one listener needs the same change in the other.
        line_fav.setOnClickListener(v -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                fav.setClickable(false);
                line_fav.setClickable(false);
                if (fav.getTag().equals("1")) {
                    ProgressDialog dialog2 = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog2.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);
                    Request request = new StringRequest(
                            1,
                            Mat_Utils.URL,
                            (String response) -> {

                                System.out.println("rrrr " + response);
                                dialog2.cancel();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int ii = 0; ii < jsonArray.length(); ii++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(ii);
                                        if (jsonObject.getString("status").equals("success")) {
                                            fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                            MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                            Mat_Favirates_profile.fav.set(pos, "0");
                                            Mat_Favirates_profile.adapter.notifyDataChanged();
                                            fav.setTag("0");
                                            fav.setClickable(true);
                                            line_fav.setClickable(true);
                                            notes.setVisibility(View.GONE);
                                            notes_view.setVisibility(View.GONE);
                                            note_message = "";
                                        }
                                    }
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                } catch (JSONException e) {
                                    System.out.println("rrrr error" + e.getMessage());
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                }
                            }, error -> {
                        System.out.println("rrrr " + error);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        dialog2.cancel();

                    }
                    ) {
                        public Map<String, String> getParams() {
                            Map<String, String> map = new HashMap<>();
                            map.put("action", "remove_fav");
                            map.put("loadid", "" + Mat_Favirates_profile.favoriteIds.get(pos));
                            map.put("user_id", "" + sp.getString(getActivity(), "user_id"));

                            return map;
                        }


                    };

                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                            0,
                            1,
                            (float) 1.0);
                    request.setRetryPolicy(retryPolicy);
                    queue.add(request);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog dialog2 = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog2.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);
                        Request request = new StringRequest(
                                1,
                                Mat_Utils.URL,
                                (String response) -> {
                                    System.out.println("rrrr " + response);
                                    dialog2.cancel();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        System.out.println("Date_value:" + jsonArray.length());
                                        System.out.println("Date_value:" + jsonArray.length());
                                        for (int ii = 0; ii < jsonArray.length(); ii++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(ii);
                                            if (jsonObject.getString("status").equals("success")) {
                                                fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                                Mat_Favirates_profile.fav.set(pos, "1");
                                                Mat_Favirates_profile.adapter.notifyDataChanged();
                                                fav.setTag("1");
                                                fav.setClickable(true);
                                                line_fav.setClickable(true);
                                                main_fav(Mat_Favirates_profile.favoriteIds.get(pos));
                                            }
                                        }
                                        fav.setClickable(true);
                                        line_fav.setClickable(true);
                                    } catch (JSONException e) {
                                        System.out.println("rrrr error" + e.getMessage());
                                        fav.setClickable(true);
                                        line_fav.setClickable(true);
                                    }
                                }, error -> {

                            System.out.println("rrrr " + error);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                            dialog2.cancel();

                        }
                        ) {
                            public Map<String, String> getParams() {
                                Map<String, String> map = new HashMap<>();
                                map.put("action", "fav");
                                map.put("loadid", "" + Mat_Favirates_profile.favoriteIds.get(pos));
                                map.put("user_id", "" + sp.getString(context, "user_id"));

                                return map;
                            }


                        };

                        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                                0,
                                1,
                                (float) 1.0);
                        request.setRetryPolicy(retryPolicy);
                        queue.add(request);

                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

                    }
                }

            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        });
        // Same pattern as the favourite listeners, using the remove_intrst and intrst actions, the
        // star drawables and the shared intrest list. There is no follow-up dialog after an add.
        intrest.setOnClickListener(v -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (intrest.getTag().equals("1")) {
                    ProgressDialog dialog2 = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog2.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);
                    Request request = new StringRequest(
                            1,
                            Mat_Utils.URL,
                            (String response) -> {

                                System.out.println("rrrr " + response);
                                dialog2.cancel();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int ii = 0; ii < jsonArray.length(); ii++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(ii);
                                        if (jsonObject.getString("status").equals("success")) {
                                            // Removal success sets the empty star, "0" in the
                                            // shared list and tag "0" together, so the next tap
                                            // sends an add.
                                            intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                            MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                            Mat_Favirates_profile.intrest.set(pos, "0");
                                            Mat_Favirates_profile.adapter.notifyDataChanged();
                                            intrest.setTag("0");
                                            intrest.setClickable(true);
                                            line_intrest.setClickable(true);
                                        }
                                    }
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                } catch (JSONException e) {
                                    System.out.println("rrrr error" + e.getMessage());
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                }
                            }, error -> {
                        System.out.println("rrrr " + error);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        dialog2.cancel();

                    }
                    ) {
                        public Map<String, String> getParams() {
                            Map<String, String> map = new HashMap<>();
                            map.put("action", "remove_intrst");
                            map.put("loadid", "" + Mat_Favirates_profile.favoriteIds.get(pos));
                            map.put("user_id", "" + sp.getString(getActivity(), "user_id"));

                            return map;
                        }


                    };

                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                            0,
                            1,
                            (float) 1.0);
                    request.setRetryPolicy(retryPolicy);
                    queue.add(request);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog dialog2 = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog2.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);
                        Request request = new StringRequest(
                                1,
                                Mat_Utils.URL,
                                (String response) -> {
                                    System.out.println("rrrr " + response);
                                    dialog2.cancel();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        System.out.println("Date_value:" + jsonArray.length());
                                        System.out.println("Date_value:" + jsonArray.length());
                                        for (int ii = 0; ii < jsonArray.length(); ii++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(ii);
                                            if (jsonObject.getString("status").equals("success")) {
                                                // Add success sets the filled star, "1" in the
                                                // shared list and tag "1", and shows a confirmation
                                                // toast.
                                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                                MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                                Mat_Favirates_profile.intrest.set(pos, "1");
                                                Mat_Favirates_profile.adapter.notifyDataChanged();
                                                intrest.setTag("1");
                                                intrest.setClickable(true);
                                                line_intrest.setClickable(true);
                                            }
                                        }
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);
                                    } catch (JSONException e) {
                                        System.out.println("rrrr error" + e.getMessage());
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);
                                    }
                                }, error -> {
                            System.out.println("rrrr " + error);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                            dialog2.cancel();
                        }) {
                            public Map<String, String> getParams() {
                                Map<String, String> map = new HashMap<>();
                                map.put("action", "intrst");
                                map.put("loadid", "" + Mat_Favirates_profile.favoriteIds.get(pos));
                                map.put("user_id", "" + sp.getString(context, "user_id"));

                                return map;
                            }


                        };

                        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                                0,
                                1,
                                (float) 1.0);
                        request.setRetryPolicy(retryPolicy);
                        queue.add(request);

                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

                    }
                }

            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        });
        // Behaves exactly like the intrest icon listener, so the row and the icon stay in step
        // only if both are changed together.
        line_intrest.setOnClickListener(v -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (intrest.getTag().equals("1")) {
                    ProgressDialog dialog2 = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog2.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);
                    Request request = new StringRequest(
                            1,
                            Mat_Utils.URL,
                            (String response) -> {

                                System.out.println("rrrr " + response);
                                dialog2.cancel();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int ii = 0; ii < jsonArray.length(); ii++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(ii);
                                        if (jsonObject.getString("status").equals("success")) {
                                            intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                            MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                            Mat_Favirates_profile.intrest.set(pos, "0");
                                            Mat_Favirates_profile.adapter.notifyDataChanged();
                                            intrest.setTag("0");
                                            intrest.setClickable(true);
                                            line_intrest.setClickable(true);
                                        }
                                    }
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                } catch (JSONException e) {
                                    System.out.println("rrrr error" + e.getMessage());
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                }
                            }, error -> {
                        System.out.println("rrrr " + error);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        dialog2.cancel();

                    }
                    ) {
                        public Map<String, String> getParams() {
                            Map<String, String> map = new HashMap<>();
                            map.put("action", "remove_intrst");
                            map.put("loadid", "" + Mat_Favirates_profile.favoriteIds.get(pos));
                            map.put("user_id", "" + sp.getString(getActivity(), "user_id"));

                            return map;
                        }


                    };

                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                            0,
                            1,
                            (float) 1.0);
                    request.setRetryPolicy(retryPolicy);
                    queue.add(request);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog dialog2 = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog2.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);
                        Request request = new StringRequest(
                                1,
                                Mat_Utils.URL,
                                (String response) -> {
                                    System.out.println("rrrr " + response);
                                    dialog2.cancel();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        System.out.println("Date_value:" + jsonArray.length());
                                        System.out.println("Date_value:" + jsonArray.length());
                                        for (int ii = 0; ii < jsonArray.length(); ii++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(ii);
                                            if (jsonObject.getString("status").equals("success")) {
                                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                                MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                                Mat_Favirates_profile.intrest.set(pos, "1");
                                                Mat_Favirates_profile.adapter.notifyDataChanged();
                                                intrest.setTag("1");
                                                intrest.setClickable(true);
                                                line_intrest.setClickable(true);
                                            }
                                        }
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);
                                    } catch (JSONException e) {
                                        System.out.println("rrrr error" + e.getMessage());
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);
                                    }
                                }, error -> {
                            System.out.println("rrrr " + error);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                            dialog2.cancel();
                        }) {
                            public Map<String, String> getParams() {
                                Map<String, String> map = new HashMap<>();
                                map.put("action", "intrst");
                                map.put("loadid", "" + Mat_Favirates_profile.favoriteIds.get(pos));
                                map.put("user_id", "" + sp.getString(context, "user_id"));

                                return map;
                            }


                        };

                        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                                0,
                                1,
                                (float) 1.0);
                        request.setRetryPolicy(retryPolicy);
                        queue.add(request);

                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

                    }
                }

            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        });

        // Reloads the same index only when online; otherwise it shows a toast and leaves the
        // no-data view in place.
        retry.setOnClickListener(v -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                first_load(pos);
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Opens the note editor for a profile just added as a favourite. emailFromTmp is sent
     * unchanged as the request's loadid.
     */
    public void fav(String emailFromTmp) {
        Dialog dialog1 = new Dialog(context);
        dialog1.setContentView(R.layout.mat_fav_notes);
        dialog1.setCanceledOnTouchOutside(false);
        TextView buttonContinue = dialog1.findViewById(R.id.buttonContinue);
        TextView buttonedit_one = dialog1.findViewById(R.id.buttonedit_one);
        TextInputEditText message = dialog1.findViewById(R.id.edt_about);
        message.setHint("Write your Notes");
        // The cancel button closes the editor without sending anything.
        buttonedit_one.setOnClickListener(v -> closeDialogOnClick(dialog1, v));

        // Continue hands the editor field, the dialog and the id to saveNotes, which decides
        // whether to close the dialog.
        buttonContinue.setOnClickListener(v -> saveNotes(message, dialog1, emailFromTmp, v));

        dialog1.show();
    }

    private void saveNotes(TextInputEditText nnn, Dialog dialog, String emailFromTmp, View view) {

        // Empty text shows a toast and sends nothing, and the editor stays open.
        if (nnn.getText().toString().equals("")) {
            MaterialToast.makeDurationToast(this.context, "Enter your Notes", Toast.LENGTH_SHORT).show();
        } else {
            if (Mat_Utils.isNetworkAvailable(this.context)) {
                ProgressDialog dialog_n = ProgressDialog.show(this.context, null, "Loading Please Wait");
                // Unlike the favourite requests, this progress dialog can be dismissed by the
                // user.
                dialog_n.setCancelable(true);

                RequestQueue queue = Volley.newRequestQueue(this.context);

                Request request = new StringRequest(Request.Method.POST, Mat_Utils.URL, (String response) -> {
                    System.out.println("rrrr " + response);
                    dialog_n.dismiss();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        System.out.println("Date_value:" + jsonArray.length());
                        System.out.println("Date_value:" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The note counts as saved only when the status is exactly "already
                            // fav". The text is then kept in note_message, the notes button and
                            // divider are shown, and the editor closes. Any other status leaves
                            // the editor open with its text.
                            if (jsonArray.getJSONObject(i).getString("status").equals("already fav")) {
                                System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                                if (nnn.getText().length() != 0) {
                                    note_message = nnn.getText().toString();
                                    notes.setVisibility(View.VISIBLE);
                                    notes_view.setVisibility(View.VISIBLE);
                                }
                                dialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        System.out.println("rrrr error" + e.getMessage());
                    }
                }, error -> {
                    System.out.println("rrrr " + error);
                    dialog_n.dismiss();
                }) {
                    public Map<String, String> getParams() {
                        Map<String, String> map = new HashMap<>();
                        map.put("action", "fav");
                        // loadid comes from the argument, not from favoriteIds at send time.
                        map.put("loadid", emailFromTmp);
                        map.put("user_id", "" + sp.getString(context, "user_id"));
                        // The remark is read when Volley builds the body; the editor is still
                        // showing then because it closes only on success.
                        map.put("remark", "" + nnn.getText().toString());

                        return map;
                    }
                };

                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                        0,
                        1,
                        (float) 1.0);
                request.setRetryPolicy(retryPolicy);
                queue.add(request);
            } else {
                MaterialToast.makeDurationToast(this.context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Closes the given dialog; the view argument is ignored, which matches the shape of a click
     * handler's view parameter.
     */
    public static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Same behaviour as closeDialog, for the note editor's cancel button.
     */
    public static void closeDialogOnClick(Dialog dialog1, View view) {
        dialog1.dismiss();
    }

    /**
     * Parses a GetFullView reply into every profile view, fills the photo and horoscope lists, and
     * installs the listeners that depend on whether contact details are hidden.
     */
    private void showProfileDetails(String response) {

        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject main = jsonArray.getJSONObject(0);
                System.out.println("main123:" + main);
                // Only a "success" status fills the views. Anything else records "failed" and
                // leaves the body hidden, but the code after the loop still removes the loader and
                // shows the app bar.
                if (main.getString("status").equals("success")) {
                    status = main.getString("status");
                    main_name.setText(main.getString("name"));
                    pro_name.setText(main.getString("name"));
                    pro_profile.setText(main.getString("profile_for"));
                    pro_gender.setText(main.getString("gender"));
                    pro_date_of_birth.setText(main.getString("dob"));
                    // An empty "email" means the contact is hidden. The "tememail" text is shown
                    // and tag "Show" is set, and the click handlers below check that tag before
                    // asking for payment. A real email clears the tag and hides email_show.
                    if (main.getString("email").equals("")) {
                        pro_email.setTag("Show");
                        pro_email.setText(main.getString("tememail"));
                    } else {
                        pro_email.setTag("");
                        pro_email.setText(main.getString("email"));
                        email_show.setVisibility(View.GONE);
                    }

                    // Same rule for the mobile number. The mobile tag also controls the horoscope
                    // images and their taps.
                    if (main.getString("mobile1").equals("")) {
                        pro_mobile.setTag("Show");
                        pro_mobile.setText(main.getString("temmobile"));
                    } else {
                        pro_mobile.setTag("");
                        pro_mobile.setText(main.getString("mobile1"));
                        mobile_show.setVisibility(View.GONE);
                    }
                    pro_maritai_status.setText(main.getString("marital_status"));
                    pro_mother_tounge.setText(main.getString("mother_tongue"));
                    // Religion is set to fixed text, not read from the reply.
                    pro_religion.setText("Hindu");
                    pro_caste.setText(main.getString("caste"));
                    photos = main.getString("verified_photo");
                    jathagam = main.getString("jathakam_proof");
                    // Splitting on commas turns "a.jpg,b.jpg" into two entries, and an empty
                    // string into one empty entry, so img_List is never empty after this step.
                    System.out.println("img " + Arrays.asList(photos.split(",")));
                    img_List.addAll(Arrays.asList(photos.split(",")));
                    // The horoscope string is split only when it is not empty. An empty value
                    // leaves jathagam_List at size 0, which hides the section below.
                    if (!jathagam.equals("")) {
                        jathagam_List.addAll(Arrays.asList(jathagam.split(",")));
                    }
                    if (img_List != null && img_List.get(0) != null) {
                        // Glide skips both the disk and the memory cache, so each load fetches the
                        // photo again even when the URL is unchanged.
                        Glide.with(getActivity())
                                .load(img_List.get(0))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(profile_image);
                    }
                    pro_subcaste.setText(main.getString("sub_caste"));
                    pro_gothram.setText(main.getString("gothram"));
                    pro_height.setText(main.getString("height"));
                    pro_weight.setText(main.getString("weight"));
                    pro_body_type.setText(main.getString("body_type"));
                    pro_complexsion.setText(main.getString("complexion"));
                    pro_any_disability.setText(main.getString("disability"));
                    pro_rasi.setText(main.getString("rasi"));
                    pro_star.setText(main.getString("star"));
                    pro_having_dosham.setText(main.getString("having_dosham"));
                    // Only the exact text "Yes" shows the dosham details; any other value hides
                    // them.
                    if (pro_having_dosham.getText().toString().equals("Yes")) {
                        full_dosham.setVisibility(View.VISIBLE);
                    } else {
                        full_dosham.setVisibility(View.GONE);
                    }
                    pro_dosham.setText(main.getString("dosham"));

                    pro_country.setText(main.getString("country"));
                    pro_state.setText(main.getString("state"));
                    pro_district.setText(main.getString("district"));
                    pro_city.setText(main.getString("city"));
                    pro_eating.setText(main.getString("eating_habits"));
                    pro_drinking.setText(main.getString("drinking_habits"));
                    pro_smoking.setText(main.getString("smoking_habits"));
                    pro_education.setText(main.getString("qualification"));
                    pro_occupation.setText(main.getString("occupation"));
                    pro_employed.setText(main.getString("employed_in"));
                    pro_annual_income.setText(main.getString("annual_income"));
                    pro_family_status.setText(main.getString("family_status"));
                    pro_family_type.setText(main.getString("family_type"));
                    pro_family_value.setText(main.getString("family_value"));
                    pro_father_name.setText(main.getString("father_name"));
                    pro_father_status.setText(main.getString("father_status"));
                    pro_mother_name.setText(main.getString("mother_name"));
                    pro_mother_status.setText(main.getString("mother_status"));
                    pro_brother_married.setText(main.getString("married_brothers"));
                    pro_brother_unmarried.setText(main.getString("unmarried_brothers"));
                    pro_sister_married.setText(main.getString("married_sisters"));
                    pro_sister_unmarried.setText(main.getString("unmarried_sisters"));
                    pro_about.setText(main.getString("aboutus"));
                    pro_hobby_interests.setText(main.getString("hobby"));
                    pro_work_country.setText(main.getString("work_country"));
                    pro_work_state.setText(main.getString("work_state"));
                    pro_work_city.setText(main.getString("work_city"));
                    pro_txt.setText(main.getString("viewtext"));

                    // The exact text "Not Working" hides the employment and occupation rows, and
                    // the next line also hides the work location. Any other value shows all three.
                    if (pro_employed.getText().toString().equals("Not Working")) {
                        line_employed.setVisibility(View.GONE);
                        line_occupation.setVisibility(View.GONE);
                    } else {
                        line_employed.setVisibility(View.VISIBLE);
                        line_occupation.setVisibility(View.VISIBLE);
                    }

                    main_work_location.setVisibility(pro_employed.getText().toString().equals("Not Working") ? View.GONE : View.VISIBLE);

                    // Each empty sibling count hides its own row. Nothing here makes a row visible
                    // again.
                    if (pro_brother_married.getText().toString().equals("")) {
                        bro_one.setVisibility(View.GONE);
                    }
                    if (pro_brother_unmarried.getText().toString().equals("")) {
                        bro_two.setVisibility(View.GONE);
                    }
                    if (pro_sister_married.getText().toString().equals("")) {
                        bro_three.setVisibility(View.GONE);
                    }
                    if (pro_sister_unmarried.getText().toString().equals("")) {
                        bro_four.setVisibility(View.GONE);
                    }
                    // When all four counts are empty, the sibling heading is hidden as well.
                    if (pro_brother_married.getText().toString().equals("") && pro_brother_unmarried.getText().toString().equals("")
                            && pro_sister_married.getText().toString().equals("") && pro_sister_unmarried.getText().toString().equals("")) {
                        bro_one.setVisibility(View.GONE);
                        bro_two.setVisibility(View.GONE);
                        bro_three.setVisibility(View.GONE);
                        bro_four.setVisibility(View.GONE);
                        sibling.setVisibility(View.GONE);
                    }

                    // isfavorite "1" sets the filled heart and tag "1". The note button appears
                    // only when fremark is not empty, and fremark is then what the notes dialog
                    // shows.
                    if (main.getString("isfavorite").equals("1")) {
                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        fav.setTag("1");
                        if (!main.getString("fremark").equals("")) {
                            note_message = main.getString("fremark");
                            notes.setVisibility(View.VISIBLE);
                        } else {
                            notes.setVisibility(View.GONE);
                        }
                    } else {
                        fav.setBackgroundResource(R.drawable.mat_ic_heart);
                        fav.setTag("0");
                        notes.setVisibility(View.GONE);
                    }
                    // The divider takes the same visibility as the notes button, so both appear or
                    // disappear together.
                    notes_view.setVisibility(notes.getVisibility());
                    // isrequest sets the interest star and tag the same way isfavorite sets the
                    // heart.
                    if (main.getString("isrequest").equals("1")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        intrest.setTag("1");
                    } else {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        intrest.setTag("0");
                    }
                    // Layout by count: 0 hides the section, 2 fills both images, 1 fills only the
                    // front, and any other count shows the section with both images cleared. The
                    // images are cleared first so an earlier load's images do not remain.
                    if (jathagam_List.size() == DEFAULT_VALUE) {
                        main_horo.setVisibility(View.GONE);
                        horo_front.setImageResource(DEFAULT_VALUE);
                        horo_back.setImageResource(DEFAULT_VALUE);
                    } else {
                        main_horo.setVisibility(View.VISIBLE);
                        horo_front.setImageResource(DEFAULT_VALUE);
                        horo_back.setImageResource(DEFAULT_VALUE);
                        if (jathagam_List.size() == 2) {
                            // When the mobile number is hidden, both sides show the placeholder
                            // drawable instead of the real horoscope, and a tap then leads to the
                            // payment check.
                            if (main.getString("mobile1").equals("")) {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                                horo_back.setImageResource(R.drawable.mat_jathagam_show);
                            } else {
                                Glide.with(context).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_front);
                                Glide.with(context).load(jathagam_List.get(1)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_back);
                            }
                        }
                        if (jathagam_List.size() == 1) {
                            if (!main.getString("mobile1").equals("")) {
                                Glide.with(context).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_front);
                            } else {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                            }

                        }
                    }
                    // These listeners are set again on every successful parse, replacing the
                    // earlier ones. The mobile and email buttons act only while their tag is
                    // "Show".
                    mobile_show.setOnClickListener(v -> {
                        if (pro_mobile.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    email_show.setOnClickListener(v -> {
                        if (pro_email.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // With the contact hidden, a tap on the front image starts the payment check.
                    // Otherwise the viewer opens with jathagam_List as text and start index "0";
                    // the back image uses "1".
                    horo_front.setOnClickListener(v -> {
                        if (pro_mobile.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                Intent in = new Intent(getActivity(), Mat_Image_show.class);
                                in.putExtra("img", "" + jathagam_List);
                                in.putExtra("name", "" + pro_name.getText().toString());
                                in.putExtra("pos", "0");
                                startActivity(in);
                            } else {
                                MaterialToast.makeDefaultToast(getActivity(), "\u0B87\u0BA3\u0BC8\u0BAF \u0B87\u0BA3\u0BC8\u0BAA\u0BCD\u0BAA\u0BC8 \u0B9A\u0BB0\u0BBF\u0BAA\u0BBE\u0BB0\u0BCD\u0B95\u0BCD\u0B95\u0BB5\u0BC1\u0BAE\u0BCD").show();
                            }
                        }

                    });

                    horo_back.setOnClickListener(v -> {
                        if (pro_mobile.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                Intent in = new Intent(getActivity(), Mat_Image_show.class);
                                in.putExtra("img", "" + jathagam_List);
                                in.putExtra("name", "" + pro_name.getText().toString());
                                in.putExtra("pos", "1");
                                startActivity(in);
                            } else {
                                MaterialToast.makeDefaultToast(getActivity(), "\u0B87\u0BA3\u0BC8\u0BAF \u0B87\u0BA3\u0BC8\u0BAA\u0BCD\u0BAA\u0BC8 \u0B9A\u0BB0\u0BBF\u0BAA\u0BBE\u0BB0\u0BCD\u0B95\u0BCD\u0B95\u0BB5\u0BC1\u0BAE\u0BCD").show();
                            }
                        }

                    });
                    // The body is shown only after every field and listener is set.
                    full_view.setVisibility(View.VISIBLE);
                } else {
                    status = "failed";
                }

            }
            // Runs for any status, so a "failed" reply ends with the loader gone, the app bar
            // visible and the body still hidden.
            avLoadingIndicatorView.setVisibility(View.GONE);
            app_bar.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            System.out.println("rrrr - " + e.getMessage());
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts check_payment for the profile at pos. All four triggers are disabled while the request
     * is pending so that repeated taps do not send more requests.
     */
    private void delete_account() {
        mobile_show.setClickable(false);
        horo_back.setClickable(false);
        horo_front.setClickable(false);
        email_show.setClickable(false);
        RequestQueue queue = Volley.newRequestQueue(context);
        Request request = new StringRequest(
                1,
                Mat_Utils.URL,
                (String response) -> {
                    System.out.println("rrrr " + response);
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        System.out.println("Date_value:" + jsonArray.length());
                        System.out.println("Date_value:" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("status").equals("success")) {
                                mobile_show.setClickable(true);
                                horo_back.setClickable(true);
                                horo_front.setClickable(true);
                                email_show.setClickable(true);
                                // A non-empty paylink opens the payment screen with that link. An
                                // empty one reloads the profile and shows the server's textmsg.
                                if (!jsonObject.getString("paylink").equals("")) {
                                    Intent in = new Intent(context, Mat_Payment_Activity.class);
                                    in.putExtra("link", jsonObject.getString("paylink"));
                                    startActivity(in);
                                } else {
                                    first_load(pos);
                                    Toast.makeText(getActivity(), " " + jsonObject.getString("textmsg"), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // A non-success status turns the triggers back on and shows a
                                // generic error toast.
                                mobile_show.setClickable(true);
                                horo_back.setClickable(true);
                                horo_front.setClickable(true);
                                email_show.setClickable(true);
                                Toast.makeText(getActivity(), "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        // Parse and network failures only turn the triggers back on, without any
                        // message.
                        System.out.println("rrrr error" + e.getMessage());
                        mobile_show.setClickable(true);
                        horo_back.setClickable(true);
                        horo_front.setClickable(true);
                        email_show.setClickable(true);
                    }
                }, error -> {
            System.out.println("rrrr " + error);
            mobile_show.setClickable(true);
            horo_back.setClickable(true);
            horo_front.setClickable(true);
            email_show.setClickable(true);
        }
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("action", "check_payment");
                map.put("loadid", "" + Mat_Favirates_profile.favoriteIds.get(pos));
                map.put("user_id", "" + sp.getString(context, "user_id"));

                return map;
            }


        };

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                0,
                1,
                (float) 1.0);
        // The same retry settings as the favourite requests: 0 ms initial timeout, one retry,
        // multiplier 1.0.
        request.setRetryPolicy(retryPolicy);
        queue.add(request);
    }

}
