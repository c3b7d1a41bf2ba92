/*
 * Shows a payment-option screen for one order and forwards the gateway's result to
 * Mat_Payment_Second. onCreate reads the order details from the launching intent, builds the
 * native Paytm SDK with this activity as its listener, lists the installed UPI apps, and attaches
 * click listeners for net banking, debit card and credit card. Results arrive through two paths:
 * the SDK callbacks on this activity, or the web-transaction callback created in startPayment.
 * Both success paths flatten the response into a URL-encoded query string and pass it on with the
 * response link and purpose, then finish. The error and cancel callbacks of the native SDK dismiss
 * any progress dialog and close the screen.
 */
package brinoria.matrimony_lib.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.UpiAppClickCallback;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import listeners.CreditCardClickListener;
import listeners.DebitCardClickListener;
import listeners.NetBankingClickListener;

import net.one97.paytm.nativesdk.BasePaytmSDK;
import net.one97.paytm.nativesdk.PaytmSDK;
import net.one97.paytm.nativesdk.Utils.Server;
import net.one97.paytm.nativesdk.app.CardProcessTransactionListener;
import net.one97.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel;
import net.one97.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo;
import net.one97.paytm.nativesdk.transcation.model.TransactionInfo;

import brinoria.matrimony_lib.Activity.Mat_Payment_Second;
import brinoria.matrimony_lib.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;

/**
 * Acts as the SDK's transaction listener, so the callbacks below are invoked by the SDK built in
 * onCreate.
 */
public final class MatInstrumentActivity extends AppCompatActivity implements CardProcessTransactionListener {

    /**
     * Sent as PAYMENTMODE in onTransactionResponse(TransactionInfo); no shown code assigns it, and
     * it must be non-null by then or URLEncoder.encode fails.
     */
    public String payAppName;
    /**
     * Never created in this class; the null check in dismissProgressDialog lets every callback
     * call it whether or not a dialog was shown.
     */
    public ProgressDialog progressDialog;
    public PaytmSDK paytmSdk;
    /**
     * Filled from intent extras in onCreate and reused by the SDK builder, by startPayment's order
     * and by the fallback failure record.
     */
    public String mid, orderId, amount, txnToken;
    public RelativeLayout netBankingLayout, debitCardLayout, creditCardLayout;
    public LinearLayout lineUpiLayout;
    public RecyclerView upiAppsRecycler;
    public ArrayList<UpiOptionsModel> upiAppsList;
    public UpiAppsAdapter upiAdapter;
    /**
     * purpose comes from the "what" extra and responseUrl from "response_link"; both are handed
     * unchanged to Mat_Payment_Second.
     */
    public String purpose, responseUrl;
    /**
     * Request code passed to startTransaction for the gateway screen's result.
     */
    public final int requestCode = 2;

    public static final int DEFAULT_VALUE = 0;

