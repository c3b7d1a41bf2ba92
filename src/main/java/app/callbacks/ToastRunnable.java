/*
 * Shows a fixed Tamil message as a centered toast on the activity owned by the given
 * ServiceDataTask. Being a Runnable, it can be handed to runOnUiThread or a Handler.
 */
package app.callbacks;

import brinoria.tamilcalender.Main_open_new;

public class ToastRunnable implements Runnable {
    public final Main_open_new.ServiceDataTask owner;
    public ToastRunnable(Main_open_new.ServiceDataTask m){
        this.owner = m;
    }
    @Override
    public void run() {
        CalendarUtils.showCenteredToast(owner.activity, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
    }
}
