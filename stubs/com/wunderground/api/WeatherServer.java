/*
 * Stand-in for the weather API server (api.wunderground.com), which can't be had: a small HTTP
 * server that answers the app's geolookup/astronomy/conditions/hourly/forecast10day request for a
 * point from the nearest station in stations.txt beside it, with times and dates from the clock in
 * that station's zone and condition texts in English, or in Ukrainian or Russian for lang:UA or
 * lang:RU. The app reaches it through the JVM's proxy settings, so its URL stays as it is:
 *
 *   java stubs/com/wunderground/api/WeatherServer.java 8080      (from the project's root)
 *   and the app's JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080
 */
package com.wunderground.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

public class WeatherServer {

    private static final String DATA = "stubs/com/wunderground/api/stations.txt";
    private static final DateTimeFormatter RFC822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

    private final List<Station> stations = new ArrayList<>();
    private final Map<String, String[]> texts = new HashMap<>();
    private final Clock clock;
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        new WeatherServer(Integer.parseInt(args[0]), Clock.systemUTC());
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public WeatherServer(int port, Clock clock) throws IOException {
        this.clock = clock;
        Station station = null;
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\\|");
            switch (fields[0]) {
                case "station":
                    station = new Station(fields);
                    stations.add(station);
                    break;
                case "day":
                    station.days.add(fields);
                    break;
                case "hour":
                    station.hours.add(fields);
                    break;
                case "text":
                    texts.put(fields[1], fields);
                    break;
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath());
        }
        catch (NumberFormatException | IndexOutOfBoundsException e) {
            status = 400;
            body = obj("error", str("the query is not a point: " + e.getMessage()));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The path is /api/KEY/feature/.../[lang:XX/]q/latitude,longitude.json */
    private String answer(String path) {
        // The key segment of the path is never read, so any key gets an answer, unlike the real
        // service, which refuses a key it does not know.
        String[] point = path.substring(path.indexOf("/q/") + 3, path.lastIndexOf(".json")).split(",");
        double latitude = Double.parseDouble(point[0]);
        double longitude = Double.parseDouble(point[1]);
        int language = path.contains("/lang:UA/") ? 3 : path.contains("/lang:RU/") ? 4 : 2;

        // A point anywhere gets the fixed figures of the nearest listed station, however far away
        // it is, where the real service reports the weather for the point itself.
        Station station = null;
        double best = -2;
        for (Station other : stations) {
            double closeness = other.closeness(latitude, longitude);
            if (closeness > best) {
                station = other;
                best = closeness;
            }
        }
        String[] s = station.fields;
        ZonedDateTime now = ZonedDateTime.now(clock.withZone(ZoneId.of(s[5])));

        StringJoiner weather = new StringJoiner(",", "{", "}");
        if (path.contains("/conditions/")) {
            weather.add(str("current_observation") + ":" + obj(
                    "display_location", obj("city", str(s[1]), "state_name", str(s[2])),
                    "temp_c", str(s[8]), "feelslike_c", str(s[9]), "weather", str(text(s[10], language)),
                    "precip_today_metric", str(s[11]), "relative_humidity", str(s[12]),
                    "wind_dir", str(s[13]), "wind_kph", str(s[14]), "pressure_mb", str(s[15]),
                    "local_time_rfc822", str(now.format(RFC822)), "icon", str(s[10])));
        }
        if (path.contains("/astronomy/")) {
            weather.add(str("moon_phase") + ":" + obj(
                    "current_time", time(now.toLocalTime()),
                    "sunrise", time(LocalTime.parse(s[6])), "sunset", time(LocalTime.parse(s[7]))));
        }
        if (path.contains("/forecast10day/")) {
            StringJoiner days = new StringJoiner(",", "[", "]");
            for (int i = 0; i < station.days.size(); i++) {
                String[] d = station.days.get(i);
                ZonedDateTime date = now.plusDays(i);
                days.add(obj(
                        "date", obj("weekday_short", str(date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)),
                                "day", str(date.getDayOfMonth()), "month", str(date.getMonthValue())),
                        "high", obj("celsius", str(d[1])), "low", obj("celsius", str(d[2])),
                        "qpf_allday", obj("mm", str(d[3])), "avewind", obj("dir", str(d[4]), "kph", str(d[5])),
                        "conditions", str(text(d[6], language)), "avehumidity", str(d[7]), "icon", str(d[6])));
            }
            weather.add(str("forecast") + ":" + obj("simpleforecast", obj("forecastday", days.toString())));
        }
        if (path.contains("/hourly/")) {
            StringJoiner hours = new StringJoiner(",", "[", "]");
            for (int i = 0; i < station.hours.size(); i++) {
                String[] h = station.hours.get(i);
                ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS).plusHours(i + 1);
                hours.add(obj("FCTTIME", obj("hour", str(hour.getHour()), "min", str("00")),
                        "temp", obj("metric", str(h[1])), "icon", str(h[2])));
            }
            weather.add(str("hourly_forecast") + ":" + hours);
        }
        return weather.toString();
    }

    private String text(String icon, int language) {
        return texts.get(icon)[language];
    }

    /** Minutes have two digits, as the app compares "hour.minute" as numbers. */
    private static String time(LocalTime time) {
        return obj("hour", str(time.getHour()), "minute", str(String.format(Locale.ROOT, "%02d", time.getMinute())));
    }

    private static String str(Object value) {
        return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A JSON object from names and the JSON of their values, in turn. */
    private static String obj(String... namesAndValues) {
        StringJoiner object = new StringJoiner(",", "{", "}");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.add(str(namesAndValues[i]) + ":" + namesAndValues[i + 1]);
        }
        return object.toString();
    }

    private static class Station {

        final String[] fields;
        final List<String[]> days = new ArrayList<>();
        final List<String[]> hours = new ArrayList<>();

        Station(String[] fields) {
            this.fields = fields;
        }

        /** The cosine of the angle between this station and the point: the larger, the nearer. */
        double closeness(double latitude, double longitude) {
            double lat1 = Math.toRadians(latitude);
            double lat2 = Math.toRadians(Double.parseDouble(fields[3]));
            return Math.sin(lat1) * Math.sin(lat2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.cos(Math.toRadians(Double.parseDouble(fields[4]) - longitude));
        }
    }
}
