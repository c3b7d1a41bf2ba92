package app.converter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;
import brinoria.tamilcalender.R;

public class ConverterFragment extends Fragment {

    // Coverter Units
    public AppCompatSpinner unitSpinner;

    // Result List
    public ListView resultList;

    // Number Input;
    public AppCompatEditText inputField;

    /**
     * Every unit case reads rows.get(0) through rows.get(10), so once this list is non-empty it
     * must hold at least 11 entries in that order. Otherwise the update throws
     * IndexOutOfBoundsException partway through, after some rows have already been written.
     */
    public List<KeyValue> rows = new ArrayList<>();

    // Number Formatter
    public NumberFormatter formatter = new NumberFormatter();

    public ResultAdapter adapter;

    // Fills every result row with the input value converted from the selected unit.
    public void updateResults5() {
        if (((StringUtils.editTextCharCount(inputField)) > 0)) {

            // A lone decimal point is the first character of an input like ".5". It is skipped
            // here so it never reaches the float parser and the previous results stay on screen.
            if ((StringUtils.editTextCharCount(inputField)) == 1 && StringUtils.editTextEquals(inputField, ".")) {
                return;
            }

            // An empty list means the rows have not been filled yet. Only the empty case is
            // guarded; a list with fewer than 11 entries still fails below.
            if (rows.size() == 0) {
                return;
            }

            // The input is parsed as a float, so only about 7 significant digits survive before
            // any factor is applied. Large or long inputs are rounded here, not in the formatter.
            float valueOf = StringUtils.parseEditFloatValue(inputField);

            // The selected spinner position chooses the source unit, and each case writes all 11
            // rows. In every case the row whose index equals the position gets the input
            // unchanged. Position 0 is the exception: rows 0 and 6 both get the input. Rows 0 and
            // 6 always receive the same value, so a factor changed in one must be changed in the
            // other.
            switch (unitSpinner.getSelectedItemPosition()) {

                case 0: {
                    // Worked example for this case with input 250: row 0 gets 250, row 1 gets 2.5,
                    // row 2 gets 0.25, and row 7 gets 0.00025.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1 * valueOf, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf / 100, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf / 1000, 6, 0), rows.get(2));
                    StringUtils.appendFormattedProduct(valueOf, 0.0002199692483, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    StringUtils.appendFormattedProduct(valueOf, 0.00022702074457, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    StringUtils.appendFormattedProduct(valueOf, 0.00026417205236, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1 * valueOf, 6, 0), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf / 1000000, 6, 0), rows.get(7));
                    StringUtils.appendFormattedProduct(valueOf, 0.061023744095, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    StringUtils.appendFormattedProduct(valueOf, 0.000035314666721, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.0000013079506193, 6, 0), rows.get(10));
                    break;
                }
                case 1: {
                    // The factors between two units are reciprocals of each other. Here row 0 is
                    // 100 times the input, and in case 0 row 1 is the input divided by 100.
                    // Editing one factor needs the matching edit in the other case.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(100 * valueOf, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(1));
                    StringUtils.appendFormattedProduct(valueOf, 0.1, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    StringUtils.appendFormattedProduct(valueOf, 0.02199692483, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    StringUtils.appendFormattedProduct(valueOf, 0.022702074457, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    StringUtils.appendFormattedProduct(valueOf, 0.026417205236, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(100 * valueOf, 6, 0), rows.get(6));
                    StringUtils.appendFormattedProduct(valueOf, 0.0001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    StringUtils.appendFormattedProduct(valueOf, 6.1023744095, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    StringUtils.appendFormattedProduct(valueOf, 0.0035314666721, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.00013079506193, 6, 0), rows.get(10));
                    break;
                }
                case 2: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000 * valueOf, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(10 * valueOf, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(2));
                    StringUtils.appendFormattedProduct(valueOf, 0.2199692483, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    StringUtils.appendFormattedProduct(valueOf, 0.22702074457, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    StringUtils.appendFormattedProduct(valueOf, 0.26417205236, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000 * valueOf, 6, 0), rows.get(6));
                    StringUtils.appendFormattedProduct(valueOf, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    StringUtils.appendFormattedProduct(valueOf, 61.023744095, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    StringUtils.appendFormattedProduct(valueOf, 0.035314666721, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.0013079506193, 6, 0), rows.get(10));

                    break;
                }
                case 3: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 4546.09, 6, 0), rows.get(0));
                    StringUtils.appendFormattedProduct(valueOf, 45.4609, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    StringUtils.appendFormattedProduct(valueOf, 4.54609, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(3));
                    StringUtils.appendFormattedProduct(valueOf, 1.0320567367, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    StringUtils.appendFormattedProduct(valueOf, 1.2009499255, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(4546.09 * valueOf, 6, 0), rows.get(6));
                    StringUtils.appendFormattedProduct(valueOf, 0.00454609, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    StringUtils.appendFormattedProduct(valueOf, 277.41943279, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    StringUtils.appendFormattedProduct(valueOf, 0.16054365324, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.005946061231, 6, 0), rows.get(10));

                    break;
                }
                case 4: {

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 4404.8838, 6, 0), rows.get(0));
                    StringUtils.appendFormattedProduct(valueOf, 44.048838, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    StringUtils.appendFormattedProduct(valueOf, 4.4048838, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    StringUtils.appendFormattedProduct(valueOf, 0.96893897833, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(4));
                    StringUtils.appendFormattedProduct(valueOf, 1.1636471938, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(4404.8838 * valueOf, 6, 0), rows.get(6));
                    StringUtils.appendFormattedProduct(valueOf, 0.0044048838, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    StringUtils.appendFormattedProduct(valueOf, 268.80250178, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    StringUtils.appendFormattedProduct(valueOf, 0.15555700334, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.0057613704942, 6, 0), rows.get(10));
                    break;
                }
                case 5: {

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 3785.411784, 6, 0), rows.get(0));
                    StringUtils.appendFormattedProduct(valueOf, 37.85411784, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    StringUtils.appendFormattedProduct(valueOf, 3.785411784, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    StringUtils.appendFormattedProduct(valueOf, 0.83267418463, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    StringUtils.appendFormattedProduct(valueOf, 0.85936700169, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(3785.411784 * valueOf, 6, 0), rows.get(6));
                    StringUtils.appendFormattedProduct(valueOf, 0.003785411784, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    StringUtils.appendFormattedProduct(valueOf, 231.0, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    StringUtils.appendFormattedProduct(valueOf, 0.13368055556, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.0049511316873, 6, 0), rows.get(10));
                    break;
                }
                case 6: {

                    // This case uses the same factors as case 0 for every row, written as
                    // multiplications instead of divisions. The two cases must be kept in step.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1 * valueOf, 6, 0), rows.get(0));
                    StringUtils.appendFormattedProduct(valueOf, 0.01, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    StringUtils.appendFormattedProduct(valueOf, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    StringUtils.appendFormattedProduct(valueOf, 0.0002199692483, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    StringUtils.appendFormattedProduct(valueOf, 0.00022702074457, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    StringUtils.appendFormattedProduct(valueOf, 0.00026417205236, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1 * valueOf, 6, 0), rows.get(6));
                    StringUtils.appendFormattedProduct(valueOf, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    StringUtils.appendFormattedProduct(valueOf, 0.061023744095, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    StringUtils.appendFormattedProduct(valueOf, 0.000035314666721, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.0000013079506193, 6, 0), rows.get(10));
                    break;
                }
                case 7: {
                    // Reciprocal check: this case puts 1000 times the input in row 2, and case 2
                    // puts 0.001 times the input in row 7. With input 2 this gives 2000 here, and
                    // with input 2000 it gives 2 in case 2.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000 * valueOf, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(10000 * valueOf, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000 * valueOf, 6, 0), rows.get(2));
                    StringUtils.appendFormattedProduct(valueOf, 219.9692483, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    StringUtils.appendFormattedProduct(valueOf, 227.02074457, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    StringUtils.appendFormattedProduct(valueOf, 264.17205236, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000 * valueOf, 6, 0), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(7));
                    StringUtils.appendFormattedProduct(valueOf, 61023.744095, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    StringUtils.appendFormattedProduct(valueOf, 35.314666721, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 1.3079506193, 6, 0), rows.get(10));

                    break;
                }
                case 8: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 16.387064, 6, 0), rows.get(0));
                    StringUtils.appendFormattedProduct(valueOf, 0.16387064, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    StringUtils.appendFormattedProduct(valueOf, 0.016387064, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    StringUtils.appendFormattedProduct(valueOf, 0.0036046501499, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    StringUtils.appendFormattedProduct(valueOf, 0.0037202034705, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    StringUtils.appendFormattedProduct(valueOf, 0.004329004329, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(16.387064 * valueOf, 6, 0), rows.get(6));
                    StringUtils.appendFormattedProduct(valueOf, 0.000016387064, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(8));
                    StringUtils.appendFormattedProduct(valueOf, 0.0005787037037, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.000021433470508, 6, 0), rows.get(10));
                    break;
                }
                case 9: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 28316.846592, 6, 0), rows.get(0));
                    StringUtils.appendFormattedProduct(valueOf, 283.16846592, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    StringUtils.appendFormattedProduct(valueOf, 28.316846592, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    StringUtils.appendFormattedProduct(valueOf, 6.228835459, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    StringUtils.appendFormattedProduct(valueOf, 6.4285115971, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    StringUtils.appendFormattedProduct(valueOf, 7.4805194805, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(28316.846592 * valueOf, 6, 0), rows.get(6));
                    StringUtils.appendFormattedProduct(valueOf, 0.028316846592, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1728 * valueOf, 6, 0), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.037037037037, 6, 0), rows.get(10));
                    break;
                }
                case 10: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 764554.85798, 6, 0), rows.get(0));
                    StringUtils.appendFormattedProduct(valueOf, 7645.5485798, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    StringUtils.appendFormattedProduct(valueOf, 764.55485798, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    StringUtils.appendFormattedProduct(valueOf, 168.17855739, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    StringUtils.appendFormattedProduct(valueOf, 173.56981312, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    StringUtils.appendFormattedProduct(valueOf, 201.97402597, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(764554.85798 * valueOf, 6, 0), rows.get(6));
                    StringUtils.appendFormattedProduct(valueOf, 0.76455485798, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 46656, 6, 0), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 27, 6, 0), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(10));
                    break;
                }
                // An unexpected position leaves all rows untouched. It also returns before
                // notifyDataSetChanged, so the list is not redrawn.
                default:
                    return;
            }
            // Called once after all 11 rows are written, so the list redraws with a complete set
            // rather than a mix of old and new values.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows one KeyValue per row from the list given at construction. Its count follows that
     * list's size at the time of each call.
     */
    public class ResultAdapter extends BaseAdapter {
        public final Activity activity;
        public final List<KeyValue> items;

        public ResultAdapter(Activity activity, List<KeyValue> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returns the position boxed as an Integer, not the KeyValue. Callers must index the list
         * themselves.
         */
        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * A new row view is inflated on every call. The passed-in view is not reused, so each row
         * is built fresh.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            view = activity.getLayoutInflater().inflate(R.layout.list_convertor, null, true);

            TextView value = view.findViewById(R.id.value);

            // The title id is taken from a different resource class than the layout. This works
            // only if that id exists in the inflated layout; otherwise findViewById returns null
            // and setText throws.
            TextView title = view.findViewById(brinoria.matrimony_lib.R.id.title);

            // The entry's key goes into the value text view. Its value is parsed as HTML into the
            // title, so markup in the value is rendered, not shown literally.
            value.setText(items.get(position).key);
            title.setText(Html.fromHtml(items.get(position).value));

            return view;
        }
    }

    /**
     * Supplies the unit names for the spinner. The array order must match the switch cases in
     * updateResults5: position 0 to 10, each also matching the result row of the same index. Extra
     * entries fall through to the default branch and leave the results unchanged.
     */
    public class UnitSpinnerAdapter extends BaseAdapter {
        public Activity activity;
        public String[] items;

        public UnitSpinnerAdapter(Activity activity, String[] items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        /**
         * As in ResultAdapter, this returns the position, not the unit name.
         */
        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * BaseAdapter's getDropDownView falls back to this method, so the closed spinner and its
         * dropdown both use the dropdown item layout. The name is parsed as HTML before display.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The parent is passed only for layout parameters. With attach set to false the
            // spinner adds the view itself.
            view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(Html.fromHtml(items[position]));
            return view;
        }
    }


}
