/*
 * Hosts a full-screen popup with a transparent background that shows one section of home buttons,
 * chosen by the stored page title. It also offers dialogs and launchers that are wired to listener
 * objects given this activity. onCreate opens a private SQLite cache and publishes the instance
 * and a PrefsStore through companion fields. For the favourites title, it fills a four-column grid
 * from saved rows. Camera features go through showPermissionDialog, which either explains the
 * permission or goes straight to toggleFlashlight or startBarcodeScan; a scan comes back through
 * onActivityResult and is shown in a result dialog, while DatabaseDownloadTask fetches a database
 * file in the background and then opens the screen matching the stored fess_title value.
 */
package brinoria.tamilcalender

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import base.BaseActivity
import bindings.MainHomeBinding
import bindings.SizeInfoBinding
import callbacks.ActivityCallbacks
import dialogs.ConfirmListener
import helpers.IntentHelper
import helpers.OptionClickListener
import helpers.PrefsStore
import language.LanguageSelectListener
import listeners.DismissClickListener
import brinoria.matrimony_lib.Activity.Mat_Matrimony
import brinoria.matrimony_lib.MatrimonyUtils
import views.ViewFinder
import java.io.File
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.barcode.Barcode
import navigation.BackNavigationListener
import helpers.OpenLinkListener
import brinoria.tamilcalender.databinding.AgeDialogBinding
import brinoria.tamilcalender.databinding.HomePopupLayBinding
import brinoria.tamilcalender.databinding.QrResultBinding
import buttons.DialogButtonListener
import actions.CancelClickListener
import tracker.TrackerClickListener
import home.GoHomeListener
import clicks.CloseClickListener
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import barcode.BarcodeCaptureActivity
import flashh.FlashlightIntentService
import dialogs.DialogDismissListener
import helpers.AgeOptionListener
import helpers.ShareOptionListener
import java.util.Calendar
import navigation.NavigationClickListener
import android.annotation.SuppressLint
import android.os.AsyncTask
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import e.OrderDetailsListener
import hp.DismissRunnable
import hp.FileChecks
import hp.FileSizeRunnable
import hp.ProgressRunnable
import ip.SubCategoryBinding
import j2.ErrorRunnable
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import ej.CallbackHolder

/**
 * Implements ActivityCallbacks because SubCategoryAdapter casts its context to that interface when
 * it wires grid item clicks, so any context given to that adapter must be an instance like this
 * one.
 */
class Main_home_popup : BaseActivity(), ActivityCallbacks {

     /**
      * Index of the chosen language option. showLanguageDialog resets it to the pre-checked index
      * 0 each time it opens, so it matches the radio button shown as selected before the user
      * touches the list.
      */
     var selectedLanguage: Int = 0

