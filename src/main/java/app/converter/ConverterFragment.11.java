package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.core.common.util.App;

/**
 * Fragment that converts the number in inputField from the unit chosen in unitSpinner into every
 * unit held in rows. Spinner position n and row n refer to the same unit.
 */
public class ConverterFragment extends Fragment {
	public AppCompatEditText inputField;
	public AppCompatSpinner unitSpinner;

	public ResultAdapter adapter;

	/**
	 * This list must hold at least ten entries once input arrives. updateResults writes indices 0
	 * to 9 but only checks for an empty list, so a shorter non-empty list throws
	 * IndexOutOfBoundsException.
	 */
	public List<KeyValue> rows = new ArrayList<>();
	public NumberFormatter formatter = new NumberFormatter();

	/**
	 * Rewrites all ten rows for the current input and selected unit, then notifies the adapter.
	 * Every early return leaves the rows showing their previous text.
	 */
	public void updateResults() {
		// Clearing the input keeps the last results on screen instead of blanking them.
		if(App.editTextCharCount(inputField) <= 0) {
			return;
		}
		// a lone decimal point is not a number yet
		if(App.editTextCharCount(inputField) == 1 && App.editTextEquals(inputField, ".")) {
			return;
		}
		// Checking for an empty list avoids an exception before the first rows are added, but it
		// does not check for the full count of ten.
		if(rows.size() == 0) {
			return;
		}

		// A float keeps only about seven significant digits, so the larger factors below lose
		// precision in the last places.
		float inputFloat = App.parseEditFloatValue(inputField);

		// convert the input from the selected unit into the unit of every row
		switch(unitSpinner.getSelectedItemPosition()) {
			case 0:
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(0));
				App.appendQuotientFormatted(inputFloat, 100, formatter, 6, 0, App.newBuilderFrom(""), rows.get(1));
				// An int divisor with a float operand gives float division, so small inputs are
				// not truncated to zero. For example, 3000000 becomes 3 and 0.5 becomes 0.0000005.
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat / 1000000), 6, 0), rows.get(2));

				App.appendProductFormatted(inputFloat, 0.00155, formatter, 6, 0, App.newBuilderFrom(""), rows.get(3));
				App.appendProductFormatted(inputFloat, 0.00001076391, formatter, 6, 0, App.newBuilderFrom(""), rows.get(4));
				App.appendProductFormatted(inputFloat, 0.00000119599, formatter, 6, 0, App.newBuilderFrom(""), rows.get(5));

				// The d suffix is required here. The value exceeds int range and would not compile
				// as a plain literal.
				App.appendQuotientFormatted(inputFloat, 1000000000000d, formatter, 6, 0, App.newBuilderFrom(""), rows.get(6));
				App.appendProductFormatted(inputFloat, 0.000000024710537999999997, formatter, 6, 0, App.newBuilderFrom(""), rows.get(7));
				App.appendProductFormatted(inputFloat, 0.00000000024710538, formatter, 6, 0, App.newBuilderFrom(""), rows.get(8));
				// The double literal promotes this product to double, unlike the float divisions
				// elsewhere in this switch.
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.0000000001), 6, 0), rows.get(9));
				break;
			case 1:
				App.appendQuotientFormatted(inputFloat, 0.01, formatter, 6, 0, App.newBuilderFrom(""), rows.get(0));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(1));
				App.appendQuotientFormatted(inputFloat, 10000, formatter, 6, 0, App.newBuilderFrom(""), rows.get(2));

				App.appendProductFormatted(inputFloat, 0.155003, formatter, 6, 0, App.newBuilderFrom(""), rows.get(3));
				App.appendProductFormatted(inputFloat, 0.001076391, formatter, 6, 0, App.newBuilderFrom(""), rows.get(4));
				App.appendProductFormatted(inputFloat, 0.0001196, formatter, 6, 0, App.newBuilderFrom(""), rows.get(5));

				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat / 10000000000f), 6, 0), rows.get(6));
				App.appendProductFormatted(inputFloat, 0.0000024710538, formatter, 6, 0, App.newBuilderFrom(""), rows.get(7));
				App.appendProductFormatted(inputFloat, 0.000000024710538, formatter, 6, 0, App.newBuilderFrom(""), rows.get(8));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.00000001), 6, 0), rows.get(9));
				break;
			case 2:
				App.appendQuotientFormatted(inputFloat, 0.000001, formatter, 6, 0, App.newBuilderFrom(""), rows.get(0));
				App.appendQuotientFormatted(inputFloat, 0.0001, formatter, 6, 0, App.newBuilderFrom(""), rows.get(1));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(2));

				App.appendProductFormatted(inputFloat, 1550, formatter, 6, 0, App.newBuilderFrom(""), rows.get(3));
				App.appendProductFormatted(inputFloat, 10.76391, formatter, 6, 0, App.newBuilderFrom(""), rows.get(4));
				App.appendProductFormatted(inputFloat, 1.19599, formatter, 6, 0, App.newBuilderFrom(""), rows.get(5));

				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat / 1000000f), 6, 0), rows.get(6));
				App.appendProductFormatted(inputFloat, 0.02471054, formatter, 6, 0, App.newBuilderFrom(""), rows.get(7));
				App.appendProductFormatted(inputFloat, 0.0002471054, formatter, 6, 0, App.newBuilderFrom(""), rows.get(8));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.0001), 6, 0), rows.get(9));
				break;
			case 3:
				App.appendQuotientFormatted(inputFloat, 0.00155, formatter, 6, 0, App.newBuilderFrom(""), rows.get(0));
				App.appendQuotientFormatted(inputFloat, 0.155, formatter, 6, 0, App.newBuilderFrom(""), rows.get(1));
				App.appendQuotientFormatted(inputFloat, 1550, formatter, 6, 0, App.newBuilderFrom(""), rows.get(2));

				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(3));
				App.appendProductFormatted(inputFloat, 0.006944444, formatter, 6, 0, App.newBuilderFrom(""), rows.get(4));
				App.appendProductFormatted(inputFloat, 0.0007716049, formatter, 6, 0, App.newBuilderFrom(""), rows.get(5));

				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat / 1550000000f), 6, 0), rows.get(6));
				App.appendProductFormatted(inputFloat, 0.00001594225, formatter, 6, 0, App.newBuilderFrom(""), rows.get(7));
				App.appendProductFormatted(inputFloat, 0.0000001594225, formatter, 6, 0, App.newBuilderFrom(""), rows.get(8));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.000000064516), 6, 0), rows.get(9));
				break;
			case 4:
				App.appendQuotientFormatted(inputFloat, 0.00001076391, formatter, 6, 0, App.newBuilderFrom(""), rows.get(0));
				App.appendQuotientFormatted(inputFloat, 0.0010764, formatter, 6, 0, App.newBuilderFrom(""), rows.get(1));
				App.appendQuotientFormatted(inputFloat, 10.764, formatter, 6, 0, App.newBuilderFrom(""), rows.get(2));

				App.appendProductFormatted(inputFloat, 144, formatter, 6, 0, App.newBuilderFrom(""), rows.get(3));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(4));
				App.appendProductFormatted(inputFloat, 0.1111111, formatter, 6, 0, App.newBuilderFrom(""), rows.get(5));

				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat / 10764000f), 6, 0), rows.get(6));
				App.appendProductFormatted(inputFloat, 0.002295684, formatter, 6, 0, App.newBuilderFrom(""), rows.get(7));
				App.appendProductFormatted(inputFloat, 0.00002295684, formatter, 6, 0, App.newBuilderFrom(""), rows.get(8));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.000009290304), 6, 0), rows.get(9));
				break;
			case 5:
				App.appendProductFormatted(inputFloat, 836127.36, formatter, 6, 0, App.newBuilderFrom(""), rows.get(0));
				App.appendProductFormatted(inputFloat, 8361.2736, formatter, 6, 0, App.newBuilderFrom(""), rows.get(1));
				App.appendQuotientFormatted(inputFloat, 1.196, formatter, 6, 0, App.newBuilderFrom(""), rows.get(2));

				App.appendProductFormatted(inputFloat, 1296, formatter, 6, 0, App.newBuilderFrom(""), rows.get(3));
				App.appendProductFormatted(inputFloat, 9, formatter, 6, 0, App.newBuilderFrom(""), rows.get(4));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(5));

				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat / 1196000f), 6, 0), rows.get(6));
				App.appendProductFormatted(inputFloat, 0.02066116, formatter, 6, 0, App.newBuilderFrom(""), rows.get(7));
				App.appendProductFormatted(inputFloat, 0.0002066116, formatter, 6, 0, App.newBuilderFrom(""), rows.get(8));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.000083612736), 6, 0), rows.get(9));
				break;
			case 6:
				App.appendQuotientFormatted(inputFloat, 0.000000000001, formatter, 6, 0, App.newBuilderFrom(""), rows.get(0));
				App.appendQuotientFormatted(inputFloat, 0.0000000001, formatter, 6, 0, App.newBuilderFrom(""), rows.get(1));
				App.appendQuotientFormatted(inputFloat, 0.000001, formatter, 6, 0, App.newBuilderFrom(""), rows.get(2));

				// The int factor makes this a float product. 1550003100 itself rounds to
				// 1550003072 in float, so even an input of 1 does not show the exact factor.
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 1550003100), 6, 0), rows.get(3));
				App.appendProductFormatted(inputFloat, 10763910.417, formatter, 6, 0, App.newBuilderFrom(""), rows.get(4));

				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 1195990), 6, 0), rows.get(5));

				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(6));
				App.appendProductFormatted(inputFloat, 24710.54, formatter, 6, 0, App.newBuilderFrom(""), rows.get(7));
				App.appendProductFormatted(inputFloat, 247.1054, formatter, 6, 0, App.newBuilderFrom(""), rows.get(8));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 100), 6, 0), rows.get(9));

				break;
			case 7:
				App.appendProductFormatted(inputFloat, 40468564.2, formatter, 6, 0, App.newBuilderFrom(""), rows.get(0));
				App.appendProductFormatted(inputFloat, 404685.642, formatter, 6, 0, App.newBuilderFrom(""), rows.get(1));
				App.appendProductFormatted(inputFloat, 40.4685642, formatter, 6, 0, App.newBuilderFrom(""), rows.get(2));

				App.appendProductFormatted(inputFloat, 62726.4, formatter, 6, 0, App.newBuilderFrom(""), rows.get(3));
				App.appendProductFormatted(inputFloat, 435.540069686, formatter, 6, 0, App.newBuilderFrom(""), rows.get(4));

				App.appendProductFormatted(inputFloat, 48.4, formatter, 6, 0, App.newBuilderFrom(""), rows.get(5));
				App.appendProductFormatted(inputFloat, 0.000040468560, formatter, 6, 0, App.newBuilderFrom(""), rows.get(6));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(7));
				App.appendProductFormatted(inputFloat, 0.01, formatter, 6, 0, App.newBuilderFrom(""), rows.get(8));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.004046856), 6, 0), rows.get(9));

				break;
			case 8:
				App.appendProductFormatted(inputFloat, 4046856422.4, formatter, 6, 0, App.newBuilderFrom(""), rows.get(0));
				App.appendProductFormatted(inputFloat, 40468564.224, formatter, 6, 0, App.newBuilderFrom(""), rows.get(1));
				App.appendProductFormatted(inputFloat, 4046.85642, formatter, 6, 0, App.newBuilderFrom(""), rows.get(2));

				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 6272640), 6, 0), rows.get(3));
				// This product is computed in float. An input of 2 gives 87120, which is exact
				// because both operands fit float's 24-bit mantissa.
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 43560), 6, 0), rows.get(4));

				App.appendProductFormatted(inputFloat, 4840, formatter, 6, 0, App.newBuilderFrom(""), rows.get(5));
				App.appendQuotientFormatted(inputFloat, 247.11, formatter, 6, 0, App.newBuilderFrom(""), rows.get(6));
				App.appendProductFormatted(inputFloat, 100, formatter, 6, 0, App.newBuilderFrom(""), rows.get(7));

				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(8));
				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.404685642), 6, 0), rows.get(9));
				break;
			case 9:
				// The d suffix is required for the same reason as the divisor in case 0.
				App.appendProductFormatted(inputFloat, 10000000000d, formatter, 6, 0, App.newBuilderFrom(""), rows.get(0));
				App.appendProductFormatted(inputFloat, 100000000, formatter, 6, 0, App.newBuilderFrom(""), rows.get(1));
				App.appendProductFormatted(inputFloat, 10000, formatter, 6, 0, App.newBuilderFrom(""), rows.get(2));

				App.appendProductFormatted(inputFloat, 15500031d, formatter, 6, 0, App.newBuilderFrom(""), rows.get(3));
				App.appendProductFormatted(inputFloat, 107639.104, formatter, 6, 0, App.newBuilderFrom(""), rows.get(4));
				App.appendProductFormatted(inputFloat, 11959.9005, formatter, 6, 0, App.newBuilderFrom(""), rows.get(5));

				App.appendProductFormatted(inputFloat, 0.01, formatter, 6, 0, App.newBuilderFrom(""), rows.get(6));
				App.appendProductFormatted(inputFloat, 249.56521739, formatter, 6, 0, App.newBuilderFrom(""), rows.get(7));
				App.appendProductFormatted(inputFloat, 2.47105381, formatter, 6, 0, App.newBuilderFrom(""), rows.get(8));

				App.appendStringToHolder(App.newBuilderFrom(""), formatter.formatNumber((inputFloat), 6, 0), rows.get(9));
				break;
			// Positions outside 0 to 9 return before the adapter is notified, leaving every row
			// unchanged. This includes AdapterView.INVALID_POSITION (-1), returned when nothing is
			// selected.
			default:
				return;
		}

		// Reached only through a break, after every row of the chosen case has been written.
		adapter.notifyDataSetChanged();
	}
}
