/*
 * Displays one profile from the interest-by-me list in full. It loads the profile by its index pos
 * in the static parallel lists of Mat_Interest_by_me_profile, posting GetFullView to
 * Mat_Utils.URL. first_load clears the image lists, shows the spinner and sends the request, and
 * showProfile fills the screen from the reply and wires the contact and horoscope taps. The heart
 * and star toggle favourite and interest on the server, keyed on a view tag of "1" or "0"; on
 * success they write the same flag into the list's fav or intrest entry at pos and refresh its
 * adapter. Adding a favourite can lead through main_fav and fav to an add_notes request, and
 * blocking removes the entry at pos from the lists and moves the pager.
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
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;

import com.android.volley.toolbox.Volley;

import app.toast.MaterialToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_Fifth_full_view;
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

public class Mat_Interest_by_me_full_view_fragment extends Fragment {
  public Context context;
  /**
   * Volley queue for the favourite and interest toggles. It is static, so every instance of this
   * fragment shares one queue, and favInterestQueue creates it on first use.
   */
  private static RequestQueue favInterestQueue;

  /**
   * Creates the shared queue lazily from the application context rather than from the fragment's
   * own context, so the static field does not keep an activity alive. context must already be set,
   * which onCreateView does, before the first toggle runs.
   */
  private RequestQueue favInterestQueue() {
    if (favInterestQueue == null) {
      favInterestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }
    return favInterestQueue;
  }

  /**
   * Index of the shown profile in the parallel static lists of Mat_Interest_by_me_profile: id_2,
   * name, fav, intrest and the rest. onActivityCreated copies it from the "pos" argument. The
   * requests, the list updates and the pager moves in handleBlockResponse all use it.
   */
  public int pos;
  public LinearLayout full_view, full_dosham;
  public LinearLayout line_occupation, line_employed;
  public LinearLayout main_work_location;
  public TextView titile;
  public Toolbar toolbar;
  public CollapsingToolbarLayout collapsingToolbarLayout;
  public AppBarLayout app_bar;
  public LinearLayout main_horo, bro_one, bro_two, bro_three, bro_four, no_data;
  public CardView retry;
  private TextView pro_name;
  private TextView pro_email;
  private TextView pro_mobile;
  private TextView pro_profile;
  private TextView pro_gender;
  private TextView pro_date_of_birth;
  private TextView pro_maritai_status;
  private TextView pro_mother_tounge;
  private TextView pro_religion;
  private TextView pro_caste;
  private TextView pro_subcaste;
  private TextView pro_gothram;
  private TextView pro_height;
  private TextView pro_weight;
  private TextView pro_body_type;
  private TextView pro_complexsion;
  private TextView pro_any_disability;
  private TextView pro_rasi;
  private TextView pro_star;
  private TextView pro_having_dosham;
  private TextView pro_dosham;
  private TextView pro_country;
  private TextView pro_state;
  private TextView pro_district;
  private TextView pro_city;
  private TextView pro_eating;
  private TextView pro_drinking;
  private TextView pro_smoking;
  private TextView pro_education;
  private TextView pro_occupation;
  private TextView pro_employed;
  private TextView pro_annual_income;
  private TextView pro_family_status;
  private TextView pro_family_type;
  private TextView pro_family_value;
  private TextView pro_father_name;
  private TextView pro_father_status;
  private TextView pro_mother_name;
  private TextView pro_mother_status;
  private TextView pro_brother_married;
  private TextView pro_brother_unmarried;
  private TextView pro_sister_married;
  private TextView pro_sister_unmarried;
  private TextView pro_about, pro_txt;
  private TextView pro_hobby_interests;
  private TextView pro_work_country;
  private TextView pro_work_state;
  private TextView pro_work_city;
  private TextView main_name, sibling;
  public LinearLayout notes, line_intrest, line_fav;
  private TextView fav;
  private TextView intrest;
  public ImageView next_pro, previous_pro, profile_image;
  public RelativeLayout full_view_image;
  /**
   * img_List holds the photo URLs split from verified_photo, and jathagam_List holds the horoscope
   * image URLs split from jathakam_proof. first_load clears both before each fetch, because
   * showProfile adds to them with addAll and would otherwise append to the previous profile's
   * entries.
   */
  public ArrayList<String> img_List, jathagam_List;
  /**
   * Raw values kept from the last reply. photos is the comma-joined photo list and jathagam is the
   * comma-joined horoscope list. status is set to "success" or "failed" by showProfile, depending
   * on the reply.
   */
  public String photos;
  public String status;
  public String jathagam;
  /**
   * Buttons beside the email and mobile rows. showProfile hides each one when the reply carries
   * the real value. While a button is visible, a tap on it starts the check_payment request in
   * delete_account.
   */
  private TextView email_show, mobile_show;
  /**
   * Front and back horoscope images. They sit inside main_horo and are filled, or left blank, by
   * showProfile according to jathagam_List and mobile1.
   */
  public ImageView horo_back, horo_front;
  public AVLoadingIndicatorView avLoadingIndicatorView;
  public Mat_SharedPreference sp;
  public View notes_view;
  private View view;
  /**
   * Queue for the GetFullView loads, owned by this instance and not shared. first_load creates it
   * once, and onDestroy stops it and sets it back to null.
   */
  private RequestQueue loadQueue;

  public static final int DEFAULT_POS = 0;

  /**
   * Builds a fragment for list index pos. The index is stored in the arguments bundle under "pos",
   * so it is restored with the fragment. onActivityCreated copies it into the pos field.
   */
  public static Mat_Interest_by_me_full_view_fragment newInstance(int pos) {
    Mat_Interest_by_me_full_view_fragment f = new Mat_Interest_by_me_full_view_fragment();
    Bundle bundle = new Bundle();
    bundle.putInt("pos", pos);
    f.setArguments(bundle);
    return f;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle bundle) {

    // Inflates the layout without attaching it to the container. The container's context becomes
    // the fragment's context, which the dialogs, toasts and queues below use. The container must
    // not be null, because its context is read at once.
    view = inflater.inflate(R.layout.mat_other_profile, container, false);
    context = container.getContext();

    // Installs this fragment's toolbar as the host activity's action bar, so the activity must be
    // an AppCompatActivity. The collapsing layout's built-in title is switched off, so
    // updateToolbarTitle can show the name through titile instead. The navigation arrow finishes
    // the whole activity through onBackClick.
    toolbar = view.findViewById(R.id.toolbar);
    collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout);
    collapsingToolbarLayout.setTitleEnabled(false);
    toolbar.setTitle("");
    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    ActionBar actionBar = ((AppCompatActivity) getContext()).getSupportActionBar();
    toolbar.inflateMenu(R.menu.mat_fragment_menu);
    actionBar.setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(this::onBackClick);

    sp = new Mat_SharedPreference();

    // Finds the views and attaches the toggle, notes and retry listeners. This must run before
    // onActivityCreated, which registers further listeners on app_bar and full_view_image and
    // would fail on unset fields.
    intialize_variyable(view);

    System.out.println("ddddddddddddsssss");

    return view;
  }

  /**
   * Looks up the views the screen uses, sets the starting visibility and attaches the favourite,
   * interest, notes and retry listeners. The listeners read pos only when tapped, so it does not
   * matter that pos is still unset while this method runs.
   */
  private void intialize_variyable(View view) {

    retry = view.findViewById(R.id.retry);
    main_horo = view.findViewById(R.id.main_horoscope);
    horo_front = view.findViewById(R.id.img_horoscope_front);
    horo_back = view.findViewById(R.id.img_horoscope_back);
    // The horoscope section, the content and the app bar start hidden. showProfile reveals them
    // once a profile has loaded.
    main_horo.setVisibility(View.GONE);

    titile = view.findViewById(R.id.tool_titil);
    app_bar = view.findViewById(R.id.app_bar);

    full_view = view.findViewById(R.id.full_view);
    full_view.setVisibility(View.GONE);
    app_bar.setVisibility(View.GONE);

    avLoadingIndicatorView = view.findViewById(R.id.avi);

    no_data = view.findViewById(R.id.no_data_found);
    // Only the network state at creation is checked here. When offline, the spinner is hidden and
    // the empty view with its retry card takes its place. When online, the spinner stays up until
    // a reply to first_load arrives.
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

    // The lists are created once per view. first_load empties them before each load instead of
    // replacing them, so the viewer intents always read the current lists.
    img_List = new ArrayList<>();
    jathagam_List = new ArrayList<>();

    fav = view.findViewById(R.id.fav);
    intrest = view.findViewById(R.id.intrest);
    notes = view.findViewById(R.id.notes);
    notes_view = view.findViewById(R.id.notes_view);
    line_intrest = view.findViewById(R.id.line_intrest);
    line_fav = view.findViewById(R.id.line_fav);

    // A tap on the notes row opens a read-only view of note_message, the remark stored for this
    // favourite.
    notes.setOnClickListener(this::showNoteDialog);

    // A tag of "1" means the profile is a favourite now, so a tap sends remove_favorite; any other
    // tag sends Add_to_favorite. The tag, the heart drawable and the list's fav entry at pos
    // change only after the server answers with status success. A failed request therefore leaves
    // all three as they were.
    fav.setOnClickListener(
        v -> {
          if (Mat_Utils.isNetworkAvailable(context)) {

            // Both the heart and its row are disabled while the request is in flight, so a second
            // tap cannot send a second add or remove. They are turned back on by any status, on a
            // JSON parse failure and in the error callback.
            fav.setClickable(false);
            line_fav.setClickable(false);
            if (fav.getTag().equals("1")) {
              // Non-cancelable progress dialog. The user cannot dismiss it by back or by touch; it
              // closes only when the response or error callback cancels it.
              final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
              dialog.setCancelable(false);

              RequestQueue requestQueue = favInterestQueue();
              StringRequest stringRequest =
                  new StringRequest(
                      StringRequest.Method.POST,
                      Mat_Utils.URL,
                      response -> {
                        System.out.println("rrrr " + response);
                        dialog.cancel();
                        // The reply must be a JSON array of objects that each carry a status. Each
                        // element is checked; an element reading success flips the state, and any
                        // other status only re-enables the two controls.
                        try {
                          JSONArray jsonArray = new JSONArray(response);
                          System.out.println("Date_value:" + jsonArray.length());

                          System.out.println("Date_value:" + jsonArray.length());
                          for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (object.getString("status").equals("success")) {
                              fav.setBackgroundResource(R.drawable.mat_ic_heart);
                              MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                              System.out.println("------ fav l " + Mat_Interest_by_me_profile.fav);
                              // Writes the new state into the shared list at pos and refreshes
                              // that list's adapter, so the list row shows the same heart as this
                              // page.
                              Mat_Interest_by_me_profile.fav.set(pos, "0");
                              System.out.println("------ fav k " + Mat_Interest_by_me_profile.fav);
                              Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                              System.out.println("------ fav m " + Mat_Interest_by_me_profile.fav);
                              fav.setTag("0");
                              fav.setClickable(true);
                              line_fav.setClickable(true);

                              // Removing a favourite also drops its note: the notes row is hidden
                              // and note_message is emptied. This matches showProfile, which shows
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
                      },
                      error -> {
                        System.out.println("rrrr " + error);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        dialog.cancel();
                      }) {
                    @Override
                    public Map<String, String> getParams() {
                      HashMap<String, String> params = new HashMap<>();
                      params.put("action", "remove_favorite");
                      // getParams runs when Volley builds the request body, so loadid is the id_2
                      // entry at pos at send time. user_id is read through sp at that same moment.
                      params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
                      params.put("user_id", "" + sp.getString(context, "user_id"));
                      return params;
                    }
                  };

              // DefaultRetryPolicy takes (initialTimeoutMs, maxNumRetries, backoffMultiplier), so
              // this is Volley's default timeout, 1 retry, multiplier 1.
              DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, (float) 1);
              stringRequest.setRetryPolicy(retryPolicy);
              requestQueue.add(stringRequest);
            } else {
              if (Mat_Utils.isNetworkAvailable(context)) {
                final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                dialog.setCancelable(false);

                RequestQueue requestQueue = favInterestQueue();
                StringRequest stringRequest =
                    new StringRequest(
                        StringRequest.Method.POST,
                        Mat_Utils.URL,
                        response -> {
                          System.out.println("rrrr " + response);
                          dialog.cancel();
                          try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());

                            System.out.println("Date_value:" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                              JSONObject object = jsonArray.getJSONObject(i);
                              if (object.getString("status").equals("success")) {
                                // On add success the filled heart is shown and the flags are
                                // saved. main_fav then asks whether the user wants to write a note
                                // for this profile.
                                fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);

                                System.out.println("------ fav l " + Mat_Interest_by_me_profile.fav);
                                Mat_Interest_by_me_profile.fav.set(pos, "1");
                                System.out.println("------ fav k " + Mat_Interest_by_me_profile.fav);
                                Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                                System.out.println("------ fav m " + Mat_Interest_by_me_profile.fav);
                                fav.setTag("1");
                                fav.setClickable(true);
                                line_fav.setClickable(true);
                                // Passes the id_2 entry. If the user accepts, it becomes the
                                // loadid of the add_notes request in saveNote.
                                main_fav(Mat_Interest_by_me_profile.id_2.get(pos));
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
                          dialog.cancel();
                        }) {
                      @Override
                      public Map<String, String> getParams() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "Add_to_favorite");
                        params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
                        params.put("user_id", "" + sp.getString(context, "user_id"));
                        return params;
                      }
                    };

                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, (float) 1);
                stringRequest.setRetryPolicy(retryPolicy);

                requestQueue.add(stringRequest);
              } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
              }
            }
          } else {

            // Offline taps show only the toast. The controls were never disabled on this path, so
            // they stay usable.
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
          }
        });

    // The row around the heart runs the same toggle as the heart itself. Both read and write fav's
    // tag, so a tap on either one keeps them in step and either can undo the other.
    line_fav.setOnClickListener(
        v -> {
          if (Mat_Utils.isNetworkAvailable(context)) {

            fav.setClickable(false);
            line_fav.setClickable(false);
            if (fav.getTag().equals("1")) {
              final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
              dialog.setCancelable(false);

              RequestQueue requestQueue = favInterestQueue();
              StringRequest stringRequest =
                  new StringRequest(
                      StringRequest.Method.POST,
                      Mat_Utils.URL,
                      response -> {
                        System.out.println("rrrr " + response);
                        dialog.cancel();
                        try {
                          JSONArray jsonArray = new JSONArray(response);
                          System.out.println("Date_value:" + jsonArray.length());

                          System.out.println("Date_value:" + jsonArray.length());
                          for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (object.getString("status").equals("success")) {
                              fav.setBackgroundResource(R.drawable.mat_ic_heart);
                              MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                              System.out.println("------ fav l " + Mat_Interest_by_me_profile.fav);
                              Mat_Interest_by_me_profile.fav.set(pos, "0");
                              System.out.println("------ fav k " + Mat_Interest_by_me_profile.fav);
                              Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                              System.out.println("------ fav m " + Mat_Interest_by_me_profile.fav);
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
                        dialog.cancel();
                      }) {
                    @Override
                    public Map<String, String> getParams() {
                      HashMap<String, String> params = new HashMap<>();
                      params.put("action", "remove_favorite");
                      params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
                      params.put("user_id", "" + sp.getString(context, "user_id"));
                      return params;
                    }
                  };

              DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, (float) 1);
              stringRequest.setRetryPolicy(retryPolicy);
              requestQueue.add(stringRequest);
            } else {
              if (Mat_Utils.isNetworkAvailable(context)) {
                final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                dialog.setCancelable(false);

                RequestQueue requestQueue = favInterestQueue();
                StringRequest stringRequest =
                    new StringRequest(
                        StringRequest.Method.POST,
                        Mat_Utils.URL,
                        response -> {
                          System.out.println("rrrr " + response);
                          dialog.cancel();
                          try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());

                            System.out.println("Date_value:" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                              JSONObject object = jsonArray.getJSONObject(i);
                              if (object.getString("status").equals("success")) {
                                fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);

                                System.out.println("------ fav l " + Mat_Interest_by_me_profile.fav);
                                Mat_Interest_by_me_profile.fav.set(pos, "1");
                                System.out.println("------ fav k " + Mat_Interest_by_me_profile.fav);
                                Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                                System.out.println("------ fav m " + Mat_Interest_by_me_profile.fav);
                                fav.setTag("1");
                                fav.setClickable(true);
                                line_fav.setClickable(true);

                                main_fav(Mat_Interest_by_me_profile.id_2.get(pos));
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
                          dialog.cancel();
                        }) {
                      @Override
                      public Map<String, String> getParams() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "Add_to_favorite");
                        params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
                        params.put("user_id", "" + sp.getString(context, "user_id"));
                        return params;
                      }
                    };

                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, (float) 1);
                stringRequest.setRetryPolicy(retryPolicy);

                requestQueue.add(stringRequest);
              } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
              }
            }
          } else {

            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
          }
        });

    // Star toggle. A tag of "1" sends remove_intrest and any other tag sends Add_intrest, with the
    // same disable, request and re-enable pattern as the heart. Removing interest leaves the notes
    // row and note_message alone, unlike removing a favourite.
    intrest.setOnClickListener(
        v -> {
          if (Mat_Utils.isNetworkAvailable(context)) {

            intrest.setClickable(false);
            line_intrest.setClickable(false);
            if (intrest.getTag().equals("1")) {
              final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
              dialog.setCancelable(false);

              RequestQueue requestQueue = favInterestQueue();
              StringRequest stringRequest =
                  new StringRequest(
                      StringRequest.Method.POST,
                      Mat_Utils.URL,
                      response -> {
                        System.out.println("rrrr " + response);
                        dialog.cancel();
                        try {
                          JSONArray jsonArray = new JSONArray(response);
                          System.out.println("Date_value:" + jsonArray.length());

                          System.out.println("Date_value:" + jsonArray.length());
                          for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (object.getString("status").equals("success")) {
                              intrest.setBackgroundResource(R.drawable.mat_ic_star);
                              MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                              // Keeps the list's intrest entry at pos in step with the star, then
                              // refreshes the list adapter.
                              Mat_Interest_by_me_profile.intrest.set(pos, "0");
                              Mat_Interest_by_me_profile.adapter.notifyDataChanged();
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
                        dialog.cancel();
                      }) {
                    @Override
                    public Map<String, String> getParams() {
                      HashMap<String, String> params = new HashMap<>();
                      params.put("action", "remove_intrest");
                      params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
                      params.put("user_id", "" + sp.getString(context, "user_id"));
                      return params;
                    }
                  };

              DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, (float) 1);
              stringRequest.setRetryPolicy(retryPolicy);
              requestQueue.add(stringRequest);
            } else {
              if (Mat_Utils.isNetworkAvailable(context)) {
                final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                dialog.setCancelable(false);

                RequestQueue requestQueue = favInterestQueue();
                StringRequest stringRequest =
                    new StringRequest(
                        StringRequest.Method.POST,
                        Mat_Utils.URL,
                        response -> {
                          System.out.println("rrrr " + response);
                          dialog.cancel();
                          try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());

                            System.out.println("Date_value:" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                              JSONObject object = jsonArray.getJSONObject(i);
                              if (object.getString("status").equals("success")) {
                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                // Add-interest success shows a toast. Add-favourite success shows
                                // no toast and opens main_fav's dialog instead.
                                MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                Mat_Interest_by_me_profile.intrest.set(pos, "1");
                                Mat_Interest_by_me_profile.adapter.notifyDataChanged();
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
                          dialog.cancel();
                        }) {
                      @Override
                      public Map<String, String> getParams() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "Add_intrest");
                        params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
                        params.put("user_id", "" + sp.getString(context, "user_id"));
                        return params;
                      }
                    };

                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, (float) 1);
                stringRequest.setRetryPolicy(retryPolicy);

                requestQueue.add(stringRequest);
              } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
              }
            }
          } else {

            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
          }
        });

    // The row around the star mirrors the star's own listener. Both read and write intrest's tag,
    // so either one toggles the same state.
    line_intrest.setOnClickListener(
        v -> {
          if (Mat_Utils.isNetworkAvailable(context)) {

            intrest.setClickable(false);
            line_intrest.setClickable(false);
            if (intrest.getTag().equals("1")) {
              final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
              dialog.setCancelable(false);

              RequestQueue requestQueue = favInterestQueue();
              StringRequest stringRequest =
                  new StringRequest(
                      StringRequest.Method.POST,
                      Mat_Utils.URL,
                      response -> {
                        System.out.println("rrrr " + response);
                        dialog.cancel();
                        try {
                          JSONArray jsonArray = new JSONArray(response);
                          System.out.println("Date_value:" + jsonArray.length());

                          System.out.println("Date_value:" + jsonArray.length());
                          for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (object.getString("status").equals("success")) {
                              intrest.setBackgroundResource(R.drawable.mat_ic_star);
                              MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                              Mat_Interest_by_me_profile.intrest.set(pos, "0");
                              Mat_Interest_by_me_profile.adapter.notifyDataChanged();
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
                        dialog.cancel();
                      }) {
                    @Override
                    public Map<String, String> getParams() {
                      HashMap<String, String> params = new HashMap<>();
                      params.put("action", "remove_intrest");
                      params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
                      params.put("user_id", "" + sp.getString(context, "user_id"));
                      return params;
                    }
                  };

              DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, (float) 1);
              stringRequest.setRetryPolicy(retryPolicy);
              requestQueue.add(stringRequest);
            } else {
              if (Mat_Utils.isNetworkAvailable(context)) {
                final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                dialog.setCancelable(false);

                RequestQueue requestQueue = favInterestQueue();
                StringRequest stringRequest =
                    new StringRequest(
                        StringRequest.Method.POST,
                        Mat_Utils.URL,
                        response -> {
                          System.out.println("rrrr " + response);
                          dialog.cancel();
                          try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());

                            System.out.println("Date_value:" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                              JSONObject object = jsonArray.getJSONObject(i);
                              if (object.getString("status").equals("success")) {
                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
                                Mat_Interest_by_me_profile.intrest.set(pos, "1");
                                Mat_Interest_by_me_profile.adapter.notifyDataChanged();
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
                          dialog.cancel();
                        }) {
                      @Override
                      public Map<String, String> getParams() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "Add_intrest");
                        params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
                        params.put("user_id", "" + sp.getString(context, "user_id"));
                        return params;
                      }
                    };

                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, (float) 1);
                stringRequest.setRetryPolicy(retryPolicy);

                requestQueue.add(stringRequest);
              } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
              }
            }
          } else {

            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
          }
        });

    // Retry reruns first_load for the current pos. When offline, only the toast shows and the
    // empty view stays as it is.
    retry.setOnClickListener(
        v -> {
          if (Mat_Utils.isNetworkAvailable(context)) {
            first_load(pos);
          } else {
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
          }
        });
  }

  /**
   * Asks whether to add a note to a newly added favourite. The negative button does nothing beyond
   * the dialog's own dismissal. The positive button goes through confirmFav to the note editor
   * fav(s), with s being the profile id passed in here.
   */
  public void main_fav(final String s) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    builder.setTitle("Example App");

    builder.setMessage("விருப்பமானவையில்  சேர்க்கப்பட்டது. இவரை பற்றி குறிப்பெடுக்க விரும்புகிறீர்களா?");
    builder.setNegativeButton("இல்லை", Mat_Interest_by_me_full_view_fragment::ignoreDialogClickAlt);
    builder.setPositiveButton(
        "ஆம்",
        (dialogInterface, i) -> confirmFav(s, dialogInterface, i));
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Shows note_message in the mat_in_active layout with its close card hidden and outside touches
   * ignored. Only buttonedit_one, through dismissDialog, closes it. The note cannot be edited
   * here.
   */
  private void showNoteDialog(View view) {

    Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.mat_in_active);
    dialog.setCanceledOnTouchOutside(false);

    TextView tvMessage = dialog.findViewById(R.id.message);
    TextView tvEdit1 = dialog.findViewById(R.id.buttonedit_one);
    TextView tvTitle = dialog.findViewById(R.id.note_title);
    CardView cvClose = dialog.findViewById(R.id.card_close);

    cvClose.setVisibility(View.GONE);
    tvTitle.setText("Notes");
    tvEdit1.setOnClickListener(v -> dismissDialog(dialog, v));

    tvMessage.setText("" + note_message);
    dialog.show();
  }

  /**
   * Runs on every app bar offset change. The bar is fully collapsed when the offset's magnitude
   * equals the total scroll range. With a range of 420, an offset of -420 shows the name at pos
   * and a solid toolbar colour. An offset of -419 or 0 clears the title and restores the
   * mat_tool_back background.
   */
  private void updateToolbarTitle(AppBarLayout appBarLayout, int offset) {
    int scrollRange = appBarLayout.getTotalScrollRange();
    if (Math.abs(offset) - scrollRange == 0) {
      titile.setText(Mat_Interest_by_me_profile.name.get(pos));
      toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
    } else {
      toolbar.setTitle("");
      titile.setText("");
      toolbar.setBackgroundResource(R.drawable.mat_tool_back);
    }
  }

  /**
   * Runs after onCreateView, so the views it touches already exist. It reads pos from the
   * arguments, hooks updateToolbarTitle to the app bar and wires the tap on the main photo.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Opts this fragment in to onCreateOptionsMenu and onOptionsItemSelected, which handle the
    // block and report items.
    setHasOptionsMenu(true);

    // pos is set only here. newInstance stored it under the same "pos" key.
    pos = getArguments().getInt("pos");

    app_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::updateToolbarTitle);

    // The main photo opens the full-screen viewer only when there is at least one image and the
    // first is not one of the avatar-1.png, avatar-2.png or protected.png images. The list is
    // passed as its toString text, for example "[a.jpg, b.jpg]", with pos "0" so the viewer starts
    // on the first image.
    full_view_image.setOnClickListener(
        view -> {
          if (img_List.size() != 0) {
            if (!img_List.get(0).contains("avatar-1.png")
                && !img_List.get(0).contains("avatar-2.png")
                && !img_List.get(0).contains("protected.png")) {
              if (Mat_Utils.isNetworkAvailable(getActivity())) {
                Intent intent = new Intent(getActivity(), Mat_Image_show.class);
                intent.putExtra("img", "" + img_List);
                intent.putExtra("name", "" + pro_name.getText().toString());
                intent.putExtra("pos", "0");
                startActivity(intent);
              } else {
                MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();
              }
            }
          }
        });
    System.out.println("dddddddddddppppppp");
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Adds the fragment's block and report items to the options menu before the superclass call.
    inflater.inflate(R.menu.mat_fragment_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Returns true for every item, so each selection is reported as handled, including items other
   * than block and report. Block asks for confirmation when online. Report opens
   * Mat_Report_Profile with the id and name at pos, also only when online.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) { // Handle item selection
    int itemId = item.getItemId();
    if (itemId == R.id.action_block) {
      if (Mat_Utils.isNetworkAvailable(context)) {
        block();
        return true;
      } else {
        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT)
            .show();
        return true;
      }
    } else if (itemId == R.id.action_report) {
      if (Mat_Utils.isNetworkAvailable(context)) {
        Intent report = new Intent(getActivity(), Mat_Report_Profile.class);
        report.putExtra("id", "" + Mat_Interest_by_me_profile.id_2.get(pos));
        report.putExtra("name", "" + Mat_Interest_by_me_profile.name.get(pos));
        startActivity(report);
        return true;

      } else {
        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT)
            .show();
        return true;
      }
    } else {
      return true;
    }
  }

  /**
   * Asks for confirmation, naming the profile as currently shown in pro_name. Only YES reaches
   * syncWithServer, which posts block_profile.
   */
  public void block() {

    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    builder.setMessage("Are you sure want to block " + pro_name.getText().toString() + "?");
    builder.setNegativeButton("NO", Mat_Interest_by_me_full_view_fragment::ignoreDialogClick);
    builder.setPositiveButton("YES", this::syncWithServer);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Text of this favourite's note. showProfile sets it from fremark and handleNoteResponse sets it
   * from the editor. The remove paths clear it, and showNoteDialog displays it.
   */
  public String note_message;

  /**
   * A pay value of "yes" reloads the profile when the fragment resumes. The flag is cleared before
   * the reload, so a single "yes" causes only one reload.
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
   * Stops the per-instance load queue and drops the reference. A later first_load would build a
   * new queue. The static toggle queue is left running for other instances.
   */
  @Override
  public void onDestroy() {
    if (loadQueue != null) {
      loadQueue.stop();
      loadQueue = null;
    }
    super.onDestroy();
  }

  /**
   * A true value triggers a fresh load for pos. handleBlockResponse also calls this to reload a
   * page that now shows a different profile. The load is posted with a 1 ms delay on a Handler for
   * the calling thread's looper, so it runs after this method returns rather than inside it.
   */
  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    if (menuVisible) {
      System.out.println("ddddddddddvvvv");

      new Handler().postDelayed(() -> {
        first_load(pos);
      }, 1);
    }
  }

  /**
   * Opens the note editor for profile id message. buttonedit_one closes it without saving.
   * buttonContinue passes the text to saveNote, and the editor stays open until the server's reply
   * lets handleNoteResponse close it.
   */
  public void fav(String message) {
    Dialog dialog1 = new Dialog(context);
    dialog1.setContentView(R.layout.mat_fav_notes);
    dialog1.setCanceledOnTouchOutside(false);

    TextView buttonedit_one =  dialog1.findViewById(R.id.buttonedit_one);
    TextInputEditText edt_about = dialog1.findViewById(R.id.edt_about);
    edt_about.setHint("Write your Notes");
    TextView buttonContinue = dialog1.findViewById(R.id.buttonContinue);

    buttonedit_one.setOnClickListener(v -> dismissDialogView(dialog1, v));

    buttonContinue.setOnClickListener(v -> saveNote(edt_about, dialog1, message, v));

    dialog1.show();
  }

  /**
   * Parses a remove_favorite reply. On a success element the heart is emptied, the list's fav at
   * pos is set to "0", the tag is reset and the note is cleared. A non-success status leaves fav
   * and line_fav as they are; only a JSON failure re-enables them here.
   */
  private void handleRemoveFavResult(ProgressDialog dialog, String response) {
    System.out.println("rrrr " + response);
    dialog.cancel();
    try {
      JSONArray jsonArray = new JSONArray(response);
      System.out.println("Date_value:" + jsonArray.length());
      System.out.println("Date_value:" + jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        if (object.getString("status").equals("success")) {
          fav.setBackgroundResource(R.drawable.mat_ic_heart);
          MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

          System.out.println("------ fav l " + Mat_Interest_by_me_profile.fav);
          Mat_Interest_by_me_profile.fav.set(pos, "0");
          System.out.println("------ fav k " + Mat_Interest_by_me_profile.fav);
          Mat_Interest_by_me_profile.adapter.notifyDataChanged();
          System.out.println("------ fav m " + Mat_Interest_by_me_profile.fav);
          fav.setTag("0");
          fav.setClickable(true);
          line_fav.setClickable(true);
          notes.setVisibility(View.GONE);
          notes_view.setVisibility(View.GONE);
          note_message = "";
        }
      }
    } catch (JSONException e) {
      System.out.println("rrrr error" + e);
      fav.setClickable(true);
      line_fav.setClickable(true);
    }
  }

  /**
   * Same handling as handleRemoveFavResult: it cancels the progress dialog and then applies a
   * success element to the heart, list entry, tag and note.
   */
  private void handleRemoveFavResponse(ProgressDialog dialog, String response) {
    System.out.println("rrrr " + response);
    dialog.cancel();
    try {
      JSONArray jsonArray = new JSONArray(response);
      System.out.println("Date_value:" + jsonArray.length());

      System.out.println("Date_value:" + jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        if (object.getString("status").equals("success")) {
          fav.setBackgroundResource(R.drawable.mat_ic_heart);
          MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

          System.out.println("------ fav l " + Mat_Interest_by_me_profile.fav);
          Mat_Interest_by_me_profile.fav.set(pos, "0");
          System.out.println("------ fav k " + Mat_Interest_by_me_profile.fav);
          Mat_Interest_by_me_profile.adapter.notifyDataChanged();
          System.out.println("------ fav m " + Mat_Interest_by_me_profile.fav);
          fav.setTag("0");
          fav.setClickable(true);
          line_fav.setClickable(true);
          notes.setVisibility(View.GONE);
          notes_view.setVisibility(View.GONE);
          note_message = "";
        }
      }
    } catch (JSONException e) {
      System.out.println("rrrr error" + e);
      fav.setClickable(true);
      line_fav.setClickable(true);
    }
  }

  /**
   * Error path for removing a favourite. It re-enables both favourite controls and closes the
   * progress dialog, leaving the tag and the heart unchanged.
   */
  private void handleRemoveFavError(ProgressDialog dialog, VolleyError error) {
    System.out.println("rrrr " + error);
    fav.setClickable(true);
    line_fav.setClickable(true);
    dialog.cancel();
  }

  /**
   * Parses an Add_to_favorite reply. On a success element the filled heart is set, the list's fav
   * at pos becomes "1", the tag becomes "1", and main_fav offers to add a note for the id at pos.
   */
  private void handleAddFavResult(ProgressDialog dialog, String response) {
    System.out.println("rrrr " + response);
    dialog.cancel();
    try {
      JSONArray jsonArray = new JSONArray(response);
      System.out.println("Date_value:" + jsonArray.length());

      System.out.println("Date_value:" + jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        if (object.getString("status").equals("success")) {
          fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);

          System.out.println("------ fav l " + Mat_Interest_by_me_profile.fav);
          Mat_Interest_by_me_profile.fav.set(pos, "1");
          System.out.println("------ fav k " + Mat_Interest_by_me_profile.fav);
          Mat_Interest_by_me_profile.adapter.notifyDataChanged();
          System.out.println("------ fav m " + Mat_Interest_by_me_profile.fav);
          fav.setTag("1");
          fav.setClickable(true);
          line_fav.setClickable(true);

          main_fav(Mat_Interest_by_me_profile.id_2.get(pos));
        }
      }

    } catch (JSONException e) {
      System.out.println("rrrr error" + e);
      fav.setClickable(true);
      line_fav.setClickable(true);
    }
  }

  /**
   * Same handling as handleAddFavResult for an Add_to_favorite reply, including the main_fav
   * prompt on success.
   */
  private void handleAddFavResponse(ProgressDialog dialog, String response) {
    System.out.println("rrrr " + response);
    dialog.cancel();
    try {
      JSONArray jsonArray = new JSONArray(response);
      System.out.println("Date_value:" + jsonArray.length());

      System.out.println("Date_value:" + jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        if (object.getString("status").equals("success")) {
          fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);

          System.out.println("------ fav l " + Mat_Interest_by_me_profile.fav);
          Mat_Interest_by_me_profile.fav.set(pos, "1");
          System.out.println("------ fav k " + Mat_Interest_by_me_profile.fav);
          Mat_Interest_by_me_profile.adapter.notifyDataChanged();
          System.out.println("------ fav m " + Mat_Interest_by_me_profile.fav);
          fav.setTag("1");
          fav.setClickable(true);
          line_fav.setClickable(true);

          main_fav(Mat_Interest_by_me_profile.id_2.get(pos));
        }
      }

    } catch (JSONException e) {
      System.out.println("rrrr error" + e);
      fav.setClickable(true);
      line_fav.setClickable(true);
    }
  }

  /**
   * Re-enables the favourite controls after a failed request. It takes no dialog, so any progress
   * dialog has to be closed by the caller.
   */
  private void handleFavError(VolleyError error) {
    System.out.println("rrrr " + error);
    fav.setClickable(true);
    line_fav.setClickable(true);
  }

  /**
   * Parses a remove_intrest reply. On a success element the empty star is shown, the list's
   * intrest at pos becomes "0" and the tag is reset. A JSON failure only re-enables the controls.
   */
  private void handleRemoveInterestResult(ProgressDialog dialog, String response) {
    System.out.println("rrrr " + response);
    dialog.cancel();
    try {
      JSONArray jsonArray = new JSONArray(response);
      System.out.println("Date_value:" + jsonArray.length());
      System.out.println("Date_value:" + jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        if (object.getString("status").equals("success")) {
          intrest.setBackgroundResource(R.drawable.mat_ic_star);
          MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
          Mat_Interest_by_me_profile.intrest.set(pos, "0");
          Mat_Interest_by_me_profile.adapter.notifyDataChanged();
          intrest.setTag("0");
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
   * Error path for removing interest. It re-enables the star and its row and closes the progress
   * dialog, keeping the current state.
   */
  private void handleRemoveInterestError(ProgressDialog dialog, VolleyError error) {
    System.out.println("rrrr " + error);
    intrest.setClickable(true);
    line_intrest.setClickable(true);
    dialog.cancel();
  }

  /**
   * Parses an Add_intrest reply. On a success element the filled star is shown, a toast confirms
   * the change, and the list's intrest at pos and the tag both become "1".
   */
  private void handleAddInterestResult(ProgressDialog dialog, String response) {
    System.out.println("rrrr " + response);
    dialog.cancel();

    try {
      JSONArray jsonArray = new JSONArray(response);
      System.out.println("Date_value:" + jsonArray.length());

      System.out.println("Date_value:" + jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        if (object.getString("status").equals("success")) {
          intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
          MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
          Mat_Interest_by_me_profile.intrest.set(pos, "1");
          Mat_Interest_by_me_profile.adapter.notifyDataChanged();
          intrest.setTag("1");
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
   * Re-enables the interest controls after a failed request, without any dialog to close.
   */
  private void handleAddInterestError(VolleyError error) {
    System.out.println("rrrr " + error);
    intrest.setClickable(true);
    line_intrest.setClickable(true);
  }

  /**
   * Same handling as handleAddInterestResult: it cancels the dialog and then applies a success
   * element to the star, list entry and tag.
   */
  private void handleAddInterestResponse(ProgressDialog dialog, String response) {
    System.out.println("rrrr " + response);
    dialog.cancel();

    try {
      JSONArray jsonArray = new JSONArray(response);
      System.out.println("Date_value:" + jsonArray.length());

      System.out.println("Date_value:" + jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        if (object.getString("status").equals("success")) {
          intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
          MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();
          Mat_Interest_by_me_profile.intrest.set(pos, "1");
          Mat_Interest_by_me_profile.adapter.notifyDataChanged();
          intrest.setTag("1");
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
   * Same handling as handleRemoveInterestResult for a remove_intrest reply.
   */
  private void handleRemoveInterestResponse(ProgressDialog dialog, String response) {
    System.out.println("rrrr " + response);
    dialog.cancel();
    try {
      JSONArray jsonArray = new JSONArray(response);
      System.out.println("Date_value:" + jsonArray.length());

      System.out.println("Date_value:" + jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        if (object.getString("status").equals("success")) {
          intrest.setBackgroundResource(R.drawable.mat_ic_star);
          MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
          Mat_Interest_by_me_profile.intrest.set(pos, "0");
          Mat_Interest_by_me_profile.adapter.notifyDataChanged();
          intrest.setTag("0");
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
   * Failure path for removing interest. It re-enables both interest controls and cancels the
   * progress dialog.
   */
  private void handleRemoveInterestFailure(ProgressDialog dialog, VolleyError error) {
    System.out.println("rrrr " + error);
    intrest.setClickable(true);
    line_intrest.setClickable(true);
    dialog.cancel();
  }

  /**
   * Re-enables the interest controls after a request error; no dialog is involved.
   */
  private void handleInterestError(VolleyError error) {
    System.out.println("rrrr " + error);
    intrest.setClickable(true);
    line_intrest.setClickable(true);
  }

  /**
   * Handles a check_payment reply the same way as the inline callback in delete_account. It first
   * re-enables the contact and horoscope controls. It then either opens Mat_Payment_Activity with
   * the paylink or, when paylink is empty, reloads the profile and toasts textmsg.
   */
  private void handlePaymentCheckResponse(String response) {
    System.out.println("rrrr " + response);
    try {
      JSONArray jsonArray = new JSONArray(response);
      System.out.println("Date_value:" + jsonArray.length());

      System.out.println("Date_value:" + jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        if (object.getString("status").equals("success")) {
          mobile_show.setClickable(true);
          horo_back.setClickable(true);
          horo_front.setClickable(true);
          email_show.setClickable(true);
          if (!object.getString("paylink").equals("")) {
            Intent intent = new Intent(context, Mat_Payment_Activity.class);
            intent.putExtra("link", object.getString("paylink"));
            startActivity(intent);
          } else {
            first_load(pos);
            Toast.makeText(getActivity(), " " + object.getString("textmsg"), Toast.LENGTH_SHORT)
                .show();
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

  /**
   * Error path for check_payment. It re-enables the contact and horoscope controls so the user can
   * try again.
   */
  private void handleDeleteAccountError(VolleyError error) {
    System.out.println("rrrr " + error);
    mobile_show.setClickable(true);
    horo_back.setClickable(true);
    horo_front.setClickable(true);
    email_show.setClickable(true);
    email_show.setClickable(true);
  }

  private void handleBlockResponse(ProgressDialog dialog, String response) {
    System.out.println("rrrr " + response);
    try {
      JSONArray jsonArray = new JSONArray(response);
      System.out.println("Date_value:" + jsonArray.length());

      System.out.println("Date_value:" + jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        // The block progress dialog is dismissed here, or by the error callback.
        if (object.getString("status").equals("success")) {
          dialog.dismiss();
          MaterialToast.makeDurationToast(context, "Profile Blocked Successfully", Toast.LENGTH_SHORT)
              .show();

          // Removes the blocked profile at pos from eight parallel static lists. They must shrink
          // together so that one index still points at the same profile in name, id_2, fav,
          // intrest and the others. Both the list adapter and the pager adapter are refreshed
          // afterwards.
          Mat_Interest_by_me_profile.name.remove(pos);
          Mat_Interest_by_me_profile.suc_suc.remove(pos);
          Mat_Interest_by_me_profile.show_id.remove(pos);
          Mat_Interest_by_me_profile.text.remove(pos);
          Mat_Interest_by_me_profile.image.remove(pos);
          Mat_Interest_by_me_profile.fav.remove(pos);
          Mat_Interest_by_me_profile.intrest.remove(pos);
          Mat_Interest_by_me_profile.id_2.remove(pos);
          Mat_Interest_by_me_profile.adapter.notifyDataChanged();
          Mat_Fifth_full_view.pagerAdapter.notifyDataChanged();

          // When the last profile has been blocked (the pager does not count an end row "no"), the
          // pager screen closes and the list screen is switched to its empty state.
          if (Mat_Fifth_full_view.pagerAdapter.getCount() == 0) {

            getActivity().finish();
            Mat_Interest_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
            Mat_Interest_by_me_profile.match_list.setVisibility(View.GONE);
            Mat_Interest_by_me_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
            Mat_Interest_by_me_profile.retry.setVisibility(View.INVISIBLE);
          } else {

            System.out.println(pos + " uuuu " + Mat_Interest_by_me_profile.id_2.size());
            // pos is compared with the size after removal. With five profiles, blocking pos 2
            // leaves four and keeps the pager at 2, now the next profile. Blocking pos 4 leaves
            // four, 4 >= 4, and the pager goes to item 3.
            if (pos < Mat_Interest_by_me_profile.id_2.size()) {
              System.out.println("----in");
              Mat_Fifth_full_view.pager.setCurrentItem(pos);
              // The pager keeps its pages, so a page left at pos is reloaded
              // to show the profile now at pos.
              if (Mat_Fifth_full_view.pager.getCurrentItem() == pos) setMenuVisibility(true);

            } else if (pos >= Mat_Interest_by_me_profile.id_2.size()) {
              System.out.println("----out");
              Mat_Fifth_full_view.pager.setCurrentItem(pos - 1);

            } else {
              Mat_Fifth_full_view.pager.setCurrentItem(0);
            }
          }
        } else {
          // Any non-success status closes the dialog with a retry toast and leaves the lists
          // untouched.
          dialog.dismiss();
          Toast.makeText(getActivity(), "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
        }
      }
    } catch (JSONException e) {
      // On a parse failure only a log line is written. The dialog, which syncWithServer made
      // cancelable, is not closed here.
      System.out.println("rrrr error" + e);
    }
  }

  /**
   * Closes the progress dialog and then looks for a status of "already fav". Only that status
   * stores the typed text as note_message, shows the notes row when the text is non-empty, and
   * closes the editor dialog1. Any other status leaves the editor open with its text.
   */
  private void handleNoteResponse(ProgressDialog dialog, TextInputEditText edt_about, Dialog dialog1, String response) {
    System.out.println("rrrr " + response);
    dialog.dismiss();
    try {
      JSONArray jsonArray = new JSONArray(response);
      System.out.println("Date_value:" + jsonArray.length());

      System.out.println("Date_value:" + jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        if (object.getString("status").equals("already fav")) {

          System.out.println("------ fav ww " + Mat_Interest_by_me_profile.fav);

          if (edt_about.getText().length() != 0) {
            note_message = edt_about.getText().toString();
            notes.setVisibility(View.VISIBLE);
            notes_view.setVisibility(View.VISIBLE);
          }
          dialog1.dismiss();

        }
      }
    } catch (JSONException e) {
      System.out.println("rrrr error" + e);
    }
  }

  /**
   * Static helper used as a click handler. It dismisses the given dialog and ignores the clicked
   * view.
   */
  public static void dismissDialog(Dialog dialog1, View view) {
    dialog1.dismiss();
  }

  /**
   * Reloads the current profile by running first_load with the field pos.
   */
  private void reloadProfile() {

    first_load(pos);
  }

  /**
   * Positive-button handler from main_fav. The dialog and the button index are ignored, and s, the
   * profile id, is passed on to the note editor.
   */
  private void confirmFav(String s, DialogInterface dialog, int i) {

    fav(s);
  }

  /**
   * No-op handler for the block dialog's NO button. AlertDialog still dismisses itself on the
   * click.
   */
  public static void ignoreDialogClick(DialogInterface dialog, int id) {}

  /**
   * Posts block_profile for the id at pos on a new Volley queue created for this request, with a
   * progress dialog the user may cancel. No retry policy is set, so Volley's default policy
   * applies.
   */
  private void syncWithServer(DialogInterface dialog, int id) {
    final ProgressDialog dialog1 = ProgressDialog.show(context, null, "Loading Please Wait");
    dialog1.setCancelable(true);

    RequestQueue requestQueue = Volley.newRequestQueue(context);
    StringRequest stringRequest =
        new StringRequest(
            StringRequest.Method.POST,
            Mat_Utils.URL,
            response -> handleBlockResponse(dialog1, response),
            error -> {
              // On error the dialog closes and a retry toast shows. The profile stays in the
              // lists.
              logVolleyErrorWithDialog(dialog1, error);
              Toast.makeText(getActivity(), "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
            }) {
          @Override
          public Map<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "block_profile");
            params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
            params.put("user_id", "" + sp.getString(context, "user_id"));
            return params;
          }
        };

    requestQueue.add(stringRequest);
  }

  /**
   * Rejects empty text with a toast before any network check. Otherwise it posts add_notes with
   * loadid s and the note as fremark on a new queue. The text is read again in getParams when the
   * request is sent, so the request carries what the field holds at that time.
   */
  private void saveNote(TextInputEditText edt_about, Dialog dialog1, String s, View view) {
    if (!edt_about.getText().toString().equals("")) {

      if (Mat_Utils.isNetworkAvailable(this.context)) {
        final ProgressDialog dialog = ProgressDialog.show(this.context, null, "Loading Please Wait");
        dialog.setCancelable(true);

        RequestQueue requestQueue = Volley.newRequestQueue(this.context);
        StringRequest stringRequest =
            new StringRequest(
                StringRequest.Method.POST,
                Mat_Utils.URL,
                response -> handleNoteResponse(dialog, edt_about, dialog1, response),
                error -> logVolleyErrorWithDialog(dialog, error)) {
              @Override
              public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "add_notes");
                params.put("loadid", "" + s);
                params.put("user_id", "" + sp.getString(context, "user_id"));
                params.put("fremark", "" + edt_about.getText().toString());
                return params;
              }
            };

        // Initial timeout argument 0, one retry and backoff multiplier 1, the same values that
        // delete_account uses.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, (float) 1);
        stringRequest.setRetryPolicy(retryPolicy);

        requestQueue.add(stringRequest);
      } else {

        MaterialToast.makeDurationToast(
                this.context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT)
            .show();
      }
    } else {

      MaterialToast.makeDurationToast(this.context, "Enter your Notes", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * No-op handler for main_fav's negative button. The dialog dismisses itself, and no note editor
   * opens.
   */
  public static void ignoreDialogClickAlt(DialogInterface dialog, int id) {}

  /**
   * Heart toggle with the same requests as the listener on fav: remove_favorite when the tag is
   * "1" and Add_to_favorite otherwise. Both controls are disabled before sending, and a successful
   * add leads to the main_fav prompt.
   */
  private void onFavClick(View view) {
    if (Mat_Utils.isNetworkAvailable(context)) {

      fav.setClickable(false);
      line_fav.setClickable(false);
      if (fav.getTag().equals("1")) {
        final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
        dialog.setCancelable(false);

        RequestQueue requestQueue = favInterestQueue();
        StringRequest stringRequest =
            new StringRequest(
                StringRequest.Method.POST,
                Mat_Utils.URL,
                response -> {
                  System.out.println("rrrr " + response);
                  dialog.cancel();
                  try {
                    JSONArray jsonArray = new JSONArray(response);
                    System.out.println("Date_value:" + jsonArray.length());

                    System.out.println("Date_value:" + jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                      JSONObject object = jsonArray.getJSONObject(i);
                      if (object.getString("status").equals("success")) {
                        fav.setBackgroundResource(R.drawable.mat_ic_heart);
                        MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT)
                            .show();

                        System.out.println("------ fav l " + Mat_Interest_by_me_profile.fav);
                        Mat_Interest_by_me_profile.fav.set(pos, "0");
                        System.out.println("------ fav k " + Mat_Interest_by_me_profile.fav);
                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                        System.out.println("------ fav m " + Mat_Interest_by_me_profile.fav);
                        fav.setTag("0");
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        notes.setVisibility(View.GONE);

                        notes_view.setVisibility(View.GONE);
                        note_message = "";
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
                  dialog.cancel();
                }) {
              @Override
              public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "remove_favorite");
                params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
                params.put("user_id", "" + sp.getString(context, "user_id"));
                return params;
              }
            };

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, (float) 1);
        stringRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(stringRequest);
      } else {
        if (Mat_Utils.isNetworkAvailable(context)) {
          final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
          dialog.setCancelable(false);

          RequestQueue requestQueue = favInterestQueue();
          StringRequest stringRequest =
              new StringRequest(
                  StringRequest.Method.POST,
                  Mat_Utils.URL,
                  response -> {
                    System.out.println("rrrr " + response);
                    dialog.cancel();
                    try {
                      JSONArray jsonArray = new JSONArray(response);
                      System.out.println("Date_value:" + jsonArray.length());

                      System.out.println("Date_value:" + jsonArray.length());
                      for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object.getString("status").equals("success")) {
                          fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);

                          System.out.println("------ fav l " + Mat_Interest_by_me_profile.fav);
                          Mat_Interest_by_me_profile.fav.set(pos, "1");
                          System.out.println("------ fav k " + Mat_Interest_by_me_profile.fav);
                          Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                          System.out.println("------ fav m " + Mat_Interest_by_me_profile.fav);
                          fav.setTag("1");
                          fav.setClickable(true);
                          line_fav.setClickable(true);
                          main_fav(Mat_Interest_by_me_profile.id_2.get(pos));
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
                    dialog.cancel();
                  }) {
                @Override
                public Map<String, String> getParams() {
                  HashMap<String, String> params = new HashMap<>();
                  params.put("action", "Add_to_favorite");
                  params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
                  params.put("user_id", "" + sp.getString(context, "user_id"));
                  return params;
                }
              };

          DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, (float) 1);
          stringRequest.setRetryPolicy(retryPolicy);

          requestQueue.add(stringRequest);
        } else {
          MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }
      }
    } else {

      MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Navigation handler. It closes the host activity, not just this page.
   */
  private void onBackClick(View view) {

    getActivity().finish();
  }

  /**
   * Star toggle with the same requests as the listener on intrest: remove_intrest when the tag is
   * "1" and Add_intrest otherwise. The list's intrest entry at pos is updated on success.
   */
  private void onInterestClick(View view) {
    if (Mat_Utils.isNetworkAvailable(context)) {

      intrest.setClickable(false);
      line_intrest.setClickable(false);
      if (intrest.getTag().equals("1")) {
        final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
        dialog.setCancelable(false);

        RequestQueue requestQueue = favInterestQueue();
        StringRequest stringRequest =
            new StringRequest(
                StringRequest.Method.POST,
                Mat_Utils.URL,
                response -> {
                  System.out.println("rrrr " + response);
                  dialog.cancel();
                  try {
                    JSONArray jsonArray = new JSONArray(response);
                    System.out.println("Date_value:" + jsonArray.length());

                    System.out.println("Date_value:" + jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                      JSONObject object = jsonArray.getJSONObject(i);
                      if (object.getString("status").equals("success")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT)
                            .show();
                        Mat_Interest_by_me_profile.intrest.set(pos, "0");
                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                        intrest.setTag("0");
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
                  dialog.cancel();
                }) {
              @Override
              public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "remove_intrest");
                params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
                params.put("user_id", "" + sp.getString(context, "user_id"));
                return params;
              }
            };

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, (float) 1);
        stringRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(stringRequest);
      } else {
        if (Mat_Utils.isNetworkAvailable(context)) {
          final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
          dialog.setCancelable(false);

          RequestQueue requestQueue = favInterestQueue();
          StringRequest stringRequest =
              new StringRequest(
                  StringRequest.Method.POST,
                  Mat_Utils.URL,
                  response -> {
                    System.out.println("rrrr " + response);
                    dialog.cancel();

                    try {
                      JSONArray jsonArray = new JSONArray(response);
                      System.out.println("Date_value:" + jsonArray.length());

                      System.out.println("Date_value:" + jsonArray.length());
                      for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object.getString("status").equals("success")) {
                          intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                          MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT)
                              .show();
                          Mat_Interest_by_me_profile.intrest.set(pos, "1");
                          Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                          intrest.setTag("1");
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
                    dialog.cancel();
                  }) {
                @Override
                public Map<String, String> getParams() {
                  HashMap<String, String> params = new HashMap<>();
                  params.put("action", "Add_intrest");
                  params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
                  params.put("user_id", "" + sp.getString(context, "user_id"));
                  return params;
                }
              };

          DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, (float) 1);
          stringRequest.setRetryPolicy(retryPolicy);

          requestQueue.add(stringRequest);
        } else {
          MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }
      }
    } else {

      MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * While the mobile row holds a temporary value (tag "Show"), a tap runs the check_payment
   * request in delete_account. When the real number is shown, the tap does nothing.
   */
  private void onMobileClick(View view) {
    if (pro_mobile.getTag().equals("Show")) {
      if (Mat_Utils.isNetworkAvailable(context)) {
        delete_account();
      } else {
        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Posts check_payment for the profile at pos. The mobile, email and both horoscope controls are
   * disabled first, so a second check cannot start while one is pending. The success, non-success,
   * parse-failure and error paths each re-enable them.
   */
  private void delete_account() {

    mobile_show.setClickable(false);
    horo_back.setClickable(false);
    horo_front.setClickable(false);
    email_show.setClickable(false);
    // A new queue is created for each call here, unlike the shared queue used by the toggles.
    RequestQueue requestQueue = Volley.newRequestQueue(context);
    StringRequest stringRequest =
        new StringRequest(
            StringRequest.Method.POST,
            Mat_Utils.URL,
            response -> {
              System.out.println("rrrr " + response);
              try {
                JSONArray jsonArray = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray.length());

                System.out.println("Date_value:" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject object = jsonArray.getJSONObject(i);
                  if (object.getString("status").equals("success")) {

                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);
                    // A non-empty paylink sends the user to Mat_Payment_Activity with that link.
                    // An empty paylink reloads the profile through first_load and shows the
                    // server's textmsg.
                    if (!object.getString("paylink").equals("")) {
                      Intent intent = new Intent(context, Mat_Payment_Activity.class);
                      intent.putExtra("link", object.getString("paylink"));
                      startActivity(intent);
                    } else {
                      first_load(pos);
                      Toast.makeText(
                              getActivity(), " " + object.getString("textmsg"), Toast.LENGTH_SHORT)
                          .show();
                    }

                  } else {
                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);
                    Toast.makeText(getActivity(), "Some Problem Plese Try Again", Toast.LENGTH_SHORT)
                        .show();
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
              email_show.setClickable(true);
            }) {
          @Override
          public Map<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "check_payment");
            params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
            params.put("user_id", "" + sp.getString(context, "user_id"));
            return params;
          }
        };

    // Initial timeout argument 0, one retry and multiplier 1 for the check_payment request.
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, (float) 1);
    stringRequest.setRetryPolicy(retryPolicy);
    requestQueue.add(stringRequest);

  }

  /**
   * Failure path for a favourite request. It re-enables the heart and its row and cancels the
   * progress dialog.
   */
  private void handleFavFailure(ProgressDialog dialog, VolleyError error) {
    System.out.println("rrrr " + error);
    fav.setClickable(true);
    line_fav.setClickable(true);
    dialog.cancel();
  }

  /**
   * Re-enables the heart and its row after a Volley error, without closing any dialog.
   */
  private void handleFavVolleyError(VolleyError error) {
    System.out.println("rrrr " + error);
    fav.setClickable(true);
    line_fav.setClickable(true);
  }

  /**
   * Load failure. The spinner gives way to the empty view and the retry card, while full_view and
   * app_bar stay hidden as first_load left them.
   */
  private void handleFirstLoadError(VolleyError error) {
    System.out.println("rrrr " + error);
    avLoadingIndicatorView.setVisibility(View.GONE);
    no_data.setVisibility(View.VISIBLE);
    retry.setVisibility(View.VISIBLE);
  }

  /**
   * Fills the screen from a GetFullView reply. Only a success status fills the fields and shows
   * full_view; otherwise status becomes "failed" and full_view stays hidden. In both cases the
   * spinner hides and the app bar appears. A JSON parse failure shows the empty view and the retry
   * card instead.
   */
  private void showProfile(String response) {
    Log.println(Log.INFO, "response", response);
    try {
      JSONArray jsonArray = new JSONArray(response);
      System.out.println("Date_value:" + jsonArray.length());

      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(0);
        System.out.println("main123:" + object);
        if (object.getString("status").equals("success")) {
          status = object.getString("status");
          main_name.setText(object.getString("name"));
          pro_name.setText(object.getString("name"));
          pro_profile.setText(object.getString("profile_for"));
          pro_gender.setText(object.getString("gender"));
          pro_date_of_birth.setText(object.getString("dob"));
          // An empty email means the real one is withheld. The tememail value is shown and the row
          // is tagged "Show", which makes a tap on email_show start the payment check. With a real
          // email the button is hidden. The mobile row below follows the same rule with temmobile.
          if (object.getString("email").equals("")) {
            pro_email.setTag("Show");
            pro_email.setText(object.getString("tememail"));
          } else {
            pro_email.setTag("");
            pro_email.setText(object.getString("email"));
            email_show.setVisibility(View.GONE);
          }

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
          // Religion is set to fixed text, not read from the reply.
          pro_religion.setText("Hindu");
          pro_caste.setText(object.getString("caste"));

          photos = object.getString("verified_photo");
          jathagam = object.getString("jathakam_proof");

          System.out.println("img " + Arrays.asList(photos.split(",")));
          // Splitting on commas gives one entry per URL, so "a.jpg,b.jpg" becomes two entries. An
          // empty verified_photo still splits into one empty entry, so img_List holds at least one
          // element after this line.
          img_List.addAll(Arrays.asList(photos.split(",")));
          // The horoscope string is split only when it is non-empty. An empty one leaves
          // jathagam_List at size 0, which hides the horoscope section below.
          if (!jathagam.equals("")) {
            jathagam_List.addAll(Arrays.asList(jathagam.split(",")));
          }
          System.out.println("jjjjjjjjjj   " + jathagam_List.size());
          if (img_List != null) {
            if (img_List.get(0) != null) {
              // Glide loads the first photo with both the disk and memory caches bypassed, so a
              // reload fetches the image again instead of reusing a cached copy.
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
          // The dosham detail row shows only when having_dosham is exactly "Yes".
          if (pro_having_dosham.getText().toString().equals("Yes")) {
            full_dosham.setVisibility(View.VISIBLE);
          } else {
            full_dosham.setVisibility(View.GONE);
          }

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

          // The employment and work-location rows hide only when employed_in is exactly "Not
          // Working". Any other text shows them.
          if (pro_employed.getText().toString().equals("Not Working")) {
            line_employed.setVisibility(View.GONE);
            line_occupation.setVisibility(View.GONE);
            main_work_location.setVisibility(View.GONE);
          } else {
            line_employed.setVisibility(View.VISIBLE);
            line_occupation.setVisibility(View.VISIBLE);
            main_work_location.setVisibility(View.VISIBLE);
          }

          // Each sibling row hides when its count text is empty. When all four are empty, the
          // sibling heading hides as well.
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

          if (pro_brother_married.getText().toString().equals("")
              && pro_brother_unmarried.getText().toString().equals("")
              && pro_sister_married.getText().toString().equals("")
              && pro_sister_unmarried.getText().toString().equals("")) {
            bro_one.setVisibility(View.GONE);
            bro_two.setVisibility(View.GONE);
            bro_three.setVisibility(View.GONE);
            bro_four.setVisibility(View.GONE);
            sibling.setVisibility(View.GONE);
          }

          // An isfavorite value of "1" sets the filled heart and tag "1", which the toggle reads
          // to choose remove_favorite. The note row then shows only when fremark is non-empty, and
          // that text is kept in note_message.
          if (object.getString("isfavorite").equals("1")) {
            fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
            fav.setTag("1");
            if (!object.getString("fremark").equals("")) {
              note_message = object.getString("fremark");
              notes.setVisibility(View.VISIBLE);
              notes_view.setVisibility(View.VISIBLE);
            } else {
              notes.setVisibility(View.GONE);
              notes_view.setVisibility(View.GONE);
            }
          } else {
            fav.setBackgroundResource(R.drawable.mat_ic_heart);
            fav.setTag("0");
            notes.setVisibility(View.GONE);
            notes_view.setVisibility(View.GONE);
          }
          // isrequest drives the star and its tag in the same way, and the interest toggle reads
          // that tag.
          if (object.getString("isrequest").equals("1")) {
            intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
            intrest.setTag("1");
          } else {
            intrest.setBackgroundResource(R.drawable.mat_ic_star);
            intrest.setTag("0");
          }

          // With no horoscope entries the section hides. With two entries both scans load, but
          // only when mobile1 is non-empty; otherwise both show the mat_jathagam_show drawable.
          // With one entry only the front is set. Both images are cleared to resource 0 first, so
          // no scan from an earlier profile remains.
          if (jathagam_List.size() == 0) {

            main_horo.setVisibility(View.GONE);
            horo_front.setImageResource(0);
            horo_back.setImageResource(0);

          } else {
            main_horo.setVisibility(View.VISIBLE);
            horo_front.setImageResource(0);
            horo_back.setImageResource(0);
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

          // These listeners are attached again on each successful load and replace the earlier
          // ones. Each contact button acts only while its own row is tagged "Show".
          mobile_show.setOnClickListener(
              view -> {
                if (pro_mobile.getTag().equals("Show")) {
                  if (Mat_Utils.isNetworkAvailable(context)) {
                    delete_account();
                  } else {
                    MaterialToast.makeDurationToast(
                            context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT)
                        .show();
                  }
                }
              });

          email_show.setOnClickListener(
              v -> {
                if (pro_email.getTag().equals("Show")) {

                  if (Mat_Utils.isNetworkAvailable(context)) {
                    delete_account();
                  } else {
                    MaterialToast.makeDurationToast(
                            context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT)
                        .show();
                  }
                }
              });

          // The horoscope taps follow the mobile tag, not the email tag. While that tag is "Show"
          // they start the payment check; otherwise they open the viewer on jathagam_List, at
          // index 0 for the front and 1 for the back.
          horo_front.setOnClickListener(
              v -> {
                if (pro_mobile.getTag().equals("Show")) {
                  if (Mat_Utils.isNetworkAvailable(context)) {
                    delete_account();
                  } else {
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT)
                        .show();
                  }
                } else {
                  {
                    if (Mat_Utils.isNetworkAvailable(getActivity())) {
                      Intent intent = new Intent(getActivity(), Mat_Image_show.class);
                      intent.putExtra("img", "" + jathagam_List);
                      intent.putExtra("name", "" + pro_name.getText().toString());
                      intent.putExtra("pos", "0");
                      startActivity(intent);
                    } else {
                      MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்")
                          .show();
                    }
                  }
                }
              });

          horo_back.setOnClickListener(
              v -> {
                if (pro_mobile.getTag().equals("Show")) {
                  if (Mat_Utils.isNetworkAvailable(context)) {
                    delete_account();
                  } else {
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT)
                        .show();
                  }
                } else {
                  {
                    if (Mat_Utils.isNetworkAvailable(getActivity())) {
                      Intent intent = new Intent(getActivity(), Mat_Image_show.class);
                      intent.putExtra("img", "" + jathagam_List);
                      intent.putExtra("name", "" + pro_name.getText().toString());
                      intent.putExtra("pos", "1");
                      startActivity(intent);
                    } else {
                      MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்")
                          .show();
                    }
                  }
                }
              });

          // Profile content becomes visible only on the success path.
          full_view.setVisibility(View.VISIBLE);
        } else {
          status = "failed";
        }
      }
      // Reached after the loop for both success and failed statuses. The app bar therefore shows
      // even when full_view stays hidden.
      avLoadingIndicatorView.setVisibility(View.GONE);
      app_bar.setVisibility(View.VISIBLE);
    } catch (JSONException e) {
      System.out.println("rrrr - " + e);
      // A reply that is not a JSON array, or a missing key, ends here. The spinner is replaced by
      // the empty view and the retry card.
      avLoadingIndicatorView.setVisibility(View.GONE);
      no_data.setVisibility(View.VISIBLE);
      retry.setVisibility(View.VISIBLE);
    }
  }

  /**
   * While the email row holds a temporary value (tag "Show"), a tap runs the payment check. When
   * the real email is shown, the tap does nothing.
   */
  private void onEmailClick(View view) {
    if (pro_email.getTag().equals("Show")) {
      if (Mat_Utils.isNetworkAvailable(context)) {
        delete_account();
      } else {
        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Starts a fresh GetFullView load. It hides the content and the empty view, shows the spinner
   * and empties both image lists so the reply fills them from scratch. The request goes on this
   * instance's loadQueue, created on first use. When offline, the spinner is replaced by the empty
   * view and the retry card, and nothing is sent.
   */
  private void first_load(int pos) {
    if (Mat_Utils.isNetworkAvailable(context)) {

      no_data.setVisibility(View.GONE);
      full_view.setVisibility(View.GONE);
      app_bar.setVisibility(View.GONE);
      avLoadingIndicatorView.setVisibility(View.VISIBLE);
      img_List.clear();
      jathagam_List.clear();

      if (loadQueue == null) {
        loadQueue = Volley.newRequestQueue(context);
      }
      RequestQueue requestQueue = loadQueue;
      StringRequest stringRequest =
          new StringRequest(
              StringRequest.Method.POST,
              Mat_Utils.URL,
              response -> {
                // The reply is handed to showProfile on the main thread, where Volley delivers
                // StringRequest responses.
                showProfile(response);
              },
              this::handleFirstLoadError) {
            @Override
            public Map<String, String> getParams() {
              HashMap<String, String> params = new HashMap<>();
              params.put("action", "GetFullView");
              params.put("user_id", "" + sp.getString(context, "user_id"));
              // pos here is this method's parameter, which the anonymous request captures, not the
              // field. The callers in this class pass the field's value.
              params.put("loadid", "" + Mat_Interest_by_me_profile.id_2.get(pos));
              return params;
            }
          };

      requestQueue.add(stringRequest);

    } else {
      avLoadingIndicatorView.setVisibility(View.GONE);
      no_data.setVisibility(View.VISIBLE);
      retry.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Static helper used as the note editor's cancel handler. It dismisses the given dialog without
   * saving.
   */
  public static void dismissDialogView(Dialog dialog, View view) {
    dialog.dismiss();
  }

  /**
   * Error callback for saving a note and for the block request: it logs and closes the progress
   * dialog, and the note editor stays open.
   */
  public static void logVolleyErrorWithDialog(ProgressDialog d, VolleyError error) {
    System.out.println("rrrr " + error);
    d.dismiss();
  }

  /**
   * Front horoscope tap. While the mobile row is tagged "Show" it starts the payment check;
   * otherwise it opens the viewer on jathagam_List at index 0.
   */
  private void onJathagamClick(View view) {
    if (pro_mobile.getTag().equals("Show")) {
      if (Mat_Utils.isNetworkAvailable(context)) {
        delete_account();
      } else {
        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
      }
    } else {
      if (Mat_Utils.isNetworkAvailable(getActivity())) {
        Intent intent = new Intent(getActivity(), Mat_Image_show.class);
        intent.putExtra("img", "" + jathagam_List);
        intent.putExtra("name", "" + pro_name.getText().toString());
        intent.putExtra("pos", "0");
        startActivity(intent);
      } else {
        MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்")
            .show();
      }
    }
  }

  /**
   * Back horoscope tap. It follows the same rule as onJathagamClick but opens the viewer at index
   * 1.
   */
  private void onJathagamBackClick(View view) {
    if (pro_mobile.getTag().equals("Show")) {
      if (Mat_Utils.isNetworkAvailable(context)) {
        delete_account();
      } else {
        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
      }
    } else {
      if (Mat_Utils.isNetworkAvailable(getActivity())) {
        Intent intent = new Intent(getActivity(), Mat_Image_show.class);
        intent.putExtra("img", "" + jathagam_List);
        intent.putExtra("name", "" + pro_name.getText().toString());
        intent.putExtra("pos", "1");
        startActivity(intent);
      } else {
        MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்")
            .show();
      }
    }
  }
}
