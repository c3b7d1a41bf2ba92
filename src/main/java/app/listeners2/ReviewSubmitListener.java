/*
 * Validates the report dialog in order: a reason must be chosen, the device must be online, and
 * the reason "மற்றவை" needs typed text. When all checks pass, the dialog is dismissed and
 * FeedbackTask runs. Any failure leaves the dialog open and shows a toast.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;

import sytaria.Preview_progi;

/**
 * Checks the report dialog and sends a FeedbackTask. Its arguments are item_type_id,
 * sytaria_type, the message and the Android ID, in that order.
 */
public class ReviewSubmitListener implements View.OnClickListener {
    private final RadioGroup group;
    private final Dialog dialog;
    private final EditText text;
    private final Preview_progi preview;

    public ReviewSubmitListener(Preview_progi preview, RadioGroup group, Dialog dialog, EditText text) {
        this.group = group;
        this.dialog = dialog;
        this.text = text;
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        String msg;

        // -1 is RadioGroup's value for no selection, so the final toast asks the user to choose a
        // reason.
        if (group.getCheckedRadioButtonId() == -1) {
            msg = "உங்கள் கருத்தை தேர்வு செய்து அனுப்பவும்,நன்றி";
        } else if (CalendarUtils.isNetworkConnected(preview)) {
            int selectedId = group.getCheckedRadioButtonId();
            RadioButton radioButton = dialog.findViewById(selectedId);
            // The reason sent is the button's label, not its id.
            String selectedText = radioButton.getText().toString();

            // Any reason other than "மற்றவை" is sent as its label. That one reason instead needs
            // the free text from text.
            if (!selectedText.equals("மற்றவை")) {
                dialog.dismiss();
                // The dialog closes before the task starts, and the return skips the shared toast
                // at the end.
                preview.new FeedbackTask().execute(
                        StringUtils.newBuilderFrom("").append(preview.prefs.getString2(preview, "item_type_id")).toString(),
                        StringUtils.newBuilderFrom("").append(preview.prefs.getString2(preview, "sytaria_type")).toString(),
                        StringUtils.newBuilderFrom("").append(selectedText).toString(),
                        StringUtils.newBuilderFrom("").append(CalendarUtils.getAndroidId(preview)).toString()
                );
                return;
            } else if (!text.getText().toString().trim().isEmpty()) {
                dialog.dismiss();
                preview.new FeedbackTask().execute(
                        StringUtils.newBuilderFrom("").append(preview.prefs.getString2(preview, "item_type_id")).toString(),
                        StringUtils.newBuilderFrom("").append(preview.prefs.getString2(preview, "sytaria_type")).toString(),
                        StringUtils.newBuilderFrom("").append(text.getText().toString()).toString(),
                        StringUtils.newBuilderFrom("").append(CalendarUtils.getAndroidId(preview)).toString()
                );
                return;
            } else {
                msg = "உங்கள் கருத்தை தட்டச்சு செய்து அனுப்பவும்,நன்றி";
                // This branch shows its own toast and returns, so the shared toast at the end
                // serves only the no-choice and offline cases.
                CalendarUtils.showCenteredToast(preview, msg);
                return;
            }
        } else {
            msg = "இணையதள சேவையை சரிபார்க்கவும் ";
        }

        CalendarUtils.showCenteredToast(preview, msg);
    }
}
