/*
 * Shows one blocked profile as a page inside a pager, loads its full details from the server, and
 * lets the user unblock it, toggle favourite and interest, attach a favourite note, and ask for a
 * payment check when contact or horoscope fields the server left empty are tapped. Shared static
 * state ties it to the list screen: pos indexes the parallel lists and adapter held by
 * Mat_Blocked_profile, and unblocking removes that index from every list and moves
 * Mat_Block_full_view.pager. onCreateView binds views and listeners through intialize_variyable,
 * and onActivityCreated reads pos and wires the app bar and photo listeners. Data arrives only
 * when first_load runs, and each network call is a Volley form POST to Mat_Utils.URL whose reply
 * is parsed as a JSON array of objects with a "status" key.
 */
package brinoria.matrimony_lib.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_Block_full_view;
import brinoria.matrimony_lib.Activity.Mat_Image_show;
import brinoria.matrimony_lib.Mat_Payment_Activity;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;

/**
 * Each instance serves one pager page; its view fields are looked up once in intialize_variyable
 * and its per-profile state is filled by populateProfile on each load.
 */
public class Mat_Blocked_full_view_fragment extends Fragment {
    /**
     * Preference helper, created in onCreateView, that supplies user_id to every request, counts
     * to the favourite and interest requests, and the "pay" flag read in onResume.
     */
    public Mat_SharedPreference sp;
    /**
     * img_List holds the photo URLs split from verified_photo and jathagam_List the horoscope URLs
     * split from jathakam_proof; both are created once in intialize_variyable and cleared at the
     * start of each first_load, so a reload replaces rather than appends.
     */
    public ArrayList<String> img_List, jathagam_List;
    /**
     * Taken from the container in onCreateView and used for dialogs, toasts and most Volley
     * queues, so those calls depend on onCreateView having run.
     */
    public Context context;
    /**
     * Detail text views filled one-to-one from the GetFullView reply keys in populateProfile;
     * pro_having_dosham, pro_employed and the four sibling counts also decide which rows are
     * visible.
     */
    private TextView pro_name, pro_txt, pro_profile, pro_gender, pro_date_of_birth, pro_email, pro_mobile, pro_maritai_status, pro_mother_tounge,
            pro_religion, pro_dosham, pro_caste, pro_country, pro_subcaste, pro_gothram, pro_height, pro_weight, pro_complexsion,
            pro_mother_status, pro_father_name, pro_father_status, pro_mother_name, pro_body_type, pro_state, pro_rasi, pro_having_dosham,
            pro_eating, pro_drinking, pro_smoking, pro_employed, pro_occupation, pro_education, pro_family_status, pro_family_value, pro_family_type,
            pro_any_disability, pro_star, pro_work_country, pro_district, pro_city, pro_brother_married, pro_brother_unmarried, pro_sister_married, pro_sister_unmarried,
            pro_hobby_interests, pro_about, pro_annual_income, pro_work_state, pro_work_city;
    private TextView main_name;
    /**
     * Favourite and interest buttons whose tags hold "1" or "0"; populateProfile and each
     * successful toggle reply set the tag, and the click listeners read it to decide what a tap
     * does.
     */
    private TextView intrest, fav;
    /**
     * mobile_show and email_show start hidden and run the payment check when tapped while
     * pro_mobile or pro_email carries the tag "Show"; sibling is the header hidden when all four
     * sibling counts are empty.
     */
    private TextView mobile_show, email_show, sibling;
    private View view;

    public CollapsingToolbarLayout collapsingToolbarLayout;
    public Toolbar toolbar;
    /**
     * Index of this page's profile in the Mat_Blocked_profile lists; it is 0 until
     * onActivityCreated reads it from the arguments, and the requests use it to pick
     * id_2.get(pos).
     */
    public int pos;
    /**
     * note_message holds the favourite note shown by the notes dialog; status records "success" or
     * "failed" from the last profile reply; photos and jathagam hold the raw comma-separated URL
     * strings before splitting.
     */
    public String note_message, photos, jathagam, status;
    /**
     * Sections whose visibility follows the loaded data: full_view holds the content, no_data the
     * empty state shown together with the retry card, main_horo the horoscope images, and the four
     * bro_ rows the sibling counts.
     */
    public LinearLayout full_view, no_data, main_horo, hju, full_dosham, line_employed, line_occupation, main_work_location, bro_one, bro_two, bro_three, bro_four;
    public LinearLayout notes;
    public AppBarLayout app_bar;
    public ImageView profile_image, next_pro, previous_pro, horo_back, horo_front;
    public CardView retry;
    public AVLoadingIndicatorView avLoadingIndicatorView;
    public RelativeLayout full_view_image;
    public View notes_view;
    public TextView titile;
    /**
     * Volley queue reused by first_load across reloads; it is created lazily there and stopped and
     * cleared in onDestroy, while the other requests each build their own queue.
     */
    private RequestQueue profileQueue;

