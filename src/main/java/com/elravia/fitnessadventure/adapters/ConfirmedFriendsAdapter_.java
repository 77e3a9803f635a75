/*
 * Builds one shared ConfirmedFriendsAdapter on first request and returns that same object on every
 * later call. While it is set up, the current view notifier is swapped for none and put back
 * afterwards, so the registration in init_ runs with no notifier installed. onViewChanged later
 * takes the friends list view from whichever holder reports its views.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;
import android.widget.ListView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.dao.FriendsDao_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConfirmedFriendsAdapter_ extends ConfirmedFriendsAdapter implements OnViewChangedListener {
	private static ConfirmedFriendsAdapter_ instance_;

	private Context context_;

	public static ConfirmedFriendsAdapter_ getInstance_(Context context) {
		if (instance_ == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			// The application context outlives any single activity, so the shared adapter keeps no
			// activity.
			instance_ = new ConfirmedFriendsAdapter_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private ConfirmedFriendsAdapter_(Context context) {
		context_ = context;
	}

	private void init_() {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		context = context_;
		friendsDao = FriendsDao_.getInstance_(context_);
		init();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		listViewFriends = ((ListView) hasViews.findViewById(R.id.listViewFriends));
	}
}
