/*
 * Inflates the feedback layout and keeps its title, the email and feedback text boxes, the submit
 * button and the close image, each found once by id beneath the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinoria.tamilcalender.R;

/** The views of feedback, the app feedback screen. */
public final class FeedbackBinding {
    public final LinearLayout root;
    public final TextView feedbackTitle;
    public final EditText emailInput;
    public final EditText feedbackInput;
    public final Button submitButton;
    public final ImageView closeButton;

    private FeedbackBinding(View root) {
        // The View is cast to LinearLayout here, so a layout whose root is another type fails with
        // ClassCastException before any lookup. The lookups below use the uncast parameter.
        this.root = (LinearLayout) root;
        this.feedbackTitle = root.findViewById(R.id.feedbackTitle);
        this.emailInput = root.findViewById(R.id.emailInput);
        this.feedbackInput = root.findViewById(R.id.feedbackInput);
        this.submitButton = root.findViewById(R.id.submitButton);
        this.closeButton = root.findViewById(R.id.closeButton);
    }

    public static FeedbackBinding inflate(LayoutInflater inflater) {
        return new FeedbackBinding(inflater.inflate(R.layout.feedback, null, false));
    }
}
