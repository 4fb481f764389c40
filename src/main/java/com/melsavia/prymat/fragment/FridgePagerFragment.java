package com.melsavia.prymat.fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.melsavia.prymat.R;
import com.melsavia.prymat.activity.SearchInFridgeOrByCriteriaActivity;
import com.melsavia.prymat.database.IngredientDictionary;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.ui.EditTextClearOnRightDrawableClick;

import roboguice.fragment.RoboFragment;

/**
 * One page of the fridge grid: 12 ingredients per page. The page past the last ingredient shows 8
 * free-text fields instead.
 */
public class FridgePagerFragment extends RoboFragment {

    private static final Logger LOG = LoggerFactory.getLogger(FridgePagerFragment.class);
    /**
     * Fields and watchers share indices 0 to 7.
     */
    EditTextClearOnRightDrawableClick[] ingredientFields = new EditTextClearOnRightDrawableClick[8];
    private Integer pageIndex;
    private TextWatcher[] textWatchers = new TextWatcher[8];

    /**
     * Create a new instance of FridgePagerFragment, providing the page number
     * as an argument.
     */
    public static FridgePagerFragment newInstance(int num) {
        FridgePagerFragment f = new FridgePagerFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("position", num);
        f.setArguments(args);
        return f;
    }

    /**
     * When creating, retrieve this instance's number from its arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created through newInstance. Without arguments this stays null, and the page
        // arithmetic below throws when it unboxes it.
        pageIndex = getArguments() != null ? getArguments().getInt("position") : null;
        // Retained across configuration changes, so the field and watcher arrays survive.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // for each ingredient of this page create a view based on template and add it to the table
        TableLayout rootTable = (TableLayout) inflater.inflate(R.layout.fridge_page, container, false);
        // we dynamically generate a grid 3col X 4 row = 12 ingredients
        // we pick ingredient from array according to current page number we need to display
        TableRow rowView = null; // current row view - each row has 3 cells (ingredients)
        // Page p shows indices p*12 to p*12+11, cut off at the dictionary length. For example page
        // 2 shows 24 to 35.
        for (int i = pageIndex * 12; i < IngredientDictionary.ingredientNames.length && i < (pageIndex + 1) * 12; i++) {
            // Every page starts at a multiple of 3, so each page opens a new row.
            if (i % 3 == 0) {
                // if i is integer multiplication of 3 create new row
                rowView = new TableRow(getActivity());
                rootTable.addView(rowView);
            }
            // tests if the search criteria already contain ingredient i
            boolean ingredientSelected = ((SearchInFridgeOrByCriteriaActivity) getActivity()).searchCriteria.ingredientIds.contains(i);
            // add cell
            if (rowView != null) {
                RelativeLayout ingrTemplate = (RelativeLayout) inflater.inflate(R.layout.ingredient_template, null);
                ImageView imageView = (ImageView) ingrTemplate.findViewById(R.id.ingredientImg);
                // Drawables and strings are looked up as "ingredient_" plus the global index.
                imageView.setBackgroundDrawable(ResourceHelper.loadDrawable("ingredient_" + String.valueOf(i), getActivity()));
                if (ingredientSelected) {
                    imageView.setImageResource(R.drawable.fridge_inside_ingredient_highlighted);
                } else {
                    imageView.setImageDrawable(null);
                }
                TextView textView = (TextView) ingrTemplate.findViewById(R.id.ingredientTxt);
                textView.setText(ResourceHelper.getLocalizedString("ingredient_" + String.valueOf(i), getActivity()));
                textView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
                // The listener receives the checked state as it was when this view was built.
                ingrTemplate.setOnClickListener(new FridgeIngredientClickListener(this, i, ingredientSelected));
                rowView.addView(ingrTemplate);
            }
        }

        // on last page show free text fields for manual ingredient entry
        if (pageIndex * 12 >= IngredientDictionary.ingredientNames.length) {
            for (int i = 0; i < 8; i++) {
                if (i % 2 == 0) {
                    // if i is integer multiplication of 2 create new row
                    rowView = new TableRow(getActivity());
                    rootTable.addView(rowView);
                }
                // add cell
                if (rowView != null) {
                    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.additional_ingredient_template, null);
                    ingredientFields[i] = (EditTextClearOnRightDrawableClick) layout.getChildAt(0);
                    ingredientFields[i].setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getActivity()));
                    // Ids 0 to 7 are the targets used by setNextFocusDownId in onStart.
                    ingredientFields[i].setId(i);
                    rowView.addView(layout);
                }
            }
        }
        return rootTable;
    }

    @Override
    public void onStop() {
        LOG.debug("onStop running for position {}", pageIndex);
        // remove text field change listeners
        if (pageIndex * 12 >= IngredientDictionary.ingredientNames.length) { // if we're on the last page
            for (int i = 0; i < 8; i++) {
                LOG.debug("Removing text change listener for EditText No {}", i);
                // Relies on onStart having created the watchers on this same page.
                ingredientFields[i].removeTextChangedListener(textWatchers[i]);
            }
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // setup free search fields
        if (pageIndex * 12 >= IngredientDictionary.ingredientNames.length) { // if we're on the last page
            for (int i = 0; i < 8; i++) {
                // add listener to EditTexts
                textWatchers[i] = new FridgeSearchTextWatcher(this, i);
                // restore from state after fragment restore
                if (((SearchInFridgeOrByCriteriaActivity) getActivity()).searchCriteria.extraIngredients.size() > i) {
                    ingredientFields[i].setText(((SearchInFridgeOrByCriteriaActivity) getActivity()).searchCriteria.extraIngredients.get(i));
                    ingredientFields[i].setVisibility(View.VISIBLE);
                } else if (((SearchInFridgeOrByCriteriaActivity) getActivity()).searchCriteria.extraIngredients.size() == i) {
                    ingredientFields[i].setVisibility(View.VISIBLE);
                    ingredientFields[i].setText("");
                }
                // let the down arrow in the pc soft keyboard work
                if (i > 0 && i < 8 && ingredientFields[i].getVisibility() == View.VISIBLE) {
                    ingredientFields[i - 1].setNextFocusDownId(i);
                }
                // Attached after setText, so restoring saved text does not fire the watcher.
                ingredientFields[i].addTextChangedListener(textWatchers[i]);
            }
        }
    }
}
