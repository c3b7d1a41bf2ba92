package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shared error listener that only logs. The progress dialog opened by ProfileLoadDialogListener
 * stays up until the user cancels it.
 */
public final class FourthViewErrorListener implements Response.ErrorListener {
    public static final FourthViewErrorListener instance = new FourthViewErrorListener();

    @Override
    public void onErrorResponse(VolleyError error) {
        int c = Mat_Fourth_full_view_fragment.DEFAULT_VALUE;
        System.out.println("rrrr " + error);
    }
}
