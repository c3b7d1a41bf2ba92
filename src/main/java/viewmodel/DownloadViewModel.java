package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/** The dictionary screen's model: the first-run download of the dictionary data. */
public final class DownloadViewModel extends AndroidViewModel {
    public final DownloadRepository repository;

    public DownloadViewModel(Application application) {
        super(application);
        repository = new DownloadRepository(application);
    }

    public void start() {
        repository.start();
    }
}
