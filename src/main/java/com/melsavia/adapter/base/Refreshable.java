/*
 * Extends the list adapter contract with a refresh call that reloads the adapter's items.
 */
package com.melsavia.adapter.base;

import android.widget.ListAdapter;

public interface Refreshable<T> extends ListAdapter {

    void refresh();

}
