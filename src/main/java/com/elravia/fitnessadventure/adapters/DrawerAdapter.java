/*
 * Adapter bean for the navigation drawer that turns the navigation_drawer_menu string array into
 * rows. After injection it wraps the array in a list. getView builds or reuses a DrawerItemView
 * and binds it to the item's text and position. updateAdapter only asks the list to redraw, so
 * each row picks up whatever its view reads when it is bound.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.customviews.DrawerItemView;
import com.elravia.fitnessadventure.customviews.DrawerItemView_;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Rows of the navigation drawer, one per entry of navigation_drawer_menu.
 */
@EBean
public class DrawerAdapter extends BaseAdapter {

	@RootContext
	Context context;
	@ViewById
	ListView leftDrawerList;
	@Pref
	SharedPreferencesUtils_ preferences;
	@Bean
	UsersDao usersDao;
	@StringArrayRes(R.array.navigation_drawer_menu)
	String[] menuItemsStrings;

	private List<String> menuItems;

	/**
	 * Runs after injection, once menuItemsStrings is filled; until then menuItems is null and
	 * getCount would throw.
	 */
	@AfterInject
	void init() {
		// Arrays.asList returns a fixed-size list backed by the array, so the row count equals the
		// array length.
		menuItems = Arrays.asList(menuItemsStrings);
	}

	/**
	 * Rebinds the rows, so the friends row shows the current invitation count.
	 */
	public void updateAdapter() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerItemView item;
		if (convertView == null) {
			item = DrawerItemView_.build(context);
		} else {
			item = (DrawerItemView) convertView;
		}
		// The position is passed as well, so a row can act on which menu entry it shows.
		item.bind(getItem(position), position);
		return item;
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public String getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position; menuItems is assigned only in init.
		return position;
	}
}
