/*
 * Checks the report dialog in a fixed order: a choice first, then the network, then the typed
 * text. At the first failed check it shows a centered toast and returns with the dialog still
 * open. Only when all checks pass is the dialog dismissed and the feedback sent with the stored
 * item values and the device's Android id.
 */
package fl;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.calendar.services.library.activity.CalendarServicesPreview;

/**
 * Sends the report on the previewed provider: the chosen reason, or for "மற்றவை" the typed text
 * (which must not be blank); asks for a choice when none is made.
 */
public class ReportSubmitListener implements View.OnClickListener {
    public final RadioGroup group;
    public final CalendarServicesPreview activity;
    public final Dialog dialog;
    public final EditText report;

    public ReportSubmitListener(RadioGroup group, CalendarServicesPreview activity, Dialog dialog, EditText report) {
        this.group = group;
        this.activity = activity;
        this.dialog = dialog;
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        // -1 is the RadioGroup value for no checked button.
        if (group.getCheckedRadioButtonId() == -1) {
            CalendarUtils.showCenteredToast(activity, "உங்கள் கருத்தை தேர்வு செய்து அனுப்பவும்,நன்றி");
            return;
        }
        if (!CalendarUtils.isNetworkConnected(activity)) {
            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        // The button is looked up through the dialog, so the group must sit inside it; the
        // button's label is the text that gets sent.
        String text = ((RadioButton) dialog.findViewById(group.getCheckedRadioButtonId())).getText().toString();
        if (text.equals("மற்றவை")) {
            text = report.getText().toString();
            // The text is trimmed only for this check; the untrimmed text is what gets sent.
            if (text.trim().isEmpty()) {
                CalendarUtils.showCenteredToast(activity, "உங்கள் கருத்தை தட்டச்சு செய்து அனுப்பவும்,நன்றி");
                return;
            }
        }
        dialog.dismiss();
        // item_type_id and sytaria_type come from the shared configReader store, not from the
        // dialog.
        PreferenceStore prefs = CalendarServicesPreview.configReader;
        activity.sendFeedback(prefs.getString(activity, "item_type_id"), prefs.getString(activity, "sytaria_type"), text,
                CalendarUtils.getAndroidId(activity));
    }
}
