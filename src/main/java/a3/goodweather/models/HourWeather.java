/*
 * One hourly forecast entry of three strings fixed at construction: the hour label, the
 * temperature text and an icon key that HourWeatherAdapter maps to a drawable.
 */
package a3.goodweather.models;

public class HourWeather
{
    private String hour;
    private String temperature;
    private String icon;

    public HourWeather(String hour, String temperature, String icon)
    {
        this.hour = hour;
        this.temperature = temperature;
        this.icon = icon;
    }

    public String getHour()
    {
        return hour;
    }

    public String getTemperature()
    {
        return temperature;
    }

    public String getIcon()
    {
        return icon;
    }
}
