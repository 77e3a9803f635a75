/*
 * Stores the logged-in user's friends and pending friend invitations and keeps them in step with
 * FriendVO lists. Each Friend row is tied to a primary user; a null friendsSince marks an
 * invitation, and a non-null date marks a confirmed friend. Bulk creation and updates run inside
 * DatabaseManager transactions. removeDeadFriendships deletes confirmed friends that are missing
 * from a given list.
 */
package com.elravia.fitnessadventure.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.db.DatabaseManager;
import com.elravia.fitnessadventure.models.Friend;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;
import com.elravia.fitnessadventure.vo.FriendVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class FriendsDao {

    @Bean
    UsersDao usersDao;

    @Pref
    SharedPreferencesUtils_ preferences;

    @Bean
    ApplicationManager manager;

    public FriendsDao() {
	}

    /**
     * The owning user is looked up by the id stored in the shared preferences, and the given date
     * makes the row a confirmed friend.
     */
    public Friend createFriend(String userName, int level, int exp, ModelConstants.UserClass userClass, Date friendsSince) {
        Friend friend = new Friend(usersDao.getUserById(preferences.loggedUserID().get()), userName, level, exp, userClass, friendsSince);
        friend.save();
        return friend;
    }

    /**
     * No friendsSince date is given here, so the row counts as an invitation if the Friend
     * constructor leaves the date null.
     */
    public Friend createFriend(String userName, int level, int exp, ModelConstants.UserClass userClass) {
        Friend friend = new Friend(usersDao.getUserById(preferences.loggedUserID().get()), userName, level, exp, userClass);
        friend.save();
        return friend;
    }
    
	public List<Friend> getAllFriends() {
		return new Select().from(Friend.class).where("primaryUser = ?", preferences.loggedUserID().get()).execute();
	}
	
	/**
	 * Keeps only rows with a non-null friendsSince date.
	 */
	public List<Friend> getConfirmedFriends() {
		List<Friend> friends = new ArrayList<Friend>();
		List<Friend> allFriends= getAllFriends();
		for (Friend friend : allFriends) {
			if(friend.getFriendsSince()!=null)
				friends.add(friend);
		}
		return friends;
	}
	
	/**
	 * Keeps only rows with a null friendsSince date, which are pending invitations.
	 */
	public List<Friend> getFriendsInvitations() {
		ArrayList<Friend> invites = new ArrayList<Friend>();
		List<Friend> allFriends= getAllFriends();
		for (Friend friend : allFriends) {
			if(friend.getFriendsSince()==null)
				invites.add(friend);
		}
		return invites;
	}

    /**
     * Deletes only the logged-in user's rows, taking the user from ApplicationManager rather than
     * from the preferences.
     */
    public List<Friend> killAllFriends(){
        return new Delete().from(Friend.class).where("primaryUser = ?", manager.getLoggedUser().getId()).execute();

    }

    /**
     * Deletes friend rows of every user.
     */
    public List<Friend> cleanAllFriends(){
        return new Delete().from(Friend.class).execute();
    }


    /**
     * The VO's friendsSince is passed through, so a VO with a null date is stored as an
     * invitation.
     */
    public Friend createFriend(FriendVO friend){
        return createFriend(friend.getUserName(), friend.getLevel(), friend.getExperiencePoints(), friend.getUserClass(), friend.getFriendsSince());
    }

    /**
     * createFriend already saves each row; the whole batch runs in one transaction.
     */
    public void createUserFriendsListFromFriendVO(ArrayList<FriendVO> friends){
        Friend friend;
        DatabaseManager.beginTransaction();
        try {
            for(FriendVO fr : friends){

                friend = createFriend(fr);
                friend.save();

            }
            DatabaseManager.setTransactionSuccessful();
        } finally {
            DatabaseManager.commitTransaction();
        }
    }

    /**
     * Updates the first of the logged-in user's rows with that user name; if no row matches,
     * get(0) throws IndexOutOfBoundsException.
     */
    public void updateFriend(FriendVO fr) {
        Friend friend;
        try {
            DatabaseManager.beginTransaction();
                friend = getFriend(fr.getUserName()).get(0);
                friend.setLevel(fr.getLevel());
                friend.setExperiencePoints(fr.getExperiencePoints());
                friend.setFriendsSince(fr.getFriendsSince());
                friend.save();

            DatabaseManager.setTransactionSuccessful();
        } finally {
            DatabaseManager.commitTransaction();
        }
    }


    /**
     * Setting a non-null date turns an invitation into a confirmed friend.
     */
    public void updateFriend(Friend fr, Date date) {
        Friend friend;
        try {
            DatabaseManager.beginTransaction();
            friend=fr;
            friend.setFriendsSince(date);
            friend.save();

            DatabaseManager.setTransactionSuccessful();
        } finally {
            DatabaseManager.commitTransaction();
        }

    }



    /**
     * Searches across all primary users, not only the logged-in one.
     */
    public ArrayList<Friend> getUsersFriend(String username){
        return new Select().from(Friend.class).where("userName = ?", username).execute();
    }

    public ArrayList<Friend> getFriend(String username){
        return new Select().from(Friend.class).where("userName = ? and primaryUser = ? ", username, preferences.loggedUserID().get()).execute();
    }

    public void removeFriend(Friend friend){
        // Only the logged-in user's row with that name goes; other users' friends stay.
        new Delete().from(Friend.class).where("userName = ? and primaryUser = ?", friend.getUserName(), preferences.loggedUserID().get()).execute();
    }

    /**
     * Only confirmed friends are compared, so invitations are kept even when they are missing from
     * the list.
     */
    public void removeDeadFriendships(ArrayList<FriendVO> friends) {
        List<Friend> localFriends = getConfirmedFriends();
        for(Friend friend : localFriends){
            if(!friendIsInList(friend, friends)){
                removeFriend(friend);
            }
        }
    }

    /**
     * Matches by exact, case-sensitive user-name equality.
     */
    private boolean friendIsInList(Friend friend, ArrayList<FriendVO> friends){

        for(FriendVO f : friends){
            if(f.getUserName().equals(friend.getUserName())) return true;
        }
       return false;

    }
}
