package widgets;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;
import databinding.ColorLayBinding;

/** Swatch 10 of the colour screen (ColorActivity): its tick alone shows and #DDC724 becomes the choice. */
public final class ExportExcelClickListener implements View.OnClickListener {
    public final ColorActivity activity;
    public final ColorLayBinding binding;

    public ExportExcelClickListener(ColorActivity activity, ColorLayBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllColorTicks();
        binding.img10.setVisibility(View.VISIBLE);
        activity.selectedColor = "#DDC724";
    }
}
