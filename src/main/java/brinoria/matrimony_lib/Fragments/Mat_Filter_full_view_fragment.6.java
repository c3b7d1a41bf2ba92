package brinoria.matrimony_lib.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.matrimony.listeners2.FilterFavResponseListener;
import app.matrimony.listeners2.FilterProgressDialogErrorListener;
import app.network.RequestQueueProvider;
import app.toast.MaterialToast;
import app.util.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import p.c.a.c_2;
import p.c.a.i_2;

import java.util.ArrayList;
import java.util.Arrays;
import brinoria.matrimony_lib.Mat_Image_show;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p.a.d.f_2;
import p.a.d.n_2;
import p.a.d.o_2;
import p.a.d.u_2;
import p.c.a.n.v.k_2;

/**
 * Shows one profile's full details from a JSON array response. Contact fields and horoscope images
 * stay masked until shown, and the favourite note can be saved from here.
 */
public class Mat_Filter_full_view_fragment extends Fragment {

    public Context context;
    public String status, note_message;

    private View view;

    public ArrayList<String> img_List;
    public ArrayList<String> jathagam_List;
    public String photos, jathagam;

    public LinearLayout full_view, no_data, notes, bro_one, bro_two, bro_three, bro_four, full_dosham, line_employed, line_occupation, main_horo, main_work_location;

    public CardView retry;
    public AppBarLayout app_bar;

    public AVLoadingIndicatorView avLoadingIndicatorView;

    public ImageView profile_image, horo_front, horo_back;

    private TextView main_name, pro_name, pro_profile, pro_gender, pro_date_of_birth, pro_email, pro_mobile, pro_maritai_status, pro_mother_tounge, pro_religion,
            pro_caste, pro_subcaste, pro_gothram, pro_height, pro_weight, pro_body_type, pro_complexsion, pro_any_disability, pro_rasi, pro_star,
            pro_having_dosham, pro_dosham, pro_country, pro_state, pro_district, pro_city, pro_eating, pro_drinking, pro_smoking,
            pro_education, pro_occupation, pro_employed, pro_annual_income, pro_family_status, pro_family_type, pro_family_value, pro_father_name,
            pro_father_status, pro_mother_name, pro_mother_status, pro_brother_married, pro_brother_unmarried, pro_sister_married, pro_sister_unmarried,
            pro_hobby_interests, pro_about, pro_work_country, pro_work_state, pro_work_city;

    private TextView fav, intrest, email_show, mobile_show, sibling;

    public View notes_view;

    /**
     * Rejects an empty note with a toast and checks the network before sending. The progress
     * dialog is passed to both listeners so either the response or the error path can close it.
     */
    private void sendNotes(TextInputEditText msge, Dialog dialog, String status, View itemView) {

        if (!StringUtils.inputEditTextEquals(msge, "")) {

            if (Mat_Utils.isNetworkAvailable(context)) {

                ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                // Cancelable, so the user can leave the dialog while the request is still pending.
                progressDialog.setCancelable(true);

                o_2 requestQueue = RequestQueueProvider.getRequestQueue(context);
                n_2 stringRequest = new Mat_Filter_full_view_fragment$12(this, 1, Mat_Utils.URL,
                        new FilterFavResponseListener(this, progressDialog, msge, dialog),
                        new FilterProgressDialogErrorListener(progressDialog), status, msge);
                stringRequest.setRetryPolicy(new f_2(
                        0,
                        1,
                        1.0F));
                requestQueue.a(stringRequest);

            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();

            }
        } else {
            MaterialToast.makeDurationToast(context, "Enter your Notes", 0).show();

        }
    }

