/*
 * Shows one matched profile as a pager page. pos indexes the static lists in Mat_Matched_profile,
 * and id_2 at pos is the id sent in each server call. A load starts from setMenuVisibility, from
 * onResume when a pay flag is set, or from retry: first_load posts GetFullView, and
 * handleProfileResponse fills the views, the images and the toggle tags. Favourite, interest,
 * block, notes and the payment check each post a form request to Mat_Utils.URL. On success they
 * write back into those shared lists and refresh the adapters. onCreateView finds the views before
 * onActivityCreated wires listeners onto them.
 */
package brinoria.matrimony_lib.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Image_show;
import brinoria.matrimony_lib.Mat_Match_full_view;
import brinoria.matrimony_lib.Mat_Payment_Activity;
import brinoria.matrimony_lib.Mat_Report_Profile;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;

/**
 * Each instance is built by newInstance with a pager position. Views and image lists belong to the
 * instance, while the profile lists and the adapters it notifies are static fields of
 * Mat_Matched_profile and Mat_Match_full_view, shared with the list screen.
 */
public class Mat_Match_full_view_fragment extends Fragment {

    /**
     * Index into the static Mat_Matched_profile lists, set from the arguments in onActivityCreated
     * and never reassigned. After a block removes an entry, the same pos refers to whichever
     * profile moved into that slot.
     */
    public int pos;
    /**
     * Preference helper that supplies user_id for every request and the pay flag read in onResume.
     */
    public Mat_SharedPreference sp;
    /**
     * Photo URLs split from verified_photo on each load; first_load clears the list before a new
     * request, so a reload replaces the old entries instead of appending to them.
     */
    public ArrayList<String> img_List;
    /**
     * Horoscope image URLs from jathakam_proof. The list stays empty when that field is empty,
     * which hides the horoscope block; sizes 1 and 2 decide how the front and back images are
     * filled.
     */
    public ArrayList<String> jathagam_List;
    public ImageView profile_image;
    public ImageView horo_front;
    public ImageView horo_back;
    public ImageView next_pro;
    public ImageView previous_pro;
    public LinearLayout full_view;
    public AppBarLayout app_bar;
    /**
     * Taken from the container in onCreateView; all dialogs, toasts and request queues here are
     * built on it.
     */
    public Context context;
    public CardView retry;
    public RelativeLayout full_view_image;
    /**
     * no_data is the error block shown together with retry when offline or when a load fails;
     * main_horo wraps both horoscope images and starts hidden.
     */
    public LinearLayout no_data, main_horo;
    public LinearLayout line_fav, line_intrest, notes;
    public LinearLayout line_employed, line_occupation, main_work_location;
    public LinearLayout full_dosham;
    public View notes_view;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public Toolbar toolbar;
    public TextView titile;
    /**
     * Rows for the four sibling counts, paired in handleProfileResponse as married brothers,
     * unmarried brothers, married sisters and unmarried sisters.
     */
    public LinearLayout bro_one, bro_two, bro_three, bro_four;
    public AVLoadingIndicatorView avLoadingIndicatorView;
    public View view;
    /**
     * status holds the last profile answer's status, or "failed"; photos and jathagam keep the raw
     * comma-separated strings; note_message is the text showDialog displays, and it is emptied
     * when the favourite is removed.
     */
    public String status, photos, jathagam, note_message;
    /**
     * Index of the profile object read from the GetFullView answer array.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * Text fields filled one by one from the GetFullView keys. pro_email and pro_mobile also carry
     * a tag, "Show" when the answer gave an empty real value, and that tag decides whether tapping
     * the reveal controls starts the payment check.
     */
    private TextView main_name, pro_txt, pro_about, pro_hobby_interests, pro_mobile, pro_email,
            pro_name, pro_profile, pro_gender, pro_date_of_birth, pro_maritai_status,
            pro_mother_tounge, pro_religion, pro_caste, pro_subcaste, pro_gothram, pro_height,
            pro_weight, pro_body_type, pro_complexsion, pro_any_disability, pro_rasi, pro_star,
            pro_having_dosham, pro_dosham, pro_country, pro_state, pro_district, pro_city,
            pro_eating, pro_drinking, pro_smoking, pro_education, pro_occupation, pro_employed,
            pro_annual_income, pro_family_status, pro_family_type, pro_family_value,
            pro_father_name, pro_father_status, pro_mother_name, pro_mother_status,
            pro_brother_married, pro_brother_unmarried, pro_sister_married, pro_sister_unmarried,
            pro_work_country, pro_work_state, pro_work_city;

    /**
     * Reveal controls beside the email and mobile. They are hidden when the real value arrives;
     * otherwise a tap runs delete_account while the matching tag is "Show".
     */
    private TextView email_show, mobile_show;
    /**
     * fav and intrest are toggle icons whose tag, "1" or "0", records the state from the last load
     * or toggle and picks the add or remove action on the next tap. sibling is the heading hidden
     * when all four sibling counts are empty.
     */
    private TextView fav, intrest, sibling;
    /**
     * One queue reused by every GetFullView load of this fragment, created lazily and stopped and
     * dropped in onDestroy; the other requests each build their own queue.
     */
    private RequestQueue profileQueue;

    /**
     * Stores the position in the arguments bundle, which the framework keeps when it recreates the
     * fragment; onActivityCreated reads it back into pos.
     */
    public static Mat_Match_full_view_fragment newInstance(int pos) {
        Mat_Match_full_view_fragment f = new Mat_Match_full_view_fragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        f.setArguments(args);
        return f;
    }


