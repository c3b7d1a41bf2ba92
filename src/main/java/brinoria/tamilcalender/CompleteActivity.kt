/*
 * Full-screen, title-less activity that marks a reminder note as done and closes itself within
 * onCreate. It opens the private database myDB1 and makes the notes table if needed. When the
 * intent carries alarm_id, it sets that note's isclose to 1 and isremaind to 0 and cancels the
 * notification with the same id. PopupStateHolder is set true here and false in onDestroy, and a
 * "finish" broadcast goes out just before finish().
 */
package brinoria.tamilcalender

import android.app.NotificationManager
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.CalendarDbHelper
import state.PopupStateHolder

class CompleteActivity : AppCompatActivity() {

    lateinit var myDB: SQLiteDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setFinishOnTouchOutside(false)

        CalendarDbHelper(this)
        // Mode 0 is MODE_PRIVATE. CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so
        // editing the columns below changes nothing on a device that already has the table.
        val db = openOrCreateDatabase("myDB1", 0, null)
        myDB = db

        db.execSQL(
            "CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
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
        )

        PopupStateHolder.getInstance().set(true)

        val extras = intent.extras
        if (extras != null) {
            // getInt gives 0 when alarm_id is absent; the updates then target id 0 and
            // notification 0 is cancelled.
            val id = extras.getInt("alarm_id")
            db.execSQL("update notes set isclose='1' where id = '$id'")
            db.execSQL("update notes set isremaind='0' where id = '$id'")
            val nm = getSystemService("notification") as NotificationManager
            nm.cancel(id)
        }

        var toast = Toast.makeText(applicationContext, "Notes Completed", Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()

        db.close()
        sendBroadcast(Intent("finish"))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        PopupStateHolder.getInstance().set(false)
    }
}
