package brinoria.tamilcalender;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import fragments.ItemSection;
import fragments.MainSection;
import fragments.MenuSection;
import fragments.ToolSection;

import home.ReferrerHandler;
import home.ReferrerTask;
import home.FeedbackTextWatcher;
import home.TrackerPostClickListener;
import home.DownloadConfirmClickListener;
import home.RateDialogClickListener;
import home.FeedbackDismissListener;
import home.RateDismissListener;
import home.ShakarItemClickListener;
import home.TrackerPdfClickListener;
import home.MainClickListener;
import home.ShakarClickListener;
import home.PrefsStore;

import adcallback.AdCallback;
import adcallback.AdCallbackOwner;
import admanager.AdManager;
import badge.NotificationBadge;
import base.BaseActivity;
import dialogs.RatePromptDismissListener;
import dismiss.CancelClickListener;
import dismiss.CloseClickListener;
import feedback.FeedbackSendClickListener;
import mediation.AdMediator;
import prompt.RateDialogSwitchListener;
import rating.FeedbackOpenClickListener;
import review.RateFeedbackClickListener;
import ui.DialogViews;
import java.util.Calendar;

/**
 * Home screen activity. It hosts the four sections, owns the ad callback and the notes databases,
 * and receives the install-referrer result.
 */
public class Main_open_new extends BaseActivity implements InstallReferrerStateListener, AdCallbackOwner,
        MainSection.Host, MenuSection.Host, ToolSection.Host, ItemSection.Host {

    public SQLiteDatabase database, database_3;
    public InstallReferrerClient mReferrerClient;
    public AdManager adHelper;
    public static PrefsStore prefs;
    public String referrer_source = "", referrer_medium = "", referrer_comp = "";
    public AdCallback calendarHelper;
    public AdMediator adMediator;
    public int pos = 0;
    public Button tv, tv2;
    public BottomNavigationView bottomNavigation;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public AdCallback getAdController() {
        return calendarHelper;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        Button button;
        Button button2;
        // Every branch for the back key returns true, so the system never handles it here.
        if (i == KeyEvent.KEYCODE_BACK) {

            // On any other tab, back returns to the home tab instead of leaving.
            if (bottomNavigation.getSelectedItemId() != R.id.navigation_home) {
                bottomNavigation.getMenu().findItem(R.id.navigation_home).setChecked(true);
                showTab("Home_Fragment");
            } else {
                // The first back press on the home tab only warns; the next one prompts for a rating or leaves
                if (pos == 0) {
                    pos = pos + 1;
                    CommonUtils.showToast(Main_open_new.this, "Press one more time to exit");
                } else {

                    // All three dialogs are built and cross-wired before any is shown: rate, rate1
                    // and send_feedback. Only the first is shown directly; the listeners move
                    // between them.
                    final Dialog dialog4 = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog4.setCancelable(true);
                    dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog4.setContentView(R.layout.rate);
                    Button button6 = (Button) dialog4.findViewById(R.id.button2);
                    Button button7 = (Button) dialog4.findViewById(R.id.button1);

                    Dialog dialog5 = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog5.setContentView(R.layout.rate1);
                    button = (Button) DialogViews.findView(0, dialog5.getWindow(), dialog5, R.id.button2);
                    button2 = (Button) dialog5.findViewById(R.id.button1);
                    Dialog dialog6 = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog6.setContentView(R.layout.send_feedback);
                    TextView textView = (AppCompatTextView) DialogViews.findView(0, dialog6.getWindow(), dialog6, R.id.polcy_txt);
                    Button button8 = (AppCompatButton) dialog6.findViewById(R.id.btnSend);

                    final AppCompatEditText editTextfeed = (AppCompatEditText) dialog6.findViewById(R.id.editText1);
                    final AppCompatEditText editTextemail = (AppCompatEditText) dialog6.findViewById(R.id.mail_txt);
                    final AppCompatEditText ed = (AppCompatEditText) dialog6.findViewById(R.id.num_txt);
                    ed.requestFocus();

                    textView.setOnClickListener(new MainClickListener(this, 0));
                    editTextfeed.addTextChangedListener(new FeedbackTextWatcher(this, editTextfeed));

                    button8.setOnClickListener(new FeedbackSendClickListener(this, ed, dialog6, editTextfeed, editTextemail));
                    button.setOnClickListener(new RateDialogClickListener(this, dialog5, 0));
                    button2.setOnClickListener(new FeedbackOpenClickListener(this, dialog6, dialog5));

                    button6.setOnClickListener(new RateDialogSwitchListener(this, dialog4, dialog5));
                    button7.setOnClickListener(new RateFeedbackClickListener(this, dialog4, dialog6));
                    dialog5.setOnDismissListener(new RatePromptDismissListener(this));
                    dialog4.setOnDismissListener(new RateDismissListener(this));
                    dialog6.setOnDismissListener(new FeedbackDismissListener(this, 0));
                    // When no rating prompt is due and the "add_remove" flag is false with an ad
                    // manager present, the ad is shown and the activity is not finished here. In
                    // every other case it finishes.
                    if (CommonUtils.shouldAskRating(this)) {
                        dialog4.show();
                    } else {
                        if (!Main_open_new.prefs.getBoolean(this, "add_remove") && adHelper != null) {
                            adHelper.show(this);
                            return true;
                        }
                        finish();
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle data = new Bundle();
        data.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Home_Screen_New");
        data.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        firebaseAnalytics.logEvent("screen_view", data);
        // Counts rows whose isclose is '0'. The badge shows the exact count up to 9 and "9+" above
        // that, so 12 rows show "9+" and 5 show "5". With no rows the view is hidden and the count
        // reset to 0.
        Cursor cursor = database.rawQuery("select id from noti_cal where isclose = '0'", null);
        if (cursor.getCount() != 0) {
            NotificationBadge.get(Main_open_new.this).setCount(cursor.getCount());
            tv.setVisibility(View.VISIBLE);
            if (cursor.getCount() > 9) {
                tv.setText("9+");
            } else {
                tv.setText("" + cursor.getCount());
            }
        } else {
            tv.setVisibility(View.GONE);
            NotificationBadge.get(Main_open_new.this).setCount(0);
        }

        // Same cap for reminders: more than 9 rows show "9+". No badge count is set for this one.
        Cursor cursor2 = database_3.rawQuery("select id from notes where isremaind = '1'", null);
        if (cursor2.getCount() != 0) {
            tv2.setVisibility(View.VISIBLE);
            if (cursor2.getCount() > 9) {
                tv2.setText("9+");
            } else {
                tv2.setText("" + cursor2.getCount());
            }

        } else {
            tv2.setVisibility(View.GONE);
        }
        // A failure here is only logged, so the migration and rescheduling below still run.
        try {
            syncNotifyMarks();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Copies the notes of the old table into the notes database, then drops the old table
        System.out.println("notes_move : Call");
        try {
            int i;
            Cursor cursor3 = database.rawQuery("select * from notes order by id asc", null);

            if (cursor3.getCount() != 0) {
                System.out.println("notes_move : notes count " + cursor3.getCount());

                for (i = 0; i < cursor3.getCount(); i++) {
                    cursor3.moveToPosition(i);
                    System.out.println("notes_move : Insert - " + i);

                    // The old table lacks several columns of the notes database, so those are
                    // filled with "-" or "0". des, date, time, day, month, year, isremaind and
                    // isclose come over as stored.
                    CommonUtils.insertNote(database_3, "-", cursor3.getString(cursor3.getColumnIndex("des")),
                            cursor3.getString(cursor3.getColumnIndex("date")), cursor3.getString(cursor3.getColumnIndex("time"))
                            , cursor3.getString(cursor3.getColumnIndex("day")), cursor3.getString(cursor3.getColumnIndex("month")), cursor3.getString(cursor3.getColumnIndex("year")),
                            cursor3.getString(cursor3.getColumnIndex("isremaind")), "-", "-", "0", "0"
                            , "0", "0", cursor3.getString(cursor3.getColumnIndex("isclose")));
                }
            }
            // The drop runs only after every row is copied, so the data always sits in one of the
            // two tables. Once the table is gone, the select above throws SQLiteException on each
            // later resume and is caught, so the copy happens once. If an insert throws
            // SQLiteException, the drop is skipped and the next resume copies every row again,
            // including those already inserted.
            database.execSQL("DROP TABLE notes");
        } catch (android.database.sqlite.SQLiteException e) {
            System.out.println("notes_move : Exception " + e);

        }
        System.out.println("notes_move : Finish");

        // Sets alarms again for open reminders that are still in the future
        try {
            Cursor cursor3 = database_3.rawQuery("select *  from notes where isclose='0' and isremaind = '1'", null);

            if (cursor3.getCount() != 0) {

                for (int i = 0; i < cursor3.getCount(); i++) {

                    cursor3.moveToPosition(i);
                    // A field that does not parse throws, and the outer catch then ends the loop,
                    // so later reminders in this pass get no alarm.
                    int day = Integer.parseInt(CommonUtils.normalizeDigits(cursor3.getString(cursor3.getColumnIndex("day"))));
                    int month = Integer.parseInt(CommonUtils.normalizeDigits(cursor3.getString(cursor3.getColumnIndex("month"))));
                    int year = Integer.parseInt(CommonUtils.normalizeDigits(cursor3.getString(cursor3.getColumnIndex("year"))));
                    String	time1[] = cursor3.getString(cursor3.getColumnIndex("time")).split(":");

                    // The stored time is "hour:minute", so "18:30" gives dateAsub = 18 (the hour)
                    // and monthAsub = 30 (the minute).
                    int dateAsub = Integer.parseInt(time1[0]);
                    int monthAsub = Integer.parseInt(time1[1]);
                    Calendar calendar2 = Calendar.getInstance();
                    // The stored month is 1-based and Calendar months are 0-based, so month 3
                    // becomes index 2 (March). Seconds are set to 0; milliseconds keep whatever
                    // getInstance() held.
                    calendar2.set(year, month - 1, day, dateAsub, monthAsub, 0);
                    // Reminders whose moment has passed are skipped. Each future one is handed
                    // over with its row id.
                    if (calendar2.compareTo(Calendar.getInstance()) > 0) {
                        AlarmManager alarmManager = new AlarmManager();
                        alarmManager.setAlarm(this, calendar2, cursor3.getInt(cursor3.getColumnIndex("id")));
                    }
                }

            }
            // The cursor is closed only when the loop finishes without an exception.
            cursor3.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        System.out.println("onInstallReferrerSetupFinished");
        System.out.println("InstallReferrerClient responseCode " + responseCode);
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Written only when the referrer service connects.
                prefs.putInt(Main_open_new.this, "referrerCheck", 1);
                System.out.println("Install Referrer conneceted... Successfully");
                System.out.println("Install Referrer conneceted..." + mReferrerClient.isReady());
                ReferrerDetails response = null;
                try {
                    response = mReferrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();
                    boolean instantExperienceLaunched = response.getGooglePlayInstantParam();


                    System.out.println("=== ReferrerDetails_url " + referrerUrl);
                    System.out.println("=== ReferrerDetails_click_time " + referrerClickTime);
                    System.out.println("=== ReferrerDetails_ins_time " + appInstallTime);
                    System.out.println("=== ReferrerDetails_launch " + instantExperienceLaunched);
                    if (referrerUrl != null) {
                        if (referrerUrl.length() > 0) {
                            // Pairs are read by position, not by key: the first is the source, the
                            // second the medium, the third the campaign, and any more are ignored.
                            // The value is taken after the first "=". A pair without "=" is kept
                            // whole, since indexOf gives -1 and the substring starts at 0. For
                            // example, "utm_source=a&utm_medium=123&utm_campaign=c" gives "a",
                            // "123" and "c".
                            String data[] = referrerUrl.split("&");
                            for (int i = 0; i < data.length; i++) {
                                if (i == 0) {
                                    referrer_source = data[i].substring(data[i].indexOf("=") + 1);
                                    System.out.println("Referrer_source===" + referrer_source);
                                    if (referrer_source == null)
                                        referrer_source = "";
                                } else if (i == 1) {
                                    referrer_medium = data[i].substring(data[i].indexOf("=") + 1);
                                    System.out.println("Referrer_medium===" + referrer_medium);
                                    if (referrer_medium != null) {
                                        boolean isNumber = true;
                                        try {
                                            Integer.parseInt(referrer_medium);
                                        } catch (NumberFormatException e) {
                                            isNumber = false;
                                        }
                                        // A numeric medium is a referring user id; any other medium is kept
                                        if (isNumber) {
                                            final String ref_user_id = referrer_medium;

                                            final SharedPreferences Preference;
                                            SharedPreferences.Editor Ed;

                                            Preference = getSharedPreferences("matrimony", MODE_PRIVATE);
                                            Ed = Preference.edit();
                                            Ed.putString("ref_user_id", ref_user_id);
                                            Ed.commit();
                                        } else {
                                            // Skips the reset below, so a non-numeric medium keeps
                                            // its value for the report.
                                            continue;
                                        }
                                    }
                                    // A numeric medium is stored in the "matrimony" preferences
                                    // and then cleared, so "123" is saved as ref_user_id and sent
                                    // as an empty medium.
                                    referrer_medium = "";
                                } else if (i == 2) {
                                    referrer_comp = data[i].substring(data[i].indexOf("=") + 1);
                                    System.out.println("Referrer_comp===" + referrer_comp);
                                    if (referrer_comp == null)
                                        referrer_comp = "";
                                }
                            }
                        }
                        // Without a network the parsed values are not sent at this point. The
                        // handler is bound to the looper of the thread running this callback.
                        if (CommonUtils.isNetworkAvailable(this)) {
                            ReferrerHandler referrerHandler = new ReferrerHandler(Main_open_new.this, Looper.myLooper());
                            new ReferrerTask(Main_open_new.this, referrer_source, referrer_medium,
                                    referrer_comp, this, referrerHandler).start();
                        }

                    } else {
                        System.out.println("=== Referrer URL NULL");
                    }

                } catch (RemoteException e) {
                    e.printStackTrace();
                    System.out.println("=== error " + e.getMessage());
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                System.out.println("FEATURE_NOT_SUPPORTED");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                System.out.println("SERVICE_UNAVAILABLE");
                break;
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                System.out.println("DEVELOPER_ERROR");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                System.out.println("SERVICE_DISCONNECTED");
                break;
            default:
                System.out.println("RESPONSE CODE NOT FOUND");
                break;
        }
        // The connection is closed after every response code, whether or not the details were
        // read.
        mReferrerClient.endConnection();
    }

    /**
     * Three-entry menu dialog. Its back_card takes the current theme color.
     */
    public void showShakarDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.shakar_lay);
        LinearLayout linearLayout5 = dialog.findViewById(R.id.back_card);
        LinearLayout layy = dialog.findViewById(R.id.layy);
        LinearLayout layy1 = dialog.findViewById(R.id.layy1);
        LinearLayout layy2 = dialog.findViewById(R.id.layy2);

        layy.setOnClickListener(new ShakarClickListener(this, 3));
        layy1.setOnClickListener(new MainClickListener(this, 1));
        layy2.setOnClickListener(new ShakarItemClickListener(this, 1));
        linearLayout5.setBackgroundColor(CommonUtils.getThemeColor(this));
        dialog.show();
    }


    /**
     * Dialog with two cards and a close button; both title views take the theme color.
     */
    public void showTrackerDialog2() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.tracker_lay1);

        RelativeLayout tit_lay = dialog.findViewById(R.id.tit_lay);
        TextView title = dialog.findViewById(R.id.textView1);

        CardView pdf = dialog.findViewById(R.id.card1);
        CardView post = dialog.findViewById(R.id.card2);

        Button close_but = dialog.findViewById(R.id.close_but);

        title.setText("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0ba4\u0bb2\u0bc8\u0baa\u0bcd\u0baa\u0bc1 / \u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf");

        close_but.setOnClickListener(new CloseClickListener(dialog, 10));

        title.setBackgroundColor(CommonUtils.getThemeColor(this));
        tit_lay.setBackgroundColor(CommonUtils.getThemeColor(this));

        post.setOnClickListener(new TrackerPostClickListener(this, 1));

        pdf.setOnClickListener(new TrackerPdfClickListener(this, 1));

        dialog.show();
    }

    /**
     * typeB picks the message text and is passed on to the confirm listener.
     */
    public void showInfoDialog2(final int typeB) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        Button yesBut = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button noBut = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView text = (AppCompatTextView) dialog.findViewById(R.id.textt);
        TextView title = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        CardView yescard = dialog.findViewById(R.id.cancel_card);
        CardView nocard = dialog.findViewById(R.id.ok_card);
        yescard.setVisibility(View.VISIBLE);

        yesBut.setText("ஆம்");
        noBut.setText("இல்லை");

        yescard.setCardBackgroundColor(CommonUtils.getThemeColor(this));
        nocard.setCardBackgroundColor(CommonUtils.getThemeColor(this));
        title.setBackgroundColor(CommonUtils.getThemeColor(this));
        // 0 and 1 select their own message; any other value falls to the third.
        text.setText(typeB == 0 ? "\u0bb5\u0bbe\u0bb4\u0bcd\u0ba4\u0bcd\u0ba4\u0bc1\u0b95\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 \u0b92\u0bb0\u0bc1 \u0bae\u0bc1\u0bb1\u0bc8 \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bcd 1.93 MB \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd" : typeB == 1 ? "\u0b95\u0bc1\u0bb4\u0ba8\u0bcd\u0ba4\u0bc8\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 \u0b92\u0bb0\u0bc1 \u0bae\u0bc1\u0bb1\u0bc8 \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bcd 6.03 MB \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd" : "\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bb1\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 \u0b92\u0bb0\u0bc1 \u0bae\u0bc1\u0bb1\u0bc8 \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bcd 4.40 MB \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd");


        noBut.setOnClickListener(new CancelClickListener(dialog, 14));
        yesBut.setOnClickListener(new DownloadConfirmClickListener(this, dialog, typeB));

        dialog.show();
    }
}
