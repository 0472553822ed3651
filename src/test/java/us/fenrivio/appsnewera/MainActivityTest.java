/*
 * Robolectric checks of the connecting screen, reached through the start screen's run view: the
 * power sweep to 100% with its three steps and completion dialog, the power view opening the
 * remote only after the sweep, and how the SeekArc and its label react. The sweep runs in real
 * time, so the tests sleep and idle the main looper until it ends.
 */
package us.fenrivio.appsnewera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.fenrivio.appsnewera.FirstActivityTest.adTags;
import static us.fenrivio.appsnewera.FirstActivityTest.follow;
import static us.fenrivio.appsnewera.FirstActivityTest.idle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void powerSweepsToHundredChecksTheStepsAndOkShowsAnAd() throws InterruptedException {
        MainActivity activity = open();
        activity.findViewById(R.id.imageView1).performClick();
        awaitSweep(activity);
        assertEquals("100%", label(activity));
        // By the end of the sweep each step must be both checked and enabled.
        for (int id : new int[] {R.id.radio0, R.id.radio1, R.id.radio2}) {
            RadioButton step = activity.findViewById(id);
            assertTrue(step.isChecked() && step.isEnabled());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connecting completed", shadowOf(dialog).getTitle());
        // Clears earlier log lines so only the OK button's ad is counted.
        ShadowLog.clear();
        FirstActivityTest.click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, adTags().size());
    }

    @Test
    public void powerOpensTheRemoteOnlyAfterTheSweep() throws InterruptedException {
        MainActivity activity = open();
        ImageView power = activity.findViewById(R.id.imageView1);
        power.performClick();
        power.performClick();
        idle();
        // Two taps during the sweep must start no screen.
        assertNull(FirstActivityTest.nextIntent());
        awaitSweep(activity);
        assertEquals(R.drawable.runremote, shadowOf(power.getDrawable()).getCreatedFromResId());
        follow(activity, R.id.imageView1, RemoteActivity.class);
    }

    @Test
    public void arcKeepsWithinMaxAndADragReportsFromUserWhileTrackingButLeavesTheLabel() {
        MainActivity activity = open();
        SeekArc arc = activity.findViewById(R.id.seekArc);
        // setProgress clamps 101 into 0..max and reports the kept value, so the label is expected
        // to read 100%.
        arc.setProgress(101);
        assertEquals("100%", label(activity));
        drag(arc);
        // A drag reports its changes as coming from the user, and the label is expected to stay
        // unchanged.
        assertEquals("100%", label(activity));
        List<String> events = new ArrayList<>();
        arc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                events.add(progress + " " + fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
                events.add("start");
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
                events.add("stop");
            }
        });
        drag(arc);
        assertEquals(Arrays.asList("start", "25 true", "50 true", "stop"), events);
    }

    private static MainActivity open() {
        return follow(FirstActivityTest.launch(), R.id.imageView1, MainActivity.class);
    }

    private static String label(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.seekArcProgress)).getText().toString();
    }

    /** The sweep runs in real time, about ten seconds; the main looper runs its steps meanwhile. */
    private static void awaitSweep(MainActivity activity) throws InterruptedException {
        // At most 600 rounds of 50 ms, about 30 seconds, stopping early once the label reads 100%.
        for (int i = 0; i < 600 && !label(activity).equals("100%"); i++) {
            Thread.sleep(50);
            idle();
        }
        // Gives steps that follow the label's last change time to run before the caller checks the
        // steps, dialog and power image.
        Thread.sleep(300);
        idle();
    }

    /** From the right of the centre (a quarter) down to below it (a half). */
    private static void drag(SeekArc arc) {
        float w = arc.getWidth(), h = arc.getHeight();
        // At (w, h/2) the offset from the centre is (w/2, 0), so atan2 gives 90 degrees and
        // progress 90 × 100 / 360 = 25 with a max of 100; the down event first sends the start
        // callback, then falls through to the move handling.
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w, h / 2, 0));
        // At (w/2, h) the offset is (0, −h/2), so atan2 gives 180 degrees and the progress is 50.
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w / 2, h, 0));
        // The up event only sends the stop callback and leaves the progress as it is.
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w / 2, h, 0));
    }
}
