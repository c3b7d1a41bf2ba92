package clicks;

import android.view.View;

import brinoria.calendar.services.library.activity.CalendarServicesFavList;

/** The favourites' district field: loads the districts and opens the district picker. */
public class DistrictClickListener implements View.OnClickListener {
    public final CalendarServicesFavList host;

    public DistrictClickListener(CalendarServicesFavList host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.setPickerStage(0);
        host.fetchDistricts();
    }
}
