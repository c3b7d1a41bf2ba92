/*
 * Callback attached to the ad that ExitAdLoadCallback stores. Its a override clears
 * interstitialAd, builds a full-screen, non-cancelable dialog from exit_lay, picks its background
 * image from the open_or_eixt preference, schedules a FinishAndDismissRunnable for 1500 ms later
 * and shows the dialog. The b and c overrides do nothing.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Handler;
import android.widget.RelativeLayout;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.R;
import p.h.b.d.a.a_2;
import p.h.b.d.a.l_2;

public class ExitDialogAdCallback extends l_2 {

    public final ExitAdLoadCallback parent;

    public ExitDialogAdCallback(ExitAdLoadCallback exitAdLoadCallback) {
        this.parent = exitAdLoadCallback;
    }

    @Override
    public void b(a_2 adError) {
    }

    @Override
    public void c() {
    }

    @Override
    public void a() {
        /* Ad closed.*/
        parent.activity.interstitialAd = null;

        parent.activity.dialog = new Dialog(parent.activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        parent.activity.dialog.setContentView(R.layout.exit_lay);
        // Neither a touch outside the dialog nor the back key can close it, so only code can
        // dismiss it.
        parent.activity.dialog.setCanceledOnTouchOutside(false);
        parent.activity.dialog.setCancelable(false);
        RelativeLayout layy = (RelativeLayout) parent.activity.dialog.findViewById(R.id.layy);
        // Values 0 to 3 each pick a drawable, and any other value keeps the layout's own
        // background. The preference is read again for each test.
        if (Main_open_new.prefs.getInt2(parent.activity, "open_or_eixt") == 0) {
            layy.setBackgroundResource(R.drawable.exittt);
        } else if (Main_open_new.prefs.getInt2(parent.activity, "open_or_eixt") == 1) {
            layy.setBackgroundResource(R.drawable.exittt1);
        } else if (Main_open_new.prefs.getInt2(parent.activity, "open_or_eixt") == 2) {
            layy.setBackgroundResource(R.drawable.opennn2);
        } else if (Main_open_new.prefs.getInt2(parent.activity, "open_or_eixt") == 3) {
            layy.setBackgroundResource(R.drawable.opennn3);
        }
        Handler handler2 = new Handler();
        handler2.postDelayed(new FinishAndDismissRunnable(parent.activity), 1500);
        parent.activity.dialog.show();
    }
}
