/*
 * Handler on the given looper that, for any message, posts a PathDialogTask built from the
 * activity, shared path array and dialog onto the UI thread.
 */
package brinoria.pdf.store.library

import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import android.os.Message
import uitasks.PathDialogTask

class DismissHandler(
    private val activity: WebDetailsSingle,
    private val pathHolder: Array<String>,
    private val dialog: ProgressDialog,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        activity.runOnUiThread(PathDialogTask(pathHolder, activity, dialog, 1))
    }

    companion object {
        const val MESSAGE_DONE = 0
    }
}
