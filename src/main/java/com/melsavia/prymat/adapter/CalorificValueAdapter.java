/*
 * Lists every CalorificValue constant as a checkable row and marks those the shared search filter
 * has selected. Items come from values() in declaration order, so a row's position equals the
 * constant's index there. The checked state is read from the filter's calorificValueIds by that
 * position.
 */
package com.melsavia.prymat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.melsavia.adapter.base.BaseHolderAdapter;
import com.melsavia.prymat.R;
import com.melsavia.prymat.entity.CalorificValue;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.database.ResourceHelper;

import java.util.Arrays;
import java.util.List;

public final class CalorificValueAdapter extends BaseHolderAdapter<CalorificValue, CalorificValueHolder> {

    private SearchCriteria filter;

    @Override
    protected final CalorificValueHolder createViewHolder(View convertView) {
        CalorificValueHolder holder = new CalorificValueHolder(this);
        holder.label = (CheckedTextView) convertView.findViewById(R.id.criteriaValue);
        return holder;
    }

    @Override
    protected final void bindViewHolder(CalorificValueHolder holder, CalorificValue entry, int position) {
        holder.label.setText(ResourceHelper.getLocalizedString(entry.toString(), context));
        holder.label.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", context));
        // The checked state is recomputed from the filter object on every bind, so changes to the
        // filter show once rows are rebound. For example, the third constant, at position 2, is
        // checked when calorificValueIds contains 2.
        holder.label.setChecked(filter.calorificValueIds.contains(position));
    }

    public CalorificValueAdapter(Context context, SearchCriteria filter) {
        super(context, R.layout.recipe_criteria_row);
        this.filter = filter;
    }

    @Override
    protected final List<CalorificValue> loadItems() {
        return Arrays.asList(CalorificValue.values());
    }

}
