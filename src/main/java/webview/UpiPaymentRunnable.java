package webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Common_Webview_Activity;
import utils.WebViewUtils;

/**
 * The plans page chose UPI for a plan: its UPI link ("url": upi://pay?...) opens in the phone's UPI
 * app for the plan's order, and the answer comes back to the page kept as the redirect page. With
 * no UPI app the page is told at once that nothing was paid.
 */
public final class UpiPaymentRunnable implements Runnable {
    public final String planId, amount, name, type, orderId, token, url, redirectUrl, planName, jobTitle, jobValidity, employerId, companyId;
    public final Employer_Common_Webview_Activity activity;

    public UpiPaymentRunnable(String planId, String amount, String name, String type, String orderId, String token, String url,
                              String redirectUrl, String planName, String jobTitle, String jobValidity, String employerId,
                              Employer_Common_Webview_Activity activity, String companyId) {
        this.planId = planId;
        this.amount = amount;
        this.name = name;
        this.type = type;
        this.orderId = orderId;
        this.token = token;
        this.url = url;
        this.redirectUrl = redirectUrl;
        this.planName = planName;
        this.jobTitle = jobTitle;
        this.jobValidity = jobValidity;
        this.employerId = employerId;
        this.activity = activity;
        this.companyId = companyId;
    }

    @Override
    public void run() {
        activity.setCurrentUrl(redirectUrl);
        activity.setStatusCode("0");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            activity.getActivityResultLauncher().launch(intent);
        } catch (ActivityNotFoundException e) {
            ArrayList<String> list = new ArrayList<>();
            list.add(null);
            WebViewUtils.sendResponse(activity, list, activity.binding.getWebView(), redirectUrl);
        }
    }
}
