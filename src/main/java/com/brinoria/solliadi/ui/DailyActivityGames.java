/*
 * Loads an instruction page into a web view and, when the network is reachable, starts a
 * background job that receives the game DAO and today's day-month-year string. A progress dialog
 * is shown before the job starts, and it is dismissed by an observer on the repository's daily
 * LiveData whenever that data changes. onCreate sets up the view model, the cached view lookup,
 * the observer and the job, in that order. onDestroy cancels the job through the stored
 * subscription.
 */
package com.brinoria.solliadi.ui;

import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatActivity;

import com.brinoria.solliadi.R;
import com.brinoria.solliadi.room.database.GameDatabase;

import dao.GameDao;
import tasks.DailyActivityFunction;
import utils.AppUtils;
import utils.FunctionWrapper;
import viewmodel.GameViewModel;

import java.util.Calendar;
import java.util.HashMap;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.internal.Ref;

public final class DailyActivityGames extends AppCompatActivity {
    /**
     * Obtained in onCreate through an application-aware factory; only its repository's dailyData
     * stream is used here.
     */
    public GameViewModel viewModel;
    /**
     * Maps a view id to its View. It is created lazily on the first lookup, so later lookups of
     * the same id skip findViewById.
     */
    public HashMap viewCache;
    /**
     * Holds the background job's subscription so onDestroy can cancel it; it stays null when the
     * job was never started.
     */
    private Disposable dailyDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_games);
        // ViewModelProvider(this, factory).get(GameViewModel.class), written out
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        this.viewModel = new ViewModelProvider(this, factory).get(GameViewModel.class);

        // Cached findViewById lookup
        int introduction = R.id.introduction;
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // On a miss the view is looked up and stored; a null result is stored too and is simply
        // looked up again next time.
        View view = (View) viewCache.get(introduction);
        if (view == null) {
            view = findViewById(introduction);
            viewCache.put(introduction, view);
        }
        ((WebView) view).loadUrl("https://content.example/OnlineGame/TV_Online_New_Instruction.html");
        // When offline, only the page load happens: no observer, no dialog and no job.
        if (AppUtils.isNetworkAvailable(getApplication())) {
            LiveData dailyData = viewModel.repository.dailyData;
            if (dailyData != null) {
                // Registered before the job starts and bound to this activity's lifecycle; the
                // shared stateless observer ignores the payload.
                dailyData.observe(this, DismissProgressObserver.INSTANCE);
            }

            Application application = getApplication();
            if (AppUtils.isNetworkAvailable(application)) {
                ProgressDialog dialog1 = AppUtils.showProgressDialog(this, "Loading....", Boolean.FALSE);
                if (dialog1 != null) {
                    dialog1.show();
                }

                Calendar cal = Calendar.getInstance();
                // MONTH is zero-based, so the fifth day of the third month gives day 5, month 2.
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                String dateName = new StringBuilder().append("###==============Current DATE= ").append(day).append('-').append(month).append('-').append(year).toString();
                System.out.println((Object) dateName);

                Ref.ObjectRef<String> currentDate = new Ref.ObjectRef<>();
                // No zero padding is applied, so day 5 with month index 2 and year Y gives
                // "5-2-Y". The ObjectRef wrapper hands the function a reference to the string
                // rather than the bare value.
                currentDate.element = "" + day + "-" + month + "-" + year;
                GameDatabase.Companion databaseCompanion = GameDatabase.Companion;
                GameDao dao = databaseCompanion.getInstance(getApplication()).getGameDao();
                DailyActivityFunction function = new DailyActivityFunction(this, dao, currentDate);
                FunctionWrapper wrapper = new FunctionWrapper<>(function);
                // Runs the source on the io scheduler and delivers the result on the main scheduler
                dailyDisposable = Single.fromCallable(wrapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> { }, error -> ((Throwable) error).printStackTrace());
            } else {
                // Reached only if the second network check fails after the first one passed.
                Toast.makeText(getApplication(), "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8\u0b9a\u0bcd \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the job was never started, for example when offline.
        if (dailyDisposable != null) {
            dailyDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * One shared INSTANCE serves every registration because the observer keeps no state.
     */
    public static final class DismissProgressObserver<T> implements Observer {
        public static final DismissProgressObserver INSTANCE = new DismissProgressObserver<>();

        @Override
        public void onChanged(Object data) {
            // Dismissing only while the dialog is showing makes repeated emissions harmless.
            if (AppUtils.progressDialog.isShowing()) {
                AppUtils.progressDialog.dismiss();
            }
        }
    }
}
