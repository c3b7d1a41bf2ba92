package net.one97.paytm.nativesdk.instruments.upicollect.models;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** Stand-in for the Paytm payment SDK's UPI app entry (an outside payment service): name, icon and the app. */
public class UpiOptionsModel {
    private final String appName;
    private final Drawable drawable;
    private final ResolveInfo resolveInfo;

    public UpiOptionsModel(String appName, Drawable drawable, ResolveInfo resolveInfo) {
        this.appName = appName;
        this.drawable = drawable;
        this.resolveInfo = resolveInfo;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }
}
