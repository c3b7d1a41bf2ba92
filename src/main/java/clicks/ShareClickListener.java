package clicks;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;
import databinding.ColorLayBinding;

/** Swatch 3 of the colour screen (ColorActivity): its tick alone shows and #0089D0 becomes the choice. */
public final class ShareClickListener implements View.OnClickListener {
    public final ColorActivity activity;
    public final ColorLayBinding binding;

    public ShareClickListener(ColorActivity activity, ColorLayBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllColorTicks();
        binding.img3.setVisibility(View.VISIBLE);
        activity.selectedColor = "#0089D0";
    }
}
