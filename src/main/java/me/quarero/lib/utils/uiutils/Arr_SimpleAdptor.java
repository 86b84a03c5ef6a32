package me.quarero.lib.utils.uiutils;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * A list adapter showing each string in a plain one-line row.
 */
public class Arr_SimpleAdptor extends ArrayAdapter<String> {

    /**
     * With no field id, ArrayAdapter needs the row layout itself to be a TextView, which
     * simple_list_item_1 is.
     */
    public Arr_SimpleAdptor(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
