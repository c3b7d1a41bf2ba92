package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;

import p.a.d.Response;
import p.a.d.VolleyError;

/**
 * Shared error listener that only logs. The progress dialog opened by ProfileLoadDialogListener
 * stays up until the user cancels it.
 */
public final class FourthViewErrorListener implements Response.ErrorListener {
    public static final FourthViewErrorListener instance = new FourthViewErrorListener();

    @Override
    public void onErrorResponse(VolleyError error) {
        int c = Mat_Fourth_full_view_fragment.c;
        System.out.println("rrrr " + error);
    }
}
