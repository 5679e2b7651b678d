/*
 * Sign-up form that collects name, email, birthday, gender and password, checks them and sends a
 * registration request, opening the home screen on success. onCreate sets up the toolbar, the fade
 * animations, the requester and the gender spinner. It then either fills the form from a UserModel
 * passed in the intent or starts from an empty one. Focusing or tapping the birthday field hides
 * the keyboard and opens a date picker that writes the chosen date back as text. The confirm item
 * copies the fields into user and registers; home and back both open the login screen and finish
 * this activity.
 */
package com.raltator.johnnyrockets.view.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.InjectView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicListener;
import com.raltator.johnnyrockets.controller.network.requests.UserRequester;
import com.raltator.johnnyrockets.controller.network.transformer.BasicTransformer;
import com.raltator.johnnyrockets.controller.utility.DateUtility;
import com.raltator.johnnyrockets.controller.utility.Intents;
import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.controller.utility.StringUtilities;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.model.enuns.Gender;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class SignUpActivity extends AbstractActivity {

	/**
	 * Intent key for a serialized UserModel whose data prefills the form.
	 */
	public static final String EXTRA_USER = "extra-user";

	@InjectView(R.id.data_box)
	ScrollView dataBox;
	@InjectView(R.id.progress)
	ProgressBar progressBar;
	@InjectView(R.id.name)
	MaterialEditText name;
	@InjectView(R.id.password)
	MaterialEditText password;
	@InjectView(R.id.email)
	MaterialEditText email;
	@InjectView(R.id.birthday)
	MaterialEditText birthday;
	@InjectView(R.id.gender)
	Spinner gender;

	UserRequester requester;
	/**
	 * Holds the form data; the fields are copied into it only after validation passes, just before
	 * registering.
	 */
	UserModel user;
	/**
	 * Fade-in and fade-out for dataBox, created in defineAnimations during onCreate; initLoader
	 * and endLoader pass these fields to startAnimation.
	 */
	AlphaAnimation showAnimation;
	AlphaAnimation ocultAnimation;
	boolean fromFacebook = false;

	@Override
	protected int getToLayoutInflate() {
		return R.layout.activity_signup;
	}

	/**
	 * Swaps the form for the progress bar while a request runs; endLoader does the reverse.
	 */
	@Override
	public void initLoader() {
		dataBox.startAnimation(ocultAnimation);
		dataBox.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void endLoader() {
		dataBox.startAnimation(showAnimation);
		dataBox.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		defineToolbar();

		defineAnimations();

		requester = new UserRequester(this);

		// The adapter must be set before fillForm runs, because fillForm selects a spinner
		// position.
		ArrayAdapter<Gender> adapterGender = new ArrayAdapter<Gender>(this, android.R.layout.simple_spinner_dropdown_item,
				Gender.getValues());
		gender.setAdapter(adapterGender);

		// A passed-in user keeps its existing data; otherwise a new empty UserModel is filled on
		// submit.
		if (getIntent().hasExtra(EXTRA_USER)) {
			user = (UserModel) getIntent().getSerializableExtra(EXTRA_USER);
			fillForm();

		} else {
			user = new UserModel();
		}

		password.setVisibility(View.VISIBLE);

		// Focus alone also opens the picker, so the dialog shows even when the first tap on the
		// field only gives it focus.
		birthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// The value comes from the dialog, not from typing, so the soft keyboard is
					// closed first.
					imm.hideSoftInputFromWindow(birthday.getWindowToken(), 0);

					createDateDialog();

				}
			}
		});
		birthday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(birthday.getWindowToken(), 0);

				createDateDialog();
			}
		});
	}

	/**
	 * Reached through the click handler bound to the birthday view; it closes the keyboard for the
	 * three text fields before the picker opens.
	 */
	@OnClick(R.id.birthday)
	public void setBirthdayClick() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(email.getWindowToken(), 0);

		createDateDialog();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_confirm, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				goBack();
				return true;
			// Fields are copied into user only when every check passes. On failure
			// validFieldsCreateAccount has already shown a message, and the item still counts as
			// handled.
			case R.id.check:

				if (validFieldsCreateAccount()) {
					user.setName(name.getText().toString());
					user.setEmail(email.getText().toString());
					user.setBirthday(birthday.getText().toString());
					// getSelectedItem yields a Gender because the spinner adapter holds Gender
					// values.
					user.setGender((Gender) gender.getSelectedItem());
					registerUser();
				}

				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/*
	 * Protected
	 */

	protected void fillForm() {
		name.setText(user.getName());
		email.setText(user.getEmail());
		birthday.setText(user.getBirthday());
		// Spinner position 0 for MALE and 1 for anything else, which relies on Gender.getValues
		// listing MALE first.
		gender.setSelection((user.getGender().equals(Gender.MALE) ? 0 : 1));
	}

	/**
	 * Checks name, email, birthday and password in that order and shows only the first failing
	 * message. The password needs at least five characters: "abcd" fails and "abcde" passes.
	 * Returns true only when all four pass.
	 */
	protected boolean validFieldsCreateAccount() {

		if (name == null || name.getText().toString().equals("")) {
			notification(getResources().getString(R.string.act_signup_msg_validfilds_name));
		} else if (email == null || email.getText().toString().equals("")) {
			notification(getResources().getString(R.string.act_signup_msg_validfilds_email));
		} else if (birthday == null || birthday.getText().toString().equals("")) {
			notification(getResources().getString(R.string.act_signup_msg_validfilds_birthday));
		} else if (password == null || password.getText().toString().equals("")
				|| password.getText().toString().length() < 5) {
			notification(getResources().getString(R.string.act_signup_msg_validfilds_passowrd));
		} else {
			return true;
		}
		return false;

	}

	protected void defineToolbar() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// The title is wrapped in an HTML font tag so Html.fromHtml draws it in that colour.
			getSupportActionBar().setTitle(
					Html.fromHtml("<font color=\"#C81F3D\">" + getString(R.string.act_signup_title) + "</font>"));
		}
	}

	/**
	 * Both fades last 300 ms and keep their end state through setFillAfter. The listeners make
	 * dataBox visible when a fade starts and call clearAnimation when it ends, and the fade-out
	 * also sets dataBox to GONE at its end.
	 */
	protected void defineAnimations() {
		showAnimation = new AlphaAnimation(0f, 1f);
		showAnimation.setDuration(300);
		showAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				dataBox.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dataBox.clearAnimation();
			}
		});
		showAnimation.setFillAfter(true);

		ocultAnimation = new AlphaAnimation(1f, 0f);
		ocultAnimation.setDuration(300);
		ocultAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				dataBox.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dataBox.setVisibility(View.GONE);
				dataBox.clearAnimation();
			}
		});
		ocultAnimation.setFillAfter(true);

	}

	/**
	 * Opens home, then finishes, so going back from home does not return to this form.
	 */
	protected void goTo() {
		startActivity(Intents.goToHome(this));
		closeActivity();
	}

	/**
	 * Opens the login screen rather than only finishing; used by both the toolbar home button and
	 * the back key.
	 */
	protected void goBack() {
		startActivity(Intents.goToLogin(this));
		closeActivity();
	}

	protected void closeActivity() {
		finish();
	}

	public void createDateDialog() {

		try {
			// The picker opens on the date parsed from the field's current text.
			Calendar myCalendar = DateUtility.stringForCalendar(birthday.getText().toString());
			DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

					// DatePicker months are zero-based, hence the +1 before the label is composed.
					birthday.setText(StringUtilities.composeDateLabel(dayOfMonth, monthOfYear + 1, year));
				}
			}, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

			// Latest selectable birthday: the last day of the year ten years back
			Calendar currentCalendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			// With current year Y this parses 31/12/(Y-10). A ParseException is only printed, and
			// then the dialog is not shown.
			Date d = sdf.parse("31/12/" + (currentCalendar.get(Calendar.YEAR) - 10));
			dpd.getDatePicker().setMaxDate(d.getTime());

			dpd.show();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	protected void registerUser() {
		// The typed password goes as its own argument instead of into user. On success the
		// response body becomes a UserModel saved as the current user, home opens and the loader
		// ends.
		requester.registerUser(user, password.getText().toString(), new BasicTransformer(new AbstractBasicListener(this) {

			@Override
			public void onSucess(JSONObject content, Header[] headers) {
				Preference.getInstance().saveUser(new UserModel(content));
				SignUpActivity.this.goTo();
				SignUpActivity.this.endLoader();
			}

		}));
	}

	@Override
	public void onBackPressed() {
		goBack();
	}
}
