/*
 * Keeps banner items in a list that only grows: each addItem appends one item and redraws every
 * slide through notifyDataSetChanged. Each slide is inflated from one layout, its image is loaded
 * with Glide into the holder's ImageView, and a tap opens the item's trimmed click link through an
 * ACTION_VIEW intent.
 */
package brinoria.diya_library.autoimageslider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import brinoria.book.store.library.custom_views.autoimageslider.SliderViewAdapter;
import brinoria.diya_library.R;
import brinoria.diya_library.pojo.DiyaSliderItem;

/**
 * The home's banners: one image a slide; a tap opens the banner's link.
 */
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {
    private final Context context;
    private final List<DiyaSliderItem> mDiyaSliderItems = new ArrayList<>();

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    public void addItem(DiyaSliderItem sliderItem) {
        mDiyaSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        return new SliderAdapterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.diya_layout_image_slider_products, null));
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        final DiyaSliderItem item = mDiyaSliderItems.get(position);
        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized image on disk,
        // so a slide that scrolls back into view can be shown without downloading it again.
        Glide.with(viewHolder.itemView).load(item.getImageUrl()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.imageViewBackground);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A link that is blank after trimming, such as "  ", makes the tap do nothing.
                if (item.getImageUrlClick().trim().length() != 0) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context
                    // is not an Activity, for example the application context.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getImageUrlClick().trim())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }

    @Override
    public int getCount() {
        return mDiyaSliderItems.size();
    }

    /**
     * Looks up the slide's ImageView once, so each bind can reuse it without searching the layout
     * again.
     */
    public static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        public final ImageView imageViewBackground;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
        }
    }
}
