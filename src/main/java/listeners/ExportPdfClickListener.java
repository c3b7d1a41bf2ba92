package listeners;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;
import databinding.ColorLayBinding;

/** Swatch 9 of the colour screen (ColorActivity): its tick alone shows and #29B39C becomes the choice. */
public final class ExportPdfClickListener implements View.OnClickListener {
    public final ColorActivity activity;
    public final ColorLayBinding binding;

    public ExportPdfClickListener(ColorActivity activity, ColorLayBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllColorTicks();
        binding.img9.setVisibility(View.VISIBLE);
        activity.selectedColor = "#29B39C";
    }
}
