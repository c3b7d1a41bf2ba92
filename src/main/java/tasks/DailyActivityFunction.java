package tasks;

import com.brinoria.solliadi.ui.DailyActivityGames;

import java.net.URLEncoder;

import dao.GameDao;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import utils.AppUtils;

/**
 * The daily game's download: the levels the server gives for the date ("day-month-year"), stored
 * in maintable like the first-run levels. Posts the number of new levels to the view model; when
 * the server can't be read it closes the progress dialog and stores nothing.
 */
public final class DailyActivityFunction implements Function0<Object> {
    static final String DAILY_URL = "https://content.example/OnlineGame/solliadi_daily.php?date=";

    private final DailyActivityGames activity;
    private final GameDao dao;
    private final Ref.ObjectRef<String> currentDate;

    public DailyActivityFunction(DailyActivityGames activity, GameDao dao, Ref.ObjectRef<String> currentDate) {
        this.activity = activity;
        this.dao = dao;
        this.currentDate = currentDate;
    }

    @Override
    public Object invoke() {
        try {
            int added = FirstDownloadFunction.storeGames(dao,
                    FirstDownloadFunction.fetch(DAILY_URL + URLEncoder.encode(currentDate.element, "UTF-8")));
            activity.viewModel.repository.dailyData.postValue(added);
            return added;
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(() -> AppUtils.progressDialog.dismiss());
            return -1;
        }
    }
}
