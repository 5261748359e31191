/*
 * Turns device rotation into relative mouse moves while a press is held. onPress registers for
 * rotation readings and takes a wake lock, onTilt scales the change since the last reading into a
 * moveBy call, and onRelease undoes both. pause only unregisters the sensor.
 */
package com.dordeno.telepad.motion;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;

import com.dordeno.telepad.component.PressListener;
import com.dordeno.telepad.panels.MouseCallbacks;
import com.dordeno.telepad.settings.RotationSensor;
import com.dordeno.telepad.settings.TiltListener;
import com.dordeno.telepad.settings.WakeLockManager;

public class TiltController implements PressListener, TiltListener {

	private MouseCallbacks listener;
	private RotationSensor rotationSensor;
	private WakeLockManager wakeLock;
	private Activity activity;
	private float lastX;
	private float lastY;
	private SensorManager sensorManager;
	/**
	 * Upper bound on each scaled delta; a reading that jumps past it is dropped rather than sent.
	 */
	private static int maxDelta = 50;

	public TiltController(Activity activity) {
		this.activity = activity;
		listener = (MouseCallbacks)activity;
		wakeLock = WakeLockManager.getInstance();
		sensorManager = (SensorManager) activity
				.getSystemService(Context.SENSOR_SERVICE);

		rotationSensor = new RotationSensor(sensorManager, activity.getWindow().getWindowManager());
	}

	@Override
	public void onPress() {
		rotationSensor.register(this);
		wakeLock.acquire(activity);
	}

	@Override
	public void onTilt(float x, float y, float z) {
		// A zero stored coordinate counts as no previous reading, so the first reading only seeds
		// lastX and lastY.
		if (lastX != 0 && lastY != 0) {
			int deltaX = (int) (-(x - lastX) * 20);
			int deltaY = (int) (-(y - lastY) * 20);
			
			// Example with y unchanged: x rising by 0.1 gives deltaX -2, which passes and moves by
			// -8; a rise of 0.05 gives -1 and is skipped.
			if ((Math.abs(deltaX) > 1 || Math.abs(deltaY) > 1) && (Math.abs(deltaX) < maxDelta && Math.abs(deltaY) < maxDelta))
				listener.moveBy(deltaX * 4, deltaY * 4);
		}
		
		lastX = x;
		lastY = y;
	}

	@Override
	public void onRelease() {
		rotationSensor.unregister();
		wakeLock.release(activity);
	}
	
	public void pause() {
		rotationSensor.unregister();
	}

}
