package np;

import android.view.View;

import dorvovia.tneb.EBbill_Activity;

/** The newer EB bill input's Clear: back to the service-type prompt, both fields emptied. */
public final class ClearClickListener implements View.OnClickListener {
    public final EBbill_Activity activity;

    public ClearClickListener(EBbill_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.constype.setSelection(EBbill_Activity.DEFAULT_VALUE);
        activity.unitsval.setText("");
        activity.loadval.setText("");
    }
}
