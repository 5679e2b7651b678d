/*
 * Routes launch by stored session: with no current user in Preference it opens the login screen,
 * otherwise the home screen. Then it finishes itself in either case so back navigation does not
 * return to it; its layout is empty and its loader hooks do nothing.
 */
package com.raltator.johnnyrockets.view.activity;

import android.os.Bundle;

import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.utility.Intents;
import com.raltator.johnnyrockets.controller.utility.Preference;

public class MainActivity extends AbstractActivity
{

    @Override
    protected int getToLayoutInflate()
    {
        return R.layout.empty_screen;
    }

    @Override
    public void initLoader()
    {

    }

    @Override
    public void endLoader()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (Preference.getInstance().getCurrentUser() == null)
        {
            startActivity(Intents.goToLogin(getBaseContext()));
        }
        else
        {
            startActivity(Intents.goToHome(getBaseContext()));
        }
        finish();
    }

}
