/*
 * Row view for a custom exercise: bind writes the exercise name and experience points, then lets
 * ViewUtils fill the repetition text from the model.
 */
package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.models.CustomExercise;
import com.elravia.fitnessadventure.utils.ViewUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_custom_exercise)
public class CustomExerciseView extends RelativeLayout{

	@ViewById
	TextView txtTaskName;

	@ViewById
	TextView txtRepsCompleated;

	@ViewById
	TextView txtRepetitionsWithUnit;

	@ViewById
	TextView txtExpPoints;

	public CustomExerciseView(Context context) {
		super(context);
	}

	public void bind(CustomExercise model) {

		txtTaskName.setText(model.getExerciseName() + " ");
		// Concatenating with an empty string makes setText take a string; passing the int directly
		// would treat it as a resource id.
		txtExpPoints.setText(model.getExperiencePoints() + "");

		ViewUtils.showRepetitionInTextView(model, txtRepetitionsWithUnit, this);

	}
}
