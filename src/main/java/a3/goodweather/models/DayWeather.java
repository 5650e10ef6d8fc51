/*
 * Holds one day's forecast as display-ready strings, set once by the constructor and read back
 * through getters with no setters, so an instance keeps its values for life. DayWeatherAdapter
 * reads every field to fill a row and passes icon to ImageSelector to pick a drawable. All eight
 * constructor parameters are strings, so callers must keep the argument order exactly, since a
 * swap still compiles.
 */
package a3.goodweather.models;

public class DayWeather
{
    private String dayOfWeek;
    private String description;
    private String humidity;
    private String precipitation;
    private String wind;
    private String maxTemp;
    private String minTemp;
    private String icon;

    public DayWeather(String dayOfWeek, String description, String humidity, String precipitation,
                      String wind, String maxTemp, String minTemp, String icon)
    {
        this.dayOfWeek = dayOfWeek;
        this.description = description;
        this.humidity = humidity;
        this.precipitation = precipitation;
        this.wind = wind;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.icon = icon;
    }

    public String getDayOfWeek()
    {
        return dayOfWeek;
    }

    public String getDescription()
    {
        return description;
    }

    public String getHumidity()
    {
        return humidity;
    }

    public String getPrecipitation()
    {
        return precipitation;
    }

    public String getWind()
    {
        return wind;
    }

    public String getMaxTemp()
    {
        return maxTemp;
    }

    public String getMinTemp()
    {
        return minTemp;
    }

    public String getIcon()
    {
        return icon;
    }
}
