package listeners;

import android.view.View;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesReport;

/** The market rates report's end date field: opens the date picker for the end date. */
public class GoShopListener implements View.OnClickListener {
    public final MarketRatesReport report;

    public GoShopListener(MarketRatesReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        report.showDatePicker();
    }
}
