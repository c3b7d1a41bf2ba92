package actions;

import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.calendar.services.library.activity.CalendarServicesFavList;

/** The favourites' city field: opens the city picker of the chosen district; asks for a district first. */
public class TalukClickListener implements View.OnClickListener {
    public final CalendarServicesFavList host;

    public TalukClickListener(CalendarServicesFavList host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Object tag = host.getDistrictSpinner().getTag();
        if (tag == null || String.valueOf(tag).trim().isEmpty()) {
            CalendarUtils.showToast(host, "மாவட்டம் தேர்வு செய்க");
            return;
        }
        host.setPickerStage(1);
        host.fetchDistricts();
    }
}
