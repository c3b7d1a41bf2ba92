package listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesReport;

/**
 * The market rates report's date picker: the picked day (dd-MM-yyyy) goes into the start date
 * when the picker was opened for it (tagged "start"), else into the end date.
 */
public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final MarketRatesReport report;

    public DateSetListener(MarketRatesReport report) {
        this.report = report;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String day = String.format(Locale.ROOT, "%02d-%02d-%04d", dayOfMonth, month + 1, year);
        if ("start".equals(view.getTag())) {
            report.setStartDay(dayOfMonth);
            report.setStartMonth(month);
            report.setStartYear(year);
            report.startDateInput.setText(day);
        } else {
            report.endDateInput.setText(day);
        }
    }
}
