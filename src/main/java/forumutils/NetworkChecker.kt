package forumutils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The forum's connection check and its loading dialog: check shows the dialog for a request that
 * is starting, and the request's reply dismisses mProgress.
 */
object NetworkChecker {
    lateinit var mProgress: ProgressDialog

    fun check(activity: Activity) {
        mProgress = ProgressDialog(activity)
        mProgress.setMessage("Loading...")
        mProgress.setCancelable(false)
        if (!activity.isFinishing) {
            mProgress.show()
        }
    }

    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork ?: return false
        val caps = manager.getNetworkCapabilities(network) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
    }
}
