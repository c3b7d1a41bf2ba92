/*
 * Inflates exit_dialog with no parent and finds its container, message and two buttons. The caller
 * sets the message and decides what each button does.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinoria.tamilcalender.R;

/** The views of exit_dialog: the question whether to leave a section, with no and yes buttons. */
public final class ExitDialogBinding {
    public final LinearLayout root;
    public final LinearLayout container;
    public final TextView messageView;
    public final Button cancelButton;
    public final Button okButton;

    /**
     * Private, so inflate is the only way to get a binding.
     */
    private ExitDialogBinding(LinearLayout root) {
        this.root = root;
        container = root.findViewById(R.id.container);
        messageView = root.findViewById(R.id.message_view);
        cancelButton = root.findViewById(R.id.cancel_button);
        okButton = root.findViewById(R.id.ok_button);
    }

    public static ExitDialogBinding inflate(LayoutInflater inflater) {
        // The cast needs exit_dialog's top view to be a LinearLayout; any other root type throws
        // ClassCastException before the constructor runs.
        return new ExitDialogBinding((LinearLayout) inflater.inflate(R.layout.exit_dialog, null, false));
    }
}
