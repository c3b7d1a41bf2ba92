/*
 * Runs a six-box one-time-code screen that compares the typed digits with a code already stored on
 * the device, reading every value from PreferenceStore under keys that end with the stored
 * sytaria_type value. onCreate sets up the toolbar, a shared Retrofit-backed ApiService, a
 * 90-second countdown on the resend label, and one TextWatcher per box. Each watcher moves focus
 * forward and, once all six boxes hold text, runs the same check. In change_num mode a match calls
 * submitNumberChange, which posts the number through ApiService.changeNumber; otherwise a match
 * writes completion flags and chooses the next screen. otpTimer lets onDestroy stop the countdown.
 */
package brinoria.calendar.services.library.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import com.google.gson.GsonBuilder
import fl.ResponseHandler
import android.os.Handler
import android.os.Looper
import j3.CounterClickListener
import kl.ApiService
import kl.LoggerHolder
import kl.RetrofitProvider
import brinoria.calendar.services.library.R
import ol.AppConfig
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Expects the code, phone number, user id, mode and registration status to be stored under the
 * type-suffixed keys before it opens. The only request sent from here is the number change.
 */
class CalendarServiceOtpCheck : AppCompatActivity() {

    /**
     * Every read and write in this class goes through this one PreferenceStore, with the activity
     * passed as context.
     */
    var prefs = PreferenceStore()
    var toolbar: Toolbar? = null
    /**
     * Shown and then lowered on each tick, so the label counts 90, 89, 88 and so on; onTick is the
     * only place in this class that changes it.
     */
    var countdownSeconds = 90
    /**
     * The six boxes hold the code in order. Their texts are joined from otp1 to otp6, and all are
     * assigned in onCreate before any watcher is added.
     */
    lateinit var otp1: AppCompatEditText
    lateinit var otp2: AppCompatEditText
    lateinit var otp3: AppCompatEditText
    lateinit var otp4: AppCompatEditText
    lateinit var otp5: AppCompatEditText
    lateinit var otp6: AppCompatEditText
    /**
     * Serves as both the countdown display and the resend control; each tick replaces its text
     * with a number, and onFinish sets the resend prompt.
     */
    lateinit var resend: TextView
    /**
     * Set in onCreate from the shared Retrofit; submitNumberChange reaches it through a safe call,
     * so while it is null no request is sent.
     */
    var otpService: ApiService? = null
    /**
     * Kept only so onDestroy can cancel the running countdown.
     */
    private var otpTimer: CountDownTimer? = null

