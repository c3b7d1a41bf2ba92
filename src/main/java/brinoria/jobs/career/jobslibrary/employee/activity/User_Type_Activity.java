/*
 * Shows the user-type choice screen. It inflates user_screen, checks that its four required views
 * exist, wraps them in a UserScreenBinding, and sends a tap on either card to RegistrationActivity
 * with a different reg_type extra. When JobsUtils says a permission check is needed, it asks for
 * the notification permission on Android 13 and later and shows the answer in a Snackbar. A
 * callback takes over back presses and may open a class named in preferences. The activity adds
 * itself to JobsUtils.openActivities in onCreate and removes itself in onDestroy.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import views.ViewFinder;

import brinoria.jobs.career.jobslibrary.R;

import java.util.Objects;

import app.callbacks.PreferenceStore;

import databinding.UserScreenBinding;

import common.JobsUtils;

public final class User_Type_Activity extends AppCompatActivity {

    public final PreferenceStore prefs = new PreferenceStore();
    /**
     * The callback is registered enabled, so it consumes every back press and back alone never
     * pops this screen. It acts only when ACCESS_TYPE is not "APP" and lib_activity holds a class
     * name. It then loads that class by name and opens it if JobsUtils.canOpenActivity allows;
     * otherwise it finishes this screen.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (!Objects.equals(prefs.getString(User_Type_Activity.this, "ACCESS_TYPE"), "APP")) {
                if (!prefs.getString(User_Type_Activity.this, "lib_activity").isEmpty()) {
                    try {
                        Intent i = new Intent(User_Type_Activity.this, Class.forName(prefs.getString(User_Type_Activity.this, "lib_activity")));
                        if (JobsUtils.canOpenActivity(User_Type_Activity.this)) {
                            startActivity(i);
                        } else {
                            finish();
                        }
                    } catch (ClassNotFoundException e) {
                        // A stored name that matches no class crashes the app here instead of
                        // being ignored.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    };
    /**
     * Created in onCreate, so it is registered before the activity is started, as the result API
     * requires.
     */
    public ActivityResultLauncher<String> requestPermissionLauncher;
    public UserScreenBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JobsUtils.openActivities.add(this);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        View view = getLayoutInflater().inflate(R.layout.user_screen, null, false);
        // missingId always holds the id looked up last, so when a check fails the exception below
        // names the first missing view. For example, a layout lacking employee_new_card stops at
        // that check and reports that id.
        int missingId = R.id.concenrateTxt2;
        TextView concenrateTxt2 = (TextView) ViewFinder.findChildViewById(missingId, view);
        if (concenrateTxt2 != null) {
            missingId = R.id.employee_new_card;
            CardView employeeNewCard = (CardView) ViewFinder.findChildViewById(missingId, view);
            if (employeeNewCard != null) {
                missingId = R.id.employer_old_card;
                CardView employerOldCard = (CardView) ViewFinder.findChildViewById(missingId, view);
                if (employerOldCard != null) {
                    missingId = R.id.userTitle;
                    TextView userTitle = (TextView) ViewFinder.findChildViewById(missingId, view);
                    if (userTitle != null) {
                        binding = new UserScreenBinding((LinearLayout) view, concenrateTxt2, employeeNewCard, employerOldCard, userTitle);
                        setContentView((LinearLayout) view);
                        binding.userTitle.setText(Html.fromHtml("<b><font color=#ff3a52>EXAMPLE </font><font color=#000000>CAREERS</font></b>"));
                        binding.concenrateTxt2.setText(Html.fromHtml("<b><u><font color=#676767>உங்கள் நிலையை தேர்வு செய்யவும்</font></u></b>"));
                        // Both cards start the same RegistrationActivity. Only reg_type ("Emp"
                        // here, "Employee" below) and the extra Source_Class on the employee path
                        // tell them apart.
                        binding.employerOldCard.setOnClickListener(v -> {
                            Intent employerRegIntent = new Intent(User_Type_Activity.this, RegistrationActivity.class);
                            employerRegIntent.putExtra("reg_type", "Emp");
                            employerRegIntent.putExtra("language", "Tamil");
                            startActivity(employerRegIntent);
                        });
                        binding.employeeNewCard.setOnClickListener(v -> {
                            Intent employeeRegIntent = new Intent(User_Type_Activity.this, RegistrationActivity.class);
                            employeeRegIntent.putExtra("reg_type", "Employee");
                            employeeRegIntent.putExtra("language", "Tamil");
                            employeeRegIntent.putExtra("Source_Class", "User_Activity");
                            startActivity(employeeRegIntent);
                        });
                        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                            if (isGranted) {
                                Snackbar.make(findViewById(android.R.id.content).getRootView(), "Notification permission granted ", Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(findViewById(android.R.id.content).getRootView(), "Please grant Notification permission from App Settings", Snackbar.LENGTH_SHORT).show();
                            }
                        });
                        // completePermissionCheck runs even below API 33 and before the user
                        // answers, because launch only starts the request. The answer arrives
                        // later in the launcher callback.
                        if (JobsUtils.isPermissionCheckNeeded(this)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                                }
                            }
                            JobsUtils.completePermissionCheck(this);
                        }
                        // Returning here is the only way past the throw below; every failed view
                        // check falls through to it.
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JobsUtils.openActivities.remove(this);
    }

    /**
     * Clearing after super drops all the state it wrote, so nothing from this screen is saved
     * across recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle out) {
        super.onSaveInstanceState(out);
        out.clear();
    }
}
