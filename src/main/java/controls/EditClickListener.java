package controls;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;
import databinding.ColorLayBinding;

/** Swatch 5 of the colour screen (ColorActivity): its tick alone shows and #CC004C becomes the choice. */
public final class EditClickListener implements View.OnClickListener {
    public final ColorActivity activity;
    public final ColorLayBinding binding;

    public EditClickListener(ColorActivity activity, ColorLayBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllColorTicks();
        binding.img5.setVisibility(View.VISIBLE);
        activity.selectedColor = "#CC004C";
    }
}
