/*
 * Subclass that fills a DrawerAdapter from a Context: preferences, the drawer menu strings from
 * resources, the context and usersDao. It then calls init, so init can rely on all of these. Each
 * getInstance_ call builds a new adapter, and onViewChanged takes the drawer list view from the
 * reporting holder.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;
import android.widget.ListView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrawerAdapter_ extends DrawerAdapter implements OnViewChangedListener {

	private Context context_;

	public static DrawerAdapter_ getInstance_(Context context) {
		return new DrawerAdapter_(context);
	}

	private DrawerAdapter_(Context context) {
		context_ = context;
		init_();
	}

	private void init_() {
		preferences = new SharedPreferencesUtils_(context_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		menuItemsStrings = context_.getResources().getStringArray(R.array.navigation_drawer_menu);
		context = context_;
		usersDao = UsersDao_.getInstance_(context_);
		init();
	}

	/**
	 * Rebinding reloads the menu strings and the other fields from the new context and calls init
	 * again.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		leftDrawerList = ((ListView) hasViews.findViewById(R.id.leftDrawerList));
	}
}
