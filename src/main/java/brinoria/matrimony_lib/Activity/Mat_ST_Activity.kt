/*
 * Shows one stored notification in a WebView, looked up by the "id" extra in the
 * "mat_notification" table of the private "matrimony" database. onCreate reads the message and
 * title, sets the toolbar title, then either loads the message as a URL or wraps it in an HTML
 * template that uses a bundled font. A WebViewClient intercepts every link: known site links go to
 * openMatrimony with an action key, and other links go to an external browsable activity, each
 * only after isNetwork passes. The loading overlay is shown when a page starts and hidden when it
 * finishes.
 */
package brinoria.matrimony_lib.Activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.R
import java.net.URLDecoder
import text.TextCleaner
import app.toast.MaterialToast
import android.widget.Toast

class Mat_ST_Activity : AppCompatActivity() {
    /**
     * Loading overlay toggled by the WebViewClient's onPageStarted and onPageFinished callbacks.
     */
    lateinit var centerAviLayout: RelativeLayout
    val storage = Mat_SharedPreference()
    /**
     * Filled from the mat_bm column; stays "" when no row matches the id.
     */
    var notificationTitle: String? = ""
    /**
     * Either a URL or HTML body text from the mat_msg column; stays "" when no row matches, so the
     * template then loads with an empty body.
     */
    var message: String? = ""
    /**
     * Stays "" when the intent has no extras; when extras exist without "id", getString yields
     * null and toString passes the text "null" as the query argument.
     */
    var notificationId: String? = ""
    var webView: WebView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        setContentView(R.layout.mat_st_lay)
        webView = findViewById<WebView>(R.id.web)
        centerAviLayout = findViewById(R.id.center_avi_lay)
        val intent = intent
        val b: Bundle? = intent.extras
        if (b != null) {
            notificationId = b.getString("id")
        }

        println("noti---id $notificationId")
        // Column indexes are resolved before moveToFirst, so a table lacking mat_msg or mat_bm
        // throws IllegalArgumentException even when no row matches; only the first matching row is
        // read.
        val db = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        val cursor =
            db.rawQuery("select * from mat_notification where id=?", arrayOf(notificationId.toString()))
        println("select * from mat_notification where id='$notificationId'")
        val columnMsg = cursor.getColumnIndexOrThrow("mat_msg")
        val columnBm = cursor.getColumnIndexOrThrow("mat_bm")

        if (cursor.moveToFirst()) {
            message = TextCleaner.clean(cursor.getString(columnMsg))
            notificationTitle = TextCleaner.clean(cursor.getString(columnBm))
        }
        // Both values are already copied into fields, so the cursor and database are closed before
        // any WebView work.
        cursor.close()
        db.close()


        // Returning true consumes long presses, which suppresses the WebView's text selection.
        webView!!.setOnLongClickListener { true }
        val tool_titil = findViewById<TextView>(R.id.tool_titil)
        // Decoding turns "+" and "%20" into spaces; a malformed percent sequence makes decode
        // throw IllegalArgumentException.
        tool_titil.text = URLDecoder.decode(notificationTitle.toString(), "UTF-8")
        val webSettings: WebSettings = webView!!.getSettings()
        webSettings.javaScriptEnabled = true

        // The message is inserted into the body unescaped, so any markup it holds is rendered as
        // HTML.
        val templet =
            "<!DOCTYPE html> <html><head><style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style> </head> <body ><br>$message</body></html>"

        var x = ""
        if (message?.length!! > 4) {
            x = message?.substring(0, 4)!!
        }
        if (x == "http") {
            webView!!.loadUrl(message!!)
        } else {
            webView!!.loadDataWithBaseURL("", templet, "text/html", "utf-8", null)
        }

