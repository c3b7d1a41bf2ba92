package splash;

import android.os.Handler;
import android.os.Message;

import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/**
 * The once-per-version data move: the noti_cal table of jobsDB is made sure of off the main
 * thread, and the handler then records "DB_MOVE" plus the version code, so the move runs once.
 */
public final class SyncThread extends Thread {
    public final MainActivity activity;
    public final Handler handler;

    public SyncThread(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        android.database.sqlite.SQLiteDatabase db = activity.openOrCreateDatabase("jobsDB", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        db.close();
        Message message = handler.obtainMessage(0, (Runnable) () ->
                activity.getPrefs().putInt(activity, "DB_MOVE" + AppUtils.versioncode_get(activity), 1));
        handler.sendMessage(message);
    }
}
