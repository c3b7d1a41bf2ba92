package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ConverterFragment extends Fragment {

    public String selectedUnit;

    public AppCompatEditText inputField;
    public AppCompatSpinner unitSpinner;

    public ConverterFragment.ResultAdapter adapter;
    /**
     * Holds either no entries or at least seven, one per unit in spinner order.
     */
    public List<KeyValue> rows = new ArrayList<>();
    public NumberFormatter formatter = new NumberFormatter();

    // Recalculates every row from the input value given in the unit selected in the spinner.
    // Rows: microgram, milligram, gram, kilogram, pound, ounce, tonne.
    public void updateResults() {
        // Empty input changes nothing. The rows keep whatever was shown last.
        if (StringUtils.editTextCharCount(inputField) > 0) {
            // A lone decimal point is not a number yet, so the rows keep their previous values
            // until more is typed.
            if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) return;
            // With no rows, the get calls below would throw IndexOutOfBoundsException. Any other
            // count under seven fails the same way at rows.get(6).
            if (rows.size() == 0) return;
            float value = StringUtils.parseEditFloatValue(inputField);
            // Spinner positions 0 to 6 must match row indices 0 to 6 in the same unit order. A new
            // unit needs its own case here and a new row at that index.
            switch (unitSpinner.getSelectedItemPosition()) {
                case 0: // microgram
                    // The row for the selected unit just repeats the input through the formatter,
                    // with the same 6 and 0 arguments as every other row.
                    rows.get(0).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    rows.get(1).value = NumberFormatter.formatQuotient(value, 1000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    // Float division gives the gram row directly. For example, 2500000 µg /
                    // 1000000 = 2.5 g.
                    rows.get(2).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1000000.0f, 6, 0)).toString();
                    rows.get(3).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1000000000.0f, 6, 0)).toString();
                    rows.get(4).value = NumberFormatter.formatProduct(value, 2.2046228e-09, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).value = NumberFormatter.formatProduct(value, 3.5273962e-08, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    // The tonne row divides by 1.0E12f. For example, 5.0E12 µg becomes 5 t.
                    rows.get(6).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1.0E12f, 6, 0)).toString();
                    break;
                case 1: // milligram
                    rows.get(0).value = NumberFormatter.formatQuotient(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    rows.get(2).value = NumberFormatter.formatQuotient(value, 1000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1000000.0f, 6, 0)).toString();
                    rows.get(4).value = NumberFormatter.formatProduct(value, 2.2046228e-06, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).value = NumberFormatter.formatProduct(value, 3.527396194958e-05, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1000000000.0f, 6, 0)).toString();
                    break;
                case 2: // gram
                    rows.get(0).value = NumberFormatter.formatQuotient(value, 1e-06, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).value = NumberFormatter.formatQuotient(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    rows.get(3).value = NumberFormatter.formatQuotient(value, 1000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).value = NumberFormatter.formatProduct(value, 0.002204623, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).value = NumberFormatter.formatProduct(value, 0.03527396, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1000000.0f, 6, 0)).toString();
                    break;
                case 3: // kilogram
                    rows.get(0).value = NumberFormatter.formatQuotient(value, 1e-09, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).value = NumberFormatter.formatQuotient(value, 1e-06, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).value = NumberFormatter.formatQuotient(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    rows.get(4).value = NumberFormatter.formatProduct(value, 2.204623, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).value = NumberFormatter.formatProduct(value, 35.27396, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).value = NumberFormatter.formatQuotient(value, 1000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 4: // pound
                    // This product is computed in float, which keeps only about seven significant
                    // digits. For example, 2 lb times 4.535924E08 gives about 907184800 µg,
                    // rounded to the float step near that size.
                    rows.get(0).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(4.535924E08F * value, 6, 0)).toString();
                    rows.get(1).value = NumberFormatter.formatProduct(value, 453592.37, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).value = NumberFormatter.formatQuotient(value, 0.0022046, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).value = NumberFormatter.formatQuotient(value, 2.2046, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    rows.get(5).value = NumberFormatter.formatProduct(value, 16.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).value = NumberFormatter.formatQuotient(value, 2204.6, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 5: // ounce
                    rows.get(0).value = NumberFormatter.formatProduct(value, 2.8349523125E07, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).value = NumberFormatter.formatQuotient(value, 3.5273962e-05, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).value = NumberFormatter.formatQuotient(value, 0.035274, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).value = NumberFormatter.formatQuotient(value, 35.274, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).value = NumberFormatter.formatProduct(value, 0.0625, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    rows.get(6).value = NumberFormatter.formatQuotient(value, 35274.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 6: // tonne
                    rows.get(0).value = NumberFormatter.formatQuotient(value, 1e-12, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).value = NumberFormatter.formatQuotient(value, 1e-09, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).value = NumberFormatter.formatQuotient(value, 1e-06, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).value = NumberFormatter.formatQuotient(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).value = NumberFormatter.formatProduct(value, 2204.623, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).value = NumberFormatter.formatProduct(value, 35273.96, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    break;
                // For an unexpected spinner position, the method returns without writing rows or
                // notifying the adapter.
                default:
                    return;
            }
            // The adapter is notified only after all seven rows are written, so the list never
            // shows a mix of old and new values. The adapter must already be set whenever the
            // input is non-empty.
            adapter.notifyDataSetChanged();
        }
    }
}
