/*
 * Re-arms a one-shot exact alarm for 17:00 every time it is received and, except on boot, posts a
 * notification describing tomorrow's calendar day. Each run cancels the broadcast with request
 * code 101 and sets it again for today or tomorrow, depending on whether 16:00 has passed, so
 * every firing schedules the next one. The notification text comes from several tables, all looked
 * up by tomorrow's date key: main_table, main_table2, important_days, virathaday and main_table1.
 * That data fills a collapsed view and an expanded view. The static prefs field is assigned in
 * onReceive and read with !! by showDailyNotification, so that helper must run only after
 * onReceive.
 */
package brinoria.tamilcalender

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.StrictMode
import android.text.format.Time
import android.view.View
import android.widget.RemoteViews
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern
import androidx.core.content.pm.PackageInfoCompat
import app.callbacks.CalendarDbHelper
import app.callbacks.CalendarUtils
import app.callbacks.NotificationHelper
import app.callbacks.PreferenceStore
import app.callbacks.TamilCalendarLabels
import my.MatrimonyRepository

class AlarmManagerEve : BroadcastReceiver() {

    /**
     * Assigned at the start of onReceive; the lazy repository below reads it on first access, so
     * that access must come after onReceive has set it.
     */
    lateinit var appContext: Context

    private val repository by lazy {
        MatrimonyRepository(appContext)
    }

