package app.callbacks;

import brinoria.tamilcalender.Webview_Activity;
import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;
import p.h.b.d.a.u.d_2;

public class WebviewAdLoadCallback extends d_2 {

    public final Webview_Activity activity;

    public WebviewAdLoadCallback(Webview_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(n_2 error) {
        activity.googleInterstitial = null;
    }

    @Override
    public void b(Object adObj) {
        c_2 adManager = (c_2) adObj;
        activity.googleInterstitial = adManager;
        adManager.b(new WebviewAdListener(this));
    }
}
