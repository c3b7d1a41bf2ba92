/*
 * Runs a six-box OTP entry screen that checks the typed code against the one saved in
 * PreferenceStore under "shop_reg_otp", and on a match saves the registration status and moves on.
 * onCreate sets up the shared Retrofit holder, binds the views, shows the saved phone number,
 * starts a 120-second resend countdown and attaches a TextWatcher to every box. Each watcher keeps
 * its box to one character and moves focus forward. Once all six boxes hold text, it hides the
 * keyboard, checks connectivity, compares the joined code, and then calls goOn or shows a toast.
 * edit_num and goOn leave the screen through finish, and onDestroy cancels the countdown.
 */
package brinoria.grocery.stores.library.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import xm.ApiClientHolder as ApiClient
import api.HeaderInterceptor
import xm.ApiService
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import brinoria.grocery.stores.library.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.callbacks.PreferenceStore
import bn.AppConstants
import bn.AppUtils as Utils

/**
 * All OTP state lives in this activity's own fields. prefs and the six boxes are assigned in
 * onCreate before any listener is attached, and every handler reads them with !! or as lateinit.
 */
class GroceryOtpCheck : AppCompatActivity() {

    /**
     * Retrofit service created from the shared holder in onCreate; it stays null until then.
     */
    var otpApi: ApiService? = null

    /**
     * Created in onCreate; every read uses !!, so any call that runs before onCreate throws
     * NullPointerException.
     */
    var prefs: PreferenceStore? = null

