/*
 * Checks sign-up input and throws SignUpException with a localized message at the first rule that
 * fails. Username checks combine the local user store with a server answer: a request file is
 * written, backGroundWork posts it while a progress dialog is shown, and the Document left in
 * response is parsed.
 */
package com.elravia.fitnessadventure.utils.validators;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.StrictMode;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.requests.UserExistsRequest;
import com.elravia.fitnessadventure.utils.InternetConnectionUtils;
import com.elravia.fitnessadventure.utils.exceptions.SignUpException;
import com.elravia.fitnessadventure.vo.RegistrationVO;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.w3c.dom.Document;

@EBean
public class SignUpValidator {
	@RootContext
	Context context;
	@Bean
	UsersDao usersDao;
	Document response;
	ProgressDialog progressDialog;
	
	/**
	 * Local checks run first, so the server is reached only when both passwords are present, equal
	 * and valid.
	 */
	public void validate(String username, String password,
			String passwordRepeat) throws SignUpException {
		if (username.isEmpty() || password.isEmpty() || passwordRepeat.isEmpty())
			throw new SignUpException(context.getString(R.string.signup_error_nodata));
		if (!password.equals(passwordRepeat))
			throw new SignUpException(context.getString(R.string.signup_error_diff_password));
		validatePassword(password);
		validateUsername(username);
	}

	private void validateUsername(String username) throws SignUpException {
		if (username.length() < 6)
			throw new SignUpException(context.getString(R.string.signup_error_shortname));
		// Each of these two checks calls userAlreadyExists anew, so a name that passes both is
		// posted twice.
		if(userAlreadyExists(username).equals(UserExistsRequest.REQUEST_STATE.UsernameTaken)) 
			throw new SignUpException(context.getString(R.string.signup_error_userexists));
		if(userAlreadyExists(username).equals(UserExistsRequest.REQUEST_STATE.OperationFailed)) 
			throw new SignUpException(context.getString(R.string.signup_error_server_error));
	}

	/**
	 * Checks only the password rules and that a class was picked; the username is not examined
	 * here.
	 */
	public void validate(RegistrationVO register) throws SignUpException {
		validatePassword(register.getPassword());
		if (register.getPickedClass() == null)
			throw new SignUpException(context.getString(R.string.signup_error_noclass));
	}
	
	private void validatePassword(String password) throws SignUpException {
		// A password needs six or more characters plus one sign from hasSpecialSign: "abc!" fails
		// on length, "abcdef" on the sign.
		if (password.length() < 6)
			throw new SignUpException(context.getString(R.string.signup_error_shortpassword));
		if (!hasSpecialSign(password))
			throw new SignUpException(context.getString(R.string.signup_error_passwordsign));
	}
	
	private UserExistsRequest.REQUEST_STATE userAlreadyExists(String username) {
		// Permits all operations on the calling thread, so the blocking network post below raises
		// no StrictMode penalty.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
		boolean locally = usersDao.userExistsLocallyByUsername(username);
		// The file must exist before backGroundWork posts request.xml, and userExists then reads
		// the response that post stored.
		UserExistsRequest.createRequestFile(username);
		backGroundWork();
		UserExistsRequest.REQUEST_STATE requestResponse = UserExistsRequest.userExists(response);
		
		// a locally stored user takes the name regardless of the server answer
		if (locally)
			requestResponse = UserExistsRequest.REQUEST_STATE.UsernameTaken;
		return requestResponse;
	}
	
	public void backGroundWork() {
		showProgressDialog(true);
		// post request.xml-file to server
		response = InternetConnectionUtils.postToServer("request.xml");
		
		showProgressDialog(false);
	}
	
	/**
	 * Dismissing needs a dialog shown earlier by this instance; otherwise progressDialog is still
	 * null.
	 */
	public void showProgressDialog(boolean showing) {
		if(showing)
			progressDialog = ProgressDialog.show(context, context.getText(R.string.signup_wait),
					context.getText(R.string.signup_wait_msg), true);
		else 
			progressDialog.dismiss();
	}
	
	/**
	 * Any one of ! @ # $ % & _ is enough: "secret_1" passes, "secret1" does not.
	 */
	private boolean hasSpecialSign(String password){	
		return (password.contains("!") || password.contains("@") 
				|| password.contains("#") || password.contains("$")
				|| password.contains("%") || password.contains("&") 
				|| password.contains("_"));
	}
}
