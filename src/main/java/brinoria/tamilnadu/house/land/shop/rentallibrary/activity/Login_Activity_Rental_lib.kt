/*
 * Runs a three-step sign-in flow in a non-swipeable pager: page 0 takes a mobile number, page 1
 * takes the OTP, and page 2 shows the profile or registration form. The pages report back through
 * handleScreenEvent, which checks connectivity and then sends the request for the current step.
 * requestOtp posts a login action, fills the shared userData map and preferences from the first
 * row of the response, and then moves to the OTP page. userData must be filled by requestOtp
 * before an OTP_SCREEN success pushes it into the profile page. highlightCard keeps one of three
 * step cards lit to match the visible page.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.activity

import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import callback.ResponseHandler

import lp.ApiClient
import lp.ApiService

import brinoria.tamilnadu.house.land.shop.rentallibrary.R
import brinoria.tamilnadu.house.land.shop.rentallibrary.helper.NonSwipeableViewPager_Rental_lib

import fragment.MobileFragment
import fragment.OtpFragment
import fragment.ProfileFragment

import maps.MapBuilder

import of.ImageLoader
import helpers.MapUtils
import of.ResponseValidator

import prefs.PrefManager

import adapter.ViewPagerAdapter

import listener.ScreenListener

import java.net.URLDecoder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Pages call back through ScreenListener, since each fragment is constructed with this activity as
 * its listener.
 */
class Login_Activity_Rental_lib : AppCompatActivity() ,ScreenListener{
    private lateinit var viewPager: NonSwipeableViewPager_Rental_lib
    private lateinit var apiService: ApiService
    private lateinit var oneCard: CardView
    private lateinit var twoCard: CardView
    private lateinit var threeCard: CardView
    /**
     * Read from the launching intent and passed to every page; if the extras or the key are
     * missing, toString() turns the null into the string "null".
     */
    private var type = ""
    /**
     * Last OTP received from the server, mirrored into RENTAL_OTP and handed to the OTP page.
     */
    private var otp = ""
    /**
     * lateinit, so reading it before the first REGISTER event throws; it is only assigned there.
     */
    lateinit var dialog: Dialog
    private val preferences = PrefManager()

