/*
 * Wraps one weather string given at construction; the setter allows it to be replaced afterwards.
 */
package com.torderel.health.entity.eventbus;

public class WeatherSuccess {
    private String weather;

    public WeatherSuccess(String weather) {
        this.weather = weather;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
