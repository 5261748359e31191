/*
 * Holds DeviceEntry items for a list, each drawn in the platform's one-line text row; indexOf
 * matches entries by equals through ArrayAdapter.getPosition.
 */
package com.dordeno.telepad.connection;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * List of the found servers or devices, each shown by name and address
 */
public class DeviceListAdapter extends ArrayAdapter<DeviceEntry> {

    public DeviceListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    /**
     * @return the position of the entry, AdapterView.INVALID_POSITION (-1) when it is not listed
     */
    public int indexOf(DeviceEntry entry) {
        return getPosition(entry);
    }
}
