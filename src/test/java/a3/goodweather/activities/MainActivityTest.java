/*
 * Drives MainActivity through Robolectric against a local WeatherServer that the app reaches
 * through the JVM's HTTP proxy properties, with a fixed clock so times and day or night icons are
 * predictable. Each test launches the activity and feeds it the result of the activity it started,
 * either LocationProvider or the place picker. It then idles the main looper so the weather task's
 * result is applied, and reads the views or the stored "coordinates" preference. Some tests also
 * call MainActivity, ImageSelector and a private field directly.
 */
package a3.goodweather.activities;

import a3.goodweather.R;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wunderground.api.WeatherServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Noon in Kyiv, between its sunrise (7:56) and sunset (15:52) in the stand-in's data. */
    private static final Instant NOON_IN_KYIV = Instant.parse("2026-12-18T10:00:00Z");

    /**
     * One server per test: replaced by startServer and stopped in tearDown.
     */
    private WeatherServer server;

    @Before
    public void setUp() throws IOException {
        // GetWeatherTask runs at once; its result waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        startServer(NOON_IN_KYIV);
    }

    @After
    public void tearDown() {
        // Stopping frees the port so the next test's server can start cleanly.
        server.stop();
    }

    /** The app's requests to api.wunderground.com reach the stand-in through the JVM's proxy settings. */
    private void startServer(Instant now) throws IOException {
        // A test that restarts the server at another time stops setUp's server here, so only one
        // runs and tearDown stops the last one.
        if (server != null) {
            server.stop();
        }
        // Port 0 takes a free port, which getPort then reports for the proxy setting.
        server = new WeatherServer(0, Clock.fixed(now, ZoneOffset.UTC));
        // These properties stay set after the test; each startServer overwrites them with its own
        // port.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    private static MainActivity launch() {
        // setup() runs the activity through create, start and resume, so any first-launch start is
        // already queued when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a button and returns the activity that it started for a result. */
    private static ShadowActivity.IntentForResult click(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Gives null when no further activity was started for a result.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Gives the picker's answer back to MainActivity, as Play services' place picker does. */
    private static void pickPlace(MainActivity activity, double latitude, double longitude) {
        ShadowActivity.IntentForResult picker = click(activity, R.id.btnFindLocation);
        // The extras are doubles, the type that getPlace reads back with getDoubleExtra.
        answer(activity, picker, MainActivity.RESULT_OK, new Intent().putExtra("latitude", latitude).putExtra("longitude", longitude));
    }

    /** Gives a started activity's result back to MainActivity, and lets the weather it asks for arrive. */
    private static void answer(MainActivity activity, ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        // The result is matched to the started intent, so MainActivity's onActivityResult sees
        // that intent's request code.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        // The task itself ran inline (see setUp), so idling only applies its posted result to the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View screen(MainActivity activity) {
        // Searching from the decor view covers the whole window, including the Snackbar in the
        // no-network test.
        return activity.getWindow().getDecorView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int image(View view, int id) {
        // Gives the drawable resource the image was loaded from, so icons compare as R.drawable
        // ids.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String coordinates(Context context) {
        // Gives null when nothing was stored, which the refusal and cancel tests rely on.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("coordinates", null);
    }

    @Test
    public void firstLaunchShowsButtonsHidesPanelAndOpensLocationProviderOnce() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertEquals("Find location", text(screen(activity), R.id.btnFindLocation));
        assertEquals("My location", text(screen(activity), R.id.btnMyLocation));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearLayout).getVisibility());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationProvider.class.getName(), started.intent.getComponent().getClassName());

        // A pause and resume must not start the provider a second time; null means nothing more
        // was queued.
        controller.pause().resume();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void myLocationStoresTheDevicePositionAndShowsItsWeather() {
        MainActivity activity = launch();
        ShadowActivity.IntentForResult started = click(activity, R.id.btnMyLocation);
        assertEquals(LocationProvider.class.getName(), started.intent.getComponent().getClassName());

        // Granting before the provider is built means its onCreate reads the last known position
        // at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(50.4);
        location.setLongitude(30.6);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With a cached fix the provider sets RESULT_OK and finishes during setup, so its result
        // can be read straight away.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        LocationProvider provider = Robolectric.buildActivity(LocationProvider.class, started.intent).setup().get();
        answer(activity, started, shadowOf(provider).getResultCode(), shadowOf(provider).getResultIntent());

        // Coordinates are stored as "latitude,longitude" from the provider's string extras, so
        // 50.4 and 30.6 give "50.4,30.6".
        assertEquals("50.4,30.6", coordinates(activity));
        assertEquals("Kyiv", text(screen(activity), R.id.tvCity));
    }

    @Test
    public void refusedLocationPermissionStoresNothing() {
        MainActivity activity = launch();
        // No permission is granted here, so the provider built from this intent asks for it.
        ShadowActivity.IntentForResult firstRun = shadowOf(activity).getNextStartedActivityForResult();
        LocationProvider provider = Robolectric.buildActivity(LocationProvider.class, firstRun.intent).setup().get();
        String[] asked = shadowOf(provider).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        // Request code 1 is the code the provider asked with; the denial makes it cancel and
        // finish.
        provider.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(provider.isFinishing());
        answer(activity, firstRun, shadowOf(provider).getResultCode(), shadowOf(provider).getResultIntent());

        assertNull(coordinates(activity));
    }

    @Test
    public void findLocationStoresThePickedPlaceAndCancelStoresNothing() {
        MainActivity activity = launch();
        ShadowActivity.IntentForResult picker = click(activity, R.id.btnFindLocation);
        assertEquals(1, picker.requestCode);

        // A cancel with no data must leave the preference unset.
        answer(activity, picker, MainActivity.RESULT_CANCELED, null);
        assertNull(coordinates(activity));

        pickPlace(activity, 51.5, -0.12);
        assertEquals("51.5,-0.12", coordinates(activity));
        assertEquals("London", text(screen(activity), R.id.tvCity));

        // Recreated (say, rotated) while the picker is open: its answer comes before onResume.
        ActivityController<MainActivity> recreated = Robolectric.buildActivity(MainActivity.class).create().start();
        // Calling onActivityResult on an activity that is created but not resumed imitates an
        // answer arriving before onResume.
        recreated.get().onActivityResult(picker.requestCode, MainActivity.RESULT_OK, new Intent().putExtra("latitude", -33.87).putExtra("longitude", 151.21));
        recreated.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Default preferences are shared by the whole app, so the first activity sees what the
        // recreated one stored.
        assertEquals("-33.87,151.21", coordinates(activity));
        assertEquals("Sydney", text(screen(recreated.get()), R.id.tvCity));
    }

    @Test
    public void currentWeatherFillsThePanel() {
        MainActivity activity = launch();
        pickPlace(activity, 50.45, 30.52);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout).getVisibility());
        assertEquals("Kyiv", text(screen(activity), R.id.tvCity));
        assertEquals("Kyiv City", text(screen(activity), R.id.tvCountry));
        // Every figure here comes from the server's current conditions for the point's nearest
        // station.
        assertEquals("-2°C", text(screen(activity), R.id.tvCurrentTemperature));
        assertEquals("Feels like -6°C", text(screen(activity), R.id.tvFeelsLike));
        assertEquals("Snow", text(screen(activity), R.id.tvWeatherDescription));
        assertEquals("1.2 mm", text(screen(activity), R.id.tvPrecip));
        assertEquals("86%", text(screen(activity), R.id.tvHumidity));
        assertEquals("NW, 14 km/h", text(screen(activity), R.id.tvWind));
        assertEquals("1012 mb", text(screen(activity), R.id.tvPressure));
        // NOON_IN_KYIV is 10:00 UTC, which the server formats in the station's zone, so 12:00:00
        // is shown.
        assertEquals("Fri, 18 Dec 2026 12:00:00 ", text(screen(activity), R.id.tvUpdatedTime));
        // Noon falls between sunrise and sunset, so the day icon is chosen, not its nt_ form.
        assertEquals(R.drawable.snow, image(screen(activity), R.id.imgWeather));
        GradientDrawable background = (GradientDrawable) activity.findViewById(R.id.llContent).getBackground();
        // -2°C lies in the band from -10.0 up to but not including 0.0, which is teal (see
        // gradientBandsIncludeTheirLowerEdge).
        assertEquals(ContextCompat.getColor(activity, R.color.primary_teal), background.getColors()[0]);
    }

    @Test
    public void forecastListsShowOneRowPerDayAndPerHour() {
        MainActivity activity = launch();
        pickPlace(activity, 50.45, 30.52);

        ListView days = activity.findViewById(R.id.weatherListView);
        assertEquals(5, days.getAdapter().getCount());
        View day = days.getAdapter().getView(1, null, days);
        // The server dates day i as now plus i days, so row 1 is the day after Friday 18 December.
        assertEquals("Sat\n19/12", text(day, R.id.tvDate));
        assertEquals("Overcast", text(day, R.id.tvDescription));
        assertEquals("78 %", text(day, R.id.tvHumidityDay));
        assertEquals("0 mm", text(day, R.id.tvPrecipitationDay));
        assertEquals("N 10 km/h", text(day, R.id.tvWindDay));
        assertEquals("-3°C", text(day, R.id.tvMaxTemp));
        assertEquals("-9°C", text(day, R.id.tvMinTemp));
        assertEquals(R.drawable.cloudy, image(day, R.id.imgDayImage));

        RecyclerView hours = activity.findViewById(R.id.rwHourWeather);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) hours.getLayoutManager()).getOrientation());
        RecyclerView.Adapter<?> adapter = hours.getAdapter();
        assertEquals(6, adapter.getItemCount());
        // Hours before the 15:52 sunset get the day icon, later ones the night icon.
        String[] times = {"13:00", "14:00", "15:00", "16:00"};
        String[] temperatures = {"-2°C", "-3°C", "-3°C", "-4°C"};
        int[] icons = {R.drawable.snow, R.drawable.snow, R.drawable.cloudy, R.drawable.nt_cloudy};
        for (int i = 0; i < times.length; i++) {
            // A fresh holder per position, so no text or image is left over from the previous
            // bind.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(hours, 0);
            bind(adapter, holder, i);
            assertEquals(times[i], text(holder.itemView, R.id.tvHour));
            assertEquals(temperatures[i], text(holder.itemView, R.id.tvHourTemp));
            assertEquals(icons[i], image(holder.itemView, R.id.imgHourImage));
        }
    }

    @SuppressWarnings("unchecked")
    private static <H extends RecyclerView.ViewHolder> void bind(RecyclerView.Adapter<H> adapter, RecyclerView.ViewHolder holder, int position) {
        // The cast lets bindViewHolder be called on an adapter whose holder type is only known as
        // a wildcard.
        adapter.bindViewHolder((H) holder, position);
    }

    @Test
    public void currentIconIsTheNightOneAtSunrise() throws IOException {
        // 05:56 UTC is 07:56 in Kyiv, exactly sunrise; the night icon is expected there, so
        // sunrise itself still counts as night.
        startServer(Instant.parse("2026-12-18T05:56:00Z"));
        MainActivity activity = launch();
        pickPlace(activity, 50.45, 30.52);

        assertEquals(R.drawable.nt_snow, image(screen(activity), R.id.imgWeather));
    }

    @Test
    public void resumeFetchesTheSavedPointAgain() {
        // With a point already stored, launching must fetch its weather without any picking, and
        // 51.5,-0.12 is expected to be answered as London.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("firstTime", true).putString("coordinates", "51.5,-0.12").commit();
        MainActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("London", text(screen(activity), R.id.tvCity));
    }

    @Test
    public void noNetworkShowsASnackbarThatOpensDataRoamingSettings() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is taken as having no connection.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("coordinates", "51.5,-0.12").commit();
        MainActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("No internet connection", text(screen(activity), android.support.design.R.id.snackbar_text));
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // The Snackbar's action opens the data-roaming settings screen.
        assertEquals("android.settings.DATA_ROAMING_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    @Config(qualifiers = "uk")
    public void ukrainianAndRussianLocalesGetTextsInTheirLanguage() {
        MainActivity activity = launch();
        pickPlace(activity, 50.45, 30.52);

        assertEquals("Сніг", text(screen(activity), R.id.tvWeatherDescription));

        // The changed qualifiers apply to the next activity launched, which must then show the
        // Russian text.
        RuntimeEnvironment.setQualifiers("ru");
        activity = launch();
        pickPlace(activity, 50.45, 30.52);
        assertEquals("Снег", text(screen(activity), R.id.tvWeatherDescription));
    }

    @Test
    public void errorAnswerLeavesThePanelHidden() {
        MainActivity activity = launch();
        ShadowActivity.IntentForResult started = click(activity, R.id.btnMyLocation);
        // A result without the extras asks for "null,null", which the service refuses.
        answer(activity, started, MainActivity.RESULT_OK, new Intent());

        // The point is stored even though its weather fails, and the panel stays as it was at
        // launch.
        assertEquals("null,null", coordinates(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearLayout).getVisibility());
    }

    @Test
    public void gradientBandsIncludeTheirLowerEdge() throws Exception {
        MainActivity activity = launch();
        // Reads the private GradientDrawable by reflection, since setGradient returns nothing.
        Field gradient = MainActivity.class.getDeclaredField("drawableGradient");
        gradient.setAccessible(true);
        // Each band starts at its lower edge: -50.1 is indigo but -50.0 is blue, -0.1 is teal but
        // 0.0 is light teal, and 49.9 is orange but 50.0 is deep orange.
        double[] temperatures = {-50.1, -50.0, -10.0, -0.1, 0.0, 9.9, 20.0, 49.9, 50.0};
        int[] colors = {R.color.primary_indigo, R.color.primary_blue, R.color.primary_teal, R.color.primary_teal,
                R.color.primary_light_teal, R.color.primary_light_teal, R.color.primary_yellow,
                R.color.primary_orange, R.color.primary_deep_orange};
        for (int i = 0; i < temperatures.length; i++) {
            activity.setGradient(temperatures[i]);
            int[] drawn = ((GradientDrawable) gradient.get(activity)).getColors();
            assertEquals("at " + temperatures[i], ContextCompat.getColor(activity, colors[i]), drawn[0]);
            // The gradient's second colour is white at every temperature.
            assertEquals(ContextCompat.getColor(activity, R.color.primary_white), drawn[1]);
        }
    }

    @Test
    public void imageSelectorMatchesExactKeysOnly() {
        ImageSelector selector = new ImageSelector();
        assertEquals(R.drawable.nt_partlycloudy, selector.getImage("nt_partlycloudy"));
        // Only exact keys match: "Clear" and "nt_partlysunny" give 0, not a near icon.
        assertEquals(0, selector.getImage("Clear"));
        assertEquals(0, selector.getImage("nt_partlysunny"));
    }
}
