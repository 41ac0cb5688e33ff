/*
 * Current temperature and weather text, both kept as Strings with no numeric conversion here.
 */
package com.torderel.health.entity.life;

public class WeatherInfo {

    private String nowTemperature;
    private String weather;

    public String getNowTemperature() {
        return nowTemperature;
    }

    public String getWeather() {
        return weather;
    }

}
