/*
 * Lists every DifficultyLevel constant as a checkable row and marks those the shared search filter
 * has selected. Items come from values() in declaration order, so a row's position equals the
 * constant's index there. Selection is read from the filter's difficultyIds by that position.
 */
package com.melsavia.prymat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.melsavia.adapter.base.BaseHolderAdapter;
import com.melsavia.prymat.R;
import com.melsavia.prymat.entity.DifficultyLevel;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.database.ResourceHelper;

import java.util.Arrays;
import java.util.List;

public final class DifficultyLevelAdapter extends BaseHolderAdapter<DifficultyLevel, DifficultyLevelHolder> {

    private SearchCriteria filter;

    @Override
    protected final DifficultyLevelHolder createViewHolder(View convertView) {
        DifficultyLevelHolder holder = new DifficultyLevelHolder(this);
        holder.label = (CheckedTextView) convertView.findViewById(R.id.criteriaValue);
        return holder;
    }

    @Override
    protected final void bindViewHolder(DifficultyLevelHolder holder, DifficultyLevel entry, int position) {
        holder.label.setText(ResourceHelper.getLocalizedString(entry.toString(), context));
        holder.label.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", context));
        // The checked state is recomputed from the filter object on every bind, so changes to the
        // filter show once rows are rebound. For example, the second constant, at position 1, is
        // checked when difficultyIds contains 1.
        holder.label.setChecked(filter.difficultyIds.contains(position));
    }

    public DifficultyLevelAdapter(Context context, SearchCriteria filter) {
        super(context, R.layout.recipe_criteria_row);
        this.filter = filter;
    }

    @Override
    protected final List<DifficultyLevel> loadItems() {
        return Arrays.asList(DifficultyLevel.values());
    }

}
