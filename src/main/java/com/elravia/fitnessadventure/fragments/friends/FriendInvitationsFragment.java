/*
 * Lists pending friend invitations, lets the user accept or reject one from a yes/no dialog, and
 * sends new invitations by username. Each server action runs on a background thread: it writes a
 * request file from the logged-in user's credentials, posts it and parses the reply. It then
 * updates the local friends store and refreshes both the invitations list and the
 * confirmed-friends list on the UI thread. The three server methods share the serial "server"
 * queue, so they run one after another over the same request file and the shared response and
 * synch_success fields. Feedback reaches the user through small single-button dialogs.
 */
package com.elravia.fitnessadventure.fragments.friends;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.MainActivity;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.SynchronizationManager;
import com.elravia.fitnessadventure.adapters.ConfirmedFriendsAdapter;
import com.elravia.fitnessadventure.adapters.DrawerAdapter;
import com.elravia.fitnessadventure.adapters.FriendInvitationsAdapter;
import com.elravia.fitnessadventure.dao.FriendsDao;
import com.elravia.fitnessadventure.models.Friend;
import com.elravia.fitnessadventure.requests.ConfirmInvitationRequest;
import com.elravia.fitnessadventure.requests.RejectInvitationRequest;
import com.elravia.fitnessadventure.requests.SendFriendshipInvitationRequest;
import com.elravia.fitnessadventure.utils.InternetConnectionUtils;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoredWhenDetached;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.w3c.dom.Document;

@EFragment(R.layout.fragment_invitations)
public class FriendInvitationsFragment extends Fragment {

    @ViewById
    ListView listViewInvitations;

    @ViewById
    EditText addFriendLoginInput;

    @Bean
    FriendInvitationsAdapter adapter;
    @Bean
    ConfirmedFriendsAdapter confirmedAdapter;
    @Bean
    FriendsDao friendsDao;
    @Bean
    ApplicationManager applicationManager;
    @Bean
    SynchronizationManager synchronizationManager;
    @Bean
    DrawerAdapter drawerAdapter;

    /**
     * The same list the adapter shows, reloaded in updateFriendsView so that a clicked position
     * maps to the invitation on screen.
     */
    private List<Friend> invitations;
    /**
     * Outcome of the last accept or reject call. It is reset to false before each request, so only
     * a confirming reply sets it.
     */
    private boolean synch_success;
    /**
     * The last server reply, overwritten by each server call.
     */
    private Document response;

    @AfterViews
    void bindAdapter(){
        listViewInvitations.setAdapter(adapter);
        // Takes the adapter's own list so that positions from item clicks index the same data.
        invitations = adapter.getFriends();
    }

    @ItemClick(R.id.listViewInvitations)
    public void friendItemClicked(final int position){
        showNewInvitationPopup(invitations.get(position));
    }

    @Click(R.id.button_sendFriendRequest)
    void lookForAFriendToSendRequestTo(){
        // The checks run in order: own name, existing friend, then non-empty. An empty entry that
        // matches no friend's name falls through to the no-name message, and typing the logged-in
        // user's own name shows the same-user message without contacting the server.
        String friendUsername = addFriendLoginInput.getText().toString();
        if(friendUsername.equals(applicationManager.getLoggedUser().getUserName())){
            showCantSendInvitationInfo(R.string.friends_dialog_same);
        } else if(alreadyAFriend(friendUsername)){
            showCantSendInvitationInfo(R.string.friends_dialog_already_friend);
        } else if(friendUsername != null && !friendUsername.isEmpty()){
            sendIvitation(friendUsername);
            // The input is cleared as soon as the background send is queued, before the server
            // answers.
            addFriendLoginInput.setText("");
        } else {
            showCantSendInvitationInfo(R.string.friends_dialog_no_name);
        }
    }

    private boolean alreadyAFriend(String friendUsername) {
        // Linear scan over every stored friend using String.equals, so names that differ only in
        // letter case count as different users.
        List<Friend> allFriends = friendsDao.getAllFriends();
        for(Friend friend : allFriends){
            if(friend.getUserName().equals(friendUsername)){
                return true;
            }
        }
        return false;
    }

