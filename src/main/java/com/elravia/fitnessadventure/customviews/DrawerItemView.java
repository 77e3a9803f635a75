package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.dao.FriendsDao;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EViewGroup(R.layout.list_item_drawer)
public class DrawerItemView extends RelativeLayout {

	@StringArrayRes(R.array.navigation_drawer_menu)
	String[] menuItems;

	/**
	 * Icons are matched to menu entries by position, so this order must follow
	 * navigation_drawer_menu. A position above 6 throws.
	 */
	int[] drawableItems = { R.drawable.ic_nav_home, R.drawable.ic_nav_map,
			R.drawable.ic_nav_exercises, R.drawable.ic_nav_achivements,
			R.drawable.ic_nav_friends, R.drawable.ic_nav_settings,
			R.drawable.ic_nav_logout };

	@ViewById
	TextView menuItem;
	@ViewById
	ImageView imageViewIcon;

	@ViewById
	TextView counter;

	@Bean
	FriendsDao friendsDao;

	@Bean 
	ApplicationManager applicationManager;
	

	public DrawerItemView(Context context) {
		super(context);
	}

	public void bind(String item, int position) {
		// A recycled row may hold the friends entry's count.
		counter.setText("");

		// Index 4 of the menu array is treated as the friends entry, which gets the invitation
		// count. A count of zero shows no number.
		if (item.equals(menuItems[4])) {

			int counterValue = friendsDao.getFriendsInvitations().size();

			counter.setText(counterValue != 0 ? counterValue + "" : "");

		}

		menuItem.setText(item);
		imageViewIcon.setImageDrawable(this.getResources().getDrawable(
				drawableItems[position]));

	}

}
