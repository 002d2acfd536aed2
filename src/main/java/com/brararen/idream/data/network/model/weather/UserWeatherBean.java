/*
 * Small holder for a city with its day temperature, night temperature and weather text, all
 * strings. The fields are package-private, so code in the same package can also set them without
 * the setters.
 */
package com.brararen.idream.data.network.model.weather;

public class UserWeatherBean {
    String city;
    String daytemp;
    String nighttemp;
    String weather;

    public String getCity() {
        return city;
    }

    public String getDaytemp() {
        return daytemp;
    }

    public String getNighttemp() {
        return nighttemp;
    }

    public String getWeather() {
        return weather;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDaytemp(String daytemp) {
        this.daytemp = daytemp;
    }

    public void setNighttemp(String nighttemp) {
        this.nighttemp = nighttemp;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

}