        webView!!.setWebViewClient(object : WebViewClient() {
            // Every branch returns true, so the WebView never navigates on its own after the first
            // load. Order matters because contains is used: the tab and plan checks must come
            // before the generic site-prefix check, which would also match them; for example
            // ".../telugu/tab_1" reaches openMatrimony("tab-1").
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A link in the custom scheme opens the main screen with an empty action.
                if (url.contains("thirumanaporutham://app.example/matrimony")) {
                    if (isNetwork(this@Mat_ST_Activity)) {
                        openMatrimony("")
                    } else {
                        MaterialToast.makeColoredToast(this@Mat_ST_Activity, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show()

                    }
                    return true
                } else if (url.contains("https://app.example/tab_0") || url.contains("https://app.example/telugu/tab_0")) {
                    if (isNetwork(this@Mat_ST_Activity)) {
                        openMatrimony("tab-0")
                    } else {
                        MaterialToast.makeColoredToast(this@Mat_ST_Activity, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show()
                    }
                    return true
                } else if (url.contains("https://app.example/tab_1") || url.contains("https://app.example/telugu/tab_1")) {
                    if (isNetwork(this@Mat_ST_Activity)) {
                        openMatrimony("tab-1")
                    } else {
                        MaterialToast.makeColoredToast(this@Mat_ST_Activity, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show()
                    }
                    return true
                } else if (url.contains("https://app.example/tab_2") || url.contains("https://app.example/telugu/tab_2")) {
                    if (isNetwork(this@Mat_ST_Activity)) {
                        openMatrimony("tab-2")
                    } else {
                        MaterialToast.makeColoredToast(this@Mat_ST_Activity, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show()
                    }
                    return true
                } else if (url.contains("https://app.example/plan_show") || url.contains("https://app.example/telugu/plan_show")) {
                    if (isNetwork(this@Mat_ST_Activity)) {
                        openMatrimony("plan_show")
                    } else {
                        MaterialToast.makeColoredToast(this@Mat_ST_Activity, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show()
                    }
                    return true
                } else if (url.contains("https://app.example/")) {
                    if (isNetwork(this@Mat_ST_Activity)) {
                        openMatrimony("")
                    } else {
                        MaterialToast.makeColoredToast(this@Mat_ST_Activity, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show()
                    }
                    return true
                } else {

                    // Links outside the site are handed to another app through ACTION_VIEW with
                    // CATEGORY_BROWSABLE; if no app can handle them, the exception is only printed
                    // and the tap does nothing.
                    if (isNetwork(this@Mat_ST_Activity)) {
                        try {
                            var i = Intent()
                            i.setAction(Intent.ACTION_VIEW)
                            i.addCategory(Intent.CATEGORY_BROWSABLE)
                            i.setData(android.net.Uri.parse(url))
                            startActivity(i)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    } else {
                        MaterialToast.makeColoredToast(this@Mat_ST_Activity, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show()

                    }


                    return true

                }

            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                centerAviLayout.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                centerAviLayout.visibility = View.GONE
                super.onPageFinished(view, url)
            }

            public override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {

            }

        })


        val noti_txt = findViewById<TextView>(R.id.noti_txt)
        noti_txt.setOnClickListener {

        }

    }

    /**
     * Starts Mat_Matrimony with the given action key plus the "token" and "v_code" values read
     * from storage. CLEAR_TASK with NEW_TASK clears the existing task so the new screen becomes
     * its root, and finish() ends this activity as well.
     */
    fun openMatrimony(key: String) {
        val i = Intent(this@Mat_ST_Activity, Mat_Matrimony::class.java)
        i.putExtra("go_to", "")
        i.putExtra("user_id", "")
        i.putExtra("action", key)
        i.putExtra(
            "fcm_token",
            storage.getString(baseContext, "token")
        )
        i.putExtra(
            "v_code",
            storage.getString(baseContext, "v_code")
        )
        i.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(i)
        finish()
    }

    // true when the active network is Wi-Fi or cellular
    private fun isNetwork(context: Context?): Boolean {
        if (context != null) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // When there is no active network, activeNetwork is null, no capabilities are returned
            // and the method yields false. Transports other than Wi-Fi or cellular, such as
            // Ethernet, also yield false.
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            if (networkCapabilities != null
                && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            ) {
                return true
            }
        }
        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()

    }


}
