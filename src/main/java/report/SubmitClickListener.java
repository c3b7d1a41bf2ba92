/*
 * Checks the report screen's inputs in a fixed order (a product list, both dates, then their
 * order) and stops at the first failure with a short toast. When all checks pass, it shows a
 * progress dialog and posts the JSON request on a new thread. The raw reply, or null, then goes to
 * a ReportHandler bound to the main looper under its REPORT code, so the reply is handled on the
 * UI thread.
 */
package report;

import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.JsonHttpClient;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesReport;
import utils.AppUtils;

/**
 * The market rates report's submit: with a product and a start date no later than the end date,
 * asks for that product's prices by market for each day between them (action "report").
 */
public class SubmitClickListener implements View.OnClickListener {
    public final MarketRatesReport report;

    public SubmitClickListener(MarketRatesReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        String from = report.startDateInput.getText().toString();
        String to = report.endDateInput.getText().toString();
        if (report.getProductIds().isEmpty()) {
            Toast.makeText(report, "பொருளை தேர்வு செய்யவும்", Toast.LENGTH_SHORT).show();
            return;
        }
        if (from.isEmpty() || to.isEmpty()) {
            Toast.makeText(report, "தேதியை தேர்வு செய்யவும்", Toast.LENGTH_SHORT).show();
            return;
        }
        final String start = serverDate(from);
        final String end = serverDate(to);
        // The dates compare as text. With fixed-width yyyy-MM-dd parts, text order is date order,
        // and equal dates pass.
        if (start.compareTo(end) > 0) {
            Toast.makeText(report, "தொடக்க தேதி முடிவு தேதிக்கு முன் இருக்க வேண்டும்", Toast.LENGTH_SHORT).show();
            return;
        }
        AppUtils.createProgressDialog(report, "விலைப்பட்டியல் பதிவிறக்கம் செய்யப்படுகிறது...", false).show();
        // Maps the spinner's selected position to its product id; the id list is known to be
        // non-empty from the first check.
        final int productId = report.getProductIds().get(report.getSelectedProductPosition());
        final ReportHandler handler = new ReportHandler(report, Looper.getMainLooper());
        new Thread(() -> {
            String answer = null;
            try {
                answer = new JsonHttpClient().postJson(report.getSellerCountUrl(), new JSONObject().put("action", "report")
                        .put("product_id", productId).put("from_date", start).put("to_date", end));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also sent when building the JSON failed, in which case the answer is null.
            handler.sendMessage(Message.obtain(handler, ReportHandler.REPORT, answer));
        }).start();
    }

    /** The input's dd-MM-yyyy as yyyy-MM-dd. */
    static String serverDate(String shown) {
        String[] p = shown.split("-");
        // Reverses the dash-separated parts, so parts p0-p1-p2 come back as p2-p1-p0; the input
        // needs at least three parts.
        return p[2] + "-" + p[1] + "-" + p[0];
    }
}
