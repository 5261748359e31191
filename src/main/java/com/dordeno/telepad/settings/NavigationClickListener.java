/*
 * Closes the toolbar controller's activity when clicked; ToolbarController sets it as the
 * toolbar's navigation handler.
 */
package com.dordeno.telepad.settings;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
    final ToolbarController toolbarController;

    NavigationClickListener(ToolbarController toolbarController) {
        this.toolbarController = toolbarController;
    }

    @Override
    public void onClick(View v) {
        this.toolbarController.activity.finish();
    }
}
