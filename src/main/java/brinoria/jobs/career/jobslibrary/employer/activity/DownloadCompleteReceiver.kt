/*
 * Turns a DownloadManager completion broadcast into user feedback for one tracked download.
 * onReceive ignores broadcasts for other ids and then looks up the tracked row. On success or
 * failure it shows a toast against the given Employer_Common_Webview_Activity through WebViewUtils
 * and dismisses the shared loader.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import utils.WebViewUtils

class DownloadCompleteReceiver internal constructor(
    private val downloadId: Long,
    private val downloadManager: DownloadManager,
    private val activity: Employer_Common_Webview_Activity
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the id extra yields -1, which the equality check below compares
        // against the tracked id.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        if (id == downloadId) {

            val query = DownloadManager.Query().setFilterById(downloadId)
            val cursor = downloadManager.query(query)
            // An empty cursor means the id has no row, and the else branch reports that as a
            // failed download.
            if (cursor.moveToFirst()) {
                val statusColumnIndex =
                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                val bytesDownloadedIndex =
                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                val totalBytesIndex =
                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)

                val status = cursor.getInt(statusColumnIndex)
                val downloadedBytes = cursor.getInt(bytesDownloadedIndex)
                val totalBytes = cursor.getInt(totalBytesIndex)

                // Only the two final states act here; pending, running or paused rows fall through
                // with no toast, and the loader stays up.
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        try {
                            WebViewUtils.showToast(
                                0, activity, "Download Completed"
                            )
                            WebViewUtils.dismissLoader()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    DownloadManager.STATUS_FAILED -> {
                        try {
                            WebViewUtils.showToast(
                                0, activity, "Download Failed"
                            )
                            WebViewUtils.dismissLoader()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                try {
                    WebViewUtils.showToast(0, activity, "Download Failed")
                    WebViewUtils.dismissLoader()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Reached on every path for the matching id, including an empty result, so the cursor
            // is closed whether or not a row was read.
            cursor.close()
        }
    }
}