    /**
     * Inflates the layout, installs its toolbar as the activity's action bar with an up arrow that
     * finishes the activity, and finds every view. Both casts require the host to be an
     * AppCompatActivity. The profile itself is not loaded here.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mat_other_profile, container, false);

        // container is dereferenced, so the fragment must be added into a parent view rather than
        // shown without one.
        context = container.getContext();

        toolbar = view.findViewById(R.id.toolbar);
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getContext()).getSupportActionBar();
        // The menu is inflated on the toolbar here and again through onCreateOptionsMenu, once
        // setHasOptionsMenu is turned on in onActivityCreated.
        toolbar.inflateMenu(R.menu.mat_fragment_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());

        sp = new Mat_SharedPreference();

        // Must run before onActivityCreated, which adds listeners to app_bar and full_view_image
        // found here.
        intialize_variyable(view);

        System.out.println("ddddddddddddsssss");
        return view;
    }

    /**
     * Adds the block and report actions to the activity menu; this is only called because
     * onActivityCreated sets setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mat_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Block and report both need a connection; offline they only show the connection toast. Every
     * path returns true, so no item is passed on to the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.action_block) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                block();
                return true;
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                return true;
            }
        } else if (itemId == R.id.action_report) {
            if (Mat_Utils.isNetworkAvailable(context)) {

                // The report screen gets the id and name at pos as strings; StringBuilder.append
                // writes a null entry as the text "null" instead of throwing.
                Intent in = new Intent(getActivity(), Mat_Report_Profile.class);
                in.putExtra("id", new StringBuilder().append(Mat_Matched_profile.id_2.get(pos)).toString());
                in.putExtra("name", new StringBuilder().append(Mat_Matched_profile.name.get(pos)).toString());
                startActivity(in);

                return true;
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return true;
    }

    /**
     * Asks for confirmation with the name from pro_name, so the text is whatever the last load
     * filled in. Only YES goes on to blockProfile; NO has an empty handler and just closes.
     */
    public void block() {

        new AlertDialog.Builder(context)
                .setMessage(new StringBuilder().append("Are you sure want to block ").append(pro_name.getText().toString()).append("?").toString())
                .setNegativeButton("NO", (dialog, which) -> {
                })
                .setPositiveButton("YES", this::blockProfile)
                .create()
                .show();
    }

    /**
     * Target of the delayed post in setMenuVisibility; it loads whichever profile is at pos at the
     * time it runs.
     */
    private void reloadProfile() {
        first_load(pos);
    }

    /**
     * Has the DialogInterface.OnClickListener shape so it can be passed as this::blockProfile; its
     * two arguments are not read. Sends MatchblockMember with user_id and the id at pos.
     */
    private void blockProfile(DialogInterface dialog, int id) {
        // This progress dialog can be cancelled. It is dismissed automatically when the block
        // request answers or fails; only "success" removes the profile.
        final ProgressDialog loading = ProgressDialog.show(context, null, "Loading Please Wait");
        loading.setCancelable(true);
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest putReq = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                response -> handleBlockResponse(loading, response), error -> {
                    dismissOnError(loading, error);
                    MaterialToast.makeDurationToast(context, "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("action", "MatchblockMember");
                // Appending "" turns the values into strings; a null user_id or id becomes the
                // text "null".
                map.put("user_id", new StringBuilder().append(sp.getString(context, "user_id")).append("").toString());
                map.put("match_id", new StringBuilder().append(Mat_Matched_profile.id_2.get(pos)).append("").toString());
                return map;
            }
        };

        queue.add(putReq);
    }

