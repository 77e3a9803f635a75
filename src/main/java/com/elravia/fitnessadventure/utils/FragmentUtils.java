/*
 * Wraps FragmentManager transactions that add, replace and re-attach fragments, with overloads
 * that default to the shared CONTAINER_ID. Each method commits right away, and this only schedules
 * the change rather than applying it at once.
 */
package com.elravia.fitnessadventure.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elravia.fitnessadventure.R;

public class FragmentUtils {

	/**
	 * Public and not final, so any code can change the default container used by the overloads
	 * that take no container argument.
	 */
	public static int CONTAINER_ID = R.id.contentFrame;

	/**
	 * Adds the fragment without recording it on the back stack, so Back does not remove it.
	 */
	public static void initFragment(int container, Fragment fragment, FragmentManager fragmentManager, String tag) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(container, fragment, tag);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}
	
	public static void initFragment(Fragment fragment, FragmentManager fragmentManager, String tag) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(CONTAINER_ID, fragment, tag);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}
	
	public static void swapFragment( int container, Fragment newFragment,
			FragmentManager fragmentManager, String tag) {
		// Create new transaction
		FragmentTransaction ft = fragmentManager.beginTransaction();

		// Replace the contents of the container with the new fragment
		ft.replace(container, newFragment, tag);

		// Recording the replace lets Back bring back the previous fragment in the container.
		ft.addToBackStack(null);
		ft.commit();
	}

	public static void swapFragment( Fragment newFragment,
			FragmentManager fragmentManager, String tag) {
		// Create new transaction
		FragmentTransaction ft = fragmentManager.beginTransaction();

		// Replace the contents of the container with the new fragment
		ft.replace(CONTAINER_ID, newFragment, tag);

		ft.addToBackStack(null);
		ft.commit();
		
	}

	/**
	 * Detaching and then attaching in one transaction tears down and rebuilds the fragment's view,
	 * so it redraws from current data; a fragment must already be registered under tag.
	 */
	public static void refreshFragment(FragmentManager fragmentManager, String tag) {
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.detach(fragment);
		ft.attach(fragment);
		ft.commit();
	}
}
