/*
 * Profile data holder that keeps the birth date as a millisecond timestamp and can render it as a
 * long-style date.
 */
package fm.finch.tv3.ui.screens.profile

import java.text.DateFormat
import java.util.Date

data class ProfileModel(
        val id: Long = 0,
        var name: String? = null,
        var city: String? = null,
        var avatar: String? = null,
        var birthDate: Long,
        var message: String? = null,
        var status: String? = null
) {
    /**
     * Uses the default locale and time zone, so the output differs between devices.
     */
    fun getBirthDateString(): String? {
        val df = DateFormat.getDateInstance(DateFormat.LONG)
        return df.format(Date(birthDate))
    }
}
