package brinoria.matrimony_lib.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import app.matrimony.listeners2.FilterDismissClickListener;
import app.matrimony.listeners2.FilterSearchClickListener;
import app.matrimony.listeners2.OffsetChangedListener;
import app.network.RequestQueueProvider;
import app.toast.MaterialToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import brinoria.matrimony_lib.Mat_Image_show;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen view of one profile from the filter results. pos indexes the static parallel lists
 * of Mat_Filter_profile, and interest or favourite changes made here are copied by id into the
 * static lists of the other profile fragments, so every open list shows the same state.
 */
public class Mat_Filter_full_view_fragment extends Fragment {
    private View view;
    public int pos;
    public RelativeLayout full_view_image;
    private TextView intrest, fav;
    private TextView pro_name;
    public Context context;
    public AppBarLayout app_bar;
    public ArrayList<String> img_List;

    /**
     * Opens the notes dialog for adding profile id to favourites. A touch outside does not close
     * it, so the dialog ends only through cancel or submit.
     */
    public void fav(final String id) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_fav_notes);
        dialog.setCanceledOnTouchOutside(false);
        TextView submit = dialog.findViewById(R.id.buttonContinue);
        TextView cancel = dialog.findViewById(R.id.buttonedit_one);
        final TextInputEditText notes = dialog.findViewById(R.id.edt_about);
        notes.setHint("Write your Notes");
        cancel.setOnClickListener(new FilterDismissClickListener(dialog));
        // The submit listener gets the fragment, the notes field, the dialog and the id, and does
        // the rest of the favourite flow.
        submit.setOnClickListener(new FilterSearchClickListener(this, notes, dialog, id));
        dialog.show();

    }

    public LinearLayout line_intrest, line_fav;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // pos must index a row of Mat_Filter_profile's lists. getInt gives 0 when the "pos" key is
        // absent, which would quietly select the first profile.
        pos = bundle.getInt("pos");
        // app_bar, full_view_image and img_List are used here without null checks, so they must be
        // assigned before onActivityCreated runs.
        app_bar.addOnOffsetChangedListener(new OffsetChangedListener(this));
        full_view_image.setOnClickListener(view -> {

            // An empty image list does nothing, which keeps get(0) below in range.
            if (img_List.size() != 0) {

                // Only the first image is checked. If it is one of the avatar or protected
                // placeholders, the click is ignored and there is no full-size viewer for those.
                if (!img_List.get(0).contains("avatar-1.png") && !img_List.get(0).contains("avatar-2.png") && !img_List.get(0).contains("protected.png")) {
                    if (Mat_Utils.isNetworkAvailable(getActivity())) {
                        Intent ii = new Intent(getActivity(), Mat_Image_show.class);
                        // The extra is the list's toString form, such as "[a.jpg, b.jpg]", not the
                        // list itself. The receiving screen must parse that text.
                        ii.putExtra("img", "" + img_List);
                        ii.putExtra("name", "" + pro_name.getText());
                        // The starting index is passed as the string "0", not an int, so it must
                        // be read back with getStringExtra.
                        ii.putExtra("pos", "0");
                        startActivity(ii);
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
        inflater.inflate(R.menu.mat_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Toggles interest in the profile at pos. A tag of "1" means interest is already sent, so the
     * server is asked to "cancel" it. Any other tag sends it with "send". The two request bodies
     * differ only in api_name.
     */
    private void toggleInterest2(View view) {
        if (Mat_Utils.isNetworkAvailable(context)) {

            // Both tap targets are disabled before the request so a second tap cannot send a
            // duplicate request. Success, a JSON parse error and a network error each turn them
            // back on.
            intrest.setClickable(false);
            line_intrest.setClickable(false);

            if (intrest.getTag().equals("1")) {

                // Not cancelable, so the user cannot dismiss it and act again while the request is
                // in flight.
                final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                dialog.setCancelable(false);

                RequestQueue queue = RequestQueueProvider.newRequestQueue(context);
                StringRequest request = new StringRequest(
                        Request.Method.POST,Mat_Utils.URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                System.out.println("rrrr " + response);
                                // The progress dialog is closed before parsing, so it also goes
                                // away when the body is not a JSON array.
                                dialog.cancel();
                                try {

                                    JSONArray jsonArray = new JSONArray(response);
                                    {
                                        System.out.println("Date_value:" + jsonArray.length());
                                    }
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                                        // Each array element is checked on its own. Only an
                                        // element whose status is "success" changes the UI and the
                                        // shared lists.
                                        if (jsonObj.getString("status").equals("success")) {
                                            intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                            MaterialToast.makeDurationToast(context, "Removed from Interest", 0).show();

                                            // Filter list first, then the same id is looked up in
                                            // each sibling list. Positions differ between lists,
                                            // so the id is matched, never pos.
                                            Mat_Filter_profile.intrest.set(pos, "0");
                                            Mat_Filter_profile.adapter.notifyDataChanged();
                                            intrest.setTag("0");
                                            intrest.setClickable(true);
                                            line_intrest.setClickable(true);

                                            // contains() runs before indexOf(), so pos_match is
                                            // never -1 when it reaches set().
                                            if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                String id = Mat_Filter_profile.id_2.get(pos);
                                                int pos_match = Mat_Matched_profile.id_2.indexOf(id);
                                                Mat_Matched_profile.intrest.set(pos_match, "0");
                                            }
                                            if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                String id = Mat_Filter_profile.id_2.get(pos);
                                                int pos_match = Mat_Viewed_profile.id_2.indexOf(id);
                                                Mat_Viewed_profile.intrest.set(pos_match, "0");
                                            }
                                            if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                String id = Mat_Filter_profile.id_2.get(pos);
                                                int pos_match = Mat_Viewed_by_me_profile.id_2.indexOf(id);
                                                Mat_Viewed_by_me_profile.intrest.set(pos_match, "0");
                                            }

                                            if (Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                String id = Mat_Filter_profile.id_2.get(pos);
                                                int pos_match = Mat_Favirates_profile.id_2.indexOf(id);
                                                Mat_Favirates_profile.intrest.set(pos_match, "0");
                                            }

                                            // A cancelled interest is removed outright from the
                                            // interest list, not just marked "0".
                                            if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                String id = Mat_Filter_profile.id_2.get(pos);
                                                int pos_match = Mat_Interest_profile.id_2.indexOf(id);
                                                // The seven Mat_Interest_profile lists are parallel.
                                                // Every one loses the element at the same index so
                                                // rows stay aligned. Dropping one list would shift
                                                // every later row in it.
                                                Mat_Interest_profile.name.remove(pos_match);
                                                Mat_Interest_profile.suc_suc.remove(pos_match);
                                                Mat_Interest_profile.show_id.remove(pos_match);
                                                Mat_Interest_profile.text.remove(pos_match);
                                                Mat_Interest_profile.image.remove(pos_match);
                                                Mat_Interest_profile.fav.remove(pos_match);
                                                Mat_Interest_profile.intrest.remove(pos_match);
                                                // id_2 is removed by value. Because it is the id
                                                // found at pos_match, this takes out the same row as
                                                // the index removals above.
                                                Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));
                                                // If exactly one entry is left after the removal,
                                                // the empty-state view is shown and all seven lists
                                                // are cleared together.
                                                if (Mat_Interest_profile.id_2.size() == 1) {
                                                    Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                                                    Mat_Interest_profile.resend.setText("\n\nவிருப்பமானவைகள் எதுவும் இல்லை.");
                                                    Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);
                                                    Mat_Interest_profile.name.clear();
                                                    Mat_Interest_profile.suc_suc.clear();
                                                    Mat_Interest_profile.show_id.clear();
                                                    Mat_Interest_profile.text.clear();
                                                    Mat_Interest_profile.image.clear();
                                                    Mat_Interest_profile.fav.clear();
                                                    Mat_Interest_profile.intrest.clear();
                                                    Mat_Interest_profile.id_2.clear();
                                                }
                                            }

                                            // Adapters may be null while their fragment has not
                                            // been created, so each is checked first. Their lists
                                            // were already updated above and are used when the
                                            // fragment builds its adapter.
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
                                        }
                                    }

                                } catch (JSONException e) {

                                    System.out.println("rrrr error" + e.getMessage());
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                System.out.println("rrrr " + error);
                                intrest.setClickable(true);
                                line_intrest.setClickable(true);
                                dialog.cancel();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        // The app version is sent twice, as num_phone and as app_version.
                        String tt = String.valueOf(Mat_Utils.getAppVerison(requireContext()));

                        params.put("rasi", Mat_Utils.get_reg_details(Mat_Utils.have_reg, context, "rasi"));
                        params.put("phn_type", "android");
                        params.put("Response_Data", "Json");
                        params.put("msrv", "rhjd14");
                        params.put("phone_number", Mat_Utils.get_reg_details(Mat_Utils.phon, context, ""));
                        params.put("num_phone", tt);
                        params.put("not_id", "0");
                        params.put("homeclick", "interest");
                        params.put("search", "0");
                        params.put("have_reg", Mat_Utils.get_reg_details(Mat_Utils.have_reg, context, ""));

                        PackageInfo pInfo = null;
                        try {
                            pInfo = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // pInfo is used without a null check, so this relies on the app's own
                        // package always resolving.
                        String packageName = pInfo.packageName;


                        params.put("matrimony_id", Mat_Utils.get_reg_details(Mat_Utils.old_reg_id, context, ""));
                        params.put("api_name", "cancel");
                        // The id is taken again from the filter list at pos. It is the same key
                        // the response handler uses to update the sibling lists.
                        params.put("pro_id", Mat_Filter_profile.id_2.get(pos));
                        params.put("app_name", "Matrimony");
                        params.put("app_pkg", packageName);
                        params.put("app_version", String.valueOf(Mat_Utils.getAppVerison(requireContext())));
                        System.out.println("hhhhhhhhhhhhhhhhhhhhh" + params);

                        return params;
                    }


                };
                // Arguments are initial timeout in milliseconds (0), maximum retries (1) and
                // backoff multiplier (1.0). The multiplier of 1.0 keeps the retry's timeout the
                // same as the first attempt's.
                request.setRetryPolicy(new DefaultRetryPolicy(0,
                        1,
                        1.0f));
                queue.add(request);

            } else {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);

                    RequestQueue queue = RequestQueueProvider.newRequestQueue(context);
                    StringRequest request = new StringRequest(
                            Request.Method.POST,Mat_Utils.URL,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    System.out.println("rrrr " + response);
                                    dialog.cancel();
                                    try {

                                        JSONArray jsonArray = new JSONArray(response);
                                        {
                                            System.out.println("Date_value:" + jsonArray.length());
                                        }
                                        System.out.println("Date_value:" + jsonArray.length());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                                            if (jsonObj.getString("status").equals("success")) {
                                                // Star icon and tag "1" mark the profile as
                                                // interested. The next tap will take the cancel
                                                // branch.
                                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                                MaterialToast.makeDurationToast(context, "Added Successfully", 0).show();


                                                // The filter list is set to "1" before its values
                                                // are copied into the interest list below, so the
                                                // copied intrest entry is "1" rather than the old
                                                // "0".
                                                Mat_Filter_profile.intrest.set(pos, "1");
                                                Mat_Filter_profile.adapter.notifyDataChanged();
                                                intrest.setTag("1");
                                                intrest.setClickable(true);
                                                line_intrest.setClickable(true);

                                                if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                    String id = Mat_Filter_profile.id_2.get(pos);
                                                    int pos_match = Mat_Matched_profile.id_2.indexOf(id);
                                                    Mat_Matched_profile.intrest.set(pos_match, "1");
                                                }
                                                if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                    String id = Mat_Filter_profile.id_2.get(pos);
                                                    int pos_match = Mat_Viewed_profile.id_2.indexOf(id);
                                                    Mat_Viewed_profile.intrest.set(pos_match, "1");
                                                }
                                                if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                    String id = Mat_Filter_profile.id_2.get(pos);
                                                    int pos_match = Mat_Viewed_by_me_profile.id_2.indexOf(id);
                                                    Mat_Viewed_by_me_profile.intrest.set(pos_match, "1");
                                                }
                                                if (Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                    String id = Mat_Filter_profile.id_2.get(pos);
                                                    int pos_match = Mat_Favirates_profile.id_2.indexOf(id);
                                                    Mat_Favirates_profile.intrest.set(pos_match, "1");
                                                }
                                                // A row is appended only when its id is absent, so
                                                // repeated adds never create duplicate rows.
                                                if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                                    Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                                                    Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                                                    // suc_suc is filled with the literal "success" so
                                                    // this row matches the format of rows loaded from
                                                    // the server.
                                                    Mat_Interest_profile.suc_suc.add("success");
                                                    Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                                    Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                                                    Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                                                    Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                                    Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                                                    // no_data_found is null until the interest fragment
                                                    // has built its views. The empty state is switched
                                                    // off only when those views exist.
                                                    if (Mat_Interest_profile.no_data_found != null) {
                                                        Mat_Interest_profile.no_data_found.setVisibility(View.GONE);
                                                        Mat_Interest_profile.match_list.setVisibility(View.VISIBLE);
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
                                                // Unlike the cancel branch, this one also notifies
                                                // the interest adapter, because a row may have been
                                                // appended to its lists.
                                                if (Mat_Interest_profile.adapter != null) {
                                                    Mat_Interest_profile.adapter.notifyDataChanged();
                                                }

                                            }
                                        }

                                    } catch (JSONException e) {

                                        System.out.println("rrrr error" + e.getMessage());
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);
                                    }

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    System.out.println("rrrr " + error);
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();

                            String tt = String.valueOf(Mat_Utils.getAppVerison(requireContext()));

                            params.put("rasi", Mat_Utils.get_reg_details(Mat_Utils.have_reg, context, "rasi"));
                            params.put("phn_type", "android");
                            params.put("Response_Data", "Json");
                            params.put("msrv", "rhjd14");
                            params.put("phone_number", Mat_Utils.get_reg_details(Mat_Utils.phon, context, ""));
                            params.put("num_phone", tt);
                            params.put("not_id", "0");
                            params.put("homeclick", "interest");
                            params.put("search", "0");
                            params.put("have_reg", Mat_Utils.get_reg_details(Mat_Utils.have_reg, context, ""));

                            PackageInfo pInfo = null;
                            try {
                                pInfo = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            String packageName = pInfo.packageName;

                            params.put("matrimony_id", Mat_Utils.get_reg_details(Mat_Utils.old_reg_id, context, ""));
                            // Same body as the cancel request except for this api_name.
                            params.put("api_name", "send");
                            params.put("pro_id", Mat_Filter_profile.id_2.get(pos));
                            params.put("app_name", "Matrimony");
                            params.put("app_pkg", packageName);
                            params.put("app_version", String.valueOf(Mat_Utils.getAppVerison(requireContext())));
                            System.out.println("hhhhhhhhhhhhhhhhhhhhh" + params);

                            return params;
                        }


                    };
                    request.setRetryPolicy(new DefaultRetryPolicy(0,
                            1,
                            1.0f));
                    queue.add(request);
                } else {
                   MaterialToast.makeDurationToast(context,"இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                }

            }
        } else {
            MaterialToast.makeDurationToast(context,"இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
        }

    }

    // Server reply after the profile was added to favourites: updates every profile list that holds it.
    private void favAddResponse(ProgressDialog dialog, String response) {
        System.out.println("rrrr " + response);
        // The dialog is closed before parsing, so a malformed body does not leave it on screen.
        dialog.cancel();
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                if (jsonObj.getString("status").equals("success")) {
                    fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                    // Set to "1" before the row is copied into the favourites list below, so the
                    // copied fav value is "1".
                    Mat_Filter_profile.fav.set(pos, "1");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    // Tag "1" records the favourite state for the next tap on the heart.
                    fav.setTag("1");
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    // Runs for each success element, before the sibling lists are updated.
                    main_fav(Mat_Filter_profile.id_2.get(pos));

                    // As in the interest flow, each sibling list is matched by id. contains()
                    // before indexOf() keeps pos_match from being -1.
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        String id = Mat_Filter_profile.id_2.get(pos);
                        int pos_match = Mat_Matched_profile.id_2.indexOf(id);
                        Mat_Matched_profile.fav.set(pos_match, "1");
                    }
                    if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        String id = Mat_Filter_profile.id_2.get(pos);
                        int pos_match = Mat_Viewed_profile.id_2.indexOf(id);
                        Mat_Viewed_profile.fav.set(pos_match, "1");
                    }
                    if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        String id = Mat_Filter_profile.id_2.get(pos);
                        int pos_match = Mat_Viewed_by_me_profile.id_2.indexOf(id);
                        Mat_Viewed_by_me_profile.fav.set(pos_match, "1");
                    }
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        String id = Mat_Filter_profile.id_2.get(pos);
                        int pos_match = Mat_Interest_profile.id_2.indexOf(id);
                        Mat_Interest_profile.fav.set(pos_match, "1");
                    }
                    // The favourite flag is also copied into the interest-by-me list, which the
                    // interest toggle does not touch.
                    if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        String id = Mat_Filter_profile.id_2.get(pos);
                        int pos_match = Mat_Interest_by_me_profile.id_2.indexOf(id);
                        Mat_Interest_by_me_profile.fav.set(pos_match, "1");
                    }
                    // Appending only when the id is absent keeps the favourites list free of
                    // duplicates. All eight parallel lists grow together so their indexes stay
                    // aligned.
                    if (!Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                        Mat_Favirates_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                        Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                        Mat_Favirates_profile.suc_suc.add("success");
                        Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                        Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                        Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                        Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                        Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                        // no_data_found is null until the favourites fragment has built its views,
                        // so the empty state is switched off only once it exists.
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

            System.out.println("rrrr error" + e.getMessage());
            fav.setClickable(true);
            line_fav.setClickable(true);
        }
    }

    /**
     * Reloads the profile at the current pos when the network is available. Otherwise shows the
     * same toast as the other offline branches.
     */
    private void onRetryClick(View view) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            first_load(pos);
        } else {
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
        }
    }

    /**
     * Only turns the favourite controls back on so the user can try again. The filter list and
     * sibling lists keep their previous favourite state.
     */
    private void favAddError(VolleyError error) {
        System.out.println("rrrr " + error);
        fav.setClickable(true);
        line_fav.setClickable(true);
    }

}
