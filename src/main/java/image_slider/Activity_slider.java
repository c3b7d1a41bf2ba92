/*
 * Shows images full screen in a ViewPager with a circle indicator. onCreate splits the stored URL
 * string on commas and hands the array to SlidePagerAdapter. The adapter inflates one page per URL
 * and loads its trimmed URL with Glide. The pager then moves to the stored start index.
 */
package image_slider;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;
import viewpagerindicator.CirclePageIndicator;

/**
 * Full-screen image slider. The images are the comma-separated URLs stored under "imageurl";
 * it opens at the page stored under "image_poss_val".
 */
public class Activity_slider extends AppCompatActivity {

    public PreferenceStore prefs = new PreferenceStore();
    public ViewPager pager;
    public String[] imageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        pager = findViewById(R.id.pager);
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        // Each comma-separated piece becomes one page, so "a, b" gives two pages; the space before
        // b is removed later by trim.
        imageUrls = prefs.getString2(this, "imageurl").split(",");
        pager.setAdapter(new SlidePagerAdapter(this, imageUrls));
        indicator.setViewPager(pager);
        // A radius of 5 dp in pixels; on a screen of density 2 this is 10 px.
        indicator.setRadius(5 * getResources().getDisplayMetrics().density);
        // This is set after the adapter is attached, because the pager needs the page count to
        // move to the stored index.
        pager.setCurrentItem(prefs.getInt2(this, "image_poss_val"));
    }

    public static class SlidePagerAdapter extends PagerAdapter {
        private final Context context;
        private final String[] urls;

        public SlidePagerAdapter(Context context, String[] urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(context).inflate(R.layout.slidingimages_layout, container, false);
            ImageView image = page.findViewById(R.id.image);
            Glide.with(context).load(urls[position].trim()).into(image);
            container.addView(page, 0);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view is itself the key object that instantiateItem returns, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
