/*
 * Web view client for the compound interest screen. Every link load is swallowed, load errors are
 * ignored, and each finished page makes the activity's scroll view scroll down to the bottom edge
 * of its button.
 */
package app.calculator.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import interest.gst.emi.calculator.CompoundInterest;

public class CompoundInterestWebViewClient extends WebViewClient {
    public final CompoundInterest activity;
    @Override
    public void onPageFinished(WebView view, String url){
        // The Handler binds to the looper of the thread running onPageFinished, and the scroll
        // runs 100 ms later on that thread.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                activity.scr.scrollTo(0, activity.btn.getBottom());
            }
        }, 100);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap Favicon){
        super.onPageStarted(view, url, Favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url1){
        // Returning true marks every URL as handled, so the web view never navigates away from the
        // loaded page.
        return true;
    }

    public CompoundInterestWebViewClient(CompoundInterest activity){
        this.activity = activity;
    }
}
