/*
 * Installs an activity's toolbar as its support action bar and changes what the bar shows. The
 * constructor installs the toolbar before calling getSupportActionBar(), so the stored action bar
 * is the one set from this toolbar. showBackNavigation hides the title, sets a left chevron icon
 * and wires the navigation button to finish the activity. showCustomView replaces the bar's
 * content with a given view.
 */
package com.dordeno.telepad.settings;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dordeno.telepad.R;

public class ToolbarController {

    final android.support.v7.app.AppCompatActivity activity;
    private final Toolbar toolbar;
    private final ActionBar actionBar;

    public ToolbarController(int toolbarId, android.support.v7.app.AppCompatActivity activity) {
        this.activity = activity;
        this.toolbar = activity.findViewById(toolbarId);

        installToolbar();
        actionBar = findActionBar();
    }

    private void installToolbar() {
        activity.setSupportActionBar(toolbar);
    }

    private ActionBar findActionBar() {
        return activity.getSupportActionBar();
    }

    private void setNavigationListener() {
        NavigationClickListener listener = new NavigationClickListener(this);
        toolbar.setNavigationOnClickListener(listener);
    }

    public void hideHomeUp(){
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    public void showCustomView(View customView) {
        actionBar.setCustomView(customView);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The cast throws ClassCastException if the view's parent is not a Toolbar; zero insets
        // remove the start and end gaps so the view fills the bar.
        Toolbar parent = (Toolbar) customView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    public void showBackNavigation() {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left_white);
        setNavigationListener();
    }


}