    /**
     * The pages are added in order (mobile, OTP, profile), so positions 0, 1 and 2 here and in the
     * page listener depend on that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_rental_lib)

        viewPager = findViewById(R.id.view_pager)
        oneCard = findViewById(R.id.one_crd)
        twoCard = findViewById(R.id.two_crd)
        threeCard = findViewById(R.id.three_crd)
        val extras = intent.extras
        type = extras?.get("TYPE").toString()
        apiService = ApiClient.getClient().getApiService()

        val pagerAdapter = ViewPagerAdapter(supportFragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        pagerAdapter.addFragment(MobileFragment(type,this))
        pagerAdapter.addFragment(OtpFragment(type,this))

        // RENTAL_OTP_STATUS is only read in this activity. When it is "SUCCESS", the profile page
        // starts from the saved fields, and each of the four keys must be present because of the
        // !! operators.
        if(preferences.get(this,"RENTAL_OTP_STATUS") == "SUCCESS") {
            val data = HashMap<String, String>()
            data["name"] = preferences.get(this, "RENTAL_NAME")!!
            data["mobile"] = preferences.get(this, "RENTAL_MOBILE")!!
            data["email"] = preferences.get(this, "RENTAL_EMAIL")!!
            data["address1"] = preferences.get(this, "RENTAL_ADDRESS")!!
            pagerAdapter.addFragment(ProfileFragment(type, data,this))
        }else {
            // Otherwise the profile page gets the userData map, which is still empty at this point
            // and is filled later by requestOtp.
            pagerAdapter.addFragment(ProfileFragment(type, userData,this))
        }
        viewPager.adapter = pagerAdapter
        // Page 0 is lit first, and the check below may switch to page 2.
        highlightCard(oneCard)

        // Setting currentItem before the listener is attached does not trigger onPageSelected, so
        // the third card has to be lit explicitly.
        if (preferences.get(this, "RENTAL_OTP_STATUS") == "SUCCESS"){
            viewPager.currentItem = 2
            highlightCard(threeCard)
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Keeps the step cards in step with the page, whether the page changed from code or
            // from a fragment callback.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> highlightCard(oneCard)
                    1 -> highlightCard(twoCard)
                    2 -> highlightCard(threeCard)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Central handler for all three pages. screen selects the step, and data["STATUS"] selects the
     * action within that step; unknown values do nothing.
     */
    override fun handleScreenEvent(screen: String, data: HashMap<String?, String?>) {

        val connMgr: ConnectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false

        // On API 23 (M) and later, the active network counts only if it reports a Wi-Fi, cellular,
        // Ethernet or Bluetooth transport. Earlier versions fall back to NetworkInfo.isConnected.
        isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network: Network? = connMgr.activeNetwork
            val capabilities: NetworkCapabilities? = if (network != null) connMgr.getNetworkCapabilities(network) else null
            capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)||capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)||capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
        } else {
            val networkInfo = connMgr.activeNetworkInfo

            networkInfo?.isConnected == true
        }

        // When offline, every screen event is dropped after a short toast, including
        // navigation-only statuses such as EDIT_MOBILE_NUMBER.
        if (!isConnected) {
            Toast.makeText(this, "இணைய இணைப்பை சரிபார்க்க", Toast.LENGTH_SHORT).show()
            return
        }
        when (screen) {
            "MOBILE_SCREEN" -> {
                // A missing MOBILE_NUMBER is sent as the string "null".
                requestOtp(data["MOBILE_NUMBER"].toString())
            }
            "OTP_SCREEN" -> {
                if(data["STATUS"].toString() == "SUCCESS") {
                    // Page 2's fragment is looked up by the "android:switcher:<pager
                    // id>:<position>" tag, so that page must already be attached under that tag
                    // for the cast to succeed.
                    viewPager.currentItem = 2
                    val tag = "android:switcher:${R.id.view_pager}:${viewPager.currentItem}"
                    (supportFragmentManager.findFragmentByTag(tag) as ProfileFragment).setUserData(userData)
                    // Saves the user_id that requestOtp placed in userData, so a successful OTP
                    // step requires a prior login response.
                    preferences.save(this,"RENTAL_USER_ID", userData["user_id"])
                }else if(data["STATUS"].toString()=="RESEND_OTP"){
                    // Resending reuses the full login request, which replaces the stored OTP and
                    // userData.
                    requestOtp(data["MOBILE_NUMBER"].toString())
                }else if(data["STATUS"].toString()=="EDIT_MOBILE_NUMBER"){
                    viewPager.currentItem = 0
                }
            }
            "REGISTER_SCREEN" -> {
                if(data["STATUS"].toString()=="REGISTER"){
                    val getReg = MapBuilder.create("action", "register")
                    val value = try {
                        val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                        // The register source comes from the app manifest's meta-data key and
                        // falls back to the default label if the key is absent or the package
                        // lookup fails.
                        applicationInfo.metaData?.getString("rental_lib_register_via") ?: "Shared by Rental Library"
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        "Shared by Rental Library"
                    }
                    getReg["from_app"] = value.toString()
                    getReg["mobile"] = data["MOBILE_NUMBER"].toString()
                    getReg["email"] = data["EMAIL"].toString()
                    // URLDecoder turns "%2C" into "," and "+" into a space. A null ADDRESS or NAME
                    // makes decode throw, so the profile page must always send both.
                    getReg["address"] = URLDecoder.decode(data["ADDRESS"], "UTF-8")
                    getReg["name"] = URLDecoder.decode(data["NAME"], "UTF-8")
                    Log.e("Send_Action_Getreg", getReg.toString())
                    // The result is handled by ResponseHandler. On Android, Retrofit delivers
                    // enqueue callbacks on the main thread, so the dialog below is shown before
                    // any response is processed.
                    apiService.request(getReg).enqueue(
                        ResponseHandler(this)
                    )

                    // A transparent-window loading dialog that the user cannot cancel by tapping
                    // outside or pressing back. It stays up until some other code dismisses it.
                    dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
                    dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog?.setContentView(R.layout.loading_dialog_rental_lib)
                    val image = dialog?.findViewById<ImageView>(R.id.loading_img)
                    val image1 = dialog?.findViewById<ImageView>(R.id.loading_img1)
                    // ImageLoader.load returns a Glide request here. Disabling the disk and memory
                    // caches makes each dialog decode the drawables fresh.
                    ImageLoader.load(
                        R.drawable.loading_rental_lib,
                        Glide.with(this),
                        R.drawable.loading_rental_lib
                    ).diskCacheStrategy(
                        DiskCacheStrategy.NONE
                    )
                        .skipMemoryCache(true)
                        .into(image!!)
                    ImageLoader.load(
                        R.drawable.way_rental_lib,
                        Glide.with(this),
                        R.drawable.way_rental_lib
                    ).diskCacheStrategy(
                        DiskCacheStrategy.NONE
                    )
                        .skipMemoryCache(true)
                        .into(image1!!)

                    dialog?.setCanceledOnTouchOutside(false)
                    dialog?.setCancelable(false)
                    dialog?.show()
                }
            }
        }
    }

    /**
     * Shared across calls and pages: requestOtp rewrites it, the profile page receives it, and OTP
     * success reads user_id from it.
     */
    private val userData = HashMap<String,String>()
    /**
     * Posts action=login with the number. The first row's "status" decides between the new-user
     * and existing-user branches, and both branches end on the OTP page.
     */
    private fun requestOtp(mobile:String){
        val getDis = HashMap<String, String>()
        getDis["action"] = "login"
        getDis["mobile"] = mobile
        Log.e("Send_Action_GetDist", getDis.toString())
        apiService.request(getDis).enqueue(
            object : Callback<java.util.ArrayList<HashMap<String, String>>> {
                override fun onResponse(
                    call: Call<java.util.ArrayList<HashMap<String, String>>>,
                    response: Response<java.util.ArrayList<HashMap<String, String>>>
                ) {
                    // A failed validation or an empty list shows a retry toast and leaves the
                    // pager where it is; nothing is saved.
                    if (!ResponseValidator.isSuccessful(call, "call", response, "response") || response.body()!!.isEmpty()) {
                        Toast.makeText(
                            this@Login_Activity_Rental_lib,
                            "மீண்டும் முயற்சிக்கவும்!!",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // For a "new" user, only status, otp and user_id come from the server. Name,
                    // email and address are blanked in userData and in preferences, and the typed
                    // mobile is stored.
                    if(response.body()!![0]["status"] == "new"){
                        MapUtils.copy(response.body()!![0],"status", userData, "status")
                        MapUtils.copy(response.body()!![0],"otp", userData, "otp")
                        MapUtils.copy(response.body()!![0],"user_id", userData, "user_id")
                        userData.put("name","")
                        userData.put("mobile",mobile)
                        userData.put("email","")
                        userData.put("address1","")
                        otp = response.body()!![0]["otp"].toString()
                        preferences.save(this@Login_Activity_Rental_lib, "RENTAL_OTP", otp)
                        preferences.save(this@Login_Activity_Rental_lib, "RENTAL_NAME", "")
                        preferences.save(this@Login_Activity_Rental_lib, "RENTAL_MOBILE", mobile)
                        preferences.save(this@Login_Activity_Rental_lib, "RENTAL_EMAIL", "")
                        preferences.save(this@Login_Activity_Rental_lib, "RENTAL_ADDRESS","")
                        Log.e("OTP_RENTALS", "OTP received")
                    }else{
                        Log.e("OTP_RENTALS", "OTP received")
                        MapUtils.copy(response.body()!![0],"user_id", userData, "user_id")
                        MapUtils.copy(response.body()!![0],"name", userData, "name")
                        MapUtils.copy(response.body()!![0],"otp", userData, "otp")
                        MapUtils.copy(response.body()!![0],"mobile", userData, "mobile")
                        MapUtils.copy(response.body()!![0],"email", userData, "email")
                        MapUtils.copy(response.body()!![0],"address1", userData, "address1")
                        MapUtils.copy(response.body()!![0],"status", userData, "status")
                        otp = response.body()!![0]["otp"].toString()
                        preferences.save(this@Login_Activity_Rental_lib, "RENTAL_OTP", otp)
                        preferences.save(this@Login_Activity_Rental_lib, "RENTAL_NAME", response.body()!![0]["name"].toString())
                        preferences.save(this@Login_Activity_Rental_lib, "RENTAL_MOBILE", response.body()!![0]["mobile"].toString())
                        preferences.save(this@Login_Activity_Rental_lib, "RENTAL_EMAIL", response.body()!![0]["email"].toString())
                        preferences.save(this@Login_Activity_Rental_lib, "RENTAL_ADDRESS", response.body()!![0]["address1"].toString())
                    }
                    // Switches to the OTP page first, so its fragment can be found by its switcher
                    // tag and filled with the number and the OTP.
                    viewPager.currentItem = 1
                    val fragment = this@Login_Activity_Rental_lib.supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + viewPager.currentItem) as OtpFragment
                    fragment.mobileNo = mobile
                    fragment.otp = otp
                    fragment.mobileTxt.text = mobile // Update the TextView with the stored mobile number
                }

                // Network or parsing failures only log and toast, and the user stays on the mobile
                // page.
                override fun onFailure(
                    call: Call<java.util.ArrayList<HashMap<String, String>>>,
                    t: Throwable
                ) {
                    Log.e(
                        "TAG",
                        "Got error BDis: ${t.localizedMessage}"
                    )
                    Toast.makeText(
                        this@Login_Activity_Rental_lib,
                        "மீண்டும் முயற்சிக்கவும்!!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Resets all three cards to the shadow colour before painting one orange, so exactly one card
     * is lit. For example, after 1 → 2 only threeCard remains orange.
     */
    private fun highlightCard(cardView: CardView) {
        // Reset all cards' background colors
        oneCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.drop_shadow_color_rental_lib))
        twoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.drop_shadow_color_rental_lib))
        threeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.drop_shadow_color_rental_lib))

        // Highlight the currently selected card
        cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.orange_rental_lib))
    }

}
