/*
 * Concrete drawer screen: it supplies the activity_home layout, the injected drawer, toolbar and
 * list, and the fragments container. It opens Home on creation, and on each resume it switches to
 * the position held in the EXTRA_FRAGMENT intent extra. Back returns to Home unless Home is
 * already visible. Loader calls are forwarded to the fragment whose tag is in currentFragment.
 */
package com.raltator.johnnyrockets.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.InjectView;

import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.model.enuns.MenuDrawableEnum;
import com.raltator.johnnyrockets.view.fragment.AbstractFragment;

public class HomeActivity extends AbstractMenuDrawerActivity {

	@InjectView(R.id.drawer_layout)
	protected DrawerLayout mDrawerLayout;

	@InjectView(R.id.menu_drawer_list)
	protected ListView listView;

	@InjectView(R.id.toolbar)
	protected Toolbar toolbar;

	/**
	 * Holds a drawer position (int), read in onResume; Home's position is the fallback.
	 */
	public static final String EXTRA_FRAGMENT = "extra-fragment";

	@Override
	protected int getToLayoutInflate() {
		return R.layout.activity_home;
	}

	@Override
	protected DrawerLayout getToDrawerLayout() {
		return mDrawerLayout;
	}

	@Override
	public Toolbar getToToolbar() {
		return toolbar;
	}

	@Override
	protected ListView getToListView() {
		return listView;
	}

	@Override
	protected int getToIdFragment() {
		return R.id.fragments_container;
	}

	@Override
	protected void onSwicthFragment(int codFrag) {

	}

	/**
	 * Assumes the current fragment exists under its tag and extends AbstractFragment.
	 */
	@Override
	public void initLoader() {
		((AbstractFragment)getSupportFragmentManager().findFragmentByTag(getCurrentFragment())).initLoader();
	}

	@Override
	public void endLoader() {
		((AbstractFragment)getSupportFragmentManager().findFragmentByTag(getCurrentFragment())).endLoader();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate has built the drawer, so the list and adapter exist.
		swicthFragment(MenuDrawableEnum.getPositionForElement(MenuDrawableEnum.HOME));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The extra stays on the intent, so every resume switches to that position again, not only
		// the first.
		if (getIntent().hasExtra(EXTRA_FRAGMENT)) {
			swicthFragment(getIntent().getIntExtra(EXTRA_FRAGMENT,
					MenuDrawableEnum.getPositionForElement(MenuDrawableEnum.HOME)));
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Método responsável por captura o itens do menu da activity.
	 * 
	 * @param item
	 * @return false
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false leaves every menu item unhandled by this activity.
		return false;
	}

	@Override
	public void onBackPressed() {
		// Default back handling happens only while the Home fragment is showing; from any other
		// fragment, back switches to Home.
		AbstractFragment myFragment = (AbstractFragment)getSupportFragmentManager().findFragmentByTag(TAG_HOME);
		if(myFragment != null && myFragment.isVisible()){
			super.onBackPressed();
		}else{
			swicthFragment(MenuDrawableEnum.getPositionForElement(MenuDrawableEnum.HOME));
		}
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		// Replacing the stored intent lets the next onResume read the new EXTRA_FRAGMENT value.
		setIntent(newIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
