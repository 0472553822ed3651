/*
 * Checks that the package manager resolves the wallpaper-service intent to AA1, with the
 * bind-wallpaper permission guarding it, and that the service, once set up, creates an engine.
 */
package us.fenrivio.appsnewera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AA1Test {

    @Test
    public void systemBindsTheWallpaperServiceAndItCreatesItsEngine() {
        // resolveService returns the best manifest match; with no match, found is null and the
        // next line throws instead of failing an assertion.
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(new Intent(WallpaperService.SERVICE_INTERFACE), 0);
        assertEquals(AA1.class.getName(), found.serviceInfo.name);
        assertEquals(android.Manifest.permission.BIND_WALLPAPER, found.serviceInfo.permission);
        assertNotNull(Robolectric.setupService(AA1.class).onCreateEngine());
    }
}
