/*
 * Hosts one content frame and a navigation drawer, and switches between a sign-in screen and the
 * logged-in view. After views are injected, init checks both the stored user ID and the in-memory
 * user. The standard view loads the user, builds the drawer and its toggle, lets PunishmentManager
 * place the first fragment, and saves the last login date. Drawer taps swap fragments by position,
 * logOut clears both user sources, and the back key either asks to exit or rebuilds the start
 * view. The flag showingNavigationDrawer gates every later use of drawerToggle.
 */
package com.elravia.fitnessadventure;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.fitnessadventure.adapters.DrawerAdapter;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.dialogs.ExitDialogFragment;
import com.elravia.fitnessadventure.fragments.AchievementsFragment_;
import com.elravia.fitnessadventure.fragments.CharacterFragment_;
import com.elravia.fitnessadventure.fragments.MapFragment_;
import com.elravia.fitnessadventure.fragments.SettingsFragment_;
import com.elravia.fitnessadventure.fragments.SignInFragment_;
import com.elravia.fitnessadventure.fragments.TasksFragment_;
import com.elravia.fitnessadventure.fragments.friends.FriendsTabManager_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.DateUtilities;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_main)
public class MainActivity extends ActionBarActivity {

	/**
	 * Created only in setUpDrawerToggle, so it stays null until the standard view has been shown
	 * once.
	 */
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * True only while the drawer is unlocked; lifecycle callbacks check it because drawerToggle
	 * may still be null.
	 */
	private boolean showingNavigationDrawer;

	@ViewById
	public ListView leftDrawerList;
	@ViewById
	TextView textClassDrawer;
	@ViewById
	TextView textUsernameDrawer;
	@ViewById
	ImageView userClassImageDrawer;
	@ViewById(R.id.drawer_layout)
	DrawerLayout navigationDrawerLayout;

	@StringArrayRes(R.array.navigation_drawer_menu)
	String[] menuItems;

	@Bean
	UsersDao usersDao;
	@Bean
	DrawerAdapter drawerAdapter;
	@Bean
	ApplicationManager applicationManager;
	@Bean
	PunishmentManager punishmentManager;
	@Pref
	SharedPreferencesUtils_ preferences;

	/**
	 * Kept across recreation; passed into PunishmentManager and replaced by its result, and reset
	 * to false by the back key.
	 */
	@InstanceState
	boolean applicationOpened;

	@AfterViews
	public void init() {
		displayViewBasedOnUserBeingLoggedIn();
	}

	/**
	 * Runs from init and again after the back key clears the stack, choosing the view from
	 * userLoggedIn.
	 */
	public void displayViewBasedOnUserBeingLoggedIn() {
		if (userLoggedIn()) {
			showStandardView();
		} else {
			showLoggingInView();
		}
	}

	public void showStandardView() {
		// The persisted ID is looked up first and takes priority over any user already in memory.
		User user = usersDao.getUserById(preferences.loggedUserID().get());
		// Without a stored user, the one held in memory stays logged in.
		if (user == null) {
			user = applicationManager.getLoggedUser();
		}
		// Written back because adaptDrawerToCurrentUser reads the user from ApplicationManager;
		// the drawer header dereferences it, so it must be non-null by then.
		applicationManager.setLoggedUser(user);

		createNavigationDrawer();
		setUpDrawerToggle();
		showingNavigationDrawer = true;

		// punishUserIfNeccesary also places the first fragment, either the character screen or the
		// exercise picker. It returns true for either input (false gives !false, true passes
		// through), so the flag is true afterwards.
		applicationOpened = punishmentManager.punishUserIfNeccesary(user,
				applicationOpened);

		if (user != null) {
			saveLastLoginDate(user);
		}
	}

	/**
	 * Locks the drawer closed so the menu cannot be opened before login.
	 */
	private void showLoggingInView() {
		FragmentUtils.initFragment(new SignInFragment_(),
				getSupportFragmentManager(), "fragment_sign_in");
		disableNavigationDrawer();
	}

	/**
	 * Either source counts, so both must be cleared to log out, as logOut does with ID 0 and a
	 * null user.
	 */
	private boolean userLoggedIn() {
		return preferences.loggedUserID().get() != 0
				|| applicationManager.getLoggedUser() != null;
	}

