package brinoria.matrimony_lib.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import brinoria.matrimony_lib.Mat_Image_show;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p.a.d.u_2;
import app.toast.MaterialToast;

/**
 * Full view of one profile from the Mat_Filter_profile list, found at index pos. The other list
 * screens keep profile data in static parallel lists keyed by id_2. When a favourite or interest
 * change succeeds, those lists are updated here so every screen shows the same flags.
 */
public class Mat_Filter_full_view_fragment extends Fragment {


    public ArrayList<String> img_List;
    public int pos;
    public LinearLayout line_fav;
    public LinearLayout line_intrest;
    public LinearLayout notes;
    public View notes_view;
    public String note_message;
    public Context context;
    private TextView pro_name;
    private TextView fav, intrest;

    // Opens the full image viewer unless the first image is a placeholder avatar or protected
    private void openProfileImage(View v) {

        // An empty list or a placeholder or protected first image does nothing. img_List must be
        // non-null before this runs.
        if (img_List.size() == 0 || img_List.get(0).contains("avatar-1.png") || img_List.get(0).contains("avatar-2.png") || img_List.get(0).contains("protected.png")) {
        } else if (Mat_Utils.isNetworkAvailable(getActivity())) {
            Intent login_intent = new Intent(getActivity(), Mat_Image_show.class);
            // The list travels as its toString form, such as "[a.jpg, b.jpg]", and the start
            // position is sent as the string "0", not an int.
            login_intent.putExtra("img", "" + img_List);
            login_intent.putExtra("name", "" + pro_name.getText().toString());
            login_intent.putExtra("pos", "0");
            startActivity(login_intent);
        } else {
            MaterialToast.makeDefaultToast(getActivity(), "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd").show();
        }
    }

    private void closeActivity(View v) {
        getActivity().finish();
    }

    /**
     * Dialog callback signature; the dialog and the button index are ignored.
     */
    private void confirmFavorite(String str, DialogInterface dialog, int which) {
        fav(str);
    }

    /**
     * Reloads the profile at the current pos, so pos must still index the filter lists.
     */
    private void reloadProfile() {
        first_load(pos);
    }

