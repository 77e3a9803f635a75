/*
 * Adds dependency lookup, view binding and threading to FriendInvitationsFragment. onCreate
 * fetches the adapters, the dao and the managers with the activity as context. Each new view binds
 * the invitation list and the login input, and wires the send button and the list item clicks
 * before bindAdapter() runs. The three server calls, for acceptance, rejection and invitation, run
 * on the "server" background queue. Popups and view updates are posted to the main thread, and
 * some of them are dropped once the fragment has lost its activity.
 */
package com.elravia.fitnessadventure.fragments.friends;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.SynchronizationManager_;
import com.elravia.fitnessadventure.adapters.ConfirmedFriendsAdapter_;
import com.elravia.fitnessadventure.adapters.DrawerAdapter_;
import com.elravia.fitnessadventure.adapters.FriendInvitationsAdapter_;
import com.elravia.fitnessadventure.dao.FriendsDao_;
import com.elravia.fitnessadventure.models.Friend;
import com.elravia.fitnessadventure.requests.SendFriendshipInvitationRequest;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendInvitationsFragment_ extends FriendInvitationsFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only for the duration of onCreate, so that init_
        // registers with it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has produced a view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Not attached to the container here; the fragment manager does that.
            contentView_ = inflater.inflate(R.layout.fragment_invitations, container, false);
        }
        return contentView_;
    }

    /**
     * Views are bound, and @AfterViews methods run, each time a view is created for this fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onCreate follows onAttach, so getActivity() already has the host activity to pass as
        // context.
        adapter = FriendInvitationsAdapter_.getInstance_(getActivity());
        confirmedAdapter = ConfirmedFriendsAdapter_.getInstance_(getActivity());
        friendsDao = FriendsDao_.getInstance_(getActivity());
        applicationManager = ApplicationManager_.getInstance_(getActivity());
        synchronizationManager = SynchronizationManager_.getInstance_(getActivity());
        drawerAdapter = DrawerAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listViewInvitations = ((ListView) hasViews.findViewById(R.id.listViewInvitations));
        addFriendLoginInput = ((EditText) hasViews.findViewById(R.id.addFriendLoginInput));
        {
            // The listener is only set when the button exists in the inflated layout.
            View view = hasViews.findViewById(R.id.button_sendFriendRequest);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Runs on the main thread and calls straight into the parent's handler.
                        FriendInvitationsFragment_.this.lookForAFriendToSendRequestTo();
                    }

                });
            }
        }
        {
            // The same list is looked up again as an AdapterView to attach item clicks. The
            // clicked row's position is passed on.
            AdapterView<?> view = ((AdapterView<?>) hasViews.findViewById(R.id.listViewInvitations));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        FriendInvitationsFragment_.this.friendItemClicked(position);
                    }

                });
            }
        }
        // Called after listViewInvitations is bound, so the adapter has a list to attach to.
        bindAdapter();
    }

    @Override
    public void sendFriendshipAcceptance(final Friend friend) {
        // Empty id, zero delay and the serial "server" mean tasks queued under that serial run one
        // at a time, in the order they were submitted, off the main thread. The body calls the
        // parent's implementation.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "server") {

            @Override
            public void execute() {
                FriendInvitationsFragment_.super.sendFriendshipAcceptance(friend);
            }

        });
    }

    @Override
    public void sendRejection(final Friend friend) {
        // Shares the "server" serial, so an acceptance followed by a rejection reaches the server
        // in that order.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "server") {

            @Override
            public void execute() {
                FriendInvitationsFragment_.super.sendRejection(friend);
            }

        });
    }

    @Override
    public void sendIvitation(final String friendUsername) {
        // The username is captured as final so the task sends the value passed in at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "server") {

            @Override
            public void execute() {
                FriendInvitationsFragment_.super.sendIvitation(friendUsername);
            }

        });
    }

    @Override
    public void showNewInvitationPopup(final Friend friend) {
        // Posted because callers may be on the "server" background thread, while popups need the
        // UI thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                FriendInvitationsFragment_.super.showNewInvitationPopup(friend);
            }

        });
    }

    @Override
    public void showNoUserFound(final String username, final SendFriendshipInvitationRequest.RESPONSE result) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // By the time the post runs, the fragment may have been detached. Skipping the
                // call then avoids working with no activity.
                if (getActivity() != null) {
                    FriendInvitationsFragment_.super.showNoUserFound(username, result);
                }
            }

        });
    }

    @Override
    public void showInvitationSent(final String username) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // Guarded in the same way as showNoUserFound.
                if (getActivity() != null) {
                    FriendInvitationsFragment_.super.showInvitationSent(username);
                }
            }

        });
    }

    @Override
    public void showErrorInfo() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // Unlike the guarded posts, this one runs whether or not an activity is attached.
                FriendInvitationsFragment_.super.showErrorInfo();
            }

        });
    }

    @Override
    public void showCantSendInvitationInfo(final int messageString) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // Passes the int through unchanged to the parent on the UI thread.
                FriendInvitationsFragment_.super.showCantSendInvitationInfo(messageString);
            }

        });
    }

    /**
     * Package-private override, so callers in this package also get the main-thread hop.
     */
    @Override
    void updateFriendsView() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // Refreshes only while the fragment still has an activity.
                if (getActivity() != null) {
                    FriendInvitationsFragment_.super.updateFriendsView();
                }
            }

        });
    }
}
