/*
 * Single-instance controller for user rules. It picks starting exercises for a class and decides
 * whether an inactive user is due a penalty. It applies that penalty as lost health or a lost
 * level, and it groups the user's finished exercise records by level. Dates come from the user and
 * the exercise-record DAO, exercises come from the manager, and level drops are delegated to
 * UserLevelController. punishUser runs no eligibility test of its own, which is the job of
 * shouldUserBePunishedForNotDoingAnyExercises.
 */
package com.elravia.fitnessadventure.controllers;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.constants.Constants;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.utils.DateUtilities;
import com.elravia.fitnessadventure.utils.VOUtils;
import com.elravia.fitnessadventure.vo.ExerciseVO;
import com.elravia.fitnessadventure.vo.PastLevelVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class UserController {
    @Bean
    UsersDao usersDao;
    @Bean
    ApplicationManager applicationManager;
    @Bean
    UsersExerciseOnLevelDao usersExerciseOnLevelDao;
    @Bean
    UserLevelController userLevelController;

    public UserController() {
    }

    /**
     * Starting exercises are those of the given class, narrowed to difficulty 1.
     */
    public List<ExerciseVO> getUsersFirstExercises(ModelConstants.UserClass userClass) {
        ArrayList<ExerciseVO> exerciseVOs = applicationManager.getExercises();
        ArrayList<ExerciseVO> exercises = VOUtils.filterExercisesByClass(userClass, exerciseVOs);
        return VOUtils.filterExercisesByDifficulty(1, exercises);
    }

    /**
     * Returns false for a null user or one with no last login date. Otherwise both tests must
     * pass: the time test passes if either the punishment date or the login date is older than the
     * passive period. Because of that, a recent punishment does not block a new one when the last
     * login is old. Having no exercise record at all counts as inactive.
     */
    public boolean shouldUserBePunishedForNotDoingAnyExercises(User user) {
        boolean punish = false;
        if(user != null && user.getLastLoginDate() != null){
            Date today = DateUtilities.getCurrentDate();
            Date lastDoneExerciseDate = usersExerciseOnLevelDao.getUsersLastDoneExerciseDate(user);
            // only when the last punishment or the last login is more than 2 days old
            if((user.getLastPunishmentDate() != null && DateUtilities.getDifferenceBeetwenDatesInDays(user.getLastPunishmentDate(), today) > Constants.PASSIVE_DAYS_NUMBER_FOR_PENALTY) 
                    || (user.getLastLoginDate() != null && DateUtilities.getDifferenceBeetwenDatesInDays(user.getLastLoginDate(), today) > Constants.PASSIVE_DAYS_NUMBER_FOR_PENALTY)){
                // and no exercise has been done within the last 2 days
                if (lastDoneExerciseDate == null || DateUtilities.getDifferenceBeetwenDatesInDays(lastDoneExerciseDate, today) > Constants.PASSIVE_DAYS_NUMBER_FOR_PENALTY) {
                    punish = true;
                }
            }
        }
        return punish;
    }

    public boolean punishUser(User user) {
        boolean levelLost = false;
        Date today = DateUtilities.getCurrentDate();
        // 5 penalty points for every full 2 passive days
        long penaltyPoints = DateUtilities.getDifferenceBeetwenDatesInDays(user.getLastPunishmentDate() == null ? user.getLastLoginDate() : user.getLastPunishmentDate(), today) / Constants.PASSIVE_DAYS_NUMBER_FOR_PENALTY * Constants.PENALTY_POINTS_FOR_EVERY_PASSIVE_PERIOD;
        int newHealthPoints = user.getUserCharacter().getHealth() - (int)penaltyPoints;
        // The new punishment date is set in every case, but saveUser is called only in the health
        // branch below.
        user.setLastPunishmentDate(DateUtilities.getCurrentDate());
        // we well punish this user
        if(newHealthPoints > 0){
            user.getUserCharacter().setHealth(newHealthPoints);
            usersDao.saveUser(user);
        } else if(user.getUserCharacter().getLevel() > 1){
            userLevelController.decreaseUsersLevelAndSave(user);
            levelLost = true;
        }
        return levelLost;
    }

    /**
     * Keys are level numbers. A record counts when it is done, or when its exercise is not
     * repeatable and has at least one completed repetition. Levels with no qualifying record get
     * no entry, and tasks keep the DAO's list order.
     */
    public Map<Integer, PastLevelVO> createExercisesHistory(User user) {
        Map<Integer, PastLevelVO> historyResult = new HashMap<Integer, PastLevelVO>();
        
        List<UsersExerciseOnLevel> usersExercises = usersExerciseOnLevelDao.getAllUsersExercises(user);
        
        PastLevelVO historyForLevel;
        int exerciseLevel;
        for(UsersExerciseOnLevel exercise : usersExercises){
            if(exercise.isExerciseDone() || (!exercise.getExercise().isRepeatable() && exercise.getRepetitionsCompleated() > 0)){
                exerciseLevel = exercise.getLevelNumber();
                historyForLevel = historyResult.get(exerciseLevel);
                if(historyForLevel == null){
                    historyForLevel = new PastLevelVO(exerciseLevel);
                    // The boxed key equals the autoboxed key used by get above, so later records
                    // for the same level land in this same entry.
                    historyResult.put(new Integer(exerciseLevel), historyForLevel);
                }
                historyForLevel.getDoneTasks().add(exercise);
            }
        }
        return historyResult;
    }

}
