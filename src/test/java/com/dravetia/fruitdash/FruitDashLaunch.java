package com.dravetia.fruitdash;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the game activity with Robolectric as its host and prints what is on the screen: run
 * with {@code mvn -B -q test -Dtest=FruitDashLaunch}. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class FruitDashLaunch {
    @Test
    public void launch() {
        FruitDash activity = Robolectric.buildActivity(FruitDash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle());
            System.out.println(((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
    }
}
