/*
 * Holds four nullable text values for one horoscope period, each starting null.
 */
package fm.finch.tv3.ui.screens.main.horoscope.models

class HoroscopePeriod {
    var l: String? = null
    var h: String? = null
    var m: String? = null
    var t: String? = null
}
