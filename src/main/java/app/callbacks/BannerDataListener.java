package app.callbacks;

import java.util.Iterator;
import java.util.Map;

import brinoria.tamilcalender.Temp_month_1;

import p.h.g.n.a_2;
import p.h.g.n.a_2$a;
import p.h.g.n.b_2;
import p.h.g.n.c_2;
import p.h.g.n.k_2;
import p.h.g.n.q.m_2;

/**
 * Refills scroll_banner with one row per child of the snapshot; ConfigLoadListener empties the
 * table before attaching this listener.
 */
public class BannerDataListener implements k_2 {
    /**
     * Reference to the activity contains scroll banner
     */
    public final Temp_month_1 activity;

    public BannerDataListener(Temp_month_1 activity) {
        this.activity = activity;
    }

    @Override
    public void b(b_2 dataSnapshot) {
        // An empty snapshot inserts nothing.
        if (!dataSnapshot.a.c.isEmpty()) {
            Iterator<m_2> iterator = dataSnapshot.a.iterator();
            a_2 children = new a_2(dataSnapshot, iterator);
            a_2$a childIterator = new a_2$a(children);
            while (childIterator.hasNext()) {
                b_2 child = (b_2) childIterator.next();
                System.out.println("FirebaseDatabase datat:  Value is: getKey " + child.a());
                System.out.println("FirebaseDatabase datat:  Value is: getValue " + child.b());
                // A child whose value is not a map fails the cast; only that child is skipped and
                // the loop goes on.
                try {
                    Map<String, Object> map = (Map<String, Object>) child.b();
                    System.out.println("FirebaseDatabase Content : " + map.get("Content"));
                    // String.valueOf turns a missing key into the text "null", which is stored as
                    // is; values bind in the order of the column list.
                    activity.database.execSQL("INSERT INTO scroll_banner(content,enddate,link,position,startdate) values (?,?,?,?,?);", new Object[]{String.valueOf(map.get("Content")), String.valueOf(map.get("EndDate")), String.valueOf(map.get("Link")), String.valueOf(map.get("Position")), String.valueOf(map.get("StartDate"))});
                } catch (Exception e) {
                    System.out.println("FirebaseDatabase error : " + e.toString());
                }
            }
        }
    }

    @Override
    public void a(c_2 databaseError) {
        // Only logged; no rows are written.
        System.out.println("FirebaseDatabase datat:  Failed to read value. " + databaseError.b());
    }
}
