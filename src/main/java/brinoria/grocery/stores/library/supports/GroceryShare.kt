/*
 * Shows a full-screen list of the installed activities that accept plain-text ACTION_SEND, minus
 * two excluded packages, and forwards a title and message from the launching intent to whichever
 * one the user taps. onCreate reads and URL-decodes the extras, asks the package manager for
 * matching activities, filters them into resolveList and then attaches ShareAdapter. The adapter
 * and the click listener both read that shared resolveList, so it must be filled before the
 * adapter is set. Rows reuse their child views through ViewHolder objects stored as view tags.
 */
package brinoria.grocery.stores.library.supports

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import brinoria.grocery.stores.library.R
import bn.AppUtils

class GroceryShare: AppCompatActivity() {
    private var resolveList: List<ResolveInfo>? = null
    private var message = ""
    private var title: String?= ""

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Title removal is requested both on the platform window and through the AppCompat
        // delegate, and both calls have to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.grocery_layout_share)
        // Touches outside the window do not close this activity.
        setFinishOnTouchOutside(false)

        val extras = intent.extras
        if (extras != null) {
            title = extras.getString("title")
            try {
                // A missing message throws NullPointerException and a bad escape such as "%zz"
                // throws IllegalArgumentException; both are caught and message stays "". A valid
                // value such as "Hi%20there+all" decodes to "Hi there all".
                message = URLDecoder.decode(extras.getString("message"), "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

        }
        val gridView = findViewById<ListView>(R.id.share_list)
        val txt = findViewById<TextView>(R.id.tit_txt)
        txt.setBackgroundColor(AppUtils.getThemeColor(this))

        // This intent is only a probe for finding apps that accept text/plain sends; its extra
        // text is never delivered.
        val sendIntent = Intent(Intent.ACTION_SEND, null)
        sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
        sendIntent.type = "text/plain"
        val manager = packageManager
        val list = manager.queryIntentActivities(sendIntent, 0)
        // Leave Maps and the "android" package out of the share targets
        for (i in list.size - 1 downTo 0) {
            if (list[i].activityInfo.packageName == "com.google.android.apps.maps" || list[i].activityInfo.packageName == "android")
                list.removeAt(i)
        }
        resolveList = list
        gridView.adapter = ShareAdapter()
        // Send the message to the selected app
        gridView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val info = resolveList!![position]
            val shareIntent = Intent(Intent.ACTION_SEND)
            // Setting the explicit class sends the intent straight to the chosen activity, with no
            // system chooser.
            shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
            shareIntent.putExtra(Intent.EXTRA_TEXT, message)
            startActivity(shareIntent)
        }

    }

    /**
     * Each row shows the app icon, label and package name of the matching resolveList entry.
     */
    private inner class ShareAdapter: BaseAdapter() {

        private val packageManager: PackageManager = this@GroceryShare.packageManager

        override fun getCount(): Int {
            return resolveList!!.size
        }

        override fun getItem(position: Int): Any {
            return resolveList!![position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: ViewHolder
            // A new row is inflated only when there is no recycled view; otherwise its cached
            // holder gives direct access to the child views.
            if (view == null) {
                holder = ViewHolder()
                view = LayoutInflater.from(this@GroceryShare).inflate(R.layout.grocery_layout_share_app, parent, false)
                holder.icon = view.findViewById(R.id.iv_logo)
                holder.appName = view.findViewById(R.id.tv_app_name)
                holder.packageName = view.findViewById(R.id.tv_app_package_name)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            val info = resolveList!![position]
            // Icon and label are loaded from the package manager every time a row is bound.
            holder.icon!!.setImageDrawable(info.loadIcon(packageManager))
            holder.appName!!.text = info.loadLabel(packageManager)
            holder.packageName!!.text = info.activityInfo.packageName
            return view
        }
    }

    internal class ViewHolder {
        var icon: ImageView? = null
        var appName: TextView? = null
        var packageName: TextView? = null
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }

}
