/*
 * Displays the full profile of one person from a list that lives in static fields of
 * Mat_Interest_profile; the person is picked by the page index pos. When the hosting pager calls
 * setMenuVisibility(true), first_load posts a GetFullView request, and onFullViewResponse fills
 * the text views, the photo and horoscope lists and the section visibility. It also wires contact
 * and horoscope taps to the check_payment request in delete_account. Favourite, interest, block
 * and notes actions each post their own request. On a "success" status they update this screen and
 * the shared static lists, then notify the list adapter. Views are bound in onCreateView and pos
 * is read in onActivityCreated, so handlers and loads depend on both having run.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.Volley;
import brinoria.matrimony_lib.Activity.Mat_Image_show;
import brinoria.matrimony_lib.Mat_Payment_Activity;
import brinoria.matrimony_lib.Mat_Report_Profile;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Sixth_full_view;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;

/**
 * A single pager page for one profile. Most UI state lives in view tags ("1"/"0" for favourite and
 * interest, "Show" for locked contact fields) rather than in separate fields, so handlers read
 * those tags to decide which request to send.
 */
public class Mat_Sixth_full_view_fragment extends Fragment {
    /**
     * Taken from the container in onCreateView and reused for dialogs, toasts, preferences and
     * request queues. Anything that runs before onCreateView would find it null.
     */
    public Context context;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    private View view;

    /**
     * Index into the parallel static lists of Mat_Interest_profile (id_2, name, fav, intrest and
     * others). It is read from the fragment arguments in onActivityCreated and is not updated
     * after a block removes entries, so it then points at whatever profile shifted into that slot.
     */
    public int pos;
    public AppBarLayout app_bar;
    /**
     * Photo URLs from the comma-separated verified_photo field. first_load clears it before each
     * request because the response handler appends with addAll.
     */
    public ArrayList<String> img_List;
    /**
     * Horoscope image URLs from jathakam_proof. Its size (0, 1 or 2) decides how many horoscope
     * images are shown, and it is cleared in first_load for the same reason as img_List.
     */
    public ArrayList<String> jathagam_List;
    /**
     * photos and jathagam hold the raw comma-separated strings from the last response. status
     * becomes "success" or "failed" for the last record read.
     */
    public String photos, jathagam, status;
    public Mat_SharedPreference sp;
    public TextView titile;
    public AVLoadingIndicatorView avLoadingIndicatorView;
    public CardView retry;
    /**
     * Section containers whose visibility is switched by response values, such as dosham,
     * employment and siblings, plus the clickable favourite, interest and notes rows.
     */
    public LinearLayout full_view, full_dosham, line_employed, line_occupation, main_work_location, no_data, bro_one, bro_two, bro_three, bro_four, main_horo,line_intrest, line_fav,notes;
    public View notes_view;
    public ImageView profile_image, next_pro, previous_pro, horo_front, horo_back;
    private TextView sibling, main_name, pro_txt, pro_profile, pro_name, pro_gender, fav, intrest,pro_date_of_birth, pro_email, pro_mobile, pro_maritai_status, pro_mother_tounge, pro_religion, pro_caste, pro_subcaste, pro_gothram, pro_height, pro_weight, pro_body_type, pro_complexsion, pro_any_disability, pro_rasi, pro_star, pro_having_dosham, pro_dosham, pro_country, pro_state, pro_district, pro_city, pro_eating, pro_drinking, pro_smoking, pro_education, pro_occupation, pro_employed, pro_annual_income, pro_family_status, pro_family_type, pro_family_value, pro_father_name, pro_father_status, pro_mother_name, pro_mother_status, pro_brother_married, pro_brother_unmarried, pro_sister_married, pro_sister_unmarried, pro_about, pro_hobby_interests, pro_work_country, pro_work_state, pro_work_city;
    /**
     * Remark text shown by showNotes. It is set from fremark on load or from the text just
     * submitted in the notes dialog, and reset to an empty string when the favourite is removed.
     */
    public String note_message;
    public RelativeLayout full_view_image;

    /**
     * Tap targets beside the mobile and email fields. They are hidden when the server returns a
     * real value and stay visible when the field is locked.
     */
    private TextView mobile_show, email_show;
    /**
     * Per-fragment queue for profile loads, created lazily in first_load from the activity.
     * onDestroy stops it and sets it to null, so a later load builds a new one.
     */
    private RequestQueue loadQueue;
    /**
     * One queue shared by every instance of this fragment for favourite and interest requests. It
     * is built from the application context, so it does not hold on to any single activity.
     */
    private static RequestQueue favInterestQueue;

    /**
     * Lazily creates the shared queue on first use. It needs context, so it must not be called
     * before onCreateView has set it.
     */
    private RequestQueue favInterestQueue() {
        if (favInterestQueue == null) {
            favInterestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return favInterestQueue;
    }

    /**
     * Stores the page index under "pos" in the arguments bundle, which onActivityCreated reads
     * back. Going through arguments keeps the index when the system recreates the fragment.
     */
    public static Mat_Sixth_full_view_fragment newInstance(int pos_) {
        Mat_Sixth_full_view_fragment fragmentFirst = new Mat_Sixth_full_view_fragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos_);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, as a Fragment must, because the framework adds
        // the returned view to container itself.
        view = inflater.inflate(R.layout.mat_other_profile, container, false);

        // The context comes from the container, so this method expects a non-null container; a
        // null one would throw a NullPointerException here.
        context = container.getContext();
        toolbar = view.findViewById(R.id.toolbar);
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout);
        // The collapsing layout's own title is disabled and the toolbar title emptied, because
        // updateToolbar writes the name into the separate titile view instead.
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // setSupportActionBar must run first, otherwise getSupportActionBar would return null and
        // the next call would throw.
        ActionBar actionBar = ((AppCompatActivity) getContext()).getSupportActionBar();
        // The menu is inflated into the toolbar here and again through onCreateOptionsMenu after
        // setHasOptionsMenu(true).
        toolbar.inflateMenu(R.menu.mat_fragment_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The up arrow finishes the whole hosting activity rather than popping this page, since
        // every page shares the one activity.
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());

        sp = new Mat_SharedPreference();

        // Binds every view and registers the click listeners. It must run before any load or
        // handler, because they all dereference these fields.
        intialize_variyable(view);
        System.out.println("ddddddddddddsssss");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enables the onCreateOptionsMenu and onOptionsItemSelected callbacks for this fragment.
        setHasOptionsMenu(true);

