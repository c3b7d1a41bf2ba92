/*
 * Turns incoming push messages into on-device notifications and stores the registration token when
 * it changes. onMessageReceived turns a data-only payload into a JSONObject and hands it to
 * handlePayload, which branches on the "type" field. Some types are written to the local noti_cal
 * table and update the launcher badge before a notification is shown. Others only show a
 * notification, only set preferences, or show nothing. The database, preference store and
 * notification helper are held in fields that handlePayload sets up again for each message.
 * onNewToken works alone: it saves a new token and may register the device.
 */
package brinoria.tamilcalender;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

import app.callbacks.CalendarUtils;
import app.callbacks.DeviceRegistrar;
import app.callbacks.NotificationHelper;
import app.callbacks.PreferenceStore;
import brinoria.matrimony_lib.Mat_SharedPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String logTag = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Opened again for every payload in handlePayload. Most branches close it explicitly, and the
     * finally block there closes it if it is still open.
     */
    public SQLiteDatabase database;
    /**
     * Row id of the noti_cal row just inserted by a storing branch. It is passed on as the
     * notification id, so a shown notification matches its stored row.
     */
    public int lastNotificationId;
    public PreferenceStore prefs;
    public NotificationHelper notificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages arrive on a worker thread owned by the messaging service. Anything thrown while
        // handling a payload is caught below, so one bad message does not stop later ones.
        Log.e(logTag, "From: " + remoteMessage.getFrom());
        // Only the data map is read. A message with an empty data map is logged and otherwise
        // ignored.
        if (remoteMessage.getData().size() > 0) {
            try {
                Log.e("Data Payload: ", remoteMessage.getData().toString());
                Map<String, String> keys = remoteMessage.getData();
                // Each entry of the string map becomes a string member of the JSONObject, so every
                // getString in handlePayload reads back the raw payload text.
                JSONObject jsonObject = new JSONObject(keys);
                Log.e("JSON_OBJECT", jsonObject.toString());
                handlePayload(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception: ", e.getMessage());
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(logTag, "Refreshed token: " + token);
        Log.e(logTag, "sendRegistrationToServer: " + token);
        System.out.println("sendRegistrationToServer: " + token);
        // The stored token defaults to "", so the first token ever received always counts as new.
        // An unchanged token returns here without any write or registration.
        if (!getSharedPreferences("pref", Context.MODE_PRIVATE).getString("token", "").equals(token)) {
            SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
            editor.putString("token", token);
            // commit writes synchronously, so the new token is on disk before the registration
            // call below runs.
            editor.commit();
            // Registration is attempted only while the "isvalid" preference is still 0, its
            // default. Once it is set to anything else, later token changes are only stored.
            if (getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("isvalid", 0) == 0) {
                ProgressDialog progressDialog = CalendarUtils.progressDialog;
                // Sends the token together with the secure ANDROID_ID and the app's version name
                // and code.
                DeviceRegistrar.registerDevice(token, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), CalendarUtils.getVersionName(this), CalendarUtils.getVersionCode(this), this);
            }
        }
    }

    /**
     * Reports whether a package is present by asking for its info. getPackageInfo throws
     * NameNotFoundException when the package is absent, so the catch is the normal "not installed"
     * path and not an error.
     */
    public final boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Dispatches one payload by its "type" value. Nine fields are required: if any is missing,
     * getString throws JSONException, the catch at the end swallows it, and nothing is shown or
     * stored. The dispatch runs in this order: open the database, handle the "mat" and "local_ads"
     * early returns, then drop repeats, then URL-decode, then branch on the type.
     */
    public void handlePayload(JSONObject data) {
        // permitAll turns off StrictMode checks for the calling thread, so disk or network work
        // done here or inside the helpers is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        notificationHelper = new NotificationHelper(MyFirebaseMessagingService.this);
        // Used as the ntype value passed to the helper in several fallback branches, in place of
        // the payload's own ntype.
        String nType = "bt";
        String uid, msg, title, date, time, type, bm, ntype, siva, url, pac = "no";
        try {
            msg = data.getString("message");
            title = data.getString("title");
            date = data.getString("date");
            time = data.getString("time");
            type = data.getString("type");
            bm = data.getString("bm");
            ntype = data.getString("ntype");
            url = data.getString("url");
            pac = data.getString("pac");
            prefs = new PreferenceStore();
            // Casting the millisecond clock to int keeps only its low 32 bits, so this id can be
            // negative. Only the "ins" and "ap" branches use it.
            int notiId = (int) System.currentTimeMillis();
            database = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
            // Creates the table on first use. isclose is written as '0' on every insert here, and
            // the badge count below counts exactly those rows.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + "noti_cal" + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
            // Matrimony messages also need "goto" and "user_id", and they return before the repeat
            // check. Because of that, identical matrimony messages are never dropped as repeats.
            if (type.equals("mat")) {
                siva = data.getString("goto");
                uid = data.getString("user_id");
                try {
                    bm = URLDecoder.decode(bm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // "goto" 1 or 2 is shown only while the "switch_viewed" setting is empty, and 4 or
                // 5 only while "switch_request" is empty. In both cases ntype must also be "bt".
                // Any other "goto" value shows nothing.
                if (siva.equals("1") || siva.equals("2")) {
                    if (new Mat_SharedPreference().getString(this, "switch_viewed").equals("") && ntype.equals("bt")) {
                        notificationHelper.showMatrimonyNotification((int) System.currentTimeMillis(), title, msg, url, "bt", bm, Main_open_new.class, siva, uid);
                    }
                }
                if (siva.equals("4") || siva.equals("5")) {
                    if (new Mat_SharedPreference().getString(this, "switch_request").equals("") && ntype.equals("bt")) {
                        notificationHelper.showMatrimonyNotification((int) System.currentTimeMillis(), title, msg, url, "bt", bm, Main_open_new.class, siva, uid);
                    }
                }
                return;
            }

            // Local-ad messages skip both the repeat check and the "notiS_onoff" switch, and their
            // ntype is passed through unchanged.
            if (type.equals("local_ads")) {
                notificationHelper.showLocalAdsNotification((int) System.currentTimeMillis(), title, msg, ntype, bm, Main_open_new.class);
                return;
            }

            // Skip a repeat of the last received message
            if (!prefs.getString2(getApplicationContext(), "old_msg").equals(msg) ||
                    !prefs.getString2(getApplicationContext(), "old_tit").equals(title)) {

                prefs.putString2(getApplicationContext(), "old_msg", msg);
                prefs.putString2(getApplicationContext(), "old_tit", title);

            } else {
                return;
            }

            try {
                type.equals("s");
            } catch (Exception e) {
                type = "s";
            }
            try {
                pac.equals("s");
            } catch (Exception e) {
                pac = "no";
            }
            try {
                // The title is decoded once here for every remaining type. The bm field is decoded
                // inside each branch instead.
                title = URLDecoder.decode(title, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (type.equals("s")) {
                try {
                    bm = URLDecoder.decode(bm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // All three storing branches ("s", "st" and "w") use the same insert with
                // parameter binding. They differ only in the stored type value and in which helper
                // method shows the result.
                database.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,'0','s',?,?,?);", new Object[]{title, msg, date, time, bm, ntype, url});
                prefs.putInt2(this, "typee", 0);
                // Selects every id and keeps the last row returned as the id of the row just
                // inserted.
                Cursor c = database.rawQuery("select id from noti_cal", null);
                c.moveToLast();
                lastNotificationId = c.getInt(0);
                c.close();
                // The badge shows the number of stored rows whose isclose is still '0'. With no
                // such rows it is set to 0.
                Cursor c1 = database.rawQuery("select id from noti_cal where isclose = '0'", null);
                if (c1.getCount() != 0) {
                    ShortcutBadger.applyCount(getApplicationContext(), c1.getCount());
                } else {
                    ShortcutBadger.applyCount(getApplicationContext(), 0);
                }
                c1.close();

                // Closed before showing the notification. The finally block checks isOpen, so it
                // does not close the database a second time.
                database.close();
                // The "notiS_onoff" switch defaults to true, so notifications stay on until the
                // user turns them off. The row is stored and the badge updated even when the
                // switch is off.
                if (prefs.getBooleanDefaultTrue(this, "notiS_onoff")) {
                    if (ntype.equals("bt")) {
                        notificationHelper.showCustomViewNotificationAlt(lastNotificationId, title, msg, url, "bt", bm, prefs.getInt2(this, "sund_chk1"), NotificationRead.class);
                    } else if (ntype.equals("bi")) {
                        notificationHelper.showCustomViewNotificationAlt(lastNotificationId, title, msg, url, "bi", bm, prefs.getInt2(this, "sund_chk1"), NotificationRead.class);
                    } else {
                        // Any ntype other than "bt" or "bi" falls back to the plain-title layout,
                        // passed with nType "bt".
                        notificationHelper.showDefaultTitleNotification(lastNotificationId, title, msg, url, nType, bm, prefs.getInt2(this, "sund_chk1"), NotificationRead.class);
                    }
                }
            } else if (type.equals("h")) {
                try {
                    bm = URLDecoder.decode(bm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (ntype.equals("bt")) {
                    notificationHelper.showCustomViewNotificationAlt(0, title, msg, url, nType, bm, prefs.getInt2(this, "sund_chk1"), Main_open_new.class);
                } else if (ntype.equals("bi")) {
                    notificationHelper.showCustomViewNotificationAlt(0, title, msg, url, "bi", bm, prefs.getInt2(this, "sund_chk1"), Main_open_new.class);
                }
            } else if (type.equals("news")) {
                try {
                    bm = URLDecoder.decode(bm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (ntype.equals("bt")) {
                    notificationHelper.showCustomViewNotificationAlt(0, "செய்திச் சுருக்கம்", "https://publisher.example/news/", url, "bt", bm, prefs.getInt2(this, "sund_chk1"), News_Activity.class);
                } else if (ntype.equals("bi")) {
                    notificationHelper.showCustomViewNotificationAlt(0, "செய்திச் சுருக்கம்", "https://publisher.example/news/", url, "bi", bm, prefs.getInt2(this, "sund_chk1"), News_Activity.class);
                } else {
                    notificationHelper.showCustomViewNotificationAlt(0, "செய்திச் சுருக்கம்", "https://publisher.example/news/", url, nType, bm, prefs.getInt2(this, "sund_chk1"), News_Activity.class);
                }
            } else if (type.equals("st")) {
                try {
                    bm = URLDecoder.decode(bm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                database.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,'0','s',?,?,?);", new Object[]{title, msg, date, time, bm, ntype, url});
                prefs.putInt2(this, "typee", 0);
                Cursor c = database.rawQuery("select id from noti_cal", null);
                c.moveToLast();
                lastNotificationId = c.getInt(0);
                c.close();
                Cursor c1 = database.rawQuery("select id from noti_cal where isclose = '0'", null);
                if (c1.getCount() != 0) {
                    ShortcutBadger.applyCount(getApplicationContext(), c1.getCount());
                } else {
                    ShortcutBadger.applyCount(getApplicationContext(), 0);
                }
                c1.close();
                database.close();
                if (prefs.getBooleanDefaultTrue(this, "notiS_onoff")) {
                    if (ntype.equals("bt")) {
                        notificationHelper.showDefaultTitleNotification(lastNotificationId, title, msg, url, "bt", bm, prefs.getInt2(this, "sund_chk1"), NotificationRead.class);
                    } else if (ntype.equals("bi")) {
                        notificationHelper.showDefaultTitleNotification(lastNotificationId, title, msg, url, "bi", bm, prefs.getInt2(this, "sund_chk1"), NotificationRead.class);
                    } else {
                        notificationHelper.showDefaultTitleNotification(lastNotificationId, title, msg, url, "bt", bm, prefs.getInt2(this, "sund_chk1"), NotificationRead.class);
                    }
                }
            } else if (type.equals("w")) {
                try {
                    bm = URLDecoder.decode(bm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                database.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,'0','w',?,?,?);", new Object[]{title, msg, date, time, bm, ntype, url});
                prefs.putInt2(this, "typee", 0);
                Cursor c = database.rawQuery("select id from noti_cal", null);
                c.moveToLast();
                lastNotificationId = c.getInt(0);
                c.close();
                Cursor c1 = database.rawQuery("select id from noti_cal where isclose = '0'", null);
                if (c1.getCount() != 0) {
                    ShortcutBadger.applyCount(getApplicationContext(), c1.getCount());
                } else {
                    ShortcutBadger.applyCount(getApplicationContext(), 0);
                }
                c1.close();
                database.close();
                if (prefs.getBooleanDefaultTrue(this, "notiS_onoff")) {
                    if (ntype.equals("bt")) {
                        notificationHelper.showCustomViewNotificationAlt(lastNotificationId, title, msg, url, "bt", bm, prefs.getInt2(this, "sund_chk1"), NotificationRead.class);
                    } else if (ntype.equals("bi")) {
                        notificationHelper.showCustomViewNotificationAlt(lastNotificationId, title, msg, url, "bi", bm, prefs.getInt2(this, "sund_chk1"), NotificationRead.class);
                    } else {
                        notificationHelper.showDefaultTitleNotification(lastNotificationId, title, msg, url, nType, bm, prefs.getInt2(this, "sund_chk1"), NotificationRead.class);
                    }
                }
            } else if (type.equals("ns")) {
                database.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,'0','ns',?,?,?);", new Object[]{title, msg, date, time, bm, ntype, url});
                Cursor c = database.rawQuery("select id from noti_cal", null);
                c.moveToLast();
                lastNotificationId = c.getInt(0);
                c.close();
                try {
                    bm = URLDecoder.decode(bm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Cursor c1 = database.rawQuery("select id from noti_cal where isclose = '0'", null);
                if (c1.getCount() != 0) {
                    ShortcutBadger.applyCount(getApplicationContext(), c1.getCount());
                } else {
                    ShortcutBadger.applyCount(getApplicationContext(), 0);
                }
                c1.close();
                database.close();
            } else if (type.equals("ins")) {
                try {
                    bm = URLDecoder.decode(bm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (prefs.getBooleanDefaultTrue(this, "notiS_onoff")) {
                    notificationHelper.showNotification(notiId, title, msg, url, "bi", bm, prefs.getInt2(this, "sund_chk1"), NotificationRead1.class);
                }
            } else if (type.equals("ap")) {
                // An app-promotion message is shown only while the package named by "pac" is not
                // installed. Only ntype "n", "bt", "bi" or "w" produce a notification, with "n"
                // and "bt" both passed as "bt" and "bi" and "w" both passed as "bi".
                if (!isPackageInstalled(pac)) {
                    if (ntype.equals("n")) {
                        try {
                            bm = URLDecoder.decode(bm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        notificationHelper.showNotification(notiId, title, msg, url, nType, bm, prefs.getInt2(this, "sund_chk1"), NotificationRead1.class);
                    } else if (ntype.equals("bt")) {
                        try {
                            bm = URLDecoder.decode(bm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        notificationHelper.showNotification(notiId, title, msg, url, nType, bm, prefs.getInt2(this, "sund_chk1"), NotificationRead1.class);
                    } else if (ntype.equals("bi")) {
                        try {
                            bm = URLDecoder.decode(bm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        notificationHelper.showNotification(notiId, title, msg, url, "bi", bm, prefs.getInt2(this, "sund_chk1"), NotificationRead1.class);
                    } else if (ntype.equals("w")) {
                        try {
                            bm = URLDecoder.decode(bm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        notificationHelper.showNotification(notiId, title, msg, url, "bi", bm, prefs.getInt2(this, "sund_chk1"), NotificationRead1.class);
                    }
                }

            } else if (type.equals("u")) {
                // Saves the message as a version code and raises the "isvupdate" flag for other
                // code to read. A message that is not a number throws NumberFormatException, which
                // the JSONException handler here does not catch, so it reaches onMessageReceived
                // and is logged there.
                prefs.putInt2(this, "gcmvcode", Integer.parseInt(msg));
                prefs.putInt2(this, "isvupdate", 1);


            } else if (type.equals("rao")) {

                try {
                    bm = URLDecoder.decode(bm, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Shown only while the "add_remove" setting is false. The payload type is also
                // passed through to the helper.
                if (!prefs.getBoolean2(this, "add_remove")) {
                    if (ntype.equals("bi")) {
                        notificationHelper.showCustomViewNotification(notiId, title, msg, url, "bi", bm, type, prefs.getInt2(this, "sund_chk1"), Main_open_new.class);

                    } else {

                        notificationHelper.showCustomViewNotification(notiId, title, msg, url, "bt", bm, type, prefs.getInt2(this, "sund_chk1"), Main_open_new.class);

                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs for every path, including the early returns and a JSONException, so the
            // database opened above does not stay open.
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

}
