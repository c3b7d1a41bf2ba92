/*
 * On first launch, when a shared preference flag is still empty and the network is reachable,
 * shows a progress dialog, observes two repository LiveData streams and starts two background
 * download jobs with the game DAO. An emission on either stream dismisses the dialog and sets the
 * flag to "completed", so later launches skip the whole block. The other public methods take a
 * View and act as click handlers. share builds text from manifest metadata, back closes the
 * screen, and the rest open game screens. Both download subscriptions go into one composite that
 * onDestroy disposes.
 */
package com.brinoria.solliadi.ui;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatActivity;

import com.brinoria.solliadi.R;
import com.brinoria.solliadi.room.database.GameDatabase;

import dao.GameDao;
import sharing.ShareHelper;
import tasks.FirstDownloadFunction;
import tasks.SecondDownloadFunction;
import utils.AppUtils;
import utils.FunctionWrapper;
import viewmodel.GameViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class GamesListMainActivity extends AppCompatActivity {
    public GameViewModel viewModel;
    /**
     * Collects both download subscriptions so a single dispose in onDestroy cancels any that are
     * still running.
     */
    private final CompositeDisposable downloads = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // ViewModelProvider(this, factory).get(GameViewModel.class), written out
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        this.viewModel = new ViewModelProvider(this, factory).get(GameViewModel.class);
        Context application = getApplication();
        // The observers below write to the same file and key.
        SharedPreferences sharedPreferences = application.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE);
        // The "" default stands for a missing key. Any non-empty value, which the observers write
        // as "completed", skips the downloads.
        String firstDownload = sharedPreferences.getString("firsttm_sollidai_download", "");
        if (firstDownload.equals("")) {
            Application application1 = getApplication();
            // Offline on first launch, nothing is written, so the flag stays empty and the
            // downloads are tried again on the next launch.
            if (AppUtils.isNetworkAvailable(application1)) {
                ProgressDialog dialog1 = AppUtils.showProgressDialog(this, "Loading....", Boolean.FALSE);
                if (dialog1 != null) {
                    dialog1.show();
                }

                LiveData firstDownloadData = viewModel.repository.firstDownloadData;
                if (firstDownloadData != null) {
                    // Bound to this activity's lifecycle. Because both observers set the same
                    // flag, the first emission from either stream marks the downloads done, even
                    // if the other job has not finished.
                    firstDownloadData.observe(this, new Observer() {
                        @Override
                        public void onChanged(Object data) {
                            if (AppUtils.progressDialog.isShowing()) {
                                AppUtils.progressDialog.dismiss();
                            }
                            Context context = GamesListMainActivity.this.getApplication();
                            SharedPreferences preferences = context.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("firsttm_sollidai_download", "completed");
                            // apply queues the write asynchronously, while the following commit
                            // writes it synchronously on the main thread.
                            editor.apply();
                            editor.commit();
                        }
                    });
                }

                GameDatabase.Companion databaseCompanion = GameDatabase.Companion;
                GameDao dao = databaseCompanion.getInstance(getApplication()).getGameDao();
                // The first job gets this activity and the DAO; its result reaches the screen only
                // through firstDownloadData.
                FirstDownloadFunction firstFunction = new FirstDownloadFunction(this, dao);
                FunctionWrapper firstWrapper = new FunctionWrapper<>(firstFunction);
                // Runs the source on the io scheduler and delivers the result on the main scheduler
                downloads.add(Single.fromCallable(firstWrapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> { }, error -> ((Throwable) error).printStackTrace()));

                // Mirrors the first stream: same dialog dismissal and same flag write.
                LiveData secondDownloadData = viewModel.repository.secondDownloadData;
                if (secondDownloadData != null) {
                    secondDownloadData.observe(this, new Observer() {
                        @Override
                        public void onChanged(Object data) {
                            if (AppUtils.progressDialog.isShowing()) {
                                AppUtils.progressDialog.dismiss();
                            }
                            Context context = GamesListMainActivity.this.getApplication();
                            SharedPreferences preferences = context.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("firsttm_sollidai_download", "completed");
                            editor.apply();
                            editor.commit();
                        }
                    });
                }

                // The DAO is fetched again through getInstance for the second job.
                GameDao gameDao = databaseCompanion.getInstance(getApplication()).getGameDao();
                SecondDownloadFunction function = new SecondDownloadFunction(this, gameDao);
                FunctionWrapper func = new FunctionWrapper<>(function);
                // Runs the source on the io scheduler and delivers the result on the main scheduler
                downloads.add(Single.fromCallable(func).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> { }, error -> ((Throwable) error).printStackTrace()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Also cancels both download jobs when they were never started, since the composite is
        // then simply empty.
        downloads.dispose();
        super.onDestroy();
    }

    /**
     * Content and subject are both read from the application's manifest metadata. Content falls
     * back to a default text if the package lookup fails.
     */
    public final void share(View v) {
        String subject = "Shared by SolliAdi Game";
        Context application = getApplication();
        String content;
        try {
            // 128 is the GET_META_DATA flag, without which metaData would not be filled in.
            ApplicationInfo applicationInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), 128);
            content = applicationInfo.metaData.getString("solliadishare");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            content = "Shared by SolliAdi Game";
        }
        Context application1 = getApplication();
        try {
            ApplicationInfo applicationInfo = application1.getPackageManager()
                    .getApplicationInfo(application1.getPackageName(), 128);
            // If the lookup fails, subject keeps its initial default text.
            subject = applicationInfo.metaData.getString("solliadishare_subject");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // getString yields null for a missing key, so in that case the share is skipped instead of
        // sending an empty field.
        if (content != null && subject != null) {
            ShareHelper.Companion.share(this, subject, content, "");
        }
    }

    public final void back(View v) {
        this.finish();
    }

    /**
     * Each launcher pushes a new game activity on top, so this list stays in the back stack and
     * returns when the game closes.
     */
    public final void dailyActivityGameStart(View v) {
        this.startActivity(new Intent(this, DailyActivityGames.class));
    }

    public final void innaisorkal(View v) {
        this.startActivity(new Intent(this, InnaiSorkalGame.class));
    }

    public final void kuripumulamGameStart(View v) {
        this.startActivity(new Intent(this, KuripuMulamKandupidiGame.class));
    }

    public final void piramoliSorkaliGameStart(View v) {
        this.startActivity(new Intent(this, PiraMoliSorkalGame.class));
    }

    public final void puthirukuPathilGameStart(View v) {
        this.startActivity(new Intent(this, PuthirukuPathilGame.class));
    }

    public final void solVillyatuGameStart(View v) {
        this.startActivity(new Intent(this, SolVilyatuGame.class));
    }

    public final void solukulsolGameStart(View v) {
        this.startActivity(new Intent(this, SolukulSolGame.class));
    }

    public final void vinadiVina(View v) {
        this.startActivity(new Intent(this, VinadiVina.class));
    }

    /**
     * Like the other launchers, it ignores the clicked View and only starts its activity.
     */
    public final void yathirsorkal(View v) {
        this.startActivity(new Intent(this, YathirSorkalGame.class));
    }
}
