/*
 * Volley success callback for a favourite request from the "interest by me" screen. It passes the
 * response and the progress dialog to StringUtils, parses the body as a JSON array of objects, and
 * dismisses the other dialog when an entry reports status "already fav".
 */
package app.matrimony.listeners3;

import android.app.Dialog;
import android.app.ProgressDialog;

import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

public final class InterestByMeFavResponseListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final Dialog dialog;

    public InterestByMeFavResponseListener(ProgressDialog progressDialog, Dialog dialog) {
        this.progressDialog = progressDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Object response) {
        StringUtils.printAndDismissDialog("rrrr ", (String) response,System.out, this.progressDialog);
        try {
            JSONArray jSONArray = new JSONArray((String) response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                // Any status other than exactly "already fav" leaves the dialog open. A parse
                // failure or a missing "status" key goes to the catch, which only logs and leaves
                // the dialog showing.
                if (jSONArray.getJSONObject(i).getString("status").equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Interest_by_me_profile.fav);
                    this.dialog.dismiss();
                }
            }
        } catch (JSONException exception) {
            StringUtils.printJsonException("rrrr error", exception,System.out);
        }
    }
}
