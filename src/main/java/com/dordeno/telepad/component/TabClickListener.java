/*
 * A click handler for one tab. It clears every tab, tells the bar's listener the clicked view's
 * id, then marks that view selected. Clearing comes first so it cannot undo the new selection.
 */
package com.dordeno.telepad.component;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TabBarView tabBar;
    final int index;

    TabClickListener(TabBarView tabBar, int index) {
        this.tabBar = tabBar;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        tabBar.clearSelection();

        tabBar.listener.onTabSelected(v.getId());

        v.setSelected(true);
        v.refreshDrawableState();
    }
}
