/*
 * Works out ages from dates typed into day, month and year boxes, in one of two modes chosen by
 * comparing the stored fess_title string with a fixed title literal. When the two match, only the
 * first date is read, and the screen shows the age up to today, running totals from months down to
 * milliseconds, the time left until the next birthday and the weekdays of coming birthdays.
 * Otherwise it reads two dates and shows the years, months and days between them. The next
 * button's click handler in onCreate parses the boxes into the from and to fields and checks each
 * date with isValidDate before filling any view. The share icon renders the visible result to a
 * JPEG through shareView, going through a storage-permission dialog first when needed; the answer
 * to that dialog arrives in onRequestPermissionsResult.
 */
package age;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.calendar.IslamicDateConverter;
import app.calendar.StoragePermissionClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

import brinoria.tamilcalender.R;

public class age_diff extends AppCompatActivity {
    /**
     * These are the parsed input dates, with months running from 1 to 12. ageMonths and ageDays
     * are the months and days left until the next birthday in the single-date mode. The
     * next-button handler writes all of them, and the handler's later steps read them back.
     */
    public int ageMonths, ageDays, toMonth, toDay, toYear, fromMonth, fromDay, fromYear;
    /**
     * Indexed with Calendar.DAY_OF_WEEK minus one, because DAY_OF_WEEK runs from 1 for Sunday to 7
     * for Saturday. A Wednesday, for example, gives 4 - 1 = 3.
     */
    public String[] dayNames = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
    public PreferenceStore prefHelper;
    /**
     * diffYears, diffMonths and diffDays hold the two-date difference. diffMonths is first a total
     * month count and is then cut to 0 to 11 once the whole years have been taken out.
     */
    public long diffMillis, diffDays, diffMonths, diffYears;
    /**
     * Used for the single-date age count and, in onCreate, for the text of the current date.
     */
    public IslamicDateConverter ageCalculator;
    /**
     * resultLayoutAlt holds the single-date result and resultLayout the two-date result.
     * shareLayout is the area captured for sharing when the screen is not in single-date mode.
     */
    public LinearLayout resultLayout, resultLayoutAlt, shareLayout;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        setContentView(R.layout.age_lay);
        analytics = FirebaseAnalytics.getInstance(this);
        prefHelper = new PreferenceStore();
        ageCalculator = new IslamicDateConverter();
        Toolbar toolbar = findViewById(R.id.app_bar);
        // The toolbar title comes from the fess_title preference. The same value later decides
        // which of the two modes the screen runs in.
        toolbar.setTitle(new StringBuilder().append(prefHelper.getString2(age_diff.this, "fess_title")).toString());
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(new StringBuilder().append(prefHelper.getString2(age_diff.this, "fess_title")).toString());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar takes the app's theme colour. The permission dialog header is tinted the
        // same way further down.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(age_diff.this));
        TextView nextButton = findViewById(R.id.nextbutt1);
        FrameLayout txtCard = findViewById(R.id.txt_card);
        EditText fromDayEdit = findViewById(R.id.from_day);
        EditText fromMonthEdit = findViewById(R.id.from_month);
        EditText fromYearEdit = findViewById(R.id.from_year);
        EditText toDayEdit = findViewById(R.id.to_day);
        EditText toMonthEdit = findViewById(R.id.to_month);
        EditText toYearEdit = findViewById(R.id.to_year);
        // Each of the four watchers moves focus to the next box once its own box holds two
        // characters, so typing 05 in the day box jumps to the month box. The year boxes have no
        // watcher, so focus stays where the user leaves it.
        fromDayEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (fromDayEdit.getText().toString().length() == 2) {
                    fromMonthEdit.requestFocus();
                }
            }
        });
        fromMonthEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (fromMonthEdit.getText().toString().length() == 2) {
                    fromYearEdit.requestFocus();
                }
            }
        });
        toDayEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (toDayEdit.getText().toString().length() == 2) {
                    toMonthEdit.requestFocus();
                }
            }
        });
        toMonthEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (toMonthEdit.getText().toString().length() == 2) {
                    toYearEdit.requestFocus();
                }
            }
        });
        resultLayout = findViewById(R.id.result_lay);
        resultLayoutAlt = findViewById(R.id.result_lay1);
        LinearLayout resultCardLayout = findViewById(R.id.layyyy);
        TextView diffYearsView = findViewById(R.id.year_txt);
        TextView diffMonthsView = findViewById(R.id.month_txt);
        TextView diffDaysView = findViewById(R.id.day_txt);
        TextView diffView = findViewById(R.id.diff);
        // All result areas start hidden. Only a next-button click whose dates pass isValidDate
        // makes them visible.
        resultLayout.setVisibility(View.GONE);
        resultLayoutAlt.setVisibility(View.GONE);
        diffView.setVisibility(View.GONE);
        TextView ageYearView = findViewById(R.id.year_txt1);
        TextView ageMonthView = findViewById(R.id.month_txt1);
        TextView ageDayView = findViewById(R.id.day_txt1);
        TextView clearButton = findViewById(R.id.clr_but);
        CardView clearCard = findViewById(R.id.clr_card);
        ImageView shareImage = findViewById(R.id.share_img);
        TextView currentDateView = findViewById(R.id.currentdate);
        TextView currentDayView = findViewById(R.id.currentday);
        TextView birthDateView = findViewById(R.id.birthdate);
        TextView birthDayView = findViewById(R.id.birthday);
        TextView daysNextView = findViewById(R.id.days_nxt);
        TextView monthsNextView = findViewById(R.id.months_nxt);
        TextView yearResView = findViewById(R.id.year_res);
        TextView monthResView = findViewById(R.id.month_res);
        TextView dayResView = findViewById(R.id.day_res);
        TextView weekResView = findViewById(R.id.week_res);
        TextView hourResView = findViewById(R.id.hour_res);
        TextView minResView = findViewById(R.id.min_res);
        TextView secResView = findViewById(R.id.sec_res);
        TextView millResView = findViewById(R.id.mill_res);
        TextView upcoming1TextView = findViewById(R.id.upcmg1_txt);
        TextView upcoming2TextView = findViewById(R.id.upcmg2_txt);
        TextView upcoming3TextView = findViewById(R.id.upcmg3_txt);
        TextView upcoming4TextView = findViewById(R.id.upcmg4_txt);
        TextView upcoming5TextView = findViewById(R.id.upcmg5_txt);
        TextView upcoming1DayView = findViewById(R.id.upcmg1);
        TextView upcoming2DayView = findViewById(R.id.upcmg2);
        TextView upcoming3DayView = findViewById(R.id.upcmg3);
        TextView upcoming4DayView = findViewById(R.id.upcmg4);
        TextView upcoming5DayView = findViewById(R.id.upcmg5);
        TextView fromDateView = findViewById(R.id.frm_date);
        TextView toDateView = findViewById(R.id.to_date);
        LinearLayout toLayout = findViewById(R.id.to_layy);
        IslamicDateConverter converter2 = ageCalculator;
        Calendar calendar = Calendar.getInstance();
        // targetDay receives the year and targetYear receives the day of the month, so
        // formattedDate reads day-month-year. On the 7th of month 3, for example, it joins
        // padTwoDigits(7), padTwoDigits(3) and the year with hyphens.
        converter2.targetDay = calendar.get(Calendar.YEAR);
        int zeroBasedMonth = calendar.get(Calendar.MONTH);
        converter2.targetMonth = zeroBasedMonth;
        // Calendar.MONTH counts from 0, so the +1 gives the 1 to 12 month shown on screen.
        converter2.targetMonth = zeroBasedMonth + 1;
        converter2.targetYear = calendar.get(Calendar.DATE);
        String formattedDate = converter2.padTwoDigits(converter2.targetYear) + "-" + converter2.padTwoDigits(converter2.targetMonth) + "-" + converter2.padTwoDigits(converter2.targetDay);
        currentDateView.setText(formattedDate);
        shareLayout = findViewById(R.id.share_lay);

        // Sharing first needs write access to external storage, which the file written by
        // shareView requires.
        shareImage.setOnClickListener(view -> {
            // Below Android M, storage permission is granted at install time, so the else branch
            // shares straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Dialog dialog = new Dialog(age_diff.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(R.layout.permission_dialog_layout);
                    TextView permission_ok = dialog.findViewById(R.id.permission_ok);
                    TextView txtfd = dialog.findViewById(R.id.txtfd);
                    TextView txt = dialog.findViewById(R.id.txt);
                    txtfd.setBackgroundColor(CalendarUtils.getThemeColor(age_diff.this));
                    // The stored permission value 2 is written by onRequestPermissionsResult when
                    // the user has denied without the rationale flag. In that case the dialog
                    // points the user to the system settings instead of asking again.
                    if (prefHelper.getInt2(age_diff.this, "permission") == 2) {
                        txt.setText("இந்த தகவலை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                    } else {
                        txt.setText("இந்த தகவலை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                    }

                    // StoragePermissionClickListener receives the dialog together with the
                    // activity. The grant result comes back through onRequestPermissionsResult,
                    // not through this click.
                    permission_ok.setOnClickListener(new StoragePermissionClickListener(age_diff.this, dialog));

                    dialog.show();
                } else {
                    // In single-date mode the captured area is resultLayoutAlt; in any other mode
                    // it is shareLayout. This choice is repeated wherever shareView is called.
                    if (!prefHelper.getString2(age_diff.this, "fess_title").equals("\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f"))
                        shareView(shareLayout);
                    else
                        shareView(resultLayoutAlt);
                }
            } else {
                if (!prefHelper.getString2(age_diff.this, "fess_title").equals("\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f"))
                    shareView(shareLayout);
                else
                    shareView(resultLayoutAlt);
            }
        });

        // Clearing hides every result and the share and clear controls and empties all six boxes.
        // Focus goes back to the first day box, so the next entry starts from the top again.
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareImage.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
                clearCard.setVisibility(View.GONE);
                resultLayoutAlt.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                fromDayEdit.setText("");
                fromMonthEdit.setText("");
                fromYearEdit.setText("");
                toDayEdit.setText("");
                toMonthEdit.setText("");
                toYearEdit.setText("");
                fromDayEdit.requestFocus();
            }
        });
        // In single-date mode the second-date card, label and inputs are hidden, and the first
        // label is renamed. The next-button handler then reads only the from boxes.
        if (prefHelper.getString2(age_diff.this, "fess_title").equals("\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f")) {
            txtCard.setVisibility(View.GONE);
            toDateView.setVisibility(View.GONE);
            toLayout.setVisibility(View.GONE);
            fromDateView.setText("Enter Date");
        }
        // The share and clear controls stay hidden until a calculation succeeds.
        shareImage.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        clearCard.setVisibility(View.GONE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The same-day message and the two-date card are hidden before every attempt. A
                // rejected entry therefore does not leave an old two-date answer on screen.
                diffView.setVisibility(View.GONE);
                resultCardLayout.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (prefHelper.getString2(age_diff.this, "fess_title").equals("\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f")) {
                    // Only emptiness is checked here. Range and calendar checks come from
                    // isValidDate after parsing.
                    if (!(fromYearEdit.getText().toString().length() > 0 && fromMonthEdit.getText().toString().length() > 0 && fromDayEdit.getText().toString().length() > 0))
                        CalendarUtils.showCenteredToast(age_diff.this, "தேதியை உள்ளிடவும் ");
                    else {
                        // The parsed values go into the fields. Later branches, such as the
                        // next-birthday arithmetic, read these fields rather than the boxes.
                        fromYear = Integer.parseInt(fromYearEdit.getText().toString());
                        fromMonth = Integer.parseInt(fromMonthEdit.getText().toString());
                        fromDay = Integer.parseInt(fromDayEdit.getText().toString());
                        // Built from the parsed ints with day and month padded to two digits,
                        // the form isValidDate checks.
                        String fromDate = new StringBuilder().append(CalendarUtils.padTwoDigits("" + fromDay)).append("/").append(CalendarUtils.padTwoDigits("" + fromMonth)).append("/").append(fromYear).toString();
                        // An impossible date, for example day 31 in a 30-day month, shows the
                        // check-date toast and leaves the earlier results untouched.
                        if (!isValidDate(fromDate)) {
                            CalendarUtils.showCenteredToast(age_diff.this, "தேதியை சரிபார்க்கவும் ");
                        } else {
                            // Once the date is valid, the share and clear controls and the
                            // single-date result area are shown before the values are filled in.
                            shareImage.setVisibility(View.VISIBLE);
                            clearButton.setVisibility(View.VISIBLE);
                            clearCard.setVisibility(View.VISIBLE);
                            resultLayoutAlt.setVisibility(View.VISIBLE);
                            // currentMonth is converted to 1 to 12, so it can be compared directly
                            // with fromMonth in the branches below.
                            Calendar today = Calendar.getInstance();
                            int currentYear = today.get(Calendar.YEAR);
                            int currentMonth = today.get(Calendar.MONTH) + 1;
                            int currentDay = today.get(Calendar.DAY_OF_MONTH);
                            // getInstance starts from now, and only the date fields are replaced.
                            // The time of day stays that of the click, which does not affect the
                            // weekday read below.
                            Calendar birthDate = Calendar.getInstance();
                            birthDate.set(Calendar.DATE, fromDay);
                            birthDate.set(Calendar.MONTH, fromMonth - 1);
                            birthDate.set(Calendar.YEAR, fromYear);
                            String day = dayNames[today.get(Calendar.DAY_OF_WEEK) - 1];
                            currentDayView.setText("(" + day + ")");
                            birthDateView.setText(new StringBuilder().append(fromDay).append("-").append(fromMonth).append("-").append(fromYear));
                            String day2 = dayNames[birthDate.get(Calendar.DAY_OF_WEEK) - 1];
                            birthDayView.setText("(" + day2 + ")");
                            // setStartDate receives a zero-based month, matching Calendar.MONTH,
                            // while fromMonth itself stays 1 to 12.
                            ageCalculator.setStartDate(fromYear, fromMonth - 1, fromDay);
                            ageCalculator.calcYear();
                            ageCalculator.calcMonth();
                            ageCalculator.calcDay();
                            // formatDate is expected to yield at least three integer tokens
                            // separated by "/": years, then months, then days of the age. The
                            // three parseInt calls rely on that order.
                            StringTokenizer stringTokenizer = new StringTokenizer(ageCalculator.formatDate(), "/");
                            String yearsText = stringTokenizer.nextToken();
                            String monthsText = stringTokenizer.nextToken();
                            String daysText = stringTokenizer.nextToken();
                            int years = Integer.parseInt(yearsText);
                            int months = Integer.parseInt(monthsText);
                            int days = Integer.parseInt(daysText);
                            // Approximate length in milliseconds. A year counts as 365.2425 days
                            // (31,556,952,000 ms), a month as 30.436875 days (2,629,746,000 ms)
                            // and a day as 86,400,000 ms. The long literals make each product a
                            // long, so large year counts do not overflow int. For 30 years 2
                            // months 5 days: 946,708,560,000 + 5,259,492,000 + 432,000,000 =
                            // 952,400,052,000 ms.
                            long totalMillis = (years * 31556952000L) + (months * 2629746000L) + (days * 86400000L);
                            int wholeYears = Integer.parseInt(yearsText);
                            // totalMonths is calendar based, for example 30 years 2 months gives
                            // 30 * 12 + 2 = 362. It does not come from the millisecond total.
                            int totalMonths = (wholeYears * 12) + Integer.parseInt(monthsText);
                            // Each unit is divided from the previous one with integer truncation.
                            // For the 952,400,052,000 ms example this gives 952,400,052 s,
                            // 15,873,334 min, 264,555 h, 11,023 days and 1,574 weeks. The day and
                            // week totals therefore follow the 365.2425-day year above, not the
                            // calendar.
                            long totalSeconds = totalMillis / 1000;
                            long totalMinutes = totalSeconds / 60;
                            long totalHours = totalMinutes / 60;
                            long totalDays = totalHours / 24;
                            long totalWeeks = totalDays / 7;
                            // The age breakdown shows the calculator's own tokens. yearResView
                            // repeats the year token beside the derived totals.
                            ageYearView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(yearsText)));
                            ageMonthView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(monthsText)));
                            ageDayView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(daysText)));
                            yearResView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(yearsText)));
                            monthResView.setText(totalMonths + "");
                            weekResView.setText(totalWeeks + "");
                            dayResView.setText(totalDays + "");
                            hourResView.setText(totalHours + "");
                            minResView.setText(totalMinutes + "");
                            secResView.setText(totalSeconds + "");
                            millResView.setText(totalMillis + "");
                            // The birthday falls today, so the next one is a full year away.
                            // nextBirthday is set one year after birthDate, so the year difference
                            // is exactly 1. The first test adds a month difference of 0, the
                            // second adds 12 and the third is skipped. The result is ageMonths 12
                            // and ageDays 0.
                            if (fromMonth == currentMonth && fromDay == currentDay) {
                                ageMonths = fromMonth - currentMonth;
                                ageDays = fromDay - currentDay;
                                birthDate = Calendar.getInstance();
                                birthDate.set(Calendar.DATE, fromDay);
                                birthDate.set(Calendar.MONTH, fromMonth - 1);
                                birthDate.set(Calendar.YEAR, fromYear);
                                Calendar nextBirthday = Calendar.getInstance();
                                nextBirthday.set(Calendar.DATE, fromDay);
                                nextBirthday.set(Calendar.MONTH, fromMonth - 1);
                                nextBirthday.set(Calendar.YEAR, birthDate.get(Calendar.YEAR) + 1);
                                int birthYear = birthDate.get(Calendar.YEAR);
                                int nextBirthdayYear = nextBirthday.get(Calendar.YEAR);
                                int birthMonth = birthDate.get(Calendar.MONTH);
                                int nextBirthdayMonth = nextBirthday.get(Calendar.MONTH);
                                if (Integer.compare(nextBirthdayYear - birthYear, 0) >= 0) {
                                    months = nextBirthdayMonth - birthMonth;
                                    System.out.println("age : if0-1 " + months);
                                } else {
                                    months = 0;
                                }
                                if (Integer.compare(nextBirthdayYear - birthYear, 1) >= 0) {
                                    months += 12;
                                    System.out.println("age : if0-2 " + months);
                                }
                                if (Integer.compare(nextBirthdayYear - birthYear, 2) >= 0) {
                                    months += (nextBirthdayYear - birthYear - 1) * 12;
                                    System.out.println("age : if0-3 " + months);
                                }
                                ageMonths = months;
                                System.out.println("age : if0" + months);
                            } else if (fromMonth >= currentMonth && fromDay >= currentDay) {
                                ageMonths = fromMonth - currentMonth;
                                ageDays = fromDay - currentDay;
                                System.out.println("age : if" + ageMonths);
                            } else if (fromMonth > currentMonth && fromDay < currentDay) {
                                ageMonths = fromMonth - currentMonth;
                                ageDays = fromDay - currentDay;
                                // Months 1, 3, 5, 7, 8, 10 and 12 count as 31 days. February uses
                                // this year's actual length, 28 or 29, and every other month
                                // counts 30.
                                if (currentMonth == 1 || currentMonth == 3 || currentMonth == 5 || currentMonth == 7 || currentMonth == 8 || currentMonth == 10 || currentMonth == 12) {
                                    ageDays += 31;
                                } else {
                                    ageDays += currentMonth == 2 ? today.getActualMaximum(Calendar.DAY_OF_MONTH) : 30;
                                }
                                ageMonths -= 1;
                                System.out.println("age : if1" + ageMonths);
                            } else if (fromMonth < currentMonth && fromDay >= currentDay) {
                                ageMonths = fromMonth - currentMonth;
                                ageMonths += 12;
                                ageDays = fromDay - currentDay;
                                System.out.println("age : if2" + ageMonths);
                            } else if (fromMonth <= currentMonth && fromDay < currentDay) {
                                ageMonths = fromMonth - currentMonth;
                                ageMonths += 12;
                                ageDays = fromDay - currentDay;
                                if (currentMonth == 1 || currentMonth == 3 || currentMonth == 5 || currentMonth == 7 || currentMonth == 8 || currentMonth == 10 || currentMonth == 12) {
                                    ageDays += 31;
                                } else {
                                    ageDays += currentMonth == 2 ? today.getActualMaximum(Calendar.DAY_OF_MONTH) : 30;
                                }
                                ageMonths -= 1;
                                System.out.println("age : if3" + ageMonths);
                            }
                            // The next-birthday countdown is shown as months and days through
                            // padTwoDigits.
                            daysNextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(ageDays).toString())));
                            monthsNextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(ageMonths).toString())));
                            // calendar2 to calendar7 each hold the birth day and month. They get
                            // the current year through current year + 5 below, so each one yields
                            // the weekday of one coming birthday.
                            Calendar calendar2 = Calendar.getInstance();
                            calendar2.set(Calendar.DATE, fromDay);
                            calendar2.set(Calendar.MONTH, fromMonth - 1);
                            Calendar calendar3 = Calendar.getInstance();
                            calendar3.set(Calendar.DATE, fromDay);
                            calendar3.set(Calendar.MONTH, fromMonth - 1);
                            Calendar calendar4 = Calendar.getInstance();
                            calendar4.set(Calendar.DATE, fromDay);
                            calendar4.set(Calendar.MONTH, fromMonth - 1);
                            Calendar calendar5 = Calendar.getInstance();
                            calendar5.set(Calendar.DATE, fromDay);
                            calendar5.set(Calendar.MONTH, fromMonth - 1);
                            Calendar calendar6 = Calendar.getInstance();
                            calendar6.set(Calendar.DATE, fromDay);
                            calendar6.set(Calendar.MONTH, fromMonth - 1);
                            Calendar calendar7 = Calendar.getInstance();
                            calendar7.set(Calendar.DATE, fromDay);
                            calendar7.set(Calendar.MONTH, fromMonth - 1);
                            // Any birth date other than 29 February has a birthday every year. 29
                            // February goes to the leap-year loop instead.
                            if (fromDay != 29 || fromMonth != 2) {
                                calendar2.set(Calendar.YEAR, currentYear);
                                calendar3.set(Calendar.YEAR, currentYear + 1);
                                calendar4.set(Calendar.YEAR, currentYear + 2);
                                calendar5.set(Calendar.YEAR, currentYear + 3);
                                calendar6.set(Calendar.YEAR, currentYear + 4);
                                calendar7.set(Calendar.YEAR, currentYear + 5);
                                // The birth month is later in this year, so the list starts with
                                // this year's birthday and runs to four years ahead. Each weekday
                                // comes from the calendar set to that year.
                                if (currentMonth < fromMonth) {
                                    String day6 = dayNames[calendar6.get(Calendar.DAY_OF_WEEK) - 1];
                                    String day7 = dayNames[birthDate.get(Calendar.DAY_OF_WEEK) - 1];
                                    upcoming1TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear));
                                    upcoming1DayView.setText(new StringBuilder().append(dayNames[calendar2.get(Calendar.DAY_OF_WEEK) - 1]));
                                    String day8 = dayNames[calendar3.get(Calendar.DAY_OF_WEEK) - 1];
                                    String day9 = dayNames[calendar4.get(Calendar.DAY_OF_WEEK) - 1];
                                    String day10 = dayNames[calendar5.get(Calendar.DAY_OF_WEEK) - 1];
                                    upcoming2DayView.setText(new StringBuilder().append(day8));
                                    upcoming3DayView.setText(new StringBuilder().append(day9));
                                    upcoming4DayView.setText(new StringBuilder().append(day10));
                                    upcoming5DayView.setText(new StringBuilder().append(day6));
                                    birthDayView.setText("(" + day7 + ")");
                                    upcoming2TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear + 1));
                                    upcoming3TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear + 2));
                                    upcoming4TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear + 3));
                                    upcoming5TextView.setText(new StringBuilder().append(fromDay).append("-").append(fromMonth).append("-").append(currentYear + 4));
                                } else if (currentMonth != fromMonth || currentDay >= fromDay) {
                                    String day11 = dayNames[calendar6.get(Calendar.DAY_OF_WEEK) - 1];
                                    String day12 = dayNames[birthDate.get(Calendar.DAY_OF_WEEK) - 1];
                                    String day13 = dayNames[calendar3.get(Calendar.DAY_OF_WEEK) - 1];
                                    String day14 = dayNames[calendar4.get(Calendar.DAY_OF_WEEK) - 1];
                                    String day15 = dayNames[calendar5.get(Calendar.DAY_OF_WEEK) - 1];
                                    String day16 = dayNames[calendar7.get(Calendar.DAY_OF_WEEK) - 1];
                                    upcoming1DayView.setText(new StringBuilder().append(day13));
                                    upcoming2DayView.setText(new StringBuilder().append(day14));
                                    upcoming3DayView.setText(new StringBuilder().append(day15));
                                    upcoming4DayView.setText(new StringBuilder().append(day11));
                                    upcoming5DayView.setText(new StringBuilder().append(day16));
                                    birthDayView.setText("(" + day12 + ")");
                                    upcoming1TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear + 1));
                                    upcoming2TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear + 2));
                                    upcoming3TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear + 3));
                                    upcoming4TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear + 4));
                                    upcoming5TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear + 5));
                                } else {
                                    String day17 = dayNames[calendar6.get(Calendar.DAY_OF_WEEK) - 1];
                                    String day18 = dayNames[birthDate.get(Calendar.DAY_OF_WEEK) - 1];
                                    upcoming1TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear));
                                    upcoming1DayView.setText(new StringBuilder().append(dayNames[calendar2.get(Calendar.DAY_OF_WEEK) - 1]));
                                    String day19 = dayNames[calendar3.get(Calendar.DAY_OF_WEEK) - 1];
                                    String day20 = dayNames[calendar4.get(Calendar.DAY_OF_WEEK) - 1];
                                    String day21 = dayNames[calendar5.get(Calendar.DAY_OF_WEEK) - 1];
                                    upcoming2DayView.setText(new StringBuilder().append(day19));
                                    upcoming3DayView.setText(new StringBuilder().append(day20));
                                    upcoming4DayView.setText(new StringBuilder().append(day21));
                                    upcoming5DayView.setText(new StringBuilder().append(day17));
                                    birthDayView.setText("(" + day18 + ")");
                                    upcoming2TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear + 1));
                                    upcoming3TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear + 2));
                                    upcoming4TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(currentYear + 3));
                                    upcoming5TextView.setText(new StringBuilder().append(fromDay).append("-").append(fromMonth).append("-").append(currentYear + 4));
                                }
                            } else {
                                // Born on 29 February: show the next two leap-year birthdays
                                for (int yearsAhead = 1; yearsAhead < 5; yearsAhead++) {
                                    Calendar leapBirthday = Calendar.getInstance();
                                    calendar6.set(Calendar.DATE, fromDay);
                                    calendar6.set(Calendar.MONTH, fromMonth - 1);
                                    // leapBirthday starts at now, so leapYear is the current year
                                    // plus 1 to 4. Only the year divisible by 4 is given the birth
                                    // date and read for its weekday.
                                    int leapYear = leapBirthday.get(Calendar.YEAR) + yearsAhead;
                                    if (leapYear % 4 == 0) {
                                        leapBirthday.set(Calendar.DATE, fromDay);
                                        leapBirthday.set(Calendar.MONTH, fromMonth - 1);
                                        leapBirthday.set(Calendar.YEAR, leapYear);
                                        upcoming1TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(leapYear));
                                        String day22 = dayNames[leapBirthday.get(Calendar.DAY_OF_WEEK) - 1];
                                        upcoming1DayView.setText(new StringBuilder().append(day22));
                                        int nextLeapYear = leapYear + 4;
                                        // calendar3 already holds day 29 and February from 378,
                                        // and nextLeapYear is also divisible by 4. Its weekday is therefore
                                        // read from a real 29 February.
                                        calendar3.set(Calendar.YEAR, nextLeapYear);
                                        upcoming2TextView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(fromDay).append("-").append(fromMonth).toString())).append("-").append(nextLeapYear));
                                        upcoming2DayView.setText(new StringBuilder().append(dayNames[calendar3.get(Calendar.DAY_OF_WEEK) - 1]));
                                    }
                                }
                                return;
                            }
                        }
                    }
                } else if (!(fromYearEdit.getText().toString().length() > 0 && fromMonthEdit.getText().toString().length() > 0 && fromDayEdit.getText().toString().length() > 0 && toYearEdit.getText().toString().length() > 0 && toMonthEdit.getText().toString().length() > 0 && toDayEdit.getText().toString().length() > 0))
                    CalendarUtils.showCenteredToast(age_diff.this, "தேதியை உள்ளிடவும் ");
                else {
                    // Both dates are parsed into the fields before either one is validated.
                    fromYear = Integer.parseInt(fromYearEdit.getText().toString());
                    fromMonth = Integer.parseInt(fromMonthEdit.getText().toString());
                    fromDay = Integer.parseInt(fromDayEdit.getText().toString());
                    toYear = Integer.parseInt(toYearEdit.getText().toString());
                    toMonth = Integer.parseInt(toMonthEdit.getText().toString());
                    toDay = Integer.parseInt(toDayEdit.getText().toString());
                    String fromDate2 = new StringBuilder().append(CalendarUtils.padTwoDigits("" + fromDay)).append("/").append(CalendarUtils.padTwoDigits("" + fromMonth)).append("/").append(fromYear).toString();
                    // Both date strings are built in the same day/month/year form. The result is
                    // shown only when both pass.
                    boolean isValidFromDate = isValidDate(fromDate2);
                    String toDate = new StringBuilder().append(CalendarUtils.padTwoDigits("" + toDay)).append("/").append(CalendarUtils.padTwoDigits("" + toMonth)).append("/").append(toYear).toString();
                    boolean isValidToDate = isValidDate(toDate);
                    if (isValidFromDate && isValidToDate) {
                        shareImage.setVisibility(View.VISIBLE);
                        clearButton.setVisibility(View.VISIBLE);
                        clearCard.setVisibility(View.VISIBLE);
                        resultLayout.setVisibility(View.VISIBLE);
                        resultCardLayout.setVisibility(View.VISIBLE);
                        // set(year, month, day) leaves the hour, minute, second and millisecond of
                        // the getInstance time in place. Both calendars therefore hold nearly the
                        // same time of day, and their millisecond difference is close to a whole
                        // number of days.
                        Calendar fromCalendar = Calendar.getInstance();
                        fromCalendar.set(fromYear, fromMonth - 1, fromDay);
                        long fromMillis = fromCalendar.getTimeInMillis();
                        Calendar toCalendar = Calendar.getInstance();
                        toCalendar.set(toYear, toMonth - 1, toDay);
                        long toMillis = toCalendar.getTimeInMillis();
                        // Counted on the calendar from the earlier date to the later: whole months,
                        // then the days left after adding them to the earlier date
                        Calendar early = fromMillis <= toMillis ? fromCalendar : toCalendar, late = early == fromCalendar ? toCalendar : fromCalendar;
                        // Calendar.MONTH is zero-based on both sides, so only the difference
                        // matters. For 15 March to 10 June two years later: 2 * 12 + 5 - 2 = 27
                        // months, and 10 - 15 = -5 days.
                        diffMonths = (late.get(Calendar.YEAR) - early.get(Calendar.YEAR)) * 12L + late.get(Calendar.MONTH) - early.get(Calendar.MONTH);
                        diffDays = late.get(Calendar.DATE) - early.get(Calendar.DATE);
                        // A negative day count means the last month is incomplete. diffMonths is
                        // reduced by one and that many months are added to early. Calendar.add
                        // clamps a missing day to the month's end, so 31 January plus one month
                        // becomes 28 February in a non-leap year, leaving 1 day to 1 March.
                        if (diffDays < 0) {
                            early.add(Calendar.MONTH, (int) --diffMonths);
                            // The remaining days come from the millisecond gap divided by
                            // 86,400,000. Rounding absorbs daylight-saving hours and the small
                            // time-of-day offset between the two getInstance calls. In the 15
                            // March example, early becomes 15 May two years later, and the gap to
                            // 10 June is 26 days.
                            diffDays = Math.round((late.getTimeInMillis() - early.getTimeInMillis()) / 86400000d);
                        }
                        // The whole years are split off, so 26 months becomes 2 years and 2
                        // months.
                        diffYears = diffMonths / 12;
                        diffMonths %= 12;
                        int i8 = fromYear;
                        int i9 = toYear;
                        // Every ordering of the two dates shows the same three values, because the
                        // difference was already taken from the earlier date to the later one.
                        // Only identical dates lead to a different display.
                        if (i8 < i9) {
                            diffYearsView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(diffYears + "").toString())));
                            diffMonthsView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(diffMonths + "").toString())));
                            diffDaysView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits("" + diffDays)));
                        } else if (i9 < i8) {
                            diffYearsView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(diffYears + "").toString())));
                            diffMonthsView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(diffMonths + "").toString())));
                            diffDaysView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits("" + diffDays)));
                        } else if (i8 == i9) {
                            int i10 = fromMonth;
                            int i11 = toMonth;
                            if (i10 < i11) {
                                diffYearsView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(diffYears + "").toString())));
                                diffMonthsView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(diffMonths + "").toString())));
                                diffDaysView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits("" + diffDays)));
                            } else if (i10 > i11) {
                                diffYearsView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(diffYears + "").toString())));
                                diffMonthsView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(diffMonths + "").toString())));
                                diffDaysView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits("" + diffDays)));
                            } else if (i10 == i11) {
                                int i12 = fromDay;
                                int i13 = toDay;
                                if (i12 < i13) {
                                    diffYearsView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(diffYears + "").toString())));
                                    diffMonthsView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(diffMonths + "").toString())));
                                    diffDaysView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits("" + diffDays)));
                                } else if (i12 > i13) {
                                    diffYearsView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(diffYears + "").toString())));
                                    diffMonthsView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits(new StringBuilder().append(diffMonths + "").toString())));
                                    diffDaysView.setText(new StringBuilder().append(CalendarUtils.padTwoDigits("" + diffDays)));
                                } else if (i10 == i11 && i8 == i9 && i12 == i13) {
                                    diffView.setVisibility(View.VISIBLE);
                                    resultCardLayout.setVisibility(View.GONE);
                                    diffView.setText("Both are born on the same day");
                                }
                            }
                        }
                    } else {
                        // If either date fails the check, the toast is shown and the handler ends
                        // with the result area still hidden.
                        CalendarUtils.showCenteredToast(age_diff.this, "தேதியை சரிபார்க்கவும் ");
                        return;
                    }
                }
            }
        });
    }

    /**
     * A date string is accepted only if it has exactly the length of dd/MM/yyyy after trimming and
     * parses strictly. A null string is rejected.
     */
    public boolean isValidDate(String str) {
        if (str == null) {
            return false;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // The pattern is 10 characters long, so a three-digit or five-digit year is rejected
        // before parsing. For example, "05/03/999" has only 9 characters.
        if (str.trim().length() != simpleDateFormat.toPattern().length()) {
            return false;
        }
        // With lenient parsing off, out-of-range fields throw ParseException instead of rolling
        // over. "31/04/…" and 29/02 in a year that is not a leap year both return false.
        simpleDateFormat.setLenient(false);
        try {
            simpleDateFormat.parse(str.trim());
            return true;
        } catch (ParseException unused) {
            return false;
        }
    }


    /**
     * The given layout is rendered into a JPEG on external storage, and the file is offered
     * through the system share chooser while a progress dialog is shown.
     */
    public void shareView(LinearLayout view) {

        CalendarUtils.showProgressDialog(age_diff.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        // The capture runs in a Runnable posted on the view about 10 ms later. That is after the
        // current click or permission callback has returned and the progress dialog has been
        // shown.
        view.postDelayed(() -> {
            // The bitmap matches the view's current width and height in pixels, in ARGB_8888
            // format at 4 bytes per pixel. draw paints the view as it now appears on screen.
            Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(createBitmap));
            // The image goes to a fixed subfolder of the external storage root. mkdirs creates any
            // missing parent folders, and its result is not checked.
            String storageDirectory = Environment.getExternalStorageDirectory().toString();
            File file = new File(storageDirectory + "/Examplesoft/Tamil Calendar");
            file.mkdirs();
            File file2 = new File(file, "Image-age.jpg");
            // Any earlier image of the same name is deleted, so each share writes a fresh file
            // under one fixed name.
            if (file2.exists()) {
                file2.delete();
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                // The JPEG is written at quality 90 of 100. The stream is flushed and closed
                // before the file is handed to another app.
                createBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                if (file2.exists()) {
                    Uri fromFile = Uri.fromFile(file2);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, fromFile);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Examplesoft தமிழ் நாட்காட்டி");
                    intent.putExtra(Intent.EXTRA_TEXT, "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bb5\u0baf\u0ba4\u0bc1, \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0ba8\u0bc6\u0bb0\u0bc1\u0b99\u0bcd\u0b95\u0bbf\u0baf\u0bb5\u0bb0\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bbe\u0ba9 \u0bb5\u0baf\u0ba4\u0bc1 \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf \u0baa\u0bb1\u0bcd\u0bb1\u0bbf\u0baf(Tamil Calendar) \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b87\u0bb2\u0bb5\u0b9a\u0bae\u0bbe\u0b95 \u0baa\u0bc6\u0bb1 \u0b95\u0bc0\u0bb4\u0bcd\u0b95\u0bcd\u0b95\u0ba3\u0bcd\u0b9f \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd\n" +
                            "https://calendar.example/app");
                    // createChooser lets the user pick the receiving app each time. The intent
                    // carries the image plus a subject and a text.
                    startActivity(Intent.createChooser(intent, "Share"));
                }
            } catch (Exception e) {
                // Any failure while writing the file or starting the chooser is logged and
                // reported with a toast. The progress dialog is still dismissed after it.
                e.printStackTrace();
                CalendarUtils.showCenteredToast(age_diff.this, "பகிர முடியவில்லை");
            }
            // The dialog is reached through the static CalendarUtils.progressDialog field. It is
            // dismissed on both the success path and the failure path.
            CalendarUtils.progressDialog.dismiss();
        }, 10);


    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Back closes the screen and is consumed, and every
        // other key gets the default handling.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the screen. The item is still passed to super.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only request code 153 is handled, and only the first permission in the result is read.
        if (i == 153) {
            if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                // Granting stores permission value 1 and shares right away, choosing the layout
                // the same way as the share icon does.
                prefHelper.putInt2(age_diff.this, "permission", 1);
                if (!prefHelper.getString2(age_diff.this, "fess_title").equals("\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f"))
                    shareView(shareLayout);
                else
                    shareView(resultLayoutAlt);
            } else {
                if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, shouldShowRequestPermissionRationale returns false when the
                    // system will not show the request again. That case stores 2, which makes the
                    // next share dialog point to settings. A denial that can still be asked again
                    // stores 0.
                    if (!shouldShowRequestPermissionRationale(strArr[0])) {
                        prefHelper.putInt2(age_diff.this, "permission", 2);
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(strArr[0])) {
                        prefHelper.putInt2(age_diff.this, "permission", 0);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // A screen_view event with a fixed screen name and this class's simple name is logged each
        // time the screen comes back to the foreground.
        bundle.putString("screen_name", "TC_AGE_DIFFERENCE");
        bundle.putString("screen_class", age_diff.this.getClass().getSimpleName());
        analytics.logEvent("screen_view", bundle);
    }
}