    /**
     * Static handles set in onCreate and overwritten by each new instance. Because they are
     * lateinit, reading either one before any instance has run onCreate throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        @JvmStatic
        lateinit var activity: Activity

        @JvmStatic
        lateinit var prefHelper: PrefsStore
    }

    /**
     * Shows a two-option single-choice list with the first entry pre-checked. The selection
     * listener and the OK listener both receive this activity, and touching outside the dialog
     * does not dismiss it.
     */
    fun showLanguageDialog() {
        val languages = arrayOf("தமிழ்", "English")

        // Create AlertDialog builder
        val builder = AlertDialog.Builder(this).apply {
            // Set dialog title
            setTitle("மொழியை தேர்ந்தெடுக்கவும் - Choose Language")

            // Set up radio button selection
            val checkedItem = 0 // Default selection (Tamil)
            selectedLanguage = checkedItem
            setSingleChoiceItems(languages, checkedItem, LanguageSelectListener(this@Main_home_popup))

            // Add buttons
            setPositiveButton("OK", ConfirmListener(this@Main_home_popup))
        }

        // Show dialog
        builder.create().apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Asks before a one-time download for one of three sections. Types 0 and 1 each pick their own
     * message, and any other value, such as 2, falls through to the else message. The same type is
     * handed to the yes button's listener, so the caller's value decides both the text shown and
     * what that listener receives.
     */
    fun showSizeInfoDialog(type:Int){
        var dialog=Dialog(this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        var sizeBinding=SizeInfoBinding.inflate(LayoutInflater.from(this))
        dialog?.setContentView(sizeBinding!!.root)
        sizeBinding!!.cardSize!!.visibility = View.VISIBLE
        sizeBinding!!.btnYes.text = "ஆம்"
        sizeBinding!!.btnNo.text = "இல்லை"

        // The card, second card and container all take AppUtils.cardColor for this context, so the
        // dialog's colours follow whatever that helper returns at the time it is shown.
        sizeBinding!!.cardSize!!.setCardBackgroundColor(AppUtils.cardColor(this))
        sizeBinding!!.cardSecond!!.setCardBackgroundColor(AppUtils.cardColor(this))


        sizeBinding!!.container!!.setBackgroundColor(AppUtils.cardColor(this))


        when (type) {

            0 -> {
                sizeBinding.messageText.text = "வாழ்த்துக்கள் பகுதியை பயன்படுத்த ஒரு முறை மட்டும் 1.93 MB தரவிறக்கம் செய்ய வேண்டும்"
            }

            1 -> {
                sizeBinding.messageText.text = "குழந்தைகளின் பெயர்கள் பகுதியை பயன்படுத்த ஒரு முறை மட்டும் 6.03 MB தரவிறக்கம் செய்ய வேண்டும்"

            }

            else -> {
                sizeBinding.messageText.text = "திருக்குறள் பகுதியை பயன்படுத்த ஒரு முறை மட்டும் 4.40 MB தரவிறக்கம் செய்ய வேண்டும்"
            }

        }

        // No is wired to DismissClickListener with the fixed code 8, and yes passes the dialog,
        // the type and this activity to OptionClickListener.
        sizeBinding.btnNo.setOnClickListener(DismissClickListener(dialog, 8))
        sizeBinding.btnYes.setOnClickListener(OptionClickListener(dialog, type, this))
        dialog.show()
    }

    /**
     * Applies the stored matrimony language before launching Mat_Matrimony, so the language is
     * already set when that screen starts.
     */
    fun openMatrimonyActivity(goTo: String, userId: String, action: String, notiId: String) {
        // Set language
        val prefs = getSharedPreferences("matrimony", MODE_PRIVATE)
        val mat_lang = prefs.getString("mat_lang", "")

        // Only "ta" and "en" are recognised, and "en" is passed on as an empty language code. Any
        // other value, including the empty default when nothing is stored, is replaced by "ta" and
        // written with commit, so the write finishes before the launch.
        when {
            mat_lang == "ta" -> MatrimonyUtils.setLanguage(this, "ta")
            mat_lang == "en" -> MatrimonyUtils.setLanguage(this, "")
            else -> {
                prefs.edit().putString("mat_lang", "ta").commit()
                MatrimonyUtils.setLanguage(this, "ta")
            }
        }


        // IntentHelper builds the intent with the go_to extra. The remaining extras carry the
        // caller's ids, the version code as a string and the token read through
        // Main_open_new.prefs.
        val intent = IntentHelper.buildIntent(this, Mat_Matrimony::class.java, "go_to", goTo).apply {
            putExtra("user_id", userId)
            putExtra("action", action)
            putExtra("noti_id", notiId)
            putExtra("v_code", AppUtils.versionCode(this@Main_home_popup).toString())
            putExtra("fcm_token", Main_open_new.prefs.get(this@Main_home_popup, "token"))
        }
        startActivity(intent)
    }

    /**
     * Routes a feature tag to its camera action: 4 toggles the torch and 5 starts scanning. mkdirs
     * runs first on every call and has no effect when the folder already exists.
     */
    fun showPermissionDialog(tag: Int) {
        val folder = File(filesDir.toString() + "/Brinoria/Tamil Calendar/")

        folder.mkdirs()

        // Below API level M there are no runtime permissions, so tags 4 and 5 run directly and any
        // other tag does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            when (tag) {
                4 -> {
                    toggleFlashlight()
                }

                5 -> {
                    startBarcodeScan()
                }
            }

            return
        }
        // From here on only tags 4 and 5 continue; every other tag returns before any dialog is
        // built.
        if (tag != 4 && tag != 5) {
            return
        }
        // Without camera permission, a custom dialog explains the need for it. When permission is
        // already held, the else branches at the end run the action at once.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            val dialog = Dialog(this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
            val view =
                LayoutInflater.from(this).inflate(R.layout.permission_dialog_layout, null, false)

            // Id of the first required view that is missing from the layout
            var missingId = R.id.but_lay
            val layoutCol: LinearLayout? = ViewFinder.findChildViewById(view, R.id.but_lay)
            if (layoutCol != null) {
                missingId = R.id.permission_ok
                val message: TextView? = ViewFinder.findChildViewById(view, R.id.permission_ok)
                if (message != null) {
                    missingId = R.id.permission_ok1
                    val but_allow: Button? = ViewFinder.findChildViewById(view, R.id.permission_ok1)
                    if (but_allow != null) {
                        missingId = R.id.star_txt
                        val message_1: TextView? = ViewFinder.findChildViewById(view, R.id.star_txt)
                        if (message_1 != null) {
                            missingId = R.id.txt
                            val title: TextView? = ViewFinder.findChildViewById(view, R.id.txt)
                            if (title != null) {
                                missingId = R.id.txtfd
                                val top: TextView? = ViewFinder.findChildViewById(view, R.id.txtfd)
                                if (top != null) {
                                    // The view is attached only after all six children are
                                    // confirmed, and the cast assumes the layout root is a
                                    // LinearLayout.
                                    dialog.setContentView(view as LinearLayout)

                                    top.setBackgroundColor(AppUtils.cardColor(this))
                                    // For tags 4 and 5, a stored C_permission of 2 selects the
                                    // text that sends the user to the system settings; any other
                                    // value selects the text asking to allow the permission shown
                                    // below. onRequestPermissionsResult writes 2 when the camera
                                    // was denied and the system will no longer show its rationale.
                                    when (tag) {
                                        4 -> {
                                            title.text =
                                                if (prefStore().getInt(this@Main_home_popup, "C_permission") == 2)
                                                    "Torch Light- ஐ பயன்படுத்த settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்"
                                                else "Torch Light- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்"
                                        }

                                        5 -> {
                                            title.text =
                                                if (prefStore().getInt(this@Main_home_popup, "C_permission") == 2)
                                                    "QR / Bar code scanner- ஐ பயன்படுத்த  settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்"
                                                else "QR / Bar code scanner- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்"
                                        }

                                        3 -> {
                                            title.text =
                                                if (prefStore().getInt(this@Main_home_popup, "permission") == 2)
                                                    "திருக்குறளை பதிவிறக்கம் செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்"
                                                else "திருக்குறளை பதிவிறக்கம் செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்"
                                        }

                                        1 -> {
                                            title.text =
                                                if (prefStore().getInt(this@Main_home_popup, "permission") == 2)
                                                    "குழந்தைகளின் பெயர்களை பதிவிறக்கம் செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்"
                                                else "குழந்தைகளின் பெயர்களை பதிவிறக்கம் செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்"
                                        }

                                        2 -> {
                                            title.text =
                                                if (prefStore().getInt(this@Main_home_popup, "permission") == 2)
                                                    "வாழ்த்துக்களை பதிவிறக்கம் செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்"
                                                else "வாழ்த்துக்களை பதிவிறக்கம் செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்"
                                        }

                                        0 -> {
                                            title.text =
                                                if (prefStore().getInt(this@Main_home_popup, "permission") == 2)
                                                    "இந்த நாட்காட்டி மற்றும் ராசிபலனை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்"
                                                else "இந்த நாட்காட்டி மற்றும் ராசிபலனை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்"
                                        }
                                    }
                                    // Only the permission_ok text view gets a click listener here,
                                    // and that listener receives this activity, the dialog and the
                                    // tag.
                                    message.setOnClickListener(OptionClickListener(this, dialog, tag))
                                    dialog.show()
                                    return
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null. getResourceName turns the
            // recorded missingId into its resource name for the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        } else if (tag == 4)
            toggleFlashlight()
        else if (tag == 5)
            startBarcodeScan()
    }

    /**
     * Both are assigned in onCreate. cacheDb stays open for the life of the activity and is closed
     * in onDestroy.
     */
    lateinit var binding: HomePopupLayBinding
    lateinit var cacheDb: SQLiteDatabase
    /**
     * Builds the tracker dialog from the age dialog layout, hiding the extra option and tinting
     * the title and header with the header colour. The tracker, back and home buttons each get a
     * listener that receives this activity, and close is wired to DismissClickListener with the
     * fixed code 11.
     */
    fun showTrackerDialog() {
        val dialog = Dialog(this@Main_home_popup, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        val binding_dialog = AgeDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(binding_dialog.root)
        binding_dialog.titleText.text = "Tracker"
        binding_dialog.closeButton.setOnClickListener(DismissClickListener(dialog, 11))
        binding_dialog.titleText.setBackgroundColor(AppColors.headerColor(this@Main_home_popup))
        binding_dialog.headerView.setBackgroundColor(AppColors.headerColor(this@Main_home_popup))
        binding_dialog.extraOption.visibility = View.GONE
        binding_dialog.trackerButton.setOnClickListener(TrackerClickListener(this@Main_home_popup))
        binding_dialog.backButton.setOnClickListener(BackNavigationListener(this@Main_home_popup))
        binding_dialog.homeButton.setOnClickListener(GoHomeListener(this@Main_home_popup))


        dialog.show()
    }

    /**
     * Handles the scanner's reply for request code 9001, the same code startBarcodeScan passes.
     * Any other request code goes to the superclass.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode : Int, data: Intent?) {
        when (requestCode) {
            // Nothing is shown if the scanner reports a code other than success or returns no data
            // intent.
            9001 -> if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    // A successful result must carry a Barcode parcelable under the "Barcode" key;
                    // if it is absent, the !! throws.
                    val barcode = data.getParcelableExtra<Parcelable>("Barcode")!! as Barcode
                    Log.d("QR Code", "Barcode read: " + barcode.displayValue)
                    val result_data = barcode.displayValue
                    val dialog = Dialog(this@Main_home_popup, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
                    val binding = QrResultBinding.inflate(LayoutInflater.from(this@Main_home_popup))
                    dialog.setContentView(binding.root)
                    dialog.setCanceledOnTouchOutside(false)

                    binding.headLay.setBackgroundColor(AppColors.themeColor(this@Main_home_popup))
                    binding.openBut.setTextColor(AppColors.themeColor(this@Main_home_popup))
                    binding.cnclBut.setTextColor(AppColors.themeColor(this@Main_home_popup))
                    binding.saveBut.setTextColor(AppColors.themeColor(this@Main_home_popup))

                    binding.resultTxt.text = result_data
                    if (result_data.startsWith("http://") || result_data.startsWith("https://") || result_data.startsWith("www.")) {
                        binding.openBut.visibility = View.VISIBLE
                    } else {
                        binding.openBut.visibility = View.GONE
                    }
                    // Open, cancel and save each receive the scanned text, and close is wired to
                    // CloseClickListener with the fixed code 15. Touching outside the dialog does
                    // not close it.
                    binding.openBut.setOnClickListener(OpenLinkListener(this@Main_home_popup,result_data))
                    binding.cnclBut.setOnClickListener(CancelClickListener(this@Main_home_popup,result_data))
                    binding.closeBut.setOnClickListener(CloseClickListener(dialog,15))
                    binding.saveBut.setOnClickListener(DialogButtonListener(this@Main_home_popup,result_data))

                    dialog.show()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode as Int, data)
        }
    }

    /**
     * The no-title, fullscreen and transparent window settings are applied before setContentView,
     * because window features must be requested before content is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = HomePopupLayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //###### Database Connection ######
        openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null).close()
        cacheDb = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null)
        activity = this
        prefHelper = PrefsStore()
        // The stored page_title is both shown as the header and used below to pick the one visible
        // section. A title that matches none of the six cases leaves every section at its layout
        // default visibility.
        binding.titTxt.text = getSharedPreference().getString(this@Main_home_popup,  "page_title")
        // Show only the section that belongs to the current page title
        when (getSharedPreference().getString(this@Main_home_popup, "page_title")) {
            "விருப்பமானவைகள்" -> {
                binding.otherLay.visibility = View.GONE
                binding.jothidaLay.visibility = View.GONE
                binding.onlineLay.visibility = View.GONE
                binding.palanLay.visibility = View.GONE
                binding.improtantDaysLay.visibility = View.GONE
                binding.favLay.visibility = View.VISIBLE
            }
            "ஜோதிட கணக்கீடு"->{
                binding.jothidaLay.visibility = View.VISIBLE
                binding.palanLay.visibility = View.GONE
                binding.onlineLay.visibility = View.GONE
                binding.otherLay.visibility = View.GONE
                binding.improtantDaysLay.visibility = View.GONE
                binding.favLay.visibility = View.GONE
            }
            "பயனுள்ள தகவல்கள்"->{
                binding.otherLay.visibility = View.VISIBLE
                binding.jothidaLay.visibility = View.GONE
                binding.onlineLay.visibility = View.GONE
                binding.palanLay.visibility = View.GONE
                binding.improtantDaysLay.visibility = View.GONE
                binding.favLay.visibility = View.GONE
            }
            "ஆன்லைன் பக்கங்கள்"->{
                binding.onlineLay.visibility = View.VISIBLE
                binding.jothidaLay.visibility = View.GONE
                binding.palanLay.visibility = View.GONE
                binding.otherLay.visibility = View.GONE
                binding.improtantDaysLay.visibility = View.GONE
                binding.favLay.visibility = View.GONE
            }
            "முக்கிய தினங்கள்" -> {
                binding.otherLay.visibility = View.GONE
                binding.jothidaLay.visibility = View.GONE
                binding.onlineLay.visibility = View.GONE
                binding.palanLay.visibility = View.GONE
                binding.favLay.visibility = View.GONE
                binding.improtantDaysLay.visibility = View.VISIBLE
            }
            "முக்கிய பலன்கள்"->{
                binding.jothidaLay.visibility = View.GONE
                binding.palanLay.visibility = View.VISIBLE
                binding.onlineLay.visibility = View.GONE
                binding.otherLay.visibility = View.GONE
                binding.improtantDaysLay.visibility = View.GONE
                binding.favLay.visibility = View.GONE
            }
        }
        // Favourites only: rows flagged is_shown = '1' in home_button_saved fill a four-column
        // grid.
        if (getSharedPreference().getString(this@Main_home_popup, "page_title").equals("விருப்பமானவைகள்")) {
            val cursor: Cursor
            cursor = cacheDb.rawQuery("select * from home_button_saved where is_shown = '1'", null)

            // The adapter is attached while the list is still empty and is told to refresh once
            // rows are added. This works because the adapter keeps a reference to this same list
            // object.
            var list = ArrayList<HashMap<String, Any>>()
            val adapter = SubCategoryAdapter(this@Main_home_popup,list)
            binding.subCatList.layoutManager = GridLayoutManager(this@Main_home_popup, 4)
            binding.subCatList.adapter = adapter
            // An empty result skips both the loop and the refresh, leaving the grid empty; the
            // cursor is closed either way.
            if (cursor!!.count != 0) {
                if (cursor.count > 0) {
                    for (i in 0 until cursor.count) {
                        cursor.moveToPosition(i)
                        val map = HashMap<String, Any>()
                        // Concatenating with "" turns a null column value into the text "null"
                        // instead of storing null, so every map value is a non-null String.
                        map["title"] = "" + cursor.getString(cursor.getColumnIndex("title"))
                        map["img1"] = "" + cursor.getString(cursor.getColumnIndex("img1"))
                        map["img2"] = "" + cursor.getString(cursor.getColumnIndex("img2"))
                        list.add(map)
                    }
                }
                adapter.notifyDataSetChanged()
            }
            cursor.close()


        }
    }


    /**
     * Closes the cache connection opened in onCreate before the superclass teardown.
     */
    override fun onDestroy() {
        cacheDb.close()
        super.onDestroy()
    }

    /**
     * Shows the age options with the header and divider hidden. The difference and calculation
     * images pass 1 to ShareOptionListener and AgeOptionListener, where showShareDialog gives the
     * same listener classes 0. Close is wired to DialogDismissListener with the fixed code 9.
     */
    fun showAgeDialog() {
        val dialogBuilder = Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        val binding = AgeDialogBinding.inflate(LayoutInflater.from(this))

        dialogBuilder.setContentView(binding.root)
        binding.headerView.visibility = View.GONE
        binding.imageDifference.setImageResource(R.drawable.age_difference_1)
        binding.imageCalc.setImageResource(R.drawable.age_calc_1)
        binding.titleText.text = "வயதை கணக்கிட / வித்தியாசம்"
        binding.closeButton.setOnClickListener(DialogDismissListener(dialogBuilder, 9))

        binding.titleText.setBackgroundColor(CommonUtils.themeColor(this))
        binding.footer.setBackgroundColor(CommonUtils.themeColor(this))
        binding.divider.visibility = View.GONE

        binding.imageDifference.setOnClickListener(ShareOptionListener(this, 1))
        binding.imageCalc.setOnClickListener(AgeOptionListener(this, 1))
        dialogBuilder.show()
    }

    /**
     * Shows a full-screen share menu over a transparent window background. It first checks that
     * all five required views exist in the inflated layout and throws, naming the first missing
     * one, if any is absent.
     */
    fun showShareDialog() {
        val dialog = Dialog(
                this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = LayoutInflater.from(this).inflate(R.layout.shakar_lay, null, false)
        val rootView = view as FrameLayout
        // Id of the first required child view that could not be found
        var missingId = R.id.back_card
        val backCard = ViewBindings.findChildViewById<LinearLayout>(view, R.id.back_card)
        if (backCard != null) {
            missingId = R.id.layy
            val layy = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layy)
            if (layy != null) {
                missingId = R.id.layy1
                val layy1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layy1)
                if (layy1 != null) {
                    missingId = R.id.layy2
                    val layy2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layy2)
                    if (layy2 != null) {
                        missingId = R.id.sharemainlayy
                        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.sharemainlayy) != null) {
                            dialog.setContentView(rootView)

                            // Matching the parent in both directions makes the dialog fill the
                            // screen instead of sizing to its content.
                            val window = dialog.window
                            window!!.setLayout(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // layy goes to ShareOptionListener and layy1 to AgeOptionListener,
                            // both with 0, while layy2 goes to NavigationClickListener; all three
                            // receive this activity.
                            layy.setOnClickListener(ShareOptionListener(this, 0))
                            layy1.setOnClickListener(AgeOptionListener(this, 0))
                            layy2.setOnClickListener(NavigationClickListener(this))
                            backCard.setBackgroundColor(CommonUtils.themeColor(this))
                            dialog.show()
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above fails; the message names the first missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Chooses the service action from FlashlightIntentService.isFlashOn as read at call time, so
     * each call asks for the opposite of the state that flag reports.
     */
    fun toggleFlashlight() {
        val i = Intent(applicationContext, FlashlightIntentService::class.java)
        i.action = if (!FlashlightIntentService.isFlashOn) {
            "flashlight_app.TURN_ON"
        } else {
            "flashlight_app.TURN_OFF"
        }
        startService(i)
    }

    /**
     * Returns the date day_next days from now, as year-month-day, with negative values counting
     * back and Calendar.add rolling over month and year ends. MONTH is zero-based, so index 0
     * becomes "1" before CommonUtils.formatDatePart formats each part. A day_next of 0 skips the
     * add and gives today.
     */
    fun getFormattedDate(day_next: Int): String {
        var fortyFiveDaysLater: String
        val currentDate = Calendar.getInstance()
        if (day_next != 0) {
            currentDate.add(Calendar.DATE, day_next)
        }

        val monthNumber = currentDate.get(Calendar.MONTH)
        val year = currentDate.get(Calendar.YEAR)
        val maxDate = currentDate.get(Calendar.DATE)

        fortyFiveDaysLater = year.toString() + "-" + CommonUtils.formatDatePart("" + (monthNumber + 1)) + "-" + CommonUtils.formatDatePart("" + maxDate)
        return fortyFiveDaysLater
    }

    /**
     * Launches the capture screen with autofocus on and flash off. The request code 9001 must
     * match the case in onActivityResult for the result dialog to appear.
     */
    fun startBarcodeScan() {
        val intent = Intent(this, BarcodeCaptureActivity::class.java)
        intent.putExtra("AutoFocus", true)
        intent.putExtra("UseFlash", false)

        startActivityForResult(intent, 9001)
    }


    /**
     * Records the camera permission outcome under C_permission and, on a grant, runs the action
     * that asked: 155 starts scanning and 154 toggles the torch.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The stored value is 1 when granted and 2 when denied with the system no longer
            // offering its rationale, which is the state where showPermissionDialog points to
            // settings. It is 0 for an ordinary camera denial. An empty grantResults, which
            // happens when the request is interrupted, matches no branch and leaves the stored
            // value unchanged.
            155 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getSharedPreference().putInt(
                    this,
                    "C_permission",
                    1
                )
                startBarcodeScan()
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(
                    permissions[0]
                )
            ) {
                getSharedPreference().putInt(
                    this,
                    "C_permission",
                    2
                )
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED && Manifest.permission.CAMERA == permissions[0]) {
                getSharedPreference().putInt(
                    this,
                    "C_permission",
                    0
                )
            }

            // Same three-way recording as for 155, with toggleFlashlight run on a grant.
            154 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getSharedPreference().putInt(
                    this,
                    "C_permission",
                    1
                )
                toggleFlashlight()
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(
                    permissions[0]
                )
            ) {
                getSharedPreference().putInt(
                    this,
                    "C_permission",
                    2
                )
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED && Manifest.permission.CAMERA == permissions[0]) {
                getSharedPreference().putInt(
                    this,
                    "C_permission",
                    0
                )
            }
        }
    }

    /**
     * Downloads one file on a background thread. execute expects two String arguments, the URL and
     * the file name to save under; any non-String argument makes doInBackground throw
     * ClassCastException before the download starts.
     */
    class DatabaseDownloadTask : AsyncTask<Any?, Any?, Any?>() {
        /**
         * Runs on the UI thread after the download and dismisses the progress display first. It
         * then opens the screen chosen by the stored fess_title, but only if the expected database
         * file is in the download folder; otherwise it returns without starting anything. The
         * result value is not inspected, so the file check alone decides whether a screen opens.
         */
        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result as String?)
            getCurrentActivity().runOnUiThread(DismissRunnable.INSTANCE)

            val ctDirectory = File(
                getCurrentActivity().filesDir
                    .toString() + "/Acme/Tamil Calendar/"
            )
            val headerLabel = getSharedPreference().getString(
                getCurrentActivity(), "fess_title"
            )

            // A title containing the baby names text needs baby_uni.db and opens Main_Baby_Names,
            // and one containing the kural text needs kural.db and opens Main_kural. Any other
            // title falls back to tamilsms.db and Main_Tamil_sms.
            val intent: Intent = if (headerLabel.contains("குழந்தை பெயர்கள்")) {
                if (!FileChecks.containsFile(ctDirectory, "baby_uni.db")) return
                Intent(getCurrentActivity(), Main_Baby_Names::class.java)
            } else {
                val headerLabel2 = getSharedPreference().getString(
                    getCurrentActivity(), "fess_title"
                )
                if (headerLabel2.contains("திருக்குறள்")) {
                    if (!FileChecks.containsFile(ctDirectory, "kural.db")) return
                    Intent(getCurrentActivity(), Main_kural::class.java)
                } else {
                    if (!FileChecks.containsFile(ctDirectory, "tamilsms.db")) return
                    Intent(getCurrentActivity(), Main_Tamil_sms::class.java)
                }
            }

            getCurrentActivity().startActivity(intent)
        }

        /**
         * Shows the CommonUtils progress dialog before the background work starts; the catch path
         * in doInBackground dismisses CommonUtils.dialog.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            CommonUtils
                .progressDialog(getCurrentActivity())
                .show()
        }

        /**
         * Returns null on success and a text describing the failure otherwise; that value is what
         * onPostExecute receives.
         */
        override fun doInBackground(vararg params: Any?): Any? {
            val args = Array(params.size) { params[it] as String }

            var output: FileOutputStream? = null
            var input: InputStream? = null
            var connection: HttpURLConnection? = null

            return try {
                // args[0] must be a well-formed URL. A malformed one throws inside the try, so it
                // comes back as error text rather than crashing the task.
                val url = URL(args[0])
                connection = url.openConnection() as HttpURLConnection
                connection.connect()

                // report response code/message if not OK
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    val error = "Server returned HTTP " +
                        connection.responseCode + " " +
                        connection.responseMessage
                    error
                } else {
                    // get total file size if available
                    val fileLength = connection.contentLength

                    // pass the total file size to the UI thread
                    getCurrentActivity().runOnUiThread(FileSizeRunnable(fileLength, 3))

                    // contentLength is -1 when the server sends no length, and that value is
                    // passed as-is to FileSizeRunnable and ProgressRunnable. The target folder
                    // under filesDir must already exist, or FileOutputStream throws and the catch
                    // path returns the error text.
                    val destFile = File(
                        getCurrentActivity().filesDir.toString() + "/Acme/Tamil Calendar/" + args[1]
                    )
                    input = connection.inputStream
                    output = FileOutputStream(destFile)

                    // The stream is copied in chunks of up to 4096 bytes, and total grows by each
                    // chunk's real size. For example, reads of 4096, 4096 and 1808 bytes bring
                    // total to 10000, and each chunk posts a progress update to the UI thread.
                    val buffer = ByteArray(4096)
                    var total: Long = 0
                    var bytesRead: Int

                    // read from input and write to output
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        // Cancellation is checked once per chunk, so a cancel takes effect only
                        // after the current read returns.
                        if (isCancelled) {
                            input.close()
                            break
                        }

                        val readLong = bytesRead.toLong()
                        total += readLong

                        output.write(buffer, 0, bytesRead)

                        // publish progress to UI thread
                        getCurrentActivity().runOnUiThread(ProgressRunnable(total, fileLength, readLong, 2))
                    }

                    null // success => null means no error
                }
            } catch (e: Exception) {
                "Error : IOException $e"
                // On any exception, it reports the error, prints it, posts ErrorRunnable to the UI
                // thread, dismisses the shared progress dialog and returns the exception's text.
                CommonUtils.reportError(getCurrentActivity())
                println("ERRORRR : $e")
                getCurrentActivity().runOnUiThread(ErrorRunnable(e))
                CommonUtils.dialog?.dismiss()
                e.toString()
            } finally {
                // close streams/connection safely
                try {
                    // Closing runs on every path, including the error returns. An IOException
                    // while closing is ignored, and disconnect still runs.
                    output?.close()
                    input?.close()
                } catch (_: IOException) {
                }

                connection?.disconnect()
            }
        }
    }

    /**
     * Feeds the favourites grid from maps holding title, img1 and img2. It reads the list it was
     * given, so the owner must call a notify method after changing that list.
     */
    class SubCategoryAdapter(
        private val context: Context,
        private val sCatDta: ArrayList<HashMap<String, Any>>
    ) :
        RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder>() {
        inner class SubCategoryHolder(val binding: SubCategoryBinding) :
            RecyclerView.ViewHolder(binding.rootView)

        /**
         * Inflates the item layout and checks img1, img2 and item_lay in that order, throwing with
         * the name of the first one missing. The root is cast to LinearLayout to build
         * SubCategoryBinding.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryHolder {
            val view = LayoutInflater.from(this.context).inflate(R.layout.btn_sub_cat_lay, parent, false)
            // id of the view that is checked last, reported when it is missing
            var missingId = R.id.img1
            val img1 = ViewBindings.findChildViewById<ImageView>(view, R.id.img1)
            if (img1 != null) {
                missingId = R.id.img2
                val img2 = ViewBindings.findChildViewById<ImageView>(view, R.id.img2)
                if (img2 != null) {
                    missingId = R.id.item_lay
                    val itemLay = ViewBindings.findChildViewById<LinearLayout>(view, R.id.item_lay)
                    if (itemLay != null) {
                        val binding = SubCategoryBinding(view as LinearLayout, img1, img2, itemLay)
                        return SubCategoryHolder(binding)
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: ".concat(view.resources.getResourceName(missingId))
            )
        }

        /**
         * Resolves each stored image name to a drawable id by name at bind time; getIdentifier
         * returns 0 when no drawable has that name. The context must implement ActivityCallbacks
         * or the cast throws, and the click listener receives the adapter, the position and that
         * callback holder.
         */
        override fun onBindViewHolder(holder: SubCategoryHolder, @SuppressLint("RecyclerView") position: Int) {
            val myclick = CallbackHolder<ActivityCallbacks>()
            myclick.value = context as ActivityCallbacks
            val imageID = context.resources.getIdentifier(
                sCatDta[position]["img1"].toString() + "", "drawable",
                context.packageName
            )
            val imageID1 = context.resources.getIdentifier(
                sCatDta[position]["img2"].toString() + "", "drawable",
                context.packageName
            )
            holder.binding.img1.setImageResource(imageID)
            holder.binding.img2.setImageResource(imageID1)
            holder.binding.itemLay.setOnClickListener(OrderDetailsListener(this, position, myclick))
        }

        override fun getItemCount(): Int {
            return sCatDta.size
        }
    }
}
