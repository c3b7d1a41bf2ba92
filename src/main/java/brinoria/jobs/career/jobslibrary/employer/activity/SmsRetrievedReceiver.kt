/*
 * Handles the SMS Retriever broadcast for the OTP dialog. On a successful read it copies the
 * leading digits of the message into the dialog's digit fields, clicks verify, and then
 * unregisters the activity's receiver. Other status codes are only printed.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import databinding.DialogOtpVerifyBinding

/**
 * Holds the OTP dialog's binding that it fills and the activity whose smsReceiver field it clears.
 */
class SmsRetrievedReceiver(
    val dialogBinding: DialogOtpVerifyBinding,
    val activity: Employer_Register_Activity
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        println("string message : inner broadcast")
        // Broadcasts with any other action are ignored; for this action the extras are expected to
        // carry the status.
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras!!
            val status: Status = extras.get(SmsRetriever.EXTRA_STATUS) as Status
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val otpInString = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String?
                    println("string message : $otpInString")
                    // Six leading digits fill all six fields, as in 123456 is your code. If the
                    // fifth or sixth character is not a digit but the first four are, as in 4821
                    // is your code, only four fields are filled. Either way, verify is clicked.
                    if (otpInString!![0].isDigit() &&
                        otpInString[1].isDigit() &&
                        otpInString[2].isDigit() &&
                        otpInString[3].isDigit() &&
                        otpInString[4].isDigit() &&
                        otpInString[5].isDigit()
                    ) {
                        val digit1 = otpInString[0]
                        val digit2 = otpInString[1]
                        val digit3 = otpInString[2]
                        val digit4 = otpInString[3]
                        val digit5 = otpInString[4]
                        val digit6 = otpInString[5]

                        dialogBinding.otpDigit1.setText("" + otpInString[0])
                        dialogBinding.otpDigit2.setText("" + otpInString[1])
                        dialogBinding.otpDigit3.setText("" + otpInString[2])
                        dialogBinding.otpDigit4.setText("" + otpInString[3])
                        dialogBinding.otpDigit5.setText("" + otpInString[4])
                        dialogBinding.otpDigit6.setText("" + otpInString[5])
                        // Each field holds one character, so selection 1 puts the cursor after it.
                        dialogBinding.otpDigit6.setSelection(1)
                        // performClick runs the verify button's listener as if the user had tapped
                        // it.
                        dialogBinding.verifyBtn.performClick()
                    } else if (otpInString[0].isDigit() && otpInString[1].isDigit() &&
                        otpInString[2].isDigit() && otpInString[3].isDigit()
                    ) {
                        dialogBinding.otpDigit1.setText("" + otpInString[0])
                        dialogBinding.otpDigit2.setText("" + otpInString[1])
                        dialogBinding.otpDigit3.setText("" + otpInString[2])
                        dialogBinding.otpDigit4.setText("" + otpInString[3])
                        dialogBinding.otpDigit4.setSelection(1)
                        dialogBinding.verifyBtn.performClick()
                    }
                    // This runs on every successful read, even when no code matched, so later
                    // messages are not handled. Nulling the activity's field keeps the receiver
                    // from being unregistered again.
                    val receiver = this.activity.smsReceiver
                    if (receiver != null) {

                        this.activity.unregisterReceiver(receiver)
                        this.activity.smsReceiver = null
                    }
                }

                CommonStatusCodes.API_NOT_CONNECTED -> println("string message : not connect")

                CommonStatusCodes.NETWORK_ERROR -> println("string message : network error")

                CommonStatusCodes.ERROR -> println("string message : error")

                CommonStatusCodes.TIMEOUT -> println("string message : timeout")

            }
        }
    }


}
