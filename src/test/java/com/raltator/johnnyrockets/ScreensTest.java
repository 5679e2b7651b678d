/*
 * Robolectric tests that drive HomeActivity's drawer screens (promotions, social networks,
 * suggestions, partner and profile) against the web service at ws. They assert on views, dialogs,
 * toasts and started intents, on Preference's cached lists and user, and on what the service
 * recorded. Each test signs up a fresh user through home(), taps a drawer entry, then pumps the
 * main looper with idle() or idleUntil() until network results reach the UI. settle() then keeps
 * the looper turning so that a late request or update would still show up. The feedback list on ws
 * outlives single tests, so the tests compare its size with a count taken beforehand rather than
 * expecting it empty.
 */
package com.raltator.johnnyrockets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.model.enuns.Gender;
import com.raltator.johnnyrockets.model.enuns.MenuDrawableEnum;
import com.raltator.johnnyrockets.stubs.WebServiceStub;
import com.raltator.johnnyrockets.view.activity.HomeActivity;
import com.raltator.johnnyrockets.view.activity.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends Device {

    /**
     * System.nanoTime() makes each call sign up a distinct e-mail; the service's register answers
     * an e-mail it already holds with 409.
     */
    private static HomeActivity home(String name) throws Exception {
        return signedUp(name + System.nanoTime() + "@example.com", "senha1");
    }

    /** Turns the looper for a while, time for an answer that should not come. */
    private static void settle() throws Exception {
        // end is fixed before waiting and the condition ignores app state, so the wait lasts until
        // the wall clock passes it, about one second.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    private static Fragment screen(HomeActivity home, String tag) {
        // Gives null when no fragment carries the tag, so callers such as currentPage would then
        // fail with a NullPointerException.
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String title(HomeActivity home) {
        // The action bar title is how the tests confirm which screen a drawer tap opened, for
        // example "Promoções".
        return home.getSupportActionBar().getTitle().toString();
    }

    private static MaterialDialog dialog() {
        // The cast assumes the newest dialog is a MaterialDialog; the date picker in
        // profileIsFilledAndSaved reads the same shadow call as a DatePickerDialog instead.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(View view) {
        view.performClick();
        // Runs what the click posted to the main looper, so the assertions that follow see the
        // dialog or screen it opens.
        idle();
    }

    /** The tap starts a VIEW intent for the url. */
    private static void assertOpens(String url, HomeActivity home, View tapped) {
        click(tapped);
        // The shadow hands out each started intent once, so consecutive assertOpens calls each
        // check the intent of their own tap; if the tap started nothing this is null and
        // getAction() throws.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    // --- Promotions

    /** The page the pager shows: the child fragment it marks visible to the user. */
    private static View currentPage(HomeActivity home) {
        // The pager's neighbouring pages also sit in the child fragment manager, so only the one
        // whose user-visible hint is set is taken; null entries in the list are skipped.
        for (Fragment page : screen(home, "promotion").getChildFragmentManager().getFragments())
            if (page != null && page.getUserVisibleHint())
                return page.getView();
        return null;
    }

    private static ViewPager openPromotions(HomeActivity home) throws Exception {
        tapDrawer(home, MenuDrawableEnum.PROMOTION);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // The adapter appears only after the screen has its list, so the looper is pumped until it
        // is set; assertTrue fails if idleUntil gives up first.
        assertTrue(idleUntil(() -> pager.getAdapter() != null));
        return pager;
    }

    private static MaterialDialog tapPromotion(HomeActivity home, ViewPager pager, int position) {
        // Passing false jumps straight to the page without animation, and idle() lets the pager
        // update visible hints before currentPage reads them.
        pager.setCurrentItem(position, false);
        idle();
        click(currentPage(home).findViewById(R.id.img_promotion));
        return dialog();
    }

    @Test
    public void promotionsPageThroughAndOpenTheirPage() throws Exception {
        HomeActivity home = home("promo");
        ViewPager pager = openPromotions(home);
        assertEquals("Promoções", title(home));
        // The service's promotion list gives two pages.
        assertEquals(2, pager.getAdapter().getCount());

        assertTrue(showsImage((ImageView) currentPage(home).findViewById(R.id.img_promotion), "promotion-1.png"));
        MaterialDialog first = tapPromotion(home, pager, 0);
        // The dialog shows the promotion name in upper case; the stored-list test below checks the
        // same with "Só guardada" becoming "SÓ GUARDADA".
        assertEquals("COMBO CLÁSSICO", ((TextView) first.getCustomView().findViewById(R.id.title)).getText().toString());
        click(first.getActionButton(DialogAction.NEGATIVE));
        assertFalse(first.isShowing());

        MaterialDialog second = tapPromotion(home, pager, 1);
        View detail = second.getCustomView();
        assertEquals("SHAKE EM DOBRO", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("Na compra de um milk-shake, o segundo sai pela metade do preço.",
                ((TextView) detail.findViewById(R.id.description)).getText().toString());
        assertTrue(showsImage((ImageView) detail.findViewById(R.id.img), "promotion-2.png"));
        // The detail's positive button opens that promotion's own page under the service address.
        assertOpens(ws.url() + "promotions/2", home, second.getActionButton(DialogAction.POSITIVE));
        // After the fetch, the promotion list is kept in Preference with both entries.
        assertEquals(2, Preference.getInstance().getPromotionList().length());
    }

    @Test
    public void promotionsSecondVisitReadsTheStoredList() throws Exception {
        HomeActivity home = home("promo-stored");
        openPromotions(home);
        // The entry uses the keys the screen reads (name, info, image, url); its url has no
        // scheme.
        JSONArray stored = new JSONArray().put(new JSONObject().put("name", "Só guardada")
                .put("info", "Lida da lista guardada.").put("image", "x").put("url", "burgerhouse.example/guardada"));
        Preference.getInstance().savePromotionList(stored);

        // Leaving for HOME and coming back makes the promotion screen load again, now with the
        // stored list in place.
        tapDrawer(home, MenuDrawableEnum.HOME);
        tapDrawer(home, MenuDrawableEnum.PROMOTION);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        // The second count after settle() shows that no late fetch replaces the stored single
        // page.
        settle();
        assertEquals(1, pager.getAdapter().getCount());
        MaterialDialog detail = tapPromotion(home, pager, 0);
        assertEquals("SÓ GUARDADA", ((TextView) detail.getCustomView().findViewById(R.id.title)).getText().toString());
        assertOpens("http://burgerhouse.example/guardada", home, detail.getActionButton(DialogAction.POSITIVE));
    }

    // --- Social networks

    @Test
    public void socialNetworkRowsOpenTheirPages() throws Exception {
        HomeActivity home = home("social");
        tapDrawer(home, MenuDrawableEnum.SOCIAL_NETWORK);
        assertEquals("Redes sociais", title(home));
        // Each row opens a fixed page; assertOpens takes one started intent per tap, so the four
        // checks stay apart.
        assertOpens("https://www.facebook.com/pages/Burger-House/100000000000000", home, home.findViewById(R.id.facebook));
        assertOpens("http://instagram.com/_u/burgerhouse", home, home.findViewById(R.id.instagram));
        assertOpens("https://twitter.com/burgerhouse", home, home.findViewById(R.id.twitter));
        assertOpens("https://www.youtube.com/user/BurgerHouse", home, home.findViewById(R.id.youtube));
    }

    // --- Suggestion

    private static Spinner openSuggestion(HomeActivity home) throws Exception {
        tapDrawer(home, MenuDrawableEnum.SUGGESTION);
        return (Spinner) home.findViewById(R.id.spinner_restaurant);
    }

    private static List<String> names(Spinner spinner) {
        List<String> names = new ArrayList<>();
        // The adapter is checked on every pass, so an empty list comes back while the spinner has
        // no adapter yet, which lets idleUntil poll this safely.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            names.add(spinner.getAdapter().getItem(i).toString());
        return names;
    }

    /** Taps the score's row and picks the value from the dialog's list, which marks the shown one. */
    private static void score(HomeActivity home, int row, int shown, int value) {
        click(home.findViewById(row));
        MaterialDialog dialog = dialog();
        // The dialog preselects the entry of R.array.evaluation that matches the row's current
        // text.
        assertEquals(home.getResources().getStringArray(R.array.evaluation)[dialog.getSelectedIndex()], text(home, shown));
        ListView list = dialog.getListView();
        // Scores 1 to 5 sit at list positions 0 to 4, so a score of 4 taps position 3; the item
        // view comes from the adapter because the list may have no laid-out children.
        list.performItemClick(list.getAdapter().getView(value - 1, null, list), value - 1, value - 1);
        idle();
        // Picking an item closes the dialog and writes the score into the row.
        assertFalse(dialog.isShowing());
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void suggestionIsScoredAndPosted() throws Exception {
        HomeActivity home = home("suggestion");
        Spinner spinner = openSuggestion(home);
        assertEquals("Sugestões", title(home));
        // Waits for the three restaurants from the service; they are then also cached in
        // Preference.
        assertTrue(idleUntil(() -> names(spinner).size() == 3));
        assertEquals(Arrays.asList("Paulista", "Moema", "Barra"), names(spinner));
        assertEquals(3, Preference.getInstance().getRestaurantList().length());

        // Position 2 is "Barra", whose id is posted as restaurant_id "3" below.
        spinner.setSelection(2);
        score(home, R.id.layout_service, R.id.value_service, 4);
        score(home, R.id.layout_product, R.id.value_product, 3);
        score(home, R.id.layout_reception, R.id.value_reception, 2);
        score(home, R.id.layout_ambient, R.id.value_ambient, 1);
        score(home, R.id.layout_house, R.id.value_house, 5);
        assertEquals("4", text(home, R.id.value_service));
        assertEquals("3", text(home, R.id.value_product));
        assertEquals("2", text(home, R.id.value_reception));
        assertEquals("1", text(home, R.id.value_ambient));
        assertEquals("5", text(home, R.id.value_house));

        int before = ws.getFeedbacks().size();
        shadowOf(home).clickMenuItem(R.id.check);
        // A second tap right after the first: settle() and the exact count below show that only
        // one feedback reaches the service.
        shadowOf(home).clickMenuItem(R.id.check);
        assertTrue(idleUntil(() -> ws.getFeedbacks().size() > before));
        settle();
        assertEquals(before + 1, ws.getFeedbacks().size());
        Map<String, String> sent = new HashMap<>(ws.getFeedbacks().get(before));
        // The user id depends on the order of sign-ups, so it is checked against the current user
        // and removed; the remaining fields must then match exactly, and an extra field fails.
        assertEquals(Preference.getInstance().getCurrentUser().getId(), sent.remove("user"));
        Map<String, String> expected = new HashMap<>();
        expected.put("restaurant_id", "3");
        expected.put("serviceScore", "4");
        expected.put("productScore", "3");
        expected.put("receptionScore", "2");
        expected.put("roomScore", "1");
        expected.put("generalScore", "5");
        assertEquals(expected, sent);
        // Once the send is done the form layout is visible again.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void suggestionUsesTheStoredRestaurants() throws Exception {
        HomeActivity home = home("suggestion-stored");
        // The list is stored before the screen opens, so the spinner shows only "Centro" and still
        // does after settle(), with no fetch replacing it.
        Preference.getInstance().saveRestaurantList(new JSONArray()
                .put(new JSONObject().put("id", "9").put("name", "Centro")));
        Spinner spinner = openSuggestion(home);
        assertEquals(Arrays.asList("Centro"), names(spinner));
        settle();
        assertEquals(Arrays.asList("Centro"), names(spinner));
    }

    @Test
    public void suggestionWithoutRestaurantsSendsNothing() throws Exception {
        HomeActivity home = home("suggestion-failed");
        // Stopping the service makes connections fail; the finally block starts it again on the
        // same port so later tests still reach it.
        WebServiceStub.stop();
        try {
            openSuggestion(home);
            // Concatenation appends the digit 0, so the expected toast is the connection-error
            // text followed by 0.
            assertTrue(idleUntil(() -> (home.getString(R.string.msg_error_connection) + 0).equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            WebServiceStub.start();
        }
        int before = ws.getFeedbacks().size();
        shadowOf(home).clickMenuItem(R.id.check);
        settle();
        // With no restaurant loaded, the check action posts no feedback.
        assertEquals(before, ws.getFeedbacks().size());
    }

    // --- Partner

    @Test
    public void partnerScreenShows() throws Exception {
        HomeActivity home = home("partner");
        tapDrawer(home, MenuDrawableEnum.PARTNER);
        assertEquals("Parceiros", title(home));
        // The partner fragment's root view is itself the TextView holding the text.
        assertEquals(home.getString(R.string.frag_partner_text),
                ((TextView) screen(home, "partner").getView()).getText().toString());
    }

    // --- Profile

    private static EditText field(HomeActivity home, int id) {
        return (EditText) home.findViewById(id);
    }

    @Test
    public void profileIsFilledAndSaved() throws Exception {
        HomeActivity home = home("profile");
        UserModel user = Preference.getInstance().getCurrentUser();
        tapDrawer(home, MenuDrawableEnum.PROFILE);
        assertEquals("Perfil", title(home));
        // The name, birthday and gender expected here are those of the user that home() signed up.
        assertEquals("Ana Lima", field(home, R.id.name).getText().toString());
        assertEquals(user.getEmail(), field(home, R.id.email).getText().toString());
        assertEquals("20/05/1990", field(home, R.id.birthday).getText().toString());
        Spinner gender = (Spinner) home.findViewById(R.id.gender);
        assertEquals(Gender.FEMALE, gender.getSelectedItem());

        String email = "novo" + System.nanoTime() + "@example.com";
        field(home, R.id.name).setText("Ana Souza");
        field(home, R.id.email).setText(email);
        click(home.findViewById(R.id.birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (1985, 0, 7) is 7 January 1985, later stored as
        // "07/01/1985".
        picker.updateDate(1985, 0, 7);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Spinner position 0 is MALE, the first of Gender.getValues().
        gender.setSelection(0);
        click(home.findViewById(R.id.save));

        // The save is asynchronous; this waits until Preference holds the new name.
        assertTrue(idleUntil(() -> "Ana Souza".equals(Preference.getInstance().getCurrentUser().getName())));
        UserModel saved = Preference.getInstance().getCurrentUser();
        assertEquals(email, saved.getEmail());
        assertEquals("07/01/1985", saved.getBirthday());
        assertEquals(Gender.MALE, saved.getGender());
        // The profile update keeps the access token of the signed-in user.
        assertEquals(user.getAccessToken(), saved.getAccessToken());
        assertEquals(View.VISIBLE, home.findViewById(R.id.save).getVisibility());

        // Logging out and signing in again with the new e-mail shows that the service stored the
        // change, not only the phone.
        assertTrue(shadowOf(home).clickMenuItem(R.id.logout));
        assertTrue(next() instanceof LoginActivity);
        signIn(email, "senha1");
        Activity[] again = new Activity[1];
        // The lambda stores each next() result in the array, so the activity that ended the wait
        // is kept in again[0].
        assertTrue(idleUntil(() -> (again[0] = next()) != null));
        tapDrawer((HomeActivity) again[0], MenuDrawableEnum.PROFILE);
        assertEquals("Ana Souza", field((HomeActivity) again[0], R.id.name).getText().toString());
        assertEquals(Gender.MALE, ((Spinner) again[0].findViewById(R.id.gender)).getSelectedItem());
    }

    @Test
    public void profileWithEmptyFieldTellsWhichAndSendsNothing() throws Exception {
        HomeActivity home = home("profile-empty");
        tapDrawer(home, MenuDrawableEnum.PROFILE);
        // Each row gives name, e-mail, birthday and the toast expected; the first empty field in
        // that order is the one reported.
        String[][] cases = {{"", "", "", "Preencha o nome."},
                {"Ana", "", "", "Preencha o e-mail."},
                {"Ana", "a@b.c", "", "Preencha a data de nascimento."}};
        for (String[] c : cases) {
            field(home, R.id.name).setText(c[0]);
            field(home, R.id.email).setText(c[1]);
            field(home, R.id.birthday).setText(c[2]);
            click(home.findViewById(R.id.save));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, home.findViewById(R.id.save).getVisibility());
            // After a rejected save, the button stays shown and the progress view stays hidden.
            assertEquals(View.GONE, home.findViewById(R.id.progress).getVisibility());
        }
        settle();
        // After settle() the stored user still has the old name, so nothing was sent.
        assertEquals("Ana Lima", Preference.getInstance().getCurrentUser().getName());
    }

    /** True once the stand-in signs the user in with this password. */
    private static boolean signsIn(String email, String password) throws Exception {
        // Posts the form straight to user/login, outside the app; setDoOutput(true) makes the
        // request a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(ws.url() + "user/login").openConnection();
        connection.setDoOutput(true);
        try {
            connection.getOutputStream().write(("email=" + URLEncoder.encode(email, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
            // getResponseCode() gives 401 for a wrong password without throwing, so this returns
            // false until the new password works.
            return connection.getResponseCode() == 200;
        } finally {
            connection.disconnect();
        }
    }

    private static void signIn(String email, String password) throws Exception {
        // After logout, launching the app opens LoginActivity.
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        // The e-mail button opens the sign-in screen that next() returns.
        login.findViewById(R.id.sigin_mail).performClick();
        Activity signIn = next();
        ((EditText) signIn.findViewById(R.id.email)).setText(email);
        ((EditText) signIn.findViewById(R.id.password)).setText(password);
        // The check item submits the form; callers wait for the outcome themselves.
        shadowOf(signIn).clickMenuItem(R.id.check);
    }

    @Test
    public void profileChangesThePassword() throws Exception {
        HomeActivity home = home("password");
        String email = Preference.getInstance().getCurrentUser().getEmail();
        tapDrawer(home, MenuDrawableEnum.PROFILE);
        assertTrue(shadowOf(home).clickMenuItem(R.id.alter_password));
        MaterialDialog dialog = dialog();
        View confirm = dialog.getActionButton(DialogAction.POSITIVE);
        EditText current = (EditText) dialog.findViewById(R.id.password);
        EditText fresh = (EditText) dialog.findViewById(R.id.new_password);
        EditText again = (EditText) dialog.findViewById(R.id.confirm_new_password);
        // The confirm button is enabled only when all three fields are filled and the new password
        // matches its confirmation; clearing the current password disables it again.
        assertFalse(confirm.isEnabled());
        current.setText("senha1");
        assertFalse(confirm.isEnabled());
        fresh.setText("senha2");
        assertFalse(confirm.isEnabled());
        again.setText("senha3");
        assertFalse(confirm.isEnabled());
        again.setText("senha2");
        assertTrue(confirm.isEnabled());
        current.setText("");
        assertFalse(confirm.isEnabled());
        current.setText("senha1");
        assertTrue(confirm.isEnabled());
        click(confirm);
        // Polls the service directly until the new password signs in.
        assertTrue(idleUntil(() -> signsIn(email, "senha2")));

        assertTrue(shadowOf(home).clickMenuItem(R.id.logout));
        assertTrue(next() instanceof LoginActivity);
        signIn(email, "senha1");
        // The old password gets the service's 401 message as a toast, and no activity starts.
        assertTrue(idleUntil(() -> "E-mail ou senha incorretos.".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(next());
        signIn(email, "senha2");
        Activity[] after = new Activity[1];
        assertTrue(idleUntil(() -> (after[0] = next()) != null));
        assertTrue(after[0] instanceof HomeActivity);
    }
}
