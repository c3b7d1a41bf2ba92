/*
 * Opens one slide's Link in a custom tab when its slider page is tapped. The position is fixed at
 * bind time and is looked up in the adapter's live slides list on each click.
 */
package app.calendar.adapters;

import android.view.View;

import app.callbacks.CalendarUtils;

public class SliderLinkClickListener implements View.OnClickListener {

    public final ImageSliderAdapter adapter;
    public final int position;

    public SliderLinkClickListener(ImageSliderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CalendarUtils.openCustomTab(view.getContext(), adapter.slides.get(position).Link);
    }
}
