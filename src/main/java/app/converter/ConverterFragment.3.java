package app.converter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ConverterFragment extends Fragment {

    public AppCompatEditText inputField;
    public AppCompatSpinner unitSpinner;

    public ResultAdapter adapter;
    public List<KeyValue> rows = new ArrayList<>();

    public NumberFormatter formatter = new NumberFormatter();

    // Converts the entered value from the selected unit into every row of the result list.
    public void recalculate() {

        // Empty input returns early, which keeps the previous results on screen rather than
        // clearing them.
        if (StringUtils.editTextCharCount(inputField) <= 0) {
            return;
        }

        // A lone decimal point is not a number yet, so the results stay unchanged while it is the
        // whole input.
        if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")){
            return;
        }

        // Only emptiness is checked here, yet every case below writes rows 0 to 3, so the list
        // must already hold at least four rows.
        if (rows.size() == 0) {
            return;
        }

        float value = StringUtils.parseEditFloatValue(inputField);
        int spinnerPosition = unitSpinner.getSelectedItemPosition();

        switch (spinnerPosition) {

            case 0:
                rows.get(0).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber(value, 6, 0))
                        .toString();
                rows.get(1).key = StringUtils.appendDivided(
                        value, 18.0182, formatter, 6, 0, StringUtils.newStringBuilder(""));
                rows.get(2).key = StringUtils.editTextCharCount(inputField) == 0 ? "0" :
                        StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber((value + 77.3) / 35.6, 6, 0))
                        .toString();
                rows.get(3).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber(value, 6, 0))
                        .toString();
                break;

            case 1:
                rows.get(0).key = StringUtils.appendMultiplied(
                        value, 18.0, formatter, 6, 0, StringUtils.newStringBuilder(""));
                rows.get(1).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber(value, 6, 0))
                        .toString();
                rows.get(2).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber((value + 4.29) / 1.98, 6, 0))
                        .toString();
                rows.get(3).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber(value, 6, 0))
                        .toString();
                break;

            // Case 2 undoes the offset-and-scale pair used in cases 0 and 1, e.g. 3 gives
            // 35.6*3-77.3 = 29.5, and (29.5+77.3)/35.6 gives back 3.
            case 2:
                rows.get(0).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber((35.6 * value) - 77.3, 6, 0))
                        .toString();
                rows.get(1).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber((1.98 * value) - 4.29, 6, 0))
                        .toString();
                rows.get(2).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber(value, 6, 0))
                        .toString();
                // For example, 3 gives (3-2.15)*10.929 = 9.28965.
                rows.get(3).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber((value - 2.15) * 10.929, 6, 0))
                        .toString();
                break;

            case 3:
                rows.get(0).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber(value, 6, 0))
                        .toString();
                rows.get(1).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber(value, 6, 0))
                        .toString();
                rows.get(2).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber((value + 4.29) / 1.98, 6, 0))
                        .toString();
                rows.get(3).key = StringUtils.newStringBuilder("")
                        .append(formatter.formatNumber(value, 6, 0))
                        .toString();
                break;

            // An unknown spinner position returns before the notify below, so the list keeps its
            // old values.
            default:
                return;
        }

        // This runs once, after all four rows are written, and none of the early returns reach it.
        adapter.notifyDataSetChanged();
    }
}
