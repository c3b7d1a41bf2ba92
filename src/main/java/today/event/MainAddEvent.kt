/*
 * Runs the screen for entering a new event. onCreate inflates the layout, seeds the start and end
 * date and time with the current moment, and gives each input row, image slot and the submit
 * button a listener object built from this activity and a numeric code. An image goes through
 * startCropImage, which launches the crop activity with request code 203. onActivityResult then
 * copies the cropped file to a per-index file under the app's files folder and starts a resize
 * thread on it. imageIndex must be set before cropping starts, because the copy step and
 * userImagePath both build the file name from it.
 */
package today.event

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import handlers.ClickHandler

import com.google.firebase.analytics.FirebaseAnalytics

import crop_image.CropImageActivity
import crop_image.CropImageView
import crop_image.d_2
import crop_image.e_2

import navigation.ToolbarNavListener
import navigation.ActionClickListener

import dialogs.ConfirmClickListener

import export.DialogActionListener
import export.ExportPdfClickListener

import sheets.EventFieldClickListener
import sheets.ExportExcelClickListener

import eventtools.EventPicker
import eventtools.ImageResizeHandler
import eventtools.ImageResizeThread

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar

import popups.DialogShowListener

import j4.b_2

import fields.FieldClickListener

import common.Constants
import common.PrefsHelper

import info.InfoDialogClickListener

import databinding.AddEventBinding
import databinding.ExitDialogBinding

import share.ShareClickListener

import images.DeleteImageClickListener

import items.OptionItem

import filters.WeekFilterClickListener

import photos.RemoveImageClickListener

import alerts.AlertDialogBinding

