package com.evtevo.app.adapter;

import android.view.View;

/**
 * Supplies the view for the tab at each position.
 */
public interface TabsAdapter {

    /**
     * Returns tab at specified position
     *
     * @param position position of the items
     * @return a view that represents item
     */
    public View getView(int position);
}
