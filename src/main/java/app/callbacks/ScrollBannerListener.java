/*
 * Firebase value listener that copies each child of the banner snapshot into a new scroll_banner
 * row, reading Content, EndDate, Link, Position and StartDate from the child's map. It only
 * inserts rows, and RemoteConfigListener clears the table before registering it.
 */
package app.callbacks;

import java.util.Map;

import app.util.StringUtils;
import brinoria.tamilcalender.Temp_date_2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ScrollBannerListener implements ValueEventListener {

    public final Temp_date_2 calendarActivity;

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // An empty snapshot leaves the table as it is.
        if (!dataSnapshot.hasChildren()) {
            return;
        }

        for (DataSnapshot child : dataSnapshot.getChildren()) {
            System.out.println(StringUtils.newBuilderFrom("FirebaseDatabase datat:  Value is: getKey ").append(child.getKey()).toString());
            System.out.println(StringUtils.newBuilderFrom("FirebaseDatabase datat:  Value is: getValue ").append(child.getValue()).toString());

            try {
                // Each child's value must be a map. Any other value makes the cast throw, and the
                // catch below skips that child while the others are still inserted.
                Map dateMap = (Map) child.getValue();

                // Fields read from the map: Content, EndDate, Link, Position, StartDate
                System.out.println("FirebaseDatabase Content : " + dateMap.get("Content"));
                // Values are bound as arguments, and String.valueOf turns a missing key into the
                // text "null" rather than SQL NULL. For example, a child without Link stores
                // "null" in link.
                calendarActivity.database.execSQL("INSERT INTO scroll_banner(content,enddate,link,position,startdate) values (?,?,?,?,?);",
                        new Object[]{String.valueOf(dateMap.get("Content")), String.valueOf(dateMap.get("EndDate")),
                                String.valueOf(dateMap.get("Link")), String.valueOf(dateMap.get("Position")),
                                String.valueOf(dateMap.get("StartDate"))});
            } catch (Exception e) {
                StringUtils.appendExceptionAndPrint(e, StringUtils.newBuilderFrom("FirebaseDatabase error : "), System.out);
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read only prints the message, and rows already in the table are kept.
        System.out.println(StringUtils.newBuilderFrom("FirebaseDatabase datat:  Failed to read value. ").append(databaseError.getMessage()).toString());
    }

    public ScrollBannerListener(Temp_date_2 calendarActivity) {
        this.calendarActivity = calendarActivity;
    }
}
