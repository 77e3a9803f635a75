/*
 * Creates, finds and updates locally stored users and their characters. A new user's character is
 * saved before the user row that references it, and both saves run in one DatabaseManager
 * transaction. Lookups go by user name or by the ActiveAndroid row id.
 */
package com.elravia.fitnessadventure.dao;

import com.activeandroid.query.Select;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.db.DatabaseManager;
import com.elravia.fitnessadventure.models.Character;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.DateUtilities;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class UsersDao {

    public boolean isAnyUserAdded() {
        List<User> users = new Select().from(User.class).execute();
        return !users.isEmpty();
    }

    /**
     * The character must be saved first so that the user row can reference it.
     */
    public User createAndPersistUser(String username, String password, ModelConstants.UserClass userClass) {
        User newUser;
        try {
            DatabaseManager.beginTransaction();
            Character userCharacter = new Character(userClass);
            userCharacter.save();

            newUser = new User(username, password, DateUtilities.getCurrentDate());
            newUser.setUserCharacter(userCharacter);
            newUser.save();

            DatabaseManager.setTransactionSuccessful();
        } finally {
            DatabaseManager.commitTransaction();
        }
        return newUser;
    }

    /**
     * Returns one user row without any filter, or null when the table is empty.
     */
    public User getUser() {
        return new Select().from(User.class).executeSingle();
    }


    public void saveUser(User user) {
        user.save();

    }

    public boolean userExistsLocallyByUsername(String username) {
        ArrayList<User> users = new Select().from(User.class).where("userName = ?", username).execute();
        return users.isEmpty() ? false : true;
    }

    public User getUserByUsername(String username) {
        return new Select().from(User.class).where("userName = ?", username).executeSingle();

    }

    public User getUserById(long userID) {
        // "Id" is ActiveAndroid's primary-key column.
        return new Select().from(User.class).where("Id = ?", userID).executeSingle();

    }

    /**
     * Replaces the character's experience points with the given value rather than adding to them.
     */
    public void updateExp(User user, int exp){
        Character character;
        try {
            DatabaseManager.beginTransaction();
            character = user.getUserCharacter();
            character.setExperiencePoints(exp);
            character.save();
            DatabaseManager.setTransactionSuccessful();
        } finally {
            DatabaseManager.commitTransaction();
        }
    }
}
