package report;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.JsonHttpClient;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesReport;

/**
 * Fetches the products the market rates report can cover (action "products" at the report's
 * address) and hands the answer (null when none came) to the report's handler.
 */
public class ReportThread extends Thread {
    public final MarketRatesReport report;
    public final Handler handler;

    public ReportThread(MarketRatesReport report, Handler handler) {
        this.report = report;
        this.handler = handler;
    }

    @Override
    public void run() {
        String answer = null;
        try {
            answer = new JsonHttpClient().postJson(report.getSellerCountUrl(), new JSONObject().put("action", "products"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.sendMessage(Message.obtain(handler, ReportHandler.PRODUCTS, answer));
    }
}
