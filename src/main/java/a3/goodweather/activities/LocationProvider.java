/*
 * Asks for the fine-location permission when it is missing and otherwise goes straight to
 * findLocation. A grant in onRequestPermissionsResult also leads there, and a refusal ends the
 * activity. findLocation passes any cached fix to onLocationChanged at once, or else registers
 * this activity as listener on the enabled providers. onLocationChanged, reached either way,
 * unregisters, sets the result and finishes.
 */
package a3.goodweather.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * Finds the device's position and returns it to the caller as the "latitude" and "longitude"
 * string extras. The last known position of an enabled provider is taken where there is one, else
 * the first update. Without the location permission the result is RESULT_CANCELED.
 */
public class LocationProvider extends AppCompatActivity implements LocationListener {

    private static final int REQUEST_CODE_PERMISSION = 1;

    /**
     * Set in onCreate before any path can reach findLocation or onLocationChanged, which both use
     * it.
     */
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        }
        else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, is handled like a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        }
        else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @SuppressLint("MissingPermission")
    private void findLocation() {
        // Only enabled providers are listed; if there are none, neither loop runs and no result is
        // set.
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The first provider in list order with a cached fix wins, and returning here means no
            // listener is ever registered.
            if (location != null) {
                onLocationChanged(location);
                return;
            }
        }
        for (String provider : providers) {
            // Zero time and zero distance ask for every fix; whichever provider answers first
            // decides the result.
            locationManager.requestLocationUpdates(provider, 0, 0, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Unregistering first keeps the other providers' later fixes from calling back into an
        // activity that is already finishing.
        locationManager.removeUpdates(this);

        Intent data = new Intent();
        data.putExtra("latitude", String.valueOf(location.getLatitude()));
        data.putExtra("longitude", String.valueOf(location.getLongitude()));
        setResult(RESULT_OK, data);
        finish();
    }
}
