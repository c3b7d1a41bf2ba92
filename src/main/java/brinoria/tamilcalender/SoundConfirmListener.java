/*
 * Handles the picker's Ok button: saves the picker's selectedSound as sund_chk1, shows that entry
 * of soundNames on the settings label, and closes the dialog.
 */
package brinoria.tamilcalender;

import android.content.DialogInterface;

public class SoundConfirmListener implements DialogInterface.OnClickListener {
    private final SoundPickerClickListener picker;

    public SoundConfirmListener(SoundPickerClickListener picker1) {
        picker= picker1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.owner.prefs.putInt2(picker.owner, "sund_chk1", picker.selectedSound);
        picker.soundLabel.setText(picker.owner.soundNames[picker.selectedSound]);
        dialog.dismiss();

    }
}
