/*
 * Base for login screens: it sends Facebook-token login, mail login, sign-up and password-reset
 * requests through UserRequester, each wrapped in a transformer holding an anonymous listener. On
 * success the returned JSON becomes a UserModel, saved through Preference, and goTo() moves on. On
 * failure the base listener handles the error first, then the Facebook session is cleared where
 * one is used and endProgress() runs. Subclasses supply the progress display, the next screen and
 * how the activity closes. The requester is created in onCreate, so every request method must run
 * after it.
 */
package com.raltator.johnnyrockets.view.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import com.facebook.Session;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicListener;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicStringListener;
import com.raltator.johnnyrockets.controller.network.requests.UserRequester;
import com.raltator.johnnyrockets.controller.network.transformer.BasicStringTransformer;
import com.raltator.johnnyrockets.controller.network.transformer.BasicTransformer;
import com.raltator.johnnyrockets.controller.utility.Intents;
import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.model.enuns.Gender;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class AbstractLoginActivity extends AbstractFacebookActivity {

	/**
	 * Null until onCreate runs; each request method uses it without a null check.
	 */
	UserRequester requester;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built after super.onCreate, so the parent's layout setup and view injection are already
		// done when subclasses use it.
		requester = new UserRequester(this);
	}

	/**
	 * Método que recebe um access token do facebook, faz a requisição de login
	 * para servidor e faz o tratamento de respostas de sucesso ou erro.
	 * 
	 * @param accessToken
	 */
	protected void loginWithFacebook(final String accessToken) {
        // Success saves the user and leaves through goTo(); a 404, from either error callback, is
        // read as "no account for this token" and sends the user to sign-up instead.
        requester.userLogin(accessToken,
                new BasicTransformer(new AbstractBasicListener(this) {
                    @Override
                    public void onSucess(JSONObject content, Header[] headers) {
                        UserModel userModel = new UserModel(content);
                        Preference.getInstance().saveUser(userModel);
                        goTo();
                    }

                    @Override
                    public void onNetworkError(int statusCode, Header[] headers,
                                               byte[] responseBody, Throwable error) {
                        // Prefills sign-up from graphUser (inherited). For example, first name
                        // "Ana" and last name "Silva" give the name "Ana Silva". The gender "male"
                        // maps to MALE and any other string maps to FEMALE.
                        if (statusCode == 404) {

                            UserModel userModel = new UserModel();
                            // With no graphUser, an empty UserModel, with no token either, goes to
                            // sign-up.
                            if (graphUser != null) {
                                userModel.setEmail((String)graphUser.getProperty("email"));
                            userModel.setName(graphUser.getFirstName() + " " + graphUser.getLastName());
                            userModel.setGender(((String) graphUser.getProperty("gender")).equals("male") ? Gender.MALE : Gender.FEMALE);
                            userModel.setAccessToken(accessToken);

                            }
                            // Sign-up is started before closeActivity(), so the new screen is
                            // already launched when this one closes.
                            goToSignup(userModel);
                            closeActivity();
                        } else {
                            // For any other status the base listener reports the error, then the
                            // Facebook session is cleared so the next attempt starts from a fresh
                            // token, and the progress is hidden.
                            super.onNetworkError(statusCode, headers,
                                    responseBody, error);
                            Session.getActiveSession().closeAndClearTokenInformation();
                            endProgress();

                        }
                    }

                    @Override
                    public void onServerError(String errorMsg, int codeError) {
                        // Mirrors the network-error branch for a code reported by the server: 404
                        // leads to prefilled sign-up, anything else clears the session.
                        if (codeError == 404) {
                            UserModel userModel = new UserModel();
                            if (graphUser != null) {
                                userModel.setEmail((String)graphUser.getProperty("email"));
                                userModel.setName(graphUser.getFirstName() + " " + graphUser.getLastName());
                                userModel.setGender(((String) graphUser.getProperty("gender")).equals("male") ? Gender.MALE : Gender.FEMALE);
                                userModel.setAccessToken(accessToken);

                            }
                            goToSignup(userModel);
                            closeActivity();
                        } else {
                            super.onServerError(errorMsg, codeError);
                            Session.getActiveSession().closeAndClearTokenInformation();
                            endProgress();

                        }

                    }
                }));
	}

	/**
	 * Método responsável por realiziar a login do usuário a partir de um email.
	 */
	protected void loginWithMail(String mail, String password, AlertDialog dialog) {
		// Progress is shown before the request; both failure callbacks hide it, while success
		// leaves it to goTo().
		initProgress();
		requester.userLogin(mail, password,
                new BasicTransformer(new AbstractBasicListener(this) {
                    @Override
                    public void onSucess(JSONObject content, Header[] headers) {
                        Preference.getInstance().saveUser(new UserModel(content));
                        goTo();
                    }

                    @Override
                    public void onNetworkError(int statusCode, Header[] headers,
                                               byte[] responseBody, Throwable error) {
                        super.onNetworkError(statusCode, headers, responseBody,
                                error);
                        endProgress();
                    }

                    @Override
                    public void onServerError(String errorMsg, int codeError) {
                        super.onServerError(errorMsg, codeError);
                        endProgress();
                    }
                }));
	}

	/**
	 * Método responsável por realiziar a solicitação de recuperação de senha
	 * 
	 * @param mail
	 */
	protected void missPassword(String mail) {
        // No progress is shown here; on success the server's text reply is shown to the user as a
        // long toast through notification().
        requester.resetPassword(mail,
                new BasicStringTransformer(new AbstractBasicStringListener(this) {
                    @Override
                    public void onSucess(String content, Header[] headers) {
                        notification(content);
                    }

                    @Override
                    public void onNetworkError(int statusCode, Header[] headers,
                                               byte[] responseBody, Throwable error) {
                        super.onNetworkError(statusCode, headers, responseBody,
                                error);
                    }

                    @Override
                    public void onServerError(String errorMsg, int codeError) {
                        super.onServerError(errorMsg, codeError);
                    }
                }));
	}

	/**
	 * Método que cria um novo usuário no servidor partir do objeto UserModal
	 * 
	 * @param userModel
	 */
	protected void createAccount(final UserModel userModel, final String conf) {
		// userModel and conf are passed unchanged to registerUser; the server's reply, not
		// userModel, is what gets saved on success.
		initProgress();
        requester.registerUser(userModel, conf,
                new BasicTransformer(new AbstractBasicListener(this) {
                    @Override
                    public void onSucess(JSONObject content, Header[] headers) {
                        Preference.getInstance().saveUser(new UserModel(content));
                        goTo();
                    }

                    @Override
                    public void onNetworkError(int statusCode, Header[] headers,
                                               byte[] responseBody, Throwable error) {
                        super.onNetworkError(statusCode, headers, responseBody,
                                error);
                        endProgress();
                    }

                    @Override
                    public void onServerError(String errorMsg, int codeError) {
                        super.onServerError(errorMsg, codeError);
                        endProgress();
                    }
                }));
	}

	@Override
	public void onBackPressed() {
		// The active session can be null, so it is checked before isOpened(); only an open session
		// has its token cleared.
		if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
			Session.getActiveSession().closeAndClearTokenInformation();
		}
		// Progress is hidden before finish() so no loader outlives the screen.
		endProgress();
		finish();
	}

	/**
	 * Método responsável por iniciar o progress.
	 */
	protected abstract void initProgress();

	/**
	 * Método responsável por seguir para a próxima tela após o login.
     */
    protected abstract void goTo();

    /**
     * Método responsável por chama a tela de cadastro
     * 
     * @param userModel
     */
    protected void goToSignup(UserModel userModel) {
        // Intents.goToSignUp builds the intent that carries userModel to the sign-up screen.
        startActivity(Intents.goToSignUp(this, userModel));
    }

    /**
     * Método responsável por fechar a activity.
     */
    protected abstract void closeActivity();

    /**
     * Método responsável por finalizar o loader da aplicação.
     */
    protected abstract void endProgress();
}
