package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts one typed amount into ten result rows. Row k and spinner position k share a unit, which
 * is why each case copies the input unchanged into its own row.
 */
public class ConverterFragment extends Fragment {
    public ResultAdapter adapter;
    /**
     * Rows are read by index 0 through 9, so this list must hold at least ten entries before
     * convert2 runs. A shorter non-empty list throws IndexOutOfBoundsException partway through,
     * after the earlier rows have already been overwritten.
     */
    public List<KeyValue> rows = new ArrayList<KeyValue>();
    public NumberFormatter formatter = new NumberFormatter();

    public AppCompatSpinner unitSpinner;
    public AppCompatEditText inputField;

    /**
     * Recomputes all ten result rows from the current input and the selected source unit, then
     * refreshes the list once.
     */
    public void convert2() {
        if (StringUtils.editTextCharCount(inputField) <= 0) {
            return;
        }
        // A lone decimal point is not a number, so it is treated like empty input and nothing is
        // recomputed.
        if (StringUtils.editTextCharCount(inputField) == 1 &&
                StringUtils.editTextEquals(inputField, ".")) {
            return;
        }
        // With no rows there is nothing to write into. This guard only catches an empty list, not
        // one shorter than ten.
        if (rows.size() == 0) {
            return;
        }

        // The input is parsed once and reused for every row, so all ten results come from the same
        // value.
        double amountTemp = StringUtils.parseEditFloatValue(inputField);
        KeyValue item;
        StringBuilder builder;

        // Converts the input from the selected unit into each of the ten result rows
        switch (unitSpinner.getSelectedItemPosition()) {
            // Every case follows one pattern. The row whose index equals the case number gets the
            // input unchanged, and every other row gets the input times a fixed factor. The factor
            // in row r of case c and the one in row c of case r are reciprocals. For example,
            // 0.49289215938 here (case 0, row 1) times 2.0288413621 (case 1, row 0) is about
            // 1.0000000. Changing one factor without its partner makes the two directions
            // disagree.
            case 0:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                // A fresh empty builder for each row keeps one row's text from being carried into
                // the next.
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.49289215938, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.16429738646, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.0000150584885820, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.00013552639724, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.00013020833333, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                // Rows 6 to 9 step down by a factor of 1000 each: 2.4644607969, 0.0024644607969,
                // 0.0000024644607969, 0.0000000024644607969. An input of 10 gives 24.644607969 in
                // row 6 and 0.024644607969 in row 7.
                NumberFormatter.appendProductFormatted(amountTemp, 2.4644607969, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.0024644607969, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.0000024644607969, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                // The last row multiplies inline and formats the product itself rather than going
                // through appendProductFormatted. It uses the same 6 and 0 formatting arguments as
                // the other rows.
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.0000000024644607969, 6, 0), item);
                break;
            // The factors are truncated decimals, so round trips are not exact. An input of 3
            // gives 3 × 0.33333333333 = 0.99999999999 in row 2, and whether that shows as 1 is up
            // to the formatter.
            case 1:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 2.0288413621, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.33333333333, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000030551284486, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.00027496156037, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.00026417205236, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                // Same 1000 ladder across rows 6 to 9: 5, 0.005, 0.000005, 0.000000005.
                NumberFormatter.appendProductFormatted(amountTemp, 5, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.005, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000005, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.000000005, 6, 0), item);
                break;
            // Row 1 uses 3, the partner of 0.33333333333 in row 2 of case 1. For rows 6 to 9 the
            // factors are exactly three times those of case 1, for example 15 against 5.
            case 2:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 6.0865240863, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 3, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000091653853458, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.00082488468112, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.00079251615707, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 15, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.015, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000015, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.000000015, 6, 0), item);
                break;
            // These factors are large. An input of 1 already gives 163659.24 in row 6. Row 4 uses
            // 9, the partner of 0.11111111111 in row 3 of case 4.
            case 3:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 66407.7270800000, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 32731.84800000, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 10910.61600000, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 9, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 8.6468394636, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 163659.24, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 163.65924, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.16365924, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.00016365924, 6, 0), item);
                break;
            case 4:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 7378.6363422, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 3636.872, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1212.2906667, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.11111111111, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.9607599404, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 18184.36, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 18.18436, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.01818436, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.00001818436, 6, 0), item);
                break;
            case 5:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 7679.9999999, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 3785.411784, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1261.803928, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.115649192310000, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1.0408427308, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 18927.05892, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 18.92705892, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.01892705892, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.00001892705892, 6, 0), item);
                break;
            // Cases 6 to 9 scale by 1000 from one case to the next. Row 1 goes 0.2, 200, 200000,
            // 200000000. Row 7 here is 0.001, and row 6 of case 7 is its partner 1000.
            case 6:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.40576827242, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.2, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.066666666667, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.0000061102568972, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000054992312075, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000052834410472, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.001, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000001, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.000000001, 6, 0), item);
                break;
            case 7:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 405.76827242, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 200, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 66.666666667, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.0061102568972, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.054992312075, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.052834410472, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1000, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.001, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.000001, 6, 0), item);
                break;
            case 8:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 405768.27242, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 200000, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 66666.666667, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 6.1102568972, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 54.992312075, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 52.834410472, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1000000, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1000, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.001, 6, 0), item);
                break;
            case 9:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 405768272.42, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 200000000, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 66666666.667, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 6110.2568972, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 54992.312075, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 52834.410472, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1000000000, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1000000, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1000, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                break;
            // Any other position leaves the rows untouched and skips the refresh. That includes
            // -1, which is AdapterView.INVALID_POSITION when nothing is selected.
            default:
                return;
        }
        // This is called once, after all ten rows are written, so the list redraws with a full
        // consistent set. Every early return above skips it and leaves the previous results on
        // screen.
        adapter.notifyDataSetChanged();
    }
}
