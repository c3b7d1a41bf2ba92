package app.converter;

import android.app.Activity;
import android.text.Html;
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

/**
 * Fragment that converts one energy value into nine units shown in a ListView. The unit spinner
 * and resultlist share one fixed index order, which convert relies on.
 */
public class ConverterFragment extends Fragment {

    public ListView result;
    public AppCompatSpinner unitspinner;
    public String enter_text;

    public List<ConverterItem> resultlist = new ArrayList<>();

    public ResultAdapter resultAdapter;
    public AppCompatEditText enterview;
    public NumberFormatter formatter = new NumberFormatter();



    // Converts the entered value from the selected unit into every unit of the result list
    public void convert(){
        // Empty input leaves the previous results in place rather than clearing them.
        if(StringUtils.editTextCharCount(enterview) > 0){

            // A lone decimal point passes the length check but has no digits to parse, so it is
            // rejected here and the old results stay on screen.
            if(StringUtils.editTextCharCount(enterview) == 1 && StringUtils.editTextEquals(enterview, ".")) return;

            // An empty list is skipped, but a non-empty list must hold at least nine items, since
            // each case reads indexes 0 to 8 with no bounds check.
            if(resultlist.size() == 0){
                return;
            }

            // value is a float, so the input carries only about seven significant digits before
            // any factor is applied.
            float value = StringUtils.parseEditFloatValue(enterview);

            // Spinner positions follow the same order as resultlist: 0 joules, 1 kilojoules, 2
            // calories, 3 kilocalories, 4 kilowatt hours, 5 kilogram-force metres, 6 inch
            // pound-force, 7 foot pound-force, 8 BTU. Case n copies the input unchanged into item
            // n. Every other factor is the size of one selected unit in the target unit.
            // Reordering either the spinner entries or the list puts every result in the wrong
            // row.
            switch (unitspinner.getSelectedItemPosition()) {

                case 0:
                {
                    // joules item 0

                    ConverterItem joules = resultlist.get(0);
                    joules.value = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();

                    // kilojoules item 1

                    ConverterItem kjuol = resultlist.get(1);

                    NumberFormatter.appendProductFormatted(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    ConverterItem cal = resultlist.get(2);

                    NumberFormatter.appendProductFormatted(value, 0.2390057361377, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    ConverterItem kcal = resultlist.get(3);

                    NumberFormatter.appendProductFormatted(value, 0.0002390057361377, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    ConverterItem kwh = resultlist.get(4);

                    // One kilowatt hour is 3,600,000 joules, so 1 J gives 1 / 3.6e6 =
                    // 2.777777777778e-7 kWh.
                    NumberFormatter.appendProductFormatted(value, 2.777777777778e-7, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    ConverterItem kgm = resultlist.get(5);

                    NumberFormatter.appendProductFormatted(value, 0.1019716213009, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    ConverterItem in_lb = resultlist.get(6);

                    NumberFormatter.appendProductFormatted(value, 8.8507457916, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    ConverterItem ft_lb = resultlist.get(7);

                    // Foot pound-force and BTU results pass 4 to formatNumber where the other
                    // targets pass 6. The identity rows in cases 7 and 8 pass 6 instead.
                    NumberFormatter.appendProductFormatted(value, 0.7375621493, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    ConverterItem btu = resultlist.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 0.0009484516527, 4, 0), btu);
                }
                break;
                case 1:
                {
                    // joules item 0

                    ConverterItem joules = resultlist.get(0);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000.0F * value, 6, 0), joules);

                    // kilojoules item 1

                    ConverterItem kjuol = resultlist.get(1);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), kjuol);

                    // calories item 2

                    ConverterItem cal = resultlist.get(2);

                    // Example: 2 kJ gives 2 × 239.0057361377 = 478.0114722754 calories before
                    // formatting.
                    NumberFormatter.appendProductFormatted(value, 239.0057361377, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    ConverterItem kcal = resultlist.get(3);

                    NumberFormatter.appendProductFormatted(value, 0.2390057361377, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    ConverterItem kwh = resultlist.get(4);

                    NumberFormatter.appendProductFormatted(value, 0.0002777777777778, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    ConverterItem kgm = resultlist.get(5);

                    NumberFormatter.appendProductFormatted(value, 101.9716213009, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    ConverterItem in_lb = resultlist.get(6);

                    NumberFormatter.appendProductFormatted(value, 8850.7457916, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    ConverterItem ft_lb = resultlist.get(7);

                    NumberFormatter.appendProductFormatted(value, 737.5621493, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    ConverterItem btu = resultlist.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 0.9484516527, 4, 0), btu);
                }
                break;
                case 2:
                {
                    // joules item 0

                    ConverterItem joules = resultlist.get(0);

                    // Factors in one case are the reciprocals of the matching factors in the other
                    // cases. Here 1 calorie is 4.184 joules, and case 0 uses 1 / 4.184 =
                    // 0.2390057361377 for calories.
                    NumberFormatter.appendProductFormatted(value, 4.184, formatter, 6, 0, StringUtils.newBuilderFrom(""), joules);

                    // kilojoules item 1

                    ConverterItem kjuol = resultlist.get(1);

                    NumberFormatter.appendProductFormatted(value, 0.004184, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    ConverterItem cal = resultlist.get(2);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), cal);

                    // kilocalories item 3

                    ConverterItem kcal = resultlist.get(3);

                    NumberFormatter.appendProductFormatted(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    ConverterItem kwh = resultlist.get(4);

                    NumberFormatter.appendProductFormatted(value, 1.162222222222e-6, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    ConverterItem kgm = resultlist.get(5);

                    NumberFormatter.appendProductFormatted(value, 0.4266492635231, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    ConverterItem in_lb = resultlist.get(6);

                    NumberFormatter.appendProductFormatted(value, 37.03152039205, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    ConverterItem ft_lb = resultlist.get(7);

                    NumberFormatter.appendProductFormatted(value, 3.085960032671, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    ConverterItem btu = resultlist.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 0.003968321714897, 4, 0), btu);
                }
                break;
                case 3:
                {
                    // joules item 0

                    ConverterItem joules = resultlist.get(0);

                    // One kilocalorie is 1000 calories of 4.184 J each. So 2 kcal gives 8368 J
                    // here and 2000 calories two rows below.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(4184.0F * value, 6, 0), joules);

                    // kilojoules item 1

                    ConverterItem kjuol = resultlist.get(1);

                    NumberFormatter.appendProductFormatted(value, 4.184, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    ConverterItem cal = resultlist.get(2);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1000.0F, 6, 0), cal);

                    // kilocalories item 3

                    ConverterItem kcal = resultlist.get(3);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), kcal);

                    // kilowatt hours item 4

                    ConverterItem kwh = resultlist.get(4);

                    NumberFormatter.appendProductFormatted(value, 0.001162222222222, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    ConverterItem kgm = resultlist.get(5);

                    NumberFormatter.appendProductFormatted(value, 426.6492635231, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    ConverterItem in_lb = resultlist.get(6);

                    NumberFormatter.appendProductFormatted(value, 37031.52039205, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    ConverterItem ft_lb = resultlist.get(7);

                    NumberFormatter.appendProductFormatted(value, 3085.960032671, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    ConverterItem btu = resultlist.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 3.968321714897, 4, 0), btu);
                }
                break;
                case 4:
                {
                    // joules item 0

                    ConverterItem joules = resultlist.get(0);

                    // Multiplications written with F literals stay in float arithmetic, while
                    // those with double literals promote value to double. For 1 kWh this gives
                    // 3600000 J and 3600 kJ.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(3.6e6F * value, 6, 0), joules);

                    // kilojoules item 1

                    ConverterItem kjuol = resultlist.get(1);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(3600.0F * value, 6, 0), kjuol);

                    // calories item 2

                    ConverterItem cal = resultlist.get(2);

                    NumberFormatter.appendProductFormatted(value, 860420.6500956, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    ConverterItem kcal = resultlist.get(3);

                    NumberFormatter.appendProductFormatted(value, 860.4206500956, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    ConverterItem kwh = resultlist.get(4);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), kwh);

                    // kilogram-force metres item 5

                    ConverterItem kgm = resultlist.get(5);

                    NumberFormatter.appendProductFormatted(value, 367097.8366834, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    ConverterItem in_lb = resultlist.get(6);

                    // For 1 kWh this factor gives 3.186268484976e7 in·lbf, twelve times the
                    // 2655223.73748 ft·lbf factor two rows below.
                    NumberFormatter.appendProductFormatted(value, 3.186268484976e7, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    ConverterItem ft_lb = resultlist.get(7);

                    NumberFormatter.appendProductFormatted(value, 2655223.73748, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    ConverterItem btu = resultlist.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 3414.42594972, 4, 0), btu);
                }
                break;
                case 5:
                {
                    // joules item 0

                    ConverterItem joules = resultlist.get(0);

                    // One kilogram-force metre is about 9.80665 J. The other factors in this case
                    // are that joule value divided by each target's size in joules, e.g. 9.80665 /
                    // 4.184 ≈ 2.3438 calories.
                    NumberFormatter.appendProductFormatted(value, 9.806649999698, formatter, 6, 0, StringUtils.newBuilderFrom(""), joules);

                    // kilojoules item 1

                    ConverterItem kjuol = resultlist.get(1);

                    NumberFormatter.appendProductFormatted(value, 0.009806649999698, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    ConverterItem cal = resultlist.get(2);

                    NumberFormatter.appendProductFormatted(value, 2.343845602222, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    ConverterItem kcal = resultlist.get(3);

                    NumberFormatter.appendProductFormatted(value, 0.002343845602222, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    ConverterItem kwh = resultlist.get(4);

                    NumberFormatter.appendProductFormatted(value, 2.72406944436e-6, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    ConverterItem kgm = resultlist.get(5);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), kgm);

                    // inch pound-force item 6

                    ConverterItem in_lb = resultlist.get(6);

                    NumberFormatter.appendProductFormatted(value, 86.79616621452, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    ConverterItem ft_lb = resultlist.get(7);

                    NumberFormatter.appendProductFormatted(value, 7.23301385121, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    ConverterItem btu = resultlist.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 0.009301133399664, 4, 0), btu);
                }
                break;
                case 6:
                {
                    // joules item 0

                    ConverterItem joules = resultlist.get(0);

                    NumberFormatter.appendProductFormatted(value, 0.1129848290241, formatter, 6, 0, StringUtils.newBuilderFrom(""), joules);

                    // kilojoules item 1

                    ConverterItem kjuol = resultlist.get(1);

                    NumberFormatter.appendProductFormatted(value, 0.0001129848290241, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    ConverterItem cal = resultlist.get(2);

                    NumberFormatter.appendProductFormatted(value, 0.0270040222333, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    ConverterItem kcal = resultlist.get(3);

                    NumberFormatter.appendProductFormatted(value, 2.70040222333e-5, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    ConverterItem kwh = resultlist.get(4);

                    NumberFormatter.appendProductFormatted(value, 3.138467472893e-8, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    ConverterItem kgm = resultlist.get(5);

                    NumberFormatter.appendProductFormatted(value, 0.011521246198, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    ConverterItem in_lb = resultlist.get(6);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), in_lb);

                    // foot pound-force item 7

                    ConverterItem ft_lb = resultlist.get(7);

                    // Twelve inches make a foot, so 1 in·lbf is 1 / 12 = 0.08333333333333 ft·lbf.
                    // Case 7 uses the inverse factor 12.
                    NumberFormatter.appendProductFormatted(value, 0.08333333333333, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    ConverterItem btu = resultlist.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 0.000107160647818, 4, 0), btu);
                }
                break;
                case 7:
                {
                    // joules item 0

                    ConverterItem joules = resultlist.get(0);

                    NumberFormatter.appendProductFormatted(value, 1.35581794829, formatter, 6, 0, StringUtils.newBuilderFrom(""), joules);

                    // kilojoules item 1

                    ConverterItem kjuol = resultlist.get(1);

                    NumberFormatter.appendProductFormatted(value, 0.00135581794829, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    ConverterItem cal = resultlist.get(2);

                    NumberFormatter.appendProductFormatted(value, 0.3240482667996, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    ConverterItem kcal = resultlist.get(3);

                    NumberFormatter.appendProductFormatted(value, 0.0003240482667996, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    ConverterItem kwh = resultlist.get(4);

                    NumberFormatter.appendProductFormatted(value, 3.766160967471e-7, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    ConverterItem kgm = resultlist.get(5);

                    NumberFormatter.appendProductFormatted(value, 0.138254954376, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    ConverterItem in_lb = resultlist.get(6);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 12.0F, 6, 0), in_lb);

                    // foot pound-force item 7

                    ConverterItem ft_lb = resultlist.get(7);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), ft_lb);

                    // btu item 8

                    ConverterItem btu = resultlist.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 0.001285927773816, 4, 0), btu);
                }
                break;
                case 8:
                {
                    // joules item 0

                    ConverterItem joules = resultlist.get(0);

                    NumberFormatter.appendProductFormatted(value, 1054.349999974, formatter, 6, 0, StringUtils.newBuilderFrom(""), joules);

                    // kilojoules item 1

                    ConverterItem kjuol = resultlist.get(1);

                    NumberFormatter.appendProductFormatted(value, 1.054349999974, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    ConverterItem cal = resultlist.get(2);

                    NumberFormatter.appendProductFormatted(value, 251.9956978906, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    ConverterItem kcal = resultlist.get(3);

                    NumberFormatter.appendProductFormatted(value, 0.2519956978906, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    ConverterItem kwh = resultlist.get(4);

                    // Derived from the joule factor: 1054.35 / 3,600,000 = 0.000292875 kWh per
                    // BTU.
                    NumberFormatter.appendProductFormatted(value, 0.0002928749999929, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    ConverterItem kgm = resultlist.get(5);

                    NumberFormatter.appendProductFormatted(value, 107.513778916, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    ConverterItem in_lb = resultlist.get(6);

                    NumberFormatter.appendProductFormatted(value, 9331.783825147, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    ConverterItem ft_lb = resultlist.get(7);

                    NumberFormatter.appendProductFormatted(value, 777.6486520956, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    ConverterItem btu = resultlist.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), btu);
                }
                break;

                // Any position outside 0 to 8 returns before notifyDataSetChanged, so the list
                // keeps its previous values. This includes -1, which the spinner reports when
                // nothing is selected.
                default:
                    return;

            }

            // The cases only change the value strings of existing items in place, and the ListView
            // does not redraw them until the adapter is notified. resultAdapter must be set before
            // convert runs with a valid selection.
            resultAdapter.notifyDataSetChanged();

        }


    }



    /**
     * Adapter over a list of ConverterItem rows. It keeps the list reference it is given, not a
     * copy. When that list is resultlist, the values written by convert appear after
     * notifyDataSetChanged.
     */
    public class ResultAdapter extends BaseAdapter {
        public final Activity activity;
        public final List<ConverterItem> data;

        public ResultAdapter(Activity activity, List<ConverterItem> d) {
            this.activity = activity;
            data = d;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the ConverterItem, so callers must read from data
            // to get the row.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
             View vi = activity.getLayoutInflater().inflate(R.layout.list_convertor, null, true);

            TextView value = vi.findViewById(R.id.value);
            TextView title = vi.findViewById(brinoria.matrimony_lib.R.id.title);

             ConverterItem dt = data.get(position);

                 value.setText(dt.value);

                 // Titles are rendered as HTML, so markup in a title shows formatted, while values
                 // are set as plain text.
                 title.setText(Html.fromHtml(dt.title));

            return vi;
        }
    }

}
