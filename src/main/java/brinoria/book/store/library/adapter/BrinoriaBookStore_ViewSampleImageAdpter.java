/*
 * Pages an array of sample image URLs, one BrinoriaBookStore_TouchImageView per page loaded with
 * Glide, using a frame animation as both placeholder and error image.
 */
package brinoria.book.store.library.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import brinoria.book.store.library.R;
import brinoria.book.store.library.custom_views.BrinoriaBookStore_TouchImageView;

public class BrinoriaBookStore_ViewSampleImageAdpter extends PagerAdapter {
    public String[] sample_images;
    public Context context;

    public BrinoriaBookStore_ViewSampleImageAdpter(Context context, String[] sample_images) {
        this.sample_images = sample_images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count is the array length; a null array throws here.
        return sample_images.length;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Relies on instantiateItem returning the inflated page layout as the key object, which
        // destroyItem also removes by casting it to View.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        final View imageLayout = LayoutInflater.from(context).inflate(R.layout.brinoria_book_store_view_sample_image_adpter_lay, view, false);

        BrinoriaBookStore_TouchImageView imageView = (BrinoriaBookStore_TouchImageView) imageLayout.findViewById(R.id.image);
        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.brinoria_book_store_loading_slider);
        // The animation comes from a throwaway ImageView and is started before Glide receives it,
        // so the placeholder moves during loading.
        AnimationDrawable frameAnimation = (AnimationDrawable) iv.getDrawable();
        frameAnimation.start();
        // Nothing is cached in memory or on disk, so a page that is destroyed and created again
        // downloads its image again.
        Glide.with(context).load(sample_images[position]).placeholder(frameAnimation).error(frameAnimation).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);

        view.addView(imageLayout, 0);
        return imageLayout;
    }


}
