/*
 * Shows current conditions, a multi-day forecast and an hourly forecast for one point, all taken
 * from a single JSON document fetched from the Weather Underground API. A point comes from either
 * the place-search screen or the LocationProvider activity. It is stored as "lat,lng" in default
 * shared preferences and turned into a request URL by createURL. checkConnection then starts
 * GetWeatherTask, which downloads on a background thread and hands the parsed object back to the
 * UI thread. There convertJSONtoArrayList fills the text views, the background gradient and the
 * two lists the adapters show. The url field links these steps, so it must be set before
 * checkConnection runs.
 */
package a3.goodweather.activities;

import a3.goodweather.R;
import a3.goodweather.adapters.DayWeatherAdapter;
import a3.goodweather.adapters.HourWeatherAdapter;
import a3.goodweather.models.DayWeather;
import a3.goodweather.models.HourWeather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private TextView txtCity, txtCountry, txtCurrentTemperature, txtFeelsLike, txtWeatherDescription;
    private TextView txtPrecipitation, txtHumidity, txtWind, txtPressure, txtUpdatedTime;
    private ImageView imgWeather;
    /**
     * Holds the forecast content; it stays invisible until the first parsed response reaches the
     * end of convertJSONtoArrayList.
     */
    private LinearLayout linearLayout;
    private LinearLayout mainLinearLayout;
    /**
     * Rebuilt by setGradient on each response from the current temperature, then set as the
     * background of mainLinearLayout.
     */
    private GradientDrawable drawableGradient;

    private DayWeatherAdapter dayWeatherAdapter;
    private HourWeatherAdapter hourWeatherAdapter;
    private RecyclerView recyclerView;
    /**
     * Created in onCreate, but attached to the recycler only while hourly entries are being
     * parsed, so the recycler lays out nothing before the first response.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The two request codes tell onActivityResult which screen returned: place search or the
     * LocationProvider activity.
     */
    private static final int REQUEST_CODE_SEARCH_LOCATION = 1;
    private static final int REQUEST_CODE_DEFINE_LOCATION = 2;

    /**
     * Shared by onResume and onActivityResult; every pending put is committed by the apply at the
     * end of either method.
     */
    private SharedPreferences.Editor editor;

    /**
     * Both lists are handed to the adapters in onCreate and are only cleared and refilled, never
     * reassigned.
     */
    private ArrayList<DayWeather> dayWeatherList = new ArrayList<>();
    private List<HourWeather> hourWeatherList = new ArrayList<>();

    /**
     * Set by createURL's callers and read by checkConnection, which passes it to the background
     * task.
     */
    private URL url;
    private String urlString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A result can arrive before onResume, when the activity was recreated behind the picker.
        editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        mainLinearLayout = findViewById(R.id.llContent);
        linearLayout = findViewById(R.id.linearLayout);
        // Hidden so empty labels and lists are not shown before any weather has been parsed.
        linearLayout.setVisibility(View.INVISIBLE);

        txtCity = findViewById(R.id.tvCity);
        txtCountry = findViewById(R.id.tvCountry);
        txtCurrentTemperature = findViewById(R.id.tvCurrentTemperature);
        txtFeelsLike = findViewById(R.id.tvFeelsLike);
        txtWeatherDescription = findViewById(R.id.tvWeatherDescription);
        txtPrecipitation = findViewById(R.id.tvPrecip);
        txtHumidity = findViewById(R.id.tvHumidity);
        txtWind = findViewById(R.id.tvWind);
        txtPressure = findViewById(R.id.tvPressure);
        txtUpdatedTime = findViewById(R.id.tvUpdatedTime);
        imgWeather = findViewById(R.id.imgWeather);

        ListView weatherListView = findViewById(R.id.weatherListView);
        dayWeatherAdapter = new DayWeatherAdapter(this, dayWeatherList);
        weatherListView.setAdapter(dayWeatherAdapter);

        recyclerView = findViewById(R.id.rwHourWeather);

        hourWeatherAdapter = new HourWeatherAdapter(hourWeatherList);
        recyclerView.setAdapter(hourWeatherAdapter);
        recyclerView.setHasFixedSize(true);
        // Horizontal, so the hourly entries scroll sideways.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        final Button btnFindLocation = findViewById(R.id.btnFindLocation);
        btnFindLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openAutocompleteActivity();
            }
        });

        final Button btnMyLocation = findViewById(R.id.btnMyLocation);
        btnMyLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same path as the automatic first launch in onResume; the result comes back
                // through onActivityResult under REQUEST_CODE_DEFINE_LOCATION.
                Intent intent = new Intent(getApplicationContext(), LocationProvider.class);
                startActivityForResult(intent, REQUEST_CODE_DEFINE_LOCATION);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();

        // The stored value defaults to false, so true means the LocationProvider screen has
        // already been launched once on this install.
        boolean isFirstTime = sharedPreferences.getBoolean("firstTime", false);

        // Only on that first run the LocationProvider screen opens, and the flag is written so
        // later resumes skip this step.
        if (!isFirstTime) {
            Intent intent = new Intent(getApplicationContext(), LocationProvider.class);
            startActivityForResult(intent, REQUEST_CODE_DEFINE_LOCATION);
            editor.putBoolean("firstTime", true);
        }
        editor.apply();

        // An empty default means no point has been chosen yet.
        String coordinates = sharedPreferences.getString("coordinates", "");
        url = createURL(coordinates);

        // No point is stored until a location comes back, so there is nothing to ask for yet.
        if (url != null && !coordinates.isEmpty()) {
            checkConnection();
        }
    }

    /**
     * Opens the full-screen place search; the picked place returns through onActivityResult under
     * REQUEST_CODE_SEARCH_LOCATION.
     */
    public void openAutocompleteActivity() {
        try {
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(this);
            startActivityForResult(intent, REQUEST_CODE_SEARCH_LOCATION);
        }
        catch (GooglePlayServicesRepairableException e) {
            // For a repairable Play services problem, a system dialog is shown so the user can fix
            // it; its request code 0 matches neither code handled in onActivityResult.
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            googleApiAvailability.getErrorDialog(this, e.getConnectionStatusCode(), 0).show();
        }
        catch (GooglePlayServicesNotAvailableException e) {
            // When Play services is not available at all, the error is only logged and no search
            // screen opens.
            e.printStackTrace();
        }
    }

    /**
     * Callers pass "lat,lng" coordinates. The "uk" and "ru" locales add a language segment, and
     * every other locale gets none. Also sets the urlString field as a side
     * effect. Returns null if the string is not a valid URL, and callers skip the request in that
     * case.
     */
    private URL createURL(String coordinates) {
        String API_KEY = "YOUR_API_KEY";

        // Only the language is checked, not the country. With coordinates "50.45,30.52" and an
        // English locale, the URL ends in "/forecast10day/q/50.45,30.52.json".
        switch (Locale.getDefault().getLanguage()) {
            case "uk":
                urlString = "http://api.wunderground.com/api/" + API_KEY + "/geolookup/astronomy/conditions/hourly/forecast10day/lang:UA/q/" + coordinates + ".json";
                break;

            case "ru":
                urlString = "http://api.wunderground.com/api/" + API_KEY + "/geolookup/astronomy/conditions/hourly/forecast10day/lang:RU/q/" + coordinates + ".json";
                break;

            default:
                urlString = "http://api.wunderground.com/api/" + API_KEY + "/geolookup/astronomy/conditions/hourly/forecast10day/q/" + coordinates + ".json";
                break;
        }

        URL url;
        try {
            url = new URL(urlString);
        }
        catch (Exception e) {
            url = null;
            e.printStackTrace();
        }
        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SEARCH_LOCATION) {
            if (resultCode == RESULT_OK) {
                // The place's latitude and longitude are joined with a comma to match the
                // "lat,lng" form stored in preferences.
                Place place = PlaceAutocomplete.getPlace(this, data);
                String coordinates = place.getLatLng().latitude + "," + place.getLatLng().longitude;

                // Stored so onResume can rebuild the URL for the same point later; the put is
                // committed by the apply at the end of this method.
                editor.putString("coordinates", coordinates);

                url = createURL(coordinates);
                if (url != null) {
                    checkConnection();
                }
            }
        }
        else if (requestCode == REQUEST_CODE_DEFINE_LOCATION) {
            if (resultCode == RESULT_OK) {
                // The LocationProvider result carries latitude and longitude as two separate
                // string extras, joined here in the same "lat,lng" form.
                String coordinates = data.getStringExtra("latitude") + "," + data.getStringExtra("longitude");
                editor.putString("coordinates", coordinates);

                url = createURL(coordinates);
                if (url != null) {
                    checkConnection();
                }
            }
        }
        // Runs for every result code, including cancelled ones, and then only commits what was put
        // above.
        editor.apply();
    }

    /**
     * Returns false when the connectivity service is missing or there is no active network; being
     * connected or still connecting counts as online.
     */
    boolean internetConnection () {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (connectivityManager != null) {
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        }

        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * An inner class, so the task reaches the activity's lists, adapters and views from
     * onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetWeatherTask extends AsyncTask<URL, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground( URL... params ) {
            HttpURLConnection connection = null;

            try {
                connection = (HttpURLConnection) params[0].openConnection();
                int response = connection.getResponseCode();

                if (response == HttpURLConnection.HTTP_OK) {
                    StringBuilder builder = new StringBuilder();

                    // Lines are joined with no separator, which JSON parsing tolerates. If reading
                    // fails partway, the partial text usually fails to parse, and the outer catch
                    // then returns null.
                    try (BufferedReader reader =
                                 new BufferedReader(new InputStreamReader (connection.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return new JSONObject (builder.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute( JSONObject weather ) {
            // nothing to show if the request failed
            if (weather == null) {
                return;
            }

            convertJSONtoArrayList(weather);
            // The lists were refilled in place, so each adapter is told its data changed.
            dayWeatherAdapter.notifyDataSetChanged();
            hourWeatherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The current, daily and hourly sections are parsed in three separate try blocks, so a missing
     * or malformed section only skips itself. Both lists are cleared first, so a section that
     * fails leaves its list empty, not stale. The content layout is made visible at the end in
     * every case.
     */
    private void convertJSONtoArrayList(JSONObject weather) {

        dayWeatherList.clear();
        hourWeatherList.clear();

        // get current weather
        try {
            JSONObject current_observation = weather.getJSONObject("current_observation");
            JSONObject loc = current_observation.getJSONObject("display_location");

            // get current, sunrise and sunset time
            JSONObject moonPhase = weather.getJSONObject("moon_phase");
            // Current time, sunrise and sunset each come as separate hour and minute fields.
            JSONObject currentTime = moonPhase.getJSONObject("current_time");
            JSONObject sunriseTime = moonPhase.getJSONObject("sunrise");
            JSONObject sunsetTime = moonPhase.getJSONObject("sunset");

            // Hour and minute are joined with a dot and read as a number, e.g. hour 14 and minute
            // 20 give "14.20", which is 14.2.
            String time = currentTime.get("hour").toString() + "." + currentTime.get("minute").toString();
            double now = Double.valueOf(time);
            String sunriseText = sunriseTime.get("hour").toString() + "." + sunriseTime.get("minute").toString();
            double sunrise = Double.valueOf(sunriseText);
            String sunsetText = sunsetTime.get("hour").toString() + "." + sunsetTime.get("minute").toString();
            double sunset = Double.valueOf(sunsetText);

            String city = loc.get("city").toString();
            // The "state_name" field fills the country label.
            String country = loc.get("state_name").toString();

            String temp = current_observation.get("temp_c").toString() + "°C";
            // The bare number is kept apart from the "°C" text so setGradient can parse it.
            String temp_d = current_observation.get("temp_c").toString();

            String feelsLike = getString(R.string.feels_like) + " " + current_observation.get("feelslike_c").toString() + "°C";
            String weatherDesc = current_observation.get("weather").toString();

            String precip = current_observation.get("precip_today_metric").toString() + " " + getString(R.string.mm);
            String humidity = current_observation.get("relative_humidity").toString();
            String wind = current_observation.get("wind_dir").toString() + ", " + current_observation.get("wind_kph").toString() + " " + getString(R.string.km_h);
            String pressure = current_observation.get("pressure_mb").toString() + " " + getString(R.string.mb);
            String updatedTime = current_observation.get("local_time_rfc822").toString();
            // Drops the last five characters of the server's local time string before it is shown.
            updatedTime = updatedTime.substring(0, updatedTime.length() - 5);
            String weatherIcon;

            // The comparison is strict, so a time exactly at sunrise or sunset counts as night and
            // gets the "nt_" prefixed icon name.
            if ( now > sunrise && now < sunset ) {
                weatherIcon = current_observation.get("icon").toString();
            }
            else {
                weatherIcon = "nt_" + current_observation.get("icon").toString();
            }

            // setGradient must run before the next line, since it is what assigns
            // drawableGradient.
            setGradient(Double.valueOf(temp_d));
            // Square corners, so the gradient fills the whole background.
            drawableGradient.setCornerRadius(0.0f);
            mainLinearLayout.setBackground(drawableGradient);

            txtUpdatedTime.setText(updatedTime);
            txtCity.setText(city);
            txtCountry.setText(country);
            txtCurrentTemperature.setText(temp);
            txtFeelsLike.setText(feelsLike);
            txtWeatherDescription.setText(weatherDesc);
            txtPrecipitation.setText(precip);
            txtHumidity.setText(humidity);
            txtWind.setText(wind);
            txtPressure.setText(pressure);
            // The icon name, with "nt_" in front at night, is mapped to a drawable resource by
            // ImageSelector.
            imgWeather.setImageResource(new ImageSelector().getImage(weatherIcon));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // get 10 day weather forecast
        try {
            JSONObject forecast = weather.getJSONObject("forecast");
            JSONObject simpleForecast = forecast.getJSONObject("simpleforecast");
            JSONArray foreDays = simpleForecast.getJSONArray("forecastday");

            // One DayWeather per entry in the server's "forecastday" array, kept in the server's
            // order.
            for ( int i = 0; i < foreDays.length(); i++ ) {

                JSONObject foreDay = foreDays.getJSONObject(i);
                JSONObject foreDate = foreDay.getJSONObject("date");
                JSONObject foreHigh = foreDay.getJSONObject("high");
                JSONObject foreLow = foreDay.getJSONObject("low");
                JSONObject forePrecip = foreDay.getJSONObject("qpf_allday");
                JSONObject foreWind = foreDay.getJSONObject("avewind");

                // Puts the short weekday over a day/month date, e.g. "Mon", a line break, then
                // "5/3".
                String dataWeekday = foreDate.get("weekday_short").toString() + "\n" + foreDate.get("day").toString() + "/" + foreDate.get("month").toString();
                String dataCondition = foreDay.get("conditions").toString();
                String dataHumidity = foreDay.get("avehumidity").toString() + " %";
                String dataPrecip = forePrecip.get("mm").toString() + " " + getString(R.string.mm);
                String dataWind = foreWind.get("dir").toString() + " " + foreWind.get("kph").toString() + " " + getString(R.string.km_h);
                String dataHigh = foreHigh.get("celsius").toString() + "°C";
                String dataLow = foreLow.get("celsius").toString() + "°C";
                String dataIcon = foreDay.get("icon").toString();

                // Eight values go to the constructor in this fixed order: weekday, condition,
                // humidity, precipitation, wind, high, low, icon.
                dayWeatherList.add(new DayWeather(dataWeekday, dataCondition,dataHumidity, dataPrecip, dataWind, dataHigh, dataLow, dataIcon));
            }

        } catch(JSONException e) {
            e.printStackTrace();
        }

        // get hourly forecast
        try {
            JSONArray hourlyForecast = weather.getJSONArray("hourly_forecast");
            // Sunrise and sunset are parsed again here, since the values from the first block are
            // local to that block and that block may have failed.
            JSONObject moonPhase = weather.getJSONObject("moon_phase");
            JSONObject sunriseTime = moonPhase.getJSONObject("sunrise");
            JSONObject sunsetTime = moonPhase.getJSONObject("sunset");

            String sunriseText = sunriseTime.get("hour").toString() + "." + sunriseTime.get("minute").toString();
            double sunrise = Double.valueOf(sunriseText);
            String sunsetText = sunsetTime.get("hour").toString() + "." + sunsetTime.get("minute").toString();
            double sunset = Double.valueOf(sunsetText);

            for ( int i = 0 ; i < hourlyForecast.length(); i++ ) {

                JSONObject hourForecast = hourlyForecast.getJSONObject(i);
                JSONObject forecastTime = hourForecast.getJSONObject("FCTTIME");
                JSONObject temperature = hourForecast.getJSONObject("temp");

                // Shown as hour and minutes joined by a colon, e.g. "14:00".
                String dataTime = forecastTime.get("hour").toString() + ":" + forecastTime.get("min").toString();
                String dataTemp = temperature.get("metric").toString() + "°C";

                // Only the whole hour is compared with sunrise and sunset. With sunrise 6.45, hour
                // 6 gets the night icon and hour 7 the day icon.
                double hour = Double.valueOf(forecastTime.get("hour").toString());
                String imgIcon;

                if ( hour > sunrise && hour < sunset ) {
                    imgIcon = hourForecast.get("icon").toString();
                }
                else {
                    imgIcon = "nt_" + hourForecast.get("icon").toString();
                }
                hourWeatherList.add(new HourWeather(dataTime, dataTemp, imgIcon));

                // Attaches the horizontal layout manager to the recycler; this runs once per
                // hourly entry, so it is only in place if at least one entry was parsed.
                recyclerView.setLayoutManager(layoutManager);
                hourWeatherAdapter.notifyDataSetChanged();
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }

        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Picks a top colour from ten-degree bands, each including its lower bound. For example, 23.5
     * falls in the 20-to-30 band and gives yellow, exactly -50.0 gives blue, and values below -50
     * give indigo. Every band fades to white toward the bottom.
     */
    public void setGradient(double temperature) {

        if (temperature < -50.0) {
            drawableGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_indigo),
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_white)});
        }
        else if (temperature >= -50.0 && temperature < -40.0) {
            drawableGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_blue),
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_white)});
        }
        else if (temperature >= -40.0 && temperature < -30.0) {
            drawableGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_light_blue),
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_white)});
        }
        else if (temperature >= -30.0 && temperature < -20.0) {
            drawableGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_cyan),
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_white)});
        }
        else if (temperature >= -20.0 && temperature < -10.0) {
            drawableGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_teal_dark),
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_white)});
        }
        else if (temperature >= -10.0 && temperature < 0.0) {
            drawableGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_teal),
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_white)});
        }
        else if (temperature >= 0.0 && temperature < 10.0) {
            drawableGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_light_teal),
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_white)});
        }
        else if (temperature >= 10.0 && temperature < 20.0) {
            drawableGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_lime),
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_white)});
        }
        else if (temperature >= 20.0 && temperature < 30.0) {
            drawableGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_yellow),
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_white)});
        }
        else if (temperature >= 30.0 && temperature < 40.0) {
            drawableGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_amber),
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_white)});
        }
        else if (temperature >= 40.0 && temperature < 50.0) {
            drawableGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_orange),
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_white)});
        }
        else if (temperature >= 50.0) {
            drawableGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_deep_orange),
                            ContextCompat.getColor(getApplicationContext(), R.color.primary_white)});
        }
    }

    /**
     * The url field must already hold the request address, since the task is started with it.
     */
    public void checkConnection() {
        if (internetConnection()) {
            // A new task is created for each call, since an AsyncTask can run only once.
            new GetWeatherTask().execute(url);
        }
        else {
            // The indefinite message stays until dismissed; its action opens the system
            // data-roaming settings, and no request is retried here.
            Snackbar snackbar = Snackbar.make(this.findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);

            snackbar.setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_light_teal));
            snackbar.setAction(R.string.open_settings, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                }
            })
                    .show();
        }
    }
}
