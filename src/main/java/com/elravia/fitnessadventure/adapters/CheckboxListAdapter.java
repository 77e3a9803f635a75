/*
 * Lists the new exercises found by the injected finder as checkable rows for the logged user.
 * initAdapter runs once after injection and fixes both the exercise list and the user, so later
 * changes need a rebind. Each row is bound with the user's character level, and its checkbox
 * copies the ListView's checked state for that position.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.controllers.INewExercisesFinder;
import com.elravia.fitnessadventure.controllers.VONewExercisesFinder;
import com.elravia.fitnessadventure.customviews.ExerciseItemView;
import com.elravia.fitnessadventure.customviews.ExerciseItemView_;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;
import com.elravia.fitnessadventure.vo.ExerciseVO;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class CheckboxListAdapter extends BaseAdapter {

	@RootContext
	Context context;

	
	@Pref
	SharedPreferencesUtils_ preferences;
	
	@Bean
	UsersDao usersDao;	
	
	@Bean(VONewExercisesFinder.class)
	INewExercisesFinder newExercisesFinder;
	
	List<ExerciseVO> exercises;

	private User user;


	
	/**
	 * Reads the user through the id kept in preferences, so preferences and usersDao must be set
	 * before this runs.
	 */
	@AfterInject
	void initAdapter() {
		exercises = newExercisesFinder.findNew();
		user = usersDao.getUserById(preferences.loggedUserID().get());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExerciseItemView item;
		if (convertView == null) {
			item = ExerciseItemView_.build(context);
		} else {
			item = (ExerciseItemView) convertView;
		}
		// The level comes from the user loaded at injection and is read again for each row. The
		// parent must be a ListView, because the cast below relies on it.
		item.bind(getItem(position), user.getUserCharacter().getLevel());
		// A recycled row shows the tick of the exercise it now holds, which the list keeps.
		((CheckBox) item.findViewById(R.id.pickExerciseCheckBox)).setChecked(((ListView) parent).isItemChecked(position));
		return item;
	}

	@Override
	public int getCount() {
		return exercises.size();
	}

	@Override
	public ExerciseVO getItem(int position) {
		return exercises.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids shift whenever the list changes.
		return position;
	}

}
