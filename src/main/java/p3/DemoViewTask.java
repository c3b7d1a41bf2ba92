package p3;


import brinoria.tamilcalender.Main_open_new;

/** Shows the home guide after the launch count came round. */
public class DemoViewTask implements Runnable {
    public final Main_open_new activity;

    public DemoViewTask(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showBottomGuide();
    }
}
