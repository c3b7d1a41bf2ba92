/*
 * Shows a reminder form, fills it from the launching intent's extras, and lets the user choose a
 * category, time, date and repeat option, or speak the title. onCreate needs a non-null extras
 * bundle. It saves the given date as "currentdate" in shared preferences and highlights the
 * category named in "message1". When an id or an event is present, it turns the "time" and "date"
 * extras into 12-hour text and an ISO date. Taps on the time views go to pickTime, which picks a
 * dialog listener by the "update" extra, while date, repeat and the action button are handed to
 * ActivityListener. scheduleAlarm registers a wake-up broadcast and closes the activity, and
 * onActivityResult copies the first speech result into the title.
 */
package com.example.mylibrary

import brinoria.tamilcalender.R

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import la.ActivityListener
import la.PreferenceHelper
import la.TimeListener
import la.TimeListenerUpdate
import la.NowTimeListener

/**
 * The activity is its own spinner listener, so selections on coursesspinner arrive in
 * onItemSelected below.
 */
class Remainder_addlist : Activity(), AdapterView.OnItemSelectedListener {
    lateinit var titleField: EditText
    lateinit var noteField: EditText
    lateinit var timeButton: TextView
    lateinit var timeText: TextView
    lateinit var timeIcon: ImageView
    lateinit var dateView: TextView
    lateinit var dateIcon: ImageView
    lateinit var categoryView: TextView
    lateinit var submitButton: TextView
    lateinit var actionButton: TextView
    lateinit var repeatView: TextView
    lateinit var textVisible: TextView
    lateinit var personalView: TextView
    lateinit var workView: TextView
    lateinit var meetingView: TextView
    lateinit var studyView: TextView
    lateinit var personalLayout: LinearLayout
    lateinit var meetingLayout: LinearLayout
    lateinit var workLayout: LinearLayout
    lateinit var studyLayout: LinearLayout

    /**
     * Set from intent.extras in onCreate. pickTime force-unwraps it, so pickTime must only run
     * after onCreate.
     */
    var extras: Bundle? = null
    /**
     * Holds the raw "date" extra, which must be day-month-year joined by "-", because onCreate
     * splits it in that order.
     */
    var dateString: String? = null
    /**
     * Set from the "message1" extra or by tapping a category view. It stays null if the extra
     * matches none of the four names and the user taps nothing.
     */
    var category: String? = null
    /**
     * Copied from the "id" extra. In the branch taken when that extra is null, it is set to null
     * again.
     */
    var eventId: String? = null
    var selectedCourse: String? = null
    /**
     * Holds the extras date as yyyy-MM-dd. It stays empty when neither an id nor an event extra is
     * given.
     */
    var isoDate: String = ""
    lateinit var micIcon: ImageView

    /**
     * onActivityResult compares against this code to recognize the speech recognizer's reply.
     */
    val speechRequestCode = 1

    /**
     * onCreate replaces this with a new instance before assigning its editor.
     */
    var preferenceHelper: PreferenceHelper = PreferenceHelper()

    /**
     * One shared instance: onCreate writes its year, month and day, and pickTime later overwrites
     * its hour and minute, so both sets of edits build up on the same object.
     */
    val calendar = Calendar.getInstance()
    /**
     * Built at construction with this activity. Date picking, repeat options and the action button
     * all go through it.
     */
    val listener = ActivityListener(this,)
    /**
     * The spinner's only entry. onItemSelected indexes this array by adapter position, so the
     * adapter must not hold more items than the array.
     */
    val courses = arrayOf("0 min")

