package app.converter;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one entered amount in all eleven units at once, from bits to the unit 1024^9 bytes. It
 * recomputes the rows each time updateResults is called.
 */
public class ConverterFragment extends Fragment {

    /**
     * This field is public and set from outside. updateResults reads it without a null check, so
     * it must be assigned before the first call.
     */
    public AppCompatEditText inputField;
    /**
     * The selected position is read on every update, and positions 0 to 10 must line up with the
     * row order.
     */
    public AppCompatSpinner unitSpinner;
    public String selectedUnit;

    public NumberFormatter formatter = new NumberFormatter();

    /**
     * Rows are indexed like the spinner positions: row 0 is bits, row 1 bytes, then one row per
     * 1024 step up to row 10. Every case writes rows 0 to 10, so the list needs at least 11
     * entries once it is non-empty. Only an empty list is skipped.
     */
    public List<KeyValue> rows = new ArrayList<>();
    /**
     * Must be non-null by the time a valid position and a non-empty input reach updateResults. It
     * is notified after every full recalculation.
     */
    public ResultAdapter adapter;

    // Recalculates every row from the entered value; the spinner position is the unit the value is given in,
    // each unit being 1024 times the previous one (position 0 is bits, 8 of them to a byte).
    public void updateResults() {
        // An empty field leaves every row and the adapter untouched. The rows keep whatever they
        // last showed.
        if (StringUtils.editTextCharCount(inputField) > 0) {
            // A lone "." is the start of a decimal, not yet a number. Results stay as they are
            // until a digit follows.
            if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) {
                return;
            }
            // This runs before any rows.get call, so an empty list never reaches the index lookups
            // below.
            if (rows.size() == 0) {
                return;
            }

            float value = StringUtils.parseEditFloatValue(inputField);
            // Every row is formatted with the same rounding and filling count, so all results
            // share one format.
            int rounding = 6;
            int fillingCount = 0;

            // The spinner position picks the unit the entered value is in, and row k always shows
            // the value in unit k. So the row matching the position gets the value as is, lower
            // rows multiply and higher rows divide. Example: position 2 and input 1 give row 0 =
            // 8192 bits, row 1 = 1024 bytes and row 3 = 1/1024 ≈ 0.000977.
            switch (unitSpinner.getSelectedItemPosition()) {
                case 0: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 8.f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 8192.f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 8388608.f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 8589934592.f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 8796093022208.f, rounding, fillingCount), rows.get(5));
                    // 9007199254740992 is 2^53 = 8 × 1024^5. As a power of two it is exact in
                    // float.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 9007199254740992.f, rounding, fillingCount), rows.get(6));
                    // From bits, unit k (k ≥ 1) is 8 × 1024^(k-1) bits. Row 7 is 2^63 ≈ 9.2234E18,
                    // row 8 is 2^73 and row 9 is 2^83, each passed as a double to
                    // appendQuotientFormatted.
                    NumberFormatter.appendQuotientFormatted(value, 9223372036854800000d, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(7));
                    NumberFormatter.appendQuotientFormatted(value, 9444732965739300000000d, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(8));
                    NumberFormatter.appendQuotientFormatted(value, 9671406556917000000000000d, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(9));
                    // The divisor is 2^93 = 8 × 1024^9. It has no f suffix, so it is a double and
                    // value is widened to double for this division.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 9.903520314283042E27, rounding, fillingCount), rows.get(10));
                    break;
                }
                case 1: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 8.f, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1073741824.f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1099511627776.f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1125899906842624.f, rounding, fillingCount), rows.get(6));
                    // 1152921504606847000.f rounds to 2^60 as a float. That makes it the same
                    // factor as 1.1529215E18f in the later cases.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1152921504606847000.f, rounding, fillingCount), rows.get(7));
                    NumberFormatter.appendQuotientFormatted(value, 1.1805916207174113E21, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(8));
                    NumberFormatter.appendQuotientFormatted(value, 1.2089258196146292E24, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.2379400392853803E27, rounding, fillingCount), rows.get(10));
                    break;
                }
                case 2: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 8192.f, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1073741824.f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1099511627776.f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1125899906842624.f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1152921504606847000.f, rounding, fillingCount), rows.get(8));
                    NumberFormatter.appendQuotientFormatted(value, 1.1805916207174113E21, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // Row 10 is two steps above position 2 by 1024^8 = 2^80 ≈ 1.2089E24. It is
                    // written through locals but otherwise like the other rows.
                    double number = 1.2089258196146292E24;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 3: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 8388608.f, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1073741824.f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1099511627776.f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1125899906842624.f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1152921504606847000.f, rounding, fillingCount), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // From position 3 to row 10 is 1024^7 = 2^70 ≈ 1.1806E21.
                    double number = 1.1805916207174113E21;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 4: {
                    // From here on, factors beyond 2^24 are written as short float literals. Each
                    // one rounds to the exact power of two used as a long literal elsewhere.
                    // 8.589935E9f becomes 2^33 = 8589934592, 1.0737418E9f becomes 2^30, and
                    // 1.1529215E18f becomes 2^60. Changing a digit can move the float to a
                    // neighbouring value.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 8.589935E9f, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.0737418E9f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.0995116E12f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.1258999E15f, rounding, fillingCount), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // From position 4 to row 10 is 1024^6 = 2^60, which is exact as this float.
                    float number = 1.1529215E18f;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 5: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 8.796093E12f, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0995116E12f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.0737418E9f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.0995116E12f, rounding, fillingCount), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // From position 5 to row 10 is 1024^5 = 2^50.
                    float number = 1.1258999E15f;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 6: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 9.007199E15f, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1258999E15f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0995116E12f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.0737418E9f, rounding, fillingCount), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // From position 6 to row 10 is 1024^4 = 2^40.
                    float number = 1.0995116E12f;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 7: {
                    // 2^63 = 8 × 1024^6 is the bit count of one unit 7. It goes to
                    // appendProductFormatted as a double, while the smaller factors below stay
                    // float products.
                    NumberFormatter.appendProductFormatted(value, 9223372036854800000d, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(0));
                    // Float products overflow to Infinity once they pass about 3.4E38. With the
                    // 2^60 factor, that happens for values above roughly 2.95E20.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1529215E18f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1258999E15f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0995116E12f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // From position 7 to row 10 is 1024^3 = 2^30.
                    float number = 1.0737418E9f;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 8: {
                    NumberFormatter.appendProductFormatted(value, 9444732965739300000000d, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(0));
                    // Unit 8 is 2^70 bytes and 2^73 bits. These two factors go through
                    // appendProductFormatted as doubles, and the rest are float multiplications.
                    NumberFormatter.appendProductFormatted(value, 1.1805916207174113E21, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1529215E18f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1258999E15f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0995116E12f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(9));
                    // Position 8 is two steps below row 10, so the divisor is 1024^2 = 1048576.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(10));
                    break;
                }
                case 9: {
                    // Unit 9 is 2^83 bits, 2^80 bytes and 2^70 units of position 2. These three
                    // largest factors are passed as doubles.
                    NumberFormatter.appendProductFormatted(value, 9671406556917000000000000d, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(0));
                    NumberFormatter.appendProductFormatted(value, 1.2089258196146292E24, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(value, 1.1805916207174113E21, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1529215E18f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1258999E15f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0995116E12f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // Position 9 is one step below row 10, so the divisor is 1024.
                    float number = 1024.f;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 10: {
                    // Unit 10 is 2^93 bits, 2^90 bytes, 2^80 and 2^70 units of positions 2 and 3.
                    // All four are passed as doubles.
                    NumberFormatter.appendProductFormatted(value, 9.903520314283042E27, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(0));
                    NumberFormatter.appendProductFormatted(value, 1.2379400392853803E27, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(value, 1.2089258196146292E24, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(value, 1.1805916207174113E21, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1529215E18f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1258999E15f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0995116E12f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(10));
                    break;
                }
                // Positions outside 0 to 10 return before notifying the adapter. This includes
                // AdapterView.INVALID_POSITION (-1) when nothing is selected, and the rows are
                // left unchanged.
                default:
                    return;
            }
            // Rows are updated in place. The adapter is told only after a case has written all 11
            // of them, so the list is never redrawn half-updated.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
