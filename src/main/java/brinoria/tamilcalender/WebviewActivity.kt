/*
 * Shows a title and a message in a WebView: a message that starts with "http" or "file" is loaded
 * as a URL, and any other message is wrapped in an HTML page with an embedded font and the app's
 * background color. Some page titles and stored section titles mark pages where an interstitial ad
 * may be preloaded in onCreate, gated by visit counters kept in PreferenceStore. When such an ad
 * has loaded, the back-press callback asks for confirmation and shows the ad before closing. The
 * "Main_Daily_Click" and "Webview_Activity_add" flags decide whether closing also relaunches
 * SplashScreen. A banner ad is loaded only when a network is active and "add_remove" is false.
 */
package brinoria.tamilcalender

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import banner.AdBannerLoader
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ExitDialogBinding
import databinding.WebviewBinding
import java.io.IOException
import java.io.InputStream

/**
 * Takes its content from the "title" and "message" intent extras; every exit path (system back,
 * toolbar up, buttonLeft) goes through the dispatcher to backPressCallback.
 */
class WebviewActivity : AppCompatActivity() {

    private var title: String? = null
    private var message: String? = null
    lateinit var sharedPreference : PreferenceStore
    private lateinit var binding : WebviewBinding
    /**
     * Stays null until InterstitialAd.load succeeds, and that load is asynchronous, so a back
     * press that comes before loading finishes takes the no-ad exit path.
     */
    private var interstitialAd :InterstitialAd? = null
    private lateinit var analytics: FirebaseAnalytics
    /**
     * Starts as an empty string and is replaced by the "title" extra only when the intent has
     * extras; the substring checks in onCreate and on back press read it.
     */
    private var pageTitle: String? = ""
    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Created enabled (true), so once it is registered in onCreate it handles every back press and
     * the activity never gets the default back behaviour.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Ad-eligible pages: pageTitle contains one of two Tamil substrings or equals one
            // exact title, or the stored "fess_title" / "fess_title_V" equals an exact section
            // name; the same test picks ad pages in onCreate.
            if (pageTitle!!.contains("ராசி பற்றி") || pageTitle!!.contains("நட்சத்திரம்") || sharedPreference.getString(this@WebviewActivity,"fess_title")=="பஞ்ச பட்சி சாஸ்திரம்" || sharedPreference.getString(this@WebviewActivity,"fess_title_V")=="வாஸ்து தகவல்கள் / நாட்கள்" || pageTitle =="மனையடி சாஸ்திர பலன்கள்") {
                // The confirmation dialog is used only when an ad has actually loaded; otherwise
                // the screen closes at once with the same flag handling.
                if(interstitialAd != null) {
                    val mDialog = Dialog(
                        this@WebviewActivity,
                        android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
                    )
                    val dialogBinding = ExitDialogBinding.inflate(LayoutInflater.from(this@WebviewActivity))
                    mDialog.setContentView(dialogBinding.root)
                    dialogBinding.container.visibility = View.VISIBLE
                    // For the stored-section cases the prompt is built from the stored
                    // "fess_title", even when the match came from "fess_title_V"; in every other
                    // case it is built from pageTitle.
                    if(sharedPreference.getString(this@WebviewActivity, "fess_title_V").contains("வாஸ்து தகவல்கள் / நாட்கள்") || sharedPreference.getString(this@WebviewActivity, "fess_title").contains("ராசி பற்றிய தகவல்கள்") || sharedPreference.getString(this@WebviewActivity, "fess_title").contains("நட்சத்திரம் பற்றிய தகவல்கள்")){
                        dialogBinding.messageView.text = sharedPreference.getString(this@WebviewActivity, "fess_title")+" பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?"
                    }else{
                        dialogBinding.messageView.text = "$pageTitle" + " பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?"
                    }
                    dialogBinding.cancelButton.text = "இல்லை"
                    dialogBinding.okButton.text = "ஆம்"
                    dialogBinding.cancelButton.setOnClickListener {
                        mDialog.dismiss()
                    }
                    dialogBinding.okButton.setOnClickListener {
                        mDialog.dismiss()
                        // Setting the callback here replaces the empty one set in onAdLoaded, so
                        // dismissing the ad finishes the screen.
                        interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback(){
                            override fun onAdDismissedFullScreenContent() {
                                // The screen finishes first; then, if "Main_Daily_Click" is 1, the
                                // flag is cleared to 0 and SplashScreen is started; otherwise a
                                // "Webview_Activity_add" value of 1 is cleared.
                                finish()
                                if (sharedPreference.getInt(this@WebviewActivity, "Main_Daily_Click") == 1) {
                                    sharedPreference.putInt(this@WebviewActivity, "Main_Daily_Click", 0)
                                    startActivity(Intent(this@WebviewActivity, SplashScreen::class.java))
                                } else if (sharedPreference.getInt(this@WebviewActivity, "Webview_Activity_add") == 1) {
                                    sharedPreference.putInt(this@WebviewActivity, "Webview_Activity_add", 0)
                                    finish()
                                }
                            }

                            // A failure to show is handled like a dismissal, so the user still
                            // leaves the screen.
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                onAdDismissedFullScreenContent()
                            }

                            override fun onAdShowedFullScreenContent() {
                                // When ads are not removed, showing an ad resets all three visit
                                // counters to 0, which restarts the count that onCreate compares
                                // against "TC_AD_INS_COUNT_OTHERS".
                                if (!sharedPreference.getBoolean(this@WebviewActivity, "add_remove")) {
                                    sharedPreference.putInt(this@WebviewActivity, "SPLASH_ads_shown", 0)
                                    sharedPreference.putInt(this@WebviewActivity, "NEW_OTHERS_ads_shown", 0)
                                    sharedPreference.putInt(this@WebviewActivity, "RASII_ads_shown", 0)
                                }
                            }
                        })
                        interstitialAd!!.show(this@WebviewActivity)
                    }
                    // Showing a dialog on an activity that is already finishing can fail with a
                    // bad window token, so the dialog is shown only while the activity is alive.
                    if (!isFinishing) {
                        mDialog.show()
                    }
                }else{
                    // No ad is loaded, so the screen closes with no prompt; each flag set to 1 is
                    // cleared so it acts only once.
                    if (sharedPreference.getInt(this@WebviewActivity, "Main_Daily_Click") == 1) {
                        sharedPreference.putInt(this@WebviewActivity, "Main_Daily_Click", 0)
                        finish()
                        startActivity(Intent(this@WebviewActivity, SplashScreen::class.java))
                    } else if (sharedPreference.getInt(this@WebviewActivity, "Webview_Activity_add") == 1) {
                        sharedPreference.putInt(this@WebviewActivity, "Webview_Activity_add", 0)
                        finish()
                    } else {
                        finish()
                    }
                }
            } else {
                // Pages that are not ad-eligible close at once, with the same "Main_Daily_Click" /
                // "Webview_Activity_add" handling.
                val so = sharedPreference.getInt(this@WebviewActivity, "Main_Daily_Click")
                if (so == 1) {
                    sharedPreference.putInt(this@WebviewActivity, "Main_Daily_Click", 0)
                    finish()
                    startActivity(Intent(this@WebviewActivity, SplashScreen::class.java))
                } else if (sharedPreference.getInt(this@WebviewActivity, "Webview_Activity_add") == 1) {
                    sharedPreference.putInt(this@WebviewActivity, "Webview_Activity_add", 0)
                    finish()
                } else {
                    finish()
                }
            }
        }
    }

    fun readAssetFile(file_name: String?): String {
        // The asset name is the part after "android_asset/"
        val list: List<String> = file_name!!.split("android_asset/".toRegex())
        val fileNames: Array<String> = list.toTypedArray()
        val assetManager: AssetManager = assets
        var `is`: InputStream
        var len: Int
        var buf: ByteArray
        var text = ""
        try {
            `is` = assetManager.open(fileNames[1])
            len = `is`.available()
            buf = ByteArray(len)
            `is`.read(buf)
            `is`.close()
            text = String(buf, Charsets.UTF_8)
        } catch (e: IOException) {
            println("--- share error : ")
            e.printStackTrace()
        }
        println("--- share str : $text")
        return text
    }

    private fun getBinding(): WebviewBinding {
        return binding
    }
    /**
     * Order matters: binding and sharedPreference are set up before the back callback is
     * registered, because the callback reads both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebviewBinding.inflate(layoutInflater)
        setContentView(getBinding().root)
        analytics = FirebaseAnalytics.getInstance(this)
        sharedPreference = PreferenceStore()
        val extras = intent.extras
        if (extras != null) {
            title = extras.getString("title")
            message = extras.getString("message")
            pageTitle = title
        }
        binding.title.text = title
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        // The Mobile Ads SDK is initialized before any interstitial or banner load below.
        MobileAds.initialize(this) {}
        // A "share_show" value of 1 hides both toolbar buttons for this launch only; the flag is
        // cleared back to 0 further down in onCreate.
        if(sharedPreference.getInt(this@WebviewActivity, "share_show")==1){
            binding.buttonLeft.visibility = View.GONE
            binding.shareButton.visibility =View.GONE
        } else{
            binding.buttonLeft.visibility = View.VISIBLE
            binding.shareButton.visibility =View.VISIBLE
        }

        // Returning true consumes long presses, so the WebView does not start its own long-press
        // handling.
        getBinding().web.setOnLongClickListener{
            true
        }
        setSupportActionBar(getBinding().toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // pageTitle is inserted into HTML and rendered bold; any markup in the title is
        // interpreted as well.
        getBinding().toolbar.title =
            Html.fromHtml("<b>$pageTitle</b>", Html.FROM_HTML_MODE_COMPACT)
        val webSettings: WebSettings = getBinding().web.settings
        webSettings.javaScriptEnabled = true
        // Masking with 0xFFFFFF drops the alpha, for example a color of 0xFF1A2B3C gives "#1A2B3C"
        // for the CSS background.
        val web_color = String.format("#%06X", 0xFFFFFF and getColor(R.color.webViewBack))
        // message is inserted as raw HTML inside a body that loads the "bamini" font from
        // baamini.ttf in the assets and uses black text.
        var data =
            ("<!DOCTYPE html> <html><head><style>  table { <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style> </head><body style='background-color:" + web_color + ";'><font color=black><br>"
                    + message) + "</font></body></html>"
        // Force-dark is turned off where supported, so the WebView keeps the chosen background and
        // black text.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_OFF)
        }
        // First ad group, counted with "NEW_OTHERS_ads_shown". Example with
        // "TC_AD_INS_COUNT_OTHERS" = 2: visits raise the counter 0→1→2, the third visit matches
        // and loads an ad, and the counter goes back to 0 only when an ad is actually shown.
        if (sharedPreference.getString(this@WebviewActivity, "fess_title_V")=="வாஸ்து தகவல்கள் / நாட்கள்" || sharedPreference.getString(this@WebviewActivity, "fess_title")=="பஞ்ச பட்சி சாஸ்திரம்" || pageTitle == "மனையடி சாஸ்திர பலன்கள்") {
            if (!sharedPreference.getBoolean(this, "add_remove")) {
                if (sharedPreference.getCounter(this, "NEW_OTHERS_ads_shown") == sharedPreference.getCounter(this, "TC_AD_INS_COUNT_OTHERS")) {
                    var insId = "/0000000000/ad_unit_placeholder"
                    val sharedPreferences = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                    // A non-empty "TC_AD_INTERSTITIAL" value in the "pref" SharedPreferences
                    // replaces the default ad unit id.
                    if ((sharedPreferences.getString("TC_AD_INTERSTITIAL", "") ?: "").length > 0) {
                        insId = sharedPreferences.getString("TC_AD_INTERSTITIAL", "") ?: ""
                    }
                    println("insId : ==  $insId")
                    InterstitialAd.load(
                        this, insId, AdRequest.Builder().build(),
                        object : InterstitialAdLoadCallback() {
                            // Keeps the loaded ad for the back-press handler; the empty callbacks
                            // here are replaced when the ad is shown.
                            override fun onAdLoaded(interstitialAd1: InterstitialAd) {
                                interstitialAd = interstitialAd1
                                interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                                    override fun onAdDismissedFullScreenContent() {
                                    }

                                    override fun onAdShowedFullScreenContent() {
                                    }
                                })
                            }
                        })
                } else {
                    sharedPreference.putInt(this, "NEW_OTHERS_ads_shown", sharedPreference.getCounter(this, "NEW_OTHERS_ads_shown") + 1)
                }
            }
        } else if (pageTitle!!.contains("ராசி பற்றி") || pageTitle!!.contains("நட்சத்திரம்")) {
            if (!sharedPreference.getBoolean(this, "add_remove")) {
                if (sharedPreference.getCounter(this, "RASII_ads_shown") == sharedPreference.getCounter(this, "TC_AD_INS_COUNT_OTHERS")) {
                    var insId = "/0000000000/ad_unit_placeholder"
                    val sharedPreferences = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                    if ((sharedPreferences.getString("TC_AD_INTERSTITIAL", "") ?: "").length > 0) {
                        insId = sharedPreferences.getString("TC_AD_INTERSTITIAL", "") ?: ""
                    }
                    println("insId : ==  $insId")
                    InterstitialAd.load(
                        this, insId, AdRequest.Builder().build(),
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd1: InterstitialAd) {
                                interstitialAd = interstitialAd1
                                interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                                    override fun onAdDismissedFullScreenContent() {
                                    }

                                    override fun onAdShowedFullScreenContent() {
                                    }
                                })
                            }
                        })
                } else {
                    sharedPreference.putInt(
                        this,
                        "RASII_ads_shown",
                        sharedPreference.getCounter(this, "RASII_ads_shown") + 1
                    )
                }
            }
        }
        if (message != null) {
            if (message!!.length > 4) {
                if (message!!.substring(0, 4) == "http") {
                    getBinding().web.loadUrl(message!!)
                } else if (message!!.substring(0, 4) == "file") {
                    getBinding().web.loadUrl(message!!)
                } else {
                    getBinding().web.loadDataWithBaseURL("", data, "text/html", "utf-8", null)
                }
            } else {
                getBinding().web.loadDataWithBaseURL("", data, "text/html", "utf-8", null)
            }
        } else {
            getBinding().web.loadDataWithBaseURL("", data, "text/html", "utf-8", null)
        }
        getBinding().web.webViewClient = object : WebViewClient() {
            // Dismisses the shared progress dialog opened in onPageStarted; any exception is only
            // printed, so page loading is not interrupted.
            override fun onPageFinished(view: WebView, url: String) {
                try {
                    CalendarUtils.progressDialog.dismiss()
                } catch (e: Exception) {
                    println(e.message)
                }
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                try {
                    // Each page start creates and shows a new progress dialog through
                    // CalendarUtils, which onPageFinished and onDestroy later dismiss.
                    CalendarUtils.createProgressDialog(this@WebviewActivity,"ஏற்றுகிறது. காத்திருக்கவும் ", true).show()
                } catch (e: Exception) {
                    println(e.message)
                }
                super.onPageStarted(view, url, favicon)
            }

            // Every link is handed to CalendarUtils.openCustomTab. Returning true means the WebView never leaves
            // the first page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    CalendarUtils.openCustomTab(this@WebviewActivity,url)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return true
            }
        }
        // Clears the one-time "share_show" flag read at the top of onCreate, so the next launch
        // shows the buttons again unless the flag is set again.
        if (sharedPreference.getInt(this@WebviewActivity, "share_show") == 1) {
            sharedPreference.putInt(this@WebviewActivity, "share_show", 0)
        }
        // The banner is loaded only when the active network has a Wi-Fi, cellular, Ethernet or
        // Bluetooth transport and ads are not removed; in every other case, including no network,
        // adsLay is hidden.
        val connManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connManager.activeNetwork
        if (network != null) {
            val activeNetwork = connManager.getNetworkCapabilities(network)
            if (activeNetwork != null && (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
            ) {
                if (!sharedPreference.getBoolean(this, "add_remove")) {
                    AdBannerLoader.load(this,getBinding().adsLay)
                } else {
                    getBinding().adsLay.visibility = View.GONE
                }
            } else {
                getBinding().adsLay.visibility = View.GONE
            }
        } else {
            getBinding().adsLay.visibility = View.GONE
        }

        getBinding().shareButton.setOnClickListener {
        }
        // buttonLeft is routed through the dispatcher, so it gets the same exit and ad-prompt
        // logic as the system back button.
        getBinding().buttonLeft.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Logs a screen_view analytics event with a fixed screen name and class for this screen.
        val screenview: Bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Common_webview")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "WebviewActivity")
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenview)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared CalendarUtils.progressDialog is dismissed here so it does not outlive this screen.
        // Failures are only logged.
        if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog!!.isShowing) {
            try {
                CalendarUtils.progressDialog!!.dismiss()
            }catch (e: java.lang.Exception) {
                println(e.message)
            }
        }
    }

    /**
     * The toolbar up arrow (android.R.id.home) is sent to the dispatcher so it acts like back; the
     * result of super is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
