package brinoria.tamilnadu.house.land.shop.rentallibrary.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import adapters.ImagePagerAdapter;

import clickactions.GoRegisterListener;

import e0.a_2;

import j.j_2;

import java.util.List;

import lj.l_2;

import brinoria.tamilnadu.house.land.shop.rentallibrary.R;

public final class Image_View_Activity_Rental_Lib extends j_2 {
    public ViewPager viewPager;
    public Toolbar toolbar;
    public String imageUrl = "";

    public static final int REQUEST_CODE_CONSTANT = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_rental_lib);

        viewPager = (ViewPager) this.findViewById(R.id.viewPager);

        // A missing extras bundle gives the text "null" rather than "", and that text is then
        // split below.
        imageUrl = String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get("IMAGE_URL"));
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);

        final Toolbar toolbarV = getToolbar();
        this.t0().y(toolbarV);
        u0().m(true);
        u0().n(true);
        u0().o(false);
        getToolbar().setTitle("புகைப்படம்");
        getToolbar().setTitleTextColor(a_2.b(this, R.color.white_rental_lib));
        getToolbar().setNavigationOnClickListener(new GoRegisterListener(this));

        // Each comma-separated URL becomes one pager page, so "a.jpg,b.jpg" gives two pages.
        final List<String> images = l_2.c0(imageUrl, new String[]{","}, false, 0, 6);
        final FragmentManager fragmentManager = this.q0();
        final ImagePagerAdapter adapter = new ImagePagerAdapter(fragmentManager, images);
        viewPager.setAdapter(adapter);
    }

    public final Toolbar getToolbar() {
        return toolbar;
    }
}
