/*
 * Compares each accelerometer reading with the one before and keeps the steady flag that isSteady
 * reports; the flag starts true, and the first reading only sets the baseline.
 */
package oe;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the accelerometer to tell whether the phone is held steady.
 */
public final class MotionSensorListener implements SensorEventListener {
    /** Largest change of acceleration between readings, in m/s², that still counts as steady. */
    public static final float STEADY_LIMIT = 0.5f;

    public final SensorManager sensorManager;
    public final Sensor sensor;
    public volatile boolean listening;
    private final float[] last = new float[3];
    private boolean hasReading;
    private volatile boolean steady = true;

    public MotionSensorListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // sensor is null when the device has no sensor service or no accelerometer.
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public boolean isSteady() {
        return steady;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (hasReading) {
            // Sums the absolute change on all three axes, e.g. from (0, 0, 9.8) to (0.1, 0.2, 9.9)
            // gives 0.4, which is under 0.5 and so counts as steady.
            float change = Math.abs(event.values[0] - last[0]) + Math.abs(event.values[1] - last[1])
                    + Math.abs(event.values[2] - last[2]);
            steady = change < STEADY_LIMIT;
        }
        System.arraycopy(event.values, 0, last, 0, 3);
        hasReading = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
