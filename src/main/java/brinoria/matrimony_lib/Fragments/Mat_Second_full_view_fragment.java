/*
 * Shows one profile's full details as a page of a profile pager, fetching them from the server for
 * the position it was created with. That position indexes shared static lists in
 * Mat_Viewed_profile (names, ids, favorite and interest flags). When the page becomes visible,
 * setMenuVisibility calls first_load, which posts a GetFullView request; bindFullView then spreads
 * the reply over the layout's text views, images and toggle icons. Favorite, interest, block,
 * report and contact-reveal actions each POST to Mat_Utils.URL with an action name, the viewed
 * profile id and the stored user_id, then update this page, the shared lists and their adapters.
 * Views are found in onCreateView before onActivityCreated wires listeners onto them, and a stored
 * "pay" flag makes onResume reload the profile.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.toast.MaterialToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Image_show;
import brinoria.matrimony_lib.Mat_Payment_Activity;
import brinoria.matrimony_lib.Mat_Report_Profile;
import brinoria.matrimony_lib.Mat_Second_full_view;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance shows the profile at one pager position. The pager and its adapter are static
 * members of Mat_Second_full_view, and the list screen's adapter and empty-state views are static
 * members of Mat_Viewed_profile; this fragment updates both after changes.
 */
public class Mat_Second_full_view_fragment extends Fragment {

    public static final int DEFAULT_POS = 0;
    /**
     * Set by bindFullView to "success" when an element's status is success, otherwise to "failed";
     * it stays unset until the first reply is parsed.
     */
    public String status;
    public AppBarLayout app_bar;
    public ImageView profile_image, next_pro, previous_pro, horo_front, horo_back;
    /**
     * photos and jathagam hold the comma-separated strings from "verified_photo" and
     * "jathakam_proof". note_message holds the favorite remark, from "fremark" or from the notes
     * dialog, and is shown by the notes row's dialog.
     */
    public String photos, jathagam, note_message;
    public CardView retry;
    /**
     * Both lists are created once per view and emptied at the start of every first_load.
     * bindFullView only appends to them, so the clear is what stops images from a previous load
     * mixing with new ones.
     */
    public ArrayList<String> img_List, jathagam_List;
    /**
     * full_view stays hidden until a successful bind. no_data appears with the retry card when the
     * device is offline, when the request fails or when the reply is not valid JSON.
     */
    public LinearLayout full_view, no_data, main_horo;
    public AVLoadingIndicatorView avLoadingIndicatorView;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Each bro_ row is hidden when its sibling count is empty: one for married brothers, unmarried
     * brothers, married sisters and unmarried sisters, in that order. full_dosham is shown only
     * when having_dosham is exactly "Yes".
     */
    public LinearLayout bro_one, bro_two, bro_three, bro_four, full_dosham;
    /**
     * These three rows are hidden together when employed_in is exactly "Not Working" and shown
     * together otherwise.
     */
    public LinearLayout line_employed, line_occupation, main_work_location;
    public RelativeLayout full_view_image;
    public TextView titile;
    /**
     * notes is the remark row and notes_view its companion view; bindFullView makes notes_view
     * follow notes' visibility, and unfavoriting hides both.
     */
    public LinearLayout notes;
    public View notes_view;
    private View view;
    /**
     * The row layouts around the fav and intrest icons; a click on a row or on its icon sends the
     * same request, and both are disabled together while it runs.
     */
    public LinearLayout line_fav, line_intrest;
    /**
     * Pager position read from the arguments in onActivityCreated, and 0 until then by Java's
     * default. Every server request and shared-list update uses it as the index into the
     * Mat_Viewed_profile lists, so it must stay in range of those lists.
     */
    public int pos;
    private TextView main_name, pro_txt, pro_mother_tounge, pro_religion, pro_name,
            pro_date_of_birth, pro_caste, pro_gender, pro_email, pro_mobile, pro_profile;
    private TextView pro_subcaste, pro_gothram, pro_height, pro_weight, pro_body_type, pro_complexsion,
            pro_any_disability, pro_rasi, pro_star, pro_having_dosham, pro_dosham;
    private TextView pro_country, pro_state, pro_district, pro_city, pro_eating, pro_drinking,
            pro_smoking, pro_education, pro_occupation, pro_employed, pro_annual_income;
    private TextView pro_family_status, pro_family_type, pro_family_value, pro_father_name,
            pro_father_status, pro_mother_name, pro_mother_status, pro_brother_married,
            pro_brother_unmarried, pro_sister_married, pro_sister_unmarried, pro_about,
            pro_hobby_interests, pro_work_country, pro_work_state, pro_work_city;
    /**
     * email_show and mobile_show are hidden when the real email or mobile is returned; otherwise a
     * click on them runs the contact check in delete_account.
     */
    private TextView sibling, email_show, mobile_show, pro_maritai_status;
    /**
     * Each icon's tag, "1" or "0", mirrors the current favorite or interest state and selects
     * whether a click sends the set or the unset action.
     */
    private TextView intrest, fav;
    public Mat_SharedPreference sp;
    /**
     * The container's context captured in onCreateView; dialogs, toasts, preference reads and most
     * request queues use it.
     */
    public Context context;

