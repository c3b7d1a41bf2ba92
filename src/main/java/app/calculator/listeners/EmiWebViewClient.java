/*
 * Web view client for the EMI screen. It blocks every link navigation and ignores load errors.
 * After each page finishes, it scrolls the activity's scroll view down to the bottom edge of the
 * calculate button.
 */
package app.calculator.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import interest.gst.emi.calculator.EMICalulcation;

public class EmiWebViewClient extends WebViewClient {

    public final EMICalulcation activity;
    @Override
    public void onPageFinished(WebView view, String url){
        // The Handler uses the looper of the thread calling onPageFinished; the scroll runs 100 ms
        // after the page finishes.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                activity.scrollView.scrollTo(0, activity.calculateButton.getBottom());
            }
        }, 100);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap Favicon){
        super.onPageStarted(view, url, Favicon);
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url1){
        // Returning true claims every URL, so taps on links inside the page never load anything.
        return true;
    }


    public EmiWebViewClient(EMICalulcation activity){
        this.activity = activity;
    }

}
