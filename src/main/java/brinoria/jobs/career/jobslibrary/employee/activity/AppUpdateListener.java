/*
 * Receives the answer to the update-info request made by MainActivity.checkAppUpdate. When an
 * update can be installed as an immediate update, it starts that update flow on the activity;
 * otherwise it only logs. As a Kotlin one-argument function object, its invoke always returns
 * Unit.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import brinoria.jobs.career.jobslibrary.helper.AppLogger;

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
        // In Play Core, 2 is UpdateAvailability.UPDATE_AVAILABLE and 1 is AppUpdateType.IMMEDIATE,
        // so the flow starts only when an update exists and the immediate type is allowed.
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
            AppLogger.Companion.log("inapp", "inapp_Condition_called");
            try {
                // A SendIntentException is printed and the activity carries on.
                // Request 200: MainActivity.onActivityResult handles the outcome
                this.manager.startUpdateFlowForResult(appUpdateInfo, this.activity, AppUpdateOptions.defaultOptions(1), 200);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            AppLogger.Companion.log("inapp", "inapp_Condition_failed");
        }
        return Unit.INSTANCE;
    }
}
