/*
 * Builds display strings for city, temperature, wind and humidity from a WeatherInfo, once, in
 * init. The city comes from reverse-geocoding the reported coordinates. The other strings are
 * formatted from WeatherInfo fields, and currentCode stays a raw number. equals and hashCode
 * compare these six derived fields, so instances built from different input still match when their
 * results match.
 */
package fm.finch.tv3.ui.screens.main.models

import android.content.Context
import android.location.Address
import android.location.Geocoder

import java.util.Locale

import zh.wang.android.apis.yweathergetter4a.WeatherInfo

class Weather(weatherInfo: WeatherInfo, context: Context) {

    var cityName: String? = null
    var tempString: String? = null
    var currentCode: Int = 0
    var windSpeed: String
    var windDirection: String? = null
    var humidity: String

    init {
        val geocoder = Geocoder(context, Locale("ru", "RU"))
        try {
            // At most one address is requested. A null list, an empty list or any geocoder failure
            // ends in the catch and leaves cityName empty.
            val addresses: List<Address> = geocoder.getFromLocation(weatherInfo.conditionLat.toDouble(),
                weatherInfo.conditionLon.toDouble(), 1)!!
            cityName = addresses[0].locality
        } catch (e: Exception) {
            cityName = ""
        }

        tempString = ""
        val currentTemp = weatherInfo.currentTemp
        // Zero gets no sign: -5 gives "-5 °C" and 0 gives "0 °C".
        if (currentTemp > 0)
            tempString += "+"
        else if (currentTemp < 0)
            tempString += "-"
        tempString += "${Math.abs(currentTemp)} °C"
        currentCode = weatherInfo.currentCode
        // The ru-RU locale prints a comma decimal, so an input of 10 becomes "4,47 м/с".
        windSpeed = String.format(Locale("ru", "RU"), "%.2f м/с",
            weatherInfo.windSpeed.toDouble() * METER_PER_SECOND)
        // The compass is split into 45-degree sectors that start at 22, so 90 falls in [67, 112).
        // Values below 22 or at 338 and above reach the final else.
        val wind = weatherInfo.windDirection.toInt()
        if (wind >= 22 && wind < 67)
            windDirection = "северо-восточный"
        else if (wind >= 67 && wind < 112)
            windDirection = "восточный"
        else if (wind >= 112 && wind < 157)
            windDirection = "юго-восточный"
        else if (wind >= 157 && wind < 203)
            windDirection = "южный"
        else if (wind >= 203 && wind < 248)
            windDirection = "юго-западный"
        else if (wind >= 248 && wind < 293)
            windDirection = "западный"
        else if (wind >= 293 && wind < 338)
            windDirection = "северо-западный"
        else
            windDirection = "северный"
        humidity = "" + weatherInfo.atmosphereHumidity + " %" + " влажности"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // This needs an exact class match, so a subclass instance never equals a Weather.
        if (other?.javaClass != javaClass)
            return false
        val weather = other as Weather
        return if (cityName != weather.cityName ||
            tempString != weather.tempString ||
            currentCode != weather.currentCode ||
            windSpeed != weather.windSpeed ||
            windDirection != weather.windDirection ||
            humidity != weather.humidity)
            false
        else true
    }

    /**
     * Hashes the same fields equals compares, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = if (cityName != null) cityName!!.hashCode() else 0
        result = 31 * result + if (tempString != null) tempString!!.hashCode() else 0
        result = 31 * result + currentCode
        result = 31 * result + windSpeed.hashCode()
        result = 31 * result + if (windDirection != null) windDirection!!.hashCode() else 0
        result = 31 * result + humidity.hashCode()
        return result
    }

    companion object {

        val METER_PER_SECOND = 0.44704
    }
}