    @UiThread
    public void showNewInvitationPopup(final Friend friend) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes accepts and No rejects; closing the dialog any other way sends nothing.
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        sendFriendshipAcceptance(friend);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        sendRejection(friend);
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(friend.getUserName() + " " + getString(R.string.friends_dialog_accept))
                .setPositiveButton(getString(R.string.dialog_msg_yes), dialogClickListener)
                .setNegativeButton(getString(R.string.dialog_msg_no), dialogClickListener).show();
    }

    @UiThread
    @IgnoredWhenDetached
    public void showNoUserFound(final String username, SendFriendshipInvitationRequest.RESPONSE result){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        // Picks the message from the server's answer: unknown user, invitation already sent, or a
        // generic error for any other result that is not a successful send.
        if(result.equals(SendFriendshipInvitationRequest.RESPONSE.DOESNT_EXIST)){
            builder.setMessage(username + " " + getString(R.string.friends_dialog_no_user))
                    .setPositiveButton(getString(R.string.ok), dialogClickListener);
        } else if(result.equals(SendFriendshipInvitationRequest.RESPONSE.ALREADY_SEND)){
            builder.setMessage(getString(R.string.friends_dialog_already_send))
                    .setPositiveButton(getString(R.string.ok), dialogClickListener);
        } else{
            builder.setMessage(getString(R.string.friends_dialog_error))
                    .setPositiveButton(getString(R.string.ok), dialogClickListener);
        }
        builder.show();
    }

    @UiThread
    @IgnoredWhenDetached
    public void showInvitationSent(final String username){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        // The username is appended directly after the string resource, with no separator added
        // here.
        builder.setMessage(getString(R.string.friends_dialog_sent) + username)
                .setPositiveButton(getString(R.string.picking_submit_button), dialogClickListener).show();
    }

    @UiThread
    public void showErrorInfo(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        // Same message as the error branch of showNoUserFound, but without IgnoredWhenDetached and
        // with the submit-button label on its only button.
        builder.setMessage(getString(R.string.friends_dialog_error))
                .setPositiveButton(getString(R.string.picking_submit_button), dialogClickListener).show();
    }

    @UiThread
    public void showCantSendInvitationInfo(int messageString){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(getString(messageString))
                .setPositiveButton(getString(R.string.ok), dialogClickListener).show();
    }

    @Background(serial = "server")
    public void sendFriendshipAcceptance(final Friend friend){
        synch_success = false;
        // The request file is written before the post that names it, since both steps use the same
        // file.
        ConfirmInvitationRequest.createRequestFile(applicationManager.getLoggedUser().getUserName(),
                applicationManager.getLoggedUser().getPassword(), friend.getUserName());

        response = InternetConnectionUtils.postToServer("request.xml");

        synch_success = ConfirmInvitationRequest.invitationConfirmed(response);
        // updateFriend still runs on this background thread, so the DAO write happens here and
        // only the view refresh is posted to the UI thread.
        updateFriend(friend);
    }

    @Background(serial = "server")
    public void sendRejection(final Friend friend){

        synch_success = false;
        RejectInvitationRequest.createRequestFile(applicationManager.getLoggedUser().getUserName(),
                applicationManager.getLoggedUser().getPassword(), friend.getUserName());

        response = InternetConnectionUtils.postToServer("request.xml");

        synch_success = RejectInvitationRequest.invitationRejected(response);
        // The invitation is removed locally only once the server confirms the rejection.
        if (synch_success) {
            friendsDao.removeFriend(friend);
        }
        // The lists are refreshed whether or not the server confirmed, so a failed rejection
        // leaves the invitation visible.
        updateFriendsView();
    }

    @Background(serial = "server")
    public void sendIvitation(String friendUsername){
        SendFriendshipInvitationRequest.createRequestFile(applicationManager.getLoggedUser().getUserName(),
                applicationManager.getLoggedUser().getPassword(), friendUsername);

        response = InternetConnectionUtils.postToServer("request.xml");

        SendFriendshipInvitationRequest.RESPONSE result = SendFriendshipInvitationRequest.invitationSend(response);
        boolean success = result.equals(SendFriendshipInvitationRequest.RESPONSE.SEND);
        // A successful send shows a confirmation; any other result goes to showNoUserFound, which
        // picks the message.
        if(success) showInvitationSent(friendUsername);
        else showNoUserFound(friendUsername, result);
        // Data is synchronized after every invitation attempt, whether it succeeded or not.
        synchronizationManager.synchronizeData();
    }

    /**
     * Stamps the friend with the current time in the local store only when the last server call
     * succeeded. On failure nothing changes and the view is not refreshed.
     */
    void updateFriend(final Friend friend){
        if(synch_success){
            friendsDao.updateFriend(friend, new Date());
            updateFriendsView();
        }
    }

    @UiThread
    @IgnoredWhenDetached
    void updateFriendsView(){
        // Reassigning invitations keeps item-click positions aligned with the refreshed list.
        invitations = friendsDao.getFriendsInvitations();
        adapter.refresh(invitations);
        adapter.notifyDataSetChanged();
        // Both adapters are reloaded from the store, so an accepted or rejected invitation shows
        // in both lists.
        confirmedAdapter.setFriends(friendsDao.getConfirmedFriends());
        confirmedAdapter.refresh(friendsDao.getConfirmedFriends());
        confirmedAdapter.notifyDataSetChanged();
        // The cast requires the host activity to be MainActivity, whose adapter is redrawn as the
        // last step.
        MainActivity activity = (MainActivity) this.getActivity();
        activity.redrawAdapter();
    }
}
