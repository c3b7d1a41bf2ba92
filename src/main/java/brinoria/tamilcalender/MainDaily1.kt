/*
 * Fills a one-day calendar screen for the day after the current date, using a local database.
 * onCreate sets up the view binding, the helpers and the listeners. It then either calls
 * loadDayDetails at once or first runs a repository observable and calls it when that completes,
 * depending on a preference value keyed by app version. loadDayDetails reads main_table and then
 * the kalangal, virathaday, main_table1, yogam_karanam, main_table2 and important_days tables,
 * writes text into the binding, and appends rows through addVirathaItem, which picks each row's
 * icon with setDayIcon. onDestroy cancels the delayed runnable and the subscription that onCreate
 * may have started.
 */
package brinoria.tamilcalender

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import app.callbacks.CalendarDbHelper
import app.callbacks.PreferenceStore
import app.callbacks.TamilCalendarLabels
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import my.MatrimonyRepository
import my.getMasam
import brinoria.tamilcalender.databinding.ActivityDaily1Binding
import java.util.Calendar
import java.util.Random

class MainDaily1 : AppCompatActivity() {
    /**
     * Assigned first in onCreate; every other member that touches views needs this to be set
     * already.
     */
    lateinit var binding: ActivityDaily1Binding

    /**
     * Created in onCreate and dereferenced with !! in loadDayDetails, so loadDayDetails must not
     * run before onCreate.
     */
    private var database: CalendarDbHelper? = null

    lateinit var sharedPreference: PreferenceStore

    private var analytics: FirebaseAnalytics? = null

    private var handler: Handler? = null

    /**
     * Set only when the move branch in onCreate runs; otherwise it stays null and onDestroy's
     * dispose is skipped.
     */
    private var moveDisposable: Disposable? = null

    /**
     * Holds eight prompt texts; onCreate picks one with Random().nextInt(8), which yields 0 to 7,
     * so adding or removing an entry needs that bound changed too.
     */
    private val quotes = arrayOf(
        "பல்லி விழும் பலனை பார்க்க",
        "கனவு பலனை பார்க்க",
        "மச்ச பலனை பார்க்க",
        "இந்த வார ராசி பலனை பார்க்க",
        "இந்த மாத ராசி பலனை பார்க்க",
        "கரி நாட்கள்,அஷ்டமி,நவமி பார்க்க",
        "விரத தினங்களை பார்க்க",
        "முந்தைய பதிவுகளை பார்க்க",
    )

