/*
 * Feeds an auto-scrolling image slider from a list of maps, one slide per entry. Binding a slide
 * loads the entry's "image_url" with Glide, showing an animated loading drawable both while it
 * waits and if the load fails. Tapping a slide checks the network first. When it is up, the tap
 * saves the entry's "title" under the "books_title" preference and passes its "app_url" to
 * BrinoriaBookStore_Utils.share_funbooks; when it is down, the tap shows the no-internet toast.
 */
package brinoria.book.store.library.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.R;
import brinoria.book.store.library.custom_views.autoimageslider.SliderViewAdapter;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BrinoriaBookStore_Auto_SlidingImage_Adapter extends SliderViewAdapter<BrinoriaBookStore_Auto_SlidingImage_Adapter.SliderAdapterVH> {

    public Context mContext;
    public ArrayList<HashMap<String, Object>> slider;
    public Activity activity;

    /**
     * The context must be an Activity, since the cast fails with a ClassCastException otherwise;
     * Glide is later given that activity's application context.
     */
    public BrinoriaBookStore_Auto_SlidingImage_Adapter(Context context, ArrayList<HashMap<String, Object>> sliderDataArrayList) {
        this.mContext = context;
        this.slider = sliderDataArrayList;
        activity = (Activity) context;
    }

    @Override
    public int getCount() {
        // The size is read on every call, so it reflects the current contents of the list passed
        // in.
        return slider.size();
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
        // This ImageView is never added to any layout. It exists only to turn the resource into a
        // drawable object that Glide can reuse.
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.brinoria_book_store_loading_slider);
        // The cast needs the resource to be an AnimationDrawable. It is started here so that the
        // placeholder is already animating while Glide loads.
        AnimationDrawable mAnimation = (AnimationDrawable) imageView.getDrawable();
        mAnimation.start();
        // Disk and memory caching are both off, so each bind downloads the image again. A missing
        // "image_url" key ends in a NullPointerException from toString.
        Glide.with(activity.getApplicationContext()).load("" + slider.get(position).get("image_url").toString()).placeholder(mAnimation).error(mAnimation).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(viewHolder.image);
        // The position is fixed when the slide is bound, and the click reads the list entry at
        // that index.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(mContext)) {
                    BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();
                    sharedPreference.putString(mContext, "books_title", "" + slider.get(position).get("title"));
                    BrinoriaBookStore_Utils.share_funbooks(mContext, "" + slider.get(position).get("app_url").toString());
                } else {
                    BrinoriaBookStore_Utils.toast_normal(mContext, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });

    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.brinoria_book_store_slidingimages_layout_2, null);
        return new SliderAdapterVH(inflate);
    }

    public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        public ImageView image;
        public View itemView;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            this.itemView = itemView;
        }
    }
}
