/*
 * Opens the phone number stored under owner_mobile in the activity's preferences as a tel: URI
 * with ACTION_VIEW, then dismisses the dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import grocery_store.Shop_Singleview_Activity;

import app.util.StringUtils;

public class OwnerCallClickListener implements View.OnClickListener {

    public final Shop_Singleview_Activity activity;
    public final Dialog dialog;

    public OwnerCallClickListener(Shop_Singleview_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // ACTION_VIEW on a tel: URI shows the number in a dialer without placing the call itself.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(StringUtils.newBuilderFrom("tel:").append(activity.prefs.getString2(activity, "owner_mobile")).toString()));
        activity.startActivity(i);
        dialog.dismiss();

    }
}
