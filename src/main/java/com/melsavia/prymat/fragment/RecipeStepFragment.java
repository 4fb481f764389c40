/*
 * One step page: a step's one-based title, the total step count, a scrollable description and,
 * when the step has a photo URL, the photo, loaded at a size chosen from the heap limit. On
 * phones, descriptionHidden and photosVisible track whether the description has been raised above
 * the photo or put away. setDescriptionVisible and toggleDescription update those flags, the label
 * text and the layout together.
 */
package com.melsavia.prymat.fragment;

import org.slf4j.Logger;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.lib.android.cache.ImageLoader;
import com.melsavia.prymat.R;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.h.gradients.GradientFactory;
import com.melsavia.prymat.entity.RecipeStep;

import java.net.URI;

import roboguice.fragment.RoboFragment;

/**
 * The system recreates the fragment through the no-argument constructor, which leaves step and
 * stepCount null. That is why each use of step below checks it first.
 */
@SuppressLint("ValidFragment")
public class RecipeStepFragment extends RoboFragment {

	private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(RecipeStepFragment.class);

	/**
	 * Requested photo size; these fields are static, so once a low-memory device lowers them to
	 * 300x200, every later page in the process keeps the smaller size.
	 */
	private static int photoWidth = 480;
	private static int photoHeight = 320;
	private RecipeStep step;
	private Integer stepCount;

	private static int densityFactor = 1;

	@Inject
	ImageLoader imageLoader;

	private ImageView stepImage;

	TextView showPicturesView;

	private RelativeLayout pageContainer;

	private boolean loaded = false;

	LinearLayout descriptionLayout;

	boolean photosVisible = false;

	public RecipeStepFragment() {
		super();
	}

	public RecipeStepFragment(final RecipeStep step, final int stepCount) {
		super();
		this.step = step;
		this.stepCount = stepCount;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.recipe_one_step_page,
				null);
		Typeface tf;

		// smaller step photos on devices with little memory
		ActivityManager am = (ActivityManager) getActivity().getSystemService(
				Context.ACTIVITY_SERVICE);
		// getMemoryClass is the app's heap limit in megabytes; at 32 or less, e.g. 24, requests
		// drop from 480x320 to 300x200.
		int memory = am.getMemoryClass();

		if (memory <= 32) {
			photoWidth = 300;
			photoHeight = 200;
		}

		tf = ResourceHelper.loadTypeface("Museo700-Regular_0.otf",
				getActivity());

		final TextView stepTitle = (TextView) rootView
				.findViewById(R.id.stepTitleFirstPart);
		if (stepTitle != null && step != null) {

			stepTitle.setTypeface(tf);

			// One-based: step.number 2 is titled step 3.
			stepTitle.setText(getString(R.string.recipeStepTitle,
					step.number + 1));
		}

		final TextView stepTitleSecond = (TextView) rootView
				.findViewById(R.id.stepTitleSecondPart);
		if (stepTitleSecond != null && step != null) {

			stepTitleSecond.setTypeface(tf);

			// The recipe's step count is filled into the second part of the title.
			stepTitleSecond.setText(getString(R.string.recipeStepTitleSecondPart,
					stepCount));
		}

		final TextView stepDescription = (TextView) rootView
				.findViewById(R.id.stepDescription);
		if (stepDescription != null && step != null) {

			stepDescription.setTypeface(ResourceHelper.loadTypeface(
					"Museo500-Regular_0.otf",
					getActivity()));

			stepDescription.setText(step.description);

			// make the description scrollable
			stepDescription.setMovementMethod(new ScrollingMovementMethod());

			// Only a step with a photo has a description layout to toggle.
			if (!org.apache.commons.lang.StringUtils.isEmpty(step.photoUrl)) {
				stepDescription
						.setOnClickListener(new RecipeStepClickListenerOne(this));
			}
		}

		// Reset on each view build, since the fragment object and its fields can outlive an
		// earlier view.
		photosVisible = false;

		final View stepImageProgress = rootView
				.findViewById(R.id.imageProgress);

