package databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout

/** The views of the jobs library's filter screen (activity_job_filter). */
class FilterBinding(
    val root: CoordinatorLayout,
    val categoryCountTxt: TextView,
    val categoryImg: ImageView,
    val categoryLay: LinearLayout,
    val categoryTxt: TextView,
    val dynamicContent: LinearLayout,
    val experienceCountTxt: TextView,
    val experienceImg: ImageView,
    val experienceLay: LinearLayout,
    val experienceTxt: TextView,
    val filterBtn: Button,
    val genderLay: LinearLayout,
    val infoImg: ImageView,
    val jobModeCountTxt: TextView,
    val jobModeImg: ImageView,
    val jobModeLay: LinearLayout,
    val jobModeTxt: TextView,
    val jobmodehead: RelativeLayout,
    val licationTxt: TextView,
    val loadmoreShimmer: ShimmerFrameLayout,
    val locationCountTxt: TextView,
    val locationImg: ImageView,
    val locationLay: LinearLayout,
    val personalCountTxt: TextView,
    val personalImg: ImageView,
    val personalLay: RelativeLayout,
    val personalTxt: TextView,
    val qualification: RelativeLayout,
    val qualificationCountTxt: TextView,
    val qualificationImg: ImageView,
    val qualificationLay: LinearLayout,
    val qualificationSpinner: Spinner,
    val qualificationTxt: TextView,
    val recyclerView: RecyclerView,
    val refreshImg: ImageView,
    val searchview: SearchView,
    val skillImg: ImageView,
    val skillTxt: TextView,
    val skillsCountTxt: TextView,
    val skillsLay: LinearLayout,
    val toolbar: Toolbar,
    val workModeImg: ImageView,
    val workModeTxt: TextView,
    val workmodeCountTxt: TextView,
    val workmodeLay: LinearLayout,
    val workmodehead: RelativeLayout
)
