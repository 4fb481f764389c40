/*
 * Supplies a list adapter in which subclasses give a row layout, a view-holder factory, a binder
 * and an item source. getView inflates a row only when no recycled view is offered and keeps that
 * row's holder in the view tag. It then binds the item at the position through that holder.
 * refresh replaces all items with those from loadItems and notifies the list once.
 */
package com.melsavia.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BaseHolderAdapter<T, V> extends ArrayAdapter<T> implements Refreshable<T> {

    protected LayoutInflater inflater;

    protected Context context;

    protected int layoutResId;

    public BaseHolderAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        // Automatic notification is turned off so that clear and each add in refresh do not each
        // trigger a redraw. refresh notifies once, after the last add.
        setNotifyOnChange(false);
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layoutResId;
    }

    protected abstract V createViewHolder(View view);

    protected abstract void bindViewHolder(V viewHolder, T entry, int position);

    protected abstract List<T> loadItems();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        V viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, null, true);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view always carries the holder stored when it was inflated, so the row's
            // views are not looked up again.
            viewHolder = (V) convertView.getTag();
        }

        T item = getItem(position);

        bindViewHolder(viewHolder, item, position);

        return convertView;
    }

    @Override
    public final void refresh() {
        List<T> items = loadItems();

        clear();

        for (T item : items) {
            add(item);
        }

        notifyDataSetChanged();
    }
}
