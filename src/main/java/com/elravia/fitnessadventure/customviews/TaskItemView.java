/*
 * Row view for one exercise task on a level: bind marks it done or not with a check or close icon,
 * shows the exercise name and the experience for this level, and lets ViewUtils write the
 * repetition text. A repetitions-completed counter with its icon appears only for some tasks.
 */
package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.models.Exercise;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.utils.ViewUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_exercise_task)
public class TaskItemView extends RelativeLayout {

	@ViewById
	TextView txtTaskName;
	@ViewById
	ImageView imgDone;
	@ViewById
	TextView txtRepetitionsWithUnit;
	@ViewById
	TextView txtExpPoints;
	@ViewById
	ImageView imgRep;
	@ViewById
	TextView txtRepsCompleted;

	public TaskItemView(Context context) {
		super(context);
	}

	public void bind(UsersExerciseOnLevel model) {
		Exercise ex = model.getExercise();

		if (model.isExerciseDone()) {
			imgDone.setImageResource(R.drawable.ic_check);
		} else {
			imgDone.setImageResource(R.drawable.ic_close);
		}
		txtTaskName.setText(ex.getExerciseType().getExerciseName() + " ");
		txtExpPoints.setText(model.getExpOnLevel() + "");

		ViewUtils.showRepetitionInTextView(ex, txtRepetitionsWithUnit, this);

		// The counter shows only for a non-repeatable exercise whose repetition number is not 1;
		// e.g. number 3 shows it, while number 1 or any repeatable exercise hides both views. Each
		// branch sets both visibilities, so a reused view shows no leftover state.
		if (!ex.isRepeatable() && model.getRepetitionNumber() != 1) {
			imgRep.setVisibility(VISIBLE);
			txtRepsCompleted.setVisibility(VISIBLE);
			ViewUtils.showRepetitionsCompletionInTextView(model,txtRepsCompleted);
		} else {
			txtRepsCompleted.setVisibility(GONE);
			imgRep.setVisibility(GONE);
		}
	}
}
