/*
 * Lets the logged-in user tick exercises for their current level, and unlocks the submit button
 * only once the experience they add up to reaches the level's threshold. init loads the user from
 * the stored user id and seeds a running experience sum from the value the DAO returns for this
 * user and level. It then installs a click listener that keeps chosenExercises and that sum in
 * step with each checkbox. Submitting saves chosenExercises under the current date, then replaces
 * this screen with either the story plot or the task list, depending on the level.
 */
package com.elravia.fitnessadventure.fragments.extras;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.MainActivity;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.adapters.CheckboxListAdapter;
import com.elravia.fitnessadventure.constants.Constants;
import com.elravia.fitnessadventure.controllers.PlotController;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao;
import com.elravia.fitnessadventure.factories.PlotFragmentFactory;
import com.elravia.fitnessadventure.fragments.PlotFragment_;
import com.elravia.fitnessadventure.fragments.TasksFragment_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.DateUtilities;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.elravia.fitnessadventure.utils.RepetitionCalculation;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;
import com.elravia.fitnessadventure.vo.ExerciseVO;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_pick_exercises)
public class PickExerciseFragment extends Fragment {

    @ViewById
    Button submitExercisesList;
    @ViewById
    TextView levelTxt;
    @ViewById
    ListView exercisesToPickList;

    @Bean
    CheckboxListAdapter adapter;
    @Bean
    UsersDao usersDao;
    @Bean
    PlotController plotController;
    @Bean
    ApplicationManager applicationManager;
    @Bean
    UsersExerciseOnLevelDao usersExerciseOnLevelDao;

    @Pref
    SharedPreferencesUtils_ preferences;

    /**
     * Running experience total, seeded in init and changed by every toggle. It is an int, so the
     * compound assignments below truncate each added or subtracted double to a whole number.
     */
    private int exercisesXpSum;
    private User user;
    private ArrayList<ExerciseVO> chosenExercises;

    @AfterViews
    void bindAdapter() {
        exercisesToPickList.setAdapter(adapter);
    }

    @AfterViews
    public void init() {

        chosenExercises = new ArrayList<ExerciseVO>();
        user = usersDao.getUserById(preferences.loggedUserID().get());

        int level = user.getUserCharacter().getLevel();
        exercisesXpSum = usersExerciseOnLevelDao.countExOnLevel(user,level);
        // The unlock threshold grows linearly with level: at level 3 it is three times
        // Constants.EXP_POINTS_MULTIPLIER.
        int userLevelMaxExperience = user.getUserCharacter().getLevel() * Constants.EXP_POINTS_MULTIPLIER;

        exercisesToPickList.setOnItemClickListener(new ExercisesOnClickListener(userLevelMaxExperience));
        levelTxt.setText(this.getResources().getString((R.string.profile_LVL)) + "  " + level);
        // The button is disabled here even when the seeded sum already meets the threshold; only a
        // list click re-evaluates it.
        submitExercisesList.setEnabled(false);
    }

    private class ExercisesOnClickListener implements AdapterView.OnItemClickListener{

        int userLevelMaxExperience;

        public ExercisesOnClickListener(int userLevelMaxExperience) {
            this.userLevelMaxExperience = userLevelMaxExperience;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            CheckBox cb = (CheckBox) view.findViewById(R.id.pickExerciseCheckBox);
            // The row click, not the checkbox itself, flips the state, so the branch below reads
            // the new state.
            cb.setChecked(!cb.isChecked());
            ExerciseVO ex = adapter.getItem(position);

            if(cb.isChecked()){
                chosenExercises.add(ex);
                exercisesXpSum += calculatedExperience(ex);

            } else{
                // remove drops the first entry equal to ex, undoing the add made by the matching
                // earlier click.
                chosenExercises.remove(ex);
                exercisesXpSum -= calculatedExperience(ex);
            }
            // Re-checked after every toggle, so unticking an item can disable the button again.
            if(exercisesXpSum >= userLevelMaxExperience){
                submitExercisesList.setEnabled(true);
            } else {
                submitExercisesList.setEnabled(false);
            }
        }

        private double calculatedExperience(ExerciseVO ex) {
            // Repeatable exercises count their experience once, and others count it per
            // repetition. If calculateExperience gives 4 and calculateRepetitions gives 10 at this
            // level, a repeatable exercise adds 4 and a non-repeatable one adds 40.
            return ex.isRepeatable() ? RepetitionCalculation.calculateExperience(ex, user.getUserCharacter().getLevel()) : RepetitionCalculation.calculateExperience(ex, user.getUserCharacter().getLevel()) * RepetitionCalculation.calculateRepetitions(ex, user.getUserCharacter().getLevel());
        }
    }

    @Click
    void submitExercisesList(){
        MainActivity activity = (MainActivity) getActivity();
        activity.redrawAdapter();
        // Persists the list built up by the click listener for this user and the current date,
        // before the screen is swapped.
        usersExerciseOnLevelDao.createUserExerciseListForLevelFromExercisesVO(user, DateUtilities.getCurrentDate(), chosenExercises);

        if(isItTimeToShowPlot()){
            PlotFragment_ plotFragment= PlotFragmentFactory.createPlotFragment(plotController.getUsersPlot(applicationManager.getLoggedUser()), true);
            FragmentUtils.swapFragment(plotFragment, getActivity().getSupportFragmentManager(), "fragment_plot");
        } else {
            FragmentUtils.swapFragment(new TasksFragment_(), getActivity().getSupportFragmentManager(), "fragment_tasks");

        }
    }

    private boolean isItTimeToShowPlot() {
        // The plot is shown only at every fifth level up to 30: level 15 gives true, 16 gives
        // false, and 35 gives false even though it is a multiple of five.
        return user.getUserCharacter().getLevel() % 5 == 0 && user.getUserCharacter().getLevel() <= 30;
    }
}
