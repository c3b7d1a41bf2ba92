package ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;

import brinoria.matrimony_lib.porutham.Mat_Star_porutham;
import brinoria.matrimony_lib.porutham.Mat_Star_porutham_list;

/**
 * The star screen's next button: keeps the chosen star and which side it is (radio_val 1 for the
 * bride's star, 2 for the groom's) and opens the list of matching stars.
 */
public final class NextClickListener implements View.OnClickListener {
    private final Mat_Star_porutham activity;
    private final AppCompatRadioButton bride;
    private final AppCompatRadioButton groom;

    public NextClickListener(Mat_Star_porutham activity, AppCompatRadioButton bride, AppCompatRadioButton groom, int id) {
        this.activity = activity;
        this.bride = bride;
        this.groom = groom;
    }

    @Override
    public void onClick(View v) {
        int position = activity.gen_star_spinner.getSelectedItemPosition();
        // position 0 is the "Select" entry
        if (position <= 0) {
            Toast.makeText(activity, activity.getRasi_star()[0], Toast.LENGTH_SHORT).show();
            return;
        }
        activity.prefs.putInt(activity, "radio_val", groom.isChecked() && !bride.isChecked() ? 2 : 1);
        String[] rasiStar = activity.getRasi_star()[position].split(" - ");
        activity.prefs.putString(activity, "rasiii", rasiStar[0]);
        activity.prefs.putString(activity, "starr", rasiStar[1]);
        activity.prefs.putString(activity, "rasi_id", activity.rasi_id[position]);
        activity.startActivity(new Intent(activity, Mat_Star_porutham_list.class));
    }
}
