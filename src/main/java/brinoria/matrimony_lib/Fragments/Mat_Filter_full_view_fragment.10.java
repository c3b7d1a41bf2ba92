package brinoria.matrimony_lib.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import app.matrimony.listeners2.FilterFinishClickListener;
import app.toast.MaterialToast;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import brinoria.matrimony_lib.Mat_Report_Profile;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

/**
 * Shows the filtered profile at index pos, taken from the Mat_Filter_profile lists.
 */
public class Mat_Filter_full_view_fragment extends Fragment {

    private View view;
    public Context context;

    public CollapsingToolbarLayout collapsingToolbarLayout;
    public Toolbar toolbar;
    public int pos;
    public Mat_SharedPreference sp;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.mat_other_profile, container, false);
        // Uses the container's context, so container must be non-null here.
        context = container.getContext();

        toolbar = view.findViewById(R.id.toolbar);
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getContext()).getSupportActionBar();
        toolbar.inflateMenu(R.menu.mat_fragment_menu);

        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new FilterFinishClickListener(Mat_Filter_full_view_fragment.this));

        sp = new Mat_SharedPreference();


        intialize_variyable(view);


        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_block) {

            if (Mat_Utils.isNetworkAvailable(context)) {

                block();
            } else {

                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        } else if (itemId == R.id.action_report) {

            if (Mat_Utils.isNetworkAvailable(context)) {

                Intent ii = new Intent(getActivity(), Mat_Report_Profile.class);
                // pos must be a valid index into both lists; appending "" turns a null entry into
                // "null".
                ii.putExtra("id", Mat_Filter_profile.id.get(pos) + "");
                ii.putExtra("name", Mat_Filter_profile.name.get(pos) + "");

                startActivity(ii);
            } else {

                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        }

        // Every item counts as handled, including ones not matched above.
        return true;
    }

    public void handleBlockResult(ProgressDialog progressDialog, String status) {
        showBlockResult(progressDialog, status);
    }

    @Override
    public void onResume() {

        // The flag is cleared before reloading, so each "yes" triggers exactly one reload.
        if (sp.getString(context, "pay").equals("yes")) {
            sp.putString(context, "pay", "");
            first_load(pos);
            System.out.println("oooooooooooooo");
        }

        super.onResume();
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            System.out.println("ddddddddddvvvv");
            // Posting defers first_load until after this call returns; it runs again each time the
            // fragment becomes visible.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    first_load(pos);
                }
            };

            handler.postDelayed(r, 1);
        }
    }


}
