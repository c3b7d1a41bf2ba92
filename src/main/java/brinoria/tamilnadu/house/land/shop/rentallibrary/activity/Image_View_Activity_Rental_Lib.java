/*
 * Displays a swipeable pager of images whose addresses come from the comma-separated IMAGE_URL
 * extra, one page per piece, built by ImagePagerAdapter through the support fragment manager. A
 * toolbar with a fixed white title acts as the action bar, and its navigation icon gets a back
 * listener.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import adapters.ImagePagerAdapter;

import en.BackNavigationListener;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import java.util.Arrays;


import java.util.List;


import brinoria.tamilnadu.house.land.shop.rentallibrary.R;

public final class Image_View_Activity_Rental_Lib extends AppCompatActivity {
    public ViewPager viewPager;
    public Toolbar toolbar;
    public String imageUrl = "";

    public static final int REQUEST_CODE_CONSTANT = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_rental_lib);

        viewPager = (ViewPager) this.findViewById(R.id.viewPager);

        // With no extras, String.valueOf receives a null Object and yields "null", which then
        // becomes a single page.
        imageUrl = String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get("IMAGE_URL"));
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);

        // The toolbar must become the support action bar before the up, home and logo flags are
        // applied to it.
        final Toolbar toolbarV = getToolbar();
        this.getDelegate().setSupportActionBar(toolbarV);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getToolbar().setTitle("புகைப்படம்");
        getToolbar().setTitleTextColor(ContextCompat.getColor(this, R.color.white_rental_lib));
        getToolbar().setNavigationOnClickListener(new BackNavigationListener(this));

        // split drops trailing empty pieces, so "a.jpg,b.jpg," gives two pages. Arrays.asList
        // wraps the split array in a fixed-size list.
        final List<String> images = Arrays.asList(imageUrl.split(","));
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final ImagePagerAdapter adapter = new ImagePagerAdapter(fragmentManager, images);
        viewPager.setAdapter(adapter);
    }

    public final Toolbar getToolbar() {
        return toolbar;
    }
}
