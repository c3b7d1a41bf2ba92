package databinding;

import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;

import java.util.Map;

/** What the employer register form's field views share: the label in the form's language, the colour and the text box's kind. */
final class FormViews {
    private FormViews() {
    }

    static String text(Map<String, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    /** The field's label: "text" when the form gave it, else the label in the field's language; a star marks a required field. */
    static String label(Map<String, ?> map) {
        String label = text(map, "text");
        if (label.isEmpty() && map.containsKey("label")) {
            try {
                label = new JSONArray(text(map, "label")).getString(Integer.parseInt(text(map, "language")));
            } catch (Exception e) {
                label = text(map, "label");
            }
        }
        return "1".equals(text(map, "required")) ? label + " *" : label;
    }

    static void color(TextView view, String color) {
        if (color != null && color.startsWith("#")) {
            try {
                view.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // a colour the phone cannot read leaves the view's own
            }
        }
    }

    /** The text box for the field's inputType ("number", "textMultiLine" or text) with its hint and value. */
    static void edit(EditText edit, Map<String, ?> map) {
        String type = text(map, "inputType");
        edit.setInputType("number".equals(type) ? InputType.TYPE_CLASS_NUMBER
                : "textMultiLine".equals(type) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT);
        edit.setHint(text(map, "hint"));
        edit.setText(text(map, "value"));
    }
}
