/*
 * Subclass that fills the adapter's fields from a Context and then calls initAdapter, which needs
 * the preferences, usersDao and finder set first. Each getInstance_ call builds a new adapter.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;

import com.elravia.fitnessadventure.controllers.VONewExercisesFinder_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

public final class CheckboxListAdapter_ extends CheckboxListAdapter {

	private Context context_;

	private CheckboxListAdapter_(Context context) {
		context_ = context;
		init_();
	}

	public static CheckboxListAdapter_ getInstance_(Context context) {
		return new CheckboxListAdapter_(context);
	}

	private void init_() {
		preferences = new SharedPreferencesUtils_(context_);
		context = context_;
		usersDao = UsersDao_.getInstance_(context_);
		newExercisesFinder = VONewExercisesFinder_.getInstance_(context_);
		initAdapter();
	}

	/**
	 * Swaps the context and repeats the whole setup, so the exercise list and the user are loaded
	 * again.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
