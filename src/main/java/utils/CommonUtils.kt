package utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.callbacks.CalendarUtils
import brinoria.jobs.career.placement.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * The placement library's helpers: network and install checks, today's date, a centred toast,
 * colours, the keyboard, the information dialog, and the retry sheet whose retry and order cards
 * the screens then wire.
 */
object CommonUtils {
    lateinit var retry_crd: CardView
    lateinit var order_crd: CardView

    fun isNetworkAvailable(context: Context): Boolean = CalendarUtils.isNetworkConnected(context)

    fun currentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())

    fun checkappInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun MY_TOAST_CENTER(context: Context, message: String, duration: Int) {
        val toast = Toast.makeText(context, message, if (duration > 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun Card_BG_Color(context: Context, card: CardView, color: Int) {
        card.setCardBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun View_BG_Color(context: Context, view: View, color: Int) {
        view.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    /** A light colour, new each call, for a filter section's header. */
    fun Random_Color(context: Context): Int {
        val random = Random()
        return Color.rgb(200 + random.nextInt(56), 200 + random.nextInt(56), 200 + random.nextInt(56))
    }

    fun Hide_Keyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showInfoDialog(activity: Activity, html: String) {
        AppUtils.showInfoDialog(activity, html)
    }

    /** A sheet that back and outside touches don't close; its retry card closes it unless the caller rewires it. */
    fun Network_Retry_Dialog(activity: Activity, title: String, description: String, buttonText: String) {
        val view = activity.layoutInflater.inflate(R.layout.job_lib_network_retry_layout, null)
        val dialog = BottomSheetDialog(activity, R.style.CustomDialogTheme)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.network_title).text = title
        view.findViewById<TextView>(R.id.network_des).text = description
        view.findViewById<TextView>(R.id.retry_txt).text = buttonText
        retry_crd = view.findViewById(R.id.retry_crd)
        order_crd = view.findViewById(R.id.order_crd)
        retry_crd.tag = dialog
        order_crd.tag = dialog
        retry_crd.setOnClickListener { dialog.dismiss() }
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    /** A rounded white box with a border of the colour given (a form field's state: empty, wrong or filled). */
    fun getDrawable(context: Context, color: Int): android.graphics.drawable.GradientDrawable {
        val box = android.graphics.drawable.GradientDrawable()
        box.setColor(Color.WHITE)
        box.cornerRadius = 8 * context.resources.displayMetrics.density
        box.setStroke((2 * context.resources.displayMetrics.density).toInt(), ContextCompat.getColor(context, color))
        return box
    }

    /** A label of the server's, which may carry markup. */
    fun setLabel(view: TextView, text: String) {
        view.text = android.text.Html.fromHtml(text, android.text.Html.FROM_HTML_MODE_LEGACY)
    }

    /** True when the whole value matches the server's pattern; no pattern accepts any value. */
    fun matchesPattern(pattern: String, value: String): Boolean =
        pattern.isEmpty() || pattern == "null" || Regex(pattern).matches(value)

    /** The text without markup tags, as the form counts its length. */
    fun cleanText(text: String): String = text.replace(Regex("<[^>]*>"), "").replace('\u00A0', ' ')
}
