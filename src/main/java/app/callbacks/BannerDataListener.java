/*
 * Copies banner rows from a Firebase Realtime Database snapshot into the owning activity's local
 * scroll_banner SQLite table. Each child of the snapshot is read as a map, and its Content,
 * EndDate, Link, Position and StartDate values are inserted as one row of strings. A child that
 * fails is logged and skipped, so the remaining children still load.
 */
package app.callbacks;

import java.util.Map;

import brinoria.tamilcalender.Temp_month_1;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class BannerDataListener implements ValueEventListener {
    /**
     * Reference to the activity contains scroll banner
     */
    public final Temp_month_1 activity;

    public BannerDataListener(Temp_month_1 activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // An empty snapshot inserts nothing and leaves the existing rows in place.
        if (dataSnapshot.hasChildren()) {
            for (DataSnapshot child : dataSnapshot.getChildren()) {
                System.out.println("FirebaseDatabase datat:  Value is: getKey " + child.getKey());
                System.out.println("FirebaseDatabase datat:  Value is: getValue " + child.getValue());
                try {
                    // A child whose value is not a map throws ClassCastException here. A null
                    // value fails instead on map.get. Both are caught below.
                    Map<String, Object> map = (Map<String, Object>) child.getValue();
                    System.out.println("FirebaseDatabase Content : " + map.get("Content"));
                    // String.valueOf turns a missing key into the text "null" rather than a SQL
                    // NULL. The values go in as bind arguments, not as SQL text.
                    activity.myDB.execSQL("INSERT INTO scroll_banner(content,enddate,link,position,startdate) values (?,?,?,?,?);", new Object[]{String.valueOf(map.get("Content")), String.valueOf(map.get("EndDate")), String.valueOf(map.get("Link")), String.valueOf(map.get("Position")), String.valueOf(map.get("StartDate"))});
                } catch (Exception e) {
                    System.out.println("FirebaseDatabase error : " + e.toString());
                }
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        System.out.println("FirebaseDatabase datat:  Failed to read value. " + databaseError.getMessage());
    }
}
