/*
 * On click, opens a new dialog built from the mat_in_active layout, titled "Notes", with its close
 * card hidden. Its edit button gets a listener holding this dialog. The blocked full-view
 * fragment's note_message goes, with the message view and the dialog, to
 * StringUtils.showDialogWithText.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;
import brinoria.matrimony_lib.R;

public final class BlockedNotesClickListener implements View.OnClickListener {
    public final Mat_Blocked_full_view_fragment fragment;

    public BlockedNotesClickListener(Mat_Blocked_full_view_fragment mat_block_full_view) {
        this.fragment = mat_block_full_view;
    }

    @Override
    public final void onClick(View view) {

        // A new dialog is built on every click, so repeated taps each create their own.
        Dialog dialog = new Dialog(fragment.context);
        dialog.setContentView(R.layout.mat_in_active);
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);

        TextView txt = dialog.findViewById(R.id.message);
        TextView continue_btn = dialog.findViewById(R.id.buttonContinue);
        TextView edit_btn = dialog.findViewById(R.id.buttonedit_one);
        TextView titl = dialog.findViewById(R.id.note_title);
        CardView card_empty_note = dialog.findViewById(R.id.card_close);
        card_empty_note.setVisibility(View.GONE);

        titl.setText("Notes");

        edit_btn.setOnClickListener(new BlockedDismissClickListener(dialog));

        // Read at click time, so the dialog shows whatever note text the fragment holds at that
        // moment.
        String notes = fragment.note_message;

        StringUtils.showDialogWithText(new StringBuilder().append(""), notes, txt, dialog);

    }
}
