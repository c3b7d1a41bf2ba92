package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import static app.util.StringUtils.appendProductFormatted;
import static app.util.StringUtils.appendStringToHolder;
import static app.util.StringUtils.editTextCharCount;
import static app.util.StringUtils.editTextEquals;
import static app.util.StringUtils.newBuilderFrom;
import static app.util.StringUtils.parseEditFloatValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields inputField, unitSpinner, adapter and rows are public and assigned from outside.
 * updateResults reads the text and the selected unit, rewrites the entries of rows in place, then
 * notifies adapter.
 */
public class ConverterFragment extends Fragment {
    public AppCompatEditText inputField;
    public AppCompatSpinner unitSpinner;
    public ResultAdapter adapter;
    /**
     * Once non-empty, rows is read at indexes 0 to 8 with no size check. It must hold at least
     * nine entries, in the order the local names give: GHz, MHz, KHz, Hz, mHz, uHz, nHz, per, cm1.
     */
    public List<KeyValue> rows = new ArrayList<>();
    public NumberFormatter formatter = new NumberFormatter();

    // Converts the entered value from the selected unit into every result row.
    public void updateResults() {
        // Empty input changes nothing: rows keep their last values and the adapter is not
        // notified.
        if (editTextCharCount(inputField) > 0) {
            if (editTextCharCount(inputField) == 1) {
                // Input that is only a decimal point is left as it is and returns before parsing,
                // so results update once a digit follows.
                if(editTextEquals(inputField, ".")) {
                    return;
                }
            }

            // With no rows yet there is nothing to fill, and the nine indexed reads below would
            // fail.
            if(rows.size() == 0) {
                return;
            }

            float f = parseEditFloatValue(inputField);

            // Spinner position k must match row k. Each case copies f unchanged into its own row
            // and scales the others. Positions 0 through 6 step by a factor of 1000, so row j gets
            // f times 10^(3(k-j)). For example, with k = 2 and f = 2, row 0 gets 2 × 1e6 =
            // 2,000,000 and row 3 gets 2 × 1e-3 = 0.002. Reordering the spinner entries or the
            // rows without redoing every factor below puts values in the wrong rows.
            switch(unitSpinner.getSelectedItemPosition()) {
                case 0:
                    KeyValue GHz = rows.get(0);
                    // This row's key is assigned directly here, while every other row goes through
                    // appendStringToHolder or appendProductFormatted.
                    GHz.key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(f, 6, 0)).toString();
                    KeyValue MHz = rows.get(1);
                    appendProductFormatted(f, 1e-3, formatter, 6, 0, newBuilderFrom(""), MHz);
                    KeyValue KHz = rows.get(2);
                    appendProductFormatted(f, 1e-6, formatter, 6, 0, newBuilderFrom(""), KHz);
                    KeyValue Hz = rows.get(3);
                    appendProductFormatted(f, 1e-9, formatter, 6, 0, newBuilderFrom(""), Hz);
                    KeyValue mHz = rows.get(4);
                    appendProductFormatted(f, 1e-12, formatter, 6, 0, newBuilderFrom(""), mHz);
                    KeyValue uHz = rows.get(5);
                    appendProductFormatted(f, 1e-15, formatter, 6, 0, newBuilderFrom(""), uHz);
                    KeyValue nHz = rows.get(6);
                    appendProductFormatted(f, 1e-18, formatter, 6, 0, newBuilderFrom(""), nHz);
                    // Row per does not follow the 1000 step from the other rows. For positions 0
                    // to 6 its factor is 10^(3k-13), here 1e-13. When position 7 is selected, row
                    // j gets 10^(13-3j), so row 0 gets f × 1e13.
                    KeyValue per = rows.get(7);
                    appendProductFormatted(f, 1e-13, formatter, 6, 0, newBuilderFrom(""), per);
                    KeyValue cm1 = rows.get(8);
                    // The cm1 multiplier grows by 1000 per position and starts at 0.0029979245368
                    // here. It is the reciprocal of the factors in case 8: 2.9979245368 ×
                    // 0.3335641 ≈ 1.0000, so changing one side means changing the other.
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 0.0029979245368, 6, 0), cm1);

