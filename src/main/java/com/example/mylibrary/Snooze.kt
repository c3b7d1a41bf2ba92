/*
 * Shows snooze choices for a reminder and reschedules it. onCreate reads the reminder fields from
 * the launching intent's extras and labels the day-based choices with the reminder's time in
 * 12-hour form. Every choice is wired to snoozeAlarm. snoozeAlarm dismisses the notification and
 * reads the stored time from the matching _todo row. It shifts today's date at that time by the
 * chosen amount, writes the new date and time back with finish set to 0, and sets an RTC wake-up
 * alarm that broadcasts to AlarmBrodcast. It then sends a "finish" broadcast and closes the
 * screen.
 */
package com.example.mylibrary

import brinoria.tamilcalender.R

import android.app.AlarmManager
import android.app.AlarmManager.RTC_WAKEUP
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import data.DatabaseHelper
import data.TimeFormatter

class Snooze : AppCompatActivity(){

    /**
     * Reminder fields copied from the intent extras in onCreate; snoozeAlarm writes them back to
     * the row and into the alarm intent.
     */
    private var alarmId: String? = ""
    private var alarmTime: String? = ""
    private var title:String? =""
    private var category: String? =""
    private var notes : String? = ""


    companion object{
        /**
         * Serves as the zero start for the date parts and as the finish value written on snooze.
         */
        const val DEFAULT_VALUE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snooze)
        this.openOrCreateDatabase("todo", 0, null).close()

        val bundle = intent.extras
        // Extras must be present, and alarm_id must be numeric: snoozeAlarm turns it into an Int
        // for the notification id and the PendingIntent request code.
        alarmId = bundle!!.getString("alarm_id")
        alarmTime = bundle.getString("alarm_time")
        category=bundle.getString("message1")
        notes=bundle.getString("notes")
        val date: String? = bundle.getString("date")
        // The title comes from "message" and the category from "message1".
        title=bundle.getString("message")
        bundle.getString("id")
        bundle.getString("time")
        bundle.getString("date")

        println("hello :$alarmId")
        println("hello :$alarmTime")
        println("hello :$date")

        intent.extras

        val txt5min = findViewById<TextView>(R.id.txt5min)
        val txt10min = findViewById<TextView>(R.id.txt10min)
        val txt15min = findViewById<TextView>(R.id.txt15min)
        val txt30min = findViewById<TextView>(R.id.txt30min)
        val txt1hur = findViewById<TextView>(R.id.txt1hur)
        val txt2hur = findViewById<TextView>(R.id.txt2hur)
        val txtsnz = findViewById<LinearLayout>(R.id.snooze_but_lay)
        val laytmrw = findViewById<LinearLayout>(R.id.lay_snz_tomorrow)
        val laynxtweak = findViewById<LinearLayout>(R.id.lay_snz_nxt_week)
        val laynxtmonth = findViewById<LinearLayout>(R.id.lay_snz_nxt_month)
        val laynxtyear = findViewById<LinearLayout>(R.id.lay_snz_nxt_year)
        val txtcancel = findViewById<TextView>(R.id.cncl_txt)
        val tomcheck = findViewById<TextView>(R.id.tomorrow_txt)
        val newweek =findViewById<TextView>(R.id.week_txt)
        val newmonth =findViewById<TextView>(R.id.month_txt)
        val newyear =findViewById<TextView>(R.id.year_txt)

        // The time extra must be present in H:M form, or a missing value or non-number part
        // throws. dropLastWhile removes empty trailing pieces left by a trailing colon.
        var timeList =  bundle.getString("time")!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        var timetwonty =timeList[0]
        val timesixty =timeList[1]
        val timetwontyy = Integer.parseInt(timetwonty)
        val timesixtyy = Integer.parseInt(timesixty)

