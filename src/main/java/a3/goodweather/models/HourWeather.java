package a3.goodweather.models;

/**
 * One hour of forecast, as display-ready strings. Values are fixed at construction.
 */
public class HourWeather
{
    private String hour;
    private String temperature;
    private String iconUrl;

    public HourWeather(String hour, String temperature, String iconUrl)
    {
        this.hour = hour;
        this.temperature = temperature;
        this.iconUrl = iconUrl;
    }

    public String getHour()
    {
        return hour;
    }

    public String getTemperature()
    {
        return temperature;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }
}
