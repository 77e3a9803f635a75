/*
 * Level rules for a character. The experience needed to leave a level is EXP_POINTS_MULTIPLIER
 * times the level number. Setting any level resets health, max health and experience to fixed
 * defaults and saves the character. Assigning exercises creates per-level records through the DAO
 * and then saves the user. Dropping a level first deletes the exercise records of the current
 * level and the one below.
 */
package com.elravia.fitnessadventure.controllers;

import com.elravia.fitnessadventure.constants.Constants;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.DateUtilities;
import com.elravia.fitnessadventure.vo.ExerciseVO;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class UserLevelController {
    @Bean
    UsersExerciseOnLevelDao usersExerciseOnLevelDao;
    @Bean
    UsersDao usersDao;

    public UserLevelController() {
    }

    public boolean checkIfUserCanBeOnAHeigherLevel(User user) {
        // check if user has gained enough experience to get to the next level
        int maxExperienceOnLevel = calculateMaxExperienceOnLevel(user.getUserCharacter().getLevel());
        // At level 3 the threshold is 3 × EXP_POINTS_MULTIPLIER, and reaching it exactly is
        // enough.
        return user.getUserCharacter().getExperiencePoints() >= maxExperienceOnLevel;
    }

    public void increaseUsersLevel(User user) {
        // increase users level to higher level and set all stats at beginning
        setUsersLevel(user, user.getUserCharacter().getLevel() + 1);
    }

    /**
     * Only the character is saved here. setUsersLevelAndSave adds a save of the user record on
     * top.
     */
    public void setUsersLevel(User user, int level) {
        // set users level and reset all stats to their starting values
        com.elravia.fitnessadventure.models.Character userCharacter = user.getUserCharacter();
        int healthAfterIncreasingLevel = Constants.CHARACTER_DEFAULT_HEALTH_ON_NEW_LEVEL;
        userCharacter.setHealth(healthAfterIncreasingLevel);
        userCharacter.setMaxHealth(healthAfterIncreasingLevel);
        userCharacter.setExperiencePoints(Constants.CHARACTER_DEFAULT_EXPERIENCE_ON_NEW_LEVEL);
        userCharacter.setLevel(level);
        userCharacter.save();
    }
    
    public void setUsersLevelAndSave(User user, int level) {
        setUsersLevel(user, level);
        usersDao.saveUser(user);
    }

    public int calculateMaxExperienceOnLevel(int levelNumber) {
        return Constants.EXP_POINTS_MULTIPLIER * levelNumber;
    }

    public void setExercisesForUserLevel(User user, int level, List<ExerciseVO> exercisesVOs) {
        usersExerciseOnLevelDao.createUserExerciseListForLevelFromExercisesVO(user, DateUtilities.getCurrentDate(), exercisesVOs);
        usersDao.saveUser(user);
        return;
    }

    public void setExercisesForFirstLevel(User user, int levelNumber, List<ExerciseVO> exercisesVOs) {
        usersExerciseOnLevelDao.createUserExerciseForFirstLevel(user, levelNumber, DateUtilities.getCurrentDate(), exercisesVOs);
        usersDao.saveUser(user);
    }

    /**
     * A level-1 character is left untouched because the new level would be 0. Records are removed
     * before the level is lowered, because the removal reads the current level from the character;
     * reversing the order would delete the wrong levels. Persistence happens through the character
     * save in setUsersLevel.
     */
    public void decreaseUsersLevelAndSave(User user){
        int newLevel = user.getUserCharacter().getLevel() - 1;
        if(newLevel > 0){
            removeAllExerciesFromLevelsWhenPunishing(user);
            setUsersLevel(user, newLevel);
        }
    }
    
    private void removeExercisesFromLevel(User user, int levelNumber) {
        usersExerciseOnLevelDao.removeUsersTasksFromLevel(user, levelNumber);
    }

    /**
     * Removes the current level's records and, when the level is above 1, those of the level
     * below, so level 0 is never touched.
     */
    private void removeAllExerciesFromLevelsWhenPunishing(User user){
        int currentLevel = user.getUserCharacter().getLevel();
        removeExercisesFromLevel(user, currentLevel);
        if(currentLevel > 1){
            removeExercisesFromLevel(user, currentLevel - 1);
        }
    }
}
