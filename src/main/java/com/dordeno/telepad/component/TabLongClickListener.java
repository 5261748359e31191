package com.dordeno.telepad.component;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class TabLongClickListener implements View.OnLongClickListener {

    TabView tabView;

    TabLongClickListener(TabView tabView) {
        this.tabView = tabView;
    }

    /**
     * Shows the content description as a toast centered over the tab, just below the top of the
     * screen.
     */
    @Override
    public boolean onLongClick(View v) {

        // Get the screen location of this view.
        final int[] screenPos = new int[2];
        tabView.getLocationOnScreen(screenPos);

        // Get the size of this view.
        final int width = tabView.getWidth();
        final int height = tabView.getHeight();

        // Get the width of the screen
        final DisplayMetrics metrics =
                tabView.getContext().getResources().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;

        // Get location of center of view
        final int centerX = screenPos[0] + width / 2;

        // Placement of toast
        final int halfScreenWidth = screenWidth / 2;


        final Context context = tabView.getContext();
        final Toast toast = Toast.makeText(context, tabView.getContentDescription(),
                Toast.LENGTH_SHORT);
        // With CENTER_HORIZONTAL the x offset is measured from the screen center. Example: 1080 px
        // screen, tab at x 100 and 200 wide gives centerX 200, offset 200 - 540 = -340. The y
        // offset equals the tab height.
        toast.setGravity(android.view.Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                centerX - halfScreenWidth, height);
        toast.show();

        // Returning true consumes the long click, so no click follows.
        return true;
    }

}
