/*
 * Shows a profile's images full screen in a ViewPager, with a dot indicator and previous/next
 * arrows. The "img" extra carries every URL in one string: onCreate removes spaces and the outer
 * characters, splits the rest on commas into images, and opens the pager at the "pos" extra. Arrow
 * visibility is set once for the starting page and then updated by a page listener. The arrow
 * clicks go to BackClickListener and PreviousClickListener, each given this activity.
 */
package brinoria.matrimony_lib.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;

import brinoria.matrimony_lib.adapter.Mat_SlidingImage_Adapter;

import actions.PreviousClickListener;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import handlers.BackClickListener;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.viewpagerindicator.CirclePageIndicator;

public class Mat_Image_show extends BaseActivity {

    public Toolbar toolbar;
    public ImageView nextImage, previousImage;
    public ViewPager pager;
    public CirclePageIndicator indicator;
    public String imageUrl, imageName;
    /**
     * One URL per page, in the order they appear in the extra; it is filled once in onCreate.
     */
    public ArrayList<String> images = new ArrayList<>();
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.setup(this);
        setContentView(R.layout.mat_img_show);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Registration (Step-3)");
        nextImage = findViewById(R.id.next_image);
        previousImage = findViewById(R.id.previous_image);
        setToolbar(toolbar);
        Objects.requireNonNull(getActionBarHelper()).setHomeButtonEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imageUrl = extras.getString("img");
            imageName = extras.getString("name");
            position = extras.getInt("pos");
        }
        // Replaces the title set a few lines earlier with the "name" extra.
        toolbar.setTitle(imageName);
        System.out.println("img 22" + position);
        // Removing every space first means separators such as ", " leave no leading space on each
        // URL; it also removes any space inside a URL.
        imageUrl = imageUrl.replace(" ", "");
        // drop the first and last character around the comma separated list
        imageUrl = imageUrl.substring(1, imageUrl.length() - 1);
        // For example, "[a.jpg, b.jpg]" becomes "[a.jpg,b.jpg]", then "a.jpg,b.jpg", then two
        // entries. "[]" becomes "" and splits into one empty entry, so the pager still gets one
        // page.
        String[] imgArr = imageUrl.split(",");
        Collections.addAll(images, imgArr);
        System.out.println("img " + images);
        pager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        pager.setAdapter(new Mat_SlidingImage_Adapter(this, images));
        // Set after the adapter is attached, without animation, so the pager opens directly on the
        // tapped image.
        pager.setCurrentItem(position, false);
        indicator.setViewPager(pager);
        final float density = getResources().getDisplayMetrics().density;
        // The radius is 5 dp converted to pixels, e.g. 10 px at density 2.0.
        indicator.setRadius(5 * density);
        // The page listener is added only below, so the starting page's arrows are set here. With
        // a single image, both checks hold and both arrows are hidden.
        if (pager.getCurrentItem() == 0) {
            previousImage.setVisibility(View.INVISIBLE);
        } else {
            previousImage.setVisibility(View.VISIBLE);
        }
        if (pager.getCurrentItem() == images.size() - 1) {
            nextImage.setVisibility(View.INVISIBLE);
        } else {
            nextImage.setVisibility(View.VISIBLE);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The first page hides only the previous arrow, the last page hides only the next
                // one, and any page between shows both. The first test wins when a page is both
                // first and last.
                if (position == 0) {
                    nextImage.setVisibility(View.VISIBLE);
                    previousImage.setVisibility(View.INVISIBLE);
                } else if (position == (images.size() - 1)) {
                    nextImage.setVisibility(View.INVISIBLE);
                    previousImage.setVisibility(View.VISIBLE);
                } else {
                    nextImage.setVisibility(View.VISIBLE);
                    previousImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        nextImage.setOnClickListener(new BackClickListener(this));
        previousImage.setOnClickListener(new PreviousClickListener(this));
        // All three methods of this indicator listener are empty, so page events reaching it
        // change nothing.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity and still returns super's result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so each return to this screen counts as a view.
        MatrimonyUtils.trackScreen(FirebaseAnalytics.getInstance(this), "Image Full View Screen");
    }
}
