package com.brinoria.solliadi.ui;

import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.brinoria.solliadi.R;
import com.brinoria.solliadi.room.database.GameDatabase;

import dao.GameDao;
import tasks.DailyActivityFunction;
import utils.AppUtils;
import utils.FunctionWrapper;
import viewmodel.GameViewModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

/**
 * Shows the instruction page and, when the device is online, loads the daily game data while a
 * progress dialog is shown.
 */
public final class DailyActivityGames extends j.j_2 {
    public GameViewModel viewModel;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_games);
        // ViewModelProvider(this, factory).get(GameViewModel.class), written out
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        ViewModelStore store = K();
        String canonicalName = GameViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<GameViewModel> modelClass = GameViewModel.class;
        // Same key format ViewModelProvider.get uses, so this activity shares the one
        // GameViewModel held in the store; a different key would create a second instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel model = store.mMap.get(key);
        // An existing model is reused across recreation; a new one is created only when the store
        // holds none for this key.
        if (modelClass.isInstance(model)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                Objects.requireNonNull((ViewModelProvider.OnRequeryFactory) factory);
            }
        } else {
            model = factory instanceof ViewModelProvider.KeyedFactory
                    ? ((ViewModelProvider.KeyedFactory) factory).create(key, GameViewModel.class)
                    : factory.create(GameViewModel.class);
            // put returns any model it displaced; clearing it lets that one release its resources.
            ViewModel oldModel = store.mMap.put(key, model);
            if (oldModel != null) {
                oldModel.onCleared();
            }
        }
        this.viewModel = (GameViewModel) model;

        // Cached findViewById lookup
        int introduction = R.id.introduction;
        // The view cache is created lazily on first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(introduction);
        // A missing view is looked up again next time, since a null entry reads the same as no
        // entry.
        if (view == null) {
            view = findViewById(introduction);
            viewCache.put(introduction, view);
        }
        ((WebView) view).loadUrl("https://content.example/OnlineGame/TV_Online_New_Instruction.html");
        Application application1 = getApplication();
        if (AppUtils.isNetworkAvailable(application1)) {
            LiveData dailyData = viewModel.repository.dailyData;
            if (dailyData != null) {
                // The observer is registered before the load starts and is tied to this activity's
                // lifecycle.
                dailyData.observe(this, DismissProgressObserver.INSTANCE);
            }

            Application application = getApplication();
            // Checked again after the outer check, so the toast below shows only if the network
            // drops between the two checks.
            if (AppUtils.isNetworkAvailable(application)) {
                ProgressDialog dialog1 = AppUtils.showProgressDialog(this, "Loading....", Boolean.FALSE);
                if (dialog1 != null) {
                    dialog1.show();
                }

                Calendar cal = Calendar.getInstance();
                // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so
                // the fifth day of the third month gives day 5, month 2.
                int year = cal.get(1);
                int month = cal.get(2);
                int day = cal.get(5);

                String dateName = new StringBuilder().append("###==============Current DATE= ").append(day).append('-').append(month).append('-').append(year).toString();
                System.out.println((Object) dateName);

                ej.k_2 currentDate = new ej.k_2<>();
                // Unpadded "day-month-year" with the zero-based month, matching the logged line
                // above.
                currentDate.q = "" + day + "-" + month + "-" + year;
                GameDatabase.Companion databaseCompanion = GameDatabase.Companion;
                Application application2 = getApplication();
                GameDao dao = databaseCompanion.getInstance(application2).getGameDao();
                DailyActivityFunction function = new DailyActivityFunction(this, dao, currentDate);
                FunctionWrapper wrapper = new FunctionWrapper<>(function);
                gi.c_2 source = new gi.c_2<>(wrapper);

                // Runs the source on the io scheduler and delivers the result on the main scheduler
                rh.o_2 ioScheduler = ni.a_2.b;
                Objects.requireNonNull(ioScheduler, "scheduler is null");
                rh.o_2 mainScheduler = sh.a_2.a;
                Objects.requireNonNull(mainScheduler, "scheduler == null");
                wh.b_2 onSuccess = yh.a_2.d;
                wh.b_2 onError = yh.a_2.e;
                ai.c_2 resultObserver = new ai.c_2<>(onSuccess, onError);
                try {
                    gi.e_2 observeOnObserver = new gi.e_2<>(resultObserver, mainScheduler);
                    try {
                        gi.g_2 subscribeOnObserver = new gi.g_2<>(observeOnObserver, source);
                        observeOnObserver.c(subscribeOnObserver);
                        th.b_2 disposable = ioScheduler.b(subscribeOnObserver);
                        xh.b_2.j(subscribeOnObserver.r, disposable);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        n0.g_2.h(e);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(e);
                        throw npe;
                    }
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    n0.g_2.h(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
            } else {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(getApplication(), "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8\u0b9a\u0bcd \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 1).show();
            }
        }
    }

    /**
     * Stateless and shared through INSTANCE. Any change in the daily data closes the progress
     * dialog held in AppUtils.progressDialog. This needs that field to be non-null, or isShowing
     * throws.
     */
    public static final class DismissProgressObserver<T> implements Observer {
        public static final DismissProgressObserver INSTANCE = new DismissProgressObserver<>();

        @Override
        public void onChanged(Object data) {
            ProgressDialog dialog = AppUtils.progressDialog;
            if (dialog.isShowing()) {
                ProgressDialog showing = AppUtils.progressDialog;
                showing.dismiss();
            }
        }
    }
}
