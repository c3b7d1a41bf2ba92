/*
 * Shows one notification's details taken from the launching intent's extras. It fills the message,
 * category and notes text, and turns the 24-hour "date" extra into a 12-hour AM/PM label. For four
 * known categories it also colours the category label and the card. It then opens the writable
 * database, stores the handle in the static DatabaseHelper.db and runs a title lookup. Finally it
 * attaches snooze and edit listeners that receive the extras. Every view and the extras bundle are
 * null-checked with Intrinsics, so a missing one stops onCreate with an exception.
 */
package com.example.mylibrary;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brinoria.tamilcalender.R;

import data.DatabaseHelper;

import kotlin.jvm.internal.Intrinsics;

import la.ActionClickListener;
import la.EditClickListener;
import la.SnoozeClickListener;

import m8.MenuClickListener;

public final class NotificationMessage extends Activity {
    public static final int DEFAULT_CODE = 0;

    /**
     * These view references stay null until onCreate fills them by findViewById, and each is
     * null-checked before use.
     */
    public TextView messageView;
    public TextView categoryView;
    public TextView editButton;
    public TextView snoozeButton;
    public TextView completeButton;
    public TextView notesView;
    public CardView cardView;
    public ImageView backImage;
    public TextView dateView;

    /**
     * Both constants are final and are only printed to standard output near the end of onCreate.
     */
    public final Integer counter = 0;
    public final String tag = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_message);
        // A tap outside the window does not finish the activity.
        setFinishOnTouchOutside(false);
        Window window = this.getWindow();

        window.setBackgroundDrawableResource(R.drawable.reminder_test1);

        this.messageView = (TextView)this.findViewById(R.id.tv_message);
        this.categoryView = (TextView)this.findViewById(R.id.tv_message1);
        this.editButton = (TextView)this.findViewById(R.id.notifyedit);
        this.snoozeButton = (TextView)this.findViewById(R.id.notifysnooze);
        this.completeButton = (TextView)this.findViewById(R.id.notifycomplete);
        this.notesView = (TextView)this.findViewById(R.id.notes);
        this.cardView = (CardView)this.findViewById(R.id.tv_messageback);

        this.backImage = (ImageView)this.findViewById(R.id.back1);
        this.dateView = (TextView)this.findViewById(R.id.date);
        ImageView backView = this.backImage;
        Intrinsics.checkNotNull(backView);
        // The back image and the complete button get listeners built from this activity with codes
        // 1 and 0, and those listener classes hold their behaviour.
        backView.setOnClickListener(new MenuClickListener(this, 1));
        TextView textView = this.completeButton;
        Intrinsics.checkNotNull(textView);
        textView.setOnClickListener(new ActionClickListener(this, 0));
        // getExtras can return null when the intent carries none, and the checkNotNull below turns
        // that into an immediate exception before any getString call.
        Bundle res = this.getIntent().getExtras();
        textView = this.messageView;
        Intrinsics.checkNotNull(textView);
        Intrinsics.checkNotNull(res);
        textView.setText(res.getString("message"));
        textView = this.categoryView;
        Intrinsics.checkNotNull(textView);
        textView.setText(res.getString("message12"));
        TextView notesText = this.notesView;
        Intrinsics.checkNotNull(notesText);
        notesText.setText(res.getString("notes"));
        // Only "message12" holds the category, and the same key drives the colour branches further
        // down.
        String category = res.getString("message12");
        String notes = res.getString("notes");
        String date = res.getString("date");
        String title = res.getString("title");
        String id = res.getString("id");
        String time = res.getString("time");
        // The "time" extra is only logged here and later passed to the edit listener, while the
        // displayed label is built from "date".
        System.out.println((Object)("hello date :" + time));
        // The "date" extra is read a second time, and both copies go to the snooze listener.
        String dateText = res.getString("date");
        Intrinsics.checkNotNull(dateText);

        // split the "hour:minute" text on ':'
        Pattern pattern = Pattern.compile(":");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Matcher matcher = pattern.matcher(dateText);
        List<String> parts;
        // With no ':' the whole text becomes a single part, and timeParts[1] below then throws
        // ArrayIndexOutOfBoundsException.
        if (!matcher.find()) {
            parts = Collections.singletonList(dateText.toString());
        } else {
            ArrayList<String> found = new ArrayList<>(10);
            int start = 0;
            do {
                // Each match closes the part running from the previous separator's end to this
                // separator's start, so "9:05" yields "9" here and "05" after the loop.
                found.add(dateText.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());

            // The text after the last colon is always added, even when it is empty, so "14:" gives
            // ["14", ""].
            found.add(dateText.subSequence(start, dateText.length()).toString());
            parts = found;
        }

        // drop trailing empty parts
        List<String> trimmed = Collections.emptyList();
        if (!parts.isEmpty()) {
            ListIterator<String> iterator = parts.listIterator(parts.size());
            while (iterator.hasPrevious()) {
                if (iterator.previous().length() != 0) {
                    // previous() steps back one element, so nextIndex() equals the index just
                    // returned, and +1 makes the subList end exclusive. For ["14","30",""] the
                    // last non-empty part is at index 1, so trimmed becomes ["14","30"].
                    trimmed = new ArrayList<>(parts.subList(0, iterator.nextIndex() + 1));
                    break;
                }
            }
        }

        String[] timeParts = trimmed.toArray(new String[0]);

        // At least two parts must survive trimming, and any parts after the minute are ignored.
        // Non-numeric text makes parseInt throw NumberFormatException.
        String hourText = timeParts[0];
        String minuteText = timeParts[1];
        int hour = Integer.parseInt(hourText);
        int minute = Integer.parseInt(minuteText);

        // Concatenating an int drops leading zeros, so minutes below 10 get a literal "0": hour 9
        // with minute 5 shows "9:05 AM" rather than "9:5 AM".
        if (minute < 10) {
            if (hour < 12) {
                textView = this.dateView;
                Intrinsics.checkNotNull(textView);
                textView.setText(hour + ":0" + minute + " AM");
            } else if (hour == 12) {
                textView = this.dateView;
                Intrinsics.checkNotNull(textView);
                textView.setText(hour + ":0" + minute + " PM");
            } else {
                // Hours above 12 are shifted back by 12, so 15 and 7 show as "3:07 PM", while
                // exactly 12 keeps its value and takes PM.
                String hour12 =
                        String.valueOf(hour - 12);
                textView = this.dateView;
                Intrinsics.checkNotNull(textView);
                textView.setText(hour12 + ":0" + minute + " PM");
            }
        } else if (hour < 12) {
            textView = this.dateView;
            Intrinsics.checkNotNull(textView);
            textView.setText(hour + ":" + minute + " AM");
        } else if (hour == 12) {
            textView = this.dateView;
            Intrinsics.checkNotNull(textView);
            // Hour is known to be 12 in this branch, so the literal matches the value.
            textView.setText("12:" + minute + " PM");
        } else {
            String hour12 = String.valueOf(hour - 12);
            textView = this.dateView;
            Intrinsics.checkNotNull(textView);
            textView.setText(hour12 + ":" + minute + " PM");
        }

        res.getString("message12");
        // The four category checks are independent, exact and case-sensitive; areEqual is
        // null-safe, so any other value, including null, leaves the layout's colours unchanged.
        if (Intrinsics.areEqual(res.getString("message12"), "Personal")) {
            Intrinsics.checkNotNull(this.categoryView);
            // Each matching branch paints the label background and the card in the same colour and
            // turns the label text white.
            this.categoryView.setBackgroundColor(Color.parseColor("#FFC41F"));
            Intrinsics.checkNotNull(this.categoryView);
            this.categoryView.setTextColor(Color.parseColor("#FFFFFF"));
            CardView card = this.cardView;
            Intrinsics.checkNotNull(card);
            card.setBackgroundColor(Color.parseColor("#FFC41F"));
        }

        if (Intrinsics.areEqual(res.getString("message12"), "Work")) {
            Intrinsics.checkNotNull(this.categoryView);
            this.categoryView.setBackgroundColor(Color.parseColor("#1ED103"));
            Intrinsics.checkNotNull(this.categoryView);
            this.categoryView.setTextColor(Color.parseColor("#FFFFFF"));
            CardView card = this.cardView;
            Intrinsics.checkNotNull(card);
            card.setBackgroundColor(Color.parseColor("#1ED103"));
        }

        if (Intrinsics.areEqual(res.getString("message12"), "Meeting")) {
            Intrinsics.checkNotNull(this.categoryView);
            this.categoryView.setBackgroundColor(Color.parseColor("#D20063"));
            Intrinsics.checkNotNull(this.categoryView);
            this.categoryView.setTextColor(Color.parseColor("#FFFFFF"));
            CardView card = this.cardView;
            Intrinsics.checkNotNull(card);
            card.setBackgroundColor(Color.parseColor("#D20063"));
        }

        if (Intrinsics.areEqual(res.getString("message12"), "Study")) {
            Intrinsics.checkNotNull(this.categoryView);
            this.categoryView.setBackgroundColor(Color.parseColor("#3044F1"));
            Intrinsics.checkNotNull(this.categoryView);
            this.categoryView.setTextColor(Color.parseColor("#FFFFFF"));
            CardView card = this.cardView;
            Intrinsics.checkNotNull(card);
            card.setBackgroundColor(Color.parseColor("#3044F1"));
        }

        // title and notes must be present, because the checks below throw on a missing extra
        // before any database work.
        DatabaseHelper taskDBHelper = new DatabaseHelper(this.getApplicationContext());
        Intrinsics.checkNotNull(title);
        Intrinsics.checkNotNull(notes);
        SQLiteDatabase writableDatabase = taskDBHelper.getWritableDatabase();
        // The writable handle is also kept in the static DatabaseHelper.db, so it stays reachable
        // through that field after onCreate.
        DatabaseHelper.db = writableDatabase;
        Intrinsics.checkNotNull(writableDatabase);
        String query = " select id from _todo where title = ?";
        String[] queryArgs = new String[]{title};
        // looks up the id of the task by its title
        Cursor cursor = writableDatabase.rawQuery(query, queryArgs);
        Intrinsics.checkNotNullExpressionValue(cursor, "db!!.rawQuery(query, arrayOf(task1))");
        PrintStream out = System.out;
        out.println((Object)("ID  ========  " + cursor));
        // The cursor is logged as an object string and then closed, which releases it before the
        // listeners are set.
        cursor.close();
        textView = this.snoozeButton;
        Intrinsics.checkNotNull(textView);
        // The snooze listener captures title, category, notes, both copies of the "date" extra and
        // id, all as read during this onCreate.
        textView.setOnClickListener(new SnoozeClickListener(this, title, category, notes, date, dateText, id));
        out.println((Object)("ID  ========  " + this.tag));
        out.println((Object)("ID  ========  " + this.counter));
        textView = this.editButton;
        Intrinsics.checkNotNull(textView);
        // The edit listener gets code 0 and this activity, then the same fields as snooze, except
        // that "time" replaces the second "date" copy.
        textView.setOnClickListener(new EditClickListener(0, this, title, category, notes, date, time, id));

    }

}
