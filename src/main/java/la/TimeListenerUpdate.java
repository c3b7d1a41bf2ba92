package la;

import com.example.mylibrary.Remainder_addlist;

/** The time picker opened on a reminder being updated from its notification. */
public final class TimeListenerUpdate extends TimeListener {
    public TimeListenerUpdate(Remainder_addlist activity) {
        super(activity, 1);
    }
}
