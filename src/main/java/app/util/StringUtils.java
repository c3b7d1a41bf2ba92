/*
 * Static helpers that join text and pass it on to Android views, intents, bundles, maps, cursors,
 * logs and print streams. Many take a caller-owned StringBuilder, append to it, and then deliver
 * its whole contents, so anything already in the builder is part of the result. Several also
 * return a fresh builder seeded with a suffix, so a caller can finish one value and start the next
 * in a single call. The class holds no state and no method depends on another having been called
 * first. A few feed concatenated pieces to CalendarUtils.padTwoDigits or
 * TamilCalendarLabels.getWeekdayName.
 */
package app.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.TamilCalendarLabels;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

/**
 * Every member is static and independent. Most methods that take a StringBuilder mutate it in
 * place, and the caller keeps those changes after the call returns.
 */
public class StringUtils {

    /**
     * The exception text is appended after whatever the builder already holds, and the combined
     * text is logged at error level under tag.
     */
    public static void appendSqlErrorLog(SQLException ex, StringBuilder builder, String tag) {
        builder.append(ex.toString());
        Log.e(tag, builder.toString());
    }

    /**
     * The exception is appended through its toString, so its class name is logged along with its
     * message at info level.
     */
    public static void appendJsonInfoLog(StringBuilder builder, String prefix, String middle, JSONException ex, String tag) {
        builder.append(prefix);
        builder.append(middle);
        builder.append(ex);
        Log.i(tag, builder.toString());
    }

    /**
     * initialCapacity only sizes the builder at first; it grows past it if the pieces are longer.
     * For example, ("id=", 3, "/", 7) gives "id=3/7".
     */
    public static String buildMixedString(int initialCapacity, String s1, int i2, String s3, int i4) {
        return new StringBuilder(initialCapacity).append(s1).append(i2).append(s3).append(i4).toString();
    }

    public static StringBuilder newBuilderFourStrings(int initialCapacity, String s1, String s2, String s3, String s4) {
        return new StringBuilder(initialCapacity).append(s1).append(s2).append(s3).append(s4);
    }

    /**
     * replaceAll treats regex as a regular expression and treats '$' and '\' in replacement as
     * group references and escapes. Only the edited text is rewritten; suffix is appended as is.
     */
    public static void appendReplacedEditText(EditText edit, String regex, String replacement, StringBuilder builder, String suffix) {
        builder.append(edit.getText().toString().replaceAll(regex, replacement));
        builder.append(suffix);
    }

    /**
     * String.valueOf turns a null s into "null", so ("null" as null, 2) gives 4 + 2 = 6 instead of
     * failing.
     */
    public static int lengthPlusInt(String s, int value) {
        return String.valueOf(s).length() + value;
    }

    public static String buildTwoStrings(int initialCapacity, String s1, String s2) {
        return new StringBuilder(initialCapacity).append(s1).append(s2).toString();
    }

    /**
     * The extra holds the builder's earlier contents followed by the view's current text, not the
     * view text alone.
     */
    public static void putTextExtra(TextView textView, StringBuilder builder, Intent intent, String key) {
        builder.append(textView.getText().toString());
        intent.putExtra(key, builder.toString());
    }

    /**
     * The map stores a snapshot String, so later appends to the builder do not change the stored
     * value.
     */
    public static void putAppendedMap(StringBuilder builder, String value, HashMap map, String key) {
        builder.append(value);
        map.put(key, builder.toString());
    }

    public static String buildThreeStrings(int initialCapacity, String s1, String s2, String s3) {
        return new StringBuilder(initialCapacity).append(s1).append(s2).append(s3).toString();
    }

    /**
     * The passed builder is finished into the extra and left as it is; the returned builder is new
     * and starts with suffix, ready for the next field.
     */
    public static StringBuilder putEditTextExtra(EditText edit, StringBuilder builder, Intent intent, String key, String suffix) {
        builder.append(edit.getText().toString());
        intent.putExtra(key, builder.toString());
        return new StringBuilder().append(suffix);
    }

    /**
     * getTag may return null, in which case the text "null" is appended; the tag is appended
     * through its toString.
     */
    public static void appendTagAndString(TextView textView, StringBuilder builder, String value) {
        builder.append(textView.getTag());
        builder.append(value);
    }

