/*
 * When run, adds a new GridLayoutConfig fragment into the R.id.container view of the activity held
 * by the CopyDbTask.
 */
package app.callbacks;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import brinoria.diya_library.R;
import brinoria.tamilcalender.Main_Tamil_sms;
import app.sms.GridLayoutConfig;

public class ContainerFragmentRunnable implements Runnable {
    public final Main_Tamil_sms.CopyDbTask differenceStr;

    public ContainerFragmentRunnable(Main_Tamil_sms.CopyDbTask copyDbTask) {
        differenceStr = copyDbTask;
    }

    @Override
    public void run() {
        FragmentActivity hostActivity = differenceStr.activity;
        GridLayoutConfig gridlaoutC = new GridLayoutConfig();
        FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // add, not replace, so each run puts one more fragment into the container.
        ft.add(R.id.container, gridlaoutC);
        // commit throws IllegalStateException if the activity has already saved its state.
        ft.commit();
    }
}
