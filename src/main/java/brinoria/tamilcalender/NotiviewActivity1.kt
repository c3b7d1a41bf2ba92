/*
 * Shows calendar specials in a WebView and picks the server request from the page title. The title
 * comes from the launching intent or, when there are no extras, from saved preferences. onCreate
 * sets up the toolbar, WebView and buttons, shows a loading dialog, then sends the request, whose
 * ArticleCallback gets the activity and a background colour string. It also decides on the banner
 * from connectivity and the add_remove flag. For the four special-page titles it counts visits and
 * loads an interstitial, and the interstitialAd field set by that load decides whether back and
 * home close at once or ask through showExitDialog.
 */
package brinoria.tamilcalender

import ads.AdBannerLoader
import android.app.Dialog
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import api.ArticleApi
import api.HttpClientBuilder
import clicks.ViewClickListener
import colors.IconResolver
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ExitDialogBinding
import databinding.WebviewBinding
import dialogs.DialogActionListener
import gestures.LongClickListener
import handlers.ActivityClickHandler
import interstitial.AdRequest
import interstitial.InterstitialAd
import interstitial.InterstitialAdLoadCallback
import listeners.DialogDismissListener
import text.HtmlFactory
import util.AdsInitListener
import util.ArticleCallback
import util.Constants
import util.PrefsHelper

class NotiviewActivity1 : AppCompatActivity() {
    lateinit var binding: WebviewBinding
    lateinit var preferenceHelper: PrefsHelper
    var text = ""
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Chooses the request parameters, the toolbar label, the exit dialog message and whether back
     * and home may ask before leaving.
     */
    var pageTitle: String? = null
    /**
     * Set only when the interstitial load succeeds; while it is null, back and home on the special
     * pages finish without asking.
     */
    var interstitialAd: InterstitialAd? = null

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = WebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        preferenceHelper = PrefsHelper()
        val extras = intent.extras
        // Any extras at all take precedence, even without a fess_title key, in which case the
        // title is null; only an intent without extras falls back to the saved fess_title.
        pageTitle = if (extras != null) {
            extras.getString("fess_title")
        } else {
            preferenceHelper.getString(this, "fess_title")
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.o(true)
        supportActionBar!!.p(true)
        // The title is shown bold by prefixing a b tag and rendering the string as HTML.
        val css = "<b>$pageTitle"
        binding.titleText.text = HtmlFactory.Parser.fromHtml(css, 0)

        val webSettings = binding.web.settings
        webSettings.javaScriptEnabled = true
        binding.web.setOnLongClickListener(LongClickListener(6))
        binding.web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
                super.onPageStarted(view, url, bitmap)
            }

