package com.dravetia.admob;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.dravetia.fruitdash.FruitDash;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The tests' host: starts the game as Robolectric hosts it, plays the engine's part and records
 * what the ad layer tells the game (each AdInterface call, still passed on to FruitDash).
 */
public final class Game {
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private static final PrintStream console = System.out;
    /** AdInterface calls, as "name[arguments]". */
    public static final List<String> calls = new ArrayList<>();

    static {
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                output.write(b);
            }
        }, true));
    }

    private Game() {
    }

    /** Creates FruitDash and runs the main looper until idle. */
    public static ActivityController<FruitDash> launch() {
        output.reset();
        calls.clear();
        ActivityController<FruitDash> controller = Robolectric.buildActivity(FruitDash.class).setup();
        AdMobHelper helper = AdMobHelper.getInstance();
        FruitDash game = controller.get();
        helper.adInterface = (AdInterface) Proxy.newProxyInstance(AdInterface.class.getClassLoader(),
                new Class<?>[] {AdInterface.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args == null ? new Object[0] : args));
                    return method.invoke(game, args);
                });
        idle();
        return controller;
    }

    /**
     * Launches the game as a fresh process would: this JVM keeps the engine's library, so every
     * launch after the first takes FruitDash's restart path, which a new process would not.
     */
    public static ActivityController<FruitDash> start() {
        ActivityController<FruitDash> controller = launch();
        shadowOf(controller.get()).resetIsFinishing();
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    /** Starts the game and gives consent in the form that shows. */
    public static ActivityController<FruitDash> startWithConsent() {
        ActivityController<FruitDash> controller = start();
        answerConsentForm(true);
        return controller;
    }

    public static void answerConsentForm(boolean consent) {
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.getButton(consent ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** What the app printed since the launch. */
    public static String output() {
        return output.toString();
    }

    /** Whether the ad layer logged each of these stats codes. */
    public static boolean logged(String... codes) {
        return Arrays.stream(codes).allMatch(code -> calls.contains("logAdStatsEvent[" + code + "]"));
    }

    public static int count(String call) {
        return Collections.frequency(calls, call);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls one of AdMobHelperWrapper's private statics as the engine does through JNI. */
    public static Object engine(String name, Object... args) throws Exception {
        for (Method method : AdMobHelperWrapper.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                Object result = method.invoke(null, args);
                idle();
                return result;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
