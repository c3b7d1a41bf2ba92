/*
 * Turns touches on RecyclerView rows into click and long-click calls on a NoteListenerHost,
 * passing the touched child and its adapter position. onInterceptTouchEvent feeds each event to a
 * GestureDetector; a tap-up is reported as a click there, while a long press is detected inside
 * the gesture listener and reported from it.
 */
package notes;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoteTouchListener implements RecyclerView.OnItemTouchListener {

    public GestureDetector gestureDetector;
    public NoteListenerHost listener;

    public NoteTouchListener(Context context, final RecyclerView recyclerView,
                              final NoteListenerHost listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true for the tap-up
                // event, and that is what triggers onClick below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false means the gesture is never claimed, so the RecyclerView keeps scrolling
        // and its children still get events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    public interface NoteListenerHost {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
