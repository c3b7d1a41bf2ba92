/*
 * Handles the server's reply to a request that removes a profile from the blocked list. The String
 * reply is parsed as a JSON array. For each entry whose "status" is "success", the row at position
 * is taken out of the parallel static lists in Mat_Blocked_profile and the adapter is refreshed.
 * When Mat_Blocked_Adapter.l_id then holds only the "no" marker, the no-data view replaces the
 * list. The holder's interest controls are made clickable again on both the parsed path and the
 * JSON-failure path.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import java.io.PrintStream;
import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;
import brinoria.matrimony_lib.adapter.Mat_Blocked_Adapter;
import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

public final class BlockedRemoveListener implements Response.Listener
{
    public final Mat_Blocked_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    /**
     * Index of the row in both the fragment's lists and the adapter's lists. It must still be in
     * range when the reply arrives.
     */
    public final int position;

    @Override 
    public final void onResponse(final Object result) {
        final Mat_Blocked_Adapter.MovieHolder holder = this.holder;
        final ProgressDialog dialog = this.dialog;
        final int position = this.position;
        // The request must deliver its body as a String; any other type fails this cast before
        // anything else runs.
        final String response = (String)result;
        Objects.requireNonNull(holder);
        // The raw reply and the dialog go to printAndCancel before parsing, so this step runs even
        // when the reply is not valid JSON.
        app.util.StringUtils.printAndCancel("rrrr ", response, System.out, dialog);
        try {
            final JSONArray jsonArray = new JSONArray(response);
            final PrintStream out = System.out;
            final StringBuilder sb = new StringBuilder();
            sb.append("Date_value:");
            sb.append(jsonArray.length());
            out.println(sb.toString());
            final PrintStream out2 = System.out;
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("Date_value:");
            sb2.append(jsonArray.length());
            out2.println(sb2.toString());
            for (int i = 0; i < jsonArray.length(); ++i) {
                if (jsonArray.getJSONObject(i).getString("status").equals("success")) {
                    app.toast.MaterialToast.makeDurationToast(Mat_Blocked_Adapter.context, "Successfully Removed from Blocked List", 0).show();
                    Mat_Blocked_profile.intrest.set(position, "0");
                    Mat_Blocked_Adapter.l_intrest.set(position, "0");
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                    // The same index is removed from all eight lists so that entry i in each still
                    // describes one profile.
                    Mat_Blocked_profile.name.remove(position);
                    Mat_Blocked_profile.suc_suc.remove(position);
                    Mat_Blocked_profile.show_id.remove(position);
                    Mat_Blocked_profile.text.remove(position);
                    Mat_Blocked_profile.image.remove(position);
                    Mat_Blocked_profile.fav.remove(position);
                    Mat_Blocked_profile.id_2.remove(position);
                    Mat_Blocked_profile.intrest.remove(position);
                    Mat_Blocked_profile.adapter.notifyDataChanged();
                    // Example: after the removal, an l_id of ["no"] counts as empty and switches
                    // to the no-data view, while ["no","x"] or ["abc"] keeps the list.
                    if (Mat_Blocked_Adapter.l_id.get(0).equals("no") && Mat_Blocked_Adapter.l_id.size() == 1) {
                        Mat_Blocked_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Blocked_profile.match_list.setVisibility(View.GONE);
                        Mat_Blocked_profile.resend.setText("\n\nதகவல்கள் ஏதும் இல்லை.");
                        Mat_Blocked_profile.retry.setVisibility(View.INVISIBLE);
                        Mat_Blocked_profile.name.clear();
                        Mat_Blocked_profile.suc_suc.clear();
                        Mat_Blocked_profile.show_id.clear();
                        Mat_Blocked_profile.text.clear();
                        Mat_Blocked_profile.image.clear();
                        Mat_Blocked_profile.fav.clear();
                        Mat_Blocked_profile.id_2.clear();
                        Mat_Blocked_profile.intrest.clear();
                        Mat_Blocked_profile.adapter.notifyDataChanged();
                        Mat_Blocked_profile.adapter.setMoreDataAvailable(true);
                    }
                }
            }
            // Runs after the loop whatever the statuses were, so the controls come back even when
            // no entry said "success".
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
        catch (JSONException ex) {
            // Reached for a reply that is not a JSON array or an entry without "status"; the lists
            // are left untouched.
            app.util.StringUtils.printException("rrrr error", ex, System.out);
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
    }

    public BlockedRemoveListener(final Mat_Blocked_Adapter.MovieHolder holder, final ProgressDialog dialog, final int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }
}
