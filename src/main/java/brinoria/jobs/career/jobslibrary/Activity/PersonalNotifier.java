package brinoria.jobs.career.jobslibrary.Activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.paging.RequestManager;
import brinoria.jobs.career.jobslibrary.R;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import callbacks.ErrorCallback;
import requests.ApiRequest;

/**
 * The daily job notification: the request that DailyNotifyReceiver built goes to the jobs API, and
 * the jobs it finds are kept as a row of noti_cal (type "s", ntype "bi", the job ids in "message",
 * as the saved notifications list reads them) and shown as a notification.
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
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(title)
                .setContentText(list.length() + " jobs")
                .setAutoCancel(true)
                .build());
    }
}
