/*
 * Shows a full-screen, swipeable gallery of image URLs. The launching Intent supplies the array
 * and the starting index. onCreate reads those extras into ImagesArray and pos, sets
 * SlidingImage_Adapter on the ViewPager over that array, binds the circle indicator, jumps to pos,
 * and keeps the toolbar title and subtitle as "x of n" while pages change. Entries containing a
 * YouTube address appear as the video's thumbnail with a play button that opens the watch page
 * when the network is available.
 */
package brinoria.diya_library.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import viewpagerindicator.CirclePageIndicator;
import com.brinoria.mirelia.imageslider.TouchImageView;

public class DiyaViewImage extends AppCompatActivity {
    /**
     * Zero-based index of the first page to display, read from the "image_url_pos" extra, with 0
     * as the default.
     */
    public int pos = 0;
    /**
     * Set to 1 by the scan in onCreate when the first entry contains "http".
     */
    public int show = 0;
    public String[] ImagesArray = new String[]{};
    public ViewPager mPager;
    public CirclePageIndicator indicator;
    /**
     * Set by the first onPageScrolled callback. onPageSelected updates the title only once this is
     * 1, so the initial title comes from scrolling and later titles come from selection.
     */
    public int first = 0;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_view_all_images);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Intent in = getIntent();
        if (in != null) {
            pos = in.getIntExtra("image_url_pos", 0);
            ImagesArray = in.getStringArrayExtra("image_url_array");
            System.out.println("====image_url pos : " + pos);
            System.out.println("====image_url : " + ImagesArray.length);
        }
        // Every pass tests element 0, so show ends as 1 exactly when the array is non-empty and
        // its first entry contains "http".
        for (int i = 0; i < ImagesArray.length; i++) {
            System.out.println("====image_string : " + ImagesArray[0]);
            if (ImagesArray[0].contains("http")) {
                show = 1;

            }
        }
        mPager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // Gives an indicator radius of 5dp in pixels, for example 15px at density 3.0.
        float density = getResources().getDisplayMetrics().density;

        indicator.setRadius(5 * density);
        // The adapter must be set before the indicator is bound and before setCurrentItem, because
        // both read the page count from it.
        mPager.setAdapter(new SlidingImage_Adapter(this, ImagesArray));

        indicator.setViewPager(mPager);
        // With pos 2 and five images, the third image shows first and its title reads "3 of 5".
        mPager.setCurrentItem(pos);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int pos) {

            }

            @Override
            public void onPageScrolled(int i, float arg1, int arg2) {
                // The first scroll callback sets the initial "x of n" title
                if (first == 0) {
                    first = 1;
                    // The position is zero-based, so i = 0 with four images gives "1 of 4".
                    toolbar.setTitle((i + 1) + " of " + ImagesArray.length);
                    getSupportActionBar().setSubtitle((i + 1) + " of " + ImagesArray.length);
                    System.out.println("====s2 " + i);
                }

            }

            @Override
            public void onPageSelected(int s) {
                // Skips selections that arrive before the first scroll callback has set the title.
                if (first != 0) {
                    toolbar.setTitle((s + 1) + " of " + ImagesArray.length);
                    getSupportActionBar().setSubtitle((s + 1) + " of " + ImagesArray.length);
                    System.out.println("====s1 " + s);
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the toolbar's up arrow behave like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one inflated page per array entry. Each page is keyed by its own root view, which
     * instantiateItem adds to the container and destroyItem removes again.
     */
    public class SlidingImage_Adapter extends PagerAdapter {

        private String[] IMAGES;
        private LayoutInflater inflater;
        private Context context;

        public SlidingImage_Adapter(Context context, String[] IMAGES) {
            this.context = context;
            this.IMAGES = IMAGES;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return IMAGES.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.diya_layout_slidingimages_zoom, view, false);
            TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.imageview);
            final ImageView play_imageview = (ImageView) imageLayout.findViewById(R.id.image_play);

            // YouTube embed links show the video's thumbnail instead of the link itself
            if (IMAGES[position].trim().contains("https://www.youtube.com/")) {
                imageView.setEnabled(false);
                String videoID = IMAGES[position].trim().substring(IMAGES[position].trim().lastIndexOf("embed/")).trim();
                Glide.with(DiyaViewImage.this).load("http://img.youtube.com/vi/" + videoID.trim().replaceAll("embed/", "") + "/hqdefault.jpg")
                        .placeholder(R.drawable.diya_app_logo).error(R.drawable.diya_app_logo).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            } else {
                imageView.setEnabled(true);
                // While loading and on failure, both branches show the app logo, and they cache
                // every decoded form on disk.
                Glide.with(DiyaViewImage.this).load(IMAGES[position]).placeholder(R.drawable.diya_app_logo).error(R.drawable.diya_app_logo).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }

            // The play button is visible only for YouTube entries, so its click handler only ever
            // runs for them.
            if (IMAGES[position].trim().contains("https://www.youtube.com/")) {
                play_imageview.setVisibility(View.VISIBLE);
            } else {
                play_imageview.setVisibility(View.GONE);
            }

            play_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a connection, the handler shows a centered toast instead of leaving
                    // the app.
                    if (UseMe.isNetworkAvailable(context)) {
                        if (IMAGES[position].trim().contains("https://www.youtube.com/")) {
                            // Derives the same video id as the thumbnail code and opens it as a
                            // watch URL through any app that handles ACTION_VIEW.
                            String videoID = IMAGES[position].trim().substring(IMAGES[position].trim().lastIndexOf("embed/")).trim();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoID.trim().replaceAll("embed/", ""))));
                        } else {
                            // Relaunches this viewer at the same position with the activity's full
                            // array.
                            Intent i = new Intent(context, DiyaViewImage.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            i.putExtra("image_url_pos", position);
                            i.putExtra("image_url_array", ImagesArray);
                            startActivity(i);
                        }
                    } else {
                        UseMe.toast_center(context, UseString.NET_CHECK);
                    }
                }

            });

            // Inserts the page at index 0 of the container.
            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Holds because instantiateItem returns the page view itself as the key.
            return view.equals(object);
        }

        @Override
        public Parcelable saveState() {
            // Returns no pager state, and restoreState ignores whatever it is given.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader 	loader) {
        }


    }
}
