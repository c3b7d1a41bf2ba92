/*
 * Builds and posts the app's notifications, using the platform Notification.Builder on Android O
 * and later and NotificationCompat.Builder below it. Each posting method first picks a sound from
 * a small table of raw resources. It then builds a big-text or big-picture style, or custom
 * RemoteViews layouts, and attaches a tap PendingIntent. That intent either reopens a target
 * activity on top of its manifest parent stack or views a URL, or, for the flashlight case, starts
 * a service. Posting goes through a lazily cached NotificationManager, and the constructor
 * registers the "default" channel that every O-and-later builder here uses. Large icons and
 * pictures may be downloaded from a URL string passed in by the caller.
 */
package brinoria.tamilcalender;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import flashh.FlashlightIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NotificationHelper extends ContextWrapper {
  /**
   * Index 0 is a placeholder that is never read, because every caller tests sund == 0 first and
   * uses the system default notification sound; indexes 1 to 7 hold raw resource ids. A sund
   * outside 0..7 throws ArrayIndexOutOfBoundsException, which most posting methods catch and
   * print, while Notification_normal lets it reach its caller.
   */
  int sundd[] = {0, R.raw.sund_1, R.raw.sund_2, R.raw.sund_7, R.raw.sund_8, R.raw.sund_10, R.raw.sund_11, R.raw.sund_13};
    /**
     * The platform stores the channel's user-visible settings under this id, so changing the
     * string registers a separate channel instead of renaming this one.
     */
    public static final String PRIMARY_CHANNEL = "default";

    /**
     * The base context given to the constructor; builders, PendingIntents and TaskStackBuilder are
     * created from it rather than from this wrapper.
     */
    Context context;

    /**
     * Stays null below O, where notification channels do not exist and builders are created
     * without a channel id.
     */
    NotificationChannel chan1 = null;

    /**
     * Creating a channel whose id already exists does not reset the importance the user chose, so
     * building a new helper before each notification leaves channel settings intact.
     */
    public NotificationHelper(Context base) {
        super(base);
        context = base;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            chan1 = new NotificationChannel(PRIMARY_CHANNEL, "Primary Channel", NotificationManager.IMPORTANCE_DEFAULT);
            chan1.setLightColor(Color.GREEN);
            chan1.setShowBadge(true);
            // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen and
            // shows only that a notification exists.
            chan1.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getManager().createNotificationChannel(chan1);

        }
    }

    /**
     * Filled on the first getManager call, which on O and later happens inside the constructor;
     * the field has no initializer, so it is null until then.
     */
    private NotificationManager manager;

    /**
     * Shows title and desc, expanding either to desc as big text when big is "bt" or, for any
     * other value, to a picture loaded from cimage. On O and later the large icon and the big
     * picture each call LargeIcon, so a URL is downloaded twice; below O the large icon is always
     * the bundled logo. No try block surrounds the body, so exceptions reach the caller.
     */
    public void Notification_normal(int id, String title, String desc, String cimage, String big, String summ, int sund, Class<?> gt) {
        Uri sound;
        if (sund == 0) {
            sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else {
            sound = Uri.parse("android.resource://brinoria.tamilcalender/" + sundd[sund]);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder noti;
            // Both arms of the ternary differ only in the style: bigtext1 for "bt", bigimg1
            // otherwise; a null big throws NullPointerException here.
            noti = big.equals("bt")
                    ? new Notification.Builder(context, PRIMARY_CHANNEL).setContentTitle(title).setSound(sound)
                    .setContentText(desc).setContentIntent(resultPendingIntent(title, desc, id, gt)).setSmallIcon(getSmallIcon())
                    .setColor(Color.parseColor("#6460AA")).setLargeIcon(LargeIcon(cimage)).setGroup("" + title)
                    .setStyle(bigtext1(title, "மாதிரி செயலி", desc)).setAutoCancel(true)
                    : new Notification.Builder(context, PRIMARY_CHANNEL).setContentTitle(title).setSound(sound)
                    .setContentText(desc).setContentIntent(resultPendingIntent(title, desc, id, gt)).setSmallIcon(getSmallIcon())
                    .setColor(Color.parseColor("#6460AA")).setLargeIcon(LargeIcon(cimage)).setGroup("" + title)
                    .setStyle(bigimg1(title, "மாதிரி செயலி", cimage)).setAutoCancel(true);
            // Posting with an id already shown replaces that notification instead of adding a
            // second one.
            notify(id, noti);
        } else if (big.equals("bt")) {
            // Below O there are no channels, so PRIORITY_MAX on the builder is what raises the
            // notification's prominence; on O and later the channel's importance decides instead.
            notify(id, new NotificationCompat.Builder(context).setSound(sound).setSmallIcon(getSmallIcon())
                    .setColor(Color.parseColor("#6460AA")).setLargeIcon(getlogo1()).setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(resultPendingIntent(title, desc, id, gt)).setContentTitle(title).setContentText(desc)
                    .setGroup("" + title)
                    .setStyle(bigtext(title, "மாதிரி செயலி", desc)).build());
        } else {
            notify(id, new NotificationCompat.Builder(context).setSound(sound).setSmallIcon(getSmallIcon())
                    .setColor(Color.parseColor("#6460AA")).setLargeIcon(getlogo1()).setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(resultPendingIntent(title, desc, id, gt)).setContentTitle(title).setContentText(desc)
                    .setGroup("" + title)
                    .setStyle(bigimg(title, "மாதிரி செயலி", cimage)).build());
        }
    }

    /**
     * Displays summ rather than title or desc: title is used only as the group key, and desc
     * travels only in the tap intent's "message" extra. The collapsed text is empty, and any
     * exception, including a bad sund or a failed build, is caught and printed so the caller
     * continues.
     */
    public void Notification_bm(int id, String title, String desc, String cimage, String big, String summ, int sund, Class<?> gt) {
        try {
            Uri sounduri;
            if (sund == 0) {
                sounduri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            } else {
                sounduri = Uri.parse("android.resource://brinoria.tamilcalender/" + sundd[sund]);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder nn;
                if (big.equals("bt")) {
                    // For "bt" the collapsed title is a fixed literal and summ appears only once
                    // the notification is expanded as big text.
                    nn = new Notification.Builder(context, PRIMARY_CHANNEL)
                            .setContentTitle("மாதிரி செயலி")
                            .setSound(sounduri).setContentText("").setContentIntent(resultPendingIntent(summ, desc, id, gt))
                            .setSmallIcon(getSmallIcon()).setColor(Color.parseColor("#6460AA")).setLargeIcon(LargeIcon(cimage))
                            .setGroup("" + title)
                            .setStyle(bigtext1("மாதிரி செயலி", "மாதிரி செயலி", summ)).setAutoCancel(true);
                } else {
                    // For the picture variant summ is the collapsed title and the expanded picture
                    // comes from cimage through bigimg1.
                    nn = new Notification.Builder(context, PRIMARY_CHANNEL).setContentTitle(summ).setSound(sounduri)
                            .setContentText("").setContentIntent(resultPendingIntent(summ, desc, id, gt))
                            .setSmallIcon(getSmallIcon()).setColor(Color.parseColor("#6460AA")).setLargeIcon(LargeIcon(cimage))
                            .setGroup("" + title)
                            .setStyle(bigimg1("மாதிரி செயலி", summ, cimage)).setAutoCancel(true);
                }
                notify(id, nn);
            } else {
                NotificationCompat.Builder nn;
                nn = big.equals("bt")
                        ? new NotificationCompat.Builder(context).setSound(sounduri).setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA")).setLargeIcon(getlogo1()).setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX).setContentIntent(resultPendingIntent(summ, desc, id, gt))
                        .setContentTitle("மாதிரி செயலி")
                        .setContentText("").setGroup("" + title)
                        .setStyle(bigtext("மாதிரி செயலி", "மாதிரி செயலி", summ))
                        : new NotificationCompat.Builder(context).setSound(sounduri).setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA")).setLargeIcon(getlogo1()).setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX).setContentIntent(resultPendingIntent(summ, desc, id, gt))
                        .setContentTitle(summ)
                        .setContentText("").setGroup("" + title)
                        .setStyle(bigimg("மாதிரி செயலி", summ, cimage));
                notify(id, nn.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a notification built from custom layouts. The collapsed view notification_shown_st
     * shows the logo and summ; for any big other than "bt", notification_shown_bi adds the picture
     * fetched from cimage as the expanded view. The tap intent carries summ as "title", desc as
     * "message" and caldate as the "type" extra.
     */
    public void Notification2(int id, String title, String desc, String cimage, String big, String summ, String caldate, int sund, Class<?> gt) {

        Uri sound1;
        try {
            if (sund == 0) {
                sound1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            } else {
                sound1 = Uri.parse("android.resource://brinoria.tamilcalender/" + sundd[sund]);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder builder;
                // Built before the branch because both variants use it as the collapsed content
                // view.
                RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                expandedView.setImageViewResource(R.id.image, getlogo());
                expandedView.setTextViewText(R.id.title, summ);
                if (big.equals("bt")) {
                    builder = new Notification.Builder(context, PRIMARY_CHANNEL).setSmallIcon(getSmallIcon())
                            .setColor(Color.parseColor("#6460AA")).setGroup("" + title).setCustomContentView(expandedView);
                } else {
                    RemoteViews expandedView1 = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    expandedView1.setImageViewResource(R.id.image, getlogo());
                    expandedView1.setTextViewText(R.id.title, summ);
                    expandedView1.setImageViewBitmap(R.id.imgg, LargeIcon(cimage));
                    builder = new Notification.Builder(context, PRIMARY_CHANNEL).setSmallIcon(getSmallIcon()).setGroup("" + title)
                            .setColor(Color.parseColor("#6460AA")).setCustomContentView(expandedView)
                            .setCustomBigContentView(expandedView1);
                }

                // Flags, priority and contentIntent are set on the built Notification rather than
                // the builder; they take effect because they are written before
                // getManager().notify reads the object.
                Notification notification = builder.build();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The builder's default priority is 0, so OR-ing in PRIORITY_MAX (2) yields 2;
                    // on O and later the channel importance still governs how the notification
                    // appears.
                    notification.priority |= Notification.PRIORITY_MAX;
                }
                // FLAG_AUTO_CANCEL removes the notification when tapped, matching
                // setAutoCancel(true) in the builder-based methods.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                // resultPendingIntent2 routes caldate into the "type" extra, which is what
                // distinguishes this tap target from the fixed "NOTI" type used by
                // resultPendingIntent.
                notification.contentIntent = resultPendingIntent2(summ, desc, caldate, id, gt);
                getManager().notify(id, notification);

            } else {
                RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                expandedView.setImageViewResource(R.id.image, getlogo());
                expandedView.setTextViewText(R.id.title, summ);
                NotificationCompat.Builder builder;

                if (big.equals("bt")) {
                    builder = new NotificationCompat.Builder(context).setSmallIcon(getSmallIcon())
                            .setColor(Color.parseColor("#6460AA")).setGroup("" + title).setContent(expandedView);
                } else {

                    RemoteViews expandedView1 = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    expandedView1.setImageViewResource(R.id.image, getlogo());
                    expandedView1.setTextViewText(R.id.title, summ);
                    expandedView1.setImageViewBitmap(R.id.imgg, LargeIcon(cimage));
                    builder = new NotificationCompat.Builder(context).setSmallIcon(getSmallIcon())
                            .setColor(Color.parseColor("#6460AA")).setGroup("" + title).setContent(expandedView)
                            .setCustomBigContentView(expandedView1);
                }

                Notification notification = builder.build();

                // Below O the sound is set on the built object: the DEFAULT_SOUND bit for sund 0,
                // otherwise the resource URI chosen above.
                if (sund == 0) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                } else {
                    notification.sound = sound1;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notification.priority |= Notification.PRIORITY_MAX;
                }
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = resultPendingIntent2(summ, desc, caldate, id, gt);

                getManager().notify(id, notification);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows title with empty content text. For "bt" a tap opens gt with summ and desc as extras.
     * For any other big, a tap hands summ to resultPendingIntent1(String), so summ must then be a
     * URI string that some activity can view.
     */
    public void Notification1(int id, String title, String desc, String cimage, String big, String summ, int sund, Class<?> gt) {
        try {
            Uri sound;
            if (sund == 0) {
                sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            } else {
                sound = Uri.parse("android.resource://brinoria.tamilcalender/" + sundd[sund]);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder noti;
                noti = big.equals("bt")
                        ? new Notification.Builder(context, PRIMARY_CHANNEL).setContentTitle(title).setSound(sound)
                        .setContentText("").setContentIntent(resultPendingIntent(summ, desc, id, gt))
                        .setSmallIcon(getSmallIcon()).setColor(Color.parseColor("#6460AA")).setLargeIcon(LargeIcon(cimage))
                        .setGroup("" + title)
                        .setStyle(bigtext1(title, "மாதிரி செயலி", "")).setAutoCancel(true)
                        : new Notification.Builder(context, PRIMARY_CHANNEL).setContentTitle(title).setSound(sound)
                        .setContentText("").setContentIntent(resultPendingIntent1(summ)).setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA")).setLargeIcon(LargeIcon(cimage)).setGroup("" + title)
                        .setStyle(bigimg1(title, "மாதிரி செயலி", cimage)).setAutoCancel(true);
                notify(id, noti);
            } else {
                NotificationCompat.Builder noti;
                noti = big.equals("bt")
                        ? new NotificationCompat.Builder(context).setSound(sound).setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA")).setLargeIcon(getlogo1()).setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX).setContentIntent(resultPendingIntent(summ, desc, id, gt))
                        .setContentTitle(title)
                        .setContentText("").setGroup("" + title)
                        .setStyle(bigtext(title, "மாதிரி செயலி", ""))
                        : new NotificationCompat.Builder(context).setSound(sound).setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA")).setLargeIcon(getlogo1()).setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX).setContentIntent(resultPendingIntent1(summ))
                        .setContentTitle(title).setGroup("" + title)
                        .setContentText("")
                        .setStyle(bigimg(title, "மாதிரி செயலி", cimage));
                notify(id, noti.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layouts and flags as Notification2, but the tap goes through resultPendingIntent, so
     * the opened activity receives "type" = "NOTI" instead of a caller-supplied value.
     */
    public void Notification_custom(int id, String title, String desc, String cimage, String big, String summ, int sund, Class<?> gt) {

        try {
            // sundd is indexed only when sund is non-zero, so index 0 of the table is never read
            // here.
            Uri sound = sund == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse("android.resource://brinoria.tamilcalender/" + sundd[sund]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                expandedView.setImageViewResource(R.id.image, getlogo());
                expandedView.setTextViewText(R.id.title, summ);
                Notification.Builder builder;
                if (big.equals("bt")) {
                    builder = new Notification.Builder(context, PRIMARY_CHANNEL).setSmallIcon(getSmallIcon())
                            .setColor(Color.parseColor("#6460AA")).setGroup("" + title).setCustomContentView(expandedView);
                } else {
                    RemoteViews expandedView1 = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    expandedView1.setImageViewResource(R.id.image, getlogo());
                    expandedView1.setTextViewText(R.id.title, summ);
                    expandedView1.setImageViewBitmap(R.id.imgg, LargeIcon(cimage));
                    builder = new Notification.Builder(context, PRIMARY_CHANNEL).setSmallIcon(getSmallIcon()).setGroup("" + title)
                            .setColor(Color.parseColor("#6460AA")).setCustomContentView(expandedView)
                            .setCustomBigContentView(expandedView1);
                }

                Notification notification = builder.build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notification.priority |= Notification.PRIORITY_MAX;
                }
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                // summ becomes the intent's "title" extra and desc its "message" extra, the same
                // mapping Notification_bm uses.
                notification.contentIntent = resultPendingIntent(summ, desc, id, gt);
                getManager().notify(id, notification);

            } else {
                RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                expandedView.setImageViewResource(R.id.image, getlogo());
                expandedView.setTextViewText(R.id.title, summ);
                NotificationCompat.Builder builder;
                if (big.equals("bt")) {
                    builder = new NotificationCompat.Builder(context).setSmallIcon(getSmallIcon())
                            .setColor(Color.parseColor("#6460AA")).setGroup("" + title).setContent(expandedView);
                } else {
                    RemoteViews expandedView1 = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    expandedView1.setImageViewResource(R.id.image, getlogo());
                    expandedView1.setTextViewText(R.id.title, summ);
                    expandedView1.setImageViewBitmap(R.id.imgg, LargeIcon(cimage));
                    builder = new NotificationCompat.Builder(context).setSmallIcon(getSmallIcon())
                            .setColor(Color.parseColor("#6460AA")).setGroup("" + title).setContent(expandedView)
                            .setCustomBigContentView(expandedView1);
                }

                Notification notification = builder.build();
                // As in Notification2, only the pre-O branch writes the sound onto the
                // notification; on O and later sound comes from the channel.
                if (sund == 0) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                } else {
                    notification.sound = sound;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notification.priority |= Notification.PRIORITY_MAX;
                }
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = resultPendingIntent(summ, desc, id, gt);
                getManager().notify(id, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience overload that builds the platform builder and posts under id; the other overload
     * posts an already built Notification.
     */
    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    public void notify(int id, Notification notification) {
        getManager().notify(id, notification);
    }


    /**
     * The same drawable id feeds RemoteViews image slots directly and is decoded into a Bitmap by
     * getlogo1 and LargeIcon.
     */
    private int getlogo() {
        return R.drawable.logo;
    }

    /**
     * Decodes the drawable afresh on each call; nothing is cached.
     */
    private Bitmap getlogo1() {
        return BitmapFactory.decodeResource(getResources(), getlogo());
    }

    private int getSmallIcon() {
        return R.drawable.ic_stat_name;
    }

    private Bitmap LargeIcon(String cimage) {
        Bitmap largeicon = BitmapFactory.decodeResource(getResources(), getlogo());
        if (cimage.length() > 5) {
            try {
                URL url = new URL(cimage);
                // try-with-resources closes the download stream even if decoding fails;
                // decodeStream returns null when the bytes are not a decodable image.
                try (InputStream in = (InputStream) url.getContent()) {
                    largeicon = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                // Any IOException, including MalformedURLException for a string such as "abcdefg"
                // (7 characters, no protocol), falls back to the logo; other exception types
                // propagate.
                e.printStackTrace();
                largeicon = BitmapFactory.decodeResource(getResources(), getlogo());
            }
        } else {
            largeicon = BitmapFactory.decodeResource(getResources(), getlogo());
        }
        return largeicon;
    }

    /**
     * Looks up the system service once through the base context and reuses it for all later notify
     * calls.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }


    /**
     * Platform big-text style for the O-and-later branches: title heads the expanded view, nnn is
     * the summary line and body is the expanded text.
     */
    public Notification.BigTextStyle bigtext1(String title, String nnn, String body) {
        Notification.BigTextStyle n = new Notification.BigTextStyle();
        n.setBigContentTitle(title);
        n.setSummaryText(nnn);
        n.bigText(body);
        return n;
    }

    /**
     * NotificationCompat counterpart of bigtext1, used only in the pre-O branches; arguments have
     * the same roles.
     */
    public NotificationCompat.BigTextStyle bigtext(String summ, String nnn, String body) {
        NotificationCompat.BigTextStyle n = new NotificationCompat.BigTextStyle();
        n.setBigContentTitle(summ);
        n.setSummaryText(nnn);
        n.bigText(body);
        return n;
    }

    /**
     * Compat big-picture style for pre-O; body is passed to LargeIcon, so it must be an image URL
     * or a string of 5 characters or fewer to get the logo.
     */
    public NotificationCompat.BigPictureStyle bigimg(String summ, String nnn, String body) {
        NotificationCompat.BigPictureStyle n = new NotificationCompat.BigPictureStyle();
        n.setBigContentTitle(summ);
        n.bigPicture(LargeIcon(body));
        return n;
    }

    /**
     * Platform big-picture style for O and later, with nnn as the summary line and the picture
     * loaded from body through LargeIcon.
     */
    public Notification.BigPictureStyle bigimg1(String summ, String nnn, String body) {
        Notification.BigPictureStyle n = new Notification.BigPictureStyle();
        n.setBigContentTitle(summ);
        n.setSummaryText(nnn);
        n.bigPicture(LargeIcon(body));
        return n;
    }

    /**
     * The request code is the current time truncated to int, so each call normally gets its own
     * PendingIntent. If two calls fall in the same millisecond with the same target class, they
     * share a request code, and FLAG_UPDATE_CURRENT replaces the earlier one's extras with the
     * later one's.
     */
    public PendingIntent resultPendingIntent(String title, String desc, int id, Class<?> gt) {

        Intent notificationIntent = set_intent(context, id, title, desc, gt);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack adds the parent activities declared for gt in the manifest, so pressing
        // Back from the opened screen walks up to them instead of leaving the app.
        stackBuilder.addParentStack(gt);
        stackBuilder.addNextIntent(notificationIntent);
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * Same stack construction as resultPendingIntent, but the "type" extra comes from kind instead
     * of the fixed "NOTI".
     */
    public PendingIntent resultPendingIntent2(String title, String desc, String kind, int id, Class<?> gt) {

        Intent notificationIntent = set_intent2(context, id, title, desc, kind, gt);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(gt);
        stackBuilder.addNextIntent(notificationIntent);
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * Builds a stack holding only a view intent for url, with no parent activities, so Back
     * returns to wherever the user was.
     */
    public PendingIntent resultPendingIntent1(String url) {

        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(notificationIntent);
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * The target activity reads these extras by key: "message", "title", "idd", "Noti_add" = 1 and
     * "type" = "NOTI". FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance
     * of gt in the task.
     */
    public Intent set_intent(Context context, int id, String title, String desc, Class<?> gt) {
        Intent notificationIntent = new Intent(context, gt);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("message", desc);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("idd", id);
        notificationIntent.putExtra("Noti_add", 1);
        notificationIntent.putExtra("type", "NOTI");
        return notificationIntent;
    }

    /**
     * Same keys as set_intent, except that "type" carries the caller's value, which Notification2
     * fills with caldate.
     */
    public Intent set_intent2(Context context, int id, String title, String desc, String type, Class<?> gt) {
        Intent notificationIntent = new Intent(context, gt);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("message", desc);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("idd", id);
        notificationIntent.putExtra("type", type);
        notificationIntent.putExtra("Noti_add", 1);
        return notificationIntent;
    }

    /**
     * Posts a reminder whose text noti is both the body and the group key, with Snooze, Edit and
     * Complete actions that each open their own activity carrying "alarm_id" = id. Tapping the
     * body opens Temp_date_2 with "type" = "alm" and "title" = "no".
     */
    public void Notification_remaindar(String noti, int id) {

        try {
            Intent intent = new Intent(context, Temp_date_2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("alarm_id", id);
            intent.putExtra("type", "alm");
            intent.putExtra("title", "no");

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // The back stack uses the parents declared for Main_open_new, not for Temp_date_2.
            stackBuilder.addParentStack(Main_open_new.class);
            stackBuilder.addNextIntent(intent);
            // The body's request code comes from the clock, so repeated reminders do not overwrite
            // each other's pending tap intent.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

            Intent snooze = new Intent(context, Snooze_Activity.class);
            snooze.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            snooze.putExtra("alarm_id", id);
            // The action PendingIntents use id as the request code. They stay distinct from each
            // other because they target different activity classes, and reposting the same id
            // updates their extras.
            PendingIntent snooze1 = PendingIntent.getActivity(context, id, snooze, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent complete = new Intent(context, Complete_Activity.class);
            complete.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            complete.putExtra("alarm_id", id);
            PendingIntent complete1 = PendingIntent.getActivity(context, id, complete, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent edit = new Intent(context, Edit_Activity.class);
            edit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            edit.putExtra("alarm_id", id);
            PendingIntent edit1 = PendingIntent.getActivity(context, id, edit, PendingIntent.FLAG_UPDATE_CURRENT);

            // Reminders always use the system default notification sound; the sundd table is not
            // consulted.
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder builder = new Notification.Builder(context, PRIMARY_CHANNEL)
                        .setContentTitle("உங்கள் குறிப்பு")
                        .setSound(sound)
                        .setGroup(noti + "")
                        .setContentText(noti)
                        .setContentIntent(resultPendingIntent)
                        .setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA"))
                        .setLargeIcon(LargeIcon(""))
                        .setStyle(bigtext1("உங்கள் குறிப்பு", "மாதிரி செயலி", noti))
                        .addAction(R.drawable.ic_noti_snooze, "Snooze", snooze1)
                        .addAction(R.drawable.ic_stat_content_create, "Edit", edit1)
                        .addAction(R.drawable.ic_noti_complete, "Complete", complete1)
                        .setAutoCancel(true);
                // id doubles as the notification id, so a second reminder with the same id
                // replaces the first.
                notify(id, builder);

            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSound(sound)
                        .setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA"))
                        .setLargeIcon(getlogo1())
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setGroup(noti + "")
                        .setContentIntent(resultPendingIntent)
                        .setContentTitle("உங்கள் குறிப்பு")
                        .setContentText(noti)
                        .addAction(R.drawable.ic_noti_snooze, "Snooze", snooze1)
                        .addAction(R.drawable.ic_stat_content_create, "Edit", edit1)
                        .addAction(R.drawable.ic_noti_complete, "Complete", complete1)
                        .setStyle(bigtext("உங்கள் குறிப்பு", "மாதிரி செயலி", noti));

                notify(id, builder.build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts caller-built RemoteViews: the first argument becomes the collapsed view and the second
     * the expanded view. A tap opens classse with "type" = "dn" and midtitle as "title". Because
     * the notification id comes from the clock, each call adds a new notification rather than
     * replacing an earlier one.
     */
    public void Notification_custom_daily(RemoteViews expandedView, RemoteViews contentView, String midtitle, int sund, Class<?> classse) {

        try {
            Uri sound = sund == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse("android.resource://brinoria.tamilcalender/" + sundd[sund]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Notification.Builder builder = new Notification.Builder(context, PRIMARY_CHANNEL)
                        .setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA"))
                        .setCustomContentView(expandedView)
                        .setGroup("" + midtitle)
                        .setCustomBigContentView(contentView);
                Notification notification = builder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notification.priority |= Notification.PRIORITY_MAX;
                }
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = resultPendingIntent1(midtitle, classse);
                // The id is the current time truncated to int, so two calls in different
                // milliseconds post separately; calls in the same millisecond would replace one
                // another.
                getManager().notify((int) System.currentTimeMillis(), notification);

            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA"))
                        .setContent(expandedView)
                        .setGroup("" + midtitle)
                        .setCustomBigContentView(contentView);

                Notification notification = builder.build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notification.priority |= Notification.PRIORITY_MAX;
                }
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                if (sund == 0) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                } else {
                    notification.sound = sound;
                }
                // The pre-O branch sets sound after build, as in the other layout-based methods;
                // the O branch relies on the channel.
                notification.contentIntent = resultPendingIntent1(midtitle, classse);
                getManager().notify((int) System.currentTimeMillis(), notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tap intent for the daily and single-view posts, with "type" = "dn" and the given
     * title; CLEAR_TOP reuses an existing instance of gt in the task.
     */
    public Intent set_intent1(Context context, int id, String title, Class<?> gt) {
        Intent notificationIntent = new Intent(context, gt);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("type", "dn");
        notificationIntent.putExtra("title", title);

        return notificationIntent;
    }

    /**
     * Passes 0 as the id; the stack gets gt's manifest parents, and the clock-based request code
     * keeps successive PendingIntents apart.
     */
    public PendingIntent resultPendingIntent1(String title, Class<?> gt) {

        Intent notificationIntent = set_intent1(context, 0, title, gt);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(gt);
        stackBuilder.addNextIntent(notificationIntent);
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Like Notification_custom_daily, but with a single collapsed custom view and no expanded
     * view, posted under a clock-derived id so calls accumulate.
     */
    public void Notification_custom_kural(RemoteViews expandedView, String midtitle, int sund, Class<?> classse) {

        try {
            Uri sound = sund == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse("android.resource://brinoria.tamilcalender/" + sundd[sund]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Notification.Builder builder = new Notification.Builder(context, PRIMARY_CHANNEL)
                        .setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA"))
                        .setCustomContentView(expandedView)
                        .setGroup("" + midtitle);
                Notification notification = builder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notification.priority |= Notification.PRIORITY_MAX;
                }
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = resultPendingIntent1(midtitle, classse);
                getManager().notify((int) System.currentTimeMillis(), notification);

            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA"))
                        .setContent(expandedView)
                        .setGroup("" + midtitle);

                Notification notification = builder.build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notification.priority |= Notification.PRIORITY_MAX;
                }
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                if (sund == 0) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                } else {
                    notification.sound = sound;
                }
                notification.contentIntent = resultPendingIntent1(midtitle, classse);
                getManager().notify((int) System.currentTimeMillis(), notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//flash

    public PendingIntent resultPendingIntentflash() {

        // A tap starts FlashlightIntentService with this action instead of opening an activity.
        // With fixed request code 10102 and flags 0, repeated calls return the same PendingIntent
        // for this intent.
        Intent notificationIntent = new Intent(context, FlashlightIntentService.class);
        notificationIntent.setAction("flashlight_app.TURN_OFF");
        return PendingIntent.getService(context, 10102, notificationIntent, 0);


    }

    /**
     * Posts the flashlight notification from the static layout notification_shown_st1 under the
     * fixed id 10102, so posting again replaces the existing one. The tap PendingIntent uses the
     * same 10102 as its request code.
     */
    public void Notification_flash() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_shown_st1);

                Notification.Builder builder = new Notification.Builder(context, PRIMARY_CHANNEL)
                        .setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA"))
                        .setGroup("Flashlisht is on")
                        .setCustomContentView(expandedView);
                Notification notification = builder.build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notification.priority |= Notification.PRIORITY_MAX;
                }
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = resultPendingIntentflash();
                getManager().notify(10102, notification);

            } else {

                RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_shown_st1);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA"))
                        .setGroup("Flashlisht is on")
                        .setContent(expandedView);

                Notification notification = builder.build();
                // Only the pre-O branch adds the default sound; on O and later it comes from the
                // channel.
                notification.defaults |= Notification.DEFAULT_SOUND;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notification.priority |= Notification.PRIORITY_MAX;
                }
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = resultPendingIntentflash();
                getManager().notify(10102, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
