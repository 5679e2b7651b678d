/*
 * Checks where launch() lands: without a saved user it opens the login activity, and with a user
 * saved in preferences it opens the home activity.
 */
package com.raltator.johnnyrockets;

import static org.junit.Assert.assertTrue;

import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.model.enuns.Gender;
import com.raltator.johnnyrockets.view.activity.HomeActivity;
import com.raltator.johnnyrockets.view.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends Device {

    @Test
    public void withoutStoredUserOpensLogin() {
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void withStoredUserOpensHome() {
        // Any saved user is enough; none of its fields is checked.
        Preference.getInstance().saveUser(new UserModel("1", "Ana", "ana@example.com", "01/01/1990", Gender.FEMALE, "t"));
        assertTrue(launch() instanceof HomeActivity);
    }
}
