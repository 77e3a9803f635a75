/*
 * Keeps the local database in step with the server. synchronizeData sends the logged user's data
 * as an XML request and stores what comes back. fetchData logs in with a user name and password
 * and rebuilds that user's local data from the reply. Both post "request.xml", split the reply
 * into named XML files and parse them through ParsingUtils with applicationManager passed in. The
 * update methods then copy the lists that applicationManager returns into the DAOs. The logged
 * user is looked up through the id kept in preferences, so that id must be stored before any step
 * that reads it.
 */
package com.elravia.fitnessadventure;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.elravia.fitnessadventure.dao.AchievementDao;
import com.elravia.fitnessadventure.dao.CustomExerciseDao;
import com.elravia.fitnessadventure.dao.ExercisesDao;
import com.elravia.fitnessadventure.dao.FriendsDao;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao;
import com.elravia.fitnessadventure.factories.UserFactory;
import com.elravia.fitnessadventure.models.CustomExercise;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.requests.DownloadUserDataRequest;
import com.elravia.fitnessadventure.serialization.SerializeToXML;
import com.elravia.fitnessadventure.utils.InternetConnectionUtils;
import com.elravia.fitnessadventure.utils.ParsingUtils;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;
import com.elravia.fitnessadventure.vo.AchievementVO;
import com.elravia.fitnessadventure.vo.CustomExerciseVO;
import com.elravia.fitnessadventure.vo.ExerciseOnLevelVO;
import com.elravia.fitnessadventure.vo.ExerciseVO;
import com.elravia.fitnessadventure.vo.FriendVO;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.w3c.dom.Document;

@EBean
public class SynchronizationManager {

	@Bean
	AchievementDao achievementDao;
	@Bean
	CustomExerciseDao customExDao;
	@Bean
	ExercisesDao exercisesDao;
	@RootContext
	Context applicationContext;
	@Bean
	ApplicationManager applicationManager;
	@Bean
	FriendsDao friendsDao;
	@Bean
	UserFactory userFactory;
	@Bean
	UsersDao usersDao;
	@Bean 
	UsersExerciseOnLevelDao usersExerciseOnLevelDao;
	@Pref
	SharedPreferencesUtils_ preferences;
	
	ProgressDialog progressDialog;

	public boolean synchronizeData() {
		// The request is built from the user stored under the saved id, together with that user's
		// exercises, custom exercises and the stored achievements.
		User user = usersDao.getUserById(preferences.loggedUserID().get());
		SerializeToXML.createRequestXML(user, usersExerciseOnLevelDao.getAllUsersExercises(user),
				achievementDao.getUserAchievements(), customExDao.getAllCustomExercises(user));
		// A null reply counts as failure in the else branch, and no file is parsed then.
		Document response = InternetConnectionUtils.postToServer("request.xml");
		boolean requestSuccess;
		if (response != null) {
			// The split result becomes the return value; the files below are read whatever it is.
			requestSuccess = InternetConnectionUtils.splitResponseXml(response);
			// updateExercisesInDatabase reads applicationManager.getExercises(), so it runs
			// straight after the exercises file is parsed with applicationManager passed in.
			ParsingUtils.readExercisesData(applicationContext, applicationManager, "exercises.xml");
			updateExercisesInDatabase();
			ParsingUtils.readPlotData(applicationContext, applicationManager, "plots.xml");
			ParsingUtils.readExerciseGroupsData(applicationContext, applicationManager, "exercise_groups.xml");
			ParsingUtils.readAchievementsData(applicationContext, applicationManager, "achievements.xml");
			// Friends are parsed before updateFriendsDatabase runs, since that method works from
			// applicationManager.getFriends().
			ParsingUtils.readFriendsData(applicationContext, applicationManager, "friends.xml");
			ArrayList<FriendVO> invitations = ParsingUtils.parsefriendInvitations("friendshipInvitations.xml");
			// A refused request brings no friend files, so the local friends stay as they are.
			if (requestSuccess) {
				addInvitationsToDatabase(invitations);
				updateFriendsDatabase();
			}
		} else {
			requestSuccess = false;
		}
		return requestSuccess;
	}
	
	public boolean fetchData(String username, String password) {
		// The credentials are written into the request file, which is posted under the same name
		// synchronizeData uses.
		DownloadUserDataRequest.createRequestFile(username, password);
		Document response = InternetConnectionUtils.postToServer("request.xml");
		// A refused login (wrong password) brings no user files, so nothing is parsed then.
		boolean requestSuccess = response != null && InternetConnectionUtils.splitResponseXml(response);
		if (requestSuccess) {
			// The parsed user is completed by the factory and saved, and its id is put in
			// preferences before anything else. updateCustomExercises and the achievement step on
			// the last lines fetch the user through that id.
			User loggedUser = ParsingUtils.readUser(applicationContext, applicationManager, "user.xml");
			userFactory.createUserFromFetchedData(loggedUser);
			usersDao.saveUser(loggedUser);
			preferences.loggedUserID().put(loggedUser.getId());
			applicationManager.setLoggedUser(loggedUser);
			ParsingUtils.readExercisesData(applicationContext, applicationManager, "exercises.xml");
			updateExercisesInDatabase();
			List<CustomExerciseVO> customExList  = ParsingUtils.readCustomExercises(applicationContext,
					applicationManager, "userCreatedExercises.xml");
			// The parser can return null for this list, and for the user exercises and
			// achievements below; that step is then skipped.
			if (customExList!= null){
				updateCustomExercises(customExList);
			}
			ArrayList<ExerciseOnLevelVO> exercisesOnLevelList  = ParsingUtils.readUserExercises(applicationContext,
					applicationManager, "userExercises.xml");
			if (exercisesOnLevelList != null){
				usersExerciseOnLevelDao.createUserExerciseListForLevelFromExerciseOnLevelVO(loggedUser, exercisesOnLevelList);
			}
			ParsingUtils.readFriendsData(applicationContext, applicationManager, "friends.xml");
			ArrayList<FriendVO> invitations = ParsingUtils.parsefriendInvitations("friendshipInvitations.xml");
			// Invitations are written first, then updateFriendsDatabase creates or updates each
			// parsed friend and ends with the dead-friendship cleanup.
			addInvitationsToDatabase(invitations);
			updateFriendsDatabase();
			// Achievement definitions are parsed before the user's achievement ids, because
			// updateUserAchievements matches those ids against
			// applicationManager.getAchievements().
			ParsingUtils.readAchievementsData(applicationContext, applicationManager, "achievements.xml");
			List<Integer> achievements = ParsingUtils.readUserAchievements(applicationContext, applicationManager,
					"userAchievements.xml");
			if (achievements != null) {
				updateUserAchievements(achievements, usersDao.getUserById(preferences.loggedUserID().get()));
			}
		}
		return requestSuccess;
	}
	
