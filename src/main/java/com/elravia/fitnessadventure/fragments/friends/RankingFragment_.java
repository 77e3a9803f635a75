/*
 * Adds view binding and threading to RankingFragment. onCreate fetches the application manager,
 * the friends adapter, the dao and the drawer adapter. Each new view binds the bar graph and the
 * friends list, hooks up long presses on rows and calls init(). sendRemoval runs on the "server"
 * background serial queue. The popup, the local removal and the error display are posted to the
 * main thread.
 */
package com.elravia.fitnessadventure.fragments.friends;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.echo.holographlibrary.BarGraph;
import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.adapters.ConfirmedFriendsAdapter_;
import com.elravia.fitnessadventure.adapters.DrawerAdapter_;
import com.elravia.fitnessadventure.dao.FriendsDao_;
import com.elravia.fitnessadventure.models.Friend;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankingFragment_ extends RankingFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Main-looper handler that carries UI work back to the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this notifier current while init_ registers the listener, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view has been created.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Only inflates when the parent's onCreateView returned null.
            contentView_ = inflater.inflate(R.layout.fragment_ranking, container, false);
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
        // The activity passed as context is set here, because onCreate follows attach.
        applicationManager = ApplicationManager_.getInstance_(getActivity());
        adapter = ConfirmedFriendsAdapter_.getInstance_(getActivity());
        friendsDao = FriendsDao_.getInstance_(getActivity());
        drawerAdapter = DrawerAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        graph = ((BarGraph) hasViews.findViewById(R.id.graph));
        listViewFriends = ((ListView) hasViews.findViewById(R.id.listViewFriends));
        {
            // Long presses, not plain clicks, lead to friendItemClicked with the row position.
            AdapterView<?> view = ((AdapterView<?>) hasViews.findViewById(R.id.listViewFriends));
            if (view != null) {
                view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        RankingFragment_.this.friendItemClicked(position);
                        // Returning true consumes the long press, so the list does not also handle
                        // it as a normal click.
                        return true;
                    }

                });
            }
        }
        // Runs after graph and listViewFriends are bound.
        init();
    }

    @Override
    public void sendRemoval(final Friend friend) {
        // Serial ids are shared across the whole executor. This removal therefore queues behind
        // any "server" task from the invitations fragment, and the tasks run one by one.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "server") {

            @Override
            public void execute() {
                RankingFragment_.super.sendRemoval(friend);
            }

        });
    }

    @Override
    public void showRemoveFriendPopup(final Friend friend) {
        // Posted so the popup is built on the UI thread even when called from a background task.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RankingFragment_.super.showRemoveFriendPopup(friend);
            }

        });
    }

    @Override
    void removeFriend(final Friend friend) {
        // removeFriend is package-private and still runs on the UI thread. There is no attachment
        // check, unlike some posts in the invitations fragment.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RankingFragment_.super.removeFriend(friend);
            }

        });
    }

    @Override
    public void showErrorInfo() {
        // Error display always goes through the UI thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RankingFragment_.super.showErrorInfo();
            }

        });
    }
}
