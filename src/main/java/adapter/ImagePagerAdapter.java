/*
 * Pages through an array of image URLs and loads each into its page with Glide. Two stored
 * preferences, activity_value and vanga_item, pick the image shown while loading or on failure. A
 * tap checks the network, then whether imageUrl is longer than five characters. If so, it writes
 * imageUrl and the page position to preferences before starting the slider.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;
import image_slider.Activity_slider;

/**
 * The detail screen's photos, one page each. A tap opens the full-screen slider on that photo
 * (the whole list goes through the "imageurl" and "image_poss_val" preferences), online and when
 * there is a photo at all.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final String[] images;
    private final String imageUrl;
    /**
     * One store per adapter, used both to read the placeholder choice and to write the slider's
     * values.
     */
    private final PreferenceStore prefs = new PreferenceStore();

    public ImagePagerAdapter(Context context, String[] images, String imageUrl) {
        this.context = context;
        this.images = images;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, once the pager drops that page.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.slidingimages_layout, container, false);
        ImageView imageView = page.findViewById(R.id.image);
        int placeholder;
        // An activity_value other than 1 picks the events image. At 1, a vanga_item of "madu"
        // picks the cow picture, and anything else the sprout.
        if (prefs.getInt2(context, "activity_value") != 1) {
            placeholder = R.drawable.events_empty;
        } else if (prefs.getString2(context, "vanga_item").equals("madu")) {
            placeholder = R.drawable.cow1;
        } else {
            placeholder = R.drawable.sprout;
        }
        imageView.setOnClickListener(v -> {
            if (!CalendarUtils.isNetworkConnected(context)) {
                CalendarUtils.showCenteredToast(context, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
            } else if (imageUrl.length() > 5) {
                prefs.putString2(context, "imageurl", imageUrl);
                // position is the page this view was built for, captured by the lambda.
                prefs.putInt2(context, "image_poss_val", position);
                context.startActivity(new Intent(context, Activity_slider.class));
            } else {
                CalendarUtils.showCenteredToast(context, "\u0baa\u0bc1\u0b95\u0bc8\u0baa\u0bcd\u0baa\u0b9f\u0bae\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
            }
        });
        // The same drawable serves for loading and for failure, so a broken URL still shows it.
        Glide.with(context).load(images[position]).placeholder(placeholder).error(placeholder).into(imageView);
        // Added to the container before returning, as PagerAdapter expects of instantiateItem.
        container.addView(page, 0);
        return page;
    }
}