	private void saveLastLoginDate(User user) {
		user.setLastLoginDate(DateUtilities.getCurrentDate());
		usersDao.saveUser(user);
	}

	private void createNavigationDrawer() {
		adaptDrawerToCurrentUser();

		leftDrawerList.setAnimationCacheEnabled(false);
		leftDrawerList.setScrollingCacheEnabled(false);
		leftDrawerList.setDrawingCacheEnabled(false);

		leftDrawerList.setAdapter(drawerAdapter);
		leftDrawerList.setOnItemClickListener(new NavigationDrawerOnItemClickListener());

		// Undoes the LOCK_MODE_LOCKED_CLOSED set by disableNavigationDrawer.
		navigationDrawerLayout
				.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	private void adaptDrawerToCurrentUser() {
		User user = applicationManager.getLoggedUser();

		// The text is the class string, a comma, the profile_LVL label, a space and the level.
		userClassImageDrawer.setImageResource(getImageResourceForClass(user
				.getUserCharacter().getUserClass()));
		textUsernameDrawer.setText(user.getUserName());
		textClassDrawer.setText(user.getUserCharacter().getUserClassString()
				+ ", " + getResources().getString(R.string.profile_LVL) + " "
				+ user.getUserCharacter().getLevel());
	}

	/**
	 * Any value other than Warrior, Rogue or Mage falls through to the healer icon; userClass must
	 * be non-null because equals is called on it.
	 */
	private int getImageResourceForClass(ModelConstants.UserClass userClass) {
		int drawableId;
		if (userClass.equals(ModelConstants.UserClass.Warrior)) {
			drawableId = R.drawable.ic_warrior_drawer;
		} else if (userClass.equals(ModelConstants.UserClass.Rogue)) {
			drawableId = R.drawable.ic_rogue_drawer;
		} else if (userClass.equals(ModelConstants.UserClass.Mage)) {
			drawableId = R.drawable.ic_mage_drawer;
		} else {
			drawableId = R.drawable.ic_healer_drawer;
		}

		return drawableId;
	}

	/**
	 * The toggle follows the drawer's open and close events; enabling home-as-up lets the home
	 * button reach onOptionsItemSelected.
	 */
	private void setUpDrawerToggle() {
		drawerToggle = new ActionBarDrawerToggle(this, navigationDrawerLayout,
				R.drawable.ic_navigation_drawer, R.string.app_name,
				R.string.app_name);

		navigationDrawerLayout.setDrawerListener(drawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private class NavigationDrawerOnItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			navigationDrawerLayout.closeDrawers();
			selectMenuItem(position);
		}

		/**
		 * Positions 0 to 5 map to character, map, tasks, achievements, friends tabs and settings.
		 * Any other position only marks the row checked and swaps nothing.
		 */
		private void selectMenuItem(int position) {
			Fragment newFragment = null;
			String fragmentTag = null;
			// Reset on every selection, so the new screen starts in standard navigation mode.
			getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

			switch (position) {
			case 0:
				newFragment = new CharacterFragment_();
				fragmentTag = "fragment_character";
				break;
			case 1:
				newFragment = new MapFragment_();
				fragmentTag = "fragment_map";
				break;
			case 2:
				newFragment = new TasksFragment_();
				fragmentTag = "fragment_tasks";
				break;
			case 3:
				newFragment = new AchievementsFragment_();
				fragmentTag = "fragment_achievements";
				break;
			case 4:
				newFragment = new FriendsTabManager_();
				fragmentTag = "friends_tabs";
				break;
			case 5:
				newFragment = new SettingsFragment_();
				fragmentTag = "fragment_settings";
				break;
			default:
				break;
			}
			leftDrawerList.setItemChecked(position, true);

			if (newFragment != null) {
				// Emptying the back stack leaves the character screen with no earlier entries
				// beneath it.
				if("fragment_character".equals(fragmentTag))
				{
					//Just in case removing back stack when character fragment is required
					getSupportFragmentManager().popBackStack(null,
	                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				
				FragmentUtils.swapFragment(newFragment,
						getSupportFragmentManager(), fragmentTag);
			}
		}
	}

	/**
	 * After these two writes userLoggedIn returns false, so any later
	 * displayViewBasedOnUserBeingLoggedIn also shows sign-in.
	 */
	public void logOut() {
		preferences.loggedUserID().put(0L);
		applicationManager.setLoggedUser(null);

		disableNavigationDrawer();
		
		FragmentUtils.swapFragment(new SignInFragment_(), getSupportFragmentManager(), "fragment_sign_in");
		showLoggingInView();
	}

	/**
	 * Clearing showingNavigationDrawer stops onPostCreate, onConfigurationChanged and
	 * onOptionsItemSelected from touching drawerToggle.
	 */
	private void disableNavigationDrawer() {
		navigationDrawerLayout
				.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		getActionBar().setDisplayHomeAsUpEnabled(false);
		showingNavigationDrawer = false;
	}

	/**
	 * Check if the device is connected to Internet
	 * 
	 * @return True if Internet connection is active
	 */
	public boolean isNetworkAvailable() {
		// With no active network, getActiveNetworkInfo returns null, which counts as offline.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Protects app from closing when user presses back button while some
	 * fragment is opened; on character screen asks before exiting
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press is consumed. On the character or sign-in screen it opens the exit
		// dialog, and on the exercise picker it does nothing. On any other screen it clears the
		// stack and rebuilds the start view. A fragment must be in contentFrame, since getTag is
		// called on the lookup result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String tag = getSupportFragmentManager().findFragmentById(
					R.id.contentFrame).getTag();

			if ("fragment_character".equals(tag) || "fragment_sign_in".equals(tag)) {
				ExitDialogFragment exitDialog = new ExitDialogFragment();
				exitDialog.show(getSupportFragmentManager(),
						"fragment_exit_dialog");
			} else if (!"fragment_new_exercises".equals(tag)) {
				clearBackStack();
				// Cleared before the view is rebuilt; showStandardView sets it back to true
				// through PunishmentManager.
				applicationOpened = false;
				displayViewBasedOnUserBeingLoggedIn();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * popBackStack only queues a pop, so the count stays fixed during the loop and one pop is
	 * queued per entry; with 3 entries, 3 pops are queued.
	 */
	private void clearBackStack() {
		FragmentManager manager = getSupportFragmentManager();
		for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
			manager.popBackStack();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The options menu lives in the platform action bar (getActionBar()), whose menu AppCompat's
		// window callback would drop, so the window talks to this activity directly.
		getWindow().setCallback(this);

		// syncState aligns the toggle's indicator with the drawer state restored after recreation.
		if (showingNavigationDrawer) {
			drawerToggle.syncState();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (showingNavigationDrawer) {
			drawerToggle.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home button to open or close the drawer; all other items go to
		// the superclass.
		return (showingNavigationDrawer && drawerToggle.onOptionsItemSelected(item)) ? true
				: super.onOptionsItemSelected(item);
	}

	/**
	 * AppCompat refreshes only its own menus, so a fragment's menu change is handed to the platform
	 * action bar.
	 */
	@Override
	public void supportInvalidateOptionsMenu() {
		getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
	}

	/**
	 * The value set here is what the next showStandardView passes to PunishmentManager.
	 */
	public synchronized void setApplicationOpened(boolean applicationOpened) {
		this.applicationOpened = applicationOpened;
	}

	public SharedPreferencesUtils_ getPreferences() {
		return preferences;
	}

	/**
	 * Refreshes the drawer after user data changes: first the header, then the friends row at
	 * position 4 (the same index selectMenuItem uses), then the adapter's own update and a redraw
	 * of all rows.
	 */
	public void redrawAdapter() {
		int friendsPositionInMenu = 4;

		adaptDrawerToCurrentUser();

		updateItemAtPosition(friendsPositionInMenu);

		drawerAdapter.updateAdapter();

		leftDrawerList.invalidateViews();

	}

	/**
	 * Turns the adapter position into a child index by subtracting the first visible position. For
	 * example, position 4 with row 2 first visible rebinds child 2. An off-screen row gives a null
	 * child, so getView builds a new view that is never attached.
	 */
	private void updateItemAtPosition(int position) {
		int visiblePosition = leftDrawerList.getFirstVisiblePosition();
		View view = leftDrawerList.getChildAt(position - visiblePosition);
		leftDrawerList.getAdapter().getView(position, view, leftDrawerList);
	}
}
