package listeners;

import android.view.View;

import dorvovia.tneb.EBresultActivity;

/** The newest EB bill result's OK button: closes the result. */
public final class ClickListener implements View.OnClickListener {
    public final EBresultActivity activity;

    public ClickListener(EBresultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
