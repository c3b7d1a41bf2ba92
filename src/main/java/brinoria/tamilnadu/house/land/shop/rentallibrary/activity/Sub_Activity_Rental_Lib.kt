/*
 * Shows a screen whose title comes from the launching intent and whose layout changes when the
 * passed type is "sale", then hands five tappable rows to listener objects built with this
 * activity. openCommonList checks for a network connection first; if one exists it starts the
 * common list screen, passing the same TITLE, TYPE and TYPE_ID keys that onCreate reads, otherwise
 * it shows a short toast and stays on this screen.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import en.BackNavigationListener

import hp.GoShopListener

import base.BaseActivity

import jo.GoLandListener
import jo.GoRegisterListener

import jp.GoGuestListener

import ln.GoHomeListener

import brinoria.tamilnadu.house.land.shop.rentallibrary.R

class Sub_Activity_Rental_Lib : BaseActivity() {

    private lateinit var toolbar: Toolbar;
    var title: String = "";
    /**
     * Holds the TYPE extra; only the exact value "sale" changes the layout.
     */
    var type: String = "";
    lateinit var toolbarTitle: TextView;
    lateinit var commonTitle: TextView;

    companion object{
        const val DEFAULT_ID = 0;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_rental_lib)

        toolbar = findViewById<Toolbar>(R.id.toolbar_top);
        // The toolbar must be installed as the action bar before the two getSupportActionBar calls
        // below, or they would hit a null and throw.
        delegate.setSupportActionBar(toolbar);
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar()!!.setDisplayShowHomeEnabled(true);

        toolbarTitle = findViewById(R.id.toolbar_title);
        commonTitle = findViewById(R.id.common_title);

        toolbar.setNavigationOnClickListener(BackNavigationListener(this));

        // If the extras or the key are absent, calling toString on the null result gives the text
        // "null", so title and type are never Kotlin null.
        title = intent.extras?.get("TITLE").toString();
        type = intent.extras?.get("TYPE").toString();
        intent.extras?.get("TYPE_ID").toString();

        // Concatenating with an empty string turns the title into plain text before it is set on
        // both views.
        toolbarTitle.text = "" + title;
        commonTitle.text = "" + title;

        // For "sale", the guest card is removed from layout entirely (GONE, not INVISIBLE), and
        // the register row gets different label text.
        if (type == "sale") {
            findViewById<CardView>(R.id.guest_crd).visibility = View.GONE;
            findViewById<TextView>(R.id.reg_ren_txt).text =
                "உங்கள் விற்பனையை பதிவிட";
        }

        // Each listener receives this activity as its only argument.
        findViewById<LinearLayout>(R.id.rental_go_home).setOnClickListener(GoHomeListener(this));
        findViewById<LinearLayout>(R.id.rental_go_shop).setOnClickListener(GoShopListener(this));
        findViewById<LinearLayout>(R.id.rental_go_land).setOnClickListener(GoLandListener(this));
        findViewById<LinearLayout>(R.id.rental_go_guest).setOnClickListener(GoGuestListener(this));
        findViewById<LinearLayout>(R.id.rental_go_register).setOnClickListener(
            GoRegisterListener(this)
        );

    }


    /**
     * Forwards title and typeId unchanged, so a null here is passed on as a null extra.
     */
    fun openCommonList(title: String?, type: String, typeId: String?) {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager;
        // Connected when the active network uses Wi-Fi, cellular, ethernet or bluetooth
        val connected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, a missing active network or missing capabilities counts as offline;
            // only Wi-Fi, cellular, ethernet or Bluetooth transports count as connected.
            val activeNetwork = manager.activeNetwork;
            if (activeNetwork != null) {
                val capabilities = manager.getNetworkCapabilities(activeNetwork);
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
            } else {
                false;
            }
        } else {
            // On older APIs a null network info falls back to false through the elvis operator.
            manager.activeNetworkInfo?.isConnected ?: false;
        };
        if (connected) {
            val i = Intent(this, Common_List_Activity_Rental_Lib::class.java);
            i.putExtra("TITLE", title);
            i.putExtra("TYPE", type);
            i.putExtra("TYPE_ID", typeId);
            startActivity(i);
        } else {
            Toast.makeText(this, "இணைய இணைப்பை சரிபார்க்க", Toast.LENGTH_SHORT).show();
        }
    }

}
