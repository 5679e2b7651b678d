/*
 * Base for activities with a navigation drawer. In onCreate, after the parent has set the layout
 * and injected views, it sets the toolbar as action bar, attaches a drawer toggle, builds the item
 * list from MenuDrawableEnum.values() with its adapter, and routes item clicks to swicthFragment.
 * swicthFragment maps a list position to an enum constant. Most constants replace the container's
 * fragment under a tag, record that tag in currentFragment and set a coloured title; MENU starts
 * an activity instead. It then calls the subclass hook, marks the item selected and closes the
 * drawer. Subclasses supply the views, container id and hook.
 */
package com.raltator.johnnyrockets.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.utility.Intents;
import com.raltator.johnnyrockets.model.MenuDrawerModel;
import com.raltator.johnnyrockets.model.enuns.MenuDrawableEnum;
import com.raltator.johnnyrockets.view.adapter.MenuDrawerAdapter;
import com.raltator.johnnyrockets.view.fragment.HomeFragment;
import com.raltator.johnnyrockets.view.fragment.JukeBoxFragment;
import com.raltator.johnnyrockets.view.fragment.PartnerFragment;
import com.raltator.johnnyrockets.view.fragment.ProfileFragment;
import com.raltator.johnnyrockets.view.fragment.PromotionFragment;
import com.raltator.johnnyrockets.view.fragment.SocialNetworkFragment;
import com.raltator.johnnyrockets.view.fragment.SuggetionFragment;

import java.util.List;

/**
 * Active abstrata para ser utilizadas nas activity que possuirth o menu drawer
 */
public abstract class AbstractMenuDrawerActivity extends AbstractActivity {

    /**
     * Used both as fragment-manager tags and as currentFragment values, so subclasses can find the
     * shown fragment with findFragmentByTag.
     */
    public static final String TAG_PARTNER = "partner";
    public static final String TAG_PROMOTION = "promotion";
    public static final String TAG_PURCHASE = "purchase";
    public static final String TAG_SOCIAL_NETWORK = "social-network";
    public static final String TAG_PROFILE = "profile";
    public static final String TAG_SUGGESTION = "suggestion";
    public static final String TAG_HOME = "home";
    public static final String TAG_JUKEBOX = "jukebox";

    /**
     * Created in setMenuDrawer during onCreate; onPostCreate calls syncState on it, so that order
     * must hold.
     */
    protected ActionBarDrawerToggle mDrawerToggle;
    protected MenuDrawerAdapter menuDrawerAdapter;
    protected List<MenuDrawerModel> menuDrawerModelList;

