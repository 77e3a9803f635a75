/*
 * Base adapter that shows a list of Friend objects, one FriendView row each, and leaves loading
 * the list to subclasses through init(). setFriends only replaces the list, while refresh also
 * tells the attached list view to redraw.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elravia.fitnessadventure.customviews.FriendView;
import com.elravia.fitnessadventure.customviews.FriendView_;
import com.elravia.fitnessadventure.models.Friend;

import java.util.List;

import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * Lists friends or invitations; subclasses load the list in init().
 */
public abstract class AbstractFriendsAdapter extends BaseAdapter {

	@RootContext
	Context context;
	@ViewById
	ListView listViewFriends;

	/**
	 * Must be set before the list view asks for its count, because getCount and getItem
	 * dereference it.
	 */
	List<Friend> friends;

	abstract void init();

	public List<Friend> getFriends() {
		return friends;
	}

	public void setFriends(List<Friend> friends) {
		this.friends = friends;
	}

	/**
	 * Unlike setFriends, this also triggers a redraw.
	 */
	public void refresh(List<Friend> friends) {
		this.friends = friends;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendView item;
		// A recycled row is reused when the list offers one; the cast assumes only FriendView rows
		// come back.
		if (convertView == null) {
			item = FriendView_.build(context);
		} else {
			item = (FriendView) convertView;
		}
		item.bind(getItem(position));
		return item;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Friend getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids change when the list is replaced.
		return position;
	}
}
