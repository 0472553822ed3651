/*
 * Builds the remote screen directly and idles so the ads' ready callbacks arrive, then expects
 * four remote taps to log one ad each, in the order UnityAds, AerServ, Appnext, Appnext, and the
 * scan-again view to open the start screen.
 */
package us.fenrivio.appsnewera;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RemoteActivityTest {

    @Test
    public void remoteTapsShowOneAdEachInOrderAndScanAgainOpensTheStart() {
        RemoteActivity activity = Robolectric.buildActivity(RemoteActivity.class).setup().get();
        FirstActivityTest.idle();
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.imageView1).performClick();
        }
        assertEquals(Arrays.asList("UnityAds", "AerServ", "Appnext", "Appnext"), FirstActivityTest.adTags());
        FirstActivityTest.follow(activity, R.id.imageView2, FirstActivity.class);
    }
}
