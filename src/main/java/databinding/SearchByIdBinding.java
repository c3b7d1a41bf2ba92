/*
 * Inflates search_byid and keeps its input field, close view and search button, found once by id.
 * setData then reads seven keys from a string map.
 */
package databinding;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of the jobs library's search_byid layout; setData applies the field's hint, allowed
 * digits, input type, length and lines and the button's word.
 */
public final class SearchByIdBinding {
    public final View root;
    public final EditText inputField;
    public final View closeButton;
    public final Button searchButton;

    SearchByIdBinding(View root) {
        this.root = root;
        inputField = root.findViewById(R.id.inputField);
        closeButton = root.findViewById(R.id.closeButton);
        searchButton = root.findViewById(R.id.searchButton);
    }

    public static SearchByIdBinding inflate(LayoutInflater inflater) {
        return new SearchByIdBinding(inflater.inflate(R.layout.search_byid, null, false));
    }

    public void setData(HashMap<String, String> data) {
        inputField.setHint(data.get("hint"));
        // setKeyListener also resets the field's input type from the listener, so the next line
        // must come after it. setRawInputType replaces that type while keeping the digit listener.
        inputField.setKeyListener(DigitsKeyListener.getInstance(data.get("digit")));
        // Only the exact value phone picks the phone keyboard; any other or missing value gives
        // plain text.
        inputField.setRawInputType("phone".equals(data.get("inputType")) ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
        // setFilters replaces any existing filters, and a maxLength of 10 caps input at ten
        // characters. parseInt throws NumberFormatException when maxLength, maximumLines or
        // minimumLines is missing or not a whole number.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(data.get("maxLength")))});
        inputField.setMaxLines(Integer.parseInt(data.get("maximumLines")));
        inputField.setMinLines(Integer.parseInt(data.get("minimumLines")));
        searchButton.setText(data.get("btnTxt"));
    }
}
