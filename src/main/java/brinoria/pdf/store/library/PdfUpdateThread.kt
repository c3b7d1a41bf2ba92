/*
 * Background thread that makes sure the file fileName exists in the dirName folder under the app's
 * files directory and holds content. The file is rewritten when it is missing or its length
 * differs from expectedSize. The path is put in pathHolder[0] before any writing. Message 0 always
 * reaches the DismissHandler, even after an exception, so whoever waits on it is released.
 */
package brinoria.pdf.store.library

import storage.FileStore
import java.io.File
import java.io.IOException

class PdfUpdateThread(
    private val fileName: String,
    private val activity: WebDetailsSingle,
    private val dirName: String,
    private val pathHolder: Array<String>,
    private val content: String,
    private val expectedSize: String,
    private val handler: DismissHandler
) : Thread() {

    override fun run() {
        try {
            println("feedback_update_thread starts")

            val dirFile = File(activity.filesDir, dirName)
            dirFile.mkdir()

            val file = File(dirFile, fileName)
            pathHolder[0] = file.toString()

            if (file.exists()) {
                val fileSize = file.length()
                // expectedSize is parsed as a float and truncated, so "2048.9" compares as 2048.
                // Text that isn't a number throws here and skips the write.
                val expectedInt = expectedSize.toFloat().toInt()
                if (fileSize != expectedInt.toLong()) {
                    try {
                        file.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    FileStore.write(file, content)
                }
            } else {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                FileStore.write(file, content)
            }

            println("feedback_update_thread ends")
        } catch (e: Exception) {
            // fall through to send empty message
        }

        handler.sendEmptyMessage(0)
    }
}
