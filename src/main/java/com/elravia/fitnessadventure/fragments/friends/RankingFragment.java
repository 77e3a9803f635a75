/*
 * Shows the logged user's friends in a list and draws a bar graph of experience points for the
 * user and up to four nearby entries in the sorted friend ranking. Long-pressing a friend opens a
 * confirmation dialog. On confirmation a background task sends a removal request to the server and
 * then hands the result to the UI thread. On success that step deletes the friend locally, reloads
 * the adapter and redraws the graph; on failure it shows an error dialog.
 */
package com.elravia.fitnessadventure.fragments.friends;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.echo.holographlibrary.Bar;
import com.echo.holographlibrary.BarGraph;
import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.adapters.ConfirmedFriendsAdapter;
import com.elravia.fitnessadventure.adapters.DrawerAdapter;
import com.elravia.fitnessadventure.dao.FriendsDao;
import com.elravia.fitnessadventure.models.Friend;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.requests.RemoveFriendshipRequest;
import com.elravia.fitnessadventure.utils.InternetConnectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemLongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.w3c.dom.Document;

@EFragment(R.layout.fragment_ranking)
public class RankingFragment extends Fragment {
	/**
	 * Last server reply, written by sendRemoval before its result is checked.
	 */
	private Document response;

	/**
	 * Entries shown on each side of the user, so a full graph has 2 + 1 + 2 = 5 bars, the size
	 * getBarPoints fills up to.
	 */
	public static final int FRIENDS_FOR_SIDE_IN_RANKING = 2;

	/**
	 * Hand-off between sendRemoval on the background thread and removeFriend on the UI thread;
	 * cleared before each request.
	 */
	private boolean synch_success;

	@ViewById
	BarGraph graph;

	@ViewById
	ListView listViewFriends;

	private Collection<Friend> friends;

	@Bean
	ApplicationManager applicationManager;

	@Bean
	ConfirmedFriendsAdapter adapter;

	@Bean
	FriendsDao friendsDao;

	@Bean
	DrawerAdapter drawerAdapter;

	@AfterViews
	public void init() {
		listViewFriends.setAdapter(adapter);
		friends = new TreeSet<Friend>(adapter.getFriends());
		graph.setBars(getBarPoints());
	}

	/**
	 * Rebuilds the sorted set from the adapter plus a Friend made from the logged user, takes a
	 * window of entries around the user, and converts it to bars.
	 */
	public ArrayList<Bar> getBarPoints() {
		friends = new TreeSet<Friend>(adapter.getFriends());
		User user = applicationManager.getLoggedUser();
		com.elravia.fitnessadventure.models.Character userCharacter = user.getUserCharacter();
		Friend userInList = new Friend(user, user.getUserName(),
				userCharacter.getLevel(), userCharacter.getFullExperience(),
				userCharacter.getUserClass());
		friends.add(userInList);

		ArrayList<Friend> friendsList = new ArrayList<Friend>();
		TreeSet<Friend> friendsInRanking = new TreeSet<Friend>();
		friendsList.addAll(friends);

		// Position of the user in the set's sort order, found through Friend equality.
		int userIndex = friendsList.indexOf(userInList);

		int missingAbove = 0, missingBelow = 0;
		// For i from -2 to 2, an index before the list start counts as missing above and one past
		// its end as missing below.
		for (int i = -FRIENDS_FOR_SIDE_IN_RANKING; i <= RankingFragment.FRIENDS_FOR_SIDE_IN_RANKING; i++) {
			if ((userIndex + i) >= 0 && (userIndex + i) < friendsList.size()) {
				friendsInRanking.add(friendsList.get(userIndex + i));
			} else if ((userIndex + i) < 0) {
				missingAbove++;
			} else {
				missingBelow++;
			}
		}

		int diff = 1;
		// When both sides are cut off the list is shorter than the window and every entry is
		// already taken, so nothing is filled.
		if (missingAbove > 0 && missingBelow > 0) {
		} else {
			// fill the ranking with friends from the side that is not cut off
			int i = 0;
			// Example: 6 entries, user at index 0: the window takes 0..2 with missingAbove = 2,
			// then this loop adds index 3 (0+2+1) and index 4 (0+2+2), giving 5 bars.
			while (friendsInRanking.size() < 5 && i >= 0
					&& i < friendsList.size()) {
				if (missingAbove > 0 && missingBelow == 0) {
					i = userIndex + FRIENDS_FOR_SIDE_IN_RANKING + diff;
					missingAbove--;
					if (i < friendsList.size()) {
						friendsInRanking.add(friendsList.get(i));
					}
					diff++;
				} else if (missingBelow > 0 && missingAbove == 0) {
					i = userIndex - FRIENDS_FOR_SIDE_IN_RANKING - diff;
					missingBelow--;
					diff++;
					if (i >= 0) {
						friendsInRanking.add(friendsList.get(i));
					}
				}
			}
		}
		return getBars(friendsInRanking, userInList);
	}

