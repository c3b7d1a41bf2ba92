package app.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;

import sytaria.Main_Reg2;
import sytaria.Paytm_activity1;

/**
 * When online, it copies the stored user id to "sytaria_reg_userid_new", then finishes the owner
 * and opens Paytm_activity1.
 */
public class PaymentStartListener implements View.OnClickListener {
    public final Main_Reg2 owner;
    public final Dialog dialog;

    public PaymentStartListener(Main_Reg2 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CalendarUtils.isNetworkConnected(this.owner)) {
            this.dialog.dismiss();
            Main_Reg2 mainReg2 = this.owner;
            StringBuilder builder = StringUtils.newBuilderFrom("");
            StringBuilder keyBuilder = StringUtils.newBuilderFrom("sytaria_reg_userid");
            // The read key is built from "sytaria_reg_userid" and the "sytaria_type"
            // preference, and the write key is fixed.
            mainReg2.preference.putString2(mainReg2, "sytaria_reg_userid_new",
                    Main_Reg2.appendRegPreference(mainReg2.preference, mainReg2,
                            Main_Reg2.appendRegPreference(mainReg2.preference, mainReg2, "sytaria_type", keyBuilder), builder));
            Intent intent = new Intent(this.owner, Paytm_activity1.class);
            this.owner.finish();
            this.owner.startActivity(intent);
            return;
        }
        // When offline, the dialog stays open and only a toast is shown.
        CalendarUtils.showCenteredToast(this.owner, "இணையதள சேவையை சரிபார்க்கவும் ");
    }
}
