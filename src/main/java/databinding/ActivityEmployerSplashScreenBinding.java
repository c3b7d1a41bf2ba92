/*
 * Finds the splash screen's app name, trust text and logo once by id. setDetails renders two
 * markup values from the map into the text views, leaves the logo untouched and does not keep the
 * map.
 */
package databinding;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of the jobs library's activity_employer_splash_screen layout; setDetails shows the
 * "appname" and "apptrust" markup of the map given.
 */
public final class ActivityEmployerSplashScreenBinding {
    public final View root;
    public final TextView appName;
    public final TextView appTrust;
    public final ImageView employerLogo;

    ActivityEmployerSplashScreenBinding(View root) {
        this.root = root;
        appName = root.findViewById(R.id.appName);
        appTrust = root.findViewById(R.id.appTrust);
        employerLogo = root.findViewById(R.id.employerLogo);
    }

    public static ActivityEmployerSplashScreenBinding inflate(LayoutInflater inflater) {
        return new ActivityEmployerSplashScreenBinding(inflater.inflate(R.layout.activity_employer_splash_screen, null, false));
    }

    public void setDetails(HashMap<String, Object> details) {
        // The values are Objects, so String.valueOf converts each one before rendering; for
        // example an Integer 5 shows as "5".
        appName.setText(Html.fromHtml(String.valueOf(details.get("appname")), Html.FROM_HTML_MODE_LEGACY));
        appTrust.setText(Html.fromHtml(String.valueOf(details.get("apptrust")), Html.FROM_HTML_MODE_LEGACY));
    }
}
