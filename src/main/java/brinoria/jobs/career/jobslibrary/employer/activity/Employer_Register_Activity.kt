/*
 * Drives the employer sign-in screen. onCreate sets up the image slider, the Truecaller SDK, the
 * phone form and the terms text, then checks connectivity and notification permission. A typed
 * phone number goes through SendOtpCodeConnection, and a shared Truecaller profile goes from
 * truecallerCallback into postToServer. Both queue POST requests on RequestManager with the same
 * headers and hand the input map to listeners built with this activity. The employer_change_number
 * preference switches both endpoints to their change variants and hides Truecaller, and the OTP
 * countdown is rebuilt in onResume and cancelled in onStop.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import brinoria.book.store.library.custom_views.autoimageslider.SliderAnimations
import callbacks.ErrorCallback
import com.android.volley.toolbox.StringRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import databinding.ActivityEmployerRegisterBinding
import brinoria.book.store.library.custom_views.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import java.util.HashMap
import login.LoginResponseListener
import app.paging.RequestManager
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import app.callbacks.PreferenceStore
import registry.AppRegistry
import brinoria.jobs.career.jobslibrary.R
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import otp.SendOtpResponseListener
import registration.FormRequest
import registration.ListFactory
import registration.LoginErrorListener
import registration.SendOtpErrorListener
import state.PopupStateHolder
import v1.ActionListener

class Employer_Register_Activity : AppCompatActivity() {

    companion object {
        const val ZERO: Int = 0
    }

    /**
     * Read by onResume together with countDownTimer and otpDialog: the timer is restarted only
     * while this is false and both of those are non-null.
     */
    var timerFinished: Boolean = false

    /**
     * Remaining countdown in milliseconds; onResume passes it to ListFactory so the new timer
     * starts from this point rather than from the beginning.
     */
    var timerMillis: Long = 0

    var countDownTimer: CountDownTimer? = null

    var resendTextView: TextView? = null

    var otpDialog: Dialog? = null

    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * SmsRetrievedReceiver sets this back to null right after unregistering it on a successful
     * read, and checks for null first, so the same receiver is not unregistered twice.
     */
    var smsReceiver: BroadcastReceiver? = null

    /**
     * Enabled from construction and registered in onCreate, so every back press goes through
     * onBackPressedClick instead of the default handling.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedClick()
        }
    }

    lateinit var binding: ActivityEmployerRegisterBinding
    lateinit var sp: PreferenceStore
    /**
     * truecallerSignature, signAlgorithm and countryCode are filled from the shared Truecaller
     * profile just before postToServer sends them.
     */
    var truecallerSignature: String = ""
    var signAlgorithm: String = ""
    var countryCode: String = ""
    var defaultText: String = ""
    /**
     * Both URLs are chosen in onCreate from the employer_change_number preference. loginUrl
     * travels in the OTP input map under url, while registerUrl is the endpoint
     * SendOtpCodeConnection posts to.
     */
    var loginUrl: String = ""
    var registerUrl: String = ""

    /**
     * When this screen is the root of its task, it finishes and relaunches the activity whose
     * class name is stored under employer_activity, passing the stored employer_url as the url
     * extra. If no name is stored, or the screen is not the task root, it only finishes.
     */
    private fun onBackPressedClick() {
        if (isTaskRoot) {
            finish()
            if (PreferenceStore().getString(
                    this@Employer_Register_Activity,
                    "employer_activity"
                ).isNotEmpty()
            ) {
                // The stored name is loaded with Class.forName, so it must be a fully qualified
                // class name that exists in the app, or a ClassNotFoundException is thrown.
                val intent: Intent = Intent(
                    this@Employer_Register_Activity, Class.forName(
                        PreferenceStore().getString(this@Employer_Register_Activity, "employer_activity")
                    )
                )
                // With FLAG_ACTIVITY_CLEAR_TOP, an instance of that activity already in the task
                // is brought forward and the activities above it are closed, instead of a
                // duplicate being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("url", PreferenceStore().getString(this@Employer_Register_Activity, "employer_url"))
                startActivity(intent)
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added here and removed in onDestroy, so AppRegistry.activities holds this activity only
        // while it exists.
        AppRegistry.activities.add(this)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding = ActivityEmployerRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sp = PreferenceStore()
        PopupStateHolder.getInstance().set(true)
        with(binding) {
            val indicatorAnimations = IndicatorAnimationType.WORM
            autoImageSlider.setIndicatorAnimation(indicatorAnimations)
            autoImageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
            autoImageSlider.setAutoCycleDirection(2)
            autoImageSlider.setScrollTimeInSec(5)
            autoImageSlider.setAutoCycle(true)
            autoImageSlider.startAutoCycle()

            // Strings handed to the layout through setTextMap. The mobile label is added only
            // inside the change-number branch below, which is why setTextMap is called after that
            // branch.
            val Textmap = HashMap<String, String>()
            Textmap.put("trucaller", "Login with Truecaller")
            Textmap.put("send", "Send OTP")
            Textmap.put(
                "privacy",
                "By Continuing you agree to\nTerms and Conditions & Privacy Policy"
            )
            Textmap.put(
                "appname",
                "<b><font color=#ff3a52>ACME </font><font color=#000000>JOBS</font></b>"
            )

            // The scope must be built and passed to TruecallerSDK.init before getInstance is used
            // below; truecallerCallback receives the profile results.
            val truecallerSdkScope: TruecallerSdkScope =
                TruecallerSdkScope.Builder(this@Employer_Register_Activity, truecallerCallback)
                    .consentMode(128)
                    .sdkOptions(16)
                    .consentTitleOption(3)
                    .loginTextPrefix(0)
                    .loginTextSuffix(0)
                    .ctaTextPrefix(0)
                    .buttonShapeOptions(1024)
                    .privacyPolicyUrl("https://www.portal.example/privacy.php")
                    .termsOfServiceUrl("https://www.portal.example/privacy.php")
                    .footerType(1)
                    .consentTitleOption(0)
                    .build()
            TruecallerSDK.init(truecallerSdkScope)
            // The Truecaller icon and the or divider are shown only when the SDK reports it is
            // usable on this device.
            if (TruecallerSDK.getInstance().isUsable()) {
                profileIcon.setVisibility(View.VISIBLE)
                orTxt.setVisibility(View.VISIBLE)
            } else {
                profileIcon.setVisibility(View.GONE)
                orTxt.setVisibility(View.GONE)
            }

            // In change-number mode the Truecaller path is hidden and both endpoints switch to
            // their change variants. Otherwise a usable SDK asks for the profile at once, without
            // waiting for a button tap.
            if (PreferenceStore().getBoolean(
                    this@Employer_Register_Activity, "employer_change_number"
                )
            ) {
                profileIcon.setVisibility(View.GONE)
                orTxt.setVisibility(View.GONE)
                loginUrl = "https://api.example/jobspro/api/auth/change/login"
                registerUrl = "https://api.example/jobspro/api/auth/change/register"
                Textmap.put("mobile", "New Mobile Number")
            } else {
                if (TruecallerSDK.getInstance().isUsable()) {
                    TruecallerSDK.getInstance().getUserProfile(this@Employer_Register_Activity)
                }
                loginUrl = "https://api.example/jobspro/api/auth/login"
                registerUrl = "https://api.example/jobspro/api/auth/register"
                Textmap.put("mobile", "Mobile Number")
            }
            binding.setTextMap(Textmap)
            truecallerBtn.setOnClickListener(
                View.OnClickListener { v: View? ->
                    TruecallerSDK.getInstance().getUserProfile(this@Employer_Register_Activity)
                }
            )
            // The spans below index into this exact text. The first line plus its newline fill 0
            // to 26, Terms and Conditions runs from 27 to 47, the ampersand and its spaces take 47
            // to 49, and Privacy Policy runs from 50 to 64, the end of the string. Editing the
            // privacy text means recomputing these offsets.
            val termstxt: SpannableString = SpannableString(Textmap["privacy"]!!)
            // Opens the privacy page in a custom tab when a network is available, otherwise shows
            // a centred toast; termsSpan does the same for the terms page.
            val privacyClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (AppUtils.isNetworkAvailable(this@Employer_Register_Activity)) {
                        AppUtils.custom_tabs(
                            this@Employer_Register_Activity,
                            "https://www.portal.example/privacy.php"
                        )
                    } else {
                        AppUtils.toast_center(this@Employer_Register_Activity, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 3)
                    }
                }
            }
            val termsSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (AppUtils.isNetworkAvailable(this@Employer_Register_Activity)) {
                        AppUtils.custom_tabs(
                            this@Employer_Register_Activity,
                            "https://portal.example/tc_jobs.php"
                        )
                    } else {
                        AppUtils.toast_center(this@Employer_Register_Activity, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 3)
                    }
                }
            }
            // Exclusive at both ends, so text typed at either edge is not
            // pulled into the link.
            termstxt.setSpan(termsSpan, 27, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            termstxt.setSpan(privacyClickableSpan, 50, 64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what lets the ClickableSpans receive taps.
            termsPrivacyTxt.setMovementMethod(LinkMovementMethod.getInstance())
            termsPrivacyTxt.setText(termstxt)
            sendBtn.setOnClickListener(
                View.OnClickListener { v: View? ->
                    if (AppUtils.isNetworkAvailable(this@Employer_Register_Activity)) {
                        val phoneNumber = binding.edtMobileNumber.getText().toString()
                        // The regex alone already requires exactly ten digits with the first from
                        // 6 to 9. For example, 9876543210 passes, while 5876543210 or a nine-digit
                        // entry shows the invalid-number toast.
                        if (!(phoneNumber.isEmpty()) && phoneNumber.length == 10 && phoneNumber.matches("[6-9]\\d{9}".toRegex())) {
                            val inputParams = HashMap<String, Any>()
                            inputParams.put("phonenumber", phoneNumber)
                            // loginUrl only rides along in the map for the listeners; the request
                            // itself posts to registerUrl and sends just phonenumber.
                            inputParams.put("url", loginUrl)
                            SendOtpCodeConnection(inputParams)
                        } else {
                            AppUtils.toast_center(this@Employer_Register_Activity, "Enter Valid Phone Number", 3)
                        }
                    } else {
                        AppUtils.toast_center(this@Employer_Register_Activity, "Check Internet Connection", 3)
                    }
                }
            )

            // Shows the retry sheet when offline, or queues the slider request when online.
            checkInternetConnection()
            // registerForActivityResult has to be called before the activity is started, which is
            // why the launcher is created here in onCreate rather than at the moment permission is
            // needed.
            requestPermissionLauncher =
                registerForActivityResult(
                    ActivityResultContracts.RequestPermission(),
                    object : ActivityResultCallback<Boolean> {
                        override fun onActivityResult(isGranted: Boolean) {
                            if (isGranted) {
                                Snackbar.make(findViewById<View>(
                                        android.R.id.content
                                    ).getRootView(), "Notification permission granted ", Snackbar.LENGTH_SHORT).show()
                            } else {
                                Snackbar.make(findViewById<View>(
                                        android.R.id.content
                                    ).getRootView(), "Please grant Notification permission from App Settings", Snackbar.LENGTH_SHORT).show()
                            }
                        }
                    }
                )

            // The runtime request is made only from API level TIRAMISU, where POST_NOTIFICATIONS
            // exists. setupNotifications runs whether the permission is granted, refused or still
            // pending.
            if (AppRegistry.needsNotificationPermission(this@Employer_Register_Activity)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            this@Employer_Register_Activity,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
                AppRegistry.setupNotifications(this@Employer_Register_Activity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppRegistry.activities.remove(this)
        // Pairs with TruecallerSDK.init in onCreate.
        TruecallerSDK.clear()
    }

    /**
     * As a property it is initialised when the activity is constructed, so it already exists when
     * onCreate passes it to the scope builder.
     */
    val truecallerCallback = object : ITrueCallback {
        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            AppLogger.i(
                "TRUECALLERRRREMR",
                trueProfile.firstName + " " + trueProfile.lastName
            )
            // Appending an empty string turns each profile value into a plain String for the input
            // map.
            truecallerSignature = trueProfile.signature.toString() + ""
            val emailValue: String? = trueProfile.email
            if (emailValue != null) {
                emailValue.replace("null", "")
            }
            signAlgorithm = trueProfile.signatureAlgorithm.toString() + ""
            countryCode = trueProfile.countryCode.toString() + ""
            val input = HashMap<String, Any>()
            val phoneValue: String = trueProfile.phoneNumber
            // Only the +91 prefix is stripped, so +919876543210 becomes 9876543210; a number with
            // another prefix is sent unchanged.
            input.put("phonenumber", phoneValue.replace("+91", ""))
            input.put("from_truecaller", "1")
            input.put("truecaller_signature", truecallerSignature)
            input.put("sign_algorithm", signAlgorithm)
            input.put("country_code", countryCode)
            // url is a String, so postToServer's getParams sends it as a form field too, alongside
            // the Truecaller fields.
            input.put("url", "https://api.example/jobspro/api/auth/truecaller")
            postToServer(input)

        }

        // Failures and verification requests are only logged, and the screen stays on the phone
        // form.
        override fun onFailureProfileShared(trueError: TrueError) {
            AppLogger.i("TRUECALLERRRR2", trueError.errorType.toString() + "")
        }

        override fun onVerificationRequired(trueError: TrueError?) {
            AppLogger.i("TRUECALLERRRR3", "onVerificationRequired")
        }
    }

    override fun onResume() {
        super.onResume()
        // onStop cancels the countdown, so on return a new timer is built from timerMillis and
        // started; any leftover instance is cancelled first so that two never run at once.
        if (!timerFinished && countDownTimer != null && otpDialog != null) {
            countDownTimer?.cancel()
            countDownTimer = ListFactory(timerMillis, this).start()
        }
    }

    /**
     * Volley method 1 is POST. Only the phone number is posted to registerUrl, and
     * SendOtpResponseListener and SendOtpErrorListener both receive the whole inputParams map,
     * including the url entry.
     */
    fun SendOtpCodeConnection(inputParams: HashMap<String, Any>) {
        val sendOTPConnection: StringRequest = object : StringRequest(
            1,
            registerUrl,
            SendOtpResponseListener(this, inputParams),
            SendOtpErrorListener(this, inputParams)
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                val context: Context = this@Employer_Register_Activity
                // Authorization is added only once an employer_token is stored; the remaining
                // headers are set on every request.
                if (PreferenceStore().getString(context, "employer_token").isNotEmpty()) {
                    headers["Authorization"] = "Bearer " + PreferenceStore().getString(context, "employer_token")
                }
                headers["package"] = context.packageName
                headers["referrer"] = PreferenceStore().getString(context, "referrer")
                headers["android_id"] = AppUtils.getAndroidId(context)
                headers["fcmId"] = PreferenceStore().getString(context, "regId")
                headers["vcode"] = AppUtils.versioncode_get(context).toString()
                // The bearer token is left out of the log
                AppLogger.e("=========TKM", (headers - "Authorization").toString())
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["phonenumber"] = inputParams["phonenumber"].toString()
                AppLogger.e("OtpSendd=====", params.toString())
                return params
            }
        }
        RequestManager.getInstance(this).addToRequestQueue(sendOTPConnection)
    }

    /**
     * Posts to whatever URL is stored under the url key and is used for the Truecaller login.
     * LoginResponseListener and LoginErrorListener receive the same input map.
     */
    fun postToServer(input: HashMap<String, Any>) {
        val url: String = input["url"].toString()
        val postTruePrompt: StringRequest = object : StringRequest(
            1,
            url,
            LoginResponseListener(this, input),
            LoginErrorListener(this, input)
        ) {
            // Builds the same headers as SendOtpCodeConnection.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                val context: Context = this@Employer_Register_Activity
                if (PreferenceStore().getString(context, "employer_token").isNotEmpty()) {
                    headers["Authorization"] = "Bearer " + PreferenceStore().getString(context, "employer_token")
                }
                headers["package"] = context.packageName
                headers["referrer"] = PreferenceStore().getString(context, "referrer")
                headers["android_id"] = AppUtils.getAndroidId(context)
                headers["fcmId"] = PreferenceStore().getString(context, "regId")
                headers["vcode"] = AppUtils.versioncode_get(context).toString()
                // The bearer token is left out of the log
                AppLogger.e("=========TKM", (headers - "Authorization").toString())
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // Only string values are sent as form parameters
                for ((key, value) in input) {
                    if (value is String) {
                        params[key] = value.toString()
                    }
                }
                AppLogger.e("dOtpSend=====", params.toString())
                return params
            }
        }
        RequestManager.getInstance(this).addToRequestQueue(postTruePrompt)
    }

    /**
     * Clearing the bundle after super drops everything the framework just saved, view state
     * included, so a recreated activity starts from a fresh layout.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is forwarded to the Truecaller SDK; any exception it throws is
        // caught and ignored.
        if (requestCode == 100) {
            try {
                TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data)
            } catch (err: Exception) {
            }
        }
    }

    /**
     * Pairs with onResume, which rebuilds the timer from timerMillis.
     */
    override fun onStop() {
        super.onStop()
        countDownTimer?.cancel()
    }

    /**
     * When offline, shows a bottom sheet that back presses and outside taps cannot dismiss. Retry
     * dismisses it and calls this method again, which either shows a fresh sheet or, once online,
     * queues the slider request.
     */
    fun checkInternetConnection() {
        if (!AppUtils.isNetworkAvailable(this@Employer_Register_Activity)) {
            // The sheet's values are collected here and read back below with casts, so each key's
            // type must match its cast: visibilities are Int and texts are String.
            val input: HashMap<String?, Any?> = HashMap<String?, Any?>()
            input.put(
                "Title", "<b><font color=#007baf>No Internet </font><font color=#ff3a52>Connection!</font></b>"
            )
            input.put("Description", "Check Your Internet Connection")
            input.put("Retry_Txt", "   Retry  ")
            input.put("Retry_Visible", View.VISIBLE)
            input.put("Exit_Txt", "   Exit   ")
            // Exit_visible is GONE, so Retry is the only action the sheet shows.
            input.put("Exit_visible", View.GONE)
            val inflatess: View = getLayoutInflater().inflate(R.layout.network_retry_layout, null)
            val customDialog = BottomSheetDialog(this@Employer_Register_Activity, R.style.CustomDialogTheme)
            customDialog.setContentView(inflatess)
            if (customDialog.window != null) {
                customDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
            customDialog.setCancelable(false)
            customDialog.setCanceledOnTouchOutside(false)

            val networkTitle: TextView = customDialog.findViewById<TextView>(
                R.id.network_title
            )!!
            val networkDescription: TextView =
                customDialog.findViewById<TextView>(R.id.network_des)!!
            val retryTxt: TextView = customDialog.findViewById<TextView>(R.id.retry_txt)!!
            val retryLay: CardView = customDialog.findViewById<CardView>(R.id.retry_crd)!!
            val exitLay: CardView = customDialog.findViewById<CardView>(R.id.exit_crd)!!

            exitLay.setVisibility(input.get("Exit_visible") as Int)
            retryLay.setVisibility(input.get("Retry_Visible") as Int)
            retryTxt.setText(input.get("Retry_Txt") as String)
            networkTitle.setText(
                Html.fromHtml(input.get("Title") as String, Html.FROM_HTML_MODE_LEGACY)
            )
            networkDescription.setText(input.get("Description") as String)


            retryLay.setOnClickListener(
                View.OnClickListener { v: View? ->
                    customDialog.dismiss()
                    checkInternetConnection()
                }
            )

            exitLay.setOnClickListener(
                View.OnClickListener { v: View? ->
                    customDialog.dismiss()
                    finish()
                }
            )
            // The sheet is not shown on an activity that is already finishing, so no window is
            // attached to a screen that is going away.
            if (!isFinishing) {
                customDialog.show()
            }
        } else {
            // When online, the slider content is posted for, with ActionListener and ErrorCallback
            // built from the values 10 and 1 as given.
            val slider_data = ActionListener(this, 10)
            val Error_Slider: ErrorCallback = ErrorCallback(1)
            val stringRequest: FormRequest = FormRequest(
                1,
                "https://api.example/jobspro/api/auth/slider", slider_data, Error_Slider
            )
            RequestManager.getInstance(this@Employer_Register_Activity).addToRequestQueue(stringRequest)
        }
    }
}
