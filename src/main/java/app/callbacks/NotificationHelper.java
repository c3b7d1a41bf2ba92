/*
 * Builds and posts notifications in several shapes: text or picture styles, caller-filled
 * RemoteViews layouts, an alarm with three actions, and a fixed flashlight notice. Each is built
 * from caller strings and a layout or style, given a tap action, and handed to the system under a
 * caller-chosen or derived id. The object must be constructed first, because on API 26 and above
 * the constructor registers the "default" channel that every show method posts to. The show
 * methods share helpers: loadBitmapFromUrl fetches images on the calling thread, the
 * create...Intent methods turn extras into clock-coded PendingIntents, and getNotificationManager
 * caches the system service in manager.
 */
package app.callbacks;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.widget.RemoteViews;

import flashh.FlashlightIntentService;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import brinoria.tamilcalender.Complete_Activity;
import brinoria.tamilcalender.Edit_Activity;
import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Snooze_Activity;
import brinoria.tamilcalender.Temp_date_2;

/**
 * Builds and posts the app's notifications. Every show method has an API 26+ path using
 * Notification.Builder on the "default" channel and a lower-API path using NotificationCompat.Builder. Each catches every
 * Exception and only prints it, so any failure means no notification is posted and the caller is
 * not told.
 */
public class NotificationHelper extends ContextWrapper {


    /**
     * Filled lazily by getNotificationManager. On API 26+ the constructor already fills it; below
     * that it stays null until the first notification is posted, so reading the field directly can
     * see null.
     */
    public NotificationManager manager;

    public int s_sound[] = new int[]{0, R.raw.sund_1, R.raw.sund_2, R.raw.sund_7, R.raw.sund_8, R.raw.sund_10, R.raw.sund_11, R.raw.sund_13};

    /**
     * Set by the constructor only on API 26 and above; stays null on older devices.
     */
    public NotificationChannel channel = null;

    /**
     * Same object as the wrapper's base context; the builders, intents and PendingIntents are all
     * created with it.
     */
    public Context context;

