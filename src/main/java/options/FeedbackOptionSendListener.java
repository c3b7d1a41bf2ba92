/*
 * On send, checks the radio buttons in a fixed order and opens the home's feedback dialog with the
 * first checked button's text as its topic; if none is checked, the topic is empty.
 */
package options;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import brinoria.tamilcalender.Main_open_new;

/** The feedback topic chosen in the options dialog opens the feedback form under that topic. */
public class FeedbackOptionSendListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final RadioButton[] options;
    public final Dialog dialog;

    public FeedbackOptionSendListener(Main_open_new activity, RadioButton rb1, RadioButton rb2, RadioButton rb3, RadioButton rb4, RadioButton rb6, Dialog dialog, RadioButton rb5) {
        this.activity = activity;
        // The order is rb1 to rb5 and then rb6, which differs from the argument order, where rb6
        // comes before the dialog and rb5.
        this.options = new RadioButton[]{rb1, rb2, rb3, rb4, rb5, rb6};
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        for (RadioButton option : options) {
            // The first checked button in that order wins, and the method returns before the
            // empty-topic fallback.
            if (option.isChecked()) {
                dialog.dismiss();
                activity.showFeedbackDialog(option.getText().toString());
                return;
            }
        }
        activity.showFeedbackDialog("");
        dialog.dismiss();
    }
}
