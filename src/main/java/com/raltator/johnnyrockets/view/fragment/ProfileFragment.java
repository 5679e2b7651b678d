/*
 * Shows and edits the current user's profile. The form is filled from the user kept in Preference,
 * checked on save, copied back into that user and sent with UserRequester. The local copy is
 * stored only after the server answers with success. A menu offers logout and a change-password
 * dialog whose positive button is enabled only while its three fields pass validFieldsPassword.
 * While a save is in flight, initLoader fades out the save button and shows the progress bar, and
 * endLoader reverses that on success or on either error. The birthday field opens a date picker
 * instead of the keyboard.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicStringListener;
import com.raltator.johnnyrockets.controller.network.requests.UserRequester;
import com.raltator.johnnyrockets.controller.network.transformer.BasicStringTransformer;
import com.raltator.johnnyrockets.controller.utility.DateUtility;
import com.raltator.johnnyrockets.controller.utility.Intents;
import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.controller.utility.StringUtilities;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.model.enuns.Gender;
import com.raltator.johnnyrockets.view.activity.AbstractActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;

public class ProfileFragment extends AbstractFragment{

    public final static String EXTRA_USER = "extra-user";

    UserRequester requester;
    /**
     * The user being edited. It is fetched from Preference in onCreateView and changed in place by
     * defineUser before each save.
     */
    UserModel user;

    @InjectView(R.id.data_box)
    ScrollView dataBox;
    @InjectView(R.id.progress)
    ProgressBar progressBar;

    @InjectView(R.id.name)
    MaterialEditText name;
    @InjectView(R.id.email)
    MaterialEditText email;
    @InjectView(R.id.birthday)
    MaterialEditText birthday;
    @InjectView(R.id.gender)
    Spinner gender;

    /**
     * These three fields are not injected. They belong to the change-password dialog's custom view
     * and are looked up in inflateViewAlterPassword each time that dialog is built, so they stay
     * null until it first opens.
     */
    MaterialEditText newPassword;
    MaterialEditText password;
    MaterialEditText confirmNewPassword;
    @InjectView(R.id.save)
    Button save;

    /**
     * Positive button of the most recently built change-password dialog. validFieldsPassword turns
     * its enabled state on and off.
     */
    View positiveAction;

    /**
     * Fade in and fade out, built once in defineAnimations and started on the save button by
     * endLoader and initLoader. Their listeners change dataBox's visibility, whichever view plays
     * them.
     */
    AlphaAnimation showAnimation;
    AlphaAnimation ocultAnimation;

    /**
     * Adapter over Gender.getValues(). fillForm uses it to turn the user's gender into a spinner
     * position.
     */
    ArrayAdapter<Gender> adapterGender;

    @Override
    protected int getLayoutToInflate() {
        return R.layout.fragment_profile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views used below, such as birthday and gender, must already be bound when this call
        // returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The animations are built first, because initLoader and endLoader start them and would
        // otherwise get null.
        defineAnimations();
        setHasOptionsMenu(true);

        requester = new UserRequester((AbstractActivity)getActivity());

        // fillForm reads this user, so it has to be fetched before fillForm runs.
        user = Preference.getInstance().getCurrentUser();

        // When focus moves onto birthday, this hides the keyboard and opens the date picker, so
        // the date is never typed by hand.
        birthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(birthday.getWindowToken(), 0);
                    createDateDialog();
                }
            }
        });

        // Handles a tap while birthday already has focus, when the focus listener does not fire.
        // setOnClickListener keeps only one listener, so this one takes the place of any listener
        // set before it.
        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(birthday.getWindowToken(), 0);
                createDateDialog();
            }
        });

        adapterGender = new ArrayAdapter<Gender>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, Gender.getValues());

        gender.setAdapter(adapterGender);

        // Needs adapterGender to be set first, because fillForm looks up the gender's position in
        // it.
        fillForm();

        return view;
    }

    @OnClick(R.id.birthday)
    public void setBirthdayClick(){
        // Hides the keyboard opened from name or email before showing the picker over the form.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
        createDateDialog();
    }

    @OnClick(R.id.save)
    public void setSaveClick(){
        // Copies the form into user only when name, email and birthday are all filled. saveUser
        // copies the same values again through defineUser before sending.
        if (validFields()) {
            user.setName(name.getText().toString());
            user.setEmail(email.getText().toString());
            user.setBirthday(birthday.getText().toString());
            user.setGender((Gender) gender.getSelectedItem());

            saveUser();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two items handled here. For any other item, it returns whatever the
        // superclass returns.
        boolean valid = true;
        switch (item.getItemId()){
            case R.id.logout:
                    logout();
                break;
            case R.id.alter_password:
                createDialogAlterPassword();
                break;
            default:
                valid = super.onOptionsItemSelected(item);
                break;
        }
        return valid;
    }

    /**
     * Checks name, then email, then birthday, and shows a message only for the first empty one.
     * For example, if email and birthday are both empty, only the email message appears. The
     * gender spinner is not checked.
     */
    protected boolean validFields(){
        boolean valid = false;

        if(name != null && !name.getText().toString().equals("")){
            if(email != null && !email.getText().toString().equals("")){
                if(birthday != null && !birthday.getText().toString().equals("")){
                    valid = true;
                }else {
                    notify(getResources().getString(R.string.act_signup_msg_validfilds_birthday));
                }
            }else{
                notify(getResources().getString(R.string.act_signup_msg_validfilds_email));
            }
        }else{
            notify(getResources().getString(R.string.act_signup_msg_validfilds_name));
        }

        return valid;
    }

    protected void validFieldsPassword(){

        // Enabled only when the current password is not empty, the new password is not empty, and
        // the confirmation matches it exactly. For example, new "abc" with confirm "abd" keeps the
        // button disabled. The null checks cover a call made before the dialog's fields are looked
        // up.
        if(newPassword != null && confirmNewPassword != null &&  !newPassword.getText().toString().equals("")
                && newPassword.getText().toString().equals(confirmNewPassword.getText().toString())
                && password != null && !password.getText().toString().equals("")){
                positiveAction.setEnabled(true);
        }else{
            positiveAction.setEnabled(false);
        }
    }

    protected void fillForm(){
        name.setText(user.getName());
        email.setText(user.getEmail());
        birthday.setText(user.getBirthday());
        // ArrayAdapter.getPosition returns -1 when the user's gender is not in the adapter.
        gender.setSelection(adapterGender.getPosition(user.getGender()));
    }

    /**
     * Copies the form's current text and spinner selection into user, so the request carries what
     * is on screen.
     */
    protected void defineUser(){
        user.setName(name.getText().toString());
        user.setEmail(email.getText().toString());
        user.setBirthday(birthday.getText().toString());
        user.setGender((Gender) gender.getSelectedItem());
    }

    protected void defineAnimations(){
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(300);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                    // Makes the box visible as the fade-in starts, so the fade can be seen.
                    dataBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                    // Clearing the animation ends the kept fill-after state once the fade is done.
                    dataBox.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnimation.setFillAfter(true);

        ocultAnimation = new AlphaAnimation(1.0f, 0.0f);
        ocultAnimation.setDuration(300);
        ocultAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                    dataBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                    // At the end of the fade-out, the box is set GONE and its animation is
                    // cleared, so the kept zero alpha stops applying.
                    dataBox.setVisibility(View.GONE);
                    dataBox.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ocultAnimation.setFillAfter(true);
    }

    protected void goTo() {

    }

    protected void goBack() {

    }

    protected void closeActivity() {

    }

    @Override
    public void initLoader() {
        // Called by saveUser before the request is sent. The fade-out runs on save while it is
        // already marked GONE.
        save.startAnimation(ocultAnimation);
        save.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        startLoad();
    }

    @Override
    public void endLoader() {
        // Every saveUser callback calls this, so the button returns whether the save succeeds or
        // fails.
        save.startAnimation(showAnimation);
        save.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    protected void startLoad(){
        progressBar.setVisibility(View.VISIBLE);

    }

    public void createDateDialog(){
        try {

            // The picker opens at the date currently in birthday, turned into a Calendar by
            // DateUtility.
            Calendar myCalendar = DateUtility.stringForCalendar(birthday.getText().toString());

            DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker counts months from 0, so adding 1 gives the calendar month. For
                    // example, picking March gives monthOfYear 2 and label month 3.
                    birthday.setText(StringUtilities.composeDateLabel(dayOfMonth, monthOfYear + 1, year));
                }
            }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));


            Calendar currentCalendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy") ;

            // The latest date that can be picked is 31 December of the year ten years back. In
            // current year Y, the limit is 31/12/(Y-10).
            Date maxDate = sdf.parse("31/12/"+(currentCalendar.get(Calendar.YEAR) - 10));

            dpd.getDatePicker().setMaxDate(maxDate.getTime());

            dpd.show();

        } catch (ParseException e) {
            // If a ParseException is thrown, the stack trace is printed and no dialog is shown,
            // since show() comes after the parse.
            e.printStackTrace();
        }
    }

    protected void createDialogAlterPassword(){
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.dlg_alter_password_title)
                .customView(R.layout.dialog_alter_password, false)
                .positiveColorRes(R.color.red)
                .negativeColorRes(R.color.gray)
                .positiveText(R.string.dlg_alter_password_positive_buttom)
                .negativeText(R.string.dlg_alter_password_negative_buttom)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        alterPassword();
                    }

                    @Override
                    public void onNegative(MaterialDialog materialDialog) {

                    }
                }).build();

        // positiveAction is set and disabled before inflateViewAlterPassword adds the text
        // watchers. Those watchers call validFieldsPassword, which uses positiveAction.
        positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
        positiveAction.setEnabled(false);

        inflateViewAlterPassword(dialog);

        dialog.show();

    }

    protected void inflateViewAlterPassword(MaterialDialog dialog){
        // The fields are looked up again in each new dialog, so the fields always point at the
        // dialog that is open.
        newPassword = (MaterialEditText)dialog.getCustomView().findViewById(R.id.new_password);
        password = (MaterialEditText)dialog.getCustomView().findViewById(R.id.password);
        confirmNewPassword = (MaterialEditText)dialog.getCustomView().findViewById(R.id.confirm_new_password);

        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each of the three watchers checks the fields again after every edit, so the
                // button follows the current text.
                validFieldsPassword();
            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validFieldsPassword();
            }
        });

        confirmNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validFieldsPassword();
            }
        });
    }

    protected void saveUser(){
        // initLoader runs first so the button is hidden before the request goes out. defineUser
        // then copies the form into user.
        initLoader();
        defineUser();
        requester.alterProfile(user, new BasicStringTransformer(new AbstractBasicStringListener((AbstractActivity)getActivity()){
            @Override
            public void onSucess(String content, Header[] headers) {
                // The edited user is stored in Preference only here, on success. On a network or
                // server error, the superclass handler runs and then endLoader. The edited values
                // then stay in user but are not stored.
                Preference.getInstance().saveUser(user);
                endLoader();
            }

            @Override
            public void onNetworkError(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onNetworkError(statusCode, headers, responseBody, error);
                endLoader();
            }

            @Override
            public void onServerError(String message, int statusCode) {
                super.onServerError(message, statusCode);
                endLoader();
            }
        }));
    }

    protected void alterPassword(){
        // Sends the current password first and the new one second. Success does nothing more here,
        // and both error callbacks only pass on to the superclass.
        requester.changePassword(password.getText().toString(), newPassword.getText().toString(),
                new BasicStringTransformer(new AbstractBasicStringListener((AbstractActivity)getActivity()) {
                    @Override
                    public void onSucess(String content, Header[] headers) {

                    }

                    @Override
                    public void onServerError(String message, int statusCode) {
                        super.onServerError(message, statusCode);
                    }

                    @Override
                    public void onNetworkError(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onNetworkError(statusCode, headers, responseBody, error);
                    }
                }));
    }

    protected void logout(){
        // Starts the login screen with the flag set to true, then finishes the host activity so
        // going back does not return to it.
        startActivity(Intents.goToLogin(getActivity(), true));
        getActivity().finish();
    }

}
