/*
 * Tests FruitDash once it is running: its restart through ProcessPhoenix, the low disk dialog, the
 * device facts it gives the scripts, the intents it starts, and the escaping of the script calls
 * it prints. Most tests use Game.start, which clears the finishing flag and the started activities
 * left by a restart, so each test sees only what it causes. assertRebirth holds the checks shared
 * by both restart cases.
 */
package com.dravetia.fruitdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Process;
import android.widget.TextView;

import com.dravetia.admob.Game;
import com.dravetia.processphoenix.ProcessPhoenix;

import java.lang.reflect.Method;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class FruitDashTest {
    /**
     * Follows the whole restart chain. The game finishes and starts ProcessPhoenix. Built with
     * that intent, ProcessPhoenix starts FruitDash in a new, cleared task, finishes itself and
     * kills the current process.
     */
    private static void assertRebirth(FruitDash game) {
        assertTrue(game.isFinishing());
        Intent phoenix = shadowOf(game).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), phoenix.getComponent().getClassName());
        ProcessPhoenix restarter = Robolectric.buildActivity(ProcessPhoenix.class, phoenix).setup().get();
        Intent relaunch = shadowOf(restarter).getNextStartedActivity();
        assertEquals(FruitDash.class.getName(), relaunch.getComponent().getClassName());
        // The mask keeps only the two task flags, so other flags on the relaunch intent do not
        // matter, while both flags must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                relaunch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(restarter.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Clears the record, so a later wasKilled check sees only kills made after this point.
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void secondStartInTheSameProcessRestartsIt() {
        // Whatever the first launch started is dropped. The second launch then surely finds the
        // library loaded, whatever ran earlier in this JVM.
        shadowOf(Game.launch().get()).clearNextStartedActivities();
        FruitDash second = Game.launch().get();
        assertTrue(Game.output().contains("Restarter: Native library already loaded"));
        assertRebirth(second);
    }

    @Test
    public void surfaceSizeChangeBetweenNonZeroSizesRestarts() {
        FruitDash game = Game.start().get();
        // Per the assertions below, none of these layouts restarts. A zero size comes between the
        // two different non-zero sizes, and the last size repeats the one before it.
        int[][] sizes = {{320, 470}, {0, 0}, {470, 320}, {470, 320}};
        for (int[] size : sizes) {
            game.glSurfaceView.layout(0, 0, size[0], size[1]);
            // Runs the surface's global layout listeners at once with the size just set.
            game.glSurfaceView.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        assertFalse(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());

        // 320x470 straight after 470x320, with no zero size between them, is the change that must
        // restart.
        game.glSurfaceView.layout(0, 0, 320, 470);
        game.glSurfaceView.getViewTreeObserver().dispatchOnGlobalLayout();
        assertRebirth(game);
    }

    @Test
    public void lowDiskDialogSpeaksTheDeviceLanguageAndEndsTheTask() throws Exception {
        // Language tag and expected title. "xx" is no supported language, so it gets the English
        // title.
        String[][] titles = {{"de", "Geringer Speicherplatz"}, {"es", "Poco espacio en el disco"},
                {"fr", "Espace disque faible"}, {"pt", "Pouco espaço em disco"},
                {"it", "Poco spazio sul disco"}, {"en", "Low disk space"}, {"xx", "Low disk space"}};
        FruitDash game = Game.start().get();
        Method dialog = FruitDash.class.getDeclaredMethod("displayNotEnoughSpaceErrorDialog", String.class);
        dialog.setAccessible(true);
        for (String[] title : titles) {
            // The locale is changed in place on the activity's configuration before each dialog is
            // built.
            game.getResources().getConfiguration().setLocale(new Locale(title[0]));
            // Each call shows a new dialog. Its message is expected to end with ": " and the text
            // passed in.
            dialog.invoke(game, "dlopen failed");
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(title[1], shadowOf(shown).getTitle());
            String message = ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
            assertTrue(message.endsWith(": dlopen failed"));
            // The dialog cannot be cancelled, so only its button closes it.
            assertFalse(shadowOf(shown).isCancelable());
        }
        assertFalse(game.isFinishing());
        // Pressing the button on the last dialog is what finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void deviceAndAppFactsForTheScripts() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4294967296 bytes. getDeviceInfo must report it as m:4096, that is 4294967296
        // / 1048576 MiB.
        memory.totalMem = 4L << 30;
        FruitDash game = Game.start().get();
        shadowOf(game.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        assertEquals("1.0", FruitDash.getAppVersion());
        game.getResources().getConfiguration().setLocale(Locale.US);
        // Locale.US yields the three-letter ISO codes. The unknown locale xx-QQ below yields "---"
        // for both country and language.
        assertEquals("USA", FruitDash.getCountry());
        assertEquals("eng", FruitDash.getLanguage());
        game.getResources().getConfiguration().setLocale(new Locale("xx", "QQ"));
        assertEquals("---", FruitDash.getCountry());
        assertEquals("---", FruitDash.getLanguage());
        assertEquals("35", FruitDash.getOsVersion());
        assertEquals(Build.MANUFACTURER + " - " + Build.MODEL, FruitDash.getDeviceName());
        assertEquals("d:" + Build.DEVICE + ",p:" + Build.PRODUCT + ",b:" + Build.BRAND + ",h:" + Build.HARDWARE
                + ",a:" + Build.BOARD + ",m:4096", FruitDash.getDeviceInfo());
        // Two cutout sizes joined by "|", both 0 here.
        assertEquals("0|0", FruitDash.getCutoutSizes());
        assertTrue(FruitDash.isNetworkConnected());
        // With no active network info, isNetworkConnected must report false.
        shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(FruitDash.isNetworkConnected());
    }

    @Test
    public void emailAndLinksOpenOtherAppsOrOnlyLogAndQuitEndsTheProcess() {
        FruitDash game = Game.start().get();
        FruitDash.openEmail("help@example.com", "Hi", "Body");
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped in a chooser. The address goes in the EXTRA_EMAIL array, and
        // the data is only "mailto:".
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("mailto:", mail.getDataString());
        assertEquals("help@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
        FruitDash.openURL("https://example.com/app");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app", view.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // no activity handles. Both calls are expected to absorb it and start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        FruitDash.openEmail("help@example.com", "Hi", "Body");
        FruitDash.openURL("https://example.com/app");
        assertNull(shadowOf(game).getNextStartedActivity());

        // quitApp must both finish the activity and kill the current process.
        FruitDash.quitApp();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void scriptCallsEscapeTheirValues() {
        FruitDash game = Game.start().get();
        // The argument holds a quote, a backslash, a newline and a carriage return. The expected
        // script has each escaped as \", \\, \n and \r.
        game.logAdStatsEvent("a\"b\\c\nd\re");
        // A null argument is expected to arrive as the quoted string "null".
        game.logError(null);
        game.syncSettingsWithServer();
        game.updateConsentStats("X", 3, 4);
        String[] scripts = {
            "Settings.getInstance().logAdStatsEvent(\"a\\\"b\\\\c\\nd\\re\");",
            "Settings.getInstance().logError(\"null\");",
            "FacebookHelper.getInstance().syncSettingsWithServer();",
            "Settings.getInstance().updateConsentStats(\"X\", 3, 4);"};
        for (String script : scripts) {
            // Each call is expected to be printed as evalJS of the script wrapped in a function
            // that calls itself. The script is the failure message, so a failure names the missing
            // one.
            assertTrue(script, Game.output().contains("evalJS: (function () { " + script + " })()"));
        }
    }
}
