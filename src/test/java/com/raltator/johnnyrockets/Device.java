package com.raltator.johnnyrockets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.raltator.johnnyrockets.stubs.WebServiceStub;
import com.raltator.johnnyrockets.view.activity.MainActivity;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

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
     * The activity last asked for, started as the system would; null when none was.
     */
    public static Activity next() {
        Intent intent = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            intent = started;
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
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return true;
            Thread.sleep(10);
        }
        return false;
    }
}
