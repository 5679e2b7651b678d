/*
 * Robolectric tests of the home activity for a user already saved in preferences. The set-up
 * method saves the user, hands the application a bound RadioService so the jukebox screen can
 * bind, and launches the activity that every test but two uses. The tests read the fragment in the
 * fragments container and build drawer rows straight from the drawer's adapter. They check the
 * home lists, the drawer's navigation, titles and selection, recreation, the back key, and an
 * intent extra that opens a screen.
 */
package com.raltator.johnnyrockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltator.johnnyrockets.controller.service.RadioService;
import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.model.enuns.Gender;
import com.raltator.johnnyrockets.model.enuns.MenuDrawableEnum;
import com.raltator.johnnyrockets.view.activity.HomeActivity;
import com.raltator.johnnyrockets.view.fragment.HomeFragment;
import com.raltator.johnnyrockets.view.fragment.JukeBoxFragment;
import com.raltator.johnnyrockets.view.fragment.PartnerFragment;
import com.raltator.johnnyrockets.view.fragment.ProfileFragment;
import com.raltator.johnnyrockets.view.fragment.PromotionFragment;
import com.raltator.johnnyrockets.view.fragment.SocialNetworkFragment;
import com.raltator.johnnyrockets.view.fragment.SuggetionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 7 and 8: the drawer of HomeActivity and the home screen, for a stored user.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Device {

    private HomeActivity home;

    @Before
    public void signedIn() {
        // Saving a user before the launch makes it land on HomeActivity instead of the login
        // screen, which the cast below relies on.
        Preference.getInstance().saveUser(new UserModel("7", "Ana Lima", "ana@example.com", "20/05/1990", Gender.FEMALE, "token"));
        // The device hands the jukebox its bound RadioService.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RadioService.class),
                Robolectric.buildService(RadioService.class).create().get().onBind(null));
        // launch() is inherited, and its result is cast, so a launch that opened another activity
        // fails here with a ClassCastException.
        home = (HomeActivity) launch();
    }

    private Fragment shown() {
        // Reads whichever fragment the activity last put in the fragments container, so after a
        // drawer tap it tells which screen was opened.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    /**
     * Builds a fresh row from the drawer's adapter instead of reading an on-screen child, so every
     * row can be checked as the adapter would bind it now.
     */
    private View drawerRow(int position) {
        ListView drawer = (ListView) home.findViewById(R.id.menu_drawer_list);
        return drawer.getAdapter().getView(position, null, drawer);
    }

    @Test
    public void homeShowsHighlightsAndRestaurants() throws Exception {
        ListView list = (ListView) home.findViewById(R.id.list_view);
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        // The lists are filled only after idling, so the test waits for four list rows and two
        // pager pages; the restaurant rows checked below are read from adapter position 1 onward.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 4 && pager.getAdapter().getCount() == 2));
        assertEquals(View.VISIBLE, list.getVisibility());
        String[][] restaurants = {{"Paulista", "Av. Paulista, 1000 - Bela Vista, São Paulo"},
                {"Moema", "Av. Ibirapuera, 2500 - Moema, São Paulo"}};
        // Row i + 1 holds restaurant i, and only the first one shows the delivery mark: VISIBLE
        // for i = 0, GONE for i = 1.
        for (int i = 0; i < restaurants.length; i++) {
            View row = list.getAdapter().getView(i + 1, null, list);
            assertEquals(restaurants[i][0], ((TextView) row.findViewById(R.id.name_restaurant)).getText().toString());
            assertEquals(restaurants[i][1], ((TextView) row.findViewById(R.id.address)).getText().toString());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.delivery).getVisibility());
        }
        assertEquals("Paulista", ((TextView) pager.getChildAt(0).findViewById(R.id.restaurant_name)).getText().toString());
        // getChildAt(1) is the second visible child, which is adapter position 1 while the list is
        // at its top, so the first restaurant's loaded image is checked on screen.
        assertTrue(showsImage((ImageView) list.getChildAt(1).findViewById(R.id.img_restaurant), "restaurant-1.png"));
        assertTrue(showsImage((ImageView) pager.getChildAt(0).findViewById(R.id.restaurant_img), "highlight-1.png"));
        assertEquals("ANA LIMA", ((TextView) drawerRow(0).findViewById(R.id.name)).getText().toString());

        // The first tap happens before the package manager knows the other app, so a market page
        // is opened. Once that app's launcher activity is registered, the same button starts the
        // activity directly.
        View getInLine = list.getAdapter().getView(1, null, list).findViewById(R.id.get_in_line);
        getInLine.performClick();
        assertEquals("market://details?id=com.tyll.getin", shadowOf(home).getNextStartedActivity().getDataString());
        ComponentName getin = new ComponentName("com.tyll.getin", "com.tyll.getin.Main");
        // An activity with a MAIN/LAUNCHER filter lets a launch intent for the package be
        // resolved.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(getin);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(getin, launcher);
        getInLine.performClick();
        assertEquals(getin, shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void drawerOpensEachScreenWithItsTitleAndSelectsItsRow() throws Exception {
        // Each entry pairs a drawer item with the fragment it should show and the action-bar
        // title. PURCHASE must leave HomeFragment with the home title, and HOME ends the loop back
        // on home.
        Object[][] screens = {
                {MenuDrawableEnum.PROFILE, ProfileFragment.class, R.string.frag_profile_title},
                {MenuDrawableEnum.JUKEBOX, JukeBoxFragment.class, R.string.frag_juke_box_title},
                {MenuDrawableEnum.PROMOTION, PromotionFragment.class, R.string.frag_promotion_title},
                {MenuDrawableEnum.SOCIAL_NETWORK, SocialNetworkFragment.class, R.string.frag_social_network_title},
                {MenuDrawableEnum.SUGGESTION, SuggetionFragment.class, R.string.frag_suggestion_title},
                {MenuDrawableEnum.PARTNER, PartnerFragment.class, R.string.frag_partner_title},
                {MenuDrawableEnum.PURCHASE, HomeFragment.class, R.string.frag_home_title},
                {MenuDrawableEnum.HOME, HomeFragment.class, R.string.frag_home_title}};
        // A selected row is told apart by its name text colour: only the tapped row may be drawn
        // in this red.
        int red = home.getResources().getColor(R.color.red);
        for (Object[] screen : screens) {
            MenuDrawableEnum item = (MenuDrawableEnum) screen[0];
            tapDrawer(home, item);
            assertEquals(screen[1], shown().getClass());
            assertEquals(home.getString((Integer) screen[2]), home.getSupportActionBar().getTitle().toString());
            // All rows are rebuilt after each tap, and the selected one is the row whose index
            // equals the item's ordinal, so drawer rows must follow enum declaration order.
            for (int i = 0; i < MenuDrawableEnum.values().length; i++) {
                View row = drawerRow(i);
                boolean selected = i == item.ordinal();
                assertEquals(item + " row " + i, selected, ((TextView) row.findViewById(R.id.name)).getCurrentTextColor() == red);
                MenuDrawableEnum rowItem = MenuDrawableEnum.values()[i];
                // getCreatedFromResId gives the resource the icon was loaded from, so icons are
                // compared by resource id.
                int icon = shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
                assertEquals(selected ? rowItem.getDrawableImageSelected() : rowItem.getDrawableImage(), icon);
                // The "_selected" name check skips PURCHASE, whose icon names need not follow that
                // pattern; every other item's must.
                if (rowItem != MenuDrawableEnum.PURCHASE)
                    assertEquals(item + " icon " + i, selected, home.getResources().getResourceEntryName(icon).endsWith("_selected"));
            }
        }

        // Any activity started by the PARTNER tap is consumed here, so the next read returns the
        // MENU tap's intent.
        tapDrawer(home, MenuDrawableEnum.PARTNER);
        shadowOf(home).getNextStartedActivity();
        // MENU opens a web page with ACTION_VIEW and leaves the fragment alone, so the partner
        // screen and title stay shown.
        tapDrawer(home, MenuDrawableEnum.MENU);
        Intent menu = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, menu.getAction());
        assertTrue(menu.getDataString().startsWith("http://"));
        assertEquals(PartnerFragment.class, shown().getClass());
        assertEquals(home.getString(R.string.frag_partner_title), home.getSupportActionBar().getTitle().toString());
    }

    /** The pager's pages, made again by the system with the activity, show their models. */
    @Test
    public void pagesSurviveTheActivityBeingMadeAgain() throws Exception {
        // A separate activity is built through a controller so it can be recreated, running the
        // save and restore path of a configuration change.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager featured = (ViewPager) controller.get().findViewById(R.id.view_pager);
        assertTrue(idleUntil(() -> featured.getAdapter().getCount() == 2));
        // The old views are gone after recreate, so the pager is looked up again; its first page
        // must show the first restaurant, proving the remade pages got their models back.
        controller.recreate();
        ViewPager again = (ViewPager) controller.get().findViewById(R.id.view_pager);
        assertTrue(idleUntil(() -> again.getChildCount() > 0));
        assertEquals("Paulista", ((TextView) again.getChildAt(0).findViewById(R.id.restaurant_name)).getText().toString());

        // A second recreate with the promotion screen open must come back showing the home
        // fragment.
        tapDrawer(controller.get(), MenuDrawableEnum.PROMOTION);
        ViewPager promotions = (ViewPager) controller.get().findViewById(R.id.pager);
        assertTrue(idleUntil(() -> promotions.getChildCount() > 0));
        controller.recreate();
        idle();
        assertEquals(HomeFragment.class, controller.get().getSupportFragmentManager().findFragmentById(R.id.fragments_container).getClass());
    }

    @Test
    public void backGoesHomeThenLeaves() throws Exception {
        // From another screen, the first back press returns to home without finishing; a back
        // press on home finishes the activity.
        tapDrawer(home, MenuDrawableEnum.SOCIAL_NETWORK);
        home.onBackPressed();
        idle();
        assertEquals(HomeFragment.class, shown().getClass());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void extraFragmentOpensItsScreenOnResume() {
        // EXTRA_FRAGMENT carries the drawer position of the screen to open.
        Intent intent = new Intent(home, HomeActivity.class).putExtra(HomeActivity.EXTRA_FRAGMENT,
                MenuDrawableEnum.getPositionForElement(MenuDrawableEnum.PARTNER));
        HomeActivity partner = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals(PartnerFragment.class, partner.getSupportFragmentManager().findFragmentById(R.id.fragments_container).getClass());
        // Opening the partner screen from the extra must start no other activity.
        assertNull(shadowOf(partner).getNextStartedActivity());
    }
}
