/*
 * Implements the finder by gathering inputs for VOUtils.filterExercisesByClassAndDifficulty. These
 * are the manager's full exercise list, the logged-in character's class and level, that level's
 * experience threshold from UserLevelController, and every past exercise record of the user. The
 * instance is shared, and a logged-in user must exist when findNew runs.
 */
package com.elravia.fitnessadventure.controllers;

import android.content.Context;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;
import com.elravia.fitnessadventure.utils.VOUtils;
import com.elravia.fitnessadventure.vo.ExerciseVO;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class VONewExercisesFinder implements INewExercisesFinder {
    @Bean
    UserLevelController userLevelController;
    @Bean
    UsersExerciseOnLevelDao usersExerciseOnLevelDao;
    @Bean
    ApplicationManager applicationManager;
    @Bean
    UsersDao usersDao;
    @Pref
    SharedPreferencesUtils_ preferences;
    @RootContext
    Context context;

    public VONewExercisesFinder() {
    }

    /**
     * Which exercises are kept is decided inside VOUtils; this method only collects the arguments.
     * The threshold is computed for the character's current level, as in
     * checkIfUserCanBeOnAHeigherLevel.
     */
    @Override
    public List<ExerciseVO> findNew() {
        User loggedUser = applicationManager.getLoggedUser();
        List<UsersExerciseOnLevel> pastTasks = usersExerciseOnLevelDao.getAllUsersExercises(loggedUser);
        return VOUtils.filterExercisesByClassAndDifficulty(applicationManager.getExercises(),
                loggedUser.getUserCharacter().getUserClass(), loggedUser.getUserCharacter().getLevel(),
                userLevelController.calculateMaxExperienceOnLevel(loggedUser.getUserCharacter().getLevel()), pastTasks);
    }

}
