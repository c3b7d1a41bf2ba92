/*
 * Runnable whose run() reads regActivity from the registration task only when it executes, and
 * shows a fixed Tamil message as a centered toast there.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

import sytaria.Main_Reg2;

public class ShowMessageRunnable2 implements Runnable {
    public final Main_Reg2.RegisterTask source;

    public ShowMessageRunnable2(Main_Reg2.RegisterTask source) {
        this.source = source;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(this.source.regActivity, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
    }
}
