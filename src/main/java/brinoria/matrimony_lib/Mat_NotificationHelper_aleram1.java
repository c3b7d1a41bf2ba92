/*
 * Posts the library's reminder notifications: one asking the user to finish a profile and one
 * announcing new matches, each opening the host app's main activity when tapped. The constructor
 * registers the notification channel on Android O and later, and both builders then post to that
 * channel, using the platform builder there and the compat builder on older releases. Title, small
 * icon, large logo and main activity class are read from the host app's manifest meta-data, with
 * bundled fallbacks for the title and icons. The notification manager and the last base context
 * are kept in static fields shared by every instance.
 */
package brinoria.matrimony_lib;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

@SuppressLint("NewApi")
public class Mat_NotificationHelper_aleram1 extends ContextWrapper {

    /**
     * Fetched lazily by getManager and then reused by every instance, since the field is static.
     */
    private static NotificationManager manager;
    public static final String PRIMARY_CHANNEL = "Matrimony";
    public static Mat_SharedPreference sharedPreference = new Mat_SharedPreference();
    /**
     * Overwritten by each construction; getIntent builds its intent from whichever context was set
     * last.
     */
    public static Context context;
    /**
     * Stays null below Android O, where channels do not exist.
     */
    public android.app.NotificationChannel chan1 = null;

