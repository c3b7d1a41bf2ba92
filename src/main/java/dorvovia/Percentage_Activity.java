/*
 * Percentage tool: from a value it computes the given percent of it, what percent an optional part
 * is of it, or both, each on its own line.
 */
package dorvovia;

import java.util.Locale;

import app.callbacks.CalendarUtils;

/**
 * Percentage calculator (tool tag 228): the given percent of a value, and what percent a part is
 * of the value.
 */
public class Percentage_Activity extends ToolActivity {

    @Override
    public void setUpInputs() {
        firstInput.setHint("Value");
        secondInput.setHint("Percent (%)");
        thirdInput.setHint("Part of the value (optional)");
    }

    @Override
    public String result() {
        double value = number(firstInput), percent = number(secondInput), part = number(thirdInput);
        // The value is required, plus at least one of percent or part.
        if (Double.isNaN(value) || (Double.isNaN(percent) && Double.isNaN(part))) {
            CalendarUtils.showCenteredToast(this, "Enter the value and the percent");
            return null;
        }
        StringBuilder text = new StringBuilder();
        if (!Double.isNaN(percent)) {
            // Example: value 200 and percent 15 give "15% of 200 = 30.00".
            text.append(String.format(Locale.US, "%s%% of %s = %.2f", trim(percent), trim(value), value * percent / 100));
        }
        // Skipped when the value is 0, so there is no division by zero. Value 200 and part 50 give
        // "50 is 25.00% of 200".
        if (!Double.isNaN(part) && value != 0) {
            if (text.length() > 0) text.append("\n");
            text.append(String.format(Locale.US, "%s is %.2f%% of %s", trim(part), part * 100 / value, trim(value)));
        }
        return text.toString();
    }

    public static String trim(double d) {
        // Whole numbers print without a decimal point: 15.0 becomes 15, while 2.5 stays 2.5.
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
