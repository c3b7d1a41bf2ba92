package listeners;

import android.content.DialogInterface;

import com.brinoria.blooddonorlibrary.activity.Blood_Donor_MainActivity;

/** The place dialog closed without OK: the filter stays as it was. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public DialogCancelListener(Blood_Donor_MainActivity activity) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
