package brinoria.tamilcalender;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import adapters.MainPagerAdapter;
import ads.AdCallbackOwner;
import base.BaseActivity;
import components.AppComponent;
import dialogs.RateLaterClickListener;
import feedback.FeedbackSendClickListener;
import flashh.FlashlightIntentService;
import handlers.ConfirmSendClickListener;
import handlers.EnterNumberClickListener;
import handlers.FeedbackSentRunnable;
import handlers.FirstOptionCheckListener;
import handlers.InfoDialogClickListener;
import handlers.PrivacyClickListener;
import handlers.RateClickListener;
import handlers.RefreshListener;
import handlers.SecondOptionCheckListener;
import handlers.SixOptionCheckListener;
import handlers.ThirdOptionCheckListener;
import options.FeedbackOptionSendListener;
import sharing.ShareOptionSendListener;
import tabs.CalendarFragment;
import tabs.EspFragment;
import tabs.GalleryFragment;
import tabs.MusicFragment;
import widgets.CloseButtonListener;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Main_open_new extends BaseActivity
        implements InstallReferrerStateListener,
        AdCallbackOwner,
        CalendarFragment.Callback,
        GalleryFragment.Callback,
        EspFragment.Callback,
        MusicFragment.Callback {

    public SQLiteDatabase database;
    public SQLiteDatabase backupDatabase;
    public AppComponent appComponent;
    public FirebaseAnalytics firebaseAnalytics;

    public final List<Fragment> fragments = new ArrayList<>();

    /**
     * The same value fills item_id, item_name and content_type.
     */
    public void logSelectContent(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", param);
        bundle.putString("item_name", param);
        bundle.putString("content_type", param);
        firebaseAnalytics.logEvent("select_content", bundle);
    }

    public void sendFeedbackInBackground(String feedback, String email, String name) {
        // Bound to the calling thread's looper, so the caller must be on a thread that has one,
        // such as the UI thread.
        Handler uiHandler = new Handler(Looper.myLooper()) {
            private static final int NONE = 0;

            @Override
            public void handleMessage(Message msg) {
                runOnUiThread(FeedbackSentRunnable.INSTANCE);
            }
        };
        Thread backgroundThread = new Thread() {
            @Override
            public void run() {
                try {
                    sendFeedback(feedback, email, name, "Tamil_Calendar");
                } catch (Exception ex) {
                }
                // Sent whether sendFeedback returned or threw, so the completion runnable always
                // runs.
                uiHandler.sendEmptyMessage(0);
            }
        };
        backgroundThread.start();
        // Shown as soon as the thread starts, before the request has finished or even begun.
        CommonUtils.showToast(this, "கருத்து அனுப்பப்பட்டது, நன்றி");
    }

    /**
     * Returns day-month-year with no padding: the 5th of January gives "5-1-" followed by the
     * year.
     */
    public String getTodayDate() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        sb.append(day);
        sb.append("-");
        // Calendar.MONTH counts from 0, so 1 is added.
        sb.append(month + 1);
        sb.append("-");
        sb.append(year);
        return sb.toString();
    }

    /**
     * Returns year-month-day. Month and day pass through CommonUtils.formatDatePart. Calendar.add
     * rolls across month and year ends, so an offset of -1 on the 1st gives the last day of the
     * previous month.
     */
    public String getDateWithOffset(int offset) {
        Calendar cal = Calendar.getInstance();
        if (offset != 0) {
            cal.add(Calendar.DAY_OF_MONTH, offset);
        }
        // Calendar.MONTH is zero-based, so January arrives as 0 and is written as 1.
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("-");

        StringBuilder tb1 = new StringBuilder("");
        tb1.append(month + 1);
        sb.append(CommonUtils.formatDatePart(tb1.toString()));

        sb.append("-");

        StringBuilder tb2 = new StringBuilder("");
        tb2.append(day);
        sb.append(CommonUtils.formatDatePart(tb2.toString()));

        return sb.toString();
    }

    public void showInfoDialog(int type) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        dialog.setCancelable(false);
        Button sendBtn = dialog.findViewById(R.id.btnSend);
        TextView textView = dialog.findViewById(R.id.textt);
        String message;
        // Type 0 asks for a district; any other value asks for a topic.
        if (type == 0) {
            message = "உங்களுக்கு மேலும் சிறப்பான தகவல்களை வழங்க உங்களது மாவட்டத்தை தேர்வு செய்யவும்.";
        } else {
            message = "உங்களுக்கு மேலும் சிறப்பான தகவல்களை வழங்க உங்களுக்கான தலைப்பை தேர்வு செய்யவும்.";
        }
        textView.setText(message);
        sendBtn.setOnClickListener(new InfoDialogClickListener(this, type, dialog, 0));
        // Showing a dialog on a finishing activity has no valid window to attach to, so it is
        // skipped.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void showConfirmDialog(Dialog feedbackDialog, AppCompatEditText editText1, AppCompatEditText editText2, String message, String type, int mode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("அறிவிப்பு");
        builder.setMessage("உங்களது மொபைல் எண் இருந்தால் உங்களை தொடர்புகொண்டு செயலியில் ஏற்படும் சந்தேகங்கள் மற்றும் பிரச்சனைகளை சரி செய்ய ஏதுவாக இருக்கும்.");
        builder.setNegativeButton("எண்ணை உள்ளிட", EnterNumberClickListener.INSTANCE);
        builder.setPositiveButton("அனுப்புக", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns a button only after show(). A listener set directly on the button
        // replaces the builder's auto-dismiss, so ConfirmSendClickListener receives the dialog in
        // order to close it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new ConfirmSendClickListener(this, editText1, editText2, message, type, mode, feedbackDialog, dialog)
        );
    }

    // Copies marked notifications into notify_saved, mirrors that table into the backup database,
    // then clears it locally.
    public void syncNotifyMarks() {
        // Copies marked rows into notify_saved first, mirrors the whole table into the backup, and
        // deletes locally only after that, so no row is lost between the two databases.
        System.out.println("markdata_update ");
        Cursor cursor = database.rawQuery("select a.*,b.* from noti_cal a,notify_mark b where a.id = b.id order by b.uid desc", null);
        if (cursor.getCount() != 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // A row counts as already saved when both title and message match; the id is not
                // compared. The bm column of noti_cal becomes title.
                Cursor chk = database.rawQuery(
                        "select * from notify_saved where  title = ? and message = ?",
                        new String[]{
                                String.valueOf(cursor.getString(cursor.getColumnIndex("bm"))),
                                String.valueOf(cursor.getString(cursor.getColumnIndex("message")))});
                if (chk.getCount() == 0) {
                    database.execSQL("INSERT INTO notify_saved(id,title,message) values (?,?,?);",
                            new Object[]{
                                    String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))),
                                    String.valueOf(cursor.getString(cursor.getColumnIndex("bm"))),
                                    String.valueOf(cursor.getString(cursor.getColumnIndex("message")))});
                }
                chk.close();
            }
        }
        Cursor cursor2 = database.rawQuery("select * from notify_saved", null);
        if (cursor2.getCount() != 0) {
            for (int j = 0; j < cursor2.getCount(); j++) {
                cursor2.moveToPosition(j);
                System.out.println("markdata_update " + j);
                // Each row is inserted into the backup with no existence check; only the local
                // copy step above compares title and message.
                backupDatabase.execSQL("INSERT INTO notify_saved(id,title,message) values (?,?,?);",
                        new Object[]{
                                String.valueOf(cursor2.getInt(cursor2.getColumnIndex("id"))),
                                String.valueOf(cursor2.getString(cursor2.getColumnIndex("title"))),
                                String.valueOf(cursor2.getString(cursor2.getColumnIndex("message")))});
            }
        }
        // Runs after the mirror loop, so notify_saved is empty when this method returns and the
        // next call starts from the marked rows alone.
        database.execSQL("delete from notify_saved");
    }

    public void showRateDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.rate1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button btnYes = dialog.findViewById(R.id.button2);
        Button btnNo = dialog.findViewById(R.id.button1);
        btnYes.setOnClickListener(new RateClickListener(this, dialog));
        btnNo.setOnClickListener(new RateLaterClickListener(dialog, 11));
        dialog.show();
    }

    /**
     * The argument must be non-null, because length() is called on it. An empty string keeps the
     * header text from the layout.
     */
    public void showFeedbackDialog(String isFromFor_video) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.send_feedback);
        Button sendBtn = dialog.findViewById(R.id.btnSend);
        TextView header = dialog.findViewById(R.id.textView1);
        if (isFromFor_video.length() > 0) {
            header.setText(isFromFor_video);
        }
        TextView privacy = dialog.findViewById(R.id.polcy_txt);
        AppCompatEditText nameEdit = dialog.findViewById(R.id.editText1);
        AppCompatEditText emailEdit = dialog.findViewById(R.id.mail_txt);
        AppCompatEditText mobileEdit = dialog.findViewById(R.id.num_txt);
        mobileEdit.requestFocus();
        privacy.setOnClickListener(new PrivacyClickListener(this, 4));

        sendBtn.setOnClickListener(new FeedbackSendClickListener(
                this, mobileEdit, dialog, nameEdit, emailEdit, isFromFor_video));

        dialog.show();
    }

    public void showFeedbackOptionsDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.send_feedback1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button sendBtn = dialog.findViewById(R.id.btnSend);
        TextView title = dialog.findViewById(R.id.textView1);
        CardView card = dialog.findViewById(R.id.butcard);
        RadioButton rb1 = dialog.findViewById(R.id.rdbut1);
        RadioButton rb2 = dialog.findViewById(R.id.rdbut2);
        RadioButton rb3 = dialog.findViewById(R.id.rdbut3);
        RadioButton rb4 = dialog.findViewById(R.id.rdbut4);
        RadioButton rb5 = dialog.findViewById(R.id.rdbut5);
        RadioButton rb6 = dialog.findViewById(R.id.rdbut6);
        Button closeBtn = dialog.findViewById(R.id.close_but);
        title.setBackgroundColor(CommonUtils.getThemeColor(this));
        card.setCardBackgroundColor(CommonUtils.getThemeColor(this));
        // With the close button hidden, the dialog can be left only by sending or by the default
        // back or outside-touch cancel.
        closeBtn.setVisibility(View.GONE);
        rb1.setOnCheckedChangeListener(new SixOptionCheckListener(rb2, rb3, rb4, rb5, rb6, rb1, 6));
        rb2.setOnCheckedChangeListener(new SixOptionCheckListener(rb2, rb1, rb3, rb4, rb5, rb6, 7));
        rb3.setOnCheckedChangeListener(new SixOptionCheckListener(rb3, rb2, rb1, rb4, rb5, rb6, 8));
        rb4.setOnCheckedChangeListener(new SixOptionCheckListener(rb4, rb2, rb3, rb1, rb5, rb6, 9));
        rb5.setOnCheckedChangeListener(new SixOptionCheckListener(rb5, rb2, rb3, rb4, rb1, rb6, 10));
        rb6.setOnCheckedChangeListener(new SixOptionCheckListener(rb5, rb2, rb3, rb4, rb1, rb6, 11));
        sendBtn.setOnClickListener(new FeedbackOptionSendListener(this, rb1, rb2, rb3, rb4, rb6, dialog, rb5));
        dialog.show();
    }

    /**
     * The name passed from sendFeedbackInBackground arrives here as subj and is posted as
     * feedtype. Only feedback and subject are URL-encoded; an IOException leaves nothing posted
     * and nothing reported.
     */
    public void sendFeedback(String feedback, String email, String subj, String source) {
        try {
            RefreshListener refreshListener = new RefreshListener();
            String encodedFeedback = URLEncoder.encode(feedback, "UTF-8");
            String encodedSubject = URLEncoder.encode(subj, "UTF-8");
            ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<>();
            HashMap postData = new HashMap();
            postData.put("type", source);
            postData.put("feedback", encodedFeedback);
            postData.put("feedtype", encodedSubject);
            postData.put("email", email);
            postData.put("vcode", "" + CommonUtils.getVersionCode(this));
            postData.put("model", CommonUtils.getDeviceModel());
            nameValuePairs.add(postData);
            String response = refreshListener.post("https://feedback.example/apps/appfeedback.php", nameValuePairs);
            System.out.println("response : " + response);
        } catch (IOException e) {
        }
    }

    /**
     * List order sets the tab positions: 0 calendar, 1 music, 2 gallery, 3 esp. Clearing first
     * keeps repeated calls from growing the list.
     */
    public final void setupViewPager(ViewPager2 viewPager) {
        fragments.clear();
        CalendarFragment calendarFragment = new CalendarFragment();
        fragments.add(calendarFragment);
        MusicFragment musicFragment = new MusicFragment();
        fragments.add(musicFragment);
        GalleryFragment galleryFragment = new GalleryFragment();
        fragments.add(galleryFragment);
        EspFragment espFragment = new EspFragment();
        fragments.add(espFragment);

        MainPagerAdapter adapter = new MainPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        // Opens on the calendar tab without a scroll animation.
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Reuses the feedback options layout and hides the last three choices, leaving three share
     * options.
     */
    public void showOptionsDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.send_feedback1);
        Button sendBtn = dialog.findViewById(R.id.btnSend);
        TextView header = dialog.findViewById(R.id.textView1);
        CardView card = dialog.findViewById(R.id.butcard);
        RadioButton rb1 = dialog.findViewById(R.id.rdbut1);
        RadioButton rb2 = dialog.findViewById(R.id.rdbut2);
        RadioButton rb3 = dialog.findViewById(R.id.rdbut3);
        RadioButton rb4 = dialog.findViewById(R.id.rdbut4);
        RadioButton rb5 = dialog.findViewById(R.id.rdbut5);
        RadioButton rb6 = dialog.findViewById(R.id.rdbut6);
        Button closeBtn = dialog.findViewById(R.id.close_but);
        RelativeLayout layout = dialog.findViewById(R.id.tit_lay);
        rb4.setVisibility(View.GONE);
        rb5.setVisibility(View.GONE);
        rb6.setVisibility(View.GONE);
        header.setText("உங்களது நண்பர்களுக்கு சொல்லுங்கள்");
        rb1.setText("இன்றைய காலண்டரை பகிர");
        rb2.setText("இன்றைய ராசிபலனை பகிர");
        rb3.setText("செயலியை பகிர");
        closeBtn.setOnClickListener(new CloseButtonListener(dialog, 12));
        header.setBackgroundColor(CommonUtils.getThemeColor(this));
        card.setCardBackgroundColor(CommonUtils.getThemeColor(this));
        layout.setBackgroundColor(CommonUtils.getThemeColor(this));
        rb1.setOnCheckedChangeListener(new FirstOptionCheckListener(rb2, rb3, rb1, 1));
        rb2.setOnCheckedChangeListener(new SecondOptionCheckListener(rb2, rb1, rb3, 1));
        rb3.setOnCheckedChangeListener(new ThirdOptionCheckListener(rb3, rb2, rb1, 1));
        sendBtn.setOnClickListener(new ShareOptionSendListener(
                this, rb1, rb2, rb3, dialog));
        dialog.show();
    }

    /**
     * Reads the service's static state and asks for the opposite, so this method turns the light
     * off if isFlashOn is already true.
     */
    public void toggleFlashlight() {
        boolean flashlightOn = FlashlightIntentService.isFlashOn;
        Intent flashtoggleI = new Intent(getApplicationContext(), FlashlightIntentService.class);
        if (!flashlightOn) {
            flashtoggleI.setAction("flashlight_app.TURN_ON");
        } else {
            flashtoggleI.setAction("flashlight_app.TURN_OFF");
        }
        startService(flashtoggleI);
    }
}
