/*
 * Touchpad panel that holds the state its listeners share: the host's MouseCallbacks from
 * onAttach, the gesture detectors, the move threshold, sensitivity and the two activity flags.
 * onCreateView wires the touchpad, scrollbar, left and right buttons and gyro button, and builds
 * both detectors, which the touch listeners feed. onResume reloads sensitivity, dead-zone size and
 * touchpad gravity from settings each time, so changes apply when the panel returns. onPause
 * pauses the tilt controller created in onCreateView.
 */
package com.dordeno.telepad.panels;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dordeno.telepad.R;
import com.dordeno.telepad.component.GyroButton;
import com.dordeno.telepad.component.LongPressTouchListener;
import com.dordeno.telepad.listener.ModifierListener;
import com.dordeno.telepad.motion.TiltController;
import com.dordeno.telepad.settings.AppSettings;

public class MouseFragment extends Fragment {
    GestureDetectorCompat gestureDetector;
    ScaleGestureDetector scaleDetector;
    /**
     * Set by TouchpadTouchListener when a two-finger move presses button 16. Cleared by that
     * listener or ScrollbarTouchListener after they release the button.
     */
    boolean twoFingerDragging;
    /**
     * True while the scrollbar is touched; the touchpad ignores its own moves while it is set.
     */
    boolean scrollbarActive;
    AppSettings settings;
    private LinearLayout touchpad;
    MouseCallbacks mouseCallbacks;
    /**
     * Dead-zone size in touch coordinates, used by the touchpad, the scrollbar and the pinch
     * listener; set in onResume.
     */
    int moveThreshold;
    float sensitivity;
    /**
     * The listeners are made at construction and keep a reference to this fragment, so they read
     * its fields when each event arrives.
     */
    private final ModifierListener buttonListener = new MouseButtonForwarder(this);
    private GyroButton gyroButton;
    private final View.OnTouchListener touchpadListener = new TouchpadTouchListener(this);
    private final View.OnTouchListener scrollbarListener = new ScrollbarTouchListener(this);
    private TiltController tiltController;
    private Activity activity;

    /**
     * Positions 0 to 3 choose a corner or side; any other value leaves the current gravity in
     * place.
     */
    private void applyTouchpadGravity(int position) {
        switch (position) {
            case 0:
                this.touchpad.setGravity(Gravity.TOP | Gravity.LEFT);
                break;
            case 1:
                this.touchpad.setGravity(Gravity.TOP | Gravity.RIGHT);
                break;
            case 2:
                this.touchpad.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 3:
                this.touchpad.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
        }
    }

    private void setSensitivity(int sensitivity) {
        // Example: a setting of 50 gives (50 + 20) / 100 = 0.7, and TouchpadTouchListener
        // multiplies that by 5 for a factor of 3.5. A setting of 0 still gives 0.2.
        this.sensitivity = (sensitivity + 20) / 100.0f;
    }

    private void setMoveThreshold(int threshold) {
        this.moveThreshold = threshold;
    }

    /**
     * gyroButton is found in onCreateView, so this must not run before the view exists.
     */
    public void setGyroVisible(boolean visible) {
        if (visible)
            this.gyroButton.setVisibility(View.VISIBLE);
        else
            this.gyroButton.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.mouseCallbacks = (MouseCallbacks) activity;
        } catch (ClassCastException error) {
            throw new ClassCastException(activity.toString() + " must implement MouseCallbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mouse, container, false);
        this.activity = getActivity();
        this.settings = AppSettings.create(this.activity.getBaseContext());

        this.touchpad = rootView.findViewById(R.id.layoutTouchpad);
        LinearLayout scrollBar = rootView.findViewById(R.id.layoutScrollbar);
        this.touchpad.setOnTouchListener(this.touchpadListener);
        scrollBar.setOnTouchListener(this.scrollbarListener);

        // Left reports code 16 and right code 4; both feed the same MouseButtonForwarder.
        LongPressTouchListener leftButtonListener = new LongPressTouchListener(this.activity.getBaseContext(), rootView.findViewById(R.id.leftButton), 16);
        LongPressTouchListener rightButtonListener = new LongPressTouchListener(this.activity.getBaseContext(), rootView.findViewById(R.id.rightButton), 4);

        leftButtonListener.addListener(this.buttonListener);
        rightButtonListener.addListener(this.buttonListener);

        this.tiltController = new TiltController(this.activity);
        this.gyroButton = rootView.findViewById(R.id.gyroBtn);

        this.gyroButton.setListener(this.tiltController);
        // Both detectors only receive events passed in by the touch listeners: the gesture
        // detector from the touchpad, the scale detector from the scrollbar.
        this.gestureDetector = new GestureDetectorCompat(this.activity.getBaseContext(), new TapGestureListener(this));
        this.scaleDetector = new ScaleGestureDetector(this.activity.getBaseContext(), new ZoomGestureListener(this));

        // Otherwise the gyro button keeps the visibility set in its layout.
        if (this.settings.isSecondFirstRun())
            setGyroVisible(true);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on onCreateView having built tiltController.
        this.tiltController.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read here rather than in onCreateView so values changed while the panel was paused take
        // effect on return.
        setSensitivity(this.settings.getSensitivity(50));
        setMoveThreshold(this.settings.getScreenSensitivity(5));
        applyTouchpadGravity(this.settings.getGyroPosition(1));
    }
}
