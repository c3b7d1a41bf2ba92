package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Result rows are kept in a fixed unit order (0 millisecond, 1 second, 2 minute, 3 hour, 4 day, 5
 * week, 6 month, 7 year). recalculate writes each result into a row's key field.
 */
public class ConverterFragment extends Fragment {

    public AppCompatSpinner inputUnitSpinner;
    public AppCompatEditText inputField;
    public String text;
    public List<KeyValue> rows = new ArrayList<>();
    public ResultAdapter adapter;
    public NumberFormatter formatter = new NumberFormatter();

    // Converts the entered value into every unit of the selected group and shows the results in the rows.
    public void recalculate() {
        // Empty input does nothing, so the rows keep their previous results.
        if (StringUtils.textLength(inputField) > 0) {
            // A lone decimal point is not a number yet, so nothing is recalculated until a digit
            // follows.
            if (StringUtils.textLength(inputField) == 1 && StringUtils.textEquals(inputField, ".")) return;
            // The cases below index rows 0 to 7 directly, so a non-empty list must hold at least
            // eight rows in the unit order above.
            if (rows.size() == 0) return;
            float value = StringUtils.parseEditFloatValue(inputField);

            // The spinner position uses the same unit order as the rows. The row matching the
            // selected unit gets the entered value unchanged.
            switch (inputUnitSpinner.getSelectedItemPosition()) {
                case 0: // миллисекунда
                    if (rows.size() > 0) {
                        rows.get(0).key = StringUtils.newBuilder("").append(formatter.format(value, 6, 0)).toString();
                        rows.get(1).key = StringUtils.newBuilder("").append(formatter.format(value / 1000, 6, 0)).toString();
                        rows.get(2).key = StringUtils.newBuilder("").append(formatter.format(value / 60_000, 6, 0)).toString();
                        // Dividing by 60_000 and then by 60 gives milliseconds per hour: 60_000 ×
                        // 60 = 3_600_000.
                        rows.get(3).key = StringUtils.newBuilder("").append(formatter.format((value / 60_000) / 60, 6, 0)).toString();
                        rows.get(4).key = StringUtils.newBuilder("").append(formatter.format(value / 86_400_000, 6, 0)).toString();
                        rows.get(5).key = StringUtils.newBuilder("").append(formatter.format(value / 604_800_000, 6, 0)).toString();
                        // The f suffix is required because 2_592_000_000 (30 days of milliseconds)
                        // is larger than the int maximum of 2_147_483_647, so the literal would
                        // not compile as an int.
                        rows.get(6).key = StringUtils.newBuilder("").append(formatter.format(value / 2_592_000_000f, 6, 0)).toString();
                        // 31_556_952_000 ms is 365.2425 days.
                        rows.get(7).key = StringUtils.newBuilder("").append(formatter.format(value / 31_556_952_000f, 6, 0)).toString();
                        break;
                    }
                    return;
                case 1: // секунда
                    if (rows.size() > 0) {
                        rows.get(0).key = StringUtils.newBuilder("").append(formatter.format(value * 1000, 6, 0)).toString();
                        rows.get(1).key = StringUtils.newBuilder("").append(formatter.format(value, 6, 0)).toString();
                        rows.get(2).key = StringUtils.newBuilder("").append(formatter.format(value / 60, 6, 0)).toString();
                        rows.get(3).key = StringUtils.newBuilder("").append(formatter.format(value / 3_600, 6, 0)).toString();
                        rows.get(4).key = StringUtils.newBuilder("").append(formatter.format(value / 86_400, 6, 0)).toString();
                        rows.get(5).key = StringUtils.newBuilder("").append(formatter.format(value / 604_800, 6, 0)).toString();
                        rows.get(6).key = StringUtils.newBuilder("").append(formatter.format(value / 2_592_000, 6, 0)).toString();
                        rows.get(7).key = StringUtils.newBuilder("").append(formatter.format(value / 31_556_952, 6, 0)).toString();
                        break;
                    }
                    return;
                case 2: // минута
                    if (rows.size() > 0) {
                        // A minute is 60 s, and each second is 1000 ms.
                        rows.get(0).key = StringUtils.newBuilder("").append(formatter.format(1000 * (value * 60), 6, 0)).toString();
                        rows.get(1).key = StringUtils.newBuilder("").append(formatter.format(value * 60, 6, 0)).toString();
                        rows.get(2).key = StringUtils.newBuilder("").append(formatter.format(value, 6, 0)).toString();
                        rows.get(3).key = StringUtils.newBuilder("").append(formatter.format(value / 60, 6, 0)).toString();
                        // 1440 = 24 × 60 minutes per day, 10_080 = 7 × 1440, and 525_600 = 365 ×
                        // 1440.
                        rows.get(4).key = StringUtils.newBuilder("").append(formatter.format(value / 1440, 6, 0)).toString();
                        rows.get(5).key = StringUtils.newBuilder("").append(formatter.format(value / 10_080, 6, 0)).toString();
                        rows.get(6).key = StringUtils.newBuilder("").append(formatter.format(value / 44_640, 6, 0)).toString();
                        rows.get(7).key = StringUtils.newBuilder("").append(formatter.format(value / 525_600, 6, 0)).toString();
                        break;
                    }
                    return;
                case 3: // час
                    if (rows.size() > 0) {
                        rows.get(0).key = StringUtils.newBuilder("").append(formatter.format(value * 3_600_000, 6, 0)).toString();
                        rows.get(1).key = StringUtils.newBuilder("").append(formatter.format(value * 3_600, 6, 0)).toString();
                        rows.get(2).key = StringUtils.newBuilder("").append(formatter.format(value * 60, 6, 0)).toString();
                        rows.get(3).key = StringUtils.newBuilder("").append(formatter.format(value, 6, 0)).toString();
                        rows.get(4).key = StringUtils.newBuilder("").append(formatter.format(value / 24, 6, 0)).toString();
                        rows.get(5).key = StringUtils.newBuilder("").append(formatter.format(value / 168, 6, 0)).toString();
                        rows.get(6).key = StringUtils.newBuilder("").append(formatter.format(value / 720, 6, 0)).toString();
                        rows.get(7).key = StringUtils.newBuilder("").append(formatter.format(value / 8760, 6, 0)).toString();
                        break;
                    }
                    return;
                case 4: // день
                    if (rows.size() > 0) {
                        rows.get(0).key = StringUtils.newBuilder("").append(formatter.format(value * 86_400_000, 6, 0)).toString();
                        rows.get(1).key = StringUtils.newBuilder("").append(formatter.format(value * 86_400, 6, 0)).toString();
                        rows.get(2).key = StringUtils.newBuilder("").append(formatter.format(value * 1440, 6, 0)).toString();
                        rows.get(3).key = StringUtils.newBuilder("").append(formatter.format(value * 24, 6, 0)).toString();
                        rows.get(4).key = StringUtils.newBuilder("").append(formatter.format((double) value, 6, 0)).toString();
                        rows.get(5).key = StringUtils.newBuilder("").append(formatter.format(value / 7, 6, 0)).toString();
                        // 0.0328767 is about 12 / 365, the number of months per day.
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.0328767, formatter, 6, 0, StringUtils.newBuilder(""));
                        rows.get(7).key = StringUtils.newBuilder("").append(formatter.format(value / 365, 6, 0)).toString();
                        break;
                    }
                    return;
                case 5: // неделя
                    if (rows.size() > 0) {
                        // 6.048E08 = 7 × 86_400_000, the number of milliseconds per week.
                        rows.get(0).key = NumberFormatter.formatProduct(value, 6.048E08, formatter, 6, 0, StringUtils.newBuilder(""));
                        rows.get(1).key = StringUtils.newBuilder("").append(formatter.format(value * 604_800, 6, 0)).toString();
                        rows.get(2).key = StringUtils.newBuilder("").append(formatter.format(value * 10_080, 6, 0)).toString();
                        rows.get(3).key = StringUtils.newBuilder("").append(formatter.format(value * 168, 6, 0)).toString();
                        rows.get(4).key = StringUtils.newBuilder("").append(formatter.format(value * 7, 6, 0)).toString();
                        rows.get(5).key = StringUtils.newBuilder("").append(formatter.format((double) value, 6, 0)).toString();
                        // 0.230137 is about 7 × 12 / 365, the number of months per week.
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.230137, formatter, 6, 0, StringUtils.newBuilder(""));
                        // 52.143 is about 365 / 7, the number of weeks per year.
                        rows.get(7).key = NumberFormatter.formatQuotient(value, 52.143, formatter, 6, 0, StringUtils.newBuilder(""));
                        break;
                    }
                    return;
                case 6: // месяц
                    if (rows.size() > 0) {
                        // A month is taken as 730 h here, and 730 × 3_600_000 = 2.628E09 ms.
                        rows.get(0).key = NumberFormatter.formatProduct(value, 2.628E09, formatter, 6, 0, StringUtils.newBuilder(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 2.628E06, formatter, 6, 0, StringUtils.newBuilder(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 43800.0, formatter, 6, 0, StringUtils.newBuilder(""));
                        rows.get(3).key = NumberFormatter.formatProduct(value, 730.0, formatter, 6, 0, StringUtils.newBuilder(""));
                        // 30.416667 = 730 / 24 days. The next factor, 4.345238, is that number of
                        // days divided by 7.
                        rows.get(4).key = NumberFormatter.formatProduct(value, 30.416667, formatter, 6, 0, StringUtils.newBuilder(""));
                        rows.get(5).key = NumberFormatter.formatProduct(value, 4.345238, formatter, 6, 0, StringUtils.newBuilder(""));
                        rows.get(6).key = StringUtils.newBuilder("").append(formatter.format((double) value, 6, 0)).toString();
                        rows.get(7).key = StringUtils.newBuilder("").append(formatter.format(value / 12, 6, 0)).toString();
                        break;
                    }
                    return;
                case 7: // год
                    if (rows.size() > 0) {
                        // 3.1536E10 = 365 × 86_400_000 ms.
                        rows.get(0).key = NumberFormatter.formatProduct(value, 3.1536E10, formatter, 6, 0, StringUtils.newBuilder(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 3.1536E07, formatter, 6, 0, StringUtils.newBuilder(""));
                        rows.get(2).key = StringUtils.newBuilder("").append(formatter.format(value * 525_600, 6, 0)).toString();
                        rows.get(3).key = StringUtils.newBuilder("").append(formatter.format(value * 8760, 6, 0)).toString();
                        rows.get(4).key = StringUtils.newBuilder("").append(formatter.format(value * 365, 6, 0)).toString();
                        rows.get(5).key = NumberFormatter.formatProduct(value, 52.143, formatter, 6, 0, StringUtils.newBuilder(""));
                        rows.get(6).key = StringUtils.newBuilder("").append(formatter.format(value * 12, 6, 0)).toString();
                        rows.get(7).key = StringUtils.newBuilder("").append(formatter.format((double) value, 6, 0)).toString();
                        break;
                    }
                    return;
                // Any position outside 0 to 7 leaves the rows and the adapter untouched.
                default:
                    return;
            }

            // Every case reaches this line only through its break, after all eight keys are set,
            // so the list is refreshed once per recalculation.
            adapter.notifyDataSetChanged();
        }
    }
}
