/*
 * Handles results posted to the main looper. The message's obj is the raw JSON text and what tells
 * which request it came from. PRODUCTS refills the parallel product id and name lists and the
 * spinner. Any other what is read as a report: market names and per-date price rows are filled in,
 * then buildReportHtml draws them. Every parse failure ends in the same error toast.
 */
package report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesReport;
import model.ReportDetails;
import utils.AppUtils;

/**
 * The market rates report's answers on the main thread: the product list fills the spinner; a
 * report (one row a market, one column a date) fills the tables.
 */
public class ReportHandler extends Handler {
    public static final int PRODUCTS = 1;
    public static final int REPORT = 2;

    public final MarketRatesReport report;

    public ReportHandler(MarketRatesReport report, Looper looper) {
        super(looper);
        this.report = report;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissed before parsing, so the dialog also closes when the answer fails.
        AppUtils.dismissProgress();
        String answer = (String) msg.obj;
        try {
            // A null answer (ReportThread sends null when nothing came) is turned into a
            // JSONException and gets the same toast as bad JSON.
            if (answer == null) {
                throw new JSONException("no answer");
            }
            // Any what other than PRODUCTS, REPORT included, takes the report path.
            if (msg.what == PRODUCTS) {
                JSONArray products = new JSONArray(answer);
                // Both lists are cleared and filled in the same order, so name i and id i are the
                // same product.
                report.getProductIds().clear();
                report.getProductNames().clear();
                for (int i = 0; i < products.length(); i++) {
                    JSONObject p = products.getJSONObject(i);
                    report.getProductIds().add(p.getInt("id"));
                    report.getProductNames().add(p.getString("itemname"));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(report, android.R.layout.simple_spinner_item, report.getProductNames());
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                report.productSpinner.setAdapter(adapter);
            } else {
                JSONObject out = new JSONObject(answer);
                JSONArray markets = out.getJSONArray("markets");
                JSONArray dates = out.getJSONArray("dates");
                // With no dates the old unit, names and rows stay as they were; only a toast
                // shows.
                if (dates.length() == 0) {
                    Toast.makeText(report, "தகவல்கள் இல்லை", Toast.LENGTH_SHORT).show();
                    return;
                }
                // optString gives "" when "unit" is missing.
                report.setUnitText(out.optString("unit"));
                report.getUnitNames().clear();
                for (int i = 0; i < markets.length(); i++) {
                    report.getUnitNames().add(markets.getString(i));
                }
                report.getReportDetails().clear();
                // Example: markets ["A","B"] and dates [{"date":"d1","prices":["10","12"]}] give
                // two names and one ReportDetails holding "10" and "12". Prices pair with markets
                // only by position.
                for (int d = 0; d < dates.length(); d++) {
                    JSONObject day = dates.getJSONObject(d);
                    ReportDetails details = new ReportDetails(day.getString("date"));
                    JSONArray prices = day.getJSONArray("prices");
                    for (int i = 0; i < prices.length(); i++) {
                        details.prices.add(new ReportDetails.Price(prices.getString(i)));
                    }
                    report.getReportDetails().add(details);
                }
                report.buildReportHtml();
            }
        } catch (JSONException e) {
            Toast.makeText(report, "இணையதள சேவையை சரிபார்க்கவும்..!", Toast.LENGTH_SHORT).show();
        }
    }
}
