/*
 * Fills the friends list with pending friendship invitations, read from the database once after
 * injection. Unlike the confirmed list, they are not sorted, and each injection makes a new
 * adapter.
 */
package com.elravia.fitnessadventure.adapters;

import com.elravia.fitnessadventure.dao.FriendsDao;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class FriendInvitationsAdapter extends AbstractFriendsAdapter {

	
	@Bean
	FriendsDao friendsDao;

	@Override
	@AfterInject
	void init() {
		friends = friendsDao.getFriendsInvitations();
	}
}