    /**
     * Stores pos in the arguments bundle so the position survives fragment recreation;
     * onActivityCreated reads it back under the same "pos" key.
     */
    public static Mat_Second_full_view_fragment newInstance(int pos) {
        Mat_Second_full_view_fragment f = new Mat_Second_full_view_fragment();
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        f.setArguments(b);
        return f;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // The no-argument Handler posts to the calling thread's looper, so first_load runs
            // after this call returns rather than inside it; the 1 ms delay only defers it to a
            // later message.
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                first_load(pos);
            }, 1);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, so app_bar, titile and full_view_image are already found.
        // setHasOptionsMenu(true) is what makes onCreateOptionsMenu and onOptionsItemSelected take
        // part.
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // A fragment built without newInstance has no arguments bundle, and this read then throws.
        pos = getArguments().getInt("pos");
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the bar is fully expanded and minus the total scroll range
                // when fully collapsed. Only full collapse gives delta 0. Example: range 400 and
                // offset -400 give 400 - 400 = 0, the collapsed branch; offset -150 gives -250,
                // the other branch.
                int delta = Math.abs(i) - appBarLayout.getTotalScrollRange();
                if (delta == 0) {
                    toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
                    // The collapsed title comes from the shared name list at pos, not from the
                    // loaded response, so it is available before the load finishes.
                    titile.setText(Mat_Viewed_profile.name.get(pos));
                } else {
                    toolbar.setTitle("");
                    titile.setText("");
                    // In every state short of full collapse, the toolbar shows a drawable
                    // background and no title text.
                    toolbar.setBackgroundResource(R.drawable.mat_tool_back);
                }
            }
        });

        full_view_image.setOnClickListener(v -> {
            // The viewer opens only when there is at least one image and the first one is not a
            // URL containing avatar-1.png, avatar-2.png or protected.png. Splitting an empty photo
            // string still yields one empty element, so after any successful bind the size check
            // alone passes and only the name checks filter.
            if (img_List.size() != 0 && !img_List.get(0).contains("avatar-1.png") &&
                    !img_List.get(0).contains("avatar-2.png") && !img_List.get(0).contains("protected.png")) {

                if (Mat_Utils.isNetworkAvailable(getActivity())) {

                    Intent intent = new Intent(getActivity(), Mat_Image_show.class);

                    // Appending the list to a StringBuilder stores its toString form, such as
                    // "[a.jpg, b.jpg]", so the extra is that bracketed, comma-and-space text
                    // rather than a JSON array.
                    intent.putExtra("img", new StringBuilder("").append(img_List).toString());

                    intent.putExtra("name", new StringBuilder("").append(pro_name.getText().toString()).toString());

                    // Passed as the string "0", so the viewer is asked to start at the first
                    // image.
                    intent.putExtra("pos", "0");

                    startActivity(intent);

                } else {
                    // The same toast text is used throughout this class whenever
                    // isNetworkAvailable returns false.
                    MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();
                }
            }
        });

        System.out.println("dddddddddddppppppp");

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu holds the block and report items handled in onOptionsItemSelected.
        inflater.inflate(R.menu.mat_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.mat_other_profile, container, false);
        // The context is taken from the container, so this fragment must be added inside a parent
        // view; a null container throws here.
        context = container.getContext();

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar supportActionBar = ((AppCompatActivity) getContext()).getSupportActionBar();
        toolbar.inflateMenu(R.menu.mat_fragment_menu);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // The up arrow finishes the whole host activity instead of leaving only this page.
        toolbar.setNavigationOnClickListener(clickedView -> getActivity().finish());

        sp = new Mat_SharedPreference();

        // Must run before onActivityCreated, which attaches listeners to app_bar and
        // full_view_image found here.
        intialize_variyable(view);

        System.out.println("ddddddddddddsssss");

        return view;
    }

    /**
     * Returns true for any item, so every menu event is consumed here, including ones that match
     * neither branch.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.action_block) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                // block() asks for confirmation first; nothing is sent until the user confirms.
                block();
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        } else if (itemId == R.id.action_report) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                Intent intent = new Intent(getActivity(), Mat_Report_Profile.class);
                // The report screen gets the id and name from the shared lists at pos, so it works
                // even when the full profile has not loaded.
                intent.putExtra("id", new StringBuilder("").append(Mat_Viewed_profile.profileIds.get(pos)).toString());
                intent.putExtra("name", new StringBuilder("").append(Mat_Viewed_profile.name.get(pos)).toString());
                startActivity(intent);
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }


    /**
     * Confirms with the user, then posts blockProfile for the profile at pos. On success it
     * removes that entry from every shared list, refreshes the list and pager adapters, and either
     * closes the screen when nothing remains or moves the pager to a neighbouring profile. Errors
     * and failed statuses only dismiss the progress dialog and show a toast.
     */
    public void block() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The name comes from the loaded profile's text view, not the shared name list.
        StringBuilder append = new StringBuilder("Are you sure want to block ").append(pro_name.getText().toString());

        String text = "?";

        builder.setMessage(append.append(text).toString())

                .setNegativeButton("NO", (dialog, which) -> {
                })

                .setPositiveButton("YES", (dialog, which) -> {

                    ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    // Cancelable, so the user can dismiss the dialog while the request continues;
                    // the reply is still handled.
                    pd.setCancelable(true);
                    // A new queue is created per block request, unlike first_load, which reuses
                    // the static queue.
                    RequestQueue queue = Volley.newRequestQueue(context);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                try {
                                    // The reply must be a JSON array of objects, each with a
                                    // "status" field; each element is handled in turn, and a reply
                                    // that is not such an array goes to the catch block.
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        if (jsonObject.getString("status").equals("success")) {
                                            pd.dismiss();
                                            MaterialToast.makeDurationToast(context, "Profile Blocked Successfully", Toast.LENGTH_SHORT).show();
                                            // All eight lists are parallel and indexed by
                                            // position, so each must lose the entry at pos.
                                            // Skipping one would shift every later profile's data
                                            // onto the wrong entry.
                                            Mat_Viewed_profile.name.remove(pos);
                                            Mat_Viewed_profile.suc_suc.remove(pos);
                                            Mat_Viewed_profile.show_id.remove(pos);
                                            Mat_Viewed_profile.text.remove(pos);
                                            Mat_Viewed_profile.image.remove(pos);
                                            Mat_Viewed_profile.fav.remove(pos);
                                            Mat_Viewed_profile.intrest.remove(pos);
                                            Mat_Viewed_profile.profileIds.remove(pos);

                                            // Both adapters are notified before the pager count is
                                            // read, so the pager has been told about the removal
                                            // when the choice below is made.
                                            Mat_Viewed_profile.adapter.notifyDataChanged();
                                            Mat_Second_full_view.pagerAdapter.notifyDataChanged();

                                            // The size checks run after the removal, so they see
                                            // the shortened list. Example: with 5 profiles and pos
                                            // 2 blocked, 4 remain, pos 2 is less than 4, and the
                                            // pager moves to item 2.
                                            if (Mat_Second_full_view.pagerAdapter.getCount() == 0) {
                                                // When the last profile is blocked, the screen
                                                // closes and the list screen's shared views switch
                                                // to their empty state: no-data panel shown, list
                                                // hidden, retry hidden and the message text
                                                // replaced.
                                                getActivity().finish();
                                                Mat_Viewed_profile.no_data_found.setVisibility(View.VISIBLE);
                                                Mat_Viewed_profile.match_list.setVisibility(View.GONE);
                                                Mat_Viewed_profile.resend.setText("\n" + "\n" + "தகவல்கள் எதுவும் இல்லை.");
                                                Mat_Viewed_profile.retry.setVisibility(View.INVISIBLE);
                                            } else {
                                                System.out.println(pos + " uuuu " + Mat_Viewed_profile.profileIds.size());
                                                if (pos < Mat_Viewed_profile.profileIds.size()) {
                                                    System.out.println("----in");
                                                    Mat_Second_full_view.pager.setCurrentItem(pos);
                                                    // The pager keeps its pages, so a page left at pos
                                                    // is reloaded to show the profile now at pos.
                                                    if (Mat_Second_full_view.pager.getCurrentItem() == pos) setMenuVisibility(true);
                                                } else if (pos >= Mat_Viewed_profile.profileIds.size()) {
                                                    System.out.println("----out");
                                                    // Taken when the removed profile was the last one.
                                                    // Example: 5 profiles with pos 4 blocked leaves 4,
                                                    // and since 4 is not less than 4 the pager moves to
                                                    // item 3.
                                                    Mat_Second_full_view.pager.setCurrentItem(pos - 1);
                                                } else {
                                                    Mat_Second_full_view.pager.setCurrentItem(0);
                                                }
                                            }

                                        } else {
                                            // A non-success status leaves every list unchanged.
                                            pd.dismiss();
                                            MaterialToast.makeDurationToast(context, "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    System.out.println("rrrr error" + e);
                                    pd.dismiss();
                                    MaterialToast.makeDurationToast(context, "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
                                }
                            },
                            error -> {
                                System.out.println("rrrr " + error);
                                pd.dismiss();
                                MaterialToast.makeDurationToast(context, "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
                            }
                    ) {

                        @Override
                        public Map<String, String> getParams() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("action", "blockProfile");
                            params.put("loadid", new StringBuilder("").append(Mat_Viewed_profile.profileIds.get(pos)).toString());
                            // user_id is the signed-in user's id from preferences; loadid is the
                            // id of the profile being viewed.
                            params.put("user_id", new StringBuilder("").append(sp.getString(context, "user_id")).toString());

                            //returning parameters
                            return params;
                        }
                    };
                    queue.add(stringRequest);


                })
                .show();
    }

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
     * Finds every view in the inflated layout and puts the page into its loading state: content,
     * app bar and horoscope hidden. It then creates the image lists and attaches the click
     * handlers for notes, favorite, interest and retry. Listeners added in bindFullView come
     * later, because they depend on loaded data.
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
        avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.avi);
        no_data = (LinearLayout) view.findViewById(R.id.no_data_found);
        full_view.setVisibility(View.GONE);
        app_bar.setVisibility(View.GONE);

        // Offline at creation, the spinner is replaced at once by the no-data panel and retry
        // card; online, only the no-data panel is hidden and the spinner stays until a load
        // finishes.
        if (Mat_Utils.isNetworkAvailable(context)) {
            no_data.setVisibility(View.GONE);
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }

        full_dosham = (LinearLayout) view.findViewById(R.id.full_dosham);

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

        full_view_image = (RelativeLayout) view.findViewById(R.id.full_view_image);

        // Created once here; first_load empties them rather than replacing them.
        img_List = new ArrayList<>();
        jathagam_List = new ArrayList<>();

        fav = (TextView) view.findViewById(R.id.fav);
        intrest = (TextView) view.findViewById(R.id.intrest);

        notes = (LinearLayout) view.findViewById(R.id.notes);
        notes_view = view.findViewById(R.id.notes_view);

        line_intrest = (LinearLayout) view.findViewById(R.id.line_intrest);
        line_fav = (LinearLayout) view.findViewById(R.id.line_fav);

        // Opens a read-only dialog with the current note. The layout's close card is hidden, so
        // only buttonedit_one dismisses it, since the outside-touch dismissal is also turned off.
        notes.setOnClickListener(clickedView -> {

            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.mat_in_active);
            dialog.setCanceledOnTouchOutside(false);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            TextView option = (TextView) dialog.findViewById(R.id.buttonContinue);
            TextView one = (TextView) dialog.findViewById(R.id.buttonedit_one);
            TextView title = (TextView) dialog.findViewById(R.id.note_title);

            CardView cardClose = dialog.findViewById(R.id.card_close);
            cardClose.setVisibility(View.GONE);
            title.setText("Notes");

            one.setOnClickListener(v -> dialog.dismiss());

            // Appending through a StringBuilder turns a null note_message into the text "null";
            // the notes row is made visible only after note_message has been set.
            message.setText(new StringBuilder("").append(note_message).toString());
            dialog.show();

        });

        // Checks the network, then disables both the icon and its row so a second tap cannot start
        // another request while one is pending. Every reply path (success, failed status, JSON
        // error, network error) re-enables both. The icon's tag decides whether unsetfavProfile or
        // setfavProfile is sent.
        fav.setOnClickListener(clickedView -> {

            if (Mat_Utils.isNetworkAvailable(context)) {
                fav.setClickable(false);
                line_fav.setClickable(false);
                // The tag is set by bindFullView, so the toggle state reflects the last loaded
                // profile and every later successful change.
                if (fav.getTag().equals("1")) {
                    ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                // Dismissed before parsing so the progress dialog closes on any
                                // reply, including one that is not JSON.
                                pd.dismiss();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        if (jsonObject.getString("status").equals("success")) {
                                            fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                            MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                            // The shared flag at pos is updated and the list
                                            // adapter refreshed so the list screen shows the same
                                            // state as this page.
                                            Mat_Viewed_profile.fav.set(pos, "0");
                                            Mat_Viewed_profile.adapter.notifyDataChanged();
                                            fav.setTag("0");
                                            fav.setClickable(true);
                                            line_fav.setClickable(true);
                                            // Removing a favorite also clears the remark, since a
                                            // note is only shown for favorited profiles.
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
                                pd.cancel();
                            }
                    ) {

                        @Override
                        public Map<String, String> getParams() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("action", "unsetfavProfile");
                            params.put("loadid", new StringBuilder("").append(Mat_Viewed_profile.profileIds.get(pos)).toString());
                            params.put("user_id", new StringBuilder("").append(sp.getString(context, "user_id")).toString());

                            //returning parameters
                            return params;
                        }
                    };
                    // A 0 ms timeout with one retry and a backoff multiplier of 1; with an
                    // HttpURLConnection-based stack, a zero timeout means the connection waits
                    // without a limit.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                    queue.add(stringRequest);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                        pd.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                                response -> {
                                    System.out.println("rrrr " + response);
                                    pd.dismiss();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        System.out.println("Date_value:" + jsonArray.length());
                                        System.out.println("Date_value:" + jsonArray.length());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            if (jsonObject.getString("status").equals("success")) {
                                                // After a successful favorite the icon switches to
                                                // the filled heart and tag "1", so the next tap
                                                // sends the unset action.
                                                fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                                Mat_Viewed_profile.fav.set(pos, "1");
                                                Mat_Viewed_profile.adapter.notifyDataChanged();
                                                fav.setTag("1");
                                                fav.setClickable(true);
                                                line_fav.setClickable(true);

                                                // After adding a favorite, main_fav asks whether the
                                                // user wants to attach a note, using the id of the
                                                // profile at pos.
                                                main_fav(Mat_Viewed_profile.profileIds.get(pos));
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
                                    pd.cancel();
                                }
                        ) {

                            @Override
                            public Map<String, String> getParams() {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("action", "setfavProfile");
                                params.put("loadid", new StringBuilder("").append(Mat_Viewed_profile.profileIds.get(pos)).toString());
                                params.put("user_id", new StringBuilder("").append(sp.getString(context, "user_id")).toString());

                                //returning parameters
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                        queue.add(stringRequest);


                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        });

        // Same behaviour as the fav icon's listener, attached to the surrounding row; a change to
        // one of the two listeners needs the same change in the other.
        line_fav.setOnClickListener(clickedView -> {

            if (Mat_Utils.isNetworkAvailable(context)) {
                fav.setClickable(false);
                line_fav.setClickable(false);
                if (fav.getTag().equals("1")) {
                    ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                pd.dismiss();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        if (jsonObject.getString("status").equals("success")) {
                                            fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                            MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                            Mat_Viewed_profile.fav.set(pos, "0");
                                            Mat_Viewed_profile.adapter.notifyDataChanged();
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
                            },
                            error -> {
                                System.out.println("rrrr " + error);
                                fav.setClickable(true);
                                line_fav.setClickable(true);
                                pd.cancel();
                            }
                    ) {

                        @Override
                        public Map<String, String> getParams() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("action", "unsetfavProfile");
                            params.put("loadid", new StringBuilder("").append(Mat_Viewed_profile.profileIds.get(pos)).toString());
                            params.put("user_id", new StringBuilder("").append(sp.getString(context, "user_id")).toString());

                            //returning parameters
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                    queue.add(stringRequest);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                        pd.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                                response -> {
                                    System.out.println("rrrr " + response);
                                    pd.dismiss();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        System.out.println("Date_value:" + jsonArray.length());
                                        System.out.println("Date_value:" + jsonArray.length());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            if (jsonObject.getString("status").equals("success")) {
                                                fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                                Mat_Viewed_profile.fav.set(pos, "1");
                                                Mat_Viewed_profile.adapter.notifyDataChanged();
                                                fav.setTag("1");
                                                fav.setClickable(true);
                                                line_fav.setClickable(true);

                                                main_fav(Mat_Viewed_profile.profileIds.get(pos));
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
                                    pd.cancel();
                                }
                        ) {

                            @Override
                            public Map<String, String> getParams() {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("action", "setfavProfile");
                                params.put("loadid", new StringBuilder("").append(Mat_Viewed_profile.profileIds.get(pos)).toString());
                                params.put("user_id", new StringBuilder("").append(sp.getString(context, "user_id")).toString());

                                //returning parameters
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                        queue.add(stringRequest);


                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        });

        // Same structure as the favorite toggle, with unsetrequestProfile and setrequestProfile
        // and the star drawables. Here, a failed unset status also shows an error toast, and a
        // successful set shows a confirmation toast.
        intrest.setOnClickListener(clickedView -> {

            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (intrest.getTag().equals("1")) {
                    ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                pd.dismiss();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        if (jsonObject.getString("status").equals("success")) {
                                            intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                            MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                            // Keeps the shared interest flag at pos in step with
                                            // the icon so the list screen shows the change after
                                            // notifyDataChanged.
                                            Mat_Viewed_profile.intrest.set(pos, "0");
                                            Mat_Viewed_profile.adapter.notifyDataChanged();
                                            intrest.setTag("0");
                                            intrest.setClickable(true);
                                            line_intrest.setClickable(true);
                                        } else {
                                            intrest.setClickable(true);
                                            line_intrest.setClickable(true);
                                            MaterialToast.makeDurationToast(context, "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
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
                                pd.cancel();
                            }
                    ) {

                        @Override
                        public Map<String, String> getParams() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("action", "unsetrequestProfile");
                            params.put("loadid", new StringBuilder("").append(Mat_Viewed_profile.profileIds.get(pos)).toString());
                            params.put("user_id", new StringBuilder("").append(sp.getString(context, "user_id")).toString());

                            //returning parameters
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                    queue.add(stringRequest);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                        pd.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                                response -> {
                                    System.out.println("rrrr " + response);
                                    pd.dismiss();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        System.out.println("Date_value:" + jsonArray.length());
                                        System.out.println("Date_value:" + jsonArray.length());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            if (jsonObject.getString("status").equals("success")) {
                                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                                MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                                Mat_Viewed_profile.intrest.set(pos, "1");
                                                Mat_Viewed_profile.adapter.notifyDataChanged();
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
                                    pd.cancel();
                                }
                        ) {

                            @Override
                            public Map<String, String> getParams() {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("action", "setrequestProfile");
                                params.put("loadid", new StringBuilder("").append(Mat_Viewed_profile.profileIds.get(pos)).toString());
                                params.put("user_id", new StringBuilder("").append(sp.getString(context, "user_id")).toString());

                                //returning parameters
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                        queue.add(stringRequest);


                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        });

        // Row version of the interest toggle. It matches the icon's listener except that a failed
        // unset status re-enables the controls without a toast.
        line_intrest.setOnClickListener(clickedView -> {

            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (intrest.getTag().equals("1")) {
                    ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                pd.dismiss();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        if (jsonObject.getString("status").equals("success")) {
                                            intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                            MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                            Mat_Viewed_profile.intrest.set(pos, "0");
                                            Mat_Viewed_profile.adapter.notifyDataChanged();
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
                                pd.cancel();
                            }
                    ) {

                        @Override
                        public Map<String, String> getParams() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("action", "unsetrequestProfile");
                            params.put("loadid", new StringBuilder("").append(Mat_Viewed_profile.profileIds.get(pos)).toString());
                            params.put("user_id", new StringBuilder("").append(sp.getString(context, "user_id")).toString());

                            //returning parameters
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                    queue.add(stringRequest);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                        pd.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                                response -> {
                                    System.out.println("rrrr " + response);
                                    pd.dismiss();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        System.out.println("Date_value:" + jsonArray.length());
                                        System.out.println("Date_value:" + jsonArray.length());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            if (jsonObject.getString("status").equals("success")) {
                                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                                MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                                Mat_Viewed_profile.intrest.set(pos, "1");
                                                Mat_Viewed_profile.adapter.notifyDataChanged();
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
                                    pd.cancel();
                                }
                        ) {

                            @Override
                            public Map<String, String> getParams() {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("action", "setrequestProfile");
                                params.put("loadid", new StringBuilder("").append(Mat_Viewed_profile.profileIds.get(pos)).toString());
                                params.put("user_id", new StringBuilder("").append(sp.getString(context, "user_id")).toString());

                                //returning parameters
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                        queue.add(stringRequest);


                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }

        });

        // Retry re-runs the full load for the current position; when still offline it shows the
        // toast and leaves the panel in place.
        retry.setOnClickListener(v -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                first_load(pos);
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows a note editor for a profile that was just favorited and posts setfavProfile again with
     * the note as "fremark". Only a reply element whose status is "already fav" stores the note,
     * shows the notes row and closes the dialog. Any other status, a JSON error or a network error
     * leaves the dialog open with no message.
     */
    public void fav(String id) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_fav_notes);
        dialog.setCanceledOnTouchOutside(false);
        TextView option = (TextView) dialog.findViewById(R.id.buttonContinue);
        TextView one = (TextView) dialog.findViewById(R.id.buttonedit_one);
        TextInputEditText text_edit = dialog.findViewById(R.id.edt_about);
        // The hint is set in code, replacing any hint from the layout.
        text_edit.setHint("Write your Notes");

        one.setOnClickListener(v -> dialog.dismiss());

        option.setOnClickListener(v -> {
            // Only a completely empty field is rejected with a toast; whitespace-only text is
            // sent.
            if (!text_edit.getText().toString().equals("")) {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    // Cancelable, so the user can dismiss the progress dialog while the request is
                    // pending.
                    pd.setCancelable(true);
                    RequestQueue queue = Volley.newRequestQueue(context);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> {
                                System.out.println("rrrr " + response);
                                pd.dismiss();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        if (jsonObject.getString("status").equals("already fav")) {
                                            System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                                            // The text is read again when the reply arrives,
                                            // because the dialog stays open and editable while the
                                            // request runs.
                                            if (text_edit.getText().length() != 0) {
                                                note_message = text_edit.getText().toString();
                                                notes.setVisibility(View.VISIBLE);
                                                notes_view.setVisibility(View.VISIBLE);
                                            }
                                            dialog.dismiss();
                                        }
                                    }
                                } catch (JSONException e) {
                                    System.out.println("rrrr error" + e);
                                }
                            },
                            error -> {
                                System.out.println("rrrr " + error);
                                pd.dismiss();
                            }
                    ) {

                        @Override
                        public Map<String, String> getParams() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("action", "setfavProfile");
                            params.put("loadid", new StringBuilder("").append(id).toString());
                            params.put("user_id", new StringBuilder("").append(sp.getString(context, "user_id")).toString());
                            // Read when Volley builds the body, so the note sent is the field's
                            // text at send time.
                            params.put("fremark", text_edit.getText().toString());

                            //returning parameters
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                    queue.add(stringRequest);
                } else {
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                }
            } else {
                MaterialToast.makeDurationToast(context, "Enter your Notes", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();

    }

    /**
     * Asks the user a yes/no question after a profile is favorited; "yes" opens the note editor
     * through fav(id) with the same id, and "no" does nothing.
     */
    public void main_fav(String id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Example App")
                .setMessage("\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0baf\u0bbf\u0bb2\u0bcd  \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b87\u0bb5\u0bb0\u0bc8 \u0baa\u0bb1\u0bcd\u0bb1\u0bbf \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95 \u0bb5\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0bc1\u0b95\u0bbf\u0bb1\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bbe?")
                .setNegativeButton("இல்லை", (dialog, which) -> {
                })
                .setPositiveButton("ஆம்", (dialog, which) -> fav(id))
                .show();

    }

    /**
     * One queue shared by every instance of this fragment and used only by first_load; it is built
     * from the application context, so it does not keep any single activity alive.
     */
    private static RequestQueue requestQueue;

    /**
     * Created on the first call and reused after that; later calls ignore their context argument.
     */
    private static RequestQueue getRequestQueue(Context c) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(c.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The parameter shadows the field and is the index used for loadid. The method hides content,
     * shows the spinner and empties the image lists, then posts GetFullView through the shared
     * queue; a reply goes to bindFullView.
     */
    private void first_load(int pos) {

        if (Mat_Utils.isNetworkAvailable(context)) {
            no_data.setVisibility(View.GONE);
            full_view.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            img_List.clear();
            jathagam_List.clear();
            // getActivity() is passed only so the queue can take its application context the first
            // time.
            RequestQueue queue = getRequestQueue(getActivity());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                    response -> bindFullView(response)
                    , error -> {
                        // On a network error the app bar, the no-data panel and the retry card
                        // are shown.
                        System.out.println("rrrr " + error);
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        app_bar.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.VISIBLE);
                        retry.setVisibility(View.VISIBLE);
                    }
            ) {

                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", "GetFullView");
                    // This request reads preferences through getActivity(), while the other
                    // requests use context.
                    params.put("user_id", new StringBuilder("").append(sp.getString(getActivity(), "user_id")).toString());
                    params.put("loadid", new StringBuilder("").append(Mat_Viewed_profile.profileIds.get(pos)).toString());

                    //returning parameters
                    return params;
                }
            };
            queue.add(stringRequest);
        } else {
            // The offline path does not hide full_view or the app bar, so whatever was shown
            // before stays visible under the no-data panel.
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Parses the GetFullView reply. A success element fills every field, sets visibility rules,
     * toggle tags and horoscope images, attaches the contact and horoscope listeners and shows
     * full_view; a non-success element only marks status "failed". After the loop the spinner is
     * hidden and the app bar shown either way. Example: an empty array skips the loop, leaving the
     * app bar visible with no content and no retry card.
     */
    private void bindFullView(String response) {
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                System.out.println("main123:" + jsonObject);

                if (jsonObject.getString("status").equals("success")) {
                    status = jsonObject.getString("status");

                    main_name.setText(jsonObject.getString("name"));
                    pro_name.setText(jsonObject.getString("name"));
                    pro_profile.setText(jsonObject.getString("profile_for"));
                    pro_gender.setText(jsonObject.getString("gender"));
                    pro_date_of_birth.setText(jsonObject.getString("dob"));
                    // An empty "email" means the real address is withheld: "tememail" is shown
                    // instead, and the tag "Show" marks that a tap on email_show should run the
                    // contact check. With a real email the tag is empty and the reveal button is
                    // hidden.
                    if (jsonObject.getString("email").equals("")) {
                        pro_email.setTag("Show");
                        pro_email.setText(jsonObject.getString("tememail"));
                    } else {
                        pro_email.setTag("");
                        pro_email.setText(jsonObject.getString("email"));
                        email_show.setVisibility(View.GONE);
                    }

                    // Same rule for the mobile number with "mobile1" and "temmobile". The mobile
                    // tag also gates taps on the horoscope images below.
                    if (jsonObject.getString("mobile1").equals("")) {
                        pro_mobile.setTag("Show");
                        pro_mobile.setText(jsonObject.getString("temmobile"));
                    } else {
                        pro_mobile.setTag("");
                        pro_mobile.setText(jsonObject.getString("mobile1"));
                        mobile_show.setVisibility(View.GONE);
                    }

                    pro_maritai_status.setText(jsonObject.getString("marital_status"));
                    pro_mother_tounge.setText(jsonObject.getString("mother_tongue"));
                    // Religion is always shown as "Hindu"; the response is not read for it.
                    pro_religion.setText("Hindu");
                    pro_caste.setText(jsonObject.getString("caste"));

                    photos = jsonObject.getString("verified_photo");
                    jathagam = jsonObject.getString("jathakam_proof");
                    System.out.println("img " + Arrays.asList(photos.split(",")));
                    // String.split on an empty string yields one empty element, so img_List always
                    // gains at least one entry. Example: "a.jpg,b.jpg" adds two, and "" adds [""].
                    img_List.addAll(Arrays.asList(photos.split(",")));

                    // The empty check prevents that single empty element, so an empty
                    // jathagam_List means there is no horoscope.
                    if (!jathagam.equals("")) {
                        jathagam_List.addAll(Arrays.asList(jathagam.split(",")));
                    }

                    if (img_List != null) {
                        if (img_List.get(0) != null) {
                            // Disk and memory caching are both off, so each load fetches the photo
                            // again instead of showing a cached copy.
                            Glide.with(getActivity()).load(img_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(profile_image);
                        }
                    }

                    pro_subcaste.setText(jsonObject.getString("sub_caste"));
                    pro_gothram.setText(jsonObject.getString("gothram"));
                    pro_height.setText(jsonObject.getString("height"));
                    pro_weight.setText(jsonObject.getString("weight"));
                    pro_body_type.setText(jsonObject.getString("body_type"));
                    pro_complexsion.setText(jsonObject.getString("complexion"));
                    pro_any_disability.setText(jsonObject.getString("disability"));
                    pro_rasi.setText(jsonObject.getString("rasi"));
                    pro_star.setText(jsonObject.getString("star"));
                    pro_having_dosham.setText(jsonObject.getString("having_dosham"));

                    // The dosham detail row appears only for the exact text "Yes"; any other
                    // value, including "yes", hides it.
                    if (pro_having_dosham.getText().toString().equals("Yes")) {
                        full_dosham.setVisibility(View.VISIBLE);
                    } else {
                        full_dosham.setVisibility(View.GONE);
                    }
                    pro_dosham.setText(jsonObject.getString("dosham"));

                    pro_country.setText(jsonObject.getString("country"));
                    pro_state.setText(jsonObject.getString("state"));
                    pro_city.setText(jsonObject.getString("city"));
                    pro_eating.setText(jsonObject.getString("eating_habits"));
                    pro_drinking.setText(jsonObject.getString("drinking_habits"));
                    pro_smoking.setText(jsonObject.getString("smoking_habits"));
                    pro_education.setText(jsonObject.getString("qualification"));
                    pro_occupation.setText(jsonObject.getString("occupation"));
                    pro_employed.setText(jsonObject.getString("employed_in"));
                    pro_annual_income.setText(jsonObject.getString("annual_income"));
                    pro_family_status.setText(jsonObject.getString("family_status"));
                    pro_family_type.setText(jsonObject.getString("family_type"));
                    pro_family_value.setText(jsonObject.getString("family_value"));
                    pro_father_name.setText(jsonObject.getString("father_name"));
                    pro_father_status.setText(jsonObject.getString("father_status"));
                    pro_mother_name.setText(jsonObject.getString("mother_name"));
                    pro_mother_status.setText(jsonObject.getString("mother_status"));
                    pro_brother_married.setText(jsonObject.getString("married_brothers"));
                    pro_brother_unmarried.setText(jsonObject.getString("unmarried_brothers"));
                    pro_sister_married.setText(jsonObject.getString("married_sisters"));
                    pro_sister_unmarried.setText(jsonObject.getString("unmarried_sisters"));
                    pro_about.setText(jsonObject.getString("aboutus"));
                    pro_hobby_interests.setText(jsonObject.getString("hobby"));
                    pro_work_country.setText(jsonObject.getString("work_country"));
                    pro_work_state.setText(jsonObject.getString("work_state"));
                    pro_work_city.setText(jsonObject.getString("work_city"));
                    pro_txt.setText(jsonObject.getString("viewtext"));

                    // Compares the text just set from "employed_in"; only the exact string "Not
                    // Working" hides the three employment rows.
                    if (pro_employed.getText().toString().equals("Not Working")) {
                        line_employed.setVisibility(View.GONE);
                        line_occupation.setVisibility(View.GONE);
                        main_work_location.setVisibility(View.GONE);
                    } else {
                        line_employed.setVisibility(View.VISIBLE);
                        line_occupation.setVisibility(View.VISIBLE);
                        main_work_location.setVisibility(View.VISIBLE);
                    }

                    // Each sibling row is hidden when its count is empty; the four checks are
                    // independent.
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

                    // When all four counts are empty, the sibling heading is hidden along with the
                    // four rows.
                    if (pro_brother_married.getText().toString().equals("") && pro_brother_unmarried.getText().toString().equals("")
                            && pro_sister_married.getText().toString().equals("") && pro_sister_unmarried.getText().toString().equals("")) {
                        bro_one.setVisibility(View.GONE);
                        bro_two.setVisibility(View.GONE);
                        bro_three.setVisibility(View.GONE);
                        bro_four.setVisibility(View.GONE);
                        sibling.setVisibility(View.GONE);
                    }

                    // Favorite state from the server sets the heart drawable and tag. A non-empty
                    // "fremark" becomes note_message and shows the notes row; otherwise the row is
                    // hidden.
                    if (jsonObject.getString("isfavorite").equals("1")) {
                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        fav.setTag("1");
                        if (!jsonObject.getString("fremark").equals("")) {
                            note_message = jsonObject.getString("fremark");
                            notes.setVisibility(View.VISIBLE);
                        } else {
                            notes.setVisibility(View.GONE);
                        }
                    } else {
                        fav.setBackgroundResource(R.drawable.mat_ic_heart);
                        fav.setTag("0");
                        notes.setVisibility(View.GONE);
                    }
                    // The companion view is made to follow the notes row, whichever branch above
                    // ran.
                    notes_view.setVisibility(notes.getVisibility());

                    // Interest state sets the star drawable and the tag that selects set or unset
                    // on the next tap.
                    if (jsonObject.getString("isrequest").equals("1")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        intrest.setTag("1");
                    } else {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        intrest.setTag("0");
                    }

                    if (jathagam_List.size() == 0) {
                        main_horo.setVisibility(View.GONE);
                        // Both images are cleared before any new load, so pictures from an earlier
                        // profile never remain. With more than two entries the section is shown
                        // but both images stay empty, since only sizes 1 and 2 load anything.
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);
                    } else {
                        main_horo.setVisibility(View.VISIBLE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);

                        // With two entries and no real mobile number, both slots show the
                        // placeholder drawable; with a real number, the first entry loads into the
                        // front image and the second into the back.
                        if (jathagam_List.size() == 2) {

                            if (jsonObject.getString("mobile1").equals("")) {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                                horo_back.setImageResource(R.drawable.mat_jathagam_show);
                            } else {
                                Glide.with(context).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_front);
                                Glide.with(context).load(jathagam_List.get(1)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_back);
                            }
                        }

                        // With one entry only the front image is used: loaded when a real mobile
                        // number exists, otherwise the placeholder.
                        if (jathagam_List.size() == 1) {

                            if (!jsonObject.getString("mobile1").equals("")) {
                                Glide.with(context).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_front);
                            } else {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                            }
                        }

                    }


                    // Listeners are attached on every successful bind; setOnClickListener replaces
                    // the earlier one, so they never stack.
                    mobile_show.setOnClickListener(v -> {

                        // A tap starts the contact check only while the mobile tag is "Show"; with
                        // a real number shown, the tap does nothing.
                        if (pro_mobile.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(context)) {

                                delete_account();

                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });

                    email_show.setOnClickListener(v -> {

                        if (pro_email.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(context)) {

                                delete_account();

                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });

                    horo_front.setOnClickListener(v -> {
                        // Horoscope taps are gated by the mobile tag, not the email tag. With the
                        // number withheld they start the contact check; otherwise they open the
                        // viewer on the horoscope list.
                        if (pro_mobile.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(context)) {

                                delete_account();

                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            if (Mat_Utils.isNetworkAvailable(getActivity())) {

                                Intent intent = new Intent(getActivity(), Mat_Image_show.class);

                                // The horoscope list is passed in the same bracketed toString form
                                // as the photo list.
                                intent.putExtra("img", new StringBuilder("").append(jathagam_List).toString());

                                intent.putExtra("name", new StringBuilder("").append(pro_name.getText().toString()).toString());

                                intent.putExtra("pos", "0");

                                startActivity(intent);

                            } else {
                                MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();
                            }

                        }
                    });

                    horo_back.setOnClickListener(v -> {

                        if (pro_mobile.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(context)) {

                                delete_account();

                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (Mat_Utils.isNetworkAvailable(context)) {
                                Intent intent = new Intent(context, Mat_Image_show.class);

                                intent.putExtra("img", new StringBuilder("").append(jathagam_List).toString());

                                intent.putExtra("name", new StringBuilder("").append(pro_name.getText().toString()).toString());

                                // Passed as "1", so the viewer is asked to start at the second
                                // image, the back side.
                                intent.putExtra("pos", "1");

                                startActivity(intent);
                            } else {
                                MaterialToast.makeDefaultToast(context, "இணைய இணைப்பை சரிபார்க்கவும்").show();
                            }
                        }

                    });

                    // Shown only after a success element has been bound; a failed status leaves
                    // the content hidden.
                    full_view.setVisibility(View.VISIBLE);
                } else {
                    status = "failed";
                }
            }
            avLoadingIndicatorView.setVisibility(View.GONE);
            app_bar.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            // A parse failure hides the spinner and shows the no-data panel with retry, but it
            // leaves the app bar as first_load set it, hidden.
            System.out.println("rrrr - " + e);
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    // Asks the server whether the hidden contact details may be shown; a returned pay link opens the payment page.
    private void delete_account() {

        // All four triggers are disabled so one check runs at a time; every reply path (success,
        // failed status, JSON error, network error) re-enables them.
        mobile_show.setClickable(false);
        horo_back.setClickable(false);
        horo_front.setClickable(false);
        email_show.setClickable(false);

        // A new queue per call, like the favorite, interest and block requests.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                response -> {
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

                                // A non-empty "paylink" opens the payment screen with that link.
                                // An empty one reloads the profile and shows the server's
                                // "textmsg" in a toast.
                                if (!jsonObject.getString("paylink").equals("")) {

                                    Intent intent = new Intent(context, Mat_Payment_Activity.class);
                                    intent.putExtra("link", jsonObject.getString("paylink"));
                                    // On return to this page, onResume reloads only if the stored
                                    // "pay" value is "yes".
                                    startActivity(intent);

                                } else {
                                    // Reloading re-runs bindFullView, so the contact fields and
                                    // horoscope images reflect the server's current answer.
                                    first_load(pos);
                                    Toast.makeText(getActivity(), " " + jsonObject.getString("textmsg"), Toast.LENGTH_SHORT).show();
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
                        mobile_show.setClickable(true);
                        horo_back.setClickable(true);
                        horo_front.setClickable(true);
                        email_show.setClickable(true);
                        System.out.println("rrrr error" + e);
                    }
                },
                error -> {
                    System.out.println("rrrr " + error);
                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);
                }
        ) {

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                // check_payment is sent with the same loadid and user_id pair as the other
                // actions.
                params.put("action", "check_payment");
                params.put("loadid", new StringBuilder("").append(Mat_Viewed_profile.profileIds.get(pos)).toString());
                params.put("user_id", new StringBuilder("").append(sp.getString(context, "user_id")).toString());
                //returning parameters
                return params;
            }
        };
        // Same zero-timeout policy as the toggle requests: one retry and a backoff multiplier of
        // 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        queue.add(stringRequest);


    }

}
