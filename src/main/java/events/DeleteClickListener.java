package events;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;
import databinding.ColorLayBinding;

/** Swatch 4 of the colour screen (ColorActivity): its tick alone shows and #6460AA becomes the choice. */
public final class DeleteClickListener implements View.OnClickListener {
    public final ColorActivity activity;
    public final ColorLayBinding binding;

    public DeleteClickListener(ColorActivity activity, ColorLayBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllColorTicks();
        binding.img4.setVisibility(View.VISIBLE);
        activity.selectedColor = "#6460AA";
    }
}
