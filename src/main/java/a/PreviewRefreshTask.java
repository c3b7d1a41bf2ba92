package a;

import app.callbacks.CalendarUtils;
import brinoria.calendar.services.library.activity.CalendarServicesPreview;

/** After a report on a provider has gone: thanks the user. */
public class PreviewRefreshTask implements Runnable {
    public final CalendarServicesPreview activity;

    public PreviewRefreshTask(CalendarServicesPreview activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(activity, "உங்கள் கருத்து அனுப்பப்பட்டது, நன்றி");
    }
}
