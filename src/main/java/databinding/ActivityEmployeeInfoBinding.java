/*
 * Holds the views of the jobs library's agreement layout, all passed in by the caller. These are
 * the header and title texts, the terms shown in a WebView, the agree checkbox, and the floating
 * OK button inside the parent container.
 */
package databinding;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of the jobs library's activity_employee_info layout (the agreement step before the
 * user picks employee or employer).
 */
public final class ActivityEmployeeInfoBinding {
    public final RelativeLayout root;
    public final TextView appHeadTxt;
    /**
     * Nothing here links the checkbox to textOk. Any enabling of the button on agreement is up to
     * the code that uses this binding.
     */
    public final CheckBox infoAgree;
    public final WebView infoText;
    public final RelativeLayout parentLay;
    public final FloatingActionButton textOk;
    public final TextView title;

    public ActivityEmployeeInfoBinding(RelativeLayout root, TextView appHeadTxt, CheckBox infoAgree, WebView infoText,
                                       RelativeLayout parentLay, FloatingActionButton textOk, TextView title) {
        this.root = root;
        this.appHeadTxt = appHeadTxt;
        this.infoAgree = infoAgree;
        this.infoText = infoText;
        this.parentLay = parentLay;
        this.textOk = textOk;
        this.title = title;
    }
}
