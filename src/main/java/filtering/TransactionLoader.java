/*
 * Builds one SQL query from a fixed base plus at most one extra condition chosen by the filter
 * type, and binds the values as arguments. Every matching row is read into a map keyed by column
 * name. The database is opened on each call and closed in the finally block, so no connection
 * stays open between loads. range supplies the date bounds and is static, so other code can call
 * it.
 */
package filtering;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import dates.DateRangeHelper;
import kotlin.Pair;

/**
 * Reads the active account's entries of myDB1's transactionTable, newest first, for a filter type
 * of the cash book: none (all), "Income"/"Expense" (by category), "Today", "Week", "Month" or
 * "Custom,&lt;start&gt;,&lt;end&gt;" (by date). Each row holds the table's columns as text plus
 * "dateText", the date in the given format.
 */
public class TransactionLoader {
    public final Context context;
    public final SimpleDateFormat dateFormat;

    public TransactionLoader(Context context, SimpleDateFormat dateFormat) {
        this.context = context;
        this.dateFormat = dateFormat;
    }

    public ArrayList<HashMap<String, String>> load(String type) {
        // The subquery picks the account whose isActive is '1'. If no account is active, acID is
        // compared with null and no rows come back.
        String sql = "select * from transactionTable where acID =(select acID from accountTable where isActive = '1')";
        String[] args = null;
        // Income and Expense must match the category column exactly. Any other non-empty type is
        // treated as a date filter, and a null or empty type adds no condition and returns every
        // entry of the account.
        if ("Income".equals(type) || "Expense".equals(type)) {
            sql += " and category=?";
            args = new String[]{type};
        } else if (type != null && !type.isEmpty()) {
            long[] range = range(type);
            sql += " and date between ? and ?";
            args = new String[]{String.valueOf(range[0]), String.valueOf(range[1])};
        }
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        SQLiteDatabase database = context.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // The order clause is added after any condition, so the newest date comes first in every
        // case. Try-with-resources closes the cursor before the finally block closes the database.
        try (Cursor cursor = database.rawQuery(sql + " order by date DESC", args)) {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                // Every column is read as text, so numeric columns arrive in string form and SQL
                // nulls arrive as null values.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                // date is read again as a long and formatted as a millisecond value; a table
                // without a date column throws here.
                row.put("dateText", dateFormat.format(cursor.getLong(cursor.getColumnIndexOrThrow("date"))));
                rows.add(row);
            }
        } finally {
            database.close();
        }
        return rows;
    }

    /** The same ranges as the filter screen's applyFilter. */
    public static long[] range(String type) {
        // Both Today and Week end at the moment of the call.
        long now = Calendar.getInstance().getTimeInMillis();
        switch (type) {
            case "Today": {
                Calendar start = Calendar.getInstance();
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MINUTE, 0);
                // HOUR is the 12-hour field, so AM_PM must also be set to AM for the time to reach
                // midnight rather than noon.
                start.set(Calendar.HOUR, 0);
                start.set(Calendar.AM_PM, Calendar.AM);
                return new long[]{start.getTimeInMillis(), now};
            }
            case "Week": {
                Calendar start = Calendar.getInstance();
                // Subtracting 7 from DAY_OF_WEEK moves the date back a full week; for example, a
                // Wednesday at 10:00 becomes the previous Wednesday at 10:00.
                start.add(Calendar.DAY_OF_WEEK, -7);
                return new long[]{start.getTimeInMillis(), now};
            }
            case "Month": {
                Pair<Long, Long> month = DateRangeHelper.getCurrentMonthRange();
                return new long[]{month.getFirst(), month.getSecond()};
            }
            default:
                // A custom type needs two comma-separated millisecond values after the prefix;
                // spaces around each value are trimmed.
                if (type.startsWith("Custom")) {
                    String[] parts = type.split(",");
                    return new long[]{Long.parseLong(parts[1].trim()), Long.parseLong(parts[2].trim())};
                }
                // Any other type gives 0 to 0, which keeps only entries dated exactly 0.
                return new long[]{0, 0};
        }
    }
}
