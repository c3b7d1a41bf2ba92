package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each spinner position picks the source unit, and each row shows the input converted into the
 * unit at the same index as that position.
 */
public class ConverterFragment extends Fragment {

    /**
     * The order of these rows must match the order of the spinner entries, because every case
     * below writes to fixed row indexes 0 through 8.
     */
    public List<KeyValue> rows = new ArrayList<>();

    public AppCompatEditText inputField;

    public AppCompatSpinner unitSpinner;

    public ResultAdapter adapter;

    /**
     * One formatter is shared by every row, so all results use the same formatNumber arguments (6,
     * 0).
     */
    public NumberFormatter formatter = new NumberFormatter();

    // Converts the input from the unit selected in the spinner into the unit of every row.
    public void convertForce() {
        // An empty field changes nothing, so the rows keep whatever values they showed last.
        if (StringUtils.editTextCharCount(inputField) > 0) {
            // A lone "." is what the user has typed at the start of a decimal, and it holds no
            // number to parse, so the update waits for the next character.
            if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) {
                return;
            }
            // Only an empty list is skipped here; any case that runs reads rows 0 to 8, so the
            // list needs at least nine entries.
            if (rows.size() == 0) {
                return;
            }
            // The input is held as a float, so it carries about seven significant digits before
            // any factor is applied.
            float inputFloat = StringUtils.parseEditFloatValue(inputField);
            // In every case, the row whose index equals the selected position gets the input
            // unchanged. The factor in case i, row j is roughly the reciprocal of the one in case
            // j, row i.
            switch (unitSpinner.getSelectedItemPosition()){
                case 0:
                    // This row is written straight to key instead of through a helper, but it ends
                    // up with the same formatted text as the other rows.
                    rows.get(0).key = StringUtils.newBuilder("").append(formatter.formatNumber(inputFloat, 6, 0)).toString();
                    NumberFormatter.appendProductFormatted(inputFloat, 0.001D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.000001D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(2));
                    // This factor pairs with case 3, row 0: 101.9716213 × 0.00980665 ≈ 1.0000. If
                    // one of the two is edited, the other must be changed to keep round trips
                    // consistent.
                    NumberFormatter.appendProductFormatted(inputFloat, 101.9716213D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.1019716213D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0001019716D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(5));
                    // Multiplying by a float literal keeps the product a float. The double factors
                    // used elsewhere promote the product to double.
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 100f, 6, 0), rows.get(6));
                    // In every case row 7 gets the same factor as row 0, so both rows always show
                    // the same value.
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 1f, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(new StringBuilder().append(""), formatter.formatNumber(inputFloat * 0.2248089431D, 6, 0), rows.get(8));
                    break;
                case 1:
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 1000D, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.001D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 101971.6213D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 101.9716213D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.1019716213D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(inputFloat, 100000D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 1000D, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 224.8089431D, 6, 0), rows.get(8));
                    break;
                case 2:
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 1000000D, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 1000D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 101971621.3D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 101971.6213D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 101.9716213D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(inputFloat, 100000000D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 1000000D, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 224808.9431D, 6, 0), rows.get(8));
                    break;
                case 3:
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 0.00980665, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0000098067D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.00000000980665D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.001D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.000001D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.980665, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 0.00980665, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 0.0022046226, 6, 0), rows.get(8));
                    break;
                case 4:
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 9.80665, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.00980665D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0000098067D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 1000D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.001D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(inputFloat, 980.665D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 9.80665, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 2.2046226219, 6, 0), rows.get(8));
                    break;
                case 5:
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 9806.65, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 9.80665D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.00980665D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 1.0E6D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 1000D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(5));
                    NumberFormatter.appendProductFormatted(inputFloat, 980665D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 9806.65, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 2204.6226219, 6, 0), rows.get(8));
                    break;
                case 6:
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 0.010, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.00001D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.00000001D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 1.019716213D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0010197162D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0000010197D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 0.010, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 0.0022480894, 6, 0), rows.get(8));
                    break;
                // Position 7 uses exactly the factors of position 0, so choosing either one gives
                // identical rows.
                case 7:
                    NumberFormatter.appendProductFormatted(inputFloat, 1D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.001D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.000001D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 101.9716213D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.1019716213D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0001019716D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 100f, 6, 0), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 1f, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(new StringBuilder().append(""), formatter.formatNumber(inputFloat * 0.2248089431D, 6, 0), rows.get(8));
                    break;
                case 8:
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 4.4482216153D, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0044482216D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0000044482D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 453.59237D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.45359237D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0004535924D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(inputFloat, 444.82216153D, formatter, 6, 0, StringUtils.newBuilder(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 4.4482216153D, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilder(""), formatter.formatNumber(inputFloat * 1.0D, 6, 0), rows.get(8));
                    break;
                // Any position past 8 leaves the rows untouched and skips the adapter refresh.
                default:
                    return;
            }
            // The adapter is refreshed once, after all nine rows have been written, so the list
            // never redraws with only some rows updated.
            adapter.notifyDataSetChanged();
        }
    }
}
