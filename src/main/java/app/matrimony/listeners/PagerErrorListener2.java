package app.matrimony.listeners;

import androidx.viewpager.widget.ViewPager;

import brinoria.matrimony_lib.Mat_Fifth_full_view;

public final class PagerErrorListener2
implements p.a.d.p_2.a_2 {
    /**
     * A stateless shared instance. A failed request is only logged, and nothing in the pager
     * changes.
     */
    public static final PagerErrorListener2 instance = new PagerErrorListener2();

    @Override
    public final void onErrorResponse(p.a.d.u_2 volleyError) {
        ViewPager pager = Mat_Fifth_full_view.pager;
        System.out.println("rrrr " + volleyError);
    }
}