    companion object {
        /**
         * Shared across receiver instances and replaced with a new PreferenceStore on every
         * onReceive; showDailyNotification dereferences it with !!, so calling it while this is
         * still null throws.
         */
        var prefs: PreferenceStore? = null

        /**
         * Any type other than "tomo", including "today", keeps the alarm on the current day.
         * Request code 101 and the explicit component must match cancelAlarm, because
         * PendingIntent matching ignores extras and only then does the cancel hit this alarm.
         */
        fun scheduleAlarm(context: Context, type: String) {
            val requestCode = 101
            val intent = Intent(context, AlarmManagerEve::class.java).apply {
                putExtra("onetime", false)
            }
            // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
            // is used there; older versions get FLAG_UPDATE_CURRENT instead.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT

            val pIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager

            // Example: called at 10:15 with "today", the time becomes today 17:00:00; with "tomo"
            // it becomes tomorrow 17:00:00. Only hour, minute and second are overwritten.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
                set(Calendar.HOUR_OF_DAY, 17)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                if (type == "tomo") {
                    add(Calendar.DATE, 1)
                }
            }
            // setExact fires once at wall-clock time and wakes the device, so nothing repeats
            // unless onReceive runs again and calls this.
            alarmManager.setExact(android.app.AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pIntent)
            println("SetAlarm${calendar.timeInMillis}")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Relaxes the thread policy so that the database queries further down, run on this thread,
        // do not trigger StrictMode penalties.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        println("-------On Resume")
        appContext = context
        // A null action gives false; the alarm intent built in scheduleAlarm carries no action, so
        // only a real boot broadcast skips the notification.
        val isBootCompleted = intent.action?.equals(Intent.ACTION_BOOT_COMPLETED, ignoreCase = true) == true
        prefs = PreferenceStore()
        try {
            val am = context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager
            // On S and later, when exact alarms are not allowed, the old alarm is neither
            // cancelled nor replaced. Before S the reschedule always runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (am.canScheduleExactAlarms()) {
                    AlarmHelper.cancelAlarm(context)
                    scheduleAlarm(context, AlarmHelper.resolveDayKey("16"))
                }
            } else {
                AlarmHelper.cancelAlarm(context)
                scheduleAlarm(context, AlarmHelper.resolveDayKey("16"))
            }
        } catch (e: ParseException) {
            println("ALARM ERROR")
            e.printStackTrace()
        }
        if (!isBootCompleted) {
            val packageInfo: PackageInfo? = try {
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }
            // The key depends on the installed version code, e.g. version code 42 gives
            // "DB_MOVE_neww42", so a stored value applies only to that version.
            val dbname = "DB_MOVE_neww${PackageInfoCompat.getLongVersionCode(packageInfo!!).toInt()}"
            // The notification is shown only when the value stored under this version's key is
            // non-zero.
            if (prefs!!.getInt2(context, dbname) != 0) {
                AlarmHelper.showDailyNotification(context)
            }
        }
    }



    object AlarmHelper {
        @Throws(ParseException::class)
        fun resolveDayKey(newTime: String): String {
            val time = Time().apply { setToNow() }
            val displayFormat = SimpleDateFormat("HH:mm")
            val curTime = displayFormat.parse("${time.hour}:${time.minute}")
            val alarmTime = displayFormat.parse("$newTime:0")
            println("curTime 1 : ${time.hour}:${time.minute}")
            println("newTime : $newTime:0")
            val key = if (curTime!! >= alarmTime) "tomo" else "today"
            println("----------$key")
            return key
        }

        /**
         * Rebuilds the PendingIntent with the same request code and component as scheduleAlarm;
         * the missing "onetime" extra does not matter because extras are not part of the match.
         */
        fun cancelAlarm(context: Context) {
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT

            val pIntent = PendingIntent.getBroadcast(context, 101, Intent(context, AlarmManagerEve::class.java), flags)
            val am = context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager

            am.cancel(pIntent)
        }

        /**
         * cur2 must be positioned on a row whose columns follow the main_table query in
         * showDailyNotification: 0 day, 1 month, 2 year, 3 tam_month, 4 tam_year, 5 weekday, 6
         * tam_day.
         */
        fun buildExpandedView(context: Context, cur2: Cursor, naralinkup1: String, viratham: String, returnmsg: String, icon: String) : RemoteViews {
            val remoteViews = RemoteViews(context.packageName, R.layout.daily_noti_expant)
            remoteViews.setTextViewText(R.id.eng_date, "${CalendarUtils.padTwoDigits(cur2.getString(0))}-${CalendarUtils.padTwoDigits(cur2.getString(1))}-${cur2.getString(2)}")
            remoteViews.setTextViewText(R.id.week_day, "${TamilCalendarLabels.getGregorianMonthName(cur2.getString(1))} - ${TamilCalendarLabels.getWeekdayName(cur2.getString(5))}")
            remoteViews.setTextViewText(R.id.tam_month, "${cur2.getString(4)} - ${TamilCalendarLabels.getTamilMonthName(cur2.getString(3))} - ${cur2.getString(6)}")
            // Only the exact string "1" shows the leave label; any other value, including "",
            // hides it.
            if (naralinkup1 == "1") {
                remoteViews.setViewVisibility(R.id.leave_txt, View.VISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.leave_txt, View.GONE)
            }
            // An empty viratham or returnmsg hides its text view instead of leaving a blank line.
            if (viratham != "") {
                remoteViews.setViewVisibility(R.id.virathaday_txt, View.VISIBLE)
                remoteViews.setTextViewText(R.id.virathaday_txt, viratham)
            } else {
                remoteViews.setViewVisibility(R.id.virathaday_txt, View.GONE)
            }
            if (returnmsg != "") {
                remoteViews.setViewVisibility(R.id.fes_txt, View.VISIBLE)
                remoteViews.setTextViewText(R.id.fes_txt, returnmsg)
            } else {
                remoteViews.setViewVisibility(R.id.fes_txt, View.GONE)
            }
            remoteViews.setInt(R.id.virathaday_txt, "setBackgroundColor", CalendarUtils.getThemeColor(context))
            remoteViews.setTextColor(R.id.eng_date, CalendarUtils.getThemeColor(context))
            remoteViews.setTextColor(R.id.week_day, CalendarUtils.getThemeColor(context))
            remoteViews.setTextColor(R.id.tam_month, CalendarUtils.getThemeColor(context))
            remoteViews.setTextColor(R.id.fes_txt, CalendarUtils.getThemeColor(context))

            // All three icons are hidden first so that exactly one ends up visible: "1" shows
            // icon1, "2" shows icon2, and anything else, including "", shows icon_img.
            remoteViews.setViewVisibility(R.id.icon_img, View.GONE)
            remoteViews.setViewVisibility(R.id.icon1, View.GONE)
            remoteViews.setViewVisibility(R.id.icon2, View.GONE)

            when (icon) {
                "1" -> remoteViews.setViewVisibility(R.id.icon1, View.VISIBLE)
                "2" -> remoteViews.setViewVisibility(R.id.icon2, View.VISIBLE)
                else -> remoteViews.setViewVisibility(R.id.icon_img, View.VISIBLE)
            }

            // Every observance image starts hidden; the loop below turns on only those whose names
            // appear in viratham.
            remoteViews.setViewVisibility(R.id.moogurtha_img, View.GONE)
            remoteViews.setViewVisibility(R.id.blackmoon_img, View.GONE)
            remoteViews.setViewVisibility(R.id.fullmoon_img, View.GONE)
            remoteViews.setViewVisibility(R.id.karthigai_img, View.GONE)
            remoteViews.setViewVisibility(R.id.ekadasi_img, View.GONE)
            remoteViews.setViewVisibility(R.id.shasti_img, View.GONE)
            remoteViews.setViewVisibility(R.id.sankataharachaturti_img, View.GONE)
            remoteViews.setViewVisibility(R.id.shivaratri_img, View.GONE)
            remoteViews.setViewVisibility(R.id.pirathoosam_img, View.GONE)
            remoteViews.setViewVisibility(R.id.chaturthi_img, View.GONE)
            remoteViews.setViewVisibility(R.id.thiruvona, View.GONE)

            if (viratham != "") {
                // The split uses ", ", the same separator showDailyNotification places between
                // viratham entries. Entries may end in "(time)", which is why most checks use
                // contains rather than equality.
                val splitviratham = viratham.split(", ")
                // Each entry lights at most one image, the first branch it matches in this order,
                // while different entries can light several. The chaturthi branch uses startsWith,
                // so an entry that only contains that word further in does not match it.
                for (splitviratham1 in splitviratham) {
                    if (splitviratham1.contains("அமாவாசை")) {
                        remoteViews.setViewVisibility(R.id.blackmoon_img, View.VISIBLE)
                    } else if (splitviratham1.contains("பௌர்ணமி")) {
                        remoteViews.setViewVisibility(R.id.fullmoon_img, View.VISIBLE)
                    } else if (splitviratham1.contains("கிருத்திகை") || splitviratham1.contains("கார்த்திகை")) {
                        remoteViews.setViewVisibility(R.id.karthigai_img, View.VISIBLE)
                    } else if (splitviratham1.contains("ஏகாதசி")) {
                        remoteViews.setViewVisibility(R.id.ekadasi_img, View.VISIBLE)
                    } else if (splitviratham1.contains("சஷ்டி")) {
                        remoteViews.setViewVisibility(R.id.shasti_img, View.VISIBLE)
                    } else if (splitviratham1.contains("சங்கடஹர சதுர்த்தி")) {
                        remoteViews.setViewVisibility(R.id.sankataharachaturti_img, View.VISIBLE)
                    } else if (splitviratham1.contains("சிவராத்திரி")) {
                        remoteViews.setViewVisibility(R.id.shivaratri_img, View.VISIBLE)
                    } else if (splitviratham1.contains("பிரதோஷம்")) {
                        remoteViews.setViewVisibility(R.id.pirathoosam_img, View.VISIBLE)
                    } else if (splitviratham1.startsWith("சதுர்த்தி")) {
                        remoteViews.setViewVisibility(R.id.chaturthi_img, View.VISIBLE)
                    } else if (splitviratham1.contains("திருவோணம்")) {
                        remoteViews.setViewVisibility(R.id.thiruvona, View.VISIBLE)
                    } else if (splitviratham1.contains("சுபமுகூர்த்தம்")) {
                        remoteViews.setViewVisibility(R.id.moogurtha_img, View.VISIBLE)
                    }
                }
            }

            return remoteViews
        }

        // Tomorrow's date as dd-MM-yyyy, day and month zero-padded
        fun tomorrowDateKey(): String {
            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_MONTH, 1)
            val day = cal[Calendar.DAY_OF_MONTH].toString()
            // Calendar.MONTH counts from 0, so January becomes "1" and then "01". Adding one day
            // already rolls over month and year ends: from the last day of a month the key is "01"
            // of the next month.
            val month = (cal[Calendar.MONTH] + 1).toString()
            return "${if (day.length == 1) "0$day" else day}-${if (month.length == 1) "0$month" else month}-${cal[Calendar.YEAR]}"
        }

        /**
         * The layout depends on the SDK level, with daily_noti_lay_new from S on. The same theme
         * color tints the day, message, month, year and divider views.
         */
        fun buildNotificationView(context: Context, day: Int, month: String, year: Int, msg: String) : RemoteViews {
            val remoteViews = RemoteViews(context.packageName, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) R.layout.daily_noti_lay_new else R.layout.daily_noti_lay)
            remoteViews.setTextViewText(R.id.month_txt, TamilCalendarLabels.getGregorianMonthName(month))
            remoteViews.setTextViewText(R.id.day_txt, day.toString())
            remoteViews.setTextViewText(R.id.year_txt, year.toString())
            remoteViews.setTextViewText(R.id.tit, "மாதிரி காலண்டர் | நாளைய தினம்")
            remoteViews.setTextViewText(R.id.msgg, msg.toString())
            remoteViews.setInt(R.id.month_txt, "setBackgroundColor", CalendarUtils.getThemeColor(context))
            remoteViews.setInt(R.id.year_txt, "setBackgroundColor", CalendarUtils.getThemeColor(context))
            remoteViews.setTextColor(R.id.day_txt, CalendarUtils.getThemeColor(context))
            remoteViews.setTextColor(R.id.msgg, CalendarUtils.getThemeColor(context))
            remoteViews.setTextColor(R.id.msgg, CalendarUtils.getThemeColor(context))
            remoteViews.setInt(R.id.view1, "setBackgroundColor", CalendarUtils.getThemeColor(context))
            remoteViews.setInt(R.id.view2, "setBackgroundColor", CalendarUtils.getThemeColor(context))
            return remoteViews
        }

        /**
         * Both views stay null when tomorrow has no main_table row or when an exception occurs
         * before they are built, and the notification call at the end still runs with those nulls.
         */
        fun showDailyNotification(context: Context) {
            val callNoti = NotificationHelper(context)
            val db = CalendarDbHelper(context)
            var rview: RemoteViews? = null
            var expandedView: RemoteViews? = null
            var cur: Cursor? = null
            var cur4: Cursor? = null
            var exCon: Exception? = null
            var returnmsg  = ""

            try {
                // The column order here matters: buildNotificationView and buildExpandedView read
                // this cursor by index.
                cur = db.query("select day,month,year,tam_month,tam_year,weekday," +
                        "tam_day,nallanerem_m,nallanerem_e from main_table where date = '${tomorrowDateKey()}'")

                if (cur.count == 0) {
                    rview = null
                } else {
                    cur.moveToFirst()
                    val year = Integer.parseInt(cur.getString(2))
                    val dayStr = cur.getString(0)
                    // Padding does not change the number: "7" becomes "07" and parses to 7.
                    val day = Integer.parseInt(if (dayStr.length == 1) "0$dayStr" else dayStr)
                    cur4 = db.query("select * from main_table2 where date = '${tomorrowDateKey()}'")

                    if (cur4.count == 0) {
                        returnmsg = ""
                    } else {
                        cur4.moveToFirst()
                        // Every "-" is removed from these columns, so a column holding only "-"
                        // ends up empty and is skipped when the message is joined.
                        val hindu = cur4.getString(cur4.getColumnIndexOrThrow("hindu_fes")).replace("-", "")
                        val muslim = cur4.getString(cur4.getColumnIndexOrThrow("muslim_fes")).replace("-", "")
                        val chirs = cur4.getString(cur4.getColumnIndexOrThrow("chirs_fes")).replace("-", "")
                        val imp = cur4.getString(cur4.getColumnIndexOrThrow("imp_days")).replace("-", "")

                        // These observance names are cut out of the Hindu festival text; whatever
                        // text and commas surround them are kept.
                        returnmsg = hindu.replace("தை அமாவாசை", "")
                            .replace("ஆடி அமாவாசை", "")
                            .replace("மஹா சிவராத்திரி", "")
                            .replace("மஹா சங்கடஹர சதுர்த்தி", "")
                        if (returnmsg == ""){
                            returnmsg = ""
                        }
                        // ", " is added only when something is already there. Example: hindu "",
                        // muslim "A", imp "B" gives "A, B".
                        if (muslim != "") {
                            if (returnmsg != "") returnmsg += ", "
                            returnmsg += muslim
                        }
                        if (chirs != "") {
                            if (returnmsg != "") returnmsg += ", "
                            returnmsg += chirs
                        }
                        if (imp != "") {
                            if (returnmsg != "") returnmsg += ", "
                            returnmsg += imp
                        }
                    }
                    // important_days is matched on the raw day and month strings from main_table
                    // and not on the year, so its entries apply to the same day every year.
                    val importantDayCursor = db.query("select * from important_days where Date = '${cur.getString(0)}' AND Month = '${cur.getString(1)}'")

                    if (importantDayCursor.count == 0) {
                    } else {
                        importantDayCursor.moveToFirst()
                        val day3 = importantDayCursor.getString(importantDayCursor.getColumnIndexOrThrow("imp_day")).replace("-", "")
                        if (day3 != "") {
                            if (returnmsg != "") returnmsg += ", "
                            val pattern = Pattern.compile(",")
                            val matcher = pattern.matcher(day3)
                            // Every comma becomes ", ", so "A,B" is appended as "A, B".
                            returnmsg += matcher.replaceAll(", ")
                        }
                    }

                    importantDayCursor.close()
                    var viratham = ""
                    val cur1 = db.query("Select viratham,time from virathaday where date = '${tomorrowDateKey()}'")

                    if (cur1.count == 0) {
                    } else {
                        // Rows are joined with ", ". A time other than "-" is added in brackets.
                        // Rows (A, "6:00") and (B, "-") give "A(6:00), B" after the viratham-name
                        // mapping.
                        for (i in 0 until cur1.count) {
                            cur1.moveToPosition(i)
                            viratham = if (viratham == "") {
                                if (cur1.getString(1) != "-") TamilCalendarLabels.getViraThamName(cur1.getString(0)) + "(" + cur1.getString(1) + ")" else TamilCalendarLabels.getViraThamName(cur1.getString(0))
                            } else {
                                if (cur1.getString(1) != "-") {
                                    viratham + ", " + TamilCalendarLabels.getViraThamName(cur1.getString(0)) + "(" + cur1.getString(1) + ")"
                                } else {
                                    "$viratham, ${TamilCalendarLabels.getViraThamName(cur1.getString(0))}"
                                }
                            }
                        }
                    }
                    cur1.close()
                    // main_table1 adds a day-type label ("1", "2" or "3") and a moon-phase label
                    // ("1" or "2" in pirai) after everything gathered above.
                    val cur3 = db.query("Select * from main_table1 where date = '${tomorrowDateKey()}'")

                    // On an empty result moveToFirst just returns false; every read from cur3
                    // below is guarded by its count.
                    cur3.moveToFirst()

                    if (cur3.count != 0) {

                        if (returnmsg == "") {
                            returnmsg = when (cur3.getString(cur3.getColumnIndexOrThrow("day_type"))) {
                                "1" -> "மேல் நோக்கு நாள்"
                                "2" -> "கீழ் நோக்கு நாள்"
                                "3" -> "சம நோக்கு நாள்"
                                else -> ""
                            }
                        } else {
                            returnmsg += ", " + when (cur3.getString(cur3.getColumnIndexOrThrow("day_type"))) {
                                "1" -> "மேல் நோக்கு நாள்"
                                "2" -> "கீழ் நோக்கு நாள்"
                                "3" -> "சம நோக்கு நாள்"
                                else -> ""
                            }
                        }

                        if (cur3.getString(cur3.getColumnIndexOrThrow("pirai")).equals("1")) {
                            if (returnmsg == "") {
                                returnmsg += "தேய்பிறை"
                            } else {
                                returnmsg += ", தேய்பிறை"
                            }
                        } else if (cur3.getString(cur3.getColumnIndexOrThrow("pirai")).equals("2")) {
                            if (returnmsg == "") {
                                returnmsg += "வளர்பிறை"
                            } else {
                                returnmsg += ", வளர்பிறை"
                            }
                        }
                    }

                    rview = buildNotificationView(context, day, cur.getString(1), year, returnmsg)
                    // cur4 is still on its first row; its column 2 is the leave flag, which
                    // buildExpandedView shows only for "1".
                    val naralinkup1 = if (cur4.count != 0) cur4.getString(2) else ""
                    // The day_type value doubles as the icon selector, so day type 1 or 2 picks
                    // icon1 or icon2 in the expanded view.
                    val icon = if (cur3.count != 0) cur3.getString(cur3.getColumnIndexOrThrow("day_type")) else ""
                    cur3.close()
                    val remoteViews = buildExpandedView(context, cur, naralinkup1, viratham, returnmsg, icon)
                    cur4.close()
                    expandedView = remoteViews
                }

            } catch (e: Exception) {
                // The exception is kept and printed in finally. Views built before the failure
                // remain; e.g. a failure in buildExpandedView leaves rview set and expandedView
                // null.
                exCon = e
            } finally {
                if (exCon != null) {
                    exCon.printStackTrace()
                    println("Exception al : $exCon")
                }
                // cur and cur4 are closed here whichever path was taken; the database is closed
                // after them.
                cur?.close()
                cur4?.close()
                db.close()
            }
            // Uses the shared prefs set by onReceive, and the notification is tagged with
            // tomorrow's date key.
            if (prefs!!.getBooleanDefaultTrue(context, "notiD_onoff")) {
                callNoti.showCustomViews(rview, expandedView, "${tomorrowDateKey()}", 0, MainDaily1::class.java)
            }
        }
    }
}
