package com.raltator.johnnyrockets.controller.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.raltator.johnnyrockets.controller.network.WSConfig;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.model.enuns.Gender;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Process-wide single instance over the default SharedPreferences. init(Context) must run before
 * any other call, because appPrefs() reads mContext.
 */
public class Preference {
    private static final String SAVED_USER_ID = "user_id";
    private static final String SAVED_USER_NAME = "user_name";
    private static final String SAVED_USER_EMAIL = "user_email";
    private static final String SAVED_USER_BIRTHDAY = "user_birthday";
    private static final String SAVED_USER_GENDER = "user_gender";
    private static final String SAVED_USER_TOKEN = "user_token";

    private static final String SAVED_RESTAURANT_LIST = "restaurant-list";
    private static final String SAVED_PROMOTION_LIST = "promotion-list";
    private static Preference INSTANCE;
    private Context mContext;

    private Preference() {
    }

    /**
     * Hook for registering the user ID; currently does nothing
     *
     * @param currentUser current user
     */
    public void sendUserIdInParse(UserModel currentUser) {
    }

    /**
     * Hook for unregistering the user ID; currently does nothing
     */
    public void removeUserIdParse() {
    }

    /**
     * Get instance of the preference
     *
     * @return the preference of the app
     */
    public static Preference getInstance() {
        // Created lazily on the first call. The instance holds no context until init runs.
        if (INSTANCE == null) {
            INSTANCE = new Preference();
        }

        return INSTANCE;
    }

    /**
     * Init preference and get the user token
     *
     * @param context context of the app
     */
    public void init(Context context) {
        // This context is used for every later preference lookup.
        this.mContext = context;
        // Restores the saved token into WSConfig at start-up. It is "" when no user has been
        // saved.
        WSConfig.setTOKEN(appPrefs().getString(SAVED_USER_TOKEN, ""));
    }

    /**
     * Clear all the preference
     */
    public void clearPreference() {
        // Removes every key, cached lists included. The token held by WSConfig is then reset to
        // match the emptied store.
        removeUserIdParse();
        appPrefs().edit().clear().commit();
        WSConfig.setTOKEN("");
    }

    /**
     * Get the shared preference
     *
     * @return the shared preference
     */
    protected SharedPreferences appPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Save the current user
     *
     * @param userModel user model information
     */
    public void saveUser(UserModel userModel) {
        sendUserIdInParse(userModel);

        // The ID is stored as text and read back with a default of "0". Gender is stored as its
        // code, or "" when null, which findByGender maps back to DEFAULT.
        appPrefs().edit().
                putString(SAVED_USER_ID, userModel.getId() + "").
                putString(SAVED_USER_NAME, userModel.getName()).
                putString(SAVED_USER_EMAIL, userModel.getEmail()).
                putString(SAVED_USER_BIRTHDAY, userModel.getBirthday()).
                putString(SAVED_USER_TOKEN, userModel.getAccessToken()).
                putString(SAVED_USER_GENDER, userModel.getGender() == null ? "" : userModel.getGender().getGender()).
                commit();
        // The token is read back from the store after commit(), so WSConfig holds exactly what was
        // persisted.
        WSConfig.setTOKEN(appPrefs().getString(SAVED_USER_TOKEN, ""));
    }

    /**
     * Get the current user
     *
     * @return the current user saved
     */
    public UserModel getCurrentUser() {
        // A user exists only when a non-empty name is stored. Other missing fields come back as
        // "", and the ID as "0".
        return appPrefs().contains(SAVED_USER_NAME) && !appPrefs().getString(SAVED_USER_NAME, "").equals("")
                ? new UserModel(
                appPrefs().getString(SAVED_USER_ID, "0"),
                appPrefs().getString(SAVED_USER_NAME, ""),
                appPrefs().getString(SAVED_USER_EMAIL, ""),
                appPrefs().getString(SAVED_USER_BIRTHDAY, ""),
                Gender.findByGender(appPrefs().getString(SAVED_USER_GENDER, "")),
                appPrefs().getString(SAVED_USER_TOKEN, ""))
                : null;
    }

    /**
     * Save the restaurant list
     *
     * @param jsonRestaurants restaurant list
     */
    public void saveRestaurantList(JSONArray jsonRestaurants) {
        // Stored as JSON text, which getRestaurantList parses back.
        appPrefs().edit().putString(SAVED_RESTAURANT_LIST, jsonRestaurants.toString()).commit();
    }

    /**
     * Get the saved restaurant list
     *
     * @return saved restaurant list
     */
    public JSONArray getRestaurantList() {
        JSONArray jsonRestaurants;
        try {
            // With nothing saved, "" fails to parse, so the catch returns an empty array.
            // Unparsable stored text gives the same result.
            jsonRestaurants = new JSONArray(appPrefs().getString(SAVED_RESTAURANT_LIST, ""));
        } catch (JSONException e) {
            jsonRestaurants = new JSONArray();
        }
        return jsonRestaurants;
    }

    /**
     * Check if have a saved restaurants list
     *
     * @return true if have a saved list
     */
    public boolean isSavedRestaurantList() {
        // True whenever the key exists, even if the stored array is empty.
        return appPrefs().contains(SAVED_RESTAURANT_LIST);
    }

    /**
     * Save a promotion list
     *
     * @param jsonPromotions promotion list
     */
    public void savePromotionList(JSONArray jsonPromotions) {
        appPrefs().edit().putString(SAVED_PROMOTION_LIST, jsonPromotions.toString()).commit();
    }

    /**
     * Get the saved promotion list
     *
     * @return saved promotion list
     */
    public JSONArray getPromotionList() {
        JSONArray jsonPromotions;
        try {
            // As with restaurants, a missing or unparsable value gives an empty array.
            jsonPromotions = new JSONArray(appPrefs().getString(SAVED_PROMOTION_LIST, ""));
        } catch (JSONException e) {
            jsonPromotions = new JSONArray();
        }
        return jsonPromotions;
    }

    /**
     * Check if have a saved promotion list
     *
     * @return true if have a saved promotion list
     */
    public boolean isSavedPromotionList() {
        return appPrefs().contains(SAVED_PROMOTION_LIST);
    }

    /**
     * Clear saved promotion and restaurants list
     */
    public void clearPromotionsAndRestaurants() {
        // The user is read before the clear and written back afterwards, so the saved session and
        // the WSConfig token survive. Every other key is removed.
        UserModel user = getCurrentUser();
        appPrefs().edit().clear().commit();

        if (user != null) {
            saveUser(user);
        }
    }
}
