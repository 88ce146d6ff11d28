/*
 * Pairs two optional WeirdFact values, for today and tomorrow, with no serialized-name
 * annotations.
 */
package fm.finch.tv3.ui.screens.main.models

data class WeirdFactResponse (var today: WeirdFact? = null, var tomorrow: WeirdFact? = null)
