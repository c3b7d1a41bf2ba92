/*
 * Tests the saved-notification screen, which reads rows from the jobsDB database's noti_cal table
 * that setUp creates if missing and seeds with two unread rows. Each test builds
 * NotificationActivity after its rows are in place, taps a row through LibraryScreensTap.row, and
 * checks the intent that tap started. Each row's type decides the target, and its message field
 * supplies the district, job id or link passed on. Two tests also start the local server and seed
 * it. They build the started activity from the captured intent and poll the main looper until that
 * activity has loaded data or started its own next screen.
 */
package brinoria.jobs.career.jobslibrary.Activity;

import static brinoria.tamilcalender.LibraryScreensTap.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;
import standin.StandInServer;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity;
import brinoria.jobs.career.jobslibrary.employee.activity.Single_Job_View_Activity;
import brinoria.jobs.career.jobslibrary.employer.activity.Dynamic_Employer_Common_Redirect_Activity;

/** Saved notifications: newest first, a tap opens where each leads and marks it read, a chosen one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Kept open so tests can query the rows after taps and check that they were marked read.
     */
    SQLiteDatabase db;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The screen lists what is written here, so the database and table names must match the
        // ones it reads.
        db = context.openOrCreateDatabase("jobsDB", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        // isclose 0 marks both rows unread. A type "s" row carries a job id in message, and a type
        // "dj" row carries a district.
        db.execSQL("insert into noti_cal (title, message, date, time, isclose, type, bm, ntype) values (?, ?, ?, ?, 0, ?, ?, ?)",
                new Object[]{"New driver job", "7", "2026-12-15", "09:00", "s", "Driver", "bi"});
        db.execSQL("insert into noti_cal (title, message, date, time, isclose, type, bm, ntype) values (?, ?, ?, ?, 0, ?, ?, ?)",
                new Object[]{"Jobs in Madurai", "Madurai", "2026-12-16", "10:00", "dj", "Madurai jobs", ""});
    }


    @Test
    public void aTapOpensWhereTheNotificationLeadsAndMarksItRead() {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The row inserted second, with the later date and time, is listed first.
        assertEquals("Jobs in Madurai", screen.messages.get(0).getTitle());
        // The "dj" row opens the job list, with its message placed under district_wise in the
        // serialized "hashMap" extra.
        row(screen.mRecyclerView, 0).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(Dynamic_Job_List_Activity.class.getName(), list.getComponent().getClassName());
        assertEquals("Madurai", ((HashMap<?, ?>) list.getSerializableExtra("hashMap")).get("district_wise"));
        // The "s" row opens the single job view, with its message passed as JOB_ID.
        row(screen.mRecyclerView, 1).performClick();
        Intent job = shadowOf(screen).getNextStartedActivity();
        assertEquals(Single_Job_View_Activity.class.getName(), job.getComponent().getClassName());
        assertEquals("7", job.getStringExtra("JOB_ID"));
        // No row is left with isclose 0 after the two taps, so each tap marked its own row read.
        try (Cursor unread = db.rawQuery("select id from noti_cal where isclose = '0'", null)) {
            assertEquals(0, unread.getCount());
        }
    }

    /** The popular employers' section: the jobs of the employers who posted the most. */
    @Test
    public void thePopularEmployersSectionListsTheirJobs() throws Exception {
        StandInServer server = StandInServer.start();
        server.store.clear();
        server.store.insert("jobs", Map.of("id", "7", "title", "Bus Driver", "employer", "City Travels"));
        server.store.insert("jobs", Map.of("id", "8", "title", "Accountant", "employer", "Salem Traders"));
        server.store.insert("jobs", Map.of("id", "9", "title", "Van Driver", "employer", "City Travels"));
        // the list's requests carry the device's id
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1e9c0d");
        // Its later date puts this "cj" row first, so row 0 is the one tapped.
        db.execSQL("insert into noti_cal (title, message, date, time, isclose, type, bm, ntype) values (?, ?, ?, ?, 0, ?, ?, ?)",
                new Object[]{"Popular employers", "homePopularEmp", "2026-12-17", "11:00", "cj", "Popular employers", ""});
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        row(screen.mRecyclerView, 0).performClick();
        // The list screen is built from the exact intent the tap started, so it receives whatever
        // extras the notification set.
        Dynamic_Job_List_Activity list = Robolectric.buildActivity(Dynamic_Job_List_Activity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Up to 200 rounds of a 25 ms sleep and a looper idle, about five seconds, let the server
        // reply reach the list.
        for (int i = 0; i < 200 && list.getDataString().isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("9,7", list.getDataString());
    }

    @Test
    public void anEmployerNotificationOpensTheScreenTheServerNames() throws Exception {
        StandInServer server = StandInServer.start();
        server.store.clear();
        server.store.insert("jobs_users", Map.of("id", "31", "user_type", "EMPLOYER", "token", "t31"));
        Context context = RuntimeEnvironment.getApplication();
        // Wi-Fi is reported as the active network's transport, so any check of the current
        // connection sees the device online.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The stored employer id and token match the "jobs_users" row seeded above.
        new PreferenceStore().putString(context, "employer_id", "31");
        new PreferenceStore().putString(context, "employer_token", "t31");
        // A "jobspro_save" row keeps its link in message; that link must come through as the
        // started intent's data.
        db.execSQL("insert into noti_cal (title, message, date, time, isclose, type, bm, ntype) values (?, ?, ?, ?, 0, ?, ?, ?)",
                new Object[]{"Post your job", "https://jobs.example/employer/post", "2026-12-17", "11:00", "jobspro_save", "", ""});

        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        row(screen.mRecyclerView, 0).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Dynamic_Employer_Common_Redirect_Activity.class.getName(), link.getComponent().getClassName());
        assertEquals(Uri.parse("https://jobs.example/employer/post"), link.getData());

        Dynamic_Employer_Common_Redirect_Activity redirect = Robolectric.buildActivity(Dynamic_Employer_Common_Redirect_Activity.class, link).setup().get();
        Intent next = null;
        // Each round also moves the main looper's clock 100 ms, so callbacks posted with a delay
        // run, not only those already due.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(redirect).getNextStartedActivity();
        }
        assertNotNull(next);
        // No company yet: the employer home server names the company form (still out of the build).
        assertEquals("brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register", next.getComponent().getClassName());
        // The URL extra carries the employer id stored in preferences as a query parameter.
        assertEquals("https://api.example/jobspro/employer/company?employer_id=31", next.getStringExtra("url"));
    }
}
