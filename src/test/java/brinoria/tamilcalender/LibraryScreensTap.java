package brinoria.tamilcalender;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** NewUserScreensTest.tap for the library tests in other packages: taps a view the user can see (or scroll to). */
public final class LibraryScreensTap {
    private LibraryScreensTap() {
    }

    public static void tap(View view) {
        NewUserScreensTest.tap(view);
    }

    /** The list's row at the position, scrolled to as a user would; null while the list has not laid it out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
