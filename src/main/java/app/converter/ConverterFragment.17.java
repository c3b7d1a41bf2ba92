package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that converts one typed value from the unit chosen in unitSpinner into every unit
 * listed in rows, and shows the results through adapter.
 */
public class ConverterFragment extends Fragment {
    public AppCompatEditText inputField;
    public AppCompatSpinner unitSpinner;
    public ResultAdapter adapter;
    public NumberFormatter formatter = new NumberFormatter();
    /**
     * Rewrites all nine result rows from the current input. It returns without touching rows or
     * the adapter when the input is empty, is a lone ".", when rows is empty, or when the spinner
     * position is not 0 to 8.
     */
    public void updateResults() {
        int i;
        double d43;
        KeyValue kv;
        StringBuilder sb44;
        float f;
        // i stays 0 and is passed unchanged as the last formatting argument on every row below.
        kv = null;
        i = 0;
        sb44 = null;
        // An empty field leaves the previous results on screen instead of writing zeros.
        if (StringUtils.editTextCharCount(this.inputField) > 0) {
            // A single "." is what the field holds after the first keystroke of a decimal such as
            // ".5". It is left as is rather than parsed, and the old results stay.
            if (StringUtils.editTextCharCount(this.inputField) == 1 && StringUtils.editTextEquals(this.inputField, ".")) {
            } else {
                // Only index 0 is guarded by a size check. Every case below reads indexes 0
                // through 8, so rows must hold at least nine entries once it is non-empty.
                if (this.rows.size() == 0) {
                } else {
                    // The input is parsed as a float, so it carries float rounding into every
                    // product. For example, "0.1" becomes 0.1f, which widens to the double
                    // 0.10000000149011612.
                    f = StringUtils.parseEditFloatValue(this.inputField);

                    // Convert the input from the selected unit into the unit of every row
                    switch (this.unitSpinner.getSelectedItemPosition()) {
                        // Spinner position n and row index n must name the same unit. In each
                        // case, the row whose index equals the case number gets the input
                        // unchanged, and every other row gets input × factor. Reordering either
                        // the spinner entries or rows without the other mislabels every result.
                        case 0:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                // The widening from float to double is exact. Only the later
                                // multiplications add rounding.
                                d43 = f;
                                // This is the diagonal row for case 0: the source and target units
                                // are the same, so the value is formatted without a factor.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                // Where two cases convert between the same pair of rows, their
                                // factors multiply to about 1. For example, 3.280839895 here and
                                // 0.3048 in case 1 row 0 give 3.280839895 × 0.3048 ≈ 1.0000. When
                                // one of these factors changes, update its partner too, so
                                // converting there and back returns the input.
                                NumberFormatter.appendProductFormatted(d43, 3.280839895, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This product is computed in float, unlike the double products
                                // around it, so it keeps only float precision. For example, 0.1f ×
                                // 60.0f is rounded to float before it is widened for formatting.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((f * 60.0f), 6, i), kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 196.8503937008, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .06, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 3.6, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 2.2369362921, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 3.335640952e-9, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                // The last row uses the same product-and-format steps as the
                                // others, written out inline.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * .002938669958), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 1:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, .3048, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 1, so the input is shown
                                // unchanged.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 18.288, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is a float product like the one in case 0 row 2. Its factor
                                // is the reciprocal of 0.01666666666667 in case 3 row 1: 60 ×
                                // 0.01666666666667 ≈ 1.0.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((f * 60.0f), 6, i), kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .018288, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.09728, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.6818181818200000, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.0167033622e-9, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * .00089570660319), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 2:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                d43 = f;
                                // This is the reciprocal of the 60.0f factor in case 0 row 2:
                                // 0.01666666666667 × 60 ≈ 1.0.
                                NumberFormatter.appendProductFormatted(d43, 0.01666666666667, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.054681, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 2.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 3.28084, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .000001, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .06, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.037282, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 5.559401586636e-14, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * .000049), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 3:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, .00508, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.01666666666667, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .3048, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 3.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .0003048, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.018288, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the reciprocal of 88.0f in case 6 row 3: 88 ×
                                // 0.01136363636364 ≈ 1.0.
                                NumberFormatter.appendProductFormatted(d43, 0.01136363636364, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.694505603607e-11, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * 3.426181965334e-06), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 4:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, 16.66666666667, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 54.68066491689, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is a float product. At 1000 × the input, float rounding
                                // shows in the sixth or seventh significant digit.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((1000.0f * f), 6, i), kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 3280.839895013, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 4.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is a float product. Its partner is 0.01666666666667 in case
                                // 5 row 4.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((f * 60.0f), 6, i), kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 37.28227153424, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 5.559401586636e-8, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * .0485908649174), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 5:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, 0.27777777778, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .911344415290, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 16.66666666667, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 54.68066491689, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.01666666666667, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 5.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.62137119224, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 9.2656693111e-10, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * .00081629721056), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 6:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, 0.44704, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.4666666667, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 26.8224, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is a float product. Its partner is 0.01136363636364 in case
                                // 3 row 6, and 88 × 0.01136363636364 ≈ 1.0.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((88.0f * f), 6, i), kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.0268224, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.609344, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 6.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.4911649312e-9, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * .001313703018), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 7:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                // Row 0 of case 7 uses f directly because d43 is not assigned
                                // until the next row. Any row moved above the d43 assignment must
                                // also use f, or the code will not compile. The float constant
                                // 2.9979245E8f is stored as 299792448, and the product is rounded
                                // to float. For example, an input of 2 gives 599584896, and larger
                                // inputs drift further from the double result.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((2.9979245E8f * f), 6, i), kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                // d43 must be assigned before the first appendProductFormatted
                                // call in this case, because every later row reads it.
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, 9.8357105643E8, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.798754748E10, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 5.90137795275591E10, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.798754748E7, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.0792528488E9, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 6.7061662938E8, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 7. It uses the widened f,
                                // which equals d43.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((double) f, 6, i), kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                // Factors in this case run up to about 6e10, so even small inputs
                                // produce large values for the formatter.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43 * 874030.4897959, 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 8:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                // As in the other cases, d43 is set before the first row that uses
                                // it.
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, 343.0, this.formatter, 6, i, sb44, kv);
                                // i2 is only the index 1. The row read is the same as with get(1).
                                int i2 = 1;
                                kv = this.rows.get(i2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1125.32808399, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 20580.0, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 67519.685039, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 20.58, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1234.8, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 767.2691481747, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.14412484653e-6, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 8. Its factor-free result sits
                                // in the last row.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        default:
                            // Any unexpected spinner position, including -1 when nothing is
                            // selected, returns without refreshing the adapter. Rows keep the
                            // values they already had.
                            return;
                    }
                    // The adapter is told once, after all nine rows hold their new text. Every
                    // early return skips this call, so the list is redrawn only when a full set of
                    // results was written.
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Each entry in rows holds the result for one unit, in spinner order. updateResults reads
     * indexes 0 through 8 whenever the list is non-empty, so it must hold at least nine entries.
     */
    public List<KeyValue> rows = new ArrayList<>();
}