                    break;
                case 1:
                    KeyValue GHz1 = rows.get(0);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(1000.0F * f, 6, 0), GHz1);
                    KeyValue MHz1 = rows.get(1);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), MHz1);
                    KeyValue KHz1 = rows.get(2);
                    appendProductFormatted(f, 1e-3, formatter, 6, 0, newBuilderFrom(""), KHz1);
                    KeyValue Hz1 = rows.get(3);
                    appendProductFormatted(f, 1e-6, formatter, 6, 0, newBuilderFrom(""), Hz1);
                    KeyValue mHz1 = rows.get(4);
                    appendProductFormatted(f, 1e-9, formatter, 6, 0, newBuilderFrom(""), mHz1);
                    KeyValue uHz1 = rows.get(5);
                    appendProductFormatted(f, 1e-12, formatter, 6, 0, newBuilderFrom(""), uHz1);
                    KeyValue nHz1 = rows.get(6);
                    appendProductFormatted(f, 1e-15, formatter, 6, 0, newBuilderFrom(""), nHz1);
                    KeyValue per1 = rows.get(7);
                    appendProductFormatted(f, 1e-10, formatter, 6, 0, newBuilderFrom(""), per1);
                    KeyValue cm11 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2.9979245368, 6, 0), cm11);

                    break;
                case 2:
                    KeyValue GHz2 = rows.get(0);
                    appendProductFormatted(f, 1e6, formatter, 6, 0, newBuilderFrom(""), GHz2);
                    KeyValue MHz2 = rows.get(1);
                    appendProductFormatted(f, 1e3, formatter, 6, 0, newBuilderFrom(""), MHz2);
                    KeyValue KHz2 = rows.get(2);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), KHz2);
                    KeyValue Hz2 = rows.get(3);
                    appendProductFormatted(f, 1e-3, formatter, 6, 0, newBuilderFrom(""), Hz2);
                    KeyValue mHz2 = rows.get(4);
                    appendProductFormatted(f, 1e-6, formatter, 6, 0, newBuilderFrom(""), mHz2);
                    KeyValue uHz2 = rows.get(5);
                    appendProductFormatted(f, 1e-9, formatter, 6, 0, newBuilderFrom(""), uHz2);
                    KeyValue nHz2 = rows.get(6);
                    appendProductFormatted(f, 1e-12, formatter, 6, 0, newBuilderFrom(""), nHz2);
                    KeyValue per2 = rows.get(7);
                    appendProductFormatted(f, 1e-7, formatter, 6, 0, newBuilderFrom(""), per2);
                    KeyValue cm12 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2997.9245368, 6, 0), cm12);

                    break;
                case 3:
                    KeyValue GHz3 = rows.get(0);
                    appendProductFormatted(f, 1e9, formatter, 6, 0, newBuilderFrom(""), GHz3);
                    KeyValue MHz3 = rows.get(1);
                    appendProductFormatted(f, 1e6, formatter, 6, 0, newBuilderFrom(""), MHz3);
                    KeyValue KHz3 = rows.get(2);
                    appendProductFormatted(f, 1e3, formatter, 6, 0, newBuilderFrom(""), KHz3);
                    KeyValue Hz3 = rows.get(3);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), Hz3);
                    KeyValue mHz3 = rows.get(4);
                    appendProductFormatted(f, 1e-3, formatter, 6, 0, newBuilderFrom(""), mHz3);
                    KeyValue uHz3 = rows.get(5);
                    appendProductFormatted(f, 1e-6, formatter, 6, 0, newBuilderFrom(""), uHz3);
                    KeyValue nHz3 = rows.get(6);
                    appendProductFormatted(f, 1e-9, formatter, 6, 0, newBuilderFrom(""), nHz3);
                    KeyValue per3 = rows.get(7);
                    appendProductFormatted(f, 1e-4, formatter, 6, 0, newBuilderFrom(""), per3);
                    KeyValue cm13 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2.9979245368E06, 6, 0), cm13);

                    break;
                case 4:
                    KeyValue GHz4 = rows.get(0);
                    appendProductFormatted(f, 1e12, formatter, 6, 0, newBuilderFrom(""), GHz4);
                    KeyValue MHz4 = rows.get(1);
                    appendProductFormatted(f, 1e9, formatter, 6, 0, newBuilderFrom(""), MHz4);
                    KeyValue KHz4 = rows.get(2);
                    appendProductFormatted(f, 1e6, formatter, 6, 0, newBuilderFrom(""), KHz4);
                    KeyValue Hz4 = rows.get(3);
                    appendProductFormatted(f, 1e3, formatter, 6, 0, newBuilderFrom(""), Hz4);
                    KeyValue mHz4 = rows.get(4);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), mHz4);
                    KeyValue uHz4 = rows.get(5);
                    appendProductFormatted(f, 1e-3, formatter, 6, 0, newBuilderFrom(""), uHz4);
                    KeyValue nHz4 = rows.get(6);
                    appendProductFormatted(f, 1e-6, formatter, 6, 0, newBuilderFrom(""), nHz4);
                    KeyValue per4 = rows.get(7);
                    appendProductFormatted(f, 1e-1, formatter, 6, 0, newBuilderFrom(""), per4);
                    KeyValue cm14 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2.9979245368E09, 6, 0), cm14);

                    break;
                case 5:
                    KeyValue GHz5 = rows.get(0);
                    appendProductFormatted(f, 1e15, formatter, 6, 0, newBuilderFrom(""), GHz5);
                    KeyValue MHz5 = rows.get(1);
                    appendProductFormatted(f, 1e12, formatter, 6, 0, newBuilderFrom(""), MHz5);
                    KeyValue KHz5 = rows.get(2);
                    appendProductFormatted(f, 1e9, formatter, 6, 0, newBuilderFrom(""), KHz5);
                    KeyValue Hz5 = rows.get(3);
                    appendProductFormatted(f, 1e6, formatter, 6, 0, newBuilderFrom(""), Hz5);
                    KeyValue mHz5 = rows.get(4);
                    appendProductFormatted(f, 1e3, formatter, 6, 0, newBuilderFrom(""), mHz5);
                    KeyValue uHz5 = rows.get(5);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), uHz5);
                    KeyValue nHz5 = rows.get(6);
                    appendProductFormatted(f, 1e-3, formatter, 6, 0, newBuilderFrom(""), nHz5);
                    KeyValue per5 = rows.get(7);
                    appendProductFormatted(f, 1e2, formatter, 6, 0, newBuilderFrom(""), per5);
                    KeyValue cm15 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2.9979245368E12, 6, 0), cm15);

                    break;
                case 6:
                    KeyValue GHz6 = rows.get(0);
                    appendProductFormatted(f, 1e18, formatter, 6, 0, newBuilderFrom(""), GHz6);
                    KeyValue MHz6 = rows.get(1);
                    appendProductFormatted(f, 1e15, formatter, 6, 0, newBuilderFrom(""), MHz6);
                    KeyValue KHz6 = rows.get(2);
                    appendProductFormatted(f, 1e12, formatter, 6, 0, newBuilderFrom(""), KHz6);
                    KeyValue Hz6 = rows.get(3);
                    appendProductFormatted(f, 1e9, formatter, 6, 0, newBuilderFrom(""), Hz6);
                    KeyValue mHz6 = rows.get(4);
                    appendProductFormatted(f, 1e6, formatter, 6, 0, newBuilderFrom(""), mHz6);
                    KeyValue uHz6 = rows.get(5);
                    appendProductFormatted(f, 1e3, formatter, 6, 0, newBuilderFrom(""), uHz6);
                    KeyValue nHz6 = rows.get(6);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), nHz6);
                    KeyValue per6 = rows.get(7);
                    appendProductFormatted(f, 1e5, formatter, 6, 0, newBuilderFrom(""), per6);
                    KeyValue cm16 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2.9979245E15F, 6, 0), cm16);

                    break;
                case 7:
                    KeyValue GHz7 = rows.get(0);
                    appendProductFormatted(f, 1e13, formatter, 6, 0, newBuilderFrom(""), GHz7);
                    KeyValue MHz7 = rows.get(1);
                    appendProductFormatted(f, 1e10, formatter, 6, 0, newBuilderFrom(""), MHz7);
                    KeyValue KHz7 = rows.get(2);
                    appendProductFormatted(f, 1e7, formatter, 6, 0, newBuilderFrom(""), KHz7);
                    KeyValue Hz7 = rows.get(3);
                    appendProductFormatted(f, 1e4, formatter, 6, 0, newBuilderFrom(""), Hz7);
                    KeyValue mHz7 = rows.get(4);
                    appendProductFormatted(f, 10.0, formatter, 6, 0, newBuilderFrom(""), mHz7);
                    KeyValue uHz7 = rows.get(5);
                    appendProductFormatted(f, 1e-2, formatter, 6, 0, newBuilderFrom(""), uHz7);
                    KeyValue nHz7 = rows.get(6);
                    appendProductFormatted(f, 1e-5, formatter, 6, 0, newBuilderFrom(""), nHz7);
                    KeyValue per7 = rows.get(7);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), per7);
                    KeyValue cm17 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2.99792453684314E10, 6, 0), cm17);

                    break;
                // Position 8 inverts the cm1 conversion. Row j gets f times 333.5641 × 10^(-3j),
                // so f = 1 gives about 333.5641 in row 0 and about 3.335641e-7 in row 3.
                case 8:
                    KeyValue GHz8 = rows.get(0);
                    appendProductFormatted(f, 333.5641, formatter, 6, 0, newBuilderFrom(""), GHz8);
                    KeyValue MHz8 = rows.get(1);
                    appendProductFormatted(f, .3335641, formatter, 6, 0, newBuilderFrom(""), MHz8);
                    KeyValue KHz8 = rows.get(2);
                    appendProductFormatted(f, .0003335641, formatter, 6, 0, newBuilderFrom(""), KHz8);
                    KeyValue Hz8 = rows.get(3);
                    appendProductFormatted(f, .0000003335641, formatter, 6, 0, newBuilderFrom(""), Hz8);
                    KeyValue mHz8 = rows.get(4);
                    appendProductFormatted(f, .0000000003335641, formatter, 6, 0, newBuilderFrom(""), mHz8);
                    KeyValue uHz8 = rows.get(5);
                    appendProductFormatted(f, .0000000000003335641, formatter, 6, 0, newBuilderFrom(""), uHz8);
                    KeyValue nHz8 = rows.get(6);
                    appendProductFormatted(f, .0000000000000003335641, formatter, 6, 0, newBuilderFrom(""), nHz8);
                    KeyValue per8 = rows.get(7);
                    appendProductFormatted(f, 3.335641e-11, formatter, 6, 0, newBuilderFrom(""), per8);
                    KeyValue cm18 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), cm18);

                    break;
                // Any position outside 0 to 8 returns without touching rows or notifying the
                // adapter. This includes -1, which getSelectedItemPosition reports when nothing is
                // selected.
                default:
                    return;
            }

            // The entries of rows were changed in place, so the adapter has to be told. This line
            // runs only after one of the nine cases has written all nine rows.
            adapter.notifyDataSetChanged();
        }
    }
}
