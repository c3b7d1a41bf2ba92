/*
 * Shows one listing's details with an image pager, reading every value from a HashMap passed in
 * the starting Intent under "hashMap". A PreferenceStore flag picks the layout: when
 * "activity_value" is 1 the map is read as a sale item with rate, quantity, seller and phone
 * fields; otherwise it is read as an event with a description, an address and start/end
 * date-times. onCreate fills the bound views and logs a screen view. onCreateOptionsMenu shows a
 * share action only in event mode, and onOptionsItemSelected turns the same event keys into share
 * text. The map and the preference store are kept in fields because the menu callbacks read them
 * after onCreate.
 */
package today.event

import adapter.ImagePagerAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ActivityVangadetailBinding
import my.Constants
import brinoria.tamilcalender.R

internal class ActivityVangadetail : AppCompatActivity() {
    lateinit var binding: ActivityVangadetailBinding
    /**
     * Nullable, but assigned in onCreate before the screen-view log, which dereferences it with
     * !!.
     */
    var analytics: FirebaseAnalytics? = null

    /**
     * Set from the Intent in onCreate and read again in onOptionsItemSelected, so the share path
     * depends on onCreate having run first. Values are read with toString(), so a missing key
     * gives the text "null" rather than an empty string.
     */
    lateinit var detailsMap: HashMap<String, Any>

    /**
     * Comma-separated image list for the pager. It comes from "imageurl" in item mode or
     * "imge_url" in event mode; imageUrl keeps the unsplit string for the same adapter.
     */
    lateinit var imagesArray: Array<String>
    lateinit var imageUrl: String

    /**
     * Created in onCreate and read again in onCreateOptionsMenu; its "activity_value" and
     * "vanga_item" keys decide which fields are shown.
     */
    lateinit var sharedPreference: PreferenceStore

