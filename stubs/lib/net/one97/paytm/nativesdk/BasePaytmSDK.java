package net.one97.paytm.nativesdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;

import net.one97.paytm.nativesdk.Utils.Server;
import net.one97.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel;

/**
 * Stand-in for the Paytm payment SDK's shared state (an outside payment service): the server
 * choice is kept, and the UPI apps are the installed apps that open a upi://pay link.
 */
public class BasePaytmSDK {
    private static Server server = Server.PRODUCTION;

    public static void setServer(Server value) {
        server = value;
    }

    public static void clearPaytmSDKData() {
    }

    public static PaymentsHelper getPaymentsHelper() {
        return new PaymentsHelper();
    }

    public static final class PaymentsHelper {
        public ArrayList<UpiOptionsModel> getUpiAppsInstalled(Context context) {
            PackageManager pm = context.getPackageManager();
            ArrayList<UpiOptionsModel> apps = new ArrayList<>();
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), 0)) {
                apps.add(new UpiOptionsModel(info.loadLabel(pm).toString(), info.loadIcon(pm), info));
            }
            return apps;
        }
    }
}