		if (step != null && !org.apache.commons.lang.StringUtils.isEmpty(step.photoUrl)) {

			// stepImage, showPicturesView, pageContainer and descriptionLayout are set only on
			// this branch, so setDescriptionVisible and toggleDescription need a page whose step
			// has a photo.
			stepImage = (ImageView) rootView.findViewById(R.id.recipeStepPhoto);

			// The placeholders become w480 and h320, or w300 and h200 after the low-memory
			// reduction, and m#mode# becomes mf.
			URI uri = URI.create(step.photoUrl
					.replace("w#width#", "w" + photoWidth)
					.replace("h#height#", "h" + photoHeight)
					.replace("m#mode#", "mf"));

			imageLoader.load(
					stepImage,
					uri, null, stepImageProgress, true);

			showPicturesView = (TextView) rootView
					.findViewById(R.id.showPictures);

			pageContainer = (RelativeLayout) rootView
					.findViewById(R.id.stepPageContainer);

			pageContainer
					.setOnClickListener(new RecipeStepClickListenerTwo(this));

			descriptionLayout = (LinearLayout) rootView
					.findViewById(R.id.recipeStepDescriptionLayout);

			showPicturesView.setTypeface(tf);

			// Fills the label text with a gradient between two greys made by GradientFactory.
			@SuppressWarnings("deprecation")
			Shader showPicturesViewShader = GradientFactory.createGradient(
					Color.rgb(245, 245, 245),
					Color.rgb(187, 187, 187));

			showPicturesView.getPaint().setShader(showPicturesViewShader);

			// On a phone this call leaves the layout's visibility as inflated, sets
			// descriptionHidden and clears photosVisible; a tablet instead starts with
			// descriptionHidden false and photosVisible true.
			if (!getResources().getBoolean(R.bool.isTablet)) {
				setDescriptionVisible(true);
			} else {
				descriptionHidden = false;
				photosVisible = true;
			}

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);

			switch (displaymetrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				densityFactor = 2;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				densityFactor = 2;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				densityFactor = 1;
				break;
			}

		} else {
			// With no photo nothing will finish loading, so the progress view is hidden now.
			stepImageProgress.setVisibility(View.GONE);
		}

		return rootView;

	}

	/**
	 * Starts true; on a phone it means the description has not yet been raised with bringToFront,
	 * and toggleDescription clears it when it raises it.
	 */
	boolean descriptionHidden = true;

	@SuppressLint("NewApi")
	final void setDescriptionVisible(final boolean showDescription) {

		// Hides the layout when asked to hide, and on any tablet; a phone asked to show only sets
		// descriptionHidden and leaves visibility alone. Every call sets the label to the
		// showDescription text and clears photosVisible.
		if (!showDescription || getResources().getBoolean(R.bool.isTablet)) {
			descriptionLayout.setVisibility(View.GONE);
		} else {
			descriptionHidden = true;
		}
		showPicturesView.setText(getText(R.string.showDescription));
		photosVisible = false;
	}

	// switches between the step description and the step photo
	static void toggleDescription(final RecipeStepFragment fragment) {
		// A visible, not-hidden description is put away. Otherwise, a phone with descriptionHidden
		// set raises the layout above the photo by drawing order, not visibility, and any other
		// case makes it visible. So on a phone after onCreateView the first toggle raises it and
		// clears descriptionHidden, and, if the layout is visible, the next toggle hides it.
		if (fragment.descriptionLayout.getVisibility() == View.VISIBLE
				&& !fragment.descriptionHidden) {
			fragment.setDescriptionVisible(false);
		} else {
			if (fragment.descriptionHidden
					&& !fragment.getResources().getBoolean(R.bool.isTablet)) {
				fragment.descriptionLayout.bringToFront();
				fragment.descriptionLayout.invalidate();
				fragment.descriptionHidden = false;
			} else {
				fragment.descriptionLayout.setVisibility(View.VISIBLE);
			}
			fragment.showPicturesView.setText(fragment.getText(R.string.showPhotos));
			fragment.photosVisible = true;
		}
	}

}
