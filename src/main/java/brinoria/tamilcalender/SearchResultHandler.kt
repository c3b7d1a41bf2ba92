/*
 * Handler on the given looper that posts a MessageTask with the activity and the received message
 * to the UI thread, whatever the message's what value.
 */
package brinoria.tamilcalender

import android.os.Handler
import android.os.Looper
import android.os.Message
import runnables.MessageTask

class SearchResultHandler(
    private val activity: AppSearchActivity,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        activity.runOnUiThread(MessageTask(activity, msg, 7))
    }

    companion object {
        const val MESSAGE_RESULT = 0
    }
}
