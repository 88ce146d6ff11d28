/*
 * Describes each zodiac sign for display by pairing a Russian name, a day.month date range, a
 * drawable icon and a ZodiacName. It also keeps a fixed table of all twelve signs in calendar
 * order from Aries, and getSignByPosition reads that table by index, so a list position maps
 * straight to a sign.
 */
package fm.finch.tv3.ui.screens.main.horoscope.models

import fm.finch.tv3.R

class ZodiacSign(
        var name: String? = null,
        var time: String? = null,
        var icon: Int = 0,
        var zodiacName: ZodiacName? = null) {

    /**
     * Declared in the same order as signs, so the entry with ordinal n is at signs[n].
     */
    enum class ZodiacName {
        ARIES, TAURUS, GEMINI, CANCER, LEO, VIRGO, LIBRA, SCORPIO, SAGITTARIUS, CAPRICORN, AQUARIUS, PISCES
    }

    companion object {
        /**
         * The table is one shared mutable array, so replacing or reordering it changes every
         * lookup by position. Capricorn's range, 22.12-20.01, crosses the year end.
         */
        var signs: Array<ZodiacSign> = arrayOf(
                ZodiacSign("Овен", "21.03-20.04", R.drawable.aries_sign, ZodiacName.ARIES),
                ZodiacSign("Телец", "21.04-20.05", R.drawable.taurus_sign, ZodiacName.TAURUS),
                ZodiacSign("Близнецы", "21.05-21.06", R.drawable.gemini_sign, ZodiacName.GEMINI),
                ZodiacSign("Рак", "22.06-22.07", R.drawable.cancer_sign, ZodiacName.CANCER),
                ZodiacSign("Лев", "23.07-23.08", R.drawable.leo_sign, ZodiacName.LEO),
                ZodiacSign("Дева", "24.08-23.09", R.drawable.virgo_sign, ZodiacName.VIRGO),
                ZodiacSign("Весы", "24.09-23.10", R.drawable.libra_sign, ZodiacName.LIBRA),
                ZodiacSign("Скорпион", "24.10-22.11", R.drawable.scorpion_sign, ZodiacName.SCORPIO),
                ZodiacSign("Стрелец", "23.11-21.12", R.drawable.sagittarius_sign, ZodiacName.SAGITTARIUS),
                ZodiacSign("Козерог", "22.12-20.01", R.drawable.capricorn_sign, ZodiacName.CAPRICORN),
                ZodiacSign("Водолей", "21.01-20.02", R.drawable.aquarius_sign, ZodiacName.AQUARIUS),
                ZodiacSign("Рыбы", "21.02-20.03", R.drawable.pisces_sign, ZodiacName.PISCES))

        /**
         * There is no bounds check, so a position outside 0..11, such as 12, throws
         * ArrayIndexOutOfBoundsException.
         */
        fun getSignByPosition(position: Int): ZodiacSign {
            return signs[position]
        }
    }
}
