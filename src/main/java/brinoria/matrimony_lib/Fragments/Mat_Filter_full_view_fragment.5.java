package brinoria.matrimony_lib.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import g.v.RequestQueueProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_Filter_full_view;
import brinoria.matrimony_lib.Mat_Image_show;
import brinoria.matrimony_lib.Mat_Payment_Activity;
import brinoria.matrimony_lib.Mat_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the filtered-profile pager. Its profile is the entry at pos in the static lists of
 * Mat_Filter_profile, so those lists and pos must stay in step.
 */
public class Mat_Filter_full_view_fragment extends Fragment {

    private TextView pro_name;
    public ImageView horo_front, horo_back;
    private TextView email_show;
    private TextView mobile_show, pro_mobile;
    public ArrayList<String> jathagam_List;
    public Context context;
    /**
     * Index into Mat_Filter_profile.profileIds and its parallel lists. Every lookup and removal
     * made by this page goes through it.
     */
    public int pos;

    /**
     * Puts the page index in the arguments bundle under "pos". Android keeps that bundle when it
     * recreates the fragment.
     */
    public static Mat_Filter_full_view_fragment newInstance(int index) {
        Mat_Filter_full_view_fragment fragment = new Mat_Filter_full_view_fragment();
        Bundle args = new Bundle();
        args.putInt("pos", index);
        fragment.setArguments(args);
        return fragment;
    }

