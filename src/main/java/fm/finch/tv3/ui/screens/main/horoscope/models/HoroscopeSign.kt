/*
 * Holds one sign's HoroscopePeriod entries for today, tomorrow, week and month, each null until
 * set.
 */
package fm.finch.tv3.ui.screens.main.horoscope.models

class HoroscopeSign {
    var today: HoroscopePeriod? = null
    var tomorrow: HoroscopePeriod? = null
    var week: HoroscopePeriod? = null
    var month: HoroscopePeriod? = null
}
