package brinoria.tamilcalender

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.barcode.Barcode
import navigation.BackNavigationListener
import helpers.OpenLinkListener
import helpers.PrefsStore
import brinoria.tamilcalender.databinding.AgeDialogBinding
import brinoria.tamilcalender.databinding.HomePopupLayBinding
import brinoria.tamilcalender.databinding.QrResultBinding
import base.BaseActivity
import buttons.DialogButtonListener
import dialogs.DismissClickListener
import actions.CancelClickListener
import tracker.TrackerClickListener
import home.GoHomeListener
import clicks.CloseClickListener
import callbacks.ActivityCallbacks

class Main_home_popup : BaseActivity(), ActivityCallbacks {
    lateinit var binding: HomePopupLayBinding
    companion object{
        /**
         * These are static and are overwritten on every onCreate, so they always point at the most
         * recently created instance.
         */
        lateinit var activity: Activity
        lateinit var prefHelper : PrefsStore

    }
    lateinit var cacheDb: SQLiteDatabase
    fun showTrackerDialog() {
        val dialog = Dialog(this@Main_home_popup, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        val binding_dialog = AgeDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(binding_dialog.root)
        binding_dialog.titleText.text = "Tracker"
        binding_dialog.closeButton.setOnClickListener(DismissClickListener(dialog, 11))
        binding_dialog.titleText.setBackgroundColor(AppColors.headerColor(this@Main_home_popup))
        binding_dialog.headerView.setBackgroundColor(AppColors.headerColor(this@Main_home_popup))
        // The tracker dialog never uses the extra option, so it is removed from the layout rather
        // than just hidden.
        binding_dialog.extraOption.visibility = View.GONE
        binding_dialog.trackerButton.setOnClickListener(TrackerClickListener(this@Main_home_popup))
        binding_dialog.backButton.setOnClickListener(BackNavigationListener(this@Main_home_popup))
        binding_dialog.homeButton.setOnClickListener(GoHomeListener(this@Main_home_popup))


        dialog.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode : Int, data: Intent?) {
        when (requestCode) {
            // Only a successful result with non-null data builds the dialog. Any other result for
            // this request code is dropped without a message or a call to super.
            9001 -> if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    val barcode = data.getParcelableExtra<Parcelable>("Barcode")!! as Barcode
                    Log.d("QR Code", "Barcode read: " + barcode.displayValue)
                    val result_data = barcode.displayValue
                    val dialog = Dialog(this@Main_home_popup, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
                    val binding = QrResultBinding.inflate(LayoutInflater.from(this@Main_home_popup))
                    dialog.setContentView(binding.root)
                    // Taps outside the dialog are ignored, so it closes only through its buttons
                    // or the back key.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, which is why these calls come
        // before the binding is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The transparent background lets the content under this activity show around the popup
        // layout.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = HomePopupLayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //###### Database Connection ######
        openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null)
        // home_button_saved is read from this database, not from "myDB".
        cacheDb = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null)
        activity = this
        prefHelper = PrefsStore()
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
        // The favourites grid is loaded only for this title. The other sections are shown by the
        // visibility switch above. A title that matches none of those cases leaves every section
        // at its layout default.
        if (getSharedPreference().getString(this@Main_home_popup, "page_title").equals("விருப்பமானவைகள்")) {
            val cursor: Cursor
            // Only rows whose is_shown is the text '1' are listed. If no rows match, the grid
            // stays empty.
            cursor = cacheDb.rawQuery("select * from home_button_saved where is_shown = '1'", null)

            var list = ArrayList<HashMap<String, Any>>()
            // The adapter is attached while the list is still empty, so the notifyDataSetChanged
            // call after filling the list is what makes the rows appear.
            val adapter = SubCategoryAdapter(this@Main_home_popup,list)
            // Four columns per row, so 10 saved buttons fill 3 rows, with the last row holding 2.
            binding.subCatList.layoutManager = GridLayoutManager(this@Main_home_popup, 4)
            binding.subCatList.adapter = adapter
            if (cursor!!.count != 0) {
                if (cursor.count > 0) {
                    for (i in 0 until cursor.count) {
                        cursor.moveToPosition(i)
                        val map = HashMap<String, Any>()
                        // Concatenating with "" turns a NULL column into the text "null" instead
                        // of a null value in the map.
                        map["title"] = "" + cursor.getString(cursor.getColumnIndex("title"))
                        map["img1"] = "" + cursor.getString(cursor.getColumnIndex("img1"))
                        map["img2"] = "" + cursor.getString(cursor.getColumnIndex("img2"))
                        list.add(map)
                    }
                }
                adapter.notifyDataSetChanged()
            }


        }
    }


}
