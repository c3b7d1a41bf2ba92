package hp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import brinoria.tamilcalender.Cat_Arrange_Activity;

/** Once a home-button screen's guide has been closed, it no longer opens by itself on that screen. */
public class InfoDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public InfoDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String key = activity instanceof Cat_Arrange_Activity ? "home_menu_cat_info_shown" : "home_menu_edit_info_shown";
        activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt(key, 1).apply();
    }
}
