/*
 * Lets the user push back a reminder whose notification is showing. Each snooze choice reads the
 * reminder's stored day, month, year and time from the database, shifts them by the chosen amount,
 * writes a new date and time back, and schedules a broadcast alarm for that moment. onCreate opens
 * the database, reads the alarm id and display time from the intent, labels the long-range choices
 * with that time, and wires each control to setSnooze with an option string. setSnooze cancels the
 * notification, updates the row, sets the alarm, broadcasts "finish" and closes the screen,
 * whereas cancel only clears the notification. onDestroy closes the database and sets the shared
 * popup state to false.
 */
package com.example.mylibrary

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import brinoria.tamilcalender.R

import data.TimeFormatter

import java.util.Calendar

import popup.PopupStateHolder

class Snooze_Activity : AppCompatActivity() {
    /**
     * Id of the reminder being snoozed. It is also the id of the notification that gets cancelled
     * and the request code of the alarm's PendingIntent, so snoozing the same reminder again
     * reuses an equal PendingIntent and replaces the earlier alarm.
     */
    private var alarmID = DEFAULT_ALARM_ID
    private var alarmTime = ""
    private lateinit var myDB: SQLiteDatabase
    companion object {
        const val DEFAULT_ALARM_ID = 0
    }


    /**
     * Rebuilds the reminder's moment from its day, month, year and "H:M" time columns, then adds
     * the offset for the option. The month column is 1-based while Calendar's is 0-based, hence
     * the minus one here and the plus one when writing back. Example: day 31, month 12 at 23:50
     * with "15 minutes" rolls over to 0:5 on day 1 of month 1 of the next year.
     */
    @SuppressLint("UnspecifiedImmutableFlag", "WrongConstant", "OpenOrCreateDatabase")
    private fun setSnooze(id: Int, option: String) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(id);
        // Expects the row to exist. With an empty result, moveToFirst fails and the getString
        // calls below throw.
        val c = myDB.rawQuery("select * from _todo where id = '$id'", null)
        c.moveToFirst()
        val time = c.getString(c.getColumnIndexOrThrow("time"))
        val stringArray = time.split(":").toTypedArray()
        // The Calendar starts at the current moment, so its seconds and milliseconds carry into
        // the alarm time, and only the date, hour and minute are overwritten.
        var snoozeDetails: Calendar = Calendar.getInstance()
        snoozeDetails[Calendar.DATE] = c.getString(c.getColumnIndexOrThrow("day")).toInt()
        snoozeDetails[Calendar.MONTH] =
            c.getString(c.getColumnIndexOrThrow("month")).toInt() - 1
        snoozeDetails[Calendar.YEAR] = c.getString(c.getColumnIndexOrThrow("year")).toInt()
        snoozeDetails[Calendar.HOUR_OF_DAY] = stringArray[0].toInt()
        snoozeDetails[Calendar.MINUTE] = stringArray[1].toInt()
        c.close()
        // The option must match one of these strings exactly, and any other string leaves the
        // stored moment unchanged, so the alarm is set for that moment.
        when (option) {
            "15 minutes" -> snoozeDetails.add(Calendar.MINUTE, 15)
            "10 minutes" -> snoozeDetails.add(Calendar.MINUTE, 10)
            "30 minutes" -> snoozeDetails.add(Calendar.MINUTE, 30)
            "01 hour" -> snoozeDetails.add(Calendar.HOUR, 1)
            "02 hour" -> snoozeDetails.add(Calendar.HOUR, 2)
            "05 minutes" -> snoozeDetails.add(Calendar.MINUTE, 5)
            "Tomorrow" -> {
                val date = TimeFormatter.format(
                    stringArray[0].toInt(),
                    stringArray[1].toInt()
                )
                snoozeDetails.add(Calendar.DATE, 1)

            }
            "Next week" -> {
                snoozeDetails.add(Calendar.DATE, 7)
                val date = TimeFormatter.format(
                        stringArray[0].toInt(),
                        stringArray[1].toInt()
                )
            }
            "Next month" -> {
                val date = TimeFormatter.format(
                    stringArray[0].toInt(),
                    stringArray[1].toInt()
                )
                // Calendar.add carries into larger fields and, for months, clamps the day, so
                // "Next month" from day 31 lands on the last day of a shorter month.
                snoozeDetails.add(Calendar.MONTH, 1)
            }
            "Next year" -> {
                snoozeDetails.add(Calendar.YEAR, 1)
                val date = TimeFormatter.format(
                        stringArray[0].toInt(),
                        stringArray[1].toInt()
                )
            }
        }
        // Hour and minute are not zero-padded, so 9:05 is stored as "9:5". The split on ":" above
        // reads that form back the same way.
        val time1 =
            snoozeDetails[Calendar.HOUR_OF_DAY].toString() +
                    ":" + snoozeDetails[Calendar.MINUTE].toString()
        val day1 =
            snoozeDetails[Calendar.DATE].toString() + "/" + (snoozeDetails[Calendar.MONTH] + 1).toString() + "/" + snoozeDetails[Calendar.YEAR].toString()
        println("$day1 Snooze time $time1")
        // Only the date and time columns change, and setSnooze reads day, month and year, so a
        // later snooze of this row starts from the new time on the stored day.
        myDB.execSQL("UPDATE _todo SET date = '$day1', time = '$time1' WHERE id = '$id'")
        val alarms = getSystemService(ALARM_SERVICE) as AlarmManager
        // The receiver gets the reminder id and the type "alarm_set" as extras.
        val alarmIntents = Intent(this@Snooze_Activity, AlarmBrodcast::class.java)
        alarmIntents.putExtra("alarm_id", id)
        alarmIntents.putExtra("type", "alarm_set")
            @SuppressLint("UnspecifiedImmutableFlag") val alarmPendingIntents =
                   PendingIntent.getBroadcast(
                    this@Snooze_Activity,
                    id,
                    alarmIntents,
                    PendingIntent.FLAG_IMMUTABLE
                )
        // RTC_WAKEUP fires at the wall-clock time in snoozeDetails and wakes the device if needed.
        alarms[AlarmManager.RTC_WAKEUP, snoozeDetails.timeInMillis] = alarmPendingIntents
          println("$id SetAlarm" + snoozeDetails.timeInMillis)
        // Broadcasts a plain "finish" action to any registered listener, then closes this screen.
        sendBroadcast(Intent("finish"))
        finish()
    }

    @SuppressLint("SetTextI18n")
    public  override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snooze)
        // Creates the notes table if it is absent, while setSnooze queries the _todo table of the
        // same database.
        myDB = openOrCreateDatabase("todo.db", Context.MODE_PRIVATE, null)
        val create = "CREATE TABLE IF NOT EXISTS notes (" +
                "id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "title VARCHAR," +
                "des VARCHAR," +
                "date VARCHAR," +
                "time VARCHAR," +
                "day VARCHAR," +
                "month VARCHAR," +
                "year VARCHAR," +
                "isremaind INT(4)," +
                "isclose INT(4)," +
                "cate VARCHAR," +
                "remaind_type VARCHAR," +
                "adv_time VARCHAR," +
                "adv_day VARCHAR," +
                "adv_month VARCHAR," +
                "adv_year VARCHAR);"
        myDB.execSQL(create)
        // alarm_id arrives as a string and is parsed, so a missing or non-numeric value throws.
        // Without any extras, alarmID stays at DEFAULT_ALARM_ID, which is 0.
        intent.extras?.let {
            alarmID = it.getString("alarm_id")!!.toInt()
            alarmTime = it.getString("alarm_time").toString()
            println("hello :" + alarmID.toString())
            println("hello :" + alarmTime)
        }
        val snzFiveMinButton = findViewById<TextView>(R.id.txt5min)
        val snzTenMinButton = findViewById<TextView>(R.id.txt10min)
        val snzFifteenMinButton = findViewById<TextView>(R.id.txt15min)
        val snzThirtyMinButton = findViewById<TextView>(R.id.txt30min)
        val snzHourButton = findViewById<TextView>(R.id.txt1hur)
        val snz2HourButton = findViewById<TextView>(R.id.txt2hur)
        val snoozeLayoutMin = findViewById<LinearLayout>(R.id.snooze_but_lay)
        val snoozeLayoutTomorrow = findViewById<LinearLayout>(R.id.lay_snz_tomorrow)
        val snoozeLayoutNxtweek = findViewById<LinearLayout>(R.id.lay_snz_nxt_week)
        val snoozeLayoutNxtmonth = findViewById<LinearLayout>(R.id.lay_snz_nxt_month)
        val snoozeLayoutNxtYear = findViewById<LinearLayout>(R.id.lay_snz_nxt_year)
        val cnclTxt = findViewById<TextView>(R.id.cncl_txt)
        val snzTomorrow = findViewById<TextView>(R.id.tomorrow_txt)
        val snzNxtweek = findViewById<TextView>(R.id.week_txt)
        val snzNxtmonth = findViewById<TextView>(R.id.month_txt)
        val snzNxtyear = findViewById<TextView>(R.id.year_txt)
        // The long-range choices show the reminder's own time, so each label reads "Tomorrow at "
        // or similar followed by the alarm_time extra.
        snzTomorrow.text = "Tomorrow at $alarmTime"
        snzNxtweek.text = "Next week at $alarmTime"
        snzNxtmonth.text = "Next month at $alarmTime"
        snzNxtyear.text = "Next year at $alarmTime"
        // The minute buttons pass their own label as the option, so their layout text must match
        // the setSnooze strings exactly, such as "05 minutes". The hour and day controls pass
        // fixed strings instead.
        snzFiveMinButton.setOnClickListener {
            setSnooze(alarmID, snzFiveMinButton.text.toString())
        }
        snzTenMinButton.setOnClickListener {
            setSnooze(alarmID, snzTenMinButton.text.toString())
        }
        snzFifteenMinButton.setOnClickListener {
            setSnooze(alarmID, snzFifteenMinButton.text.toString())
        }
        snzThirtyMinButton.setOnClickListener {
            setSnooze(alarmID, snzThirtyMinButton.text.toString())
        }
        snzHourButton.setOnClickListener {
            setSnooze(alarmID, "01 hour")
        }
        snz2HourButton.setOnClickListener {
            setSnooze(alarmID, "02 hour")
        }
        snoozeLayoutTomorrow.setOnClickListener {
            setSnooze(alarmID, "Tomorrow")
        }
        snoozeLayoutNxtweek.setOnClickListener {
            setSnooze(alarmID, "Next week")
        }
        snoozeLayoutNxtmonth.setOnClickListener {
            setSnooze(alarmID, "Next month")
        }
        snoozeLayoutNxtYear.setOnClickListener {
            setSnooze(alarmID, "Next year")
        }
        // Cancel only removes the notification and leaves the stored row unchanged.
        cnclTxt.setOnClickListener {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(alarmID)
            finish()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The check covers the case where onCreate never reached openOrCreateDatabase.
        if (::myDB.isInitialized) myDB.close()
        // Resets the shared PopupStateHolder state to false every time this screen is destroyed.
        PopupStateHolder.getInstance().setState(false)
    }

    public override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString("screen_name", "TC_Snooze_Activity")
        bundle.putString("screen_class", "Snooze_Activity")
    }
}
