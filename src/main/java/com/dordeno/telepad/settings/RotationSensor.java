/*
 * register looks up the rotation-vector sensor and listens at game rate; on a device without one
 * it only stores the listener, which then never hears anything. Each event becomes a rotation
 * matrix, is remapped to the current display rotation and is turned into orientation angles for
 * TiltListener.onTilt. unregister stops the events and clears the listener, and the null check in
 * onSensorChanged drops any event still delivered.
 */
package com.dordeno.telepad.settings;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Reports the phone's tilt (azimuth, pitch, roll in radians) from the rotation sensor, in the
 * frame of the current display rotation.
 */
public class RotationSensor implements SensorEventListener {

    private final SensorManager sensorManager;
    private final WindowManager windowManager;
    /**
     * Reused on every event, so nothing is allocated at game rate; without a Handler, events
     * arrive one at a time on the main thread.
     */
    private final float[] rotationMatrix = new float[9];
    private final float[] remappedMatrix = new float[9];
    private final float[] orientation = new float[3];
    private TiltListener listener;

    public RotationSensor(SensorManager sensorManager, WindowManager windowManager) {
        this.sensorManager = sensorManager;
        this.windowManager = windowManager;
    }

    public void register(TiltListener listener) {
        this.listener = listener;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null) {
            return;
        }
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);

        int axisX = SensorManager.AXIS_X;
        int axisY = SensorManager.AXIS_Y;
        // Screen axes are expressed as device axes: at ROTATION_90 the screen's x runs along the
        // device's Y and its y along the device's -X; ROTATION_0 keeps the defaults.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                axisX = SensorManager.AXIS_Y;
                axisY = SensorManager.AXIS_MINUS_X;
                break;
            case Surface.ROTATION_180:
                axisX = SensorManager.AXIS_MINUS_X;
                axisY = SensorManager.AXIS_MINUS_Y;
                break;
            case Surface.ROTATION_270:
                axisX = SensorManager.AXIS_MINUS_Y;
                axisY = SensorManager.AXIS_X;
                break;
        }
        SensorManager.remapCoordinateSystem(rotationMatrix, axisX, axisY, remappedMatrix);
        SensorManager.getOrientation(remappedMatrix, orientation);
        listener.onTilt(orientation[0], orientation[1], orientation[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