    /**
     * Seconds left before resend, shown by the timer's onTick. It starts at 120 to match the
     * 120_000 ms duration and drops by one per tick, rather than being worked out from
     * millisUntilFinished.
     */
    var resendCountdown: Int = 120
    /**
     * The six single-character boxes, joined in order box 1 to box 6 to form the code. They are
     * lateinit, so touching one before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var otpBox1: AppCompatEditText
    lateinit var otpBox2: AppCompatEditText
    lateinit var otpBox3: AppCompatEditText
    lateinit var otpBox4: AppCompatEditText
    lateinit var otpBox5: AppCompatEditText
    lateinit var otpBox6: AppCompatEditText
    lateinit var resendView: TextView
    lateinit var buttonLayout: FrameLayout
    lateinit var editTxt: TextView
    /**
     * Kept in a field so onDestroy can cancel it; without that, ticks would keep writing to
     * resendView after the screen is gone.
     */
    private var resendTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.grocery_layout_otp_check)


        // Sets two-minute connect and read timeouts and adds the shared header interceptor. This
        // client only takes effect if this screen is the first to build the shared Retrofit
        // instance; otherwise it is simply dropped.
        val client = OkHttpClient.Builder().apply {
            connectTimeout(2, TimeUnit.MINUTES)
            readTimeout(2, TimeUnit.MINUTES)
            addInterceptor(HeaderInterceptor.INSTANCE)
        }.build()

        // Lenient Gson accepts slightly malformed JSON, such as unquoted names, instead of failing
        // the conversion.
        val gson = GsonBuilder().setLenient().create()

        // The Retrofit instance is shared and only built once
        if (ApiClient.retrofit == null) {
            // Callbacks are posted through a main-looper Handler, so response handlers run on the
            // UI thread and may touch views. The base URL comes from AppConstants.
            ApiClient.retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build()
        }

        // The !! holds because the block above assigns the holder whenever it was null.
        otpApi = ApiClient.retrofit!!.create(ApiService::class.java)

        prefs = PreferenceStore()

        // Views are bound before any listener is attached, since every watcher reads all six
        // boxes.
        otpBox1 = findViewById(R.id.otp1)
        otpBox2 = findViewById(R.id.otp2)
        otpBox3 = findViewById(R.id.otp3)
        otpBox4 = findViewById(R.id.otp4)
        otpBox5 = findViewById(R.id.otp5)
        otpBox6 = findViewById(R.id.otp6)
        editTxt = findViewById(R.id.edit_txt)
        resendView = findViewById(R.id.resend)
        buttonLayout = findViewById(R.id.button)
        findViewById<View>(R.id.tvStartChat) as TextView
        findViewById<View>(R.id.img_loading) as ImageView
        findViewById<View>(R.id.loading) as LinearLayout


        val o27tv = findViewById<TextView>(R.id.otp_txt)

        // Boxes 5 and 6 are forced visible so the layout offers six boxes, matching the six-part
        // string every comparison builds.
        otpBox5.visibility = View.VISIBLE
        otpBox6.visibility = View.VISIBLE
        o27tv.text = "Enter a 6 Digit OTP number sent to your mobile number"

        // Shows the value saved under "shop_reg_phone"; the "" + prefix turns whatever getString
        // returns into text.
        editTxt.text = "" + prefs!!.getString(this, "shop_reg_phone")


        // Both values are written on every creation of this screen, overwriting anything saved
        // under those keys before.
        prefs!!.putString(this, "visible_type", "gone")
        prefs!!.putString(this, "mode", "view")


        // Runs 120 seconds with a tick every second. A fresh activity instance, for instance after
        // a rotation, starts again from 120, because the field and the timer are both new.
        resendTimer = object : CountDownTimer(120_000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Shows the value before decrementing, so the first tick, which fires right at
                // start, shows 120 and the next shows 119. After three ticks the text reads 118
                // while the field already holds 117.
                resendView.text = "$resendCountdown"
                resendCountdown--
            }

            // Replaces the last number with the resend label. The field is not reset, so it keeps
            // whatever the ticks left in it.
            override fun onFinish() {
                resendView.text = "RESEND OTP"
            }
        }.start()

        resendView.setOnClickListener {
        }

        // The button colour comes from Utils.getColor once, at creation.
        buttonLayout.setBackgroundColor(Utils.getColor(this))
        buttonLayout.setOnClickListener {

            // Partial input just yields a shorter string; the isNotEmpty guard only stops an
            // entirely blank entry from being compared.
            val enteredOtp =
                otpBox1.text.toString() + otpBox2.text.toString() + otpBox3.text.toString() + otpBox4.text.toString() + otpBox5.text.toString() + otpBox6.text.toString()
            if (enteredOtp.isNotEmpty() && enteredOtp == prefs!!.getString(this, "shop_reg_otp")) {
                // On a match this only saves the completion status; moving on to the next screen
                // happens in the text watchers through goOn.
                prefs!!.putString(this, "shop_status_otp", "Registration complete")
            }

        }


        // Box 1's watcher. Boxes 2 to 6 carry the same logic and differ only in which box they
        // trim, which box is passed to hideKeyboard and which box gets focus next.
        otpBox1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A second character arrived, so only what follows the first character is kept.
                // Typing 7 after an existing 4 gives "47" and leaves "7"; typing it before the 4
                // gives "74" and leaves "4".
                if (s.toString().length > 1) {
                    // setText fires this watcher again with the shorter text, and that pass runs
                    // the normal path below; the return keeps this pass from running it twice. A
                    // pasted "123456" is trimmed one character per call ("23456", "3456" and so
                    // on) until only "6" is left.
                    otpBox1.setText(s.toString().substring(1, s.toString().length))
                    return
                }

                // The check runs as soon as every box holds text, whichever box was filled last,
                // which is why each of the six watchers repeats this block.
                if (otpBox1.text.toString().isNotEmpty() && otpBox2.text.toString()
                        .isNotEmpty() && otpBox3.text.toString()
                        .isNotEmpty() && otpBox4.text.toString()
                        .isNotEmpty() && otpBox5.text.toString()
                        .isNotEmpty() && otpBox6.text.toString().isNotEmpty()
                ) {
                    // The keyboard is hidden as soon as all six boxes are filled, on a match and
                    // on a mismatch alike.
                    Utils.hideKeyboard(this@GroceryOtpCheck, otpBox1);

                    val connectivityManager = this@GroceryOtpCheck
                        .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    // On API 23 and up, the active network's capabilities are read and Wi-Fi,
                    // cellular, Ethernet or Bluetooth transport counts as connected.
                    val isNetworkAvailable: Boolean =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val network = connectivityManager.activeNetwork
                            // A null network short-circuits to false. A null capabilities object
                            // makes ?.let yield null, and == true turns that into false.
                            network != null && connectivityManager.getNetworkCapabilities(network)
                                ?.let { capabilities ->
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                } == true
                        } else {
                            // Below API 23 only the deprecated activeNetworkInfo is available; a
                            // null info counts as offline.
                            @Suppress("DEPRECATION")
                            connectivityManager.activeNetworkInfo?.isConnected == true
                        }

                    // Connectivity gates the comparison even though the saved code is read
                    // locally, so with no network a correct code still gets the no-network toast
                    // and nothing is saved.
                    if (isNetworkAvailable) {
                        val otp =
                            otpBox1.text.toString() + "" + otpBox2.text.toString() + "" + otpBox3.text.toString() + "" + otpBox4.text.toString() + "" + otpBox5.text.toString() + "" + otpBox6.text.toString()
                        // Compared with ==, so the match is exact and case-sensitive, and a null
                        // saved value never equals the built string.
                        val serOtp = prefs!!.getString(this@GroceryOtpCheck, "shop_reg_otp")

                        if (serOtp == otp) {
                            prefs!!.putString(this@GroceryOtpCheck, "shop_status_otp", "Registration complete")
                            // The status is saved before goOn, so it is recorded even when goOn
                            // leaves the user on this screen.
                            goOn()

                        } else {
                            // The boxes keep their characters after a wrong code. Typing over any
                            // box trims it back to one character, and if all six are still filled
                            // the check runs again.
                            Utils.showToast(this@GroceryOtpCheck, "Enter the correct OTP")
                        }

                    } else {
                        // The no-network toast. The boxes stay filled, so the next edit that keeps
                        // them all filled retries the whole check.
                        Utils.showToast(this@GroceryOtpCheck, "இணையதள சேவையை சரிபார்க்கவும் ")
                    }
                } else if (otpBox1.text.toString().length != ZERO) {
                    // Focus moves forward only when this box has text; clearing a box leaves focus
                    // where it is. For example, with all boxes empty, typing 3 in box 1 moves
                    // focus to box 2.
                    otpBox2.requestFocus()
                }

            }
        })

        otpBox2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Same trimming, completion check and forward-focus steps as box 1, here passing focus
            // to box 3.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().length > 1) {
                    otpBox2.setText(s.toString().substring(1, s.toString().length))
                    return
                }

                if (otpBox1.text.toString().isNotEmpty() && otpBox2.text.toString()
                        .isNotEmpty() && otpBox3.text.toString()
                        .isNotEmpty() && otpBox4.text.toString()
                        .isNotEmpty() && otpBox5.text.toString()
                        .isNotEmpty() && otpBox6.text.toString().isNotEmpty()
                ) {
                    Utils.hideKeyboard(this@GroceryOtpCheck, otpBox2);

                    val connectivityManager = this@GroceryOtpCheck
                        .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val isNetworkAvailable: Boolean =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val network = connectivityManager.activeNetwork
                            network != null && connectivityManager.getNetworkCapabilities(network)
                                ?.let { capabilities ->
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                } == true
                        } else {
                            @Suppress("DEPRECATION")
                            connectivityManager.activeNetworkInfo?.isConnected == true
                        }

                    if (isNetworkAvailable) {
                        val otp =
                            otpBox1.text.toString() + "" + otpBox2.text.toString() + "" + otpBox3.text.toString() + "" + otpBox4.text.toString() + "" + otpBox5.text.toString() + "" + otpBox6.text.toString()

                        val serOtp = prefs!!.getString(this@GroceryOtpCheck, "shop_reg_otp")
                        // equals gives the same exact, case-sensitive string comparison as the ==
                        // used in box 1.
                        if (serOtp.equals(otp)) {

                            prefs!!.putString(this@GroceryOtpCheck, "shop_status_otp", "Registration complete")
                            goOn()

                        } else {
                            Utils.showToast(this@GroceryOtpCheck, "Enter the correct OTP")
                        }
                    } else {
                        Utils.showToast(this@GroceryOtpCheck, "இணையதள சேவையை சரிபார்க்கவும் ")
                    }
                } else if (otpBox2.text.toString().length != ZERO) {
                    // Focus passes to box 3 only when box 2 now holds text.
                    otpBox3.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        otpBox3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Same steps as box 1; the trim here works on s directly, without toString, with the
            // same result.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 1) {
                    otpBox3.setText(s.substring(1, s.length))
                    return
                }

                if (otpBox1.text.toString().isNotEmpty() && otpBox2.text.toString()
                        .isNotEmpty() && otpBox3.text.toString()
                        .isNotEmpty() && otpBox4.text.toString()
                        .isNotEmpty() && otpBox5.text.toString()
                        .isNotEmpty() && otpBox6.text.toString().isNotEmpty()
                ) {
                    Utils.hideKeyboard(this@GroceryOtpCheck, otpBox3);


                    val connectivityManager = this@GroceryOtpCheck
                        .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val isNetworkAvailable: Boolean =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val network = connectivityManager.activeNetwork
                            network != null && connectivityManager.getNetworkCapabilities(network)
                                ?.let { capabilities ->
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                } == true
                        } else {
                            @Suppress("DEPRECATION")
                            connectivityManager.activeNetworkInfo?.isConnected == true
                        }

                    if (isNetworkAvailable) {
                        var otp =
                            otpBox1.text.toString() + "" + otpBox2.text.toString() + "" + otpBox3.text.toString() + "" + otpBox4.text.toString() + "" + otpBox5.text.toString() + "" + otpBox6.text.toString()


                        var serOtp = prefs!!.getString(this@GroceryOtpCheck, "shop_reg_otp")
                        if (serOtp.equals(otp)) {

                            prefs!!.putString(this@GroceryOtpCheck, "shop_status_otp", "Registration complete")
                            goOn()

                        } else {
                            Utils.showToast(this@GroceryOtpCheck, "Enter the correct OTP")
                        }
                    } else {
                        Utils.showToast(this@GroceryOtpCheck, "இணையதள சேவையை சரிபார்க்கவும் ")
                    }

                } else if (otpBox3.text.toString().length != ZERO) {
                    // Focus passes to box 4 only when box 3 now holds text.
                    otpBox4.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        otpBox4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Same steps as box 1; while the code is incomplete it passes focus to box 5.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 1) {
                    otpBox4.setText(s.substring(1, s.length))
                    return
                }

                if (otpBox1.text.toString().isNotEmpty() && otpBox2.text.toString()
                        .isNotEmpty() && otpBox3.text.toString()
                        .isNotEmpty() && otpBox4.text.toString()
                        .isNotEmpty() && otpBox5.text.toString()
                        .isNotEmpty() && otpBox6.text.toString().isNotEmpty()
                ) {
                    Utils.hideKeyboard(this@GroceryOtpCheck, otpBox4);


                    val connectivityManager = this@GroceryOtpCheck
                        .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val isNetworkAvailable: Boolean =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val network = connectivityManager.activeNetwork
                            network != null && connectivityManager.getNetworkCapabilities(network)
                                ?.let { capabilities ->
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                } == true
                        } else {
                            @Suppress("DEPRECATION")
                            connectivityManager.activeNetworkInfo?.isConnected == true
                        }

                    if (isNetworkAvailable) {
                        var otp =
                            otpBox1.text.toString() + "" + otpBox2.text.toString() + "" + otpBox3.text.toString() + "" + otpBox4.text.toString() + "" + otpBox5.text.toString() + "" + otpBox6.text.toString()


                        var serOtp = prefs!!.getString(this@GroceryOtpCheck, "shop_reg_otp")
                        if (serOtp.equals(otp)) {

                            prefs!!.putString(this@GroceryOtpCheck, "shop_status_otp", "Registration complete")
                            goOn()

                        } else {
                            Utils.showToast(this@GroceryOtpCheck, "Enter the correct OTP")
                        }
                    } else {
                        Utils.showToast(this@GroceryOtpCheck, "இணையதள சேவையை சரிபார்க்கவும் ")
                    }
                } else if (otpBox4.text.toString().length != ZERO) {
                    otpBox5.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        otpBox5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Same steps as box 1; while the code is incomplete it passes focus to box 6.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 1) {
                    otpBox5.setText(s.substring(1, s.length))
                    return
                }

                if (otpBox1.text.toString().isNotEmpty() && otpBox2.text.toString()
                        .isNotEmpty() && otpBox3.text.toString()
                        .isNotEmpty() && otpBox4.text.toString()
                        .isNotEmpty() && otpBox5.text.toString()
                        .isNotEmpty() && otpBox6.text.toString().isNotEmpty()
                ) {
                    Utils.hideKeyboard(this@GroceryOtpCheck, otpBox5);


                    val connectivityManager = this@GroceryOtpCheck
                        .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val isNetworkAvailable: Boolean =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val network = connectivityManager.activeNetwork
                            network != null && connectivityManager.getNetworkCapabilities(network)
                                ?.let { capabilities ->
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                } == true
                        } else {
                            @Suppress("DEPRECATION")
                            connectivityManager.activeNetworkInfo?.isConnected == true
                        }

                    if (isNetworkAvailable) {
                        var otp =
                            otpBox1.text.toString() + "" + otpBox2.text.toString() + "" + otpBox3.text.toString() + "" + otpBox4.text.toString() + "" + otpBox5.text.toString() + "" + otpBox6.text.toString()


                        var serOtp = prefs!!.getString(this@GroceryOtpCheck, "shop_reg_otp")
                        if (serOtp.equals(otp)) {

                            prefs!!.putString(this@GroceryOtpCheck, "shop_status_otp", "Registration complete")
                            goOn()

                        } else {
                            Utils.showToast(this@GroceryOtpCheck, "Enter the correct OTP")
                        }
                    } else {
                        Utils.showToast(this@GroceryOtpCheck, "இணையதள சேவையை சரிபார்க்கவும் ")
                    }

                } else if (otpBox5.text.toString().length != ZERO) {
                    otpBox6.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })


        otpBox6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Last box: with no box after it, this watcher has no forward-focus branch. While the
            // code is incomplete it only trims its own text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 1) {
                    otpBox6.setText(s.substring(1, s.length))
                    return
                }

                // Filling box 6 last is the usual trigger for the check, but a box left empty
                // earlier keeps the check from running until that box is filled.
                if (otpBox1.text.toString().isNotEmpty() && otpBox2.text.toString()
                        .isNotEmpty() && otpBox3.text.toString()
                        .isNotEmpty() && otpBox4.text.toString()
                        .isNotEmpty() && otpBox5.text.toString()
                        .isNotEmpty() && otpBox6.text.toString().isNotEmpty()
                ) {
                    Utils.hideKeyboard(this@GroceryOtpCheck, otpBox6);


                    val connectivityManager = this@GroceryOtpCheck
                        .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val isNetworkAvailable: Boolean =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val network = connectivityManager.activeNetwork
                            network != null && connectivityManager.getNetworkCapabilities(network)
                                ?.let { capabilities ->
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                } == true
                        } else {
                            @Suppress("DEPRECATION")
                            connectivityManager.activeNetworkInfo?.isConnected == true
                        }

                    if (isNetworkAvailable) {
                        var otp =
                            otpBox1.text.toString() + "" + otpBox2.text.toString() + "" + otpBox3.text.toString() + "" + otpBox4.text.toString() + "" + otpBox5.text.toString() + "" + otpBox6.text.toString()


                        var serOtp = prefs!!.getString(this@GroceryOtpCheck, "shop_reg_otp")
                        if (serOtp.equals(otp)) {

                            prefs!!.putString(this@GroceryOtpCheck, "shop_status_otp", "Registration complete")
                            goOn()

                        } else {
                            Utils.showToast(this@GroceryOtpCheck, "Enter the correct OTP")
                        }
                    } else {
                        Utils.showToast(this@GroceryOtpCheck, "இணையதள சேவையை சரிபார்க்கவும் ")
                    }

                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /** After the right OTP a buyer goes on to the buyer form, as the app's own grocery OTP screen does. */
    private fun goOn() {
        // For a register_type of exactly "seller" nothing happens here, so the screen stays open
        // with the status already saved. Any other value, including a missing one, takes the buyer
        // path.
        if (prefs!!.getString(this, "register_type") != "seller") {
            // Calling finish before startActivity still launches the next screen. Finishing
            // removes this screen from the back stack, so Back does not return to the OTP boxes.
            finish()
            startActivity(Intent(this, GroceryShopBuyerReg::class.java))
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so no tick or onFinish writes to resendView after the
        // activity is torn down.
        resendTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Passes the saved phone number to GroceryNumberReg under the "numm" extra, then closes this
     * screen. The countdown stops through onDestroy, and any later OTP screen starts again at 120.
     */
    fun edit_num(v: View?) {
        var i = Intent(this, GroceryNumberReg::class.java)
        i.putExtra("numm", "" + prefs!!.getString(this, "shop_reg_phone"))

        finish()
        startActivity(i)
    }

    companion object {
        /**
         * The length each watcher's forward-focus check compares against.
         */
        const val ZERO = 0
    }
}
