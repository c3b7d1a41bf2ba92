package common

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import brinoria.jobs.career.jobslibrary.R

/** Look helpers of the jobs library's filter screen. */
object ActivityRegistry {
    @JvmStatic
    fun getThemeColor(context: Context): Int = ContextCompat.getColor(context, R.color.job_lib_from)

    /** Paints a filter tab's background; the tab's text colour is set by the caller. */
    @JvmStatic
    fun setLayoutBackground(backgroundColor: String, layout: View, textColor: String) {
        layout.setBackgroundColor(Color.parseColor(backgroundColor))
    }

    @JvmStatic
    fun showInfoDialog(context: Context, html: String) {
        AlertDialog.Builder(context).setMessage(Html.fromHtml(html, 0)).setPositiveButton("OK", null).show()
    }
}
