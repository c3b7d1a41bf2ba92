package helpers;

import android.webkit.WebViewClient;

import brinoria.tamilcalender.solrevia.activity.AppOpenPopUpContent;

/** The app-open popup's body client: its pages and links stay inside the popup's web view. */
public final class PopupWebViewClient extends WebViewClient {
    public final AppOpenPopUpContent activity;

    public PopupWebViewClient(AppOpenPopUpContent activity) {
        this.activity = activity;
    }
}
