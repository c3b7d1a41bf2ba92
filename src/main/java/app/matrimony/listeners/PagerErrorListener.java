/*
 * Shared static Volley error callback for the third full-view pager request; it prints the error
 * to standard output and changes no UI or list state.
 */
package app.matrimony.listeners;

import androidx.viewpager.widget.ViewPager;

import brinoria.matrimony_lib.Mat_Third_full_view;

public final class PagerErrorListener implements com.android.volley.Response.ErrorListener {
    public static final PagerErrorListener instance = new PagerErrorListener();

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        ViewPager pager = Mat_Third_full_view.pager;
        System.out.println("rrrr " + error);
    }
}