        // pos is only available from here on. first_load, which setMenuVisibility schedules, reads
        // it later.
        pos = getArguments().getInt("pos");
        // Collapse changes drive updateToolbar, which swaps the toolbar background and fills the
        // title once the bar is fully collapsed.
        app_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::updateToolbar);

        full_view_image.setOnClickListener(v -> {
            // The photo opens full screen only if a URL exists and the first one contains none of
            // the three listed file names; otherwise a tap does nothing.
            if (img_List.size() != 0) {
                if (!img_List.get(0).contains("avatar-1.png") && !img_List.get(0).contains("avatar-2.png") && !img_List.get(0).contains("protected.png")) {
                    if (Mat_Utils.isNetworkAvailable(getActivity())) {
                        Intent imageIntent = new Intent(getActivity(), Mat_Image_show.class);
                        // "img" carries the list's toString form, so img_List ["a.jpg","b.jpg"] is
                        // sent as "[a.jpg, b.jpg]". "pos" is the string "0", so the viewer starts
                        // at the first photo.
                        imageIntent.putExtra("img", "" + img_List).putExtra("name", "" + pro_name.getText().toString()).putExtra("pos", "0");
                        startActivity(imageIntent);
                    } else
                        MaterialToast.makeDefaultToast(getActivity(), "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd").show();
                }
            }
        });
        System.out.println("dddddddddddppppppp");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the block and report items that onOptionsItemSelected handles.
        inflater.inflate(R.menu.mat_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Block and report both need the network. When offline, neither branch returns early, so
        // control falls through to the shared toast at the bottom.
        int itemId = item.getItemId();
        if (itemId == R.id.action_block) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                block();
                return true;
            }
        } else {
            // Any other item id is consumed without doing anything, which means these menu actions
            // are limited to block and report.
            if (itemId != R.id.action_report) {
                return true;
            }
            if (Mat_Utils.isNetworkAvailable(context)) {
                Intent intent = new Intent(getActivity(), Mat_Report_Profile.class);
                // The report screen gets the id and name at pos from the static lists, so pos must
                // still be within their size.
                intent.putExtra("id", "" + Mat_Interest_profile.id_2.get(pos)).putExtra("name", "" + Mat_Interest_profile.name.get(pos));
                startActivity(intent);
                return true;
            }
        }
        // Reached only when block or report was chosen with no network; it shows the fixed message
        // used in every offline branch of this class.
        MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Binds views and sets the initial state. The profile body, app bar and horoscope block start
     * hidden and appear only after a successful response, while the loader stays visible until a
     * result or an error arrives.
     */
    private void intialize_variyable(View view) {
        retry = (CardView) view.findViewById(R.id.retry);

        main_horo = (LinearLayout) view.findViewById(R.id.main_horoscope);
        horo_front = (ImageView) view.findViewById(R.id.img_horoscope_front);
        horo_back = (ImageView) view.findViewById(R.id.img_horoscope_back);

        main_horo.setVisibility(View.GONE);
        titile = (TextView) view.findViewById(R.id.tool_titil);
        app_bar = (AppBarLayout) view.findViewById(R.id.app_bar);

        full_view = (LinearLayout) view.findViewById(R.id.full_view);

        avLoadingIndicatorView = view.findViewById(R.id.avi);
        no_data = (LinearLayout) view.findViewById(R.id.no_data_found);

        full_view.setVisibility(View.GONE);
        app_bar.setVisibility(View.GONE);

        // With no network at start, the loader is hidden and the no-data panel with its retry card
        // is shown. No request is made here; loads start from setMenuVisibility or retry.
        if (Mat_Utils.isNetworkAvailable(context)) {
            no_data.setVisibility(View.GONE);
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }

        // These containers are toggled later by dosham, employment and sibling values in
        // onFullViewResponse.
        full_dosham = (LinearLayout) view.findViewById(R.id.full_dosham);
        line_employed = (LinearLayout) view.findViewById(R.id.line_employed);
        line_occupation = (LinearLayout) view.findViewById(R.id.line_occupation);
        main_work_location = (LinearLayout) view.findViewById(R.id.main_work_location);

        sibling = (TextView) view.findViewById(R.id.sibling);
        // The four rows for married and unmarried brothers and sisters. Each is hidden when its
        // count text comes back empty.
        bro_one = (LinearLayout) view.findViewById(R.id.one_bro);
        bro_two = (LinearLayout) view.findViewById(R.id.two_bro);
        bro_three = (LinearLayout) view.findViewById(R.id.three_bro);
        bro_four = (LinearLayout) view.findViewById(R.id.four_bro);

        email_show = (TextView) view.findViewById(R.id.email_show);
        mobile_show = (TextView) view.findViewById(R.id.mobile_show);
        profile_image = (ImageView) view.findViewById(R.id.pro_img_1);
        next_pro = (ImageView) view.findViewById(R.id.next_pro);
        previous_pro = (ImageView) view.findViewById(R.id.previous_pro);
        main_name = (TextView) view.findViewById(R.id.main_name);
        pro_txt = (TextView) view.findViewById(R.id.pro_txt);
        pro_profile = (TextView) view.findViewById(R.id.pro_profile);
        pro_name = (TextView) view.findViewById(R.id.pro_name);
        pro_gender = (TextView) view.findViewById(R.id.pro_gender);
        pro_date_of_birth = (TextView) view.findViewById(R.id.pro_date_of_birth);
        pro_email = (TextView) view.findViewById(R.id.pro_email);
        pro_mobile = (TextView) view.findViewById(R.id.pro_mobile);
        pro_maritai_status = (TextView) view.findViewById(R.id.pro_marital_status);
        pro_mother_tounge = (TextView) view.findViewById(R.id.pro_mother);
        pro_religion = (TextView) view.findViewById(R.id.pro_religion);
        pro_caste = (TextView) view.findViewById(R.id.pro_caste);
        pro_subcaste = (TextView) view.findViewById(R.id.pro_sub_caste);
        pro_gothram = (TextView) view.findViewById(R.id.pro_gothram);
        pro_height = (TextView) view.findViewById(R.id.pro_height);
        pro_weight = (TextView) view.findViewById(R.id.pro_weight);
        pro_body_type = (TextView) view.findViewById(R.id.pro_body_type);
        pro_complexsion = (TextView) view.findViewById(R.id.pro_complexion);
        pro_any_disability = (TextView) view.findViewById(R.id.pro_any_disability);
        pro_rasi = (TextView) view.findViewById(R.id.pro_rasi);
        pro_star = (TextView) view.findViewById(R.id.pro_star_natchathiram);
        pro_having_dosham = (TextView) view.findViewById(R.id.pro_havin_dosham);
        pro_dosham = (TextView) view.findViewById(R.id.pro_dosham);
        pro_country = (TextView) view.findViewById(R.id.pro_country);
        pro_state = (TextView) view.findViewById(R.id.pro_state);
        pro_district = (TextView) view.findViewById(R.id.pro_district);
        pro_city = (TextView) view.findViewById(R.id.pro_city);
        pro_eating = (TextView) view.findViewById(R.id.pro_eating);
        pro_drinking = (TextView) view.findViewById(R.id.pro_drinking);
        pro_smoking = (TextView) view.findViewById(R.id.pro_smoking);
        pro_education = (TextView) view.findViewById(R.id.pro_education);
        pro_occupation = (TextView) view.findViewById(R.id.pro_ocupation);
        pro_employed = (TextView) view.findViewById(R.id.pro_employed);
        pro_annual_income = (TextView) view.findViewById(R.id.pro_annual_income);
        pro_family_status = (TextView) view.findViewById(R.id.pro_family_status);
        pro_family_type = (TextView) view.findViewById(R.id.pro_family_type);
        pro_family_value = (TextView) view.findViewById(R.id.pro_family_value);
        pro_father_name = (TextView) view.findViewById(R.id.pro_father_name);
        pro_father_status = (TextView) view.findViewById(R.id.pro_father_status);
        pro_mother_name = (TextView) view.findViewById(R.id.pro_mother_name);
        pro_mother_status = (TextView) view.findViewById(R.id.pro_mother_status);
        pro_brother_married = (TextView) view.findViewById(R.id.pro_broter_married);
        pro_brother_unmarried = (TextView) view.findViewById(R.id.pro_brother_unmarried);
        pro_sister_married = (TextView) view.findViewById(R.id.pro_sister_married);
        pro_sister_unmarried = (TextView) view.findViewById(R.id.pro_sister_unmarried);
        pro_about = (TextView) view.findViewById(R.id.pro_about);
        pro_hobby_interests = (TextView) view.findViewById(R.id.pro_hobby_interest);
        pro_work_country = (TextView) view.findViewById(R.id.pro_work_country);
        pro_work_state = (TextView) view.findViewById(R.id.pro_work_state);
        pro_work_city = (TextView) view.findViewById(R.id.pro_work_city);

        // The tappable area over the main photo, whose listener is set in onActivityCreated.
        full_view_image = (RelativeLayout) view.findViewById(R.id.full_view_image);

        // The lists are created once here, so first_load can clear them instead of allocating new
        // ones and the photo listener never sees null.
        img_List = new ArrayList<>();
        jathagam_List = new ArrayList<>();

        fav = (TextView) view.findViewById(R.id.fav);
        intrest = (TextView) view.findViewById(R.id.intrest);

        notes = (LinearLayout) view.findViewById(R.id.notes);
        notes_view = view.findViewById(R.id.notes_view);
        line_intrest = (LinearLayout) view.findViewById(R.id.line_intrest);
        line_fav = (LinearLayout) view.findViewById(R.id.line_fav);

        // Both the heart icon and its row send the favourite toggle, and both the star and its row
        // send the interest toggle. The chosen request depends on the tag, not on which view was
        // tapped.
        notes.setOnClickListener(this::showNotes);
        fav.setOnClickListener(this::onFavButtonClick);
        line_fav.setOnClickListener(this::onFavRemoveButtonClick);
        intrest.setOnClickListener(this::onInterestClick);
        line_intrest.setOnClickListener(this::onInterestRemoveClick);
        // Retry repeats first_load for the same pos if the network is back.
        retry.setOnClickListener(this::onRetryClick);
    }

    /**
     * Reuses the mat_in_active dialog layout as a read-only notes popup. The card_close view is
     * hidden, the title is set to "Notes", and only the button with id buttonedit_one dismisses
     * it. The notes row that opens this is visible only after note_message has been set.
     */
    private void showNotes(View v) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
        // Views are looked up on the dialog after setContentView, because they belong to the
        // dialog's layout, not the fragment's.
        TextView message = (TextView) dialog.findViewById(R.id.message);
        TextView buttonContinue = (TextView) dialog.findViewById(R.id.buttonContinue);
        TextView buttonClose = (TextView) dialog.findViewById(R.id.buttonedit_one);
        TextView noteTitle = (TextView) dialog.findViewById(R.id.note_title);
        ((CardView) dialog.findViewById(R.id.card_close)).setVisibility(View.GONE);
        noteTitle.setText("Notes");
        buttonClose.setOnClickListener(clickedView -> dialog.dismiss());
        // Prefixing "" turns a null note_message into the text "null", so the row must stay hidden
        // until a remark exists.
        message.setText("" + note_message);
        dialog.show();
    }

    /**
     * Parses the GetFullView response as a JSON array of objects with a status field and profile
     * fields. On "success" it fills every field, sets section visibility from the values and
     * registers the contact and horoscope listeners. A missing key makes getString throw, which
     * lands in the catch block and shows the retry panel.
     */
    private void onFullViewResponse(String response) {
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject main = jsonArray.getJSONObject(0);
                System.out.println("main123:" + main);
                // Any status other than "success" sets status to "failed" and leaves the profile
                // body hidden, although the loader is still hidden and the app bar shown after the
                // loop.
                if (main.getString("status").equals("success")){
                    status = main.getString("status");
                    main_name.setText(main.getString("name"));
                    pro_name.setText(main.getString("name"));
                    pro_profile.setText(main.getString("profile_for"));
                    pro_gender.setText(main.getString("gender"));
                    pro_date_of_birth.setText(main.getString("dob"));

                    // An empty email means the contact is locked: the tag becomes "Show", tememail
                    // is displayed and email_show stays visible as the unlock trigger. A real
                    // email clears the tag and hides the trigger.
                    if (main.getString("email").equals("")) {
                        pro_email.setTag("Show");
                        pro_email.setText(main.getString("tememail"));
                    } else {
                        pro_email.setTag("");
                        pro_email.setText(main.getString("email"));
                        email_show.setVisibility(View.GONE);
                    }

                    // Mobile follows the same rule. Its "Show" tag also gates the horoscope images
                    // and their taps below, so a locked mobile locks the horoscope too.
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

                    // Religion is written as fixed text, not read from the response.
                    pro_religion.setText("Hindu");
                    pro_caste.setText(main.getString("caste"));

                    photos = main.getString("verified_photo");
                    jathagam = main.getString("jathakam_proof");
                    System.out.println("img " + Arrays.asList(photos.split(",")));
                    // split keeps the order of the URLs, so "a.jpg,b.jpg" gives two entries with
                    // a.jpg shown as the main photo. An empty verified_photo still yields one
                    // empty entry, because "".split(",") returns [""].
                    img_List.addAll(Arrays.asList(photos.split(",")));

                    // The empty check matters because splitting "" would add one empty URL.
                    // jathagam_List then stays at size 0 and the horoscope block is hidden.
                    if (!jathagam.equals("")) {
                        jathagam_List.addAll(Arrays.asList(jathagam.split(",")));
                    }
                    if (img_List != null && img_List.get(0) != null) {
                        // Both Glide caches are skipped, so a replaced photo at the same URL is
                        // fetched again on each load instead of reusing a stale copy.
                        Glide.with(getActivity()).load(img_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(profile_image);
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

                    // The dosham detail row is shown only when having_dosham is exactly "Yes"; any
                    // other value, including an empty string, hides it.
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
                    // viewtext fills the text view bound to pro_txt and is shown as returned.
                    pro_txt.setText(main.getString("viewtext"));

                    // Only the exact value "Not Working" hides the employment, occupation and work
                    // location sections; every other value shows all three.
                    if (pro_employed.getText().toString().equals("Not Working")) {
                        line_employed.setVisibility(View.GONE);
                        line_occupation.setVisibility(View.GONE);
                        main_work_location.setVisibility(View.GONE);
                    } else {
                        line_employed.setVisibility(View.VISIBLE);
                        line_occupation.setVisibility(View.VISIBLE);
                        main_work_location.setVisibility(View.VISIBLE);
                    }

                    // Each sibling row is hidden when its count is empty, but nothing here sets a
                    // row visible again. A row hidden for one load stays hidden on a later reload
                    // of the same page.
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
                    // When all four counts are empty, the sibling heading is hidden too, so no
                    // empty section is left.
                    if (pro_brother_married.getText().toString().equals("") && pro_brother_unmarried.getText().toString().equals("") && pro_sister_married.getText().toString().equals("") && pro_sister_unmarried.getText().toString().equals("")) {
                        bro_one.setVisibility(View.GONE);
                        bro_two.setVisibility(View.GONE);
                        bro_three.setVisibility(View.GONE);
                        bro_four.setVisibility(View.GONE);
                        sibling.setVisibility(View.GONE);
                    }
                    // isfavorite "1" gives the filled heart and tag "1", which the favourite
                    // handlers read to send a remove instead of an insert. The saved remark
                    // fremark enables the notes row only when it is non-empty.
                    if (main.getString("isfavorite").equals("1")) {
                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        fav.setTag("1");
                        if (!main.getString("fremark").equals("")){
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
                    // The divider follows the notes row, so both show or hide together.
                    notes_view.setVisibility(notes.getVisibility());

                    // isrequest "1" gives the filled star and tag "1", so the next tap on the star
                    // or its row sends UpdateRequestProfile instead of AddRequestProfile.
                    if (main.getString("isrequest").equals("1")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        intrest.setTag("1");
                    } else {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        intrest.setTag("0");
                    }
                    // Both images are reset to no drawable before any new image is set, so a
                    // reload with fewer horoscope URLs does not leave an old image behind.
                    if (jathagam_List.size() == 0) {
                        main_horo.setVisibility(View.GONE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);
                    } else {
                        main_horo.setVisibility(View.VISIBLE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);

                        // With two URLs and mobile1 empty, both views get the mat_jathagam_show
                        // drawable instead of the real images; with mobile1 set, the first URL
                        // goes to the front view and the second to the back.
                        if (jathagam_List.size() == 2) {
                            if (main.getString("mobile1").equals("")) {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                                horo_back.setImageResource(R.drawable.mat_jathagam_show);
                            } else {
                                Glide.with(context).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                        .into(horo_front);

                                Glide.with(context).load(jathagam_List.get(1)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                        .into(horo_back);
                            }
                        }
                        // With one URL, only the front view is filled and the back view keeps the
                        // cleared state set above. Sizes above two fill neither view.
                        if (jathagam_List.size() == 1) {
                            if (main.getString("mobile1").equals("")) {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                            } else {
                                Glide.with(context).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                        .into(horo_front);
                            }
                        }
                    }
                    // The listeners are registered again on every successful load, replacing the
                    // previous ones. They act only while the matching tag is "Show" and then start
                    // the check_payment request in delete_account.
                    mobile_show.setOnClickListener(v -> {
                        if (pro_mobile.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else
                                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
                        }
                    });
                    email_show.setOnClickListener(v -> {
                        if (pro_email.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else
                                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The front horoscope image also depends on the mobile tag. Locked, it starts
                    // delete_account; unlocked, it opens the viewer on jathagam_List starting at
                    // "0".
                    horo_front.setOnClickListener(v -> {
                        if (pro_mobile.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else
                                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
                        } else if (Mat_Utils.isNetworkAvailable(getActivity())) {
                            Intent imageIntent = new Intent(getActivity(), Mat_Image_show.class);
                            imageIntent.putExtra("img", "" + jathagam_List).putExtra("name", "" + pro_name.getText().toString()).putExtra("pos", "0");
                            startActivity(imageIntent);
                        } else {
                            MaterialToast.makeDefaultToast(getActivity(), "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd").show();
                        }

                    });
                    // Same as the front image, except that the viewer starts at "1", the back
                    // image of the list.
                    horo_back.setOnClickListener(v -> {
                        if (pro_mobile.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else
                                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
                        } else if (Mat_Utils.isNetworkAvailable(getActivity())) {
                            Intent imageIntent = new Intent(getActivity(), Mat_Image_show.class);
                            imageIntent.putExtra("img", "" + jathagam_List).putExtra("name", "" + pro_name.getText().toString()).putExtra("pos", "1");
                            startActivity(imageIntent);
                        } else {
                            MaterialToast.makeDefaultToast(getActivity(), "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd").show();
                        }
                    });
                    // The profile body becomes visible only after every field is filled, so a
                    // partly failed parse never shows half a profile.
                    full_view.setVisibility(View.VISIBLE);
                } else {
                    status = "failed";
                }
            }
            // The loader is hidden and the app bar shown after the loop, whatever status came
            // back.
            avLoadingIndicatorView.setVisibility(View.GONE);
            app_bar.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            // A malformed response or a missing key ends here. The loader is swapped for the
            // no-data panel and retry card, so the user can run first_load again.
            System.out.println("rrrr - " + e);
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Volley network or server errors get the same no-data panel and retry card as a parse
     * failure.
     */
    private void onLoadError(VolleyError error) {
        System.out.println("rrrr " + error);
        avLoadingIndicatorView.setVisibility(View.GONE);
        no_data.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the screen to its loading state and posts GetFullView for the profile at pos_. The
     * lists are cleared first because onFullViewResponse appends to them, so a reload would
     * otherwise double each URL.
     */
    private void first_load(int pos_) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            no_data.setVisibility(View.GONE);
            full_view.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            img_List.clear();
            jathagam_List.clear();
            // The queue is created once per fragment and reused on every reload until onDestroy
            // clears it.
            if (loadQueue == null)
                loadQueue = Volley.newRequestQueue(getActivity());
            RequestQueue requestQueue = loadQueue;

            StringRequest dReq = new StringRequest(Request.Method.POST, Mat_Utils.URL, this::onFullViewResponse,
                    this::onLoadError) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "GetFullView");
                    // The user id is read from Mat_SharedPreference at send time, and the ""
                    // prefix sends the text "null" if it is unset.
                    params.put("user_id", "" + sp.getString(getActivity(), "user_id"));
                    // loadid is the id at pos_ in the shared id_2 list, so pos_ must be below its
                    // size when Volley builds the body.
                    params.put("loadid", "" + Mat_Interest_profile.id_2.get(pos_));
                    return params;
                }
            };
            requestQueue.add(dReq);

        } else {
            // Offline, the loader is hidden and retry shown; no request is queued.
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disables the four unlock triggers so repeated taps cannot queue more check_payment requests,
     * and re-enables them in every outcome. On "success", a non-empty paylink opens
     * Mat_Payment_Activity; otherwise the profile reloads and the server's textmsg is shown. Any
     * other status gives a generic retry toast.
     */
    private void delete_account() {
        mobile_show.setClickable(false);
        horo_back.setClickable(false);
        horo_front.setClickable(false);
        email_show.setClickable(false);
        // A new queue is created on each call instead of reusing loadQueue or the shared favourite
        // queue.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest dReq = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                response -> {
                    System.out.println("rrrr " + response);
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        System.out.println("Date_value:" + jsonArray.length());
                        System.out.println("Date_value:" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject main = jsonArray.getJSONObject(i);
                            if (main.getString("status").equals("success")) {

                                mobile_show.setClickable(true);
                                horo_back.setClickable(true);
                                horo_front.setClickable(true);
                                email_show.setClickable(true);

                                // paylink decides between payment and reload. With paylink "" the
                                // profile reloads through first_load, so unlocked contact fields
                                // and horoscope images replace the locked ones.
                                if (!main.getString("paylink").equals("")) {
                                    Intent intent = new Intent(context, Mat_Payment_Activity.class);
                                    intent.putExtra("link", main.getString("paylink"));
                                    startActivity(intent);
                                } else {
                                    first_load(pos);
                                    Toast.makeText(getActivity(), " " + main.getString("textmsg"), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                mobile_show.setClickable(true);
                                horo_back.setClickable(true);
                                horo_front.setClickable(true);
                                email_show.setClickable(true);
                                Toast.makeText(getActivity(), "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        System.out.println("rrrr error" + e);
                        mobile_show.setClickable(true);
                        horo_back.setClickable(true);
                        horo_front.setClickable(true);
                        email_show.setClickable(true);
                    }

                },
                error -> {
                    System.out.println("rrrr " + error);
                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "check_payment");
                // loadid uses the current pos, which is the profile shown on this page.
                params.put("loadid", "" + Mat_Interest_profile.id_2.get(pos));
                params.put("user_id", "" + sp.getString(context, "user_id"));
                return params;
            }
        };
        // The initial timeout is 0 ms rather than the DEFAULT_TIMEOUT_MS used by the favourite and
        // interest requests; retries and backoff keep their defaults.
        dReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(dReq);

    }

    @Override
    public void onResume() {
        // A "pay" value of "yes" triggers one reload. The flag is cleared before the reload, so
        // later resumes do not reload again until it is set once more.
        if (sp.getString(context, "pay").equals("yes")) {
            sp.putString(context, "pay", "");
            first_load(pos);
            System.out.println("oooooooooooooo");
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stopping the queue ends its dispatcher threads with the fragment, and the null makes
        // first_load build a fresh queue if it runs again.
        if (loadQueue != null) {
            loadQueue.stop();
            loadQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            System.out.println("ddddddddddvvvv");
            new Handler().postDelayed(() -> first_load(pos), 1);
        }
    }

    /**
     * Checks the network again before reloading; offline, it shows the toast and leaves the retry
     * panel in place.
     */
    private void onRetryClick(View v) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            first_load(pos);
        } else
            MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();

    }

    /**
     * Toggles interest in the profile at pos. Tag "1" sends UpdateRequestProfile with status "0"
     * and, on success, sets the star and tag to the empty state; tag "0" sends AddRequestProfile
     * and sets them to filled. The star and its row are disabled while the request runs and
     * re-enabled on every path, and a non-cancelable progress dialog blocks other taps meanwhile.
     */
    private void onInterestClick(View v) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            intrest.setClickable(false);
            line_intrest.setClickable(false);
            if (intrest.getTag().equals("1")) {
                ProgressDialog pDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                pDialog.setCancelable(false);
                RequestQueue requestQueue = favInterestQueue();
                StringRequest dReq = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> {
                            System.out.println("rrrr " + response);
                            pDialog.cancel();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject main = jsonArray.getJSONObject(i);
                                    if (main.getString("status").equals("success")) {
                                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                        MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();

                                        // The shared intrest list at pos is updated and the list
                                        // adapter notified, so the list behind this pager shows
                                        // the same state without reloading.
                                        Mat_Interest_profile.intrest.set(pos, "0");
                                        Mat_Interest_profile.adapter.notifyDataChanged();
                                        // The tag is flipped only after the server reports
                                        // success, so a failed request leaves the next tap sending
                                        // the same action again.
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

                        },
                        error -> {
                            System.out.println("rrrr " + error);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                            pDialog.cancel();
                        }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "UpdateRequestProfile");
                        params.put("from_id", "" + sp.getString(getActivity(), "user_id"));
                        params.put("to_id", "" + Mat_Interest_profile.id_2.get(pos));
                        params.put("status", "0");
                        return params;
                    }

                };
                // Uses Volley's default timeout, retry count and backoff.
                dReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(dReq);
            } else {
                // The add path checks the network a second time before showing its progress
                // dialog.
                if (Mat_Utils.isNetworkAvailable(context)) {
                    ProgressDialog pDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    pDialog.setCancelable(false);
                    RequestQueue requestQueue = favInterestQueue();
                    StringRequest dReq = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                pDialog.cancel();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject main = jsonArray.getJSONObject(i);
                                        if (main.getString("status").equals("success")) {
                                            intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                            MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                            Mat_Interest_profile.intrest.set(pos, "1");
                                            Mat_Interest_profile.adapter.notifyDataChanged();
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

                            },
                            error -> {
                                System.out.println("rrrr " + error);
                                intrest.setClickable(true);
                                line_intrest.setClickable(true);
                                pDialog.cancel();
                            }) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            // AddRequestProfile sends status "0", the same value the remove action
                            // sends.
                            params.put("action", "AddRequestProfile");
                            params.put("from_id", "" + sp.getString(getActivity(), "user_id"));
                            params.put("to_id", "" + Mat_Interest_profile.id_2.get(pos));
                            params.put("status", "0");
                            return params;
                        }
                    };
                    dReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(dReq);
                } else
                    MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();

            }
        } else
            MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();

    }

    /**
     * Wired to the star's row. It runs the same two requests as onInterestClick, chosen by the
     * same tag, so tapping the row toggles interest just as the star does.
     */
    private void onInterestRemoveClick(View v) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            intrest.setClickable(false);
            line_intrest.setClickable(false);
            if (intrest.getTag().equals("1")) {
                ProgressDialog pDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                pDialog.setCancelable(false);
                RequestQueue requestQueue = favInterestQueue();
                StringRequest dReq = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> {
                            System.out.println("rrrr " + response);
                            pDialog.cancel();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject main = jsonArray.getJSONObject(i);
                                    if (main.getString("status").equals("success")) {
                                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                        MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();

                                        // Keeps the shared intrest list and its adapter in step
                                        // with this page after a removal.
                                        Mat_Interest_profile.intrest.set(pos, "0");
                                        Mat_Interest_profile.adapter.notifyDataChanged();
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

                        },
                        error -> {
                            System.out.println("rrrr " + error);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                            pDialog.cancel();
                        }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "UpdateRequestProfile");
                        params.put("from_id", "" + sp.getString(getActivity(), "user_id"));
                        params.put("to_id", "" + Mat_Interest_profile.id_2.get(pos));
                        params.put("status", "0");
                        return params;
                    }

                };
                dReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(dReq);
            } else {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    ProgressDialog pDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    pDialog.setCancelable(false);
                    RequestQueue requestQueue = favInterestQueue();
                    StringRequest dReq = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                pDialog.cancel();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject main = jsonArray.getJSONObject(i);
                                        if (main.getString("status").equals("success")) {
                                            intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                            MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                            // Sets the shared intrest entry to "1" so the list
                                            // shows the new interest once the adapter refreshes.
                                            Mat_Interest_profile.intrest.set(pos, "1");
                                            Mat_Interest_profile.adapter.notifyDataChanged();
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

                            },
                            error -> {
                                System.out.println("rrrr " + error);
                                intrest.setClickable(true);
                                line_intrest.setClickable(true);
                                pDialog.cancel();
                            }) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "AddRequestProfile");
                            params.put("from_id", "" + sp.getString(getActivity(), "user_id"));
                            params.put("to_id", "" + Mat_Interest_profile.id_2.get(pos));
                            params.put("status", "0");
                            return params;
                        }
                    };
                    dReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(dReq);
                } else
                    MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();

            }
        } else
            MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();

    }

    /**
     * Shown after a favourite is added: a yes/no dialog whose positive button opens the notes
     * editor for to_id; the negative button only closes it.
     */
    public void main_fav(String to_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Sample Matrimony");
        builder.setMessage("\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0baf\u0bbf\u0bb2\u0bcd  \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b87\u0bb5\u0bb0\u0bc8 \u0baa\u0bb1\u0bcd\u0bb1\u0bbf \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95 \u0bb5\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0bc1\u0b95\u0bbf\u0bb1\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bbe?");
        builder.setNegativeButton("இல்லை", (dialogInterface, which) -> {
        });
        builder.setPositiveButton("ஆம்", (dialogInterface, which) -> fav(to_id));
        builder.create().show();
    }

    /**
     * Asks for confirmation, naming the profile from pro_name. Only YES sends the block request;
     * NO only closes the dialog.
     */
    public void block() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure want to block " + pro_name.getText().toString() + "?");
        builder.setNegativeButton("NO", (dialogInterface, which) -> {
        });
        builder.setPositiveButton("YES", this::sendBlockRequest);
        builder.create().show();
    }

    /**
     * Posts BlockProfile for the profile at pos on a newly created queue. The progress dialog here
     * can be cancelled by the user, and the error listener only logs without dismissing it.
     */
    private void sendBlockRequest(DialogInterface dialogInterface, int which) {
        ProgressDialog pDialog = ProgressDialog.show(context, null, "Loading Please Wait");
        pDialog.setCancelable(true);
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.POST, Mat_Utils.URL,
                response -> onBlockResponse(pDialog, response),
                error -> System.out.println("rrrr " + error)) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "BlockProfile");
                params.put("from_id", "" + sp.getString(context, "user_id"));
                params.put("to_id", "" + Mat_Interest_profile.id_2.get(pos));
                return params;
            }
        });
    }

    /**
     * On "success", removes pos from all eight parallel static lists of Mat_Interest_profile,
     * which must stay the same length and index-aligned, then notifies the list and pager
     * adapters. It then moves the pager to the next valid page. For example, blocking pos 2 of 3
     * leaves id_2 with 2 entries, so pos >= size and the pager goes to page 1. Blocking pos 0 of 3
     * keeps the pager on page 0, which now holds the next profile.
     */
    private void onBlockResponse(ProgressDialog pDialog, String response) {
        System.out.println("rrrr " + response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("status").equals("success")) {
                    // The progress dialog is dismissed only on success; other statuses leave it
                    // for the user to cancel.
                    pDialog.dismiss();
                    MaterialToast.makeDurationToast(context, "Profile Blocked Successfully", Toast.LENGTH_SHORT).show();
                    // Every list is cut at the same index in one pass, so entries of later
                    // profiles shift down by one together and stay aligned.
                    Mat_Interest_profile.name.remove(pos);
                    Mat_Interest_profile.suc_suc.remove(pos);
                    Mat_Interest_profile.show_id.remove(pos);
                    Mat_Interest_profile.text.remove(pos);
                    Mat_Interest_profile.image.remove(pos);
                    Mat_Interest_profile.fav.remove(pos);
                    Mat_Interest_profile.intrest.remove(pos);
                    Mat_Interest_profile.id_2.remove(pos);
                    Mat_Interest_profile.adapter.notifyDataChanged();
                    Mat_Sixth_full_view.pagerAdapter.notifyDataChanged();
                    // When the pager counts no profile left, the list screen switches to its empty
                    // state and this activity closes.
                    if (Mat_Sixth_full_view.pagerAdapter.getCount() == 0) {
                        Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Interest_profile.match_list.setVisibility(View.GONE);
                        Mat_Interest_profile.resend.setText("\n\n\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0b95\u0bb3\u0bcd \u0b8e\u0ba4\u0bc1\u0bb5\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.");
                        Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);
                        getActivity().finish();
                    } else {
                        System.out.println(pos + " uuuu " + Mat_Interest_profile.id_2.size());
                        // After the removal, pos < size means a later profile has moved into this
                        // index, so the pager stays on pos. For example, with 4 profiles and pos 1
                        // blocked, the old third profile is now at index 1.
                        if (pos < Mat_Interest_profile.id_2.size()) {
                            System.out.println("----in");
                            Mat_Sixth_full_view.pager.setCurrentItem(pos);
                            // The pager keeps its pages, so a page left at pos is reloaded
                            // to show the profile now at pos.
                            if (Mat_Sixth_full_view.pager.getCurrentItem() == pos) setMenuVisibility(true);
                        } else if (pos >= Mat_Interest_profile.id_2.size()) {
                            System.out.println("----out");
                            // pos was the last index, so the pager moves one page back, to the
                            // profile that is now last.
                            Mat_Sixth_full_view.pager.setCurrentItem(pos - 1);
                        } else {
                            Mat_Sixth_full_view.pager.setCurrentItem(0);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }

    /**
     * AppBarLayout reports offsets as 0 when expanded and down to minus the total scroll range
     * when fully collapsed. Example: with a range of 400, an offset of -400 sets the solid colour
     * and the name at pos, while -399 clears the title and restores the mat_tool_back background.
     */
    private void updateToolbar(AppBarLayout appBarLayout, int offset) {
        if (Math.abs(offset) - appBarLayout.getTotalScrollRange() == 0) {
            toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
            // The title reads the shared name list at pos, so it shows whichever profile is at
            // that index when the bar collapses.
            titile.setText(Mat_Interest_profile.name.get(pos));
        } else {
            toolbar.setTitle("");
            titile.setText("");

            toolbar.setBackgroundResource(R.drawable.mat_tool_back);
        }
    }

    /**
     * Opens the notes editor for to_id. Touching outside does not close it; only the button with
     * id buttonedit_one dismisses it, and the button with id buttonContinue hands the text, dialog
     * and id to submitNotes.
     */
    public void fav(String to_id) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_fav_notes);
        dialog.setCanceledOnTouchOutside(false);
        TextView edtDialogButton = (TextView) dialog.findViewById(R.id.buttonContinue);
        TextView buttondismiss = (TextView) dialog.findViewById(R.id.buttonedit_one);

        TextInputEditText edt_about = (TextInputEditText) dialog.findViewById(R.id.edt_about);
        edt_about.setHint("Write your Notes");
        buttondismiss.setOnClickListener(v -> dialog.dismiss());
        edtDialogButton.setOnClickListener(v -> submitNotes(edt_about, dialog, to_id));
        dialog.show();
    }

    /**
     * Validates and sends a favourite remark. Empty text or no network falls through to a single
     * toast whose context and message are chosen per case. The send path returns early after
     * posting favouriteProfileInsert with the remark on a new queue, leaving the dialog open for
     * onNotesResponse.
     */
    private void submitNotes(TextInputEditText edt_about, Dialog dialog, String to_id) {
        Context toastContext;
        String toastMessage;
        // Only an exactly empty text is refused; whitespace-only notes are sent as typed.
        if (!edt_about.getText().toString().equals("")) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                ProgressDialog pDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                pDialog.setCancelable(true);
                RequestQueue requestQueue = Volley.newRequestQueue(context);
                StringRequest dReq = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> onNotesResponse(pDialog, edt_about, dialog, response),
                        error -> {
                            System.out.println("rrrr " + error);
                            pDialog.cancel();
                        }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "favouriteProfileInsert");
                        params.put("from_id", "" + sp.getString(context, "user_id"));
                        params.put("to_id", "" + to_id);
                        // getParams runs when Volley builds the body, so the remark is read from
                        // the field at send time, not when the button was pressed.
                        params.put("remark", "" + edt_about.getText().toString());
                        return params;
                    }
                };
                // Like check_payment, this uses a 0 ms initial timeout with default retries and
                // backoff.
                dReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(dReq);
                return;
            }
            toastContext = context;
            toastMessage = "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
        } else {
            toastContext = context;
            toastMessage = "Enter your Notes";
        }
        MaterialToast.makeDurationToast(toastContext, toastMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels the progress dialog and scans the response array. Only an object with status
     * "already fav" stores the typed text as note_message, shows the notes row and divider, and
     * dismisses the editor. Any other status leaves the editor open with the text still in it.
     */
    private void onNotesResponse(ProgressDialog pDialog, TextInputEditText edt_about, Dialog dialog, String response) {
        System.out.println("rrrr " + response);
        pDialog.cancel();
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("status").equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                    // The length check skips updating the notes if the field was cleared while the
                    // request was in flight.
                    if (edt_about.getText().length() != 0) {
                        note_message = edt_about.getText().toString();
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
     * Toggles the favourite on the profile at pos. Tag "1" sends favouriteProfileRemove and on
     * success clears the heart, tag and notes; tag "0" sends favouriteProfileInsert and on success
     * fills the heart and opens the main_fav prompt. The heart and its row stay disabled until the
     * request finishes.
     */
    private void onFavButtonClick(View v) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            fav.setClickable(false);
            line_fav.setClickable(false);
            if (fav.getTag().equals("1")) {
                ProgressDialog pDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                pDialog.setCancelable(false);
                RequestQueue requestQueue = favInterestQueue();
                StringRequest dReq = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> {
                            System.out.println("rrrr " + response);
                            pDialog.cancel();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject main = jsonArray.getJSONObject(i);
                                    if (main.getString("status").equals("success")) {
                                        fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                        MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                                        // The shared fav list at pos is set to "0" and the adapter
                                        // notified, so the list behind the pager drops the
                                        // favourite mark too.
                                        Mat_Interest_profile.fav.set(pos, "0");
                                        Mat_Interest_profile.adapter.notifyDataChanged();
                                        fav.setTag("0");
                                        fav.setClickable(true);
                                        line_fav.setClickable(true);
                                        // Removing the favourite hides the notes row and divider
                                        // and empties note_message, since the remark belongs to
                                        // the favourite.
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

                        },
                        error -> {
                            System.out.println("rrrr " + error);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                            pDialog.cancel();
                        }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "favouriteProfileRemove");
                        params.put("from_id", "" + sp.getString(getActivity(), "user_id"));
                        params.put("to_id", "" + Mat_Interest_profile.id_2.get(pos));
                        return params;
                    }

                };
                dReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(dReq);
            } else {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    ProgressDialog pDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    pDialog.setCancelable(false);
                    RequestQueue requestQueue = favInterestQueue();
                    StringRequest dReq = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                pDialog.cancel();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject main = jsonArray.getJSONObject(i);
                                        if (main.getString("status").equals("success")) {
                                            // No toast is shown on a successful insert; main_fav's
                                            // dialog follows instead, offering to add a note.
                                            fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                            Mat_Interest_profile.fav.set(pos, "1");
                                            Mat_Interest_profile.adapter.notifyDataChanged();
                                            fav.setTag("1");
                                            fav.setClickable(true);
                                            line_fav.setClickable(true);
                                            // main_fav gets the id at pos, the same id just sent
                                            // as to_id, so any note attaches to this profile.
                                            main_fav(Mat_Interest_profile.id_2.get(pos));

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

                            },
                            error -> {
                                System.out.println("rrrr " + error);
                                fav.setClickable(true);
                                line_fav.setClickable(true);
                                pDialog.cancel();
                            }) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "favouriteProfileInsert");
                            params.put("from_id", "" + sp.getString(getActivity(), "user_id"));
                            params.put("to_id", "" + Mat_Interest_profile.id_2.get(pos));
                            return params;
                        }
                    };
                    dReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(dReq);
                } else
                    MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();

            }
        } else
            MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();

    }

    /**
     * Wired to the heart's row. It sends the same remove or insert request as onFavButtonClick,
     * chosen by the fav tag, so the row toggles the favourite just as the heart does.
     */
    private void onFavRemoveButtonClick(View v) {
        if (Mat_Utils.isNetworkAvailable(context)) {

            fav.setClickable(false);
            line_fav.setClickable(false);
            if (fav.getTag().equals("1")) {
                ProgressDialog pDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                pDialog.setCancelable(false);
                RequestQueue requestQueue = favInterestQueue();
                StringRequest dReq = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> {
                            System.out.println("rrrr " + response);
                            pDialog.cancel();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject main = jsonArray.getJSONObject(i);
                                    if (main.getString("status").equals("success")) {
                                        fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                        MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                                        Mat_Interest_profile.fav.set(pos, "0");
                                        Mat_Interest_profile.adapter.notifyDataChanged();
                                        fav.setTag("0");
                                        fav.setClickable(true);
                                        line_fav.setClickable(true);
                                        // As on the heart itself, a successful removal hides the
                                        // notes row and divider and resets note_message to an
                                        // empty string.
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

                        },
                        error -> {
                            System.out.println("rrrr " + error);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                            pDialog.cancel();
                        }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "favouriteProfileRemove");
                        params.put("from_id", "" + sp.getString(getActivity(), "user_id"));
                        params.put("to_id", "" + Mat_Interest_profile.id_2.get(pos));
                        return params;
                    }

                };
                dReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(dReq);
            } else {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    ProgressDialog pDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    pDialog.setCancelable(false);
                    RequestQueue requestQueue = favInterestQueue();
                    StringRequest dReq = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                pDialog.cancel();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject main = jsonArray.getJSONObject(i);
                                        if (main.getString("status").equals("success")) {
                                            fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                            Mat_Interest_profile.fav.set(pos, "1");
                                            Mat_Interest_profile.adapter.notifyDataChanged();
                                            fav.setTag("1");
                                            fav.setClickable(true);
                                            line_fav.setClickable(true);
                                            // A successful insert from the row leads to the same
                                            // note prompt for the profile at pos.
                                            main_fav(Mat_Interest_profile.id_2.get(pos));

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

                            },
                            error -> {
                                System.out.println("rrrr " + error);
                                fav.setClickable(true);
                                line_fav.setClickable(true);
                                pDialog.cancel();
                            }) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "favouriteProfileInsert");
                            params.put("from_id", "" + sp.getString(getActivity(), "user_id"));
                            params.put("to_id", "" + Mat_Interest_profile.id_2.get(pos));
                            return params;
                        }
                    };
                    dReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(dReq);
                } else
                    MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();

            }
        } else
            MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();

    }

}
