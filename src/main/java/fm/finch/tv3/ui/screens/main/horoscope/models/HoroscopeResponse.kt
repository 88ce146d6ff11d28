/*
 * Groups horoscope data for all twelve signs, one nullable HoroscopeSign per sign, each field
 * named as the matching ZodiacName in lowercase; any sign left unset stays null.
 */
package fm.finch.tv3.ui.screens.main.horoscope.models

class HoroscopeResponse {
    var aries: HoroscopeSign? = null
    var taurus: HoroscopeSign? = null
    var gemini: HoroscopeSign? = null
    var cancer: HoroscopeSign? = null
    var leo: HoroscopeSign? = null
    var virgo: HoroscopeSign? = null
    var libra: HoroscopeSign? = null
    var scorpio: HoroscopeSign? = null
    var sagittarius: HoroscopeSign? = null
    var capricorn: HoroscopeSign? = null
    var aquarius: HoroscopeSign? = null
    var pisces: HoroscopeSign? = null
}
