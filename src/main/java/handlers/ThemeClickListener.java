package handlers;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;
import databinding.ColorLayBinding;

/** Swatch 1 of the colour screen (ColorActivity): its tick alone shows and #990100 becomes the choice. */
public final class ThemeClickListener implements View.OnClickListener {
    public final ColorActivity activity;
    public final ColorLayBinding binding;

    public ThemeClickListener(ColorActivity activity, ColorLayBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllColorTicks();
        binding.img1.setVisibility(View.VISIBLE);
        activity.selectedColor = "#990100";
    }
}
