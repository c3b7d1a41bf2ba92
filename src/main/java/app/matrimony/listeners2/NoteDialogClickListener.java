/*
 * Builds a notes dialog for the interest-by-me full view from the mat_in_active layout, titles it
 * Notes and hides its close card. It then passes the dialog and the fragment's note_message to
 * StringUtils.showDialogWithText.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment;
import brinoria.matrimony_lib.R;

public final class NoteDialogClickListener implements View.OnClickListener {
    public final Mat_Interest_by_me_full_view_fragment fragment;

    public NoteDialogClickListener(Mat_Interest_by_me_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Shows the note message in a dialog
        Dialog dialog = new Dialog(fragment.context);
        dialog.setContentView(R.layout.mat_in_active);
        // Touches outside do not cancel the dialog. With the close card hidden as well, the ok
        // button wired below is the dialog's remaining control.
        dialog.setCanceledOnTouchOutside(false);
        TextView messageView = dialog.findViewById(R.id.message);
        TextView okButton = dialog.findViewById(R.id.buttonedit_one);
        TextView titleView = dialog.findViewById(R.id.note_title);
        ((CardView) dialog.findViewById(R.id.card_close)).setVisibility(View.GONE);
        titleView.setText("Notes");
        okButton.setOnClickListener(new InterestDismissClickListener(dialog));
        StringUtils.showDialogWithText(new StringBuilder().append(""), fragment.note_message, messageView, dialog);
    }
}
