/*
 * Handles the panel's slide-out. It marks the panel hidden as soon as the animation starts, so
 * toggle() treats it as hidden from then on, and sets it GONE once the animation ends.
 */
package com.dordeno.telepad.settings;

import android.view.View;
import android.view.animation.Animation;

class SlideOutListener implements Animation.AnimationListener {
    final SlidingPanel slidingPanel;

    SlideOutListener(SlidingPanel slidingPanel) {
        this.slidingPanel = slidingPanel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        slidingPanel.isShown = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        slidingPanel.panel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
