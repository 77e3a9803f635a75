/*
 * Lets the user define a custom exercise by name, difficulty and repetitions, then creates it and
 * adds it to their exercises for today once they confirm. The create button checks the name and
 * repetition count, builds a summary and shows a yes/no dialog. The yes executor loads the user
 * from preferences, stores the custom exercise, adds it to the user's exercises and swaps back to
 * the tasks screen.
 */
package com.elravia.fitnessadventure.fragments;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.dao.CustomExerciseDao;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao;
import com.elravia.fitnessadventure.models.CustomExercise;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.DateUtilities;
import com.elravia.fitnessadventure.utils.DialogsUtils;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;
import com.elravia.fitnessadventure.utils.VOUtils;
import com.elravia.fitnessadventure.utils.executors.ITaskExecutor;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_exercise_creator)
public class ExerciseCreatorFragment extends Fragment {

	@ViewById(R.id.creatingExerciseNameField)
	EditText nameField;
	@ViewById(R.id.creatingExerciseDifficultyBar)
	SeekBar difficultyBar;
	@ViewById(R.id.createExerciseRepetitionsField)
	EditText repetitionsField;
	@ViewById
	Button createExerciseButton;
	
	@Pref
	SharedPreferencesUtils_ preferences;
	
	@Bean
	UsersDao usersDao;
	@Bean
	CustomExerciseDao customExDao;
	@Bean
	UsersExerciseOnLevelDao usersExerciseOnLevelDao;
	
	@AfterViews
	public void init(){
		// With a maximum of 2 the bar has three positions, 0 to 2, which match the easy, medium
		// and hard cases below.
		difficultyBar.setMax(2);
		// The bar starts at 0, so this step moves it to 1 and medium is preselected.
		difficultyBar.incrementProgressBy(1);
			setHasOptionsMenu(false);			
		
	}
	
	@Click(R.id.createExerciseButton)
	void createExerciseClicked() {
		
		String exerciseName = nameField.getText().toString();
		// An empty repetitions field counts as zero repetitions
		String repetitionsText = repetitionsField.getText().toString();
		// Text that is not an int counts as zero repetitions as well.
		int repetitionsValue;
		try {
			repetitionsValue = repetitionsText.isEmpty() ? 0 : Integer.parseInt(repetitionsText);
		} catch (NumberFormatException e) {
			repetitionsValue = 0;
		}
		
		// The name is checked first, so a blank name with zero repetitions shows only the name
		// toast.
		if (exerciseName.isEmpty()) {
			makeAToast(R.string.creating_exercise_blank_name_toast);
		} else if (repetitionsValue == 0) {
			makeAToast(R.string.creating_exercise_repetition_0_toast);
		} else {
		
			StringBuilder popUpMessage = new StringBuilder();
		
			// The summary has three lines: the name, the level word, and the repetitions as typed.
			popUpMessage.append(nameField.getText() + "\n");
			popUpMessage.append(getString(R.string.creating_exercise_level_summary) + " ");
	
			// The bar's maximum of 2 keeps its progress within these three cases, so a level word
			// is always appended.
			switch (difficultyBar.getProgress()) {
			case 0:
				popUpMessage.append(getString(R.string.creating_exercise_easy));
				break;
			case 1:
				popUpMessage.append(getString(R.string.creating_exercise_medium));
				break;
			case 2:
				popUpMessage.append(getString(R.string.creating_exercise_hard));
				break;
			}
					
			popUpMessage.append("\n");
			popUpMessage.append(getString(R.string.creating_exercise_repetitions_summary) + " " + repetitionsField.getText() + "\n");
			
			// The no branch is given null.
			DialogsUtils.displayYesNoDialog(getActivity(), popUpMessage.toString(), new CreateTaskExecutor(), null);
		}
		
		
	}

	private void makeAToast(int stringID) {
		Toast.makeText(getActivity(), stringID, Toast.LENGTH_LONG).show();
	}
	
	private class CreateTaskExecutor implements ITaskExecutor {

		@Override
		public void execute() {
			User user = usersDao.getUserById(preferences.loggedUserID().get());
			// The third argument is the bar position plus one, times ten: easy gives 10, medium 20
			// and hard 30. Repetitions are parsed again from the field; the check before the
			// dialog is what keeps this parse from throwing.
			CustomExercise customExercise = customExDao.createCustomExercise(nameField.getText()+"",user,
					(difficultyBar.getProgress() + 1) * 10, 
					VOUtils.chooseDifficulty(user.getUserCharacter().getLevel()), 
					user.getUserCharacter().getUserClass(), 
					Integer.parseInt(repetitionsField.getText()+""));
			// The new custom exercise is also added to the user's exercises, dated today.
			usersExerciseOnLevelDao.createUserExerciseOnLevelFromCustomExercise(user,customExercise,DateUtilities.getCurrentDate());
		
			// The tasks screen replaces the creator only after a confirmed save.
			FragmentUtils.swapFragment(new TasksFragment_(), getActivity().getSupportFragmentManager(), "fragment_tasks");
		}
		
	}
	
}
