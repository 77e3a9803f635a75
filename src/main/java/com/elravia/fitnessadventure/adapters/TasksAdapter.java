/*
 * Adapter bean that lists the logged user's exercises for the character's current level, one
 * TaskItemView per entry. After injection it reads the logged user's id from preferences, loads
 * that user and fetches the exercise list for the character's level. refresh swaps in a new list
 * and redraws. Rows are built on demand or recycled, then bound to the entry at their position.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elravia.fitnessadventure.customviews.TaskItemView;
import com.elravia.fitnessadventure.customviews.TaskItemView_;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * The logged user's tasks on the current level, in the order TasksFragment reads them, so a list
 * position is also an index into the fragment's task list.
 */
@EBean
public class TasksAdapter extends BaseAdapter {

	@RootContext
	Context context;
	@ViewById
	ListView lvTasks;
	@Pref
	SharedPreferencesUtils_ preferences;
	@Bean
	UsersDao usersDao;
	@Bean
	UsersExerciseOnLevelDao usersExerciseOnLevelDao;

	private List<UsersExerciseOnLevel> tasks;

	/**
	 * Runs once after injection. It expects the stored id to match a user that has a character,
	 * because both are dereferenced directly.
	 */
	@AfterInject
	void init() {
		User user = usersDao.getUserById(preferences.loggedUserID().get());
		// The level is read when the list loads, so after a level-up the list shows the new tasks
		// only once refresh is called.
		tasks = usersExerciseOnLevelDao.getUsersExerciseOnLevel(user, user.getUserCharacter().getLevel());
	}

	/**
	 * Replaces the list and notifies the list view without reloading from the DAO.
	 */
	public void refresh(List<UsersExerciseOnLevel> tasks) {
		this.tasks = tasks;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskItemView item;
		// A recycled row is reused when one is offered; the cast assumes only TaskItemView rows
		// come back.
		if (convertView == null) {
			item = TaskItemView_.build(context);
		} else {
			item = (TaskItemView) convertView;
		}
		item.bind(getItem(position));
		return item;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public UsersExerciseOnLevel getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes when refresh supplies a different list.
		return position;
	}
}
