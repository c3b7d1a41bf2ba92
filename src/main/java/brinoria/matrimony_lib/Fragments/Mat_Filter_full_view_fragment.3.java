package brinoria.matrimony_lib.Fragments;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import app.network.RequestQueueProvider;
import app.matrimony.listeners2.FilterFragmentErrorHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import brinoria.matrimony_lib.Mat_Payment_Activity;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;
import p.a.d.f_2;
import p.a.d.n_2;
import p.a.d.o_2;
import p.a.d.u_2;
import p.a.d.x.i_2;

/**
 * Full-profile view for one entry of Mat_Filter_profile's results, selected by pos. Interest
 * changes made here are pushed into the static lists and adapters of the other profile screens.
 */
public class Mat_Filter_full_view_fragment extends Fragment {

    public Context context;
    private TextView intrest, email_show, mobile_show, pro_mobile, pro_email;


    /**
     * Both lists are emptied at the start of each first_load.
     */
    public ArrayList<String> img_List =new ArrayList<>();
    public ArrayList<String> jathagam_List =new ArrayList<>();
    public CardView retry;
    public LinearLayout full_view,no_data;
    public AVLoadingIndicatorView avLoadingIndicatorView;
    public Mat_SharedPreference sp;
    /**
     * Index into Mat_Filter_profile's parallel lists (id_2, name, intrest and the rest). It has to
     * stay in range for every handler that reads those lists.
     */
    public int pos;
   public ImageView horo_front, horo_back;
    public LinearLayout  line_intrest;

    public AppBarLayout app_bar;

    /**
     * Parses the response as a JSON array. Each entry whose status is "success" marks this profile
     * as interested ("1") in the filter list, mirrors that value into every other list holding the
     * same id, and adds the profile to the Interest lists.
     */
    private void onInterestAddSuccess(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        // The dialog is dismissed before parsing, so it closes even when the response is not valid
        // JSON.
        progressDialog.dismiss();
        try {
            JSONArray jsonArray1 = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray1.length());
            System.out.println("Date_value:" + jsonArray1.length());
            for (int m = 0; m < jsonArray1.length(); m++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(m);
                if (jsonObject.getString("status").equals("success")) {
                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    MaterialToast.makeDurationToast(context,"Added Successfully",  0).show();

                    Mat_Filter_profile.intrest.set(pos, "1");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    // The tag mirrors the stored interest value, "1" after an add and "0" after a
                    // removal.
                    intrest.setTag("1");
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                    // pos only indexes Mat_Filter_profile's lists. Every other screen's entry is
                    // found by the profile id and then updated at that screen's own index.
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    // The contains guard keeps the Interest lists free of duplicates when the
                    // response has more than one success entry, or when the same profile is added
                    // again.
                    if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        // The Interest lists are parallel and indexed together, so all eight must
                        // always be appended in this order as a group. Skipping one misaligns
                        // every later index.
                        Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                        Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                        Mat_Interest_profile.suc_suc.add("success");
                        Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                        Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                        Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                        Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                        // This runs after intrest.set(pos, "1") above, so the Interest list
                        // receives "1" for this profile.
                        Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                        // The Interest screen's views may be null, but its lists are still updated
                        // so the new entry is there when those views exist.
                        if (Mat_Interest_profile.no_data_found != null) {
                            Mat_Interest_profile.no_data_found.setVisibility(View.GONE);
                            Mat_Interest_profile.match_list.setVisibility(View.VISIBLE);
                        }

                    }
                    // Each adapter is null-checked because that screen may never have been
                    // created. Its list data is updated either way.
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
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            // On a parse failure the star control is made clickable again so the user can retry.
            // The dialog was already dismissed above.
            intrest.setClickable(true);
            line_intrest.setClickable(true);
        }
    }

    /**
     * A network error leaves the star state unchanged and only re-enables the controls.
     */
    private void onInterestAddError(u_2 error) {
        System.out.println("rrrr " + error);
        intrest.setClickable(true);
        line_intrest.setClickable(true);
    }

    /**
     * Mirror of the add path. Success entries set "0" everywhere the id appears and remove the
     * profile from all of the Interest lists.
     */
    private void onInterestRemoveSuccess(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {
            JSONArray jsonArray1 = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray1.length());
            System.out.println("Date_value:" + jsonArray1.length());
            for (int m = 0; m < jsonArray1.length(); m++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(m);
                if (jsonObject.getString("status").equals("success")) {
                    intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeDurationToast(context,"Removed from Interest", 0).show();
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
                        // Every remove recomputes indexOf against id_2 while the id is still in
                        // it, so id_2 has to be removed last. Removing it earlier makes indexOf
                        // return -1, and remove(-1) throws.
                        Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        // The argument comes from get(), so this is remove(Object). It drops the
                        // entry by value, not by position.
                        Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));
                        if(Mat_Interest_profile.id_2.size()==1){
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
            System.out.println("rrrr error" + e);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
        }
    }

    /**
     * cancel(), unlike dismiss(), also fires any OnCancelListener set on the dialog.
     */
    private void onInterestRemoveError(ProgressDialog progressDialog, u_2 error) {
        System.out.println("rrrr " + error);
        intrest.setClickable(true);
        line_intrest.setClickable(true);
        progressDialog.cancel();
    }

