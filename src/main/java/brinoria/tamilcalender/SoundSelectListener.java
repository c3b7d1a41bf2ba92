/*
 * Previews a sound whenever the picker's checked radio changes and records the checked id in the
 * picker's selectedSound, which the Ok button later saves.
 */
package brinoria.tamilcalender;

import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.RadioGroup;

public class SoundSelectListener implements RadioGroup.OnCheckedChangeListener {
    private final SoundPickerClickListener picker;
    private final  MediaPlayer sound1;
    private final  MediaPlayer sound2;
    private final  MediaPlayer sound3;
    private final  MediaPlayer sound4;
    private final  MediaPlayer sound5;
    private final  MediaPlayer sound6;
    private final  MediaPlayer sound7;

    /**
     * The seven players arrive in the order SoundPickerClickListener passes them, so soundN here
     * is the one played for id N.
     */
    public SoundSelectListener(SoundPickerClickListener picker1, MediaPlayer sound11, MediaPlayer sound21, MediaPlayer sound31, MediaPlayer sound41, MediaPlayer sound51, MediaPlayer sound61, MediaPlayer sound71) {
        picker=picker1;
        sound1=sound11;
        sound2=sound21;
        sound3=sound31;
        sound4=sound41;
        sound5=sound51;
        sound6=sound61;
        sound7=sound71;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is stored before anything plays, so a failing preview still leaves the choice
        // recorded; an id above 7 is stored but plays nothing.
        picker.selectedSound = checkedId;

        // Id 0 plays the system default notification sound through RingtoneManager; any exception,
        // such as a null ringtone, is printed and ignored.
        if (checkedId == 0) {
            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(picker.owner.getApplicationContext(), notification);
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (checkedId == 1) {
            sound1.start();
        } else if (checkedId == 2) {
            sound2.start();
        } else if (checkedId == 3) {
            sound3.start();
        } else if (checkedId == 4) {
            sound4.start();
        } else if (checkedId == 5) {
            sound5.start();
        } else if (checkedId == 6) {
            sound6.start();
        } else if (checkedId == 7) {
            sound7.start();
        }

    }

}
