/*
 * Runs the app's main screen: on creation it either shows the start info popup or checks whether
 * to offer a data update, then wires listeners to the four main buttons. Both choices are driven
 * by the injected preferences. "show_start_info" picks the branch. "data_update_question_ts" holds
 * the millisecond time the update question was last recorded. checkDataUpdateQuestion is reached
 * only when the popup is skipped. It shows a dialog whose button and cancel listeners receive this
 * activity. startDataUpdate and saveUpdateQuestionTime are protected final helpers that start the
 * update service and store the current time.
 */
package com.melsavia.prymat.activity;

import org.slf4j.Logger;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.prymat.R;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.service.DataUpdatingService;

import java.util.Date;
import java.util.List;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Main screen of the application.
 */
@ContentView(R.layout.main)
public class MainActivity extends RoboActivity {

    private final static Logger LOG = org.slf4j.LoggerFactory.getLogger(MainActivity.class);

    /**
     * Injected by RoboGuice before onCreate's body runs, so it is already set when the preference
     * checks happen.
     */
    @Inject
    SharedPreferences preferences;

    @InjectView(R.id.startInfo)
    View startInfoView;
    @InjectView(R.id.closeStartInfoButton)
    View closeStartInfoButton;
    @InjectView(R.id.closeClickContainer)
    View closeClickContainer;
    @InjectView(R.id.findIngredients)
    View findIngredientsButton;
    @InjectView(R.id.findRecipes)
    View findRecipesButton;
    @InjectView(R.id.seeMagazine)
    View seeMagazineButton;
    @InjectView(R.id.findFavourites)
    View findFavouritesButton;
    @InjectView(R.id.startInfoText)
    TextView startInfoText;
    @InjectView(R.id.startInfoDim)
    View startInfoDim;
    @InjectView(R.id.disableInitialInfo)
    CheckBox disableInitialInfoBox;
    @InjectView(R.id.fridgeDoor)
    View fridgeDoor;
    @InjectView(R.id.fridgeButtonsLayout)
    View fridgeButtonsLayout;

    /**
     * {@inheritDoc}
     * <p/>
     * Load main UI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Defaults to true, so the popup shows until "show_start_info" is stored as false; while
        // it shows, the update question is not checked in this call.
        if (preferences.getBoolean("show_start_info", true)) {
            this.startInfoView.setBackgroundResource(R.drawable.fridge_popup);
            Typeface font = ResourceHelper.loadTypeface("segoesc.ttf", this);
            this.startInfoText.setTypeface(font);
            this.startInfoView.setVisibility(View.VISIBLE);
            this.startInfoDim.setVisibility(View.VISIBLE);
            // The surrounding click area and the close button get different listeners, so tapping
            // outside and pressing the button can behave differently.
            this.closeClickContainer.setOnClickListener(new CloseStartInfoListener(this));
            this.closeStartInfoButton.setOnClickListener(new HideOverlayListener(this));

            this.disableInitialInfoBox.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", this));
            this.disableInitialInfoBox.setOnCheckedChangeListener(new StartInfoCheckedListener(this));
        } else {
            // Check if update is needed only if the start info will not be shown.
            checkDataUpdateQuestion();
        }

        this.findIngredientsButton.setOnClickListener(new TutorialStartListener(this));
        this.findRecipesButton.setOnClickListener(new MainSearchFridgeClickListener(this));
        this.findFavouritesButton.setOnClickListener(new MainSearchCriteriaClickListener(this));
        this.seeMagazineButton.setOnClickListener(new SeeMagazineListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the activity becomes visible, any animation left on the door view is dropped
        // and the buttons layout is made visible again.
        this.fridgeDoor.clearAnimation();
        this.fridgeButtonsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * On first run store the current time. Otherwise, if more than 24 hours have passed since
     * the question was last asked and there are updates, ask the user for a data update.
     */
    final void checkDataUpdateQuestion() {

        // 0L is the value returned when no timestamp is stored, and it is treated as the first
        // run.
        long lastUpdate = this.preferences.getLong("data_update_question_ts", 0L);

        if (lastUpdate == 0L) {
            // Save timestamp
            this.saveUpdateQuestionTime();
        } else {
            long now = new Date().getTime();

            // Elapsed milliseconds are divided by 86,400,000 to give days. For example, 36 hours
            // gives 1.5 and goes on to the update check, while exactly 24 hours gives 1.0, which
            // is not greater than 1.0, so nothing is asked.
            float timeDiff = (now - lastUpdate) / (24.0f * 3600 * 1000);

            if(timeDiff > 1.0f) {
                // Only the size of this list is used, and an empty list means no dialog.
                List<?> dates = DataUpdatingService.collectUpdateDates(this);

                if (dates.size() > 0) {
                    // More than 24 hours have passed since the question was last asked.

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setTitle(R.string.update_question_title);
                    builder.setMessage(R.string.update_question_text);
                    builder.setPositiveButton(R.string.update_question_positive,
                            new MainDialogOkClickListener(this));
                    builder.setNegativeButton(R.string.update_question_negative,
                            new MainDialogCancelClickListener(this));
                    // Back or an outside tap cancels the dialog, which routes to
                    // MainCancelListener instead of either button listener.
                    builder.setCancelable(true);
                    builder.setOnCancelListener(new MainCancelListener(this));

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }

    /**
     * Start data updating ASAP.
     */
    protected final void startDataUpdate() {
        // The intent targets the service class through the application context, so it is not tied
        // to this activity instance.
        Intent intent = new Intent(getApplicationContext(), DataUpdatingService.class);
        startService(intent);
    }

    protected final void saveUpdateQuestionTime() {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong("data_update_question_ts", new Date().getTime());
        // commit writes synchronously and returns a success flag that is ignored here.
        editor.commit();
    }

}
