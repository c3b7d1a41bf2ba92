package brinoria.jobs.career.jobslibrary.Activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.paging.RequestManager;
import brinoria.jobs.career.jobslibrary.R;
import brinoria.jobs.career.jobslibrary.employee.activity.Single_Job_View_Activity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import callbacks.ErrorCallback;
import requests.ApiRequest;

/**
 * The daily job notification: the request that DailyNotifyReceiver built goes to the jobs API, and
 * the jobs it finds are kept as a row of noti_cal (type "s", ntype "bi", the job ids in "message",
 * as the saved notifications list reads them) and shown as a notification; a single job opens on
 * a tap, as the saved notifications list opens it.
 */
public class PersonalNotifier {
    public static final String CHANNEL = "jobs_daily";
    public final Context context;

    public PersonalNotifier(Context context) {
        this.context = context;
    }

    public void personalNotification_New(Map<String, String> reqMap) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return;
        }
        RequestManager.getInstance(context).addToRequestQueue(new ApiRequest(reqMap, response -> notifyJobs(reqMap, response), new ErrorCallback(2)));
    }

    /** The answer is {"list": [{"id": ...}, ...]}; an empty list or a bad answer shows nothing. */
    public void notifyJobs(Map<String, String> reqMap, String response) {
        JSONArray list;
        try {
            list = new JSONObject(response).optJSONArray("list");
        } catch (JSONException e) {
            return;
        }
        if (list == null || list.length() == 0) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            JSONObject job = list.optJSONObject(i);
            if (job != null) {
                ids.append(ids.length() > 0 ? "," : "").append(job.optString("id"));
            }
        }
        String title = reqMap.get("Notification_Title");
        SQLiteDatabase db = context.openOrCreateDatabase("jobsDB", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("message", ids.toString());
        row.put("date", AppUtils.currentDate());
        row.put("time", String.valueOf(System.currentTimeMillis()));
        row.put("isclose", 0);
        row.put("type", "s");
        row.put("bm", reqMap.get("name"));
        row.put("ntype", "bi");
        db.insert("noti_cal", null, row);
        db.close();

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Jobs", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id;
        try {
            id = Integer.parseInt(reqMap.get("Notification_Id"));
        } catch (NumberFormatException e) {
            id = (int) System.currentTimeMillis();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(title)
                .setContentText(list.length() + " jobs")
                .setAutoCancel(true);
        if (list.length() == 1) {
            builder.setContentIntent(openJob(context, ids.toString()));
        }
        manager.notify(id, builder.build());
    }

    /** The job view with the extras that the notifications list gives it. */
    public static PendingIntent openJob(Context context, String jobId) {
        Intent intent = new Intent(context, Single_Job_View_Activity.class)
                .putExtra("JOB_ID", jobId).putExtra("position", "0").putExtra("via", "DIRECT").putExtra("from_view", "Notification")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, jobId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