    /**
     * Every field is read with getString, which throws JSONException when a key is missing. One
     * absent key therefore stops filling the profile at that point and shows the no-data and retry
     * views.
     */
    private void populateProfile(String strResponse) {
        Log.println(Log.INFO, "response", strResponse);

        try {
            JSONArray rootArray = new JSONArray(strResponse);
            System.out.println("Date_value:" + rootArray.length());
            for (int i = 0; i < rootArray.length(); i++) {

                JSONObject main = rootArray.getJSONObject(0);
                System.out.println("main123:" + main);

                // Only "success" fills the views and reveals full_view. Any other status just
                // records "failed", and the loader is still hidden below.
                if (main.getString("status").equals("success")) {

                    status = main.getString("status");

                    main_name.setText(main.getString("name"));
                    pro_name.setText(main.getString("name"));
                    pro_profile.setText(main.getString("profile_for"));
                    pro_gender.setText(main.getString("gender"));
                    pro_date_of_birth.setText(main.getString("dob"));

                    // Empty contact fields fall back to the masked values and keep their "Show" buttons
                    if (main.getString("email").equals("")) {
                        // The "Show" tag is what the click handlers below check to decide whether
                        // a tap calls delete_account(). The horoscope images also go by
                        // pro_mobile's tag.
                        pro_email.setTag("Show");
                        pro_email.setText(main.getString("tememail"));
                    } else {
                        pro_email.setTag("");
                        pro_email.setText(main.getString("email"));
                        email_show.setVisibility(View.GONE);
                    }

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
                    // Religion is always shown as "Hindu". No religion value is read from the
                    // response.
                    pro_religion.setText("Hindu");
                    pro_caste.setText(main.getString("caste"));

                    photos = main.getString("verified_photo");
                    jathagam = main.getString("jathakam_proof");
                    System.out.println("img " + Arrays.asList(photos.split(",")));
                    // Entries are appended to whatever img_List already holds. Splitting "" still
                    // gives one empty entry, so get(0) is never null here; "a.jpg,b.jpg" gives two
                    // entries.
                    img_List.addAll(Arrays.asList(photos.split(",")));
                    // Without this check an empty proof string would split into one blank entry.
                    // The list would then have size 1 and the horoscope section would be shown
                    // with nothing to load.
                    if (!jathagam.equals("")) {
                        jathagam_List.addAll(Arrays.asList(jathagam.split(",")));
                    }
                    System.out.println("jjjjjjjjjj   " + jathagam_List.size());

                    if (img_List != null && img_List.get(0) != null) {
                        i_2 requestBuilder = (i_2) c_2.k(getActivity()).load_8(img_List.get(0)).diskCacheStrategy(k_2.b);
                        ((i_2) requestBuilder.skipMemoryCache(true)).into(profile_image);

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
                    // Exact, case-sensitive match; any other value hides the dosham row.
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

                    // Employment and work-location rows are hidden for profiles that are not working
                    if (pro_employed.getText().toString().equals("Not Working")) {
                        line_employed.setVisibility(View.GONE);
                        line_occupation.setVisibility(View.GONE);
                        main_work_location.setVisibility(View.GONE);
                    } else {
                        line_employed.setVisibility(View.VISIBLE);
                        line_occupation.setVisibility(View.VISIBLE);
                        main_work_location.setVisibility(View.VISIBLE);
                    }

                    // Each empty sibling count hides only its own row. Rows are never made visible
                    // again here.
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
                    if (pro_brother_married.getText().toString().equals("") && pro_brother_unmarried.getText().toString().equals("") && pro_sister_married.getText().toString().equals("") && pro_sister_unmarried.getText().toString().equals("")) {
                        bro_one.setVisibility(View.GONE);
                        bro_two.setVisibility(View.GONE);
                        bro_three.setVisibility(View.GONE);
                        bro_four.setVisibility(View.GONE);
                        sibling.setVisibility(View.GONE);
                    }

                    if (main.getString("isfavorite").equals("1")) {
                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        fav.setTag("1");
                        // A note appears only on a favourite with a non-empty fremark. Otherwise
                        // note_message keeps any earlier value.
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
                    // The notes divider always follows the notes section's visibility.
                    notes_view.setVisibility(notes.getVisibility());

                    if (main.getString("isrequest").equals("1")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        intrest.setTag("1");
                    } else {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        intrest.setTag("0");
                    }

                    // Horoscope images load only when the mobile number is visible; otherwise a placeholder is shown
                    if (jathagam_List.size() == 0) {
                        main_horo.setVisibility(View.GONE);

                        // Both images are cleared first so a previous load does not linger.
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);
                    } else {
                        main_horo.setVisibility(View.VISIBLE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);
                        // Only one or two horoscope images are placed. With three or more the
                        // section is visible, but both images stay cleared.
                        if (jathagam_List.size() == 2) {
                            // Uses the same empty-mobile1 test that set pro_mobile's "Show" tag,
                            // so placeholders and the masked-tap branch below always agree.
                            if (!main.getString("mobile1").equals("")) {
                                ((i_2) ((i_2) c_2.k(getActivity()).load_8(jathagam_List.get(0)).diskCacheStrategy(k_2.b)).skipMemoryCache(true)).into(horo_front);
                                ((i_2) ((i_2) c_2.k(getActivity()).load_8(jathagam_List.get(1)).diskCacheStrategy(k_2.b)).skipMemoryCache(true)).into(horo_back);
                            } else {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                                horo_back.setImageResource(R.drawable.mat_jathagam_show);
                            }
                        }
                        if (jathagam_List.size() == 1) {
                            if (!main.getString("mobile1").equals("")) {
                                ((i_2) ((i_2) c_2.k(getActivity()).load_8(jathagam_List.get(0)).diskCacheStrategy(k_2.b)).skipMemoryCache(true)).into(horo_front);
                            } else {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                            }
                        }
                    }

                    mobile_show.setOnClickListener(view -> {

                        if (StringUtils.textTagEquals(pro_mobile, "Show")) {

                            if (Mat_Utils.isNetworkAvailable(context)) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                            }
                        }

                    });

                    email_show.setOnClickListener(view -> {

                        if (StringUtils.textTagEquals(pro_email, "Show")) {

                            if (Mat_Utils.isNetworkAvailable(context)) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                            }
                        }

                    });

                    // While the mobile number is masked, a tap calls delete_account(). Otherwise
                    // it opens Mat_Image_show with every horoscope image, starting at position
                    // "0".
                    horo_front.setOnClickListener(view -> {

                        if (StringUtils.textTagEquals(pro_mobile, "Show")) {

                            if (Mat_Utils.isNetworkAvailable(context)) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                            }
                        } else {

                            if (Mat_Utils.isNetworkAvailable(getActivity())) {

                                Intent intent = new Intent(getActivity(), Mat_Image_show.class);
                                StringBuilder builder = StringUtils.putListExtra(StringUtils.newStringBuilder(""), jathagam_List, intent, "img", "");
                                StringUtils.putTextExtra(pro_name, builder, intent, "name");
                                intent.putExtra("pos", "0");
                                startActivity(intent);

                            } else {
                                MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();

                            }

                        }

                    });

                    horo_back.setOnClickListener(view -> {

                        if (StringUtils.textTagEquals(pro_mobile, "Show")) {

                            if (Mat_Utils.isNetworkAvailable(context)) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                            }
                        } else {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {

                                Intent intent = new Intent(getActivity(), Mat_Image_show.class);
                                StringBuilder builder = StringUtils.putListExtra(StringUtils.newStringBuilder(""), jathagam_List, intent, "img", "");
                                StringUtils.putTextExtra(pro_name, builder, intent, "name");

                                // Same as the front image, but opens at the second image.
                                intent.putExtra("pos", "1");
                                startActivity(intent);

                            } else {
                                MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();
                            }

                        }

                    });

                    // full_view is made visible only on the success path.
                    full_view.setVisibility(View.VISIBLE);
                } else {
                    status = "failed";
                }
            }
            // Runs after the loop whatever the status. On a non-success status the app bar shows
            // but full_view and no_data stay as they were.
            avLoadingIndicatorView.setVisibility(View.GONE);
            app_bar.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            StringUtils.printJsonException("rrrr - ", e, System.out);
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static: it touches no fragment state and only logs the error.
     */
    public static void logRequestError(u_2 error) {

        StringUtils.printStringObject("rrrr ", error, System.out);

    }

    /**
     * Only the "already fav" status counts as a saved note. The note dialog is dismissed only in
     * that case; any other status leaves it open.
     */
    private void handleNotesResponse(ProgressDialog progressDialog, TextInputEditText msge, Dialog dialog, String s) {
        StringUtils.printAndDismissDialog("rrrr ", s, System.out, progressDialog);

        try {
            JSONArray rootArray = new JSONArray(s);
            System.out.println("Date_value:" + rootArray.length());

            System.out.println("Date_value:" + rootArray.length());

            for (int i = 0; i < rootArray.length(); i++) {
                JSONObject main = rootArray.getJSONObject(i);

                if (main.getString("status").equals("already fav")) {

                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);

                    // A non-empty note is kept and its section shown
                    if (msge.getText().length() != 0) {
                        note_message = msge.getText().toString();
                        notes.setVisibility(View.VISIBLE);
                        notes_view.setVisibility(View.VISIBLE);
                    }

                    dialog.dismiss();

                }
            }

        } catch (JSONException e) {

            StringUtils.printJsonException("rrrr error", e, System.out);

        }
    }

    /**
     * Same end state as a parse failure in populateProfile: loader hidden, with no-data and retry
     * shown.
     */
    private void showErrorState(u_2 error) {
        StringUtils.printStringObject("rrrr ", error, System.out);

        avLoadingIndicatorView.setVisibility(View.GONE);
        no_data.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * Static: it only logs the error and closes the given progress dialog.
     */
    public static void logRequestErrorAndDismiss(ProgressDialog progressDialog, u_2 error) {
        StringUtils.printAndDismiss("rrrr ", error, System.out, progressDialog);

    }
}