    public MatInstrumentActivity() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_instruments);

        // Missing extras fall back to empty strings, except amount, which defaults to "0" so
        // Double.parseDouble below still receives a number.
        mid = getIntent().getStringExtra("mid") == null ? "" : getIntent().getStringExtra("mid");
        orderId = "" + getIntent().getStringExtra("orderId");
        amount = (getIntent().getStringExtra("amount") == null ? "0" : getIntent().getStringExtra("amount"));
        txnToken = (getIntent().getStringExtra("txnToken") == null ? "" : getIntent().getStringExtra("txnToken"));
        purpose = getIntent().getStringExtra("what") == null ? "" : getIntent().getStringExtra("what");
        responseUrl = getIntent().getStringExtra("response_link") == null ? "" : getIntent().getStringExtra("response_link");
        // The pay_urls extra is only printed, never stored.
        String str = "response_url " + (getIntent().getStringExtra("pay_urls") == null ? "" : getIntent().getStringExtra("pay_urls"));
        System.out.println(str);
        System.out.println("response_url " + responseUrl);
        // The transaction token is a credential, so only its presence is printed
        System.out.println("response_url " + (txnToken.isEmpty() ? "" : "****"));
        System.out.println("response_url " + orderId);
        System.out.println("response_url " + amount);
        TextView textView = findViewById(R.id.plan_name);
        TextView textView2 = findViewById(R.id.amount_txt_top);
        textView2.setText("₹" + amount + " to Example Corp");
        textView.setText("Choose a payment option");

        netBankingLayout = findViewById(R.id.net_banking);
        debitCardLayout = findViewById(R.id.debit_card);
        creditCardLayout = findViewById(R.id.credit_card);
        lineUpiLayout = findViewById(R.id.line_upi);
        upiAppsRecycler = findViewById(R.id.upi_apps);

        // Local copies of the fields feed the builder; this activity serves as both the context
        // and the transaction listener.
        String mid = this.mid;
        String orderId = this.orderId;
        String txnToken = this.txnToken;
        String amount = this.amount;
        // Double.parseDouble throws NumberFormatException for a non-numeric amount extra, which
        // aborts onCreate before any click listener is attached.
        PaytmSDK.Builder builder = new PaytmSDK.Builder(this, mid, orderId, txnToken, Double.parseDouble(amount), this);
        Server server = Server.PRODUCTION;
        // The static server choice is set before build(), so the SDK instance is created against
        // the production environment.
        BasePaytmSDK.setServer(server);
        paytmSdk = builder.build();
        try {
            new Uri.Builder().scheme("upi").authority("pay");
            // Asks the SDK helper for the UPI apps installed on the device; a null result leaves
            // the UPI section at its layout's default visibility.
            upiAppsList = BasePaytmSDK.getPaymentsHelper().getUpiAppsInstalled(this);
            if (upiAppsList != null) {
                System.out.println("Upi size value : " + upiAppsList.size());
                ArrayList<UpiOptionsModel> upiList = upiAppsList;
                UpiAppClickCallback itemClickListener = new UpiAppClickCallback(this, 0);
                upiAdapter = new UpiAppsAdapter(upiList, itemClickListener);
                // Overriding canScrollVertically stops the list from scrolling by itself, so every
                // installed app row is laid out in full.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                if (upiAppsRecycler != null) {
                    upiAppsRecycler.setLayoutManager(layoutManager);
                    upiAppsRecycler.setAdapter(upiAdapter);
                }

                // The UPI section is hidden only when the list is non-null and empty.
                if (upiAppsList.size() == 0) {
                    lineUpiLayout.setVisibility(View.GONE);
                } else {
                    lineUpiLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Click handling for the three non-UPI options lives in separate listener classes, each
        // given this activity.
        netBankingLayout.setOnClickListener(new NetBankingClickListener(this, 17));
        debitCardLayout.setOnClickListener(new DebitCardClickListener(this, 18));
        creditCardLayout.setOnClickListener(new CreditCardClickListener(this, 19));
    }

    @Override
    public final void onCardProcessTransactionResponse(ProcessTransactionInfo cardProcessTxnInfo) {
        // A non-null result is serialized with Gson and shown whole as a long toast; a null result
        // only dismisses the dialog.
        dismissProgressDialog();
        if (cardProcessTxnInfo != null) {
            String txnInfo = new Gson().toJson(cardProcessTxnInfo);
            Toast.makeText(this, txnInfo, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onTransactionResponse(TransactionInfo transactionInfo) {
        try {
            dismissProgressDialog();
            // A missing result or inner txn info returns without navigating, leaving the user on
            // this screen.
            if (transactionInfo == null || transactionInfo.getTxnInfo() == null) {
                return;
            }
            String transactionResponse = new Gson().toJson(transactionInfo.getTxnInfo());
            System.out.println("Payment response: " + transactionResponse);
            Log.d("MainActivity", "Response (onTransactionResponse) : " + transactionResponse);
            // Gson writes each nested JSON object as a nameValuePairs wrapper, and these two
            // replacements strip the extra layers:
            // {"nameValuePairs":{"nameValuePairs":{"nameValuePairs":{"K":"V"}}}} becomes
            // {"nameValuePairs":{"K":"V"}}, whose inner object is read below.
            String response = transactionResponse.replace("{\"nameValuePairs\":{\"nameValuePairs\":", "");
            String result = response.replace("}}}}", "}}");
            JSONObject mainJO = (new JSONObject(result)).getJSONObject("nameValuePairs");
            String data = null;
            try {
                // Builds a query string with no leading ampersand from the gateway fields;
                // BANKNAME is always empty. A missing key makes get throw JSONException, which is
                // rethrown unchecked below.
                data = "TXNAMOUNT=" + URLEncoder.encode(mainJO.get("TXNAMOUNT").toString(), "UTF-8") + "&ORDERID=" +
                        URLEncoder.encode(mainJO.get("ORDERID").toString(), "UTF-8") + "&TXNID=" + URLEncoder.encode(mainJO.get("TXNID").toString(), "UTF-8") +
                        "&TXNDATE=" + URLEncoder.encode(mainJO.get("TXNDATE").toString(), "UTF-8") + "&BANKTXNID=" + URLEncoder.encode(mainJO.get("BANKTXNID").toString(), "UTF-8") +
                        "&BANKNAME=" + URLEncoder.encode("", "UTF-8") + "&PAYMENTMODE=" + URLEncoder.encode(payAppName, "UTF-8") + "&CHECKSUMHASH=" + URLEncoder.encode(mainJO.get("CHECKSUMHASH").toString(), "UTF-8") + "&STATUS=" + URLEncoder.encode(mainJO.get("STATUS").toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            System.out.println("Payment response: " + data);
            // Forwards the encoded data with the response link and purpose, then finishes so the
            // back button does not return to the option list.
            Intent intent = new Intent(this, Mat_Payment_Second.class);
            intent.putExtra("link", responseUrl);
            intent.putExtra("data", "" + data);
            intent.putExtra("what", purpose);
            startActivity(intent);
            finish();
        } catch (JSONException e) {
            // A malformed or incomplete response surfaces here as an uncaught exception rather
            // than being ignored.
            throw sneakyThrow(e);
        }
    }


    /**
     * Cancel, network error and generic error all close the screen without forwarding any result
     * to Mat_Payment_Second.
     */
    @Override
    public final void onBackPressedCancelTransaction() {
        dismissProgressDialog();
        finish();
    }

    @Override
    public final void networkError() {
        dismissProgressDialog();
        finish();
    }

    @Override
    public final void onGenericError(int i, String str) {
        dismissProgressDialog();
        finish();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        Log.e("a", "Response (onTransactionResponse) : act " + intent);
        // The returned intent is only logged; the payment outcome arrives through onTransactionResponse(Bundle)
        // instead.
        dismissProgressDialog();
    }

    public final void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the SDK data set up in onCreate when the screen is destroyed.
        BasePaytmSDK.clearPaytmSDKData();
    }

    public final void startPayment() {

        // The callback URL carries this order's id as its ORDER_ID query parameter.
        String callBackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId;
        Log.e("a", " callback URL " + callBackUrl);
        // The web order reuses the same ids, token and amount string that the native SDK received
        // in onCreate.
        PaytmOrder paytmOrder = new PaytmOrder(this.orderId, this.mid, txnToken, amount, callBackUrl);
        TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {

            // The error callbacks of the web flow only log and leave this screen open, unlike the
            // native SDK callbacks above, which finish.
            public final void onErrorLoadingWebPage(int i, String s, String s2) {
                Log.e("a", "Response error loading web " + s + "--" + s2);
            }


            public final void someUIErrorOccurred(String s) {
                Log.e("a", "Response  UI error Some error occured while initializing UI of Payment Gateway Activity");
            }

            public final void networkNotAvailable() {
                Log.e("a", "Response network not available ");
            }

            public final void onTransactionResponse(Bundle bundle) {
                try {
                    if (bundle != null) {
                        Log.e("a", "Response (onTransactionResponse) : " + bundle);
                        JSONObject obj = new JSONObject();

                        // Copies every bundle entry into a JSON object; JSONObject.wrap converts
                        // each value, and a key whose value cannot be stored is skipped instead of
                        // aborting the copy.
                        for (String key : bundle.keySet()) {
                            try {
                                obj.put(key, JSONObject.wrap(bundle.get(key)));
                            } catch (JSONException ignored) {
                            }
                        }

                        System.out.println("value: " + obj);
                        String data = null;

                        try {
                            // A missing key makes get throw JSONException, which is rethrown
                            // below. This form starts with a leading ampersand and sends only
                            // amount, order id, txn id, checksum and status, leaving the other
                            // fields empty.
                            String txnAmount = URLEncoder.encode(obj.get("TXNAMOUNT").toString(), "UTF-8");
                            String orderId = URLEncoder.encode(obj.get("ORDERID").toString(), "UTF-8");
                            String txnId = URLEncoder.encode(obj.get("TXNID").toString(), "UTF-8");
                            data = "&TXNAMOUNT=" + txnAmount + "&ORDERID=" + orderId + "&TXNID=" + txnId + "&TXNDATE=" + URLEncoder.encode("", "UTF-8") + "&BANKTXNID=" + URLEncoder.encode("", "UTF-8") + "&BANKNAME=" + URLEncoder.encode("", "UTF-8") + "&PAYMENTMODE=" + URLEncoder.encode("", "UTF-8") + "&CHECKSUMHASH=" + URLEncoder.encode(obj.get("CHECKSUMHASH").toString(), "UTF-8") + "&STATUS=" + URLEncoder.encode(obj.get("STATUS").toString(), "UTF-8");

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String text = "Payment response: " + data;
                        System.out.println(text);
                        Intent i = new Intent(MatInstrumentActivity.this, Mat_Payment_Second.class);
                        i.putExtra("link", "" + responseUrl);
                        i.putExtra("data", "" + data);
                        i.putExtra("what", "" + purpose);
                        startActivity(i);
                        finish();

                    } else {
                        // With no bundle, a failure record is built from this activity's order id
                        // alone; for order 42 it reads
                        // &TXNAMOUNT=&ORDERID=42&TXNID=&TXNDATE=&BANKTXNID=&BANKNAME=&PAYMENTMODE=&CHECKSUMHASH=&STATUS=TXN_FAILURE.
                        String data = null;
                        try {

                            String txnAmount = URLEncoder.encode("", "UTF-8");
                            String orderId = URLEncoder.encode(MatInstrumentActivity.this.orderId, "UTF-8");
                            String txnId = URLEncoder.encode("", "UTF-8");
                            String txnDate = URLEncoder.encode("", "UTF-8");

                            data = "&TXNAMOUNT=" + txnAmount + "&ORDERID=" + orderId + "&TXNID=" + txnId + "&TXNDATE=" + txnDate + "&BANKTXNID=" + URLEncoder.encode("", "UTF-8") + "&BANKNAME=" + URLEncoder.encode("", "UTF-8") + "&PAYMENTMODE=" + URLEncoder.encode("", "UTF-8") + "&CHECKSUMHASH=" + URLEncoder.encode("", "UTF-8") + "&STATUS=" + URLEncoder.encode("TXN_FAILURE", "UTF-8");

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Intent i = new Intent(MatInstrumentActivity.this, Mat_Payment_Second.class);
                        i.putExtra("link", responseUrl);
                        i.putExtra("data", "" + data);
                        i.putExtra("what", purpose);
                        startActivity(i);
                        finish();
                    }
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }

            }

            // Cancellation and the remaining failure callbacks of the web flow only log, and the
            // activity stays open.
            public final void onTransactionCancel(String s, Bundle bundle) {
                Log.e("a", "Response transaction cancel ".concat(s));
            }

            public final void onErrorProceed(String s) {
                Log.e("a", "Response onErrorProcess Please retry with valid parameters");
            }

            public final void clientAuthenticationFailed(String s) {
                Log.e("a", "Response client authentication failed " + s);
            }

            public final void onBackPressedCancelTransaction() {
                Log.e("a", "Response back pressed, transaction cancelled");
            }
        });
        // With app invoke disabled, the payment runs in the gateway's web page instead of being
        // handed to an installed payment app.
        transactionManager.setAppInvokeEnabled(false);

        transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage");
        // Opens the gateway screen for a result; its returned intent reaches onActivityResult with
        // this request code.
        transactionManager.startTransaction(this, this.requestCode);
    }

    // Rethrows a checked exception unchanged from methods that cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
