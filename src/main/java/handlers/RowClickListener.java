/*
 * Click handler for a star-list row. It splits the row's text into rasi and star and pairs them
 * with the rasi and star saved in prefs. When radio_val is 1 the saved pair becomes the ladi side;
 * any other value makes it the gen side. Both sides are written to the ladi_* and gen_* prefs.
 * Each pair's id is looked up in rasi_star, the ids are stored as "ladiId.genId" under porutham,
 * and Mat_porutham opens.
 */
package handlers;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import brinoria.matrimony_lib.porutham.Mat_Star_porutham_list;
import brinoria.matrimony_lib.porutham.Mat_porutham;

/**
 * A row of the matching-stars list: the chosen star and the row's star become bride and groom
 * (by radio_val), their rasi_star ids make the porutham key "bride.groom", and the match opens.
 */
public final class RowClickListener implements View.OnClickListener {
    private final Mat_Star_porutham_list<?> activity;
    private final TextView title;

    public RowClickListener(Mat_Star_porutham_list<?> activity, Object adapter, TextView title, int id) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // The row text must contain " - ". For "A - B", row[0] is "A" and row[1] is "B"; without
        // the separator, reading row[1] throws ArrayIndexOutOfBoundsException.
        String[] row = title.getText().toString().split(" - ");
        String chosenRasi = activity.prefs.getString(activity, "rasiii");
        String chosenStar = activity.prefs.getString(activity, "starr");
        boolean chosenIsBride = activity.prefs.getInt(activity, "radio_val") == 1;
        String ladiRasi = chosenIsBride ? chosenRasi : row[0];
        String ladiStar = chosenIsBride ? chosenStar : row[1];
        String genRasi = chosenIsBride ? row[0] : chosenRasi;
        String genStar = chosenIsBride ? row[1] : chosenStar;
        activity.prefs.putString(activity, "ladi_name", "-");
        activity.prefs.putString(activity, "gen_name", "-");
        activity.prefs.putString(activity, "ladi_rasi", ladiRasi);
        activity.prefs.putString(activity, "ladi_star", ladiStar);
        activity.prefs.putString(activity, "gen_rasi", genRasi);
        activity.prefs.putString(activity, "gen_star", genStar);
        // For example, ids 5 and 12 give the key "5.12".
        activity.prefs.putString(activity, "porutham", id(ladiRasi, ladiStar) + "." + id(genRasi, genStar));
        // 1: the names block of the match screen stays hidden
        activity.prefs.putInt(activity, "clickkk", 1);
        activity.startActivity(new Intent(activity, Mat_porutham.class));
    }

    private String id(String rasi, String star) {
        Cursor c = activity.db.getReadableDatabase().rawQuery("select id from rasi_star where " + activity.rasi_db
                + " = ? and " + activity.star_db + " = ?", new String[]{rasi, star});
        // When no row matches a pair, the id is empty, so the key can come out as ".12".
        String id = c.moveToFirst() ? c.getString(0) : "";
        c.close();
        return id;
    }
}
