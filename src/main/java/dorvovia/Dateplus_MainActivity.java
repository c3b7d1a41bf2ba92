/*
 * Tool screen that adds a signed number of days to a date typed as dd/MM/yyyy. It shows the new
 * date with its English weekday name, uses the first two inputs and hides the third.
 */
package dorvovia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.callbacks.CalendarUtils;

/**
 * Calendar date (+/-) (tool tag 226): the date a number of days after (or, negative, before) a
 * date, with its weekday.
 */
public class Dateplus_MainActivity extends ToolActivity {

    @Override
    public void setUpInputs() {
        firstInput.setHint("Date (dd/MM/yyyy)");
        firstInput.setInputType(android.text.InputType.TYPE_CLASS_DATETIME);
        secondInput.setHint("Days (+/-)");
        secondInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED);
        thirdInput.setVisibility(android.view.View.GONE);
    }

    @Override
    public String result() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Strict parsing rejects a day past the month's end instead of rolling it into the next
        // month.
        format.setLenient(false);
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(format.parse(firstInput.getText().toString().trim()));
        } catch (ParseException e) {
            CalendarUtils.showCenteredToast(this, "தேதியை சரிபார்க்கவும் ");
            return null;
        }
        // number returns NaN for empty or non-numeric text, which is refused below.
        double days = number(secondInput);
        if (Double.isNaN(days)) {
            CalendarUtils.showCenteredToast(this, "Enter the days");
            return null;
        }
        // The cast drops any fraction toward zero: 10.9 adds 10 days, and -2.5 subtracts 2.
        date.add(Calendar.DATE, (int) days);
        return format.format(date.getTime()) + " (" + new SimpleDateFormat("EEEE", Locale.US).format(date.getTime()) + ")";
    }
}