class MainAddEvent : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AddEventBinding
    lateinit var picker: EventPicker

    /**
     * Date parts follow java.util.Calendar, so months are zero-based: a March date holds month 2.
     * onCreate gives the start and end parts the same current values.
     */
    var day = 0
    var month: Int = 0
    var year: Int = 0
    var endDay = 0
    var endMonth: Int = 0
    var endYear: Int = 0
    var startHour = 0
    var startMinute: Int = 0
    var endHour = 0
    var endMinute: Int = 0
    var repeatCount = 0
    var count: Int = 0
    var repeatType: Int = 0
    var alarmType: Int = 0
    var priority: Int = 0
    var colorIndex: Int = 0

    var cropRequestCode: Int = 0
    var imageType: Int = 0


    val categoryItems: ArrayList<OptionItem> = ArrayList()
    val tagItems: ArrayList<OptionItem> = ArrayList()
    val reminderItems: ArrayList<OptionItem> = ArrayList()
    val eventItems: ArrayList<OptionItem> = ArrayList()

    var eventTitle: String = ""
    var eventNote: String = ""
    /**
     * Picks the file name user_image_<imageIndex>.jpg for both the copy in onActivityResult and
     * userImagePath. It must keep the slot being edited from before the crop starts until the
     * resize thread is launched, or the copy and the resize would use different files.
     */
    var imageIndex: Int = 0
    var eventName: String? = null
    var eventDate: String? = null
    var selectedPosition: Int = 0
    var mode: Int = 0
    var analytics: FirebaseAnalytics? = null

    companion object {
        /**
         * Held in the companion, so there is one per process. Every onCreate replaces it with a
         * new PrefsHelper, and all instances see the most recent one.
         */
        lateinit var helper: PrefsHelper
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the screen opens; the explicit hide below also
        // covers a window token that already has focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        this.binding = AddEventBinding.inflate(layoutInflater)
        setContentView(this.binding.root)
        analytics = FirebaseAnalytics.getInstance(this)
        helper = PrefsHelper()
        picker = EventPicker(this)
        val binding = this.binding
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.o(true)
        supportActionBar!!.p(true)
        binding.toolbar.setTitle(b_2.a_2.a("<b>நிகழ்ச்சிகளை பதிவிடவும்</b>", 0))
        supportActionBar!!.w(
            b_2.a_2.a(
                "<b>நிகழ்ச்சிகளை பதிவிடவும்</b>",
                0
            )
        )
        val view: View? = binding.inputView
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        // One Calendar snapshot feeds both ends, so a screen opened at 9:05 starts with a 9:05
        // start time and a 9:05 end time on the same day.
        val calendar = Calendar.getInstance()
        this.year = calendar[Calendar.YEAR]
        this.month = calendar[Calendar.MONTH]
        this.day = calendar[Calendar.DATE]

        this.endYear = calendar[Calendar.YEAR]
        this.endMonth = calendar[Calendar.MONTH]
        this.endDay = calendar[Calendar.DATE]

        startHour = calendar[Calendar.HOUR_OF_DAY]
        startMinute = calendar[Calendar.MINUTE]

        endHour = calendar[Calendar.HOUR_OF_DAY]
        endMinute = calendar[Calendar.MINUTE]

        // Each row's listener gets this activity, sometimes the binding, and an integer passed to
        // its constructor; what the integer selects is decided inside the listener.
        binding.startDateLayout.setOnClickListener(DialogActionListener(this, binding, 18))
        binding.endDateLayout.setOnClickListener(
            ExportExcelClickListener(this, binding, 21)
        )
        binding.startTimeLayout.setOnClickListener(FieldClickListener(this, binding, 17))
        binding.endTimeLayout.setOnClickListener(EventFieldClickListener(this, binding, 25))
        binding.categoryLayout.setOnClickListener(ActionClickListener(this, 26))
        binding.districtLayout.setOnClickListener(ToolbarNavListener(this, 25))
        binding.reminderLayout.setOnClickListener(
            DialogShowListener(binding, this, 15)
        )
        binding.repeatLayout.setOnClickListener(
            WeekFilterClickListener(
                binding,
                this,
                15
            )
        )
        binding.firstImage.setOnClickListener(ClickHandler(this, 17))
        binding.secondImage.setOnClickListener(
            ShareClickListener(
                this, 20
            )
        )

        // Both delete icons start hidden because no image has been chosen yet.
        binding.firstImageDelete.setVisibility(View.GONE)
        binding.secondImageDelete.setVisibility(View.GONE)

        binding.firstImageDelete.setOnClickListener(DeleteImageClickListener(this, 3))
        binding.secondImageDelete.setOnClickListener(RemoveImageClickListener(this, 1))

        binding.submitButton.setOnClickListener(ExportPdfClickListener(this, binding, 16))

        // Logs a screen-view analytics event that carries a fixed screen name and class name in
        // the bundle.
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_NIKALCHIKAL_ADD")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainAddEvent")
        this.analytics!!.a(bundle, FirebaseAnalytics.Event.SCREEN_VIEW)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen; every other menu item goes to the default
        // handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun startCropImage() {
        try {
            // Crop options go into a Bundle under the key the crop activity reads. The source is
            // null, and the options object travels as a Parcelable.
            val options = e_2()
            options.L = CropImageView.c_2.ON
            options.a()
            options.a()
            val intent = Intent()
            intent.setClass(this, CropImageActivity::class.java)
            val extras = Bundle()
            extras.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
            extras.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", extras)
            // Request code 203 must match the check in onActivityResult; otherwise the cropped
            // result would be ignored.
            startActivityForResult(intent, 203)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            val toast = Toast.makeText(this, "Try again...", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    /**
     * Every read creates the folder if it is missing and returns an absolute path. For example,
     * imageIndex 1 gives <filesDir>/Vendor/Tamil Calendar/user_image_1.jpg, the same file
     * onActivityResult writes.
     */
    val userImagePath: String
        get() {
            val mFolder =
                File(filesDir.toString(), "Vendor/Tamil Calendar/")
            if (!mFolder.exists()) mFolder.mkdirs()
            return mFolder.absolutePath + "/" + "user_image_" + imageIndex + ".jpg"
        }

    /**
     * Compresses the bitmap in memory and returns it as Base64 text. Android R and later use
     * WEBP_LOSSLESS; older versions use the deprecated WEBP format at quality 100.
     */
    fun getStringImage(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bitmap.compress(
                Bitmap.CompressFormat.WEBP_LOSSLESS,
                100,
                byteArrayOutputStream
            )
        } else {
            bitmap.compress(
                Bitmap.CompressFormat.WEBP,
                100,
                byteArrayOutputStream
            )
        }
        val imageBytes = byteArrayOutputStream.toByteArray()
        // Base64.DEFAULT inserts line breaks into the output, so anything that reads this string
        // must accept wrapped Base64.
        return Base64.encodeToString(imageBytes, Base64.DEFAULT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the crop request is handled here; other request codes pass through after the
        // superclass call.
        if (requestCode == 203) {
            val activityResult =
                data?.getParcelableExtra<d_2.a_2>("CROP_IMAGE_EXTRA_RESULT")
            if (resultCode == RESULT_OK) {
                val uri = activityResult!!.m
                val filePath = uri.path
                // Builds the same folder that userImagePath uses, so the resize thread later opens
                // exactly the file written here.
                val root =
                    filesDir.toString() + "/Vendor/Tamil Calendar/"
                val myDir = File(root)
                myDir.mkdirs()
                val fname = "user_image_" + this.imageIndex + ".jpg"
                val file = File(myDir, fname)
                var fout: BufferedOutputStream? = null
                var fin: BufferedInputStream? = null
                // Copy the cropped image into the app's image folder
                try {
                    fin = BufferedInputStream(
                        FileInputStream(filePath)
                    )
                    // Append is false, so an earlier image for the same index is truncated and
                    // replaced.
                    fout = BufferedOutputStream(
                        FileOutputStream(
                            file.absolutePath,
                            false
                        )
                    )

                    val b: ByteArray
                    b = ByteArray(1024)
                    // Copies in 1024-byte chunks. A 2500-byte file is read as 1024, 1024 and 452
                    // bytes, and the loop stops when read returns -1.
                    var noOfBytes = fin.read(b)
                    while (noOfBytes != -1) {
                        fout.write(b, 0, noOfBytes)
                        noOfBytes = fin.read(b)
                    }
                    fin.close()
                    fout.close()
                } catch (iox: IOException) {
                    iox.printStackTrace()
                    val toast = Toast.makeText(this, "Try again...", Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    // Returns early after a failed copy so the resize thread never runs on a
                    // partial or missing file.
                    return
                } finally {
                    // Closes again in case the try block exited before its own close calls;
                    // closing a stream that is already closed has no effect.
                    try {
                        fin?.close()
                        fout?.close()
                    } catch (ioe: IOException) {
                        ioe.printStackTrace()
                    }
                }
                val path = userImagePath
                // The handler is bound to the looper of the calling thread, so messages from the
                // resize thread are handled back on this thread.
                val loop = Looper.myLooper()
                val handler = ImageResizeHandler(this, loop!!)
                ImageResizeThread(this, path, handler).start()
            } else if (resultCode == 204) {
                val toast = Toast.makeText(
                    this,
                    "Cropping failed: " + activityResult!!.K,
                    Toast.LENGTH_SHORT
                )
                toast.setGravity(
                    Gravity.CENTER,
                    0,
                    0
                )
                toast.show()
            }
        }
    }

    /**
     * Builds a themed modal confirmation. The yes button gets ConfirmClickListener with the given
     * type, this activity and the dialog, and the no button gets a listener that holds only the
     * dialog.
     */
    fun showDeletePhotoDialog(type: Int) {
        val dialog = Dialog(
            this,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )
        val binding = AlertDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(binding.root)
        // The width fills the screen, and the transparent window background lets the layout's own
        // shape show.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        binding.yesButton.setText("ஆம்")
        binding.noButton.setText("இல்லை")
        binding.titleText.visibility = View.GONE
        binding.messageText.text =
            "இந்த புகைப்படத்தை நீக்க வேண்டுமா?"
        // Both buttons take the current theme color from Constants, so the dialog matches the rest
        // of the app.
        binding.yesButton.setBackgroundColor(Constants.getThemeColor(this))
        binding.noButton.setBackgroundColor(Constants.getThemeColor(this))
        binding.yesButton.setOnClickListener(ConfirmClickListener(
            type,
            this,
            dialog,8
        ))
        binding.noButton.setOnClickListener(buttons.DialogButtonClickListener(dialog, 5))
        dialog.show()
    }


    /**
     * Shows one of two fixed messages in a themed dialog: type 0 selects the first text, and any
     * other value selects the second.
     */
    fun showInfoDialog(type: Int) {
        val dialog = Dialog(
            this,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )
        val binding = ExitDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(binding.root)
        // The dialog cannot be cancelled, so the OK button's InfoDialogClickListener is the only
        // way out of it.
        dialog.setCancelable(false)
        binding.okButton.text = "சரி"
        binding.cardView.setCardBackgroundColor(Constants.getThemeColor(this))
        binding.headerView.setBackgroundColor(Constants.getThemeColor(this))
        if (type == 0) {
            binding.messageText.text =
                "தகவல் சேர்க்கப்பட்டது\nதாங்கள் சமர்ப்பித்த தகவலானது எங்களது நிறுவனத்தினரால் பரிசீலனை செய்யப்பட்ட பின்பு மற்ற பயனாளர்களுக்கு காண்பிக்க அனுமதி அளிக்கப்படும் ."
        } else {
            binding.messageText.text =
                "தங்களின் கணக்கு தற்காலிகமாக முடக்கப்பட்டுள்ளது."
        }
        // Centers the message text, which may run over several lines.
        binding.messageText.gravity = Gravity.CENTER
        binding.okButton.setOnClickListener(InfoDialogClickListener(dialog, this, 15))
        dialog.show()
    }
}
