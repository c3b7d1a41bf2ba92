package brinoria.tamilcalender

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.viewbinding.ViewBindings

import barcode.BarcodeCaptureActivity

import flashh.FlashlightIntentService
import dialogs.DialogDismissListener
import callbacks.ActivityCallbacks
import helpers.AgeOptionListener
import helpers.PrefsStore
import helpers.ShareOptionListener

import databinding.AgeDialogBinding

import base.BaseActivity
import java.util.Calendar

import navigation.NavigationClickListener

class Main_home_popup : BaseActivity(), ActivityCallbacks {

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

    fun showShareDialog() {
        val dialog = Dialog(
                this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )
        // A transparent window lets only the layout's own backgrounds show around its content.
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
                            // The content is attached only after all five children exist, so a
                            // layout missing any of them is never shown.
                            dialog.setContentView(rootView)

                            val window = dialog.window
                            // Applied after setContentView so the dialog fills the screen in both
                            // directions.
                            window!!.setLayout(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            layy.setOnClickListener(ShareOptionListener(this, 0))
                            layy1.setOnClickListener(AgeOptionListener(this, 0))
                            layy2.setOnClickListener(NavigationClickListener(this))
                            backCard.setBackgroundColor(CommonUtils.themeColor(this))
                            dialog.show()
                            // Returning here skips the exception below.
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; missingId then names the first absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun toggleFlashlight() {
        val i = Intent(applicationContext, FlashlightIntentService::class.java)
        // The action is chosen from the current state, so each call requests the opposite state.
        i.action = if (!FlashlightIntentService.isFlashOn) {
            "flashlight_app.TURN_ON"
        } else {
            "flashlight_app.TURN_OFF"
        }
        startService(i)
    }

    fun getFormattedDate(day_next: Int): String {
        var fortyFiveDaysLater: String
        val currentDate = Calendar.getInstance()
        // Calendar.add rolls over month and year boundaries, and a negative offset moves back;
        // zero keeps today.
        if (day_next != 0) {
            currentDate.add(Calendar.DATE, day_next)
        }

        // Calendar.MONTH is zero-based, hence the +1 below, e.g. index 0 is written as 1.
        val monthNumber = currentDate.get(Calendar.MONTH)
        val year = currentDate.get(Calendar.YEAR)
        val maxDate = currentDate.get(Calendar.DATE)

        // Built as year, month, day joined by hyphens.
        fortyFiveDaysLater = year.toString() + "-" + CommonUtils.formatDatePart("" + (monthNumber + 1)) + "-" + CommonUtils.formatDatePart("" + maxDate)
        return fortyFiveDaysLater
    }

    fun startBarcodeScan() {
        val intent = Intent(this, BarcodeCaptureActivity::class.java)
        intent.putExtra("AutoFocus", true)
        intent.putExtra("UseFlash", false)

        // The scan result comes back through onActivityResult with request code 9001.
        startActivityForResult(intent, 9001)
    }

    companion object {
        @JvmStatic
        lateinit var activity: Activity

        @JvmStatic
        lateinit var sharedPreference: PrefsStore
    }
}
