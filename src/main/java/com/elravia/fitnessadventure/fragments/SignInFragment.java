/*
 * Runs the sign-in screen. A click reads the typed username and password and hashes the password
 * with CryptoUtils.cryptWithMD5. A user already stored locally is checked against the local
 * record. Otherwise the server is asked whether the name exists; if it does, the account is
 * fetched on the serial "server" background queue while a progress dialog is shown. When the fetch
 * ends, showProgressDialog runs on the UI thread, dismisses the dialog and either logs the user in
 * or offers a retry. Logging in stores the user id in shared preferences and switches the activity
 * to its standard view.
 */
package com.elravia.fitnessadventure.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.MainActivity;
import com.elravia.fitnessadventure.MainActivity_;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.SynchronizationManager;
import com.elravia.fitnessadventure.dao.AchievementDao;
import com.elravia.fitnessadventure.dao.CustomExerciseDao;
import com.elravia.fitnessadventure.dao.ExercisesDao;
import com.elravia.fitnessadventure.dao.FriendsDao;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao;
import com.elravia.fitnessadventure.factories.UserFactory;
import com.elravia.fitnessadventure.fragments.register.RegisterAccountFragment_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.requests.UserExistsRequest;
import com.elravia.fitnessadventure.utils.CryptoUtils;
import com.elravia.fitnessadventure.utils.DialogsUtils;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.elravia.fitnessadventure.utils.InternetConnectionUtils;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.w3c.dom.Document;

@EFragment(R.layout.fragment_sign_in)
public class SignInFragment extends Fragment {
	
	@Bean
	SynchronizationManager synchronizationManager;
	
	@Bean
	AchievementDao achievementDao;
	
	@Bean
	UsersExerciseOnLevelDao usersExerciseOnLevelDao;
	
	@Bean
	FriendsDao friendsDao;
	
	@Bean
	UsersDao usersDao;

	@Bean
	ExercisesDao exercisesDao;
	@Bean
	CustomExerciseDao customExDao;
	
	@Bean
	UserFactory userFactory;
	
	@Bean
	ApplicationManager applicationManager;
	
	@ViewById(R.id.editTextUsername)
	EditText inputUsername;
	
	@ViewById(R.id.editTextPassword)
	EditText inputPassword;

	@Pref
	SharedPreferencesUtils_ preferences;

	
	/**
	 * Created by showProgressDialog(true, ...) and dismissed by the later
	 * showProgressDialog(false, ...) call, so the dismiss relies on the running call having come
	 * first.
	 */
	ProgressDialog progressDialog;

	/**
	 * Holds the last document returned by the server existence check; checkIfUserExists is the
	 * only writer.
	 */
	Document response;
	
	/**
	 * AndroidAnnotations calls this once the beans are injected, before the views are bound; the
	 * fragment then adds no items to the options menu.
	 */
	@AfterInject
	void hideSynchronizationButton() {
		setHasOptionsMenu(false);
	}
	
	@Click(R.id.button_gotosignup)
	void goToSignUpClicked() {
		FragmentUtils.swapFragment(new RegisterAccountFragment_(), this.getActivity().getSupportFragmentManager(), "fragment_sign_up");
	}
	
	@Click(R.id.button_signin)
	void signInClicked() {
		String username = inputUsername.getText().toString();
		String inputPasswordString = inputPassword.getText().toString();
		String password = CryptoUtils.cryptWithMD5(inputPasswordString);             //we need to login user
		// A local record is enough to decide the login, so the server is only asked about names
		// not stored on this device.
		if (!usersDao.userExistsLocallyByUsername(username)) {	
			// Permits every operation on the calling thread, because the existence check below
			// posts to the server synchronously from this click handler rather than from a
			// background task.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy); 
			// With no network, userExistsOnServer returns OperationFailed, so the no-internet
			// dialog and this branch's "no user" toast both appear.
			if(userExistsOnServer(username).equals(UserExistsRequest.REQUEST_STATE.UsernameTaken)){
				Log.i(this.getTag(), "User exists on server");
	 			fetchAndSyncInBackground(username, password);	
			}
			else {
				Toast.makeText(this.getActivity(), R.string.signin_nouser, Toast.LENGTH_LONG).show();
			}
		}
		else {
			loginUser(username, password);
		}
		
	}

