/*
 * Shows a daily calendar page for the current date by reading rows from the local database through
 * DatabaseHelper2 and writing them into the views held by an ActivityDailyBinding. onCreate builds
 * the binding, wires listeners, schedules timeoutRunnable and then takes one of two paths. If a
 * per-version preference flag reads 0, it starts db.moveDatabase; otherwise it calls
 * loadMainDaily. loadMainDaily fills the header and then calls loadKalangal, loadRasi, addViratha
 * and loadDetails in that order, each querying by the date string from curday or the main_table
 * row. Those methods rely on binding and dbHelper, so they only work after onCreate has assigned
 * both.
 */
package brinoria.tamilcalender

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.a0_2

import actions.ErrorHandler

import clicklisteners.CloseClickListener

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.protobuf.i1_2

import consumers.ThenWrapper

import databinding.ActivityDailyBinding

import dg.b1_2

import kp.c_2

import listeners.ButtonClickListener
import listeners.ToolbarNavListener

import my.Constants
import my.DatabaseHelper2
import my.DialogBinding
import my.EmptyTouchListener
import my.LogSink
import my.MatrimonyRepository
import my.MutableState
import my.PrefsHelper
import my.ResultSink

import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class MainDaily : AppCompatActivity() {

    /**
     * Assigned in onCreate before any load method runs; every query in this class goes through it,
     * and each method closes the cursors it opens.
     */
    lateinit var dbHelper: DatabaseHelper2
    /**
     * Used here only to read the integer flag that decides whether the database move runs before
     * anything is displayed.
     */
    lateinit var dbCopier: PrefsHelper
    /**
     * Bound to the looper of the thread running onCreate, which is the main thread, so
     * timeoutRunnable runs there.
     */
    lateinit var handler: Handler

    /**
     * Posted with a 5000 ms delay in onCreate and removed in onDestroy, so it cannot fire after
     * the activity is destroyed.
     */
    val timeoutRunnable = a0_2(this, 15)

    var analytics: FirebaseAnalytics? = null

    /**
     * Built lazily, so a launch whose flag is nonzero never creates the repository; only the
     * moveDatabase path touches it.
     */
    val db by lazy { MatrimonyRepository(this@MainDaily) }

    lateinit var binding: ActivityDailyBinding

    /**
     * Enabled from the start. Back finishes this screen and then opens SplashScreen instead of
     * returning to whatever was below.
     */
    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
            startActivity(Intent(this@MainDaily, SplashScreen::class.java))
        }
    }

    /**
     * Inflation, view lookup and binding construction must finish before setContentView and before
     * any load method, because the load methods write straight into binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(R.layout.activity_daily, null, false)

        // Looks up a required child of the inflated layout and fails with the missing view's resource name
        fun <T : View> findRequiredView(id: Int): T {
            val found: View? = b1_2.d(id, rootView)
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )
        }

        // The layout's root must be a RelativeLayout; any other root type throws a
        // ClassCastException here.
        val root = rootView as RelativeLayout
        // Lookups whose result is discarded still throw if the view is absent, so the layout must
        // contain these IDs even though the binding does not keep them.
        findRequiredView<LinearLayout>(R.id.ads_lay)
        findRequiredView<LinearLayout>(R.id.bottom_lay)
        val btnClose = findRequiredView<ImageView>(R.id.btn_close)
        val btnClose1 = findRequiredView<AppCompatButton>(R.id.btn_close1)
        val datee = findRequiredView<TextView>(R.id.datee)
        val emakandamTxt = findRequiredView<TextView>(R.id.emakandam_txt)
        val fessTxt = findRequiredView<TextView>(R.id.fess_txt)
        val hisBut = findRequiredView<TextView>(R.id.his_but)
        findRequiredView<TextView>(R.id.karnan_txt)
        val kuliakiTxt = findRequiredView<TextView>(R.id.kuliaki_txt)
        val layKalam = findRequiredView<LinearLayout>(R.id.lay_kalam)
        findRequiredView<LinearLayout>(R.id.lay_nearm1)
        findRequiredView<LinearLayout>(R.id.lay_rasi1)
        findRequiredView<ImageView>(R.id.logoo)
        val neram1Txt = findRequiredView<TextView>(R.id.neram1_txt)
        val neram2Txt = findRequiredView<TextView>(R.id.neram2_txt)
        val parikaramTxt1 = findRequiredView<TextView>(R.id.parikaram_txt1)
        val quote = findRequiredView<TextView>(R.id.quote)
        val raguTxt = findRequiredView<TextView>(R.id.ragu_txt)
        val rasiTxt1 = findRequiredView<TextView>(R.id.rasi_txt1)
        val rasiTxt10 = findRequiredView<TextView>(R.id.rasi_txt10)
        val rasiTxt11 = findRequiredView<TextView>(R.id.rasi_txt11)
        val rasiTxt12 = findRequiredView<TextView>(R.id.rasi_txt12)
        val rasiTxt2 = findRequiredView<TextView>(R.id.rasi_txt2)
        val rasiTxt3 = findRequiredView<TextView>(R.id.rasi_txt3)
        val rasiTxt4 = findRequiredView<TextView>(R.id.rasi_txt4)
        val rasiTxt5 = findRequiredView<TextView>(R.id.rasi_txt5)
        val rasiTxt6 = findRequiredView<TextView>(R.id.rasi_txt6)
        val rasiTxt7 = findRequiredView<TextView>(R.id.rasi_txt7)
        val rasiTxt8 = findRequiredView<TextView>(R.id.rasi_txt8)
        val rasiTxt9 = findRequiredView<TextView>(R.id.rasi_txt9)
        val scrool = findRequiredView<ScrollView>(R.id.scrool)
        val soolamTxt1 = findRequiredView<TextView>(R.id.soolam_txt1)
        findRequiredView<TextView>(R.id.sun_rise_txt)
        val tamDate = findRequiredView<TextView>(R.id.tam_date)
        findRequiredView<TextView>(R.id.textView)
        val txt1 = findRequiredView<TextView>(R.id.txt1)
        findRequiredView<TextView>(R.id.txt_1)
        findRequiredView<TextView>(R.id.txt11)
        val txt12 = findRequiredView<TextView>(R.id.txt12)
        findRequiredView<TextView>(R.id.txt21)
        val txt22 = findRequiredView<TextView>(R.id.txt22)
        val txt31 = findRequiredView<TextView>(R.id.txt31)
        val txt32 = findRequiredView<TextView>(R.id.txt32)
        val txt41 = findRequiredView<TextView>(R.id.txt41)
        val txt42 = findRequiredView<TextView>(R.id.txt42)
        val txt51 = findRequiredView<TextView>(R.id.txt51)
        val txt52 = findRequiredView<TextView>(R.id.txt52)
        findRequiredView<TextView>(R.id.txt61)
        val txt62 = findRequiredView<TextView>(R.id.txt62)
        val virathaLay = findRequiredView<LinearLayout>(R.id.viratha_lay)
        val weekDay = findRequiredView<TextView>(R.id.week_day)

        // The constructor arguments are positional, so this order must match
        // ActivityDailyBinding's parameter order exactly; swapping two views of the same type
        // would compile but bind the wrong widget.
        binding = ActivityDailyBinding(
            root, btnClose, btnClose1, datee,
            emakandamTxt, fessTxt, hisBut, kuliakiTxt, layKalam,
            neram1Txt, neram2Txt, parikaramTxt1, quote, raguTxt,
            rasiTxt1, rasiTxt10, rasiTxt11, rasiTxt12, rasiTxt2,
            rasiTxt3, rasiTxt4, rasiTxt5, rasiTxt6, rasiTxt7,
            rasiTxt8, rasiTxt9, scrool, soolamTxt1, tamDate,
            txt1, txt12, txt22, txt31, txt32,
            txt41, txt42, txt51, txt52, txt62,
            virathaLay, weekDay
        )

        val view: View = binding.root
        setContentView(view)

        dbHelper = DatabaseHelper2(this)
        analytics = FirebaseAnalytics.getInstance(this)

        dbCopier = PrefsHelper()

        // The non-null assertion holds because onCreate runs on the main thread, which always has
        // a looper.
        handler = Handler(Looper.myLooper()!!)

        binding.btnClose1.setOnClickListener(ButtonClickListener(this, 15))
        binding.btnClose.setOnClickListener(ToolbarNavListener(this, 14))
        binding.hisBut.setOnClickListener(CloseClickListener(this, 14))

        binding.scrool.setOnTouchListener(EmptyTouchListener(0))
        binding.scrool.setOnTouchListener(DialogBinding(this))

        // The delay starts counting from creation, regardless of whether data comes from
        // loadMainDaily or from the asynchronous move.
        handler.postDelayed(timeoutRunnable, 5000L)

        val BaseKey = "DB_MOVE_neww"

        // A NameNotFoundException is only printed, which leaves info null.
        var info: PackageInfo? = null
        try {
            info = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // The key is BaseKey followed by the integer from b4.a_2.a(info), so each value of that
        // integer has its own flag in the preferences.
        val sfdKey =
            BaseKey + b4.a_2.a(info!!).toInt()

        // A value of 0 is taken to mean the move has not run for this key; any other value goes
        // straight to loadMainDaily.
        val lsSelectauto = dbCopier.getInt(this, sfdKey)
        if (lsSelectauto == 0) {
            Constants.createLoadingDialog(
                this,
                "ஏற்றுகிறது. காத்திருக்கவும்  ...",
                false
            ).show()
            // The chain is asynchronous, and loadMainDaily is not called on this branch. Whatever
            // runs after the move comes from the observer built from MutableState, ThenWrapper and
            // ErrorHandler.
            db.moveDatabase()
                .f(TimeUnit.SECONDS)
                .g(so.a_2.LATEST)
                .g(pp.a_2.b)
                .c(to.a_2.a())
                .e(
                    c_2(
                        MutableState(LogSink),
                        ThenWrapper(ResultSink, 1),
                        ErrorHandler(this, 15)
                    )
                )

        } else {

            // This synchronous path fills the whole screen before onCreate returns.
            loadMainDaily()

        }


        // Registered with this activity as lifecycle owner, so the callback is dropped
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)

        // Both parameters are set on every creation, whichever data path was taken, and the bundle
        // is passed with the SCREEN_VIEW event name.
        val params = Bundle()

        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_OFFLINE_NOT_MORN")
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, MainDaily::class.java.simpleName)

        analytics!!.a(params, FirebaseAnalytics.Event.SCREEN_VIEW)

    }

    /**
     * The branches are tried top to bottom and the first match wins. A text containing two listed
     * words, for example both the Sashti and Pradosham words, gets the icon of the earlier branch.
     * The two spellings checked at 237 and 241 share the same drawable.
     */
    fun setDayIcon(text: String, icon: ImageView) {
        when {
            text.contains("அமாவாசை") -> {
                icon.setImageResource(R.drawable.blackmoon)
            }

            text.contains("பௌர்ணமி") -> {
                icon.setImageResource(R.drawable.fullmoon)
            }

            text.contains("கிருத்திகை") -> {
                icon.setImageResource(R.drawable.karthigai)
            }

            text.contains("கார்த்திகை") -> {
                icon.setImageResource(R.drawable.karthigai)
            }

            text.contains("ஏகாதசி") -> {
                icon.setImageResource(R.drawable.ekadasi)
            }

            text.contains("சஷ்டி") -> {
                icon.setImageResource(R.drawable.shasti)
            }

            text.contains("சங்கடஹர சதுர்த்தி") -> {
                icon.setImageResource(R.drawable.sankataharachaturti)
            }

            text.contains("சிவராத்திரி") -> {
                icon.setImageResource(R.drawable.shivaratri)
            }

            text.contains("பிரதோஷம்") -> {
                icon.setImageResource(R.drawable.pirathoosam)
            }

            // These branches need an exact match, unlike the contains checks above. Text with
            // extra words around these phrases falls through to the remaining checks or to else.
            text == "சதுர்த்தி" -> {
                icon.setImageResource(R.drawable.chaturthi)
            }

            text == "சம நோக்கு நாள்" -> {
                icon.setImageResource(R.drawable.icon)
            }
            text == "மேல் நோக்கு நாள்" -> {
                icon.setImageResource(R.drawable.icon1)
            }
            text == "கீழ் நோக்கு நாள்" -> {
                icon.setImageResource(R.drawable.icon2)
            }

            text.contains("திருவோணம்") -> {
                icon.setImageResource(R.drawable.thiruvona)
            }

            text.contains("சுபமுகூர்த்தம்") -> {
                icon.setImageResource(R.drawable.subamuhurtham)
            }

            text == "வளர்பிறை" -> {
                icon.setImageResource(R.drawable.pirai_1)
            }
            text == "தேய்பிறை" -> {
                icon.setImageResource(R.drawable.pirai_2)
            }

            else -> {
                // An unmatched text hides only the icon. The caller still sets the label and adds
                // the row, so the row appears as text alone.
                icon.visibility = View.GONE
            }
        }
    }

    /**
     * Reads the single main_table row for curday. If there is no row, nothing is filled and
     * loadDetails is not called. The outer try also catches exceptions thrown by loadKalangal,
     * loadRasi and loadDetails, prints them and still closes v in finally.
     */
    fun loadMainDaily() {
        var v: Cursor? = null

        try {
            // Selected column indices: 0 day, 1 month, 2 year, 3 tam_month, 4 tam_year, 5 weekday,
            // 6 tam_day, 7 and 8 the two nallanerem values, 9 date. The getString indices below
            // depend on this column order.
            v = dbHelper.query(
                "select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m," +
                        "nallanerem_e,date from main_table where date = '" + curday + "'"
            )

            if (v.count != 0) {
                v.moveToFirst()

                // The header combines month, converted through i1_2.i, with tam_year at index 4.
                // The day and year columns are selected but not displayed.
                binding.txt1.text =
                    i1_2.i(v.getString(1)) + " - " + v.getString(
                        4
                    )

                binding.tamDate.text =
                    i1_2.q(v.getString(3)) + " - " + v.getString(6)
                binding.weekDay.text =
                    i1_2.t(v.getString(5))
                binding.datee.text = v.getString(9)

                val weekday = v.getString(5)

                // The raw weekday string, not its converted form, is the lookup key for the
                // kalangal table.
                loadKalangal(weekday)

                // Uses the date stored in the row, which equals curday because the query matched
                // on it.
                loadRasi(v.getString(9))

                binding.neram1Txt.text = v.getString(7)
                binding.neram2Txt.text = v.getString(8)

                var cur: Cursor? = null
                try {
                    cur = dbHelper.query(
                        "Select viratham,time from " +
                                "virathaday where date = '" + v.getString(9) + "'"
                    )
                    if (cur.count != 0) {
                        for (i in 0 until cur.count) {
                            cur.moveToPosition(i)
                            // Every virathaday row for the date is converted through i1_2.r. Rows
                            // whose converted text equals one of the three excluded words are
                            // skipped; each other row adds one item to virathaLay, in cursor
                            // order.
                            if (i1_2.r(
                                    cur.getString(0)
                                ) != "கரிநாள்" && i1_2.r(
                                    cur.getString(0)
                                ) != "நவமி" && i1_2.r(
                                    cur.getString(0)
                                ) != "அஷ்டமி"
                            ) {
                                addViratha(i1_2.r(cur.getString(0)))
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cur?.close()
                }

                // Called last, so its pirai row and day_type row are added below any viratha rows
                // already in virathaLay.
                loadDetails()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            v?.close()
        }
    }

    /**
     * Fills the detail table from main_table1, yogam_karanam and main_table2 for curday.
     * virathaLay receives the pirai item first and the day_type item last. Any column missing from
     * these tables makes getColumnIndexOrThrow throw, which aborts the rest of this method.
     */
    fun loadDetails() {


        val c2 = dbHelper.query("select * from main_table1 where date = '$curday'")

        if (c2.count != 0) {

            c2.moveToFirst()
            val layoutInflater3 =
                getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // This row is prepared now but only filled and added after the yogam handling, so it
            // ends up after the pirai row.
            val inflate3: View = layoutInflater3.inflate(R.layout.viratha_items, null)
            val icon: ImageView = inflate3.findViewById<View>(R.id.imgg) as ImageView
            val label: TextView = inflate3.findViewById<View>(R.id.txtt) as TextView

            when {
                // A pirai value of "1" or "2" adds one matching moon-phase row. Any other value,
                // including null, adds nothing.
                c2.getString(c2.getColumnIndexOrThrow("pirai")) == "1" -> {
                    addViratha("தேய்பிறை")
                }

                c2.getString(c2.getColumnIndexOrThrow("pirai")) == "2" -> {
                    addViratha("வளர்பிறை")
                }
            }

            val thithi1 = c2.getString(c2.getColumnIndexOrThrow("thiti"))

            // The nakshathiram is taken from Constants.getNakshathiram rather than from this row.
            val nakshathiram1 = Constants.getNakshathiram(dbHelper, curday)

            val yogam = c2.getString(c2.getColumnIndexOrThrow("yokam"))

            // Several comma separated entries are trimmed and converted one by one
            val d2: String = if (c2.getString(c2.getColumnIndexOrThrow("chanthran")).contains(",")) {
                val d10 =
                    c2.getString(
                        c2.getColumnIndexOrThrow("chanthran")
                    )
                val d7 = d10.trim { it <= ' ' }
                // Example: a value of "A, B" splits into "A" and " B". Each part is trimmed and
                // converted through i1_2.p, and the results are rejoined as p(A) + ", " + p(B).
                // The first part is converted after being appended to the empty string, which
                // gives the same result as converting it alone.
                val t2 = d7.split(",").toTypedArray()

                var thithi = ""

                for (i2 in t2.indices) {
                    if (i2 == 0) {
                        thithi += "" + t2[i2].trim { it <= ' ' }
                        thithi = i1_2.p(thithi)
                    } else {
                        thithi += ", " + i1_2.p("" + t2[i2].trim { it <= ' ' })
                    }
                }

                thithi

            } else {
                i1_2.p("" + c2.getString(c2.getColumnIndexOrThrow("chanthran")))
            }

            // The presence of a yogam_karanam row changes the layout. Without it, yogam and d2 go
            // into rows 3 and 4. With it, rows 3 and 4 are relabelled to show that table's yogam
            // and karanam, and yogam and d2 move down to rows 5 and 6.
            val c = dbHelper.query("select * from yogam_karanam where date = '$curday'")

            if (c.count == 0) {

                // Hiding layKalam keeps the rows that are not filled in this branch off screen.
                binding.layKalam.visibility = View.GONE

                binding.txt12.text = thithi1
                binding.txt22.text = nakshathiram1
                binding.txt32.text = yogam
                binding.txt42.text = d2

            } else {

                c.moveToFirst()

                binding.layKalam.visibility = View.VISIBLE

                // The row captions are rewritten here because the visible rows now hold different
                // fields than in the empty-table branch.
                binding.txt31.text = "நாமயோகம்"
                binding.txt41.text = "கரணம்"
                binding.txt51.text = "அமிர்தாதி யோகம்"

                binding.txt12.text = thithi1
                binding.txt22.text = nakshathiram1

                binding.txt52.text = yogam
                binding.txt62.text = d2

                val yogam_con = c.getString(
                    c.getColumnIndexOrThrow("yogam")
                )

                binding.txt32.text = yogam_con

                val nammm = c.getString(
                    c.getColumnIndexOrThrow("karanam")
                )

                binding.txt42.text = nammm

            }
            c.close()
            // The day_type value converted through i1_2.g drives both the icon and the label. If
            // it matches no branch in setDayIcon, the row still appears without an icon.
            val a2 = i1_2.g(c2.getString(c2.getColumnIndexOrThrow("day_type")))
            setDayIcon(a2, icon)

            label.text = i1_2.g(c2.getString(c2.getColumnIndexOrThrow("day_type")))

            binding.virathaLay.addView(inflate3)

        }
        c2.close()

        // Holds the festival and quote text. If there is no row for the date, both fessTxt and
        // quote keep whatever the layout set.
        val cca = dbHelper.query("select * from main_table2 where date = '$curday'")

        if (cca.count != 0) {

            cca.moveToFirst()

            val hind = cca.getString(cca.getColumnIndexOrThrow("hindu_fes"))
            // Removing every hyphen turns a column whose value is just "-" into an empty string,
            // so it is skipped by the joins below.
            val hind2 = hind.replace("-", "")

            val muslim = cca.getString(cca.getColumnIndexOrThrow("muslim_fes"))
            val muslim2 = muslim.replace("-", "")

            val chris = cca.getString(cca.getColumnIndexOrThrow("chirs_fes"))
            val chris2 = chris.replace("-", "")

            val impo = cca.getString(cca.getColumnIndexOrThrow("imp_days"))
            val impo2 = impo.replace("-", "")

            // Only these four exact phrases are removed from the Hindu festival text; everything
            // else in that text is kept.
            var ssss = hind2.replace("தை அமாவாசை", "")

            ssss = ssss.replace("ஆடி அமாவாசை", "")

            ssss = ssss.replace("மஹா சிவராத்திரி", "")

            ssss = ssss.replace("மஹா சங்கடஹர சதுர்த்தி", "")

            if (ssss == "") {
                ssss = ""
            }

            // Each non-empty part is appended with ", " only when something came before it. For
            // example, Hindu "X", Muslim "-", Christian "" and important "Y" give "X, Y".
            if (muslim2 != "") {
                if (ssss != "") {
                    ssss += ", "
                }
                ssss += muslim2
            }

            if (chris2 != "") {
                if (ssss != "") {
                    ssss += ", "
                }
                ssss += chris2
            }

            if (impo2 != "") {
                if (ssss != "") {
                    ssss += ", "
                }
                ssss += impo2
            }

            // Matched on today's day of month and month, with MONTH offset by one because Calendar
            // months start at 0, so these entries repeat every year. Only the first matching row
            // is used.
            val c_imp = dbHelper.query(
                "select * from important_days where Date = '" + Calendar.getInstance()[Calendar.DAY_OF_MONTH] + "' " +
                        "AND Month = '" + (Calendar.getInstance()[Calendar.MONTH] + 1) + "'"
            )

            if (c_imp.count != 0) {
                c_imp.moveToFirst()


                var icc = c_imp.getString(c_imp.getColumnIndexOrThrow("imp_day"))

                icc = icc.replace("-", "")

                if (icc != "") {
                    if (ssss != "") {
                        ssss += ", "
                    }
                    // Each comma gets a following space, so "A,B" becomes "A, B". A value already
                    // written as "A, B" becomes "A,  B".
                    val pattern = Pattern.compile(",")
                    val matcher = pattern.matcher(icc)
                    ssss += matcher.replaceAll(", ")

                }
            }

            c_imp.close()

            val quotes = cca.getString(cca.getColumnIndexOrThrow("quote"))

            binding.quote.text = quotes

            // An empty result hides fessTxt completely instead of leaving a blank line.
            if (ssss != "") {
                binding.fessTxt.text = ssss
                binding.fessTxt.visibility = View.VISIBLE
            } else {
                binding.fessTxt.visibility = View.GONE
            }
        }
        cca.close()
    }

    /**
     * Looks up the five time slots by weekday. If no row matches, the views keep their layout
     * text. The first three are shown as stored; soolam and parikaram are converted through i1_2.o
     * and i1_2.l.
     */
    fun loadKalangal(weekday: String) {

        val c4 =
            dbHelper.query("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" + weekday + "'")
        if (c4.count != 0) {
            c4.moveToFirst()

            binding.raguTxt.text = c4.getString(0)
            binding.kuliakiTxt.text = c4.getString(1)
            binding.emakandamTxt.text = c4.getString(2)

            binding.soolamTxt1.text = i1_2.o(c4.getString(3))

            binding.parikaramTxt1.text = i1_2.l(c4.getString(4))
        }
        c4.close()

    }

    // Today's date as dd-MM-yyyy
    val curday: String
        get() {
            val c = Calendar.getInstance()
            val month = c[Calendar.MONTH]
            val year1 = c[Calendar.YEAR]
            val day = c[Calendar.DAY_OF_MONTH]
            val str1 = "" + day
            // Day and month are zero-padded to two digits. For example, day 5 with month index 2
            // gives "05-03-" followed by the year. Every date query in this class compares against
            // this exact format.
            val dayText = if (str1.length == 1) "0$str1" else str1
            val str2 = "" + (month + 1)
            val monthText = if (str2.length == 1) "0$str2" else str2
            return "$dayText-$monthText-$year1"

        }

    /**
     * The twelve columns map in order onto rasiTxt1 through rasiTxt12. If no row matches, nothing
     * is written.
     */
    fun loadRasi(date: String) {

        val c5 =
            dbHelper.query(
                "Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam," +
                        "viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table " +
                        "where date = '" + date + "'"
            )
        if (c5.count != 0) {
            c5.moveToFirst()

            binding.rasiTxt1.text = c5.getString(0)
            binding.rasiTxt2.text = c5.getString(1)
            binding.rasiTxt3.text = c5.getString(2)
            binding.rasiTxt4.text = c5.getString(3)
            binding.rasiTxt5.text = c5.getString(4)
            binding.rasiTxt6.text = c5.getString(5)
            binding.rasiTxt7.text = c5.getString(6)
            binding.rasiTxt8.text = c5.getString(7)
            binding.rasiTxt9.text = c5.getString(8)
            binding.rasiTxt10.text = c5.getString(9)
            binding.rasiTxt11.text = c5.getString(10)
            binding.rasiTxt12.text = c5.getString(11)

        }
        c5.close()
    }

    /**
     * Inflates a fresh viratha_items row each time with a null parent, so each call appends one
     * independent row. Its icon comes from setDayIcon and its label is the text exactly as passed.
     */
    fun addViratha(arr1: String) {

        val layoutInflater3 = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate3: View = layoutInflater3.inflate(R.layout.viratha_items, null)
        val icon: ImageView = inflate3.findViewById<View>(R.id.imgg) as ImageView
        val label: TextView = inflate3.findViewById<View>(R.id.txtt) as TextView

        setDayIcon(arr1, icon)
        label.text = arr1
        binding.virathaLay.addView(inflate3)
    }

    override fun onDestroy() {
        // Removing the pending runnable before the superclass call stops it from running against a
        // destroyed activity if it has not fired yet.
        handler.removeCallbacks(timeoutRunnable)
        super.onDestroy()
    }

    companion object {
        const val defaultFlag: Int = 0
    }


}