	private ArrayList<Bar> getBars(TreeSet<Friend> friendsInRanking,
			Friend userInList) {
		ArrayList<Bar> bars = new ArrayList<Bar>();
		Bar b;
		// Iterates in the set's sort order, so bars follow the ranking and only the user's bar is
		// red.
		for (Friend currentFriend : friendsInRanking) {
			b = new Bar();
			if (currentFriend.equals(userInList)) {
				b.setColor(getResources().getColor(R.color.red_accent));
			} else {
				b.setColor(getResources().getColor(R.color.green_accent));
			}
			b.setName(currentFriend.getUserName());
			b.setValue(currentFriend.getExperiencePoints());
			bars.add(b);
		}
		return bars;

	}

	@ItemLongClick(R.id.listViewFriends)
	public void friendItemClicked(int position) {
		showRemoveFriendPopup(adapter.getItem(position));
	}

	@UiThread
	public void showRemoveFriendPopup(final Friend friend) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					sendRemoval(friend);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getString(R.string.friends_dialog_delete) + "  "
				+ friend.getUserName())
				.setPositiveButton(getString(R.string.dialog_msg_yes),
						dialogClickListener)
				.setNegativeButton(getString(R.string.dialog_msg_no),
						dialogClickListener).show();
	}

	/**
	 * Serial id "server" queues this after other background tasks with the same id instead of
	 * running them in parallel.
	 */
	@Background(serial = "server")
	public void sendRemoval(Friend friend) {
		synch_success = false;
		RemoveFriendshipRequest.createRequestFile(applicationManager
				.getLoggedUser().getUserName(), applicationManager
				.getLoggedUser().getPassword(), friend.getUserName());

		response = InternetConnectionUtils.postToServer("request.xml");

		synch_success = RemoveFriendshipRequest.friendshipRemoved(response);
		// Runs on the UI thread because removeFriend is annotated @UiThread.
		removeFriend(friend);

	}

	@UiThread
	void removeFriend(Friend friend) {
		if (synch_success) {
			friendsDao.removeFriend(friend);
			// The adapter is refreshed before getBarPoints because that method rebuilds the
			// ranking from adapter.getFriends().
			friends = new TreeSet<Friend>(friendsDao.getConfirmedFriends());
			adapter.refresh(new ArrayList<Friend>(friends));
			adapter.notifyDataSetChanged();
			graph.setBars(getBarPoints());
		} else {
			showErrorInfo();
		}
	}

	@UiThread
	public void showErrorInfo() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getString(R.string.friends_dialog_error))
				.setPositiveButton(getString(R.string.picking_submit_button),
						dialogClickListener).show();
	}

	/**
	 * Same reload as after a successful removal, without a server call.
	 */
	public void refresh() {
		friends = new TreeSet<Friend>(friendsDao.getConfirmedFriends());
		adapter.refresh(new ArrayList<Friend>(friends));
		adapter.notifyDataSetChanged();
		graph.setBars(getBarPoints());
	}
}
