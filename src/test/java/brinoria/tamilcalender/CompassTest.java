/*
 * Checks Compasss_Activity's heading against sensor events sent through Robolectric's shadow
 * SensorManager. With an accelerometer and a magnetometer added, repeated flat readings must
 * settle the heading near 90 degrees and show it as east. With no sensors added, the screen shows
 * an apology dialog, and its button finishes the activity.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** Compass (tool tag 208): the heading from the accelerometer and magnetometer of the host. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    /**
     * Returns the application's SensorManager. Sensors added to it here are found by the activity
     * when it registers its listeners.
     */
    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Sends one event with the given x, y and z to every listener on the activity's own
     * sensorManager. The timestamp is fixed at 1, since only the values matter here.
     */
    private static void send(Compasss_Activity compass, Sensor sensor, float x, float y, float z) {
        shadowOf(compass.sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, y, z}).setTimestamp(1).build());
    }

    @Test
    public void aPhoneLyingFlatAndFacingEastReadsEast() {
        // The shadow manager starts with no sensors. Without these two, the activity takes the
        // apology path that the second test checks.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors()).addSensor(accelerometer);
        shadowOf(sensors()).addSensor(magnetometer);
        Compasss_Activity compass = Robolectric.buildActivity(Compasss_Activity.class).setup().get();

        // a stream of readings, as the sensors deliver them; the listener smooths them
        for (int i = 0; i < 50; i++) {
            // Gravity along +z means lying flat, screen up. With the field (-30, 0, -40),
            // SensorManager.getRotationMatrix gives an east vector (0, 1, 0) and a north vector
            // (-1, 0, 0), and getOrientation's azimuth is atan2(1, 0) = 90 degrees.
            send(compass, accelerometer, 0f, 0f, 9.81f);
            send(compass, magnetometer, -30f, 0f, -40f);
        }
        ShadowLooper.idleMainLooper();
        String heading = ((TextView) compass.findViewById(R.id.tvHeading)).getText().toString();
        assertTrue(heading, heading.startsWith("Heading: ") && heading.endsWith(" E degrees"));
        // The 2-degree tolerance absorbs what the smoothing has not yet converged after 50 pairs
        // of readings.
        assertEquals(90f, compass.heading, 2f);
    }

    @Test
    public void withoutAMagnetometerTheCompassSaysSoAndCloses() {
        // No sensors are added in this test, so setup ends in the dialog.
        Compasss_Activity compass = Robolectric.buildActivity(Compasss_Activity.class).setup().get();
        android.app.Dialog sorry = ShadowDialog.getLatestDialog();
        assertEquals("மன்னிக்கவும்", ((TextView) sorry.findViewById(R.id.textView1)).getText().toString());
        sorry.findViewById(R.id.btnSend).performClick();
        assertTrue(compass.isFinishing());
    }
}
