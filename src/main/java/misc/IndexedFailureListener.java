package misc;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** A failed place-details fetch is logged; the place stays unchosen. */
public final class IndexedFailureListener implements OnFailureListener {
    public IndexedFailureListener(int id) {
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("Mat_Jathagam", "Place not found", e);
    }
}
