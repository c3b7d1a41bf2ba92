package e;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import image_slider.Activity_slider;
import brinoria.calendar.services.library.activity.CalendarServicesPreview;

/** A tap on a provider's photo in the preview opens the photos full size at that photo. */
public class ItemClickListener implements View.OnClickListener {
    public final CalendarServicesPreview.ImagePagerAdapter adapter;
    public final int position;

    public ItemClickListener(CalendarServicesPreview.ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!CalendarUtils.isNetworkConnected(adapter.context)) {
            CalendarUtils.showCenteredToast(adapter.context, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        PreferenceStore prefs = new PreferenceStore();
        prefs.putString(adapter.context, "imageurl", CalendarServicesPreview.imageUrl);
        prefs.putInt(adapter.context, "image_poss_val", position);
        adapter.context.startActivity(new Intent(adapter.context, Activity_slider.class));
    }
}
