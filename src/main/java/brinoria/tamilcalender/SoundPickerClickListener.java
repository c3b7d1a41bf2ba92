/*
 * Opens the notification sound picker when the settings label is tapped: a radio list built from
 * soundNames inside a scroll view, preloaded players for previews, Ok to save and Cancel to close.
 * selectedSound is the state shared with SoundSelectListener, which updates it on each pick, and
 * SoundConfirmListener, which saves it.
 */
package brinoria.tamilcalender;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class SoundPickerClickListener implements View.OnClickListener {

    public final Set_Fragment owner;
    public final TextView soundLabel;
    public int selectedSound;

    public SoundPickerClickListener(Set_Fragment owner1, TextView txt_sund) {
        owner = owner1;
        soundLabel = txt_sund;
        selectedSound = 0;
    }

    @Override
    public void onClick(View view) {
        // Starts from the stored choice, so Ok with no new choice keeps it. check() below runs
        // before the listener is attached, so preselecting does not change it.
        selectedSound = owner.prefs.getInt2(owner, "sund_chk1");

        // One player per non-default entry, created each time the dialog opens and released when
        // it closes. They reach SoundSelectListener in a different order, so ids 1 to 7 play
        // sund_1, sund_2, sund_7, sund_8, sund_10, sund_11 and sund_13 in turn.
        final MediaPlayer sound1 = MediaPlayer.create(owner, R.raw.sund_8);
        final MediaPlayer sound2 = MediaPlayer.create(owner, R.raw.sund_2);
        final MediaPlayer sound3 = MediaPlayer.create(owner, R.raw.sund_7);
        final MediaPlayer sound4 = MediaPlayer.create(owner, R.raw.sund_1);
        final MediaPlayer sound5 = MediaPlayer.create(owner, R.raw.sund_10);
        final MediaPlayer sound6 = MediaPlayer.create(owner, R.raw.sund_11);
        final MediaPlayer sound7 = MediaPlayer.create(owner, R.raw.sund_13);

        final AlertDialog.Builder builder = new AlertDialog.Builder(owner);

        final ScrollView scrollview = new ScrollView(owner);
        final RadioGroup radioGroup = new RadioGroup(owner);

        scrollview.addView(radioGroup);
        builder.setView(scrollview);
        for (int i = 0; i < owner.soundNames.length; i++) {
            RadioButton radio = new RadioButton(owner);
            radio.setText(owner.soundNames[i]);
            // The radio id equals the entry's index, so a checked id is directly a soundNames
            // index and a valid sund_chk1 value.
            radio.setId(i);
            radioGroup.addView(radio);
        }
        radioGroup.check(owner.prefs.getInt2(owner, "sund_chk1"));
        radioGroup.setOnCheckedChangeListener(new SoundSelectListener(this, sound4, sound2, sound3, sound1, sound5, sound6, sound7));
        SoundConfirmListener confirmListener = new SoundConfirmListener(this);
        builder.setPositiveButton("Ok", confirmListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton("Cancel", cancelListener);
        // Runs however the dialog closes, whether by Ok, Cancel or an outside tap, and releases
        // every player; MediaPlayer.create returns null when a player cannot be made, hence the
        // check.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                for (MediaPlayer player : new MediaPlayer[]{sound1, sound2, sound3, sound4, sound5, sound6, sound7}) {
                    if (player != null) {
                        player.release();
                    }
                }
            }
        });
        builder.show();
    }
}
