package listeners;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;
import databinding.ColorLayBinding;

/** Swatch 12 of the colour screen (ColorActivity): its tick alone shows and #3D5BD6 becomes the choice. */
public final class ExitDialogClickListener implements View.OnClickListener {
    public final ColorActivity activity;
    public final ColorLayBinding binding;

    public ExitDialogClickListener(ColorActivity activity, ColorLayBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllColorTicks();
        binding.img12.setVisibility(View.VISIBLE);
        activity.selectedColor = "#3D5BD6";
    }
}
