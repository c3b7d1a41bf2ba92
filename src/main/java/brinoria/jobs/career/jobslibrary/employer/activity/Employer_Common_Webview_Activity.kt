/*
 * Hosts an employer web page in a WebView and bridges it to native features. onCreate configures
 * the WebView, exposes this activity to page script as Android, and installs a client with several
 * jobs: it shows the shared loader while pages load, dials tel: links, sends UPI-style payment
 * links to external apps, and routes links to other hosts to AppUtils.custom_tabs. Payment apps
 * return through activityResultLauncher, whose result goes back to the page with
 * WebViewUtils.sendResponse. The activity adds itself to WebViewUtils.activities in onCreate and
 * removes itself in onDestroy.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import common.BackToAppRunnable
import databinding.ActivityEmployerCommonWebviewBinding
import solrevia.user_register.LongClickListener
import listeners.ActionListener
import navigation.ShowToastV1Runnable
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import app.callbacks.PreferenceStore
import pages.ChangePageRunnable
import toasts.ShowToastRunnable
import utils.WebViewUtils
import webview.FileDownloadListener
import webview.UpiPaymentRunnable
import webview.PreviousPageRunnable
import webview.PromoCodeRunnable

class Employer_Common_Webview_Activity : AppCompatActivity(), ActionListener {
    lateinit var binding: ActivityEmployerCommonWebviewBinding
    /**
     * Read only by the legacy onActivityResult, which forwards data only while this equals "0".
     */
    var statusCode: String=""
    var currentUrl: String=""

    /**
     * Enabled from the start, so once onCreate attaches it to the dispatcher it replaces the
     * default back handling.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                // Finishing the task root alone would close the task, so this branch restarts the
                // employer screen instead. Its class name and start URL are read from
                // PreferenceStore under employer_activity and employer_url.
                if (isTaskRoot()) {
                    finish()
                    // Class.forName throws ClassNotFoundException if the stored name matches no
                    // class, and nothing here catches it.
                    val intent = Intent(this@Employer_Common_Webview_Activity, Class.forName(PreferenceStore().getString(this@Employer_Common_Webview_Activity, "employer_activity")))
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("url", PreferenceStore().getString(this@Employer_Common_Webview_Activity, "employer_url"))
                    startActivity(intent)
                } else {
                    finish()
                }
            }
        }

    }
    /**
     * Created as a property so it is registered before the activity starts, which
     * registerForActivityResult requires. shouldOverrideUrlLoading launches payment-app intents
     * through it.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(

            StartActivityForResult(), object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    val resultCode = result.resultCode
                    AppLogger.d(
                        "=====",
                        "onActivityResult resultCode: $resultCode"
                    )
                    val data = result.data
                    AppLogger.d(
                        "=====",
                        "onActivityResult data: $data"
                    )

                    // On success the payment app's response extra goes to the page as a
                    // one-element list. That element is null if the extra is absent.
                    if (resultCode == RESULT_OK) {
                        val response = data?.getStringExtra("response")
                        println(
                            "activityResultLauncher : " + response
                        )
                        val list = ArrayList<String?>()
                        list.add(response)
                        WebViewUtils.sendResponse(
                            this@Employer_Common_Webview_Activity, list, binding.webView, currentUrl
                        )
                    } else {
                        println("activityResultLauncher : TXN_FAILURE")
                        try {
                            AppLogger.d(
                                "=====",
                                "onActivityResult: TXN_FAILURE"
                            )
                            // Any other result code still notifies the page, with a single null
                            // entry, and then reloads it. An exception here only surfaces as a
                            // toast.
                            val list = ArrayList<String?>()
                            list.add(null)
                            WebViewUtils.sendResponse(
                                this@Employer_Common_Webview_Activity, list, binding.webView, currentUrl
                            )
                            binding.webView.reload()
                        } catch (e: Exception) {
                            WebViewUtils.showToast(0, this@Employer_Common_Webview_Activity, e.message)
                        }
                    }
                }
            })

    @JavascriptInterface
    fun change_page(url: String) {
        AppLogger.e("result change_page", url)
        runOnUiThread(
            ChangePageRunnable(this, url, 6)
        )
    }

    @JavascriptInterface
    fun showToast(response: String) {
        runOnUiThread(ShowToastRunnable(response, this, 7))
    }


    @JavascriptInterface
    fun back_to_app() {
        runOnUiThread(BackToAppRunnable(this, 16))
    }

    @JavascriptInterface
    fun showToast_v1(
        regDetails: String, posting: String, sorting: String, activity: String, url: String
    ) {
        runOnUiThread(ShowToastV1Runnable(this, activity, 7))
    }

    @JavascriptInterface
    fun show_promo_code_page() {
        Toast.makeText(this, "promo3", Toast.LENGTH_SHORT).show()
        AppLogger.e("resultJsonUrl", "show_promo_code_page")
    }

    @JavascriptInterface
    fun showPreviousPage(previousPage: String?) {
        runOnUiThread(PreviousPageRunnable(this, 10))
    }

    /**
     * Packs the page's payment details into UpiPaymentRunnable for the UI thread. Here url is
     * passed after tocken, so the runnable's argument order differs from this method's.
     */
    @JavascriptInterface
    fun showupi_option(
        plan_id: String,
        amount: String,
        name: String,
        url: String,
        type: String,
        order_id: String,
        tocken: String,
        redirectUrl: String,
        planName: String,
        jobTitle: String,
        jobValitity: String,
        employerId: String,
        companyId: String
    ) {
        runOnUiThread(
            UpiPaymentRunnable(
            plan_id,
            amount,
            name,
            type,
            order_id,
            tocken,
            url,
            redirectUrl,
            planName,
            jobTitle,
            jobValitity,
            employerId,
            this,
            companyId
        )
        )
    }

    @JavascriptInterface
    fun wrong_promo_code(message: String) {
        runOnUiThread(PromoCodeRunnable(this, message))
    }


    override fun onAction(
        bindingVariables: java.util.HashMap<String, Any?>?,
        type: String?,
        view: View
    ) {
    }

    companion object {

        const val DEFAULT_CODE = 0

    }

    /**
     * binding must be assigned before anything touches binding.webView, because the back callback
     * and the result launcher both read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the removal in onDestroy, so WebViewUtils.activities holds this activity
        // only while it exists.
        WebViewUtils.activities.add(this)
        this.onBackPressedDispatcher
            .addCallback(this, onBackPressedCallback)
        binding = ActivityEmployerCommonWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val intent: Intent = intent
        // The url extra is required: if it is absent, casting null to String throws and creation
        // fails. It is kept as mUrl for the same-host check in shouldOverrideUrlLoading.
        val mUrl: String = intent.getSerializableExtra("url") as String
        binding.webView.getSettings().setDomStorageEnabled(true)
        binding.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 10; Pixel 4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/99.0.1234.5678 Mobile Safari/537.36")
        binding.webView.loadUrl(mUrl)
        val webSettings = binding.webView.getSettings()
        webSettings.setJavaScriptEnabled(true)
        // Exposes the public @JavascriptInterface methods of this activity to page script under
        // the name Android.
        binding.webView.addJavascriptInterface(this@Employer_Common_Webview_Activity, "Android")
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        binding.webView.setInitialScale(1)
        binding.webView.getSettings().setLoadWithOverviewMode(true)
        binding.webView.getSettings().setUseWideViewPort(true)
        binding.webView.getSettings().setJavaScriptEnabled(true)
        binding.webView.clearHistory()
        binding.webView.clearFormData()
        binding.webView.clearCache(true)

        // Together with clearCache(true) above, this sends every load to the network rather than
        // the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)

        binding.webView.setWebViewClient(object : WebViewClient() {


            // Each finished page dismisses the loader that onPageStarted showed. Exceptions from
            // WebViewUtils are only printed.
            override fun onPageFinished(web: WebView, url: String) {
                super.onPageFinished(web, url)
                try {
                    // Dismiss loader/progress dialog
                    WebViewUtils.dismissLoader()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageStarted(web: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(web, url, favicon)
                try {
                    WebViewUtils.showLoader(this@Employer_Common_Webview_Activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Returns true on every path, so the WebView never navigates by itself. Same-host
            // links are loaded explicitly with view.loadUrl, and every other link is handed off or
            // dropped.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    // Checked first, so with no network even tel: and payment links are blocked,
                    // and only a centred toast is shown.
                    if (AppUtils.isNetworkAvailable(this@Employer_Common_Webview_Activity)) {
                        if (url.startsWith("tel:")) {
                            // Handle the telephone link
                            val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                            startActivity(dialIntent)
                            view.reload() // Reload the WebView
                            return true
                        } else if (url.contains("ppe://pay?pa") || url.contains("paytmmp://pay?pa") || url.contains(
                                "gpay://upi/pay?pa"
                            )
                        ) {
                            // Links that contain one of the three pay?pa prefixes open as a
                            // browsable VIEW intent through activityResultLauncher. The payment
                            // app's result then comes back to the callback above.
                            val intent = Intent()
                            intent.setAction(Intent.ACTION_VIEW)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.setData(Uri.parse(url))
                            activityResultLauncher.launch(intent)
                            return true
                        } else {
                            // Example: if the start URL's host is H, a link whose host is H loads
                            // in this WebView. A link to any other host goes to
                            // AppUtils.custom_tabs, and so does every link when the start URL has
                            // no host.
                            val allowedHost = Uri.parse(mUrl).host
                            if (allowedHost == null || Uri.parse(url).host != allowedHost) {
                                AppUtils.custom_tabs(this@Employer_Common_Webview_Activity, url)
                                return true
                            }
                            view.loadUrl(url) // Load normal URLs
                        }
                    } else {
                        AppUtils.toast_center(this@Employer_Common_Webview_Activity,"இணைய இணைப்பை சரிபார்க்கவும்",3)
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception while routing is shown as a toast with its message, and the
                    // link is still consumed by the return below.
                    WebViewUtils.showToast(0, this@Employer_Common_Webview_Activity, e.message)
                }
                return true
            }
        })


        // Downloads started by the page go to FileDownloadListener, which is given this activity.
        binding.webView.setDownloadListener(FileDownloadListener(this))
        binding.webView.setWebChromeClient(WebChromeClient())
        binding.webView.setOnLongClickListener(LongClickListener(3))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after the superclass has filled it, so nothing is carried into a
        // recreated instance.
        outState.clear()
    }

    override fun onDestroy() {
        WebViewUtils.activities.remove(this)
        super.onDestroy()
    }

    /**
     * A legacy result path, separate from activityResultLauncher. It forwards the response extra
     * only when statusCode is "0", data is present and the request code is 10001; otherwise it
     * only dismisses the loader.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        WebViewUtils.dismissLoader()
        if (statusCode == "0") {
            if (data != null) {
                if (requestCode == 10001) {
                    AppLogger.d(
                        "=====",
                        "onActivityResult: $data"
                    )
                    val data2 = data.getStringExtra("response")
                    val list = ArrayList<String?>()
                    list.add(data2)
                    WebViewUtils.sendResponse(
                        this@Employer_Common_Webview_Activity,
                        list,
                        binding.webView,
                        currentUrl
                    )
                }
            }
        }
    }
}
