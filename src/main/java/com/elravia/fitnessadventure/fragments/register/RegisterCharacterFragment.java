package com.elravia.fitnessadventure.fragments.register;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.MainActivity_;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.SynchronizationManager;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.controllers.PlotController;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.factories.PlotFragmentFactory;
import com.elravia.fitnessadventure.factories.UserFactory;
import com.elravia.fitnessadventure.fragments.SignInFragment_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.plot.PlotPagePair;
import com.elravia.fitnessadventure.utils.CryptoUtils;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.elravia.fitnessadventure.utils.exceptions.SignUpException;
import com.elravia.fitnessadventure.utils.validators.SignUpValidator;
import com.elravia.fitnessadventure.vo.RegistrationVO;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_register_character)
public class RegisterCharacterFragment extends Fragment {

	@ViewById
	RadioButton radioButtonHealer, radioButtonRogue, radioButtonWarrior,
			radioButtonMage;

	@ViewById
	ViewPager viewPager;

	@ViewById
	CirclePageIndicator pageIndicator;

	@Bean
	PlotController plotController;

	@Bean
	UserFactory userFactory;

	@Bean
	UsersDao usersDao;

	@Bean
	SynchronizationManager synchronizationManager;

	@Bean
	ApplicationManager applicationManager;

	@Bean
	SignUpValidator validator;

	ProgressDialog progressDialog;

	User user;

	@InstanceState
	RegistrationVO register;

	public static RegisterCharacterFragment newInstance(
			RegistrationVO registrationVO) {
		RegisterCharacterFragment_ fragment = new RegisterCharacterFragment_();
		fragment.register = registrationVO;
		return fragment;
	}

	@AfterViews
	public void setViewsAndListeners() {
		handleRadioButtonsListeners();
		viewPager
				.setAdapter(new PlotViewIntroPagerAdapter(
						getChildFragmentManager(), plotController
								.getIntroPairs()));
		pageIndicator.setViewPager(viewPager);
	}

