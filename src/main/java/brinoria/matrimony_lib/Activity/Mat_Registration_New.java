/*
 * Runs a four-step registration or profile-edit wizard in a ViewPager2 whose swiping is turned
 * off, so pages change only through code such as the back-key handling here. The pager, step
 * indicator, current page and buttons sit in static fields, so fragments and other screens can
 * reach them and the latest onCreate replaces them. Intent extras choose edit mode and the
 * starting page. Outside edit mode an image request runs first with a loading dialog, while edit
 * mode attaches the pager adapter at once. close() ends the screen once the fourth page reports
 * success.
 */
package brinoria.matrimony_lib.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import api.ApiService;
import app.toast.MaterialToast;
import helpers.MapBuilder;
import requests.LoadingServiceFactory;

import brinoria.matrimony_lib.MatrimonyUtils;

import java.util.HashMap;
import java.util.List;

import fragments.RegisterFirstFragment;
import fragments.RegisterFourthFragment;
import fragments.RegisterSecondFragment;
import fragments.RegisterThirdFragment;

import model.RegistrationData;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.inter_face.Close_Activity;
import brinoria.matrimony_lib.stepview.StepView;

public class Mat_Registration_New extends BaseActivity implements Close_Activity {
    public RegistrationPagerAdapter adapter;
    /**
     * Compared as "no" or "yes". It becomes null when extras exist but lack "edit", so every check
     * here allows for null.
     */
    public String editMode = "no";
    public static ViewPager2 viewPager;
    public static StepView stepView;
    /**
     * Index 0 to 3 of the page shown, kept in step with the pager and the step view by hand.
     */
    public static int currentPage = 0;
    public static TextView nextButton, previousButton;
    public String via = "";
    public String fullView = "";
    public static Mat_SharedPreference prefs;
    public static List<RegistrationData> items;
    /** The open registration, which the partner preference closes along with itself. */
    public static Mat_Registration_New instance;
    public Context context = this;
    /**
     * Page to open on, from the "page" extra. Bundle.getInt gives 0 when that extra is absent.
     */
    public int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.prepareActivity(Mat_Registration_New.this);
        setContentView(R.layout.mat_register_new_v2);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.editMode = bundle.getString("edit");
            this.page = bundle.getInt("page");
            this.via = bundle.getString("via");
            this.fullView = bundle.getString("full_view");
        } else {
            this.editMode = "no";
        }

        System.out.println("---------edit " + editMode);
        prefs = new Mat_SharedPreference();
        viewPager = findViewById(R.id.view_pager);
        // With input off, the only page changes are setCurrentItem calls.
        viewPager.setUserInputEnabled(false);
        nextButton = findViewById(R.id.txt_next);
        previousButton = findViewById(R.id.txt_previous);
        // A null editMode takes this branch, the same as "no".
        if (editMode == null || editMode.equals("no")) {
            ProgressDialog pDialog = new ProgressDialog(Mat_Registration_New.this);
            pDialog.setCancelable(false);
            // The non-cancelable dialog goes both to the service factory and to the callback
            // below.
            ApiService service = LoadingServiceFactory.showLoadingAndCreate(getResources(), R.string.loading, pDialog, ApiService.class);
            HashMap<String, String> params = MapBuilder.of("action", "getiamge");
            // Joining with "" turns a missing user id into the text "null".
            params.put("user_id", "" + prefs.getString(Mat_Registration_New.this, "user_id"));
            service.getImage(3, MatrimonyUtils.apiKey, prefs.getString(context, "v_code"), MatrimonyUtils.getDeviceId(Mat_Registration_New.this), params).enqueue(new RegistrationImageCallback(Mat_Registration_New.this, pDialog));
        } else {
            adapter = new RegistrationPagerAdapter(this);
            viewPager.setAdapter(adapter);
            // A limit of 4 with four pages keeps every page's fragment alive while moving between
            // them.
            viewPager.setOffscreenPageLimit(4);
        }
        // Both static selection lists start empty, so picks from an earlier session do not carry
        // over.
        RegisterSecondFragment.selections.clear();
        RegisterThirdFragment.selections.clear();
        stepView = findViewById(R.id.step_view);
        // The posted call runs after onCreate returns. Until then, the pager's current item is
        // not yet page, so the buttons below are set from page.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(Mat_Registration_New.this.page, true);

            }
        });
        // Example: page 3 sets currentPage to 3, moves the step view to step 3, shows Previous and
        // labels the button Submit.
        currentPage = Mat_Registration_New.this.page;
        stepView.go(currentPage, true);
        int selected = Mat_Registration_New.this.page;
        View view = findViewById(R.id.txt_previous);
        if (selected == 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        if (selected == 3) {
            nextButton.setText(R.string.submit);
        } else {
            nextButton.setText(R.string.next);
        }
    }

    // Back first clears the page's search text, then closes its drawer, then goes to the previous page.
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Other keys get the default handling.
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        // On the first page, with no search text and no open drawer, edit mode closes at once and
        // a new registration asks for confirmation first.
        if (viewPager.getCurrentItem() == 0) {
            if (RegisterFirstFragment.searchEdit != null && RegisterFirstFragment.searchEdit.length() != 0) {
                RegisterFirstFragment.searchEdit.setText("");
                return true;
            } else if (RegisterFirstFragment.drawer != null && RegisterFirstFragment.drawer.isDrawerOpen(8388613)) {
                RegisterFirstFragment.drawer.closeDrawer(GravityCompat.END);
                return true;
            } else {
                if (editMode != null && editMode.equals("yes")) {
                    finish();
                } else {
                    AlertDialog.Builder backPress = new AlertDialog.Builder(Mat_Registration_New.this);
                    backPress.setTitle(R.string.app_name_tamil);
                    backPress.setMessage(R.string.exit_msg);
                    backPress.setNegativeButton(getResources().getString(R.string.no), (d, w) -> d.dismiss());
                    backPress.setPositiveButton(getResources().getString(R.string.yes), (d, w) -> finish());
                    AlertDialog dialog1 = backPress.create();
                    dialog1.show();
                }
                // The key is consumed whether the dialog shows or the activity finishes.
                return true;
            }
        } else if (viewPager.getCurrentItem() == 1) {
            if (RegisterSecondFragment.searchEdit != null && RegisterSecondFragment.searchEdit.length() != 0) {
                RegisterSecondFragment.searchEdit.setText("");
                return true;
            } else if (RegisterSecondFragment.drawer != null && RegisterSecondFragment.drawer.isDrawerOpen(8388613)) {
                RegisterSecondFragment.drawer.closeDrawer(GravityCompat.END);
                return true;
            } else {
                // Each step back sets currentPage, the pager, the Previous button and the step
                // view together, because the pager does not update the others.
                currentPage = 0;
                viewPager.setCurrentItem(0);
                View view = findViewById(R.id.txt_previous);
                view.setVisibility(View.INVISIBLE);
                stepView.go(0, true);
                return true;
            }

        } else if (viewPager.getCurrentItem() == 2) {
            if (RegisterThirdFragment.searchEdit != null && RegisterThirdFragment.searchEdit.length() != 0) {
                RegisterThirdFragment.searchEdit.setText("");
                return true;
            } else if (RegisterThirdFragment.drawer != null && RegisterThirdFragment.drawer.isDrawerOpen(8388613)) {
                RegisterThirdFragment.drawer.closeDrawer(GravityCompat.END);
                return true;
            } else {
                currentPage = 1;
                viewPager.setCurrentItem(1);
                View view = findViewById(R.id.txt_previous);
                view.setVisibility(View.VISIBLE);
                stepView.go(1, true);
                return true;
            }
        } else if (viewPager.getCurrentItem() == 3) {
            if (RegisterFourthFragment.searchEdit != null && RegisterFourthFragment.searchEdit.length() != 0) {
                RegisterFourthFragment.searchEdit.setText("");
                return true;
            } else if (RegisterFourthFragment.drawer != null && RegisterFourthFragment.drawer.isDrawerOpen(8388613)) {
                RegisterFourthFragment.drawer.closeDrawer(GravityCompat.END);
                return true;
            } else {
                currentPage = 2;
                viewPager.setCurrentItem(2);
                View view = findViewById(R.id.txt_previous);
                view.setVisibility(View.VISIBLE);
                stepView.go(2, true);
                return true;
            }
        }

        // Reached only when the current item is outside 0 to 3, and the key is still consumed.
        return true;
    }

    @Override
    public void close() {
        // Any status other than "success" leaves the screen open.
        if (RegisterFourthFragment.status.equals("success")) {
            // "yes" shows the update message. Any other editMode, null included, shows the
            // registration message.
            MaterialToast.makeColoredToast(Mat_Registration_New.this, "yes".equals(editMode) ? "Updated Successfully" :
                    "Registration Done", 0, null, false).show();
            finish();
        }
    }

    /**
     * Builds each page's fragment with the activity's edit and via values as arguments.
     */
    public class RegistrationPagerAdapter extends FragmentStateAdapter {


        public RegistrationPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                String edit = editMode;
                String via1 = via;
                RegisterFirstFragment registrationFragment1 = new RegisterFirstFragment();
                Bundle bundle = new Bundle();
                bundle.putString("edit", edit);
                bundle.putString("via", via1);
                registrationFragment1.setArguments(bundle);
                return registrationFragment1;
            } else if (position == 1) {
                String edit = editMode;
                String via1 = via;
                RegisterSecondFragment registrationFragment2 = new RegisterSecondFragment();
                Bundle bundle = new Bundle();
                bundle.putString("edit", edit);
                bundle.putString("via", via1);
                registrationFragment2.setArguments(bundle);
                return registrationFragment2;
            } else if (position == 2) {
                String edit = editMode;
                String via1 = via;
                RegisterThirdFragment registrationFragment3 = new RegisterThirdFragment();
                Bundle bundle = new Bundle();
                bundle.putString("edit", edit);
                bundle.putString("via", via1);
                registrationFragment3.setArguments(bundle);
                return registrationFragment3;
            } else if (position == 3) {
                String edit = editMode;
                String via1 = via;
                // Only the last page also receives full_view.
                String fullView1 = fullView;
                RegisterFourthFragment registrationFragment4 = new RegisterFourthFragment();
                Bundle bundle = new Bundle();
                bundle.putString("edit", edit);
                bundle.putString("via", via1);
                bundle.putString("full_view", fullView1);
                registrationFragment4.setArguments(bundle);
                return registrationFragment4;
            }
            // Positions other than 0 to 3 are never requested, because getItemCount is 4.
            return null;
        }

        @Override
        public int getItemCount() {
            return 4; // Number of registration pages
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view on every resume, including returns from other screens.
        MatrimonyUtils.logScreen(FirebaseAnalytics.getInstance(Mat_Registration_New.this), "Registration Screen");
    }
}
