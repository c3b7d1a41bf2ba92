/*
 * Implements the orientation listener and keeps the compass activity, which CompassRotateRunnable
 * reaches through the public activity field.
 */
package app.callbacks;

import brinoria.tamilcalender.Compasss_Activity;

public class CompassListener implements OrientationSensorListener.OrientationListener {
    public final Compasss_Activity activity;

    public CompassListener(Compasss_Activity activity) {
        this.activity = activity;
    }
}