        // Builds 12-hour labels. Minutes below 10 get a leading 0, hour 0 shows as 12 AM, hour 12
        // stays 12 PM, and later hours drop 12. Example: 13:5 gives "1:05 PM", 0:30 gives "12:30
        // AM".
        if (timesixtyy < 10)
        {
            if (timetwontyy < 12)
            {
                tomcheck.text= "Tomorrow at ${if (timetwontyy == 0) 12 else timetwontyy}:0$timesixtyy"+" AM"
                newweek.text= "Next week at ${if (timetwontyy == 0) 12 else timetwontyy}:0$timesixtyy"+" AM"
                newmonth.text= "Next month at ${if (timetwontyy == 0) 12 else timetwontyy}:0$timesixtyy"+" AM"
                newyear.text= "Next year at ${if (timetwontyy == 0) 12 else timetwontyy}:0$timesixtyy"+" AM"
            }
            else if (timetwontyy == 12)
            {
                tomcheck.text= "Tomorrow at $timetwontyy:0$timesixtyy"+" PM"
                newweek.text= "Next week at $timetwontyy:0$timesixtyy"+" PM"
                newmonth.text= "Next month at $timetwontyy:0$timesixtyy"+" PM"
                newyear.text= "Next year at $timetwontyy:0$timesixtyy" +" PM"
            }
            else
            {
                // Afternoon hour, e.g. 18 becomes 6 PM.
                var demo: Int = timetwontyy - 12
                tomcheck.text= "Tomorrow at $demo:0$timesixtyy"+" PM"
                newweek.text= "Next week at $demo:0$timesixtyy"+" PM"
                newmonth.text= "Next month at $demo:0$timesixtyy"+" PM"
                newyear.text= "Next year at $demo:0$timesixtyy" +" PM"
            }
        }
        else
        {
            if (timetwontyy < 12)
            {
                tomcheck.text= "Tomorrow at ${if (timetwontyy == 0) 12 else timetwontyy}:$timesixtyy"+" AM"
                newweek.text= "Next week at ${if (timetwontyy == 0) 12 else timetwontyy}:$timesixtyy"+" AM"
                newmonth.text= "Next month at ${if (timetwontyy == 0) 12 else timetwontyy}:$timesixtyy"+" AM"
                newyear.text= "Next year at ${if (timetwontyy == 0) 12 else timetwontyy}:$timesixtyy" +" AM"
            }
            else if (timetwontyy == 12)
            {
                tomcheck.text= "Tomorrow at $timetwontyy:$timesixtyy"+" PM"
                newweek.text= "Next week at $timetwontyy:$timesixtyy"+" PM"
                newmonth.text= "Next month at $timetwontyy:$timesixtyy"+" PM"
                newyear.text= "Next year at $timetwontyy:$timesixtyy" +" PM"
            }
            else
            {
                var demo: Int = timetwontyy - 12
                tomcheck.text= "Tomorrow at $demo:$timesixtyy"+" PM"
                newweek.text= "Next week at $demo:$timesixtyy"+" PM"
                newmonth.text= "Next month at $demo:$timesixtyy"+" PM"
                newyear.text= "Next year at $demo:$timesixtyy" +" PM"
            }
        }

        // Each choice passes a label that snoozeAlarm matches in its when block, so the strings
        // here and there must stay identical.
        txt5min.setOnClickListener{
            snoozeAlarm("05 minutes",alarmId)
            finish()
        }

        txt10min.setOnClickListener{
            snoozeAlarm("10 minutes",alarmId)
            finish()
        }

        txt15min.setOnClickListener{
            snoozeAlarm("15 minutes",alarmId)
            finish()
        }

        txt30min.setOnClickListener{
            snoozeAlarm("30 minutes",alarmId)
            finish()
        }

        txt1hur.setOnClickListener{
            snoozeAlarm("01 hour",alarmId)
            finish()
        }

        txt2hur.setOnClickListener{
            snoozeAlarm("02 hour",alarmId)
            finish()
        }

        laytmrw.setOnClickListener {
            snoozeAlarm("Tomorrow",alarmId)
            finish()
        }

        laynxtweak.setOnClickListener {
            snoozeAlarm("Next week",alarmId)
            finish()
        }

        laynxtmonth.setOnClickListener {
            snoozeAlarm("Next month",alarmId)
            finish()
        }

        laynxtyear.setOnClickListener {
            snoozeAlarm("Next year",alarmId)
            finish()
        }

