package share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import brinoria.tamilcalender.Main_panchang_share;

/**
 * MainPanchang's share choice: the day (its date already in "str_value_viratha") opens as the
 * share card, Main_panchang_share, the tree's one card for a day's panchangam.
 */
public class ShareOptionListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public ShareOptionListener(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, Main_panchang_share.class));
    }
}
