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

class Main_home_popup : BaseActivity(), ActivityCallbacks {

     lateinit var binding: MainHomeBinding
     var selectedLanguage: Int = 0

 var cacheDb: SQLiteDatabase? = null

    /**
     * Both fields are lateinit; reading either one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        @JvmStatic
        lateinit var activity: Activity

        @JvmStatic
        lateinit var prefHelper: PrefsStore
    }

    fun showLanguageDialog() {
        val languages = arrayOf("தமிழ்", "English")

        // Create AlertDialog builder
        val builder = AlertDialog.Builder(this).apply {
            // Set dialog title
            setTitle("மொழியை தேர்ந்தெடுக்கவும் - Choose Language")

            // Set up radio button selection
            val checkedItem = 0 // Default selection (Tamil)
            // This is reset on every open to match the preselected Tamil item, so pressing OK
            // without tapping an item keeps index 0. Index 0 is Tamil and 1 is English, in array
            // order.
            selectedLanguage = checkedItem
            setSingleChoiceItems(languages, checkedItem, LanguageSelectListener(this@Main_home_popup))

            // Add buttons
            setPositiveButton("OK", ConfirmListener(this@Main_home_popup))
        }

        // Show dialog
        builder.create().apply {
            // A tap outside no longer dismisses the dialog, but the back key still can, because
            // the dialog stays cancelable.
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun showSizeInfoDialog(type:Int){
        var dialog=Dialog(this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        var sizeBinding=SizeInfoBinding.inflate(LayoutInflater.from(this))
        dialog?.setContentView(sizeBinding!!.root)
        sizeBinding!!.cardSize!!.visibility = View.VISIBLE
        sizeBinding!!.btnYes.text = "ஆம்"
        sizeBinding!!.btnNo.text = "இல்லை"

        sizeBinding!!.cardSize!!.setCardBackgroundColor(AppUtils.cardColor(this))
        sizeBinding!!.cardSecond!!.setCardBackgroundColor(AppUtils.cardColor(this))


        sizeBinding!!.container!!.setBackgroundColor(AppUtils.cardColor(this))


        // Any type other than 0 or 1 falls through to the last message.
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

        sizeBinding.btnNo.setOnClickListener(DismissClickListener(dialog, 8))
        // The same type is passed on so the Yes handler acts for the section whose message was
        // shown.
        sizeBinding.btnYes.setOnClickListener(OptionClickListener(dialog, type, this))
        dialog.show()
    }

    fun openMatrimonyActivity(goTo: String, userId: String, action: String, notiId: String) {
        // Set language
        val prefs = getSharedPreferences("matrimony", MODE_PRIVATE)
        val mat_lang = prefs.getString("mat_lang", "")

        // A stored "en" is passed on as an empty language code rather than "en".
        when {
            mat_lang == "ta" -> MatrimonyUtils.setLanguage(this, "ta")
            mat_lang == "en" -> MatrimonyUtils.setLanguage(this, "")
            else -> {
                // A missing or unknown value is saved as "ta" with a synchronous commit(), so
                // later calls take the "ta" branch.
                prefs.edit().putString("mat_lang", "ta").commit()
                MatrimonyUtils.setLanguage(this, "ta")
            }
        }


        val intent = IntentHelper.buildIntent(this, Mat_Matrimony::class.java, "go_to", goTo).apply {
            putExtra("user_id", userId)
            putExtra("action", action)
            putExtra("noti_id", notiId)
            // The version code is sent as a string, not as an int extra.
            putExtra("v_code", AppUtils.versionCode(this@Main_home_popup).toString())
            putExtra("fcm_token", Main_open_new.prefs.get(this@Main_home_popup, "token"))
        }
        startActivity(intent)
    }

    fun showPermissionDialog(tag: Int) {
        // The folder is created on every call, before any tag or permission check. mkdirs() also
        // creates missing parent folders and simply returns false if the folder already exists.
        val folder = File(filesDir.toString() + "/Brinoria/Tamil Calendar/")

        folder.mkdirs()

        // Below API 23 there are no runtime permission checks, so tags 4 and 5 act at once and
        // every other tag does nothing.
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
        // From API 23 up, only tags 4 and 5 continue past this point; every other tag returns
        // without showing anything.
        if (tag != 4 && tag != 5) {
            return
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            val dialog = Dialog(this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
            val view =
                LayoutInflater.from(this).inflate(R.layout.permission_dialog_layout, null, false)

            // Id of the first required view that is missing from the layout
            var missingId = R.id.but_lay
            // Before each lookup, missingId is set to the id being looked up, so if any of the six
            // views is absent the exception below names the first one that failed.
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
                                    dialog.setContentView(view as LinearLayout)

                                    top.setBackgroundColor(AppUtils.cardColor(this))
                                    when (tag) {
                                        4 -> {
                                            // A stored "C_permission" of 2 switches the text to
                                            // point the user to the system settings; any other
                                            // value uses the wording for the in-app request.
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
                                    // The click handler gets the tag, so the same dialog serves
                                    // both the torch and the scanner.
                                    message.setOnClickListener(OptionClickListener(this, dialog, tag))
                                    dialog.show()
                                    return
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a required view is missing from permission_dialog_layout; the
            // dialog is never shown in that case.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        } else if (tag == 4)
            // With camera permission already granted, no dialog is shown and the feature starts
            // directly.
            toggleFlashlight()
        else if (tag == 5)
            startBarcodeScan()
    }


}
