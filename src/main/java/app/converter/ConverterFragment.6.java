package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ConverterFragment extends Fragment {

    // Conversion factors from meters
    private static final double METERS_TO_KILOMETERS = 0.001;
    private static final double METERS_TO_MILES = 0.0006213711922373;

    public AppCompatEditText inputField;
    public AppCompatSpinner unitSpinner;
    public ResultAdapter adapter;
    public List<KeyValue> rows = new ArrayList<>();
    public NumberFormatter numbers = new NumberFormatter();

    // Refills the six result rows from the input value, converted from the unit selected in the spinner
    public void recalculate() {

        // Empty input returns before parsing, so the rows keep their last values and the adapter
        // is not notified.
        if (StringUtils.editTextCharCount(inputField) <= 0)
            return;
        // A lone "." is an unfinished entry, so it is not handed to the parser.
        if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, "."))
            return;
        // Every branch writes indices 0 to 5, so rows must hold at least six entries; this check
        // only catches an empty list.
        if (rows.size() == 0)
            return;

        float value = StringUtils.parseEditFloatValue(inputField);

        // Spinner position i matches row i: each branch copies the input unchanged into its own
        // row, e.g. case 2 into row 2.
        switch (unitSpinner.getSelectedItemPosition()) {
            case 0: {
                if (rows.size() <= 0)
                    return;

                rows.get(0).key = StringUtils.newBuilderFrom("").append(numbers.formatNumber(value, 6, 0)).toString();
                // The factor times the value, e.g. 500 * 0.001 gives 0.5.
                rows.get(1).key = NumberFormatter.formatProduct(value, METERS_TO_KILOMETERS, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(2).key = NumberFormatter.formatProduct(value, METERS_TO_MILES, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(3).key = NumberFormatter.formatProduct(value, 0.002824809362797, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(4).key = NumberFormatter.formatProduct(value, 0.002352145832948, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                // Row 5 is an inverse of row 0, so the same 100000 converts both ways: 4 gives
                // 25000 here, and 25000 gives 4 in case 5. A zero input gives an infinite float
                // here rather than throwing.
                rows.get(5).key = StringUtils.newBuilderFrom("").append(numbers.formatNumber(100000.0F / value, 6, 0)).toString();

                break;
            }
            case 1: {
                if (rows.size() <= 0)
                    return;

                rows.get(0).key = StringUtils.newBuilderFrom("").append(numbers.formatNumber(1000.0F * value, 6, 0)).toString();
                rows.get(1).key = StringUtils.newBuilderFrom("").append(numbers.formatNumber(value, 6, 0)).toString();
                // Each factor here is 1000 times the matching one in case 0, because row 0 holds
                // 1000 times the row 1 value (see the line above).
                rows.get(2).key = NumberFormatter.formatProduct(value, 0.6213711922373, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(3).key = NumberFormatter.formatProduct(value, 2.824809362797, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(4).key = NumberFormatter.formatProduct(value, 2.352145832948, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(5).key = StringUtils.newBuilderFrom("").append(numbers.formatNumber(100.0F / value, 6, 0)).toString();
                break;
            }
            case 2: {
                if (rows.size() <= 0)
                    return;

                rows.get(0).key = NumberFormatter.formatProduct(value, 1609.344, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(1).key = NumberFormatter.formatProduct(value, 1.609344, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(2).key = StringUtils.newBuilderFrom("").append(numbers.formatNumber(value, 6, 0)).toString();
                rows.get(3).key = NumberFormatter.formatProduct(value, 4.546089999161, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(4).key = NumberFormatter.formatProduct(value, 3.785411783379, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(5).key = NumberFormatter.formatQuotient(62.1371, value, numbers, 6, 0, StringUtils.newBuilderFrom(""));

                break;
            }
            case 3: {
                if (rows.size() <= 0)
                    return;

                rows.get(0).key = NumberFormatter.formatProduct(value, 354.00619, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(1).key = NumberFormatter.formatProduct(value, 0.35400619, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(2).key = NumberFormatter.formatProduct(value, 0.2199692483397, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(3).key = StringUtils.newBuilderFrom("").append(numbers.formatNumber(value, 6, 0)).toString();
                rows.get(4).key = NumberFormatter.formatProduct(value, 0.8326741846461, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(5).key = NumberFormatter.formatQuotient(282.480936, value, numbers, 6, 0, StringUtils.newBuilderFrom(""));

                break;
            }
            case 4: {
                if (rows.size() <= 0)
                    return;

                rows.get(0).key = NumberFormatter.formatProduct(value, 425.1437075, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(1).key = NumberFormatter.formatProduct(value, 0.4251437075, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(2).key = NumberFormatter.formatProduct(value, 0.2641720524015, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(3).key = NumberFormatter.formatProduct(value, 1.20094992548, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(4).key = StringUtils.newBuilderFrom("").append(numbers.formatNumber(value, 6, 0)).toString();
                rows.get(5).key = NumberFormatter.formatQuotient(235.214583, value, numbers, 6, 0, StringUtils.newBuilderFrom(""));

                break;
            }
            case 5: {
                if (rows.size() <= 0)
                    return;

                // Every row in this branch divides by the value, so row 5 only converts through
                // quotients.
                rows.get(0).key = StringUtils.newBuilderFrom("").append(numbers.formatNumber(100000 / value, 6, 0)).toString();
                rows.get(1).key = StringUtils.newBuilderFrom("").append(numbers.formatNumber(100 / value, 6, 0)).toString();
                rows.get(2).key = NumberFormatter.formatQuotient(62.137119, value, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(3).key = NumberFormatter.formatQuotient(282.480936, value, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(4).key = NumberFormatter.formatQuotient(235.214583, value, numbers, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(5).key = StringUtils.newBuilderFrom("").append(numbers.formatNumber(value, 6, 0)).toString();

                break;
            }
            // An unknown position returns without notifying the adapter.
            default:
                return;
        }

        // Reached only after a branch has rewritten all six rows.
        adapter.notifyDataSetChanged();
    }
}
