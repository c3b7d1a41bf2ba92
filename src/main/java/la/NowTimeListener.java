package la;

import com.example.mylibrary.Remainder_addlist;

/** The time picker opened at the current time on a new reminder. */
public final class NowTimeListener extends TimeListener {
    public NowTimeListener(Remainder_addlist activity, int which) {
        super(activity, which);
    }
}