    /**
     * Every element of the response array with status "success" applies the removal. Other
     * statuses and an empty array change nothing, and the buttons stay unclickable. Only a parse
     * failure re-enables them.
     */
    private void onRemoveFavResponse(ProgressDialog progressDialog, String str) {
        System.out.println("rrrr " + str);
        progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(str);
            System.out.println("Date_value:" + jsonArray.length());

            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                if (jsonobject.getString("status").equals("success")) {
                    fav.setBackgroundResource(R.drawable.mat_ic_heart);
                    MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                    // The filter list flag and the button tag are both set to "0", so the next tap
                    // reads the new state.
                    Mat_Filter_profile.fav.set(pos, "0");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    fav.setTag("0");
                    fav.setClickable(true);
                    line_fav.setClickable(true);

                    // Removing a favourite also hides the notes row and drops any note text held
                    // here.
                    notes.setVisibility(View.GONE);
                    notes_view.setVisibility(View.GONE);
                    note_message = "";
                    // Positions differ between screens, so each screen's index is found by
                    // matching the profile id. Screens that don't hold this profile are skipped.
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Matched_profile.fav.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_profile.fav.set(Mat_Viewed_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Interest_profile.fav.set(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        // The index is looked up again before each removal, and id_2 is removed
                        // last. If id_2 were removed first, indexOf would return -1 for the
                        // remaining lists. All eight lists must shrink together to keep their
                        // indices aligned.
                        Mat_Favirates_profile.name.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.text.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.image.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));
                        // When exactly one entry is left after the removal, the screen switches to
                        // its empty state and all eight lists are cleared together.
                        if (Mat_Favirates_profile.id_2.size() == 1) {
                            Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Favirates_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                            Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                            Mat_Favirates_profile.name.clear();
                            Mat_Favirates_profile.suc_suc.clear();
                            Mat_Favirates_profile.show_id.clear();
                            Mat_Favirates_profile.text.clear();
                            Mat_Favirates_profile.image.clear();
                            Mat_Favirates_profile.fav.clear();
                            Mat_Favirates_profile.intrest.clear();
                            Mat_Favirates_profile.id_2.clear();
                        }
                    }
                    // Each screen's adapter is null until that screen has been built, so only
                    // existing ones are refreshed.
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
            // A malformed response re-enables both buttons so the user can try again.
            System.out.println("rrrr error" + e);
            fav.setClickable(true);
            line_fav.setClickable(true);
        }
    }

    /**
     * A network error re-enables the buttons and cancels the progress dialog without changing any
     * flags.
     */
    private void onRemoveFavError(ProgressDialog progressDialog, u_2 volleyError) {
        System.out.println("rrrr " + volleyError);
        fav.setClickable(true);
        line_fav.setClickable(true);
        progressDialog.cancel();
    }

    /**
     * Mirrors onRemoveFavResponse. Each "success" element sets the flag to "1" everywhere and adds
     * the profile to the favourites lists.
     */
    private void onAddFavResponse(ProgressDialog progressDialog, String str) {
        System.out.println("rrrr " + str);
        progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(str);
            System.out.println("Date_value:" + jsonArray.length());

            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                if (jsonobject.getString("status").equals("success")) {
                    fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);

                    // This must run before the copy below. The favourites list copies its fav
                    // value from this entry, so the new entry arrives already marked "1".
                    Mat_Filter_profile.fav.set(pos, "1");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    fav.setTag("1");
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    main_fav(Mat_Filter_profile.id_2.get(pos));

                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Matched_profile.fav.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_profile.fav.set(Mat_Viewed_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Interest_profile.fav.set(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    // The id check stops the same profile being added twice. Appending to all
                    // eight lists at once keeps their indices aligned.
                    if (!Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Favirates_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                        Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                        Mat_Favirates_profile.suc_suc.add("success");
                        Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                        Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                        Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                        Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                        Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                        // no_data_found is null when the favourites screen has never been built.
                        // In that case its views are left alone, and the lists fill in for when it
                        // opens.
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
            // A malformed response leaves the flags unchanged and only re-enables the buttons.
            System.out.println("rrrr error" + e);
            fav.setClickable(true);
            line_fav.setClickable(true);
        }
    }

    /**
     * Re-enables the buttons. Unlike the other error handlers, it takes no progress dialog.
     */
    private void onAddFavError(u_2 volleyError) {
        System.out.println("rrrr " + volleyError);
        fav.setClickable(true);
        line_fav.setClickable(true);
    }

    /**
     * Each "success" element clears the interest flag on every screen. It also removes the profile
     * from the interest lists, because that screen lists only profiles marked with interest.
     */
    private void onRemoveInterestResponse(ProgressDialog progressDialog, String str) {
        System.out.println("rrrr " + str);
        progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(str);
            System.out.println("Date_value:" + jsonArray.length());

            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                if (jsonobject.getString("status").equals("success")) {
                    intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();

                    // The filter list flag and the button tag are both set to "0" so the next tap
                    // sends an add rather than another remove.
                    Mat_Filter_profile.intrest.set(pos, "0");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    intrest.setTag("0");
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        // As with favourites, the index is recomputed before each removal and id_2
                        // goes last, so all eight lists stay aligned.
                        Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));

                        // When one entry is left after removal, the interest screen shows its
                        // empty state and all its lists are cleared.
                        if (Mat_Interest_profile.id_2.size() == 1) {
                            Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Interest_profile.resend.setText("\n\n\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0b95\u0bb3\u0bcd \u0b8e\u0ba4\u0bc1\u0bb5\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.");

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
                    // Only these four screens are refreshed here; the interest screens' adapters
                    // are not notified by this method.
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
            // A malformed response re-enables the interest buttons without changing any flags.
            System.out.println("rrrr error" + e);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
        }
    }

    /**
     * A network error re-enables the interest buttons and cancels the progress dialog; no flags
     * change.
     */
    private void onRemoveInterestError(ProgressDialog progressDialog, u_2 volleyError) {
        System.out.println("rrrr " + volleyError);
        intrest.setClickable(true);
        line_intrest.setClickable(true);
        progressDialog.cancel();
    }

    /**
     * A dialog listener that does nothing, for buttons that should just close the dialog.
     */
    public static void doNothing(DialogInterface dialog, int which) {
    }


}
