package com.raltator.johnnyrockets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.facebook.Settings;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.raltator.johnnyrockets.controller.network.ConnectionController;
import com.raltator.johnnyrockets.model.enuns.MenuDrawableEnum;
import com.raltator.johnnyrockets.stubs.WebServiceStub;
import com.raltator.johnnyrockets.view.activity.HomeActivity;
import com.raltator.johnnyrockets.view.activity.MainActivity;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * What the device does for the app under Robolectric: the launcher's start, the activity an
 * activity starts, and the main looper turning while the web service answers. Test classes
 * extend it so the web service stand-in runs before the app reads its address.
 */
public abstract class Device {

    protected static WebServiceStub ws;

    @BeforeClass
    public static void startWebService() throws Exception {
        ws = WebServiceStub.start();
        // Facebook's servers can't be had: the SDK's background calls to them are held.
        Settings.setExecutor(command -> { });
    }

    /**
     * Taps the launcher icon: MainActivity from the launcher intent, then the screen it opens.
     */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        if (!main.isFinishing())
            throw new IllegalStateException("MainActivity stayed open");
        return next();
    }

    /**
     * The activity last asked for, started as the system would (earlier requests are dropped);
     * null when none was.
     */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        if (intent == null || intent.getComponent() == null)
            return null;
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Turns the main looper until the condition holds, as the device would while an answer is on
     * its way; false after ten seconds.
     */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.call())
                return true;
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * True once the image loader has put the web service's image of that name into the view, as a
     * person sees it: the pixel at its centre is the served PNG's centre pixel.
     */
    public static boolean showsImage(ImageView view, String name) throws Exception {
        BufferedImage served = ImageIO.read(WebServiceStub.class.getResource(name));
        int colour = served.getRGB(served.getWidth() / 2, served.getHeight() / 2);
        return idleUntil(() -> {
            if (!(view.getDrawable() instanceof BitmapDrawable))
                return false;
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == colour;
        });
    }

    /**
     * Fills the sign-up form as a person would: the birthday from the date picker (month from 0),
     * the gender by its spinner position.
     */
    public static void fillSignUp(Activity signUp, String name, String email, String password,
                                  int year, int month, int day, int gender) {
        ((EditText) signUp.findViewById(R.id.name)).setText(name);
        ((EditText) signUp.findViewById(R.id.email)).setText(email);
        ((EditText) signUp.findViewById(R.id.password)).setText(password);
        signUp.findViewById(R.id.birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((Spinner) signUp.findViewById(R.id.gender)).setSelection(gender);
    }

    /**
     * A new user signed up by e-mail from the app's start: the home screen it lands on.
     */
    public static HomeActivity signedUp(String email, String password) throws Exception {
        launch().findViewById(R.id.sigup_mail).performClick();
        Activity signUp = next();
        fillSignUp(signUp, "Ana Lima", email, password, 1990, 4, 20, 1);
        shadowOf(signUp).clickMenuItem(R.id.check);
        final Activity[] home = new Activity[1];
        if (!idleUntil(() -> (home[0] = next()) != null))
            throw new IllegalStateException("sign-up did not reach home");
        return (HomeActivity) home[0];
    }

    /**
     * Lets the screen shown load, taps the drawer row of the item and lets the screen it opens load.
     */
    public static void tapDrawer(HomeActivity home, MenuDrawableEnum item) throws Exception {
        answered();
        ListView list = (ListView) home.findViewById(R.id.menu_drawer_list);
        int position = MenuDrawableEnum.getPositionForElement(item);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        answered();
    }

    /**
     * Turns the main looper until the app has the answer to every request that it has sent. The
     * app's HTTP client lists each request it sends until the request's answer is on the looper.
     */
    @SuppressWarnings("unchecked")
    public static void answered() throws Exception {
        Field client = ConnectionController.class.getDeclaredField("client");
        client.setAccessible(true);
        Field requestMap = AsyncHttpClient.class.getDeclaredField("requestMap");
        requestMap.setAccessible(true);
        Map<?, List<RequestHandle>> requests = (Map<?, List<RequestHandle>>) requestMap.get(client.get(ConnectionController.getInstance()));
        boolean answered = idleUntil(() -> {
            synchronized (requests) {
                for (List<RequestHandle> sent : requests.values())
                    synchronized (sent) {
                        for (RequestHandle request : sent)
                            if (!request.isFinished())
                                return false;
                    }
            }
            return true;
        });
        if (!answered)
            throw new IllegalStateException("the web service did not answer");
        idle();
    }

    /**
     * Runs what the main looper has due now.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