    // Sends the block request for the profile shown on this page
    private void blockProfile(DialogInterface dialogInterface, int which) {
        // The dialog is cancelable, so back can close it. The error callback below does nothing,
        // so after a failed request the dialog stays until the user closes it.
        ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
        dialog.setCancelable(true);
        RequestQueueProvider.getInstance(context).addToRequestQueue(new StringRequest(Request.Method.POST, Mat_Utils.URL,
                (Response.Listener<String>) response -> onBlockResponse(dialog, response), error -> {
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "block_profile");
                // Volley calls getParams when it sends the request, so the id is read from
                // profileIds at that moment, not when blockProfile was called.
                params.put("block_id", String.valueOf(Mat_Filter_profile.profileIds.get(pos)));
                return params;
            }
        });
    }

    /**
     * When pro_mobile reads "Show", a tap goes to delete_account instead of the image viewer.
     * Without a network, either branch only shows a toast.
     */
    private void onHoroFrontClick(View view) {
        if (pro_mobile.getText().toString().equals("Show")) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                delete_account();
                return;
            }
            Toast.makeText(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        } else {
            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                Intent intent = new Intent(getActivity(), Mat_Image_show.class);
                // The list is sent as its toString text, such as "[a, b]", not as a list extra.
                intent.putExtra("img", "" + jathagam_List);
                intent.putExtra("name", "" + pro_name.getText().toString());
                // The front image opens the viewer at "0" and the back image at "1". Both are
                // passed as strings.
                intent.putExtra("pos", "0");
                startActivity(intent);
                return;
            }
            Toast.makeText(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }
    }

    private void onHoroBackClick(View view) {
        if (pro_mobile.getText().toString().equals("Show")) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                delete_account();
                return;
            }
            Toast.makeText(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        } else {
            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                Intent intent = new Intent(getActivity(), Mat_Image_show.class);
                intent.putExtra("img", "" + jathagam_List);
                intent.putExtra("name", "" + pro_name.getText().toString());
                intent.putExtra("pos", "1");
                startActivity(intent);
                return;
            }
            Toast.makeText(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }
    }

    public static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * dismiss does not fire a cancel listener, so this acts the same as closeDialog.
     */
    public static void cancelDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Makes the four tap targets clickable again so the user can retry after a failure.
     */
    private void onError(VolleyError e) {
        System.out.println("rrrr " + e);
        mobile_show.setClickable(true);
        horo_back.setClickable(true);
        horo_front.setClickable(true);
        email_show.setClickable(true);
    }

    /**
     * Expects a JSON array of objects that each carry "status"; on success, "paylink" and
     * "textmsg" are read too. Every path, a parse failure included, makes the four tap targets
     * clickable again.
     */
    private void onResult(String s) {
        System.out.println("rrrr " + s);
        try {
            JSONArray result = new JSONArray(s);
            System.out.println("Date_value:" + result.length());
            System.out.println("Date_value:" + result.length());
            for (int i = 0; i < result.length(); i++) {
                JSONObject temp = result.getJSONObject(i);
                if (temp.getString("status").equals("success")) {
                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);
                    // A non-empty paylink opens the payment screen. An empty one reloads this page
                    // through first_load(pos) and shows the server text.
                    if (!temp.getString("paylink").equals("")) {
                        Intent intent = new Intent(context, Mat_Payment_Activity.class);
                        intent.putExtra("link", temp.getString("paylink"));
                        startActivity(intent);
                    } else {
                        first_load(pos);
                        Toast.makeText(getActivity(), " " + temp.getString("textmsg"), Toast.LENGTH_SHORT).show();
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
            // getString throws on a missing key, so a reply without "paylink" or "textmsg" also
            // ends up here.
            System.out.println("rrrr error" + e);
            mobile_show.setClickable(true);
            horo_back.setClickable(true);
            horo_front.setClickable(true);
            email_show.setClickable(true);
        }
    }

    /**
     * Handles the block reply. Only a "success" element dismisses p; after any other status or a
     * parse error the dialog stays open.
     */
    private void onBlockResult(ProgressDialog p, String s) {
        System.out.println("rrrr " + s);
        try {
            JSONArray result = new JSONArray(s);
            System.out.println("Date_value:" + result.length());
            System.out.println("Date_value:" + result.length());
            for (int i = 0; i < result.length(); i++) {
                JSONObject temp = result.getJSONObject(i);
                if (temp.getString("status").equals("success")) {
                    p.dismiss();
                    Toast.makeText(context, "Profile Blocked Successfully", Toast.LENGTH_SHORT).show();
                    // Removes the blocked id from every other list that holds it. In each block
                    // the id list must be removed from last, because every removal before it finds
                    // the row with indexOf on that list.
                    if (Mat_Matched_profile.matchIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                        Mat_Matched_profile.name.remove(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Matched_profile.suc_suc.remove(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Matched_profile.show_id.remove(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Matched_profile.text.remove(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Matched_profile.image.remove(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Matched_profile.fav.remove(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Matched_profile.intrest.remove(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Matched_profile.matchIds.remove(Mat_Filter_profile.profileIds.get(pos));
                        Mat_Matched_profile.adapter.notifyDataChanged();
                        // The empty state is shown when one entry is left, not zero.
                        if (Mat_Matched_profile.matchIds.size() == 1) {
                            Mat_Matched_profile.match_list.setVisibility(View.GONE);
                            Mat_Matched_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Matched_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                            Mat_Matched_profile.retry.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                        Mat_Viewed_profile.name.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_profile.suc_suc.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_profile.show_id.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_profile.text.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_profile.image.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_profile.fav.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_profile.intrest.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_profile.profileIds.remove(Mat_Filter_profile.profileIds.get(pos));
                        Mat_Viewed_profile.adapter.notifyDataChanged();
                        if (Mat_Viewed_profile.profileIds.size() == 1) {
                            Mat_Viewed_profile.match_list.setVisibility(View.GONE);
                            Mat_Viewed_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Viewed_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                            Mat_Viewed_profile.retry.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                        Mat_Viewed_by_me_profile.name.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_by_me_profile.suc_suc.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_by_me_profile.show_id.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_by_me_profile.text.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_by_me_profile.image.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_by_me_profile.fav.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_by_me_profile.intrest.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Viewed_by_me_profile.profileIds.remove(Mat_Filter_profile.profileIds.get(pos));
                        Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                        if (Mat_Viewed_by_me_profile.profileIds.size() == 1) {
                            Mat_Viewed_by_me_profile.match_list.setVisibility(View.GONE);
                            Mat_Viewed_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Viewed_by_me_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                            Mat_Viewed_by_me_profile.retry.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (Mat_Favirates_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                        Mat_Favirates_profile.name.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Favirates_profile.text.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Favirates_profile.image.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Favirates_profile.profileIds.remove(Mat_Filter_profile.profileIds.get(pos));
                        Mat_Favirates_profile.adapter.notifyDataChanged();
                        if (Mat_Favirates_profile.profileIds.size() == 1) {
                            Mat_Favirates_profile.match_list.setVisibility(View.GONE);
                            Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Favirates_profile.resend.setText("\n\nவிருப்பமானவைகள் எதுவும் இல்லை.");
                            Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (Mat_Interest_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                        Mat_Interest_profile.name.remove(Mat_Interest_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_profile.show_id.remove(Mat_Interest_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_profile.text.remove(Mat_Interest_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_profile.image.remove(Mat_Interest_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_profile.fav.remove(Mat_Interest_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_profile.intrest.remove(Mat_Interest_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_profile.profileIds.remove(Mat_Filter_profile.profileIds.get(pos));
                        Mat_Interest_profile.adapter.notifyDataChanged();
                        if (Mat_Interest_profile.profileIds.size() == 1) {
                            Mat_Interest_profile.match_list.setVisibility(View.GONE);
                            Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Interest_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                            Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (Mat_Interest_by_me_profile.profileIds.contains(Mat_Filter_profile.profileIds.get(pos))) {
                        Mat_Interest_by_me_profile.name.remove(Mat_Interest_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_by_me_profile.suc_suc.remove(Mat_Interest_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_by_me_profile.show_id.remove(Mat_Interest_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_by_me_profile.text.remove(Mat_Interest_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_by_me_profile.image.remove(Mat_Interest_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_by_me_profile.fav.remove(Mat_Interest_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_by_me_profile.intrest.remove(Mat_Interest_by_me_profile.profileIds.indexOf(Mat_Filter_profile.profileIds.get(pos)));
                        Mat_Interest_by_me_profile.profileIds.remove(Mat_Filter_profile.profileIds.get(pos));
                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                        if (Mat_Interest_by_me_profile.profileIds.size() == 1) {
                            Mat_Interest_by_me_profile.match_list.setVisibility(View.GONE);
                            Mat_Interest_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Interest_by_me_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                            Mat_Interest_by_me_profile.retry.setVisibility(View.INVISIBLE);
                        }
                    }

                    // These removals must come after all the blocks above, because those blocks
                    // read Mat_Filter_profile.profileIds.get(pos). Removing index pos first would
                    // make them look up the next profile instead.
                    Mat_Filter_profile.name.remove(pos);
                    Mat_Filter_profile.suc_suc.remove(pos);
                    Mat_Filter_profile.show_id.remove(pos);
                    Mat_Filter_profile.text.remove(pos);
                    Mat_Filter_profile.image.remove(pos);
                    Mat_Filter_profile.fav.remove(pos);
                    Mat_Filter_profile.intrest.remove(pos);
                    // remove(int) here deletes by index. The remove(id) calls above delete the
                    // first equal element instead.
                    Mat_Filter_profile.profileIds.remove(pos);
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    // The pager must learn of the removal so it drops the page of the blocked
                    // profile.
                    Mat_Filter_full_view.pagerAdapter.notifyDataChanged();
                    if (Mat_Filter_profile.profileIds.size() == 1) {
                        Mat_Filter_profile.match_list.setVisibility(View.GONE);
                        Mat_Filter_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Filter_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                        Mat_Filter_profile.retry.setVisibility(View.INVISIBLE);
                    }else {
                        // Worked example: with 5 entries and pos 2, the list shrinks to 4, and
                        // since 2 < 4 the pager moves to item 3. With pos 4 the size becomes 4,
                        // equal to pos, so the pager goes to item 0 and the activity finishes.
                        System.out.println(pos+" uuuu "+Mat_Filter_profile.profileIds.size());
                        if(pos < Mat_Filter_profile.profileIds.size()){
                            System.out.println("----in");
                            Mat_Filter_full_view.pager.setCurrentItem(pos+1);
                            // continue skips finish, so the activity stays open on the new page.
                            continue;
                        }else if(pos > Mat_Filter_profile.profileIds.size()){
                            System.out.println("----out");
                            Mat_Filter_full_view.pager.setCurrentItem(pos-1);
                            continue;
                        }else
                            Mat_Filter_full_view.pager.setCurrentItem(0);
                    }
                    // Reached when the list is down to one entry or the removed profile held the
                    // last page.
                    getActivity().finish();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }
}
