package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/** The word games' shared state: the download tasks post here when they are done. */
public class GameViewModel extends AndroidViewModel {
    public final Repository repository = new Repository();

    public GameViewModel(@NonNull Application application) {
        super(application);
    }

    /** What the first-run downloads, the daily download and the games report. */
    public static final class Repository {
        /** The number of levels the first download stored. */
        public final MutableLiveData<Object> firstDownloadData = new MutableLiveData<>();
        /** The number of questions the second download stored. */
        public final MutableLiveData<Object> secondDownloadData = new MutableLiveData<>();
        /** The number of the day's levels stored. */
        public final MutableLiveData<Object> dailyData = new MutableLiveData<>();
        public final MutableLiveData<Object> gameList = new MutableLiveData<>();
        public final MutableLiveData<Object> words = new MutableLiveData<>();
    }
}