    /**
     * Sets up the toolbar with an up arrow, then fills the views from detailsMap in one of two
     * modes. The supportActionBar!! calls rely on setSupportActionBar having run just before them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVangadetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreference = PreferenceStore()
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        analytics = FirebaseAnalytics.getInstance(this)

        // extraLayout is hidden in both modes, and nothing below shows it again.
        binding.extraLayout.setVisibility(View.GONE)

        // This is an unchecked cast: if the extra is absent or is not a HashMap, the cast throws
        // and the activity fails to start.
        detailsMap = intent.getSerializableExtra("hashMap") as HashMap<String, Any>

        // Item mode. The else branch reuses the same views for an event and relabels some of them.
        if (sharedPreference.getInt2(this, "activity_value") == 1) {
            binding.toolbar.setTitle(HtmlCompat.fromHtml("<b>" + sharedPreference.getString2(this, "fess_title") + "<b>", HtmlCompat.FROM_HTML_MODE_LEGACY))
            supportActionBar!!.setTitle(HtmlCompat.fromHtml("<b>" + sharedPreference.getString2(this, "fess_title") + "<b>", HtmlCompat.FROM_HTML_MODE_LEGACY))

            // Splitting on "," turns "a.jpg,b.jpg" into two pages, while a value with no comma
            // gives one page holding the whole string.
            imagesArray = detailsMap["imageurl"].toString().split(",").toTypedArray()
            imageUrl = detailsMap["imageurl"].toString()

            // Hide every section whose value is blank
            if (detailsMap["username"].toString().trim { it <= ' ' }.length == 0) {
                binding.nameLayout.setVisibility(View.GONE)
            }
            if (detailsMap["mobile"].toString().trim { it <= ' ' }.length == 0) {
                binding.mobileLayout.setVisibility(View.GONE)
            }
            if (detailsMap["rate"].toString().trim { it <= ' ' }.length == 0) {
                binding.rateLayout.setVisibility(View.GONE)
            }
            if (detailsMap["qnt"].toString().trim { it <= ' ' }.length == 0) {
                binding.quantityLayout.setVisibility(View.GONE)
            }
            if (detailsMap["details"].toString().trim { it <= ' ' }.length == 0) {
                binding.detailsLayout.setVisibility(View.GONE)
            }
            // Discount is also hidden when it trims to "0" or "0.0", or when it contains "nil" or
            // "no" anywhere. The contains checks are case-sensitive, so "No" is not matched, while
            // any text with "no" inside it, such as "none", is.
            if (detailsMap["discount"].toString().trim { it <= ' ' }.length == 0) {
                binding.discountLayout.setVisibility(View.GONE)
            } else if (detailsMap["discount"].toString().trim { it <= ' ' } == "0.0") {
                binding.discountLayout.setVisibility(View.GONE)
            } else if (detailsMap["discount"].toString().trim { it <= ' ' } == "0") {
                binding.discountLayout.setVisibility(View.GONE)
            } else if (detailsMap["discount"].toString().contains("nil", false)) {
                binding.discountLayout.setVisibility(View.GONE)
            } else if (detailsMap["discount"].toString().contains("no", false)) {
                binding.discountLayout.setVisibility(View.GONE)
            }
            // Colors is the only field that also hides on the literal text "null", which is what
            // toString() returns for a missing key. Other fields missing from the map stay visible
            // and show "null".
            if (detailsMap["colors"].toString().trim { it <= ' ' }.length == 0) {
                binding.colorsLayout.setVisibility(View.GONE)
            } else if (detailsMap["colors"].toString() == "null") {
                binding.colorsLayout.setVisibility(View.GONE)
            }
            if (detailsMap["age"].toString().trim { it <= ' ' }.length == 0) {
                binding.ageLayout.setVisibility(View.GONE)
            }

            // For the "madu" item type, a non-blank cow_category is appended in parentheses:
            // product "X" with category "Y" gives "X (Y)".
            if (sharedPreference.getString2(this, "vanga_item") == "madu") {
                if (detailsMap["cow_category"].toString().trim { it <= ' ' }.length == 0) {
                    binding.titleText.setText(detailsMap["product"].toString())
                } else {
                    binding.titleText.setText(
                        detailsMap["product"].toString() + " (" +
                                detailsMap["cow_category"].toString() + ")"
                    )
                }
            } else {
                binding.titleText.setText(detailsMap["product"].toString())
            }

            // A rate without " / " shows only its first part. The two parts are swapped on
            // screen: "500 / kg" shows as "kg 500" followed by the suffix.
            val rate = detailsMap["rate"].toString().split(" / ").toTypedArray()
            binding.rateText.setText(rate.getOrElse(1) { "" } + " " + rate[0] + " \u0bb0\u0bc2\u0baa\u0bbe\u0baf\u0bcd")
            binding.nameText.setText(detailsMap["username"].toString())
            binding.addressText.setText(
                detailsMap["place"].toString() + "\n        " + detailsMap["taluk"].toString()
                        + "\n        " + detailsMap["district"].toString() + " \u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0bae\u0bcd"
            )

            // Joins the comma-separated numbers with " , ". The first part is kept even when it is
            // empty, and later empty parts are dropped, so "9000,,9111" becomes "9000 , 9111".
            var mobile = ""
            val mobiles: Array<String> = detailsMap["mobile"].toString().split(",").toTypedArray()
            for (i in mobiles.indices) {
                if (i == 0) {
                    mobile = mobiles[i]
                } else {
                    if (mobiles[i].length > 0) {
                        mobile = "$mobile , ${mobiles[i]}"
                    }
                }
            }
            binding.mobileText.setText(mobile)
            binding.mobileText.setMovementMethod(LinkMovementMethod.getInstance())
            // The span runs from 0 to the text length, so a tap anywhere on the joined numbers
            // reaches onClick.
            val spans = binding.mobileText.text as Spannable
            // Tapping the numbers opens the dialer
            spans.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    // The dial happens only when the tapped view's id is R.id.txt3; any other id
                    // does nothing.
                    if (v.id == R.id.txt3) {
                        // The whole displayed string, separators included, becomes the tel: URI,
                        // so with several numbers the dialer receives all of them joined by " , ".
                        // ACTION_DIAL opens the dialer without placing the call.
                        val phnNmbr: String = binding.mobileText.text.toString().trim { it <= ' ' }
                        val dial = "tel:$phnNmbr"
                        startActivity(Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse(dial)
                        })
                    }
                }
            }, 0, spans.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // These values are set even when the matching layout was hidden above, since hiding
            // only changes visibility.
            binding.quantityText.setText(detailsMap["qnt"].toString())
            binding.detailsText.setText(detailsMap["details"].toString())
            binding.discountText.setText(detailsMap["discount"].toString())
            binding.colorsText.setText(detailsMap["colors"].toString())
            binding.ageText.setText(detailsMap["age"].toString())

        } else {
            // Event mode: the title comes from the map's "name" key instead of the preference used
            // in item mode.
            binding.toolbar.setTitle(HtmlCompat.fromHtml("<b>" + detailsMap["name"].toString() + "<b>", HtmlCompat.FROM_HTML_MODE_LEGACY))
            supportActionBar!!.setTitle(HtmlCompat.fromHtml("<b>" + detailsMap["name"].toString() + "<b>", HtmlCompat.FROM_HTML_MODE_LEGACY))

            imagesArray = detailsMap["imge_url"].toString().split(",").toTypedArray()
            imageUrl = detailsMap["imge_url"].toString()
            // In this mode nameLayout holds the description, so it is hidden when "discrption" is
            // blank.
            if (detailsMap["discrption"].toString().trim { it <= ' ' }.length == 0) {
                binding.nameLayout.setVisibility(View.GONE)
            }


            // Rate, quantity, details, discount, colors and age are not read from an event map, so
            // their layouts are always hidden here.
            binding.rateLayout.setVisibility(View.GONE)
            binding.quantityLayout.setVisibility(View.GONE)
            binding.detailsLayout.setVisibility(View.GONE)

            binding.discountLayout.setVisibility(View.GONE)
            binding.colorsLayout.setVisibility(View.GONE)
            binding.ageLayout.setVisibility(View.GONE)

            binding.titleText.setText(detailsMap["title"].toString())
            // The address, name, mobile and time labels are relabelled so the item-mode views can
            // show the event's address, description and dates.
            binding.addressLabel.setText("\u0bae\u0bc1\u0b95\u0bb5\u0bb0\u0bbf")
            binding.nameLabel.setText("\u0bb5\u0bbf\u0bb5\u0bb0\u0bae\u0bcd")
            binding.mobileLabel.setText("\u0ba4\u0bc7\u0ba4\u0bbf \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0ba8\u0bc7\u0bb0\u0bae\u0bcd")
            binding.timeLabel.setText("\u0ba8\u0bc7\u0bb0\u0bae\u0bcd")

            binding.nameText.setText(detailsMap["discrption"].toString())
            binding.addressText.setText(
                detailsMap["address"].toString() + "\n        " + detailsMap["city"].toString() + "\n        " +
                        detailsMap["district"].toString() + " \u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0bae\u0bcd"
            )

            // Dates arrive as "d-M-yyyy H:m"
            val date2Data: Array<String?> = detailsMap["start_date"].toString()
                .split(" ").toTypedArray()
            // An index lookup throws when start_date has no space, when its date lacks two "-"
            // parts, or when its time lacks ":". Non-numeric parts make toInt throw. For example,
            // a time part "14:30" gives start_hours 14 and start_minute 30.
            val startDate: Array<String> = date2Data[0]!!.split("-").toTypedArray()
            val startTime: Array<String> = date2Data[1]!!.split(":").toTypedArray()
            val start_Date: Int = startDate[0].toInt()
            val Start_Month: Int = startDate[1].toInt()
            val startYear: Int = startDate[2].toInt()
            val start_hours: Int = startTime[0].toInt()
            val start_minute: Int = startTime[1].toInt()

            // end_date is parsed the same way and fails the same way on a malformed value.
            val date3Data: Array<String> = detailsMap["end_date"].toString()
                .split(" ").toTypedArray()
            val endDate: Array<String> = date3Data[0].split("-").toTypedArray()
            val endTime: Array<String> = date3Data[1].split(":").toTypedArray()
            val end_Date: Int = endDate[0].toInt()
            val end_Month: Int = endDate[1].toInt()
            val endYear: Int = endDate[2].toInt()
            val end_hours: Int = endTime[0].toInt()
            val end_minute: Int = endTime[1].toInt()

            // Constants.formatDate receives only "year/month", rebuilt from the parsed ints, so
            // leading zeros are dropped (month "03" becomes 3). The day follows after '/', then
            // the time from CalendarUtils.formatTime12h.
            val sdate = StringBuilder()
            sdate.append("\u0b86\u0bb0\u0bae\u0bcd\u0baa\u0bbf\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0ba4\u0bc7\u0ba4\u0bbf : ")
                .append(
                    Constants.formatDate("$startYear/$Start_Month")
                )
                .append('/').append(start_Date)
                .append(" - ").append(
                    CalendarUtils.formatTime12h(start_hours, start_minute)
                )
            // The eight spaces after the newline indent the end line under the start line in the
            // TextView.
            sdate.append("\n        \u0bae\u0bc1\u0b9f\u0bbf\u0baf\u0bc1\u0bae\u0bcd \u0ba4\u0bc7\u0ba4\u0bbf : ")
            sdate.append(
                Constants.formatDate("$endYear/$end_Month")
            )
                .append('/').append(end_Date)
                .append(" - ")
                .append(CalendarUtils.formatTime12h(end_hours, end_minute))
            // The dates go into mobileText, which this mode labels as the date-and-time row; no
            // dialer span is attached in this branch.
            binding.mobileText.setText(sdate.toString())
        }

        // A split never yields an empty array, so this placeholder branch is not reached
        if (imagesArray.isEmpty()) {
            imagesArray[0] = "nooo"
        }
        // The adapter receives both the split list and the raw string.
        val adapter = ImagePagerAdapter(
            this,
            imagesArray,
            imageUrl
        )
        binding.pager.setAdapter(adapter)
        binding.pageIndicator.setViewPager(binding.pager)
        // This runs after both branches, so colors and age stay hidden for any item type other
        // than "madu", even when their values are present. In event mode they are already hidden.
        if (sharedPreference.getString2(this, "vanga_item") != "madu") {
            binding.colorsLayout.setVisibility(View.GONE)
            binding.ageLayout.setVisibility(View.GONE)

        }
        val bundle = bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to
            "TC_Vanga_Details",
            FirebaseAnalytics.Param.SCREEN_CLASS to
            "ActivityVangadetail"
        )
        // Logs a screen_view event with a fixed screen name and class. This happens on every
        // onCreate, including when the activity is recreated after a configuration change.
        analytics!!.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }



    override fun onCreateOptionsMenu(menu1: Menu): Boolean {
        menuInflater.inflate(R.menu.share_menu, menu1)
        val item = menu1.findItem(R.id.action_share)
        // Share is hidden in item mode because the share handler reads start_date, end_date and
        // other keys that only the event branch of onCreate uses.
        item.setVisible(sharedPreference.getInt2(this, "activity_value") != 1)
        item.setIcon(R.drawable.ic_menu_share)

        return super.onCreateOptionsMenu(menu1)
    }

    /**
     * Home finishes the activity, and share builds and sends text; both return true. Any other
     * item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_share -> {
                // Parses start_date and end_date again, the same way onCreate does, so a malformed
                // date throws here too.
                val date2Data2 = detailsMap["start_date"].toString()
                    .split(" ").toTypedArray()
                val startDate2 = date2Data2[0].split("-").toTypedArray()
                val startTime2 = date2Data2[1].split(":").toTypedArray()
                val start_Date2 = startDate2[0].toInt()
                val Start_Month2 = startDate2[1].toInt()
                val startYear2 = startDate2[2].toInt()
                val start_hours2 = startTime2[0].toInt()
                val start_minute2 = startTime2[1].toInt()

                val date3Data2 = detailsMap["end_date"].toString()
                    .split(" ").toTypedArray()
                val endDate2 = date3Data2[0].split("-").toTypedArray()
                val endTime2 = date3Data2[1].split(":").toTypedArray()
                val end_Date2 = endDate2[0].toInt()
                val end_Month2 = endDate2[1].toInt()
                val endYear2 = endDate2[2].toInt()
                val end_hours2 = endTime2[0].toInt()
                val end_minute2 = endTime2[1].toInt()

                // Unlike the on-screen text, dates and times go on separate lines. The trailing
                // newline plus spaces leaves a whitespace-only last line.
                val sdate2 = StringBuilder()
                sdate2.append("\u0b86\u0bb0\u0bae\u0bcd\u0baa\u0bbf\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0ba4\u0bc7\u0ba4\u0bbf : ")
                    .append(
                        Constants.formatDate("$startYear2/$Start_Month2")
                    ).append('/').append(start_Date2)
                    .append("\n               \u0b86\u0bb0\u0bae\u0bcd\u0baa\u0bbf\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0ba8\u0bc7\u0bb0\u0bae\u0bcd : ")
                    .append(
                        CalendarUtils.formatTime12h(
                            start_hours2, start_minute2
                        )
                    ).append("\n               \u0bae\u0bc1\u0b9f\u0bbf\u0baf\u0bc1\u0bae\u0bcd \u0ba4\u0bc7\u0ba4\u0bbf : ").append(
                        Constants.formatDate("$endYear2/$end_Month2")
                    ).append('/').append(end_Date2)
                    .append("\n               \u0bae\u0bc1\u0b9f\u0bbf\u0baf\u0bc1\u0bae\u0bcd \u0ba8\u0bc7\u0bb0\u0bae\u0bcd : ").append(
                        CalendarUtils.formatTime12h(
                            end_hours2, end_minute2
                        )
                    ).append("\n               ")

                // Each line is prefixed with fifteen spaces so trimIndent can strip them: it drops
                // the blank first and last lines and removes the smallest common indent of the
                // non-blank lines. A value that itself contains a newline with less indentation
                // lowers that common indent, leaving extra spaces on the other lines.
                val information = "\n               " + detailsMap["name"].toString() +
                        "\n               \n               " +
                        detailsMap["title"].toString() +
                        "\n               \n               \u0bb5\u0bbf\u0bb5\u0bb0\u0bae\u0bcd : " +
                        detailsMap["discrption"].toString() +
                        "\n               \u0bae\u0bc1\u0b95\u0bb5\u0bb0\u0bbf : " +
                        detailsMap["address"].toString() + "\n               " +
                        detailsMap["city"].toString() + "\n               " +
                        detailsMap["district"].toString() + "\n               \n               " +
                        sdate2.toString()

                // The trimmed text gets a leading newline and a trailing space and newline before
                // it is passed to CalendarUtils.shareText.
                CalendarUtils.shareText(
                    this,
                    "\n" + information.trimIndent() + " \n"
                )
            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Reached for home and share only, marking the item as handled.
        return true
    }


}