    /**
     * Parses the answer as a JSON array and acts on each element's status. A success removes the
     * entry at pos from all eight parallel lists, refreshes both adapters and moves the pager. Any
     * other status closes the dialog with a failure toast. A parse error is only logged.
     */
    private void handleBlockResponse(ProgressDialog loading, String response) {
        System.out.println("rrrr " + response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object.getString("status").equals("success")) {
                    loading.dismiss();
                    MaterialToast.makeDurationToast(context, "Profile Blocked Successfully", Toast.LENGTH_SHORT).show();
                    // All eight lists are shortened before either adapter is notified, so the
                    // adapters never read lists of different lengths; leaving one out would shift
                    // its entries against the others for every later position.
                    Mat_Matched_profile.name.remove(pos);
                    Mat_Matched_profile.suc_suc.remove(pos);
                    Mat_Matched_profile.show_id.remove(pos);
                    Mat_Matched_profile.text.remove(pos);
                    Mat_Matched_profile.image.remove(pos);
                    Mat_Matched_profile.fav.remove(pos);
                    Mat_Matched_profile.intrest.remove(pos);
                    Mat_Matched_profile.id_2.remove(pos);
                    // Both the list adapter and the pager adapter are refreshed, so the list row
                    // and the page go away together.
                    Mat_Matched_profile.adapter.notifyDataChanged();
                    Mat_Match_full_view.pagerAdapter.notifyDataChanged();

                    // With no matches left (the pager does not count an end row "no"), the host
                    // activity is finished and the list screen is switched to its empty state. That
                    // empty state is set after finish() because finish() only schedules the activity
                    // to close.
                    if (Mat_Match_full_view.pagerAdapter.getCount() == 0) {
                        getActivity().finish();
                        Mat_Matched_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Matched_profile.match_list.setVisibility(View.GONE);
                        Mat_Matched_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                        Mat_Matched_profile.retry.setVisibility(View.INVISIBLE);
                    } else {
                        System.out.println(pos + " uuuu " + Mat_Matched_profile.id_2.size());
                        // After the removal, pos now points at the profile that followed the
                        // blocked one. For example, with 5 profiles and pos 2 removed, 4 remain
                        // and 2 < 4, so the pager moves to item 2. If the last item was removed (3
                        // profiles, pos 2, 2 remain), pos equals the new size and the pager goes
                        // to item 1, the new last one.
                        if (pos < Mat_Matched_profile.id_2.size()) {
                            System.out.println("----in");
                            Mat_Match_full_view.pager.setCurrentItem(pos);
                            // The pager keeps its pages, so a page left at pos is reloaded
                            // to show the profile now at pos.
                            if (Mat_Match_full_view.pager.getCurrentItem() == pos) setMenuVisibility(true);
                        } else if (pos >= Mat_Matched_profile.id_2.size()) {
                            System.out.println("----out");
                            Mat_Match_full_view.pager.setCurrentItem(pos - 1);
                        } else {
                            Mat_Match_full_view.pager.setCurrentItem(0);
                        }
                    }
                } else {
                    loading.dismiss();
                    MaterialToast.makeDurationToast(context, "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }

    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // pos is set only here; until this runs it holds the int default of 0.
        pos = getArguments().getInt("pos");

        // The cast picks the OnOffsetChangedListener overload of addOnOffsetChangedListener for
        // the method reference.
        app_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        // Opens the photo viewer only when the first URL is not one of the images named
        // avatar-1.png, avatar-2.png or protected.png. The list is sent as its toString text, for
        // example "[a.jpg, b.jpg]", with start position "0".
        full_view_image.setOnClickListener(view -> {

            // Needed because img_List is empty until the first load answers.
            if (img_List.size() != 0) {
                if (!img_List.get(0).contains("avatar-1.png") && !img_List.get(0).contains("avatar-2.png") &&
                        !img_List.get(0).contains("protected.png")) {

                    if (Mat_Utils.isNetworkAvailable(getActivity())) {
                        Intent in = new Intent(getActivity(), Mat_Image_show.class);
                        in.putExtra("img", "" + img_List);
                        in.putExtra("name", pro_name.getText().toString());
                        in.putExtra("pos", "0");
                        startActivity(in);
                    } else {
                        MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();


                    }
                }
            }
        });

        System.out.println("dddddddddddppppppp");
    }

    // Shows the profile name in the toolbar once the app bar is fully collapsed
    private void onAppBarOffsetChanged(AppBarLayout layout, int offset) {
        // offset runs from 0 when the bar is expanded to minus the total scroll range when it is
        // fully collapsed. With a range of 300, only offset -300 gives 300 - 300 = 0, which
        // switches to the solid colour and the title.
        if (Math.abs(offset) - layout.getTotalScrollRange() == 0) {
            // The title comes from the name list entry at pos, not from the loaded profile's name
            // field.
            titile.setText(Mat_Matched_profile.name.get(pos));
            toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
        } else {
            // Any other offset, including a partly collapsed bar, clears both titles and restores
            // the drawable background.
            toolbar.setTitle("");
            titile.setText("");
            toolbar.setBackgroundResource(R.drawable.mat_tool_back);
        }
    }

    /**
     * Reuses the mat_in_active layout with its close card hidden and shows note_message. String
     * concatenation turns a note_message that was never set into the text "null".
     */
    private void showNotesDialog(View v) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
        TextView message = dialog.findViewById(R.id.message);
        TextView btnclose = dialog.findViewById(R.id.buttonedit_one);
        TextView note_title = dialog.findViewById(R.id.note_title);
        ((CardView) dialog.findViewById(R.id.card_close)).setVisibility(View.GONE);
        note_title.setText("Notes");
        btnclose.setOnClickListener(v1 -> dismissDialog(dialog, v1));
        message.setText("" + note_message);
        dialog.show();
    }

    /**
     * Finds every view and installs the tap handlers for notes, favourite, interest and retry.
     * full_view and app_bar start hidden, so nothing shows until a load answers. When offline, the
     * error block and retry appear at once.
     */
    private void intialize_variyable(View view) {

        retry = view.findViewById(R.id.retry);
        main_horo = view.findViewById(R.id.main_horoscope);
        horo_front = view.findViewById(R.id.img_horoscope_front);
        horo_back = view.findViewById(R.id.img_horoscope_back);
        main_horo.setVisibility(View.GONE);

        titile = (TextView) view.findViewById(R.id.tool_titil);
        app_bar = (AppBarLayout) view.findViewById(R.id.app_bar);

        full_view = (LinearLayout) view.findViewById(R.id.full_view);
        full_view.setVisibility(View.GONE);
        app_bar.setVisibility(View.GONE);

        avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.avi);
        no_data = (LinearLayout) view.findViewById(R.id.no_data_found);
        // When online, only the error block is hidden here; the spinner and content are switched
        // later by first_load.
        if (Mat_Utils.isNetworkAvailable(context)) {
            no_data.setVisibility(View.GONE);
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);
            full_view.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
        full_dosham = view.findViewById(R.id.full_dosham);
        line_employed = (LinearLayout) view.findViewById(R.id.line_employed);
        line_occupation = (LinearLayout) view.findViewById(R.id.line_occupation);
        main_work_location = (LinearLayout) view.findViewById(R.id.main_work_location);
        sibling = (TextView) view.findViewById(R.id.sibling);
        bro_one = (LinearLayout) view.findViewById(R.id.one_bro);
        bro_two = (LinearLayout) view.findViewById(R.id.two_bro);
        bro_three = (LinearLayout) view.findViewById(R.id.three_bro);
        bro_four = (LinearLayout) view.findViewById(R.id.four_bro);

        email_show = (TextView) view.findViewById(R.id.email_show);
        mobile_show = (TextView) view.findViewById(R.id.mobile_show);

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

        // Both lists are created once per view and then cleared, not replaced, on each load.
        img_List = new ArrayList<>();
        jathagam_List = new ArrayList<>();

        fav = view.findViewById(R.id.fav);
        intrest = view.findViewById(R.id.intrest);
        notes = view.findViewById(R.id.notes);
        line_intrest = view.findViewById(R.id.line_intrest);
        line_fav = view.findViewById(R.id.line_fav);
        notes_view = view.findViewById(R.id.notes_view);

        notes.setOnClickListener(this::showNotesDialog);

        // The heart's tag decides the call: "1" sends removeMatchFavourite, any other value sends
        // MatchFavourite, both with user_id and the id at pos as match_id. fav.getTag() is
        // dereferenced, so a load must have set the tag before the heart is tapped.
        fav.setOnClickListener(clickedView -> {
            if (Mat_Utils.isNetworkAvailable(context)) {

                // Both the heart icon and its surrounding row are disabled while the request runs,
                // so a second tap cannot send a duplicate add or remove. They are enabled again on
                // any answer, on a JSON parse error, and on a network error.
                fav.setClickable(false);
                line_fav.setClickable(false);

                if (fav.getTag().equals("1")) {
                    final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    // Not cancellable, so it closes only through the answer or error handler
                    // below.
                    dialog.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);
                    StringRequest sendLocation2 = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                // Closed before parsing, so an unparsable answer does not leave
                                // the dialog open.
                                dialog.dismiss();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        if (object.getString("status").equals("success")) {

                                            fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                            MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                            System.out.println("------ fav l " + Mat_Matched_profile.fav);
                                            // Writes "0" into the shared fav list at pos, so the
                                            // list row shows the same state after
                                            // notifyDataChanged.
                                            Mat_Matched_profile.fav.set(pos, "0");
                                            System.out.println("------ fav k " + Mat_Matched_profile.fav);
                                            Mat_Matched_profile.adapter.notifyDataChanged();
                                            System.out.println("------ fav m " + Mat_Matched_profile.fav);
                                            fav.setTag("0");
                                            fav.setClickable(true);
                                            line_fav.setClickable(true);

                                            // Removing a favourite also drops its note: the notes
                                            // row and divider hide and note_message is emptied.
                                            // This matches handleProfileResponse, which shows
                                            // notes only for favourites.
                                            notes.setVisibility(View.GONE);
                                            notes_view.setVisibility(View.GONE);
                                            note_message = "";
                                        } else {
                                            fav.setClickable(true);
                                            line_fav.setClickable(true);
                                        }
                                    }
                                } catch (JSONException e) {
                                    System.out.println("rrrr error" + e);
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                }
                            }, error -> {
                        // On a network error the icon, tag and shared list stay unchanged; only
                        // the two controls are made clickable again and the dialog is closed.
                        System.out.println("rrrr " + error);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        dialog.cancel();
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> map = new HashMap<>();
                            map.put("action", "removeMatchFavourite");
                            map.put("user_id", sp.getString(context, "user_id") + "");
                            map.put("match_id", Mat_Matched_profile.id_2.get(pos) + "");
                            return map;
                        }
                    };

