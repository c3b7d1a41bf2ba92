/*
 * Inflates the error dialog without a parent and finds its title, description, retry and exit
 * views once. The caller sets the texts and decides what each card does when tapped.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of the jobs library's error_dialog layout (a title, a description, retry and exit).
 */
public final class ErrorDialogBinding {
    public final View root;
    public final CardView exitCard;
    public final CardView retryCard;
    public final TextView retryText;
    public final TextView titleText;
    public final TextView descriptionText;

    ErrorDialogBinding(View root) {
        this.root = root;
        exitCard = root.findViewById(R.id.exitCard);
        retryCard = root.findViewById(R.id.retryCard);
        retryText = root.findViewById(R.id.retryText);
        titleText = root.findViewById(R.id.titleText);
        descriptionText = root.findViewById(R.id.descriptionText);
    }

    public static ErrorDialogBinding inflate(LayoutInflater inflater) {
        // The null parent returns an unattached root, as a dialog's content view needs; layout_
        // attributes on that root are not applied.
        return new ErrorDialogBinding(inflater.inflate(R.layout.error_dialog, null, false));
    }
}
