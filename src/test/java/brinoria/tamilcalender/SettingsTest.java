/*
 * Drives Settings as the home's more section reaches it: EspFragment is hosted in a bare
 * FragmentActivity, its Settings button is clicked, and the started Set_Fragment activity is built
 * from that intent. Each choice is checked in the stored preferences and again on a freshly opened
 * Settings, since every openSettings call builds a new screen over the same stored state. Pushes
 * are fed straight to MyFirebaseMessagingService to see what the notification switches let
 * through.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;
import tabs.EspFragment;

/** Settings (Set_Fragment) as the home's "more" section opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() {
        // Gives every MediaPlayer data source a 500 ms length and no preparation delay, so any
        // player the screen creates can be prepared under Robolectric without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** The home's "more" section, its Settings entry tapped, and the screen it starts. */
    private Set_Fragment openSettings() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EspFragment section = new EspFragment();
        // commitNow attaches the fragment at once, so its view exists before section_items is
        // searched.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, section).commitNow();
        LinearLayout entries = section.requireView().findViewById(R.id.section_items);
        // Each child of section_items is cast to Button and compared on its text, so any other
        // kind of child fails the cast; the loop does not stop, so each match is clicked.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((Button) entries.getChildAt(i)).getText().toString().equals("Settings")) {
                entries.getChildAt(i).performClick();
            }
        }
        // The click must have started Set_Fragment, and that intent is reused to build it.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Set_Fragment.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Set_Fragment.class, started).setup().get();
    }

    /**
     * Searches depth first and returns the first RadioGroup it meets, or null when the tree holds
     * none.
     */
    private static RadioGroup radioGroupIn(View view) {
        if (view instanceof RadioGroup) {
            return (RadioGroup) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioGroup found = radioGroupIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void push(String heading) {
        // A data-only message whose title and bm are the heading and whose text is the heading
        // plus " message".
        Map<String, String> data = new HashMap<>();
        data.put("message", heading + " message");
        data.put("title", heading);
        data.put("date", "15-12-2026");
        data.put("time", "06:00");
        data.put("type", "s");
        data.put("bm", heading);
        data.put("ntype", "bs");
        data.put("url", "");
        data.put("pac", "no");
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("calendar@fcm.example").setData(data).build());
    }

    @Test
    public void switchingOffNotificationsKeepsPushesInTheInboxWithoutNotifying() {
        Set_Fragment settings = openSettings();
        // Both switches start on for a new user.
        assertTrue(settings.notiSwitch.isChecked());
        assertTrue(settings.notiDailySwitch.isChecked());

        settings.notiSwitch.performClick();
        settings.notiDailySwitch.performClick();
        push("Amavasai");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With both switches off, the push posts nothing, yet it still lands as one row in
        // noti_cal of myDB.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        try (Cursor c = app.openOrCreateDatabase("myDB", 0, null).rawQuery("select bm from noti_cal", null)) {
            assertEquals(1, c.getCount());
        }

        Set_Fragment again = openSettings();
        // A fresh Settings reads both switches back off, so the choice is stored, not only held by
        // the views.
        assertFalse(again.notiSwitch.isChecked());
        assertFalse(again.notiDailySwitch.isChecked());
        again.notiSwitch.performClick();
        // With notiSwitch on again and the daily switch still off, the next push posts exactly one
        // notification.
        push("Pournami");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void pickedSoundIsKeptAndCancelOrOkWithoutAChoiceKeepTheOldOne() {
        Set_Fragment settings = openSettings();
        TextView label = settings.findViewById(R.id.sundd);
        assertEquals("DEFAULT", label.getText().toString());

        label.performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        RadioGroup choices = radioGroupIn(picker.getWindow().getDecorView());
        // The picker holds 8 radio buttons; check takes a view id, so 3 here is the button whose
        // id is 3.
        assertEquals(8, choices.getChildCount());
        choices.check(3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK keeps the choice: the label reads "Sound - 3" and sund_chk1 holds 3.
        assertEquals("Sound - 3", label.getText().toString());
        assertEquals(3, prefs.getInt2(app, "sund_chk1"));

        label.performClick();
        picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        choices = radioGroupIn(picker.getWindow().getDecorView());
        // Reopening starts from the stored choice, 3.
        assertEquals(3, choices.getCheckedRadioButtonId());
        choices.check(6);
        // Cancel drops the pending 6, so sund_chk1 stays 3.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, prefs.getInt2(app, "sund_chk1"));

        // Ok without a new choice keeps the stored one
        label.performClick();
        picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, prefs.getInt2(app, "sund_chk1"));
        // A new Settings screen labels the stored sound the same way.
        assertEquals("Sound - 3", ((TextView) openSettings().findViewById(R.id.sundd)).getText().toString());
    }

    @Test
    public void districtAndTopicButtonsOpenTheFilterOnlyWhenOnline() {
        Set_Fragment settings = openSettings();
        // The tags "211" and "204" find the district and topics buttons.
        View district = settings.getWindow().getDecorView().findViewWithTag("211");
        View topics = settings.getWindow().getDecorView().findViewWithTag("204");

        district.performClick();
        assertEquals(Filter_Activity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Each button records its kind in filters_action and starts Filter_Activity.
        assertEquals("district", prefs.getString2(app, "filters_action"));
        topics.performClick();
        assertEquals(Filter_Activity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("topics", prefs.getString2(app, "filters_action"));

        // With no active network, district starts nothing, filters_action keeps the last value
        // "topics", and the check-connection toast shows instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        district.performClick();
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
        assertEquals("topics", prefs.getString2(app, "filters_action"));
        assertEquals("இணைய தள சேவையை சரிபார்க்கவும் ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openScreenPictureAndCalendarLayoutChoicesAreKept() {
        Set_Fragment settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.img1_ok).getVisibility());

        settings.findViewById(R.id.relg_3).performClick();
        // relg_3 stores 2 in open_or_eixt and moves the tick from img1_ok to img3_ok; a fresh
        // screen shows the same.
        assertEquals(2, prefs.getInt2(app, "open_or_eixt"));
        assertEquals(View.GONE, settings.findViewById(R.id.img1_ok).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.img3_ok).getVisibility());

        Set_Fragment again = openSettings();
        assertEquals(View.GONE, again.findViewById(R.id.img1_ok).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.img3_ok).getVisibility());
        // Before any layout choice, option1Radio is the checked one.
        assertTrue(again.option1Radio.isChecked());

        // the calendar layout row saves its choice and closes the screen
        again.findViewById(R.id.opti_2_lay).performClick();
        // opti_2_lay stores 2 in grid_type and 1 in change, then finishes the screen; the next
        // Settings opens with option2Radio checked.
        assertEquals(2, prefs.getInt2(app, "grid_type"));
        assertEquals(1, prefs.getInt2(app, "change"));
        assertTrue(again.isFinishing());
        assertTrue(openSettings().option2Radio.isChecked());
    }
}