    /**
     * Closes the screen and, when the stored Progi_Reg_Click value is 1, opens
     * CalendarServiceHomePage in its place; any other value only closes it. The toolbar's up arrow
     * also comes here through onOptionsItemSelected.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val sytaria_comment_list_click = prefs.getInt(this, "Progi_Reg_Click")
        finish()
        // startActivity after finish still works because finish only schedules the close; the home
        // page replaces this screen instead of stacking on top of it.
        if (sytaria_comment_list_click == 1) {
            startActivity(Intent(this, CalendarServiceHomePage::class.java))
        }
    }

    /**
     * Sets up the whole screen in one pass. The views must be found before the timer starts and
     * before the watchers are added, because both write to them or read from them; all
     * verification lives in the watchers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cst_layout_otpcheck)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The !! depends on setSupportActionBar having just installed the toolbar, which makes
        // supportActionBar present.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The title is set on both the toolbar and the action bar so that both show the same text.
        toolbar!!.title = "OTP Verification"
        supportActionBar!!.title = "OTP Verification"
        toolbar!!.setBackgroundColor(CalendarUtils.getThemeColor(this))
        // Two-minute connect and read timeouts plus the shared logging interceptor. This client
        // and the Gson below are used only when no shared Retrofit exists yet.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .addInterceptor(LoggerHolder.interceptor)
            .build()
        // Lenient mode lets Gson accept JSON that strict parsing would reject.
        val gson = GsonBuilder()
            .setLenient()
            .create()
        // Builds Retrofit once and keeps it in RetrofitProvider; a later onCreate that finds it
        // already set reuses that instance with whatever client it was built with.
        if (RetrofitProvider.retrofit == null) {
            val retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppConfig.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // the callbacks touch views: they run on the main thread, as Retrofit gives them on a device
                .callbackExecutor(Handler(Looper.getMainLooper())::post)
                .build()
            RetrofitProvider.retrofit = retrofit
        }

        // Read back from the provider so that both branches use the same instance.
        val retrofit = RetrofitProvider.retrofit

        // The !! holds because the branch above assigns the provider whenever it was null.
        otpService = retrofit!!.create(ApiService::class.java)

        otp1 = findViewById(R.id.otp1)
        otp2 = findViewById(R.id.otp2)
        otp3 = findViewById(R.id.otp3)
        otp4 = findViewById(R.id.otp4)
        otp5 = findViewById(R.id.otp5)
        otp6 = findViewById(R.id.otp6)

        resend = findViewById(R.id.resend)

        // Shows the number stored for the current type; for example, type x reads key
        // sytaria_reg_phonex. The leading "" + turns a missing value into the text null.
        findViewById<TextView>(R.id.num_edit).text =
            "" + prefs.getString(
                this,
                "sytaria_reg_phone" + prefs.getString(this, "sytaria_type")
            )

        // Start the countdown
        val countDownTimer = object : CountDownTimer(90000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Show the remaining seconds
                resend.text = countdownSeconds.toString()
                // The value is lowered after it is shown, so the first tick displays 90.
                countdownSeconds--
            }

            // Swaps the number for the resend prompt; countdownSeconds keeps whatever value it had
            // reached.
            override fun onFinish() {
                // Timer has finished
                resend.text = "RESEND OTP"
            }
        }
        // Started first and then stored in otpTimer, so onDestroy can stop it.
        countDownTimer.start()
        otpTimer = countDownTimer

        resend.setOnClickListener(
            CounterClickListener(
                this
            )
        )

        // Each box has its own watcher, and all six run the same check on every change, so the
        // code is verified from whichever box completes it, not only from the last one.
        otp1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            // This also fires on deletions. Clearing a box makes the all-filled test fail, and the
            // focus step then does nothing because this box is now empty.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // The check needs text in all six boxes. For example, with only otp1 filled,
                // typing into otp1 moves focus to otp2 and nothing is compared.
                if (otp1.text.toString().isNotEmpty() && otp2.text.toString()
                        .isNotEmpty() && otp3.text.toString().isNotEmpty() && otp4.text.toString()
                        .isNotEmpty() && otp5.text.toString()
                        .isNotEmpty() && otp6.text.toString().isNotEmpty()
                ) {

                    // The keyboard is hidden before any outcome, including a wrong code, so
                    // retyping starts with a tap on a box.
                    CalendarUtils.hideKeyboard(
                        this@CalendarServiceOtpCheck,
                        otp1
                    ) // Custom method to hide keyboard
                    // Joins the six texts in box order; for example, 4, 0, 2, 7, 1, 9 gives
                    // "402719". The leading "" makes + build a String from the Editable values.
                    val typedOtp =
                        "" + otp1.text + otp2.text + otp3.text + otp4.text + otp5.text + otp6.text
                    // Connectivity is checked before either branch, although the registration
                    // branch only compares against the stored code and sends no request.
                    if (isNetworkAvailable(this@CalendarServiceOtpCheck)) {
                        // Number-change mode applies when prigi_modes plus the type suffix holds
                        // change_num. Both outcomes end with return, so the registration steps
                        // below never run in this mode.
                        if (prefs.getString(
                                this@CalendarServiceOtpCheck,
                                "prigi_modes" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                            ).equals("change_num")
                        ) {
                            if (prefs.getString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                ).equals(typedOtp)
                            ) {
                                // Passes the stored new number, the type and the stored user id.
                                // The reply is handled by ResponseHandler, not by this watcher.
                                submitNumberChange(
                                    "" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_reg_phone" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                    ),
                                    "" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type"),
                                    "" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_reg_userid" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                    )
                                )
                                return
                            } else {
                                // A wrong code in change_num mode shows a toast and leaves the
                                // boxes filled; editing any box runs the check again.
                                CalendarUtils.showToast(
                                    this@CalendarServiceOtpCheck,
                                    "Enter the correct OTP"
                                )
                                return
                            }
                        }
                        // Registration path: the typed code is compared with the same stored key,
                        // sytaria_reg_otp plus the type.
                        if (prefs.getString(
                                this@CalendarServiceOtpCheck,
                                "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                            ).equals(typedOtp)
                        ) {
                            // Written before the status is read, so every matching registration
                            // sets this flag, whichever route follows.
                            prefs.putString(this@CalendarServiceOtpCheck,
                                "sytaria_status_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type"),
                                "Registration complete"
                            )
                            // The status stored for this type picks the route: a value containing
                            // "existing user" takes the close path, and anything else opens
                            // CalendarServiceAdd.
                            val linkValue = prefs.getString(
                                this@CalendarServiceOtpCheck, "sytaria_reg_status" +
                                        prefs.getString(
                                            this@CalendarServiceOtpCheck,
                                            "sytaria_type"
                                        )
                            )
                            // contains is case-sensitive and matches anywhere in the string; for
                            // example, "status: existing user" matches, but "Existing User" goes
                            // to the else branch.
                            if (linkValue!!.contains("existing user")) {
                                prefs.putString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_comp_status" +
                                            prefs.getString(
                                                this@CalendarServiceOtpCheck,
                                                "sytaria_type"
                                            ),
                                    "Registration complete"
                                )
                                // Same Progi_Reg_Click flag that onBackPressed reads: 1 opens the
                                // home page after closing, and any other value only closes this
                                // screen.
                                val sytaria_comment_list_click = prefs.getInt(
                                    this@CalendarServiceOtpCheck,
                                    "Progi_Reg_Click"
                                )

                                if (sytaria_comment_list_click == 1) {
                                    finish()
                                    startActivity(
                                        Intent(
                                            this@CalendarServiceOtpCheck,
                                            CalendarServiceHomePage::class.java
                                        )
                                    )
                                } else {
                                    finish()
                                }
                            } else {
                                // Overwrites the mode stored for this type. Since the change_num
                                // branch returned earlier, this runs only when the mode held some
                                // other value or nothing.
                                prefs.putString(
                                    this@CalendarServiceOtpCheck,
                                    "prigi_modes" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_type"
                                    ),
                                    "register"
                                )
                                // This screen closes before CalendarServiceAdd starts, so going
                                // back from there skips it.
                                finish()
                                startActivity(
                                    Intent(
                                        this@CalendarServiceOtpCheck,
                                        CalendarServiceAdd::class.java
                                    )
                                )
                            }
                        } else {
                            // A mismatch keeps the screen open with all boxes filled, and changing
                            // any box reruns the whole check.
                            CalendarUtils.showToast(this@CalendarServiceOtpCheck, "Enter the correct OTP")
                        }
                    } else {
                        // Shown when isNetworkAvailable finds no suitable transport; nothing is
                        // compared or stored in that case.
                        CalendarUtils.showToast(
                            this@CalendarServiceOtpCheck,
                            "இணையதள சேவையை சரிபார்க்கவும் "
                        )
                    }
                } else {
                    // Partial entry: focus moves to the next box once this one has text. Nothing
                    // here moves focus backward on delete.
                    if (otp1.text.toString().isNotEmpty()) {
                        otp2.requestFocus() // Move to the next EditText
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Second box: the same check, with focus moving on to otp3 while the code is incomplete.
        otp2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (otp1.text.toString().isNotEmpty() && otp2.text.toString()
                        .isNotEmpty() && otp3.text.toString().isNotEmpty() && otp4.text.toString()
                        .isNotEmpty() && otp5.text.toString()
                        .isNotEmpty() && otp6.text.toString().isNotEmpty()
                ) {

                    CalendarUtils.hideKeyboard(
                        this@CalendarServiceOtpCheck,
                        otp2
                    ) // Custom method to hide keyboard
                    val typedOtp =
                        "" + otp1.text + otp2.text + otp3.text + otp4.text + otp5.text + otp6.text
                    // isNetworkAvailable is called again on every complete edit, so regaining a
                    // connection and editing a box is enough to retry.
                    if (isNetworkAvailable(this@CalendarServiceOtpCheck)) {
                        if (prefs.getString(
                                this@CalendarServiceOtpCheck,
                                "prigi_modes" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                            ).equals("change_num")
                        ) {
                            // In this watcher a mismatch is handled first and returns, so the
                            // check below only sees a matching code.
                            if (!prefs.getString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                ).equals(typedOtp)
                            ) {
                                CalendarUtils.showToast(
                                    this@CalendarServiceOtpCheck,
                                    "Enter the correct OTP"
                                )
                                return
                            }
                            if (prefs.getString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                ).equals(typedOtp)
                            ) {
                                // Starts the request; its progress dialog covers the screen while
                                // the call runs.
                                submitNumberChange(
                                    "" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_reg_phone" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                    ),
                                    "" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type"),
                                    "" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_reg_userid" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                    )
                                )
                                return
                            } else {
                                CalendarUtils.showToast(
                                    this@CalendarServiceOtpCheck,
                                    "Enter the correct OTP"
                                )
                                return
                            }
                        }
                        // The stored code is read again for the registration path; every prefs
                        // call here looks up sytaria_type anew.
                        if (prefs.getString(
                                this@CalendarServiceOtpCheck,
                                "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                            ).equals(typedOtp)
                        ) {
                            prefs.putString(this@CalendarServiceOtpCheck,
                                "sytaria_status_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type"),
                                "Registration complete"
                            )
                            // Read fresh on each attempt, so the route follows the status stored
                            // at the moment the last box is filled.
                            val linkValue = prefs.getString(
                                this@CalendarServiceOtpCheck, "sytaria_reg_status" +
                                        prefs.getString(
                                            this@CalendarServiceOtpCheck,
                                            "sytaria_type"
                                        )
                            )
                            // For example, a stored status of "new user" has no "existing user"
                            // inside it, so it goes on to CalendarServiceAdd.
                            if (linkValue!!.contains("existing user")) {
                                prefs.putString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_comp_status" +
                                            prefs.getString(
                                                this@CalendarServiceOtpCheck,
                                                "sytaria_type"
                                            ),
                                    "Registration complete"
                                )
                                val sytaria_comment_list_click = prefs.getInt(
                                    this@CalendarServiceOtpCheck,
                                    "Progi_Reg_Click"
                                )

                                // finish comes before startActivity here too; the launch still
                                // happens because finish only schedules the close.
                                if (sytaria_comment_list_click == 1) {
                                    finish()
                                    startActivity(
                                        Intent(
                                            this@CalendarServiceOtpCheck,
                                            CalendarServiceHomePage::class.java
                                        )
                                    )
                                } else {
                                    finish()
                                }
                            } else {
                                // Stores register as this type's mode before the new screen opens.
                                prefs.putString(
                                    this@CalendarServiceOtpCheck,
                                    "prigi_modes" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_type"
                                    ),
                                    "register"
                                )
                                finish()
                                startActivity(
                                    Intent(
                                        this@CalendarServiceOtpCheck,
                                        CalendarServiceAdd::class.java
                                    )
                                )
                            }
                        } else {
                            // Wrong registration code: the toast is the only effect, and no
                            // preference is written.
                            CalendarUtils.showToast(this@CalendarServiceOtpCheck, "Enter the correct OTP")
                        }
                    } else {
                        // No network: the filled boxes stay as typed, so the next edit runs the
                        // check again.
                        CalendarUtils.showToast(
                            this@CalendarServiceOtpCheck,
                            "இணையதள சேவையை சரிபார்க்கவும் "
                        )
                    }
                } else {
                    // Box two filled while others are empty: focus goes to otp3; an empty otp1 is
                    // not revisited.
                    if (otp2.text.toString().isNotEmpty()) {
                        otp3.requestFocus() // Move to the next EditText
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Third box: the same check, and partial entry hands focus to otp4.
        otp3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (otp1.text.toString().isNotEmpty() && otp2.text.toString()
                        .isNotEmpty() && otp3.text.toString().isNotEmpty() && otp4.text.toString()
                        .isNotEmpty() && otp5.text.toString()
                        .isNotEmpty() && otp6.text.toString().isNotEmpty()
                ) {

                    // otp3 is passed as the view for hiding the keyboard; each watcher passes its
                    // own box.
                    CalendarUtils.hideKeyboard(
                        this@CalendarServiceOtpCheck,
                        otp3
                    ) // Custom method to hide keyboard
                    val typedOtp =
                        "" + otp1.text + otp2.text + otp3.text + otp4.text + otp5.text + otp6.text
                    if (isNetworkAvailable(this@CalendarServiceOtpCheck)) {
                        // The type suffix is looked up inside each key, so the value of
                        // sytaria_type decides which set of keys every read here uses.
                        if (prefs.getString(
                                this@CalendarServiceOtpCheck,
                                "prigi_modes" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                            ).equals("change_num")
                        ) {
                            if (prefs.getString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                ).equals(typedOtp)
                            ) {
                                // Reached only with a matching code in change_num mode; the
                                // request goes out and this watcher ends at the return below.
                                submitNumberChange(
                                    "" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_reg_phone" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                    ),
                                    "" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type"),
                                    "" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_reg_userid" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                    )
                                )
                                return
                            } else {
                                CalendarUtils.showToast(
                                    this@CalendarServiceOtpCheck,
                                    "Enter the correct OTP"
                                )
                                return
                            }
                        }
                        // Runs when the stored mode is anything other than change_num, including
                        // when no mode is stored.
                        if (prefs.getString(
                                this@CalendarServiceOtpCheck,
                                "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                            ).equals(typedOtp)
                        ) {
                            // This flag is set even on the path that only closes the screen.
                            prefs.putString(this@CalendarServiceOtpCheck,
                                "sytaria_status_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type"),
                                "Registration complete"
                            )
                            val linkValue = prefs.getString(
                                this@CalendarServiceOtpCheck, "sytaria_reg_status" +
                                        prefs.getString(
                                            this@CalendarServiceOtpCheck,
                                            "sytaria_type"
                                        )
                            )
                            // The route depends only on the stored status text, not on anything
                            // typed.
                            if (linkValue!!.contains("existing user")) {
                                prefs.putString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_comp_status" +
                                            prefs.getString(
                                                this@CalendarServiceOtpCheck,
                                                "sytaria_type"
                                            ),
                                    "Registration complete"
                                )
                                val sytaria_comment_list_click = prefs.getInt(
                                    this@CalendarServiceOtpCheck,
                                    "Progi_Reg_Click"
                                )

                                // A value of 1 closes this screen and opens the home page; 0 or
                                // any other number only closes it.
                                if (sytaria_comment_list_click == 1) {
                                    finish()
                                    startActivity(
                                        Intent(
                                            this@CalendarServiceOtpCheck,
                                            CalendarServiceHomePage::class.java
                                        )
                                    )
                                } else {
                                    finish()
                                }
                            } else {
                                // New-account route: the mode becomes register, then
                                // CalendarServiceAdd opens.
                                prefs.putString(
                                    this@CalendarServiceOtpCheck,
                                    "prigi_modes" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_type"
                                    ),
                                    "register"
                                )
                                finish()
                                startActivity(
                                    Intent(
                                        this@CalendarServiceOtpCheck,
                                        CalendarServiceAdd::class.java
                                    )
                                )
                            }
                        } else {
                            // A mismatch leaves every box filled, so a single corrected digit in
                            // any box triggers another full check.
                            CalendarUtils.showToast(this@CalendarServiceOtpCheck, "Enter the correct OTP")
                        }
                    } else {
                        // The network toast appears instead of any result; nothing else changes.
                        CalendarUtils.showToast(
                            this@CalendarServiceOtpCheck,
                            "இணையதள சேவையை சரிபார்க்கவும் "
                        )
                    }
                } else {
                    // Third box filled while the code is incomplete: focus goes to otp4.
                    if (otp3.text.toString().isNotEmpty()) {
                        otp4.requestFocus() // Move to the next EditText
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Fourth box: the same check, and partial entry hands focus to otp5.
        otp4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (otp1.text.toString().isNotEmpty() && otp2.text.toString()
                        .isNotEmpty() && otp3.text.toString().isNotEmpty() && otp4.text.toString()
                        .isNotEmpty() && otp5.text.toString()
                        .isNotEmpty() && otp6.text.toString().isNotEmpty()
                ) {

                    CalendarUtils.hideKeyboard(
                        this@CalendarServiceOtpCheck,
                        otp4
                    ) // Custom method to hide keyboard
                    // All six texts are joined again here, whichever box changed.
                    val typedOtp =
                        "" + otp1.text + otp2.text + otp3.text + otp4.text + otp5.text + otp6.text
                    // Both outcomes below need a usable network.
                    if (isNetworkAvailable(this@CalendarServiceOtpCheck)) {
                        // change_num mode uses the same stored code as registration but sends a
                        // request instead of writing completion flags.
                        if (prefs.getString(
                                this@CalendarServiceOtpCheck,
                                "prigi_modes" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                            ).equals("change_num")
                        ) {
                            if (prefs.getString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                ).equals(typedOtp)
                            ) {
                                // Sends the number-change request with values read from
                                // preferences at this moment.
                                submitNumberChange(
                                    "" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_reg_phone" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                    ),
                                    "" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type"),
                                    "" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_reg_userid" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                    )
                                )
                                return
                            } else {
                                CalendarUtils.showToast(
                                    this@CalendarServiceOtpCheck,
                                    "Enter the correct OTP"
                                )
                                return
                            }
                        }
                        if (prefs.getString(
                                this@CalendarServiceOtpCheck,
                                "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                            ).equals(typedOtp)
                        ) {
                            // Completion is written under sytaria_status_otp plus the type, so
                            // each type keeps its own flag.
                            prefs.putString(this@CalendarServiceOtpCheck,
                                "sytaria_status_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type"),
                                "Registration complete"
                            )
                            val linkValue = prefs.getString(
                                this@CalendarServiceOtpCheck, "sytaria_reg_status" +
                                        prefs.getString(
                                            this@CalendarServiceOtpCheck,
                                            "sytaria_type"
                                        )
                            )
                            // For example, a status of "existing user" leads to the close path and
                            // also writes sytaria_reg_comp_status.
                            if (linkValue!!.contains("existing user")) {
                                prefs.putString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_comp_status" +
                                            prefs.getString(
                                                this@CalendarServiceOtpCheck,
                                                "sytaria_type"
                                            ),
                                    "Registration complete"
                                )
                                val sytaria_comment_list_click = prefs.getInt(
                                    this@CalendarServiceOtpCheck,
                                    "Progi_Reg_Click"
                                )

                                // Same routing as every other watcher; the flag is read only after
                                // a match.
                                if (sytaria_comment_list_click == 1) {
                                    finish()
                                    startActivity(
                                        Intent(
                                            this@CalendarServiceOtpCheck,
                                            CalendarServiceHomePage::class.java
                                        )
                                    )
                                } else {
                                    finish()
                                }
                            } else {
                                // Only non-existing users have their mode overwritten.
                                prefs.putString(
                                    this@CalendarServiceOtpCheck,
                                    "prigi_modes" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_type"
                                    ),
                                    "register"
                                )
                                finish()
                                startActivity(
                                    Intent(
                                        this@CalendarServiceOtpCheck,
                                        CalendarServiceAdd::class.java
                                    )
                                )
                            }
                        } else {
                            // The toast is the only feedback; the focus stays where it was.
                            CalendarUtils.showToast(this@CalendarServiceOtpCheck, "Enter the correct OTP")
                        }
                    } else {
                        CalendarUtils.showToast(
                            this@CalendarServiceOtpCheck,
                            "இணையதள சேவையை சரிபார்க்கவும் "
                        )
                    }
                } else {
                    // Fourth box filled while the code is incomplete: focus goes to otp5.
                    if (otp4.text.toString().isNotEmpty()) {
                        otp5.requestFocus() // Move to the next EditText
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Fifth box: the same check, and partial entry hands focus to otp6.
        otp5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (otp1.text.toString().isNotEmpty() && otp2.text.toString()
                        .isNotEmpty() && otp3.text.toString().isNotEmpty() && otp4.text.toString()
                        .isNotEmpty() && otp5.text.toString()
                        .isNotEmpty() && otp6.text.toString().isNotEmpty()
                ) {

                    CalendarUtils.hideKeyboard(
                        this@CalendarServiceOtpCheck,
                        otp5
                    ) // Custom method to hide keyboard
                    val typedOtp =
                        "" + otp1.text + otp2.text + otp3.text + otp4.text + otp5.text + otp6.text
                    // Offline edits are not queued; once online, the check runs again on the next
                    // change.
                    if (isNetworkAvailable(this@CalendarServiceOtpCheck)) {
                        if (prefs.getString(
                                this@CalendarServiceOtpCheck,
                                "prigi_modes" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                            ).equals("change_num")
                        ) {
                            // Compared with String equality, so a stored code with extra spaces or
                            // a different length never matches the six joined texts.
                            if (prefs.getString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                ).equals(typedOtp)
                            ) {
                                // Request values come from preferences and the type, never from
                                // the typed code.
                                submitNumberChange(
                                    "" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_reg_phone" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                    ),
                                    "" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type"),
                                    "" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_reg_userid" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                    )
                                )
                                return
                            } else {
                                CalendarUtils.showToast(
                                    this@CalendarServiceOtpCheck,
                                    "Enter the correct OTP"
                                )
                                return
                            }
                        }
                        // A matching code starts the registration completion steps.
                        if (prefs.getString(
                                this@CalendarServiceOtpCheck,
                                "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                            ).equals(typedOtp)
                        ) {
                            prefs.putString(this@CalendarServiceOtpCheck,
                                "sytaria_status_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type"),
                                "Registration complete"
                            )
                            val linkValue = prefs.getString(
                                this@CalendarServiceOtpCheck, "sytaria_reg_status" +
                                        prefs.getString(
                                            this@CalendarServiceOtpCheck,
                                            "sytaria_type"
                                        )
                            )
                            // Existing user: both completion flags are written before the screen
                            // closes.
                            if (linkValue!!.contains("existing user")) {
                                prefs.putString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_comp_status" +
                                            prefs.getString(
                                                this@CalendarServiceOtpCheck,
                                                "sytaria_type"
                                            ),
                                    "Registration complete"
                                )
                                val sytaria_comment_list_click = prefs.getInt(
                                    this@CalendarServiceOtpCheck,
                                    "Progi_Reg_Click"
                                )

                                // A flag value of 1 sends the user on to the home page.
                                if (sytaria_comment_list_click == 1) {
                                    finish()
                                    startActivity(
                                        Intent(
                                            this@CalendarServiceOtpCheck,
                                            CalendarServiceHomePage::class.java
                                        )
                                    )
                                } else {
                                    finish()
                                }
                            } else {
                                // For a new account the stored mode becomes register.
                                prefs.putString(
                                    this@CalendarServiceOtpCheck,
                                    "prigi_modes" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_type"
                                    ),
                                    "register"
                                )
                                finish()
                                startActivity(
                                    Intent(
                                        this@CalendarServiceOtpCheck,
                                        CalendarServiceAdd::class.java
                                    )
                                )
                            }
                        } else {
                            // A wrong code leaves every preference unchanged.
                            CalendarUtils.showToast(this@CalendarServiceOtpCheck, "Enter the correct OTP")
                        }
                    } else {
                        CalendarUtils.showToast(
                            this@CalendarServiceOtpCheck,
                            "இணையதள சேவையை சரிபார்க்கவும் "
                        )
                    }
                } else {
                    // Fifth box filled while the code is incomplete: focus goes to otp6.
                    if (otp5.text.toString().isNotEmpty()) {
                        otp6.requestFocus() // Move to the next EditText
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Last box: there is no partial-entry step, so while any box is empty, typing here only
        // stores the text.
        otp6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Filling otp6 last is the usual way the check starts, but any box can complete
                // the code.
                if (otp1.text.toString().isNotEmpty() && otp2.text.toString()
                        .isNotEmpty() && otp3.text.toString().isNotEmpty() && otp4.text.toString()
                        .isNotEmpty() && otp5.text.toString()
                        .isNotEmpty() && otp6.text.toString().isNotEmpty()
                ) {
                    CalendarUtils.hideKeyboard(
                        this@CalendarServiceOtpCheck,
                        otp6
                    ) // Custom method to hide keyboard
                    val typedOtp =
                        "" + otp1.text + otp2.text + otp3.text + otp4.text + otp5.text + otp6.text
                    // Network state is checked at the moment the code is complete.
                    if (isNetworkAvailable(this@CalendarServiceOtpCheck)) {
                        if (prefs.getString(
                                this@CalendarServiceOtpCheck,
                                "prigi_modes" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                            ).equals("change_num")
                        ) {
                            // change_num mode with a matching code sends the request and ends this
                            // handler.
                            if (prefs.getString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                ).equals(typedOtp)
                            ) {
                                submitNumberChange(
                                    "" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_reg_phone" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                    ),
                                    "" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type"),
                                    "" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_reg_userid" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                                    )
                                )
                                return
                            } else {
                                CalendarUtils.showToast(
                                    this@CalendarServiceOtpCheck,
                                    "Enter the correct OTP"
                                )
                                return
                            }
                        }
                        // Registration mode compares the typed code with the stored one on the
                        // device.
                        if (prefs.getString(
                                this@CalendarServiceOtpCheck,
                                "sytaria_reg_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type")
                            ).equals(typedOtp)
                        ) {
                            prefs.putString(this@CalendarServiceOtpCheck,
                                "sytaria_status_otp" + prefs.getString(this@CalendarServiceOtpCheck, "sytaria_type"),
                                "Registration complete"
                            )
                            val linkValue = prefs.getString(
                                this@CalendarServiceOtpCheck, "sytaria_reg_status" +
                                        prefs.getString(
                                            this@CalendarServiceOtpCheck,
                                            "sytaria_type"
                                        )
                            )
                            // The status text decides between closing this screen and opening
                            // CalendarServiceAdd.
                            if (linkValue!!.contains("existing user")) {
                                prefs.putString(
                                    this@CalendarServiceOtpCheck,
                                    "sytaria_reg_comp_status" +
                                            prefs.getString(
                                                this@CalendarServiceOtpCheck,
                                                "sytaria_type"
                                            ),
                                    "Registration complete"
                                )
                                val sytaria_comment_list_click = prefs.getInt(
                                    this@CalendarServiceOtpCheck,
                                    "Progi_Reg_Click"
                                )

                                // A flag value of 1 opens the home page after closing.
                                if (sytaria_comment_list_click == 1) {
                                    finish()
                                    startActivity(
                                        Intent(
                                            this@CalendarServiceOtpCheck,
                                            CalendarServiceHomePage::class.java
                                        )
                                    )
                                } else {
                                    finish()
                                }
                            } else {
                                // For a new account, register is stored as the mode before the
                                // next screen opens.
                                prefs.putString(
                                    this@CalendarServiceOtpCheck,
                                    "prigi_modes" + prefs.getString(
                                        this@CalendarServiceOtpCheck,
                                        "sytaria_type"
                                    ),
                                    "register"
                                )
                                finish()
                                startActivity(
                                    Intent(
                                        this@CalendarServiceOtpCheck,
                                        CalendarServiceAdd::class.java
                                    )
                                )
                            }
                        } else {
                            // A wrong code in registration mode shows a toast and writes nothing.
                            CalendarUtils.showToast(this@CalendarServiceOtpCheck, "Enter the correct OTP")
                        }
                    } else {
                        // Offline: the toast shows, and the code is compared on the next edit.
                        CalendarUtils.showToast(
                            this@CalendarServiceOtpCheck,
                            "இணையதள சேவையை சரிபார்க்கவும் "
                        )
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

    }

    // True when the active network has a Wi-Fi, cellular, Ethernet or Bluetooth transport
    private fun isNetworkAvailable(context: Context): Boolean {
        // The connectivity service supplies both the newer capability checks and the older
        // NetworkInfo fallback.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork and getNetworkCapabilities are available from Android M, so older releases
        // take the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no active network the method returns false at once.
            val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
            // Capabilities can be missing for a network, and that case also counts as unavailable.
            val networkCapabilities: NetworkCapabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            // Only the transport type is checked, not whether the network reaches the internet;
            // for example, a joined Wi-Fi network without internet access still returns true.
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        } else {
            // Before Android M the result is true only when an active NetworkInfo exists and
            // reports itself connected.
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
    }

    /**
     * Sends the number change: it shows a progress dialog, builds a form map, logs it, and
     * enqueues ApiService.changeNumber with ResponseHandler as the callback. It returns at once
     * without waiting for the reply.
     */
    private fun submitNumberChange(phoneNo: String, type: String, userid: String) {
        // The dialog is shown without being stored in any field of this class.
        CalendarUtils.createProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show()

        // Request fields: action is always changed; newmobile, type and userid come from the
        // arguments; from_app is read from preferences, and a missing value becomes the text null
        // through the "" + prefix.
        val map = HashMap<String, String>()
        map["action"] = "changed"
        map["newmobile"] = "" + phoneNo
        map["type"] = "" + type
        map["userid"] = "" + userid
        map["from_app"] =
            "" + prefs.getString(this, "calendar_services_tamil_app_source_name")
        println("== map : $map")

        // enqueue runs the call off the calling thread; when the Retrofit was built in onCreate
        // above, ResponseHandler's callbacks arrive on the main thread through the main-looper
        // executor.
        otpService?.changeNumber(map)?.enqueue(
            ResponseHandler(
                this
            )
        )
    }

    /**
     * Cancelling the timer stops ticks from writing to the resend label after the activity is
     * gone, and clearing the field drops the reference before the superclass teardown.
     */
    override fun onDestroy() {
        otpTimer?.cancel()
        otpTimer = null
        super.onDestroy()
    }

    companion object {
        const val ZERO = 0
    }

    /**
     * The up arrow enabled in onCreate is routed to onBackPressed, so it follows the same
     * Progi_Reg_Click routing; the superclass result is returned for every item, including home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
