/*
 * Shows the logged user's custom exercises, one CustomExerciseView per row. init loads the user
 * through the id kept in preferences and reads that user's custom exercises once. refresh swaps in
 * a new list and tells attached views to redraw. The list view field is filled later, when a view
 * holder is reported through onViewChanged.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elravia.fitnessadventure.customviews.CustomExerciseView;
import com.elravia.fitnessadventure.customviews.CustomExerciseView_;
import com.elravia.fitnessadventure.dao.CustomExerciseDao;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.models.CustomExercise;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class CustomExercisesAdapter extends BaseAdapter {

	@RootContext
	Context context;
	@ViewById
	ListView customExercisesListView;

	@Pref
	SharedPreferencesUtils_ preferences;

	@Bean
	UsersDao usersDao;
	@Bean
	CustomExerciseDao customExDao;

	private List<CustomExercise> customExercises;

	private User user;

	
	@AfterInject
	public void init() {
		user = usersDao.getUserById(preferences.loggedUserID().get());
		customExercises = new ArrayList<CustomExercise>();
		customExercises = customExDao.getAllCustomExercises(user);
		// Logs how many custom exercises were loaded, under an empty tag.
		Log.d("",String.valueOf(customExercises.size()));
	}

	/**
	 * The given list is kept as is, and rows and count read from it until the next refresh.
	 */
	public void refresh(List<CustomExercise> customExercises) {
		this.customExercises = customExercises;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomExerciseView item;
		if (convertView == null) {
			item = CustomExerciseView_.build(context);
		} else {
			// Recycled rows are reused as CustomExerciseView, the only type this adapter builds.
			item = (CustomExerciseView) convertView;
		}
		item.bind(getItem(position));
		return item;
	}

	@Override
	public int getCount() {
		return customExercises.size();
	}

	@Override
	public CustomExercise getItem(int position) {
		return customExercises.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the item id, so an id does not stay with an exercise when the list
		// changes.
		return position;
	}

}