    /**
     * Posts a text-style ("bt") or picture-style notification under notiId, so a later call with
     * the same id replaces it. For "bt", a tap opens notiClass with description and share_title as
     * extras. For any other type, the tap views share_title parsed as a URI, so share_title must
     * be a link in that case. A null type throws NullPointerException at equals, and nothing is
     * posted.
     */
    public void showNotification(int notiId, String title, String description, String mUrl, String type, String share_title, int sound, Class<?> notiClass) {
        try {

            // Sound 0 maps to the system notification tone; any other index becomes an
            // android.resource URI for the matching s_sound entry. For example, sound 3 gives the
            // id of sund_7.
            Uri soundUri2 = sound == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "brinoria.tamilcalender" + "/" + s_sound[sound]);


            // On API 26+ no per-notification sound or priority is set here, because the "default"
            // channel's sound and importance from the constructor decide them. The
            // per-notification sound URI is applied only on the older branch below.
            if (VERSION.SDK_INT >= VERSION_CODES.O) {

                Notification notification;

                // The big-text style here carries an empty body, so the expanded view shows only
                // the title and the fixed app label as summary.
                if (type.equals("bt")) {

                    // loadBitmapFromUrl blocks on the network whenever mUrl is longer than five
                    // characters. If this runs on the main thread, Android throws
                    // NetworkOnMainThreadException, the catch below swallows it, and nothing is
                    // posted.
                    notification = new Notification.Builder(context, "default")
                            .setContentTitle(title)
                            .setContentText("")
                            .setContentIntent(createNotificationIntent(share_title, description, notiId, notiClass))
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setColor(Color.parseColor("#6460AA"))
                            .setLargeIcon(loadBitmapFromUrl(mUrl))
                            .setGroup(title + "")
                            .setStyle(createBigTextStyle(title, "நிதர்சனம் தமிழ் நாட்காட்டி", ""))
                            .setAutoCancel(true)
                            .build();

                } else {

                    // The picture branch downloads mUrl twice: once for the large icon and once
                    // inside createBigPictureStyle. The group key is title + "", which turns a
                    // null title into the group "null".
                    notification = new Notification.Builder(context, "default")
                            .setContentTitle(title)
                            .setContentText("")
                            .setContentIntent(createViewIntent(share_title))
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setColor(Color.parseColor("#6460AA"))
                            .setLargeIcon(loadBitmapFromUrl(mUrl))
                            .setGroup(title + "")
                            .setStyle(createBigPictureStyle(title, "நிதர்சனம் தமிழ் நாட்காட்டி", mUrl))
                            .setAutoCancel(true)
                            .build();

                }


                // notify with an id that is already showing replaces that notification rather than
                // adding a second one.
                getNotificationManager().notify(notiId, notification);

            } else {

                Notification notification;

                if (type.equals("bt")) {

                    // Below API 26, sound, priority and large icon are set on the builder itself.
                    // The large icon here is always the bundled logo, unlike the URL image used on
                    // the newer branch.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
                    builder.setSound(soundUri2); // sound
                    builder.setSmallIcon(R.drawable.ic_stat_name);
                    builder.setColor(Color.parseColor("#6460AA")); // color
                    builder.setLargeIcon(createLogoBitmap()); // large icon
                    builder.setAutoCancel(true); // auto cancel
                    builder.setPriority(NotificationCompat.PRIORITY_MAX); // priority
                    builder.setContentIntent(createNotificationIntent(share_title, description, notiId, notiClass)); // content intent
                    builder.setContentTitle(title); // content title
                    builder.setContentText(""); // content text
                    builder.setGroup("" + title); // group
                    builder.setStyle(createCompatBigTextStyle(title, "நிதர்சனம் தமிழ் நாட்காட்டி", "")); // style
                    notification = builder.build();

                } else {

                    // Same settings as the text branch, except that a tap views share_title as a
                    // URI and the expanded picture is fetched from mUrl.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
                    builder.setSound(soundUri2);
                    builder.setSmallIcon(R.drawable.ic_stat_name);
                    builder.setColor(Color.parseColor("#6460AA"));
                    builder.setLargeIcon(createLogoBitmap());
                    builder.setAutoCancel(true);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    builder.setContentIntent(createViewIntent(share_title));
                    builder.setContentTitle(title);
                    builder.setGroup("" + title);
                    builder.setContentText("");
                    // big picture style: title and picture
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setBigContentTitle(title);
                    // If the download throws an IOException, the logo is used instead. If the
                    // bytes are not an image, decodeStream returns null and the expanded view has
                    // no picture.
                    bigPictureStyle.bigPicture(loadBitmapFromUrl(mUrl));
                    builder.setStyle(bigPictureStyle);
                    notification = builder.build();

                }


                getNotificationManager().notify(notiId, notification);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows contentTitle in the notification_shown_st layout. Unless url_type is "bt", it also
     * adds the notification_shown_bi expanded layout with the image downloaded from url. Flags and
     * the tap intent are set on the built Notification rather than through the builder. The tap
     * intent comes from createTypedIntent, which receives share_title as its "type" extra, not
     * url_type.
     */
    public void showCustomViewNotification(int notiId, String title, String customContentText, String url, String url_type, String contentTitle, String share_title, int sound, Class<?> notiClass) {
        try {

            // Same index rules as in showNotification; the resulting URI is used only when sound
            // is nonzero on the pre-26 branch.
            Uri soundUri2 = sound == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "brinoria.tamilcalender" + "/" + s_sound[sound]);

            if (VERSION.SDK_INT >= VERSION_CODES.O) {

                Notification notification;
                Notification.Builder builder;

                if (url_type.equals("bt")) {

                    // Collapsed-only layout: the logo goes into the library-defined image id and
                    // contentTitle into the title id. No expanded layout is supplied on this path.
                    RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                    customContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);

                    builder = new Notification.Builder(context, "default")
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setColor(Color.parseColor("#6460AA"))
                            .setGroup(title + "")
                            .setCustomContentView(customContentView);

                } else {

                    // Both layouts get the same logo and title; only the expanded one also gets
                    // the image from url in its imgg view.
                    RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);

                    bigContentView.setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    bigContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);
                    // This download runs before the builder is created, so a slow url delays the
                    // whole post. On an IOException the logo is shown in its place.
                    bigContentView.setImageViewBitmap(R.id.imgg, loadBitmapFromUrl(url));

                    customContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);

                    builder = new Notification.Builder(context, "default")
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setGroup(title + "")
                            .setColor(Color.parseColor("#6460AA"))
                            .setCustomContentView(customContentView)
                            .setCustomBigContentView(bigContentView);

                }

                notification = builder.build();

                // priority starts at PRIORITY_DEFAULT (0), because the builder never set it, so 0
                // | PRIORITY_MAX (2) gives 2. On API 26+ the channel importance still decides how
                // the alert is presented.
                notification.priority |= Notification.PRIORITY_MAX;
                // FLAG_AUTO_CANCEL removes the notification once its contentIntent is tapped, even
                // though the builder never called setAutoCancel.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                // contentIntent is assigned after build. If building the PendingIntent throws,
                // notify is never reached and the notification is not shown.
                notification.contentIntent = createTypedIntent(contentTitle, customContentText, share_title, notiId, notiClass);

