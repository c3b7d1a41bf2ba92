/*
 * Volley error callback for the delete-account request, shared as one static instance; it only
 * prints the VolleyError to standard output and changes no state.
 */
package app.matrimony.listeners;

import brinoria.matrimony_lib.Mat_Delete_accounts;

public final class DeleteAccountsErrorListener implements com.android.volley.Response.ErrorListener {
    public static final DeleteAccountsErrorListener instance = new DeleteAccountsErrorListener();

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        int c = Mat_Delete_accounts.DEFAULT_VALUE;
        System.out.println("rrrr " + error);
    }
}
