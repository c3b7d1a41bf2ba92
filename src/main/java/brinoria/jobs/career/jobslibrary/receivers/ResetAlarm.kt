/*
 * Reads every row of the job_reminder table into JobItem objects, newest id first, on each
 * broadcast, but acts on them only when the action is BOOT_COMPLETED. On boot, each reminder whose
 * action_date has passed is deleted. Each remaining one gets a wake-up alarm through setAlarm,
 * which targets AlarmReceiver with the extras jobid, title, emp and image. It then cancels or
 * schedules four DailyNotifyReceiver alarms, chosen by the SH_USER_TYPE preference and by whether
 * a request-code-1 broadcast PendingIntent is returned. onReceive stores the context that setAlarm
 * needs, and it closes the database last.
 */
package brinoria.jobs.career.jobslibrary.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ParseException
import android.os.StrictMode
import java.util.Calendar
import jw.JobsDatabase
import brinoria.jobs.career.jobslibrary.Activity.JobItem
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import app.callbacks.PreferenceStore as PrefsHelper
import registry.AppRegistry
import common.AppConstants

class ResetAlarm : BroadcastReceiver() {
    /**
     * Assigned at the start of onReceive. setAlarm dereferences it with !!, so setAlarm must only
     * run after onReceive has set it.
     */
    var context: Context? = null
    var dbHelper: JobsDatabase? = null
    var jobReminders: java.util.ArrayList<JobItem>? = null

    /**
     * Overwritten on every loop pass, so after the loop these hold the last processed reminder's
     * values.
     */
    var image = ""
    var jobTitle = ""
    var employer = ""
    var notificationId = 0

