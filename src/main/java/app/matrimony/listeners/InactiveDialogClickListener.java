/*
 * On a tap, builds and shows a notes dialog over the interest activity. The dialog uses the
 * mat_in_active layout with a device-default minimum-width dialog theme. It hides the close card,
 * sets the title to Notes and shows the activity's note_message as its body.
 */
package app.matrimony.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import brinoria.matrimony_lib.Mat_Intrest_Activity;
import brinoria.matrimony_lib.R;

public final class InactiveDialogClickListener implements View.OnClickListener
{
    public final Mat_Intrest_Activity activity;

    public InactiveDialogClickListener(Mat_Intrest_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Mat_Intrest_Activity activity = this.activity;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.mat_in_active);
        // Touches outside the dialog are ignored, so it closes through the button wired below or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        TextView discription = (TextView) dialog.findViewById(R.id.message);
        TextView btn = (TextView) dialog.findViewById(R.id.buttonedit_one);
        TextView note_title = (TextView) dialog.findViewById(R.id.note_title);
        CardView card_close = (CardView) dialog.findViewById(R.id.card_close);
        card_close.setVisibility(View.GONE);
        note_title.setText("Notes");
        btn.setOnClickListener(new DialogDismissClickListener2(dialog));
        // Concatenating with an empty string shows a null note_message as the text null rather
        // than throwing.
        discription.setText("" + activity.note_message);
        dialog.show();
    }
}