                    // Initial timeout of 0 ms with Volley's default retry count and backoff
                    // multiplier; every toggle request and the payment check use this same policy.
                    sendLocation2.setRetryPolicy(new DefaultRetryPolicy(0,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(sendLocation2);

                } else {

                    if (Mat_Utils.isNetworkAvailable(context)) {

                        final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest sendLocation2 = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                                response -> {
                                    System.out.println("rrrr " + response);
                                    dialog.dismiss();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        System.out.println("Date_value:" + jsonArray.length());
                                        System.out.println("Date_value:" + jsonArray.length());

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            if (object.getString("status").equals("success")) {

                                                // On success the icon and tag switch to the
                                                // favourite state, the shared list at pos gets "1",
                                                // and main_fav asks whether to write a note for this
                                                // id.
                                                fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                                System.out.println("------ fav l " + Mat_Matched_profile.fav);
                                                Mat_Matched_profile.fav.set(pos, "1");
                                                System.out.println("------ fav k " + Mat_Matched_profile.fav);
                                                Mat_Matched_profile.adapter.notifyDataChanged();
                                                System.out.println("------ fav m " + Mat_Matched_profile.fav);
                                                fav.setTag("1");
                                                fav.setClickable(true);
                                                line_fav.setClickable(true);
                                                // The note prompt appears only after the server
                                                // confirms the add, so the note request that may
                                                // follow targets a profile just saved as favourite.
                                                main_fav(Mat_Matched_profile.id_2.get(pos));

                                            } else {
                                                fav.setClickable(true);
                                                line_fav.setClickable(true);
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
                            dialog.cancel();
                        }) {
                            @Override
                            protected Map<String, String> getParams() {

                                Map<String, String> map = new HashMap<>();
                                map.put("action", "MatchFavourite");
                                map.put("user_id", sp.getString(context, "user_id") + "");
                                map.put("match_id", Mat_Matched_profile.id_2.get(pos) + "");
                                return map;
                            }
                        };
                        sendLocation2.setRetryPolicy(new DefaultRetryPolicy(0,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(sendLocation2);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        });

        // Same flow as the heart icon's listener, so a tap on the row and a tap on the icon behave
        // the same way. Both read the one tag and are disabled together.
        line_fav.setOnClickListener(clickedView -> {

            if (Mat_Utils.isNetworkAvailable(context)) {

                fav.setClickable(false);
                line_fav.setClickable(false);

                if (fav.getTag().equals("1")) {
                    final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);
                    StringRequest sendLocation2 = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                dialog.dismiss();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        if (object.getString("status").equals("success")) {

                                            fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                            MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                            System.out.println("------ fav l " + Mat_Matched_profile.fav);
                                            Mat_Matched_profile.fav.set(pos, "0");
                                            System.out.println("------ fav k " + Mat_Matched_profile.fav);
                                            Mat_Matched_profile.adapter.notifyDataChanged();
                                            System.out.println("------ fav m " + Mat_Matched_profile.fav);
                                            fav.setTag("0");
                                            fav.setClickable(true);
                                            line_fav.setClickable(true);
                                            notes.setVisibility(View.GONE);
                                            notes_view.setVisibility(View.GONE);
                                            note_message = "";
                                        } else {
                                            fav.setClickable(true);
                                            line_fav.setClickable(true);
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
                        dialog.cancel();

                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> map = new HashMap<>();
                            map.put("action", "removeMatchFavourite");
                            map.put("user_id", sp.getString(context, "user_id") + "");
                            map.put("match_id", Mat_Matched_profile.id_2.get(pos) + "");
                            return map;
                        }
                    };
                    sendLocation2.setRetryPolicy(new DefaultRetryPolicy(0,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(sendLocation2);

                } else {

                    if (Mat_Utils.isNetworkAvailable(context)) {

                        final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest sendLocation2 = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                                response -> {
                                    System.out.println("rrrr " + response);
                                    dialog.dismiss();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        System.out.println("Date_value:" + jsonArray.length());
                                        System.out.println("Date_value:" + jsonArray.length());

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            if (object.getString("status").equals("success")) {

                                                fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                                System.out.println("------ fav l " + Mat_Matched_profile.fav);
                                                Mat_Matched_profile.fav.set(pos, "1");
                                                System.out.println("------ fav k " + Mat_Matched_profile.fav);
                                                Mat_Matched_profile.adapter.notifyDataChanged();
                                                System.out.println("------ fav m " + Mat_Matched_profile.fav);
                                                fav.setTag("1");
                                                fav.setClickable(true);
                                                line_fav.setClickable(true);

                                                main_fav(Mat_Matched_profile.id_2.get(pos));

                                            } else {
                                                fav.setClickable(true);
                                                line_fav.setClickable(true);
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
                            dialog.cancel();
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> map = new HashMap<>();
                                map.put("action", "MatchFavourite");
                                map.put("user_id", sp.getString(context, "user_id") + "");
                                map.put("match_id", Mat_Matched_profile.id_2.get(pos) + "");
                                return map;
                            }
                        };
                        sendLocation2.setRetryPolicy(new DefaultRetryPolicy(0,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(sendLocation2);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        });

        // Interest works like the favourite toggle but uses the star's tag. "1" sends
        // removeSendrequest and any other value sends sendRequest, and the shared intrest list at
        // pos gets "0" or "1". There is no note step after adding.
        intrest.setOnClickListener(clickedView -> {

            if (Mat_Utils.isNetworkAvailable(context)) {

                intrest.setClickable(false);
                line_intrest.setClickable(false);

                if (intrest.getTag().equals("1")) {
                    final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);
                    StringRequest sendLocation2 = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                dialog.dismiss();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        if (object.getString("status").equals("success")) {

                                            intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                            MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                            // Keeps the list row's star in step with this page.
                                            Mat_Matched_profile.intrest.set(pos, "0");
                                            Mat_Matched_profile.adapter.notifyDataChanged();

                                            intrest.setTag("0");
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
                            }, error -> {
                        System.out.println("rrrr " + error);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        dialog.cancel();
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> map = new HashMap<>();
                            // The interest actions send the other profile's id as send_id, where
                            // the favourite actions use match_id.
                            map.put("action", "removeSendrequest");
                            map.put("user_id", sp.getString(context, "user_id") + "");
                            map.put("send_id", Mat_Matched_profile.id_2.get(pos) + "");
                            return map;
                        }
                    };
                    sendLocation2.setRetryPolicy(new DefaultRetryPolicy(0,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(sendLocation2);

                } else {

                    if (Mat_Utils.isNetworkAvailable(context)) {

                        final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest sendLocation2 = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                                response -> {
                                    System.out.println("rrrr " + response);
                                    dialog.dismiss();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        System.out.println("Date_value:" + jsonArray.length());
                                        System.out.println("Date_value:" + jsonArray.length());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            if (object.getString("status").equals("success")) {

                                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                                MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                                Mat_Matched_profile.intrest.set(pos, "1");
                                                Mat_Matched_profile.adapter.notifyDataChanged();

                                                intrest.setTag("1");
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
                                }, error -> {
                            System.out.println("rrrr " + error);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                            dialog.cancel();
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> map = new HashMap<>();
                                map.put("action", "sendRequest");
                                map.put("user_id", sp.getString(context, "user_id") + "");
                                map.put("send_id", Mat_Matched_profile.id_2.get(pos) + "");
                                return map;
                            }
                        };
                        sendLocation2.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(sendLocation2);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        });

        // Mirrors the star's listener for taps on the row around it, with the same tag and the
        // same paired disabling.
        line_intrest.setOnClickListener(clickedView -> {
            if (Mat_Utils.isNetworkAvailable(context)) {

                intrest.setClickable(false);
                line_intrest.setClickable(false);

                if (intrest.getTag().equals("1")) {
                    final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);
                    StringRequest sendLocation2 = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                dialog.dismiss();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        if (object.getString("status").equals("success")) {

                                            intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                            MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                            Mat_Matched_profile.intrest.set(pos, "0");
                                            Mat_Matched_profile.adapter.notifyDataChanged();

                                            intrest.setTag("0");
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
                            }, error -> {
                        System.out.println("rrrr " + error);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        dialog.cancel();
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> map = new HashMap<>();
                            map.put("action", "removeSendrequest");
                            map.put("user_id", sp.getString(context, "user_id") + "");
                            map.put("send_id", Mat_Matched_profile.id_2.get(pos) + "");
                            return map;
                        }
                    };
                    sendLocation2.setRetryPolicy(new DefaultRetryPolicy(0,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(sendLocation2);

                } else {

                    if (Mat_Utils.isNetworkAvailable(context)) {

                        final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest sendLocation2 = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                                response -> {
                                    System.out.println("rrrr " + response);
                                    dialog.dismiss();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        System.out.println("Date_value:" + jsonArray.length());
                                        System.out.println("Date_value:" + jsonArray.length());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            if (object.getString("status").equals("success")) {

                                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                                MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                                Mat_Matched_profile.intrest.set(pos, "1");
                                                Mat_Matched_profile.adapter.notifyDataChanged();

                                                intrest.setTag("1");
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
                                }, error -> {
                            System.out.println("rrrr " + error);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                            dialog.cancel();
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> map = new HashMap<>();
                                map.put("action", "sendRequest");
                                map.put("user_id", sp.getString(context, "user_id") + "");
                                map.put("send_id", Mat_Matched_profile.id_2.get(pos) + "");
                                return map;
                            }
                        };
                        sendLocation2.setRetryPolicy(new DefaultRetryPolicy(0,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(sendLocation2);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        });

        // Reloads the current position only when online; first_load hides the error block when it
        // starts.
        retry.setOnClickListener(clickedView -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                first_load(pos);
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Stops and drops the profile queue, so a later load builds a fresh one through the null check
     * in first_load.
     */
    @Override
    public void onDestroy() {
        if (profileQueue != null) {
            profileQueue.stop();
            profileQueue = null;
        }
        super.onDestroy();
    }

    /**
     * A "yes" pay flag is reset to empty before the reload, so each "yes" causes exactly one
     * reload and later resumes load nothing.
     */
    @Override
    public void onResume() {
        if (sp.getString(context, "pay").equals("yes")) {
            sp.putString(context, "pay", "");
            first_load(pos);
            System.out.println("oooooooooooooo");
        }
        super.onResume();
    }

    /**
     * Called with true when this fragment's menu becomes visible, as happens for the current page
     * of a fragment pager, so the profile is loaded again each time the page becomes current. The
     * reload is posted on a Handler with a 1 ms delay instead of being run inline, so it runs
     * after this callback has returned.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            System.out.println("ddddddddddvvvv");
            new Handler().postDelayed(this::reloadProfile, 1L);
        }
    }

    /**
     * Shows only the spinner, clears both image lists and posts GetFullView with user_id and
     * loadid set to id_2 at the given index. The answer goes to handleProfileResponse and failures
     * go to handleProfileError. Offline it shows the error block with retry instead.
     */
    private void first_load(int id) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            no_data.setVisibility(View.GONE);
            full_view.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            img_List.clear();
            jathagam_List.clear();
            // Created on the first load and set back to null in onDestroy.
            if (profileQueue == null) {
                profileQueue = Volley.newRequestQueue(context);
            }
            RequestQueue queue = profileQueue;
            StringRequest sendLocation = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                    this::handleProfileResponse, this::handleProfileError) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("action", "GetFullView");
                    map.put("user_id", new StringBuilder().append(sp.getString(context, "user_id")).append("").toString());
                    // id_2 is read when Volley builds the request body, not at the moment
                    // first_load is called.
                    map.put("loadid", new StringBuilder().append(Mat_Matched_profile.id_2.get(id)).append("").toString());
                    return map;
                }
            };

            queue.add(sendLocation);
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills every field from the answer's object when its status is success. The app bar appears
     * after any answer that parses, while full_view appears only on success. getString throws
     * JSONException for a missing key, which leads to the error block with retry.
     */
    private void handleProfileResponse(String response) {
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(ZERO_VALUE);
                System.out.println("main123:" + object);
                if (object.getString("status").equals("success")) {
                    status = object.getString("status");
                    main_name.setText(object.getString("name"));
                    pro_name.setText(object.getString("name"));
                    pro_profile.setText(object.getString("profile_for"));
                    pro_gender.setText(object.getString("gender"));
                    pro_date_of_birth.setText(object.getString("dob"));

                    // When email is empty, tememail is shown and the tag becomes "Show", which
                    // email_show's listener needs before it calls delete_account. Otherwise the
                    // real email is shown, the tag is emptied and email_show is hidden.
                    if (object.getString("email").equals("")) {
                        pro_email.setTag("Show");
                        pro_email.setText(object.getString("tememail"));
                    } else {
                        pro_email.setTag("");
                        pro_email.setText(object.getString("email"));
                        email_show.setVisibility(View.GONE);
                    }

                    // Same rule for the mobile number; pro_mobile's tag also controls the
                    // horoscope taps further down.
                    if (object.getString("mobile1").equals("")) {
                        pro_mobile.setTag("Show");
                        pro_mobile.setText(object.getString("temmobile"));
                    } else {
                        pro_mobile.setTag("");
                        pro_mobile.setText(object.getString("mobile1"));
                        mobile_show.setVisibility(View.GONE);
                    }

                    pro_maritai_status.setText(object.getString("marital_status"));
                    pro_mother_tounge.setText(object.getString("mother_tongue"));
                    // Religion is always set to this fixed text; it is not read from the answer.
                    pro_religion.setText("Hindu");
                    pro_caste.setText(object.getString("caste"));

                    // Both raw strings are kept in fields and split on commas; for example
                    // "a.jpg,b.jpg" becomes two list entries.
                    photos = object.getString("verified_photo");
                    jathagam = object.getString("jathakam_proof");

                    System.out.println("img " + Arrays.asList(photos.split(",")));
                    // An empty verified_photo still adds one entry, because "".split(",") returns
                    // a single empty string, so Glide is then given "" to load.
                    img_List.addAll(Arrays.asList(photos.split(",")));
                    // An empty jathakam_proof is skipped, since splitting it would give one empty
                    // entry and make the horoscope block appear.
                    if (!jathagam.equals("")) {
                        jathagam_List.addAll(Arrays.asList(jathagam.split(",")));
                    }
                    System.out.println("jjjjjjjjjj   " + jathagam_List.size());

                    if (img_List != null) {
                        if (img_List.get(0) != null) {
                            // Disk and memory caching are both off, so each load fetches the
                            // current image from the server.
                            Glide.with(getActivity())
                                    .load(img_List.get(0))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(profile_image);
                        }
                    }
                    pro_subcaste.setText(object.getString("sub_caste"));
                    pro_gothram.setText(object.getString("gothram"));
                    pro_height.setText(object.getString("height"));
                    pro_weight.setText(object.getString("weight"));
                    pro_body_type.setText(object.getString("body_type"));
                    pro_complexsion.setText(object.getString("complexion"));
                    pro_any_disability.setText(object.getString("disability"));
                    pro_rasi.setText(object.getString("rasi"));
                    pro_star.setText(object.getString("star"));
                    pro_having_dosham.setText(object.getString("having_dosham"));
                    // The dosham detail row shows only for the exact text "Yes".
                    full_dosham.setVisibility(pro_having_dosham.getText().toString().equals("Yes") ? View.VISIBLE : View.GONE);
                    pro_dosham.setText(object.getString("dosham"));
                    pro_country.setText(object.getString("country"));
                    pro_state.setText(object.getString("state"));
                    pro_district.setText(object.getString("district"));
                    pro_city.setText(object.getString("city"));
                    pro_eating.setText(object.getString("eating_habits"));
                    pro_drinking.setText(object.getString("drinking_habits"));
                    pro_smoking.setText(object.getString("smoking_habits"));
                    pro_education.setText(object.getString("qualification"));
                    pro_occupation.setText(object.getString("occupation"));
                    pro_employed.setText(object.getString("employed_in"));
                    pro_annual_income.setText(object.getString("annual_income"));
                    pro_family_status.setText(object.getString("family_status"));
                    pro_family_type.setText(object.getString("family_type"));
                    pro_family_value.setText(object.getString("family_value"));
                    pro_father_name.setText(object.getString("father_name"));
                    pro_father_status.setText(object.getString("father_status"));
                    pro_mother_name.setText(object.getString("mother_name"));
                    pro_mother_status.setText(object.getString("mother_status"));
                    pro_brother_married.setText(object.getString("married_brothers"));
                    pro_brother_unmarried.setText(object.getString("unmarried_brothers"));
                    pro_sister_married.setText(object.getString("married_sisters"));
                    pro_sister_unmarried.setText(object.getString("unmarried_sisters"));
                    pro_about.setText(object.getString("aboutus"));
                    pro_txt.setText(object.getString("viewtext"));
                    pro_hobby_interests.setText(object.getString("hobby"));
                    pro_work_country.setText(object.getString("work_country"));
                    pro_work_state.setText(object.getString("work_state"));
                    pro_work_city.setText(object.getString("work_city"));

                    // Employment, occupation and work location rows hide only for the exact text
                    // "Not Working"; any other value, including empty, shows them.
                    line_employed.setVisibility(pro_employed.getText().toString().equals("Not Working") ? View.GONE : View.VISIBLE);
                    line_occupation.setVisibility(pro_employed.getText().toString().equals("Not Working") ? View.GONE : View.VISIBLE);

                    main_work_location.setVisibility(pro_employed.getText().toString().equals("Not Working") ? View.GONE : View.VISIBLE);

                    // Each sibling row hides when its own count is empty; the next check also
                    // hides the heading when all four are empty.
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
                    if (pro_brother_married.getText().toString().equals("") && pro_brother_unmarried.getText().toString().equals("") && pro_sister_married.getText().toString().equals("") && pro_sister_unmarried.getText().toString().equals("")) {
                        bro_one.setVisibility(View.GONE);
                        bro_two.setVisibility(View.GONE);
                        bro_three.setVisibility(View.GONE);
                        bro_four.setVisibility(View.GONE);
                        sibling.setVisibility(View.GONE);
                    }

                    // isfavorite "1" sets the filled heart and tag "1", and shows notes only when
                    // fremark is non-empty. Any other value sets the empty heart and tag "0" and
                    // hides notes.
                    if (object.getString("isfavorite").equals("1")) {
                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        fav.setTag("1");

                        if (!object.getString("fremark").equals("")) {
                            note_message = object.getString("fremark");
                            notes.setVisibility(View.VISIBLE);
                        } else {
                            notes.setVisibility(View.GONE);
                        }


                    } else {
                        fav.setBackgroundResource(R.drawable.mat_ic_heart);
                        fav.setTag("0");
                        notes.setVisibility(View.GONE);
                    }

                    // The divider follows the notes row, so the two appear or hide together.
                    notes_view.setVisibility(notes.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

                    // isrequest sets the star and its tag in the same way, giving the interest
                    // listeners their starting state.
                    if (object.getString("isrequest").equals("1")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        intrest.setTag("1");

                    } else {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        intrest.setTag("0");
                    }

                    // Both images are cleared first, so a previous profile's horoscope is not left
                    // in the views when this profile has fewer images.
                    if (jathagam_List.size() == 0) {
                        main_horo.setVisibility(View.GONE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);
                    } else {
                        main_horo.setVisibility(View.VISIBLE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);

                        // Two entries fill front and back. With an empty mobile1, both show the
                        // mat_jathagam_show drawable instead of the real images; otherwise both
                        // URLs are loaded.
                        if (jathagam_List.size() == 2) {

                            if (object.getString("mobile1").equals("")) {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                                horo_back.setImageResource(R.drawable.mat_jathagam_show);

                            } else {
                                Glide.with(getActivity())
                                        .load(jathagam_List.get(0))
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(horo_front);

                                Glide.with(getActivity())
                                        .load(jathagam_List.get(1))
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(horo_back);
                            }
                        }

                        // One entry fills only the front, by the same mobile1 rule, and the back
                        // stays cleared. Three or more entries leave both views blank.
                        if (jathagam_List.size() == 1) {
                            if (!object.getString("mobile1").equals("")) {
                                Glide.with(getActivity())
                                        .load(jathagam_List.get(0))
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(horo_front);
                            } else {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                            }
                        }
                    }

                    // These listeners are set again on every successful load and read the tags
                    // only when tapped, so they act on the latest profile's state. Both reveal
                    // controls start delete_account only while the matching tag is "Show".
                    mobile_show.setOnClickListener(view -> {
                        if (pro_mobile.getTag().toString().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(context)) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    email_show.setOnClickListener(view -> {
                        if (pro_email.getTag().toString().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(context)) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Horoscope taps use pro_mobile's tag. While it is "Show" they start the
                    // payment check; otherwise they open the image viewer with the list text and
                    // start position "0" for the front or "1" for the back.
                    horo_front.setOnClickListener(view -> {
                        if (pro_mobile.getTag().toString().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(context)) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                Intent in = new Intent(getActivity(), Mat_Image_show.class);
                                in.putExtra("img", "" + jathagam_List);
                                in.putExtra("name", pro_name.getText().toString());
                                in.putExtra("pos", "0");
                                startActivity(in);
                            } else {
                                MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();
                            }
                        }
                    });
                    horo_back.setOnClickListener(view -> {
                        if (pro_mobile.getTag().toString().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(context)) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                Intent in = new Intent(getActivity(), Mat_Image_show.class);
                                in.putExtra("img", "" + jathagam_List);
                                in.putExtra("name", pro_name.getText().toString());
                                in.putExtra("pos", "1");
                                startActivity(in);
                            } else {
                                MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();
                            }
                        }

                    });

                    // full_view becomes visible only for a success status; a failed status sets
                    // status to "failed" and leaves it hidden while the app bar still shows.
                    full_view.setVisibility(View.VISIBLE);
                } else {
                    status = "failed";
                }
            }
            avLoadingIndicatorView.setVisibility(View.GONE);
            app_bar.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            // A parse error or a missing key hides the spinner and offers retry; full_view and
            // app_bar keep the hidden state set by first_load.
            System.out.println("rrrr - " + e);
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A network failure of GetFullView hides the spinner and offers retry; the content stays
     * hidden as first_load left it.
     */
    private void handleProfileError(VolleyError error) {

        System.out.println("rrrr " + error);
        avLoadingIndicatorView.setVisibility(View.GONE);
        no_data.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * Sends check_payment for the profile at pos. All four reveal controls are made unclickable
     * first, so a second tap cannot send the check twice. Each answer element, a parse error and a
     * network error make them clickable again.
     */
    private void delete_account() {

        mobile_show.setClickable(false);
        horo_back.setClickable(false);
        horo_front.setClickable(false);
        email_show.setClickable(false);
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest sendLocation = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                this::handleCheckPaymentResponse, this::handleCheckPaymentError) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("action", "check_payment");
                map.put("loadid", Mat_Matched_profile.id_2.get(pos) + "");
                map.put("user_id", sp.getString(context, "user_id") + "");
                return map;
            }
        };
        // Same 0 ms initial timeout and default retry settings as the toggles; the controls stay
        // disabled until an answer or error arrives.
        sendLocation.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sendLocation);
    }

    /**
     * A success with a non-empty paylink opens Mat_Payment_Activity with that link. A success
     * without one reloads the profile at once and shows textmsg in a toast. Any other status shows
     * the failure toast.
     */
    private void handleCheckPaymentResponse(String response) {
        System.out.println("rrrr " + response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                Toast toast;
                if (object.getString("status").equals("success")) {
                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);

                    // A non-empty paylink takes precedence over textmsg: the payment screen opens
                    // and no reload starts here.
                    if (!object.getString("paylink").equals("")) {
                        Intent in = new Intent(context, Mat_Payment_Activity.class);
                        in.putExtra("link", object.getString("paylink"));
                        startActivity(in);
                    } else {
                        first_load(pos);
                        toast = Toast.makeText(getActivity(), " " + object.getString("textmsg"), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);

                    toast = Toast.makeText(getActivity(), "Some Problem Plese Try Again", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        } catch (JSONException e) {
            mobile_show.setClickable(true);
            horo_back.setClickable(true);
            horo_front.setClickable(true);
            email_show.setClickable(true);

            System.out.println("rrrr error" + e);

        }
    }

    private void handleCheckPaymentError(VolleyError error) {
        mobile_show.setClickable(true);
        horo_back.setClickable(true);
        horo_front.setClickable(true);
        email_show.setClickable(true);

        System.out.println("rrrr " + error);
    }

    /**
     * Rejects an empty note with a toast; otherwise posts favouritesremark with user_id, match_id
     * and the note text. The progress dialog can be cancelled by the user.
     * handleAlreadyFavResponse or dismissOnError closes it.
     */
    private void submitNote(TextInputEditText edt_notes, Dialog dialog, String match_id, View v) {
        if (edt_notes.getText().toString().equals("")) {
            MaterialToast.makeDurationToast(context, "Enter your Notes", Toast.LENGTH_SHORT).show();
        } else if (Mat_Utils.isNetworkAvailable(context)) {
            final ProgressDialog loading = ProgressDialog.show(context, null, "Loading Please Wait");
            loading.setCancelable(true);
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest putReq = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                    response -> handleAlreadyFavResponse(loading, edt_notes, dialog, response),
                    error -> dismissOnError(loading, error)) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("action", "favouritesremark");
                    map.put("user_id", new StringBuilder().append(sp.getString(context, "user_id")).append("").toString());
                    map.put("match_id", match_id);
                    // The field is read when Volley builds the body, so the request sends the text
                    // present at that moment.
                    map.put("notes", edt_notes.getText().toString());
                    return map;
                }
            };

            // Initial timeout 0 ms, at most one retry, and a backoff multiplier of 1.0.
            putReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            queue.add(putReq);
        } else {
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The progress dialog closes before parsing. The note dialog closes and the notes row appears
     * only when an element's status is exactly "already fav"; any other status leaves the note
     * dialog open.
     */
    private void handleAlreadyFavResponse(ProgressDialog loading, TextInputEditText edt_notes, Dialog dialog, String response) {
        System.out.println("rrrr " + response);
        loading.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                if (object.getString("status").equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);

                    // The field is read again when the answer arrives; its text becomes
                    // note_message, which showNotesDialog displays.
                    if (edt_notes.getText().length() != 0) {
                        note_message = edt_notes.getText().toString();
                        notes.setVisibility(View.VISIBLE);
                        notes_view.setVisibility(View.VISIBLE);
                    }
                    dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }


    /**
     * Used as the error listener for the note and block requests, so the progress dialog never
     * stays open after a network failure.
     */
    public static void dismissOnError(ProgressDialog loading, VolleyError error) {
        System.out.println("rrrr " + error);
        loading.dismiss();
    }

    /**
     * Opens the note editor for a profile id. Submit passes the field, the dialog and the id to
     * submitNote, and close only dismisses. Taps outside are ignored, so the dialog closes through
     * its buttons or the back key.
     */
    public void fav(String match_id) {

        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_fav_notes);
        dialog.setCanceledOnTouchOutside(false);
        TextView btnsubmit = dialog.findViewById(R.id.buttonContinue);
        TextView btnclose = dialog.findViewById(R.id.buttonedit_one);
        TextInputEditText edt_notes = dialog.findViewById(R.id.edt_about);
        edt_notes.setHint("Write your Notes");

        btnclose.setOnClickListener(v -> dismissDialog(dialog, v));
        btnsubmit.setOnClickListener(v -> submitNote(edt_notes, dialog, match_id, v));
        dialog.show();
    }


    /**
     * Shown after a favourite is added. The negative button only closes; the positive one opens
     * the note editor for the same id.
     */
    public void main_fav(String match_id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Example Match");
        builder.setMessage("விருப்பமானவையில்  சேர்க்கப்பட்டது. இவரை பற்றி குறிப்பெடுக்க விரும்புகிறீர்களா?");
        builder.setNegativeButton("இல்லை", (dialog12, which) -> {
        });
        builder.setPositiveButton("ஆம்", (dialog12, which) -> fav(match_id));

        builder.create().show();
    }

}
