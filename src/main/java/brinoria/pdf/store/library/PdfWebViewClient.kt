/*
 * WebViewClient for the detail page. Links under the two allowed site prefixes stay in this
 * WebView, and any other link goes to LanguageSetter.openInBrowser. A loading dialog is shown as
 * each page starts, and LanguageSetter.progressDialog is dismissed when it finishes. Exceptions
 * from both are swallowed so loading goes on.
 */
package brinoria.pdf.store.library

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import pdfhelpers.LanguageSetter
import pdfhelpers.StringIds

class PdfWebViewClient(private val activity: WebDetailsSingle) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // The prefix match is case-sensitive. Returning true below tells the WebView that the
        // client handled every link itself.
        if (url.startsWith("https://calendar-app.example/", false) ||
            url.startsWith("https://book-store.example/", false)
        ) {
            view.loadUrl(url)
        } else {
            try {
                LanguageSetter.openInBrowser(activity, url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        try {
            LanguageSetter.createLoadingDialog(activity, activity.resources.getString(StringIds.loading_page_pdf), true).show()
        } catch (e: Exception) {
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        // Load errors are ignored
    }

    override fun onPageFinished(view: WebView, url: String) {
        try {
            LanguageSetter.progressDialog.dismiss()
        } catch (e: Exception) {
        }
        super.onPageFinished(view, url)
    }
}
