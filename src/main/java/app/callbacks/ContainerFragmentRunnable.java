package app.callbacks;

import g.n.b.a_2;
import g.n.b.d_2;
import g.n.b.q_2;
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
        d_2 hostActivity = differenceStr.activity;
        GridLayoutConfig gridlaoutC = new GridLayoutConfig();
        q_2 fragmentManager = hostActivity.getSupportFragmentManager();
        a_2 ft = new a_2(fragmentManager);
        ft.b(R.id.container, gridlaoutC);
        ft.e();
    }
}
