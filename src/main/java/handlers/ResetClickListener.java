package handlers;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;
import databinding.ColorLayBinding;

/** Swatch 8 of the colour screen (ColorActivity): its tick alone shows and #412249 becomes the choice. */
public final class ResetClickListener implements View.OnClickListener {
    public final ColorActivity activity;
    public final ColorLayBinding binding;

    public ResetClickListener(ColorActivity activity, ColorLayBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllColorTicks();
        binding.img8.setVisibility(View.VISIBLE);
        activity.selectedColor = "#412249";
    }
}
