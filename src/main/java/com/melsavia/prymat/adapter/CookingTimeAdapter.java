/*
 * Lists every CookingTime constant as a checkable row and marks those the shared search filter has
 * selected. Rows follow values() order, so a row's position is the constant's index there.
 * Selection is looked up in the filter's quicknessIds by that position.
 */
package com.melsavia.prymat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.melsavia.adapter.base.BaseHolderAdapter;
import com.melsavia.prymat.R;
import com.melsavia.prymat.entity.CookingTime;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.database.ResourceHelper;

import java.util.Arrays;
import java.util.List;

public final class CookingTimeAdapter extends BaseHolderAdapter<CookingTime, CookingTimeHolder> {

    private SearchCriteria filter;

    @Override
    protected final CookingTimeHolder createViewHolder(View convertView) {
        CookingTimeHolder holder = new CookingTimeHolder(this);
        holder.label = (CheckedTextView) convertView.findViewById(R.id.criteriaValue);
        return holder;
    }

    @Override
    protected final void bindViewHolder(CookingTimeHolder holder, CookingTime entry, int position) {
        holder.label.setText(ResourceHelper.getLocalizedString(entry.toString(), context));
        holder.label.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", context));
        // The checked state is recomputed from the filter object on every bind, so filter changes
        // show after a rebind. For example, the first constant, at position 0, is checked when
        // quicknessIds contains 0.
        holder.label.setChecked(filter.quicknessIds.contains(position));
    }

    public CookingTimeAdapter(Context context, SearchCriteria filter) {
        super(context, R.layout.recipe_criteria_row);
        this.filter = filter;
    }

    @Override
    protected final List<CookingTime> loadItems() {
        return Arrays.asList(CookingTime.values());
    }

}
