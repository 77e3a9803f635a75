/*
 * Subclass of FriendInvitationsAdapter that fills in its dependencies from a Context and binds its
 * list view. getInstance_ and rebind both store the context and run init_. init_ registers the
 * object for view-change callbacks, sets the inherited context and friendsDao fields, and then
 * calls the parent's init. onViewChanged later looks up listViewFriends from whatever view holder
 * announces itself.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;
import android.widget.ListView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.dao.FriendsDao_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendInvitationsAdapter_
    extends FriendInvitationsAdapter
    implements OnViewChangedListener
{

    private Context context_;

    private FriendInvitationsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static FriendInvitationsAdapter_ getInstance_(Context context) {
        return new FriendInvitationsAdapter_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        context = context_;
        friendsDao = FriendsDao_.getInstance_(context_);
        // Called last, so init already sees context and friendsDao filled in.
        init();
    }

    /**
     * Repeats the whole setup with the new context: it registers the listener again, fetches the
     * DAO again and reruns init.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast assumes the view with this id is a ListView; if findViewById returns null, the
        // field is set to null.
        listViewFriends = ((ListView) hasViews.findViewById(R.id.listViewFriends));
    }

}
