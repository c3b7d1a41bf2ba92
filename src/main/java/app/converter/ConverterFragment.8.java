package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import static app.util.StringUtils.editTextCharCount;
import static app.util.StringUtils.editTextEquals;
import static app.util.StringUtils.formatProduct;
import static app.util.StringUtils.newBuilderFrom;
import static app.util.StringUtils.parseEditFloatValue;
import static app.util.StringUtils.ratioWithOffset;

import java.util.ArrayList;
import java.util.List;

/**
 * Each update method assumes the spinner's position order matches the order of the rows. The row
 * at the selected position always gets the raw input, and the other rows are converted from it.
 */
public class ConverterFragment extends Fragment {

    public AppCompatEditText inputField;
    public AppCompatSpinner unitSpinner;
    public ResultAdapter adapter;

    public List<KeyValue> rows = new ArrayList<>();

    public String selectedUnit;

    public NumberFormatter formatter = new NumberFormatter();

    public void updatePressure() {
        final int DIGITS = 6;
        if (editTextCharCount(inputField) > 0) {
            // A lone "." is skipped so a half-typed decimal is never parsed. The rows keep their
            // previous values and the adapter is not notified.
            if (editTextCharCount(inputField) == 1 && editTextEquals(inputField, ".")) {
                return;
            }
            // Only an empty list is rejected. Rows 0 to 5 must all exist once any case runs.
            if (rows.size() == 0) {
                return;
            }
            float inputValue = parseEditFloatValue(inputField);
            // Position N writes the input unscaled into row N. Reordering the spinner entries or
            // the rows without reordering these cases mislabels every result.
            switch (unitSpinner.getSelectedItemPosition()) {
                case 0: {
                    rows.get(0).v = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    rows.get(1).v = formatProduct(inputValue, 101325.01, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(2).v = formatProduct(inputValue, 1013.2501, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(3).v = formatProduct(inputValue, 101.32501, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(4).v = formatProduct(inputValue, 0.10132501, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(5).v = formatProduct(inputValue, 1.0132501, formatter, DIGITS, 0, newBuilderFrom(""));
                    break;
                }
                case 1: {
                    // This factor is about the reciprocal of case 0 row 1's 101325.01 (1 /
                    // 101325.01 ≈ 9.8692e-06). Changing one side without the other makes the two
                    // directions disagree.
                    rows.get(0).v = formatProduct(inputValue, 9.8692316931e-06, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(1).v = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    rows.get(2).v = formatProduct(inputValue, 0.01, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(3).v = formatProduct(inputValue, 0.001, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(4).v = formatProduct(inputValue, 0.000001, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(5).v = formatProduct(inputValue, 0.00001, formatter, DIGITS, 0, newBuilderFrom(""));
                    break;
                }
                case 2: {
                    rows.get(0).v = formatProduct(inputValue, 0.00098692316931, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(1).v = newBuilderFrom("").append(formatter.formatNumber(100.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(2).v = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    rows.get(3).v = formatProduct(inputValue, 0.1, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(4).v = formatProduct(inputValue, 0.0001, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(5).v = formatProduct(inputValue, 0.001, formatter, DIGITS, 0, newBuilderFrom(""));
                    break;
                }
                case 3: {
                    rows.get(0).v = formatProduct(inputValue, 0.0098692316931, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(1).v = newBuilderFrom("").append(formatter.formatNumber(1000.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(2).v = newBuilderFrom("").append(formatter.formatNumber(10.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(3).v = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    rows.get(4).v = formatProduct(inputValue, 0.001, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(5).v = formatProduct(inputValue, 0.01, formatter, DIGITS, 0, newBuilderFrom(""));
                    break;
                }
                case 4: {
                    rows.get(0).v = formatProduct(inputValue, 9.8692316931, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(1).v = newBuilderFrom("").append(formatter.formatNumber(1000000.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(2).v = newBuilderFrom("").append(formatter.formatNumber(10000.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(3).v = newBuilderFrom("").append(formatter.formatNumber(1000.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(4).v = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    rows.get(5).v = newBuilderFrom("").append(formatter.formatNumber(10.0f * inputValue, DIGITS, 0)).toString();
                    break;
                }
                case 5: {
                    rows.get(0).v = formatProduct(inputValue, 0.98692316931, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(1).v = newBuilderFrom("").append(formatter.formatNumber(100000.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(2).v = newBuilderFrom("").append(formatter.formatNumber(1000.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(3).v = newBuilderFrom("").append(formatter.formatNumber(100.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(4).v = formatProduct(inputValue, 0.1, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(5).v = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    break;
                }
                // An unknown position leaves the rows untouched and skips the adapter refresh.
                default:
                    return;
            }
            // The adapter is refreshed only after every row of the chosen case has been written,
            // so the list shows one consistent set.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This method needs rows 0 to 3. Like updatePressure, it does nothing while the field is empty
     * or holds only ".".
     */
    public void updateTemperature() {
        final int DIGITS = 6;
        if (editTextCharCount(inputField) > 0) {
            if (editTextCharCount(inputField) == 1 && editTextEquals(inputField, ".")) {
                return;
            }
            if (rows.size() == 0) {
                return;
            }
            float inputValue = parseEditFloatValue(inputField);
            switch (unitSpinner.getSelectedItemPosition()) {
                case 0: {
                    if (rows.size() <= 0) return;
                    rows.get(0).v = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    // Case 1 row 0 computes (5 * (input - 32)) / 9. These two must stay each
                    // other's inverse.
                    rows.get(1).v = newBuilderFrom("").append(formatter.formatNumber(ratioWithOffset(inputValue, 9.0f, 5.0f, 32.0f), DIGITS, 0)).toString();
                    rows.get(2).v = newBuilderFrom("").append(formatter.formatNumber((double) inputValue + 273.15, DIGITS, 0)).toString();
                    rows.get(3).v = formatProduct(inputValue, 0.8, formatter, DIGITS, 0, newBuilderFrom(""));
                    break;
                }
                case 1: {
                    if (rows.size() <= 0) return;
                    // For example, 212 gives row 0 = 100, row 2 = 5 * 671.67 / 9 = 373.15 and row
                    // 3 = 80.
                    rows.get(0).v = newBuilderFrom("").append(formatter.formatNumber((5.0f * (inputValue - 32.0f)) / 9.0f, DIGITS, 0)).toString();
                    rows.get(1).v = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    rows.get(2).v = newBuilderFrom("").append(formatter.formatNumber((5.0d * ((double) inputValue + 459.67d)) / 9.0d, DIGITS, 0)).toString();
                    rows.get(3).v = newBuilderFrom("").append(formatter.formatNumber((4.0f * (inputValue - 32.0f)) / 9.0f, DIGITS, 0)).toString();
                    break;
                }
                case 2: {
                    if (rows.size() <= 0) return;
                    rows.get(0).v = newBuilderFrom("").append(formatter.formatNumber((double) inputValue - 273.15, DIGITS, 0)).toString();
                    // For example, 300 gives row 0 = 26.85, row 1 = 1.8 * 26.85 + 32 = 80.33 and
                    // row 3 = 0.8 * 26.85 = 21.48.
                    rows.get(1).v = newBuilderFrom("").append(formatter.formatNumber((1.8d * ((double) inputValue - 273.15d)) + 32.0d, DIGITS, 0)).toString();
                    rows.get(2).v = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    // The 273.15 offset is removed before scaling by 0.8, matching the order used
                    // in row 0.
                    rows.get(3).v = formatProduct((double) inputValue - 273.15, 0.8, formatter, DIGITS, 0, newBuilderFrom(""));
                    break;
                }
                case 3: {
                    if (rows.size() <= 0) return;
                    rows.get(0).v = newBuilderFrom("").append(formatter.formatNumber((5.0f * inputValue) / 4.0f, DIGITS, 0)).toString();
                    // For example, 8 gives row 0 = 10, row 1 = 8 * 2.25 + 32 = 50 and row 2 = 8 /
                    // 0.8 + 273.15 = 283.15.
                    rows.get(1).v = newBuilderFrom("").append(formatter.formatNumber(((double) inputValue * 2.25d) + 32.0d, DIGITS, 0)).toString();
                    rows.get(2).v = newBuilderFrom("").append(formatter.formatNumber(((double) inputValue / 0.8d) + 273.15d, DIGITS, 0)).toString();
                    rows.get(3).v = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    break;
                }
                default:
                    return;
            }
            adapter.notifyDataSetChanged();
        }
    }

}
