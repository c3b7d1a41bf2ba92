package app.matrimony.listeners;

import androidx.viewpager.widget.ViewPager;

import brinoria.matrimony_lib.Mat_Third_full_view;

public final class PagerErrorListener implements p.a.d.p_2.a_2 {
    public static final PagerErrorListener instance = new PagerErrorListener();

    @Override
    public final void onErrorResponse(p.a.d.u_2 error) {
        ViewPager pager = Mat_Third_full_view.pager;
        System.out.println("rrrr " + error);
    }
}