    public static String buildFourStrings(int initialCapacity, String s1, String s2, String s3, String s4) {
        return new StringBuilder(initialCapacity).append(s1).append(s2).append(s3).append(s4).toString();
    }

    public static StringBuilder newBuilderFrom(String value) {
        return new StringBuilder().append(value);
    }

    public static void appendTextAndString(TextView textView, StringBuilder builder, String value) {
        builder.append(textView.getText().toString());
        builder.append(value);
    }

    /**
     * The list is appended through its toString, which gives a bracketed, comma-separated form
     * such as "[a, b]".
     */
    public static void printListToStream(StringBuilder builder, ArrayList list, PrintStream out) {
        builder.append(list);
        out.println(builder.toString());
    }

    public static StringBuilder newBuilderStringIntString(String s1, int value, String s2) {
        return new StringBuilder().append(s1).append(value).append(s2);
    }

    public static void putTagInMap(TextView textView, StringBuilder builder, HashMap map, String key) {
        builder.append(textView.getTag());
        map.put(key, builder.toString());
    }

    /**
     * A missing key makes map.get return null, which the builder appends as "null" rather than
     * throwing.
     */
    public static void setTextFromMap(HashMap map, String key, StringBuilder builder, TextView textView) {
        builder.append(map.get(key));
        textView.setText(builder.toString());
    }

