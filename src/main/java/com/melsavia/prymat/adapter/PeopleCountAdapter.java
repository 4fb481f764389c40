package com.melsavia.prymat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.melsavia.adapter.base.BaseHolderAdapter;
import com.melsavia.prymat.R;
import com.melsavia.prymat.entity.PeopleCount;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.database.ResourceHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Lists every PeopleCount as a checkable row and ticks those selected in the shared search filter.
 */
public final class PeopleCountAdapter extends BaseHolderAdapter<PeopleCount, PeopleCountHolder> {

    private SearchCriteria filter;

    @Override
    protected final PeopleCountHolder createViewHolder(View convertView) {
        PeopleCountHolder holder = new PeopleCountHolder(this);
        holder.label = (CheckedTextView) convertView.findViewById(R.id.criteriaValue);
        return holder;
    }

    @Override
    protected final void bindViewHolder(PeopleCountHolder holder, PeopleCount entry, int position) {
        holder.label.setText(ResourceHelper.getLocalizedString(entry.toString(), context));
        holder.label.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", context));
        // The check state comes from the list position, which equals the enum ordinal because
        // values() keeps declaration order. Reordering PeopleCount therefore shifts the saved
        // selections.
        holder.label.setChecked(filter.peopleCounts.contains(position));
    }

    public PeopleCountAdapter(Context context, SearchCriteria filter) {
        super(context, R.layout.recipe_criteria_row);
        this.filter = filter;
    }

    @Override
    protected final List<PeopleCount> loadItems() {
        return Arrays.asList(PeopleCount.values());
    }

}
