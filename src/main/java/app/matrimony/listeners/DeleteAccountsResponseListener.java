/*
 * Handles the server's reply to an account-deletion request. The reply is parsed as a JSON array,
 * and each entry whose status is "success" triggers three steps: the user's rows are removed from
 * the local SQLite tables, the session values kept through the activity's sp helper are reset, and
 * a confirmation dialog is shown. The dialog's positive button is handled by
 * FinishDialogClickListener. Each delete reads "user_id" from sp again, so all deletes must run
 * before that key is overwritten. A reply that does not parse is only printed, and nothing local
 * changes.
 */
package app.matrimony.listeners;

import brinoria.matrimony_lib.Mat_Delete_accounts;

import org.json.JSONArray;
import org.json.JSONException;

public final class DeleteAccountsResponseListener
implements com.android.volley.Response.Listener {
    /**
     * The activity that supplies the database handle, the sp helper and the dialog context; every
     * step of onResponse goes through it.
     */
    public final Mat_Delete_accounts activity;

    public DeleteAccountsResponseListener(Mat_Delete_accounts mat_Delete_accounts) {
        this.activity = mat_Delete_accounts;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Delete_accounts mat_Delete_accounts = this.activity;
        // Volley hands the body over as Object; a non-String value would throw ClassCastException
        // here, outside the JSON catch.
        String response = (String) result;
        System.out.println("rrrr " + response);
        try {
            // A JSONException from here or from a missing "status" key jumps to the catch and
            // skips the remaining entries, but deletes already run for earlier entries stay done.
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                // Entries with any other status are passed over silently. With two "success"
                // entries, the second pass binds the now-empty user id to every delete and shows a
                // second dialog.
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    // The account is gone on the server: clear the local copy of the user's data
                    mat_Delete_accounts.mydatabase.execSQL("delete from profile where userid=?",
                            new Object[]{mat_Delete_accounts.sp.getString(mat_Delete_accounts, "user_id")});
                    mat_Delete_accounts.mydatabase.execSQL("delete from profile_two where userid=?",
                            new Object[]{mat_Delete_accounts.sp.getString(mat_Delete_accounts, "user_id")});
                    mat_Delete_accounts.mydatabase.execSQL("delete from profile_three where userid=?",
                            new Object[]{mat_Delete_accounts.sp.getString(mat_Delete_accounts, "user_id")});
                    mat_Delete_accounts.mydatabase.execSQL("delete from profile_four where userid=?",
                            new Object[]{mat_Delete_accounts.sp.getString(mat_Delete_accounts, "user_id")});
                    mat_Delete_accounts.mydatabase.execSQL("delete from profile_extra where userid=?",
                            new Object[]{mat_Delete_accounts.sp.getString(mat_Delete_accounts, "user_id")});
                    // profileFilterTable and district match on their ID column rather than userid,
                    // but they are bound to the same user id value.
                    mat_Delete_accounts.mydatabase.execSQL("delete from profileFilterTable where ID=?",
                            new Object[]{mat_Delete_accounts.sp.getString(mat_Delete_accounts, "user_id")});
                    mat_Delete_accounts.mydatabase.execSQL("delete from district where ID=?",
                            new Object[]{mat_Delete_accounts.sp.getString(mat_Delete_accounts, "user_id")});
                    // This statement has no where clause, so every row in education is removed,
                    // not only this user's.
                    mat_Delete_accounts.mydatabase.execSQL("delete from education");
                    // Sets a "yes" marker for the deletion; the keys after it are reset to empty
                    // strings rather than removed.
                    mat_Delete_accounts.sp.putString(mat_Delete_accounts, "delete", "yes");
                    // This must come after all the deletes above, because each of them reads
                    // "user_id" from sp at the moment it runs.
                    mat_Delete_accounts.sp.putString(mat_Delete_accounts, "user_id", "");
                    mat_Delete_accounts.sp.putString(mat_Delete_accounts, "otp_verify", "");
                    mat_Delete_accounts.sp.putString(mat_Delete_accounts, "profile_verify", "");
                    mat_Delete_accounts.sp.putString(mat_Delete_accounts, "accept_terms", "");
                    mat_Delete_accounts.sp.putString(mat_Delete_accounts, "one_time", "");
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mat_Delete_accounts);
                    builder.setTitle("Acme App");
                    builder.setMessage("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd Profile \u0bb5\u0bc6\u0bb1\u0bcd\u0bb1\u0bbf\u0b95\u0bb0\u0bae\u0bbe\u0b95 Delete \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1.");
                    // The listener is given the activity so the dialog's positive button can act
                    // on it.
                    FinishDialogClickListener finishListener = new FinishDialogClickListener(mat_Delete_accounts);
                    builder.setPositiveButton("\u0b9a\u0bb0\u0bbf", finishListener);
                    builder.create().show();
                }
            }
        } catch (JSONException jSONException) {
            // On a parse error the failure is only printed; no dialog appears and the user gets no
            // feedback.
            System.out.println("rrrr error" + jSONException);
        }
    }
}
