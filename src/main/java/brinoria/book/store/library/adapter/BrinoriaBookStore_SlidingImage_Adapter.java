/*
 * Pages a list of banner images in a ViewPager, one inflated layout per map, loading each map's
 * "image_url" with Glide and using a frame animation as both placeholder and error image. Tapping
 * a banner stores its "title" under the "books_title" preference and passes its "app_url" to
 * BrinoriaBookStore_Utils.share_funbooks.
 */
package brinoria.book.store.library.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.R;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

public class BrinoriaBookStore_SlidingImage_Adapter extends PagerAdapter {


    /**
     * Reassigned on every instantiateItem, so it holds the image of the most recently created
     * page, which need not be the one on screen.
     */
    public ImageView imageView;
    private Context context;
    private ArrayList<HashMap<String, Object>> slider;
    private LayoutInflater inflater;

    public BrinoriaBookStore_SlidingImage_Adapter(Context context, ArrayList<HashMap<String, Object>> slider) {
        this.context = context;
        this.slider = slider;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return slider.size();
    }


    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        final View imageLayout = inflater.inflate(R.layout.brinoria_book_store_slidingimages_layout, view, false);

        imageView = (ImageView) imageLayout.findViewById(R.id.image);
        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.brinoria_book_store_loading_slider);
        // The AnimationDrawable comes from a throwaway ImageView and is started before Glide
        // receives it, so the placeholder animates while the image loads.
        AnimationDrawable frameAnimation = (AnimationDrawable) iv.getDrawable();
        frameAnimation.start();
        // Disk and memory caching are both off, so each time a page is recreated its image is
        // fetched again.
        Glide.with(context).load("" + slider.get(position).get("image_url").toString()).placeholder(frameAnimation).error(frameAnimation)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                new BrinoriaBookStore_PrefValue().putString(context, "books_title", "" + slider.get(position).get("title").toString());
                BrinoriaBookStore_Utils.share_funbooks(context, "" + slider.get(position).get("app_url").toString());

            }
        });
        view.addView(imageLayout, 0);

        return imageLayout;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated page view itself as the key object.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null here, with an empty restoreState, means no paging state is saved or restored.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
