package app.callbacks;

import java.util.Map;

import app.util.StringUtils;
import brinoria.tamilcalender.Temp_date_2;

import p.h.g.n.a_2$a;

/**
 * Inserts one scroll_banner row per child snapshot. RemoteConfigListener empties the table before
 * attaching this listener.
 */
public class ScrollBannerListener implements p.h.g.n.k_2 {

    public final Temp_date_2 calendarActivity;

    @Override
    public void b(p.h.g.n.b_2 dataSnapshot) {
        // An empty snapshot writes no rows.
        if (dataSnapshot.a.c.isEmpty()) {
            return;
        }

        p.h.g.n.a_2 iter = new p.h.g.n.a_2(dataSnapshot, dataSnapshot.a.iterator());
        a_2$a childIterator = new a_2$a(iter);

        while (childIterator.hasNext()) {
            p.h.g.n.b_2 child = (p.h.g.n.b_2) childIterator.next();
            System.out.println(StringUtils.newBuilderFrom("FirebaseDatabase datat:  Value is: getKey ").append(child.a()).toString());
            System.out.println(StringUtils.newBuilderFrom("FirebaseDatabase datat:  Value is: getValue ").append(child.b()).toString());

            try {
                // A child that is not a Map throws ClassCastException. The exception is caught, so
                // the remaining children still load.
                Map dateMap = (Map) child.b();

                // Fields read from the map: Content, EndDate, Link, Position, StartDate
                System.out.println("FirebaseDatabase Content : " + dateMap.get("Content"));
                // String.valueOf turns a missing field into the text "null", so absent fields
                // never reject a row.
                calendarActivity.database.execSQL("INSERT INTO scroll_banner(content,enddate,link,position,startdate) values (?,?,?,?,?);",
                        new Object[]{String.valueOf(dateMap.get("Content")), String.valueOf(dateMap.get("EndDate")),
                                String.valueOf(dateMap.get("Link")), String.valueOf(dateMap.get("Position")),
                                String.valueOf(dateMap.get("StartDate"))});
            } catch (Exception e) {
                StringUtils.printExceptionWithBuilder(e, StringUtils.newBuilderFrom("FirebaseDatabase error : "), System.out);
            }
        }
    }

    @Override
    public void a(p.h.g.n.c_2 databaseError) {
        // On a read error, nothing is written and the error is only printed.
        System.out.println(StringUtils.newBuilderFrom("FirebaseDatabase datat:  Failed to read value. ").append(databaseError.b()).toString());
    }

    public ScrollBannerListener(Temp_date_2 calendarActivity) {
        this.calendarActivity = calendarActivity;
    }
}
