/*
 * Plain mutable bag of public fields with no behaviour; SubsSkuDetailsCall reads its c field when
 * it runs.
 */
package billing.client;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public String e;
    public ArrayList<SkuDetails> g;
    public boolean h;
    public int f = 0;
}
