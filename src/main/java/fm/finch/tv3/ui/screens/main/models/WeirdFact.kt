/*
 * Holds Gson-mapped "today" and "tomorrow" Day values; either may be null.
 */
package fm.finch.tv3.ui.screens.main.models

import com.google.gson.annotations.SerializedName

data class WeirdFact(@SerializedName("today") var today: Day? = null, @SerializedName("tomorrow") var tomorrow: Day? = null)
