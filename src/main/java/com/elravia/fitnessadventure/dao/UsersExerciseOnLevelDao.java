/*
 * Persists and queries each user's per-level exercise assignments (UsersExerciseOnLevel rows)
 * through ActiveAndroid, and resolves or creates the underlying Exercise rows through the injected
 * ExercisesDao. Each bulk create or transfer method opens a transaction via DatabaseManager and
 * marks it successful only after all of its rows are saved. It then ends the transaction in a
 * finally block, so a failure part way through leaves none of that batch stored. All new
 * assignments except restored ones go through createUsersExerciseOnLevel, which stores the
 * remaining repetitions and resets the completed count. The query methods filter by user id and,
 * where given, by level number.
 */
package com.elravia.fitnessadventure.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.elravia.fitnessadventure.constants.Constants;
import com.elravia.fitnessadventure.db.DatabaseManager;
import com.elravia.fitnessadventure.models.CustomExercise;
import com.elravia.fitnessadventure.models.Exercise;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.utils.RepetitionCalculation;
import com.elravia.fitnessadventure.vo.ExerciseOnLevelVO;
import com.elravia.fitnessadventure.vo.ExerciseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class UsersExerciseOnLevelDao {

    /**
     * Assigned by the generated UsersExerciseOnLevelDao_ in init_; every method that looks up or
     * creates Exercise rows depends on it.
     */
    @Bean
    ExercisesDao exercisesDao;

    /**
     * Stores the repetitions still left to do as the planned number and starts the completed count
     * at 0; for example, 12 planned with 5 completed is saved as 7 planned and 0 completed.
     */
    public UsersExerciseOnLevel createUsersExerciseOnLevel(User user, int levelNumber, Exercise exercise, Date addedDate,
                                                           double repetitionNumber, int repetitionsCompleated, int exp, Date doneDate) {
        UsersExerciseOnLevel entity = new UsersExerciseOnLevel(user, levelNumber, exercise, addedDate,
                repetitionNumber - repetitionsCompleated, 0, exp, doneDate);
        entity.save();
        return entity;
    }

    /**
     * Unlike createUsersExerciseOnLevel, this keeps the planned and completed counts exactly as
     * given, so restored data is saved without the subtraction.
     */
    public UsersExerciseOnLevel recreateUsersExerciseOnLevelFromParsedData(User user, int levelNumber, Exercise exercise, Date addedDate,
                                                           int repetitionNumber, int repetitionsCompleted, int exp, Date doneDate) {
        UsersExerciseOnLevel entity = new UsersExerciseOnLevel(user, levelNumber, exercise, addedDate,
                repetitionNumber, repetitionsCompleted, exp, doneDate);
        entity.save();
        return entity;
    }

    //TODO: do sprawdzenia - czy dobrze zostaja updatowane exercisy w przypadku modyfikacji - dla wielu użytkowników
    public void createUserExerciseListForLevelFromExercisesVO(User user, Date addedDate, List<ExerciseVO> exercises) {
        // All assignments in this batch use the user's current level, both for the Exercise lookup
        // and for scaling repetitions and experience.
        int level = user.userCharacter.getLevel();
        // If any save throws before setTransactionSuccessful, the finally block ends the
        // transaction without the success flag, and the whole batch is rolled back.
        DatabaseManager.beginTransaction();
        try {
            // TODO przydałoby jetszcze sprawdzić, czy dane zadanie nie występuje już na tym poziomie
            for (ExerciseVO ex : exercises) {
                final Exercise exercise;
                // Reuses the first Exercise already stored for this id and level and creates one
                // only when none exists, so repeated calls do not add further Exercise rows for
                // the same level.
                if (exercisesDao.getExerciseByIdAndLevel(ex.getId(), level).size() == 0) {
                    exercise = exercisesDao.createExercise(ex, level);
                } else {
                    exercise = exercisesDao.getExerciseByIdAndLevel(ex.getId(), level).get(0);
                }
                // RepetitionCalculation derives both the planned repetitions and the experience
                // from the VO and the level; 0 completed and a null done date leave the assignment
                // open.
                createUsersExerciseOnLevel(user, level, exercise, addedDate, RepetitionCalculation
                        .calculateRepetitions(ex, level), 0, RepetitionCalculation
                        .calculateExperience(ex, level), null);
            }

            DatabaseManager.setTransactionSuccessful();
        } finally {
            DatabaseManager.commitTransaction();
        }
    }

    public void createUserExerciseListForLevelFromExerciseOnLevelVO(User user, ArrayList<ExerciseOnLevelVO> exercises) {
        DatabaseManager.beginTransaction();
        try {
            // TODO przydałoby jetszcze sprawdzić, czy dane zadanie nie występuje już na tym poziomie
            for (ExerciseOnLevelVO ex : exercises) {
                // Entries whose exercise id has no stored Exercise are skipped instead of failing
                // the batch.
                List<Exercise> exList = exercisesDao.getExerciseById(ex.getExerciseId());
                if (exList.size()!=0) {
                    final Exercise exercise = exercisesDao.getExerciseById(ex.getExerciseId()).get(0);
                    // The level, dates and counts all come from the parsed entry, not from the
                    // user's current level.
                    recreateUsersExerciseOnLevelFromParsedData(user, ex.getLevel(), exercise, ex.getAddedDate(), ex.getRepetitionNumber(),
                            ex.getRepetitionsCompleated(), ex.getExpOnLevel(), ex.getDoneDate());
                }
            }

            DatabaseManager.setTransactionSuccessful();
        } finally {
            DatabaseManager.commitTransaction();
        }
    }


    public void createUserExerciseOnLevelFromCustomExercise(User user, CustomExercise ex, Date addedDate) {
        int level = user.userCharacter.getLevel();
        DatabaseManager.beginTransaction();
        try {
            // A new Exercise row is created from the custom exercise on every call, without
            // looking for an existing one.
            final Exercise exercise = exercisesDao.createExerciseFromCustomExercise(ex);

            // The custom repetition base is used as is, without the level scaling that the
            // VO-based paths apply.
            createUsersExerciseOnLevel(user, level, exercise, addedDate, ex.getRepetitionBase(), 0,
                    ex.getExperiencePoints(), null);

            DatabaseManager.setTransactionSuccessful();
        } finally {
            DatabaseManager.commitTransaction();
        }
    }

    public void createUserExerciseForFirstLevel(User user, int level, Date addedDate, List<ExerciseVO> exercises) {
        DatabaseManager.beginTransaction();
        try {
            // only the first four exercises are assigned to the user
            int exercisesNo = Constants.NO_OF_EXERCISES_FOR_FIRST_LEVEL;
            for (ExerciseVO ex : exercises) {
                final Exercise exercise;
                if (exercisesDao.getExerciseByIdAndLevel(ex.getId(), level).size() == 0) {
                    exercise = exercisesDao.createExercise(ex, level);
                } else {
                    exercise = exercisesDao.getExerciseByIdAndLevel(ex.getId(), level).get(0);
                }

                // Exercise rows are resolved or created for every entry, but assignments are made
                // only while the counter is above zero. With a limit of 2 and entries A, B, C, all
                // three Exercise rows exist, but only A and B are assigned.
                if (exercisesNo > 0) {
                    // Repetitions here come from the stored Exercise's repeatable flag, base and
                    // unit, while experience still comes from the VO.
                    createUsersExerciseOnLevel(user, level, exercise, addedDate, RepetitionCalculation
                            .calculateRepetitions(exercise.isRepeatable(), exercise.getRepetitionBase(), level,
                                    exercise.getRepetitionUnit()), 0,
                            RepetitionCalculation.calculateExperience(ex, level), null);
                    exercisesNo--;
                }
            }
            DatabaseManager.setTransactionSuccessful();
        } finally {
            DatabaseManager.commitTransaction();
        }
    }

    public void transferUserExerciseListToNextLevel(User user, int level, List<UsersExerciseOnLevel> exercises,
                                                    Date addedDate) {
        DatabaseManager.beginTransaction();
        try {
            // a przydałoby jetszcze sprawdzić, czy dane zadanie nie występuje już na tym poziomie
            for (UsersExerciseOnLevel exercise : exercises) {
                // Only assignments whose isExerciseDone is false carry over. Because completed is
                // subtracted from planned, 10 planned with 4 completed becomes 6 planned and 0
                // completed on the new level, with the same experience and a null done date.
                if (!exercise.isExerciseDone()) {
                    createUsersExerciseOnLevel(user, level, exercise.getExercise(), addedDate,
                            exercise.getRepetitionNumber(), exercise.getRepetitionsCompleated(),
                            exercise.getExpOnLevel(), null);
                }
            }

            DatabaseManager.setTransactionSuccessful();
        } finally {
            DatabaseManager.commitTransaction();
        }
    }

    public void markUsersExerciseOnLevelAsFinished(UsersExerciseOnLevel usersExerciseOnLevel, Date doneDate) {

        // The done date is set first so that the save inside addRepetition already persists it;
        // the final save covers repeatable exercises, where addRepetition is not called.
        usersExerciseOnLevel.setDoneDate(doneDate);
        if (!usersExerciseOnLevel.getExercise().isRepeatable()) {
            addRepetition(usersExerciseOnLevel);
        }
        usersExerciseOnLevel.save();
    }

    /**
     * Raises the completed count by one and saves at once; it does not compare the result with the
     * planned repetition number.
     */
    public void addRepetition(UsersExerciseOnLevel usersExerciseOnLevel) {
        int repsCompleated = usersExerciseOnLevel.getRepetitionsCompleated();
        usersExerciseOnLevel.setRepetitionsCompleated(repsCompleated + 1);
        usersExerciseOnLevel.save();
    }

    public List<UsersExerciseOnLevel> getUsersExerciseOnLevel(User user, int level) {
        return new Select().from(UsersExerciseOnLevel.class)
                .where("user = ? and levelNumber = ?", user.getId(), level)
                .execute();
    }

    /**
     * Returns the sum of expOnLevel over the user's assignments on that level rather than the
     * number of rows; it returns 0 when there are none.
     */
    public int countExOnLevel(User user, int level) {
        List<UsersExerciseOnLevel> exList = new Select().from(UsersExerciseOnLevel.class)
                .where("user = ? and levelNumber = ?", user.getId(), level)
                .execute();

        int expSum = 0;

        for (UsersExerciseOnLevel ex : exList) {
            expSum += ex.getExpOnLevel();
        }
        return expSum;
    }

    public List<UsersExerciseOnLevel> getAllUsersExercises(User user) {
        return new Select().from(UsersExerciseOnLevel.class)
                .where("user = ? ", user.getId())
                .execute();
    }

    public void saveUsersExerciseOnLevel(UsersExerciseOnLevel entity) {
        entity.save();
    }

    public Date getUsersLastDoneExerciseDate(User user) {
        // SQLite sorts NULLs last in descending order, so the first row is the latest finished
        // assignment when one exists; with no rows at all the method returns null.
        UsersExerciseOnLevel doneExercise = new Select().from(UsersExerciseOnLevel.class)
                .where("user = ?", user.getId())
                .orderBy("doneDate DESC")
                .executeSingle();

        return doneExercise == null ? null : doneExercise.getDoneDate();
    }

    public void removeUsersTasksFromLevel(User user, int levelNumber) {
        // Issues one bulk delete for the given user and level; nothing changes when no rows match.
        new Delete().from(UsersExerciseOnLevel.class)
                .where("user = ? and levelNumber = ?", user.getId(), levelNumber)
                .execute();
    }

    public List<Exercise> getAllUserExercises(User user) {
        // Adds one Exercise per assignment row in query order, so an exercise referenced by
        // several rows appears several times.
        List<UsersExerciseOnLevel> exercisesOnLevels = new Select().from(UsersExerciseOnLevel.class).where("user = ?", user.getId()).execute();
        ArrayList<Exercise> result = new ArrayList<Exercise>();
        for (UsersExerciseOnLevel exercisesOnLevel : exercisesOnLevels) {
            result.add(exercisesOnLevel.getExercise());
        }
        return result;
    }
}
