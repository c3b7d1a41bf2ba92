/*
 * On tap, compares the trimmed typed word with the activity's answer and clears the input either
 * way. A match shows the right message, marks the current level completed in GameDao on an io
 * thread, and then calls loadGameData on the main thread. A miss shows only the wrong message.
 */
package handlers;

import android.view.View;
import com.brinoria.solliadi.R;
import com.brinoria.solliadi.ui.KuripuMulamKandupidiGame;
import dao.GameDao;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Kuripu mulam's verify: the typed word must be the level's answer; a right one finishes the level and loads the next. */
public final class VerifyListener implements View.OnClickListener {
    private final KuripuMulamKandupidiGame activity;

    public VerifyListener(KuripuMulamKandupidiGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String typed = activity.getTypedText().trim();
        activity.setTypedText("");
        Board.showTyped(activity, "");
        // The comparison is exact and case-sensitive. Trimming only removes surrounding spaces.
        if (typed.isEmpty() || !typed.equals(activity.getAnswer())) {
            activity.showSnackbar(activity.getString(R.string.solli_wrong));
            return;
        }
        activity.showSnackbar(activity.getString(R.string.solli_right));
        GameDao dao = activity.gameDao;
        // The level id is read on the main thread before the background step, so it names the
        // level shown when the user tapped.
        String level = activity.newGameData.get(0).levelid;
        Single.fromCallable(() -> {
            dao.updateCompleted(activity.getGameType(), level);
            return level;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(done -> activity.loadGameData());
    }
}
