package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that converts one typed amount into eleven result rows. The source unit is picked with
 * unitSpinner, and every row is rewritten on each call to recalculate.
 */
public class ConverterFragment extends Fragment {

    public AppCompatEditText inputField;
    public AppCompatSpinner unitSpinner;

    /**
     * Must hold at least eleven entries before a value is computed. Row i is the target matching
     * spinner position i, so in case s row s receives the typed value unchanged.
     */
    public List<KeyValue> rows = new ArrayList<>();
    /**
     * Only dereferenced after a case has written its rows, so it must be set before the first
     * non-empty input meets a spinner position from 0 to 10.
     */
    public ResultAdapter adapter;

    public NumberFormatter formatter = new NumberFormatter();

    /**
     * Reads inputField and notifies the adapter, so it belongs on the main thread like any other
     * view access. Empty input, a lone decimal point, an empty row list or an unmatched spinner
     * position all leave the rows and adapter untouched.
     */
    public void recalculate() {
        // With an empty field the rows keep whatever text the last successful call wrote.
        if (StringUtils.editTextCharCount(inputField) > 0) {
            // A single "." is the start of a number rather than a number, so nothing is parsed
            // until a digit follows it.
            if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) {
                return;
            }
            // This only guards an empty list. A list with one to ten entries still reaches
            // rows.get(10) and throws IndexOutOfBoundsException.
            if (rows.size() == 0) {
                return;
            }
            // Factors written with an f suffix keep the product in float, with about seven
            // significant digits. Unsuffixed literals such as 0.001 promote the product to double.
            final float value = StringUtils.parseEditFloatValue(inputField);
            // The selected source unit decides the factor for each of the eleven result rows.
            switch (unitSpinner.getSelectedItemPosition()) {
                // Case 0 is the base table. Each other case s scales case 0's factors by case s's
                // row-0 factor. For example, case 1 row 9 is 0.001 * 10.022412855 =
                // 0.010022412855. New units or rows have to keep this relation across every case.
                case 0:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1000f, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1000000000f, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1000000f, 6, 0), rows.get(5));
                    StringUtils.appendScaledValue(value, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(8));
                    // Factors for opposite directions are reciprocal. Case 9 row 0 is
                    // 0.099776372663, and 10.022412855 * 0.099776372663 ≈ 1.
                    StringUtils.appendScaledValue(value, 10.022412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(8.3454044873 * value, 6, 0), rows.get(10));
                    break;
                // Worked case: an input of 2500 gives 2.5 in row 0, 2500 in row 1 and 2.5e9 in row
                // 2.
                case 1:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(5));
                    StringUtils.appendScaledValue(value, 0.000000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(8));
                    StringUtils.appendScaledValue(value, 0.010022412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.0083454044873 * value, 6, 0), rows.get(10));

                    break;
                case 2:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000000001 * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000000000001 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000000001 * value, 6, 0), rows.get(4));
                    StringUtils.appendScaledValue(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    StringUtils.appendScaledValue(value, 0.000000000000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000000000001 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(8));
                    StringUtils.appendScaledValue(value, 0.000000010022412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.0000000083454044873 * value, 6, 0), rows.get(10));

                    break;
                case 3:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(1));
                    StringUtils.appendScaledValue(value, 1000000000000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000f * value, 6, 0), rows.get(5));
                    StringUtils.appendScaledValue(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(8));
                    StringUtils.appendScaledValue(value, 10022.412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(new StringBuilder().append(""), formatter.formatNumber(8345.4044873 * value, 6, 0), rows.get(10));

                    break;
                // Every factor here equals the one in the same row of case 0, so positions 0 and 4
                // produce identical rows.
                case 4:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000f * value, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(5));
                    StringUtils.appendScaledValue(value, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(8));
                    StringUtils.appendScaledValue(value, 10.022412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(8.3454044873 * value, 6, 0), rows.get(10));
                    break;
                case 5:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000000001 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(5));
                    StringUtils.appendScaledValue(value, 0.000000000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000000001 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(8));
                    StringUtils.appendScaledValue(value, 0.000010022412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.0000083454044873 * value, 6, 0), rows.get(10));
                    break;
                case 6:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000f * value, 6, 0), rows.get(1));
                    // The product is float, and float tops out near 3.4e38. This row therefore
                    // shows Infinity once the value goes above roughly 3.4e23.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000000000f * value, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000000f * value, 6, 0), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000f * value, 6, 0), rows.get(8));
                    StringUtils.appendScaledValue(value, 10022412.855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(8345404.4873 * value, 6, 0), rows.get(10));
                    break;
                // Every factor here equals the one in the same row of case 3, so positions 3 and 7
                // produce identical rows.
                case 7:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(1));
                    StringUtils.appendScaledValue(value, 1000000000000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000f * value, 6, 0), rows.get(5));
                    StringUtils.appendScaledValue(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(8));
                    StringUtils.appendScaledValue(value, 10022.412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(new StringBuilder().append(""), formatter.formatNumber(8345.4044873 * value, 6, 0), rows.get(10));

                    break;
                // Every factor here equals the one in the same row of case 1, so positions 1 and 8
                // produce identical rows.
                case 8:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(5));
                    StringUtils.appendScaledValue(value, 0.000000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(8));
                    StringUtils.appendScaledValue(value, 0.010022412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.0083454044873 * value, 6, 0), rows.get(10));

                    break;
                // Each factor here is the reciprocal of row 9's factor in the matching case. For
                // example, 99.776372663 * 0.010022412855 ≈ 1 for case 1.
                case 9:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.099776372663 * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(99.776372663 * value, 6, 0), rows.get(1));
                    StringUtils.appendScaledValue(value, 99776372.663, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000099776372663 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.099776372663 * value, 6, 0), rows.get(4));
                    StringUtils.appendScaledValue(value, 99776.372663, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    StringUtils.appendScaledValue(value, 0.000000099776372663, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000099776372663 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(99.776372663 * value, 6, 0), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.83267418815 * value, 6, 0), rows.get(10));

                    break;
                // Row 9's factor of 1.2009499204 and case 9's row-10 factor of 0.83267418815
                // multiply to about 1, matching the ratio 10.022412855 / 8.3454044873 from case 0.
                case 10:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.11982642681 * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(119.82642681 * value, 6, 0), rows.get(1));
                    StringUtils.appendScaledValue(value, 119826426.81, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.00011982642681 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.11982642681 * value, 6, 0), rows.get(4));
                    StringUtils.appendScaledValue(value, 119826.42681, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    StringUtils.appendScaledValue(value, 0.00000011982642681, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.00011982642681 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(119.82642681 * value, 6, 0), rows.get(8));
                    StringUtils.appendScaledValue(value, 1.2009499204, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(10));

                    break;
                // Any other position, including AdapterView.INVALID_POSITION (-1) when nothing is
                // selected, returns before the adapter is notified.
                default:
                    return;
            }

            // Called once after all eleven rows are written, so the list redraws a complete set
            // rather than a partly updated one.
            adapter.notifyDataSetChanged();
        }
    }
}
