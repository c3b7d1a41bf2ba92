/*
 * Finds each view of the confirm dialog layout once, right after inflation, and keeps it in a
 * final field, so callers reach the title, message and both buttons without repeated lookups. A
 * binding can only be built through inflate.
 */
package ip;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import brinoria.tamilcalender.R;

/** The views of confirm_dialog: a titled question with no and yes buttons. */
public final class ConfirmDialogBinding {
    public final LinearLayout root;
    public final CardView titleCard;
    public final TextView titleText;
    public final TextView messageText;
    public final CardView buttonCard;
    public final TextView noButton;
    public final TextView yesButton;

    private ConfirmDialogBinding(LinearLayout root) {
        this.root = root;
        titleCard = root.findViewById(R.id.title_card);
        titleText = root.findViewById(R.id.title_text);
        messageText = root.findViewById(R.id.message_text);
        buttonCard = root.findViewById(R.id.button_card);
        noButton = root.findViewById(R.id.no_button);
        yesButton = root.findViewById(R.id.yes_button);
    }

    public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, layout params declared on the XML root stay unapplied until the caller
        // attaches root somewhere; the cast requires the layout's top view to be a LinearLayout.
        return new ConfirmDialogBinding((LinearLayout) inflater.inflate(R.layout.confirm_dialog, null, false));
    }
}
