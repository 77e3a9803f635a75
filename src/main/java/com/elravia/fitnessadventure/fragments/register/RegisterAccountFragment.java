/*
 * Handles the account step of sign-up: on the create button it reads username, password and
 * repeated password. Only when the parent MainActivity reports a network does it validate them and
 * swap in the character fragment, passing a RegistrationVO with the username and password.
 * Otherwise it shows a no-internet dialog. A SignUpException from validation is shown as a long
 * toast.
 */
package com.elravia.fitnessadventure.fragments.register;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Toast;

import com.elravia.fitnessadventure.MainActivity;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.utils.DialogsUtils;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.elravia.fitnessadventure.utils.exceptions.SignUpException;
import com.elravia.fitnessadventure.utils.validators.SignUpValidator;
import com.elravia.fitnessadventure.vo.RegistrationVO;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_register_account)
public class RegisterAccountFragment extends Fragment {

	@ViewById(R.id.editTextUsername)
	EditText inputUsername;

	@ViewById(R.id.editTextPassword)
	EditText inputPassword;

	@ViewById(R.id.editTextPasswordRepeat)
	EditText inputPasswordRepeat;

	@Bean
	SignUpValidator validator;

	@Click(R.id.buttonCreateAccount)
	void makeAccountClicked() {
		// Casting assumes this fragment is hosted by MainActivity.
		MainActivity parent = (MainActivity) getActivity();
		boolean networkAvaible = parent.isNetworkAvailable();
		String username = inputUsername.getText().toString();
		String password = inputPassword.getText().toString();
		String passwordRepeat = inputPasswordRepeat.getText().toString();
		try {
			if (networkAvaible) {
				// Throws SignUpException on invalid input, which skips the fragment swap and
				// reaches the toast below.
				validator.validate(username, password, passwordRepeat);
				RegistrationVO register = new RegistrationVO(username, password);
				Fragment registerCharacterFragment = RegisterCharacterFragment_
						.newInstance(register);
				// The tag lets the character step be found in the fragment manager.
				FragmentUtils.swapFragment(registerCharacterFragment, getActivity()
						.getSupportFragmentManager(),
						"fragment_sign_up_char");
			} else {
				DialogsUtils.displayOkDialog(getActivity(),
						R.string.no_internet_title, R.string.no_internet_text,
						null);
			}
		} catch (SignUpException e) {
			Toast.makeText(getActivity().getApplicationContext(),
					e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
