/*
 * Wraps an inflated job_filter_section_header root and finds its title, icon, header row and chip
 * container by id when constructed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import brinoria.jobs.career.jobslibrary.R

/** A titled section of chosen filter chips (job_filter_section_header). */
class SectionHeaderBinding(val root: View) {
    val headerTitle: TextView = root.findViewById(R.id.header_title)
    val headerIcon: ImageView = root.findViewById(R.id.header_icon)
    val headerLay: LinearLayout = root.findViewById(R.id.header_lay)
    val chipContainer: LinearLayout = root.findViewById(R.id.chip_container)

    companion object {
        // @JvmStatic lets Java call SectionHeaderBinding.inflate directly. The layout is inflated
        // with no parent and left unattached.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SectionHeaderBinding =
            SectionHeaderBinding(inflater.inflate(R.layout.job_filter_section_header, null, false))
    }
}
