/*
 * Startup screen of the rental library. It reads user details from the launch intent and saves
 * them to preferences, then wires the toolbar navigation and two home tiles to click listeners. On
 * creation it shows a notice dialog that cannot be cancelled, unless the preference
 * "RENTALS_LIB_FIRST_SHOW" reads true. startSubActivityIfOnline checks connectivity first, then
 * opens Sub_Activity_Rental_Lib with the given title and type extras.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.activity

import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import util.WindowHelper
import app.callbacks.ConsumeLongClickListener as WebLongClickListener
import hp.InfoDialogOkListener
import base.BaseActivity
import jo.FilterClickListener
import jp.CustomWebViewClient
import ln.NavigationClickListener
import n3.DismissClickListener2
import fn.ClearClickListener
import brinoria.tamilnadu.house.land.shop.rentallibrary.R
import prefs.PrefManager

class MainActivity_Rental_Lib : BaseActivity() {
    lateinit var toolbarTop: Toolbar
    /**
     * One PrefManager instance serves every read and write here, with this activity passed as the
     * context on each call.
     */
    var prefs = PrefManager()
    /**
     * These five fields start empty, so any extra that is missing leaves its field as an empty
     * string.
     */
    var rentalUserId: String = ""
    var rentalName: String = ""
    var rentalMobile: String = ""
    var rentalEmail: String = ""
    var rentalAddress: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_rental_lib)

        toolbarTop = findViewById(R.id.toolbar_top)
        setSupportActionBar(toolbarTop)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbarTop.setNavigationOnClickListener(FilterClickListener(this))
        // A missing extras bundle or key gives an empty string, and non-string values are stored
        // through toString(), so a Long extra 42 becomes "42".
        rentalUserId = intent.extras?.get("RENTAL_USER_ID")?.toString() ?: ""
        rentalName = intent.extras?.get("RENTAL_NAME")?.toString() ?: ""
        rentalMobile = intent.extras?.get("RENTAL_MOBILE")?.toString() ?: ""
        rentalEmail = intent.extras?.get("RENTAL_EMAIL")?.toString() ?: ""
        rentalAddress = intent.extras?.get("RENTAL_ADDRESS")?.toString() ?: ""
        // Preferences are written only when a user id arrived, so launches without one keep
        // whatever values were saved earlier.
        if(rentalUserId!=""){
            prefs.put(this, "RENTAL_USER_ID", rentalUserId)
            prefs.put(this, "RENTAL_OTP_STATUS","SUCCESS")
            prefs.put(this, "RENTAL_MOBILE",rentalMobile)
            // A nonempty name also marks registration as done, while an id with no name records
            // only the id, OTP status and mobile.
            if(rentalName!=""){
                prefs.put(this, "RENTAL_REGISTRATION","SUCCESS")
                prefs.put(this, "RENTAL_NAME", rentalName)
                prefs.put(this, "RENTAL_MOBILE",rentalMobile)
                prefs.put(this, "RENTAL_EMAIL",rentalEmail)
                prefs.put(this, "RENTAL_ADDRESS",rentalAddress)
            }
        }

        findViewById<LinearLayout>(R.id.rent_home).setOnClickListener(NavigationClickListener(this))
        findViewById<LinearLayout>(R.id.sale_home).setOnClickListener(ClearClickListener(this))

        // The dialog appears on every creation while this boolean reads false; this file only
        // reads the flag and never writes it.
        if (!prefs.getBoolean(this, "RENTALS_LIB_FIRST_SHOW")) {
            val dialog = Dialog(this, R.style.NoobAppTheme_Rental)
            val window = dialog.window
            WindowHelper.setBackgroundColor(window, 0)

            dialog.setContentView(R.layout.exit_dialog_rental_lib)
            val cancel = dialog.findViewById<CardView>(R.id.cancel_crd)
            val ok = dialog.findViewById<CardView>(R.id.ok_crd)
            val webView = dialog.findViewById<WebView>(R.id.content_view)
            dialog.findViewById<TextView>(R.id.btnSet).text = "சரி"
            // The cancel card is hidden, so OK is the only visible button, and it receives the
            // dialog so it can act on it.
            cancel.visibility = View.GONE
            ok.setOnClickListener(InfoDialogOkListener(this, dialog))
            cancel.setOnClickListener(DismissClickListener2(dialog,17))
            // The notice HTML is built inline and loaded with UTF-8 encoding so the Tamil text
            // renders correctly; no history URL is given.
            webView.loadDataWithBaseURL("","<!DOCTYPE html> "+"<html><head></head> <body><center><font color='#EE0000'><b>அறிவிப்பு</b></font></center>" +
                        "<hr><br>அன்பான பயனாளர்களே!<br><p align=justify style=font-size:13px>இங்கே உங்களுக்கு காண்பிக்கப்படும் வாடகை மற்றும் விற்பனை விவரங்களானது மற்ற பயனாளர்களால் பதிவு செய்தவையாகும். வீட்டின் தரத்தையும் மற்ற விவரங்களையும் நீங்கள் பயனாளரின் தொலைபேசிக்கு தொடர்பு கொண்டோ அல்லது நேரில் சென்றோ உறுதி செய்துகொள்ளவும்.</p>" +
                        "</body></html>", "text/html", "utf-8",null)
            webView.setOnLongClickListener(WebLongClickListener.INSTANCE)
            webView.webViewClient = CustomWebViewClient(this)
            dialog.setCanceledOnTouchOutside(false)
            // Together with setCanceledOnTouchOutside(false), the back key and outside taps cannot
            // close the dialog.
            dialog.setCancelable(false)
            dialog.show()
        }

    }
    /**
     * The three arguments are copied unchanged into the extras "TITLE", "TYPE" and "TYPE_ID" of
     * the started activity.
     */
    fun startSubActivityIfOnline(TITLE:String,TYPE:String,TYPE_ID:String) {
        fun isOnline(): Boolean {
            val cm: ConnectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 23 and above, the device counts as online when the active network uses Wi-Fi,
            // cellular, Ethernet or Bluetooth transport, whether or not internet access has been
            // verified.
            val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // These early returns exit isOnline with false when there is no active network or
                // no capabilities for it.
                val network = cm.activeNetwork ?: return false
                val capabilities = cm.getNetworkCapabilities(network) ?: return false
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            } else {
                // Older releases fall back to the NetworkInfo connected state, and a null active
                // network counts as offline.
                val activeNetwork = cm.activeNetworkInfo
                activeNetwork?.isConnected == true
            }
            return isConnected
        }

        if (isOnline()) {
            val intent = Intent(this, Sub_Activity_Rental_Lib::class.java)
            intent.putExtra("TITLE", TITLE)
            intent.putExtra("TYPE", TYPE)
            intent.putExtra("TYPE_ID", TYPE_ID)
            startActivity(intent)
        } else {
            // When offline, only a short toast is shown and no activity starts.
            Toast.makeText(this, "இணைய இணைப்பை சரிபார்க்க", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

}
