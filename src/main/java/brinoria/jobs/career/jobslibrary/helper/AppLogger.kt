package brinoria.jobs.career.jobslibrary.helper

import android.util.Log

/**
 * The jobs library's log helper: every message goes to logcat under the given tag.
 */
class AppLogger {
    companion object {
        @JvmStatic
        fun log(tag: String?, message: String?) {
            Log.d(tag ?: "", message ?: "")
        }

        @JvmStatic
        fun d(tag: String?, message: String?) {
            Log.d(tag ?: "", message ?: "")
        }

        @JvmStatic
        fun e(tag: String?, message: String?) {
            Log.e(tag ?: "", message ?: "")
        }

        @JvmStatic
        fun i(tag: String?, message: String?) {
            Log.i(tag ?: "", message ?: "")
        }
    }
}
