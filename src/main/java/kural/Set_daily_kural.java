/*
 * Settings screen where the user turns the daily kural notification on or off and picks its time.
 * The checkbox starts from the "kural_vallll" flag, and the time card is visible only while the
 * box is checked. Choosing a time in the picker only updates the hur and min fields and the two
 * labels. Save either stores the time, schedules the alarm through AlarmManager_kural and sets
 * both flags, or, when the box is unchecked, cancels the alarm and clears the flags.
 */
package kural;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.util.StringUtils;

import java.util.Calendar;

import brinoria.tamilcalender.R;

public class Set_daily_kural extends AppCompatActivity {

    public TextView timeText, timeDetailText;
    public Button cancelButton, saveButton;

    public View vieww1;
    public PreferenceStore prefs;
    public CheckBox rem;
    /**
     * Start at 5:00, the same default the receiver uses, and are overwritten by the saved time or
     * the picker.
     */
    public int hur = 5, min = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the platform and the support variants of the no-title request are made, and
        // FLAG_FULLSCREEN hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Touching outside does not close the screen, so it closes only through the save or cancel
        // paths.
        setFinishOnTouchOutside(false);

        setContentView(R.layout.daily_kural_lay);

        prefs = new PreferenceStore();

        timeText = findViewById(R.id.time_txt);
        timeDetailText = findViewById(R.id.timee_txt);
        cancelButton = (Button) findViewById(R.id.cncl_but);
        saveButton = (Button) findViewById(R.id.save_but);
        vieww1 = findViewById(R.id.view1);

        rem = (CheckBox) findViewById(R.id.remaind);

        LinearLayout cardback = findViewById(R.id.txt_lay);
        CardView timeCard = findViewById(R.id.time_card);

        cardback.setBackgroundColor(CalendarUtils.getThemeColor(this));
        cancelButton.setTextColor(CalendarUtils.getThemeColor(this));
        saveButton.setTextColor(CalendarUtils.getThemeColor(this));
        timeCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        timeDetailText.setTextColor(CalendarUtils.getThemeColor(this));
        rem.setTextColor(CalendarUtils.getThemeColor(this));

        if (prefs.getBoolean2(Set_daily_kural.this, "kural_vallll") == false) {
            rem.setChecked(false);
        } else {
            rem.setChecked(true);
        }

        // The label is chosen from both flags here and is never changed afterwards. The listener
        // below only toggles the card's visibility.
        if (rem.isChecked() == false) {
            timeCard.setVisibility(View.GONE);
            if (prefs.getBoolean2(Set_daily_kural.this, "daily_kural_start")) {
                rem.setText("அறிவிப்பை தொடங்க");
            } else {
                rem.setText("அறிவிப்பு நேரத்தை உள்ளிட");
            }
        } else {
            timeCard.setVisibility(View.VISIBLE);
            rem.setText("அறிவிப்பை நீக்க");
        }
        rem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    timeCard.setVisibility(View.VISIBLE);
                } else {
                    timeCard.setVisibility(View.GONE);
                }
            }
        });

        // The saved time is restored only while scheduling is active and both strings are
        // non-empty. Both strings are parsed as integers.
        if (prefs.getBoolean2(Set_daily_kural.this, "daily_kural_start")) {
            if (prefs.getString2(Set_daily_kural.this, "hur_val_kural").length()>0 && prefs.getString2(Set_daily_kural.this, "min_val_kural").length() > 0) {
                timeText.setText(CalendarUtils.formatTime12h(Integer.parseInt(prefs.getString2(Set_daily_kural.this, "hur_val_kural")), Integer.parseInt(prefs.getString2(Set_daily_kural.this, "min_val_kural"))));
                timeDetailText.setText(StringUtils.newBuilderFrom("உங்களது தினசரி குறளுக்கான நேரம் : ").append(CalendarUtils.formatTime12h(Integer.parseInt(prefs.getString2(Set_daily_kural.this, "hur_val_kural")), Integer.parseInt(prefs.getString2(Set_daily_kural.this, "min_val_kural")))).toString());
                hur = Integer.parseInt(prefs.getString2(Set_daily_kural.this, "hur_val_kural"));
                min = Integer.parseInt(prefs.getString2(Set_daily_kural.this, "min_val_kural"));
            }
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rem.isChecked()) {
                    // A label that still reads "Set Time" means no time was loaded or picked, so
                    // save shows a prompt and the screen stays open.
                    if (StringUtils.textEquals(timeText, "Set Time")) {
                        CalendarUtils.showCenteredToast(Set_daily_kural.this, "அறிவிப்பு நேரத்தை உள்ளிடவும்");
                        return;
                    } else {
                        // Stored as decimal strings, so hur 21 and min 5 become "21" and "5",
                        // which the receiver parses back.
                        prefs.putString2(Set_daily_kural.this, "min_val_kural", StringUtils.newBuilderFrom("").append(min).toString());
                        prefs.putString2(Set_daily_kural.this, "hur_val_kural", StringUtils.newBuilderFrom("").append(hur).toString());

                        AlarmManager_kural am = new AlarmManager_kural();

                        try {
                            // A ParseException is only printed, and the flags below are set either
                            // way.
                            am.scheduleAlarm(Set_daily_kural.this, AlarmManager_kural.resolveAlarmDay("" + hur, "" + min), hur, min);
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                        }
                        prefs.putBoolean2(Set_daily_kural.this, "kural_vallll", true);
                        prefs.putBoolean2(Set_daily_kural.this, "daily_kural_start", true);
                        // The toast reuses the detail label's text, which already holds the
                        // 12-hour formatted time.
                        CalendarUtils.showCenteredToast(Set_daily_kural.this, StringUtils.newBuilderFrom("தினம் ஒரு திருக்குறள் - ").append(timeDetailText.getText().toString()).append(" மணியளவில் அறிவிக்கப்படும்").toString());

                    }
                } else {
                    // An unchecked box cancels the alarm only if one is active. Otherwise a prompt
                    // is shown and the screen stays open.
                    if (prefs.getBoolean2(Set_daily_kural.this, "daily_kural_start")) {
                        AlarmManager_kural.cancelAlarm(Set_daily_kural.this);
                        prefs.putBoolean2(Set_daily_kural.this, "kural_vallll", false);
                        prefs.putBoolean2(Set_daily_kural.this, "daily_kural_start", false);
                        CalendarUtils.showCenteredToast(Set_daily_kural.this, "அறிவிப்பு நீக்கப்பட்டது");

                    } else {
                        CalendarUtils.showCenteredToast(Set_daily_kural.this, "அறிவிப்பு நேரத்தை உள்ளிடவும்");
                        return;
                    }
                }

                // Reached only after a save or a cancellation succeeds. Both early returns skip
                // it.
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens at the current time, not the saved one, in 12-hour mode because
                // the last argument is false.
                Calendar mcurrentTime = Calendar.getInstance();
                int currentHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int currentMinute = mcurrentTime.get(Calendar.MINUTE);

                new TimePickerDialog(Set_daily_kural.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker datePicker, int selectedyear, int selectedmonth) {
                        // Nothing is saved here. The choice takes effect only when save is
                        // pressed.
                        hur = selectedyear;
                        min = selectedmonth;
                        System.out.println("time_txt TIME : " + hur + ":" + min);
                        timeText.setText(CalendarUtils.formatTime12h(hur, min));
                        timeDetailText.setText(StringUtils.newBuilderFrom("உங்களது தினசரி குறளுக்கான நேரம் : ").append(CalendarUtils.formatTime12h(hur, min)).toString());
                    }
                }, currentHour, currentMinute, false).show();
            }
        });

    }

}
