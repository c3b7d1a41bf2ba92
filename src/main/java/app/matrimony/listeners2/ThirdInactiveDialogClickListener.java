/*
 * Click handler that builds and shows a notes dialog from the mat_in_active layout. The close card
 * is hidden, the title is "Notes", the body is the fragment's note_message, and buttonedit_one
 * closes the dialog through ThirdViewDismissListener.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment;
import brinoria.matrimony_lib.R;

public final class ThirdInactiveDialogClickListener implements View.OnClickListener {
    public final Mat_Third_full_view_fragment fragment;
    public ThirdInactiveDialogClickListener(Mat_Third_full_view_fragment fragment) { this.fragment = fragment; }
    @Override public final void onClick(View view) {
    final Dialog dialog = new Dialog(fragment.context);
        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
    TextView message = dialog.findViewById(R.id.message);
    TextView buttonedit_one = dialog.findViewById(R.id.buttonedit_one);
    TextView note_title = dialog.findViewById(R.id.note_title);
    CardView card_close = dialog.findViewById(R.id.card_close);
        // With outside touches turned off and the close card hidden, buttonedit_one is the only
        // control in the layout that closes the dialog.
        card_close.setVisibility(View.GONE);
        note_title.setText("Notes");

        buttonedit_one.setOnClickListener(new ThirdViewDismissListener(dialog));
        // Joining with an empty string shows a null note_message as the text "null" instead of
        // throwing.
        message.setText("" + fragment.note_message);
        dialog.show();
    }
}
