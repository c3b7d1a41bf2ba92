/*
 * Runs the simple calculator screens of the tools hub through one helper. Each screen is a
 * ToolActivity with up to three fields under the shared ids e_first to e_third, a calculate button
 * and a tool_result text. calculate() fills as many fields as inputs are given, presses the button
 * and returns the result shown.
 */
package dorvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import brinoria.tamilcalender.R;
import dorvovia.internetspeed.Internet_Mainactivity;

/** The percentage, mileage, date (+/-), height/weight and speed tools of the tools hub (tags 224-228). */
@RunWith(RobolectricTestRunner.class)
public class SmartToolsTest {

    /**
     * More than three inputs would index past ids and throw. With fewer inputs, the remaining
     * fields keep whatever they held.
     */
    private static String calculate(ToolActivity a, String... inputs) {
        int[] ids = {R.id.e_first, R.id.e_second, R.id.e_third};
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(inputs[i]);
        }
        a.findViewById(R.id.calculate).performClick();
        return ((TextView) a.findViewById(R.id.tool_result)).getText().toString();
    }

    @Test
    public void percentOfAValueAndPercentOfAPart() {
        Percentage_Activity a = Robolectric.buildActivity(Percentage_Activity.class).setup().get();
        // 15% of 80 is 80 × 15 / 100 = 12, and 20 out of 80 is 20 / 80 × 100 = 25%.
        assertEquals("15% of 80 = 12.00\n20 is 25.00% of 80", calculate(a, "80", "15", "20"));
    }

    @Test
    public void mileageAndFuelCost() {
        Fuelcost_Activity a = Robolectric.buildActivity(Fuelcost_Activity.class).setup().get();
        // 150 km on 10 litres is 15 km per litre. 10 litres at 100 cost 1000, and 1000 / 150 =
        // 6.67 per km.
        assertEquals("Mileage: 15.00 km/litre\nFuel cost: 1000.00\nCost per km: 6.67", calculate(a, "150", "10", "100"));
    }

    @Test
    public void aDateMovedByDaysAcrossAYearEnd() {
        Dateplus_MainActivity a = Robolectric.buildActivity(Dateplus_MainActivity.class).setup().get();
        // Adding 25 days carries the date from December into January of the next year, while -10
        // days moves back within the month. A day past the end of February is refused with a
        // toast.
        assertEquals("14/01/2027 (Thursday)", calculate(a, "20/12/2026", "25"));
        assertEquals("10/12/2026 (Thursday)", calculate(a, "20/12/2026", "-10"));
        calculate(a, "31/02/2026", "1");
        assertEquals("தேதியை சரிபார்க்கவும் ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void healthyWeightForAHeight() {
        HW_Chart_Activity a = Robolectric.buildActivity(HW_Chart_Activity.class).setup().get();
        assertTrue(calculate(a, "170").startsWith("170 cm : 53.5 - 72.0 kg\n"));
        calculate(a, "");
        assertEquals("Enter the height in cm", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSpeedMeterShowsTheRatesEverySecond() {
        // One second of looper time lets the meter's update run at least once before the text is
        // read.
        Internet_Mainactivity a = Robolectric.buildActivity(Internet_Mainactivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(((TextView) a.findViewById(R.id.tool_result)).getText().toString().startsWith("Download: "));
    }
}
