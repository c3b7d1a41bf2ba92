/*
 * Click handler for the dialog's button: it dismisses the dialog, sets Main_Add_ads.refreshFlag to
 * 1, then finishes the Main_Post_ads activity.
 */
package app.seltanex;

import android.app.Dialog;
import android.view.View;

import dornelor.Main_Add_ads;
import dornelor.Main_Post_ads;

public class PostDismissListener implements View.OnClickListener {

    public final Main_Post_ads activity;
    public final Dialog dia;

    public PostDismissListener(Main_Post_ads mainSeltaNex, Dialog dialog) {
        this.activity = mainSeltaNex;
        this.dia = dialog;
    }

    @Override
    public void onClick(View view) {
        dia.dismiss();

        // The flag is static, so it stays set to 1 after this activity finishes.
        Main_Add_ads.refreshFlag = 1;

        activity.finish();
    }
}
