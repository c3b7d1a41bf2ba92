/*
 * Click handler on the match full-view screen that builds a new notes dialog on every tap. It uses
 * the mat_in_active layout, turns off cancel on outside touch, hides card_close and sets the title
 * to 'Notes'. The buttonedit_one view gets a MatchDismissClickListener2 bound to this dialog.
 * StringUtils.showDialogWithText then receives an empty StringBuilder, the fragment's
 * note_message, the message view and the dialog, so the text shown is read when the tap happens.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Match_full_view_fragment;
import brinoria.matrimony_lib.R;

public final class MatchNotesClickListener implements View.OnClickListener {
    public final Mat_Match_full_view_fragment fragment;

    public MatchNotesClickListener(Mat_Match_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = new Dialog(fragment.context);
        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
        TextView message = dialog.findViewById(R.id.message);
        TextView buttonEditOne = dialog.findViewById(R.id.buttonedit_one);
        TextView noteTitle = dialog.findViewById(R.id.note_title);
        CardView cardClose = dialog.findViewById(R.id.card_close);
        cardClose.setVisibility(View.GONE);
        noteTitle.setText("Notes");
        buttonEditOne.setOnClickListener(new MatchDismissClickListener2(dialog));
        StringUtils.showDialogWithText(new StringBuilder().append(""), fragment.note_message, message, dialog);
    }
}
