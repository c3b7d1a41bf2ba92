/*
 * Height tool: for a height in cm it shows the weight range for BMI 18.5 to 24.9, followed by a
 * chart of the same ranges from 140 to 200 cm.
 */
package dorvovia;

import java.util.Locale;

import app.callbacks.CalendarUtils;

/**
 * Height / weight chart (tool tag 224): the healthy weight range (BMI 18.5 to 24.9) for a height,
 * and the chart of ranges from 140 to 200 cm.
 */
public class HW_Chart_Activity extends ToolActivity {

    @Override
    public void setUpInputs() {
        firstInput.setHint("Height (cm)");
        secondInput.setVisibility(android.view.View.GONE);
        thirdInput.setVisibility(android.view.View.GONE);
        // The chart appears as soon as the screen opens, before any height is entered.
        resultText.setText(chart());
    }

    public static String range(double cm) {
        double m = cm / 100;
        // Weight is BMI times the height in metres squared: 170 cm gives 1.7 squared, which is
        // 2.89, so the range is 53.5 - 72.0 kg.
        return String.format(Locale.US, "%.0f cm : %.1f - %.1f kg", cm, 18.5 * m * m, 24.9 * m * m);
    }

    public static String chart() {
        StringBuilder text = new StringBuilder();
        // Steps of 5 from 140 to 200 give 13 rows.
        for (int cm = 140; cm <= 200; cm += 5) {
            text.append(range(cm)).append("\n");
        }
        return text.toString();
    }

    @Override
    public String result() {
        double cm = number(firstInput);
        // Written negated so that NaN from an empty input also fails; accepted heights are 50 to
        // 250 cm.
        if (!(cm >= 50 && cm <= 250)) {
            CalendarUtils.showCenteredToast(this, "Enter the height in cm");
            return null;
        }
        return range(cm) + "\n\n" + chart();
    }
}
