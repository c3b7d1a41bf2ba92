/*
 * Background thread that sends the search request for token, URL-encoded as UTF-8. It then passes
 * the response to SearchResultHandler as the obj of a new Message whose what is 0.
 */
package brinoria.tamilcalender

import android.os.Message
import common.HttpFetcher
import java.net.URLEncoder

class SearchThread(private val token: String, private val handler: SearchResultHandler) : Thread() {

    override fun run() {
        HttpFetcher()
        val response = HttpFetcher.fetch("https://calendar-app.example/apps/calqa/searchApi.php?str=" + URLEncoder.encode(token, "UTF-8"))
        println("${token}response : $response")

        val message = Message()
        message.obj = response
        handler.sendMessage(message)
    }
}
