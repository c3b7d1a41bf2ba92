package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * {@link Fragment} for main Converter tool
 * </pre>
 */
public class ConverterFragment extends Fragment {

    /**
     * Adapter for results
     */
    public ConverterFragment.ResultAdapter adapter;
    /**
     * Field to store results data
     */
    public List<KeyValue> rows = new ArrayList<>();
    /**
     * Spinner with the unit of the input value
     */
    public AppCompatSpinner unitSpinner;
    /**
     * Text field with input value
     */
    public AppCompatEditText inputField;
    /**
     * Custom NumberFormatter, that is able to format numbers
     * depending on given precision.
     */
    public NumberFormatter formatter = new NumberFormatter();

    /**
     * Converts the entered length from the selected unit into all eight length units
     * and refreshes the result list.
     */
    public void updateLengthResults() {

        // Results are only recomputed when the field holds at least one character and is not just
        // a lone ".". For empty input or a bare decimal point, the rows keep their previous values
        // and the adapter is not notified.
        if (StringUtils.editTextCharCount(inputField) > 0 && !(StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, "."))) {
            // This only catches an empty list. Every case below writes indices 0 to 7, so rows
            // must hold at least eight entries or get(7) throws IndexOutOfBoundsException.
            if (rows.size() == 0) {
                return;
            }
            // Parsing happens only after the guard above, so a field that is empty or holds only
            // "." is never parsed.
            float input = StringUtils.parseEditFloatValue(inputField);
            // Spinner positions and row indices follow the same unit order: 0 mm, 1 cm, 2 inch, 3
            // foot, 4 m, 5 km, 6 mile, 7 yard. Reordering either one means rewriting every case.
            switch (unitSpinner.getSelectedItemPosition()) {
                // Every case must assign all eight rows. A row that is skipped would keep the
                // value computed for the previously selected unit.
                case 0:
                    //millimeter
                    rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    // Every row passes the same formatter arguments, 6 and 0, and a fresh empty
                    // builder. Change the arguments in every case together, or rows will show
                    // different precision.
                    rows.get(1).key = NumberFormatter.formatQuotient(input, 10.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatProduct(input, 0.03937008, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatProduct(input, 0.00328084, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 1000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatQuotient(input, 1000000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.00000062137119, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = NumberFormatter.formatProduct(input, 0.001093613, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 1:
                    //centimeter
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.1, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    // The row for the selected unit gets the input itself, formatted with the same
                    // arguments as the converted rows so all values display alike.
                    rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    rows.get(2).key = NumberFormatter.formatProduct(input, 0.3937008, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatProduct(input, 0.0328084, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 100.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatQuotient(input, 100000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.0000062137119, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = NumberFormatter.formatProduct(input, 0.010936, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 2:
                    //inch
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.03937, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatProduct(input, 2.54, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    rows.get(3).key = NumberFormatter.formatProduct(input, 0.083333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 39.37, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    // This divides in float directly instead of using the helper. For example,
                    // 39370 inches gives 1 km and 19685 inches gives 0.5 km.
                    rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input / 39370.0F, 6, 0)).toString();
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.0000157828281218333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = NumberFormatter.formatProduct(input, 0.027778, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 3:
                    //foot
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.0032808, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(input, 0.032808, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatProduct(input, 12.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 3.2808, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatQuotient(input, 3280.8, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.00018939, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = NumberFormatter.formatProduct(input, 0.33333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 4:
                    //meter
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(input, 0.01, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatProduct(input, 39.37008, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatProduct(input, 3.28084, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    rows.get(5).key = NumberFormatter.formatQuotient(input, 1000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.0006213712, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = NumberFormatter.formatProduct(input, 1.0936, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 5:
                    //kilometer
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(input, 0.00001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatProduct(input, 39370.08, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatProduct(input, 3280.8, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.6213712, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = NumberFormatter.formatProduct(input, 1093.613, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 6:
                    //mile
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.00000062137119, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(input, 0.0000062137119, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    // 63360 is 5280 feet times 12 inches, multiplied in float. For example, 2
                    // miles gives 126720 inches. Very large inputs lose precision in the last
                    // digits.
                    rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input * 63360f, 6, 0)).toString();
                    rows.get(3).key = NumberFormatter.formatProduct(input, 5280.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 0.00062137, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatQuotient(input, 0.62137, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    rows.get(7).key = NumberFormatter.formatProduct(input, 1760.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 7:
                    //yard
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.0010936, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(input, 0.010936, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatProduct(input, 36.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatProduct(input, 3.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 1.0936, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatQuotient(input, 1093.6, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.00056818, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    break;
                // An unexpected position, such as AdapterView.INVALID_POSITION (-1) when nothing
                // is selected, leaves every row unchanged and skips the refresh.
                default:
                    return;
            }
            // The list is notified once, after all eight rows are written, so it never shows a mix
            // of old and new values.
            adapter.notifyDataSetChanged();
        }
    }
}