    /**
     * Stores pos in the arguments bundle, which Android keeps across fragment recreation;
     * onActivityCreated reads it back into the pos field.
     */
    public static Mat_Blocked_full_view_fragment newInstance(int pos) {
        Mat_Blocked_full_view_fragment blocked_full_view_fragment = new Mat_Blocked_full_view_fragment();
        Bundle argument = new Bundle();
        argument.putInt("pos", pos);
        blocked_full_view_fragment.setArguments(argument);
        return blocked_full_view_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        pos = getArguments().getInt("pos");
        // verticalOffset is 0 when the bar is expanded and reaches minus the total scroll range
        // when fully collapsed. Example: with a range of 300, an offset of -300 gives 300 - 300 =
        // 0, which shows the name at pos from Mat_Blocked_profile.name, while -150 gives -150 and
        // clears the title.
        app_bar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Show the title only when the app bar is fully collapsed
            int offset = Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange();
            if (offset == 0) {
                toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
                titile.setText(Mat_Blocked_profile.name.get(pos));
            } else {
                toolbar.setTitle("");
                titile.setText("");
                toolbar.setBackgroundResource(R.drawable.mat_tool_back);
            }
        });

        // Opens the photo viewer only when a first photo exists and is not avatar-1.png,
        // avatar-2.png or protected.png. The list is passed in its toString form, so two URLs a
        // and b travel as the single string "[a, b]" with start index "0".
        full_view_image.setOnClickListener(view -> {
            if (img_List.size() != 0) {
                if (!img_List.get(0).contains("avatar-1.png") && !img_List.get(0).contains("avatar-2.png") && !img_List.get(0).contains("protected.png")) {
                    if (Mat_Utils.isNetworkAvailable(getActivity())) {
                        Intent i = new Intent(getActivity(), Mat_Image_show.class);
                        i.putExtra("img", "" + img_List);
                        i.putExtra("name", "" + pro_name.getText().toString());
                        i.putExtra("pos", "0");
                        startActivity(i);
                    } else {
                        MaterialToast.makeDefaultToast(getActivity(), "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd").show();
                    }
                }
            }
        });

        System.out.println("dddddddddddppppppp");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mat_fragment_menu_block, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        view = inflater.inflate(R.layout.mat_other_profile, container, false);
        // The container's context is kept for dialogs, toasts and request queues used later by the
        // listeners.
        context = container.getContext();
        toolbar = view.findViewById(R.id.toolbar);
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Reads the action bar after setSupportActionBar has installed this toolbar, so the up
        // arrow enabled below belongs to it; both casts need the host to be an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) getContext()).getSupportActionBar();
        toolbar.inflateMenu(R.menu.mat_fragment_menu_block);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Up navigation closes the whole host activity rather than moving between pages.
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
        sp = new Mat_SharedPreference();
        // Binds every view and installs the click listeners; it runs after context is set because
        // it checks the network with it.
        intialize_variyable(view);
        System.out.println("ddddddddddddsssss");
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the unblock item does anything, and only with a network; the method still returns
        // true for every item, reporting it as handled.
        if (item.getItemId() == R.id.action_un_block) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                block();
            } else {
                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
            }

        }
        return true;
    }

    /**
     * Asks for confirmation, then posts action unblock for id_2.get(pos). On a success reply it
     * removes pos from all eight parallel lists in Mat_Blocked_profile so their indexes stay
     * aligned, refreshes both adapters, and either closes the screen when the pager adapter
     * reports no pages or moves the pager to a page that still exists.
     */
    public void block() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure want to un block " + pro_name.getText().toString() + "?");
        builder.setNegativeButton("NO", (dialogInterface, which) -> {
        });
        builder.setPositiveButton("YES", (dialogInterface, which) -> {
            // Cancelable, so the user can dismiss it with back; the reply handler dismisses it
            // when an object reports success.
            final ProgressDialog dia = ProgressDialog.show(context, null, "Loading Please Wait");
            dia.setCancelable(true);
            Volley.newRequestQueue(context).add(new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
                System.out.println("rrrr " + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    System.out.println("Date_value:" + jsonArray.length());
                    System.out.println("Date_value:" + jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                        // Each object in the reply array is checked; the removals below all use
                        // the same pos, so they must stay together or the lists would fall out of
                        // step with each other.
                        if (jsonObject2.getString("status").equals("success")) {
                            dia.dismiss();
                            MaterialToast.makeDurationToast(context, "Profile Un Blocked Successfully", Toast.LENGTH_SHORT).show();
                            Mat_Blocked_profile.name.remove(pos);
                            Mat_Blocked_profile.suc_suc.remove(pos);
                            Mat_Blocked_profile.show_id.remove(pos);
                            Mat_Blocked_profile.text.remove(pos);
                            Mat_Blocked_profile.image.remove(pos);
                            Mat_Blocked_profile.fav.remove(pos);
                            Mat_Blocked_profile.intrest.remove(pos);
                            Mat_Blocked_profile.id_2.remove(pos);
                            // Both adapters are notified only after all removals, so they read
                            // consistent list sizes.
                            Mat_Blocked_profile.adapter.notifyDataChanged();
                            Mat_Block_full_view.pagerAdapter.notifyDataChanged();
                            // With no pages left, the list screen's views held statically by
                            // Mat_Blocked_profile are switched to their empty state before this
                            // activity finishes.
                            if (Mat_Block_full_view.pagerAdapter.getCount() == 0) {
                                Mat_Blocked_profile.no_data_found.setVisibility(View.VISIBLE);
                                Mat_Blocked_profile.match_list.setVisibility(View.GONE);
                                Mat_Blocked_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.");
                                Mat_Blocked_profile.retry.setVisibility(View.INVISIBLE);
                                getActivity().finish();
                            } else {
                                System.out.println(pos + " uuuu " + Mat_Blocked_profile.id_2.size());
                                // After a removal the next profile has moved down to pos. Example:
                                // with three profiles, unblocking index 1 leaves two, 1 < 2, so
                                // the pager stays at 1 and reloads to show the profile that was at
                                // 2; unblocking index 2 leaves two, 2 >= 2, so the pager moves to
                                // 1.
                                if (pos < Mat_Blocked_profile.id_2.size()) {
                                    System.out.println("----in");
                                    Mat_Block_full_view.pager.setCurrentItem(pos);
                                    // The pager keeps its pages, so a page left at pos is reloaded
                                    // to show the profile now at pos.
                                    if (Mat_Block_full_view.pager.getCurrentItem() == pos) setMenuVisibility(true);
                                } else if (pos >= Mat_Blocked_profile.id_2.size()) {
                                    System.out.println("----out");
                                    Mat_Block_full_view.pager.setCurrentItem(pos - 1);
                                } else {
                                    Mat_Block_full_view.pager.setCurrentItem(0);
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    System.out.println("rrrr error" + e);
                }
            }, error -> System.out.println("rrrr " + error)) {
                @Override
                public Map<String, String> getParams() {
                    // Volley builds the body from getParams when the request is sent, before the
                    // reply removes pos, so this still reads the id of the profile being
                    // unblocked.
                    Map<String, String> MyData = new HashMap<>();
                    MyData.put("action", "unblock");
                    MyData.put("user_id", sp.getString(getActivity(), "user_id"));
                    MyData.put("post_id", Mat_Blocked_profile.id_2.get(pos));
                    return MyData;
                }
            });
        });
        builder.create().show();
    }

    /**
     * Called from the favourite toggle's add branch with the profile id; answering yes passes that
     * id straight to fav to collect a note, and no only closes the dialog.
     */
    public void main_fav(String profile_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Example Matrimony");
        builder.setMessage("\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0baf\u0bbf\u0bb2\u0bcd  \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b87\u0bb5\u0bb0\u0bc8 \u0baa\u0bb1\u0bcd\u0bb1\u0bbf \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95 \u0bb5\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0bc1\u0b95\u0bbf\u0bb1\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bbe?");
        builder.setNegativeButton("\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", (dialogInterface, which) -> {
        });
        builder.setPositiveButton("\u0b86\u0bae\u0bcd", (dialogInterface, which) -> fav(profile_id));
        builder.create().show();
    }

    /**
     * Shows a note dialog and, on continue with non-empty text and a network, posts addtofavourite
     * with the note as rem and the stored counts. The dialog closes only through its close button
     * or when a reply object reports "already fav".
     */
    public void fav(String profile_id) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_fav_notes);
        // Touches outside do not dismiss it, so a typed note is kept until close or a matching
        // reply.
        dialog.setCanceledOnTouchOutside(false);
        TextView buttonContinue = dialog.findViewById(R.id.buttonContinue);
        TextView buttonClose = dialog.findViewById(R.id.buttonedit_one);
        TextInputEditText edt_about = dialog.findViewById(R.id.edt_about);
        edt_about.setHint("Write your Notes");
        buttonClose.setOnClickListener(v -> dialog.dismiss());
        buttonContinue.setOnClickListener(v -> {
            // An empty note is rejected with a toast before any network check or request.
            if (!edt_about.getText().toString().equals("")) {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog dia = ProgressDialog.show(context, null, "Loading Please Wait");
                    dia.setCancelable(true);
                    // Each submission builds its own queue.
                    RequestQueue queue1 = Volley.newRequestQueue(context);
                    Request<String> sr = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
                        System.out.println("rrrr " + response);
                        dia.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                // Reached through main_fav, the profile has just been favourited,
                                // so the reply checked here is "already fav"; only then is the
                                // note stored in note_message and the notes row and its divider
                                // shown.
                                if (jsonObject2.getString("status").equals("already fav")) {
                                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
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
                    }, error -> {
                        System.out.println("rrrr " + error);
                        dia.dismiss();
                    }) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> MyData = new HashMap<>();
                            MyData.put("action", "addtofavourite");
                            MyData.put("user_id", sp.getString(getActivity(), "user_id"));
                            MyData.put("post_id", profile_id);
                            MyData.put("rem", edt_about.getText().toString());
                            MyData.put("counts", sp.getString(getActivity(), "counts"));
                            return MyData;
                        }
                    };
                    // Hands a socket timeout of 0, one retry and a backoff multiplier of 1.0 to
                    // Volley's DefaultRetryPolicy; the favourite, interest and check_payment
                    // requests use the same settings.
                    int socketTimeout = 0;
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
                            1.0f);
                    sr.setRetryPolicy(policy);

                    // Adding request to request queue
                    queue1.add(sr);
                } else {
                    MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
                }
            } else {
                MaterialToast.makeDurationToast(context, "Enter your Notes", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Looks up every view in the inflated layout, hides the sections that need data, chooses
     * between the loader and the retry card by network state, creates the image lists and installs
     * the notes, favourite, interest and retry listeners. It loads no data itself; first_load
     * does.
     */
    private void intialize_variyable(View view) {
        hju = view.findViewById(R.id.hju);
        hju.setVisibility(View.GONE);
        retry = view.findViewById(R.id.retry);
        main_horo = view.findViewById(R.id.main_horoscope);
        horo_front = view.findViewById(R.id.img_horoscope_front);
        horo_back = view.findViewById(R.id.img_horoscope_back);
        main_horo.setVisibility(View.GONE);


        titile = view.findViewById(R.id.tool_titil);
        app_bar = view.findViewById(R.id.app_bar);
        full_view = view.findViewById(R.id.full_view);
        avLoadingIndicatorView = view.findViewById(R.id.avi);
        no_data = view.findViewById(R.id.no_data_found);

        // Content and app bar stay hidden until populateProfile shows them.
        full_view.setVisibility(View.GONE);
        app_bar.setVisibility(View.GONE);


        // Without a network the loader gives way at once to the no-data view and the retry card;
        // with one, the loader keeps showing until a load finishes.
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

        // Created here once per view; first_load clears these lists instead of replacing them.
        img_List = new ArrayList<>();
        jathagam_List = new ArrayList<>();

        fav = view.findViewById(R.id.fav);
        intrest = view.findViewById(R.id.intrest);
        notes = view.findViewById(R.id.notes);
        // Both contact buttons start hidden.
        email_show.setVisibility(View.GONE);
        mobile_show.setVisibility(View.GONE);
        notes_view = view.findViewById(R.id.notes_view);

        // Reuses the mat_in_active dialog layout to show note_message read-only, hiding its
        // card_close part and titling it Notes. The message is joined to an empty string, so a
        // null note appears as the text null.
        notes.setOnClickListener(clickedView -> {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.mat_in_active);
            dialog.setCanceledOnTouchOutside(false);
            TextView message = dialog.findViewById(R.id.message);
            TextView buttonContinue = dialog.findViewById(R.id.buttonContinue);
            TextView buttonClose = dialog.findViewById(R.id.buttonedit_one);
            TextView note_title = dialog.findViewById(R.id.note_title);
            ((CardView) dialog.findViewById(R.id.card_close)).setVisibility(View.GONE);
            note_title.setText("Notes");
            buttonClose.setOnClickListener(v -> dialog.dismiss());
            message.setText("" + note_message);
            dialog.show();
        });

        // Toggles favourite state from the button's tag. Both branches post the same
        // addtofavourite action with an empty note; the tag only decides how a success is shown.
        // From "1" the empty heart appears, the shared fav list at pos becomes "0" and the note is
        // cleared; from "0" the filled heart appears, the list becomes "1" and main_fav asks for a
        // note.
        fav.setOnClickListener(clickedView -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                // Disabled during the request to stop repeated taps; each status, parse error and
                // network error handler in both branches turns it back on.
                fav.setClickable(false);
                String URL = Mat_Utils.URL;
                if (fav.getTag().equals("1")) {
                    final ProgressDialog dia = ProgressDialog.show(context, null, "Loading Please Wait");
                    // Not cancelable, so the user waits for the reply or the error, and both
                    // handlers cancel it.
                    dia.setCancelable(false);
                    RequestQueue queue1 = Volley.newRequestQueue(context);
                    Request<String> sr = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println("rrrr " + response);
                            dia.cancel();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                    if (jsonObject2.getString("status").equals("success")) {
                                        fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                        MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                        // Writing the shared list at pos and notifying its adapter
                                        // keeps the list screen's heart in step with this page.
                                        Mat_Blocked_profile.fav.set(pos, "0");
                                        Mat_Blocked_profile.adapter.notifyDataChanged();
                                        fav.setTag("0");
                                        fav.setClickable(true);
                                        notes.setVisibility(View.GONE);
                                        notes_view.setVisibility(View.GONE);

                                        note_message = "";
                                    } else {
                                        fav.setClickable(true);
                                    }

                                }
                            } catch (JSONException e) {
                                System.out.println("rrrr error" + e);
                                fav.setClickable(true);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println("rrrr " + error);
                            fav.setClickable(true);
                            dia.cancel();

                        }
                    }) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> MyData = new HashMap<>();
                            MyData.put("action", "addtofavourite");
                            MyData.put("user_id", sp.getString(getActivity(), "user_id"));
                            MyData.put("post_id", Mat_Blocked_profile.id_2.get(pos));
                            MyData.put("rem", "");
                            MyData.put("counts", sp.getString(getActivity(), "counts"));
                            return MyData;
                        }
                    };

                    int socketTimeout = 0;
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
                            1.0f);
                    sr.setRetryPolicy(policy);

                    // Adding request to request queue
                    queue1.add(sr);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        final ProgressDialog dia = ProgressDialog.show(context, null, "Loading Please Wait");
                        dia.setCancelable(false);
                        RequestQueue queue1 = Volley.newRequestQueue(context);
                        Request<String> sr = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println("rrrr " + response);
                                dia.cancel();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                        if (jsonObject2.getString("status").equals("success")) {
                                            fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);

                                            Mat_Blocked_profile.fav.set(pos, "1");
                                            Mat_Blocked_profile.adapter.notifyDataChanged();
                                            fav.setTag("1");
                                            fav.setClickable(true);
                                            // Asks whether to attach a note; yes leads to fav,
                                            // which posts the note for the same profile.
                                            main_fav(Mat_Blocked_profile.id_2.get(pos));
                                        } else {
                                            fav.setClickable(true);
                                        }

                                    }
                                } catch (JSONException e) {
                                    System.out.println("rrrr error" + e);

                                    fav.setClickable(true);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                System.out.println("rrrr " + error);
                                fav.setClickable(true);

                                dia.cancel();

                            }
                        }) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> MyData = new HashMap<>();
                                MyData.put("action", "addtofavourite");
                                MyData.put("user_id", sp.getString(getActivity(), "user_id"));
                                MyData.put("post_id", Mat_Blocked_profile.id_2.get(pos));
                                MyData.put("rem", "");

                                MyData.put("counts", sp.getString(getActivity(), "counts"));

                                return MyData;
                            }
                        };
                        int socketTimeout = 0;
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
                                1.0f);
                        sr.setRetryPolicy(policy);

                        // Adding request to request queue
                        queue1.add(sr);

                    } else {
                        MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
            }
        });
        // Toggles interest from the button's tag: "1" posts removefromrequest and, on success,
        // shows the empty star and writes "0" into the shared intrest list at pos; any other tag
        // posts addtofavorites with rem "hi" and, on success, shows the filled star and writes
        // "1". Other statuses only re-enable the button.
        intrest.setOnClickListener(clickedView -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                String URL = Mat_Utils.URL;
                if (intrest.getTag().equals("1")) {
                    final ProgressDialog dia = ProgressDialog.show(context, null, "Loading Please Wait");
                    dia.setCancelable(false);
                    RequestQueue queue1 = Volley.newRequestQueue(context);
                    Request<String> sr = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println("rrrr " + response);
                            dia.cancel();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                    if (jsonObject2.getString("status").equals("success")) {
                                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                        MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                        Mat_Blocked_profile.intrest.set(pos, "0");
                                        Mat_Blocked_profile.adapter.notifyDataChanged();
                                        intrest.setTag("0");
                                        intrest.setClickable(true);
                                    } else {
                                        intrest.setClickable(true);
                                    }

                                }
                            } catch (JSONException e) {
                                System.out.println("rrrr error" + e);
                                intrest.setClickable(true);

                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println("rrrr " + error);
                            intrest.setClickable(true);
                            dia.cancel();

                        }
                    }) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> MyData = new HashMap<>();
                            MyData.put("action", "removefromrequest");
                            MyData.put("user_id", sp.getString(getActivity(), "user_id"));
                            MyData.put("post_id", Mat_Blocked_profile.id_2.get(pos));
                            MyData.put("counts", sp.getString(getActivity(), "counts"));
                            return MyData;
                        }
                    };
                    int socketTimeout = 0;
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
                            1.0f);
                    sr.setRetryPolicy(policy);

                    // Adding request to request queue
                    queue1.add(sr);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        final ProgressDialog dia = ProgressDialog.show(context, null, "Loading Please Wait");
                        dia.setCancelable(false);
                        RequestQueue queue1 = Volley.newRequestQueue(context);
                        Request<String> sr = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println("rrrr " + response);
                                dia.cancel();
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println("Date_value:" + jsonArray.length());
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                        if (jsonObject2.getString("status").equals("success")) {
                                            intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);

                                            MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                            Mat_Blocked_profile.intrest.set(pos, "1");
                                            Mat_Blocked_profile.adapter.notifyDataChanged();

                                            intrest.setTag("1");

                                            intrest.setClickable(true);
                                        } else {
                                            intrest.setClickable(true);
                                        }
                                    }

                                } catch (JSONException e) {
                                    System.out.println("rrrr error" + e);
                                    intrest.setClickable(true);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                System.out.println("rrrr " + error);

                                intrest.setClickable(true);

                                dia.cancel();

                            }
                        }) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> MyData = new HashMap<>();
                                MyData.put("action", "addtofavorites");
                                MyData.put("user_id", sp.getString(getActivity(), "user_id"));
                                MyData.put("post_id", Mat_Blocked_profile.id_2.get(pos));
                                MyData.put("rem", "hi");
                                MyData.put("counts", sp.getString(getActivity(), "counts"));
                                return MyData;
                            }
                        };
                        int socketTimeout = 0;
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
                                1.0f);
                        sr.setRetryPolicy(policy);

                        // Adding request to request queue
                        queue1.add(sr);
                    } else {
                        MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
            }
        });
        // Retries the profile load for pos; without a network it only toasts and leaves the retry
        // card in place.
        retry.setOnClickListener(clickedView -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                first_load(pos);
            } else {
                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the loader, hides the content, clears both image lists and posts GetFullView with
     * loadid id_2.get(pos). A reply goes to populateProfile; a network error swaps the loader for
     * the no-data view and the retry card. The parameter shadows the field, and each caller passes
     * the field itself.
     */
    private void first_load(int pos) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            no_data.setVisibility(View.GONE);
            full_view.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);

            avLoadingIndicatorView.setVisibility(View.VISIBLE);

            // Cleared before the request so the lists hold only this load's URLs, because
            // populateProfile appends to them.
            img_List.clear();

            jathagam_List.clear();
            // One queue serves the fragment's whole life, so repeated loads from
            // setMenuVisibility, retry or onResume do not each start a new queue.
            if (profileQueue == null) {
                profileQueue = Volley.newRequestQueue(getActivity());
            }
            RequestQueue queue = profileQueue;
            // Initialize a new StringRequest
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST,
                    Mat_Utils.URL,
                    response -> populateProfile(response),
                    error -> {
                        System.out.println("rrrr " + error);
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        retry.setVisibility(View.VISIBLE);
                    }
            ) {

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<>();
                    MyData.put("action", "GetFullView");
                    // user_id is joined to an empty string, so a null preference value would be
                    // sent as the text null.
                    MyData.put("user_id", "" + sp.getString(getActivity(), "user_id"));
                    MyData.put("loadid", Mat_Blocked_profile.id_2.get(pos));

                    return MyData;
                }
            };

            queue.add(stringRequest);
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Parses the GetFullView reply and reads its first object. When the status is success it fills
     * every text field, decides which optional sections show, sets favourite and interest state
     * from isfavorite and isrequest, loads the photo and horoscope images with Glide and installs
     * the contact and horoscope listeners. Whatever the status, the loader is then hidden and the
     * app bar shown; only a success shows the content, and a JSON error shows the retry card
     * instead.
     */
    private void populateProfile(String response) {
        // Priority 4 is Log.INFO.
        Log.println(4, "response", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                System.out.println("main123:" + jsonObject1);
                if (jsonObject1.getString("status").equals("success")) {

                    status = jsonObject1.getString("status");

                    main_name.setText(jsonObject1.getString("name"));
                    pro_name.setText(jsonObject1.getString("name"));
                    pro_profile.setText(jsonObject1.getString("profile_for"));
                    pro_gender.setText(jsonObject1.getString("gender"));

                    pro_date_of_birth.setText(jsonObject1.getString("dob"));
                    // An empty email sets the tag "Show", which email_show's listener checks
                    // before running the payment check, and displays tememail in its place; a
                    // present email clears the tag.
                    if (jsonObject1.getString("email").equals("")) {
                        pro_email.setTag("Show");
                        pro_email.setText(jsonObject1.getString("tememail"));
                    } else {
                        pro_email.setTag("");
                        pro_email.setText(jsonObject1.getString("email"));
                        email_show.setVisibility(View.GONE);

                    }
                    // Same rule for the mobile number; this tag also decides what a tap on either
                    // horoscope image does.
                    if (jsonObject1.getString("mobile1").equals("")) {
                        pro_mobile.setTag("Show");
                        pro_mobile.setText(jsonObject1.getString("temmobile"));
                    } else {
                        pro_mobile.setTag("");
                        pro_mobile.setText(jsonObject1.getString("mobile1"));
                        mobile_show.setVisibility(View.GONE);

                    }
                    pro_maritai_status.setText(jsonObject1.getString("marital_status"));
                    pro_mother_tounge.setText(jsonObject1.getString("mother_tongue"));
                    pro_religion.setText("Hindu");
                    pro_caste.setText(jsonObject1.getString("caste"));
                    photos = jsonObject1.getString("verified_photo");
                    jathagam = jsonObject1.getString("jathakam_proof");
                    System.out.println("img " + Arrays.asList(photos.split(",")));
                    // split always yields at least one element, so an empty verified_photo gives
                    // [""] and get(0) below exists. Example: "a.jpg,b.jpg" becomes ["a.jpg",
                    // "b.jpg"], and only a.jpg is loaded into the header image.
                    img_List.addAll(Arrays.asList(photos.split(",")));

                    // Unlike photos, an empty jathakam_proof is skipped, so a list size of 0 below
                    // means there are no horoscope images.
                    if (!jathagam.equals("")) {
                        jathagam_List.addAll(Arrays.asList(jathagam.split(",")));
                    }

                    if (img_List != null) {
                        if (img_List.get(0) != null) {
                            // Glide skips both the disk and the memory cache here, so every load
                            // fetches the image again.
                            RequestBuilder<Drawable> builder = Glide.with(getActivity()).load(img_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                            builder.into(profile_image);
                        }
                    }

                    pro_subcaste.setText(jsonObject1.getString("sub_caste"));
                    pro_gothram.setText(jsonObject1.getString("gothram"));
                    pro_height.setText(jsonObject1.getString("height"));
                    pro_weight.setText(jsonObject1.getString("weight"));
                    pro_body_type.setText(jsonObject1.getString("body_type"));
                    pro_complexsion.setText(jsonObject1.getString("complexion"));
                    pro_any_disability.setText(jsonObject1.getString("disability"));
                    pro_rasi.setText(jsonObject1.getString("rasi"));
                    pro_star.setText(jsonObject1.getString("star"));
                    pro_having_dosham.setText(jsonObject1.getString("having_dosham"));
                    // The dosham detail row appears only for the exact text Yes.
                    if (pro_having_dosham.getText().toString().equals("Yes")) {
                        full_dosham.setVisibility(View.VISIBLE);

                    } else {
                        full_dosham.setVisibility(View.GONE);
                    }
                    pro_dosham.setText(jsonObject1.getString("dosham"));
                    pro_country.setText(jsonObject1.getString("country"));
                    pro_state.setText(jsonObject1.getString("state"));
                    pro_district.setText(jsonObject1.getString("district"));
                    pro_city.setText(jsonObject1.getString("city"));
                    pro_eating.setText(jsonObject1.getString("eating_habits"));
                    pro_drinking.setText(jsonObject1.getString("drinking_habits"));
                    pro_smoking.setText(jsonObject1.getString("smoking_habits"));
                    pro_education.setText(jsonObject1.getString("qualification"));
                    pro_occupation.setText(jsonObject1.getString("occupation"));
                    pro_employed.setText(jsonObject1.getString("employed_in"));
                    pro_annual_income.setText(jsonObject1.getString("annual_income"));
                    pro_family_status.setText(jsonObject1.getString("family_status"));
                    pro_family_type.setText(jsonObject1.getString("family_type"));
                    pro_family_value.setText(jsonObject1.getString("family_value"));
                    pro_father_name.setText(jsonObject1.getString("father_name"));
                    pro_father_status.setText(jsonObject1.getString("father_status"));
                    pro_mother_name.setText(jsonObject1.getString("mother_name"));
                    pro_mother_status.setText(jsonObject1.getString("mother_status"));
                    pro_brother_married.setText(jsonObject1.getString("married_brothers"));
                    pro_brother_unmarried.setText(jsonObject1.getString("unmarried_brothers"));
                    pro_sister_married.setText(jsonObject1.getString("married_sisters"));
                    pro_sister_unmarried.setText(jsonObject1.getString("unmarried_sisters"));
                    pro_about.setText(jsonObject1.getString("aboutus"));
                    pro_hobby_interests.setText(jsonObject1.getString("hobby"));
                    pro_work_country.setText(jsonObject1.getString("work_country"));
                    pro_work_state.setText(jsonObject1.getString("work_state"));
                    pro_work_city.setText(jsonObject1.getString("work_city"));
                    pro_txt.setText(jsonObject1.getString("viewtext"));

                    // The employment, occupation and work location rows are hidden only for the
                    // exact text Not Working.
                    if (pro_employed.getText().toString().equals("Not Working")) {
                        line_employed.setVisibility(View.GONE);
                        line_occupation.setVisibility(View.GONE);
                        main_work_location.setVisibility(View.GONE);
                    } else {
                        line_employed.setVisibility(View.VISIBLE);
                        line_occupation.setVisibility(View.VISIBLE);
                        main_work_location.setVisibility(View.VISIBLE);
                    }

                    // Each sibling row is hidden when its count is empty, and the header goes too
                    // when all four are empty.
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
                    if (pro_brother_married.getText().toString().equals("") && pro_brother_unmarried.getText().toString().equals("")
                            && pro_sister_married.getText().toString().equals("") && pro_sister_unmarried.getText().toString().equals("")) {

                        bro_one.setVisibility(View.GONE);
                        bro_two.setVisibility(View.GONE);
                        bro_three.setVisibility(View.GONE);
                        bro_four.setVisibility(View.GONE);
                        sibling.setVisibility(View.GONE);
                    }


                    // isfavorite "1" sets the filled heart and tag "1" read by the favourite
                    // listener; a non-empty fremark becomes note_message and reveals the notes
                    // row.
                    if (jsonObject1.getString("isfavorite").equals("1")) {
                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);

                        fav.setTag("1");
                        if (!jsonObject1.getString("fremark").equals("")) {
                            note_message = jsonObject1.getString("fremark");
                            notes.setVisibility(View.VISIBLE);
                        } else {
                            notes.setVisibility(View.GONE);
                        }

                    } else {
                        fav.setBackgroundResource(R.drawable.mat_ic_heart);
                        fav.setTag("0");
                        notes.setVisibility(View.GONE);
                    }

                    // The divider follows the notes row so neither shows without the other.
                    notes_view.setVisibility((notes.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);

                    // isrequest sets the star and the tag "1" or "0" read by the interest
                    // listener.
                    if (jsonObject1.getString("isrequest").equals("1")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);

                        intrest.setTag("1");

                    } else {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        intrest.setTag("0");

                    }


                    // Both images are cleared before loading so a reload never keeps the previous
                    // profile's horoscope. With two URLs both sides load, with one only the front,
                    // and with three or more the section shows with empty images. When mobile1 is
                    // empty, the mat_jathagam_show drawable replaces the real images.
                    if (jathagam_List.size() == 0) {
                        main_horo.setVisibility(View.GONE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);

                    } else {
                        main_horo.setVisibility(View.VISIBLE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);

                        if (jathagam_List.size() == 2) {
                            if (jsonObject1.getString("mobile1").equals("")) {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                                horo_back.setImageResource(R.drawable.mat_jathagam_show);
                            } else {
                                RequestBuilder<Drawable> frontBuilder = Glide.with(context).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                                frontBuilder.into(horo_front);

                                RequestBuilder<Drawable> backBuilder = Glide.with(context).load(jathagam_List.get(1)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                                backBuilder.into(horo_back);
                            }

                        }

                        if (jathagam_List.size() == 1) {

                            if (jsonObject1.getString("mobile1").equals("")) {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);

                            } else {
                                RequestBuilder<Drawable> frontBuilder = Glide.with(context).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                                frontBuilder.into(horo_front);
                            }

                        }
                    }


                    // The listeners are attached again on each successful load; a tap acts only
                    // while the matching tag is "Show", and then runs delete_account if a network
                    // is available.
                    mobile_show.setOnClickListener(view -> {
                        if (pro_mobile.getTag().equals("Show")) {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                delete_account();


                            } else {
                                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    email_show.setOnClickListener(view -> {
                        if (pro_email.getTag().equals("Show")) {

                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    // While the mobile tag is "Show", a tap on either horoscope image runs the
                    // payment check; otherwise it opens the image viewer on the whole list,
                    // starting at index 0 for the front image and 1 for the back.
                    horo_front.setOnClickListener(view -> {
                        if (pro_mobile.getTag().equals("Show")) {

                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                Intent imageIntent = new Intent(getActivity(), Mat_Image_show.class);
                                imageIntent.putExtra("img", "" + jathagam_List);
                                imageIntent.putExtra("name", "" + pro_name.getText().toString());
                                imageIntent.putExtra("pos", "0");

                                startActivity(imageIntent);
                            } else {
                                MaterialToast.makeDefaultToast(getActivity(), "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd").show();
                            }
                        }
                    });

                    horo_back.setOnClickListener(view -> {
                        if (pro_mobile.getTag().equals("Show")) {

                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                                Intent imageIntent = new Intent(getActivity(), Mat_Image_show.class);
                                imageIntent.putExtra("img", "" + jathagam_List);
                                imageIntent.putExtra("name", "" + pro_name.getText().toString());
                                imageIntent.putExtra("pos", "1");

                                startActivity(imageIntent);
                            } else {
                                MaterialToast.makeDefaultToast(getActivity(), "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd").show();
                            }
                        }
                    });


                    // Only a success reveals the content.
                    full_view.setVisibility(View.VISIBLE);

                } else {
                    status = "failed";
                }
            }
            // Runs after the loop whatever the status, so a failed reply still shows the app bar
            // while the content stays hidden.
            avLoadingIndicatorView.setVisibility(View.GONE);
            app_bar.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            // Malformed JSON or a missing key ends here, because getString throws JSONException,
            // and the retry card is shown.
            System.out.println("rrrr - " + e);
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Posts check_payment with loadid and user_id while the four contact and horoscope views are
     * unclickable. A success with a non-empty paylink opens Mat_Payment_Activity with that link; a
     * success without one reloads the profile and toasts textmsg; any other status toasts a retry
     * message. Each status, parse error and network error handler re-enables the views.
     */
    private void delete_account() {
        // Disabled together so a second tap on any of them cannot start a parallel check.
        mobile_show.setClickable(false);
        horo_back.setClickable(false);
        horo_front.setClickable(false);
        email_show.setClickable(false);
        String URL = Mat_Utils.URL;
        RequestQueue queue1 = Volley.newRequestQueue(context);
        StringRequest sr = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("rrrr " + response);
                try {


                    JSONArray jArray = new JSONArray(response);
                    System.out.println("Date_value:" + jArray.length());
                    System.out.println("Date_value:" + jArray.length());

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);

                        if (jsonObject.getString("status").equals("success")) {

                            mobile_show.setClickable(true);
                            horo_back.setClickable(true);
                            horo_front.setClickable(true);
                            email_show.setClickable(true);

                            if (!jsonObject.getString("paylink").equals("")) {
                                // After the payment screen, onResume reloads the profile only when
                                // the "pay" preference reads "yes".
                                Intent payIntent = new Intent(context, Mat_Payment_Activity.class);
                                payIntent.putExtra("link", jsonObject.getString("paylink"));
                                startActivity(payIntent);

                            } else {
                                // Reloads the profile first, then shows the server's textmsg.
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
                    System.out.println("rrrr error" + e);
                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("rrrr " + error);

                mobile_show.setClickable(true);
                horo_back.setClickable(true);
                horo_front.setClickable(true);
                email_show.setClickable(true);

            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("action", "check_payment");
                MyData.put("loadid", "" + Mat_Blocked_profile.id_2.get(pos));
                MyData.put("user_id", "" + sp.getString(context, "user_id"));
                return MyData;
            }
        };
        int socketTimeout = 0;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
                1.0f);
        sr.setRetryPolicy(policy);

        // Adding request to request queue
        queue1.add(sr);
    }

    @Override
    public void onResume() {
        // Checks the "pay" flag on every resume and clears it before reloading, so one setting of
        // the flag triggers one reload; sp and context are already set because onCreateView runs
        // before onResume.
        if (sp.getString(context, "pay").equals("yes")) {
            sp.putString(context, "pay", "");

            first_load(pos);
            System.out.println("oooooooooooooo");
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops the shared profile queue's dispatchers and nulls the field, so a later first_load
        // would build a new queue.
        if (profileQueue != null) {
            profileQueue.stop();
            profileQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Each call with true schedules first_load for pos. Posting through a Handler with a 1 ms
     * delay runs the load after the current call returns rather than inside it, and block relies
     * on this to reload the page left at pos after an unblock.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            System.out.println("ddddddddddvvvv");
            //refresh your fragment here
            new Handler().postDelayed(() -> first_load(pos), 1L);

        }
    }

}
