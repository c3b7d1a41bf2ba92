/*
 * Holds the views of the inflated activity_employer_register tree, each found once by id in the
 * constructor. setTextMap stores the map for getTextMap and fills four views: the app name as
 * HTML, the hint of the mobile field, and the send and trucaller texts. orTxt, termsPrivacyTxt and
 * the image views keep whatever the layout gives them.
 */
package databinding;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import brinoria.book.store.library.custom_views.autoimageslider.SliderView;
import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of the jobs library's activity_employer_register layout (the employer's sign-in by
 * OTP): setTextMap shows the map's texts (app name, mobile hint, buttons, terms).
 */
public final class ActivityEmployerRegisterBinding {
    public final View root;
    public final SliderView autoImageSlider;
    public final View profileIcon, truecallerBtn, sendBtn;
    public final TextView orTxt, termsPrivacyTxt, appName, sendTxt, truecallerTxt;
    public final EditText edtMobileNumber;
    /**
     * Holds the map from the last setTextMap call and is null before it.
     */
    private HashMap<String, String> textMap;

    ActivityEmployerRegisterBinding(View root) {
        this.root = root;
        autoImageSlider = root.findViewById(R.id.autoImageSlider);
        profileIcon = root.findViewById(R.id.profileIcon);
        truecallerBtn = root.findViewById(R.id.truecallerBtn);
        truecallerTxt = root.findViewById(R.id.truecallerTxt);
        sendBtn = root.findViewById(R.id.sendBtn);
        sendTxt = root.findViewById(R.id.sendTxt);
        orTxt = root.findViewById(R.id.orTxt);
        termsPrivacyTxt = root.findViewById(R.id.termsPrivacyTxt);
        appName = root.findViewById(R.id.appName);
        edtMobileNumber = root.findViewById(R.id.edtMobileNumber);
    }

    public static ActivityEmployerRegisterBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller sets root as content or adds it
        // to a container.
        return new ActivityEmployerRegisterBinding(inflater.inflate(R.layout.activity_employer_register, null, false));
    }

    public HashMap<String, String> getTextMap() {
        return textMap;
    }

    public void setTextMap(HashMap<String, String> map) {
        textMap = map;
        // FROM_HTML_MODE_LEGACY renders the markup, so tags such as <b> become styling and do not
        // show as text.
        appName.setText(Html.fromHtml(map.get("appname"), Html.FROM_HTML_MODE_LEGACY));
        // Sets the hint and not the text, so the field stays empty for the user to type a number.
        edtMobileNumber.setHint(map.get("mobile"));
        sendTxt.setText(map.get("send"));
        truecallerTxt.setText(map.get("trucaller"));
    }
}
