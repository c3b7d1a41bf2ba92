package app.listeners;

import app.callbacks.AppUtils;

import maraige_service.ActivityMarriageServiceAdd;

/**
 * Shows a centred error toast. Toasts must be shown from the main thread, so post this there.
 */
public class ShowToastRunnable implements Runnable {
    public final ActivityMarriageServiceAdd.ValidationHelper holder;

    public ShowToastRunnable(ActivityMarriageServiceAdd.ValidationHelper holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        AppUtils.showCenteredToast(holder.activity, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
    }
}