	public void handleRadioButtonsListeners() {
		RadioButton[] buttons = { radioButtonWarrior, radioButtonRogue,
				radioButtonMage, radioButtonHealer };
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setOnClickListener(new RadioCustomGroupListener(buttons,
					i));
		}
	}

	private class PlotViewIntroPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<PlotPagePair> plotPairs;
		private int count;

		public PlotViewIntroPagerAdapter(FragmentManager fm,
				ArrayList<PlotPagePair> plotPairs) {
			super(fm);
			this.plotPairs = plotPairs;
			count = plotPairs.size();
		}

		@Override
		public Fragment getItem(int index) {
			int imageId = plotPairs.get(index).getPlotImageResource();
			String plot = plotPairs.get(index).getPlotText();

			return PlotFragmentFactory.createPlotPageFragmentIntro(imageId,
					plot);
		}

		@Override
		public int getCount() {
			return count;
		}

	}

	/**
	 * Listener slucha zdarzeń naciśnięcia radiobuttona. Jeśli radiobuttony
	 * znajdują się w tej samej grupie, upewnijmy się, że zawsze jeden z nich
	 * jest zaznaczony. Rozważmy przypadek jeśli radiobutton1 (aktualnie
	 * zaznaczony) jest klikniety i potem button2 jest klikniety. Jeśli nie uzyjemy 
	 * tego listenera, wtedy zarówno button1 i button2 będą zaznaczone 
	 * (button1 jest zaznaczony ponieważ go kliknelismy a button2 zaznaczony
	 * ponieważ go klikneliśmy). W takim wypadku odznaczamy button1.
	 * 
	 */
	private class RadioCustomGroupListener implements View.OnClickListener {
		int index;
		RadioButton[] radioButtons;

		public RadioCustomGroupListener(RadioButton[] buttons, int i) {
			this.index = i;
			this.radioButtons = buttons;
		}

		@Override
		public void onClick(View v) {
			for (int i = 0; i < radioButtons.length; i++) {
				if (radioButtons[i].isChecked()) {
					if (i != index) {
						radioButtons[i].setChecked(false);
					}
				}
			}
		}
	}

	/**
	 * Kliknięcie przycisku tworzenia konta (OnClickListener).
	 * 
	 * Przebieg:
	 * 
	 * 1. zapisz klasę postaci 2. zweryfikuj dane w obiekcie RegistrationVO 3. 
	 * zaszyfruj hasło algorytmem MD5 i zapisz użytkownika lokalnie 4. Rozpocznij 
	 * nowy wątek: rejestracja użytkownika na serwerze oraz pobranie danych z 
	 * serwera. 5. Po zakończeniu wątku otwórz okno dialogowe podające status rejestracji.
	 * 
	 */
	@Click(R.id.buttonCreateAccount)
	public void registerUser() {
		try {
			register.setPickedClass(getCharacterClass());
			validator.validate(register);
			String encryptedPassword = CryptoUtils.cryptWithMD5(register.getPassword());
			// The form keeps the typed password; a tap after one without a connection finds the
			// user that the earlier tap saved.
			user = usersDao.getUserByUsername(register.getUserName());
			if (user == null) {
				saveUserLocally(encryptedPassword);
			}
			registerAndSyncInBackground();
		} catch (SignUpException e) {
			Toast.makeText(getActivity().getApplicationContext(),
					e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Click(R.id.buttonSignUpBack)
	public void goBack() {
		getActivity().onBackPressed();
	}

	/**
	 * Rejestruje użytkownika na serwerze i pobiera dane z serwera do bazy danych
	 */
	public void registerAndSyncInBackground() {
		MainActivity_ parentAcitvity = (MainActivity_) getActivity();
		if (parentAcitvity.isNetworkAvailable()) {
			showProgressDialog(true, false);
			applicationManager.setLoggedUser(user);
			parentAcitvity.getPreferences().loggedUserID().put(user.getId());
			synchronizeWithServer();
		} else {
			Toast.makeText(parentAcitvity,
					parentAcitvity.getText(R.string.signup_no_connection),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Rejestruje użytkownika na serwerze i pobiera dane z serwera do bazy danych
	 */
	@Background(serial = "server")
	public void synchronizeWithServer() {
		boolean success = synchronizationManager.synchronizeData();
		showProgressDialog(false, success);
	}

	/**
	 * Zapisuje użytkownika to lokalnej bazy danych
	 */
	private void saveUserLocally(String encryptedPassword) {
		user = userFactory.createUser(register.getUserName(),
				encryptedPassword, register.getPickedClass());
		usersDao.saveUser(user);

		Log.d(this.getClass().getCanonicalName(),
				"User succesfully saved (locally).");
	}

	/**
	 * Zwraca obiekt ModelConstants.UserClass reprezentujący wybraną klasę postaci
	 */
	private ModelConstants.UserClass getCharacterClass() {
		return this.radioButtonWarrior.isChecked() ? ModelConstants.UserClass.Warrior
				: this.radioButtonRogue.isChecked() ? ModelConstants.UserClass.Rogue
						: this.radioButtonHealer.isChecked() ? ModelConstants.UserClass.Healer
								: this.radioButtonMage.isChecked() ? ModelConstants.UserClass.Mage
										: null;
	}

	/**
	 * Pokazuje alert gdy rejestracja zakończona sukcesem
	 */
	@UiThread
	public void showAlertSuccess() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		alertDialogBuilder.setTitle(getActivity().getApplicationContext()
				.getString(R.string.signup_success_title));
		alertDialogBuilder.setMessage(getActivity().getApplicationContext()
				.getString(R.string.signup_success_msg));
		alertDialogBuilder.setPositiveButton(R.string.signup_success_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						FragmentUtils.swapFragment(new SignInFragment_(),
								getActivity().getSupportFragmentManager(),
								"fragment_sign_in");
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Pokazuje alert jesli cos sie nie powiedzie
	 */
	@UiThread
	public void showDialogFailure() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		alertDialogBuilder.setTitle(getActivity().getApplicationContext()
				.getString(R.string.signup_failure_title));
		alertDialogBuilder.setMessage(getActivity().getApplicationContext()
				.getString(R.string.signup_failure_msg));
		alertDialogBuilder.setPositiveButton(R.string.signup_failure_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						FragmentUtils.swapFragment(new SignInFragment_(),
								getActivity().getSupportFragmentManager(),
								"fragment_sign_in");
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Pokazuje okno dialogowe 'czekaj'
	 */
	@UiThread
	public void showProgressDialog(boolean running, boolean success) {
		if (running) {
			progressDialog = ProgressDialog.show(getActivity(), getActivity()
					.getText(R.string.signup_wait), getActivity().getText(
					R.string.signup_wait_msg), true);
		} else {
			progressDialog.dismiss();
			if (success) {
				showAlertSuccess();
			} else {
				showDialogFailure();
			}
		}
	}
}
