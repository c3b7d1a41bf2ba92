package listeners;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;
import databinding.ColorLayBinding;

/** Swatch 11 of the colour screen (ColorActivity): its tick alone shows and #2F4970 becomes the choice. */
public final class ApplyClickListener implements View.OnClickListener {
    public final ColorActivity activity;
    public final ColorLayBinding binding;

    public ApplyClickListener(ColorActivity activity, ColorLayBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllColorTicks();
        binding.img11.setVisibility(View.VISIBLE);
        activity.selectedColor = "#2F4970";
    }
}
