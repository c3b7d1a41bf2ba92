package dz;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Payment_Webview_rental;
import mk.ProgressHelper;
import net.one97.paytm.nativesdk.PaytmSDK;
import net.one97.paytm.nativesdk.app.CardProcessTransactionListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's answer to a payment: the order that it made is set up in the Paytm SDK, with the
 * page's listener for the result, and the callback page is kept for that result. A refused order
 * or a lost connection goes to the listener's error paths.
 */
public final class CommonUtils implements Callback<ArrayList<HashMap<String, String>>> {
    public final Payment_Webview_rental activity;
    public final CardProcessTransactionListener listener;

    public CommonUtils(Payment_Webview_rental activity, CardProcessTransactionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, String>>> call, Response<ArrayList<HashMap<String, String>>> response) {
        ArrayList<HashMap<String, String>> body = response.body();
        if (body == null || body.isEmpty() || !"success".equals(body.get(0).get("status"))) {
            listener.onGenericError(response.code(), "" + (body == null || body.isEmpty() ? null : body.get(0).get("status")));
            return;
        }
        HashMap<String, String> order = body.get(0);
        activity.setPendingUrl("" + order.get("CALLBACKURL"));
        Context context = activity;
        activity.setPaytmSdk(new PaytmSDK.Builder(context, order.get("MID"), order.get("ORDERID"), order.get("TXNTOKEN"),
                Double.parseDouble(order.get("TXNAMOUNT")), listener).build());
    }

    @Override
    public void onFailure(Call<ArrayList<HashMap<String, String>>> call, Throwable t) {
        listener.networkError();
    }
}
