/*
 * Click handler on the sixth full-view screen that builds a new notes dialog on each tap. It uses
 * the mat_in_active layout, blocks cancelling on outside touch, hides card_close and titles the
 * dialog 'Notes'. The note text comes from the fragment's note_message, which
 * FavoriteResponseListener can set, and is read at tap time.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;
import brinoria.matrimony_lib.R;

public final class ShowNotesClickListener implements android.view.View.OnClickListener {

    public final Mat_Sixth_full_view_fragment fragment;

    public ShowNotesClickListener(Mat_Sixth_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = new Dialog(fragment.context);
        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
        TextView message = dialog.findViewById(R.id.message);
        TextView buttonContinue = dialog.findViewById(R.id.buttonContinue);
        TextView buttonEditOne = dialog.findViewById(R.id.buttonedit_one);
        TextView noteTitle = dialog.findViewById(R.id.note_title);
        CardView cardClose = dialog.findViewById(R.id.card_close);
        cardClose.setVisibility(View.GONE);
        noteTitle.setText("Notes");
        // The dismiss listener is bound to this particular dialog instance, so each tap's dialog
        // gets its own listener.
        buttonEditOne.setOnClickListener(new SixthFullViewDialogDismissClickListener(dialog));
        // Receives an empty StringBuilder, the note text, the message view and the dialog, and is
        // left to fill the view and show the dialog.
        StringUtils.showDialogWithText(new StringBuilder().append(""), fragment.note_message, message, dialog);
    }
}
