/*
 * Turns accelerometer and magnetometer readings into a compass heading in degrees. Each reading is
 * low-pass filtered into a stored vector, the two vectors give a rotation matrix, and its azimuth
 * is posted to the UI thread through a CompassRotateRunnable. The constructor only looks the
 * sensors up; it does not register this listener.
 */
package app.callbacks;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

// Smoothed compass azimuth from the accelerometer and magnetometer
public class OrientationSensorListener implements SensorEventListener {
        public float azimuth;
        public float[] accelerometerValues = new float[3];
        public float[] magnetometerValues = new float[3];
        public float[] rotationMatrix = new float[9];
        public float[] inclinationMatrix = new float[9];
        public SensorManager sensorManager;
        public Sensor accelerometer;
        public Sensor magnetometer;

    public OrientationListener listener;

    public interface OrientationListener {
    }

    public OrientationSensorListener(Context context) {

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }



    @Override
        public void onSensorChanged(SensorEvent event) {
            // Locking serializes updates of the shared arrays and the azimuth.
            synchronized (this) {

                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

                    // Each new reading adds 3% and keeps 97% of the old value: a stored 0 and a
                    // reading of 10 give 0.3, which smooths jitter but lags behind real turns.
                    final float alpha = 0.97f;

                    accelerometerValues[0] = alpha * accelerometerValues[0] + (1 - alpha) * event.values[0];
                    accelerometerValues[1] = alpha * accelerometerValues[1] + (1 - alpha) * event.values[1];
                    accelerometerValues[2] = alpha * accelerometerValues[2] + (1 - alpha) * event.values[2];
                }

                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){

                    final float alpha = 0.97f;

                    magnetometerValues[0] = alpha * magnetometerValues[0] + (1 - alpha) * event.values[0];
                    magnetometerValues[1] = alpha * magnetometerValues[1] + (1 - alpha) * event.values[1];
                    magnetometerValues[2] = alpha * magnetometerValues[2] + (1 - alpha) * event.values[2];
                }

                // This runs after either sensor's update; it returns false while the vectors are
                // still unusable, such as near zero right after startup, and then nothing is
                // posted.
                boolean success = SensorManager.getRotationMatrix(
                        rotationMatrix, inclinationMatrix, accelerometerValues, magnetometerValues);

                if (success) {
                    float[] orientation = new float[3];
                    SensorManager.getOrientation(rotationMatrix, orientation);
                    azimuth = (float) Math.toDegrees(orientation[0]);
                    // Maps the -180..180 result into 0..360: -90 becomes 270, and 90 stays 90.
                    azimuth = (azimuth + 0f + 360) % 360;

                    if (listener != null) {
                        // A listener set to anything other than a CompassListener throws
                        // ClassCastException here.
                        CompassListener listener1 = (CompassListener) this.listener;
                        listener1.activity.runOnUiThread(new CompassRotateRunnable(listener1,azimuth));
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }
