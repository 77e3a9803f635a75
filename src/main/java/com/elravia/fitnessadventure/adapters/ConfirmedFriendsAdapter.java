/*
 * Fills the friends list with the confirmed friends from the database, sorted in FriendVO's
 * natural order.
 */
package com.elravia.fitnessadventure.adapters;

import com.elravia.fitnessadventure.dao.FriendsDao;

import java.util.Collections;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ConfirmedFriendsAdapter extends AbstractFriendsAdapter {

	@Bean
	FriendsDao friendsDao;

	/**
	 * The instance is shared, so this load runs once; friends confirmed later are not picked up
	 * here.
	 */
	@Override
	@AfterInject
	void init() {
		friends = friendsDao.getConfirmedFriends();
		Collections.sort(this.friends);
	}

}