                getNotificationManager().notify(notiId, notification);

            } else {

                Notification notification;

                if (url_type.equals("bt")) {

                    RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                    customContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);

                    // setContent supplies the collapsed custom layout to the compat builder, in
                    // the same role as setCustomContentView on the newer branch.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
                    builder.setSmallIcon(R.drawable.ic_stat_name);
                    builder.setColor(Color.parseColor("#6460AA"));
                    builder.setGroup("" + title);
                    builder.setContent(customContentView);

                    notification = builder.build();


                } else {

                    RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);

                    bigContentView.setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    bigContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);
                    // Same blocking download as on the newer branch. It runs before the sound and
                    // flags are applied.
                    bigContentView.setImageViewBitmap(R.id.imgg, loadBitmapFromUrl(url));

                    customContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
                    builder.setSmallIcon(R.drawable.ic_stat_name);
                    builder.setColor(Color.parseColor("#6460AA"));
                    builder.setGroup("" + title);
                    builder.setContent(customContentView);
                    builder.setCustomBigContentView(bigContentView); // big content view

                    notification = builder.build();


                }

                // Below API 26 there is no channel, so the sound is chosen per notification: the
                // DEFAULT_SOUND bit for index 0, otherwise the raw resource URI.
                if (sound == 0) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                } else {
                    notification.sound = soundUri2;
                }
                notification.priority |= Notification.PRIORITY_MAX;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                notification.contentIntent = createTypedIntent(contentTitle, customContentText, share_title, notiId, notiClass);

                getNotificationManager().notify(notiId, notification);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant of showNotification that puts the fixed app label in place of title, which is used
     * only as the group key. For "bt", share_title becomes the expanded big text; otherwise it is
     * the collapsed title and the picture's summary. Unlike showNotification, both branches open
     * notiClass through createNotificationIntent, so share_title need not be a URI.
     */
    public void showDefaultTitleNotification(int notiId, String title, String description, String mUrl, String type, String share_title, int sound, Class<?> notiClass) {
        try {


            Uri soundUri2 = sound == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "brinoria.tamilcalender" + "/" + s_sound[sound]);


            if (VERSION.SDK_INT >= VERSION_CODES.O) {

                Notification notification;

                if (type.equals("bt")) {

                    notification = new Notification.Builder(context, "default")
                            .setContentTitle("நிதர்சனம் தமிழ் நாட்காட்டி")
                            .setContentText("")
                            .setContentIntent(createNotificationIntent(share_title, description, notiId, notiClass))
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setColor(Color.parseColor("#6460AA"))
                            .setLargeIcon(loadBitmapFromUrl(mUrl))
                            .setGroup(title + "")
                            .setStyle(createBigTextStyle("நிதர்சனம் தமிழ் நாட்காட்டி","நிதர்சனம் தமிழ் நாட்காட்டி", share_title))
                            .setAutoCancel(true)
                            .build();

                } else {

                    // The expanded title is the fixed label and share_title is the summary line
                    // under the picture, while share_title is also the collapsed title.
                    notification = new Notification.Builder(context, "default")
                            .setContentTitle(share_title)
                            .setContentText("")
                            .setContentIntent(createNotificationIntent(share_title, description, notiId, notiClass))
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setColor(Color.parseColor("#6460AA"))
                            .setLargeIcon(loadBitmapFromUrl(mUrl))
                            .setGroup(title + "")
                            .setStyle(createBigPictureStyle("நிதர்சனம் தமிழ் நாட்காட்டி", share_title, mUrl))
                            .setAutoCancel(true)
                            .build();
                }

                getNotificationManager().notify(notiId, notification);

            } else {

                Notification notification;

                if (type.equals("bt")) {

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
                    builder.setSound(soundUri2);
                    builder.setSmallIcon(R.drawable.ic_stat_name);
                    builder.setColor(Color.parseColor("#6460AA"));
                    builder.setLargeIcon(createLogoBitmap());
                    builder.setAutoCancel(true);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    builder.setContentIntent(createNotificationIntent(share_title, description, notiId, notiClass));
                    builder.setContentTitle("நிதர்சனம் தமிழ் நாட்காட்டி");
                    builder.setContentText("");
                    builder.setGroup("" + title);
                    // share_title is the expanded body, matching the newer branch's
                    // createBigTextStyle call.
                    builder.setStyle(createCompatBigTextStyle("நிதர்சனம் தமிழ் நாட்காட்டி", "நிதர்சனம் தமிழ் நாட்காட்டி", share_title));

                    notification = builder.build();
                } else {

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
                    builder.setSound(soundUri2);
                    builder.setSmallIcon(R.drawable.ic_stat_name);
                    builder.setColor(Color.parseColor("#6460AA"));
                    builder.setLargeIcon(createLogoBitmap());
                    builder.setAutoCancel(true);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    builder.setContentIntent(createNotificationIntent(share_title, description, notiId, notiClass));
                    builder.setContentTitle(share_title);
                    builder.setContentText("");
                    builder.setGroup("" + title);
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setBigContentTitle("நிதர்சனம் தமிழ் நாட்காட்டி");
                    // Fetches mUrl for the expanded picture; the large icon set above stays the
                    // bundled logo.
                    bigPictureStyle.bigPicture(loadBitmapFromUrl(mUrl));
                    builder.setStyle(bigPictureStyle);
                    notification = builder.build();
                }

                getNotificationManager().notify(notiId, notification);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layouts, flags and sound handling as showCustomViewNotification, but without a
     * share_title argument. The tap goes through createNotificationIntent, so the target sees
     * contentTitle as "title", customContentText as "message" and the fixed type "NOTI".
     */
    public void showCustomViewNotificationAlt(int notiId, String title, String customContentText, String url, String url_type, String contentTitle, int sound, Class<?> notiClass) {
        try {


            Uri soundUri2 = sound == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "brinoria.tamilcalender" + "/" + s_sound[sound]);


            if (VERSION.SDK_INT >= VERSION_CODES.O) {

                Notification notification;
                Notification.Builder builder;

                // The "bt" check decides only whether the expanded picture layout is added.
                if (url_type.equals("bt")) {

                    RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                    customContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);

                    builder = new Notification.Builder(context, "default")
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setColor(Color.parseColor("#6460AA"))
                            .setGroup(title + "")
                            .setCustomContentView(customContentView);


                } else {

                    RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);


                    bigContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    bigContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);
                    // The expanded picture is the only network-dependent part of this
                    // notification.
                    bigContentView.setImageViewBitmap(R.id.imgg, loadBitmapFromUrl(url));


                    customContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);


                    builder = new Notification.Builder(context, "default")
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setColor(Color.parseColor("#6460AA"))
                            .setGroup(title + "")
                            .setCustomContentView(customContentView)
                            .setCustomBigContentView(bigContentView);

                }

                notification = builder.build();

                notification.priority |= Notification.PRIORITY_MAX;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                // The PendingIntent's request code comes from the clock, so earlier notifications
                // keep their own extras instead of sharing this one's.
                notification.contentIntent = createNotificationIntent(contentTitle, customContentText, notiId, notiClass);

                getNotificationManager().notify(notiId, notification);

            } else {

                Notification notification;
                NotificationCompat.Builder builder;

                if (url_type.equals("bt")) {

                    RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                    customContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);

                    builder = new NotificationCompat.Builder(context, "default");
                    builder.setSmallIcon(R.drawable.ic_stat_name);
                    builder.setColor(Color.parseColor("#6460AA"));
                    builder.setGroup("" + title);
                    builder.setContent(customContentView);

                    notification = builder.build();

                } else {

                    RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);


                    bigContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    bigContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);
                    bigContentView.setImageViewBitmap(R.id.imgg, loadBitmapFromUrl(url));

                    customContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);

                    builder = new NotificationCompat.Builder(context, "default");
                    builder.setSmallIcon(R.drawable.ic_stat_name);
                    builder.setColor(Color.parseColor("#6460AA"));
                    builder.setGroup("" + title);
                    builder.setContent(customContentView);
                    builder.setCustomBigContentView(bigContentView);

                    notification = builder.build();

                }

                // Sound 0 relies on the DEFAULT_SOUND bit; other values use the resource URI
                // computed at the top.
                if (sound == 0) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                } else {
                    notification.sound = soundUri2;
                }
                notification.priority |= Notification.PRIORITY_MAX;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = createNotificationIntent(contentTitle, customContentText, notiId, notiClass);

                getNotificationManager().notify(notiId, notification);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts caller-built layouts as they are: this method fills no views itself, so the caller
     * owns their content. contentTitle serves both as the group key and as the "title" extra of a
     * "dn" intent to notiClass.
     */
    public void showCustomViews(RemoteViews customContentView, RemoteViews bigContentView, String contentTitle, int sound, Class<?> notiClass) {
        try {

            Uri soundUri2 = sound == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "brinoria.tamilcalender" + "/" + s_sound[sound]);


            // The caller's views are used on both branches; only how they are attached and how
            // sound is handled differ.
            if (VERSION.SDK_INT >= VERSION_CODES.O) {

                Notification notification;

                notification = new Notification.Builder(context, "default")
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setColor(Color.parseColor("#6460AA"))
                        .setCustomContentView(customContentView)
                        .setGroup(contentTitle + "")
                        .setCustomBigContentView(bigContentView)
                        .build();

                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.priority |= Notification.PRIORITY_MAX;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                notification.contentIntent = createDownloadIntent(contentTitle, notiClass);

                // The id is the clock time truncated to int, so each call normally adds a new
                // notification instead of replacing one. For example, 1,700,000,000,000 ms wraps
                // to -807,049,216. The id is not returned, so callers cannot later cancel or
                // update this notification by id.
                getNotificationManager().notify((int) System.currentTimeMillis(), notification);

            } else {

                Notification notification;
                NotificationCompat.Builder builder;

                builder = new NotificationCompat.Builder(context, "default");
                builder.setSmallIcon(R.drawable.ic_stat_name);
                builder.setColor(Color.parseColor("#6460AA"));
                builder.setContent(customContentView);
                builder.setGroup("" + contentTitle);
                builder.setCustomBigContentView(bigContentView);

                notification = builder.build();

                notification.priority |= Notification.PRIORITY_MAX;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                if (sound == 0) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                } else {
                    notification.sound = soundUri2;
                }

                notification.contentIntent = createDownloadIntent(contentTitle, notiClass);

                // Same clock-derived id as on the newer branch; only two calls in the same
                // millisecond would collide.
                getNotificationManager().notify((int) System.currentTimeMillis(), notification);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts a two-layout notification whose title line joins customContentText and title with " -
     * "; for example, "Sale" and "Shop" give "Sale - Shop". There is no sound argument: below API
     * 26 the default-sound bit is always set, and on 26+ the channel's sound applies. Tapping
     * opens notiClass with type "local_ads".
     */
    public void showLocalAdsNotification(int notiId, String title, String description, String share_title, String customContentText, Class<?> notiClass) {

        try {

            if (VERSION.SDK_INT >= VERSION_CODES.O) {

                Notification notification;

                // notification_local_ads is the collapsed layout and notification_local_ads1 the
                // expanded one; both get the logo and the joined title.
                RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_local_ads);
                RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.notification_local_ads1);

                customContentView
                        .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, customContentText + " - " + title);

                // description appears only in the expanded layout's text view; the collapsed
                // layout carries just the logo and the joined title.
                bigContentView.setTextViewText(brinoria.diya_library.R.id.text, description);
                bigContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, customContentText + " - " + title);
                bigContentView
                        .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);


                notification = new Notification.Builder(context, "default")
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setColor(Color.parseColor("#6460AA"))
                        .setGroup(title + "")
                        .setCustomBigContentView(bigContentView)
                        .setCustomContentView(customContentView)
                        .build();

                // On this branch only the priority bit and auto-cancel are added; FLAG_SHOW_LIGHTS
                // is set only on the older branch.
                notification.priority |= Notification.PRIORITY_MAX;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                // createLocalAdsIntent puts description into "message" and share_title into
                // "title" of the tap intent.
                notification.contentIntent = createLocalAdsIntent(customContentText, description, share_title, notiId, notiClass);

                getNotificationManager().notify(notiId, notification);

            } else {

                Notification notification;
                NotificationCompat.Builder builder;
                RemoteViews customContentView;

                customContentView = new RemoteViews(getPackageName(), R.layout.notification_local_ads);
                RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.notification_local_ads1);

                customContentView
                        .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, customContentText + " - " + title);

                bigContentView.setTextViewText(brinoria.diya_library.R.id.text, description);
                bigContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, customContentText + " - " + title);
                bigContentView
                        .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);

                builder = new NotificationCompat.Builder(context, "default");
                builder.setSmallIcon(R.drawable.ic_stat_name);
                builder.setColor(Color.parseColor("#6460AA"));
                builder.setGroup("" + title);
                builder.setCustomBigContentView(bigContentView);
                builder.setCustomContentView(customContentView); // custom content view

                notification = builder.build();


                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.priority |= Notification.PRIORITY_MAX;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                notification.contentIntent = createLocalAdsIntent(customContentText, description, share_title, notiId, notiClass);

                getNotificationManager().notify(notiId, notification);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same layout handling as showCustomViewNotificationAlt, but always with the default sound.
     * The tap intent comes from createMatrimonyIntent, which also carries go_to and user_id to the
     * target activity.
     */
    public void showMatrimonyNotification(int notiId, String title, String customContentText, String url, String url_type, String contentTitle, Class<?> notiClass, String go_to, String user_id) {
        try {


            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            if (VERSION.SDK_INT >= VERSION_CODES.O) {

                Notification notification;
                Notification.Builder builder;

                if (url_type.equals("bt")) {

                    RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                    customContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);

                    builder = new Notification.Builder(context, "default")
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setColor(Color.parseColor("#6460AA"))
                            .setGroup(title + "")
                            .setCustomContentView(customContentView);


                } else {

                    RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);


                    bigContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    bigContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);
                    // Only the expanded layout shows the image downloaded from url.
                    bigContentView.setImageViewBitmap(R.id.imgg, loadBitmapFromUrl(url));


                    customContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);


                    builder = new Notification.Builder(context, "default")
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setColor(Color.parseColor("#6460AA"))
                            .setGroup(title + "")
                            .setCustomContentView(customContentView)
                            .setCustomBigContentView(bigContentView);

                }

                notification = builder.build();

                notification.priority |= Notification.PRIORITY_MAX;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                // go_to and user_id are passed unchanged into the intent extras, alongside type
                // "matrimony".
                notification.contentIntent = createMatrimonyIntent(contentTitle, customContentText, notiId, notiClass, go_to, user_id);

                getNotificationManager().notify(notiId, notification);

            } else {

                Notification notification;
                NotificationCompat.Builder builder;

                if (url_type.equals("bt")) {

                    RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                    customContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);

                    builder = new NotificationCompat.Builder(context, "default");
                    builder.setSmallIcon(R.drawable.ic_stat_name);
                    builder.setColor(Color.parseColor("#6460AA"));
                    builder.setGroup("" + title);
                    builder.setContent(customContentView);

                    notification = builder.build();

                } else {

                    RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);


                    bigContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    bigContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);
                    bigContentView.setImageViewBitmap(R.id.imgg, loadBitmapFromUrl(url));

                    customContentView
                            .setImageViewResource(brinoria.diya_library.R.id.image, R.drawable.logo);
                    customContentView.setTextViewText(brinoria.matrimony_lib.R.id.title, contentTitle);

                    builder = new NotificationCompat.Builder(context, "default");
                    builder.setSmallIcon(R.drawable.ic_stat_name);
                    builder.setColor(Color.parseColor("#6460AA"));
                    builder.setGroup("" + title);
                    builder.setContent(customContentView);
                    builder.setCustomBigContentView(bigContentView);

                    notification = builder.build();

                }

                // There is no sound index here, so the pre-26 branch always sets the default-sound
                // bit.
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.priority |= Notification.PRIORITY_MAX;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = createMatrimonyIntent(contentTitle, customContentText, notiId, notiClass, go_to, user_id);

                getNotificationManager().notify(notiId, notification);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the notification_shown_st1 layout under the fixed id 10102, so repeated calls replace
     * a single notice instead of stacking. Tapping starts FlashlightIntentService with the
     * turn-off action, and auto-cancel removes the notice at the same time. No text or image is
     * set on the layout before it is attached.
     */
    public void showFlashlightNotification() {
        try {


            if (VERSION.SDK_INT >= VERSION_CODES.O) {


                Notification notification;
                Notification.Builder builder;

                RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st1);


                // The group key is a fixed string rather than a caller title.
                builder = new Notification.Builder(context, "default")
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setColor(Color.parseColor("#6460AA"))
                        .setGroup("Flashlisht is on")
                        .setCustomContentView(customContentView);

                notification = builder.build();

                notification.priority |= Notification.PRIORITY_MAX;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = createFlashlightOffIntent();

                // 10102 is also the request code in createFlashlightOffIntent; cancelling this
                // notice by id must use this same number.
                getNotificationManager().notify(10102, notification);

            } else {

                Notification notification;
                NotificationCompat.Builder builder;

                RemoteViews customContentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st1);


                builder = new NotificationCompat.Builder(context, "default");
                builder.setSmallIcon(R.drawable.ic_stat_name);
                builder.setColor(Color.parseColor("#6460AA"));
                builder.setGroup("Flashlisht is on");
                builder.setContent(customContentView);

                notification = builder.build();


                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.priority |= Notification.PRIORITY_MAX;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = createFlashlightOffIntent();

                getNotificationManager().notify(10102, notification);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts an alarm reminder under al_id, so reusing al_id replaces the earlier notice for that
     * alarm. title is the collapsed text and the expanded body. A tap opens Temp_date_2 over a
     * Main_open_new back stack. The Snooze, Edit and Complete actions each open an activity
     * carrying the same alarm_id extra.
     */
    public void showAlarmNotification(String title, int al_id) {

        try {


            // These extras tell Temp_date_2 that it was opened from an alarm: type "alm", the
            // alarm id, and the literal "no" as title.
            Intent resultIntent = new Intent(context, Temp_date_2.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultIntent.putExtra("alarm_id", al_id);
            resultIntent.putExtra("type", "alm");
            resultIntent.putExtra("title", "no");

            // addParentStack puts Main_open_new and its declared parents beneath Temp_date_2, so
            // Back from the alarm screen returns into the app.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(Main_open_new.class); // parent stack
            stackBuilder.addNextIntent(resultIntent);
            // The clock-based request code keeps this PendingIntent separate from an earlier
            // alarm's, so each notice keeps its own alarm_id.
            PendingIntent resultPending = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);


            Uri soundUri2 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            Intent snooze = new Intent(context, Snooze_Activity.class);
            snooze.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            snooze.putExtra("alarm_id", al_id);
            // The three action PendingIntents share request code al_id but target different
            // activity classes, so the system keeps them apart. FLAG_UPDATE_CURRENT refreshes the
            // alarm_id extra if a matching one already exists.
            PendingIntent snooze_pending = PendingIntent.getActivity(context, al_id, snooze, PendingIntent.FLAG_UPDATE_CURRENT);


            Intent complete = new Intent(context, Complete_Activity.class);
            complete.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            complete.putExtra("alarm_id", al_id);
            PendingIntent complete_pending = PendingIntent.getActivity(context, al_id, complete, PendingIntent.FLAG_UPDATE_CURRENT);


            Intent edit = new Intent(context, Edit_Activity.class);
            edit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            edit.putExtra("alarm_id", al_id);
            PendingIntent edit_pending = PendingIntent.getActivity(context, al_id, edit, PendingIntent.FLAG_UPDATE_CURRENT);

            if (VERSION.SDK_INT >= VERSION_CODES.O) {

                // loadBitmapFromUrl("") sees length 0, so the large icon is always the bundled
                // logo and no network call is made.
                Notification.Builder builder = new Notification.Builder(context, "default")
                        .setContentTitle("உங்கள் குறிப்பு")
                        .setContentIntent(resultPending)
                        .setGroup(title + "")
                        .setContentText(title)
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setColor(Color.parseColor("#6460AA"))
                        .setLargeIcon(loadBitmapFromUrl(""))
                        .setStyle(createBigTextStyle("உங்கள் குறிப்பு", "நிதர்சனம் தமிழ் நாட்காட்டி", title))
                        .addAction(R.drawable.snooze, "Snooze", snooze_pending)
                        .addAction(R.drawable.ic_edit_black_24dp, "Edit", edit_pending)
                        .addAction(R.drawable.complete, "Complete", complete_pending)
                        .setAutoCancel(true);

                getNotificationManager().notify(al_id, builder.build());
            } else {

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
                // soundUri2 is always the default tone here, because the alarm path has no sound
                // index.
                builder.setSound(soundUri2);
                builder.setSmallIcon(R.drawable.ic_stat_name);
                builder.setColor(Color.parseColor("#6460AA"));
                builder.setLargeIcon(createLogoBitmap());
                builder.setAutoCancel(true);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setGroup("" + title);
                builder.setContentTitle("உங்கள் குறிப்பு");
                builder.setContentIntent(resultPending);
                builder.setContentText(title);
                builder.addAction(R.drawable.snooze, "Snooze", snooze_pending); // action
                builder.addAction(R.drawable.ic_edit_black_24dp, "Edit", edit_pending);
                builder.addAction(R.drawable.complete, "Complete", complete_pending);
                builder.setStyle(createCompatBigTextStyle("உங்கள் குறிப்பு", "நிதர்சனம் தமிழ் நாட்காட்டி", title));
                Notification notification = builder.build();

                getNotificationManager().notify(al_id, notification);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps context so resources, package name and system services resolve through it. On API 26+
     * it then registers the "default" channel before any show method can post to it. Once a
     * channel with that id exists, Android keeps the user's importance and sound settings, so
     * changing the values below does not affect devices where the channel was already created.
     */
    public NotificationHelper(Context context) {
        super(context);
        this.context = context;

        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            // "default" is the channel id that every builder in this class passes.
            channel = new NotificationChannel("default",
                    "Primary Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(Color.GREEN);
            channel.setShowBadge(true);
            // The channel sound is the system notification tone with notification-ringtone usage.
            // On 26+ this, not s_sound, is what plays for notifications on this channel.
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            // VISIBILITY_PRIVATE shows only a redacted form of these notifications on a secure
            // lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getNotificationManager().createNotificationChannel(channel);

        }
    }

    /**
     * Builds a tap intent to notiClass carrying description as "message", share_title as "title",
     * the id as "idd", Noti_add 1 and type "NOTI". TaskStackBuilder adds the parent activities
     * declared for notiClass, so Back from the opened screen stays inside the app. The clock-based
     * request code gives notifications built in different milliseconds separate PendingIntents, so
     * FLAG_UPDATE_CURRENT cannot overwrite an older one's extras.
     */
    public PendingIntent createNotificationIntent(String share_title, String description, int i, Class<?> notiClass) {

        Intent intent = new Intent(this.context, notiClass);
        // CLEAR_TOP reuses an existing instance of notiClass in the task and drops the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("message", description);
        intent.putExtra("title", share_title);
        intent.putExtra("idd", i);
        intent.putExtra("Noti_add", 1);
        intent.putExtra("type", "NOTI");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(notiClass);
        stackBuilder.addNextIntent(intent);
        // (int) currentTimeMillis keeps the low 32 bits. Two calls in the same millisecond get the
        // same code, and the later call's extras replace the earlier one's.
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Turns mUrl into an ACTION_VIEW activity launch wrapped by getActivities. A null mUrl makes
     * Uri.parse throw; the calling show method catches it, so nothing is posted.
     */
    public PendingIntent createViewIntent(String mUrl) {

        // Uri.parse does not validate its input, so any string becomes a URI. If no app can view
        // it, the failure appears only when the notification is tapped, not when it is posted.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
        ArrayList<Intent> intents = new ArrayList<>();
        intents.add(intent);
        int requestCode = (int) System.currentTimeMillis();
        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intentArray = intents.toArray(new Intent[intents.size()]);
        // first intent starts a fresh task on top of home
        intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // Options are null. The same clock-based request code as in the other intent builders
        // keeps earlier view links intact.
        return PendingIntent.getActivities(context, requestCode, intentArray, PendingIntent.FLAG_UPDATE_CURRENT, null);
    }

    /**
     * Tap intent for showCustomViews: opens targetClass with type "dn" and topic as "title",
     * behind the declared parents of targetClass. No id or message extras are added.
     */
    public PendingIntent createDownloadIntent(String topic, Class<?> targetClass) {

        Intent intent = new Intent(this.context, targetClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", "dn");
        intent.putExtra("title", topic);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(targetClass);
        stackBuilder.addNextIntent(intent);
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Like createNotificationIntent, but the "type" extra is the caller's url_type argument
     * instead of "NOTI"; showCustomViewNotification passes share_title there.
     */
    public PendingIntent createTypedIntent(String contentTitle, String customContentText, String url_type, int notiId, Class<?> notiClass) {

        Intent intent = new Intent(this.context, notiClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("message", customContentText);
        intent.putExtra("title", contentTitle);
        intent.putExtra("idd", notiId);
        intent.putExtra("type", url_type);
        intent.putExtra("Noti_add", 1);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(notiClass);
        stackBuilder.addNextIntent(intent);
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Sets type "local_ads", with customContentText as "message" and share_title as "title", under
     * the same clock-coded request scheme.
     */
    public PendingIntent createLocalAdsIntent(String contentTitle, String customContentText, String share_title, int notiId, Class<?> notiClass) {

        Intent intent = new Intent(this.context, notiClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("message", customContentText);
        intent.putExtra("title", share_title);
        intent.putExtra("idd", notiId);
        intent.putExtra("Noti_add", 1);
        intent.putExtra("type", "local_ads");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(notiClass);
        stackBuilder.addNextIntent(intent);
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * Adds go_to and user_id to the usual message, title, idd and Noti_add extras, with type
     * "matrimony".
     */
    public PendingIntent createMatrimonyIntent(String contentTitle, String customContentText, int notiId, Class<?> notiClass, String go_to, String user_id) {

        // System.out on Android is routed to logcat, so each matrimony tap intent logs its go_to
        // value there.
        System.out.println("go_to n " + go_to);
        Intent intent = new Intent(this.context, notiClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("message", customContentText);
        intent.putExtra("title", contentTitle);
        intent.putExtra("idd", notiId);
        intent.putExtra("Noti_add", 1);
        intent.putExtra("go_to", go_to);
        intent.putExtra("user_id", user_id);
        intent.putExtra("type", "matrimony");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(notiClass);
        stackBuilder.addNextIntent(intent);
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

    }


    /**
     * Returns a bitmap for url, or the bundled logo when url is five characters or shorter or the
     * download throws an IOException. The fetch runs synchronously through URL.getContent, so the
     * caller is blocked for the whole download. A null url throws NullPointerException at
     * length(). A response that BitmapFactory cannot decode yields null rather than the logo.
     */
    public final Bitmap loadBitmapFromUrl(String url) {
        Bitmap bitmap = null;
        BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        // The length test is the only gate: "" or "none" (4 characters) get the logo, while any
        // longer string is fetched, whether or not it is a link. A string that is not a URL fails
        // with MalformedURLException, which is an IOException, and so also falls back to the logo.
        if (url.length() > 5) {

            // try-with-resources closes the stream even when decoding fails.
            try (InputStream input = (InputStream) new URL(url).getContent()) {
                bitmap = BitmapFactory.decodeStream(input);

            } catch (IOException e) {
                e.printStackTrace();
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            }

        } else {

            // Short strings, such as the empty string passed on the alarm path, land here.
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        }

        return bitmap;
    }


    /**
     * Expanded picture style for the API 26+ builders. Each call downloads url again through
     * loadBitmapFromUrl, so no bitmap is shared with the large icon.
     */
    public Notification.BigPictureStyle createBigPictureStyle(String title, String summaryText, String url) {

        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle()
                .setBigContentTitle(title)
                .setSummaryText(summaryText)
                .bigPicture(loadBitmapFromUrl(url));
        return bigPictureStyle;
    }

    /**
     * The caller sets the compat style on builders through setStyle, alongside the other fields
     * set there.
     */
    public NotificationCompat.BigTextStyle createCompatBigTextStyle(String title, String summaryText, String bigText) {

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title); // big content title
        bigTextStyle.setSummaryText(summaryText); // summary text
        // An empty bigText, as showNotification passes, leaves the expanded body blank while the
        // title and summary still show.
        bigTextStyle.bigText(bigText); // big text
        return bigTextStyle;
    }

    /**
     * Platform counterpart of createCompatBigTextStyle for the API 26+ builders. The summary
     * appears beneath the expanded text, and every caller in this class passes the fixed app label
     * there.
     */
    public Notification.BigTextStyle createBigTextStyle(String title, String summaryText, String bigText) {

        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle()
                .setBigContentTitle(title)
                .setSummaryText(summaryText)
                .bigText(bigText);
        return bigTextStyle;
    }

    /**
     * Fetches NotificationManager once and caches it in manager. There is no locking, so
     * concurrent first calls may each fetch it, and the last write wins.
     */
    public final NotificationManager getNotificationManager() {

        if (manager == null) {
            // getSystemService resolves through the wrapped context.
            manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Decodes the logo afresh on every call; the pre-26 builders use it as the large icon.
     */
    public final Bitmap createLogoBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.logo);
    }

    /**
     * Service PendingIntent with action "flashlight_app.TURN_OFF" and request code 10102, matching
     * the flashlight notification id. With flags 0, an existing matching PendingIntent is returned
     * as it is.
     */
    public PendingIntent createFlashlightOffIntent() {
        Intent intent = new Intent(context, FlashlightIntentService.class);
        intent.setAction("flashlight_app.TURN_OFF");
        return PendingIntent.getService(this.context, 10102, intent, 0);
    }

}
