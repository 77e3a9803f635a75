/*
 * Walks through sign-up on MainActivity_: the account form, the character screen with its intro
 * pager and class choice, and the final request. It then checks the local user and the server. The
 * final step ends asynchronously, so waitUntil polls latestMessage for the success dialog rather
 * than relying on one idle(). Other tests cover rotation between the two steps, a tap with no
 * network, and the SignUpValidator messages, both called directly and shown as a toast. type and
 * latestMessage are shared with other test classes.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.requests.UserExistsRequest;
import com.elravia.fitnessadventure.utils.CryptoUtils;
import com.elravia.fitnessadventure.utils.InternetConnectionUtils;
import com.elravia.fitnessadventure.utils.exceptions.SignUpException;
import com.elravia.fitnessadventure.utils.validators.SignUpValidator;
import com.elravia.fitnessadventure.utils.validators.SignUpValidator_;
import com.elravia.fitnessadventure.vo.RegistrationVO;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: registering from the sign-in screen. */
public class RegisterTest extends AppTest {

	/**
	 * Tapping Warrior then Mage leaves only Mage checked, and that is the class saved. The
	 * password is stored as CryptoUtils.cryptWithMD5 of the typed one. A fresh UserExistsRequest
	 * answers UsernameTaken, so the account exists both locally and on the server.
	 */
	@Test
	public void aNewUserRegistersLocallyAndOnTheServer() throws Exception {
		loadGameData();
		MainActivity_ main = startMain();
		main.findViewById(R.id.button_gotosignup).performClick();
		idle();
		assertEquals("fragment_sign_up", StartTest.currentTag(main));

		type(main, R.id.editTextUsername, "newcomer");
		type(main, R.id.editTextPassword, PASSWORD);
		type(main, R.id.editTextPasswordRepeat, PASSWORD);
		main.findViewById(R.id.buttonCreateAccount).performClick();
		idle();
		assertEquals("fragment_sign_up_char", StartTest.currentTag(main));
		// The intro pager on the character screen has four pages.
		assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());

		main.findViewById(R.id.radioButtonWarrior).performClick();
		main.findViewById(R.id.radioButtonMage).performClick();
		assertTrue(((RadioButton) main.findViewById(R.id.radioButtonMage)).isChecked());
		assertEquals(false, ((RadioButton) main.findViewById(R.id.radioButtonWarrior)).isChecked());
		main.findViewById(R.id.buttonCreateAccount).performClick();
		waitUntil(() -> main.getString(R.string.signup_success_msg).equals(latestMessage()));

		User user = UsersDao_.getInstance_(app()).getUserByUsername("newcomer");
		assertEquals(CryptoUtils.cryptWithMD5(PASSWORD), user.getPassword());
		assertEquals("Mage", user.getUserCharacter().getUserClass().toString());
		assertEquals(1, user.getUserCharacter().getLevel());
		UserExistsRequest.createRequestFile("newcomer");
		assertEquals(UserExistsRequest.REQUEST_STATE.UsernameTaken,
				UserExistsRequest.userExists(InternetConnectionUtils.postToServer("request.xml")));

