/*
 * Refreshes the calorific-value summary label when its filter dialog closes, reading the selection
 * from the activity's shared criteria.
 */
package com.melsavia.prymat.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.melsavia.prymat.R;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.entity.CalorificValue;

final class CalorificValueDismissListener implements DialogInterface.OnDismissListener
{

    final SearchInFridgeOrByCriteriaActivity activity;

    CalorificValueDismissListener(SearchInFridgeOrByCriteriaActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        StringBuilder sb = new StringBuilder();
        TextView calorificValueSelected = (TextView) this.activity.findViewById(R.id.calorificValueSelected);

        // A null or empty list leaves the builder empty, so the label is cleared.
        if (this.activity.searchCriteria.calorificValueIds != null && !this.activity.searchCriteria.calorificValueIds.isEmpty())
        {
            sb.append('(');

            // Only the first id is shown: it is used as an ordinal into CalorificValue.values(),
            // and the constant's name is the key for the localized text, so every stored id must
            // be a valid ordinal.
            sb.append(ResourceHelper.getLocalizedString(CalorificValue.values()[this.activity.searchCriteria.calorificValueIds.get(0).intValue()].name(), this.activity.getApplicationContext()));

            // Example: ids [2, 0] give "(" + the localized name of values()[2] + ", " + the
            // andMore text + ")".
            if (this.activity.searchCriteria.calorificValueIds.size() > 1)
            {
                sb.append(", ").append(this.activity.getString(R.string.andMore));
            }
            sb.append(')');
        }
        calorificValueSelected.setText(sb);
    }
}
