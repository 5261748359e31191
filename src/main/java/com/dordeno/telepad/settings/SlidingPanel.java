/*
 * Shows and hides a view with slide animations loaded from resources. toggle() picks the direction
 * from isShown, which SlideOutListener clears when a slide-out starts. The panel is made visible
 * before each slide-in because the slide-out listener leaves it GONE.
 */
package com.dordeno.telepad.settings;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dordeno.telepad.R;

public class SlidingPanel {

    View panel;
    /**
     * Starts false, so the first toggle() slides the panel in.
     */
    boolean isShown = false;

    final Animation.AnimationListener slideInListener = new SlideInListener(this);
    final Animation.AnimationListener slideOutListener = new SlideOutListener(this);

    private final Animation slideInAnimation;
    private final Animation slideOutAnimation;

    public SlidingPanel(Activity activity, View panel) {
        this.panel = panel;

        slideInAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.slide_in_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.slide_out_top);

        this.slideInAnimation.setAnimationListener(slideInListener);
        this.slideOutAnimation.setAnimationListener(slideOutListener);
    }

    public void toggle() {
        if (this.isShown) {
            this.panel.startAnimation(slideOutAnimation);
        } else {
            this.panel.setVisibility(View.VISIBLE);
            this.panel.startAnimation(slideInAnimation);
        }
    }
}