    var eventDate: String? = null
    var eventTime: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.remainder_addlist)
        // Keeps the activity open when the user touches outside its window.
        this.setFinishOnTouchOutside(false)
        window.setBackgroundDrawableResource(R.drawable.reminder_test1)

        // Initialize views
        titleField = findViewById(R.id.editTitle)
        micIcon = findViewById(R.id.iv_mic)
        noteField = findViewById(R.id.note)
        dateView = findViewById(R.id.btnDate)
        dateIcon = findViewById(R.id.btnDateicon)
        timeButton = findViewById(R.id.btnTime)
        timeText = findViewById(R.id.btnTime1)
        timeIcon = findViewById(R.id.btnTime1icon)
        submitButton = findViewById(R.id.btnSubmit)
        actionButton = findViewById(R.id.button)
        repeatView = findViewById(R.id.repeat)
        textVisible = findViewById(R.id.textvisible)
        personalView = findViewById(R.id.personal)
        workView = findViewById(R.id.work)
        meetingView = findViewById(R.id.meeting)
        studyView = findViewById(R.id.study)
        val checkbox1 = findViewById<CheckBox>(R.id.checkbox1)
        personalLayout = findViewById(R.id.personalay)
        meetingLayout = findViewById(R.id.meetinglay)
        workLayout = findViewById(R.id.worklay)
        studyLayout = findViewById(R.id.studylay)
        val cb = findViewById<CardView>(R.id.cb)
        categoryView = findViewById(R.id.n)

        // Saved for pickTime, which reads the "update" and "time" keys from it long after onCreate
        // returns.
        extras = intent.extras
        preferenceHelper = PreferenceHelper()

        val coursesspinner = findViewById<Spinner>(R.id.coursesspinner)
        coursesspinner.onItemSelectedListener = this

        // Starts free-form speech recognition. The reply comes back through onActivityResult under
        // speechRequestCode.
        micIcon.setOnClickListener {
            val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now")
            startActivityForResult(speechRecognizerIntent, speechRequestCode)
        }

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item, courses
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        coursesspinner.adapter = adapter

        // Force-unwrapped, so launching without any extras throws here. Each getString below
        // returns null for a missing key, and the views then show empty text.
        val b = intent.extras!!

        repeatView.text = b.getString("repeat")
        titleField.setText(b.getString("message"))
        submitButton.text = b.getString("update")
        categoryView.text = b.getString("message1")
        noteField.setText(b.getString("notes"))
        timeButton.text = b.getString("time")
        timeText.text = b.getString("time")
        dateView.text = b.getString("date")

        // The raw date extra is stored before any reformatting. commit writes synchronously, so
        // the value is saved before the form goes on.
        val values = b.getString("date")
        preferenceHelper.editor = getSharedPreferences("", MODE_PRIVATE).edit()
        preferenceHelper.editor.putString("currentdate", values)
        preferenceHelper.editor.commit()

        // The four checks test the same string, so at most one matches. Unlike the tap handlers
        // below, this first highlight tints the icon with the category colour instead of the light
        // tint.
        if (b.getString("message1") == "Personal") {
            personalLayout.setBackgroundColor(Color.parseColor("#FFC41F"))
            personalView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#FFC41F")))
            personalView.setTextColor(Color.parseColor("#FFFFFF"))
            category = "Personal"
        }
        if (b.getString("message1") == "Work") {
            workLayout.setBackgroundColor(Color.parseColor("#1ED103"))
            workView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#1ED103")))
            workView.setTextColor(Color.parseColor("#FFFFFF"))
            category = "Work"
        }
        if (b.getString("message1") == "Meeting") {
            meetingLayout.setBackgroundColor(Color.parseColor("#D20063"))
            meetingView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#D20063")))
            meetingView.setTextColor(Color.parseColor("#FFFFFF"))
            category = "Meeting"
        }
        if (b.getString("message1") == "Study") {
            studyLayout.setBackgroundColor(Color.parseColor("#3044F1"))
            studyView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#3044F1")))
            studyView.setTextColor(Color.parseColor("#FFFFFF"))
            category = "Study"
        }

        val back1 = findViewById<ImageView>(R.id.back1)
        back1.setOnClickListener {
            onBackPressed()
            // Handle back button click
        }
        // With no id, the fields are filled only if an event name is given. Otherwise dateView and
        // the time views keep the raw extras set above. The else branch runs the same steps for an
        // existing id.
        if (b.getString("id") == null) {
            if (b.getString("event") != null) {
                val eventName = b.getString("event")
                eventId = b.getString("id")
                eventDate = b.getString("date")
                eventTime = b.getString("time")
                val eventUpdat = b.getString("update")
                submitButton.text = eventUpdat
                dateView.text = eventDate
                val pickedTime = b.getString("time")
                // "time" must be 24-hour "H:mm". A missing value fails at the !! and a non-numeric
                // part fails in toInt, either of which stops onCreate.
                val strTime = pickedTime!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val hoursint = strTime[0].toInt()
                val minsint = strTime[1].toInt()
                // Turns 24-hour values into 12-hour text and pads minutes under 10 with a zero.
                // For example, "14:05" gives 14 and 5 and takes the last branch to "2:05 PM",
                // "12:30" gives "12:30 PM", and "9:45" gives "9:45 AM".
                if (minsint < 10){
                    if (hoursint < 12) {
                        val time = "$hoursint"+":"+"0"+"$minsint"+" AM"
                        timeText.text = time
                    } else if (hoursint==12) {
                        val time = "$hoursint"+":"+"0"+"$minsint"+" PM"
                        timeText.text = time
                    } else {
                        val time = ((hoursint -12).toString()+":"+"0"+minsint.toString()+" PM")
                        timeText.text = time
                    }
                }else{
                    if (hoursint < 12) {
                        val time = "$hoursint"+":"+"$minsint"+" AM"
                        timeText.text = time
                    } else if (hoursint==12) {
                        val time = "$hoursint"+":"+"$minsint"+" PM"
                        timeText.text = time
                    } else {
                        val time = ((hoursint -12).toString()+":"+minsint.toString()+" PM")
                        timeText.text = time
                    }
                }
                // timeButton keeps the raw 24-hour string, while timeText shows the 12-hour form
                // built above.
                timeButton.text = eventTime
                dateString = b.getString("date")
                println("DATE =====$dateString")
                // For example, "5-3-2024" splits into day 5, month 3 and year 2024. Calendar
                // months start at 0, so 2 is stored. Formatting then gives "05-03-2024" for
                // display and "2024-03-05" for isoDate, padding zeros on the way.
                val values =
                    dateString!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val dayint = values[0].toInt()
                val monthint = values[1].toInt()
                val yearint = values[2].toInt()
                // Only year, month and day are set, so the calendar keeps its creation-time hour
                // and minute until pickTime changes them.
                calendar[Calendar.YEAR] = yearint
                calendar[Calendar.MONTH] = monthint - 1
                calendar[Calendar.DAY_OF_MONTH] = dayint
                val actualDate =
                    SimpleDateFormat("dd-MM-yyyy").format(calendar.time)
                val actualDate1 =
                    SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
                isoDate = actualDate1
                dateView.text = actualDate
            }
        }
        else {
            val eventName = b.getString("event")
            eventId = b.getString("id")
            eventDate = b.getString("date")
            eventTime = b.getString("time")
            val eventUpdat = b.getString("update")
            submitButton.text = eventUpdat
            dateView.text = eventDate
            val pickedTime = b.getString("time")
            // Same parsing and 12-hour conversion as the event-only branch above, with the same
            // failure on a missing or malformed time.
            val strTime = pickedTime!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val hoursint = strTime[0].toInt()
            val minsint = strTime[1].toInt()
            if (minsint < 10){
                if (hoursint < 12) {
                    val time = "$hoursint"+":"+"0"+"$minsint"+" AM"
                    timeText.text = time
                } else if (hoursint==12) {
                    val time = "$hoursint"+":"+"0"+"$minsint"+" PM"
                    timeText.text = time
                } else {
                    val time = ((hoursint -12).toString()+":"+"0"+minsint.toString()+" PM")
                    timeText.text = time
                }
            }else{
                if (hoursint < 12) {
                    val time = "$hoursint"+":"+"$minsint"+" AM"
                    timeText.text = time
                } else if (hoursint==12) {
                    val time = "$hoursint"+":"+"$minsint"+" PM"
                    timeText.text = time
                } else {
                    val time = ((hoursint -12).toString()+":"+minsint.toString()+" PM")
                    timeText.text = time
                }
            }
            timeButton.text = eventTime
            dateString = b.getString("date")
            println("DATE =====$dateString")
            // Same day-month-year split and reformatting as above: dateView shows dd-MM-yyyy and
            // isoDate gets yyyy-MM-dd.
            val values =
                dateString!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val dayint = values[0].toInt()
            val monthint = values[1].toInt()
            val yearint = values[2].toInt()
            calendar[Calendar.YEAR] = yearint
            calendar[Calendar.MONTH] = monthint - 1
            calendar[Calendar.DAY_OF_MONTH] = dayint
            val actualDate =
                SimpleDateFormat("dd-MM-yyyy").format(calendar.time)
            val actualDate1 =
                SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
            isoDate = actualDate1
            dateView.text = actualDate
        }
        // The repeat view is passed along so the listener has the view it was tapped from.
        repeatView.setOnClickListener { listener.showRepeatOptions(repeatView) }
        // All three time views call pickTime, so each of them opens the same dialog.
        timeButton.setOnClickListener { pickTime() }
        timeText.setOnClickListener { pickTime() }
        timeIcon.setOnClickListener { pickTime() }
        // Both date views pass dateView, so whichever one is tapped, dateView is the view given to
        // the picker.
        dateView.setOnClickListener { listener.showDatePicker(dateView) }
        dateIcon.setOnClickListener { listener.showDatePicker(dateView) }

        // Each category handler resets the other three to the neutral background, grey text and
        // grey icon, then colours its own. Together they keep at most one category highlighted and
        // keep category equal to it. A fifth category would need changes in every handler.
        personalView.setOnClickListener {
            // Reset all category layouts and views
            workLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            workView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#656D7A")))
            workView.setTextColor(Color.parseColor("#656D7A"))
            meetingLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            meetingView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#656D7A")))
            meetingView.setTextColor(Color.parseColor("#656D7A"))
            studyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            studyView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#656D7A")))
            studyView.setTextColor(Color.parseColor("#656D7A"))

            // Set selected category to "Personal" and update its layout
            category = "Personal"
            personalLayout.setBackgroundColor(Color.parseColor("#FFC41F"))
            personalView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")))
            personalView.setTextColor(Color.parseColor("#FFFFFF"))
        }

        workView.setOnClickListener {
            // Reset all category layouts and views
            personalLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            personalView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#656D7A")))
            personalView.setTextColor(Color.parseColor("#656D7A"))
            meetingLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            meetingView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#656D7A")))
            meetingView.setTextColor(Color.parseColor("#656D7A"))
            studyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            studyView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#656D7A")))
            studyView.setTextColor(Color.parseColor("#656D7A"))

            // Set selected category to "Work" and update its layout
            category = "Work"
            workLayout.setBackgroundColor(Color.parseColor("#1ED103"))
            workView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")))
            workView.setTextColor(Color.parseColor("#FFFFFF"))
        }

        meetingView.setOnClickListener {
            // Reset all category layouts and views
            personalLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            personalView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#656D7A")))
            personalView.setTextColor(Color.parseColor("#656D7A"))
            workLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            workView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#656D7A")))
            workView.setTextColor(Color.parseColor("#656D7A"))
            studyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            studyView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#656D7A")))
            studyView.setTextColor(Color.parseColor("#656D7A"))

            // Set selected category to "Meeting" and update its layout
            category = "Meeting"
            meetingLayout.setBackgroundColor(Color.parseColor("#D20063"))
            meetingView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")))
            meetingView.setTextColor(Color.parseColor("#FFFFFF"))
        }

        studyView.setOnClickListener {
            // Reset all category layouts and views
            personalLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            personalView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#656D7A")))
            personalView.setTextColor(Color.parseColor("#656D7A"))
            workLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            workView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#656D7A")))
            workView.setTextColor(Color.parseColor("#656D7A"))
            meetingLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            meetingView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#656D7A")))
            meetingView.setTextColor(Color.parseColor("#656D7A"))

            // Set selected category to "Study" and update its layout
            category = "Study"
            studyLayout.setBackgroundColor(Color.parseColor("#3044F1"))
            studyView.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")))
            studyView.setTextColor(Color.parseColor("#FFFFFF"))
        }

        // The submit view has an empty click handler, so a tap does nothing.
        submitButton.setOnClickListener {
        }
        // Passes the original extras bundle to the listener, not the values the user has edited on
        // the form.
        actionButton.setOnClickListener {
            listener.handleActionButtonClick(
                b
            )
        }
    }

    /**
     * Sends the reminder data to AlarmBrodcast by intent. The category goes under the "catogery"
     * key, and the event text is also stored as "title". It then sets an RTC_WAKEUP alarm and
     * closes this activity.
     */
    fun scheduleAlarm(
        event: String, time: String, date: String, category: String, notes: String, id: String,
    ) {
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val intent = Intent(applicationContext, AlarmBrodcast::class.java)
        intent.putExtra("event", event)
        intent.putExtra("time", time)
        intent.putExtra("date", date)
        intent.putExtra("catogery", category)
        intent.putExtra("notes", notes)
        intent.putExtra("title", event)
        intent.putExtra("id", id)
        // The request code is the current millisecond count cut to an Int, so calls made at
        // different moments usually get separate PendingIntents instead of replacing each other.
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // On a ParseException only the stack trace is printed and no alarm is set, but the
        // activity still finishes below.
        val alarmDateTime = "$time $date"
        val formatter =
            SimpleDateFormat("dd-MM-yyyy HH:mm")

        try {
            // The indexed assignment calls AlarmManager.set with the wake-up type, the parsed
            // trigger time in epoch millis, and the PendingIntent.
            alarmManager[AlarmManager.RTC_WAKEUP, formatter.parse(alarmDateTime)!!.time] = pendingIntent
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Hides the soft keyboard before the activity closes.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        finish()
    }

    /**
     * "UPDATE" uses TimeListener and "UPDATE1" uses TimeListenerUpdate, both starting from the
     * extras time. Any other value, including null, starts at the current time with
     * NowTimeListener. The false argument makes every dialog use 12-hour mode.
     */
    fun pickTime() {
        var minint = 0
        var hourint: Int
        if (extras!!.getString("update") == "UPDATE") {
            val pickedTime = extras!!.getString("time")
            println("pickertime====$pickedTime")
            // Parses the original "time" extra, not any time picked since, so each reopening
            // starts from the launch value. It fails like onCreate on a missing or malformed time.
            val strTime = pickedTime!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val hoursint = strTime[0].toInt()
            val minsint = strTime[1].toInt()
            val cal = calendar
            // Writes hour and minute into the shared calendar that onCreate gave its date to.
            cal[Calendar.MINUTE] = minsint
            cal[Calendar.HOUR_OF_DAY] = hoursint
            Calendar.getInstance()

            val timeDialog = TimePickerDialog(this, TimeListener(this, 0), hoursint, minsint, false)
            timeDialog.show()
        } else if (extras!!.getString("update") == "UPDATE1") {
            val pickedTime = extras!!.getString("time")
            println("pickertime====$pickedTime")
            // Same parsing and calendar update as the "UPDATE" case. Only the dialog listener
            // differs.
            val strTime = pickedTime!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val hoursint = strTime[0].toInt()
            val minsint = strTime[1].toInt()
            val cal = calendar
            cal[Calendar.MINUTE] = minsint
            cal[Calendar.HOUR_OF_DAY] = hoursint
            Calendar.getInstance()

            val timeDialog = TimePickerDialog(this, TimeListenerUpdate(this), hoursint, minsint, false)
            timeDialog.show()
        } else {
            // Reads a fresh calendar, so the shared one is left unchanged in this case.
            val now = Calendar.getInstance()
            hourint = now[Calendar.HOUR_OF_DAY] // Current hour of the day
            minint = now[Calendar.MINUTE]
            val timeDialog = TimePickerDialog(this, NowTimeListener(this, 0), hourint, minint, false)
            timeDialog.show()
        }
    }

    /**
     * A cancelled or failed recognition returns a non-OK code or no data, and the title is then
     * left unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {
            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Takes only the first entry of the returned list.
            titleField.setText(results!![0])
        }
    }

    /**
     * With the single-entry array, position is always 0, so selectedCourse becomes that entry and
     * it is shown as a long toast.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        selectedCourse = courses[position]
        Toast.makeText(applicationContext, courses[position], Toast.LENGTH_LONG).show()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Nothing to do here
    }

    companion object {
        const val defaultSelection = 0
    }
}
