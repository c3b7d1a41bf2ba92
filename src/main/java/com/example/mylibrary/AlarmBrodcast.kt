/*
 * Receives a reminder alarm whose details arrive as string extras and looks up the matching row in
 * the _todo table by id. Only if that row exists does it post a notification with a custom layout.
 * Tapping the notification, or clicking its text view, opens NotificationMessage with the same
 * extras passed along. The "date" extra is read as "hour:minute" in 24-hour form and shown as
 * 12-hour text next to the time extra. Each broadcast overwrites the shared DatabaseHelper.db
 * field with a writable database.
 */
package com.example.mylibrary

import brinoria.tamilcalender.R

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import data.DatabaseHelper

class AlarmBrodcast :BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast with no extras throws here, so every sender must attach the reminder fields.
        val extras = intent.extras!!
        val extra = extras.getString("event")
        val extraTime = extras.getString("time")
        val extraCatogery = extras.getString("catogery")
        val extraNotes = extras.getString("notes")
        val extraDate = extras.getString("date")
        val extraTitle = extras.getString("title")
        val extraId = extras.getString("id")
        val eventextra = extra
        if (intent.action.equals("android.intent.action.BOOT_COMPLETED", ignoreCase = true)) {
        }
        val databaseHelper = DatabaseHelper(context)
        val id = extraId.toString()
        DatabaseHelper.db = databaseHelper.writableDatabase
        // the id is bound as an argument rather than concatenated into the query
        val selectAll = "select *  from _todo where id = ? "
        var cursor: Cursor? = null
        val getAll = DatabaseHelper.db!!.rawQuery(selectAll, arrayOf(id))
        // A notification appears only when the row still exists, so a reminder whose row was
        // deleted after scheduling fires with no visible effect.
        if(getAll.count != 0){
        cursor = getAll
        cursor!!.moveToFirst()
        val notificationIntent = Intent(context, NotificationMessage::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        notificationIntent.putExtra("message", eventextra)
           notificationIntent.putExtra("message12", extraCatogery)
        notificationIntent.putExtra("notes", extraNotes)
        notificationIntent.putExtra("date", extraDate)
        notificationIntent.putExtra("time", extraTime)
        notificationIntent.putExtra("title", extraTitle)
        notificationIntent.putExtra("id", extraId)
                val pendingIntent = PendingIntent.getActivity(context,
            System.currentTimeMillis().toInt(), notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val mBuilder = NotificationCompat.Builder(context, "notify_001")
        val contentView = RemoteViews(context.packageName, R.layout.notification_layout)
        contentView.setImageViewResource(R.id.icon, R.drawable.reminder_logo)
                val i = PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), notificationIntent, PendingIntent.FLAG_IMMUTABLE)
                contentView.setOnClickPendingIntent(R.id.text, i)
                contentView.setTextViewText(R.id.message, eventextra)
        contentView.setTextViewText(R.id.time1, extraTime)
        // Trailing empty pieces are dropped, and at least two pieces must remain. A missing colon
        // makes the index below throw, and non-numeric parts make toInt throw.
        val strArray: Array<String> = extras.getString("date")!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val strArray01: Array<String> = strArray

            val shour = strArray01[0]
            val sminute = strArray01[1]
            // integer conversion
            // integer conversion
            val hour = shour.toInt()
            val minute = sminute.toInt()


            // Example: "9:5" gives minute 5 and hour 9, so the text is "9:05 AM ," plus the time.
            // "17:30" takes the last branch and gives "5:30 PM ,". Hour 0 is shown as "0:" with
            // AM.
            if (minute < 10) {

                if (hour < 12) {

                    contentView.setTextViewText(R.id.date2, "$hour:" + "0" + minute +" AM ,"+extraTime)
                } else if (hour == 12) {

                    contentView.setTextViewText(R.id.date2, "12:" + "0" + minute + " " + "PM ," + extraTime)
                } else {
                    val hour2 = hour - 12

                    contentView.setTextViewText(R.id.date2, "$hour2:" + "0" +minute + " " + "PM ,"+extraTime)
                }
            } else {

                if (hour < 12) {
                    contentView.setTextViewText(R.id.date2, "$hour:$minute AM ,"+extraTime)
                } else if (hour == 12) {
                    contentView.setTextViewText(R.id.date2, "12:" + minute + " " + "PM ,"+extraTime)
                } else {
                    val hour2 = hour - 12

                    contentView.setTextViewText(R.id.date2, "$hour2:$minute PM ,"+extraTime)
                }
            }

        mBuilder.setSmallIcon(R.drawable.reminder_active_bell)
        mBuilder.setAutoCancel(true)
            mBuilder.build().flags = Notification.FLAG_NO_CLEAR or Notification.FLAG_SHOW_LIGHTS

        mBuilder.setContent(contentView)
        mBuilder.setContentIntent(pendingIntent)
                // The decorated custom-view style is applied only on Android 12 and later. Older
                // versions show the bare RemoteViews content.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    mBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                }
        // on below line we are creating a notification channel
                val notificationChannel = NotificationChannel("channel_id"
                          , "channel name"
                          , NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.enableVibration(true)
                  mNotificationManager.createNotificationChannel(notificationChannel)
        mBuilder.setChannelId("channel_id")

                val notification = mBuilder.build()

                // The time-based id makes each reminder stack as its own notification instead of
                // replacing the previous one.
                mNotificationManager.notify(System.currentTimeMillis().toInt(), notification)
        }
        // The cursor is closed whether or not a row was found.
        getAll.close()
    }

}
