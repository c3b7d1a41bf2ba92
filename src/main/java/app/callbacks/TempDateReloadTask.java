/*
 * Runnable that asks the Temp_date_2 activity of its DbMoveTask to rebuild its tabs through
 * populateTabs.
 */
package app.callbacks;

import brinoria.tamilcalender.Temp_date_2;

public class TempDateReloadTask implements Runnable {
    public final Temp_date_2.DbMoveTask owner;

    public TempDateReloadTask(Temp_date_2.DbMoveTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.populateTabs();
    }
}
