/*
 * Opens on a link, showing the splash layout with an app name and a trust line and preferring
 * non-empty stored values over the built-in HTML defaults. If the launching intent carries data,
 * it shows a progress dialog and queues a RedirectRequest for that URL, with the response and
 * error handled by two listeners built from this activity. Otherwise it starts MainActivity and
 * calls AppRegistry.finishAll. The activity adds itself to AppRegistry.activities in onCreate and
 * removes itself in onDestroy.
 */
package brinoria.jobs.career.jobslibrary.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import databinding.ActivityEmployerSplashScreenBinding;

import java.util.HashMap;

import listeners.ActionListener;

import app.callbacks.PreferenceStore;
import app.paging.RequestManager;

import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

import registry.AppRegistry;

import requests.RedirectRequest;

public final class Dynamic_Employer_Common_Redirect_Activity extends AppCompatActivity implements ActionListener {

    public static final int NO_VALUE = 0;
    public ActivityEmployerSplashScreenBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added before finishAll can run below, so the registry already holds this activity by
        // then.
        AppRegistry.activities.add(this);
        binding = ActivityEmployerSplashScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // The default goes in first and is overwritten only when the stored string is non-empty,
        // so an empty preference keeps the default.
        HashMap<String, Object> themDto = new HashMap<>();
        themDto.put("appname", "<b><font color=#ff3a52>NOVA </font><font color=#000000>HIRE</font></b>");

        if (new PreferenceStore().getString(this, "home_title").length() > 0) {
            themDto.put("appname", new PreferenceStore().getString(this, "home_title"));
        }


        themDto.put("apptrust", "<span style='color:#373B7A'><small>TRUSTED BY</small><br><big>40<sup style='font-size:15px'><small>+</small></sup></big></span> <span style='color:#0C8CC0'><small>LAKHS EMPLOYEES</small> | </span><span style='color:#373B7A'><big>80<sup style='font-size:15px'><small>+</small></sup></big></span><span style='color:#373B7A'><small>K </small></span> <span style='color:#D23D41'><small>EMPLOYERS</small> </span>");

        if (new PreferenceStore().getString(this, "apptrust").length() > 0) {
            themDto.put("apptrust", new PreferenceStore().getString(this, "apptrust"));
        }

        // Both keys are set before the map is bound, so the layout gets a value for each one.
        binding.setDetails(themDto);
        // Opened from a link: handle it with a request, otherwise fall back to the main screen.
        if (getIntent().getData() != null) {
            // The whole URI string, with its scheme and query, is passed to the request.
            String url = getIntent().getData().toString();

            // The dialog is shown before the request is queued and is not dismissed in this class.
            AppUtils.mProgress(this, "Loading...", false).show();
            RedirectRequest request = new RedirectRequest(url, this, new wa.RedirectResponseListener(this, 7), new iw.RedirectErrorListener(this, 0));
            RequestManager.getInstance(this).addToRequestQueue(request);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            AppRegistry.finishAll();
        }

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppRegistry.activities.remove(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle means a recreated activity restores no view or fragment state from
        // it.
        outState.clear();
    }

    @Override
    public final void onAction(HashMap<String, Object> appUpdateDto, String from, View view) {

    }
}
