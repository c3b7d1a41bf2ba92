package app.callbacks;

import g.w.a.b_2;
import brinoria.matrimony_lib.R;
import brinoria.tamilcalender.Main_Theme;
import app.util.StringUtils;

public class PaletteColorListener implements b_2.d_2 {
    public final Main_Theme activity;

    public PaletteColorListener(Main_Theme main_Theme) {
        this.activity = main_Theme;
    }

    @Override
    public void onGenerated(b_2 palette) {
        int i = palette.a(activity.getResources().getColor(R.color.colorPrimary));
        StringUtils.printStringInt("vibrant : ", i, System.out);
        activity.prefs.putInt2(activity, "color_vibrant", i);
    }
}
