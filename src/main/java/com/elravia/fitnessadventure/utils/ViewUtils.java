package com.elravia.fitnessadventure.utils;

import android.view.View;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.models.CustomExercise;
import com.elravia.fitnessadventure.models.Exercise;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.vo.ExerciseVO;

/**
 * ViewUtils is class which help you display your data in text view.
 */
public class ViewUtils {

	/**
	 * Displays information of exercise group. If repetition unit of given
	 * exercise equals NUMBER showRepetitionInTextView will automatically use
	 * form "1 i.e. number" or "x numbers".
	 * 
	 * @param ex - exercise with information about repetition base and units.
	 * @param textview - to which given information will be set.
	 * @param view - needed for displaying correct terms i.e. number or numbers.
	 * 				 (code change needed here, for some languages)
	 */
	public static void showRepetitionInTextView(Exercise ex, TextView textview,
			View view) {
		double repbase = ex.getRepetitionBase();
		// Any unit other than Number is appended by its string form, with no choice between
		// singular and plural.
		if (ex.getRepetitionUnit() != ModelConstants.ExerciseUnit.Number) {
			textview.setText(StringUtilities.formattedDouble(repbase) + " "+ ex.getRepetitionUnit());
		} else {
			// This is an exact double comparison: only a base of exactly 1 takes number_one, while
			// 0, 0.5 or 2 take number_many. The view is used only to reach its resources.
			String number = (ex.getRepetitionBase() != 1)? view.getResources().getString(R.string.number_many) 
														 : view.getResources().getString(R.string.number_one);
			textview.setText(StringUtilities.formattedDouble(repbase) + " " + number);
		}
	}
	
	/**
	 * Displays information of exercise group. If repetition unit of given
	 * exercise equals NUMBER showRepetitionInTextView will automatically use
	 * form "1 i.e.number" or "x numbers".
	 * 
	 * @param ex - exercise with information about repetition base and units.
	 * @param textview - to which given information will be set.
	 * @param view - needed for displaying correct terms i.e. number or numbers.
	 * 				 (code change needed here, for some languages)
	 */
	public static void showRepetitionInTextView(ExerciseVO ex, TextView textview,
			View view) {
		double repbase = ex.getRepetitionBase();
		if (ex.getRepetitionUnit() != ModelConstants.ExerciseUnit.Number) {
			textview.setText(StringUtilities.formattedDouble(repbase) + " "+ ex.getRepetitionUnit());
		} else {
			// This follows the same rule as the Exercise overload; the base is a double here, so
			// only 1.0 picks the singular form.
			String number = (ex.getRepetitionBase() != 1)? view.getResources().getString(R.string.number_many) 
														 : view.getResources().getString(R.string.number_one);
			textview.setText(StringUtilities.formattedDouble(repbase) + " " + number);
		}
	}
	
	/**
	 * Displays information of exercise group. If repetition unit of given
	 * exercise equals NUMBER showRepetitionInTextView will automatically use
	 * form "1 i.e. number" or "x numbers".
	 * 
	 * @param ex - exercise with information about repetition units.
	 * @param textview - to which given information will be set.
	 * @param rep - repetition value to display.
	 * @param view - needed for displaying correct terms i.e. number or numbers.
	 * 				 (code change needed here, for some languages)
	 */
	public static void showRepetitionInTextView(ExerciseVO ex, TextView textview, double rep,
			View view) {
		// The shown value comes from rep, not from the exercise, which supplies only the unit; the
		// singular or plural choice also follows rep.
		if (ex.getRepetitionUnit() != ModelConstants.ExerciseUnit.Number) {
			textview.setText(StringUtilities.formattedDouble(rep) + " "+ ex.getRepetitionUnit());
		} else {
			String number = (rep != 1) ? view.getResources().getString(R.string.number_many) 
									   : view.getResources().getString(R.string.number_one);
			textview.setText(StringUtilities.formattedDouble(rep) + " " + number);
		}
	}
	
	/**
	 * Displays information of exercise group. If repetition unit of given
	 * exercise equals NUMBER showRepetitionInTextView will automatically use
	 * form "1 i.e. number" or "x numbers".
	 * 
	 * @param ex - exercise with information about repetition base and units.
	 * @param textview - to which given information will be set.
	 * @param view - needed for displaying correct terms i.e. number or numbers.
	 * 				 (code change needed here, for some languages)
	 */
	public static void showRepetitionInTextView(CustomExercise ex, TextView textview,
			View view) {
		double repbase = ex.getRepetitionBase();
		if (ex.getRepetitionUnit() != ModelConstants.ExerciseUnit.Number) {
			textview.setText(StringUtilities.formattedDouble(repbase) + " "+ ex.getRepetitionUnit());
		} else {
			// CustomExercise follows the same rule: singular only when the base equals 1 exactly.
			String number = (ex.getRepetitionBase() != 1)? view.getResources().getString(R.string.number_many) 
														 : view.getResources().getString(R.string.number_one);
			textview.setText(StringUtilities.formattedDouble(repbase) + " " + number);
		}
	}
	
	/**
	 * Displays information about how many times exercise was compeated.
	 * 
	 * @param task - which will have information about how many times it was
	 * 					 compeated.
	 * @param textview - to which information will be set.
	 */
	public static void showRepetitionsCompletionInTextView(UsersExerciseOnLevel task, TextView textview) {
		// The completed count goes through String.valueOf and the target through formattedDouble,
		// joined by a slash; 3 completed of 10 shows 3, a slash, then the formatted 10.
		textview.setText(String.valueOf(task.getRepetitionsCompleated()) 
				+ "/" + StringUtilities.formattedDouble(task.getRepetitionNumber()));
	}
}
