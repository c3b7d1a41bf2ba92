/*
 * Shows a full-screen reminder alert for one stored note that wakes the device and appears over
 * the lock screen. It rings the default alarm sound in a loop and vibrates until the user
 * dismisses or snoozes it. The note id comes in the "alarm_id" extra and is looked up in the local
 * notes table to fill the time, AM/PM label, title, description and heading. A shared
 * popup-showing flag is raised in onCreate and lowered in onDestroy. Sound and vibration stop in
 * onPause and onDestroy.
 */
package brinoria.tamilcalender

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import java.util.regex.Pattern

import state.PopupStateHolder

import my.Constants

import brinoria.tamilcalender.databinding.ActivityRemainPopupBinding

class MainRemainderPopup : AppCompatActivity() {

    lateinit var binding : ActivityRemainPopupBinding
    /**
     * Starts at 0 and is replaced by the "alarm_id" extra; getInt also yields 0 when extras exist
     * without that key, so the query then looks up id 0.
     */
    var alarmId = MainRemainderPopup.DEFAULT_VALUE.toInt()
    lateinit var myDB: SQLiteDatabase
    lateinit var mediaPlayer: MediaPlayer
    lateinit var vibrator : Vibrator
    lateinit var timeStr : String
    /**
     * Holds the formatted time with its marker for the snooze button; it stays empty when no note
     * matches, so snooze then sends " AM 00:01".
     */
    var formattedTime = ""
   companion object{
       const val DEFAULT_VALUE = 0
   }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature is requested before super.onCreate and setContentView, since it must
        // precede setting content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Show the popup over the lock screen and wake the display
        window.setFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON , WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        super.onCreate(savedInstanceState)
        PopupStateHolder.getInstance().setPopupShowing(true)
        binding = ActivityRemainPopupBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Creating the table when it is missing lets the query below run on a fresh install, where
        // it simply finds no row.
        myDB = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null)
        myDB?.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR,adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);")


        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            alarmId = extras.getInt("alarm_id")
        }
        System.out.println("Reaminderr popup  $alarmId")


        val defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        mediaPlayer = MediaPlayer.create(this, defaultRingtoneUri)
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val c = myDB!!.rawQuery("select * from notes where id = '$alarmId'", null)

        if (c.count != 0) {
            c.moveToFirst()
            alarmId = c.getInt(c.getColumnIndexOrThrow("id"))

            // The stored time is "hour:minute" text, so "14:05" splits into 14 and 5 for
            // formatTime; text without a colon or with non-numeric parts throws here.
            val formattedhr = c.getString(c.getColumnIndexOrThrow("time")).split(":")
                .toTypedArray()
            formattedTime = Constants.formatTime(
                formattedhr[0].toInt(),
                formattedhr[1].toInt()
            )
            timeStr = Constants.formatTime(
                formattedhr[0].toInt(),
                formattedhr[1].toInt()
            )
            // The marker moves to its own label and is stripped from the time text, so a result of
            // "02:05 PM" sets the label to PM and leaves "02:05".
            if (timeStr.contains("PM")) {
                binding.txtAmpm.text = "PM"
                val pattern = Pattern.compile(" PM")
                val matcher = pattern.matcher(timeStr)
                timeStr = matcher.replaceAll("")
            } else {
                binding.txtAmpm.text = "AM"
                val pattern = Pattern.compile(" AM")
                val matcher = pattern.matcher(timeStr)
                timeStr = matcher.replaceAll("")
            }
            System.out.println("Reaminderr popup  $timeStr")
            val pattern = Pattern.compile(" ")
            val matcher = pattern.matcher(timeStr)
            binding.timeTxt.text = matcher.replaceAll("")
            // A title of "-" marks a note with no title, so the description fills the title slot
            // and the description view is hidden.
            if (c.getString(c.getColumnIndexOrThrow("title")) == "-") {
                binding.descTxt.visibility = View.GONE
                binding.titTxt.text = c.getString(c.getColumnIndexOrThrow("des"))
            } else {
                binding.descTxt.visibility = View.VISIBLE
                binding.titTxt.text = c.getString(c.getColumnIndexOrThrow("title"))
                binding.descTxt.text = c.getString(c.getColumnIndexOrThrow("des"))
            }
            // A remaind_type of "other" gives the birthday or anniversary heading, and "viratha"
            // gives the fasting-day heading; any other value, null included, gives the general
            // heading.
            if (c.getString(c.getColumnIndexOrThrow("remaind_type")) == "other")
                binding.titleTxt.text = "பிறந்த / திருமண நாள் நினைவூட்டல்"
            else if (c.getString(c.getColumnIndexOrThrow("remaind_type")) == "viratha")
                binding.titleTxt.text = "விரத தினம் நினைவூட்டல்"
            else
                binding.titleTxt.text = "பொதுவான நினைவூட்டல்"

        }else{

            // When no note has this id, the text views are blanked, yet sound, vibration and
            // snooze still run.
            binding.txtAmpm.text = ""
            binding.timeTxt.text = ""
            binding.titTxt.text = ""
            binding.descTxt.text = ""
            binding.titleTxt.text = ""
        }
        c.close()

        binding.closeBut.setOnClickListener { finish() }
        binding.layComp.setOnClickListener { v -> finish() }
        // Snooze hands GetTime the formatted time (empty when no note matched) with an AM or PM
        // marker and a "00:01" suffix, then closes this popup.
        binding.laySnooze.setOnClickListener { view ->
            val time: String
            val intent1 = Intent(this@MainRemainderPopup, GetTime::class.java)
            if (formattedTime.contains("PM")) {
                time = "$formattedTime PM 00:01"
            } else {
                time = "$formattedTime AM 00:01"
            }
            intent1.putExtra("time", time)
            startActivity(intent1)
            finish()
        }

        val notificationIcon = findViewById<ImageView>(R.id.ic_notifications)
        val notificationIcon1 = findViewById<ImageView>(R.id.ic_notifications1)
        notificationIcon.setImageResource(R.drawable.ic_notifications)
        notificationIcon1.setImageResource(R.drawable.ic_notifications1)
        val shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake)

        val shakeAnimation1 = AnimationUtils.loadAnimation(this, R.anim.shake)
        notificationIcon.startAnimation(shakeAnimation)

        // The second icon starts shaking 50 ms after the first, so the two animations are offset.
        notificationIcon1.postDelayed({
            notificationIcon1.startAnimation(shakeAnimation1)
        }, 50)

        // Closes the popup when a "finish" broadcast arrives
        val finishReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "finish") {
                    finish()
                }
            }
        }
        // From Android 13 the receiver is registered with RECEIVER_EXPORTED, and below that with
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                finishReceiver,
                IntentFilter("finish"),
                RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(finishReceiver, IntentFilter("finish"))
        }

        // Looping keeps the sound going until onPause or onDestroy stops it; a start failure is
        // only printed, so vibration still begins.
        try {
            mediaPlayer.isLooping = true
            mediaPlayer.start()
        } catch (e: Exception) {
            System.out.println(e.message)
        }
        // The pattern waits 0 ms, vibrates 100 ms and pauses 1000 ms; repeat index 0 restarts it,
        // so it pulses every 1.1 s until cancel.
        val pattern = longArrayOf(0, 100, 1000)
        vibrator.vibrate(pattern, 0)

    }

    /**
     * This stops sound and vibration again and clears the popup-showing flag set in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.stop()
        vibrator.cancel()
        PopupStateHolder.getInstance().setPopupShowing(false)
    }

    /**
     * Leaving the foreground silences the alert even if the activity stays alive, and playback is
     * not restarted on return.
     */
    override fun onPause() {
        super.onPause()
        mediaPlayer.stop()
        vibrator.cancel()
    }
}
