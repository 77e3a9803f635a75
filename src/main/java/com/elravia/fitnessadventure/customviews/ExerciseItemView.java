/*
 * Row view for a suggested exercise: bind shows the exercise name and one line with repetitions
 * and experience, both computed by RepetitionCalculation for the given user level.
 */
package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.utils.RepetitionCalculation;
import com.elravia.fitnessadventure.utils.ViewUtils;
import com.elravia.fitnessadventure.vo.ExerciseVO;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_suggested_exercise)
public class ExerciseItemView extends RelativeLayout{

	@ViewById
	TextView exerciseTitle;
	@ViewById
	TextView exerciseRepetitions;
	@ViewById
	CheckBox pickExerciseCheckBox;
	
	public ExerciseItemView(Context context) {
		super(context);
	}
	
	public void bind(ExerciseVO ex,int userLevel){
		
		exerciseTitle.setText(ex.getName());
		
		int exp = RepetitionCalculation.calculateExperience(ex,userLevel);
		double rep = RepetitionCalculation.calculateRepetitions(ex, userLevel);
		ViewUtils.showRepetitionInTextView(ex, exerciseRepetitions, rep, this);
		// ViewUtils writes the repetition text first and this line appends to whatever it left, so
		// the two calls must stay in this order; with exp 15 the suffix is ", EXP 15".
		exerciseRepetitions.setText(exerciseRepetitions.getText() + ", EXP " + exp);
		
	}

}