        // Cancel closes without touching the row or the alarm.
        txtcancel.setOnClickListener{
            finish()
        }
    }


    /**
     * Reschedules the reminder with id alarmId by the amount named in minute, which must be one of
     * the labels passed from onCreate. Any other label leaves the time unchanged, but the row and
     * alarm are still rewritten.
     */
    private fun snoozeAlarm(minute: String, alarmId:String?) {
        val nMgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Removes the shown notification whose id is the numeric reminder id.
        nMgr.cancel(alarmId!!.toInt())

        val cursor: Cursor
        val title:String
        val category: String
        val notes:String
        val alarmIds:String?
        var month = DEFAULT_VALUE
        var year = DEFAULT_VALUE
        var days = DEFAULT_VALUE

        DatabaseHelper(applicationContext).writableDatabase.also { DatabaseHelper.db = it }

        val id = arrayOf(alarmId)
        // The row must exist, because the column read below assumes the cursor sits on a row after
        // moveToFirst.
        cursor = DatabaseHelper.db!!.rawQuery(" select * from _todo where id = ?", id)

        cursor.moveToFirst()
        val columnIndex = cursor.getColumnIndexOrThrow("time")
        val time = cursor.getString(columnIndex).split(":").toTypedArray()

        println("hello ==== " + cursor.getColumnIndexOrThrow("time"))

        // The base is the current date with the stored hour and minute, not the row's stored date.
        // Example: stored 9:50 with 15 minutes gives 10:05 today. Stored 23:50 with 15 minutes
        // rolls to 0:05 the next day, because Calendar.add carries into the day.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = time[0].toInt()
        calendar[Calendar.MINUTE] = time[1].toInt()
        cursor.close()

        val snoozeTime: String
        when (minute) {
            "05 minutes" -> {
                calendar.add(Calendar.MINUTE, 5)
                // Short snoozes add no time text to the toast.
                snoozeTime = ""
            }

            "10 minutes" -> {
                calendar.add(Calendar.MINUTE, 10)
                snoozeTime = ""
            }

            "15 minutes" -> {
                calendar.add(Calendar.MINUTE, 15)
                snoozeTime = ""
            }

            "30 minutes" -> {
                calendar.add(Calendar.MINUTE, 30)
                snoozeTime = ""
            }

            "01 hour" -> {
                // HOUR is the 12-hour field, but add still carries into AM/PM and the day, so
                // 23:30 plus one hour gives 0:30 the next day.
                calendar.add(Calendar.HOUR, 1)
                snoozeTime = ""
            }

            "02 hour" -> {
                calendar.add(Calendar.HOUR, 2)
                snoozeTime = ""
            }

            "Tomorrow" -> {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                // Day-based snoozes add the formatted original time to the toast; only Tomorrow
                // leaves out the "at " prefix.
                snoozeTime = TimeFormatter.format(time[0].toInt(), time[1].toInt())
            }

            "Next week" -> {
                calendar.add(Calendar.DAY_OF_MONTH, 7)
                snoozeTime =
                    "at " + TimeFormatter.format(time[0].toInt(), time[1].toInt())
            }

            "Next month" -> {
                // Adding a month keeps the day where it can; Calendar clamps to the last day of a
                // shorter month.
                calendar.add(Calendar.MONTH, 1)
                snoozeTime =
                    "at " + TimeFormatter.format(time[0].toInt(), time[1].toInt())
            }

            "Next year" -> {
                calendar.add(Calendar.YEAR, 1)
                snoozeTime =
                    "at " + TimeFormatter.format(time[0].toInt(), time[1].toInt())
            }

            else -> {
                snoozeTime = ""
            }
        }

        val hour = calendar[Calendar.HOUR_OF_DAY]
        val min = calendar[Calendar.MINUTE]
        // Hour and minute are not zero-padded, e.g. 10:05 becomes "10:5"; the HH:mm parse below
        // still accepts it.
        val hr = hour.toString() + ":" + min.toString()

        // Calendar months start at 0, hence +1. The two branches differ only in that a month below
        // 10 gets a leading zero, e.g. index 2 is written "03". The day is never padded.
        month = calendar[Calendar.MONTH] + 1
        if (month < 10) {
            year = calendar[Calendar.YEAR]
            days = calendar[Calendar.DAY_OF_MONTH]
            val date = days.toString() + "-0" + month + "-" + year
            println("$date Snooze time $hr")
            // Writes the shifted date and time back to the row, resetting finish to 0.
            val helper: SQLiteOpenHelper = DatabaseHelper(this)
            val readableDatabase = helper.readableDatabase
            val values = ContentValues()
            values.put("title", this@Snooze.title)
            values.put("id", this@Snooze.alarmId)
            values.put("date", date)
            values.put("time", hr)
            values.put("catogery", this@Snooze.category)
            values.put("notes", this@Snooze.notes)
            values.put("finish", DEFAULT_VALUE)
            readableDatabase.update("_todo", values, "id=?", arrayOf(this@Snooze.alarmId))
            readableDatabase.close()
            title = this@Snooze.title!!
            category = this@Snooze.category!!
            notes = this@Snooze.notes!!
            alarmIds = this@Snooze.alarmId
            val am = this.getSystemService(ALARM_SERVICE) as AlarmManager
            // Builds the intent the alarm will deliver to AlarmBrodcast, carrying the row's
            // fields.
            val receiverIntent = Intent(this, AlarmBrodcast::class.java)
            receiverIntent.putExtra("id", alarmIds)
            receiverIntent.putExtra("event", title)
            receiverIntent.putExtra("title", title)
            receiverIntent.putExtra("catogery", category)
            receiverIntent.putExtra("notes", notes)
            receiverIntent.putExtra("time", date)
            receiverIntent.putExtra("date", hr)

            // The request code is the reminder id, so snoozing the same id again replaces the
            // earlier pending broadcast, and FLAG_UPDATE_CURRENT swaps in the new extras.
            // FLAG_IMMUTABLE stops the receiver's sender from altering them.
            val sender = PendingIntent.getBroadcast(
                this,
                alarmIds!!.toInt(),
                receiverIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val date1 = "$date $hr"
            // Parsed in the device's default time zone, the same one the Calendar above used.
            val formatter: DateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm")
            val milliseconds: Long
            val mDate = formatter.parse(date1)
            milliseconds = mDate.time
            // Kotlin's indexed set maps to AlarmManager.set; RTC_WAKEUP wakes the device at that
            // wall-clock time.
            am[RTC_WAKEUP, milliseconds] = sender
            // Example toast: "Snoozed by 15 minutes " for short snoozes, or "Snoozed by Next week
            // at " followed by the formatted time for day-based ones.
            val toast = ("Snoozed by $minute $snoozeTime")
            Toast.makeText(this, toast, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
            // Sends the "finish" action to any receivers registered for it, then closes this
            // screen.
            this.sendBroadcast(Intent("finish"))
            finish()
        } else {
            // Same steps as above, with the month written unpadded, e.g. index 10 gives "11".
            year = calendar[Calendar.YEAR]
            days = calendar[Calendar.DAY_OF_MONTH]
            val date = days.toString() + "-" + month + "-" + year
            println("$date Snooze time $hr")
            val helper: SQLiteOpenHelper = DatabaseHelper(this)
            val readableDatabase = helper.readableDatabase
            val values = ContentValues()
            values.put("title", this@Snooze.title)
            values.put("id", this@Snooze.alarmId)
            values.put("date", date)
            values.put("time", hr)
            values.put("catogery", this@Snooze.category)
            values.put("notes", this@Snooze.notes)
            values.put("finish", DEFAULT_VALUE)
            readableDatabase.update("_todo", values, "id=?", arrayOf(this@Snooze.alarmId))
            readableDatabase.close()
            title = this@Snooze.title!!
            category = this@Snooze.category!!
            notes = this@Snooze.notes!!
            alarmIds = this@Snooze.alarmId
            val am = this.getSystemService(ALARM_SERVICE) as AlarmManager
            val receiverIntent = Intent(this, AlarmBrodcast::class.java)
            receiverIntent.putExtra("id", alarmIds)
            receiverIntent.putExtra("event", title)
            receiverIntent.putExtra("title", title)
            receiverIntent.putExtra("catogery", category)
            receiverIntent.putExtra("notes", notes)
            receiverIntent.putExtra("time", date)
            receiverIntent.putExtra("date", hr)

            val sender = PendingIntent.getBroadcast(
                this,
                alarmIds!!.toInt(),
                receiverIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val date1 = "$date $hr"
            val formatter: DateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm")
            val milliseconds: Long
            val mDate = formatter.parse(date1)
            milliseconds = mDate.time
            am[RTC_WAKEUP, milliseconds] = sender
            val toast = ("Snoozed by $minute $snoozeTime")
            Toast.makeText(this, toast, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
            this.sendBroadcast(Intent("finish"))
            finish()
        }
    }
}
