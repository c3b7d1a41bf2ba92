/*
 * Shows a swipeable list of image locations with one zoomable view per page, loading each image
 * through Glide with both its disk and memory caches bypassed. The list is read live by getCount
 * and instantiateItem, so its size and order decide the pages.
 */
package brinoria.matrimony_lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import brinoria.matrimony_lib.R;
import com.jsibbold.zoomage.ZoomageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class Mat_SlidingImage_Adapter extends PagerAdapter {


    private final ArrayList<String> _images;
    private final LayoutInflater _inflater;
    private final Context _context;

    /**
     * Keeps the caller's list reference itself, so later edits to that list change what the pager
     * reports.
     */
    public Mat_SlidingImage_Adapter(Context context, ArrayList<String> images) {
        _context = context;
        _inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this._images = images;
    }

    @Override
    public int getCount() {
        return _images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added explicitly, because the pager expects each page
        // placed in the container here.
        View view = _inflater.inflate(R.layout.mat_slidingimages_layout_mat, container, false);
        container.addView(view);
        final ZoomageView imageView = view.findViewById(R.id.demoView);
        System.out.println("img 44" + _images.get(position));
        Glide.with(_context)
                .load(_images.get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on the layout's root being a LinearLayout; any other root type would
        // throw ClassCastException.
        container.removeView((LinearLayout) object);
    }


}
