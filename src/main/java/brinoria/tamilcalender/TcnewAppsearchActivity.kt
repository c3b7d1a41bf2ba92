/*
 * Runs an app search off the main thread. SearchThread fetches the backend response for a
 * URL-encoded query and hands it to SearchHandler, which forwards each message to the activity's
 * UI thread through MessageRunnable.
 */
package brinoria.tamilcalender

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import tasks.MessageRunnable
import util.NetworkHelper
import java.net.URLEncoder

@Suppress("DEPRECATION")
class TcnewAppsearchActivity : Activity() {
    class SearchHandler(private val activity: TcnewAppsearchActivity, looper:
    Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            activity.runOnUiThread(MessageRunnable(activity, msg, 10))
        }

        companion object {
            const val MSG_SEARCH = 0
        }
    }

    class SearchThread(private val query: String, private val handler: SearchHandler) : Thread() {
        override fun run() {
            NetworkHelper()
            // The query is encoded as UTF-8 form text, so "tamil news" is sent as "tamil+news".
            val response = NetworkHelper.getResponse("https://app-backend.example/apps/calqa/searchApi.php?str=" + URLEncoder.encode(query, "UTF-8"))
            println("$query = response : $response")
            val message = Message()
            // The response travels in obj, and what stays 0, which equals MSG_SEARCH.
            message.obj = response
            handler.sendMessage(message)
        }
    }
}
