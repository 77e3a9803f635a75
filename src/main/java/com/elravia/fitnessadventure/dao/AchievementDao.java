/*
 * Records which achievements the logged-in user has earned and awards new ones from the exercises
 * a user has completed. Exercises are counted per exercise group in populateGroups, each
 * achievement is matched to its group by id in findAchievementGroup, and achievements whose group
 * count reaches the required repetitions are saved inside one ActiveAndroid transaction. The check
 * for an already-held badge (userHasBadge) runs before every creation except createAchievement,
 * which always saves. The logged-in user is read in two places: the query uses the id from the
 * shared preferences, while new rows take the user from ApplicationManager.
 */
package com.elravia.fitnessadventure.dao;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.models.Achievement;
import com.elravia.fitnessadventure.models.Exercise;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;
import com.elravia.fitnessadventure.vo.AchievementVO;
import com.elravia.fitnessadventure.vo.ExerciseGroupVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class AchievementDao {

	@Pref
	SharedPreferencesUtils_ preferences;

	@Bean
	ApplicationManager manager;

	@Bean
	UsersExerciseOnLevelDao usersExerciseOnLevelDao;



	/**
	 * Loads every achievement row of the logged-in user and scans them linearly for one whose
	 * achievement id equals the VO's id.
	 */
	public boolean userHasBadge(AchievementVO achievementVO) {
		List<Achievement> achievements = getUserAchievements();
		for (Achievement ach : achievements) {
			if (ach.getAchievementId() == achievementVO.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null, with nothing saved, when the user already holds the badge; otherwise it saves
	 * and returns a new row without a received date.
	 */
	public Achievement createAchievementForCurrentUser(AchievementVO achievementVO) {
		Achievement achievement = null;
		if (!userHasBadge(achievementVO)) {
			achievement = new Achievement(manager.getLoggedUser(), achievementVO.getId());
			achievement.save();

		}
		return achievement;
	}

	/**
	 * Same as createAchievementForCurrentUser, but the new row is stamped with the current time;
	 * null means the badge was already held.
	 */
	public Achievement createAchievementForCurrentUserNow(AchievementVO achievementVO) {
		Achievement achievement = null;
		if (!userHasBadge(achievementVO)) {
			achievement = new Achievement(manager.getLoggedUser(), achievementVO.getId(), new Date());
			achievement.save();

		}
		return achievement;
	}

	/**
	 * Saves unconditionally, with no check for an existing badge.
	 */
	public Achievement createAchievement(User user, int id, Date dateReceived) {
		Achievement achievement = new Achievement(user, id, dateReceived);
		achievement.save();
		return achievement;
	}

	public List<Achievement> getUserAchievements() {
		return new Select().from(Achievement.class).where("user = ?", preferences.loggedUserID().get()).execute();
	}

	public List<Achievement> getUserAchievementById(int id, User user) {
		return new Select().from(Achievement.class).where("user = ? AND achievementID = ?", user, id).execute();
	}

	/**
	 * Returns true only if at least one achievement was newly saved by this call; achievements
	 * already held do not count.
	 */
	public boolean applyingAchivements(User user) {
		List<Exercise> exerciseList = usersExerciseOnLevelDao.getAllUserExercises(user);
		List<AchievementVO> achievementList = manager.getAchievements();
		List<ExerciseGroupVO> exerciseGroupList = manager.getExerciseGroups();
		Map<ExerciseGroupVO, Integer> groups = populateGroups(exerciseList, exerciseGroupList);



		// A copy-on-write list lets the loop below remove entries while iterating, since its
		// iterator walks a snapshot taken at the start.
		CopyOnWriteArrayList<AchievementVO> achievementsToAppend = new CopyOnWriteArrayList<AchievementVO>();

		// Collect achievements whose group score reaches the required repetitions
		for (AchievementVO achievement : achievementList) {
			// An achievement whose group id matches no known group is skipped.
			ExerciseGroupVO exerciseGroup = findAchievementGroup(achievement);
			if (exerciseGroup != null) {
				if (groups.containsKey(exerciseGroup) && groups.get(exerciseGroup) >= achievement.getRepetitions()) {
					achievementsToAppend.add(achievement);
				}
			}
		}

		// Achievements the user already owned are dropped from the result
		AchievementVO last = null;
		Achievement lastAchievement = null;
		ActiveAndroid.beginTransaction();
		try {
			for (AchievementVO achievementVO : achievementsToAppend) {
				// A null result from the previous creation means that achievement was already
				// owned, so it is removed one step late. Example: with [A, B] and A already owned,
				// creating A returns null, and the next pass removes A before creating B.
				if (lastAchievement == null && last != null) {
					achievementsToAppend.remove(last);
				}
				lastAchievement = createAchievementForCurrentUserNow(achievementVO);
				last = achievementVO;
			}
			// Handles the last element, which the loop cannot look back at.
			if (lastAchievement == null && last != null) {
				achievementsToAppend.remove(last);
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
		return !achievementsToAppend.isEmpty();
	}

	/**
	 * Returns the first group whose id equals the achievement's group id, or null when none
	 * matches.
	 */
	private ExerciseGroupVO findAchievementGroup(AchievementVO achievement) {
		ExerciseGroupVO result = null;
		List<ExerciseGroupVO> groupVOList = manager.getExerciseGroups();
		for (ExerciseGroupVO group : groupVOList) {
			if (group.getGroupID() == achievement.getExerciseGroupId()) {
				result = group;
				break;
			}
		}
		return result;
	}

	/**
	 * Counts, for each group, how many of the user's exercises belong to it; one exercise counts
	 * once toward every group that lists its id. Example: three exercises in group G give G → 3,
	 * which satisfies an achievement needing 3 repetitions. Groups with no matching exercise are
	 * absent from the map.
	 */
	private Map<ExerciseGroupVO, Integer> populateGroups(List<Exercise> exerciseList, List<ExerciseGroupVO> groupVOList) {
		Map<ExerciseGroupVO, Integer> groups = new HashMap<ExerciseGroupVO, Integer>();
		for (Exercise exercise : exerciseList) {
			for (ExerciseGroupVO group : groupVOList) {
				if (group.getExercises().contains(exercise.getExerciseId())) {
					if (groups.containsKey(group)) {
						groups.put(group, groups.get(group) + 1);
					} else {
						groups.put(group, 1);
					}
				}
			}
		}
		return groups;
	}
}
