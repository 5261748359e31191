package com.dordeno.telepad.listener;

/**
 * Interface from tabview to inflating component.
 */
public interface TabViewListener {

    /**
     * TabBarView requires its Context to implement this, and passes the clicked tab's view id
     * here.
     */
    public void onTabSelected(int id);

}
