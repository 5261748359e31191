/*
 * x, y and z carry azimuth, pitch and roll, in radians.
 */
package com.dordeno.telepad.settings;

/**
 * Receives the phone's tilt from RotationSensor.
 */
public interface TiltListener {
    void onTilt(float x, float y, float z);
}
