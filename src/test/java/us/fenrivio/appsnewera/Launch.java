/*
 * Reuses FirstActivityTest's launch and dialog helpers, then walks the view tree of the screen and
 * of any showing dialog, printing each view that has an id with its entry name, class and
 * visibility; an alert dialog prints its title and message instead.
 */
package us.fenrivio.appsnewera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start on this machine, with Robolectric as its host: `mvn -q test -Dtest=Launch`
 * opens FirstActivity, lets the ad callbacks arrive and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // Sends log lines to standard output as they are logged, so each ad shown appears in the
        // printout.
        ShadowLog.stream = System.out;
        Activity activity = FirstActivityTest.launch();
        print(activity.findViewById(android.R.id.content));
        Dialog dialog = FirstActivityTest.dialog();
        if (dialog instanceof AlertDialog) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage());
        } else if (dialog != null) {
            System.out.println("dialog: " + dialog.getClass().getSimpleName());
            print(dialog.findViewById(android.R.id.content));
        }
    }

    private static void print(View view) {
        // getResourceEntryName throws for NO_ID, and the content root is only the container, so
        // both are skipped while their children are still visited.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + " "
                    + view.getClass().getSimpleName() + (view.isShown() ? " shown" : " hidden"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
