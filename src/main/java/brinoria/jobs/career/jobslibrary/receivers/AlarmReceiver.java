/*
 * Turns a due job-reminder broadcast into a notification, then deletes that reminder from the
 * database. The job id from the intent is both the notification id and the key that is removed, so
 * a second alarm for the same job replaces the earlier notification instead of adding another.
 */
package brinoria.jobs.career.jobslibrary.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import brinoria.jobs.career.jobslibrary.Activity.PersonalNotifier;
import brinoria.jobs.career.jobslibrary.R;
import jw.JobsDatabase;

/**
 * A job reminder that ResetAlarm set (extras "jobid", "title", "emp"): the reminder is shown, its
 * tap opening the job, and, being done, taken off the job_reminder table.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "jobid" extra gives 0, which is then used as the notification id and as the
        // removal key.
        int jobId = intent.getIntExtra("jobid", 0);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Notification channels exist only from Android O on. Creating a channel whose id already
        // exists does not make a second one, so this can run on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(PersonalNotifier.CHANNEL, "Jobs", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(jobId, new NotificationCompat.Builder(context, PersonalNotifier.CHANNEL)
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("emp"))
                .setAutoCancel(true)
                .setContentIntent(PersonalNotifier.openJob(context, String.valueOf(jobId)))
                .build());
        // The reminder is removed after the notification is posted, so the table keeps only
        // reminders that have not fired yet.
        new JobsDatabase(context).removeReminder(jobId);
    }
}
