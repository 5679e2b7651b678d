/*
 * Robolectric unit tests that call the app's helpers directly and check their results:
 * DateUtility's parsing, formatting and durations, StringUtilities' date labels, RSAHelper's
 * encryption, and the Gender and MenuDrawableEnum lookups. They also cover Preference's list cache
 * and user storage and ObservableScrollView's scroll callback. No test here sends a request to the
 * web service.
 */
package com.raltator.johnnyrockets;

import static com.raltator.johnnyrockets.controller.utility.DateUtility.*;
import static org.junit.Assert.*;

import android.util.Base64;
import android.view.View;

import com.raltator.johnnyrockets.controller.encryption.RSAHelper;
import com.raltator.johnnyrockets.controller.network.WSConfig;
import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.controller.utility.StringUtilities;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.model.enuns.Gender;
import com.raltator.johnnyrockets.model.enuns.MenuDrawableEnum;
import com.raltator.johnnyrockets.view.views.ObservableScrollView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.*;
import java.util.*;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest extends Device {

    private static String duration(long ms) {
        // Measures from the epoch, so duration(120000) is a two-minute span.
        return getDuration(new Date(0), new Date(ms));
    }

    private static void assertNow(long before, Date actual) {
        // For input in the wrong format the parsers give the current time, so the value must fall
        // between before and the moment of the check.
        assertTrue(actual.getTime() >= before && actual.getTime() <= System.currentTimeMillis());
    }

    @Test
    public void dateUtility() {
        assertEquals("07/03/2015", formatStringDate("2015-03-07", MASK_TYPE_TWO, MASK_TYPE_THREE));
        // An unusable source mask gives null rather than an exception, as does null input.
        assertNull(formatStringDate("2015-03-07", "qq", MASK_TYPE_THREE));
        assertNull(formatStringDate(null, MASK_TYPE_TWO, MASK_TYPE_THREE));
        assertEquals("2015/03/07 12:05:30", convertDateDMYHMSForYMDHMS("07/03/2015 12:05:30"));
        // Each converter gives null for input that does not match its own pattern.
        assertNull(convertDateDMYHMSForYMDHMS("2015-03-07"));
        assertEquals("07/03/2015 12:05:30", convertDateYMDHMSForDMYHMS("2015/03/07 12:05:30"));
        assertNull(convertDateYMDHMSForDMYHMS("x"));
        assertEquals("2015-03-07", convertDateDMYForYMD("07/03/2015"));
        assertNull(convertDateDMYForYMD("2015-03-07"));
        assertEquals("07/03/2015", convertDateYMDForDMY("2015-03-07"));
        assertNull(convertDateYMDForDMY(null));
        assertEquals("07/03/2015", convertDateMDYForDMY("03/07/2015"));
        assertNull(convertDateMDYForDMY("x"));

        Date date = stringForDate("2015-03-07 12:05:30");
        assertEquals("2015-03-07 12:05:30", dateForString(date));
        assertEquals("07/03/2015 12:05:30", dateMillisForString(date));
        // A null date formats as an empty string.
        assertEquals("", dateForString(null));
        assertEquals("", dateMillisForString(null));
        // GregorianCalendar months count from 0, so 2 is March.
        assertEquals(new GregorianCalendar(2015, 2, 7).getTimeInMillis(), stringForCalendar("07/03/2015").getTimeInMillis());
        long before = System.currentTimeMillis();
        // stringForDate expects "yyyy-MM-dd HH:mm:ss" and stringForCalendar "dd/MM/yyyy", so
        // swapping the formats falls back to now.
        assertNow(before, stringForDate("07/03/2015"));
        assertNow(before, stringForCalendar("2015-03-07").getTime());

        // Only minutes and seconds count: 12:05:30 to 12:07:10 is 100 s, and 15:07:10 gives the
        // same 100; 13:03:50 gives 230 − 330 = −100.
        assertEquals(100, subtractTime(date, new GregorianCalendar(2015, 2, 7, 12, 7, 10)));
        assertEquals(100, subtractTime(date, new GregorianCalendar(2015, 2, 7, 15, 7, 10)));
        assertEquals(-100, subtractTime(date, new GregorianCalendar(2015, 2, 7, 13, 3, 50)));

        // Zero gives "0:00", while 1 to 10 are zero-padded to two digits and followed by ":00".
        assertEquals("0:00", convertMinInString(0));
        assertEquals("01:00", convertMinInString(1));
        assertEquals("09:00", convertMinInString(9));
        assertEquals("10:00", convertMinInString(10));

        // A null start or end gives "undefined".
        assertEquals("undefined", getDuration(null, new Date()));
        assertEquals("undefined", getDuration(new Date(), null));
        assertEquals("1 minuto", duration(ONE_MINUTE));
        // 119999 ms is still "1 minuto"; from 120000 ms the plural is used.
        assertEquals("1 minuto", duration(119999));
        assertEquals("2 minutos", duration(120000));
        assertEquals("1 hora", duration(ONE_HOUR));
        assertEquals("2 horas", duration(7200000));
        assertEquals("1 dia", duration(ONE_DAY));
        assertEquals("2 dias", duration(2 * ONE_DAY));

        // A full minute counts as 0 and 150000 ms as 2; a null date gives 0.
        assertEquals(0, getDurationInMin(new Date(0), new Date(ONE_MINUTE)));
        assertEquals(2, getDurationInMin(new Date(0), new Date(150000)));
        assertEquals(0, getDurationInMin(null, new Date(150000)));
    }

    @Test
    public void stringUtilities() {
        // Day and month are zero-padded but the year is not, so year 5 stays "5".
        assertEquals("09/10/2020", StringUtilities.composeDateLabel(9, 10, 2020));
        assertEquals("10/09/5", StringUtilities.composeDateLabel(10, 9, 5));
        // Arguments are day, month, year; the result is year-month-day without padding.
        assertEquals("2020-3-5", StringUtilities.formatDate(5, 3, 2020));
    }

    @Test
    public void rsaEncryptRoundTrip() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The key pair is made here; only the Base64 public key goes to RSAHelper.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String encrypted = RSAHelper.encrypt(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT), "senha secreta");
        // The ciphertext must come back on a single line.
        assertFalse(encrypted.contains("\n"));
        // Decrypting with the private key via the BC provider with PKCS#1 padding must give back
        // the plain text.
        Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding", "BC");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("senha secreta", new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))));
    }

    @Test
    public void enums() {
        assertEquals(Gender.MALE, Gender.findByGender("m"));
        assertEquals(Gender.FEMALE, Gender.findByGender("f"));
        // Only the lower-case codes match; upper case, empty and null all give DEFAULT.
        assertEquals(Gender.DEFAULT, Gender.findByGender("M"));
        assertEquals(Gender.DEFAULT, Gender.findByGender(""));
        assertEquals(Gender.DEFAULT, Gender.findByGender(null));
        // getValues() leaves out DEFAULT.
        assertArrayEquals(new Gender[]{Gender.MALE, Gender.FEMALE}, Gender.getValues());

        assertEquals(MenuDrawableEnum.PROFILE, MenuDrawableEnum.getElementForPosition(0));
        assertEquals(MenuDrawableEnum.PURCHASE, MenuDrawableEnum.getElementForPosition(8));
        // Positions outside 0–8, such as 9 or −1, give HOME.
        assertEquals(MenuDrawableEnum.HOME, MenuDrawableEnum.getElementForPosition(9));
        assertEquals(MenuDrawableEnum.HOME, MenuDrawableEnum.getElementForPosition(-1));
        for (MenuDrawableEnum element : MenuDrawableEnum.values())
            assertEquals(element.ordinal(), MenuDrawableEnum.getPositionForElement(element));
    }

    @Test
    public void preferenceListCache() throws Exception {
        Preference preference = Preference.getInstance();
        // A fresh Preference reports neither list as saved and gives empty arrays.
        assertFalse(preference.isSavedRestaurantList());
        assertFalse(preference.isSavedPromotionList());
        assertEquals(0, preference.getRestaurantList().length());
        assertEquals(0, preference.getPromotionList().length());

        preference.saveRestaurantList(new JSONArray("[{\"id\":1}]"));
        // Saving an empty array still counts as saved.
        preference.savePromotionList(new JSONArray());
        assertTrue(preference.isSavedRestaurantList());
        assertTrue(preference.isSavedPromotionList());
        preference.savePromotionList(new JSONArray("[2]"));
        // A second save replaces the first list.
        assertEquals("[2]", preference.getPromotionList().toString());
        assertEquals("[{\"id\":1}]", preference.getRestaurantList().toString());

        preference.saveUser(new UserModel("1", "Ana", "ana@example.com", "01/01/1990", Gender.FEMALE, "token"));
        // Clearing both lists leaves the saved user in place.
        preference.clearPromotionsAndRestaurants();
        assertFalse(preference.isSavedRestaurantList());
        assertFalse(preference.isSavedPromotionList());
        UserModel u = preference.getCurrentUser();
        assertEquals("1 Ana ana@example.com 01/01/1990 FEMALE token", String.join(" ", u.getId(), u.getName(),
                u.getEmail(), u.getBirthday(), u.getGender().name(), u.getAccessToken()));
        // Saving the user also sets the token that WSConfig uses.
        assertEquals("token", WSConfig.getTOKEN());
    }

    @Test
    public void observableScrollViewReportsScroll() {
        ObservableScrollView view = new ObservableScrollView(RuntimeEnvironment.getApplication());
        View child = new View(view.getContext());
        // The child is taller than the 200-pixel view, so a scroll to 50 stays within range.
        child.setMinimumHeight(1000);
        view.addView(child);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 200);
        final List<Object> calls = new ArrayList<>();
        view.setScrollViewListener((scrollView, x, y, oldX, oldY) -> {
            calls.add(scrollView);
            calls.add(x + "," + y + "," + oldX + "," + oldY);
        });
        view.scrollTo(0, 50);
        assertEquals(2, calls.size());
        assertSame(view, calls.get(0));
        // One callback with the new and old positions, 0,50 and 0,0.
        assertEquals("0,50,0,0", calls.get(1));
        // With the listener removed, scrolling runs without a callback.
        view.setScrollViewListener(null);
        view.scrollTo(0, 10);
        assertEquals(2, calls.size());
    }
}
