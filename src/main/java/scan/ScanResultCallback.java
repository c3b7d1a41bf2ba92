/*
 * Builds and shows a fresh result dialog each time a scan comes back with SUCCESS and data; any
 * other result does nothing. The decoded text is put in the dialog and handed to each action
 * button's listener. The header and the three action buttons take the calendar theme colour, and
 * tapping outside does not close the dialog.
 */
package scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;

import app.callbacks.CalendarUtils;
import app.callbacks.CopyTextClickListener;
import app.callbacks.PalanDismissClickListener;
import app.callbacks.ShareClickListener;
import app.callbacks.TextActionClickListener;
import brinoria.tamilcalender.R;

/**
 * The scanner's answer (CommonStatusCodes.SUCCESS with the Barcode): the code's text is shown in
 * the qr_result dialog, to open, copy or share, as Main_palan shows its own scan.
 */
public class ScanResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Activity activity;

    public ScanResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // Any other result code, or a missing intent, ends here with no dialog.
        if (result.getResultCode() != CommonStatusCodes.SUCCESS || data == null) {
            return;
        }
        // The extra under the key Barcode is read as a Barcode, and its displayValue is the text
        // shown and passed on.
        Barcode barcode = data.getParcelableExtra("Barcode");
        String text = barcode.displayValue;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.qr_result);
        dialog.setCanceledOnTouchOutside(false);
        Button open = dialog.findViewById(R.id.open_but);
        // The ids and roles don't line up: cncl_but is the copy button and save_but is the share
        // button.
        Button copy = dialog.findViewById(R.id.cncl_but);
        Button share = dialog.findViewById(R.id.save_but);
        int color = CalendarUtils.getThemeColor(activity);
        dialog.findViewById(R.id.head_lay).setBackgroundColor(color);
        open.setTextColor(color);
        copy.setTextColor(color);
        share.setTextColor(color);
        ((TextView) dialog.findViewById(R.id.result_txt)).setText(text);
        open.setVisibility(text.contains("http://") || text.contains("https://") || text.contains("www.") ? View.VISIBLE : View.GONE);
        open.setOnClickListener(new TextActionClickListener(activity, text));
        copy.setOnClickListener(new CopyTextClickListener(activity, text));
        // close_but is found directly and is not tinted like the three buttons above.
        dialog.findViewById(R.id.close_but).setOnClickListener(new PalanDismissClickListener(activity, dialog));
        share.setOnClickListener(new ShareClickListener(activity, text));
        dialog.show();
    }
}
