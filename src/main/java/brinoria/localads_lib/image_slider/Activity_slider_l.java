/*
 * An activity that pages through images whose URLs come from shared preferences, not from the
 * intent. onCreate reads the comma-separated list, passes the split array to the nested
 * PagerAdapter and jumps to the stored start page. The adapter inflates one page per URL and loads
 * the image into it with Glide.
 */
package brinoria.localads_lib.image_slider;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import brinoria.localads_lib.GlideApp;
import brinoria.localads_lib.R;
import brinoria.localads_lib.SharedPreference;

/**
 * Full-screen slider of an ad's images: the comma-separated URLs stored under "imageurl", opened
 * at the page stored under "image_poss_val".
 */
public class Activity_slider_l extends AppCompatActivity {

    public SharedPreference sharedPreference = new SharedPreference();
    public ViewPager pager;
    public String[] imageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        pager = findViewById(R.id.pager);
        // A missing key reads as "". Splitting "" gives one empty entry, so the pager then has a
        // single page. "a.jpg,b.jpg" gives two pages.
        imageUrls = sharedPreference.getString(this, "imageurl").split(",");
        pager.setAdapter(new SlidePagerAdapter(this, imageUrls));
        // The stored index defaults to 0. ViewPager clamps an index past the end to the last page.
        pager.setCurrentItem(sharedPreference.getInt(this, "image_poss_val"));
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
            // trim removes spaces left around the commas, as in "a.jpg, b.jpg".
            GlideApp.with(context).load(urls[position].trim()).into(image);
            container.addView(page, 0);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the pager let go of pages beyond its offscreen limit.
            container.removeView((View) object);
        }
    }
}
