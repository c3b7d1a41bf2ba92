/*
 * Saves the vibrant colour of a generated palette under "color_vibrant" for Main_Theme.
 */
package app.callbacks;

import androidx.palette.graphics.Palette;
import brinoria.matrimony_lib.R;
import brinoria.tamilcalender.Main_Theme;
import app.util.StringUtils;

public class PaletteColorListener implements Palette.PaletteAsyncListener {
    public final Main_Theme activity;

    public PaletteColorListener(Main_Theme main_Theme) {
        this.activity = main_Theme;
    }

    @Override
    public void onGenerated(Palette palette) {
        // Falls back to colorPrimary when the palette has no vibrant swatch; the stored value is a
        // packed ARGB int.
        int i = palette.getVibrantColor(activity.getResources().getColor(R.color.colorPrimary));
        StringUtils.printStringInt("vibrant : ", i, System.out);
        activity.prefs.putInt2(activity, "color_vibrant", i);
    }
}
