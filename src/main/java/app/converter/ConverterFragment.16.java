package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a power value entered by the user into all supported units.
 */
public class ConverterFragment extends Fragment {
    public AppCompatEditText inputField;
    public AppCompatSpinner unitSpinner;
    /**
     * Indexed by unit in spinner order; recalculatePower reads indices 0 to 11 directly.
     */
    public List<KeyValue> rows = new ArrayList<>();
    public NumberFormatter formatter = new NumberFormatter();
    /**
     * Must be set before recalculatePower runs to completion, because it is used after all rows
     * are written.
     */
    public ConverterFragment.ResultAdapter adapter;

    /**
     * Recomputes every row from the number in inputField, read in the unit selected in
     * unitSpinner. Spinner position i and row i are the same unit: 0 W, 1 kW, 2 MW, 3 GW, 4 to 7
     * the four horsepower variants, 8 kcal/h, 9 cal/h, 10 J/h and 11 BTU/h. Every case writes
     * indices 0 to 11, so rows must hold at least twelve entries in that order. The method returns
     * without changing any row or notifying adapter if the input is empty or a lone decimal point,
     * if rows is empty, or if the spinner position is outside 0 to 11.
     */
    public void recalculatePower() {
        // With no text there is nothing to convert, and the rows keep their previous values.
        if (StringUtils.editTextCharCount(inputField) <= 0) return;
        // A lone "." is a partial entry on the way to a value such as ".5", so the rows keep their
        // previous values until a digit follows.
        if ((StringUtils.editTextCharCount(inputField) == 1) && StringUtils.editTextEquals(inputField, ".")) return;
        if (rows.size() == 0) return;
        float input = StringUtils.parseEditFloatValue(inputField);
        // The last row (BTU/h) is written after the switch
        KeyValue lastRow;
        StringBuilder lastBuilder;
        double lastValue;
        // Each case writes the selected unit's own row with the input unchanged. It writes the
        // other eleven rows with the input multiplied or divided by a fixed factor from the
        // selected unit to that row's unit. Factors for the same target unit scale by the ratio
        // between source units. For example, the kW case uses 1000 times the W case's factor
        // (0.85984522786 becomes 859.84522786 for kcal/h). Changing one factor therefore means
        // changing its related cases and the reverse direction too.
        switch (unitSpinner.getSelectedItemPosition()) {
            case 0: // W
                // Every row gets its own builder started from "", so text from one row never
                // carries into another.
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(0));
                // Example: 2500 W × 0.001 = 2.5 kW.
                NumberFormatter.appendProductFormatted(input, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                // Here the factor is a divisor, so 1,000,000,000 W gives 1 GW.
                NumberFormatter.appendQuotientFormatted(input, 1000000000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 0.0013596216173, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 0.0013404825737, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.00134040531180, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 0.0013410220924, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                // Example: 1000 W × 0.85984522786 ≈ 859.845 kcal/h.
                NumberFormatter.appendProductFormatted(input, 0.85984522786, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 859.84522786, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                // One watt is one joule per second, which is 3600 joules per hour, so 2 W gives
                // 7200 J/h.
                NumberFormatter.appendProductFormatted(input, 3600, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                // Example: 100 W × 3.4121416351 ≈ 341.214 BTU/h. The product is a double and is
                // formatted after the switch.
                lastValue = input * 3.4121416351; // BTU/h
                break;
            case 1: // kW
                NumberFormatter.appendProductFormatted(input, 1000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(1));
                NumberFormatter.appendProductFormatted(input, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendProductFormatted(input, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 1.359622, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 1.340482574, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 1.340405312, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 1.341022, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 859.84522786, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 859845.22786, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                NumberFormatter.appendProductFormatted(input, 3600000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 3412.141633128; // BTU/h
                break;
            case 2: // MW
                NumberFormatter.appendProductFormatted(input, 1000000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 1000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(2));
                NumberFormatter.appendProductFormatted(input, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 1359.621617304, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 1340.482573727, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 1340.405312, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 1341.02209, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 859845.22786, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 859845227.86, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                // The L suffix is required because 3,600,000,000 exceeds int's maximum of
                // 2,147,483,647 and would not compile as an int literal.
                NumberFormatter.appendProductFormatted(input, 3600000000L, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 3412141.6331279; // BTU/h
                break;
            case 3: // GW
                NumberFormatter.appendProductFormatted(input, 1000000000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 1000000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 1000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(3));
                NumberFormatter.appendProductFormatted(input, 1359621.6173039, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 1340482.573727, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 1340405.3117582, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 1341022.0924, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 859845227.86, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input * 8.598452E11F, 6, 0), rows.get(9)); // cal/h
                // 3,600,000,000,000 is also beyond the int range, and the d suffix makes it a
                // double literal.
                NumberFormatter.appendProductFormatted(input, 3600000000000d, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 3412141635.1; // BTU/h
                break;
            case 4: // hp (metric)
                // One metric horsepower is 735.49875 W, so 2 hp gives 1470.9975 W. The kW, MW and
                // GW factors are the same number shifted by powers of 1000.
                NumberFormatter.appendProductFormatted(input, 735.49875, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.73549875, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 0.00073549875, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendProductFormatted(input, 0.00000073549875, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(4));
                NumberFormatter.appendProductFormatted(input, 0.98592325737, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.98586643129, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 0.98632007271, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 632.41509028, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 632415.09028, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                NumberFormatter.appendProductFormatted(input, 2647795.5, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 2509.6259075; // BTU/h
                break;
            case 5: // hp (746 W)
                // This variant is exactly 746 W, so its W, kW, MW and GW factors are 746 shifted
                // by powers of 1000.
                NumberFormatter.appendProductFormatted(input, 746, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.746, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 0.000746, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendProductFormatted(input, 0.000000746, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 1.014278, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.999942, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 1.000402, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 641.44453998, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 641444.53998, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                NumberFormatter.appendProductFormatted(input, 2685600, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 2545.4576598; // BTU/h
                break;
            case 6: // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 746.043, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.746043, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 0.000746043, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendProductFormatted(input, 0.000000746043, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 1.014336, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 1.000058, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 1.00046, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 641.48151333, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 641481.51333, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                NumberFormatter.appendProductFormatted(input, 2685754.8, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 2545.6043819; // BTU/h
                break;
            case 7: // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 745.699872, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.74569987, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 0.00074569987, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendProductFormatted(input, 0.00000074569987, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 1.0138696633, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 0.99959768097, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.99954006673, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 641.18647463, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 641186.47463, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                NumberFormatter.appendProductFormatted(input, 2684519.532, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 2544.4335737; // BTU/h
                break;
            case 8: // kcal/h
                // One kcal/h is 1.163 W, so 10 kcal/h gives 11.63 W.
                NumberFormatter.appendProductFormatted(input, 1.163, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.001163, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 0.000001163, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendQuotientFormatted(input, 860420650.095602, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 0.0015812399409, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 0.0015589812332, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.0015588913776, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 0.0015596086935, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 1000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                // One kilocalorie is 4186.8 J, so 1 kcal/h is 4186.8 J/h.
                NumberFormatter.appendProductFormatted(input, 4186.8, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 3.9683207217; // BTU/h
                break;
            case 9: // cal/h
                NumberFormatter.appendProductFormatted(input, 0.001163, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.000001163, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendQuotientFormatted(input, 860420650.095602, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendQuotientFormatted(input, 860420650095.602, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 0.0000015812399409, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 0.0000015589812332, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.0000015588913776, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 0.0000015596086935, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(9)); // cal/h
                // One calorie is 4.1868 J, so 1000 cal/h gives 4186.8 J/h.
                NumberFormatter.appendProductFormatted(input, 4.1868, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 0.0039683207217; // BTU/h
                break;
            case 10: // J/h
                // One J/h is 1/3600 W, so 7200 J/h gives 2 W.
                NumberFormatter.appendProductFormatted(input, 0.00027777777778, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                // 3,600,000 J/h is 1 kW, so 7,200,000 J/h gives 2 kW.
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input / 3600000f, 6, 0), rows.get(1)); // kW
                // 3.6E09 J/h is 1 MW, and 3.6E12 on the next line is 1 GW.
                NumberFormatter.appendQuotientFormatted(input, 3.6E09, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendQuotientFormatted(input, 3.6E12, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendQuotientFormatted(input, 2647795.68, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 0.00000037235627048, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendQuotientFormatted(input, 2685754.8, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendQuotientFormatted(input, 2684519.537696, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 0.00023884589663, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 0.23884589663, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 0.00094781712088; // BTU/h
                break;
            case 11: // BTU/h
                // One BTU/h is about 0.29307107 W, so 1000 BTU/h gives about 293.07 W.
                NumberFormatter.appendProductFormatted(input, 0.29307107, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.00029307107, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendQuotientFormatted(input, 3412141.285852, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendQuotientFormatted(input, 3412141285.8518, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 0.00039846576218, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 0.00039285666220, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.00039283401895, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 0.00039301477953, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 0.25199576096, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 251.99576096, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                NumberFormatter.appendProductFormatted(input, 1055.055852, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                // BTU/h is the selected unit, so the value passes through unchanged and is written
                // with the other cases' BTU/h results.
                lastValue = input; // BTU/h
                break;
            // Any other position, such as -1 when no item is selected, leaves the rows as they
            // were and skips the adapter refresh. Because this branch returns, the statements
            // after the switch see lastRow, lastBuilder and lastValue as assigned only if every
            // case sets all three. A new case that leaves one unset will not compile.
            default:
                return;
        }
        KeyValue.appendStringToHolder(lastBuilder, formatter.formatNumber(lastValue, 6, 0), lastRow);
        // Called once, after all twelve rows including BTU/h are written, so the list redraws with
        // a complete set. Moving it above the previous statement would leave the BTU/h row out of
        // this refresh.
        adapter.notifyDataSetChanged();
    }
}
