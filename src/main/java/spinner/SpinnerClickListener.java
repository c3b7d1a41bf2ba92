package spinner;

import android.view.View;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.calendar.services.library.R;
import brinoria.calendar.services.library.activity.CalendarServiceNumberReg;

/**
 * The number screen's button: a number change sends the new number; a registration needs a number
 * and the accepted terms, then checks the number with the server.
 */
public class SpinnerClickListener implements View.OnClickListener {
    public final CalendarServiceNumberReg activity;

    public SpinnerClickListener(CalendarServiceNumberReg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferenceStore prefs = new PreferenceStore();
        boolean change = prefs.getString(activity, "prigi_modes" + prefs.getString(activity, "sytaria_type")).equals("change_num");
        if (activity.getNumberInput().getText().toString().length() == 0) {
            CalendarUtils.showToast(activity, "தங்களின் அலைபேசி எண்ணை உள்ளிடவும்");
        } else if (!change && !activity.getTermsCheckBox().isChecked()) {
            CalendarUtils.showToast(activity, activity.getString(R.string.tc2));
        } else if (!CalendarUtils.isNetworkConnected(activity)) {
            CalendarUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        } else if (change) {
            activity.editMobileNumber();
        } else {
            activity.checkUserNumber();
        }
    }
}