    /**
     * Reads from the first row whatever the cursor's current position was.
     */
    public static String readCursorString(Cursor cursor, String column) {
        // The result of moveToFirst is not checked, so on an empty cursor the following getString
        // fails instead of returning a value.
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public static StringBuilder newBuilderMixedFive(String s1, int v2, String s3, int v4, String s5) {
        return new StringBuilder().append(s1).append(v2).append(s3).append(v4).append(s5);
    }

    public static void appendEditText(AppCompatEditText edit, StringBuilder builder) {
        builder.append(edit.getText().toString());
    }

    /**
     * Unlike setTextFromMap, this calls toString on the value, so a missing key throws
     * NullPointerException.
     */
    public static void setTextFromMapToString(HashMap map, String key, StringBuilder builder, TextView textView) {
        builder.append(map.get(key).toString());
        textView.setText(builder.toString());
    }

    /**
     * Integer arithmetic: the product is taken first and the division truncates. For example, (7,
     * 3, 2, 10) gives 21 / 2 = 10, then 10 + 10 = 20. A bottom of zero throws ArithmeticException,
     * and a large total * top can overflow int.
     */
    public static int scaleWithOffset(int total, int top, int bottom, int height) {
        return (total * top) / bottom + height;
    }

    /**
     * s1 and value are joined as text before the call, so ("0", 5) passes "05" to
     * CalendarUtils.padTwoDigits. The padded text and middle go into builder; the returned builder
     * is new and starts with suffix.
     */
    public static StringBuilder appendEncodedAndNew(String s1, int value, StringBuilder builder, String middle, String suffix) {
        builder.append(CalendarUtils.padTwoDigits(s1 + value));
        builder.append(middle);
        return new StringBuilder().append(suffix);
    }

    public static void appendEditTextAndString(AppCompatEditText edit, StringBuilder builder, String value) {
        builder.append(edit.getText().toString());
        builder.append(value);
    }

    public static void setEditTextFromMap(HashMap map, String key, StringBuilder builder, AppCompatEditText edit) {
        builder.append(map.get(key).toString());
        edit.setText(builder.toString());
    }

    /**
     * String.replace works on literal text, not on a pattern, and replaces every occurrence. It
     * reads the cursor's current row without moving the cursor.
     */
    public static String readCursorReplaced(Cursor cursor, String column, String oldChar, String newChar) {
        return cursor.getString(cursor.getColumnIndex(column)).replace(oldChar, newChar);
    }

    public static StringBuilder newBuilderTwoStrings(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static void addEditTextToList(AppCompatEditText edit, StringBuilder builder, ArrayList list) {
        builder.append(edit.getText().toString());
        list.add(builder.toString());
    }

    public static void appendMapValueAndString(HashMap map, String key, StringBuilder builder, String value) {
        builder.append(map.get(key).toString());
        builder.append(value);
    }

    /**
     * Both values come from the row the cursor is already on. A column name that is not in the
     * result gives index -1, which getString rejects. An SQL NULL is appended as "null".
     */
    public static String appendTwoCursorColumns(Cursor cursor, String column1, StringBuilder builder, String middle, String column2) {
        builder.append(cursor.getString(cursor.getColumnIndex(column1)));
        builder.append(middle);
        builder.append(cursor.getString(cursor.getColumnIndex(column2)));
        return builder.toString();
    }

    public static StringBuilder newBuilderThreeStrings(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }

    /**
     * Leading and trailing whitespace is removed before counting, so input made only of spaces
     * gives 0.
     */
    public static int trimmedLength(AppCompatEditText edit) {
        return edit.getText().toString().trim().length();
    }

    /**
     * The value is converted with toString, so a missing key in source throws instead of putting
     * null into target.
     */
    public static void putMapValueInMap(HashMap source, String key, HashMap target, String targetKey) {
        target.put(targetKey, source.get(key).toString());
    }

    /**
     * A column name absent from the cursor gives index -1, which getString rejects, so both names
     * must exist in the query result.
     */
    public static String appendCursorColumnEncoded(Cursor cursor, String column, StringBuilder builder, String middle, String encodedColumn) {
        builder.append(cursor.getString(cursor.getColumnIndex(column)));
        builder.append(middle);
        // Only the second column goes through TamilCalendarLabels.getWeekdayName, and the first is
        // appended raw. Both come from the current row.
        builder.append(TamilCalendarLabels.getWeekdayName(cursor.getString(cursor.getColumnIndex(encodedColumn))));
        return builder.toString();
    }

    /**
     * delta may be negative to move back; the sum is handed to the pager with no range check here.
     */
    public static void shiftViewPagerItem(ViewPager pager, int delta) {
        pager.setCurrentItem(pager.getCurrentItem() + delta);
    }

    /**
     * Grouping and decimal symbols follow locale; for example, 1234567 with Locale.US shows as
     * "1,234,567".
     */
    public static void setFormattedNumber(Locale locale, long value, TextView textView) {
        textView.setText(NumberFormat.getInstance(locale).format(value));
    }

    /**
     * The tag is converted with toString, so a view with no tag throws NullPointerException here.
     */
    public static String appendTagText(TextView textView, StringBuilder builder) {
        builder.append(textView.getTag().toString());
        return builder.toString();
    }

    /**
     * The tab is created by the same TabLayout it is added to, and it is appended after any
     * existing tabs.
     */
    public static void addNamedTab(TabLayout tabLayout, String name) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(name);
        tabLayout.addTab(tab);
    }

    public static String appendEditTextText(AppCompatEditText edit, StringBuilder builder) {
        builder.append(edit.getText().toString());
        return builder.toString();
    }

    /**
     * A missing key throws NullPointerException because toString is called on the looked-up value.
     */
    public static int mapValueLength(HashMap map, String key) {
        return map.get(key).toString().length();
    }

    public static String absolutePathOf(File dir, String name) {
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * The int is converted to decimal text, so ("page", 3) gives "page3".
     */
    public static String concatStringInt(String value, int suffix) {
        return value + suffix;
    }

    /**
     * end counts characters dropped from the end and start is the first index kept. For example,
     * ("abcdef", 2, 1) gives substring(1, 4) = "bcd". It throws when start is greater than length
     * minus end, or when either is negative.
     */
    public static String substringTrimmed(String value, int end, int start) {
        return value.substring(start, value.length() - end);
    }

    /**
     * The comparison is exact and case-sensitive, and a view with no tag throws
     * NullPointerException.
     */
    public static boolean viewTagEquals(View view, String value) {
        return view.getTag().toString().equals(value);
    }

    /**
     * Evaluated left to right as string concatenation, so ("a", 1, "b") gives "a1b".
     */
    public static String concatThreeValues(String first, int middle, String last) {
        return first + middle + last;
    }

    public static void appendExceptionAndPrint(Exception ex, StringBuilder builder, PrintStream out) {
        builder.append(ex.getMessage());
        out.println(builder.toString());
    }

    public static boolean textTagEquals(TextView textView, String value) {
        return textView.getTag().toString().equals(value);
    }

    /**
     * Empty text, a decimal point or any non-digit other than a leading sign makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int parseEditInt(EditText edit) {
        return Integer.parseInt(edit.getText().toString());
    }

    public static void printStringInt(String value, int number, PrintStream out) {
        out.println(value + number);
    }

    /**
     * Compares the displayed text exactly; case and surrounding whitespace both count.
     */
    public static boolean textEquals(TextView textView, String value) {
        return textView.getText().toString().equals(value);
    }

    public static String concatLong(String value, long number) {
        return value + number;
    }

    /**
     * The error is printed through its toString after value.
     */
    public static void printStringObject(String value, VolleyError error, PrintStream out) {
        out.println(value + error);
    }

    public static boolean editTextEquals(AppCompatEditText edit, String value) {
        return edit.getText().toString().equals(value);
    }

    public static String concatUri(String value, Uri uri) {
        return value + uri;
    }

    public static int trimmedTextLength(AppCompatTextView textView) {
        return textView.getText().toString().trim().length();
    }

    public static boolean inputEditTextEquals(TextInputEditText edit, String value) {
        return edit.getText().toString().equals(value);
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * The message is printed before the dialog is dismissed, so the output appears even if
     * dismissing fails.
     */
    public static void printAndDismiss(String value, VolleyError error, PrintStream out, ProgressDialog dialog) {
        out.println(value + error);
        dialog.dismiss();
    }

    public static boolean fileExists(File dir, String name) {
        return new File(dir, name).exists();
    }

    public static String concatTwoStrings(String first, String second) {
        return first + second;
    }

    public static void printIoError(String value, IOException error, PrintStream out) {
        out.println(value + error);
    }

    /**
     * The value is printed whole, and then the same value is tested for needle as a plain
     * substring.
     */
    public static boolean printAndContains(String prefix, String value, PrintStream out, String needle) {
        out.println(prefix + value);
        return value.contains(needle);
    }

    /**
     * The printed text and the returned text are independent: the return is only suffix followed
     * by separator.
     */
    public static String printAndConcat(String prefix, String value, PrintStream out, String suffix, String separator) {
        out.println(prefix + value);
        return suffix + separator;
    }

    public static void printException(String value, Exception error, PrintStream out) {
        out.println(value + error);
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    public static void logException(String value, Exception error, String tag) {
        Log.e(tag, value + error);
    }

    /**
     * The stored value is converted with toString, so a missing key throws rather than returning
     * false.
     */
    public static boolean mapValueEquals(HashMap map, String key, String value) {
        return map.get(key).toString().equals(value);
    }

    public static String concatFiveStrings(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static void setTextConcat(String first, String second, TextView textView) {
        textView.setText(first + second);
    }

    /**
     * delimiter is a regular expression, so characters such as '.' or '|' must be escaped.
     * Trailing empty strings are dropped, so "a,b,," split on "," gives [a, b].
     */
    public static String[] splitMapValue(HashMap map, String key, String delimiter) {
        return map.get(key).toString().split(delimiter);
    }

    /**
     * String.format uses the default locale, so number formatting in the result can change with
     * the device language.
     */
    public static String appendFormatted(String format, Object[] args, StringBuilder builder, String suffix) {
        builder.append(String.format(format, args));
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Maps value linearly from an origin at min. For example, (5, 2, 3, 1) gives (5 - 2) * 3 + 1 =
     * 10.
     */
    public static float scaleFloat(float value, float min, float scale, float offset) {
        return ((value - min) * scale) + offset;
    }

    public static void printConcat(String value, String suffix, PrintStream out) {
        out.println(value + suffix);
    }

    public static float parseEditFloat(EditText edit) {
        return Float.parseFloat(edit.getText().toString());
    }

    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Float arithmetic, so a zero denominator gives infinity or NaN, not an exception. For
     * example, (4, 3, 2, 1) gives 12 / 2 + 1 = 7.
     */
    public static float ratioWithOffset(float value, float numerator, float denominator, float offset) {
        return ((value * numerator) / denominator) + offset;
    }

    /**
     * cancel, unlike dismiss, also calls the dialog's cancel listener if one is set.
     */
    public static void printAndCancel(String value, String suffix, PrintStream out, ProgressDialog dialog) {
        out.println(value + suffix);
        dialog.cancel();
    }

    public static String appendLongAndString(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The text is shown first, and only then is the digit read, so the view still changes if the
     * parse fails.
     */
    public static int setTextAndParseDigit(TextView textView, String text, String digits, int index) {
        textView.setText(text);
        // One character at index is parsed. For example, digits "2024" with index 1 gives 0. A
        // non-digit throws NumberFormatException, and an index past the end throws
        // StringIndexOutOfBoundsException.
        return Integer.parseInt(Character.toString(digits.charAt(index)));
    }

    public static void printAndDismissDialog(String value, String suffix, PrintStream out, ProgressDialog dialog) {
        out.println(value + suffix);
        dialog.dismiss();
    }

    public static int editTextLength(EditText edit) {
        return edit.getText().toString().length();
    }

    public static StringBuilder newBuilderFiveStrings(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5);
    }

    public static void logInfoConcat(String value, String suffix, String tag) {
        Log.i(tag, value + suffix);
    }

    /**
     * The directory File is appended through its toString, giving the same path text as
     * appendExternalStoragePath.
     */
    public static String appendExternalStorageDir(StringBuilder builder, String suffix) {
        builder.append(Environment.getExternalStorageDirectory());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The existing builder's current characters are copied into the new one, and the passed
     * builder itself is not changed.
     */
    public static StringBuilder newBuilderWithObject(String value, StringBuilder builder) {
        return new StringBuilder().append(value).append(builder);
    }

    /**
     * A new map is made for each call, so list entries never share a map instance.
     */
    public static void addSingleEntryMap(String key, String value, ArrayList list) {
        HashMap map = new HashMap();
        map.put(key, value);
        list.add(map);
    }

    public static String appendExternalStoragePath(StringBuilder builder, String suffix) {
        builder.append(Environment.getExternalStorageDirectory().toString());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The whole builder, not only value, goes to CalendarUtils.padTwoDigits. If builder held "1"
     * and value is 5, "15" is passed. The return is a fresh builder starting with suffix.
     */
    public static StringBuilder appendEncodedInt(StringBuilder builder, int value, StringBuilder encoder, String middle, String suffix) {
        builder.append(value);
        encoder.append(CalendarUtils.padTwoDigits(builder.toString()));
        encoder.append(middle);
        return new StringBuilder().append(suffix);
    }

    public static int inputLength(TextInputEditText edit) {
        return edit.getText().toString().length();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * The builder's combined text is shown, and then a new builder seeded with suffix is returned
     * for the next field.
     */
    public static StringBuilder setTextAndNewBuilder(StringBuilder builder, String value, TextView textView, String suffix) {
        builder.append(value);
        textView.setText(builder.toString());
        return new StringBuilder().append(suffix);
    }

    public static void printJsonException(String value, JSONException error, PrintStream out) {
        out.println(value + error);
    }

    public static String appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * The map gets a String snapshot, so appending to the old builder later does not alter the
     * stored value.
     */
    public static StringBuilder putAndNewBuilder(StringBuilder builder, String value, HashMap map, String key, String suffix) {
        builder.append(value);
        map.put(key, builder.toString());
        return new StringBuilder().append(suffix);
    }

    public static void appendFormattedString(String format, Object[] args, StringBuilder builder, String suffix) {
        builder.append(String.format(format, args));
        builder.append(suffix);
    }

    /**
     * data is stored as the intent's action string, not as a data URI; no URI or component is set.
     */
    public static Intent newViewIntent(int flags, String data) {
        Intent i = new Intent();
        i.addFlags(flags);
        i.setAction(data);
        return i;
    }

    public static String appendFourStrings(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
        return builder.toString();
    }

    /**
     * The list is appended through its toString, so the extra holds its bracketed text form and
     * not the list itself.
     */
    public static StringBuilder putListExtra(StringBuilder builder, ArrayList list, Intent intent, String key, String suffix) {
        builder.append(list);
        intent.putExtra(key, builder.toString());
        return new StringBuilder().append(suffix);
    }

    public static void setTextInt(StringBuilder builder, int value, TextView textView) {
        builder.append(value);
        textView.setText(builder.toString());
    }

    /**
     * Calendar fields are returned as their numeric values; for example, Calendar.MONTH in March
     * appends 2 because months count from zero.
     */
    public static String appendCalendarField(Calendar calendar, int field, StringBuilder builder) {
        builder.append(calendar.get(field));
        return builder.toString();
    }

    /**
     * The map update and the new builder are unrelated; suffix only seeds the returned builder.
     */
    public static StringBuilder putMapAndNewBuilder(HashMap map, String key, String value, String suffix) {
        map.put(key, value);
        return new StringBuilder().append(suffix);
    }

    public static void printInt(StringBuilder builder, int value, PrintStream out) {
        builder.append(value);
        out.println(builder.toString());
    }

    /**
     * The three pieces are joined into one SQL string before CalendarDbHelper.rawQuery2 runs it,
     * so value lands verbatim inside the statement.
     */
    public static Cursor queryDatabase(String prefix, String value, String suffix, CalendarDbHelper database) {
        return database.rawQuery2(prefix + value + suffix);
    }

    /**
     * A missing key is appended as "null" instead of throwing, because append receives the raw
     * value.
     */
    public static String appendMapValue(HashMap map, String key, StringBuilder builder) {
        builder.append(map.get(key));
        return builder.toString();
    }

    /**
     * Puts builder + map.get(key) into intent as extra; returns a new empty builder for the next
     * value.
     */
    public static StringBuilder mapValueExtra(HashMap map, String key, StringBuilder builder, android.content.Intent intent, String extra) {
        // A missing key gives the text "null" in the extra, since the value is appended without
        // toString.
        builder.append(map.get(key));
        intent.putExtra(extra, builder.toString());
        return new StringBuilder();
    }

    /**
     * Same steps as mapValueExtra: the extra holds the builder's whole contents, and the returned
     * builder is empty, not seeded with a suffix.
     */
    public static StringBuilder putMapExtra(HashMap map, String key, StringBuilder builder, Intent intent, String extraKey) {
        builder.append(map.get(key));
        intent.putExtra(extraKey, builder.toString());
        return new StringBuilder();
    }

    /**
     * As in appendEncodedInt, all of builder's text after appending value is passed to
     * CalendarUtils.padTwoDigits, and the result plus suffix goes into encoder.
     */
    public static void appendEncodedIntTwo(StringBuilder builder, int value, StringBuilder encoder, String suffix) {
        builder.append(value);
        encoder.append(CalendarUtils.padTwoDigits(builder.toString()));
        encoder.append(suffix);
    }

    /**
     * Drawing on the returned canvas writes into source itself, so source must be mutable or the
     * Canvas constructor throws IllegalStateException. The matrix replaces any transform.
     */
    public static Canvas canvasWithMatrix(Bitmap source, Matrix matrix) {
        Canvas canvas = new Canvas(source);
        canvas.setMatrix(matrix);
        return canvas;
    }

    /**
     * Calls toString on the value, so a missing key throws where appendMapValue would append
     * "null".
     */
    public static String appendMapValueString(HashMap map, String key, StringBuilder builder) {
        builder.append(map.get(key).toString());
        return builder.toString();
    }

    public static StringBuilder setTextMapValue(HashMap map, String key, StringBuilder builder, TextView textView, String suffix) {
        builder.append(map.get(key).toString());
        textView.setText(builder.toString());
        return new StringBuilder().append(suffix);
    }

    /**
     * The fragment is appended through its toString and logged at debug level.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

    /**
     * Float.valueOf accepts forms such as "1e3" or "NaN" and throws NumberFormatException on empty
     * text.
     */
    public static float parseEditFloatValue(AppCompatEditText edit) {
        float a = Float.valueOf(edit.getText().toString()).floatValue();
        return a;
    }

    /**
     * The map is updated first; then the column is read from the cursor's current row without
     * moving it.
     */
    public static String putAndReadCursor(Map map, String key, String value, Cursor cursor, String column) {
        map.put(key, value);
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public static void appendExternalStorageRoot(StringBuilder builder, String suffix) {
        builder.append(Environment.getExternalStorageDirectory().toString());
        builder.append(suffix);
    }

    /**
     * setScale replaces any earlier transform and keeps the pivot point fixed. For example, (2, 2,
     * 50, 50) leaves point (50, 50) in place.
     */
    public static Matrix scaleMatrix(float x, float y, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        matrix.setScale(x, y, pivotX, pivotY);
        return matrix;
    }

    public static int parseEditTextInt(AppCompatEditText edit) {
        return Integer.parseInt(edit.getText().toString());
    }

    public static void putAppendedExtra(StringBuilder builder, String value, Intent intent, String key) {
        builder.append(value);
        intent.putExtra(key, builder.toString());
    }

    /**
     * A fresh Bundle holding exactly one String entry.
     */
    public static Bundle newBundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    public static int trimmedEditLength(EditText edit) {
        return edit.getText().toString().trim().length();
    }

    /**
     * Returns a new raw HashMap with one entry; later puts by the caller do not affect other
     * calls.
     */
    public static HashMap newMapPair(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void setTextAppended(StringBuilder builder, String value, TextView textView) {
        builder.append(value);
        textView.setText(builder.toString());
    }

    /**
     * The text is set before show, so the dialog opens already showing the new content.
     */
    public static void showDialogWithText(StringBuilder builder, String value, TextView textView, Dialog dialog) {
        builder.append(value);
        textView.setText(builder.toString());
        dialog.show();
    }

    /**
     * The window size is set before the view lookup; findViewById returns null if viewId is not in
     * the dialog's content.
     */
    public static View setDialogLayout(Dialog dialog, int width, int height, int viewId) {
        dialog.getWindow().setLayout(width, height);
        return dialog.findViewById(viewId);
    }

    /**
     * The result of delete is ignored, so value + delta is returned whether or not the file was
     * removed or existed.
     */
    public static int deleteFileSum(File dir, String name, int value, int delta) {
        new File(dir, name).delete();
        return value + delta;
    }

    /**
     * The inflater comes from container's context while parent is the inflation root. With attach
     * true and a non-null parent, the parent is returned instead of the inflated view.
     */
    public static View inflateView(ViewGroup container, int layoutRes, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(container.getContext()).inflate(layoutRes, parent, attach);
    }

    /**
     * Math.abs makes positive and negative offsets rotate alike. For example, -0.5 with factor 30
     * gives a Y rotation of 15 degrees.
     */
    public static void setRotationAbs(float value, float factor, View view) {
        view.setRotationY(Math.abs(value) * factor);
    }

    public static void setEditTag(StringBuilder builder, String value, AppCompatEditText edit) {
        builder.append(value);
        edit.setTag(builder.toString());
    }

    /**
     * A new Paint with paintFlags is made for each draw; left and top give the bitmap's top-left
     * corner in canvas coordinates.
     */
    public static void drawBitmapWithPaint(int paintFlags, Canvas canvas, Bitmap bitmap, float left, float top) {
        canvas.drawBitmap(bitmap, left, top, new Paint(paintFlags));
    }

    public static void setEditText(StringBuilder builder, String value, AppCompatEditText edit) {
        builder.append(value);
        edit.setText(builder.toString());
    }

    public static void setTextViewText(StringBuilder builder, String value, AppCompatTextView textView) {
        builder.append(value);
        textView.setText(builder.toString());
    }

    /**
     * The Error is only built and returned, not thrown, so the caller must throw it. The log holds
     * the exception text followed by prefix.
     */
    public static Error logIoErrorReturn(IOException error, StringBuilder builder, String prefix, String tag, String message) {
        builder.append(error.toString());
        builder.append(prefix);
        Log.e(tag, builder.toString());
        return new Error(message);
    }

    /**
     * The drawable is resolved through getDrawable(int), which applies no theme.
     */
    public static void setViewBackgroundRes(Context context, int drawableRes, View view) {
        view.setBackground(context.getResources().getDrawable(drawableRes));
    }

    public static void printAppended(StringBuilder builder, String value, PrintStream out) {
        builder.append(value);
        out.println(builder.toString());
    }

    /**
     * Float.parseFloat returns a primitive that is autoboxed into the returned Float.
     */
    public static Float parseEditFloatBoxed(EditText edit) {
        return Float.parseFloat(edit.getText().toString());
    }

    /**
     * Takes a column index rather than a name, so the caller resolves it; SQL NULL shows as
     * "null".
     */
    public static void setTextCursorColumn(Cursor cursor, int columnIndex, StringBuilder builder, TextView textView) {
        builder.append(cursor.getString(columnIndex));
        textView.setText(builder.toString());
    }

    public static void logExceptionMessage(StringBuilder builder, String prefix, String middle, Exception e, String tag) {
        builder.append(prefix);
        builder.append(middle);
        builder.append(e.getMessage());
        Log.i(tag, builder.toString());
    }

    /**
     * offset is counted from the end: -1 gives the last element. For example, size 5 and offset -2
     * give index 3. A non-negative offset, or one below minus the size, throws
     * IndexOutOfBoundsException.
     */
    public static Object listGetOffset(ArrayList list, int offset) {
        return list.get(list.size() + offset);
    }

    /**
     * getPositionDescription reports the parser's current location, for use in error text.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String separator) {
        builder.append(parser.getPositionDescription());
        builder.append(separator);
        return builder.toString();
    }

    /**
     * The tag is set to the raw String from the current row, which may be null for an SQL NULL.
     */
    public static void setTagFromCursor(Cursor cursor, String column, TextView textView) {
        textView.setTag(cursor.getString(cursor.getColumnIndex(column)));
    }

    public static void appendThreeValues(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static void setTextFromCursor(Cursor cursor, String column, TextView textView) {
        textView.setText(cursor.getString(cursor.getColumnIndex(column)));
    }

    public static void printThreeValues(StringBuilder builder, String first, String second, String third, PrintStream out) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        out.println(builder.toString());
    }

    public static StringBuilder newBuilderIntString(int value, String suffix) {
        return new StringBuilder().append(value).append(suffix);
    }

    public static int editTextCharCount(AppCompatEditText edit) {
        return edit.getText().toString().length();
    }

    public static void appendFourValues(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
    }

    /**
     * a + b is added as integers before being appended. For example, 3 and 4 append "7", not "34".
     * All of encoder's text then goes to CalendarUtils.padTwoDigits, followed by separator and
     * index.
     */
    public static String appendSumEncoded(int a, int b, StringBuilder encoder, StringBuilder builder, String separator, int index) {
        encoder.append(a + b);
        builder.append(CalendarUtils.padTwoDigits(encoder.toString()));
        builder.append(separator);
        builder.append(index);
        return builder.toString();
    }

    public static int textLength(TextView textView) {
        return textView.getText().toString().length();
    }

    /**
     * Adds the current row's value, which may be null, without moving the cursor.
     */
    public static void addCursorToList(Cursor cursor, String column, ArrayList list) {
        list.add(cursor.getString(cursor.getColumnIndex(column)));
    }

    /**
     * Logs the builder's whole contents at warning level.
     */
    public static void logThreeValues(StringBuilder builder, String first, String second, String third, String tag) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        Log.w(tag, builder.toString());
    }

    /**
     * The int is appended after the string, so ("n=", 4) gives "n=4".
     */
    public static String buildIntStringInt(int initialCapacity, String s1, int i2) {
        return new StringBuilder(initialCapacity).append(s1).append(i2).toString();
    }

    /**
     * Returns the builder unfinished so the caller can keep appending.
     */
    public static StringBuilder newBuilderMixedSix(int initialCapacity, String s1, int i2, String s3, int i4) {
        return new StringBuilder(initialCapacity).append(s1).append(i2).append(s3).append(i4);
    }

    /**
     * Shows the map's value for key followed by suffix in textView, and returns a new empty
     * builder for the next field.
     */
    public static StringBuilder appendTextMapValue(HashMap map, String key, StringBuilder builder, TextView textView, String suffix) {
        // A missing key appends "null" here, since the value is appended without toString.
        builder.append(map.get(key));
        builder.append(suffix);
        textView.setText(builder.toString());
        return new StringBuilder();
    }
}