    /**
     * Enabled from construction, so back always finishes this screen and opens SplashScreen
     * instead of doing the default back action.
     */
    private val backPressCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val MainIntent = Intent(this@MainDaily1, SplashScreen::class.java)
            finish()
            startActivity(MainIntent)
        }
    }

    /**
     * Posted 5000 ms after onCreate; it makes btnClose visible and is removed in onDestroy so it
     * cannot touch the binding afterwards.
     */
    private val hideSplashRunnable = Runnable { binding.btnClose.visibility = View.VISIBLE }

    /**
     * The repository is built only when .value is first read, which happens only in the move
     * branch of onCreate.
     */
    private val lazyDataSource = lazy { MatrimonyRepository(this) }

    fun loadDayDetails() {
        // Column indices used below follow this select list: 1 month, 3 tam_month, 4 tam_year, 5
        // weekday, 6 tam_day, 7 and 8 the two nallanerem values, 9 date. If no row matches,
        // nothing on screen is filled.
        val cur: Cursor = database!!.query("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '${getCurday()}'")
        if (cur.getCount() != 0) {
            cur.moveToFirst()
            // Index 4 is tam_year, so txt1 shows the Tamil year and not the Gregorian one.
            val year = cur.getString(4)
            binding.txt1.setText(year)
            val tMonthDay = TamilCalendarLabels.getTamilMonthName(cur.getString(3)) + " - " + cur.getString(6)
            binding.tamDate.setText(tMonthDay)
            val weekDay = TamilCalendarLabels.getWeekdayName(cur.getString(5))
            binding.weekDay.setText(weekDay)
            val date = cur.getString(9)
            binding.datee.setText(date)
            val month = TamilCalendarLabels.getGregorianMonthName(cur.getString(1))
            binding.monthh.setText(month)
            val weekDayStr = cur.getString(5)
            val db = database
            // Matches on the raw weekday code from index 5, not on the name shown in weekDay.
            val kalangalQuery = "select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '$weekDayStr'"
            val kalangalCur = db!!.query(kalangalQuery)
            if (kalangalCur.getCount() != 0) {
                kalangalCur.moveToFirst()
                val ragu = kalangalCur.getString(0)
                binding.raguTxt.setText(ragu)
                val kuliaki = kalangalCur.getString(1)
                binding.kuliakiTxt.setText(kuliaki)
                val emakandam = kalangalCur.getString(2)
                binding.emakandamTxt.setText(emakandam)
                // trimIndent drops the leading and trailing blank lines and the shared 16-space
                // indent, leaving two lines: the label, then the direction name.
                val soolamTxt =
                        "\n                சூலம்\n                ${TamilCalendarLabels.getCompassDirectionName(kalangalCur.getString(3))}\n                ".trimIndent()
                binding.soolamTxt1.setText(soolamTxt)
                val parikaramTxt =
                        "\n                பரிகாரம்\n                ${TamilCalendarLabels.getAbhishekamItemName(kalangalCur.getString(4))}\n                ".trimIndent()
                binding.parikaramTxt1.setText(parikaramTxt)
            }
            kalangalCur.close()
            val nallaneremM = cur.getString(7)
            binding.neram1Txt.setText(nallaneremM)
            val nallaneremE = cur.getString(8)
            binding.neram2Txt.setText(nallaneremE)

            val curDay = cur.getString(9)
            val db1 = database
            // Uses the date string read back from the row, which equals getCurday() because
            // main_table was queried by it.
            val virathaDayQuery = "Select viratham,time from virathaday where date = '$curDay'"
            val virathaDayCur = db1!!.query(virathaDayQuery)
            if (virathaDayCur.getCount() != 0) {
                val rowCount = virathaDayCur.getCount()
                // Each remaining row adds one item in cursor order, and items appear in virathaLay
                // in the order addVirathaItem is called.
                for (i in 0..rowCount - 1) {
                    virathaDayCur.moveToPosition(i)
                    val viratham = TamilCalendarLabels.getViraThamName(virathaDayCur.getString(0))
                    // Rows whose mapped name equals one of these three labels are skipped; every
                    // other name gets its own row.
                    if (viratham != "கரிநாள்" && viratham != "நவமி" && viratham != "அஷ்டமி") {
                        val virathamName = viratham
                        addVirathaItem(virathamName)
                    }
                }
            }


            virathaDayCur.close()
            val db2 = database
            val mainTable1Query = "select * from main_table1 where date = '${getCurday()}'"
            val mainTable1Cur = db2!!.query(mainTable1Query)
            if (mainTable1Cur.getCount() != 0) {
                mainTable1Cur.moveToFirst()
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // This row is filled from day_type further down and added after any pirai row, so
                // it always ends the list for the day.
                val addView = inflater.inflate(R.layout.viratha_items, null)
                val imgg = addView.findViewById<ImageView>(R.id.imgg)
                val txtt = addView.findViewById<TextView>(R.id.txtt)
                // Only "1" and "2" add a pirai row, each with its own label; any other value adds
                // none.
                if (mainTable1Cur.getString(mainTable1Cur.getColumnIndexOrThrow("pirai")) == "1") {
                    val pirai = "தேய்பிறை"
                    addVirathaItem(pirai)
                } else if (mainTable1Cur.getString(mainTable1Cur.getColumnIndexOrThrow("pirai")) == "2") {
                    val pirai = "வளர்பிறை"
                    addVirathaItem(pirai)
                }
                val thitiValue = mainTable1Cur.getString(mainTable1Cur.getColumnIndexOrThrow("thiti"))
                val masamValue = getMasam(database, getCurday())
                val yokamValue = mainTable1Cur.getString(mainTable1Cur.getColumnIndexOrThrow("yokam"))

                // A comma-separated chanthran value is split, and each part is trimmed and passed
                // through getNakshatraName. The results are rejoined with ", ", so "a, b" becomes the two names
                // joined by ", ". A value without a comma is named once.
                val chanthranValue: String = if (mainTable1Cur.getString(mainTable1Cur.getColumnIndexOrThrow("chanthran")).contains(",")) {
                    val senthran =
                            mainTable1Cur.getString(mainTable1Cur.getColumnIndexOrThrow("chanthran"))
                    val senthrans = senthran.trim { it <= ' ' }.split(",").toTypedArray()
                    var chanthranTemp = ""
                    for (i in senthrans.indices) {
                        if ((i == 0)) {
                            chanthranTemp = TamilCalendarLabels.getNakshatraName("" + senthrans[i].trim { it <= ' ' })
                        } else {
                            chanthranTemp += ", " + TamilCalendarLabels.getNakshatraName("" + senthrans[i].trim { it <= ' ' })
                        }
                    }
                    chanthranTemp
                } else {
                    val tempChanthran = mainTable1Cur.getString(mainTable1Cur.getColumnIndexOrThrow("chanthran"))
                    TamilCalendarLabels.getNakshatraName("" + tempChanthran)
                }
                val db3 = database
                val yogamKarnamQuery = "select * from yogam_karanam where date = '${getCurday()}'"
                val yogamKarnamCur = db3!!.query(yogamKarnamQuery)
                // With a yogam_karanam row, layKalam is shown and yokam and chanthran go to txt52
                // and txt62, while yogam and karanam take txt32 and txt42. Without a row, yokam
                // and chanthran move into txt32 and txt42, so those views hold different fields in
                // each branch.
                if (yogamKarnamCur.getCount() != 0) {
                    yogamKarnamCur.moveToFirst()
                    binding.layKalam.setVisibility(View.VISIBLE)
                    binding.txt31.setText("நாமயோகம்")
                    binding.txt41.setText("கரணம்")
                    binding.txt51.setText("அமிர்தாதி யோகம்")
                    binding.txt12.setText(thitiValue)
                    binding.txt22.setText(masamValue)
                    binding.txt52.setText(yokamValue)
                    binding.txt62.setText(chanthranValue)
                    val yogamTxt = yogamKarnamCur.getString(yogamKarnamCur.getColumnIndexOrThrow("yogam"))
                    binding.txt32.setText(yogamTxt)
                    val karanamTxt = yogamKarnamCur.getString(yogamKarnamCur.getColumnIndexOrThrow("karanam"))
                    binding.txt42.setText(karanamTxt)
                } else {
                    binding.layKalam.setVisibility(View.GONE)
                    binding.txt12.setText(thitiValue)
                    binding.txt22.setText(masamValue)
                    binding.txt32.setText(yokamValue)
                    binding.txt42.setText(chanthranValue)
                }
                yogamKarnamCur.close()
                val dayType = mainTable1Cur.getString(mainTable1Cur.getColumnIndexOrThrow("day_type"))
                // The mapped day_type label drives both the icon and the text, so both follow the
                // same setDayIcon match.
                val day = TamilCalendarLabels.getDirectionNokkuName(dayType)
                val imgId = day
                setDayIcon(imgId, imgg)
                txtt.setText(TamilCalendarLabels.getDirectionNokkuName(mainTable1Cur.getString(mainTable1Cur.getColumnIndexOrThrow("day_type"))))
                binding.virathaLay.addView(addView)
            }

            mainTable1Cur.close()
            val db4 = database
            val mainTable2Query = "select * from main_table2 where date = '${getCurday()}'"
            val mainTable2Cur = db4!!.query(mainTable2Query)
            if (mainTable2Cur.getCount() != 0) {
                mainTable2Cur.moveToFirst()
                val hinduFesValue = mainTable2Cur.getString(mainTable2Cur.getColumnIndexOrThrow("hindu_fes"))
                // Every hyphen is removed, so a field holding only "-" becomes empty and is left
                // out of the joined text below.
                val hinduFes = hinduFesValue.replace("-", "")
                val muslimFesValue = mainTable2Cur.getString(mainTable2Cur.getColumnIndexOrThrow("muslim_fes"))
                val muslimFes = muslimFesValue.replace("-", "")
                val chirsFesValue = mainTable2Cur.getString(mainTable2Cur.getColumnIndexOrThrow("chirs_fes"))
                val chirsFes = chirsFesValue.replace("-", "")
                val impDaysValue = mainTable2Cur.getString(mainTable2Cur.getColumnIndexOrThrow("imp_days"))
                val impDays = impDaysValue.replace("-", "")
                // Four specific festival names are cut out of the Hindu text. Any separators next
                // to them stay in the text.
                var fes =
                        hinduFes
                            .replace("தை அமாவாசை", "")
                            .replace("ஆடி அமாவாசை", "")
                            .replace("மஹா சிவராத்திரி", "")
                            .replace("மஹா சங்கடஹர சதுர்த்தி", "")
                if (fes == "") {
                    fes = ""
                }
                // Each later part is added with ", " only when fes already has text. For example,
                // empty Hindu text with Muslim "A" and Christian "B" gives "A, B".
                if (muslimFes != "") {
                    if (fes != "") {
                        fes += ", "
                    }
                    fes += muslimFes
                }
                if (chirsFes != "") {
                    if (fes != "") {
                        fes += ", "
                    }
                    fes += chirsFes
                }
                if (impDays != "") {
                    if (fes != "") {
                        fes += ", "
                    }
                    fes += impDays
                }

                val db5 = database
                // important_days is matched on tomorrow's day and month as unpadded numbers: day 5
                // of the fourth month queries Date '5' and Month '4', unlike the zero-padded form
                // from getCurday.
                val curDay1 = "" + (Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.DAY_OF_MONTH))
                val curMonth1 = "" + ((Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.MONTH)) + 1)
                val impDaysQuery = "select * from important_days where Date = '$curDay1' AND Month = '$curMonth1'"
                val impDaysCur = db5!!.query(impDaysQuery)
                if (impDaysCur.getCount() != 0) {
                    impDaysCur.moveToFirst()
                    val impDaysTemp1Value = impDaysCur.getString(impDaysCur.getColumnIndexOrThrow("imp_day"))
                    val impDaysTemp1 = impDaysTemp1Value.replace("-", "")
                    if (impDaysTemp1 != "") {
                        if (fes != "") {
                            fes += ", "
                        }
                        // Each comma becomes ", ", so "A,B" is appended as "A, B".
                        fes += impDaysTemp1.replace(",".toRegex(), ", ")
                    }
                }
                impDaysCur.close()
                // The quote is set whenever a main_table2 row exists, even when no festival text
                // results.
                val quote = mainTable2Cur.getString(mainTable2Cur.getColumnIndexOrThrow("quote"))
                binding.quote.setText(quote)
                // fessTxt is shown only when at least one festival source left text.
                if (fes != "") {
                    val festivals = "" + fes
                    binding.fessTxt.setText(festivals)
                    binding.fessTxt.setVisibility(View.VISIBLE)
                } else {
                    binding.fessTxt.setVisibility(View.GONE)
                }
            }
            mainTable2Cur.close()
        }
        cur.close()
    }

    /**
     * The branches are tried in order and the first match wins, so the contains checks take any
     * label that holds their word even if a later equality branch would also fit. For example, a
     * label containing the full sankatahara chaturthi phrase gets that icon, never the plain
     * chaturthi one.
     */
    fun setDayIcon(imgId: String, imgg: ImageView) {
        if (imgId.contains("அமாவாசை")) {
            imgg.setImageResource(R.drawable.blackmoon)
        } else if (imgId.contains("பௌர்ணமி")) {
            imgg.setImageResource(R.drawable.fullmoon)
        } else if (imgId.contains("கிருத்திகை")) {
            imgg.setImageResource(R.drawable.karthigai)
        } else if (imgId.contains("கார்த்திகை")) {
            imgg.setImageResource(R.drawable.karthigai)
        } else if (imgId.contains("ஏகாதசி")) {
            imgg.setImageResource(R.drawable.ekadasi)
        } else if (imgId.contains("சஷ்டி")) {
            imgg.setImageResource(R.drawable.shasti)
        } else if (imgId.contains("சங்கடஹர சதுர்த்தி")) {
            imgg.setImageResource(R.drawable.sankataharachaturti)
        } else if (imgId.contains("சிவராத்திரி")) {
            imgg.setImageResource(R.drawable.shivaratri)
        } else if (imgId.contains("பிரதோஷம்")) {
            imgg.setImageResource(R.drawable.pirathoosam)
        } else if (imgId == "சதுர்த்தி") {
            imgg.setImageResource(R.drawable.chaturthi)
        } else if (imgId == "சம நோக்கு நாள்") {
            imgg.setImageResource(R.drawable.icon)
        } else if (imgId == "மேல் நோக்கு நாள்") {
            imgg.setImageResource(R.drawable.icon1)
        } else if (imgId == "கீழ் நோக்கு நாள்") {
            imgg.setImageResource(R.drawable.icon2)
        } else if (imgId.contains("திருவோணம்")) {
            imgg.setImageResource(R.drawable.thiruvona)
        } else if (imgId.contains("சுபமுகூர்த்தம்")) {
            imgg.setImageResource(R.drawable.subamuhurtham)
        } else if (imgId == "வளர்பிறை") {
            imgg.setImageResource(R.drawable.pirai_1)
        } else if (imgId == "தேய்பிறை") {
            imgg.setImageResource(R.drawable.pirai_2)
        } else {
            // An unmatched label hides its icon, but the text is still shown.
            imgg.visibility = View.GONE
        }
    }

    /**
     * Inflates a fresh row each call and appends it at the end of virathaLay, so calling it twice
     * with the same text shows two rows.
     */
    fun addVirathaItem(s: String) {
        val viLayout = binding.virathaLay
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.viratha_items, null)
        val imgg = view.findViewById<ImageView>(R.id.imgg)
        val txtt = view.findViewById<TextView>(R.id.txtt)
        setDayIcon(s, imgg)
        txtt.setText(s)
        viLayout.addView(view)
    }

    // Tomorrow's date as dd-MM-yyyy
    fun getCurday(): String {
        // Adding one day to the month day rolls over month and year, so the last day of a month
        // yields the first of the next.
        val currentDate = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }

        val cmonth = currentDate.get(Calendar.MONTH)
        val cyear = currentDate.get(Calendar.YEAR)
        val cday = currentDate.get(Calendar.DAY_OF_MONTH)
        val zday = StringBuilder()
        val dayText = "" + cday
        // Single-digit parts get a leading zero: day 7 with month index 8 gives "07-09-" followed
        // by the four-digit year.
        zday.append(if (dayText.length == 1) "0$dayText" else dayText).append('-')
        val zmonth = "" + (cmonth + 1)
        zday.append(if (zmonth.length == 1) "0$zmonth" else zmonth).append('-').append(cyear)
        return zday.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaily1Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // The helper must exist before either path below reaches loadDayDetails.
        database = CalendarDbHelper(this)

        analytics = FirebaseAnalytics.getInstance(this)

        sharedPreference = PreferenceStore()

        // Bound to the looper of the thread running onCreate, so the posted runnable runs on that
        // thread.
        handler = Handler(Looper.myLooper()!!)

        binding.btnClose1.setOnClickListener {
            finish()
        }

        binding.btnClose.setOnClickListener {
            binding.hisBut.visibility = View.GONE
        }

        // Touch down stops the parent from intercepting, so scrool keeps the gesture; touch up
        // allows it again. Returning false lets the view handle the touch as usual.
        binding.scrool.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                view.parent.requestDisallowInterceptTouchEvent(true)
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        })

        handler!!.postDelayed(hideSplashRunnable, 5000L)
        binding.hisBut.setText("" + quotes[Random().nextInt(8)])
        binding.hisBut.setOnClickListener {
            startActivity(Intent(this, SplashScreen::class.java))
            finish()
        }

        var info: PackageInfo? = null
        try {
            info = packageManager.getPackageInfo(packageName, 0)
        } catch (e1: PackageManager.NameNotFoundException) {
            e1.printStackTrace()
        }
        // The key contains the version code cut to Int, for example "DB_MOVE_neww42" for code 42,
        // so a new version code reads a fresh key.
        val s_mDBPreference =
                "DB_MOVE_neww" + PackageInfoCompat.getLongVersionCode(info!!).toInt()
        // Details load only after the database has been moved for this app version
        if (sharedPreference.getIntValue(this, s_mDBPreference) == 0) {
            Toast.makeText(this@MainDaily1, "ஏற்றுகிறது. காத்திருக்கவும்  ...", Toast.LENGTH_SHORT).show()
            // loadDayDetails runs only from the third callback given to subscribe. The error callback
            // only prints, so a failed move leaves the screen unfilled.
            moveDisposable = lazyDataSource
                    .value
                    .getObservable()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { }, { error ->
                    error.printStackTrace()
                }, {

                    loadDayDetails()
                })
        } else {

            loadDayDetails()
        }

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        val bundle = Bundle()
        // Logs a screen_view analytics event with a fixed screen name and class on every onCreate.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_OFFLINE_NOT_EVE")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainDaily1")
        analytics!!.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onDestroy() {
        handler?.removeCallbacks(hideSplashRunnable)
        // Disposing stops a pending completion from calling loadDayDetails on a destroyed
        // activity.
        moveDisposable?.dispose()
        super.onDestroy()
    }
}