            // Returning true after handing the URL to Constants.openUrl keeps the WebView from
            // navigating itself; a failure in openUrl is printed and the link is still consumed.
            override fun shouldOverrideUrlLoading(view: WebView, url: String)
                    : Boolean {
                try {
                    Constants.openUrl(this@NotiviewActivity1, url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
        }
        binding.primaryAction.setOnClickListener(ViewClickListener(this, 20))
        binding.secondaryAction.setOnClickListener(ActivityClickHandler(this, 13))
        // The dialog stays up while the request runs; onDestroy dismisses Constants.loadingDialog
        // if it is still showing.
        Constants.buildLoadingDialog(this,
                "ஏற்றுகிறது. காத்திருக்கவும் ...",
                false).show()

        val lock = IconResolver.lock
        // Masking with 0xffffff drops the alpha byte, so a colour of 0xFFF5F5F5 becomes the string
        // "#F5F5F5" that is passed to ArticleCallback.
        val webViewBackgroundColorInt = IconResolver.ColorCompat.getColor(this, R.color.webViewBack) and 0xffffff
        val webViewBackgroundColor =
                String.format("#%06X", 0xFFFFFF and webViewBackgroundColorInt)
        val retrofit = HttpClientBuilder.getClient("https://www.app-backend.example/rasipalan/sirapugal/").create(
                ArticleApi::class.java)

        val map: MutableMap<String, String> = HashMap()
        // The week and month titles each send only their own action. Any other title, including
        // the today and tomorrow titles and a null title, sends action=sirapu plus getdate read
        // from the saved events_dates.
        when (pageTitle) {
            "இந்த வார சிறப்புகள்" -> {
                map["action"] = "week_sirapu"
            }
            "இந்த மாத சிறப்புகள்" -> map["action"] = "month_sirapu"
            else -> {
                map["action"] = "sirapu"
                map["getdate"] = preferenceHelper.getString(this,"events_dates")
            }
        }
        println("== map : $map")
        val call = retrofit.getSpecials(map)
        // The call runs asynchronously, so the page content arrives through ArticleCallback after
        // onCreate has returned.
        call.enqueue(ArticleCallback(this, webViewBackgroundColor))
        MobileAds.a(this, AdsInitListener())
        val isConnected: Boolean
        val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.getActiveNetwork()
        val networkCapabilities: NetworkCapabilities? = if (activeNetwork != null)
            connectivityManager.getNetworkCapabilities(activeNetwork)
        else
            null
        // Counts as connected only when there is an active network whose capabilities report
        // Wi-Fi, cellular, Ethernet or Bluetooth transport; no active network or no capabilities
        // gives false.
        isConnected = activeNetwork != null && networkCapabilities != null && (
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))

        // The banner loads only when connected and add_remove is not set; in every other case the
        // ad area is hidden.
        if (isConnected) {
            if (!preferenceHelper.getBoolean(this, "add_remove")) {
                AdBannerLoader.loadBanner(this,binding.adsLay)
            } else
                binding.adsLay.setVisibility(View.GONE)
        } else {
            binding.adsLay.setVisibility(View.GONE)
        }

        // Visit counting and interstitial loading apply only to these four titles, and only while
        // add_remove is not set.
        if (pageTitle == "இன்றைய தின சிறப்புகள்" || pageTitle == "நாளைய தின சிறப்புகள்"
                || pageTitle == "இந்த வார சிறப்புகள்" || pageTitle ==
                        "இந்த மாத சிறப்புகள்") {
            if (!preferenceHelper.getBoolean(this, "add_remove")) {

                println("RASII_ads_shown : " + preferenceHelper.getValue(this,
                        "RASII_ads_shown"))
                // Load an interstitial once the visit counter reaches 5, otherwise count this visit
                if (preferenceHelper.getInt(this, "RASII_ads_shown") == 5) {
                    // Uses the saved TC_AD_INTERSTITIAL id when it is non-empty, otherwise the
                    // fixed id.
                    val insId: String = if (getSharedPreferences("pref", MODE_PRIVATE).getString(
                                    "TC_AD_INTERSTITIAL", "")!!.length > 0)
                        getSharedPreferences("pref", MODE_PRIVATE).getString("TC_AD_INTERSTITIAL", "")!!
                    else
                        "YOUR_INTERSTITIAL_AD_UNIT_ID"
                    println("insId : ==  $insId")
                    val adRequest = AdRequest(AdRequest.AdRequestBuilder())
                    InterstitialAd.load(this, insId, adRequest, object : InterstitialAdLoadCallback() {
                        override fun onLoaded(ad: InterstitialAd) {
                            interstitialAd = ad
                            // The content callback is attached only after a successful load,
                            // together with storing the ad that enables the exit dialog.
                            interstitialAd!!.setContentCallback(InterstitialCallback(this@NotiviewActivity1))
                        }
                    })

                } else {
                    // Below 5 the visit is only counted. Starting from 0, the first five
                    // qualifying visits raise it to 5 and the sixth loads an ad; this method never
                    // resets it, so while it stays at 5 each qualifying visit loads again.
                    preferenceHelper.putInt(this,
                            "RASII_ads_shown",
                            preferenceHelper.getInt(this, "RASII_ads_shown") + 1)
                }
            }

        }

        val eventName = "screen_view"
        // Logs a screen_view event with a fixed screen name and class, independent of the page
        // title.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Old_noti_read")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "NotiviewActivity1")
        }
        firebaseAnalytics.a(bundle, eventName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from dismissing is printed and ignored, so teardown continues.
        if (Constants.loadingDialog != null) {
            if (Constants.loadingDialog!!.isShowing) {
                try {
                    Constants.loadingDialog!!.dismiss()
                } catch (e: Exception) {
                    println(e.message)

                }
            }
        }
    }

    fun showExitDialog() {
        // Builds a dialog asking whether to leave the page named by pageTitle; its buttons are
        // wired to DialogDismissListener and DialogActionListener.
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        val dialogBinding = ExitDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogBinding.root)
        dialogBinding.choiceLayout.setVisibility(View.VISIBLE)
        dialogBinding.noButton.setText("இல்லை")
        dialogBinding.yesButton.setText("ஆம்")
        val text = "$pageTitle பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?"
        dialogBinding.messageText.text = text
        dialogBinding.noButton.setOnClickListener(DialogDismissListener(dialog, 9))
        dialogBinding.yesButton.setOnClickListener(DialogActionListener(dialog, this, 14))
        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing) {
            dialog.show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the down event of the back key is handled here; on the four special pages an exit
        // dialog is shown instead of finishing only when an interstitial has loaded.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageTitle == "இன்றைய தின சிறப்புகள்" || pageTitle == "நாளைய தின சிறப்புகள்"
                    || pageTitle == "இந்த வார சிறப்புகள்" || pageTitle ==
                    "இந்த மாத சிறப்புகள்") {
                if (interstitialAd == null) {
                    finish()
                } else {
                    showExitDialog()
                }
            } else {
                finish()
            }
            // Returning true consumes the back press, so the default handling does not also close
            // the activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                // Applies the same rule as the back key to the toolbar home button.
                if (pageTitle == "இன்றைய தின சிறப்புகள்" || pageTitle == "நாளைய தின சிறப்புகள்"
                        || pageTitle == "இந்த வார சிறப்புகள்" || pageTitle == "இந்த மாத சிறப்புகள்") {
                    if (interstitialAd == null) {
                        finish()
                    } else {
                        showExitDialog()
                    }
                } else {
                    finish()
                }
            }
        }
        // The default handling still runs afterwards and its result is returned for every item,
        // including home.
        return super.onOptionsItemSelected(menuItem)
    }


}