    /**
     * Handles the response exactly as onInterestAddSuccess does, so a change to either method must
     * be made in both.
     */
    private void onInterestAddSuccessRefresh(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {
            JSONArray jsonArray1 = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray1.length());
            System.out.println("Date_value:" + jsonArray1.length());
            for (int m = 0; m < jsonArray1.length(); m++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(m);
                if (jsonObject.getString("status").equals("success")) {
                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    MaterialToast.makeDurationToast(context,"Added Successfully",  0).show();

                    Mat_Filter_profile.intrest.set(pos, "1");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    intrest.setTag("1");
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                        Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                        Mat_Interest_profile.suc_suc.add("success");
                        Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                        Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                        Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                        Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                        Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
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
                    if (Mat_Interest_profile.adapter != null) {
                        Mat_Interest_profile.adapter.notifyDataChanged();
                    }
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
        }
    }

    /**
     * Same as onInterestAddError: it only restores clickability so the request can be tried again.
     */
    private void onInterestAddErrorAlt(u_2 error) {
        System.out.println("rrrr " + error);
        intrest.setClickable(true);
        line_intrest.setClickable(true);
    }

    /**
     * Posts action "check_payment" for the profile at pos. The four contact controls are disabled
     * first so repeated taps cannot queue more requests while one is pending.
     */
    private void delete_account() {
        mobile_show.setClickable(false);
        horo_back.setClickable(false);
        horo_front.setClickable(false);
        email_show.setClickable(false);

        o_2 requestQueue = RequestQueueProvider.getRequestQueue(context);

        // method 1 = POST
        n_2<String> jsonObjectRequest = new i_2(1, Mat_Utils.URL, response -> {
            System.out.println("rrrr " + response);

            try {
                JSONArray jsonArray1 = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray1.length());
                System.out.println("Date_value:" + jsonArray1.length());
                for (int m = 0; m < jsonArray1.length(); m++) {

                    JSONObject jsonObject = jsonArray1.getJSONObject(m);
                    if (jsonObject.getString("status").equals("success")) {
                        // The controls are re-enabled on every outcome: success, a non-success
                        // status, a parse error and a network error.
                        mobile_show.setClickable(true);
                        horo_back.setClickable(true);
                        horo_front.setClickable(true);
                        email_show.setClickable(true);
                        // A non-empty paylink opens Mat_Payment_Activity with that link. Otherwise
                        // the full view is reloaded through first_load and the server's textmsg is
                        // shown.
                        if (!jsonObject.getString("paylink").equals("")) {
                            Intent intent1 = new Intent(context, Mat_Payment_Activity.class);
                            intent1.putExtra("link", jsonObject.getString("paylink"));
                            startActivity(intent1);
                        } else {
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
        }, error -> {
            System.out.println("rrrr " + error);
            mobile_show.setClickable(true);
            horo_back.setClickable(true);
            horo_front.setClickable(true);
            email_show.setClickable(true);
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "check_payment");
                // pos must still be a valid index into Mat_Filter_profile.id_2. If that list has
                // shrunk, get() throws.
                params.put("loadid", "" + Mat_Filter_profile.id_2.get(pos));
                // String concatenation turns a null result into the text "null" instead of
                // omitting the parameter.
                params.put("user_id", "" + sp.getString(context, "user_id"));
                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new f_2(0, 1, 1F));
        requestQueue.a(jsonObjectRequest);

    }

    /**
     * Acts only while pro_mobile reads "Show". Any other text makes the tap a no-op. When offline,
     * a toast is shown and no request is sent.
     */
    private void onMobileShowClick(View view) {
        if (pro_mobile.getText().toString().equals("Show")) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                delete_account();
            } else {
                MaterialToast.makeDurationToast(context,"இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }
        }
    }

    /**
     * This parameter pos shadows the field. Content, the no-data view and the app bar are all
     * hidden behind the loader until the response arrives. Responses go to populateProfile and
     * errors go to FilterFragmentErrorHandler.
     */
    private void first_load(int pos) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            no_data.setVisibility(View.GONE);
            full_view.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            // Both lists are cleared on every load, including the reload that follows a successful
            // check_payment.
            img_List.clear();
            jathagam_List.clear();

            // method 1 = POST
            i_2 jsonObjectRequest = new i_2(1, Mat_Utils.URL, response -> {
                populateProfile (response);
            }, new FilterFragmentErrorHandler(this)) {

                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "GetFullView");
                    params.put("user_id", "" + sp.getString(context, "user_id"));
                    params.put("loadid", "" + Mat_Filter_profile.id_2.get(pos));
                    return params;
                }
            };


            RequestQueueProvider.getRequestQueue(context).a(jsonObjectRequest);
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as onMobileShowClick, keyed on pro_email reading "Show".
     */
    private void onEmailShowClick(View view) {
        if (pro_email.getText().toString().equals("Show")) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                delete_account();
            } else {
                MaterialToast.makeDurationToast(context,"இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }


        }
    }

    /**
     * Does nothing. Its signature matches DialogInterface.OnClickListener, so it can be passed as
     * a method reference.
     */
    public static void onNoOpDialogClick(DialogInterface dialog, int whichButton) {
    }


}
