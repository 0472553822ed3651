/*
 * Robolectric checks of the start screen and its startup choices, made by launching FirstActivity
 * afresh many times within one test. Shared preferences persist across those launches, so the
 * flags "q" and "A" and the per-package offer counts carry from one launch to the next, and tests
 * write them to reach a given state. What a launch shows varies even from the same stored state,
 * so tests repeat launches, up to a bound, until the outcome they need appears. Ads are counted
 * from log lines.
 */
package us.fenrivio.appsnewera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    /**
     * Tile i is expected to show packImages[i] and to open the store page of packages[i].
     */
    static final int[] TILES = {R.id.voice, R.id.dog, R.id.cat, R.id.fakecall};

    @Test
    public void startScreenShowsRunInfoAndTheFourTiles() {
        FirstActivity activity = launch();
        assertTrue(activity.findViewById(R.id.imageView1).isShown());
        assertTrue(activity.findViewById(R.id.imageView2).isShown());
        for (int i = 0; i < TILES.length; i++) {
            ImageView tile = activity.findViewById(TILES[i]);
            assertTrue(tile.isShown());
            // getCreatedFromResId gives the resource the drawable was loaded from, so the tile is
            // compared by id rather than by pixels.
            assertEquals(FirstActivity.packImages[i], shadowOf(tile.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void everyLaunchBeforeQShowsTheStartupAdOnceUntilACoinStoresQ() {
        // The loop ends once "q" is stored; the bound of 60 makes the assertion below fail rather
        // than loop forever. Each launch clears the log, so one tag means exactly one ad for that
        // launch.
        for (int i = 0; i < 60 && !prefs().getBoolean("q", false); i++) {
            launch();
            assertEquals(1, adTags().size());
        }
        assertTrue(prefs().getBoolean("q", false));
    }

    @Test
    public void launchAfterQShowsTheStartupAdOrTheRatePromptOrTheCrossPromotion() {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 100 && seen.size() < 3; i++) {
            // Clearing all but "q" resets "A" and the offer counts, so every round starts from the
            // same state.
            prefs().edit().clear().putBoolean("q", true).commit();
            launch();
            // An ad together with a dialog yields a joined label such as "adAlertDialog", and
            // nothing shown yields an empty label; the next assertion rejects both.
            String shown = (adTags().isEmpty() ? "" : "ad") + (dialog() == null ? "" : dialog().getClass().getSimpleName());
            assertTrue(shown, Arrays.asList("ad", "AlertDialog", "CustomDialogClass").contains(shown));
            seen.add(shown);
        }
        assertEquals(3, seen.size());
    }

    @Test
    public void ratePromptNoShowsAnAdAndYesOpensTheStorePageAndEndsThePrompt() {
        prefs().edit().putBoolean("q", true).commit();
        // A launch after "q" shows an ad or a dialog, never both, so the log holds no ad before
        // this click and the single tag comes from the No button.
        click(launchUntil(AlertDialog.class), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, adTags().size());
        click(launchUntil(AlertDialog.class), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=us.fenrivio.appsnewera", nextIntent().getDataString());
        assertTrue(prefs().getBoolean("A", false));
        // With "A" stored, the rate prompt must not return in 60 launches.
        for (int i = 0; i < 60; i++) {
            launch();
            assertFalse(dialog() instanceof AlertDialog);
        }
    }

    @Test
    public void crossPromotionImageOpensTheAppsStorePageAndTheButtonCloses() {
        // With "A" stored the rate prompt no longer appears, so the only dialog left to wait for
        // is the cross-promotion one.
        prefs().edit().putBoolean("q", true).putBoolean("A", true).commit();
        Dialog dialog = launchUntil(CustomDialogClass.class);
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        dialog = launchUntil(CustomDialogClass.class);
        ImageView image = dialog.findViewById(R.id.image);
        // The dialog chooses its app itself, so the app's index is recovered from the resource its
        // image was loaded from.
        int index = Arrays.stream(FirstActivity.packImages).boxed().toList()
                .indexOf(shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        Intent intent = nextIntent();
        assertEquals("market://details?id=" + FirstActivity.packages[index], intent.getDataString());
        // setFlags in CustomDialogClass replaces all flags, so the flags equal NEW_TASK exactly.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void crossPromotionSkipsInstalledAppsAndAppsOfferedFourTimes() {
        prefs().edit().putBoolean("q", true).putBoolean("A", true).commit();
        for (int i = 0; i < 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = FirstActivity.packages[i];
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        ImageView image = launchUntil(CustomDialogClass.class).findViewById(R.id.image);
        // With the first three packages installed, only the fourth app is left to offer.
        assertEquals(R.drawable.fakecall, shadowOf(image.getDrawable()).getCreatedFromResId());
        // After its count is set to 4, the fourth app must not be offered again, yet its count is
        // expected to reach at least 5 during these launches.
        prefs().edit().putInt(FirstActivity.packages[3], 4).commit();
        for (int i = 0; i < 30; i++) {
            launch();
            assertFalse(dialog() instanceof CustomDialogClass);
        }
        assertTrue(prefs().getInt(FirstActivity.packages[3], 0) >= 5);
    }

    @Test
    public void eachTileAsksTheStoreForItsOwnAppOrElseShowsAnAd() {
        FirstActivity activity = launch();
        for (int i = 0; i < TILES.length; i++) {
            activity.findViewById(TILES[i]).performClick();
            assertEquals("market://details?id=" + FirstActivity.packages[i], nextIntent().getDataString());
        }
        // checkActivities(true) makes startActivity throw when no activity handles the intent, so
        // the next tile click takes its failure path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Clears the startup ad from the log so only the click's ad is counted.
        ShadowLog.clear();
        activity.findViewById(R.id.dog).performClick();
        assertEquals(1, adTags().size());
    }

    @Test
    public void infoDialogOkShowsAnAd() {
        launch().findViewById(R.id.imageView2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("INFO", shadowOf(dialog).getTitle());
        ShadowLog.clear();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, adTags().size());
    }

    @Test
    public void runOpensTheConnectingScreen() {
        follow(launch(), R.id.imageView1, MainActivity.class);
    }

    /**
     * Robolectric gives each test a fresh application, so this file starts empty in every test but
     * keeps its values across launches within one test.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("us.fenrivio.appsnewera", Context.MODE_PRIVATE);
    }

    /** Opens the start screen afresh, as a launch does, and lets the ad callbacks arrive. */
    static FirstActivity launch() {
        // Dismisses the previous launch's dialog, because getLatestDialog would otherwise keep
        // reporting it.
        if (dialog() != null) {
            dialog().dismiss();
        }
        ShadowLog.clear();
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The ad classes post their ready callbacks to the main looper and never run them inside
        // the call, so without this idle no ad could be ready yet.
        idle();
        return activity;
    }

    static <T extends Dialog> T launchUntil(Class<T> type) {
        for (int i = 0; i < 100; i++) {
            launch();
            if (type.isInstance(dialog())) {
                return type.cast(dialog());
            }
        }
        // fail throws, so the return below only satisfies the return type.
        fail("no " + type.getSimpleName() + " in 100 launches");
        return null;
    }

    /** Clicks the view and opens the screen that it starts, which must be of the given type. */
    static <T extends Activity> T follow(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        // Takes the oldest started intent; Robolectric does not start the screen itself, so it is
        // built from that intent.
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dismissed dialog, so only a showing one counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog sends button clicks to their listeners through a message on the main looper,
        // so the listener runs only once the looper is idled.
        idle();
    }

    static Intent nextIntent() {
        // Returns null when no started activity is waiting.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ad networks whose stand-ins logged an ad, in order. */
    static List<String> adTags() {
        List<String> tags = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only lines logged under the three ad SDKs' tags count; other log lines are ignored.
            if (Arrays.asList("UnityAds", "AerServ", "Appnext").contains(item.tag)) {
                tags.add(item.tag);
            }
        }
        return tags;
    }
}
