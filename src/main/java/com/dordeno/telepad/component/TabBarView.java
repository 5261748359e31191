/*
 * A row of TabView children that reports tab clicks to its hosting Context, which must implement
 * TabViewListener. After each layout it gives every child a TabClickListener, and it can clear or
 * set the selected look of the tabs.
 */
package com.dordeno.telepad.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dordeno.telepad.listener.TabViewListener;

public class TabBarView extends LinearLayout {

    TabViewListener listener;

    public TabBarView(Context c) {
        this(c, null);
    }

    public TabBarView(Context c, AttributeSet attr) {
        super(c, attr);

        // Construction fails, with a message naming the context, when the context is not a
        // TabViewListener.
        try {
            listener = (TabViewListener) c;
        } catch (ClassCastException e) {
            throw new ClassCastException(c.toString() + " must implement TabViewListener");
        }
    }

    // Loop over TabView objects and attach click listener
    private void attachClickListeners() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TabView, or this cast throws ClassCastException.
            TabView currentTabView = (TabView) getChildAt(i);
            currentTabView.setOnClickListener(createClickListener(i));
        }
    }

    public OnClickListener createClickListener(int index) {
        return new TabClickListener(this, index);


    }

    // Clear selection from all button
    public void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TabView currentTabView = (TabView) getChildAt(i);
            currentTabView.setSelected(false);
            currentTabView.refreshDrawableState();
        }
    }

    // Perform operations after we know the child tabs
    @Override
    protected void onLayout(boolean changed, int l, int t, int w, int h) {
        super.onLayout(changed, l, t, w, h);
        // This runs on every layout pass. setOnClickListener replaces the earlier listener, so
        // each tab keeps only one.
        attachClickListeners();
    }

    // Pick tab based on selection index
    public void setSelectedTab(int index) {
        // Only this tab is marked. An index outside the children gives null here and fails at
        // setSelected.
        TabView currentTabView = (TabView) getChildAt(index);
        currentTabView.setSelected(true);
        currentTabView.refreshDrawableState();

    }


}