    /**
     * Null until the first fragment switch; a MENU selection leaves it unchanged.
     */
    protected String currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setMenuDrawer reads the toolbar, drawer and list through the abstract getters, which are
        // non-null only because super.onCreate has already injected views.
        setMenuDrawer();
        setListViewClick();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced after the saved state is restored, so the toolbar indicator matches whether the
        // drawer is open.
        mDrawerToggle.syncState();
    }

    protected abstract DrawerLayout getToDrawerLayout();

    protected abstract Toolbar getToToolbar();

    protected abstract ListView getToListView();

    protected abstract int getToIdFragment();

    protected abstract void onSwicthFragment(int codFrag);

    /**
     * Método responsável por montar o drawer.
     */
    protected void setMenuDrawer() {
        setSupportActionBar(getToToolbar());

        mDrawerToggle = new ActionBarDrawerToggle(this, getToDrawerLayout(),
                getToToolbar(), R.string.app_name, R.string.app_name);
        getToDrawerLayout().setDrawerListener(mDrawerToggle);
        // One model per enum constant, in values() order; the adapter holds this same list, so
        // selection changes made to it show after notifyDataSetChanged.
        menuDrawerModelList = MenuDrawerModel.convertArrayEnunsInLis(MenuDrawableEnum.values());

        menuDrawerAdapter = new MenuDrawerAdapter(this, menuDrawerModelList);

        getToListView().setAdapter(menuDrawerAdapter);

    }

    /**
     * Método responsável por atrelar a lista de itens de um drawer a ação do
     * onClick
     */
    protected void setListViewClick() {
        getToListView().setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                swicthFragment(position);
            }

        });

    }

    /**
     * Método responsável por selecionar o fragment corrento na lista drawer
     *
     * @param position
     */
    protected void updateMenuDrawerSeleted(int position) {
        // Exactly one item ends selected. For example, position 2 in a 5-item list sets item 2
        // true and items 0, 1, 3 and 4 false. An out-of-range position clears all of them.
        for (int i = 0; i < menuDrawerModelList.size(); i++) {
            if (position == i) {
                menuDrawerModelList.get(i).setSelected(true);
            } else {
                menuDrawerModelList.get(i).setSelected(false);
            }
        }
        menuDrawerAdapter.notifyDataSetChanged();
    }

    /**
     * Método responsável por inicar o fragment que sera utilizado em um
     * container
     *
     * @param fragment
     * @param tag
     */
    protected void startFragment(Fragment fragment, String tag) {
        // A new transaction for each switch; it is committed in loadCurrentFragment.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        loadCurrentFragment(fragment, ft, tag);
    }

    /**
     * Método responsável por substituir o fragmente atual pelo selecionado
     *
     * @param fragment
     * @param ft
     * @param tag
     */
    protected void loadCurrentFragment(Fragment fragment,
                                       FragmentTransaction ft, String tag) {
        // replace removes whatever fragment is in the container and adds this one under tag, which
        // is what findFragmentByTag later relies on.
        ft.replace(getToIdFragment(), fragment, tag);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    /**
     * Método responsável por executar o transação de fragmentos.
     */
    public void swicthFragment(int frag) {

        // Any constant not handled below falls to the default, which shows Home like the HOME
        // case.
        switch (MenuDrawableEnum.getElementForPosition(frag)) {
            case PARTNER:
                startFragment(new PartnerFragment(), TAG_PARTNER);
                currentFragment = TAG_PARTNER;
                // The title is wrapped in a font tag and parsed by Html.fromHtml so it renders in
                // that colour.
                getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#C81F3D\">" + getString(R.string.frag_partner_title) + "</font>"));

                break;

            case SOCIAL_NETWORK:

                startFragment(new SocialNetworkFragment(), TAG_SOCIAL_NETWORK);
                currentFragment = TAG_SOCIAL_NETWORK;
                getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#C81F3D\">" + getString(R.string.frag_social_network_title) + "</font>"));

                break;

            case PROFILE:

                startFragment(new ProfileFragment(), TAG_PROFILE);
                currentFragment = TAG_PROFILE;
                getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#C81F3D\">" + getString(R.string.frag_profile_title) + "</font>"));

                break;

            case SUGGESTION:

                startFragment(new SuggetionFragment(), TAG_SUGGESTION);
                currentFragment = TAG_SUGGESTION;
                getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#C81F3D\">" + getString(R.string.frag_suggestion_title) + "</font>"));

                break;

            case PROMOTION:

                startFragment(new PromotionFragment(), TAG_PROMOTION);
                currentFragment = TAG_PROMOTION;
                getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#C81F3D\">" + getString(R.string.frag_promotion_title) + "</font>"));

                break;

            // Opens a separate screen; the fragment, currentFragment and title stay as they were,
            // but the hook, selection update and drawer close below still run.
            case MENU:
                startActivity(Intents.goToMenu());

                break;

            case HOME:

                startFragment(new HomeFragment(), TAG_HOME);
                currentFragment = TAG_HOME;
                getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#C81F3D\">" + getString(R.string.frag_home_title) + "</font>"));

                break;

            case JUKEBOX:

                startFragment(new JukeBoxFragment(), TAG_JUKEBOX);
                currentFragment = TAG_JUKEBOX;
                getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#C81F3D\">" + getString(R.string.frag_juke_box_title) + "</font>"));

                break;

            default:

                startFragment(new HomeFragment(), TAG_HOME);
                currentFragment = TAG_HOME;
                getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#C81F3D\">" + getString(R.string.frag_home_title) + "</font>"));

                break;
        }


        // Runs for every position, after the fragment transaction has been committed.
        onSwicthFragment(frag);
        updateMenuDrawerSeleted(frag);

        // Closes the drawer on the left edge, where this layout's drawer is expected.
        getToDrawerLayout().closeDrawer(Gravity.LEFT);

    }

    protected String getCurrentFragment() {
        return currentFragment;
    }
}
