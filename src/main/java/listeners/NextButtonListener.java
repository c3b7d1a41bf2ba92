/*
 * Checks both star spinners, stores both people's names, rasi and star in preferences, and opens
 * the match screen. Each spinner entry is read as "rasi - star". The porutham key joins the
 * rasi_star row id of the ladi entry and that of the gen entry with a dot.
 */
package listeners;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import brinoria.matrimony_lib.porutham.Mat_TP_Activity;
import brinoria.matrimony_lib.porutham.Mat_porutham;

/**
 * The two-stars screen's next button: both stars must be chosen; the names (empty as "-"), the
 * stars and the porutham key "bride.groom" of their rasi_star ids are kept, and the match opens.
 */
public final class NextButtonListener implements View.OnClickListener {
    private final Mat_TP_Activity activity;

    public NextButtonListener(Mat_TP_Activity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ladi_star_spinner indexes getRasi_star() and gen_star_spinner indexes rasi_star1; entry
        // 0 of each array also serves as the toast text.
        int ladi = activity.ladi_star_spinner.getSelectedItemPosition();
        int gen = activity.gen_star_spinner.getSelectedItemPosition();
        // position 0 of each spinner is its prompt
        if (ladi <= 0) {
            Toast.makeText(activity, activity.getRasi_star()[0], Toast.LENGTH_SHORT).show();
            return;
        }
        if (gen <= 0) {
            Toast.makeText(activity, activity.rasi_star1[0], Toast.LENGTH_SHORT).show();
            return;
        }
        // Every entry past the prompt must hold both parts. For example, "A - B" gives rasi "A"
        // and star "B"; without a second part, index 1 below is out of range.
        String[] ladiStar = activity.getRasi_star()[ladi].split(" - ");
        String[] genStar = activity.rasi_star1[gen].split(" - ");
        // The ladi name is read from name_edt2 and the gen name from name_edt1.
        activity.prefs.putString(activity, "ladi_name", name(activity.name_edt2.getText().toString()));
        activity.prefs.putString(activity, "gen_name", name(activity.name_edt1.getText().toString()));
        activity.prefs.putString(activity, "ladi_rasi", ladiStar[0]);
        activity.prefs.putString(activity, "ladi_star", ladiStar[1]);
        activity.prefs.putString(activity, "gen_rasi", genStar[0]);
        activity.prefs.putString(activity, "gen_star", genStar[1]);
        activity.prefs.putString(activity, "porutham", id(ladiStar) + "." + id(genStar));
        // 0: the match screen shows the names
        activity.prefs.putInt(activity, "clickkk", 0);
        activity.startActivity(new Intent(activity, Mat_porutham.class));
    }

    private static String name(String text) {
        // Blank or whitespace-only input becomes "-"; any other text is kept untrimmed.
        return text.trim().isEmpty() ? "-" : text;
    }

    private String id(String[] rasiStar) {
        // The column names come from the activity's rasi_db and star_db fields, while the values
        // are bound as parameters. A missing row yields "", so the key could become ".12".
        Cursor c = activity.db.getReadableDatabase().rawQuery("select id from rasi_star where " + activity.rasi_db
                + " = ? and " + activity.star_db + " = ?", new String[]{rasiStar[0], rasiStar[1]});
        String id = c.moveToFirst() ? c.getString(0) : "";
        c.close();
        return id;
    }
}
