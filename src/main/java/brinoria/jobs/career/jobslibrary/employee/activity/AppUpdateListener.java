package brinoria.jobs.career.jobslibrary.employee.activity;

import android.content.IntentSender;

import playupdate.AppUpdateInfo;
import playupdate.AppUpdateManager;
import playupdate.AppUpdateOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import brinoria.jobs.career.jobslibrary.helper.AppLogger;

/**
 * Receives the update info and starts the update flow only when updateAvailability is 2 and an
 * update intent exists for the given options.
 */
public final class AppUpdateListener extends Lambda implements Function1 {
    public final AppUpdateManager manager;
    public final MainActivity activity;

    public AppUpdateListener(AppUpdateManager appUpdateManager, MainActivity mainActivity) {
        super(1);
        this.manager = appUpdateManager;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        AppLogger.Companion.log("inapp", "inapp_called");
        if (appUpdateInfo.updateAvailability == 2 && appUpdateInfo.getUpdateIntent(AppUpdateOptions.defaultOptions(1)) != null) {
            AppLogger.Companion.log("inapp", "inapp_Condition_called");
            try {
                if (false) {
                    throw (IntentSender.SendIntentException) null;
                }
                // A SendIntentException is printed and the activity carries on.
                this.manager.startUpdateFlow(appUpdateInfo, this.activity);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            AppLogger.Companion.log("inapp", "inapp_Condition_failed");
        }
        return Unit.INSTANCE;
    }
}