    var prefs: PrefsHelper? = null
    override fun onReceive(context: Context, intent: Intent) {
        // onReceive runs on the main thread, and this permissive policy stops StrictMode from
        // flagging the database work below. The policy stays set on that thread after onReceive
        // returns.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        this.context = context
        dbHelper = JobsDatabase(context)
        jobReminders = java.util.ArrayList<JobItem>()
        // The query runs for every broadcast, whatever its action. An empty table skips the
        // do-while because moveToFirst returns false.
        val cursor = dbHelper!!.getReadableDatabase().rawQuery("select * from job_reminder order by id desc", null)
        val cursorList = java.util.ArrayList<JobItem>()
        if (cursor.moveToFirst()) {
            do {
                val image = cursor.getString(cursor.getColumnIndexOrThrow("image"))
                println("db image : $image")
                val jid = cursor.getInt(cursor.getColumnIndexOrThrow("jid"))
                val title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                val id = cursor.getString(cursor.getColumnIndexOrThrow("title_id"))
                val employer = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                val noOfVacancy = cursor.getString(cursor.getColumnIndexOrThrow("task_date"))
                // Epoch milliseconds, later passed to Calendar.setTimeInMillis.
                val action_date = cursor.getLong(cursor.getColumnIndexOrThrow("action_date"))
                val jobItem = JobItem()
                jobItem.setId(jid)
                jobItem.setImage(image)
                jobItem.setJobtitle(title)
                jobItem.setEmployer(employer)
                jobItem.setNoofvacancy(noOfVacancy)
                jobItem.setActionDate(action_date)
                cursorList.add(jobItem)
            } while (cursor.moveToNext())
        }
        cursor.close()
        jobReminders = cursorList
        prefs = PrefsHelper()
        val action = intent.action
        // A null action counts as not booting, and the comparison ignores case.
        val bootCompleted =
            action != null && action.equals(
                Intent.ACTION_BOOT_COMPLETED,
                ignoreCase = true
            )

        AppLogger.e("rrrrrrrrrrrr", "receiver called")
        if (bootCompleted) {
            val length = jobReminders!!.size
            for (i in 0..<length) {
                // A failure on one reminder is logged, and the loop continues with the next.
                try {
                    val id = jobReminders!!.get(i).id
                    val noofvacancy = jobReminders!!.get(i).noofvacancy
                    AppLogger.e(
                        "rrrrrrrrrrrr--",
                        ("\n         " + id + "---" + noofvacancy + "..\n         "
                                + jobReminders!!.get(i).actionDate + "\n         ").trimIndent()
                    )
                    notificationId = jobReminders!!.get(i).id
                    image = jobReminders!!.get(i).image
                    jobTitle = jobReminders!!.get(i).jobtitle
                    employer = jobReminders!!.get(i).employer
                    val noOfVacancy = jobReminders!!.get(i).date
                    val actionDate = jobReminders!!.get(i).actionDate
                    val cal_test = Calendar.getInstance()
                    cal_test.setTimeInMillis(jobReminders!!.get(i).actionDate)
                    val cal = Calendar.getInstance()
                    val currentTime = cal.getTimeInMillis()
                    AppLogger.e("rrrrrrrrrrrr-----", "" + cal_test.compareTo(cal))
                    // Calendar.compareTo compares time values. A reminder due one minute ago gives
                    // a negative result and is deleted, while one due now or later gives 0 or more
                    // and is rescheduled.
                    if (cal_test.compareTo(cal) < 0) {
                        dbHelper!!.removeReminder(notificationId)
                    } else {
                        setAlarm(cal_test, notificationId, jobTitle, employer, image)
                    }
                } catch (e: Exception) {
                    AppLogger.e("ResetAlarm", "" + e)
                }
            }
            // There are four outcomes. Non-null with EMPLOYER cancels request codes 1 to 4, null
            // with EMPLOYEE schedules them, and the other two pairings change nothing.
            if (PendingIntent.getBroadcast(
                    context, 1, Intent(
                        context,
                        DailyNotifyReceiver::class.java
                    ), AppRegistry.pendingFlags()
                ) != null
            ) {
                if (prefs!!.getString(context, "SH_USER_TYPE") == "EMPLOYER") {
                    val alarm = DailyNotifyReceiver()
                    DailyNotifyReceiver.cancelAlarm(context, 1)
                    DailyNotifyReceiver.cancelAlarm(context, 2)
                    DailyNotifyReceiver.cancelAlarm(context, 3)
                    DailyNotifyReceiver.cancelAlarm(context, 4)
                }
            } else {
                if (prefs!!.getString(context, "SH_USER_TYPE") == "EMPLOYEE") {
                    val alarm = DailyNotifyReceiver()
                    try {
                        // Each scheduleAlarm call uses its own request code, 3, 1, 2 and 4 in call
                        // order, which are the same four codes the EMPLOYER branch cancels.
                        val shuffleTime_mor_inter = AppUtils.numberShuffle(5, 7)
                        DailyNotifyReceiver.scheduleAlarm(context, shuffleTime_mor_inter, 3)
                        AppLogger.e("shuffleTime_mor_inter", "" + shuffleTime_mor_inter)
                        val shuffleTime_morning = AppUtils.numberShuffle(9, 12)
                        DailyNotifyReceiver.scheduleAlarm(context, shuffleTime_morning, 1)
                        AppLogger.e("shuffleTime_morning", "" + shuffleTime_morning)
                        val shuffleTime_evening = AppUtils.numberShuffle(13, 17)
                        DailyNotifyReceiver.scheduleAlarm(context, shuffleTime_evening, 2)
                        AppLogger.e("shuffleTime_evening", "" + shuffleTime_evening)
                        val shuffleTime_eve_inter = AppUtils.numberShuffle(18, 21)
                        DailyNotifyReceiver.scheduleAlarm(context, shuffleTime_eve_inter, 4)
                        AppLogger.e("shuffleTime_eve_inter", "" + shuffleTime_eve_inter)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    AppLogger.e("info", "personal notification called")
                }

            }
        }
        dbHelper!!.close()
    }

    /**
     * Rounds the target down to the whole minute and changes the caller's Calendar, so
     * 08:30:45.120 becomes 08:30:00.000. Using jobid as the request code gives each job its own
     * PendingIntent. Scheduling the same jobid again matches the earlier one, because extras are
     * not part of Intent matching.
     */
    fun setAlarm(
        targetCal: Calendar,
        jobid: Int,
        title: String?,
        employer: String?,
        image: String?
    ) {
        targetCal.set(Calendar.SECOND, 0)
        targetCal.set(Calendar.MILLISECOND, 0)
        println("Alarm setAlarm : " + jobid + " --- " + title)
        println("Alarm : time : " + targetCal.time)

        //alarm manager
        val alarmManager = context!!.getSystemService(
            Context.ALARM_SERVICE
        ) as AlarmManager

        //alarm receiver intent
        val intent = Intent(
            context,
            AlarmReceiver::class.java
        )
        intent.putExtra("jobid", jobid)
        intent.putExtra("title", title)
        intent.putExtra("emp", employer)
        intent.putExtra("image", image)


        //pending intent
        val nPendingIntent = PendingIntent.getBroadcast(
            context,
            jobid,
            intent,
            AppConstants.pendingFlags()
        )
        // The indexed assignment calls AlarmManager.set(type, triggerAtMillis, operation), which
        // replaces any alarm for a matching PendingIntent. RTC_WAKEUP wakes the device at that
        // wall-clock time, and a time already past fires at once.
        alarmManager[AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis()] = nPendingIntent
    }
}
