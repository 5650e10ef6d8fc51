/*
 * Checks that LocationProvider, with the permission granted and no cached fix, waits for an update
 * and then returns that fix's coordinates as strings.
 */
package a3.goodweather.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {

    @Test
    public void withoutAKnownPositionTheFirstUpdateIsReturned() {
        // Granting before setup lets onCreate go straight to findLocation instead of asking for
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationProvider provider = Robolectric.buildActivity(LocationProvider.class).setup().get();
        // No last known position is set, so setup leaves the activity open and listening.
        assertFalse(provider.isFinishing());

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-33.87);
        location.setLongitude(151.21);
        shadowOf((LocationManager) provider.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The listener is called through the main looper, so the looper is idled before the result
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(provider.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(provider).getResultCode());
        assertEquals("-33.87", shadowOf(provider).getResultIntent().getStringExtra("latitude"));
        assertEquals("151.21", shadowOf(provider).getResultIntent().getStringExtra("longitude"));
    }
}
