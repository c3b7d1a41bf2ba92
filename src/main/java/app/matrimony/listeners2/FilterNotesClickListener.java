/*
 * On click, opens a new dialog from the mat_in_active layout, titled "Notes", with its close card
 * hidden. Its edit button gets a listener holding this dialog. The filter full-view fragment's
 * note_message goes, with the message view and the dialog, to StringUtils.showDialogWithText.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;
import brinoria.matrimony_lib.R;

public final class FilterNotesClickListener implements View.OnClickListener {
    public final Mat_Filter_full_view_fragment fragment;

    public FilterNotesClickListener(Mat_Filter_full_view_fragment mat_filter_full_view) {
        this.fragment = mat_filter_full_view;
    }

    @Override
    public final void onClick(View view) {

        // Each click builds its own dialog instance.
        Dialog dialog = new Dialog(fragment.context);
        dialog.setContentView(R.layout.mat_in_active);
        // Outside touches do not cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);

        TextView txt = dialog.findViewById(R.id.message);
        TextView continue_btn = dialog.findViewById(R.id.buttonContinue);
        TextView edit_btn = dialog.findViewById(R.id.buttonedit_one);
        TextView titl = dialog.findViewById(R.id.note_title);
        CardView card_empty_note = dialog.findViewById(R.id.card_close);
        card_empty_note.setVisibility(View.GONE);

        titl.setText("Notes");

        edit_btn.setOnClickListener(new FilterFullViewDialogDismissClickListener(dialog));
        // Read when clicked, so the latest note text the fragment holds is the one shown.
        String notes = fragment.note_message;
        StringUtils.showDialogWithText(new StringBuilder().append(""), notes, txt, dialog);

    }
}
