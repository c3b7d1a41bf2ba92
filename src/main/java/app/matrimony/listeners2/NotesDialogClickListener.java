/*
 * Opens a notes popup for the fourth full-view fragment by reusing the mat_in_active layout, with
 * its title changed to Notes and its close card hidden. The message shows note_message as read at
 * click time. A new dialog is built on every click.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;
import brinoria.matrimony_lib.R;

public final class NotesDialogClickListener implements View.OnClickListener {
    public final Mat_Fourth_full_view_fragment fragment;
    
    public NotesDialogClickListener(Mat_Fourth_full_view_fragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        Dialog dialog = new Dialog(fragment.context);
        dialog.setContentView(R.layout.mat_in_active);
        // Touches outside do not close it, and buttonedit_one is wired below to dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        TextView buttonEdit = (TextView) dialog.findViewById(R.id.buttonedit_one);
        TextView noteTitle = (TextView) dialog.findViewById(R.id.note_title);
        ((CardView) dialog.findViewById(R.id.card_close)).setVisibility(View.GONE);
        noteTitle.setText("Notes");
        buttonEdit.setOnClickListener(new DialogDismissListener(dialog));
        // Concatenating with "" makes a null note display as the text null instead of throwing.
        message.setText("" + fragment.note_message);
        dialog.show();
    }
}
