/*
 * A single shared error handler for the full-view screen: it reads the static pager and prints the
 * Volley error, leaving the screen unchanged.
 */
package app.matrimony.listeners;

import androidx.viewpager.widget.ViewPager;

import brinoria.matrimony_lib.Mat_Fifth_full_view;

public final class PagerErrorListener2
implements com.android.volley.Response.ErrorListener {
    public static final PagerErrorListener2 instance = new PagerErrorListener2();

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        ViewPager pager = Mat_Fifth_full_view.pager;
        System.out.println("rrrr " + volleyError);
    }
}
