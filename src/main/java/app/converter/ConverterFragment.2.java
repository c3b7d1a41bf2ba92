package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one typed input converted into a list of rows, either by fixed unit factors or between
 * number bases. The spinner position picks the source unit or base.
 */
public class ConverterFragment extends Fragment {
	public AppCompatSpinner unitSpinner;
	/**
	 * Row positions are fixed. convertUnits writes indices 0 to 7 and convertBase writes 0 to 3,
	 * so the list must already hold that many entries before either one runs.
	 */
	public List<KeyValue> rows = new ArrayList<KeyValue>();
	public ConverterFragment.ResultAdapter adapter;
	public AppCompatEditText inputField;
    public NumberFormatter formatter=new NumberFormatter();


    /**
     * Rewrites every row's key from the typed number and then refreshes the list. Empty input, a
     * lone "." or an empty row list leaves everything as it was.
     */
    public void convertUnits() {
        if (StringUtils.editTextCharCount(inputField) > 0) {
            // A lone decimal point is what the field holds partway through typing a fraction, so
            // it is skipped instead of parsed.
            if ((StringUtils.editTextCharCount(inputField) != 1) || !StringUtils.editTextEquals(inputField, ".")) {
                // Returning here also skips the adapter refresh, so an empty list is never
                // redrawn.
                if (rows.size() == 0) {
                    return;
                }
                float value = StringUtils.parseEditFloatValue(inputField);

                // Fill every row with the input converted from the selected unit.
                switch (unitSpinner.getSelectedItemPosition()) {
                    // Every case follows one table. The row whose index equals the spinner
                    // position gets the value unchanged, and the factor in case i, row j is the
                    // reciprocal of the one in case j, row i. For example, case 3 writes 16.0 into
                    // row 2 and case 2 writes 0.0625 into row 3. When one half of a pair changes,
                    // change the other with it.
                    case 0: {

                        rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(1).key =NumberFormatter.formatProduct(value, 0.0174532925, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 17.777777778, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key =NumberFormatter.formatProduct(value, 1.1111111111, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(4).key = NumberFormatter.formatProduct(value, 0.0333333333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key =NumberFormatter.formatProduct(value, 0.0027777778, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.0111111111, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key =NumberFormatter.formatProduct(value, 0.0166666667, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 1: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 57.295779513, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(2).key = NumberFormatter.formatProduct(value, 1018.5916358, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = NumberFormatter.formatProduct(value, 63.661977237, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(4).key = NumberFormatter.formatProduct(value, 1.909859317, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key = NumberFormatter.formatProduct(value, 0.1591549431, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.6366197724, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key = NumberFormatter.formatProduct(value, 0.9549296586, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 2: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 0.05625, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 0.0009817477, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(3).key = NumberFormatter.formatProduct(value, 0.0625, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(4).key = NumberFormatter.formatProduct(value, 0.001875, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key = NumberFormatter.formatProduct(value, 0.00015625, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.000625, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key = NumberFormatter.formatProduct(value, 0.0009375, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 3: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 0.9, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 0.0157079633, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 16.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(4).key = NumberFormatter.formatProduct(value, 0.03, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key = NumberFormatter.formatProduct(value, 0.0025, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.01, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key = NumberFormatter.formatProduct(value, 0.015, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 4: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 30.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 0.5235987756, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 533.33333333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = NumberFormatter.formatProduct(value, 33.333333333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(5).key = NumberFormatter.formatProduct(value, 0.0833333333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.3333333333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key = NumberFormatter.formatProduct(value, 0.5, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 5: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 360.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 6.2831853072, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 6400.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = NumberFormatter.formatProduct(value, 400.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(4).key = NumberFormatter.formatProduct(value, 12.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(6).key = NumberFormatter.formatProduct(value, 4.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key = NumberFormatter.formatProduct(value, 6.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 6: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 90.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 1.5707963268, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 1600.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = NumberFormatter.formatProduct(value, 100.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(4).key = NumberFormatter.formatProduct(value, 3.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key = NumberFormatter.formatProduct(value, 0.25, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(7).key = NumberFormatter.formatProduct(value, 1.5, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 7: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 60.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 1.0471975512, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 1066.6666667, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = NumberFormatter.formatProduct(value, 66.666666667, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        // This is written as value * 2 instead of going through formatProduct. 2
                        // is the reciprocal of case 4's row 7 factor 0.5, so an input of 3 shows 6
                        // here.
                        rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber((value * 2), 6, 0)).toString();
                        rows.get(5).key = NumberFormatter.formatProduct(value, 0.1666666667, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.6666666667, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        // Index 7 matches this case, so the value passes through unchanged like
                        // the diagonal entry of the other cases.
                        rows.get(7).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        break;
                    }
                    // Positions past 7 leave the rows untouched and skip the refresh.
                    default:
                        return;
                }
                // Called once, after all eight keys are set, so the list redraws with one
                // consistent set of results.
                this.adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Reads the field as a whole number in the selected base and fills rows 0 to 3 with its
     * binary, octal, decimal and hexadecimal forms. Rejected input shows a toast and leaves the
     * rows holding their previous values.
     */
    public void convertBase() {
        String binaryText=null,octalText=null,DecimalText=null,HexaDecimalText=null;


        if (StringUtils.editTextCharCount(inputField) > 0) {
            // Same early exit as convertUnits, because a lone "." is not a number in any base.
            if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) {
                return;
            }
            if (rows.size() == 0) {
                return;
            }
            String inputData = inputField.getText().toString();
            FragmentActivity activity;

            // Only positions 0 to 3 are handled; any other position does nothing and shows no
            // message.
            switch (unitSpinner.getSelectedItemPosition()) {

                case 0: {
                    // Only binary digits reach parseInt with radix 2. For example, "1111" gives
                    // octal "17", decimal "15" and hex "f".
                    if (inputData.matches("[01]+")) {
                        int input = Integer.parseInt(inputData, 2);
                        binaryText = inputData;
                        octalText = Integer.toOctalString(input);
                        DecimalText = Integer.toString(input);
                        HexaDecimalText = Integer.toHexString(input);

                        // The source row keeps the text as typed, so leading zeros survive here.
                        // "0101" stays "0101" while the decimal row shows "5".
                        rows.get(0).key=StringUtils.concatTwoStrings("", binaryText);
                        rows.get(1).key=StringUtils.newBuilderFrom("").append(octalText).toString();
                        rows.get(2).key=StringUtils.newBuilderFrom("").append(DecimalText).toString();
                        rows.get(3).key=StringUtils.newBuilderFrom("").append(HexaDecimalText).toString();
                        // The refresh happens only after a successful parse, so a rejected input
                        // never triggers a redraw.
                        this.adapter.notifyDataSetChanged();
                    } else {
                        activity = getActivity();
                        CalendarUtils.showCenteredToast(activity, "Pls enter the Binary values(0&1)");
                    }
                    break;
                }
                case 1: {
                    // This is the same check for octal digits. "17" gives binary "1111", decimal
                    // "15" and hex "f".
                    if (inputData.matches("[01234567]+")) {
                        int input = Integer.parseInt(inputData, 8);
                        binaryText = Integer.toBinaryString(input);
                        octalText = inputData;
                        DecimalText = Integer.toString(input);
                        HexaDecimalText = Integer.toHexString(input);

                        rows.get(0).key=StringUtils.newBuilderFrom("").append(binaryText).toString();
                        rows.get(1).key=StringUtils.concatTwoStrings("", octalText);
                        rows.get(2).key=StringUtils.newBuilderFrom("").append(DecimalText).toString();
                        rows.get(3).key=StringUtils.newBuilderFrom("").append(HexaDecimalText).toString();
                        this.adapter.notifyDataSetChanged();
                    } else {
                        activity = getActivity();
                        CalendarUtils.showCenteredToast(activity, "Pls enter the Octal values(0-7)");
                    }
                    break;
                }
                case 2: {
                    // Fewer than nine characters keeps an unsigned value at most 99,999,999, which
                    // is inside int range. A leading minus sign also passes parseInt, and the
                    // other rows then show the 32-bit two's-complement form, so "-5" gives hex
                    // "fffffffb".
                    if (inputData.length() < 9) {
                        int input = Integer.parseInt(inputData);
                        binaryText = Integer.toBinaryString(input);
                        octalText = Integer.toOctalString(input);
                        DecimalText = inputData;
                        HexaDecimalText = Integer.toHexString(input);

                        rows.get(0).key=StringUtils.newBuilderFrom("").append(binaryText).toString();
                        rows.get(1).key=StringUtils.newBuilderFrom("").append(octalText).toString();
                        rows.get(2).key=StringUtils.concatTwoStrings("", DecimalText);
                        rows.get(3).key=StringUtils.newBuilderFrom("").append(HexaDecimalText).toString();
                        this.adapter.notifyDataSetChanged();
                    } else {
                        activity = getActivity();
                        CalendarUtils.showCenteredToast(activity, "Pls enter Minimum length is 9");
                    }
                    break;
                }

                case 3: {
                    // At most seven hex digits keeps the value at or below 0xFFFFFFF
                    // (268,435,455), so it fits a positive int. This row keeps the letters as
                    // typed, while toHexString elsewhere always writes lowercase.
                    if (inputData.length() < 8) {
                        int input = Integer.parseInt(inputData, 16);
                        binaryText = Integer.toBinaryString(input);
                        octalText = Integer.toOctalString(input);
                        DecimalText = Integer.toString(input);
                        HexaDecimalText = inputData;

                        rows.get(0).key=StringUtils.newBuilderFrom("").append(binaryText).toString();
                        rows.get(1).key=StringUtils.newBuilderFrom("").append(octalText).toString();
                        rows.get(2).key=StringUtils.newBuilderFrom("").append(DecimalText).toString();
                        rows.get(3).key=StringUtils.concatTwoStrings("", HexaDecimalText);
                        this.adapter.notifyDataSetChanged();
                    } else {
                        activity = getActivity();
                        CalendarUtils.showCenteredToast(activity, "Pls enter Minimum length is 7");
                    }
                    break;
                }
            }
        }
    }


}
