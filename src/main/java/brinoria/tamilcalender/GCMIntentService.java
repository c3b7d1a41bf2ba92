/*
 * Receives GCM push messages, keeps most of them as rows in the local SQLite table noti_cal, sets
 * the launcher badge to the number of rows whose isclose is 0, submits app indexing actions, and
 * posts one of several notification layouts. onMessage is the entry point: it reads the extras and
 * drops a message whose message and title both equal the last pair saved in PreferenceStore.
 * Otherwise it branches on the type extra and calls one notification builder. The builders read
 * the fields msgg, titt and iddd, which onMessage assigns just before the call. Each builder picks
 * its sound from the sundd table by the stored "sund_chk1" index.
 */
package brinoria.tamilcalender;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import app.callbacks.PreferenceStore;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Covers the deprecated Notification constructor, its contentView, bigContentView and priority
 * fields, and the NotificationCompat.Builder(Context) constructor used throughout.
 */
@SuppressWarnings("deprecation")
public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Base for the per-row URIs handed to app indexing: a row with id 42 becomes this base with
	 * the extra path segment "42-noti".
	 */
	private static final Uri BASE_URL = Uri
			.parse("http://calendar-app.example/calendar/");

	/**
	 * Built on the first message and then reused; every indexing task started by this service
	 * instance connects and disconnects this one client.
	 */
	private GoogleApiClient mClient;
	
	@Override
	protected void onRegistered(Context context, String registrationId) {

		// Sends the new registration id to ServerUtilities.register together with two fixed
		// strings.
		ServerUtilities.register(context, "alex", "alex", registrationId);

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		// Sends the dropped registration id to ServerUtilities.unregister.
		ServerUtilities.unregister(context, registrationId);
	}

	/**
	 * Reassigned at the start of every onMessage; the notification builders read it too, so they
	 * depend on onMessage having run first.
	 */
	private PreferenceStore sharedPreference;

	@Override
	protected void onMessage(Context context, Intent intent) {
		// Only the first message builds the client; later messages in the same service instance
		// reuse it.
		if (mClient == null)
			mClient = new GoogleApiClient.Builder(context).addApi(AppIndex.API).build();
		// A missing key comes back as null. type and pac get defaults below, but the other values
		// are used exactly as delivered.
		String message = intent.getExtras().getString("message");
		String title = intent.getExtras().getString("title");
		String date = intent.getExtras().getString("date");
		String time = intent.getExtras().getString("time");
		String type = intent.getExtras().getString("type");
		String bm = intent.getExtras().getString("bm");
		String ntype = intent.getExtras().getString("ntype");
		String url = intent.getExtras().getString("url");
		String pac = intent.getExtras().getString("pac");
		sharedPreference = new PreferenceStore();

		// The millisecond clock cast to int keeps only its low 32 bits, so the value can be
		// negative. Messages handled at different milliseconds get different ids, and these serve
		// as notification ids and PendingIntent request codes.
		int intent_id = (int) System.currentTimeMillis();

		// Opened for every message and closed at the end of this method; none of the notification
		// builders touch it.
		myDB = context.openOrCreateDatabase("myDB",
				MODE_PRIVATE, null);
		String tablenew = "noti_cal";
		int isclose = 0;
		// Rows with isclose 0 are the ones counted for the badge, and every insert below writes
		// isclose as 0. isshow is never written here, so it stays at its default of 0.
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");

		// A message is processed only if its message or its title differs from the saved pair. An
		// exact repeat of both skips everything except the table creation and the close. The
		// comparison uses the raw title, before URL decoding.
		if ((!sharedPreference.getString(getApplicationContext(), "old_msg")
				.equals(message))
				|| (!sharedPreference.getString(getApplicationContext(),
						"old_tit").equals(title))) {

			// The pair is saved before any branch runs, so it is remembered even if a later step
			// throws.
			sharedPreference.putString(getApplicationContext(), "old_msg",
					message);
			sharedPreference.putString(getApplicationContext(), "old_tit",
					title);

			// a missing type falls back to "s"
			try {
				// The empty body is there only to dereference type: a null value throws, and the
				// catch supplies the default.
				if (type.equals("s")) {

				}
			} catch (Exception e) {
				type = "s";
			}

			// a missing package name falls back to "no"
			try {
				// Same pattern as for type: the equals call throws on null, and the catch sets the
				// default.
				if (pac.equals("s")) {

				}
			} catch (Exception e) {
				pac = "no";
			}

			try {
				// Decoding happens once, before any branch, so every stored row, index entry and
				// notification uses the decoded title. For example "a%20b+c" becomes "a b c".
				title = URLDecoder.decode(title, "UTF-8");
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

			// Type "s" inserts a row with type 's', reads back its id, submits two indexing
			// actions, refreshes the badge, and then notifies if notifications are enabled.
			if (type.equals("s")) {

				// Assigned before any builder is called, because the builders copy these fields
				// into the launch intent.
				msgg = message;
				titt = title;
				try {
					// Decoded before the insert, so the stored bm, the indexed bm and the
					// notification text all agree.
					bm = URLDecoder.decode(bm, "UTF-8");
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
				// Values are passed as bind arguments. String.valueOf turns a null extra into the
				// text "null", and that text is what gets stored.
				myDB.execSQL("INSERT INTO "
						+ tablenew
						+ "(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,'s',?,?,?);",
						new Object[] { String.valueOf(title), String.valueOf(message),
								String.valueOf(date), String.valueOf(time), String.valueOf(isclose),
								String.valueOf(bm), String.valueOf(ntype), String.valueOf(url) });

				// Reset to 0 for every stored message type; createNotification and
				// setBigTextStyleNotification reset it again on their Main_open_new path.
				sharedPreference.putInt(context, "typee", 0);
				// Reads every id and takes the last row returned as the row just inserted. iddd
				// then feeds the indexing URI and the "idd" extra of the launch intent.
				Cursor c = myDB.rawQuery("select id from " + tablenew + "",
						null);
				c.moveToLast();
				iddd = c.getInt(0);
				
				// Two indexing actions share one URI: one named and described by the title, the
				// other by bm. Each runs in its own AsyncTask.
				appIndexingTask(title, title, BASE_URL.buildUpon().appendPath(iddd + "-noti").build());
				appIndexingTask(bm, bm, BASE_URL.buildUpon().appendPath(iddd + "-noti").build());


				// The badge shows how many rows have isclose 0; for example, three such rows set
				// the badge to 3. Both branches below pass the same number, since the else branch
				// runs only when the count is 0.
				Cursor c1 = myDB.rawQuery("select id from noti_cal where isclose = '0'", null);
				
				if(c1.getCount() != 0)
					ShortcutBadger.applyCount(getApplicationContext(), c1.getCount());
				else
					ShortcutBadger.applyCount(getApplicationContext(), 0);
				
				// getBooleanDefaultTrue treats a never-set "notiS_onoff" as on. The row, the index
				// entries and the badge are updated whether or not a notification follows.
				if (sharedPreference.getBooleanDefaultTrue(context, "notiS_onoff")) {

					// ntype picks the layout. "bt" gives a custom text view, "bi" the same view
					// plus a picture downloaded from url, and anything else a big-text
					// notification whose body is the message.
					if (ntype.equals("bt"))
						custom_noti_bt(context, bm, intent_id);
					else if (ntype.equals("bi"))
						custom_noti_bt1(context, bm, url, intent_id);
					else
						createNotification(context, message, title, type,
								intent_id, date, time);

				}

				// The cursors are closed only after the notification is posted, but iddd was
				// already copied out of c.
				c.close();
				c1.close();
			} else if (type.equals("st")) {

				// The "st" branch stores its row with type 's', because the SQL literal is fixed;
				// only the notification builders differ from the "s" branch.
				msgg = message;
				titt = title;
				try {
					bm = URLDecoder.decode(bm, "UTF-8");
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}

				myDB.execSQL("INSERT INTO "
						+ tablenew
						+ "(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,'s',?,?,?);",
						new Object[] { String.valueOf(title), String.valueOf(message),
								String.valueOf(date), String.valueOf(time), String.valueOf(isclose),
								String.valueOf(bm), String.valueOf(ntype), String.valueOf(url) });

				sharedPreference.putInt(context, "typee", 0);
				Cursor c = myDB.rawQuery("select id from " + tablenew + "",
						null);
				c.moveToLast();
				iddd = c.getInt(0);
				
				appIndexingTask(title, title, BASE_URL.buildUpon().appendPath(iddd + "-noti").build());
				appIndexingTask(bm, bm, BASE_URL.buildUpon().appendPath(iddd + "-noti").build());
				
				Cursor c1 = myDB.rawQuery("select id from noti_cal where isclose = '0'", null);
				
				if(c1.getCount() != 0)
					ShortcutBadger.applyCount(getApplicationContext(), c1.getCount());
				else
					ShortcutBadger.applyCount(getApplicationContext(), 0);
				
				if (sharedPreference.getBooleanDefaultTrue(context, "notiS_onoff")) {

					// For "st", "bt" gives a big-text notification with a large icon fetched from
					// url, and "bi" a big-picture notification that opens ST_Activity. Any other
					// ntype gives createNotification with an empty body.
					if (ntype.equals("bt"))
						setBigTextStyleNotification(context, title, bm, url,
								intent_id, type, date, time);
					else if (ntype.equals("bi"))
						setBigPictureStyleNotification1(context, title, bm, url,
								intent_id, type, date, time);
					else
						createNotification(context, "", title, type,
								intent_id, date, time);

				}

				c.close();
				c1.close();
			} else if (type.equals("w")) {

				// The "w" branch stores its row with type 'w'. It uses the same "bt" and "bi"
				// custom views as "s", but its fallback notification has an empty body.
				msgg = message;
				titt = title;
				try {
					bm = URLDecoder.decode(bm, "UTF-8");
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}

				myDB.execSQL("INSERT INTO "
						+ tablenew
						+ "(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,'w',?,?,?);",
						new Object[] { String.valueOf(title), String.valueOf(message),
								String.valueOf(date), String.valueOf(time), String.valueOf(isclose),
								String.valueOf(bm), String.valueOf(ntype), String.valueOf(url) });

				sharedPreference.putInt(context, "typee", 0);
				Cursor c = myDB.rawQuery("select id from " + tablenew + "",
						null);
				c.moveToLast();
				iddd = c.getInt(0);
				
				appIndexingTask(title, title, BASE_URL.buildUpon().appendPath(iddd + "-noti").build());
				appIndexingTask(bm, bm, BASE_URL.buildUpon().appendPath(iddd + "-noti").build());

				Cursor c1 = myDB.rawQuery("select id from noti_cal where isclose = '0'", null);
				
				if(c1.getCount() != 0)
					ShortcutBadger.applyCount(getApplicationContext(), c1.getCount());
				else
					ShortcutBadger.applyCount(getApplicationContext(), 0);
				
				if (sharedPreference.getBooleanDefaultTrue(context, "notiS_onoff")) {

					if (ntype.equals("bt"))
						custom_noti_bt(context, bm, intent_id);
					else if (ntype.equals("bi"))
						custom_noti_bt1(context, bm, url, intent_id);
					else
						createNotification(context, "", title, type,
								intent_id, date, time);

				}

				c.close();
				c1.close();
			} else if (type.equals("ns")) {
				// The "ns" branch stores, indexes and updates the badge but posts no notification.
				// Here the insert comes before bm is decoded, so the row keeps the raw bm while
				// the index gets the decoded one.
				myDB.execSQL("INSERT INTO "
						+ tablenew
						+ "(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,'ns',?,?,?);",
						new Object[] { String.valueOf(title), String.valueOf(message),
								String.valueOf(date), String.valueOf(time), String.valueOf(isclose),
								String.valueOf(bm), String.valueOf(ntype), String.valueOf(url) });

				Cursor c = myDB.rawQuery("select id from " + tablenew + "",
						null);
				c.moveToLast();
				iddd = c.getInt(0);
				try {
					bm = URLDecoder.decode(bm, "UTF-8");
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
				
				Cursor c1 = myDB.rawQuery("select id from noti_cal where isclose = '0'", null);
				
				if(c1.getCount() != 0)
					ShortcutBadger.applyCount(getApplicationContext(), c1.getCount());
				else
					ShortcutBadger.applyCount(getApplicationContext(), 0);
				
				appIndexingTask(title, title, BASE_URL.buildUpon().appendPath(iddd + "-noti").build());
				appIndexingTask(bm, bm, BASE_URL.buildUpon().appendPath(iddd + "-noti").build());

				c.close();
				c1.close();
			} else if (type.equals("ins")) {
				// The "ins" branch stores nothing. The decoded bm becomes the link the
				// notification opens, and url supplies its picture.
				try {
					bm = URLDecoder.decode(bm, "UTF-8");
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}

				// Same "notiS_onoff" gate as the storing branches; "ap" and "ns" do not check it.
				if (sharedPreference.getBooleanDefaultTrue(context, "notiS_onoff")) {
					setBigPictureStyleNotification(context, title, message,
							bm, url, intent_id);
				}

			} else if (type.equals("ap")) {

				// The "ap" branch acts only when the package named by pac is not installed; an
				// installed package means nothing happens. Nothing is stored, indexed or counted
				// on the badge. If pac was missing, the lookup is for the package "no".
				if (appInstalledOrNot(pac) == true) {
				} else {
					msgg = message;
					titt = title;

					// Only the "bt" and "bi" cases decode bm; "n" and "w" show it raw. Any other
					// ntype posts nothing. All text cases pass "st" as the type.
					if (ntype.equals("n"))
						setBigTextStyleNotification1(context, title, bm, url,
								intent_id, "st", date, time);
					else if (ntype.equals("bt")) {
						try {
							bm = URLDecoder.decode(bm, "UTF-8");
						} catch (UnsupportedEncodingException e) {

							e.printStackTrace();
						}
						setBigTextStyleNotification1(context, title, bm, url,
								intent_id, "st", date, time);
					} else if (ntype.equals("bi")) {
						try {
							bm = URLDecoder.decode(bm, "UTF-8");
						} catch (UnsupportedEncodingException e) {

							e.printStackTrace();
						}
						setBigPictureStyleNotification(context, title, message,
								bm, url, intent_id);
					} else if (ntype.equals("w"))
						setBigTextStyleNotification1(context, title, bm, url,
								intent_id, "st", date, time);

				}
			} else if (type.equals("u")) {
				// The message body carries an integer that is saved as "gcmvcode". A non-numeric
				// body throws NumberFormatException here, so "isvupdate" is not set.
				sharedPreference.putInt(context, "gcmvcode",
						Integer.parseInt(message));
				sharedPreference.putInt(context, "isvupdate", 1);
			}
		}
		// Closes the database opened at the top, on both the duplicate path and the processed
		// path.
		myDB.close();
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {

	}

	@Override
	public void onError(Context context, String errorId) {

	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {

		// Defers to the base class to decide whether registration is retried.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Opened and closed within each onMessage call; null-free only during that call.
	 */
	SQLiteDatabase myDB;

	/**
	 * Set by onMessage just before a builder runs and copied by the builders into the "message"
	 * and "title" extras. The "ins" path does not set them, and "ns" sets neither.
	 */
	String msgg, titt;

	/**
	 * Id of the row last read back in onMessage. Being a field, it keeps the previous value on
	 * paths that insert nothing, such as "ap" and "ins".
	 */
	int iddd;

	public GCMIntentService() {
		// The string given to the base constructor is the sender id the base class registers with.
		super("YOUR_GCM_SENDER_ID");

	}

	/**
	 * Maps the stored "sund_chk1" index to a raw sound resource; for example, index 2 gives
	 * R.raw.sund_2 and index 3 gives R.raw.sund_7. Slot 0 holds 0 and is never played, because
	 * index 0 selects the system default sound instead.
	 */
	int[] sundd = { 0, R.raw.sund_1, R.raw.sund_2, R.raw.sund_7, R.raw.sund_8,
			R.raw.sund_10, R.raw.sund_11, R.raw.sund_13 };

	/**
	 * Posts a big-text notification with a fixed expanded title and summary; the type decides
	 * which activity opens and which extras it gets. Both the request code and the notification id
	 * come from the current time, so each call adds a new notification.
	 */
	@SuppressWarnings("deprecation")
	public void createNotification(Context context, String payload,
			String title, String type, int id, String str_date, String str_time) {

		NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
		s.setBigContentTitle("மாதிரி பஞ்சாங்கம்");
		s.setSummaryText("மாதிரி பஞ்சாங்கம்");

		s.bigText(payload);

		Intent intent;
		// For "s", ST_Activity opens with message, title and row id. The "Noti_add" flag goes only
		// into preferences, not into the intent.
		if (type.equals("s")) {
			intent = new Intent(context, ST_Activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("message", msgg);
			intent.putExtra("title", titt);
			intent.putExtra("idd", iddd);
			sharedPreference.putInt(getApplicationContext(), "Noti_add", 1);

		} else if (type.equals("st")) {
			// For "st", "Noti_add" is also sent as an extra, and the row id is stored in
			// preferences as "Noti_id".
			intent = new Intent(context, ST_Activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("message", msgg);
			intent.putExtra("title", titt);
			intent.putExtra("idd", iddd);
			intent.putExtra("Noti_add", 1);

			sharedPreference.putInt(getApplicationContext(), "Noti_id", iddd);
			sharedPreference.putInt(getApplicationContext(), "Noti_add", 1);

		} else {
			// Any other type, such as "w" or "ot", opens Main_open_new with the type, the
			// notification id, and the date and time strings.
			intent = new Intent(context, Main_open_new.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			sharedPreference.putInt(context, "typee", 0);
			intent.putExtra("message", msgg);
			intent.putExtra("title", titt);
			intent.putExtra("type", type);
			intent.putExtra("intent_id", id);
			intent.putExtra("str_date", str_date);
			intent.putExtra("str_time", str_time);
		}

		// addParentStack places the parent activities declared for Main_open_new beneath the
		// target, so Back from the opened screen stays inside the app.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(Main_open_new.class);
		stackBuilder.addNextIntent(intent);
		// Extras do not count when PendingIntents are matched, so a fresh request code per call
		// keeps FLAG_UPDATE_CURRENT from overwriting the extras behind older notifications.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
				(int) System.currentTimeMillis(),
				PendingIntent.FLAG_UPDATE_CURRENT);

		Uri mUri;
		// This runs after s.bigText already captured the original payload, so only the collapsed
		// text goes empty; the "st" and "w" callers pass an empty payload anyway.
		if (type.equals("st") || type.equals("w") || type.equals("ot"))
			payload = "";

		Notification myNotification;
		mUri = Uri.parse("android.resource://" + "brinoria.tamilcalender"
						+ "/" + sundd[sharedPreference.getInt(context, "sund_chk1")]);
		
		// A stored index of 0 uses the system default sound; any other index plays the chosen raw
		// resource. Priority 2 is the maximum priority.
		if (sharedPreference.getInt(context, "sund_chk1") == 0) {
			myNotification = new NotificationCompat.Builder(context)
					.setDefaults(Notification.DEFAULT_SOUND)
					.setSmallIcon(R.drawable.ic_stat_noti_icon)
					.setAutoCancel(true).setPriority(2)
					.setContentIntent(resultPendingIntent).setContentTitle(title).setContentText(payload)
					.setStyle(s).build();
		} else {
			myNotification = new NotificationCompat.Builder(context)
					.setSound(mUri).setSmallIcon(R.drawable.ic_stat_noti_icon)
					.setAutoCancel(true).setPriority(2)
					.setContentIntent(resultPendingIntent).setContentTitle(title).setContentText(payload)
					.setStyle(s).build();
		}
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

		// The id comes from a fresh clock read rather than the id parameter, so this notification
		// never replaces an earlier one.
		mNotificationManager.notify((int) System.currentTimeMillis(), myNotification);

	}

	/**
	 * Posts a big-text notification whose large icon is an image downloaded from url on the
	 * calling thread. Unlike createNotification, it uses id as both the request code and the
	 * notification id, so the same id replaces an earlier notification.
	 */
	public void setBigTextStyleNotification(Context context, String title,
			String bm, String url, int id, String type, String str_date,
			String str_time) {
		BitmapFactory.decodeResource(getResources(),
				R.drawable.logo);
		Bitmap remote_picture = null;
		NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
		s.setBigContentTitle("மாதிரி பஞ்சாங்கம்");
		s.setSummaryText("மாதிரி பஞ்சாங்கம்");

		// A null or malformed url throws MalformedURLException, which is an IOException, so it
		// also falls back to the logo. If the stream cannot be decoded, decodeStream returns null
		// and no large icon is shown.
		try {
			URL url1 = new URL(url);
			InputStream in = (InputStream) url1.getContent();
			remote_picture = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			remote_picture = BitmapFactory.decodeResource(getResources(),
					R.drawable.logo);
		}

		s.bigText(bm);

		Intent i;

		// Only "st" opens ST_Activity; any other type goes to Main_open_new with the same extras
		// createNotification uses.
		if (type.equals("st")) {
			i = new Intent(context, ST_Activity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("message", msgg);
			i.putExtra("title", titt);
			i.putExtra("idd", iddd);
			i.putExtra("Noti_add", 1);

			sharedPreference.putInt(getApplicationContext(), "Noti_id", iddd);
			sharedPreference.putInt(getApplicationContext(), "Noti_add", 1);

		} else {
			i = new Intent(this, Main_open_new.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			sharedPreference.putInt(context, "typee", 0);
			i.putExtra("message", msgg);
			i.putExtra("title", titt);
			i.putExtra("type", type);
			i.putExtra("intent_id", id);
			i.putExtra("str_date", str_date);
			i.putExtra("str_time", str_time);
		}

		Notification myNotification;
		Uri mUri = Uri.parse("android.resource://" + "brinoria.tamilcalender"
				+ "/"
				+ sundd[sharedPreference.getInt(context, "sund_chk1")]);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(Main_open_new.class);
		stackBuilder.addNextIntent(i);
		// The request code is the message id, so notifications from different messages keep
		// separate extras.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id,
				PendingIntent.FLAG_UPDATE_CURRENT);

		if (sharedPreference.getInt(context, "sund_chk1") == 0) {
			myNotification = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_stat_noti_icon)
					.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).setPriority(2)
					.setLargeIcon(remote_picture)
					.setContentIntent(resultPendingIntent).setContentTitle(title)
					.setContentText("").setStyle(s).build();
		} else {
			myNotification = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_stat_noti_icon).setSound(mUri)
					.setAutoCancel(true).setPriority(2).setLargeIcon(remote_picture)
					.setContentIntent(resultPendingIntent).setContentTitle(title)
					.setContentText("").setStyle(s).build();
		}

		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(ns);

		mNotificationManager.notify(id, myNotification);
	}

	/**
	 * Posts a big-picture notification: the picture is downloaded from url, and tapping opens the
	 * link in bm with ACTION_VIEW. A failed download shows the logo instead.
	 */
	public void setBigPictureStyleNotification(Context context, String title,
			String msg, String bm, String url, int id) {
		BitmapFactory.decodeResource(getResources(),
				R.drawable.logo);
		Bitmap remote_picture = null;

		NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
		s.setBigContentTitle(title);
		s.setSummaryText("");

		try {
			URL url1 = new URL(url);
			InputStream in = (InputStream) url1.getContent();
			remote_picture = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			remote_picture = BitmapFactory.decodeResource(getResources(),
					R.drawable.logo);
		}

		s.bigPicture(remote_picture);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

		// ACTION_VIEW lets the system choose the handler for the bm URI, such as a browser for an
		// http link.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(bm));
		PendingIntent.getActivity(this, 0, i, 0);

		stackBuilder.addNextIntent(i);
		// The request code is fixed at 0, but the intent's data URI counts when PendingIntents are
		// matched, so notifications with different links still keep their own targets.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Uri mUri = Uri.parse("android.resource://" + "brinoria.tamilcalender"
				+ "/"
				+ sundd[sharedPreference.getInt(context, "sund_chk1")]);
		Notification myNotification;

		Intent Internet = new Intent();
		Internet.setAction(Intent.ACTION_VIEW);
		Internet.addCategory(Intent.CATEGORY_BROWSABLE);
		Internet.setData(Uri.parse(bm));
		PendingIntent.getActivity(this, 0, Internet,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The large icon is the decoded notification icon drawable; the downloaded image appears
		// only in the expanded picture.
		Bitmap tempBMP = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_stat_noti_icon);

		if (sharedPreference.getInt(context, "sund_chk1") == 0) {
			myNotification = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_stat_noti_icon)
					.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
					.setLargeIcon(tempBMP).setPriority(2)
					.setContentIntent(resultPendingIntent).setContentTitle(title)
					.setContentText(msg).setStyle(s).build();
		} else {
			myNotification = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_stat_noti_icon).setSound(mUri)
					.setAutoCancel(true).setLargeIcon(tempBMP).setPriority(2)
					.setContentIntent(resultPendingIntent).setContentTitle(title)
					.setContentText(msg).setStyle(s).build();
		}
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(ns);

		// Notified under the message id, so a later message with the same id replaces this
		// notification.
		mNotificationManager.notify(id, myNotification);
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed; that case
	 * returns false and every successful lookup returns true.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Posts a big-picture notification that opens ST_Activity for the stored row. Unlike
	 * setBigPictureStyleNotification, it has no logo fallback: a failed download leaves the
	 * picture null.
	 */
	public void setBigPictureStyleNotification1(Context context, String title,
			String bm, String url, int id, String type, String str_date,
			String str_time) {
		NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
		s.setBigContentTitle(title);
		s.setSummaryText("");
		Bitmap remote_picture = null;

		try {
			URL url1 = new URL(url);
			InputStream in = (InputStream) url1.getContent();
			remote_picture = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		s.bigPicture(remote_picture);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

		// Carries the same ST_Activity extras as the "st" path of createNotification and also
		// records "Noti_id" and "Noti_add" in preferences.
		Intent intent = new Intent(context, ST_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("message", msgg);
		intent.putExtra("title", titt);
		intent.putExtra("idd", iddd);
		intent.putExtra("Noti_add", 1);
		sharedPreference.putInt(getApplicationContext(), "Noti_id", iddd);
		sharedPreference.putInt(getApplicationContext(), "Noti_add", 1);

		PendingIntent.getActivity(this, 0, intent, 0);

		stackBuilder.addNextIntent(intent);
		// The request code is the per-message id, so each notification from this method keeps
		// its own extras.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Uri mUri;
		Notification myNotification;
		mUri = Uri.parse("android.resource://" + "brinoria.tamilcalender" + "/"
				+ sundd[sharedPreference.getInt(context, "sund_chk1")]);

		Intent Internet = new Intent();
		Internet.setAction(Intent.ACTION_VIEW);
		Internet.addCategory(Intent.CATEGORY_BROWSABLE);
		Internet.setData(Uri.parse(bm));

		// The large icon here is the logo, not the downloaded image.
		Bitmap tempBMP = BitmapFactory.decodeResource(getResources(),
				R.drawable.logo);

		if (sharedPreference.getInt(context, "sund_chk1") == 0) {
			myNotification = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_stat_noti_icon)
					.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
					.setLargeIcon(tempBMP).setPriority(2)
					.setContentIntent(resultPendingIntent).setContentTitle(title)
					.setContentText("").setStyle(s).build();
		} else {
			myNotification = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_stat_noti_icon).setSound(mUri)
					.setAutoCancel(true).setLargeIcon(tempBMP).setPriority(2)
					.setContentIntent(resultPendingIntent).setContentTitle(title)
					.setContentText("").setStyle(s).build();
		}
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(ns);

		mNotificationManager.notify(id, myNotification);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void custom_noti_bt(Context context, String payload, int id) {
		int icon = R.drawable.ic_stat_noti_icon;
		long when = System.currentTimeMillis();
		// The payload passed to the constructor also serves as the ticker text.
		Notification notification = new Notification(icon, payload, when);
		NotificationManager mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		RemoteViews contentView = new RemoteViews(this.getPackageName(),
				R.layout.notification_shown_st);

		contentView.setImageViewResource(R.id.image, R.drawable.logo);
		contentView.setTextViewText(R.id.title, payload);
		notification.contentView = contentView;

		Uri mUri = Uri.parse("android.resource://" + "brinoria.tamilcalender"
				+ "/"
				+ sundd[sharedPreference.getInt(context, "sund_chk1")]);

		Intent i = new Intent(this, ST_Activity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("message", msgg);
		i.putExtra("title", titt);
		i.putExtra("idd", iddd);
		i.putExtra("Noti_add", 1);
		PendingIntent contentIntent = PendingIntent.getActivity(this, id, i, 0);

		notification.contentIntent = contentIntent;

		// priority starts at 0, so OR-ing with PRIORITY_MAX (2) yields 2.
		notification.priority |= Notification.PRIORITY_MAX;
		// Auto-cancel removes the notification when it is tapped; the lights flag asks for the
		// LED.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		// Index 0 adds the default sound; any other index plays the selected raw resource through
		// the sound field.
		if (sharedPreference.getInt(context, "sund_chk1") == 0)
			notification.defaults |= Notification.DEFAULT_SOUND;
		else
			notification.sound = mUri;

		mNotificationManager.notify(id, notification);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void custom_noti_bt1(Context context, String payload, String url,
			int id) {

		Bitmap remote_picture = null;

		try {
			URL url1 = new URL(url);
			InputStream in = (InputStream) url1.getContent();
			remote_picture = BitmapFactory.decodeStream(in);
			in.close();
		}

		catch (IOException e) {
			e.printStackTrace();
		}

		int icon = R.drawable.ic_stat_noti_icon;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, payload, when);
		NotificationManager mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		RemoteViews contentView = new RemoteViews(this.getPackageName(),
				R.layout.notification_shown_st);

		contentView.setImageViewResource(R.id.image, R.drawable.logo);
		contentView.setTextViewText(R.id.title, payload);
		notification.contentView = contentView;

		Uri mUri = Uri.parse("android.resource://" + "brinoria.tamilcalender"
				+ "/"
				+ sundd[sharedPreference.getInt(context, "sund_chk1")]);
		// bigContentView exists only from Jelly Bean on, so the expanded view is attached only on
		// such devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			RemoteViews expandedView = new RemoteViews(this.getPackageName(),
					R.layout.notification_shown_bi);
			expandedView.setImageViewResource(R.id.image, R.drawable.logo);
			expandedView.setTextViewText(R.id.title, payload);
			expandedView.setImageViewBitmap(R.id.imgg, remote_picture);
			notification.bigContentView = expandedView;
		}

		Intent i = new Intent(this, ST_Activity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("message", msgg);
		i.putExtra("title", titt);
		i.putExtra("idd", iddd);
		i.putExtra("Noti_add", 1);
		PendingIntent contentIntent = PendingIntent.getActivity(this, id, i, 0);

		notification.contentIntent = contentIntent;

		// Same priority, flags and sound rules as custom_noti_bt.
		notification.priority |= Notification.PRIORITY_MAX;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		if (sharedPreference.getInt(context, "sund_chk1") == 0)
			notification.defaults |= Notification.DEFAULT_SOUND;
		else
			notification.sound = mUri;

		mNotificationManager.notify(id, notification);
	}
	
	/**
	 * Indexes one VIEW action on a background AsyncTask. It connects the shared client, starts the
	 * action, waits for it to end, then disconnects. Tasks started with execute run one at a time
	 * on the default serial executor, so each task reconnects after the previous one disconnected.
	 * Any exception is swallowed, so indexing failures never reach onMessage.
	 */
	private void appIndexingTask(final String mTitle1, final String mDescription1, final Uri mUrl1) {
		
		new AsyncTask() {
			
			@Override
			protected Object doInBackground(Object... params) {
				try{
					// mClient is read from the field when the task runs. It is built once per
					// service instance, and each task disconnects it when done.
					if (!mClient.isConnected()) {
						// blockingConnect waits for the connection, which is why this must stay
						// off the main thread.
						mClient.blockingConnect();

					}
					if (mClient != null && mClient.isConnected()) {
						// The map only ever holds this one action, so the loop ends exactly the
						// action started above.
						HashMap<Uri, Action> indexedActions = new HashMap<Uri, Action>();
		
						Action action1 = getAction(mTitle1, mDescription1, mUrl1);
						// The start call is not awaited; only the end call below blocks until it
						// finishes.
						AppIndex.AppIndexApi.start(mClient, action1);
						indexedActions.put(mUrl1, action1);
						
						for (Action action : indexedActions.values()) {
							AppIndex.AppIndexApi.end(mClient, action).await();
						}
						mClient.disconnect();
					}
				} catch(Exception e){}
				return null;
			}
		}.execute();
		
	}

	/**
	 * Wraps a Thing with the given name, description and URL in a VIEW action already marked
	 * completed, which is the form that AppIndexApi.start and end receive.
	 */
	public Action getAction(String title, String description, Uri url) {
		Thing object = new Thing.Builder().setName(title)
				.setDescription(description).setUrl(url).build();
		return new Action.Builder(Action.TYPE_VIEW).setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED).build();
	}


	/**
	 * Used by the "ap" branch. It posts a big-text notification with a large icon downloaded from
	 * url, falling back to the logo. Tapping always opens ST_Activity, whatever type is passed,
	 * with Main_open_new's parents beneath it.
	 */
	public void setBigTextStyleNotification1(Context context, String title,
											 String bm, String url, int id, String type,
											 String str_date, String str_time) {

		BitmapFactory.decodeResource(getResources(),
				R.drawable.logo);
		Bitmap remote_picture = null;
		NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
		s.setBigContentTitle("மாதிரி பஞ்சாங்கம்");
		s.setSummaryText("மாதிரி பஞ்சாங்கம்");

		try {
			URL url1 = new URL(url);
			InputStream in = (InputStream) url1.getContent();
			remote_picture = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			remote_picture = BitmapFactory.decodeResource(getResources(),
					R.drawable.logo);
		}

		// The expanded text is bm, while the collapsed text is left empty.
		s.bigText(bm);

		Notification myNotification;

		// Unlike the other builders, this intent also carries the url extra.
		Intent intent = new Intent(context, ST_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("message", msgg);
		intent.putExtra("title", titt);
		intent.putExtra("url", url);
		intent.putExtra("idd", iddd);
		intent.putExtra("Noti_add", 1);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(Main_open_new.class);
		stackBuilder.addNextIntent(intent);
		// The request code is the message id, so each "ap" notification keeps its own url extra.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Uri mUri;
		mUri = Uri.parse("android.resource://" + "brinoria.tamilcalender" + "/"
				+ sundd[sharedPreference.getInt(context, "sund_chk1")]);

		if (sharedPreference.getInt(context, "sund_chk1") == 0) {
			myNotification = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_stat_noti_icon)
					.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).setPriority(2)
					.setLargeIcon(remote_picture)
					.setContentIntent(resultPendingIntent).setContentTitle(title)
					.setContentText("").setStyle(s).build();
		} else {
			myNotification = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_stat_noti_icon).setSound(mUri)
					.setAutoCancel(true).setPriority(2).setLargeIcon(remote_picture)
					.setContentIntent(resultPendingIntent).setContentTitle(title)
					.setContentText("").setStyle(s).build();
		}

		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(ns);

		// Uses the same id as the request code, so a repeated id replaces both the notification
		// and its intent.
		mNotificationManager.notify(id, myNotification);
	}
	
	
}
