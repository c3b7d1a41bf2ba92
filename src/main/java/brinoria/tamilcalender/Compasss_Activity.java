/*
 * Shows a compass screen whose sensor work is done by an OrientationSensorListener that carries a
 * CompassListener. Registration and unregistration go through the sensorManager, accelerometer and
 * magnetometer fields of that listener, not the activity's own sensorManager. If the device
 * reports no magnetic field sensor, a dialog in Tamil is shown, and its button closes the
 * activity.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CompassListener;
import app.callbacks.CalendarUtils;
import app.callbacks.OrientationSensorListener;

public class Compasss_Activity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;

    public ImageView compassImage;

    public SensorManager sensorManager;
    public float heading;
    public TextView headingText;
    public OrientationSensorListener compassListener;
    public OrientationSensorListener orientationHelper;

    public FirebaseAnalytics fa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        fa = FirebaseAnalytics.getInstance(this);
        compassImage = findViewById(R.id.imageViewCompass);
        headingText = findViewById(R.id.tvHeading);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        orientationHelper = new OrientationSensorListener(this);
        compassListener = new OrientationSensorListener(this);
        // The CompassListener is attached through the public listener field here in onCreate,
        // before onStart first registers the sensors.
        compassListener.listener = new CompassListener(this);

        // Only a missing magnetic field sensor leads to the dialog. The lifecycle methods below
        // register the listener either way.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
            final Dialog dialog = new Dialog(Compasss_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.info_dia);
            final Button dialogButton = dialog.findViewById(R.id.btnSend);
            final AppCompatTextView eve = dialog.findViewById(R.id.textt);
            final CardView cancel_card = dialog.findViewById(R.id.cancel_card);
            final CardView ok_card = dialog.findViewById(R.id.ok_card);
            final AppCompatTextView textView1 = dialog.findViewById(R.id.textView1);
            cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
            ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
            textView1.setBackgroundColor(CalendarUtils.getThemeColor(this));
            textView1.setText("மன்னிக்கவும்");
            eve.setText("தங்களுடைய அலைபேசியில் திசைக்காட்டிக்கான சென்சார் இல்லாத காரணத்தினால் தங்களால் திசைக்காட்டியை பயன்படுத்த இயலாது.");
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            // show is skipped once the activity is finishing.
            if (!isFinishing())
                dialog.show();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterListener with just the listener removes it from every sensor it was registered
        // for, covering both registrations made in onStart and onResume.
        compassListener.sensorManager.unregisterListener(compassListener);
    }


    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Compasss");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        fa.logEvent("screen_view", bundle);

        // onResume follows onStart on a fresh start, so both register the same listener for the
        // same two sensors at SENSOR_DELAY_GAME.
        compassListener.sensorManager.registerListener(compassListener, compassListener.accelerometer, SensorManager.SENSOR_DELAY_GAME);
        compassListener.sensorManager.registerListener(compassListener, compassListener.magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }


    @Override
    public void onStart() {
        super.onStart();
        compassListener.sensorManager.registerListener(compassListener, compassListener.accelerometer, SensorManager.SENSOR_DELAY_GAME);
        compassListener.sensorManager.registerListener(compassListener, compassListener.magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onStop() {
        super.onStop();
        compassListener.sensorManager.unregisterListener(compassListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Back finishes the activity directly and consumes the key, while any other key
                // goes to the default handling.
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
