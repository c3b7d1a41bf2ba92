package listeners;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;
import databinding.ColorLayBinding;

/** Swatch 6 of the colour screen (ColorActivity): its tick alone shows and #0DB14B becomes the choice. */
public final class DialogActionListener implements View.OnClickListener {
    public final ColorActivity activity;
    public final ColorLayBinding binding;

    public DialogActionListener(ColorActivity activity, ColorLayBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllColorTicks();
        binding.img6.setVisibility(View.VISIBLE);
        activity.selectedColor = "#0DB14B";
    }
}