		// Confirming the success dialog returns to sign-in.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("fragment_sign_in", StartTest.currentTag(main));
	}

	/**
	 * The activity is recreated after the account step, as when the screen turns, and the
	 * character step must go on with its intro text filled. A tap with no active network only
	 * gives the no-connection toast. Once the saved network is put back, the same tap succeeds,
	 * and exactly one row for the name shows that no duplicate was stored.
	 */
	@Test
	public void registrationGoesOnAfterTheScreenTurnsAndAfterATapWithoutConnection() throws Exception {
		loadGameData();
		ActivityController<MainActivity_> screen = Robolectric.buildActivity(MainActivity_.class).setup();
		idle();
		MainActivity_ first = screen.get();
		first.findViewById(R.id.button_gotosignup).performClick();
		idle();
		type(first, R.id.editTextUsername, "turnedcomer");
		type(first, R.id.editTextPassword, PASSWORD);
		type(first, R.id.editTextPasswordRepeat, PASSWORD);
		first.findViewById(R.id.buttonCreateAccount).performClick();
		idle();
		MainActivity_ main = recreate(screen);
		// The start screen, added again, hides the restored one.
		assertEquals(PixelFormat.OPAQUE, main.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView().getBackground().getOpacity());
		ViewPager intro = (ViewPager) main.findViewById(R.id.viewPager);
		assertFalse(((TextView) intro.getChildAt(0).findViewById(R.id.textViewPlot)).getText().toString().isEmpty());
		main.findViewById(R.id.radioButtonRogue).performClick();
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored after the offline tap.
		NetworkInfo network = connectivity.getActiveNetworkInfo();

		shadowOf(connectivity).setActiveNetworkInfo(null);
		main.findViewById(R.id.buttonCreateAccount).performClick();
		idle();
		assertEquals(main.getString(R.string.signup_no_connection), ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		main.findViewById(R.id.buttonCreateAccount).performClick();
		waitUntil(() -> main.getString(R.string.signup_success_msg).equals(latestMessage()));

		List<User> users = new Select().from(User.class).where("userName = ?", "turnedcomer").execute();
		assertEquals(1, users.size());
		assertEquals(CryptoUtils.cryptWithMD5(PASSWORD), users.get(0).getPassword());
	}

	/**
	 * Each refused case breaks one rule and must give its own message. The cases are: no
	 * passwords, passwords that differ, a three-character password, a password without a sign such
	 * as '!', a five-character name, and a name already on the server. A valid triple passes, and
	 * a RegistrationVO built without a class fails with the no-class message.
	 */
	@Test
	public void theValidatorRefusesBadAccountsWithTheirMessage() throws Exception {
		// The name is registered on the server first, so the taken-name case has something to
		// find.
		SignInTest.registerOnServer("takenname", com.elravia.fitnessadventure.constants.ModelConstants.UserClass.Healer);
		reinstall();
		MainActivity_ main = startMain();
		SignUpValidator validator = SignUpValidator_.getInstance_(main);

		assertRefused(main, R.string.signup_error_nodata, validator, "someone", "", "");
		assertRefused(main, R.string.signup_error_diff_password, validator, "someone", "abc!def", "abc!deg");
		assertRefused(main, R.string.signup_error_shortpassword, validator, "someone", "a!b", "a!b");
		assertRefused(main, R.string.signup_error_passwordsign, validator, "someone", "abcdefg", "abcdefg");
		assertRefused(main, R.string.signup_error_shortname, validator, "short", PASSWORD, PASSWORD);
		assertRefused(main, R.string.signup_error_userexists, validator, "takenname", PASSWORD, PASSWORD);
		validator.validate("freename", PASSWORD, PASSWORD);

		RegistrationVO withoutClass = new RegistrationVO("freename", PASSWORD);
		try {
			validator.validate(withoutClass);
			fail();
		} catch (SignUpException e) {
			assertEquals(main.getString(R.string.signup_error_noclass), e.getMessage());
		}
	}

	/**
	 * Only the name is filled, so the form shows the no-data message as a toast and stays on
	 * sign-up.
	 */
	@Test
	public void theAccountFormShowsTheValidatorsMessage() throws Exception {
		MainActivity_ main = startMain();
		main.findViewById(R.id.button_gotosignup).performClick();
		idle();
		type(main, R.id.editTextUsername, "newcomer2");
		main.findViewById(R.id.buttonCreateAccount).performClick();
		idle();

		assertEquals(main.getString(R.string.signup_error_nodata), ShadowToast.getTextOfLatestToast());
		assertEquals("fragment_sign_up", StartTest.currentTag(main));
	}

	/**
	 * fail() throws an AssertionError, which the SignUpException catch does not take, so a
	 * validate call that passes makes the test fail.
	 */
	private static void assertRefused(MainActivity_ main, int message, SignUpValidator validator, String name,
			String password, String repeat) {
		try {
			validator.validate(name, password, repeat);
			fail();
		} catch (SignUpException e) {
			assertEquals(main.getString(message), e.getMessage());
		}
	}

	static void type(MainActivity_ main, int id, String text) {
		EditText field = (EditText) main.findViewById(id);
		// A wrong id then fails as an assertion instead of a NullPointerException on setText.
		assertNotNull(field);
		field.setText(text);
	}

	static String latestMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog has been shown or the latest one is dismissed, so tests can
		// wait for a message or rule one out.
		return dialog == null || !dialog.isShowing() ? null : String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
	}
}
