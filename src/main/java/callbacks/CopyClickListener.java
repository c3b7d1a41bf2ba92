package callbacks;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;
import databinding.ColorLayBinding;

/** Swatch 7 of the colour screen (ColorActivity): its tick alone shows and #FFB401 becomes the choice. */
public final class CopyClickListener implements View.OnClickListener {
    public final ColorActivity activity;
    public final ColorLayBinding binding;

    public CopyClickListener(ColorActivity activity, ColorLayBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllColorTicks();
        binding.img7.setVisibility(View.VISIBLE);
        activity.selectedColor = "#FFB401";
    }
}
