package actions;

import android.view.View;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesReport;

/** The market rates report's start date field: opens the date picker for the start date. */
public class GoLandListener implements View.OnClickListener {
    public final MarketRatesReport report;

    public GoLandListener(MarketRatesReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        report.showDatePicker();
        report.getDatePickerDialog().getDatePicker().setTag("start");
    }
}