	/**
	 * Spins the given image without end and shows it in place of the menu item. stopSynchAnimation
	 * reads the action view set here, so it expects this to have run first.
	 */
	public void startSynchAnimation(MenuItem synchItem, ImageView view) {
		Animation rotation = AnimationUtils.loadAnimation(applicationContext,
				R.anim.rotate_refresh);
		rotation.setRepeatCount(Animation.INFINITE);
		view.startAnimation(rotation);
		synchItem.setActionView(view);
	}

	/**
	 * Stops the spin on the action view and then removes that view, so the item appears as a plain
	 * menu entry again.
	 */
	public void stopSynchAnimation(MenuItem synchItem) {
		synchItem
				.getActionView().clearAnimation();
		synchItem.setActionView(null);
	}
	/**
	 * Shows a long toast with the success or failure string, chosen by the flag.
	 */
	public void showResultToast(boolean success) {
		int msgSynchResult;
		if(success) {
			msgSynchResult = R.string.synch_success;
		}
		else {
			msgSynchResult = R.string.synch_failure;
		}
		Toast.makeText(applicationContext, msgSynchResult ,Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Adds each invitation whose user name has no stored friend row and leaves stored ones
	 * untouched. The list must not be null; an empty list adds nothing.
	 */
	public void addInvitationsToDatabase(ArrayList<FriendVO> invitations) {
		if (invitations.size() > 0) {
			for (int i = 0; i< invitations.size(); i++) {
				if (friendsDao.getFriend(invitations.get(i).getUserName()).size() == 0) {
					friendsDao.createFriend(invitations.get(i));
				}
				
			}

		}
	}
	
	/**
	 * Creates or updates one row per friend in applicationManager.getFriends(), matched by user
	 * name, then hands the same list to removeDeadFriendships. Example: with stored rows a and b
	 * and a parsed list of b and c, b is updated and c is created before the cleanup.
	 */
	public void updateFriendsDatabase() {
		List<FriendVO> lista = applicationManager.getFriends();
		for(FriendVO fr : lista) {
			if (friendsDao.getFriend(fr.getUserName()).size() == 0) {
				friendsDao.createFriend(fr);
			}
			else {
				friendsDao.updateFriend(fr);
			}
		}
		friendsDao.removeDeadFriendships(applicationManager.getFriends());
	}
	
	/**
	 * Inserts only exercises whose id is not yet stored. An exercise already in the table keeps
	 * its stored values, since nothing is updated here.
	 */
	public void updateExercisesInDatabase() {
		 List<ExerciseVO> exercisesList = applicationManager.getExercises();
		for(ExerciseVO ex : exercisesList) {
			if(exercisesDao.getExerciseById(ex.getId()).size() == 0) {
				exercisesDao.createExerciseFromExerciseVO(ex);
			}
		}
	}
	
	/**
	 * The logged user's custom-exercise rows and the exercise table are each checked separately
	 * for the same id; an exercise the user has already is the one the exercise table gets.
	 */
	public void updateCustomExercises(List<CustomExerciseVO> customExList) {
		for(CustomExerciseVO ex : customExList) {
			User user = usersDao.getUserById(preferences.loggedUserID().get());
			List<CustomExercise> stored = customExDao.getExerciseById(ex.getId(), user);
			CustomExercise customEx = stored.isEmpty() ? customExDao.createCustomExerciseFromVO(ex, user) : stored.get(0);
			// The exercise row is made from the custom exercise only when its id is missing, so
			// this method never adds a second row for an id already present.
			if(exercisesDao.getExerciseById(ex.getId()).size() == 0) {
				exercisesDao.createExerciseFromCustomExercise(customEx);
			}
		}
	}
	
	/**
	 * For each achievement id the user does not yet hold, scans the full list from
	 * applicationManager and creates the matching achievement. Example: for ids 3 and 5 with 3
	 * already held, only 5 is created; an id absent from the full list creates nothing. The user
	 * argument serves only the held check, since creation goes through
	 * createAchievementForCurrentUser.
	 */
	public void updateUserAchievements(List<Integer> achievementList, User user) {
		for(Integer achievementId : achievementList) {
			int id = achievementId;
			if(achievementDao.getUserAchievementById(id, user).size() == 0) {
				List<AchievementVO> allAchievements = applicationManager.getAchievements();
				for(AchievementVO vo : allAchievements) {
					if(vo.getId() == id) {
						achievementDao.createAchievementForCurrentUser(vo);
					}
				}
			}
		}
	}
	
}
