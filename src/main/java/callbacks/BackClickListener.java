package callbacks;

import android.app.Activity;
import android.view.View;

import brinoria.tamilcalender.ColorActivity;
import databinding.ColorLayBinding;

/**
 * The games' back arrow: closes the game; swatch 2 of the colour screen (ColorActivity): its tick
 * alone shows and #F37021 becomes the choice.
 */
public final class BackClickListener implements View.OnClickListener {
    private final Activity activity;
    private final ColorActivity colorActivity;
    private final ColorLayBinding binding;

    public BackClickListener(Activity activity) {
        this.activity = activity;
        this.colorActivity = null;
        this.binding = null;
    }

    public BackClickListener(ColorActivity colorActivity, ColorLayBinding binding) {
        this.activity = null;
        this.colorActivity = colorActivity;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        if (colorActivity != null) {
            colorActivity.hideAllColorTicks();
            binding.img2.setVisibility(View.VISIBLE);
            colorActivity.selectedColor = "#F37021";
            return;
        }
        activity.finish();
    }
}
