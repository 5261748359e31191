/*
 * Animation listener for a SlidingPanel's slide-in: it writes the panel's isShown field when the
 * animation starts and does nothing at end or repeat.
 */
package com.dordeno.telepad.settings;

import android.view.animation.Animation;

class SlideInListener implements Animation.AnimationListener {
    final SlidingPanel slidingPanel;

    SlideInListener(SlidingPanel slidingPanel) {
        this.slidingPanel = slidingPanel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Set at the start, so a toggle during slide-in slides the panel back out.
        slidingPanel.isShown = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
