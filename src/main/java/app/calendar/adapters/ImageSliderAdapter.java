/*
 * Feeds a slider view with images from EventEntry records. Each page loads the entry's Content URL
 * through Glide into the item's ImageView and shows an animated loading drawable until the image
 * arrives. A tap opens the entry's Link through SliderLinkClickListener. The slides list is shared
 * by reference with the caller and with every listener the adapter creates.
 */
package app.calendar.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.EventEntry;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import brinoria.matrimony_lib.SliderView.SliderViewAdapter;
import brinoria.tamilcalender.R;

public class ImageSliderAdapter extends SliderViewAdapter {

    public Context context;
    public List<EventEntry> slides = new ArrayList<>();

    public ImageSliderAdapter(Context context, List<EventEntry> sliderDataArrayList) {
        this.context = context;
        this.slides = sliderDataArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_item, null);
        return new SliderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SliderViewHolder viewHolder = (SliderViewHolder) holder;
        // A throwaway ImageView is used only to turn the loading resource into a drawable. The
        // cast below works only if that resource is an animation list; otherwise it throws
        // ClassCastException.
        ImageView loadingImage = new ImageView(context);
        loadingImage.setImageResource(R.drawable.local_xml_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        // The animation is started before Glide takes it, so the placeholder moves while the image
        // loads. dontAnimate keeps Glide from adding a transition when the image replaces it.
        animationDrawable.start();
        Glide.with(context)
                .load(slides.get(position).Content)
                .placeholder(animationDrawable)
                .dontAnimate()
                .dontTransform()
                .into(viewHolder.imageView);
        System.out.println("FirebaseDatabase image:  " + slides.get(position).Content.trim());

        // The listener keeps this bound position and reads slides at that index when the tap
        // happens.
        viewHolder.rootView.setOnClickListener(new SliderLinkClickListener(this, position));
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    public class SliderViewHolder extends ViewHolder {

        public View rootView;
        public ImageView imageView;

        public SliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_auto_image_slider);
            this.rootView = itemView;
        }
    }
}