    public Mat_NotificationHelper_aleram1(Context base) {
        super(base);
        context = base;
        // Runs on every construction; registering an id that already exists keeps that channel's
        // current settings rather than creating a second channel.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            chan1 = new android.app.NotificationChannel(PRIMARY_CHANNEL, PRIMARY_CHANNEL, android.app.NotificationManager.IMPORTANCE_DEFAULT);
            chan1.setLightColor(Color.GREEN);
            chan1.setShowBadge(true);
            chan1.enableLights(true);
            // A channel's sound and audio attributes are fixed once it is created, so changing
            // them here does not alter a channel already registered on a device.
            chan1.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            chan1.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getManager().createNotificationChannel(chan1);
        }
    }

    /**
     * Builds the platform BigTextStyle used by the O-and-later branches; both callers pass an
     * empty string as the expanded text.
     */
    public static Notification.BigTextStyle bigtext1(String title, String summary, String info) {
        Notification.BigTextStyle bigtext = new Notification.BigTextStyle();
        bigtext.setBigContentTitle(title);
        bigtext.setSummaryText(summary);
        bigtext.bigText(info);
        return bigtext;
    }

    /**
     * Lazily caches the system service in the static field so later instances skip the lookup.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Posts the profile-completion reminder; the message text is fixed, and only the title and
     * icons come from meta-data.
     */
    public void createNotification2(Context context) {

        System.out.println("----------nnn1 1 ");

        // get_logo supplies the drawable id, decoded here into the large icon used by both
        // branches.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), get_logo());

        // This compat style is applied only on the pre-O branch; the O branch uses bigtext1
        // instead.
        final NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.setBigContentTitle(get_app_name());
        bigStyle.setSummaryText("Go To");

        String disp = "Acme Weddings பகுதியில் உங்கள் Profile விவரங்களை முழுமையாக பூர்த்தி செய்யவில்லை. இப்பொழுதே பூர்த்திசெய்து உங்கள் வரனை தேர்ந்தெடுங்கள்.";
        bigStyle.bigText(disp);

        TaskStackBuilder stackBuilder;
        stackBuilder = TaskStackBuilder.create(context);
        // addParentStack adds the main activity's declared parents so Back from the opened screen
        // follows them, and the intent itself goes on top.
        stackBuilder.addParentStack(main_activity());
        stackBuilder.addNextIntent(getIntent("noti"));

        // The request code is the clock value truncated to int; with FLAG_UPDATE_CURRENT, a
        // matching existing PendingIntent keeps its identity but has its extras replaced.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Notification.Builder notificationBuilder;
            // The group key is the message text itself, so notifications with identical text fall
            // into one group.
            notificationBuilder = new Notification.Builder(context, PRIMARY_CHANNEL)
                    .setSmallIcon(getSmallIcon())
                    .setLargeIcon(icon)
                    .setAutoCancel(true)
                    .setColor(Color.parseColor("#F2B12F"))
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(get_app_name())
                    .setGroup(disp)
                    .setContentText(disp)
                    .setStyle(bigtext1("Acme Weddings", "Acme Weddings", ""));
            // Posting an id again replaces the earlier notification; taking it from the clock
            // gives each call its own id unless two calls land in the same millisecond.
            notify((int) System.currentTimeMillis(), notificationBuilder);
        } else {
            // compat builder for devices below Android O
            NotificationCompat.Builder notificationbuilder;

            // On releases before O the compat builder ignores the channel id.
            notificationbuilder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL);
            int smallIcon = getSmallIcon();
            notificationbuilder.setSmallIcon(smallIcon);
            notificationbuilder.setLargeIcon(icon);
            notificationbuilder.setAutoCancel(true);
            // 2 is NotificationCompat.PRIORITY_MAX, which decides heads-up display on these older
            // releases.
            notificationbuilder.setPriority(2);
            notificationbuilder.setColor(Color.parseColor("#F2B12F"));
            notificationbuilder.setContentIntent(resultPendingIntent);
            // 1 is Notification.DEFAULT_SOUND, so only the default sound is applied, not vibration
            // or lights.
            notificationbuilder.setDefaults(1);
            // The title here is the hard-coded brand name rather than get_app_name as on the O
            // branch.
            notificationbuilder.setContentTitle("Acme Weddings");
            notificationbuilder.setGroup(disp);
            notificationbuilder.setContentText(disp);
            notificationbuilder.setStyle(bigStyle);
            Notification buildNotification = notificationbuilder.build();
            // Uses the caller's context directly rather than the cached manager.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int) System.currentTimeMillis(), buildNotification);
        }
    }

    /**
     * Posts the new-matches notice, whose text depends on the stored match_count.
     */
    public void createNotification3(Context context) {

        System.out.println("----------nnn1 1 ");

        String state = sharedPreference.getString(context, "match_count");
        String disp;
        // Compared as a string: "0" selects the message without a count, and any other value, such
        // as "7", is spliced into the sentence.
        if (!state.equals("0")) {
            disp = "உங்களுக்கு " + sharedPreference.getString(context, "match_count") + " புதிய வரன்கள் உள்ளன. உடனே பார்க்க இங்கே கிளிக் செய்யவும்.";
        } else {
            disp = "உங்களுக்கு புதிய வரன்கள் உள்ளன. உடனே பார்க்க இங்கே கிளிக் செய்யவும்.";
        }

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), get_logo());

        final NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.setBigContentTitle(get_app_name());
        bigStyle.setSummaryText("Go To");
        bigStyle.bigText(disp);

        TaskStackBuilder stackBuilder;
        stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(main_activity());
        stackBuilder.addNextIntent(getIntent("noti"));

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Notification.Builder notificationBuilder;
            notificationBuilder = new Notification.Builder(context, PRIMARY_CHANNEL)
                    .setSmallIcon(getSmallIcon())
                    .setLargeIcon(icon)
                    .setAutoCancel(true)
                    .setColor(Color.parseColor("#F2B12F"))
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(get_app_name())
                    .setGroup(disp)
                    .setContentText(disp)
                    .setStyle(bigtext1(get_app_name(), get_app_name(), ""));
            // The fixed id 4 means each new-matches notice on O and later replaces the previous
            // one, while the pre-O branch below uses a clock-derived id.
            notify(4, notificationBuilder);
        } else {
            // compat builder for devices below Android O
            NotificationCompat.Builder notificationbuilder;
            notificationbuilder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL);

            int smallIcon = getSmallIcon();
            notificationbuilder.setSmallIcon(smallIcon);
            notificationbuilder.setLargeIcon(icon);
            notificationbuilder.setAutoCancel(true);
            notificationbuilder.setPriority(2);
            notificationbuilder.setColor(Color.parseColor("#F2B12F"));
            notificationbuilder.setContentIntent(resultPendingIntent);
            notificationbuilder.setDefaults(1);
            notificationbuilder.setContentTitle(get_app_name());
            notificationbuilder.setGroup(disp);
            notificationbuilder.setContentText(disp);
            notificationbuilder.setStyle(bigStyle);
            Notification buildNotification = notificationbuilder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int) System.currentTimeMillis(), buildNotification);
        }
    }

    /**
     * Targets the main activity resolved from meta-data; FLAG_ACTIVITY_CLEAR_TOP finishes
     * activities above an existing instance so it comes to the front, and the "noti" extra carries
     * val for it to read.
     */
    public Intent getIntent(String val) {
        Intent intent = new Intent(context, main_activity());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("noti", val);
        return intent;
    }

    /**
     * Builds and posts through the cached manager; only the O-and-later branches route through
     * here.
     */
    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    /**
     * Reads the small icon id from meta-data; Bundle.getInt yields 0 when the key is absent, and
     * the bundled drawable is used only when the package lookup itself fails.
     */
    public int getSmallIcon() {
        int icon = 0;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            icon = info.metaData.getInt("brinoria.matrimony_lib.NOTI_ICON");
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            icon = R.drawable.mat_ic_stat_name;
        }
        return icon;
    }

    /**
     * Same lookup for the title; when the key is absent, getString returns null and the fallback
     * title is not used.
     */
    public String get_app_name() {
        String icon = "";
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            icon = info.metaData.getString("brinoria.matrimony_lib.NOTI_TITLE");
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            icon = "Acme Weddings";
        }
        return icon;
    }

    /**
     * Same pattern for the large logo drawable id.
     */
    public int get_logo() {
        int icon = 0;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            icon = info.metaData.getInt("brinoria.matrimony_lib.NOTI_LOGO");
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            icon = R.drawable.mat_raldatix_logo;
        }
        return icon;
    }

    // resolves the host app's main activity from the manifest meta-data
    public Class main_activity() {

        Mat_SharedPreference sharedPreference = new Mat_SharedPreference();

        String mainActivities;
        String mainActivities1 = "";
        try {
            // The meta-data value must be a fully qualified class name, because Class.forName
            // below needs one.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            mainActivities = ai.metaData.getString("brinoria.matrimony_lib.MAIN_CLASS");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            System.out.println("---------activity catch" + e.getMessage());
            mainActivities = mainActivities1;
        }

        System.out.println("-------activity" + mainActivities);
        try {
            // If the named class cannot be loaded, null is returned, and callers hand that
            // straight to the task stack and intent.
            return Class.forName(mainActivities);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
