package brinoria.matrimony_lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import g.f0.a.a_2;

import java.util.ArrayList;

import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.imageview.ZoomageView;

import p.c.a.c_2;
import p.c.a.n.v.k_2;

public class Mat_SlidingImage_Adapter extends a_2 {


    private final ArrayList<String> _images;
    private final LayoutInflater _inflater;
    private final Context _context;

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
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the addView call below attaches the page exactly once.
        View view = _inflater.inflate(R.layout.mat_slidingimages_layout_mat, container, false);
        container.addView(view);
        final ZoomageView imageView = view.findViewById(R.id.demoView);
        System.out.println("img 44" + _images.get(position));
        // The memory cache is skipped, so every page the pager re-creates loads its image again.
        c_2.i(_context)
                .load_8(_images.get(position))
                .diskCacheStrategy(k_2.b)
                .skipMemoryCache(true)
                .into(imageView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of mat_slidingimages_layout_mat must stay a LinearLayout, or this cast throws
        // ClassCastException.
        container.removeView((LinearLayout) object);
    }


}