	/**
	 * Expects a local record for the username, and expects password already hashed the same way as
	 * the stored one, since the comparison is a plain string equality.
	 */
	public void loginUser(String username, String password) {
		User user = usersDao.getUserByUsername(username);
		if(!user.getPassword().equals(password))
		{
			Toast.makeText(this.getActivity(), R.string.signin_wrongpassword, Toast.LENGTH_LONG).show();
		}
		else
		{
			// The stored id is what TasksFragment later reads through loggedUserID() to load the
			// user.
			preferences.loggedUserID().put(user.getId());
			applicationManager.setLoggedUser(user);
			((MainActivity_)this.getActivity()).setApplicationOpened(false);
			((MainActivity_) getActivity()).showStandardView();
		}
	}
	
	/**
	 * Network availability is checked again here, because the fetch can start later than the
	 * existence check.
	 */
	public void fetchAndSyncInBackground(String username, String password) {
		MainActivity_ parentAcitvity = (MainActivity_) getActivity();
		if(parentAcitvity.isNetworkAvailable()) {
			showProgressDialog(true, false);
			synchronizeWithServer(username, password);
		}
		else {
			Toast.makeText(parentAcitvity , parentAcitvity.getText(R.string.signup_no_connection), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The serial id "server" queues this behind any other background task with the same id, so two
	 * fetches never overlap; the result goes back to the UI thread through showProgressDialog.
	 */
	@Background(serial = "server")
	public void synchronizeWithServer(String username, String password)	{
		boolean success = synchronizationManager.fetchData(username, password);
		showProgressDialog(false, success);
	}
	
	private UserExistsRequest.REQUEST_STATE userExistsOnServer(String username)
	{
		// Without a network, the no-internet dialog is shown and the server is not contacted.
		MainActivity parent = (MainActivity)getActivity();
		UserExistsRequest.REQUEST_STATE state;
		if(parent.isNetworkAvailable()) {
			state = checkIfUserExists(username);
		}
		else {
			DialogsUtils.displayOkDialog(getActivity(), R.string.no_internet_title, R.string.no_internet_text, null);
			state = UserExistsRequest.REQUEST_STATE.OperationFailed;
		}
		return state;
	}

	public UserExistsRequest.REQUEST_STATE checkIfUserExists(String username) {
		// The request is built before request.xml is posted; the reply is kept in response and
		// then parsed into a state.
		UserExistsRequest.createRequestFile(username);
		response = InternetConnectionUtils.postToServer("request.xml");
		return UserExistsRequest.userExists(response);
	}

	/**
	 * A running value of true only opens the dialog and ignores success; a value of false
	 * dismisses it and then branches on success.
	 */
	@UiThread
	public void showProgressDialog(boolean running, boolean success) {
		if(running)	{
			progressDialog = ProgressDialog.show(SignInFragment.this.getActivity(), getActivity().getText(R.string.signup_wait), getActivity().getText(R.string.signup_wait_msg), true);
		}
		else {
			progressDialog.dismiss();
			if(success) {
				showAlertSuccess();

				// The fetch does not pass the credentials back, so they are read and hashed again
				// from the still-filled fields to log in with the freshly synchronised record.
				String username = inputUsername.getText().toString();
				String inputPasswordString = inputPassword.getText().toString();
				String password = CryptoUtils.cryptWithMD5(inputPasswordString);             //we need to login user
				loginUser(username, password);
			}
			else
				showDialogFailure();
		}
	}
	
	@UiThread
	public void showAlertSuccess()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity());
		alertDialogBuilder.setTitle(this.getActivity().getApplicationContext().getString(R.string.signup_success_title));
		alertDialogBuilder.setMessage(this.getActivity().getApplicationContext().getString(R.string.fetch_success_msg));
		// The listener is empty, so OK only closes the dialog.
		alertDialogBuilder.setPositiveButton(R.string.signup_success_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
	

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	

	@UiThread
	public void showDialogFailure()
	{
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity());
		alertDialogBuilder.setTitle(this.getActivity().getApplicationContext().getString(R.string.signup_failure_title));
		alertDialogBuilder.setMessage(this.getActivity().getApplicationContext().getString(R.string.fetch_failure_msg));
		alertDialogBuilder.setPositiveButton(R.string.signup_failure_ok, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				// OK replaces the screen with a new generated sign-in fragment, so the user starts
				// the sign-in again.
				FragmentUtils.swapFragment(new SignInFragment_(), getActivity().getSupportFragmentManager(), "fragment_sign_in");

			}

		});
	

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
}
