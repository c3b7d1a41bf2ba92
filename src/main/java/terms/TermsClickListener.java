/*
 * Handles a tap on the activity's terms box. The box is cleared first, then a dialog shows the
 * terms page in a WebView with a second accept box. When the dialog closes, by OK or any other
 * way, the activity's box copies that second box, so it can end up ticked only through the dialog.
 */
package terms;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import app.callbacks.CalendarUtils;
import app.callbacks.ConsumeLongClickListener;
import brinoria.calendar.services.library.R;
import ol.AppConfig;
import brinoria.calendar.services.library.activity.CalendarServiceNumberReg;

/**
 * The terms box is ticked only through the terms page: a tap unticks it and opens the page with its
 * own box; closing the page carries that box's state back.
 */
public class TermsClickListener implements View.OnClickListener {
    public final CalendarServiceNumberReg activity;

    public TermsClickListener(CalendarServiceNumberReg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This runs before the network check, so a tap while offline leaves the box unticked.
        activity.getTermsCheckBox().setChecked(false);
        if (!CalendarUtils.isNetworkConnected(activity)) {
            CalendarUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.cst_layout_info_dialog);
        dialog.findViewById(R.id.textView1).setVisibility(View.GONE);
        dialog.findViewById(R.id.cancel_card).setVisibility(View.GONE);
        ((CardView) dialog.findViewById(R.id.ok_card)).setCardBackgroundColor(CalendarUtils.getThemeColor(activity));
        ((android.widget.TextView) dialog.findViewById(R.id.btnSend)).setText("சரி");
        AppCompatCheckBox accept = dialog.findViewById(R.id.tc_chcek);
        accept.setVisibility(View.VISIBLE);
        WebView web = dialog.findViewById(R.id.webview);
        web.setVisibility(View.VISIBLE);
        web.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
        // A plain WebViewClient keeps links loading inside this WebView instead of passing them to
        // a browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(AppConfig.termsUrl);
        dialog.findViewById(R.id.btnSend).setOnClickListener(b -> dialog.dismiss());
        // This fires on every dismissal, including back or an outside tap, not only on OK.
        dialog.setOnDismissListener(d -> activity.getTermsCheckBox().setChecked(accept.isChecked()));
        // The dialog is skipped while the activity is finishing, because showing a window then can
        // fail.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
